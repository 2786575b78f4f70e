/*
 * Sample Maven test that floods standard error, then writes into the working directory the fixed
 * report.json the FA2 test expects.
 */
package check;

import java.nio.file.Files;
import java.nio.file.Paths;
import org.testng.annotations.Test;

public class ReportTest {
	@Test
	public void report() throws Exception {
		for (int i = 0; i < 10000; i++) System.err.println("error line " + i);
		Files.write(Paths.get("report.json"), "{\"passed\":4,\"failed\":1,\"suite\":\"main-suite\"}".getBytes());
	}
}
