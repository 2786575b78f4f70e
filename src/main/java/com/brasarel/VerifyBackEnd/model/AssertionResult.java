/*
 * Holds one test outcome as three public strings (an id, a name and a status) that can be read
 * directly or through the getters and setters.
 */
package com.brasarel.VerifyBackEnd.model;

public class AssertionResult {
	public String testId;
	public String testName;
	public String status;
	public String getTestId() {
		return testId;
	}
	public void setTestId(String testId) {
		this.testId = testId;
	}
	public String getTestName() {
		return testName;
	}
	public void setTestName(String testName) {
		this.testName = testName;
	}
	public String getStatus() {
		return status;
	}
	public void setStatus(String status) {
		this.status = status;
	}
}
