/*
 * Lets the user pick a sticker image from server-provided categories and hands its URL back to the
 * calling screen. On start it fetches the category list, shows it in a horizontal strip and loads
 * the first page of images for the first category into a four-column grid. Tapping a category
 * resets the grid and loads that category from page 1, and scrolling near the end asks for the
 * next page. The screen's fields categoryId, pageNumber, isScroll and the two image lists are
 * shared between the network callbacks, the listeners and the adapter binding. A tap on an image
 * stores its URL in the static selectedText and finishes with RESULT_OK.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import app.effects.StickerAdapter;
import app.category.CategoryListFetchTask;
import app.category.QuotesLoadTask;
import app.callback.CategoryCallback;
import listener.QuotesCallback;
import app.model.CategoryItem;
import model.Quote;
import appsettings.AppConfig;
import helpers.EndlessScrollListener;
import utils.RequestHelper;
import prefs.UserPrefs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class CatStickerActivity extends AppCompatActivity {
    /**
     * Holds the URL of the tapped image. The result Intent carries no extras, so the caller has to
     * read this field after RESULT_OK.
     */
    public static String selectedText;
    private RequestHelper apiHelper;
    private EndlessScrollListener endlessScroll;
    private ArrayList<CategoryItem> categories;
    private ArrayList<CategoryItem> categoryThumbs;
    /**
     * Id of the category whose images are on screen. A quotes reply whose id differs from it is
     * ignored.
     */
    public String categoryId = "";
    private RecyclerView stickerRecycler;
    private RecyclerView categoryRecycler;
    private StickerCategoryAdapter categoryAdapter;
    GridLayoutManager gridManager;
    /**
     * Every received page is appended to both loadedQuotes and quoteBuffer, and both lists are
     * handed to StickerAdapter. The image tap handler indexes loadedQuotes.
     */
    ArrayList<Quote> loadedQuotes;
    ArrayList<Quote> quoteBuffer;
    StickerAdapter quoteAdapter;
    /**
     * Page to request next. It starts at 1, goes up after each non-empty page, goes back to 1 on a
     * category change and is overwritten by the endless-scroll page number.
     */
    int pageNumber = 1;
    Boolean noQuotesFound = false;
    /**
     * Once set by onLoadMore, bindQuoteAdapter only notifies the existing adapter instead of
     * creating a new one.
     */
    Boolean isScroll = false;
    int loadCount = 0;
    /**
     * Text that showCategories(false) puts into the empty layout.
     */
    private String errorMessage;
    private CircularProgressBar loader;
    private LinearLayout emptyLayout;
    private TextView emptyText;
    private AppCompatButton emptyTryButton;
    ProgressBar quotesLoader;

    /**
     * Must run after setContentView, because it looks up views from the inflated layout. The lists
     * are created before the category request starts, since its callbacks clear and fill them.
     */
    private void initViews() {
        loadedQuotes = new ArrayList();
        quoteBuffer = new ArrayList();
        this.loader = (CircularProgressBar) findViewById(R.id.pb_cat);
        this.emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        this.emptyText = (TextView) findViewById(R.id.tv_empty);
        this.emptyTryButton = (AppCompatButton) findViewById(R.id.btn_empty_try);
        this.categoryRecycler = (RecyclerView) findViewById(R.id.rv_category);
        quotesLoader = (ProgressBar) findViewById(R.id.progressBar1);
        this.apiHelper = new RequestHelper(this);
        this.categories = new ArrayList();
        this.categoryThumbs = new ArrayList();

        this.stickerRecycler = (RecyclerView) findViewById(R.id.recyclerView_img);
        this.stickerRecycler.setHasFixedSize(true);
        // Starts the category request right away, so the rest of the screen is driven by its
        // reply.
        loadCategories("get_cat_list2");
    }

    /**
     * Without a network connection nothing is requested and the no-internet message is shown.
     */
    private void loadCategories(String method) {
        if (this.apiHelper.isNetworkAvailable()) {
            Log.e("#methodCat", method);
            // The request body carries only the method name and page 0, with every other field
            // empty. onStart hides the strip, shows the loader and clears both category lists so a
            // repeated load does not duplicate entries.
            new CategoryListFetchTask(new CategoryCallback() {
                @Override
                public void onStart() {
                    emptyLayout.setVisibility(View.GONE);
                    categoryRecycler.setVisibility(View.GONE);
                    loader.setVisibility(View.VISIBLE);
                    categories.clear();
                    categoryThumbs.clear();
                }

                @Override
                public void onResult(String success, String verifyStatus, String message, ArrayList<CategoryItem> list, ArrayList<CategoryItem> thumbs) {
                    if (getApplicationContext() != null) {
                        // Only success "1" with a verifyStatus other than "-1" fills the lists. On
                        // "-1" the unauthorized dialog appears and the lists stay empty, so no
                        // image load follows.
                        if (success.equals("1")) {
                            if (!verifyStatus.equals("-1")) {
                                errorMessage = getString(R.string.err_no_cat_found);
                                categories.addAll(list);
                                categoryThumbs.addAll(thumbs);
                                loader.setVisibility(View.INVISIBLE);
                                showCategories(true);
                            } else {
                                apiHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            errorMessage = getString(R.string.err_server);
                            showCategories(false);
                            apiHelper.showToast(getString(R.string.err_server));
                        }
                        // Runs on every branch, so the category loader never stays visible after a
                        // reply.
                        loader.setVisibility(View.GONE);
                        // Load the stickers of the first category, if any were received
                        if (categories.size() > 0) {
                            categoryId = categories.get(0).getId();
                            Log.e("#catt", categoryId);
                            pageNumber = 1;
                            loadQuotes("get_image_quotes_cat_id2", "" + categoryId);
                        }
                    }
                }
            }, this.apiHelper.buildRequestBody(method, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            updateEmptyState(false, getString(R.string.err_internet_not_conn));
        }
    }

    private void loadQuotes(String method, String id) {
        if (this.apiHelper.isNetworkAvailable()) {
            Log.e("#load", method + "-" + id);
            Log.println(Log.ERROR, "#page", "" + pageNumber);
            // The page number is read now, so later changes to pageNumber do not affect this
            // request. The category id goes into the sixth field and the stored user id into the
            // sixteenth.
            RequestBody requestBody = this.apiHelper.buildRequestBody(method, pageNumber, "", "", "", id, "", "", "", "", "", "", "", "", "", UserPrefs.getUserId(this), "", null);
            Log.e("#methodQuotesMethod", method);
            Log.e("#methodQuotesPage", String.valueOf(pageNumber));
            Log.e("#methodQuotesCategoryID", String.valueOf(id));
            Log.e("#methodQuotesImageID", UserPrefs.getUserId(this));

            new QuotesLoadTask(new QuotesCallback() {
                @Override
                public void onStart() {
                    Log.e("#LoadQuotes", "LoadQuotes");
                    // Only the first page of a category, with nothing loaded yet, hides the grid
                    // and shows the full loader. Later pages keep the grid visible while they
                    // load.
                    if (loadedQuotes.size() == 0) {
                        Log.e("#arrayList.size", String.valueOf(loadedQuotes.size()));
                        quoteBuffer.clear();
                        loadedQuotes.clear();
                        stickerRecycler.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        quotesLoader.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onResult(String success, String verifyStatus, String message, ArrayList<Quote> list, int total) {
                    Log.e("#onEnd", "onEnd");
                    // A reply for a category the user has left since is dropped.
                    if (!id.equals(categoryId)) return;
                    if (success.equals("1")) {
                        Log.e("#success", success);
                        // verifyStatus "-2" shows the server message and "-1" the unauthorized
                        // dialog. Neither adds items nor advances pageNumber.
                        if (verifyStatus.equals("-1") || verifyStatus.equals("-2")) {
                            if (verifyStatus.equals("-2")) {
                                apiHelper.showMessageDialog(message);
                            } else {
                                apiHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            Log.e("#verifyStatus", verifyStatus);
                            if (list.size() != 0) {
                                Log.println(Log.ASSERT, "arrayListTemp11", String.valueOf(loadedQuotes.size()));
                                quoteBuffer.addAll(list);
                                for (int i = 0; i < list.size(); i++) {
                                    Log.println(Log.ASSERT, "getdata", String.valueOf(list.get(i).getImageUrl()));
                                    loadedQuotes.add(list.get(i));
                                }
                                Log.e("#walllll", "" + loadedQuotes.size());
                                // The page count moves on only after a non-empty page. For
                                // example, page 1 with 20 items leaves 20 loaded and sets
                                // pageNumber to 2.
                                pageNumber++;
                                bindQuoteAdapter();
                            } else {
                                Log.e("#arrayListQuotes", String.valueOf(list));
                                // An empty page replaces the grid with the message only when
                                // nothing is loaded. For example, an empty page 3 after 40 loaded
                                // items keeps the grid as it is.
                                noQuotesFound = true;
                                updateEmptyState(true, getString(R.string.err_no_quotes_found));
                            }
                        }
                    } else {
                        updateEmptyState(true, getString(R.string.err_server));
                    }
                    // Hides the paging loader after any reply that belongs to the current
                    // category.
                    quotesLoader.setVisibility(View.GONE);
                }
            }, requestBody).execute();
            return;
        }
        // Reached only when offline. It shows the offline text while nothing is loaded and hides
        // the loader, but leaves any loaded grid as it is.
        updateEmptyState(true, getString(R.string.err_internet_not_conn));
        quotesLoader.setVisibility(View.GONE);
    }

    /**
     * Uses the recyclers found in initViews, so it has to run after that method.
     */
    private void setupListeners() {

        this.categoryRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, this.categoryRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                try {
                    // Clears a previous category's images from both lists, refreshes the adapter
                    // and resets the scroll listener so its page counting starts over for the new
                    // category. Any exception here is caught and printed, so the tap is then
                    // ignored.
                    if (loadedQuotes.size() != 0) {
                        loadedQuotes.clear();
                        quoteBuffer.clear();
                        quoteAdapter.notifyDataSetChanged();
                        endlessScroll.resetState();
                    }
                    // Changing categoryId before the request makes any reply still pending for the
                    // old category stale.
                    categoryId = categories.get(position).getId();
                    pageNumber = 1;
                    loadQuotes("get_image_quotes_cat_id2", "" + categoryId);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
        // Four images per row. The endless-scroll listener measures its position through this same
        // manager.
        this.gridManager = new GridLayoutManager(this, 4);
        this.stickerRecycler.setLayoutManager(this.gridManager);
        this.endlessScroll = new EndlessScrollListener(this.gridManager) {
            @Override
            public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                try {
                    // Takes the page number the scroll listener computed, which the next request
                    // then sends.
                    pageNumber = page;
                    // Later pages are appended to the adapter, not put into a new one.
                    isScroll = true;
                    Log.e("#pager", "" + pageNumber);
                    loadQuotes("get_image_quotes_cat_id2", "" + categoryId);
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }
            }
        };
        this.stickerRecycler.addOnScrollListener(this.endlessScroll);
        this.stickerRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, this.stickerRecycler, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                // The adapter position indexes loadedQuotes, which holds the same items in the
                // same order as shown.
                selectedText = loadedQuotes.get(position).getImageUrl();
                Log.e("#striooo", selectedText);
                Intent result = new Intent();
                // The Intent is empty, and the URL travels only through selectedText.
                setResult(RESULT_OK, result);
                finish();
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    /**
     * Called only after items were appended. The first page builds a new StickerAdapter over both
     * lists, and after a scroll load the current adapter is just notified. The final call shows
     * the grid, because loadedQuotes is no longer empty.
     */
    private void bindQuoteAdapter() {
        try {
            if (!this.isScroll) {
                Log.println(Log.ASSERT, "!isScroll", "!isScroll" + this.loadedQuotes.get(0).getImageUrl() + "   " + this.quoteBuffer.size());
                Log.e("#walllll111212", "" + loadedQuotes.size());
                quoteAdapter = new StickerAdapter(this, false, loadedQuotes, quoteBuffer);
                this.stickerRecycler.setAdapter(quoteAdapter);
            } else if (this.quoteAdapter != null) {
                this.quoteAdapter.notifyDataSetChanged();
            }
            updateEmptyState(true, getString(R.string.err_no_quotes_found));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * true builds a horizontal adapter over the categories list. false shows errorMessage in the
     * empty layout and hides the strip.
     */
    private void showCategories(Boolean status) {
        if (status) {
            this.emptyLayout.setVisibility(View.GONE);
            this.categoryRecycler.setVisibility(View.VISIBLE);
            this.categoryAdapter = new StickerCategoryAdapter(this, this.categories);
            LinearLayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false);
            this.categoryRecycler.setLayoutManager(layoutManager);
            this.categoryRecycler.setItemAnimator(new DefaultItemAnimator());
            this.categoryRecycler.setHasFixedSize(true);
            // Stable ids come from getItemId, which returns the position.
            this.categoryAdapter.setHasStableIds(true);
            this.categoryRecycler.setAdapter(this.categoryAdapter);
            return;
        }
        Log.e("#setEmpty", "set");
        this.emptyText.setText(this.errorMessage);
        this.emptyLayout.setVisibility(View.VISIBLE);
        this.categoryRecycler.setVisibility(View.GONE);
    }

    /**
     * When isQuote is false or nothing is loaded, this shows the text in the empty layout and hides
     * the grid.
     */
    private void updateEmptyState(Boolean isQuote, String error) {
        if (!isQuote || this.loadedQuotes.size() <= 0) {
            this.emptyText.setText(error);
            this.emptyLayout.setVisibility(View.VISIBLE);
            this.stickerRecycler.setVisibility(View.GONE);
            return;
        }
        // Reached when isQuote is true and at least one image is loaded. For example,
        // updateEmptyState(true, text) with 12 images loaded shows the grid and ignores the text.
        this.emptyLayout.setVisibility(View.GONE);
        this.stickerRecycler.setVisibility(View.VISIBLE);
    }

    @Override
    public void onBackPressed() {
        try {
            // The activity finishes only from the ad-close callback. Any exception or
            // OutOfMemoryError from the ad call is swallowed without finishing.
            AdManager.showInterstitialEveryN(this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    /**
     * Binds each category's thumbnail and name. items and allItems both point to the list passed
     * in, which is the screen's categories list.
     */
    public class StickerCategoryAdapter extends RecyclerView.Adapter<StickerCategoryAdapter.CategoryViewHolder> {

        View currentView;
        private RequestHelper helper;
        public ArrayList<CategoryItem> items;
        public Activity activity;
        private ArrayList<CategoryItem> allItems;

        public StickerCategoryAdapter(Activity activity, ArrayList<CategoryItem> items) {
            this.items = items;
            this.activity = activity;
            allItems = items;
            this.helper = new RequestHelper(activity);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }

        @Override
        public long getItemId(int i) {
            // The position doubles as the stable id, which matches the list order set on each
            // load.
            return i;
        }

        @Override
        public void onBindViewHolder(CategoryViewHolder holder, @SuppressLint("RecyclerView") int i) {
            try {
                // The thumbnail is fitted and center-cropped into the view, with a colour
                // placeholder while it loads. A failure in binding is logged and the row stays as
                // it was.
                Picasso.get().load(items.get(i).getThumbUrl()).fit().centerCrop().placeholder(R.color.subtitle).into(holder.thumbImage);
                holder.titleText.setText(items.get(i).getName());
            } catch (Exception e) {
                Log.e("#exxx", e.getMessage());

                e.printStackTrace();
            }
        }

        @Override
        public CategoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            // Inflated without attaching, as RecyclerView adds the row itself.
            this.currentView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_stickercat, parent, false);
            return new CategoryViewHolder(this.currentView);
        }

        class CategoryViewHolder extends RecyclerView.ViewHolder {
            LinearLayout lineBackground;
            View categoryView;
            TextView titleText;
            ImageView thumbImage;

            CategoryViewHolder(View itemView) {
                super(itemView);
                this.titleText = (TextView) itemView.findViewById(R.id.cat_text);
                this.thumbImage = (ImageView) itemView.findViewById(R.id.stcatim);
                this.categoryView = itemView.findViewById(R.id.view_cat);

                lineBackground = (LinearLayout) itemView.findViewById(R.id.linebg_changer);
            }
        }
    }

    // Reports taps and long presses on the items of a RecyclerView
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {
        private OnItemClickListener listener;

        public interface OnItemClickListener {
            void onItemClick(View view, int i);

            void onItemLongClick(View view, int i);
        }

        /**
         * Decides whether a touch sequence is a single tap or a long press.
         */
        private GestureDetector gestureDetector;

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        public RecyclerItemClickListener(Context context, RecyclerView recyclerView, OnItemClickListener onItemClickListener) {
            this.listener = onItemClickListener;

            this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    // A long press is reported directly from here, with the adapter position of
                    // the row under the finger.
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null) {
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                    }
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            View childView = rv.findChildViewUnder(e.getX(), e.getY());
            // A click fires only when a row is under the touch, a listener is set and the detector
            // reports a finished single tap.
            if (!(childView == null || this.listener == null || !this.gestureDetector.onTouchEvent(e))) {
                this.listener.onItemClick(childView, rv.getChildAdapterPosition(childView));
            }
            // Never intercepts, so the RecyclerView keeps handling scrolling and flings itself.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Window features have to be requested before setContentView, so these calls come first.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_cat_sticker);
        // The native ad is shown only when AppConfig.stickerActivity is "1" and a network connection is present.
        if (AppConfig.stickerActivity.equals("1") && AdDialogHelper.isNetworkConnecting(this)) {
            AdManager.showNativeInLayoutId(this, R.id.relAd_smallnativetemp);
        }

        findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Cancelling leaves selectedText unchanged, so the caller should read it only
                // after RESULT_OK.
                setResult(RESULT_CANCELED);
                finish();
            }
        });
        try {
            // initViews must come before setupListeners, because the listeners are attached to
            // recyclers that initViews looks up.
            initViews();
            setupListeners();
        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }

}
