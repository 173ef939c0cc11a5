package com.w38s.utils;

import android.app.Activity;
import android.content.Context;

import com.aiocell.apkv2.R;
import com.w38s.data.AppSettings;

import okhttp3.Authenticator;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Credentials;
import okhttp3.Headers;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import okhttp3.Route;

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

public class HttpClientHelper
{
    /**
     * context is the application context and is used only for the error string in FailureRunnable;
     * activity supplies runOnUiThread and is passed to AppSettings.
     */
    Context context;
    Activity activity;

    public HttpClientHelper(Activity activity)
    {
        this.activity = activity;
        this.context = activity.getApplicationContext();
    }

    /**
     * Derives a client from the given one through newBuilder. The derived client has 30-second
     * connect, read and write timeouts, Basic-auth challenge handling and a socket factory built
     * from the default trust managers. Any failure while setting up TLS is thrown to sendRequest,
     * which reports it through the callback.
     */
    private static OkHttpClient buildClient(final OkHttpClient client, final String username, final String token)
            throws KeyManagementException, NoSuchAlgorithmException, KeyStoreException {

        // Platform default trust store
        final TrustManagerFactory trustManagerFactory =
                TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        // A null KeyStore makes the factory use the system's installed CA certificates.
        trustManagerFactory.init((KeyStore) null);
        final TrustManager[] trustManagers = trustManagerFactory.getTrustManagers();

        final SSLContext sslContext = SSLContext.getInstance("SSL");
        sslContext.init(null, trustManagers,new java.security.SecureRandom());
        final SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();

        final OkHttpClient.Builder builder = client.newBuilder();
        builder.connectTimeout(30, TimeUnit.SECONDS);
        builder.readTimeout(30, TimeUnit.SECONDS);
        builder.writeTimeout(30, TimeUnit.SECONDS);

        // OkHttp calls this after a 401 reply; the retried request carries an Authorization header
        // built from username and token.
        builder.authenticator(new Authenticator() {
            @Override
            public Request authenticate(Route route, Response response) {
                String credential = Credentials.basic(username, token);
                return response.request().newBuilder().header("Authorization", credential).build();
            }
        });

        // OkHttp needs the X509TrustManager that matches the socket factory; here it is the first
        // manager from the default factory.
        builder.sslSocketFactory(sslSocketFactory, (X509TrustManager)trustManagers[0]);

        return builder.build();
    }

    /**
     * Bridges OkHttp's background callback to the UI thread. Both outcomes are wrapped in
     * runnables posted through the owning helper's activity, so ResponseCallback methods run on
     * the main thread.
     */
    class ApiCallback implements Callback
    {
        final ResponseCallback callback;

        final HttpClientHelper httpClientHelper;

        ApiCallback(final HttpClientHelper httpClientHelper, final ResponseCallback callback)
        {
            this.httpClientHelper = httpClientHelper;
            this.callback = callback;
        }

        @Override
        public void onResponse(final Call call, final Response response) throws IOException
        {
            // peekBody copies the whole body into a separate buffer. The copy stays readable after
            // response.close() on the next line, even though the runnable has not yet run on the
            // UI thread.
            final ResponseBody body = response.peekBody(Long.MAX_VALUE);
            httpClientHelper.activity.runOnUiThread(new SuccessRunnable(this, body));
            response.close();
        }

        @Override
        public void onFailure(final Call call, final IOException e)
        {
            // The IOException's detail is dropped; the caller receives the localized
            // error_connecting string instead.
            httpClientHelper.activity.runOnUiThread(new FailureRunnable(this));
        }

        class SuccessRunnable implements Runnable
        {
            final ApiCallback apiCallback;
            final ResponseBody body;

            SuccessRunnable(final ApiCallback apiCallback, final ResponseBody body)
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
                    String responseBody = body.string();
                    // onSuccess gets the raw text before the token check, whether or not it is
                    // JSON. An unchecked exception thrown by the callback skips the token update.
                    apiCallback.callback.onSuccess(responseBody);

                    try {
                        // Text that is not a JSON object only logs a stack trace. A reply such as
                        // {"new_token": "abc"} stores abc as the token for later requests.
                        JSONObject jsonResponse = new JSONObject(responseBody);
                        if(jsonResponse.has("new_token"))
                            AppSettings.getInstance(apiCallback.httpClientHelper.activity).setToken(jsonResponse.getString("new_token"));
                    }
                    catch (JSONException e) {
                        e.printStackTrace();
                    }
                }
                catch (IOException e)
                {
                    // Reading the body failed, so the callback gets the exception's message
                    // instead of a reply.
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
                apiCallback.callback.onFailure(apiCallback.httpClientHelper.context.getString(R.string.error_connecting));
            }
        }
    }

    /**
     * Builds and enqueues a request for uri, and the callback is answered later on the UI thread.
     * headerMap must not be null, since containsKey is called on it first.
     */
    public void sendRequest(String uri, Map<String,String> headerMap, final ResponseCallback callback)
    {
        String username = "", password = "";

        // The credential entries are read here and are also sent as ordinary headers, because the
        // loop below copies every map entry.
        if (headerMap.containsKey("auth_username"))
        {
            username = headerMap.get("auth_username");
        }

        if (headerMap.containsKey("auth_token"))
        {
            password = headerMap.get("auth_token");
        }

        Headers.Builder headerBuilder = new Headers.Builder();

        for (final Map.Entry<String, String> entry : headerMap.entrySet())
        {
            // Null values become empty strings, since OkHttp's Headers.Builder rejects a null
            // value.
            headerBuilder.add(entry.getKey(), entry.getValue() == null ? "" : entry.getValue());
        }

        Request.Builder builder = new Request.Builder().url(uri);

        builder.headers(headerBuilder.build());

        final Request request = builder.build();

        final OkHttpClient client;

        if(uri.contains("https://"))
        {
            try {
                client = buildClient(new OkHttpClient(), username, password);
            }
            catch (final Exception e) {
                // The setup failure is posted to the UI thread as well, so callers see the same
                // threading as for network errors; no request is sent.
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFailure(e.getMessage());
                    }
                });

                return;
            }
        }
        else
        {
            OkHttpClient.Builder httpClientBuilder = new OkHttpClient.Builder();

            httpClientBuilder.connectTimeout(30, TimeUnit.SECONDS);
            httpClientBuilder.readTimeout(30, TimeUnit.SECONDS);
            httpClientBuilder.writeTimeout(30, TimeUnit.SECONDS);

            // Final copies for the anonymous authenticator; a key mapped to null in the header map
            // arrives here as null and is turned into an empty string there.
            final String tUsername = username;
            final String tPassword = password;
            httpClientBuilder.authenticator(new Authenticator() {
                @Override
                public Request authenticate(Route route, Response response) {
                    String username = tUsername == null ? "" : tUsername;
                    String password = tPassword == null ? "" : tPassword;

                    String credential = Credentials.basic(username, password);

                    return response.request().newBuilder()
                            .header("Authorization", credential).build();
                }
            });

            client = httpClientBuilder.build();
        }

        // enqueue runs the call on OkHttp's dispatcher threads and returns at once.
        client.newCall(request).enqueue(new ApiCallback(this, callback));
    }

    /**
     * Implemented by callers of sendRequest; both methods are invoked on the Activity's UI thread.
     */
    public interface ResponseCallback
    {
        void onSuccess(String response);
        void onFailure(String message);
    }
}
