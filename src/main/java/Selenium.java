import java.util.List;

import org.openqa.selenium.By;
import org.openqa.selenium.WebDriver;
import org.openqa.selenium.WebElement;
import org.openqa.selenium.firefox.FirefoxDriver;

public class Selenium {

	static WebDriver driver;

	public static void main(String[] args) throws Exception {
		try {
			error_MD_33886();
			System.out.println("Appuyer sur entrée pour fermer le programme");
			System.in.read();
		} finally {
			// Quits after a key press so the result stays visible, or at once when the test
			// fails; driver is null only if Firefox did not start.
			if (driver != null)
				driver.quit();
		}

	}


	private static void connexion(String path) throws InterruptedException {
		driver = new FirefoxDriver();
		driver.manage().window().maximize();
		driver.get(System.getProperty("moodle.url", "http://moodle.example/")+path);
		WebElement username = driver.findElement(By.name("username"));
		username.sendKeys("example.user");
		WebElement password = driver.findElement(By.name("password"));
		password.sendKeys("PASSWORD_PLACEHOLDER");
		password.submit();
		// Fixed pause lets the login page redirect before the caller looks up elements;
		// findElement does not wait by itself.
		Thread.sleep(2000);
	}

	/**
	 * MDL-36543 :
	 * Navigation block mixes clickable parents and semantic parents in the same block
	 */
	@SuppressWarnings("unused")
	private static void error_MD_36543() throws InterruptedException {
		connexion("my/");
		WebElement root = driver.findElement(By.id("usersettings"));
		root.getText();
		root.click();
		Thread.sleep(1000);

		List<WebElement> leaf = driver.findElements(By.id("icon"));
		leaf.get(0).getTagName();

		leaf.get(0).click();
		System.out.println("MDL-36543 :\nNavigation block mixes clickable parents and semantic parents in the same block\n");
	}


	/**
	 * MDL-33886 : Adding a really long file name as the filename of a backup error display
	 */
	public static void error_MD_33886() throws InterruptedException {
		connexion("user/files.php");
		List<WebElement> files = driver.findElements(By.className("fp-filename"));
		// Stops without error when no file is listed, since the test edits the first existing
		// file; the browser stays open until main quits it.
		if(files.size() < 1) {
			System.out.println("Pour ce test il faut qu'au moins un fichier ait été préalablement uploadé");
			return;
		}
		files.get(0).click();
		WebElement elem=driver.findElement(By.xpath("//input[@type='text']"));
		// The string is built to exceed the file picker's filename length so the server's handling
		// of an overlong name can be observed; keep it longer than the limit under test.
		String s = "Adding a really long file name as the filename of a backup is not handled "
				+ "by Moodle. Expected result: Moodle gracefully informs the user that the filename is too long."
				+ "<========================================================================================256";
		elem.clear();
		elem.sendKeys(s);
		List <WebElement> button = driver.findElements(By.className("fp-file-update"));
		button.get(0).click();
		// Gives the update request time to return before reading the message element, which
		// otherwise may not exist yet.
		Thread.sleep(2000);
		WebElement errorMessage = driver.findElement(By.id("fp-msg-labelledby"));
		System.out.println("MDL-33886 :\nAdding a really long file name as the filename of a backup is not handled by Moodle.\nThis is the error message : "+errorMessage.getText()+"\n");
	}
}
