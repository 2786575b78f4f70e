/*
 * Holds the list of Tests summaries from one React verification run. Equality and hash code depend
 * only on that list.
 */
package com.brasarel.VerifyBackEnd.model;

import java.util.ArrayList;

public class ReactVerifiedReport {
	public ArrayList<Tests> testResult;

	public ArrayList<Tests> getTestResult() {
		return testResult;
	}

	public void setTestResult(ArrayList<Tests> testResult) {
		this.testResult = testResult;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null list contributes 0, so the hash is 31 * 1 + 0 = 31.
		result = prime * result + ((testResult == null) ? 0 : testResult.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		return testResult.equals(((ReactVerifiedReport) obj).testResult);
	}
	
}
