/*
 * Shows a horizontal strip of frame categories and a two-column grid of frames from one category.
 * Frames come from the server page by page, and bundled drawables are shown instead when there is
 * no network or the server refuses. initViews builds the views and starts loadSubCategories, whose
 * reply fills categories; showCategories shuffles them and asks loadFrameImages for the first
 * category's frames. Each page is added to the static frameImages (with null ad slots) and
 * allFrameImages, and setupImageGrid builds the adapter once, then only refreshes it as the scroll
 * listener fetches further pages. Tapping a frame opens the editor, usually after an interstitial
 * ad; offline taps pass a drawable id through AppState instead of a URL.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments;

import app.category.CategoryFetchTask;
import app.category.QuoteListLoadTask;
import app.category.QuotesLoadTask;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.CategoryAdapter;
import app.adapter.FrameCategoryAdapter;

import app.callback.CategoryListCallback;
import listener.ImageListCallback;
import listener.QuotesCallback;

import app.model.CategoryItem2;
import model.ImageItem;
import model.Quote;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.NATURE_Edit_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import appsettings.AppConfig;
import prefs.UserPrefs;
import utils.RequestHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.Frame_Activity;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.RequestBody;

import imageadapter.FrameImageAdapter;

import helpers.AppState;
import helpers.EndlessScrollListener;
import helpers.RecyclerItemClickListener;

/**
 * Holds the state that initViews, the async callbacks and the scroll listener share; the callbacks
 * read and write these fields after the calls that started them have returned.
 */
