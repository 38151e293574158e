/*
 * Wraps one shared OkHttpClient in a single static post method that turns every outcome of a
 * request into a string.
 */
package network;

import android.util.Log;

import java.io.IOException;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Posts a form and returns the reply body. Blocks, so it is called from a background thread (the
 * tasks' doInBackground).
 */
public final class HttpClient {
    /**
     * One client serves all calls, so OkHttp can reuse its connections and threads between
     * requests.
     */
    private static final OkHttpClient CLIENT = new OkHttpClient();

    private HttpClient() {
    }

    /**
     * Returns the reply body whatever the HTTP status, or "" when the request fails (no network,
     * server down). Never null: the tasks read the result before their try blocks, and "" makes
     * them report "0".
     */
    public static String post(String url, RequestBody body) {
        Request request = new Request.Builder().url(url).post(body).build();
        // try-with-resources closes the response, which frees its connection, on every path.
        try (Response response = CLIENT.newCall(request).execute()) {
            ResponseBody responseBody = response.body();
            return responseBody == null ? "" : responseBody.string();
        } catch (IOException e) {
            // The failure is logged with the URL, and callers see only "".
            Log.e("#HttpClient", url + ": " + e);
            return "";
        }
    }
}
