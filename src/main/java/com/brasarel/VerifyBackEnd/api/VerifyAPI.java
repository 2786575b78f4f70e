/*
 * Runs verification suites and returns their results. reactVerify and verify delegate to
 * VerifyService and turn a null result or any exception into a 400. verifyFA2 runs Maven tests in
 * the project directory and parses report.json from the process working directory. verifyFA1
 * copies the project's verification folder into bin, runs TestNG in a child JVM and parses
 * result.json. Child output goes to System.out, where Console captures it for the console
 * endpoint.
 */
package com.brasarel.VerifyBackEnd.api;

import com.brasarel.VerifyBackEnd.VerifyBackEndApplication;
import com.brasarel.VerifyBackEnd.model.ReactVerifiedReport;
import com.brasarel.VerifyBackEnd.model.VerifiedReport;
import com.brasarel.VerifyBackEnd.service.VerifyService;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.lang.reflect.InvocationTargetException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.Map;
import java.util.concurrent.ExecutionException;

import org.apache.commons.io.FileUtils;
import org.apache.tomcat.util.json.JSONParser;
import org.apache.tomcat.util.json.ParseException;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.http.HttpStatus;
import org.springframework.http.ResponseEntity;
import org.springframework.web.bind.annotation.CrossOrigin;
import org.springframework.web.bind.annotation.GetMapping;
import org.springframework.web.bind.annotation.RestController;
import org.springframework.web.server.ResponseStatusException;

@RestController
@CrossOrigin
public class VerifyAPI {
	@Autowired
	public VerifyService service;
	/**
	 * Set to true each time copy finishes draining a stream. Nothing here resets it.
	 */
	public static boolean flag = false;

	@GetMapping("reactVerify")
	public ResponseEntity<?> reactVerify() throws Exception {
		try {
			ArrayList<ReactVerifiedReport> status = service.reactVerify();
			if(status==null) {
				// This is thrown inside the try block, so the catch below prints it and rethrows
				// the same 400.
				throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Could Not Verify");
			}
			return new ResponseEntity<>(status, HttpStatus.OK);
		} catch (Exception e) {
			e.printStackTrace();
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Could Not Verify");
		}
	}
	
	@GetMapping("verify")
	public ResponseEntity<?> verify() throws InterruptedException, ExecutionException, FileNotFoundException, ParseException {
		try {
			ArrayList<VerifiedReport> status = service.verify();
			if(status==null) {
				throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Could Not Verify");
			}
			return new ResponseEntity<>(status, HttpStatus.OK);
		} catch (Exception e) {
			// Unlike reactVerify, this catch does not print the stack trace.
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Could Not Verify");
		}
	}
	
	@GetMapping("verifyFA2")
	public ResponseEntity<?> verifyFA2() {
		try {
			Map<String, String> m = System.getenv();
			System.out.println(m.get("MAVEN_HOME"));
			// If MAVEN_HOME is unset, the command path starts with null, start fails, and the
			// request ends in the 400 below.
			ProcessBuilder pb = new ProcessBuilder(m.get("MAVEN_HOME")+File.separator+"bin"+File.separator+"mvn.cmd","clean","test","-DsuiteXmlFile=main-suite.xml");
			pb.directory(new File(VerifyBackEndApplication.project));
			// Merging stderr into stdout means copy only has to drain one stream.
			pb.redirectErrorStream(true);
			Process p = pb.start();
			// The output is drained before waitFor, so the child cannot stall on a full output
			// pipe while this thread waits for it.
			copy(p.getInputStream(),System.out);
			p.waitFor();
			// report.json is read from user.dir, not from the project directory where Maven ran.
			JSONParser parser = new JSONParser(new FileReader(new File(System.getProperty("user.dir") + File.separator + "report.json")));
			return new ResponseEntity<Object>(parser.parse(), HttpStatus.OK);
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Reached only after an exception was caught and printed.
		throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Could Not Verify");
	}
	
	/**
	 * Copies one byte at a time until read returns -1 at end of stream.
	 */
	static void copy(InputStream in, OutputStream out) throws IOException{
		while(true) {
		      int c = in.read();
		      if (c == -1) break;
		      out.write(c);
		}
		flag = true;
	}

	@GetMapping("verifyFA1")
	public ResponseEntity<?> verifyFA1() throws MalformedURLException, ClassNotFoundException, IllegalAccessException,
			IllegalArgumentException, InvocationTargetException, NoSuchMethodException, SecurityException,
			InstantiationException {
		try {
			File project = new File(VerifyBackEndApplication.project);
			boolean hasBin = false;
			// listFiles returns null when the project path is not a directory, and the loop then
			// throws NullPointerException. That lands in the outer catch as a 400.
			for (File i : project.listFiles()) {
				if (i.getName().equals("bin")) {
					hasBin = true;
				}
			}
			if (!hasBin) {
				// A bare Exception has a null message, so the 400 below carries no reason text.
				throw new Exception();
			}
			String ver = project.getAbsolutePath() + File.separator + "verification";
			String bin = project.getAbsolutePath() + File.separator + "bin";
			// Merges the verification folder into bin/verification, overwriting files that share a
			// name.
			FileUtils.copyDirectory(new File(ver), new File(bin + File.separator + "verification"));
			// Ends with the path separator so bin can be appended. For project P on Windows, the
			// classpath becomes P\lib\*;P\bin.
			String lib = project.getAbsolutePath() + File.separator + "lib" + File.separator + "*" + File.pathSeparator;
			String testng = "org.testng.TestNG";
			String xml = "testng.xml";
			ArrayList<String> a = new ArrayList<String>();
			a.add("java");
			a.add("-cp");
			a.add(lib + bin);
			a.add(testng);
			// Resolved by TestNG against the child's working directory, which is the project
			// directory.
			a.add(xml);
			ProcessBuilder p = new ProcessBuilder(a);
			p.directory(project);
			p.redirectErrorStream(true);
			Process pt = null;
			try {
				pt = p.start();
				BufferedReader br1 = new BufferedReader(new InputStreamReader(pt.getInputStream()));
				String line;

				// Reads until the child closes its output, normally when it exits. There is no
				// waitFor, so result.json is read after this loop ends.
				while ((line = br1.readLine()) != null) {
					System.out.println(line);
				}
				// A missing file throws FileNotFoundException, which the IOException catch prints
				// before falling through to the final 400.
				FileReader reader = new FileReader(new File(project.getAbsolutePath() + File.separator + "result.json"));
				JSONParser parser = new JSONParser(reader);
				try {
					return new ResponseEntity<Object>(parser.parse(), HttpStatus.OK);
				} catch (org.apache.tomcat.util.json.ParseException e) {
					// A parse failure also falls through to the final Could Not Verify response.
					e.printStackTrace();
				} finally {
					reader.close();
				}
			} catch (IOException ex) {
				ex.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			// Handles the missing-bin case, copy failures and errors when the project path is not
			// a directory, using the exception's own message.
			throw new ResponseStatusException(HttpStatus.BAD_REQUEST, e.getMessage());
		}
		throw new ResponseStatusException(HttpStatus.BAD_REQUEST, "Could Not Verify");
	}
}
