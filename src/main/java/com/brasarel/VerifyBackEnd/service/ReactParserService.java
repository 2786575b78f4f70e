/*
 * Reads result.json from the given directory and wraps it in a single ReactVerifiedReport. The
 * top-level counts go into one Tests object. The assertion results of the first testResults entry
 * become AssertionResult items attached to that object. That Tests object is the only element of
 * the report's list, and the report is the only element returned.
 */
package com.brasarel.VerifyBackEnd.service;

import com.brasarel.VerifyBackEnd.model.AssertionResult;
import com.brasarel.VerifyBackEnd.model.ReactVerifiedReport;
import com.brasarel.VerifyBackEnd.model.Tests;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.math.BigInteger;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;

import org.apache.tomcat.util.json.JSONParser;
import org.apache.tomcat.util.json.ParseException;
import org.springframework.stereotype.Service;

@Service
public class ReactParserService {
	
	@SuppressWarnings({ "unchecked", "resource" })
	public ArrayList<ReactVerifiedReport> loadFile(File workingDirectory) throws FileNotFoundException, ParseException {
		ArrayList<Tests> testReports = new ArrayList<Tests>();
		 ArrayList<ReactVerifiedReport> finalReport = new ArrayList<ReactVerifiedReport>();
		 JSONParser parser = new JSONParser(new FileReader(new File(workingDirectory.getAbsolutePath() + File.separator + "result.json")));
			 Object obj = parser.parse();
			 System.out.println(obj);
			  LinkedHashMap<String, Object> JSON = (LinkedHashMap<String, Object>) obj;
			  	Tests test=new Tests();
			  	// The casts assume the parser returns these counts as BigInteger; any other type
			  	// throws ClassCastException.
			  	test.setFailed((BigInteger)JSON.get("numFailedTests"));
			  	test.setPassed((BigInteger)JSON.get("numPassedTests"));
			  	test.setTotalTests((BigInteger)JSON.get("numTotalTests"));
			  
			 
			  ArrayList<Object> testResults = (ArrayList<Object>) JSON.get("testResults");
			  // Only the first entry of testResults is read; any later entries are ignored.
			  LinkedHashMap<String ,ArrayList<Object>> resultNew=(LinkedHashMap<String ,ArrayList<Object>>)testResults.get(0);
			  
			  List<AssertionResult> aList=new LinkedList<>();
			  List<Object> assertionResults = resultNew.get("assertionResults");
			  for(Object assertionResult: assertionResults) {
				  LinkedHashMap<String ,Object > asr=(LinkedHashMap<String ,Object >)assertionResult;
				  AssertionResult ar = new AssertionResult();
			  	  // String.valueOf turns a missing status into the text "null" rather than
			  	  // failing.
			  	  ar.setStatus(String.valueOf(asr.get("status")));
			  	  // Titles are split on '-': the text before the first hyphen is the id and the
			  	  // text up to the second hyphen is the name. For example, "T1-adds-item" gives id
			  	  // T1 and name adds. A title without a hyphen throws
			  	  // ArrayIndexOutOfBoundsException.
			  	  ar.setTestId(String.valueOf(asr.get("title")).split("-")[0]);
			  	  ar.setTestName(String.valueOf(asr.get("title")).split("-")[1]);
			  	  aList.add(ar);
			  }
				  
			  test.setAssertionReport(aList);
			  testReports.add(test);			  
			  ReactVerifiedReport v = new ReactVerifiedReport();
			  v.setTestResult(testReports);
			  finalReport.add(v);
			  
		
			  System.out.println(finalReport);
			  return finalReport;
	}
}
