/*
 * Fetches quotes with the same request-and-parse flow as the ImageItem loader, but builds Quote
 * objects for a QuotesCallback. onStart fires on the UI thread before the request. doInBackground
 * fills the list, the status fields and num. onPostExecute reports "1" for a complete parse or "0"
 * if anything threw. It also writes each parsed entry's favourite flag into a public static field
 * that outlives the task.
 */
package app.category;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import listener.QuotesCallback;
import model.Quote;
import network.HttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

// Loads quotes from the API, logging every parsing step.
public class QuotesDebugLoadTask extends AsyncTask<String, String, String> {
    private QuotesCallback listener;
    private RequestBody requestBody;
    /**
     * Both stay "0" unless a status entry appears; the last status entry in the array wins.
     */
    private String success = "0", message = "0";
    /**
     * -1 when no entry carried "num", else the value from the last entry that had it.
     */
    private int num = -1;
    private ArrayList<Quote> quotes;
    /**
     * Shared by every instance and overwritten for each parsed quote, so after a run it holds the
     * last entry's value; null until some quote has been parsed.
     */
    public static Boolean alreadyFavourite;

    public QuotesDebugLoadTask(QuotesCallback listener, RequestBody requestBody) {
        this.listener = listener;
        this.requestBody = requestBody;
        quotes = new ArrayList<>();
    }

    @Override
    protected String doInBackground(String... strings) {
        String response = HttpClient.post("https://squarephotoframe.imagsnd.com/api.php", requestBody);
        Log.e("#2json", response);

        try {
            JSONObject json = new JSONObject(response);
            // A missing or non-array "QUOTES_DIARY" throws into the catch, giving "0".
            JSONArray json_array = json.getJSONArray("QUOTES_DIARY");

            Log.e("#2jsonArray", String.valueOf(json_array.length()));
            for (int i = 0; i < json_array.length(); i++) {
                Log.e("#2I", String.valueOf(i));

                JSONObject objJson = json_array.getJSONObject(i);
                Log.e("#2objJson", String.valueOf(objJson));

                // Entries carrying "success" are status messages, not quotes
                if (!objJson.has("success")) {
                    if (objJson.has("num"))
                        num = objJson.getInt("num");

                    // id and cat_id are required; a missing key ends the loop, keeping items
                    // already added.
                    String id = objJson.getString("id");
                    String catId = objJson.getString("cat_id");
                    String categoryName = "";
                    if (objJson.has("category_name"))
                        categoryName = objJson.getString("category_name");
                    String quote_image_b = "", quote_image_s = "", quote_image_b1 = "", quote_image_s1 = "", quote = "", quote_bg = "", quote_font = "", quote_font_color = "";

                    // Spaces in image paths become "%20", e.g. "a b.png" becomes "a%20b.png";
                    // absent keys leave "".
                    if (objJson.has("quote_image_b"))
                        quote_image_b = objJson.getString("quote_image_b").replace(" ", "%20");
                    if (objJson.has("quote_image_s"))
                        quote_image_s = objJson.getString("quote_image_s").replace(" ", "%20");
                    if (objJson.has("quote_image_b1"))
                        quote_image_b1 = objJson.getString("quote_image_b1").replace(" ", "%20");
                    if (objJson.has("quote_image_s1"))
                        quote_image_s1 = objJson.getString("quote_image_s1").replace(" ", "%20");
                    // If "quote" exists, quote_bg, quote_font and quote_font_color must exist too
                    // or parsing fails.
                    if (objJson.has("quote")) {
                        quote = objJson.getString("quote");
                        quote_bg = objJson.getString("quote_bg");
                        quote_font = objJson.getString("quote_font");
                        quote_font_color = objJson.getString("quote_font_color");
                    }

                    Boolean already_like = Boolean.parseBoolean(objJson.getString("already_like"));
                    // The static field is set before the item is built, so the same value goes
                    // into the Quote and stays readable after the task ends; only case-insensitive
                    // "true" maps to true.
                    alreadyFavourite = Boolean.parseBoolean(objJson.getString("already_favourite"));
                    Log.e("#1isfavv", "" + alreadyFavourite);

                    String total_views = objJson.getString("total_views");
                    String quotes_likes = objJson.getString("quotes_likes");
                    // total_download is required; no ad_on_off key is read here.
                    String totel_download = objJson.getString("total_download");

                    Quote item = new Quote(id, catId, categoryName, quote_image_b, quote_image_b1, quote_image_s, quote_image_s1, quote, quotes_likes,
                            already_like, alreadyFavourite, total_views, totel_download, quote_bg, quote_font, quote_font_color);
                    // Optional; without it the Quote keeps the status its constructor set.
                    if (objJson.has("quote_status")) {
                        item.setQuoteStatus(objJson.getBoolean("quote_status"));
                    }
                    quotes.add(item);
                    Log.e("#2json_arrayList", String.valueOf(quotes));
                } else {
                    // A status entry needs both "success" and "msg" and does not stop the loop.
                    success = objJson.getString("success");
                    message = objJson.getString("msg");
                    Log.e("#2json_arrayList_else", success);
                    Log.e("#2json_arrayList_else", message);
                }
            }
            // An empty array still returns "1" with an empty list.
            return "1";
        } catch (Exception e) {
            Log.e("#2jsonArrayex", String.valueOf(e.getMessage()));
            e.printStackTrace();
            // Items parsed before the failure are still delivered with "0".
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread; the list, status and num are passed whatever the result.
        listener.onResult(result, success, message, quotes, num);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the request goes out.
        listener.onStart();
        super.onPreExecute();
    }
}
