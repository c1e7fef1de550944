package standin;

import com.evvarel.game.sylvass.Globals;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

/**
 * Stand-in for the game's login server, which LoginClient calls: HTTPS on 127.0.0.1:Globals.SSL_PORT,
 * form posts to /create (user, pass, email; answers 1, -1 e-mail has an account, -2 name taken)
 * and /login (user, pass; answers a new session token, or "0" when refused). Accounts live in the
 * stand-in data server, which accepts the token in its Login. Its key is the self-signed
 * certificate in the key store that the client trusts (javax.net.ssl.trustStore, by default
 * stubs/standin/login.p12, password "standin").
 */
public class LoginServer {

	private final DataServer data;
	private HttpsServer server;

	public LoginServer(DataServer data) {
		this.data = data;
	}

	public void start() throws Exception {
		char[] password = System.getProperty("javax.net.ssl.trustStorePassword", "standin").toCharArray();
		KeyStore keyStore = KeyStore.getInstance("PKCS12");
		try (InputStream in = new FileInputStream(System.getProperty("javax.net.ssl.trustStore", "stubs/standin/login.p12"))) {
			keyStore.load(in, password);
		}
		KeyManagerFactory keys = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		keys.init(keyStore, password);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(keys.getKeyManagers(), null, null);
		server = HttpsServer.create(new InetSocketAddress("127.0.0.1", Globals.SSL_PORT), 0);
		server.setHttpsConfigurator(new HttpsConfigurator(ssl));
		server.createContext("/", this::handle);
		server.start();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> form = new HashMap<String, String>();
		for (String pair : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).split("&")) {
			int equals = pair.indexOf('=');
			if (equals > 0) form.put(pair.substring(0, equals), URLDecoder.decode(pair.substring(equals + 1), StandardCharsets.UTF_8));
		}
		String path = exchange.getRequestURI().getPath();
		String reply = path.equals("/create") ? createAccount(form.get("user"), form.get("pass"), form.get("email"))
				: path.equals("/login") ? login(form.get("user"), form.get("pass")) : null;
		if (reply == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			byte[] body = reply.getBytes(StandardCharsets.UTF_8);
			exchange.sendResponseHeaders(200, body.length);
			try (OutputStream out = exchange.getResponseBody()) {
				out.write(body);
			}
		}
		exchange.close();
	}

	private String createAccount(String user, String pass, String email) {
		synchronized (data) {
			for (DataServer.Account account : data.accounts.values()) {
				if (account.email.equalsIgnoreCase(email)) return "-1";
			}
			if (data.accounts.containsKey(user)) return "-2";
			DataServer.Account account = new DataServer.Account();
			account.name = user;
			account.pass = pass;
			account.email = email;
			data.accounts.put(user, account);
			return "1";
		}
	}

	private String login(String user, String pass) {
		synchronized (data) {
			DataServer.Account account = data.accounts.get(user);
			if (account == null || !account.pass.equals(pass)) return "0";
			account.token = UUID.randomUUID().toString();
			return account.token;
		}
	}
}
