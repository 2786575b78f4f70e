/*
 * Summarises one test suite: its name, the names of passed and failed tests, and their counts.
 * Equality and hash code use only suitName, so two reports for the same suite compare equal
 * whatever their counts.
 */
package com.brasarel.VerifyBackEnd.model;

import java.util.ArrayList;

public class VerifiedReport {
	public String suitName;
	public ArrayList<String> failTest;
	public ArrayList<String> passTest;
	public int totalNoOfTestCases;
	public int noOfTestCasesPassed;
	public int noOfTestCasesFailed;

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((suitName == null) ? 0 : suitName.hashCode());
		return result;	
	}

	@Override
	public boolean equals(Object obj) {
		return suitName.equals(((VerifiedReport)obj).suitName);
	}

	@Override
	public String toString() {
		// passTest is not included in this text. Only the failed test names and the three counts
		// appear.
		return "VerifiedReport [suitName=" + suitName + ", failTest=" + failTest + ", totalNumberOfTestCases="
				+ totalNoOfTestCases + ", numberOfTestCasesPassed=" + noOfTestCasesPassed + ", numberOfTestCasesFailed="
				+ noOfTestCasesFailed + "]";
	}
}
