package com.w38s.utils;

import android.app.Activity;
import android.content.Context;

import com.aiocell.apkv2.R;
import com.w38s.data.AppSettings;

import i.b0;
import i.e0;
import i.g0;
import i.h0;
import i.i0;
import i.p;
import i.u;

import java.io.IOException;
import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Sends asynchronous HTTP requests and delivers the results on the activity's UI thread.
 */
public class HttpClientHelper
{
    Context context;
    Activity activity;

    public HttpClientHelper(Activity activity)
    {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /**
     * Builds a client from the given one, using the platform default trust store and three
     * 30-second settings. Credentials are supplied through an authenticator that is only consulted
     * when the server challenges a request.
     */
    private static b0 buildClient(final b0 client, final String username, final String token)
            throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {

        // Platform default trust store
        final TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's default trusted certificates.
        trustManagerFactory.init((KeyStore) null);
        final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

        final SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, trustManagers,new java.security.SecureRandom());
        final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

        final b0.a_2 builder = client.s();
        builder.a(30, TimeUnit.SECONDS);
        builder.b(30, TimeUnit.SECONDS);
        builder.c(30, TimeUnit.SECONDS);

        builder.a(new i.c_2() {
            @Override
            public e0 a(i0 route, g0 response) {
                String credential = p.a(username, token);
                // Retries the challenged request with an Authorization header added.
                return response.z().g().a("Authorization", credential).a();
            }
        });

        builder.a(sslSocketFactory, (X509TrustManager)trustManagers[0]);

        return builder.a();
    }

    class ApiCallback implements i.g_2
    {
        final ResponseCallback callback;

        final HttpClientHelper httpClientHelper;

        ApiCallback(final HttpClientHelper httpClientHelper, final ResponseCallback callback)
        {
            this.httpClientHelper = httpClientHelper;
            this.callback = callback;
        }

        @Override
        public void a(final i.f_2 call, final g0 response)
        {
            // The body is taken here but read on the UI thread, and the response is closed right
            // after posting. The runnable may therefore read after close.
            final h0 body = response.a(Long.MAX_VALUE);
            httpClientHelper.activity.runOnUiThread(new SuccessRunnable(this, body));
            response.close();
        }

        @Override
        public void a(final i.f_2 call, final IOException e)
        {
            httpClientHelper.activity.runOnUiThread(new FailureRunnable(this));
        }

        class SuccessRunnable implements Runnable
        {
            final ApiCallback apiCallback;
            final h0 body;

            SuccessRunnable(final ApiCallback apiCallback, final h0 body)
            {
                this.apiCallback = apiCallback;
                this.body = body;
            }

            @Override
            public void run()
            {
                try
                {
                    // The body can be read only once
                    String responseBody = body.m();
                    // onSuccess gets the raw body before any JSON handling, including bodies that
                    // are not JSON.
                    apiCallback.callback.onSuccess(responseBody);

                    try {
                        JSONObject jsonResponse;

                        jsonResponse = new JSONObject(responseBody);
                        // If the server returns new_token, it replaces the stored token for later
                        // requests.
                        if(jsonResponse.has("new_token"))
                            AppSettings.getInstance(apiCallback.httpClientHelper.activity).setToken(jsonResponse.getString("new_token"));
                    }
                    catch (JSONException e) {
                        // A body that is not JSON is ignored here. The callback has already run.
                        e.printStackTrace();
                    }
                }
                catch (IOException e)
                {
                    apiCallback.callback.onFailure(e.getMessage());
                }
            }

        }

        class FailureRunnable implements Runnable
        {
            final ApiCallback apiCallback;

            FailureRunnable(final ApiCallback apiCallback)
            {
                this.apiCallback = apiCallback;
            }

            @Override
            public void run()
            {
                // Network failures give a fixed localized message instead of the exception text.
                apiCallback.callback.onFailure(apiCallback.httpClientHelper.context.getString(R.string.error_connecting));
            }
        }
    }

    /**
     * auth_username and auth_token are used for the auth challenge and are also sent as ordinary
     * headers, like every other entry in the map. Null values become empty strings.
     */
    public void sendRequest(String uri, Map<String,String> headerMap, final ResponseCallback callback)
    {
        String username = "", password = "";

        if (headerMap.containsKey("auth_username"))
        {
            username = headerMap.get("auth_username");
        }

        if (headerMap.containsKey("auth_token"))
        {
            password = headerMap.get("auth_token");
        }

        u.a_2 headerBuilder = new u.a_2();

        for (final Map.Entry<String, String> entry : headerMap.entrySet())
        {
            headerBuilder.a(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }

        e0.a_2 builder = new e0.a_2().b(uri);

        builder.a(headerBuilder.a());

        final e0 request = builder.a();

        final b0 client;

        if(uri.contains("https://"))
        {
            try {
                client = buildClient(new b0(), username, password);
            }
            catch (final Exception e) {
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // Errors while building the client are reported on the UI thread, and no
                        // request is sent.
                        callback.onFailure(e.getMessage());
                    }
                });

                return;
            }
        }
        else
        {
            b0.a_2 httpClientBuilder = new b0.a_2();

            httpClientBuilder.a(30, TimeUnit.SECONDS);
            httpClientBuilder.b(30, TimeUnit.SECONDS);
            httpClientBuilder.c(30, TimeUnit.SECONDS);

            final String tUsername = username;
            final String tPassword = password;
            httpClientBuilder.a(new i.c_2() {
                @Override
                public e0 a(i0 route, g0 response) {
                    String credential = tUsername == null ? "" : tUsername;
                    String password = tPassword == null ? "" : tPassword;

                    credential = p.a(credential, password);

                    return response.z().g()
                            .a("Authorization", credential).a();
                }
            });

            client = httpClientBuilder.a();
        }

        client.a(request).a(new ApiCallback(this, callback));
    }

    public interface ResponseCallback
    {
        void onSuccess(String s);
        void onFailure(String s);
    }
}
