/*
 * Shows a two-column grid of festival frames that it fetches page by page from a server. It falls
 * back to twelve bundled frame drawables when offline, or when the server fails or rejects the
 * request. Startup fetches the category list first, and loadQuotes then requests a page using the
 * first category's id. Each page with items is appended to allQuotes and also to quoteList, where
 * null ad placeholders are interleaved. The endless scroll listener asks for further pages until
 * noMoreQuotes is set. A tap stores clickSource, clickedPosition and AppState values and opens an
 * image picker under request 111, and onActivityResult decodes the picked image and starts
 * NATURE_CropImage.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import app.category.CategoryListFetchTask;
import app.category.QuotesDebugLoadTask;
import app.category.QuotesLoadTask;

import app.effects.ImageAdapter;
import app.effects.FrameAdapter2;

import appsettings.AppConfig;
import utils.RequestHelper;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.callback.CategoryCallback;
import listener.QuotesCallback;

import app.model.CategoryItem;
import model.Quote;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Simplecropimage.NATURE_CropImage;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.InputStream;
import java.util.ArrayList;

import helpers.AppState;
import helpers.EndlessScrollListener;
import helpers.RecyclerItemClickListener;
import prefs.UserPrefs;

public class Frame_Festi_Activity extends Activity {
    /**
     * Holds "online" when a server item was tapped and "offline" when a bundled frame was tapped;
     * it is sent to the crop screen as the "type" extra.
     */
    public String clickSource;
    /**
     * Index of the tapped item, sent as the "position" extra; for server items it indexes
     * allQuotes, for bundled frames it indexes frameDrawables.
     */
    public int clickedPosition;
    ImageAdapter quoteAdapter;
    /**
     * The list the adapter displays: server quotes with null entries standing for ad slots.
     */
    ArrayList<Quote> quoteList;
    /**
     * Every server quote received so far, in order and without ad slots; taps and like updates
     * index into this list.
     */
    ArrayList<Quote> allQuotes;
    RecyclerView recyclerView;
    RequestHelper dialogHelper;
    /**
     * adapterCreated becomes true only in the scroll listener, so only the first page builds the
     * adapter; once noMoreQuotes is true, scrolling requests no more pages.
     */
    Boolean adapterCreated = false, noMoreQuotes = false;
    CircularProgressBar progressBar;
    /**
     * Next server page to request; it advances only after a page with items arrives.
     */
    int pageNumber = 1;
    /**
     * Counts quotes across all pages, so ad slots keep their spacing from one page into the next.
     */
    int adCounter = 0;
    LinearLayout emptyView;
    int selectedCategory;
    FrameAdapter2 frameAdapter;
    /**
     * Filled by the category fetch; only the first element's id is read, with "17" used when the
     * list is empty.
     */
    private ArrayList<CategoryItem> categories;
    private ArrayList<CategoryItem> extraCategories;
    /**
     * Bundled frames shown offline or after a server failure; the drawable at a tapped index goes
     * to AppState.offlineImagePath.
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
            R.drawable.nature_frame12
    };

    /**
     * Reads the MediaStore DATA column of the first row for the URI and returns it, or null when
     * there is no row or the query returns no cursor; the no-cursor case also shows a toast.
     */
    private String getPathFromUri(Uri contentUri) {
        String path = null;
        String[] projection = new String[]{MediaStore.Images.Media.DATA};
        Cursor cursor = this.getContentResolver().query(contentUri, projection, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                int column_index = cursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);

                path = cursor.getString(column_index);
            }
            cursor.close();
        } else {
            Toast.makeText(this, "Cursor null" + projection, Toast.LENGTH_SHORT).show();
        }
        return path;
    }

    /**
     * Fetches categories and then chains into loadQuotes both online and offline; the online path
     * skips loadQuotes only when the application context is null at callback time.
     */
    private void loadCategories(final String methodType) {
        if (dialogHelper.isNetworkAvailable()) {
            Log.e("#methodCat", methodType);
            new CategoryListFetchTask(new CategoryCallback() {
                @Override
                public void onStart() {
                    // Clearing at the start keeps a repeated fetch from duplicating entries.
                    categories.clear();
                    extraCategories.clear();
                }

                @Override
                public void onResult(String result, String responseCode, String msg, ArrayList<CategoryItem> lstCategory, ArrayList<CategoryItem> allIds) {
                    if (getApplicationContext() != null) {
                        if (result.equals("1")) {
                            // A "-1" code shows the unauthorized-access dialog and leaves the
                            // lists empty, so the quote request then uses category "17".
                            if (!responseCode.equals("-1")) {
                                categories.addAll(lstCategory);
                                extraCategories.addAll(allIds);
                            } else {
                                dialogHelper.showErrorDialog(getString(R.string.error_unauth_access), msg);
                            }
                        } else {
                            dialogHelper.showToast(getString(R.string.err_server));
                        }
                        // Quotes load only after the category call returns, whatever its outcome,
                        // because the request below reads the first category.
                        loadQuotes();
                    }
                }
            }, dialogHelper.buildRequestBody(methodType, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();

        } else {
            // Offline, loadQuotes shows the bundled frames.
            loadQuotes();
        }
    }

    /**
     * Requests page pageNumber and routes the outcome: items append to the grid, an empty page
     * ends paging, and a rejected or failed call ends paging and shows the bundled frames.
     */
    private void loadQuotes() {
        try {
            if (dialogHelper.isNetworkAvailable()) {

                // The category id sent is the first loaded category's id, or "17"; both user-id
                // branches pass the same UserPrefs id.
                new QuotesDebugLoadTask(new QuotesCallback() {
                    @Override
                    public void onStart() {
                        // The spinner replaces the grid only while nothing has been loaded; later
                        // pages load while the grid stays visible.
                        if (quoteList.size() == 0) {
                            quoteList.clear();
                            recyclerView.setVisibility(View.GONE);
                            emptyView.setVisibility(View.GONE);
                            progressBar.setVisibility(View.VISIBLE);

                        }
                    }

                    @Override
                    public void onResult(String result, String responseCode, String msg, ArrayList<Quote> lstQuote, int updatedPos) {
                        if (result.equals("1")) {
                            // "-2" shows the server's message, and "-1" shows the
                            // unauthorized-access dialog.
                            if (responseCode.equals("-1") || responseCode.equals("-2")) {
                                if (responseCode.equals("-2")) {
                                    dialogHelper.showMessageDialog(msg);
                                } else {
                                    dialogHelper.showErrorDialog(getString(R.string.error_unauth_access), msg);
                                }
                                // On a rejected response, paging ends and the grid falls back
                                // to the bundled frames.
                                noMoreQuotes = true;
                                setupFrameGrid();
                            } else if (lstQuote.size() == 0) {
                                noMoreQuotes = true;
                                // The empty view appears only if no earlier page added anything;
                                // otherwise the loaded grid stays.
                                showEmptyState(noMoreQuotes, getString(R.string.err_no_quotes_found));
                            } else {
                                allQuotes.addAll(lstQuote);
                                // Inside quote loading loop
                                for (int i = 0; i < lstQuote.size(); i++) {
                                    if (lstQuote.get(i) != null) {
                                        // Ad slots are added only when AppConfig.frameActivity is
                                        // "1" and the interval is non-zero, which also keeps the
                                        // modulo below from dividing by zero.
                                        if (AppConfig.frameActivity.equals("1")) {

                                            if (NATURE_Splash_Activity.frameRecyclerInterval != 0) {
                                                // Example with interval 3 and five quotes from
                                                // adCounter 0: quoteList gets null, q1, q2, q3,
                                                // null, q4, q5 and adCounter ends at 5, so on the
                                                // next page the first slot lands before the second
                                                // quote (count 6).
                                                if (adCounter % NATURE_Splash_Activity.frameRecyclerInterval == 0) {
                                                    quoteList.add(null); // Ad placeholder
                                                }
                                                adCounter++;
                                            }
                                        }
                                    }
                                    quoteList.add(lstQuote.get(i)); // Actual quote
                                }

                                pageNumber++;
                                // Builds the adapter for the first page and only refreshes it
                                // afterwards.
                                setupQuoteAdapter();
                            }
                        } else {
                            noMoreQuotes = true;
                            // Passing false makes the grid visible for the bundled frames set
                            // next.
                            showEmptyState(false, getString(R.string.err_server));

                            setupFrameGrid();
                        }
                        // Runs for every outcome of a call that returned a result.
                        progressBar.setVisibility(View.GONE);
                    }
                }, dialogHelper.buildRequestBody((selectedCategory == 0) ? "get_image_quotes_cat_id" : "get_text_quotes_cat_id",
                        pageNumber, "", "", "",
                        (selectedCategory == 0) ? (!categories.isEmpty()) ? categories.get(0).getId() : "17" : "17",
                        "", "", "", "", "", "", "", "", "",
                        (selectedCategory == 0) ? UserPrefs.getUserId(this) : UserPrefs.getUserId(this),
                        "", null))
                        .execute();
            } else {
                // As after a server failure, paging stops, so a scroll does not set the bundled
                // grid again with a second tap listener.
                noMoreQuotes = true;
                // False forces the grid visible whatever quoteList holds.
                showEmptyState(false, getString(R.string.err_internet_not_conn));
                progressBar.setVisibility(View.GONE);
                setupFrameGrid();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Sends get_image_single_quotes_id for the tapped quote's id and, on success, adds one to its
     * local likes count; offline it sends nothing.
     */
    private void updateQuoteLikes(final int position) {
        try {
            // Position indexes allQuotes, the list without ad slots.
            if (allQuotes.size() != 0 && allQuotes.get(position).getId() != null) {
                if (dialogHelper.isNetworkAvailable()) {
                    new QuotesLoadTask(new QuotesCallback() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onResult(String result, String responseCode, String msg, ArrayList<Quote> lstQuote, int updatedPos) {
                            if (result.equals("1")) {
                                if (responseCode.equals("-1") || responseCode.equals("-2")) {
                                    if (responseCode.equals("-2")) {
                                        dialogHelper.showMessageDialog(msg);
                                    } else {
                                        dialogHelper.showErrorDialog(getString(R.string.error_unauth_access), msg);
                                    }
                                } else {
                                    // Likes are kept as a string, so "12" becomes "13"; a
                                    // non-numeric value throws NumberFormatException here.
                                    allQuotes.get(position).
                                            setLikes(String.valueOf(Integer.parseInt(allQuotes.get(position).getLikes()) + 1));
                                }
                            }
                        }
                    }, dialogHelper.buildRequestBody("get_image_single_quotes_id", 0,
                            allQuotes.get(position).getId(), "", "",
                            "", "", "", "", "", "", "", "", "", "", UserPrefs.getUserId(Frame_Festi_Activity.this),
                            "", null))
                            .execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first call, builds the adapter over both lists and installs the tap handler; later
     * calls only refresh it, since new pages land in the same lists.
     */
    private void setupQuoteAdapter() {
        try {
            if (!adapterCreated) {
                Log.e("#festsiizx", allQuotes.size() + "");
                quoteAdapter = new ImageAdapter(this, false, quoteList, allQuotes);
                recyclerView.setAdapter(quoteAdapter);

                quoteAdapter.setOnItemSelectedListener(new ImageAdapter.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(int position) {
                        try {

                            clickSource = "online";

                            clickedPosition = position;
                            // The crop flow gets the same category id the quote request used: the
                            // first category's id, or "17".
                            AppState.categoryId = categories.isEmpty() ? "17" : categories.get(0).getId();
                            // The adapter reports the position in allQuotes, which has no ad slots.
                            AppConfig.selectedImageId = allQuotes.get(position).getId();

                            // The picker opens first and its result returns through
                            // onActivityResult under 111; the like request is sent alongside.
                            openGallery();

                            updateQuoteLikes(position);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                quoteAdapter.notifyDataSetChanged();
            }
            // True here shows the empty view only if quoteList is still empty; otherwise the grid
            // shows.
            showEmptyState(true, getString(R.string.err_no_quotes_found));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Wraps ACTION_PICK for any image type in a chooser; the result arrives under request code
     * 111.
     */
    private void openGallery() {
        Intent intent = new Intent();
        intent.setType("image/*");
        intent.setAction(Intent.ACTION_PICK);
        startActivityForResult(Intent.createChooser(intent, "Select Picture"), 111);
    }


    /**
     * The empty view shows only when isShowEmpty is true and quoteList is empty; every other case,
     * e.g. false with any list, shows the grid.
     */
    private void showEmptyState(Boolean isShowEmpty, String emptyMsg) {
        if (isShowEmpty && quoteList.size() == 0) {
            emptyView.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);

        } else {
            emptyView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Must run before any loading, because loadCategories and loadQuotes use dialogHelper and both
     * lists.
     */
    private void initViews() {
        progressBar = findViewById(R.id.pb_quote_by_cat);
        emptyView = findViewById(R.id.ll_empty);
        dialogHelper = new RequestHelper(this);
        dialogHelper.setupWindow(getWindow());
        dialogHelper.styleWindow(getWindow());
        quoteList = new ArrayList<>();
        allQuotes = new ArrayList<>();
    }

    /**
     * Swaps the grid to the bundled frames and adds a fresh tap listener on each call; the
     * listener reads frameDrawables by the tapped position.
     */
    private void setupFrameGrid() {
        frameAdapter = new FrameAdapter2(getApplicationContext(), frameDrawables);
        recyclerView.setAdapter(frameAdapter);
        frameAdapter.notifyDataSetChanged();

        // Taps are caught by a touch listener on the RecyclerView rather than by the adapter.
        recyclerView.addOnItemTouchListener(new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
            @Override
            public void onItemClick(View view, int position) {
                clickSource = "offline";
                // Store the clicked position for activity result
                clickedPosition = position;
                // The bundled frame the editor shows at the end of the crop and flip screens.
                AppState.offlineImagePath = frameDrawables[position];
                // Unlike openGallery, this opens the picker without a chooser, but it uses the
                // same code 111, so both paths meet in onActivityResult.
                Intent intent = new Intent(Intent.ACTION_PICK);
                intent.setType("image/*");
                startActivityForResult(intent, 111);
            }

            @Override
            public void onItemLongClick(View view, int position) {
            }
        }));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Only RESULT_OK is handled; a cancelled pick leaves the screen as it is.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {

                case 111:
                    Log.e("#actt", String.valueOf(requestCode));

                    try {
                        // A null result intent throws here and lands in the catch below with the
                        // retry toast.
                        if (intent.getData() != null) {
                            Uri imageUri = intent.getData();

                            if (imageUri != null) {
                                // AppState carries the decoded bitmap to the crop screen instead
                                // of an intent extra. OutOfMemoryError from large images is caught
                                // below.
                                // Read through the provider, which serves the picture whether
                                // or not it exposes a file path.
                                try (InputStream in = getContentResolver().openInputStream(imageUri)) {
                                    AppState.pickedBitmap = BitmapFactory.decodeStream(in);
                                }
                                // These AppState values, together with the position and type
                                // extras, tell the crop screen where the image and frame came
                                // from.
                                AppState.cropCode = 100;
                                AppState.sourceType = "festicat";
                                AppState.catName = "Festival";
                                Intent cropIntent = new Intent(Frame_Festi_Activity.this, NATURE_CropImage.class);
                                cropIntent.putExtra("position", clickedPosition);
                                cropIntent.putExtra("type", clickSource);
                                startActivity(cropIntent);
                                // Finishing removes this screen from the back stack once the crop
                                // screen starts.
                                finish();

                            }
                        }
                    } catch (Exception | OutOfMemoryError e) {
                        Log.e("#exx", e.getMessage());
                        Toast.makeText(this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();

                    }
                    break;
                // A result under 122 opens the plain picker again under 111, rejoining the normal
                // path.
                case 122:
                    Intent pickIntent = new Intent(Intent.ACTION_PICK);
                    pickIntent.setType("image/*");
                    startActivityForResult(pickIntent, 111);
                    break;

            }
        }
    }

    /**
     * Back does not call super, so the screen leaves only through the ad callback, which opens
     * Frame_Activity; errors from the ad call are swallowed and leave the user here.
     */
    @Override
    public void onBackPressed() {

        try {
            AdManager.showInterstitialEveryN(this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    startActivity(new Intent(Frame_Festi_Activity.this, Frame_Activity.class));
                    finish();

                }
            });
        } catch (Exception | OutOfMemoryError e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Title removal has to come before setContentView, which the platform requires for window
        // features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_frame_festi);
        try {
            initViews();
            recyclerView = findViewById(R.id.recycleview);

            frameAdapter = new FrameAdapter2(this, frameDrawables);
            // Two columns; the same manager is handed to the scroll listener, which uses it to
            // spot the end of the list.
            GridLayoutManager gridLayoutManager = new GridLayoutManager(this, 2);
            recyclerView.setLayoutManager(gridLayoutManager);

            categories = new ArrayList<>();
            extraCategories = new ArrayList<>();
            // The method string "get_cat_list__1" starts the chain: categories first, then the
            // first page of quotes.
            loadCategories("get_cat_list__" + 1);


            // Asks for the next page when scrolling nears the end, unless noMoreQuotes is set.
            recyclerView.addOnScrollListener(new EndlessScrollListener(gridLayoutManager) {
                @Override
                public void onLoadMore(int page, int totalItemsCount, RecyclerView recyclerView) {
                    Log.e("#load_scroll", page + "-" + totalItemsCount);
                    if (!noMoreQuotes) {
                        // Posting with zero delay runs the load after the current scroll callback
                        // returns, on the main thread's queue.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Set before loading so setupQuoteAdapter refreshes the existing
                                // adapter instead of building another.
                                adapterCreated = true;
                                loadQuotes();
                            }
                        }, 0);
                    }
                }
            });

        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
