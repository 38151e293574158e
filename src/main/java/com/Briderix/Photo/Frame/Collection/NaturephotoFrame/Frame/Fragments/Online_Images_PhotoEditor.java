/*
 * Shows a two-column staggered grid of images fetched page by page from a server for the category
 * id in the launching intent, and opens the editor or returns a result when an image is tapped.
 * onCreate calls initViews, which reads the intent extras, creates new static lists and calls
 * fetchImages. An EndlessScrollListener calls fetchImages again for later pages until endReached
 * is set. Each page is appended to fetchedImages and displayedImages, with optional null slots,
 * and then showImages builds the adapter or notifies it. When a request fails or nothing is shown,
 * setupPlaceholderList swaps in a horizontal list of bundled drawables whose taps open the editor
 * in offline mode.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments;

import app.category.QuoteListLoadTask;
import app.category.QuotesLoadTask;

import listener.ImageListCallback;
import listener.QuotesCallback;

import model.ImageItem;
import model.Quote;

import appsettings.AppConfig;
import prefs.UserPrefs;
import utils.RequestHelper;

import helpers.AppState;
import helpers.EndlessScrollListener;

import imageadapter.FrameImageAdapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.FrameCategoryAdapter;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.NATURE_Edit_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class Online_Images_PhotoEditor extends AppCompatActivity {
    /**
     * startAction comes from the "cat" extra and decides what a tap does: null stops after the
     * view count, "startclick" opens the editor, and any other value stores the image URL and
     * finishes with RESULT_OK. catId is sent with every page request, and a null catId also shows
     * the placeholder list at start.
     */
    public static String startAction, catId;
    /**
     * displayedImages is what the grid shows, including the null slots inserted between items,
     * while fetchedImages holds only the server items. Both are handed to FrameImageAdapter, and
     * the size of displayedImages decides between grid and placeholder behaviour throughout.
     */
    public static ArrayList<ImageItem> displayedImages, fetchedImages;

    private TextView titleText;
    CircularProgressBar progressBar;
    LinearLayout emptyLayout;
    AppCompatButton emptyRetryButton;
    RecyclerView recyclerView;
    TextView emptyText;
    FrameImageAdapter imageAdapter;
    /**
     * Page sent with the next request, starting at 1.
     */
    int pageNumber = 1;
    /**
     * Counts non-null items across all pages, so null slots keep the same spacing from one page to
     * the next.
     */
    int adCounter = 0;
    /**
     * loadingMore stays false until the first scroll-triggered load; after that, showImages reuses
     * the adapter. Once endReached is set, scroll loads stop.
     */
    Boolean loadingMore = false, endReached = false;
    /**
     * Drawable ids for the placeholder list, filled only when catId is null, so the list can be
     * empty when setupPlaceholderList runs after a failed request.
     */
    ArrayList<Integer> placeholderIds = new ArrayList<Integer>();
    /**
     * The touch listener most recently attached by setupPlaceholderList, kept so that it can be
     * removed again.
     */
    RecyclerView.OnItemTouchListener placeholderTap;

    String lastRequestType;
    String catName, catType;
    RequestHelper apiClient;
    int positionCounter =0 ;

    /**
     * Builds the request body from requestType, the current pageNumber, catId and the user id,
     * then runs QuoteListLoadTask. The callback updates the lists, the paging flags and the
     * visible views. Without network, it goes straight to the hidden state and then the
     * placeholder list.
     */
    private void fetchImages(String requestType) {
        Log.e("#selectmethod",requestType+"-"+catId);
        if (apiClient.isNetworkAvailable()) {
            RequestBody requestBody = apiClient.buildRequestBody(requestType, pageNumber, "", "", "", catId, "", "", "", "", "", "", "", "", "", UserPrefs.getUserId(this), "", null);
            new QuoteListLoadTask(new ImageListCallback() {

                @Override
                public void onStart() {
                    // Only the first load shows the spinner and hides the grid. Later pages keep
                    // the current grid visible while they load.
                    if (displayedImages.size() == 0) {
                        displayedImages.clear();
                        recyclerView.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onResult(String serverResponseCode, String responseStatus, String responseMsg, ArrayList<ImageItem> list_of_images, int totalPages) {
                    if (serverResponseCode.equals("1")) {
                        // Status "-2" shows the server's own message and "-1" shows the
                        // unauthorized-access error. In both cases paging ends and the
                        // placeholder list replaces a grid with no images.
                        if (responseStatus.equals("-1") || responseStatus.equals("-2")) {
                            endReached = true;
                            if (responseStatus.equals("-2")){
                                apiClient.showMessageDialog(responseMsg);
                            }else {
                                apiClient.showErrorDialog(getString(R.string.error_unauth_access), responseMsg);
                            }
                            setupPlaceholderList();
                        }else {
                            // A non-empty page is appended to both lists. Each item is added to
                            // displayedImages, including null items from the server; the null
                            // check only controls whether a slot may be inserted before the item.
                            if(list_of_images.size() != 0) {
                                fetchedImages.addAll(list_of_images);
                                for (int i = 0; i < list_of_images.size(); i++) {
                                    if(list_of_images.get(i) != null) {
                                        if (Online_Category_PhotoEditor.buttonType.equals("PhotoFrame")) {
                                            // insert a null entry every photoFrameImageInterval items
                                            if (AppConfig.photoFrameOption != null && AppConfig.photoFrameOption.equals("1") && AppConfig.photoFrameImageActivity.equals("1"))
                                                if (AppConfig.photoFrameImageInterval != 0) {
                                                    // With an interval of 3, the counter reads 0, 1, 2,
                                                    // 3 … before each item, so a null goes in before the
                                                    // 1st, 4th and 7th items: null, a, b, c, null, d, e,
                                                    // f, null, g.
                                                    if (adCounter % AppConfig.photoFrameImageInterval == 0) {
                                                        displayedImages.add(null);
                                                    }
                                                    adCounter++;
                                                }
                                        }
                                    }
                                    displayedImages.add(list_of_images.get(i));
                                }
                                // The page number only advances when a non-empty page arrives.
                                pageNumber++;
                                showImages();
                            } else {
                                // An empty page ends paging. Passing true keeps the grid visible
                                // if earlier pages showed images; otherwise, both the grid and the
                                // empty layout are hidden.
                                endReached = true;
                                showEmptyState(endReached, getString(R.string.err_no_quotes_found));
                            }
                        }
                    } else {
                        // A server code other than "1" also stops paging, then falls back to the
                        // placeholder list when no images are shown.
                        endReached = true;
                        // Passing false hides the grid, and setupPlaceholderList then makes the
                        // RecyclerView visible again, with placeholders only if nothing was shown.
                        showEmptyState(false, getString(R.string.err_server));
                        setupPlaceholderList();
                    }
                    // The spinner is hidden after every result, whichever branch ran.
                    progressBar.setVisibility(View.GONE);
                }
            }, requestBody).execute();
        } else {
            // No network: nothing is requested, and the same hide-then-placeholder path as a
            // server failure runs.
            showEmptyState(false, getString(R.string.err_internet_not_conn));
            progressBar.setVisibility(View.GONE);
            setupPlaceholderList();
        }
    }

    /**
     * Sends a request of the given type carrying the item's id. When the status is neither "-1"
     * nor "-2", the callback raises the item's local view count by one. It returns early when no
     * images are shown or the item has no id, and the catch below absorbs exceptions thrown while
     * the request is built.
     */
    private void incrementViewCount(final int position, String type) {
        try {
           if(displayedImages.size() == 0){
               return;
           }else if(displayedImages.get(position).getId() == null){
               return;
           }
            Log.e("#view_frm",displayedImages.get(position).getId());
            if (apiClient.isNetworkAvailable()) {
                new QuotesLoadTask(new QuotesCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(String serverResponseCode, String responseStatus, String responseMsg, ArrayList<Quote> list_of_quotes, int totalPages) {
                        if (serverResponseCode.equals("1")) {
                            if (responseStatus.equals("-1") || responseStatus.equals("-2")) {
                                if (responseStatus.equals("-2")){
                                    apiClient.showMessageDialog(responseMsg);
                                }else {
                                    apiClient.showErrorDialog(getString(R.string.error_unauth_access), responseMsg);
                                }
                            }else {
                                // The view count is stored as a string, so it is parsed,
                                // incremented and written back: "41" becomes "42".
                                displayedImages.get(position).setViewCount(String.valueOf(Integer.parseInt(displayedImages.get(position).getViewCount()) + 1));
                            }
                        }
                    }
                }, apiClient.buildRequestBody(type, 0, displayedImages.get(position).getId(), "", "", "", "", "", "", "", "", "", "", "", "", UserPrefs.getUserId(this), "", null)).execute();
            }
        } catch (Exception e) {
            Log.e("#view_exppp",e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * The first call, or any call before loadingMore is set, creates a new FrameImageAdapter over
     * displayedImages and attaches the tap handling. Later calls only notify the existing adapter.
     * Both paths end with showEmptyState(true), which shows the grid whenever it holds an image.
     */
    private void showImages() {
        try {
            if (!loadingMore) {
                Log.e("#image_size",""+displayedImages.size());
                imageAdapter = new FrameImageAdapter(Online_Images_PhotoEditor.this, false, displayedImages,fetchedImages, Online_Category_PhotoEditor.buttonType, catName);
                recyclerView.setAdapter(imageAdapter);
                // The placeholder list's tap listener goes with it; the grid has its own clicks.
                recyclerView.removeOnItemTouchListener(placeholderTap);
                imageAdapter.setClickCallback(new FrameImageAdapter.AdapterClickCallback() {
                    @Override
                    public void onItemClick(final int position, int action) {
                        // Action 2 runs the selection at once. Any other action first calls
                        // AdManager.showInterstitialByCount and runs the same steps in its close
                        // callback.
                        if (action == 2) {

                            try {
                                // With no images shown, position indexes placeholderIds. The
                                // drawable id goes to AppState.offlineImagePath, and the editor
                                // opens with "OFFLINE" as the frame before this activity finishes.
                                if (displayedImages.size() == 0) {
                                    AppState.offlineImagePath = placeholderIds.get(position);
                                    Intent i = new Intent(getApplicationContext(), NATURE_Edit_Activity.class);
                                    i.putExtra("image_type", Online_Category_PhotoEditor.buttonType);
                                    i.putExtra("frame", "OFFLINE");
                                    startActivity(i);
                                    finish();
                                } else {
                                    // The view is counted and selectedImageId is set before
                                    // startAction is checked, so a null startAction still records
                                    // both.
                                    incrementViewCount(position, "get_image_single_quotes_id4");
                                    AppConfig.selectedImageId = displayedImages.get(position).getId();
                                    if (startAction == null) {
                                        return;
                                    } else if (startAction.equals("startclick")) {
                                        Log.e("#selectess111",displayedImages.get(position).getImageUrl());
                                        Intent i = new Intent(getApplicationContext(), NATURE_Edit_Activity.class);
                                        i.putExtra("image_type", Online_Category_PhotoEditor.buttonType);
                                        i.putExtra("frame",displayedImages.get(position).getImageUrl());
                                        startActivity(i);
                                    } else {
                                        // The result intent carries no data; the caller reads the
                                        // chosen URL from AppConfig.selectedImagePath.
                                        AppConfig.selectedImagePath = displayedImages.get(position).getImageUrl();
                                        Log.e("#selecteditem1",AppConfig.selectedImagePath);
                                        Intent resultIntent = new Intent();
                                        setResult(RESULT_OK, resultIntent);
                                        finish();
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }else {
                            AdManager.showInterstitialByCount(Online_Images_PhotoEditor.this, new AdManager.AdCloseCallback() {
                                @Override
                                public void onAdClosed() {
                                    try {
                                        if (displayedImages.size() == 0) {
                                            AppState.offlineImagePath = placeholderIds.get(position);
                                            Intent i = new Intent(getApplicationContext(), NATURE_Edit_Activity.class);
                                            i.putExtra("image_type", Online_Category_PhotoEditor.buttonType);
                                            i.putExtra("frame", "OFFLINE");
                                            startActivity(i);
                                            finish();
                                        } else {
                                            incrementViewCount(position, "get_image_single_quotes_id4");
                                            AppConfig.selectedImageId = displayedImages.get(position).getId();
                                            if (startAction == null) {
                                                return;
                                            } else if (startAction.equals("startclick")) {
                                                Log.e("#selectess111",displayedImages.get(position).getImageUrl());
                                                Intent i = new Intent(getApplicationContext(), NATURE_Edit_Activity.class);
                                                i.putExtra("image_type", Online_Category_PhotoEditor.buttonType);
                                                i.putExtra("frame",displayedImages.get(position).getImageUrl());
                                                startActivity(i);
                                            } else {
                                                AppConfig.selectedImagePath = displayedImages.get(position).getImageUrl();
                                                Log.e("#selecteditem1",AppConfig.selectedImagePath);
                                                Intent resultIntent = new Intent();
                                                setResult(RESULT_OK, resultIntent);
                                                finish();
                                            }
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });
            } else {
                // Later pages append to the same displayedImages list the adapter already holds,
                // so a data-set change notification is enough.
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                }
            }
            showEmptyState(true, getString(R.string.err_no_quotes_found));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the grid only when isEndReached is true and displayedImages holds at least one entry.
     * Every other case hides both the grid and emptyLayout, and emptyLayout is hidden in both
     * branches.
     */
    private void showEmptyState(Boolean isEndReached, String emptyMsg) {
        Log.e("#succ",displayedImages.size()+"="+isEndReached);
        if (isEndReached && displayedImages.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        }
    }


    /**
     * Sets buttonType to "PhotoFrame" before any branch here reads it, then wires the views, reads
     * the extras, lays out the grid, starts the first fetch and adds the scroll-based paging. Any
     * exception stops the remaining setup silently.
     */
    public void  initViews(){
        try {
            Online_Category_PhotoEditor.buttonType = "PhotoFrame";
            apiClient = new RequestHelper(Online_Images_PhotoEditor.this);
            // New lists are created before fetchImages runs, because its callbacks and the adapter
            // read these static fields.
            displayedImages = new ArrayList<>();
            fetchedImages = new ArrayList<>();
            emptyLayout = findViewById(R.id.ll_empty);
            emptyText = findViewById(R.id.tv_empty);
            emptyRetryButton = findViewById(R.id.btn_empty_try);
            progressBar = findViewById(R.id.pb_quote_by_cat);
            recyclerView = findViewById(R.id.recycler_port);
            titleText = findViewById(R.id.port_txt_main);

            // getExtras() is null when the intent has no extras, and the NullPointerException
            // lands in the catch below, skipping the first fetch.
            startAction = getIntent().getExtras().getString("cat");
            catId = getIntent().getExtras().getString("catid");
            catType = getIntent().getExtras().getString("cattype");
            catName = getIntent().getExtras().getString("catName");
            Log.e("#checkeditor",catId+"-"+startAction+"-"+catName);
            Log.e("#btntype", Online_Category_PhotoEditor.buttonType);

            int mNoOfColumns = 2;
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(mNoOfColumns, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(gridLayoutManager);

            if (catName != null) {
                titleText.setText("" + catName);
            }


            // Without a category id, the placeholder list appears at once with two drawables
            // chosen by buttonType. fetchImages still runs afterwards with the null id.
            if (catId == null) {
                if (Online_Category_PhotoEditor.buttonType.equals("PhotoEditor")) {
                    placeholderIds.add(0, R.drawable.sunsetbg1);
                    placeholderIds.add(1, R.drawable.sunsetbg1);
                } else if (Online_Category_PhotoEditor.buttonType.equals("PhotoFrame")) {
                    placeholderIds.add(0, R.drawable.frame1);
                    placeholderIds.add(1, R.drawable.framefest1);
                } else {
                    placeholderIds.add(0, R.drawable.sunsetbg1);
                    placeholderIds.add(1, R.drawable.sunsetbg1);
                }
                setupPlaceholderList();
            }

            // Both branches choose the same request type for the first page.
            if (Online_Category_PhotoEditor.buttonType.equals("PhotoFrame")) {
                lastRequestType = "get_image_quotes_cat_id4";
            } else {
                lastRequestType = "get_image_quotes_cat_id4";
            }

            fetchImages(lastRequestType);


            // load the next page on scroll
            recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    Log.e("#load_scroll","-"+totalItemsCount);
                    // Once paging has ended, scroll events do nothing. Otherwise, the fetch is
                    // posted with zero delay, so it runs on a later pass of the current thread's
                    // message loop rather than inside the scroll callback.
                    if (endReached) return;
                    new Handler().postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            // Setting this flag makes showImages notify the existing adapter
                            // instead of replacing it, so the scroll position survives.
                            loadingMore = true;
                            if (Online_Category_PhotoEditor.buttonType.equals("PhotoEditor")) {
                                lastRequestType = "get_image_quotes_cat_id2";
                            } else if (Online_Category_PhotoEditor.buttonType.equals("PhotoFrame")) {
                                lastRequestType = "get_image_quotes_cat_id4";
                            } else {
                                lastRequestType = "get_image_quotes_cat_id4";
                            }
                            fetchImages(lastRequestType);
                        }
                    }, 0);
                }
            });

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Makes the RecyclerView visible. If images are already shown, it stops there; otherwise, it
     * replaces the layout manager with a horizontal LinearLayoutManager, shows placeholderIds
     * through FrameCategoryAdapter and attaches a tap listener, which showImages removes again.
     */
    public void setupPlaceholderList()
    {
        Log.e("#frameim",""+placeholderIds.size());
        recyclerView.setVisibility(View.VISIBLE);
        // Images already shown (a later page failed) stay.
        if (displayedImages.size() > 0) {
            return;
        }
        LinearLayoutManager horizontalLayoutManager = new LinearLayoutManager(Online_Images_PhotoEditor.this, RecyclerView.HORIZONTAL, false);
        recyclerView.setLayoutManager(horizontalLayoutManager);

        FrameCategoryAdapter mAdapter = new FrameCategoryAdapter(Online_Images_PhotoEditor.this, Online_Category_PhotoEditor.buttonType, placeholderIds);
        recyclerView.setAdapter(mAdapter);
        // One tap listener at a time, so a repeated call (initViews, then fetchImages) does not
        // open the editor more than once.
        recyclerView.removeOnItemTouchListener(placeholderTap);
        recyclerView.addOnItemTouchListener(placeholderTap = new RecyclerItemClickListener(Online_Images_PhotoEditor.this, recyclerView,new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {

                // Every tap first goes through AdManager.showInterstitialByCount, and the
                // selection runs when its callback fires. Unlike the grid handler, finish()
                // follows every branch, including "startclick", except a null startAction, which
                // returns before it.
                AdManager.showInterstitialByCount(Online_Images_PhotoEditor.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        // Position indexes placeholderIds here, because the tapped rows come from
                        // FrameCategoryAdapter.
                        if (displayedImages.size() == 0) {
                            AppState.offlineImagePath = placeholderIds.get(position);
                            Intent i = new Intent(getApplicationContext(), NATURE_Edit_Activity.class);
                            i.putExtra("image_type", Online_Category_PhotoEditor.buttonType);
                            i.putExtra("frame", "OFFLINE");
                            startActivity(i);
                        } else {
                            incrementViewCount(position, "get_image_single_quotes_id4");
                            AppConfig.selectedImageId = displayedImages.get(position).getId();
                            if (startAction == null) {
                                return;
                            } else if (startAction.equals("startclick")) {
                                Intent i = new Intent(getApplicationContext(), NATURE_Edit_Activity.class);
                                i.putExtra("image_type", Online_Category_PhotoEditor.buttonType);
                                i.putExtra("frame",displayedImages.get(position).getImageUrl());
                                startActivity(i);
                            } else {
                                AppConfig.selectedImagePath = displayedImages.get(position).getImageUrl();
                                Log.e("#selecteditem1",AppConfig.selectedImagePath);
                                Intent resultIntent = new Intent();
                                setResult(RESULT_OK, resultIntent);
                            }
                        }
                        finish();
                    }
                });

            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * finish() is called only from the ad close callback. If showInterstitialEveryN throws, or
     * memory runs out, the error is swallowed and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            AdManager.showInterstitialEveryN(Online_Images_PhotoEditor.this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } catch (Exception | OutOfMemoryError ignored) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_onlineim_photoeditor);

        initViews();
        // The on-screen back button takes the same ad-gated path as the system back key.
        findViewById(R.id.back_port).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onBackPressed();
            }
        });
    }


    /**
     * Turns raw touches on a RecyclerView into item taps and long presses through a
     * GestureDetector. onInterceptTouchEvent always returns false, so the RecyclerView keeps
     * handling scrolling and child clicks itself.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        private GestureDetector gestureDetector;
        private RecyclerItemClickListener.OnItemClickListener listener;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, final RecyclerItemClickListener.OnItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }
                @Override
                public void onLongPress(MotionEvent e) {
                    // Long presses come through the detector's own callback rather than the return
                    // value. getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for
                    // a child that is being removed.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }
        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
            View childView = rv.findChildViewUnder(motionEvent.getX(), motionEvent.getY());
            // Every event passes through the detector, and a click is reported only for the event
            // that completes a tap over a child view.
            if (childView != null && listener != null && gestureDetector.onTouchEvent(motionEvent)) {
                listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            }
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent motionEvent) {
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
        }

        /**
         * Callbacks receive the touched child view and its adapter position.
         */
        public interface OnItemClickListener {
            void onItemClick(View view, int position);
            void onItemLongClick(View view, int position);
        }
    }
}
