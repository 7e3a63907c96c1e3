import static org.junit.Assert.assertTrue;

import java.io.*;

import org.junit.*;
import org.junit.rules.TemporaryFolder;

public class SeleniumTest {

	@Rule
	public TemporaryFolder folder = new TemporaryFolder();

	Process moodle;
	ByteArrayOutputStream out = new ByteArrayOutputStream();
	PrintStream stdout = System.out;

	void startMoodle() throws Exception {
		// Port "0" lets the system pick a free port, which the child prints on its first line.
		moodle = new ProcessBuilder(System.getProperty("java.home") + "/bin/java", "stubs/Moodle.java",
				folder.getRoot().getPath(), "0").start();
		String started = new BufferedReader(new InputStreamReader(moodle.getInputStream())).readLine();
		System.setProperty("moodle.url", "http://127.0.0.1:" + started.replaceAll("\\D", "") + "/");
		System.setOut(new PrintStream(out, true, "UTF-8"));
	}

	@After
	public void stop() {
		System.setOut(stdout);
		moodle.destroy();
	}

	@Test
	public void mainPrintsTheTooLongMessage() throws Exception {
		folder.newFile("a.txt");
		folder.newFile("b.txt");
		startMoodle();
		// A single newline on stdin answers the program's pause prompt, so main can return.
		System.setIn(new ByteArrayInputStream("\n".getBytes()));
		Selenium.main(new String[0]);
		String printed = out.toString("UTF-8");
		assertTrue(printed, printed.matches("(?s).*This is the error message : [^\n]*259[^\n]*\n.*"));
		assertTrue(printed, printed.contains("Appuyer sur entrée"));
	}

	@Test
	public void noFileGivesTheNotice() throws Exception {
		startMoodle();
		Selenium.error_MD_33886();
		Selenium.driver.quit();
		assertTrue(out.toString("UTF-8").contains("Pour ce test il faut"));
	}
}
