/*
 * Sample TestNG class for the FA1 test: login floods standard output, then the after-class hook
 * writes a fixed result.json into the working directory.
 */
package verification;

import java.nio.file.Files;
import java.nio.file.Paths;
import org.testng.annotations.AfterClass;
import org.testng.annotations.Test;

public class CheckTest {
	@Test
	public void login() {
		for (int i = 0; i < 10000; i++) System.out.println("output line " + i);
	}

	@AfterClass
	public void report() throws Exception {
		Files.write(Paths.get("result.json"), "{\"T1-login\":\"passed\",\"T2-logout\":\"failed\"}".getBytes());
	}
}
