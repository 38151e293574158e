/*
 * Posts the caller's request body and reads a "QUOTES_DIARY" reply made only of status entries. It
 * hands the last entry's success and msg to a LikeCallback, with "1" if parsing finished or "0" if
 * anything threw. onStart is called first on the UI thread.
 */
package app.category;

import android.os.AsyncTask;

import listener.LikeCallback;
import network.HttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

public class StatusCheckTask extends AsyncTask<String, String, String> {
    private LikeCallback listener;
    private RequestBody requestBody;
    /**
     * These defaults reach the callback when the array is empty.
     */
    private String success = "0", message = "";

    public StatusCheckTask(LikeCallback listener, RequestBody requestBody) {
        this.listener = listener;
        this.requestBody = requestBody;
    }

    @Override
    protected String doInBackground(String... strings) {
        try {
            // The request is inside the try, so an exception from it is reported as "0" as well.
            String response = HttpClient.post("https://squarephotoframe.imagsnd.com/api.php", requestBody);
            JSONObject json = new JSONObject(response);
            JSONArray json_array = json.getJSONArray("QUOTES_DIARY");

            for (int i = 0; i < json_array.length(); i++) {
                JSONObject objJson = json_array.getJSONObject(i);
                // Every entry must carry both keys; later entries overwrite earlier ones, so only
                // the last is reported.
                success = objJson.getString("success");
                message = objJson.getString("msg");
            }

            return "1";

        } catch (Exception e) {
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread; with "0" the status may come from entries read before the
        // failure.
        listener.onResult(result, success, message);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
