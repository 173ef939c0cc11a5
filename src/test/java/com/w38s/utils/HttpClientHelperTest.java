/*
 * Runs HttpClientHelper against a local JDK HttpServer on a free loopback port. Each request
 * records the headers the server saw into received. The server then answers with a body chosen by
 * path: a token JSON, an echo of the Authorization header, or "plain" plus the path. send() starts
 * the request, then polls the main looper until a callback has filled success or failure. That
 * loop is what lets the tests check which thread the callback ran on and what was stored in the
 * settings preferences.
 */
package com.w38s.utils;

import android.app.Activity;
import android.content.Context;
import android.os.Looper;
import android.util.Base64;

import com.aiocell.apkv2.R;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.util.HashMap;
import java.util.Map;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HttpClientHelperTest
{
    /**
     * Holds the headers of the latest request only; a retry overwrites the first attempt's values.
     */
    private final Map<String, String> received = new HashMap<>();
    private HttpServer server;
    private Activity activity;

    /**
     * Set by the callbacks and read by send's wait loop, so each must be null before a request
     * starts.
     */
    private String success, failure;
    private boolean onMainThread;

    @Before
    public void startServer() throws IOException
    {
        activity = Robolectric.buildActivity(Activity.class).setup().get();
        // Port 0 asks the system for any free port; url() reads the chosen port back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // Answers 401 with a Basic challenge until a request carries credentials; then echoes them.
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                // A header the request lacked is stored as null, which /secure uses to tell a
                // first attempt from a retry.
                for (String name : new String[] {"X-Api-Key", "X-Device", "Authorization"})
                    received.put(name, exchange.getRequestHeaders().getFirst(name));
                String path = exchange.getRequestURI().getPath();
                String body = path.equals("/token") ? "{\"new_token\":\"fresh-token\"}" : "plain " + path;
                int status = 200;
                if (path.equals("/secure"))
                {
                    // String.valueOf turns the header into the body; only the retry with
                    // credentials reaches this point with a non-null value to send back.
                    body = String.valueOf(received.get("Authorization"));
                    if (received.get("Authorization") == null)
                    {
                        exchange.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"api\"");
                        status = 401;
                    }
                }
                byte[] bytes = body.getBytes("UTF-8");
                // The length is the byte count of the UTF-8 body, not its character count.
                exchange.sendResponseHeaders(status, bytes.length);
                OutputStream out = exchange.getResponseBody();
                out.write(bytes);
                out.close();
            }
        });
        server.start();
    }

    @After
    public void stopServer()
    {
        server.stop(0);
    }

    private void send(String uri, Map<String, String> headers) throws InterruptedException
    {
        new HttpClientHelper(activity).sendRequest(uri, headers, new HttpClientHelper.ResponseCallback() {
            @Override
            public void onSuccess(String s) {
                success = s;
                onMainThread = Looper.myLooper() == Looper.getMainLooper();
            }

            @Override
            public void onFailure(String s) {
                failure = s;
            }
        });
        // At most 1000 rounds of 10 ms, about ten seconds. Idling the main looper runs callbacks
        // posted to it, and the loop ends as soon as either one fires.
        for (int i = 0; i < 1000 && success == null && failure == null; i++)
        {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }

    private String url(String path)
    {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    private String storedToken()
    {
        // Reads the same file and key that AppSettings.setToken writes.
        return activity.getSharedPreferences("settings", Context.MODE_PRIVATE).getString("token", null);
    }

    @Test
    public void headersAreSentAndRawBodyReachesOnSuccessOnTheMainThread() throws Exception
    {
        Map<String, String> headers = new HashMap<>();
        headers.put("X-Api-Key", "key-1");
        headers.put("X-Device", "device-1");

        send(url("/plain"), headers);

        assertEquals("key-1", received.get("X-Api-Key"));
        assertEquals("device-1", received.get("X-Device"));
        assertEquals("plain /plain", success);
        assertTrue(onMainThread);
        // The plain body has no new_token, so nothing may be written.
        assertNull(storedToken());
    }

    @Test
    public void challengeIsRetriedWithBasicCredentials() throws Exception
    {
        Map<String, String> headers = new HashMap<>();
        // These entries are expected to become Basic credentials once the server answers 401, not
        // to be sent as plain headers.
        headers.put("auth_username", "agent");
        headers.put("auth_token", "s3cret");

        send(url("/secure"), headers);

        // NO_WRAP keeps the encoded value on one line, matching the header the server echoes.
        String expected = "Basic " + Base64.encodeToString("agent:s3cret".getBytes("UTF-8"), Base64.NO_WRAP);
        assertEquals(expected, success);
    }

    @Test
    public void newTokenInTheBodyIsStored() throws Exception
    {
        send(url("/token"), new HashMap<String, String>());

        // The body reaches onSuccess unchanged even when a token is pulled out of it.
        assertEquals("{\"new_token\":\"fresh-token\"}", success);
        assertEquals("fresh-token", storedToken());
    }

    @Test
    public void failedConnectionGivesTheConnectingError() throws Exception
    {
        // Binding and then closing a socket yields a port with nothing listening, so a connection
        // there is refused.
        ServerSocket socket = new ServerSocket(0, 1, java.net.InetAddress.getByName("127.0.0.1"));
        int closedPort = socket.getLocalPort();
        socket.close();
        String expected = activity.getString(R.string.error_connecting);

        send("http://127.0.0.1:" + closedPort + "/", new HashMap<String, String>());
        assertEquals(expected, failure);

        // Cleared so the wait loop in send waits for the second request instead of ending at once.
        failure = null;
        // The https scheme must fail with the same message as plain http.
        send("https://127.0.0.1:" + closedPort + "/", new HashMap<String, String>());
        assertEquals(expected, failure);
    }
}
