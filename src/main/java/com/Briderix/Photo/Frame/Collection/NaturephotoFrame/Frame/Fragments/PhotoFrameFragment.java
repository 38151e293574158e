/*
 * Shows a horizontal strip of frame categories above a two-column grid of frame images, fetched
 * from the server, with bundled drawables shown instead when offline or when a request fails.
 * initViews resets the shared lists and starts the category request. Its result shuffles the
 * categories and loads page one of the first category's images, and scrolling to the end of the
 * grid asks for further pages until one comes back empty or fails. Each page is appended to the
 * static imageItems, with null ad slots when the app config enables them, while allImageItems
 * keeps the same items without slots. Tapping a category opens the online image list; tapping a
 * frame stores the choice in AppState or AppConfig and opens the editor, in most paths after an
 * interstitial.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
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
import imageadapter.FrameImageAdapter;
import helpers.AppState;
import helpers.EndlessScrollListener;
import helpers.RecyclerItemClickListener;
import app.model.CategoryItem2;
import model.ImageItem;
import model.Quote;
import app.category.CategoryFetchTask;
import app.category.QuoteListLoadTask;
import app.category.QuotesLoadTask;
import appsettings.AppConfig;
import prefs.UserPrefs;
import utils.RequestHelper;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.NATURE_Edit_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.Frame_Activity;

import java.util.ArrayList;
import java.util.Collections;

import okhttp3.RequestBody;

public class PhotoFrameFragment extends Fragment {
    /**
     * Shared static list of the rows the grid shows: loaded items plus null ad slots. Tap
     * positions index into it, and initViews replaces it with a new empty list each time the view
     * is created.
     */
    public static ArrayList<ImageItem> imageItems;
    /**
     * Same items as imageItems but without the ad slots, so an item's index here can be lower than
     * its index in imageItems; the image adapter receives both lists.
     */
    public static ArrayList<ImageItem> allImageItems;
    /**
     * Category id sent with each page request; while it is null, an online loadQuotes sends
     * nothing and shows the bundled frames instead.
     */
    String selectedCatId;
    TextView emptyText;
    private RecyclerView categoryRecycler, relatedRecycler, imageRecycler;
    CircularProgressBar imageProgress;
    CircularProgressBar categoryProgress, relatedProgress;
    /**
     * categoryItems feeds the category strip and the first frame load; subCategoryItems receives
     * the extra list that comes with the category response.
     */
    private ArrayList<CategoryItem2> categoryItems, subCategoryItems, relatedItems, featuredItems, pendingItems;
    /**
     * Next page to request; starts at 1 and advances only after a page that returned items.
     */
    private int pageNumber = 1;
    private String categoryName = "";
    private RequestHelper requestHelper;
    LinearLayout emptyLayout;
    private FrameImageAdapter imageAdapter;
    /**
     * noMoreQuotes turns true after an empty page or a failed request and stops scroll loads.
     * loadingMore turns true with the first scroll load and nothing in this class sets it back, so
     * from then on setupImageRecycler only refreshes the adapter.
     */
    Boolean noMoreQuotes = false,loadingMore=false;
    /**
     * Drawable ids of the offline frame list; a tap on row n of that list opens frameIds.get(n).
     */
    ArrayList<Integer> frameIds = new ArrayList<>();
    /**
     * imageCounter counts real items across all pages, so ad slots keep their spacing over page
     * boundaries. For example, with photoFestivalInterval 4 and pages of 6, page one becomes
     * null,a0,a1,a2,a3,null,a4,a5, and page two continues at 6, so its next null comes before its
     * third item.
     */
    int imageCounter = 0;
    private String selectedMethod;
    /**
     * Static label set to "startclick" in initViews and sent as the "cat" extra when a category is
     * opened.
     */
    public static String categoryType;
    /**
     * Drawables shown by the offline category strip.
     */
    ArrayList<Integer> categoryFrameIds = new ArrayList<>();
    /**
     * Tap listener that showFrameImages attached last, kept so it can be removed before a new one
     * is added.
     */
    RecyclerView.OnItemTouchListener frameListTap;


    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The view is inflated without being attached; the container attaches the returned view.
        // All setup and the first requests happen in initViews.
        View view = inflater.inflate(R.layout.fragment_frames, container, false);
        initViews(view);
        return view;
    }

    /**
     * Binds the views, resets the shared lists, configures the three recyclers and starts the
     * category request. The whole body sits in one try, so any exception stops the remaining steps
     * and is only printed.
     */
    void initViews(View view) {
        try {
            categoryType = "startclick";
            // Global label that showFrameCategories reads back and hands to its adapter.
            Online_Category_PhotoEditor.buttonType = "PhotoFrame";
            categoryRecycler = view.findViewById(R.id.bg_cat_recycler);
            categoryProgress = view.findViewById(R.id.pb_quote_by_cat);
            imageRecycler = view.findViewById(R.id.img_cat_recycler);
            imageProgress = view.findViewById(R.id.pb_quote_by_catimg);
            TextView title = view.findViewById(R.id.title);
            TextView title1 = view.findViewById(R.id.title_n);
            // The titles and the related-categories row stay hidden on this screen.
            title1.setVisibility(View.GONE);
            title.setVisibility(View.GONE);

            relatedRecycler = view.findViewById(R.id.bg_cat_recycler_rel);
            relatedProgress = view.findViewById(R.id.pb_quote_by_cat_rel);
            relatedRecycler.setVisibility(View.GONE);
            relatedProgress.setVisibility(View.GONE);

            requestHelper = new RequestHelper(getContext());
            categoryItems = new ArrayList<>();
            subCategoryItems = new ArrayList<>();
            relatedItems = new ArrayList<>();
            featuredItems = new ArrayList<>();
            pendingItems = new ArrayList<>();
            // New list objects replace the static ones, so anything still holding the old lists
            // does not see what this fragment loads.
            imageItems = new ArrayList<>();
            allImageItems = new ArrayList<>();
            emptyLayout = view.findViewById(R.id.ll_empty);
            emptyText = view.findViewById(R.id.tv_empty);
            // setupImageRecycler later replaces this manager with a new two-column one.
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            imageRecycler.setLayoutManager(layoutManager);

            // Index 0 puts the festival drawable first in the offline category strip.
            categoryFrameIds.add(0, R.drawable.framefest);
            // The bundled frames of the offline list.
            for (int frame : Frame_Activity.frameDrawables) frameIds.add(frame);
            // One-row horizontal grid for the category strip; showFrameCategories swaps in a
            // LinearLayoutManager when it shows the bundled strip.
            StaggeredGridLayoutManager categoryLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            categoryRecycler.setLayoutManager(categoryLayoutManager);
            categoryRecycler.setItemAnimator(new DefaultItemAnimator());
            categoryRecycler.setHasFixedSize(true);


            StaggeredGridLayoutManager relatedLayoutManager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.HORIZONTAL);
            relatedRecycler.setLayoutManager(relatedLayoutManager);
            relatedRecycler.setItemAnimator(new DefaultItemAnimator());
            relatedRecycler.setHasFixedSize(true);

            loadCategories("get_subcat_list4");
            // Action name for page requests; onLoadMore sets the same value again before each
            // later page.
            selectedMethod = "get_image_quotes_cat_id4";
            // The categories arrive later and setupCategoryRecycler loads the first one's frames.
            // Offline none arrive, so the fallback's request shows the bundled frames from here.
            if (!categoryItems.isEmpty()) {
                categoryName = categoryItems.get(0).getName();
                selectedCatId = categoryItems.get(0).getId();
                Log.e("#fr_catifd", categoryItems.get(0).getId() + "-" + categoryName);
                loadQuotes(selectedMethod);
            } else if (!requestHelper.isNetworkAvailable()) {
                // Offline, loadQuotes checks the network before selectedCatId, so this name and id
                // are not sent; they stay set for the image adapter's category name and for later
                // calls.
                categoryName = "Nature";
                selectedCatId = "37";
                loadQuotes(selectedMethod);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Online, requests the category list and fills the strip from the result. Offline, or when the
     * server reports an error, the bundled category strip is shown instead.
     */
    private void loadCategories(String method) {
        if (requestHelper.isNetworkAvailable()) {
            Log.e("#methodCat", method);
            CategoryFetchTask categoryListTask = new CategoryFetchTask(new CategoryListCallback() {
                @Override
                public void onStart() {
                    categoryRecycler.setVisibility(View.GONE);
                    categoryProgress.setVisibility(View.VISIBLE);
                    // Both lists are cleared so a repeated request does not append to the previous
                    // result.
                    categoryItems.clear();
                    subCategoryItems.clear();
                }

                @Override
                public void onResult(String status, String code, String message, ArrayList<CategoryItem2> itemList, ArrayList<CategoryItem2> extraList) {
                    // A null context means the fragment is detached; the result is dropped, so
                    // getString and the view updates are not attempted.
                    if (getContext() != null) {
                        if (status.equals("1")) {
                            // Status "1" with code "-1" shows the unauthorized dialog and the
                            // bundled strip; any other code counts as success. A status other than
                            // "1" shows a server toast and the bundled strip.
                            if (!code.equals("-1")) {
                                categoryItems.addAll(itemList);
                                subCategoryItems.addAll(extraList);
                                categoryProgress.setVisibility(View.INVISIBLE);
                                // Passes control on: setupCategoryRecycler picks the first
                                // category and requests its frames.
                                setupCategoryRecycler(true);
                            } else {
                                requestHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                                showFrameCategories();
                            }
                        } else {
                            // Makes the strip visible before showFrameCategories replaces its
                            // layout manager and adapter.
                            setupCategoryRecycler(false);
                            requestHelper.showToast(getString(R.string.err_server));
                            showFrameCategories();
                        }
                        // Runs for every delivered result, so the spinner ends hidden in each
                        // branch, overriding the INVISIBLE set above.
                        categoryProgress.setVisibility(View.GONE);
                    }
                }
            }, requestHelper.buildRequestBody(method, 0, "", "", "", "97", "", "", "", "", "", "", "", "", "", "", "", null));
            categoryListTask.execute();
        } else showFrameCategories();
    }


    /**
     * Requests page pageNumber of selectedCatId's frames and appends the result to imageItems.
     * Online with an id, it returns right after starting the request. Otherwise it falls through
     * to hide the spinner and call showFrameImages, and offline it hides the grid first.
     */
    private void loadQuotes(String method) {
        if (requestHelper.isNetworkAvailable()) {
            if (selectedCatId != null) {
                Log.e("#fr_selectmethod", method + "-" + selectedCatId + "=" + pageNumber);
                RequestBody params = requestHelper.buildRequestBody(method, pageNumber, "", "", "", selectedCatId, "", "", "", "", "", "", "", "", "", UserPrefs.getUserId(getContext()), "",  null);
                QuoteListLoadTask loadTask = new QuoteListLoadTask(new ImageListCallback() {

                    @Override
                    public void onStart() {
                        // Only the first page swaps the grid for the spinner; later pages load
                        // while the grid stays in place. The clear() has no effect on a list that
                        // is already empty.
                        if (imageItems.size() == 0) {
                            imageItems.clear();
                            imageRecycler.setVisibility(View.GONE);
                            emptyLayout.setVisibility(View.GONE);
                            imageProgress.setVisibility(View.VISIBLE);
                        }
                    }

                    @Override
                    public void onResult(String status, String code, String message, ArrayList<ImageItem> itemList, int unFiltered) {
                        // Detached fragment: the result is dropped and the spinner is left as it
                        // was.
                        if (getContext() == null) return;
                        if (status.equals("1")) {
                            // Codes "-1" and "-2" each show a dialog. The bundled list then
                            // appears only if nothing has loaded yet, because showFrameImages
                            // returns early when imageItems has rows.
                            if (code.equals("-1") || code.equals("-2")) {
                                if (code.equals("-2")) {
                                    requestHelper.showMessageDialog(message);
                                } else {
                                    requestHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                                }
                                showFrameImages();
                            } else if (itemList.size() == 0) {
                                noMoreQuotes = true;
                                updateEmptyState(noMoreQuotes, getString(R.string.err_no_quotes_found));
                            } else {
                                // The raw page goes to allImageItems; the loop below copies it
                                // into imageItems with ad slots added.
                                allImageItems.addAll(itemList);
                                for (int i = 0; i < itemList.size(); i++) {
                                    // when native ads are on, a null entry marks an ad slot every photoFestivalInterval items
                                    if (itemList.get(i) != null) {
                                        // Slots need all three settings: photoFrameOption "1",
                                        // photoFrameFestival "1" and a non-zero interval, and that
                                        // last check also keeps the modulo from dividing by zero.
                                        if (AppConfig.photoFrameOption != null && AppConfig.photoFrameOption.equals("1")) {
                                            if (AppConfig.photoFrameFestival != null && AppConfig.photoFrameFestival.equals("1")) {
                                                if (AppConfig.photoFestivalInterval != 0) {
                                                    if (imageCounter % AppConfig.photoFestivalInterval == 0) {
                                                        imageItems.add(null);
                                                    }
                                                    // Counts only real items; slots and null entries
                                                    // from the server don't advance it.
                                                    imageCounter++;
                                                }
                                            }
                                        }
                                    }
                                    imageItems.add(itemList.get(i));
                                }
                                pageNumber = pageNumber + 1;
                                // The first call builds the adapter and listeners; once
                                // loadingMore is true, it only refreshes the existing adapter.
                                setupImageRecycler();
                                Log.e("#fr_page3", pageNumber + "");
                            }

                        } else {
                            // A failed request also ends paging. updateEmptyState(false) hides the
                            // grid, then showFrameImages shows it again, with either the loaded
                            // items or the bundled frames.
                            noMoreQuotes = true;
                            updateEmptyState(false, getString(R.string.err_server));
                            showFrameImages();
                        }
                        // Hides the spinner for every result that reaches this point, whichever
                        // branch ran.
                        imageProgress.setVisibility(View.GONE);
                    }
                }, params);

                loadTask.execute();
                // The return skips the fallback below, which runs only when the call is made
                // offline or selectedCatId is null.
                return;
            }

        } else {

            // Hides the grid; showFrameImages below makes it visible again with either the loaded
            // items or the bundled list.
            updateEmptyState(false, getString(R.string.err_internet_not_conn));
        }
        imageProgress.setVisibility(View.GONE);
        showFrameImages();
    }

    /**
     * While loadingMore is false, each call rebuilds the grid: a fresh two-column manager, a new
     * adapter over imageItems and allImageItems, a click callback and one more scroll listener.
     * After the first scroll load it only refreshes the current adapter. In both cases it ends by
     * showing the grid if it has rows.
     */
    private void setupImageRecycler() {
        try {
            if (!loadingMore) {
                Log.e("#fr_image_size", imageItems.size() + "");
                // A new manager replaces any horizontal LinearLayoutManager that showFrameImages
                // may have left on this recycler, and the scroll listener below is built on this
                // same instance.
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                imageRecycler.setLayoutManager(layoutManager);
                imageAdapter = new FrameImageAdapter(getActivity(), false, imageItems,allImageItems,"PhotoFrame", categoryName);
                imageRecycler.setAdapter(imageAdapter);
                imageAdapter.setClickCallback(new FrameImageAdapter.AdapterClickCallback() {
                    @Override
                    public void onItemClick(int position, int code) {

                        // Code 2 opens the editor at once; any other code first shows a counted
                        // interstitial and opens the editor when it closes. Both branches do the
                        // same work, and each sets the category label to "Festival".
                        if (code == 2) {
                            try {
                                AppState.catName = "Festival";
                                // With no online items, the position indexes the bundled frames:
                                // the drawable id goes to AppState, the editor receives "OFFLINE",
                                // and the host activity is finished.
                                if (imageItems.size() == 0) {
                                    AppState.offlineImagePath = frameIds.get(position);
                                    Intent intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                                    intent.putExtra("image_type", "PhotoFrame");
                                    intent.putExtra("frame", "OFFLINE");
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    // Starts a request that, on success, adds one to the item's
                                    // local view count. The editor then opens with the item's id
                                    // in AppConfig and its image URL as the "frame" extra, and the
                                    // host activity stays open.
                                    loadImageDetails(position, "get_image_single_quotes_id4");
                                    AppConfig.selectedImageId = imageItems.get(position).getId();
                                    Intent intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                                    intent.putExtra("image_type", "PhotoFrame");
                                    intent.putExtra("frame", imageItems.get(position).getImageUrl());
                                    startActivity(intent);
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } else {
                            AdManager.showInterstitialByCount(getActivity(), new AdManager.AdCloseCallback() {
                                @Override
                                public void onAdClosed() {
                                    try {
                                        AppState.catName = "Festival";
                                        if (imageItems.size() == 0) {
                                            AppState.offlineImagePath = frameIds.get(position);
                                            Intent intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                                            intent.putExtra("image_type", "PhotoFrame");
                                            intent.putExtra("frame", "OFFLINE");
                                            startActivity(intent);
                                            getActivity().finish();
                                        } else {
                                            loadImageDetails(position, "get_image_single_quotes_id4");
                                            AppConfig.selectedImageId = imageItems.get(position).getId();
                                            Intent intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                                            intent.putExtra("image_type", "PhotoFrame");
                                            intent.putExtra("frame", imageItems.get(position).getImageUrl());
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
                // The listener counts with the list's current layout manager and asks for the
                // next page while noMoreQuotes is false.
                EndlessScrollListener scrollListener = new EndlessScrollListener(layoutManager) {
                    @Override
                    public void onLoadMore(int page, int totalItemCount, RecyclerView view) {
                        try {
                            if (!noMoreQuotes) {
                                // Posting with no delay runs the request after the current scroll
                                // callback has returned, on the looper of the thread that created
                                // the Handler.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Set before loadQuotes so that its result only refreshes
                                        // the adapter, instead of rebuilding the grid and adding
                                        // another scroll listener.
                                        loadingMore=true;
                                        selectedMethod = "get_image_quotes_cat_id4";
                                        loadQuotes(selectedMethod);
                                    }
                                }, 0);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                imageRecycler.addOnScrollListener(scrollListener);
            } else {
                if (imageAdapter!=null){
                    // Later pages only ask the existing adapter to rebind its rows.
                    imageAdapter.notifyDataSetChanged();
                }
            }
            // Shows the grid if imageItems has any rows and hides it otherwise.
            updateEmptyState(true, getString(R.string.err_no_quotes_found));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On success, shows the fetched categories in random order, makes taps open the online image
     * list, and loads the frames of whichever category the shuffle put first. On failure it only
     * makes the strip visible.
     */
    private void setupCategoryRecycler(Boolean success) {
        try {
            if (success) {
                categoryRecycler.setVisibility(View.VISIBLE);
                // The shuffle reorders categoryItems in place, so tap positions and the
                // first-category pick below both use the shuffled order: fetched A,B,C may become
                // C,A,B, and then C's frames load.
                Collections.shuffle(categoryItems);
                Log.e("#2totalsize", categoryItems.size() + "");
                CategoryAdapter adapter = new CategoryAdapter(getActivity(), categoryItems, "Daily");
                adapter.setHasStableIds(true);
                categoryRecycler.setAdapter(adapter);

                //on item click listener
                categoryRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(), categoryRecycler, new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        Log.e("#fr_catifdclkkk00", categoryItems.get(position).getId() + "-" + categoryName);
                        AdManager.showInterstitialByCount(getActivity(), new AdManager.AdCloseCallback() {
                            @Override
                            public void onAdClosed() {
                                try {
                                    AppState.catName = "Festival";
                                    if (categoryItems.size() == 0) {
                                        // With no categories, the list screen opens without a name
                                        // or id.
                                        startActivity(new Intent(getContext(), Online_Images_PhotoEditor.class).putExtra("cat", categoryType).putExtra("cattype", "start"));
                                    } else
                                    {
                                        Intent intent = new Intent(getContext(), Online_Images_PhotoEditor.class);

                                        // cat carries the static categoryType, which is
                                        // "startclick" after initViews; catName and catid come
                                        // from the shuffled list at the tapped position.
                                        intent.putExtra("cat", categoryType);
                                        intent.putExtra("catName", categoryItems.get(position).getName());
                                        intent.putExtra("catid", categoryItems.get(position).getId());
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
                selectedMethod = "get_image_quotes_cat_id4";

                // On an empty category list, get(0) throws, the catch below prints it, and no
                // frames are requested; a null first entry also skips the load.
                if (categoryItems.get(0) != null) {
                    categoryName = categoryItems.get(0).getName();
                    selectedCatId = categoryItems.get(0).getId();
                    Log.e("#fr_catifd11", categoryItems.get(0).getId() + "-" + categoryName);
                    loadQuotes(selectedMethod);
                }
            } else {
                // The caller shows the bundled strip right after this.
                categoryRecycler.setVisibility(View.VISIBLE);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Online, requests the details of the item at position and, on success, adds one to its
     * locally stored view count. It does nothing when imageItems is empty, the item has no id, or
     * the device is offline.
     */
    private void loadImageDetails(final int position, String method) {
        try {
            if (imageItems.size()!=0){
                if (imageItems.get(position).getId()!=null){
                    Log.e("#view_biotht",imageItems.get(position).getId());
                    if (requestHelper.isNetworkAvailable()) {
                        QuotesLoadTask quotesLoadTask = new QuotesLoadTask(new QuotesCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onResult(String status, String code, String message, ArrayList<Quote> quotes, int unfilteredCount) {
                                // Codes "-1" and "-2" only show dialogs; any other code under
                                // status "1" counts the view. The stored count is parsed as an
                                // int, so "41" becomes "42".
                                if (status.equals("1")) {
                                    if (code.equals("-1") || code.equals("-2")) {
                                        if (code.equals("-2")) {
                                            requestHelper.showMessageDialog(message);

                                        } else {
                                            requestHelper.showErrorDialog(getString(R.string.error_unauth_access), message);

                                        }
                                    } else {
                                        // position was fixed when the tap happened, so it indexes
                                        // imageItems as the list stands when the result arrives.
                                        ImageItem imageItem = imageItems.get(position);
                                        imageItem.setViewCount(String.valueOf(Integer.parseInt(imageItems.get(position).getViewCount()) + 1));
                                    }
                                }
                            }
                        }, requestHelper.buildRequestBody(method, 0, imageItems.get(position).getId(), "", "", "", "", "", "", "", "", "", "", "", "", UserPrefs.getUserId(getContext()), "",  null));
                        quotesLoadTask.execute();
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the grid only when success is true and imageItems has rows; an empty imageItems hides
     * the grid even when success is true. The empty layout is hidden in both branches.
     */
    private void updateEmptyState(Boolean success, String message) {
        Log.e("#fr_succ", imageItems.size() + "=" + success);
        if (success && imageItems.size() > 0) {

            // The grid keeps its own two-column manager, and with it the scroll position.
            if (!(imageRecycler.getLayoutManager() instanceof StaggeredGridLayoutManager)) {
                // The non-staggered case is the horizontal LinearLayoutManager that
                // showFrameImages installs for the bundled list.
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                imageRecycler.setLayoutManager(layoutManager);
            }
            emptyLayout.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.GONE);

        }
    }

    /**
     * Shows the bundled category strip: a horizontal LinearLayoutManager and an adapter over
     * categoryFrameIds, labelled with the buttonType that initViews set. It replaces whatever
     * manager and adapter the strip had before.
     */
    public void showFrameCategories() {

        Log.e("#frame", categoryFrameIds.size() + "");
        categoryRecycler.setVisibility(View.VISIBLE);
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        categoryRecycler.setLayoutManager(layoutManager);
        FrameCategoryAdapter categoryAdapter = new FrameCategoryAdapter(getActivity(), Online_Category_PhotoEditor.buttonType, categoryFrameIds);
        categoryRecycler.setAdapter(categoryAdapter);

    }

    /**
     * The offline frame list, shown horizontally, unless online frames are already shown (a later
     * page failed): they stay. A tap here finishes the host activity in both branches, after the
     * interstitial closes.
     */
    public void showFrameImages() {
        Log.e("#fr_frameim", frameIds.size() + "");
        // Made visible before the early return, so the loaded grid reappears even after
        // updateEmptyState has hidden it.
        imageRecycler.setVisibility(View.VISIBLE);
        if (imageItems.size() > 0) {
            return;
        }
        // The offline list is a single horizontal row; setupImageRecycler or updateEmptyState puts
        // a two-column manager back once online items arrive.
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false);
        imageRecycler.setLayoutManager(layoutManager);
        FrameCategoryAdapter categoryAdapter = new FrameCategoryAdapter(getActivity(), "PhotoFrame", frameIds);
        imageRecycler.setAdapter(categoryAdapter);
        //on item click listener
        // One tap listener at a time, so a repeated call does not open the editor more than once.
        imageRecycler.removeOnItemTouchListener(frameListTap);
        imageRecycler.addOnItemTouchListener(frameListTap = new Online_Images_PhotoEditor.RecyclerItemClickListener(getActivity(), imageRecycler, new Online_Images_PhotoEditor.RecyclerItemClickListener.OnItemClickListener() {

            @Override
            public void onItemClick(View view, int position) {
                AdManager.showInterstitialByCount(getActivity(), new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        AppState.catName = "Festival";
                        Intent intent;
                        // This listener stays on the recycler after online items replace the
                        // bundled list, so imageItems can have rows here, and position then
                        // indexes imageItems instead of frameIds.
                        if (imageItems.size() == 0) {
                            AppState.offlineImagePath = frameIds.get(position);
                            intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                            intent.putExtra("image_type", "PhotoFrame");
                            intent.putExtra("frame", "OFFLINE");
                        } else {
                            loadImageDetails(position, "get_image_single_quotes_id4");
                            AppConfig.selectedImageId = imageItems.get(position).getId();
                            intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                            intent.putExtra("image_type", "PhotoFrame");
                            intent.putExtra("frame", imageItems.get(position).getImageUrl());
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
}
