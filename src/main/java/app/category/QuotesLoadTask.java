/*
 * Loads quotes by posting the caller's request body and turning each non-status entry of the
 * "QUOTES_DIARY" reply array into a Quote for a QuotesCallback. It writes to the log only when
 * parsing fails. onStart runs on the UI thread first. doInBackground fills the list, status fields
 * and num. onPostExecute hands them over with "1" for a full parse or "0" after any exception.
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

public class QuotesLoadTask extends AsyncTask<String, String, String> {
    private QuotesCallback listener;
    private RequestBody requestBody;
    /**
     * Both keep "0" unless a status entry appears; the last one wins.
     */
    private String success = "0", message = "0";
    /**
     * -1 if no entry had "num", else the last value seen.
     */
    private int num = -1;
    private ArrayList<Quote> quotes;
    /**
     * Public static and shared by all instances; each parsed quote overwrites it, so it ends
     * holding the last entry's flag, or null before any quote is parsed.
     */
    public static Boolean alreadyFavourite;

    public QuotesLoadTask(QuotesCallback listener, RequestBody requestBody) {
        this.listener = listener;
        this.requestBody = requestBody;
        quotes = new ArrayList<>();
    }

    @Override
    protected String doInBackground(String... strings) {
        String response = HttpClient.post("https://squarephotoframe.imagsnd.com/api.php", requestBody);


        try {
            JSONObject json = new JSONObject(response);
            // A missing or non-array key throws into the catch, so the result is "0".
            JSONArray json_array = json.getJSONArray("QUOTES_DIARY");

            for (int i = 0; i < json_array.length(); i++) {
                JSONObject objJson = json_array.getJSONObject(i);

                // Entries carrying "success" are status messages, not quotes
                if (!objJson.has("success")) {
                    if (objJson.has("num"))
                        num = objJson.getInt("num");

                    // Required keys: a missing one aborts the loop but keeps items added so far.
                    String id = objJson.getString("id");
                    String catId = objJson.getString("cat_id");
                    String categoryName = "";
                    if (objJson.has("category_name"))
                        categoryName = objJson.getString("category_name");
                    String quote_image_b = "", quote_image_s = "", quote_image_b1 = "", quote_image_s1 = "", quote = "", quote_bg = "", quote_font = "", quote_font_color = "";

                    // Spaces are percent-encoded, e.g. "x y.jpg" becomes "x%20y.jpg"; absent keys
                    // stay "".
                    if (objJson.has("quote_image_b"))
                        quote_image_b = objJson.getString("quote_image_b").replace(" ", "%20");
                    if (objJson.has("quote_image_s"))
                        quote_image_s = objJson.getString("quote_image_s").replace(" ", "%20");
                    if (objJson.has("quote_image_b1"))
                        quote_image_b1 = objJson.getString("quote_image_b1").replace(" ", "%20");
                    if (objJson.has("quote_image_s1"))
                        quote_image_s1 = objJson.getString("quote_image_s1").replace(" ", "%20");

                    // The styling keys must accompany "quote" or parsing fails.
                    if (objJson.has("quote")) {
                        quote = objJson.getString("quote");
                        quote_bg = objJson.getString("quote_bg");
                        quote_font = objJson.getString("quote_font");
                        quote_font_color = objJson.getString("quote_font_color");
                    }

                    Boolean already_like = Boolean.parseBoolean(objJson.getString("already_like"));
                    // Only case-insensitive "true" yields true; the value is stored statically
                    // before the Quote is built.
                    alreadyFavourite = Boolean.parseBoolean(objJson.getString("already_favourite"));

                    String total_views = objJson.getString("total_views");
                    String quotes_likes = objJson.getString("quotes_likes");
                    String totel_download = objJson.getString("total_download");
                    Quote item = new Quote(id, catId, categoryName, quote_image_b, quote_image_b1, quote_image_s, quote_image_s1, quote, quotes_likes,
                            already_like, alreadyFavourite, total_views, totel_download, quote_bg, quote_font, quote_font_color);
                    // Optional; when absent the Quote keeps its constructor's status.
                    if (objJson.has("quote_status")) {
                        item.setQuoteStatus(objJson.getBoolean("quote_status"));
                    }
                    quotes.add(item);
                } else {
                    // Status entries need "success" and "msg" and do not end the loop.
                    success = objJson.getString("success");
                    message = objJson.getString("msg");
                }
            }
            // An empty array still returns "1" with an empty list.
            return "1";
        } catch (Exception e) {
            Log.e("#v2jsonArrayex", String.valueOf(e.getMessage()));
            e.printStackTrace();
            return "0";
        }
    }

    @Override
    protected void onPostExecute(String result) {
        // Runs on the UI thread; partial data is delivered even with "0".
        listener.onResult(result, success, message, quotes, num);
        super.onPostExecute(result);
    }

    @Override
    protected void onPreExecute() {
        listener.onStart();
        super.onPreExecute();
    }
}
