/*
 * Posts the request body on a background thread, turns the reply's category array into
 * CategoryItem2 objects and reports the outcome to a CategoryListCallback. The callback's onStart
 * runs before the work and onResult after it, both through AsyncTask's UI-thread hooks. A reply
 * whose QUOTES_DIARY is an array of status entries is read for its success and msg values instead.
 */
package app.category;

import android.os.AsyncTask;
import android.util.Log;

import java.util.ArrayList;

import app.callback.CategoryListCallback;
import app.model.CategoryItem2;
import network.HttpClient;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public   class CategoryFetchTask
extends AsyncTask<String, String, String> {
  /**
   * Overwritten for each array entry, so after a run it holds the last category's cid; being
   * static, any later run of this class replaces it.
   */
  public static String categoryId;
  
  public static String categoryImage;
  
  public static String categoryName;
  
  private String message = "";
  
  /**
   * Stays "0" unless the fallback branch finds an entry that has a success key.
   */
  private String status = "0";
  
  private CategoryListCallback listener;
  
  private ArrayList<CategoryItem2> categories;
  
  private ArrayList<CategoryItem2> extraCategories;
  
  private RequestBody requestBody;
  
  public CategoryFetchTask(CategoryListCallback paramCategoryListCallback, RequestBody paramRequestBody) {
    this.listener = paramCategoryListCallback;
    this.requestBody = paramRequestBody;
    this.categories = new ArrayList();
    this.extraCategories = new ArrayList();
  }
  
  @Override
  protected String doInBackground(String... paramVarArgs) {
    String response = HttpClient.post("https://api.example/api.php", this.requestBody);
    JSONObject jSONObject = null;
    try {
      jSONObject = new JSONObject(response);
      JSONArray jSONArray = jSONObject.getJSONObject("QUOTES_DIARY").getJSONArray("image_quotes_cat");
      for (int i = 0; i < jSONArray.length(); i++) {
        JSONObject item = jSONArray.getJSONObject(i);
        String cid = item.getString("cid");
        String catId = item.getString("cat_id");
        String name = item.getString("category_name");
        // Only spaces are escaped, so "a b.jpg" becomes "a%20b.jpg"; other characters pass through
        // unchanged.
        String image = item.getString("category_image").replace(" ", "%20");
        String thumb = item.getString("category_image_thumb").replace(" ", "%20");
        categoryId = cid;
        categoryName = name;
        categoryImage = image;
        Log.e("#jsonarraycat_id", cid + "=" + categoryId);
        CategoryItem2 catObj = new CategoryItem2(cid, catId, name, image, thumb);
        this.categories.add(catObj);
      }
      return "1";
    } catch (JSONException jsonException) {
      Log.e("#jsonException", String.valueOf(jsonException.getMessage()));
      // the server reports errors as an array of status entries instead of the category object
      try {
        // If the reply was not valid JSON, jSONObject is still null here, so this call throws and
        // the catch below returns "0".
        JSONArray statusArray = jSONObject.getJSONArray("QUOTES_DIARY");
        for (int i = 0; i < statusArray.length(); i++) {
          JSONObject entry = statusArray.getJSONObject(i);
          if (entry.has("success")) {
            this.status = entry.getString("success");
            this.message = entry.getString("msg");
          } 
        } 
        // Returns "1" even when no entry has success; status then stays "0" and message stays
        // empty.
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
    // Runs on the UI thread; items parsed before a JSONException stay in categories and are
    // delivered too.
    this.listener.onResult(paramString, this.status, this.message, this.categories, this.extraCategories);
    super.onPostExecute(paramString);
  }
  
  @Override
  protected void onPreExecute() {
    this.listener.onStart();
    super.onPreExecute();
  }
}
