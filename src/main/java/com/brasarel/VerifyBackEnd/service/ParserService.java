/*
 * Reads result.json from a directory and groups the first browser's test results by suite name,
 * producing one VerifiedReport per distinct suite in first-seen order. suiteList and finalReport
 * grow in step, so a suite's index in suiteList locates its report. For a known suite, the
 * report's lists and count are taken out, extended and written back. The passed count is derived
 * as total minus failed.
 */
package com.brasarel.VerifyBackEnd.service;

import com.brasarel.VerifyBackEnd.model.VerifiedReport;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.util.ArrayList;
import java.util.LinkedHashMap;

import org.apache.tomcat.util.json.JSONParser;
import org.apache.tomcat.util.json.ParseException;
import org.springframework.stereotype.Service;

@Service
public class ParserService {
	@SuppressWarnings({ "unchecked", "resource" })
	public ArrayList<VerifiedReport> loadFile(File workingDirectory) throws FileNotFoundException, ParseException {
		ArrayList<String> suiteList = new ArrayList<String>();
		ArrayList<String> failedTests = new ArrayList<String>();
		ArrayList<String> passedTests = new ArrayList<String>();
		int testCount = 0;
		ArrayList<VerifiedReport> finalReport = new ArrayList<VerifiedReport>();
		// result.json must sit directly inside workingDirectory. A missing file surfaces as
		// FileNotFoundException and malformed JSON as ParseException.
		JSONParser parser = new JSONParser(new FileReader(new File(workingDirectory.getAbsolutePath() + File.separator + "result.json")));
		Object obj = parser.parse();
		LinkedHashMap<String, Object> JSON = (LinkedHashMap<String, Object>) obj;
		ArrayList<Object> browsers = (ArrayList<Object>) JSON.get("browsers");
		// Only the first entry of browsers is read; results under any other browser are ignored.
		ArrayList<Object> results = (ArrayList<Object>) ((LinkedHashMap<String, Object>) browsers.get(0)).get("results");
		for (Object i : results) {
			VerifiedReport report = new VerifiedReport();
			LinkedHashMap<String, Object> itr = (LinkedHashMap<String, Object>) i;
			// The suite name is the first element of each result's suite array.
			String suiteName = (String) ((ArrayList<Object>) itr.get("suite")).get(0);
			System.out.println(suiteName);
			System.out.println(suiteList.contains(suiteName));
			// A new suite name resets both lists and starts the count at 1; a known name adds to
			// its own report's lists.
			if (suiteList.contains(suiteName)) {
				// This relies on suiteList and finalReport sharing indexes, so the lists fetched
				// here are the report's own and are mutated in place.
				VerifiedReport known = finalReport.get(suiteList.indexOf(suiteName));
				failedTests = known.failTest;
				passedTests = known.passTest;
				testCount = known.totalNoOfTestCases;
				testCount++;
				// success must be a JSON boolean; a missing value fails when it is unboxed.
				if (!(boolean) itr.get("success"))
					failedTests.add((String) itr.get("description"));
				else
					passedTests.add((String) itr.get("description"));
			} else {
				suiteList.add(suiteName);
				failedTests = new ArrayList<String>();
				passedTests = new ArrayList<String>();
				testCount = 1;
				if (!(boolean) itr.get("success"))
					failedTests.add((String) itr.get("description"));
				else
					passedTests.add((String) itr.get("description"));
			}
			report.suitName = suiteName;
			if (finalReport.contains(report)) {
				report = finalReport.get(finalReport.indexOf(report));
				report.failTest = failedTests;
				report.passTest = passedTests;
				report.totalNoOfTestCases = testCount;
				report.noOfTestCasesFailed = failedTests.size();
				// For example, a suite with three results, one of them failed, ends with total 3,
				// failed 1 and passed 3 - 1 = 2.
				report.noOfTestCasesPassed = report.totalNoOfTestCases - report.noOfTestCasesFailed;
			} else {
				report.failTest = failedTests;
				report.passTest = passedTests;
				report.totalNoOfTestCases = testCount;
				report.noOfTestCasesFailed = failedTests.size();
				report.noOfTestCasesPassed = report.totalNoOfTestCases - report.noOfTestCasesFailed;
				finalReport.add(report);
			}
		}
		System.out.println(finalReport);
		return finalReport;
	}
}
