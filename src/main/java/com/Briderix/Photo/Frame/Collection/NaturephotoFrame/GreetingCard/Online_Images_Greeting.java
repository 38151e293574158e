/*
 * Lists the greeting cards of one category, fetched from a server page by page into a two-column
 * grid, with a single bundled drawable shown as a horizontal fallback strip. initViews resets the
 * static lists, reads the category extras and calls loadImages. Each good page is appended to
 * tempList, imageList and displayList, the last with null ad slots, and setupImageGrid builds the
 * adapter once and only notifies it afterwards. An endless scroll listener asks for more pages
 * until isEnd is set by an empty page, an error code or a failed reply. Tapping a card runs
 * AdManager.showInterstitialByCount and then opens GreetingCard_View, handing over the choice
 * through selectedResId, AppConfig.selectedImageId and the "positioncard" extra.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.GreetingCard;

import app.category.QuoteListLoadTask;
import app.category.QuotesLoadTask;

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
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.adapter.FrameCategoryAdapter;
import app.adapter.LikeImageAdapter;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import listener.ImageListCallback;
import listener.QuotesCallback;
import model.ImageItem;
import model.Quote;
import helpers.EndlessScrollListener;
import appsettings.AppConfig;
import prefs.UserPrefs;
import utils.RequestHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class Online_Images_Greeting extends AppCompatActivity {

    /**
     * displayList is what the grid shows and may hold null ad slots; imageList holds the same
     * fetched cards with no slots; tempList gathers every fetched page. Being static, they outlive
     * this activity until initViews replaces them.
     */
    public static ArrayList<ImageItem> displayList, tempList, imageList;

    /**
     * Both come from the intent extras; catId is sent with every page request.
     */
    public static String category, catId;
    /**
     * The bundled drawable picked in the fallback strip, and zero while none is picked.
     */
    public static int selectedResId;
    String catType, catName, requestAction;

    /**
     * isEnd stops further page requests; loadingMore makes setupImageGrid keep the adapter it
     * already built.
     */
    Boolean isEnd = false, loadingMore = false;

    /**
     * Turns touches on RecyclerView children into item clicks and long clicks, with the child's
     * adapter position.
     */
    public static class RecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        public interface OnItemClickListener {

            void onItemClick(View v, int position);

            void onItemLongClick(View v, int position);
        }

        private OnItemClickListener listener;
        private GestureDetector gestureDetector;

        public RecyclerItemClickListener(Context context, final RecyclerView recyclerView, OnItemClickListener listener) {
            this.listener = listener;
            gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
                @Override
                public boolean onSingleTapUp(MotionEvent e) {
                    // Returning true here makes gestureDetector.onTouchEvent report true on the
                    // lifting touch of a tap, which is when a click is sent.
                    return true;
                }

                @Override
                public void onLongPress(MotionEvent e) {
                    View child = recyclerView.findChildViewUnder(e.getX(), e.getY());
                    if (child != null && listener != null)
                        listener.onItemLongClick(child, recyclerView.getChildAdapterPosition(child));
                }
            });
        }

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rView, MotionEvent e) {
            View childView = rView.findChildViewUnder(e.getX(), e.getY());
            if (childView != null && listener != null && gestureDetector.onTouchEvent(e))
                listener.onItemClick(childView, rView.getChildAdapterPosition(childView));
            // Always false, so the RecyclerView still gets every event and keeps scrolling
            // normally.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {

        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }
    }

    LikeImageAdapter adapter;

    LinearLayout emptyLayout;
    TextView emptyText;
    AppCompatButton emptyTryButton;
    CircularProgressBar progressBar;
    RecyclerView recyclerView;
    RequestHelper apiClient;
    /**
     * Starts at 1 and goes up only after a non-empty page.
     */
    int pageNumber = 1;
    /**
     * Counts fetched cards across all pages, so ad slots keep their spacing over page boundaries.
     * With interval 4, a first page of 5 cards leaves adCount at 5, and the next slot goes before
     * the fourth card of page two, when adCount reaches 8.
     */
    int adCount = 0;
    ArrayList<Integer> drawableIds = new ArrayList<>();
    /**
     * Kept so setupDrawableList can remove the previous tap listener before adding a new one.
     */
    RecyclerView.OnItemTouchListener drawableTap;
    private void loadImages(final String action) {
        try {
            if (apiClient.isNetworkAvailable()) {
                Log.e("#2load_repey", catId + "-" + pageNumber + "=" + action);
                // The request carries the action, the current pageNumber, catId and the user id.
                // The other fields are left empty.
                RequestBody requestBody = apiClient.buildRequestBody(action, pageNumber, "", "", "", catId, "", "", "", "", "", "", "", "", "", UserPrefs.getUserId(this), "", null);

                new QuoteListLoadTask(new ImageListCallback() {

                    @Override
                    public void onStart() {
                        Log.e("#2start", "=" + action);
                        // The spinner replaces the list only for the first page. Later pages keep
                        // the grid visible while they load.
                        if (displayList.size() == 0) {
                            displayList.clear();
                            recyclerView.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResult(String success, String code, String message, ArrayList<ImageItem> arrayList, int totalResults) {
                        Log.e("#2successsdsd", code + "=" + success);
                        if (success.equals("1")) {
                            // A success of "1" with code -2 means the session expired, and -1
                            // means unauthorised access. Both end paging and fall back to the
                            // drawable strip.
                            if (code.equals("-1") || code.equals("-2")) {
                                isEnd = true;
                                if (code.equals("-2")) {
                                    apiClient.showMessageDialog(message);
                                } else {
                                    apiClient.showErrorDialog(getString(R.string.error_unauth_access), message);
                                }
                                setupDrawableList();
                            } else {
                                // An empty page ends paging. updateEmptyState(true) keeps the grid
                                // if cards are already shown, and otherwise hides it.
                                if (arrayList.size() == 0) {
                                    isEnd = true;
                                    updateEmptyState(isEnd, getString(R.string.err_no_quotes_found));
                                    Log.e("#2semnpip", isEnd + "=");
                                } else {
                                    tempList.addAll(arrayList);
                                    Log.e("#2sarrayListTemp", tempList.size() + "=" + arrayList.size());
                                    // With greetingImagesInterval 4 and ads on, a null slot goes
                                    // before fetched items 0, 4, 8 and so on. For five items
                                    // displayList gets null,a,b,c,d,null,e. Positions in
                                    // displayList are therefore shifted against imageList.
                                    for (int i = 0; i < arrayList.size(); i++) {
                                        // --- Native Ads ---
                                        if (arrayList.get(i) != null && AdPrefs.getIsAdShow() == 1) {
                                            if (AppConfig.greetingCardOption != null &&
                                                    AppConfig.greetingCardOption.equals("1") &&
                                                    AppConfig.greetingImagesActivity.equals("1")) {
                                                // An interval of 0 inserts no slots and keeps the
                                                // modulo from dividing by zero.
                                                if (AppConfig.greetingImagesInterval != 0) {
                                                    if (adCount % AppConfig.greetingImagesInterval == 0) {
                                                        displayList.add(null);
                                                    }
                                                    adCount++;
                                                }
                                            }
                                        }
                                        // Every fetched card goes into both lists whether or not a
                                        // slot was inserted before it.
                                        displayList.add(arrayList.get(i));
                                        imageList.add(arrayList.get(i));
                                    }
                                    Log.e("#2sarrayListTemp111", tempList.size() + "=" + arrayList.size());

                                    // The page number moves on only after a non-empty page, so an
                                    // error or an empty reply leaves it where it was.
                                    pageNumber = pageNumber + 1;
                                    setupImageGrid();
                                }
                            }
                        } else {
                            // Any success value other than "1" ends paging and shows the drawable
                            // strip when no cards are shown yet.
                            isEnd = true;
                            updateEmptyState(false, getString(R.string.err_server));
                            setupDrawableList();
                        }
                        // Runs after every reply, so the spinner shown by onStart or by a scroll
                        // load is always hidden again.
                        progressBar.setVisibility(View.GONE);
                    }

                }, requestBody).execute();
            } else {
                // Offline, isEnd is not changed, so a later scroll can try the same page again.
                updateEmptyState(false, getString(R.string.err_internet_not_conn));
                progressBar.setVisibility(View.GONE);
                setupDrawableList();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sends the given action for the item at position. On success, it adds one to that item's
     * local view count, as the server does. It returns early when displayList is empty or the item
     * has no id.
     */
    private void incrementViewCount(final int position, final String action) {
        try {
            if (displayList.size() == 0 || displayList.get(position).getId() == null) {
                return;
            }
            Log.e("#view_biotht", displayList.get(position).getId());
            if (apiClient.isNetworkAvailable()) {

                // The card's id is sent with page 0, since no paging applies to a single card.
                RequestBody requestBody = apiClient.buildRequestBody(action, 0, displayList.get(position).getId(), "", "", "", "", "", "", "", "", "", "", "", "", UserPrefs.getUserId(this), "", null);
                new QuotesLoadTask(new QuotesCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(String success, String code, String message, ArrayList<Quote> arrayList, int totalResults) {
                        if (success.equals("1")) {
                            if (code.equals("-1") || code.equals("-2")) {
                                if (code.equals("-2")) {
                                    apiClient.showMessageDialog(message);
                                } else {
                                    apiClient.showErrorDialog(getString(R.string.error_unauth_access), message);
                                }
                            } else {

                                // The count is held as a string, so it is parsed, raised by one
                                // and written back. For example, "41" becomes "42".
                                int count = Integer.parseInt(displayList.get(position).getViewCount());
                                count = count + 1;
                                displayList.get(position).setViewCount(String.valueOf(count));

                            }
                        }
                    }
                }, requestBody).execute();

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The adapter is created only while loadingMore is false. Later pages are appended to
     * displayList, the same list passed to it here, and the adapter is told of them.
     */
    private void setupImageGrid() {
        try {
            if (!loadingMore) {
                try {
                    Log.e("#2image_size", "" + displayList.size());
                    adapter = new LikeImageAdapter( Online_Images_Greeting.this, false,displayList, tempList, "Greeting",catName);
                    recyclerView.setAdapter(adapter);
                    adapter.setOnItemClickListener(new LikeImageAdapter.OnItemClickListener() {
                        @Override
                        public void onItemClick(final int position) {
                            try {
                                AdManager.showInterstitialByCount(Online_Images_Greeting.this, new AdManager.AdCloseCallback() {
                                    @Override
                                    public void onAdClosed() {
                                        try {
                                            // An empty displayList means the bundled drawables are
                                            // shown, so the drawable at this position is picked
                                            // instead of a fetched card.
                                            if (displayList.size() == 0) {
                                                selectedResId = drawableIds.get(position);
                                                Intent intent = new Intent(getApplicationContext(), GreetingCard_View.class);
                                                intent.putExtra("positioncard", position);
                                                startActivity(intent);
                                                finish();
                                            } else {
                                                incrementViewCount(position, "get_image_single_quotes_id8");
                                                // Tells the viewer which fetched card was picked.
                                                // This branch does not finish, so back returns to
                                                // this grid.
                                                AppConfig.selectedImageId = displayList.get(position).getId();
                                                Intent intent = new Intent(getApplicationContext(), GreetingCard_View.class);
                                                // The viewer pages through imageList, which has no
                                                // ad slots, so the card's index there is handed on.
                                                intent.putExtra("positioncard", imageList.indexOf(displayList.get(position)));
                                                startActivity(intent);
                                            }
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                    }
                                });

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else {
                Log.e("#2selse", "isOver=");
                adapter.notifyDataSetChanged();
            }
            // With cards present, this hides the empty view and shows the grid. That covers both
            // the first page and every later one.
            updateEmptyState(true, getString(R.string.err_no_quotes_found));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * With listEnd true and cards present, it shows the grid. In every other case it hides both
     * the grid and the empty view. After a server error, for example, it is called with false and
     * the grid is hidden until setupDrawableList shows it again.
     */
    private void updateEmptyState(Boolean listEnd, String message) {
        try {
            if (listEnd && displayList.size() > 0) {
                emptyLayout.setVisibility(View.GONE);
                recyclerView.setVisibility(View.VISIBLE);
                return;
            }
            emptyLayout.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public void initViews() {
        try {
            apiClient = new RequestHelper(this);
            // Fresh lists here reset the static state left by any earlier instance, and so does
            // clearing selectedResId, so that a bundled card picked before does not stand in for
            // the online cards.
            selectedResId = 0;
            displayList = new ArrayList<>();
            imageList = new ArrayList<>();
            tempList = new ArrayList<>();
            emptyLayout = findViewById(R.id.ll_empty);
            emptyText = findViewById(R.id.tv_empty);
            emptyTryButton = findViewById(R.id.btn_empty_try);
            progressBar = findViewById(R.id.pb_quote_by_cat);


            recyclerView = findViewById(R.id.recycler_greet);
            // The four extras must be present. If getExtras() returns null, the catch ends setup
            // here, after the lists are reset but before any request.
            category = getIntent().getExtras().getString("cat");
            catId = getIntent().getExtras().getString("catid");
            catType = getIntent().getExtras().getString("cattype");
            catName = getIntent().getExtras().getString("catName");

            // Two columns for fetched cards. setupDrawableList swaps this manager for a horizontal
            // one.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);

            // The bundled card is the fallback entry, with or without a category id.
            drawableIds.add(0, R.drawable.greeting1);
            // The same action string is used for the first page and for each scrolled page.
            requestAction = "get_image_quotes_cat_id8";
            loadImages(requestAction);

            // Further pages are asked for only while isEnd is false; once it is set, scrolling
            // just hides the spinner.
            recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView view) {
                    try {
                        Log.e("#load_scroll", page + "-" + totalItemsCount);
                        if (!isEnd) {
                            (new Handler()).postDelayed(new Runnable() {
                                @Override
                                public void run() {
                                    // Set before loading so the next setupImageGrid keeps the
                                    // existing adapter. The spinner shows before the load, which
                                    // hides it again when offline or once the reply is in.
                                    loadingMore = true;
                                    progressBar.setVisibility(View.VISIBLE);
                                    loadImages("get_image_quotes_cat_id8");
                                }
                            }, 0);
                        } else {
                            progressBar.setVisibility(View.GONE);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Switches the same RecyclerView to a horizontal strip of drawableIds, replacing the
     * two-column grid manager. Once cards are shown, a failed later page keeps them instead.
     */
    public void setupDrawableList() {
        Log.e("#greetingsizze", "" + drawableIds.size());
        // Runs even on the early return. The error paths call updateEmptyState(false) first, which
        // hides the grid, and this makes it visible again with or without the strip.
        recyclerView.setVisibility(View.VISIBLE);
        if (displayList.size() != 0) {
            return;
        }

        // Replaces the grid manager, so the strip scrolls sideways through drawableIds.
        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(mLayoutManager);

        FrameCategoryAdapter frameAdapter = new FrameCategoryAdapter(Online_Images_Greeting.this, "Greeting", drawableIds);
        recyclerView.setAdapter(frameAdapter);

        // One tap listener at a time, so a repeated call (a later page asked for offline) does
        // not open the viewer more than once.
        recyclerView.removeOnItemTouchListener(drawableTap);
        recyclerView.addOnItemTouchListener(drawableTap = new RecyclerItemClickListener(Online_Images_Greeting.this, recyclerView, new RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, final int position) {
                AdManager.showInterstitialByCount(Online_Images_Greeting.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent intent;
                        // While the strip is shown, displayList is empty, so the drawable at
                        // position is the one picked.
                        if (displayList.size() == 0) {
                            selectedResId = drawableIds.get(position);
                            intent = new Intent(getApplicationContext(), GreetingCard_View.class);
                        } else {
                            incrementViewCount(position, "get_image_single_quotes_id8");
                            AppConfig.selectedImageId = displayList.get(position).getId();
                            intent = new Intent(getApplicationContext(), GreetingCard_View.class);
                        }
                        // Here the position indexes drawableIds, and this activity finishes once
                        // the viewer starts.
                        intent.putExtra("positioncard", position);
                        startActivity(intent);
                        finish();

                    }
                });

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public void onBackPressed() {
        try {
            // There is no call to super.onBackPressed, so the screen closes only when the ad
            // callback calls finish.
            AdManager.showInterstitialEveryN(Online_Images_Greeting.this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } catch (Exception | OutOfMemoryError e) {}
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_image_greeting);

        // initViews swallows its own errors, so the back button below is wired even if setup fails
        // part way.
        initViews();
        findViewById(R.id.back_port).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

}
