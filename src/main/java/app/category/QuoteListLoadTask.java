/*
 * Posts a caller-built request body to the quotes API off the main thread, turns the
 * "QUOTES_DIARY" array of the JSON reply into ImageItem objects, and hands the outcome to an
 * ImageListCallback. onStart runs first on the UI thread. doInBackground then fills the item list
 * and the success, message and num fields. onPostExecute delivers them with "1" when the whole
 * reply parsed, or "0" when any step threw. Array entries that have a "success" key are read as
 * status records, not items.
 */
package app.category;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import listener.ImageListCallback;
import model.ImageItem;
import network.HttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * An AsyncTask instance runs only once, so these fields are written by doInBackground and read
 * only after it ends, in onPostExecute.
 */
public class QuoteListLoadTask extends AsyncTask<String, String, String> {
    private ImageListCallback listener;
    private RequestBody requestBody;
    /**
     * Both stay "0" unless a status entry appears in the array; with several status entries the
     * last one wins.
     */
    private String success = "0", message = "0";
    /**
     * -1 means no entry carried "num"; otherwise it holds the value from the last entry that did.
     */
    private int num = -1;
    private ArrayList<ImageItem> quotes;

    public QuoteListLoadTask(ImageListCallback listener, RequestBody requestBody) {
        this.listener = listener;
        this.requestBody = requestBody;
        quotes = new ArrayList<>();
    }

    @Override
    protected String doInBackground(String... strings) {
        // This task does not choose which quotes are asked for, since the caller builds the
        // request body.
        String resp = HttpClient.post("https://squarephotoframe.imagsnd.com/api.php", requestBody);
        Log.e("#2json_ggg", resp.length() + "");

        try {
            JSONObject jOb = new JSONObject(resp);
            Log.e("#2jOb", jOb + "");
            // getJSONArray throws when the key is missing or not an array, which lands in the
            // catch and yields "0".
            JSONArray json_array = jOb.getJSONArray("QUOTES_DIARY");

            Log.e("#2jsonArray", json_array.length() + "");
            for (int i = 0; i < json_array.length(); i++) {
                JSONObject jsobjJson = json_array.getJSONObject(i);

                Log.e("#2jsobjJson", jsobjJson + "");
                // Entries carrying "success" are status messages, not quotes
                if (!jsobjJson.has("success")) {
                    if (jsobjJson.has("num"))
                        num = jsobjJson.getInt("num");

                    // id and cat_id are required: a missing key throws and stops the loop, though
                    // items already added stay in the list.
                    String id = jsobjJson.getString("id");
                    String catId = jsobjJson.getString("cat_id");
                    String categoryName = "";
                    if (jsobjJson.has("category_name"))
                        categoryName = jsobjJson.getString("category_name");

                    String quote_image_b = "", quote_image_b1 = "", quote_image_s = "", quote_image_s1 = "", quote = "",
                            quote_bg = "", quote_font = "", quote_font_color = "";

                    // Spaces in image paths are percent-encoded for use in URLs, e.g. "my pic.jpg"
                    // becomes "my%20pic.jpg"; an absent key leaves the empty string.
                    if (jsobjJson.has("quote_image_b"))
                        quote_image_b = jsobjJson.getString("quote_image_b").replace(" ", "%20");
                    if (jsobjJson.has("quote_image_s"))
                        quote_image_s = jsobjJson.getString("quote_image_s").replace(" ", "%20");
                    if (jsobjJson.has("quote_image_b1"))
                        quote_image_b1 = jsobjJson.getString("quote_image_b1").replace(" ", "%20");
                    if (jsobjJson.has("quote_image_s1"))
                        quote_image_s1 = jsobjJson.getString("quote_image_s1").replace(" ", "%20");
                    if (jsobjJson.has("quote_image_s"))
                        quote_image_s = jsobjJson.getString("quote_image_s").replace(" ", "%20");
                    if (jsobjJson.has("quote_image_b1"))
                        quote_image_b1 = jsobjJson.getString("quote_image_b1").replace(" ", "%20");
                    if (jsobjJson.has("quote_image_s1"))
                        quote_image_s1 = jsobjJson.getString("quote_image_s1").replace(" ", "%20");
                    // The text fields come as a group: if "quote" exists, quote_bg, quote_font and
                    // quote_font_color must exist too or the parse fails.
                    if (jsobjJson.has("quote")) {
                        quote = jsobjJson.getString("quote");
                        quote_bg = jsobjJson.getString("quote_bg");
                        quote_font = jsobjJson.getString("quote_font");
                        quote_font_color = jsobjJson.getString("quote_font_color");
                    }

                    // The flags arrive as strings; parseBoolean gives true only for "true" in any
                    // letter case, so "1" or "yes" become false.
                    Boolean already_like = Boolean.parseBoolean(jsobjJson.getString("already_like"));
                    Boolean already_favourite = Boolean.parseBoolean(jsobjJson.getString("already_favourite"));
                    String total_views = jsobjJson.getString("total_views");
                    String quotes_likes = jsobjJson.getString("quotes_likes");
                    String total_download = jsobjJson.getString("total_download");
                    // ad_on_off is a required key here; the Quote-based loaders do not read it.
                    String ad_on_off = jsobjJson.getString("ad_on_off");

                    ImageItem itemQuotes = new ImageItem(id, catId, categoryName, quote_image_b, quote_image_b1, quote_image_s, quote_image_s1, quote, quotes_likes,
                            already_like, already_favourite, total_views, total_download, quote_bg, quote_font, quote_font_color, ad_on_off);
                    // quote_status is optional; when absent the item keeps the status its
                    // constructor gave it.
                    if (jsobjJson.has("quote_status")) {
                        itemQuotes.setQuoteStatus(jsobjJson.getBoolean("quote_status"));
                    }
                    quotes.add(itemQuotes);
                    Log.e("#2itemQuotess", itemQuotes + "");
                } else {
                    // A status entry needs both "success" and "msg". It does not stop the loop, so
                    // items and a status can arrive in one reply.
                    success = jsobjJson.getString("success");
                    message = jsobjJson.getString("msg");
                    Log.e("#2jmessage", message + "");
                }
            }
            // Reached only if every entry parsed; an empty array still returns "1" with an empty
            // list.
            return "1";

        } catch (Exception e) {
            Log.e("#2exp", e.getMessage());
            e.printStackTrace();
            // The callback still gets whatever items, status and num were parsed before the
            // exception.
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        Log.e("#2post", result + "");
        // Runs on the UI thread with doInBackground's return value; the list, status and num are
        // passed even when result is "0".
        listener.onResult(result, success, message, quotes, num);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        // Runs on the UI thread before the request is sent, so the caller can react before any
        // network work starts.
        listener.onStart();
        super.onPreExecute();
    }
}
