/*
 * Shows a two-column grid of frames; tapping one opens the gallery picker, and the chosen photo is
 * decoded and handed to the crop screen. On creation it builds the views and the request helper,
 * asks for image permissions, requests the first page of category 17 quotes and fills two header
 * tiles from separate category fetches. Server pages are appended to allQuotes and copied into
 * quotes, with null rows inserted as inline ad slots, and scrolling asks for more pages until
 * isLastPage is set. With no network, or after a server failure or rejection, the grid switches to
 * the bundled frameDrawables. Taps from either grid set pickSource and selectedPosition, which
 * onActivityResult passes to the crop screen along with shared AppState values.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import app.category.CategoryFetchTask;
import app.category.FestCategoryFetchTask;
import app.category.QuotesLoadTask;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.CategoryListCallback;
import listener.QuotesCallback;

import app.model.CategoryItem2;
import model.Quote;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager.AdCloseCallback;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.AllFrame_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments.Online_Category_PhotoEditor;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments.Online_Images_PhotoEditor;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.GreetingCard.Greeting_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.GreetingCard.Online_Images_Greeting;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Simplecropimage.NATURE_CropImage;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.bumptech.glide.Glide;

import appsettings.AppConfig;
import utils.RequestHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.InputStream;
import java.util.ArrayList;

import okhttp3.RequestBody;

import helpers.AppState;
import helpers.EndlessScrollListener;
import helpers.RecyclerItemClickListener;
import prefs.UserPrefs;

import app.effects.FrameAdapter;
import app.effects.FrameAdapter2;

/**
 * Extends the plain Activity, so the title bar is removed with requestWindowFeature rather than
 * through an app bar.
 */
public class Frame_Activity extends Activity {

    RecyclerView recyclerView;
    /**
     * quotes is the list the grid shows: server quotes plus null entries that mark ad slots.
     * allQuotes holds only the server quotes, and the positions the online adapter reports index
     * into it.
     */
    ArrayList<Quote> allQuotes,quotes;
    /**
     * Index of the tapped frame. For online picks it indexes allQuotes, and for offline picks it
     * indexes frameDrawables. It is sent to the crop screen as the "position" extra.
     */
    public int selectedPosition;
    /**
     * Either "online" or "offline", set at tap time and sent as the "type" extra, so the crop
     * screen can tell which list selectedPosition refers to.
     */
    public String pickSource;
    /**
     * Chooses the quote request: 0, the int default, asks for image quotes, and any other value
     * asks for text quotes.
     */
    int quoteType;
    RequestHelper  requestHelper;
    CircularProgressBar quoteProgress;
    LinearLayout emptyLayout;
    TextView greetingTitle,frameTitle;
    CircularProgressBar frameProgress,greetingProgress;
    ImageView frameImage,greetingImage;
    RelativeLayout frameLayout,greetingLayout;
    /**
     * Twelve bundled frames for the offline grid; a position tapped in that grid indexes this
     * array directly, both for AppState and for the crop screen.
     */
    public static int[] frameDrawables = {
            R.drawable.nature_frame1,
            R.drawable.nature_frame2,
            R.drawable.nature_frame3,
            R.drawable.nature_frame4,
            R.drawable.nature_frame5,
            R.drawable.nature_frame6,
            R.drawable.nature_frame7,
            R.drawable.nature_frame8,
            R.drawable.nature_frame9,
            R.drawable.nature_frame10,
            R.drawable.nature_frame11,
            R.drawable.nature_frame12,
    };

