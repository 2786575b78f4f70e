package check;

import java.nio.file.Files;
import java.nio.file.Paths;
import org.testng.annotations.Test;

public class ReportTest {
	@Test
	public void report() throws Exception {
		Files.write(Paths.get("report.json"), "{\"passed\":4,\"failed\":1,\"suite\":\"main-suite\"}".getBytes());
	}
}
