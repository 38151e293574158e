/*
 * Fetches categories on a background thread like the other category tasks, but also logs the raw
 * response and the QUOTES_DIARY object. Parsed entries become CategoryItem2 objects passed to a
 * CategoryListCallback, whose onStart runs before the work and onResult after it. If QUOTES_DIARY
 * is an array rather than an object, its entries are scanned for success and msg.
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

public   class FestCategoryFetchTask
extends AsyncTask<String, String, String> {
  /**
   * Shared by all instances and rewritten for every entry, so after a run it holds the last
   * category's cid, as do the name and image fields below.
   */
  public static String categoryId;
  
  public static String categoryImage;
  
  public static String categoryName;
  
  private String message = "";
  
  /**
   * Keeps "0" unless a status entry with a success key is found.
   */
  private String status = "0";
  
  private CategoryListCallback listener;
  
  private ArrayList<CategoryItem2> categories;
  
  private ArrayList<CategoryItem2> extraCategories;
  
  private RequestBody requestBody;
  
  public FestCategoryFetchTask(CategoryListCallback paramCategoryListCallback, RequestBody paramRequestBody) {
    this.listener = paramCategoryListCallback;
    this.requestBody = paramRequestBody;
    this.categories = new ArrayList();
    this.extraCategories = new ArrayList();
  }
  
  @Override
  protected String doInBackground(String... paramVarArgs) {
    String response = HttpClient.post("https://api.example/api.php", this.requestBody);
    // Logged before parsing, so the raw text appears even when the reply cannot be parsed.
    Log.e("#CatJson_fest", response);
    JSONObject jSONObject = null;
    try {
      jSONObject = new JSONObject(response);
      JSONObject quotesDiary = jSONObject.getJSONObject("QUOTES_DIARY");
      Log.e("#CatjsonObj_fest", String.valueOf(quotesDiary));
      JSONArray jSONArray = quotesDiary.getJSONArray("image_quotes_cat");
      for (int i = 0; i < jSONArray.length(); i++) {
        JSONObject item = jSONArray.getJSONObject(i);
        String cid = item.getString("cid");
        String catId = item.getString("cat_id");
        String name = item.getString("category_name");
        String image = item.getString("category_image").replace(" ", "%20");
        // Thumbnail paths get the same space-to-%20 escaping as the full image path.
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
        // A null jSONObject here, from unparseable text, throws and ends in the catch that returns
        // "0".
        JSONArray statusArray = jSONObject.getJSONArray("QUOTES_DIARY");
        for (int i = 0; i < statusArray.length(); i++) {
          JSONObject entry = statusArray.getJSONObject(i);
          if (entry.has("success")) {
            this.status = entry.getString("success");
            this.message = entry.getString("msg");
          } 
        } 
        // Success code "1" with status "0" and an empty message means no entry carried success.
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
    // Delivered on the UI thread, including any categories added before a parse failure.
    this.listener.onResult(paramString, this.status, this.message, this.categories, this.extraCategories);
    super.onPostExecute(paramString);
  }
  
  @Override
  protected void onPreExecute() {
    this.listener.onStart();
    super.onPreExecute();
  }
}
