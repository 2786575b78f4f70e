/*
 * Spring MVC tests that call the running application's /detect, /status and /console endpoints
 * through MockMvc. The detect test points the static project path at a temporary folder and adds
 * marker files one at a time, so each request sees every file added before it. The console test
 * saves and restores the standard streams around building a Console.
 */
package com.brasarel.VerifyBackEnd.api;

import static org.hamcrest.Matchers.containsString;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.jsonPath;

import com.brasarel.VerifyBackEnd.Console;
import com.brasarel.VerifyBackEnd.VerifyBackEndApplication;

import java.io.PrintStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.test.context.junit4.SpringRunner;
import org.springframework.test.web.servlet.MockMvc;

@RunWith(SpringRunner.class)
@SpringBootTest
@AutoConfigureMockMvc
public class DetectAPITest {
	@Autowired
	MockMvc mvc;
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	@Test
	public void detectRanksPomOverClasspathOverAngular() throws Exception {
		// With no marker file yet, the empty folder is expected to be reported as FA3-React.
		VerifyBackEndApplication.project = folder.getRoot().getAbsolutePath();
		mvc.perform(get("/detect")).andExpect(content().string("FA3-React"));
		folder.newFile("angular.json");
		mvc.perform(get("/detect")).andExpect(content().string("FA3-Angular"));
		// Files pile up, so each later answer also shows precedence: pom.xml beats .classpath,
		// which beats angular.json.
		folder.newFile(".classpath");
		mvc.perform(get("/detect")).andExpect(content().string("FA1"));
		folder.newFile("pom.xml");
		mvc.perform(get("/detect")).andExpect(content().string("FA2"));
	}

	@Test
	public void statusFindsMavenAndNode() throws Exception {
		// The java flag must follow whether JAVA_HOME is set, while maven and angular must be
		// true, so this test depends on the machine's installed tools.
		mvc.perform(get("/status"))
				.andExpect(jsonPath("$.java").value(System.getenv("JAVA_HOME") != null))
				.andExpect(jsonPath("$.maven").value(true))
				.andExpect(jsonPath("$.angular").value(true));
	}

	@Test
	public void consoleShowsWhatWasPrinted() throws Exception {
		// Saved because the test expects the Console constructor to capture printed text;
		// restoring the streams keeps later tests printing normally.
		PrintStream out = System.out, err = System.err;
		new Console();
		System.out.println("printed to the console");
		System.setOut(out);
		System.setErr(err);
		mvc.perform(get("/console")).andExpect(content().string(containsString("printed to the console")));
	}
}
