/*
 * Sends login and account creation requests as HTTPS form posts and returns the server's reply.
 * Both public calls build a URL-encoded form and hand it to post. post picks the host, sends the
 * body and reads the whole response as a UTF-8 string. A game's data server override, when set,
 * replaces the regional host.
 */
package com.evvarel.game.sylvass.netcode;

import com.evvarel.game.sylvass.CryptCardsGame;
import com.evvarel.game.sylvass.Globals;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import javax.net.ssl.HttpsURLConnection;

/**
 * Client of the login server: creates accounts and trades the user's credentials for the session
 * token that the data server's Login carries. Each call is one HTTPS POST of a form to the data
 * server host of the region on Globals.SSL_PORT and blocks until the answer, so callers run it on a
 * worker thread. The server's certificate must be trusted by the JVM's trust store.
 */
public class LoginClient {

    /**
     * Set by the game, so that its data server override (overrideDataServerHostIP) applies here too.
     */
    public CryptCardsGame game;

    /**
     * Returns the session token; a refused login (unknown user or wrong password) returns "0".
     */
    public String doLogin(String user, String pass, String token, int region) throws IOException {
        // The token parameter is sent as a third form field next to the credentials. The reply
        // body is returned unparsed.
        return post(region, "/login", "user=" + encode(user) + "&pass=" + encode(pass) + "&token=" + encode(token));
    }

    /**
     * Returns 1 when the account is created, -1 when the e-mail already has an account and -2 when
     * the user name is taken.
     */
    public int createAccount(String userName, String pass, String email, int region) throws IOException {
        // Integer.parseInt throws NumberFormatException if the body is anything other than a plain
        // integer, for example one with a trailing newline.
        return Integer.parseInt(post(region, "/create", "user=" + encode(userName) + "&pass=" + encode(pass) + "&email=" + encode(email)));
    }

    private String post(int region, String path, String form) throws IOException {
        // Any region value other than Globals.REGION_EU selects the US host.
        String host = region == Globals.REGION_EU ? Globals.CLIENT_TO_DATA_SERVER_IP_EU : Globals.CLIENT_TO_DATA_SERVER_IP_US;
        // The override applies only while game is set and its flag is true.
        if (game != null && game.overrideDataServerHostIP) host = game.overrideDataServerHostIPStr;
        HttpsURLConnection connection = (HttpsURLConnection) new URL("https", host, Globals.SSL_PORT, path).openConnection();
        // The same limit bounds both opening the connection and waiting for each read, so a
        // stalled server fails with a timeout IOException rather than hanging the worker.
        connection.setConnectTimeout(Globals.TIMEOUT_DATA_CONNECTION);
        connection.setReadTimeout(Globals.TIMEOUT_DATA_CONNECTION);
        // Output must be enabled before getOutputStream; writing a body makes HttpsURLConnection
        // send a POST.
        connection.setDoOutput(true);
        try (OutputStream out = connection.getOutputStream()) {
            out.write(form.getBytes(StandardCharsets.UTF_8));
        }
        // With an HTTP error status, getInputStream throws an IOException instead of returning the
        // error body.
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    private static String encode(String value) {
        // Spaces become "+" and reserved characters become percent escapes, so "a&b" cannot add a
        // form field. A null value throws.
        return URLEncoder.encode(value, StandardCharsets.UTF_8);
    }
}
