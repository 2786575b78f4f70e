/*
 * Holds one test-run summary: a list of assertion results plus total, passed and failed counts.
 * The counts are BigInteger, so they can hold any size of number from parsed JSON. Every field is
 * public and also has a getter and setter.
 */
package com.brasarel.VerifyBackEnd.model;

import java.math.BigInteger;
import java.util.List;

public class Tests {
	public List<AssertionResult> assertionReport;
	public BigInteger totalTests;
	public BigInteger passed;
	public BigInteger failed;
	public List<AssertionResult> getAssertionReport() {
		return assertionReport;
	}
	public void setAssertionReport(List<AssertionResult> assertionReport) {
		this.assertionReport = assertionReport;
	}
	public BigInteger getTotalTests() {
		return totalTests;
	}
	public void setTotalTests(BigInteger totalTests) {
		this.totalTests = totalTests;
	}
	public BigInteger getPassed() {
		return passed;
	}
	public void setPassed(BigInteger passed) {
		this.passed = passed;
	}
	public BigInteger getFailed() {
		return failed;
	}
	public void setFailed(BigInteger failed) {
		this.failed = failed;
	}
	
	@Override
	public String toString() {
		// The text uses longer labels than the field names, for example totalTests prints as
		// totalNumberOfTestCases.
		return "VerifiedReport [ assertionReport=" + assertionReport + ", totalNumberOfTestCases=" + totalTests
				+ ", numberOfTestCasesPassed=" + passed + ", numberOfTestCasesFailed=" + failed + "]";
	}
}
