// A stand-in for a Moodle server, serving only what Selenium.java calls: a login form that checks no
// password, and the private files page of FOLDER. Start: java stubs/Moodle.java FOLDER PORT
import com.sun.net.httpserver.*;
import java.io.IOException;
import java.net.*;
import java.nio.file.*;
import java.util.*;
import java.util.stream.*;

public class Moodle {

	public static void main(String[] args) throws IOException {
		Path folder = Paths.get(args[0]);
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[1])), 0);
		server.createContext("/", http -> {
			String path = http.getRequestURI().getPath();
			boolean post = http.getRequestMethod().equals("POST");
			Map<String, String> form = new HashMap<>();
			for (String pair : new String(http.getRequestBody().readAllBytes(), "UTF-8").split("&"))
				form.put(pair.split("=")[0], URLDecoder.decode(pair.substring(pair.indexOf('=') + 1), "UTF-8"));
			// Any cookie containing MoodleSession= counts as logged in, whatever its value, unlike
			// Moodle, which checks the session id against its stored sessions.
			if (!String.valueOf(http.getRequestHeaders().getFirst("Cookie")).contains("MoodleSession=")) {
				if (post) {
					http.getResponseHeaders().add("Set-Cookie", "MoodleSession=" + System.nanoTime() + "; Path=/");
					http.getResponseHeaders().add("Location", path);
					send(http, 303, "");
				} else
					send(http, 200, "<form method=post><input type=text name=username>"
							+ "<input type=password name=password><input type=submit></form>");
			} else if (!path.equals("/user/files.php"))
				send(http, 404, "");
			else if (post && form.get("newname").length() > 255)
				send(http, 200, "<p id=fp-msg-labelledby>The file name is too long: "
						+ form.get("newname").length() + " characters, the limit is 255.</p>");
			else {
				if (post)
					Files.move(folder.resolve(form.get("oldname")), folder.resolve(form.get("newname")));
				try (Stream<Path> files = Files.list(folder)) {
					send(http, 200, files.map(Path::getFileName).sorted()
							.map(name -> "<div class=fp-filename onclick=\"f.oldname.value=f.newname.value="
									+ "this.textContent;f.hidden=false\">" + name + "</div>")
							.collect(Collectors.joining()) + "<form id=f method=post hidden>"
							+ "<input type=text name=newname><input type=hidden name=oldname>"
							+ "<button class=fp-file-update>OK</button></form>");
				}
			}
		});
		server.start();
		System.out.println("Moodle stand-in on port " + server.getAddress().getPort());
	}

	static void send(HttpExchange http, int status, String body) throws IOException {
		byte[] bytes = body.getBytes("UTF-8");
		http.getResponseHeaders().add("Content-Type", "text/html; charset=utf-8");
		http.sendResponseHeaders(status, bytes.length);
		http.getResponseBody().write(bytes);
		http.close();
	}
}
