/*
 * Runs the verification endpoints against sample projects copied from test resources into a
 * temporary folder, which becomes both user.dir and the shared project path. Each test calls one
 * endpoint and compares the response with what the sample produces, using strict JSON matching.
 * The karma and jest tests then wait for executor threads to finish. The FA1 test first compiles a
 * TestNG class into the folder. The last test uses an empty folder and expects bad requests.
 */
package com.brasarel.VerifyBackEnd.api;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.status;

import com.brasarel.VerifyBackEnd.VerifyBackEndApplication;

import java.io.File;

import javax.tools.ToolProvider;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.rules.Timeout;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class VerifyAPITest {
	@Autowired
	MockMvc mvc;
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/** The made projects print much to both streams; an undrained pipe hangs the call. */
	@Rule
	public Timeout timeout = Timeout.seconds(300);
	String userDir = System.getProperty("user.dir");

	@After
	public void restoreUserDir() {
		System.setProperty("user.dir", userDir);
	}

	/** Lays the named test resource out as the project folder the jar was started in. */
	File project(String resource) throws Exception {
		File dir = folder.getRoot();
		if (resource != null) {
			// The resource is turned into a File, so this needs test resources to sit in a
			// directory on disk; null leaves the folder empty.
			FileUtils.copyDirectory(new File(getClass().getResource("/" + resource).toURI()), dir);
		}
		System.setProperty("user.dir", dir.getAbsolutePath());
		VerifyBackEndApplication.project = dir.getAbsolutePath();
		return dir;
	}

	/** Each call's script thread must end once the script has run. */
	static void assertNoScriptThreadLeft() throws Exception {
		for (Thread t : Thread.getAllStackTraces().keySet()) {
			// pool- is the prefix of threads from the default Executors thread factory, so any
			// such thread still alive after ten seconds fails the test.
			if (t.getName().startsWith("pool-")) {
				t.join(10000);
				assertFalse(t.isAlive());
			}
		}
	}

	static File jarOf(Class<?> c) throws Exception {
		// Finds the jar or class directory a class was loaded from, so it can be copied or put on
		// a compile classpath.
		return new File(c.getProtectionDomain().getCodeSource().getLocation().toURI());
	}

	@Test
	public void verifyGroupsKarmaResultsBySuite() throws Exception {
		project("karma");
		folder.newFolder("node_modules");
		// Strict matching requires both suites with exact lists and counts: AppComponent's 2 tests
		// split as 1 passed and 1 failed.
		mvc.perform(get("/verify")).andExpect(status().isOk()).andExpect(content().json("["
				+ "{'suitName':'AppComponent','failTest':['should have title'],'passTest':['should create the app'],"
				+ "'totalNoOfTestCases':2,'noOfTestCasesPassed':1,'noOfTestCasesFailed':1},"
				+ "{'suitName':'LoginComponent','failTest':[],'passTest':['should reject empty password'],"
				+ "'totalNoOfTestCases':1,'noOfTestCasesPassed':1,'noOfTestCasesFailed':0}]", true));
		assertNoScriptThreadLeft();
	}

	@Test
	public void reactVerifySplitsJestTitles() throws Exception {
		project("jest");
		folder.newFolder("public");
		mvc.perform(get("/reactVerify")).andExpect(status().isOk()).andExpect(content().json("[{'testResult':[{"
				+ "'assertionReport':[{'testId':'T1','testName':'Renders header','status':'passed'},"
				+ "{'testId':'T2','testName':'Adds item','status':'failed'}],"
				+ "'totalTests':2,'passed':1,'failed':1}]}]", true));
		assertNoScriptThreadLeft();
	}

	@Test
	public void verifyFA1RunsTestNGOverBinAndLib() throws Exception {
		File dir = project("fa1");
		folder.newFolder("bin");
		File lib = folder.newFolder("lib");
		// TestNG needs JCommander at run time, so both jars go into lib.
		FileUtils.copyFileToDirectory(jarOf(org.testng.TestNG.class), lib);
		FileUtils.copyFileToDirectory(jarOf(com.beust.jcommander.JCommander.class), lib);
		// The class is compiled to verification/CheckTest.class in the folder root while bin stays
		// empty, so the check after the call shows a compiled copy reached bin.
		ToolProvider.getSystemJavaCompiler().run(null, null, null, "-cp", jarOf(org.testng.TestNG.class).getPath(),
				"-d", dir.getPath(), new File(dir, "verification/CheckTest.java").getPath());
		mvc.perform(get("/verifyFA1")).andExpect(status().isOk())
				.andExpect(content().json("{'T1-login':'passed','T2-logout':'failed'}", true));
		assertTrue(new File(dir, "bin/verification/CheckTest.class").exists());
	}

	@Test
	public void verifyFA2RunsTheMavenSuite() throws Exception {
		project("fa2");
		// The expected values are exactly the report.json that the fa2 sample's ReportTest writes.
		mvc.perform(get("/verifyFA2")).andExpect(status().isOk())
				.andExpect(content().json("{'passed':4,'failed':1,'suite':'main-suite'}", true));
	}

	@Test
	public void callsRefuseAFolderOfAnotherKind() throws Exception {
		// A folder with no sample files must make each of the three endpoints answer 400.
		project(null);
		mvc.perform(get("/verify")).andExpect(status().isBadRequest());
		mvc.perform(get("/reactVerify")).andExpect(status().isBadRequest());
		mvc.perform(get("/verifyFA1")).andExpect(status().isBadRequest());
	}
}
