/*
 * Unit tests for the karma and jest report parsers. Each parser is built directly and given a
 * temporary folder that holds a result.json written by the report helper. The karma case expects
 * only the first browser's results, grouped by suite with pass and fail counts. The jest case
 * expects the overall totals and only the first file's assertions, with titles split on hyphens.
 * Both parsers must throw FileNotFoundException when the file is absent.
 */
package com.brasarel.VerifyBackEnd.service;

import static org.junit.Assert.assertEquals;

import com.brasarel.VerifyBackEnd.model.AssertionResult;
import com.brasarel.VerifyBackEnd.model.Tests;
import com.brasarel.VerifyBackEnd.model.VerifiedReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.math.BigInteger;
import java.util.ArrayList;

import org.apache.commons.io.FileUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ParserServiceTest {
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	File report(String json) throws Exception {
		// Single quotes become double quotes so the JSON can be written inline; the parser
		// receives the folder, not the file.
		FileUtils.write(new File(folder.getRoot(), "result.json"), json.replace('\'', '"'), "UTF-8");
		return folder.getRoot();
	}

	@Test
	public void karmaReportReadsOnlyTheFirstBrowser() throws Exception {
		ArrayList<VerifiedReport> reports = new ParserService().loadFile(report("{'browsers':["
				+ "{'results':[{'suite':['A'],'description':'a1','success':false},{'suite':['A'],'description':'a2','success':false},"
				+ "{'suite':['A'],'description':'a3','success':true}]},"
				+ "{'results':[{'suite':['B'],'description':'b1','success':true}]}]}"));
		// Suite B appears only in the second browser, so a single report shows it was skipped: A
		// has 3 tests, with a1 and a2 failing and a3 passing.
		assertEquals(1, reports.size());
		assertEquals("A", reports.get(0).suitName);
		assertEquals(3, reports.get(0).totalNoOfTestCases);
		assertEquals(2, reports.get(0).noOfTestCasesFailed);
		assertEquals(1, reports.get(0).noOfTestCasesPassed);
	}

	@Test
	public void jestReportTakesTheTotalsAndTheFirstFileSplitOnHyphens() throws Exception {
		Tests tests = new ReactParserService().loadFile(report("{'numFailedTests':0,'numPassedTests':3,'numTotalTests':3,"
				+ "'testResults':[{'assertionResults':[{'title':'T1-Login-page','status':'passed'}]},"
				+ "{'assertionResults':[{'title':'T2-Other','status':'passed'}]}]}")).get(0).testResult.get(0);
		assertEquals(BigInteger.valueOf(3), tests.totalTests);
		assertEquals(BigInteger.valueOf(3), tests.passed);
		// The second file's T2-Other assertion must be left out, leaving one entry.
		assertEquals(1, tests.assertionReport.size());
		AssertionResult result = tests.assertionReport.get(0);
		// T1-Login-page splits into T1 and Login; the third piece, page, is dropped.
		assertEquals("T1", result.testId);
		assertEquals("Login", result.testName);
		assertEquals("passed", result.status);
	}

	@Test(expected = FileNotFoundException.class)
	public void karmaReportMissingThrows() throws Exception {
		new ParserService().loadFile(folder.getRoot());
	}

	@Test(expected = FileNotFoundException.class)
	public void jestReportMissingThrows() throws Exception {
		new ReactParserService().loadFile(folder.getRoot());
	}
}
