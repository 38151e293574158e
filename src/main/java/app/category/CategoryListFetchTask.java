/*
 * Sends the request body on a background thread, parses the reply's category array into four-field
 * CategoryItem objects and reports to a CategoryCallback. onPreExecute calls onStart,
 * doInBackground fetches and parses, and onPostExecute hands the result code, status, message and
 * lists to onResult. A QUOTES_DIARY array of status entries is read for its success and msg
 * values.
 */
package app.category;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import app.callback.CategoryCallback;
import app.model.CategoryItem;
import network.HttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public   class CategoryListFetchTask
extends AsyncTask<String, String, String> {
  /**
   * Static and overwritten per entry, so it ends up holding the last parsed cid of the most recent
   * run.
   */
  public static String categoryId;
  
  private String message = "";
  
  private String status = "0";
  
  private CategoryCallback listener;
  
  private ArrayList<CategoryItem> categories;
  
  private ArrayList<CategoryItem> extraCategories;
  
  private RequestBody requestBody;
  
  public CategoryListFetchTask(CategoryCallback paramCategoryCallback, RequestBody paramRequestBody) {
    this.listener = paramCategoryCallback;
    this.requestBody = paramRequestBody;
    this.categories = new ArrayList();
    this.extraCategories = new ArrayList();
  }
  
  @Override
  protected String doInBackground(String... paramVarArgs) {
    String response = HttpClient.post("https://api.example/api.php", this.requestBody);
    JSONObject jsonObject = null;
    try {
      jsonObject = new JSONObject(response);
      JSONArray jsonArray = jsonObject.getJSONObject("QUOTES_DIARY").getJSONArray("image_quotes_cat");
      for (int i = 0; i < jsonArray.length(); i++) {
        JSONObject item = jsonArray.getJSONObject(i);
        String cid = item.getString("cid");
        String cnm = item.getString("category_name");
        // Replaces spaces with %20, so "my pic.png" becomes "my%20pic.png"; nothing else is
        // escaped.
        String img = item.getString("category_image").replace(" ", "%20");
        String imgt = item.getString("category_image_thumb").replace(" ", "%20");
        categoryId = cid;
        Log.e("#jsonarraycat_id", cid + "=" + categoryId);
        CategoryItem catObj = new CategoryItem(cid, cnm, img, imgt);
        this.categories.add(catObj);
      }
      return "1";
    } catch (JSONException jsonException) {
      Log.e("#jsonException", String.valueOf(jsonException.getMessage()));
      // the server reports errors as an array of status entries instead of the category object
      try {
        // When the response failed to parse, jsonObject is null and this throws, which the catch
        // below turns into "0".
        JSONArray statusArray = jsonObject.getJSONArray("QUOTES_DIARY");
        for (int i = 0; i < statusArray.length(); i++) {
          JSONObject entry = statusArray.getJSONObject(i);
          if (entry.has("success")) {
            this.status = entry.getString("success");
            this.message = entry.getString("msg");
          } 
        } 
        // "1" here only means the error shape was read; without a success entry, status stays "0"
        // and message empty.
        return "1";
      } catch (Exception exception) {
        exception.printStackTrace();
        return "0";
      } 
    } catch (Exception exception) {
      exception.printStackTrace();
      return "0";
    } 
  }
  
  @Override
  protected void onPostExecute(String paramString) {
    // Called on the UI thread with whatever categories were added before any exception.
    this.listener.onResult(paramString, this.status, this.message, this.categories, this.extraCategories);
    super.onPostExecute(paramString);
  }
  
  @Override
  protected void onPreExecute() {
    this.listener.onStart();
    super.onPreExecute();
  }
}