    // Pagination
    Boolean isLoadingMore = false;
    /**
     * Set once a page comes back empty or rejected, the server fails or there is no network. After that,
     * scrolling no longer requests pages.
     */
    Boolean isLastPage = false;
    /**
     * Next page to request, starting at 1; it advances only after a page that holds at least one
     * quote.
     */
    int pageNumber = 1;
    // Counts loaded quotes to place inline ad slots
    int adCounter = 0;
    /**
     * Adapter for bundled frames; setupOfflineAdapter builds a new one each time the offline grid
     * is shown.
     */
    FrameAdapter2 offlineAdapter;
    /**
     * Adapter for server quotes, made by setupAdapter for the first page and only notified for
     * later pages.
     */
    FrameAdapter frameAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // requestWindowFeature must run before setContentView, or Android throws, so this order
        // cannot be swapped.
        requestWindowFeature(Window.FEATURE_NO_TITLE); //will hide the title
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frame);
        try {
            // initViews must come first: it creates requestHelper and both quote lists, which
            // loadQuotes and loadSubCategory use straight away.
            initViews();
            recyclerView = findViewById(R.id.recycleview);
            offlineAdapter = new FrameAdapter2(Frame_Activity.this, frameDrawables);
            // The same manager is given to the endless scroll listener below, which uses it to
            // judge when the end of the grid is reached.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this,2);
            recyclerView.setLayoutManager(gridLayoutManager);
            frameTitle = findViewById(R.id.tx_framerel);
            greetingTitle = findViewById(R.id.tx_gretrel);
            frameImage = findViewById(R.id.im_framerel);
            greetingImage = findViewById(R.id.im_gretrel);
            frameLayout = findViewById(R.id.rel_framerel);
            greetingLayout = findViewById(R.id.rel_gretrel);
            frameProgress = findViewById(R.id.pb_framerel);
            greetingProgress = findViewById(R.id.pb_gretrel);
            requestPermissionIfNeeded();
            // Loads page 1 while isLoadingMore is still false, so its result builds the adapter
            // instead of notifying one.
            loadQuotes();
            // Tag "1" fills the frame tile and any other tag fills the greeting tile; each tile
            // sends its own request.
            loadSubCategory("get_subcat_list__4","1");
            loadSubCategory("get_subcat_list__8","2");
            recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    Log.e("#load_scroll", page + "-" + totalItemsCount);

                    // Once isLastPage is set, scrolling does nothing, so no page is requested
                    // after an empty, rejected or failed one.
                    if (!isLastPage) {
                        // A zero-delay post runs the load on a later pass of the thread's message
                        // queue, after the scroll callback returns. isLoadingMore stays true from
                        // here on, so every later result only notifies the existing adapter.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                isLoadingMore = true;
                                loadQuotes();
                            }
                        },0);
                    }
                }
            });
            // The festival button opens Frame_Festi_Activity directly, with no ad step.
            findViewById(R.id.iv_festi).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    startActivity(new Intent(getApplicationContext(),Frame_Festi_Activity.class));
                }
            });
        }catch (Exception e){
            // A failure while building views is only printed; the two tap listeners below still
            // get attached because they sit outside this try.
            e.printStackTrace();
        }
        findViewById(R.id.all_frame).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The next screen is started from the ad-closed callback rather than directly, so
                // navigation waits until AdManager calls it.
                AdManager.showInterstitialByCount(Frame_Activity.this,
                        new AdCloseCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(Frame_Activity.this, AllFrame_Activity.class);
                                startActivity(intent);
                            }
                        });
            }
        });
        findViewById(R.id.greeting_card).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AdManager.showInterstitialByCount(Frame_Activity.this,
                        new AdCloseCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(Frame_Activity.this, Greeting_Activity.class);
                                startActivity(intent);
                            }
                        });
            }
        });

    }

    @Override
    public void onBackPressed() {
        // Back does not call super. Instead it opens AllFrame_Activity and finishes, and only once
        // the ad callback fires. If the ad call throws, the exception is swallowed and the press
        // has no effect.
        try {
            AdManager.showInterstitialEveryN(this, new AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    Intent intent = new Intent(Frame_Activity.this, AllFrame_Activity.class);
                    startActivity(intent);
                    finish();
                }
            });
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }
    /**
     * Runtime requests exist only from API 23, so older devices skip the request even when the
     * grant is absent.
     */
    private void requestPermissionIfNeeded() {
        // A missing grant is requested: the image permission on API 33 and above, the storage
        // permissions below.
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            if (!hasStoragePermission()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    requestStoragePermission();
                }
            }
        }
    }
    /**
     * Returns true only when every permission for the device's API level is granted:
     * READ_MEDIA_IMAGES on 33 and above, or both storage permissions below that.
     */
    private boolean hasStoragePermission() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // Android 13+
            int result = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_MEDIA_IMAGES
            );
            return result == PackageManager.PERMISSION_GRANTED;
        } else {
            // Android 12 and below
            int write = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
            );
            int read = ContextCompat.checkSelfPermission(
                    this,
                    Manifest.permission.READ_EXTERNAL_STORAGE
            );
            return write == PackageManager.PERMISSION_GRANTED &&
                    read == PackageManager.PERMISSION_GRANTED;
        }
    }
    /**
     * Returns the DATA column of the first row for the given URI, or null when the query yields no
     * cursor or no rows; a returned cursor is closed in both cases.
     */
    private String getImagePath(Uri data) {
        String[] projection = { MediaStore.Images.Media.DATA };
        Cursor cursor = getContentResolver().query(data, projection, null, null,null);
        String path = null;
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                path = cursor.getString(column_index);
            }
            cursor.close();
        } else {
            Toast.makeText(this, "Cursor null" + projection,Toast.LENGTH_SHORT).show();
        }
        return path;
    }




    /**
     * Fills one header tile from a category request when the network is up; with no network
     * nothing is sent and the tile is left as it is.
     */
    private void loadSubCategory(String param,String tag){
        if(requestHelper.isNetworkAvailable()){
            Log.e("#methodCat1",param);
            if(tag.equals("1")) {
                // The tile's image, name and id are read from static fields of CategoryFetchTask,
                // not from the callback lists, so they hold whatever that task last stored.
                CategoryFetchTask categoryFetchTask = new CategoryFetchTask(new CategoryListCallback() {
                    @Override
                    public void onStart() {
                        frameProgress.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onResult(String result, String errorCode, String engErrMsg, ArrayList<CategoryItem2> categories, ArrayList<CategoryItem2> galleryItems) {
                        // result "1" is success, and an errorCode of "-1" then means an
                        // unauthorized reply. The spinner is hidden only on the success path, so
                        // it keeps showing after an error.
                        if (result.equals("1")) {
                            if (!errorCode.equals("-1")) {
                                try {
                                    frameProgress.setVisibility(View.GONE);
                                    Glide.with(Frame_Activity.this).load(CategoryFetchTask.categoryImage)
                                            .placeholder(R.drawable.def_sqr)
                                            .into(frameImage);
                                    frameTitle.setText(CategoryFetchTask.categoryName);
                                    Log.e("#dirrr",CategoryFetchTask.categoryImage);
                                    frameLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            // This shared static is set before the ad shows; the
                                            // greeting tile below leaves it unchanged.
                                            Online_Category_PhotoEditor.buttonType = "PhotoFrame";
                                            AdManager.showInterstitialByCount(Frame_Activity.this, new AdManager.AdCloseCallback() {
                                                @Override
                                                public void onAdClosed() {
                                                    Intent intent = new Intent(getApplicationContext(), Online_Images_PhotoEditor.class);
                                                    intent.putExtra("cat", "startclick");//category
                                                    // The name and id are read again from the static
                                                    // fields at tap time, not captured when the result
                                                    // arrived.
                                                    intent.putExtra("catName",CategoryFetchTask.categoryName);
                                                    intent.putExtra("catid", CategoryFetchTask.categoryId);
                                                    intent.putExtra("cattype", "start");
                                                    startActivity(intent);
                                                }
                                            });

                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                requestHelper.showErrorDialog(getString(R.string.error_unauth_access), engErrMsg);
                            }
                        } else {
                            requestHelper.showToast(getString(R.string.err_server));
                        }
                    }
                }, requestHelper.buildRequestBody(param, 0, "", "", "", "", "", "", "",
                        "", "", "", "",
                        "", "", "", "", null));
                categoryFetchTask.execute();
            }
            else {
                // Same flow for the greeting tile, but it goes through FestCategoryFetchTask and
                // opens Online_Images_Greeting.
                FestCategoryFetchTask categoryFetchTask = new FestCategoryFetchTask(new CategoryListCallback() {
                    @Override
                    public void onStart() {
                        greetingProgress.setVisibility(View.VISIBLE);
                    }
                    @Override
                    public void onResult(String result, String errorCode, String engErrMsg, ArrayList<CategoryItem2> categories, ArrayList<CategoryItem2> galleryItems) {
                        if (result.equals("1")) {
                            if (!errorCode.equals("-1")) {
                                try {
                                    greetingProgress.setVisibility(View.GONE);
                                    Glide.with(Frame_Activity.this).load(FestCategoryFetchTask.categoryImage)
                                            .placeholder(R.drawable.def_sqr)
                                            .into(greetingImage);
                                    greetingTitle.setText(FestCategoryFetchTask.categoryName);
                                    greetingLayout.setOnClickListener(new View.OnClickListener() {
                                        @Override
                                        public void onClick(View v) {
                                            AdManager.showInterstitialByCount(Frame_Activity.this, new AdManager.AdCloseCallback() {
                                                @Override
                                                public void onAdClosed() {
                                                    Intent intent = new Intent(getApplicationContext(), Online_Images_Greeting.class);
                                                    intent.putExtra("cat", "startclick");//category
                                                    intent.putExtra("catName",FestCategoryFetchTask.categoryName);
                                                    intent.putExtra("catid", FestCategoryFetchTask.categoryId);
                                                    intent.putExtra("cattype", "start");
                                                    startActivity(intent);
                                                }
                                            });
                                        }
                                    });
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } else {
                                requestHelper.showErrorDialog(getString(R.string.error_unauth_access), engErrMsg);
                            }
                        } else {
                            requestHelper.showToast(getString(R.string.err_server));
                        }
                    }
                }, requestHelper.buildRequestBody(param, 0, "", "", "", "", "", "", "",
                        "", "", "", "", "", "", "", "", null));
                categoryFetchTask.execute();
            }
        }
    }
    // ================ LOAD QUOTES ================
    private void loadQuotes() {
        try {
            if (requestHelper.isNetworkAvailable()) {
                RequestBody param;
                // Both requests send category "17", the current pageNumber and the stored user id;
                // only the method name differs.
                if (quoteType == 0) {
                    param = requestHelper.buildRequestBody("get_image_quotes_cat_id", pageNumber,
                            "", "", "", "17",
                            "", "", "", "", "",
                            "", "", "", "", UserPrefs.getUserId(Frame_Activity.this), "", null);
                } else {
                    param = requestHelper.buildRequestBody("get_text_quotes_cat_id", pageNumber,
                            "", "", "", "17",
                            "", "", "", "", "",
                            "", "", "", "", UserPrefs.getUserId(Frame_Activity.this), "", null);
                }
                QuotesLoadTask quoteLoadTask = new QuotesLoadTask(new QuotesCallback() {
                    @Override
                    public void onStart() {
                        // Only the first load, with nothing shown yet, hides the grid and shows
                        // the spinner; later pages load without it.
                        if (quotes.size() == 0) {
                            quotes.clear();
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            quoteProgress.setVisibility(View.VISIBLE);
                        }
                    }
                    @Override
                    public void onResult(String result, String errorCode, String engErrMsg, ArrayList<Quote> quotes, int totalPages) {
                        if (result.equals("1")) {
                            // errorCode "-1" and "-2" are the two rejected cases handled below;
                            // any other code counts as a page.
                            if (!errorCode.equals("-1") && !errorCode.equals("-2")) {
                                // An empty page ends paging.
                                if(quotes.size() == 0) {
                                    isLastPage = true;
                                    updateEmptyState(isLastPage,getString(R.string.err_no_quotes_found));
                                } else {
                                    allQuotes.addAll(quotes);
                                    // An ad slot goes before an item when adCounter is a multiple
                                    // of the interval. With an interval of 3 the list becomes
                                    // null, q1, q2, q3, null, q4 and so on. adCounter carries over
                                    // between pages, so the spacing continues across them, and
                                    // null items are copied without being counted.
                                    for (int i = 0; i < quotes.size(); i++) {
                                        if (quotes.get(i) != null) {
                                            if (AppConfig.frameActivity.equals("1")) {
                                                // The zero check avoids a modulo by zero; with an
                                                // interval of 0, no slots are added.
                                                if (NATURE_Splash_Activity.frameRecyclerInterval != 0) {
                                                    if (adCounter % NATURE_Splash_Activity.frameRecyclerInterval == 0) {
                                                        Frame_Activity.this.quotes.add(null);
                                                    }
                                                    adCounter++;
                                                }
                                            }
                                        }
                                        Frame_Activity.this.quotes.add(quotes.get(i));
                                    }
                                    // Advanced only here, so the next scroll requests the page
                                    // after this one.
                                    pageNumber++;
                                    setupAdapter();
                                }
                            } else {
                                // A rejected reply also ends paging and swaps the grid to the
                                // bundled frames, even if server pages were shown before.
                                isLastPage = true;
                                if(errorCode.equals("-2")) {
                                    requestHelper.showMessageDialog(engErrMsg);
                                } else {
                                    requestHelper.showErrorDialog(getString(R.string.error_unauth_access), engErrMsg);
                                }
                                setupOfflineAdapter();
                            }
                        } else {
                            // Any result other than "1" counts as a server failure: paging stops
                            // and the bundled frames are shown.
                            isLastPage = true;
                            updateEmptyState(false, getString(R.string.err_server));
                            setupOfflineAdapter();
                        }
                        // Reached after each branch, so the spinner that onStart showed is hidden.
                        quoteProgress.setVisibility(View.GONE);
                    }
                }, param);
                quoteLoadTask.execute();
            } else {
                // As after a server failure, paging stops: a scroll-triggered load would set the
                // offline grid again, with a second tap listener (one tap, two pickers).
                isLastPage = true;
                updateEmptyState(false, getString(R.string.err_internet_not_conn));
                quoteProgress.setVisibility(View.GONE);

                setupOfflineAdapter();
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    // ================ UPDATE QUOTE LIKE COUNT ================
    private void incrementQuoteCount(final int position){
        try {
            // Position indexes allQuotes, the list without ad-slot entries.
            if (allQuotes.size() != 0 && allQuotes.get(position).getId() != null){
                // With no network, the tap still opens the picker, but no count request is sent.
                if (requestHelper.isNetworkAvailable()){
                    QuotesLoadTask quoteLoadTask = new QuotesLoadTask(new QuotesCallback() {
                        @Override
                        public void onStart() {
                        }
                        @Override
                        public void onResult(String result, String errorCode, String engErrMsg, ArrayList<Quote> quotes, int totalPages) {
                            if (result.equals("1")){
                                if (!errorCode.equals("-1") && !errorCode.equals("-2")){
                                    // Likes is stored as a string, so it is parsed, incremented
                                    // and stored back. This updates only the local copy, and only
                                    // after the server accepts the request.
                                    allQuotes.get(position).setLikes(String.valueOf(Integer.parseInt(allQuotes.get(position).getLikes())+1));
                                } else {
                                    if(errorCode.equals("-2")) {
                                        requestHelper.showMessageDialog(engErrMsg);
                                    } else {
                                        requestHelper.showErrorDialog(getString(R.string.error_unauth_access), engErrMsg);
                                    }
                                }
                            }
                        }
                    }, requestHelper.buildRequestBody("get_image_single_quotes_id", 0,
                            allQuotes.get(position).getId(),
                            "", "", "", "",
                            "", "", "", "", "",
                            "", "", "", UserPrefs.getUserId(Frame_Activity.this),
                            "", null));
                    quoteLoadTask.execute();
                }
            }
        } catch (Exception e){
            // Exceptions here, such as a position outside allQuotes, are printed and the count
            // stays as it was.
            e.printStackTrace();
        }
    }

    // ================ REQUEST PERMISSIONS ================
    private void requestStoragePermission() {
        // Both branches use request code 1 and ask for the same permissions that
        // hasStoragePermission checks.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            // Android 13+
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.READ_MEDIA_IMAGES
                    },
                    1
            );

        } else {

            // Android 12 and below
            ActivityCompat.requestPermissions(
                    this,
                    new String[]{
                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                            Manifest.permission.READ_EXTERNAL_STORAGE
                    },
                    1
            );
        }
    }

    // ================ SET ADAPTER / SHOW QUOTES ================
    private void setupAdapter() {
        try {
            // The first page builds the adapter over quotes (with its ad slots) and allQuotes.
            // Pages triggered by scrolling have isLoadingMore set and only notify, since quotes
            // was appended in place.
            if (!isLoadingMore) {
                frameAdapter = new FrameAdapter(
                        Frame_Activity.this,
                        Boolean.FALSE,
                        quotes,
                        allQuotes
                );

                recyclerView.setAdapter(frameAdapter);

                // The listener is attached only when a new adapter is built.
                frameAdapter.setListener(new FrameAdapter.OnItemSavedListener() {
                    @Override
                    public void onItemSaved(int position) {

                        try {
                            pickSource = "online";
                            // The adapter reports the position in allQuotes, which has no ad slots,
                            // not the row in quotes.
                            selectedPosition = position;

                            // Shared values that later screens read for this pick: category "17"
                            // and the id of the chosen quote.
                            AppState.categoryId = "17";

                            AppConfig.selectedImageId =
                                    allQuotes.get(position).getId();

                            Intent intent = new Intent();
                            intent.setType("image/*");
                            intent.setAction(Intent.ACTION_PICK);
                            // Request code 111 is the one onActivityResult turns into the crop
                            // screen.
                            startActivityForResult(
                                    Intent.createChooser(intent, "Select Picture"),
                                    111
                            );

                            // Called after the picker starts, so the count request runs while the
                            // user picks a photo.
                            incrementQuoteCount(position);

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } else {
                frameAdapter.notifyDataSetChanged();
            }

            // Makes sure the grid, not the empty layout, is visible after each page.
            updateEmptyState(true, getString(R.string.err_no_quotes_found));

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private void updateEmptyState(Boolean isReset, String emptyText){
        if(isReset){
           if(quotes.size() != 0) {
           }
        }
        // Every call ends here whatever its arguments, so the grid stays visible after empty or
        // failed loads too.
        emptyLayout.setVisibility(View.GONE);
        recyclerView.setVisibility(View.VISIBLE);
    }

    /**
     * Must run before any load: loadQuotes and loadSubCategory use requestHelper and both lists
     * straight away.
     */
    private void initViews(){
        quoteProgress = findViewById(R.id.pb_quote_by_cat);
        emptyLayout = findViewById(R.id.ll_empty);
        requestHelper = new RequestHelper(this);
        requestHelper.setupWindow(getWindow());
        requestHelper.styleWindow(getWindow());
        quotes = new ArrayList<>();
        allQuotes = new ArrayList<>();
    }

    private void setupOfflineAdapter(){
        offlineAdapter = new FrameAdapter2(
                getApplicationContext(),
                frameDrawables
        );
        recyclerView.setAdapter(offlineAdapter);
        offlineAdapter.notifyDataSetChanged();
        // Taps are caught by a touch listener on the RecyclerView itself rather than by the
        // adapter, so the listener stays attached even if the adapter is replaced.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(
                this, recyclerView,
                new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        pickSource = "offline";
                        selectedPosition = position;
                        // The bundled frame the editor shows at the end of the crop and flip screens.
                        AppState.offlineImagePath = frameDrawables[position];
                        Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                        photoPickerIntent.setType("image/*");
                        // A plain picker with no chooser, under the same request code 111 as
                        // online picks.
                        startActivityForResult(photoPickerIntent, 111);
                    }
                    @Override
                    public void onItemLongClick(View view, int position) {}}));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent imageReturnedIntent) {
        super.onActivityResult(requestCode, resultCode, imageReturnedIntent);
                // Only successful results are handled; a cancelled pick leaves this screen open.
                if (resultCode == RESULT_OK) {
                    if (requestCode == 111) {
                        Log.e("#actt",String.valueOf(requestCode));
                        // Get the Image from data
                    try {
                        // A null result intent makes getData throw; that is caught below and shown
                        // as the try-again toast.
                        if (imageReturnedIntent.getData() != null) {
                            Uri imageUri = imageReturnedIntent.getData();
                            if (imageUri != null) {
                                // The decoded photo is passed to the crop screen through the
                                // shared AppState, not through the intent.
                                // Read through the provider, which serves the picture whether
                                // or not it exposes a file path.
                                try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                                    // A large photo can run out of memory here, which is why
                                    // OutOfMemoryError is caught along with the other failures.
                                    AppState.pickedBitmap = BitmapFactory.decodeStream(in);
                                }
                                // Values the crop screen reads from AppState for this flow.
                                AppState.cropCode = 100;
                                AppState.sourceType = "maincat";
                                AppState.catName = "Frames";
                                Intent intent = new Intent(Frame_Activity.this, NATURE_CropImage.class);
                                intent.putExtra("position",selectedPosition);
                                intent.putExtra("type",pickSource);
                                startActivity(intent);
                                // finish removes this screen, so backing out of the crop screen
                                // does not come back here.
                                finish();
                        }
                    }
                    }catch (Exception | OutOfMemoryError e) {
                        Log.e("#exx",e.getMessage());
                        Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                    }
                }
                // A 122 result reopens the picker under code 111, so the chosen photo then takes
                // the branch above.
                if(requestCode == 122){
                    Intent photoPickerIntent = new Intent(Intent.ACTION_PICK);
                                photoPickerIntent.setType("image/*");
                                startActivityForResult(photoPickerIntent, 111);

               }
           }
    }
}