public class FrameCategoryFragment extends Fragment {
    /**
     * Category strip, a related-category strip that initViews hides, and the frame grid.
     */
    private RecyclerView categoryRecycler, relatedCatRecycler, imageRecycler;
    /**
     * categories and categoryExtras receive the server's two category lists; the other three lists
     * are only created in this class.
     */
    private ArrayList<CategoryItem2> categories, categoryExtras, pendingCategories, extraCategoryList1, extraCategoryList2;
    /**
     * Static, so other classes can read them; initViews replaces both with new lists. frameImages
     * also holds null entries as ad slots, while allFrameImages holds only the server items.
     */
    public static ArrayList<ImageItem> frameImages, allFrameImages;
    private RequestHelper requestHelper;
    /**
     * Next page to request. It starts at 1 and grows by one after each non-empty page.
     */
    private int pageNumber = 1;
    /**
     * offlineFrameIds is filled from Frame_Activity.frameDrawables and offlineCategoryIds gets one
     * drawable; both feed FrameCategoryAdapter when offline.
     */
    ArrayList<Integer> offlineFrameIds = new ArrayList<Integer>();
    ArrayList<Integer> offlineCategoryIds = new ArrayList<Integer>();
    /**
     * The offline click listener last added to imageRecycler, kept so showOfflineFrames can remove
     * it before adding another.
     */
    RecyclerView.OnItemTouchListener offlineFrameTap;
    private String currentCatName = "", currentRequestType;
    String selectedCatId;
    FrameImageAdapter imageAdapter;
    CircularProgressBar categoryProgress, imageProgress, relatedProgress;
    LinearLayout emptyLayout;
    TextView emptyTextView;
    /**
     * endReached stops the scroll listener from asking for more pages; loadingMore makes
     * setupImageGrid refresh the adapter instead of rebuilding it. Nothing in this class sets
     * either back to false.
     */
    Boolean endReached = false, loadingMore = false;
    /**
     * Sent as the "cat" extra when a category is tapped; initViews sets it to "startclick".
     */
    public static String catExtra;
    /**
     * Counts non-null frames copied while ads are on, so ad spacing continues across pages.
     */
    int adCounter = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup, Bundle bundle) {
        // attachToRoot is false because the fragment manager adds the returned view to its
        // container.
        View view = inflater.inflate(R.layout.fragment_frames, viewGroup, false);
        initViews(view);
        return view;
    }

    /**
     * Order matters: the views, lists and requestHelper must exist before loadSubCategories, since
     * its offline path and later callbacks use them.
     */
    void initViews(View view) {
        try {
            // Static values set before any adapter is built, as adapters below read buttonType.
            catExtra = "startclick";
            Online_Category_PhotoEditor.buttonType = "PhotoFrame";

            categoryRecycler = view.findViewById(R.id.bg_cat_recycler);
            categoryProgress = view.findViewById(R.id.pb_quote_by_cat);
            imageRecycler = view.findViewById(R.id.img_cat_recycler);
            imageProgress = view.findViewById(R.id.pb_quote_by_catimg);
            TextView cat_title_top = view.findViewById(R.id.title_n);
            TextView cat_title = view.findViewById(R.id.title);

            // Both title views stay hidden in this screen.
            cat_title_top.setVisibility(View.GONE);
            cat_title.setVisibility(View.GONE);

            relatedCatRecycler = view.findViewById(R.id.bg_cat_recycler_rel);
            relatedProgress = view.findViewById(R.id.pb_quote_by_cat_rel);

            relatedCatRecycler.setVisibility(View.GONE);
            relatedProgress.setVisibility(View.GONE);

            // Used for the network check, request bodies, toasts and dialogs throughout the class.
            requestHelper = new RequestHelper(getContext());
            categories = new ArrayList<CategoryItem2>();
            categoryExtras = new ArrayList<CategoryItem2>();
            extraCategoryList1 = new ArrayList<CategoryItem2>();
            extraCategoryList2 = new ArrayList<CategoryItem2>();
            frameImages = new ArrayList<ImageItem>();
            allFrameImages = new ArrayList<ImageItem>();
            emptyLayout = view.findViewById(R.id.ll_empty);
            emptyTextView = view.findViewById(R.id.tv_empty);

            //images
            StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            // Initial two-column grid; setupImageGrid replaces it, and showOfflineFrames swaps in
            // a horizontal list.
            imageRecycler.setLayoutManager(gridLayoutManager);
            pendingCategories = new ArrayList<CategoryItem2>();
            // The one tile shown in the category strip when offline.
            offlineCategoryIds.add(0, R.drawable.framecat);
            // The bundled frames of the offline list.
            for (int frame : Frame_Activity.frameDrawables) offlineFrameIds.add(frame);
            // One-row horizontal strip; showOfflineCategories replaces this manager with a
            // horizontal LinearLayoutManager.
            StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            categoryRecycler.setLayoutManager(staggeredGridLayoutManager);
            categoryRecycler.setItemAnimator(new DefaultItemAnimator());
            categoryRecycler.setHasFixedSize(true);

            StaggeredGridLayoutManager relStaggeredLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            relatedCatRecycler.setLayoutManager(relStaggeredLayoutManager);
            relatedCatRecycler.setItemAnimator(new DefaultItemAnimator());
            relatedCatRecycler.setHasFixedSize(true);

            // Online this only starts the fetch and returns at once; offline it shows the offline
            // category tile right away.
            loadSubCategories("get_subcat_list4");

            // Server method name used for every frame page request.
            currentRequestType = "get_image_quotes_cat_id4";
            // The categories arrive later and showCategories loads the first one's frames. Offline
            // none arrive, so loadFrameImages shows the bundled frames from here.
            if (!categories.isEmpty()) {
                currentCatName = categories.get(0).getName();
                selectedCatId = categories.get(0).getId();
                Log.e("#fr_catifd11",categories.get(0).getId()+"-"+currentCatName);
                loadFrameImages(currentRequestType);
            } else if (!requestHelper.isNetworkAvailable()) {
                // Offline, loadFrameImages takes its no-network branch and shows the bundled
                // frames.
                loadFrameImages(currentRequestType);
            }

        } catch (Exception e) {
            // Any failure during setup is printed and swallowed, leaving a partly built screen.
            e.printStackTrace();
        }
    }

    //loading sub-categories
    private void loadSubCategories(final String methodCat) {
        // Online, starts a CategoryFetchTask with methodCat and reacts in the callbacks; offline,
        // shows the single offline tile instead.
        try {
            if (requestHelper.isNetworkAvailable()) {
                Log.e("#methodCat",methodCat);
                new CategoryFetchTask(new CategoryListCallback() {
                    @Override
                    public void onStart() {
                        // Clearing both lists here keeps a repeated fetch from doubling the
                        // entries.
                        categoryRecycler.setVisibility(View.GONE);
                        categoryProgress.setVisibility(View.VISIBLE);
                        categories.clear();
                        categoryExtras.clear();
                    }

                    @Override
                    public void onResult(String responseStatus, String authStatus, String authMsg, ArrayList<CategoryItem2> categoryList, ArrayList<CategoryItem2> extraList) {
                        // No part of the reply is applied when getContext() returns null.
                        if (getContext() != null) {
                            // Any status other than "1" is handled as a server failure.
                            if (responseStatus.equals("1")) {
                                if (!authStatus.equals("-1")) {
                                    categories.addAll(categoryList);
                                    categoryExtras.addAll(extraList);
                                    categoryProgress.setVisibility(View.INVISIBLE);
                                    // showCategories(true) shows the strip and starts loading
                                    // frames for the first category.
                                    showCategories(true);
                                } else {
                                    // authStatus "-1" means the request was refused: an error
                                    // dialog is shown and the offline tile replaces the strip.
                                    requestHelper.showErrorDialog(getString(R.string.error_unauth_access), authMsg);
                                    showOfflineCategories();
                                }
                            } else {
                                // With false, showCategories only makes the strip visible;
                                // showOfflineCategories then gives it the offline adapter.
                                showCategories(false);
                                requestHelper.showToast(getString(R.string.err_server));
                                showOfflineCategories();
                            }
                            // Runs in every branch once a context exists, so the spinner never
                            // stays on after a reply.
                            categoryProgress.setVisibility(View.GONE);
                        }
                    }
                }, requestHelper.buildRequestBody(methodCat,
                        0, "", "", "", "96", "",
                        "", "", "", "", "", "", "", "", "",
                        "", null)).execute();
            } else {
                // No network: the fetch is skipped and only the offline tile is shown.
                showOfflineCategories();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //load all images from selected category
    private void loadFrameImages(String methodSelection) {
        // Has three outcomes: a paged request for selectedCatId, the offline frames when no
        // category is selected, or a no-network message plus the offline frames.
        try {
            if (requestHelper.isNetworkAvailable()) {
                // selectedCatId stays null until a category list has arrived; without one the
                // bundled frames are shown.
                if (selectedCatId != null) {
                    Log.e("#fr_selectmethod",methodSelection+"-"+selectedCatId);
                    // The body carries the server method, the current pageNumber, the category id
                    // and the stored user id.
                    RequestBody params = requestHelper.buildRequestBody(methodSelection,
                            pageNumber, "", "", "", selectedCatId, "", "",
                            "", "", "", "", "", "", "", UserPrefs.getUserId(getContext()), "", null);

                    new QuoteListLoadTask(new ImageListCallback() {
                        @Override
                        public void onStart() {
                            // The spinner replaces the grid only for the first page; later pages
                            // load while the grid stays visible.
                            if (frameImages.size() == 0) {
                                frameImages.clear();
                                imageRecycler.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.GONE);
                                imageProgress.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onResult(String responseStatus, String authStatus, String authMsg, ArrayList<ImageItem> frameList, int totalImages) {
                            // A reply that arrives after the fragment left its screen is dropped:
                            // getString would throw on the detached fragment.
                            if (getContext() == null) return;
                            if (responseStatus.equals("1")) {
                                // Both "-1" and "-2" are refusals; "-2" shows a plain message
                                // dialog and "-1" an unauthorized-access error dialog.
                                if (!authStatus.equals("-1") && !authStatus.equals("-2")) {
                                    // An empty page marks the end, so the scroll listener requests
                                    // nothing more; updateEmptyState keeps the grid only if frames
                                    // are already loaded.
                                    if (frameList.size() == 0) {
                                        endReached = true;
                                        updateEmptyState(endReached, getString(R.string.err_no_quotes_found));
                                    } else {
                                        allFrameImages.addAll(frameList);

                                        // Ad slots are interleaved into frameImages while the page
                                        // is copied. adCounter carries over between pages, so the
                                        // spacing does too: with photoFrameInterval 3, two pages of
                                        // three items give null, a, b, c, null, d, e, f. Null
                                        // entries from the server are copied but do not advance
                                        // adCounter.
                                        for (int i = 0; i < frameList.size(); i++) {
                                            if (frameList.get(i) != null) {
                                                // Ad slots are added only when photoFrameOption and
                                                // photoFrameFrame are both "1" and the interval is
                                                // non-zero; the zero check also keeps the modulo
                                                // from dividing by zero.
                                                if (AppConfig.photoFrameOption != null && AppConfig.photoFrameOption.equals("1")) {
                                                    if (AppConfig.photoFrameFrame != null && AppConfig.photoFrameFrame.equals("1")) {
                                                        if (AppConfig.photoFrameInterval != 0) {
                                                            // a null entry marks an ad slot in the grid
                                                            if (adCounter % AppConfig.photoFrameInterval == 0) {
                                                                frameImages.add(null);
                                                            }
                                                            adCounter++;
                                                        }
                                                    }
                                                }
                                            }
                                            // Each server entry is appended after any ad slot
                                            // added for it, so the slot comes first.
                                            frameImages.add(frameList.get(i));
                                        }
                                        // Advanced only after a non-empty page, so the next scroll
                                        // request asks for the following page.
                                        pageNumber = pageNumber + 1;
                                        Log.e("#fr_page2",pageNumber+"");
                                        // First page builds the grid; later pages, with
                                        // loadingMore set, only refresh it.
                                        setupImageGrid();
                                    }
                                } else {
                                    if (authStatus.equals("-2")) {
                                        requestHelper.showMessageDialog(authMsg);
                                    } else {
                                        requestHelper.showErrorDialog(getString(R.string.error_unauth_access), authMsg);
                                    }
                                    // If online frames are already shown, showOfflineFrames leaves
                                    // them and returns.
                                    showOfflineFrames();
                                }
                            } else {
                                // A failed page also ends paging. updateEmptyState(false) hides
                                // the grid, then showOfflineFrames makes it visible again with
                                // whichever list applies.
                                endReached = true;
                                updateEmptyState(false, getString(R.string.err_server));
                                showOfflineFrames();
                            }
                            // Reached for every reply that arrives while the fragment has a
                            // context.
                            imageProgress.setVisibility(View.GONE);
                        }
                    }, params).execute();
                } else {
                    // No category selected yet, so the bundled frames are shown.
                    imageProgress.setVisibility(View.GONE);
                    showOfflineFrames();
                }
            } else {
                // The message argument is passed, but the grid is first hidden and then shown
                // again by showOfflineFrames with the bundled frames.
                updateEmptyState(false, getString(R.string.err_internet_not_conn));
                imageProgress.setVisibility(View.GONE);
                showOfflineFrames();
            }
        } catch (Exception e) {
            // Failures while building or starting the request are printed and the screen stays as
            // it was.
            e.printStackTrace();
        }
    }

    // to update the view count of the opened image
    private void incrementViewCount(final int image_pos,String methodQuoteViewCount) {
        // Sends a view-count request for the frame at image_pos and, on success, bumps its local
        // count; it does nothing when the list is empty, the item has no id, or there is no
        // network.
        try {
            if (frameImages.size() != 0) {
                if (frameImages.get(image_pos).getId() != null) {
                    Log.e("#view_biotht",frameImages.get(image_pos).getId());
                    if (requestHelper.isNetworkAvailable()) {
                        new QuotesLoadTask(new QuotesCallback() {
                            @Override
                            public void onStart() {
                            }

                            @Override
                            public void onResult(String responseStatus, String authStatus, String authMsg, ArrayList<Quote> quoteList, int totalImages) {
                                if (responseStatus.equals("1")) {
                                    if (!authStatus.equals("-1") && !authStatus.equals("-2")) {
                                        // The count is kept as a string, so it is parsed,
                                        // increased and stored back: "41" becomes "42".
                                        int view_count = Integer.parseInt(frameImages.get(image_pos).getViewCount()) + 1;
                                        frameImages.get(image_pos).setViewCount(String.valueOf(view_count));
                                    } else {
                                        // Same refusal handling as the frame page request: "-2"
                                        // gives a message dialog, "-1" an error dialog.
                                        if (authStatus.equals("-2")) {
                                            requestHelper.showMessageDialog(authMsg);
                                        } else {
                                            requestHelper.showErrorDialog(getString(R.string.error_unauth_access), authMsg);
                                        }
                                    }
                                }
                            }
                        }, requestHelper.buildRequestBody(methodQuoteViewCount, 0,
                                frameImages.get(image_pos).getId(), "", "", "", "",
                                "", "", "", "", "", "", "", "", UserPrefs.getUserId(getContext()),
                                "", null)).execute();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //adding layout data to image grid
    private void setupImageGrid() {
        // The first call builds a new grid manager, adapter, click handler and scroll listener;
        // once loadingMore is true, later calls only notify the existing adapter of the appended
        // items.
        try {
            if (!loadingMore) {
                Log.e("#fr_image_size",frameImages.size()+"");
                final StaggeredGridLayoutManager gridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                imageRecycler.setLayoutManager(gridLayoutManager);
                // The adapter gets both frame lists, the button type and the current category
                // name.
                imageAdapter = new FrameImageAdapter(getActivity(), false, frameImages, allFrameImages,Online_Category_PhotoEditor.buttonType,currentCatName);
                imageRecycler.setAdapter(imageAdapter);
                imageAdapter.notifyDataSetChanged();
                imageAdapter.setClickCallback(new FrameImageAdapter.AdapterClickCallback() {
                    @Override
                    public void onItemClick(final int position, int type) {
                        // Type 2 opens the editor at once; every other type opens it only after
                        // the interstitial closes.
                        if (type == 2) {
                            try {
                                AppState.catName = "Frames";
                                // An empty frameImages means the offline list is shown, so
                                // position indexes offlineFrameIds and this activity is finished.
                                if (frameImages.size() == 0) {
                                    AppState.offlineImagePath = offlineFrameIds.get(position);
                                    Intent intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                                    intent.putExtra("image_type", "PhotoFrame");
                                    intent.putExtra("frame", "OFFLINE");
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    // Online, the view count is bumped, the frame id is stored in
                                    // AppConfig, and the editor gets the image URL; the current
                                    // activity stays open.
                                    incrementViewCount(position,"get_image_single_quotes_id4");
                                    AppConfig.selectedImageId = frameImages.get(position).getId();
                                    Intent intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                                    intent.putExtra("image_type", "PhotoFrame");
                                    intent.putExtra("frame", frameImages.get(position).getImageUrl());
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {

                            // The ad callback repeats the same offline and online branches as the
                            // type 2 path.
                            AdManager.showInterstitialByCount(getActivity(), new AdManager.AdCloseCallback() {
                                @Override
                                public void onAdClosed() {
                                    try {
                                        AppState.catName = "Frames";
                                        if (frameImages.size() == 0) {
                                            AppState.offlineImagePath = offlineFrameIds.get(position);
                                            Intent intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                                            intent.putExtra("image_type", "PhotoFrame");
                                            intent.putExtra("frame", "OFFLINE");
                                            startActivity(intent);
                                            getActivity().finish();
                                        } else {
                                            incrementViewCount(position,"get_image_single_quotes_id4");
                                            AppConfig.selectedImageId = frameImages.get(position).getId();
                                            Intent intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                                            intent.putExtra("image_type", "PhotoFrame");
                                            intent.putExtra("frame", frameImages.get(position).getImageUrl());
                                            startActivity(intent);
                                        }
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                }
                            });
                        }
                    }
                });

                // Attached only when the grid is built, so pages loaded later do not add more
                // listeners.
                imageLoadScroll(gridLayoutManager);
            }
            else {
                if (imageAdapter != null) {
                    imageAdapter.notifyDataSetChanged();
                }
            }
            // Shows the grid whenever frameImages has entries, including after a refresh.
            updateEmptyState(true, getString(R.string.err_no_quotes_found));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //updating categories
    private void showCategories(Boolean isSuccess) {
        // On success, shows the shuffled categories, sets the tap handler, and loads frames for
        // whichever category ends up first; on failure it only makes the strip visible.
        try {
            if (isSuccess) {
                categoryRecycler.setVisibility(View.VISIBLE);
                // Shuffling means the category whose frames load first can change with each fetch.
                Collections.shuffle(categories);
                Log.e("#2totalsize",categories.size()+"");
                CategoryAdapter catAdapter = new CategoryAdapter(getActivity(), categories,"Daily");
                catAdapter.setHasStableIds(true);
                categoryRecycler.setAdapter(catAdapter);
                // A category tap opens Online_Images_PhotoEditor after the interstitial closes
                // instead of changing this fragment's grid.
                categoryRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), categoryRecycler, new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, final int position) {
                        Log.e("#fr_catifdclkkk11", categories.get(position).getId()+"-"+position);
                        AdManager.showInterstitialByCount(getActivity(), new AdManager.AdCloseCallback() {
                            @Override
                            public void onAdClosed() {
                                try {
                                    AppState.catName = "Frames";
                                    Intent intent;
                                    // With no categories the intent carries only cat and cattype,
                                    // without a name or id.
                                    if (categories.size() == 0) {
                                        intent = new Intent(getContext(), Online_Images_PhotoEditor.class);
                                        intent.putExtra("cat",catExtra);
                                        intent.putExtra("cattype", "start");
                                        startActivity(intent);
                                    } else {
                                        Log.e("#fr_catifdclkkk",categories.get(position).getId()+"-"+currentCatName);
                                        intent = new Intent(getContext(), Online_Images_PhotoEditor.class);
                                        intent.putExtra("cat",catExtra);
                                        intent.putExtra("catName", categories.get(position).getName());
                                        intent.putExtra("catid", categories.get(position).getId());
                                        intent.putExtra("cattype", "start");
                                        startActivity(intent);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }));

                // An empty list makes get(0) throw here; the catch prints it and no frames are
                // requested.
                currentRequestType = "get_image_quotes_cat_id4";
                if (categories.get(0) != null) {
                    currentCatName = categories.get(0).getName();
                    selectedCatId = categories.get(0).getId();
                    Log.e("#fr_catifd",categories.get(0).getId()+"-"+currentCatName);
                    loadFrameImages(currentRequestType);
                }

            } else {
                // The strip is made visible so the offline adapter set next by the caller can be
                // seen.
                categoryRecycler.setVisibility(View.VISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    //to load data on scrolling
    private void imageLoadScroll(StaggeredGridLayoutManager gridLayoutManager) {
        // EndlessScrollListener calls onLoadMore as the grid nears its end; pages are requested
        // only until endReached is set.
        EndlessScrollListener scrollListener = new EndlessScrollListener(gridLayoutManager) {
            @Override
            public void onLoadMore(final int page, int totalItemsCount, RecyclerView view) {
                try {
                    if (!endReached) {
                        // A zero delay still posts the load to the handler's looper, so it runs
                        // after the current scroll callback instead of inside it.
                        new Handler().postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                // Set before the request so setupImageGrid appends to the existing
                                // adapter instead of replacing it and resetting the scroll.
                                loadingMore = true;
                                Log.e("#fr_scroll",page+"");
                                currentRequestType = "get_image_quotes_cat_id4";
                                loadFrameImages(currentRequestType);
                            }
                        }, 0);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        };
        // Added to the grid alongside any other scroll listeners it already has.
        imageRecycler.addOnScrollListener(scrollListener);
    }

    // To show offline categories if server issue occured or no internet connection
    public void showOfflineCategories() {
        // Replaces both the layout manager and adapter of the category strip with the single
        // offline tile.
        Log.e("#fr_frame",offlineCategoryIds.size()+"");
        categoryRecycler.setVisibility(View.VISIBLE);
        categoryRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        FrameCategoryAdapter frameAdapter = new FrameCategoryAdapter(getActivity(), Online_Category_PhotoEditor.buttonType, offlineCategoryIds);
        categoryRecycler.setAdapter(frameAdapter);
    }

    // To show offline frames if server issue occured or no internet connection
    public void showOfflineFrames() {
        Log.e("#fr_frameim",offlineFrameIds.size()+"");
        imageRecycler.setVisibility(View.VISIBLE);
        // Online frames already shown (a later page failed) stay.
        if (frameImages.size() > 0) {
            return;
        }
        // The bundled frames are shown in a single horizontal row rather than the two-column grid.
        imageRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        FrameCategoryAdapter frameAdapter = new FrameCategoryAdapter(getActivity(), Online_Category_PhotoEditor.buttonType, offlineFrameIds);
        imageRecycler.setAdapter(frameAdapter);
        // item click; one listener at a time, so a repeated call does not open the editor twice
        imageRecycler.removeOnItemTouchListener(offlineFrameTap);
        imageRecycler.addOnItemTouchListener(offlineFrameTap = new Online_Images_PhotoEditor.RecyclerItemClickListener(getActivity(), imageRecycler, new Online_Images_PhotoEditor.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {
                AdManager.showInterstitialByCount(getActivity(), new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        Intent intent;
                        AppState.catName = "Frames";
                        // An empty frameImages means the offline list is showing, so position
                        // indexes offlineFrameIds; in both branches this activity is finished
                        // after the editor starts.
                        if (frameImages.size() == 0) {
                            AppState.offlineImagePath = offlineFrameIds.get(position);
                            intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                            intent.putExtra("image_type", Online_Category_PhotoEditor.buttonType);
                            intent.putExtra("frame", "OFFLINE");
                        } else {
                            // If online frames were added after this listener was set, the same
                            // position is read from frameImages instead.
                            incrementViewCount(position,"get_image_single_quotes_id4");
                            AppConfig.selectedImageId = frameImages.get(position).getId();
                            intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                            intent.putExtra("image_type", Online_Category_PhotoEditor.buttonType);
                            intent.putExtra("frame", frameImages.get(position).getImageUrl());
                        }
                        startActivity(intent);
                        getActivity().finish();
                    }
                });
            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    //showing the image grid only when images are loaded
    private void updateEmptyState(Boolean isSuccessful, String message) {
        // The grid is visible only when isSuccessful is true and frameImages has entries, so
        // updateEmptyState(true) with no frames still hides it; emptyLayout is hidden in both
        // branches.
        Log.e("#fr_succ",frameImages.size()+ "="+isSuccessful);
        if (isSuccessful && frameImages.size()>0) {
            emptyLayout.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.GONE);
        }
    }
}
