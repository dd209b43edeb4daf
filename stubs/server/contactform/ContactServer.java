/*
 * Stand-in for the contact server that SendMail posts its form to
 * (http://www.contactform.example/inviomail.php), which can't be had here. It does a contact
 * form's real work: it takes the POST of nome, email, oggetto and body, keeps each message it
 * accepts by appending it to a file, and answers exactly OK only once the message is kept. A
 * message without a sender e-mail or a text is refused with status 400.
 *
 * Run: java stubs/server/contactform/ContactServer.java [port, default 80] [file, default
 * contact-messages.txt]. It listens on 127.0.0.1, so the app's host name must point there.
 */
package contactform;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.HashMap;
import java.util.Map;

public final class ContactServer {

	private ContactServer() {
	}

	/** Starts the server on 127.0.0.1 at the given port, keeping messages in the given file. */
	public static HttpServer start(int port, Path messages) throws IOException {
		// Bound to loopback only, so other devices cannot reach it; backlog 0 takes the system
		// default.
		HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/inviomail.php", exchange -> {
			int status;
			String reply;
			if (!"POST".equals(exchange.getRequestMethod())) {
				status = 405;
				reply = "POST only";
			} else {
				Map<String, String> form = parse(new String(exchange.getRequestBody().readAllBytes(),
						StandardCharsets.UTF_8));
				// A missing field counts as empty, and trimming makes an all-blank e-mail or text
				// refused too.
				String email = form.getOrDefault("email", "").trim();
				String body = form.getOrDefault("body", "").trim();
				if (email.isEmpty() || body.isEmpty()) {
					status = 400;
					reply = "A sender e-mail and a message are required";
				} else {
					// a failed write ends the exchange with no answer, so the sender never sees OK
					String record = "From: " + form.getOrDefault("nome", "") + " <" + email + ">\n"
							+ "Subject: " + form.getOrDefault("oggetto", "") + "\n\n" + body + "\n\n";
					// Serializes appends across every server this class starts, so records sent to
					// one file never interleave.
					synchronized (ContactServer.class) {
						Files.writeString(messages, record, StandardCharsets.UTF_8,
								StandardOpenOption.CREATE, StandardOpenOption.APPEND);
					}
					status = 200;
					reply = "OK";
				}
			}
			byte[] out = reply.getBytes(StandardCharsets.UTF_8);
			// The length is in bytes, not characters: "é" counts as 2.
			exchange.sendResponseHeaders(status, out.length);
			try (OutputStream response = exchange.getResponseBody()) {
				response.write(out);
			}
		});
		server.start();
		return server;
	}

	/** Decodes an application/x-www-form-urlencoded body. */
	static Map<String, String> parse(String encoded) {
		Map<String, String> form = new HashMap<>();
		// A pair with no '=' or an empty name is dropped, and a repeated name keeps its last
		// value: "a=1&b&=2&a=3" gives only a=3. '+' decodes to a space.
		for (String pair : encoded.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				form.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
						URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		return form;
	}

	public static void main(String[] args) throws IOException {
		// A port that is not a number throws here, before anything starts.
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 80;
		Path messages = Paths.get(args.length > 1 ? args[1] : "contact-messages.txt");
		// The server's own thread keeps running after main returns.
		start(port, messages);
		System.out.println("Contact server on 127.0.0.1:" + port + ", keeping messages in "
				+ messages.toAbsolutePath());
	}
}
