/*
 * Tests the submit endpoints and SubmitService, which copy a temporary project into a folder named
 * by the request's id under a redirected Desktop. Before each test, a fake project with pom.xml,
 * two source files and a jar is written. The shared project path and user.dir are pointed at that
 * project, and user.home at an empty temporary folder. After each test both system properties are
 * put back. Each test then checks which files exist under Desktop.
 */
package com.brasarel.VerifyBackEnd.api;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.get;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.content;

import com.brasarel.VerifyBackEnd.VerifyBackEndApplication;
import com.brasarel.VerifyBackEnd.service.SubmitService;

import java.io.File;
import java.io.IOException;

import org.apache.commons.io.FileUtils;
import org.junit.After;
import org.junit.Before;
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
public class SubmitAPITest {
	@Autowired
	MockMvc mvc;
	@Autowired
	SubmitService service;
	@Rule
	public TemporaryFolder folder = new TemporaryFolder();
	/**
	 * Read when the test instance is built, before the before-method changes them, so restore can
	 * undo the redirection.
	 */
	String userDir = System.getProperty("user.dir"), userHome = System.getProperty("user.home");
	File home, desktop;

	@Before
	public void layOutProject() throws Exception {
		File project = folder.newFolder("project");
		FileUtils.write(new File(project, "pom.xml"), "<project/>", "UTF-8");
		FileUtils.write(new File(project, "src/index.html"), "<p>index</p>", "UTF-8");
		FileUtils.write(new File(project, "src/app/app.ts"), "export class App {}", "UTF-8");
		// The jar is placed in the project so the FA2 test can check that it is left out of the
		// copy.
		FileUtils.write(new File(project, "Verify_MA.jar"), "jar", "UTF-8");
		VerifyBackEndApplication.project = project.getAbsolutePath();
		System.setProperty("user.dir", project.getAbsolutePath());
		home = folder.newFolder("home");
		// Desktop is only a path here and is never created, so the refusal test can check that
		// home stays empty.
		desktop = new File(home, "Desktop");
		System.setProperty("user.home", home.getAbsolutePath());
	}

	@After
	public void restore() {
		System.setProperty("user.dir", userDir);
		System.setProperty("user.home", userHome);
	}

	@Test
	public void submitCopiesSrcIntoItsOwnFolder() throws Exception {
		// /submit keeps the src level: files land under E100/src.
		mvc.perform(get("/submit/E100")).andExpect(content().string("true"));
		assertTrue(new File(desktop, "E100/src/index.html").exists());
		assertTrue(new File(desktop, "E100/src/app/app.ts").exists());
	}

	@Test
	public void submitFA3CopiesSrcContentsStraightIn() throws Exception {
		// Unlike /submit, FA3 puts the contents of src straight under the id folder, with no src
		// level.
		mvc.perform(get("/submitFA3/E200")).andExpect(content().string("true"));
		assertTrue(new File(desktop, "E200/index.html").exists());
		assertTrue(new File(desktop, "E200/app/app.ts").exists());
	}

	@Test
	public void submitReactCopiesSrcIntoItsOwnFolder() throws Exception {
		mvc.perform(get("/submitReact/E300")).andExpect(content().string("true"));
		assertTrue(new File(desktop, "E300/src/app/app.ts").exists());
	}

	@Test
	public void submitFA2CopiesTheProjectLessTheJar() throws Exception {
		// An id containing a dot checks that the whole path segment, E400.x, names the folder.
		mvc.perform(get("/submitFA2/E400.x")).andExpect(content().string("true"));
		assertTrue(new File(desktop, "E400.x/pom.xml").exists());
		assertTrue(new File(desktop, "E400.x/src/app/app.ts").exists());
		assertFalse(new File(desktop, "E400.x/Verify_MA.jar").exists());
	}

	@Test
	public void idsOutsideTheDesktopAreRefusedBeforeAnyCopy() throws Exception {
		// ".." and "a/../.." resolve to home and "" resolves to Desktop itself, so none of them is
		// a folder of its own under Desktop; each must raise IOException.
		for (String id : new String[] { "..", "a/../..", "" }) {
			try {
				service.submitFA2(id);
				fail("accepted " + id);
			} catch (IOException e) {
			}
		}
		// An empty home shows that no Desktop folder or partial copy was made before the refusal.
		assertArrayEquals(new String[0], home.list());
	}
}
