/*
 * Builds a photo-frame browsing screen with three lists: a fixed horizontal row of six categories,
 * a horizontal row of release subcategories fetched from the server, and a two-column grid of
 * frame images for the first category, loaded page by page. initViews runs from onCreateView and
 * builds the lists. It then starts loadImages and loadSubCategories and wires taps that open the
 * image list or editor activities, mostly after an interstitial ad. Each page that loadImages
 * receives is appended to the static imageItems (with null ad slots) and to fetchedImages;
 * setupImageGrid builds the grid on the first page and only refreshes it on later ones. When the
 * image request cannot be sent or fails and no online images are shown, setupFrameList falls back
 * to a horizontal list of bundled frame drawables.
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

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.adapter.CategoryAdapter;
import app.adapter.FrameCategoryAdapter;
import app.adapter.SubCategoryAdapter;
import app.category.QuoteListLoadTask;
import app.category.QuotesLoadTask;
import app.category.CategoryFetchTask;

import app.callback.CategoryListCallback;
import listener.ImageListCallback;
import listener.QuotesCallback;

import app.model.CategoryItem2;
import model.ImageItem;
import model.Quote;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.NATURE_Edit_Activity;

import appsettings.AppConfig;
import prefs.UserPrefs;
import utils.RequestHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import imageadapter.FrameImageAdapter;

import helpers.AppState;
import helpers.EndlessScrollListener;
import helpers.RecyclerItemClickListener;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.Frame_Activity;

import java.util.ArrayList;
import java.util.Collections;

public class FrameCategoryFragment2 extends Fragment {
    /**
     * The category row, the release row, and the image grid, which also hosts the offline frame
     * list.
     */
    private RecyclerView categoryRecycler, releaseRecycler, imageRecycler;
    CircularProgressBar categoryProgress, releaseProgress, imageProgress;
    private ArrayList<CategoryItem2> categories, categoryCache,placeholderCategories;
    private ArrayList<CategoryItem2> releaseItems, releaseFrames;
    private FrameImageAdapter imageAdapter;
    /**
     * Static, so both lists belong to the class rather than one instance, and initViews replaces
     * them with new lists each time a view is created. imageItems feeds the grid and holds a null
     * for each ad slot; fetchedImages keeps only the images received, in arrival order.
     */
    public static ArrayList<ImageItem> imageItems, fetchedImages;
    private RequestHelper netHelper;
    /**
     * Next page to request. It starts at 1 and rises by one only after a non-empty successful
     * reply, so a failed or empty reply leaves it unchanged.
     */
    public int page = 1;
    private String requestKey, catName = "";
    /**
     * Sent as the "cat" extra by both category rows; initViews sets it to "startclick".
     */
    public static String selectedCatType;
    /**
     * endReached stops the scroll listener from requesting more and is set on an empty page or a
     * server failure. loadingMore is set before scroll-triggered loads and makes setupImageGrid
     * refresh instead of rebuild.
     */
    Boolean endReached = false, loadingMore = false;
    private boolean pendingRefresh = false;
    /**
     * Category whose images loadImages requests; while it is null no image request is sent.
     */
    String catId;
    int pageSize = 100;
    private boolean canLoadMore = true;
    LinearLayout emptyLayout;
    TextView emptyText;
    /**
     * Counts the images that passed the ad checks since this instance was created, across all
     * pages; it decides where ad slots go.
     */
    int adCounter = 0;

    /**
     * Drawable ids of the bundled frames, filled in initViews. The offline tap branches use the
     * tapped position as an index into this list.
     */
    ArrayList<Integer> frameIds = new ArrayList<>();
    ArrayList<Integer> frameIcons = new ArrayList<>();
    /**
     * The tap listener setupFrameList attached last, kept so the next call can remove it first.
     */
    RecyclerView.OnItemTouchListener frameListTap;

    /**
     * Fetches the release subcategories with the given method name and shows them in
     * releaseRecycler. Without a network nothing is sent and the row keeps its layout state.
     * Exceptions while building or starting the request are printed and dropped.
     */
    private void loadSubCategories(String methodName) {
        try {
            if (netHelper.isNetworkAvailable()) {
                new CategoryFetchTask(new CategoryListCallback() {
                    @Override
                    public void onStart() {
                        // Both lists are emptied before the new reply is added, so calling this
                        // again does not duplicate entries.
                        releaseRecycler.setVisibility(View.GONE);
                        releaseProgress.setVisibility(View.VISIBLE);
                        releaseItems.clear();
                        releaseFrames.clear();
                    }

                    @Override
                    public void onResult(String verifyStatus, String respCode, String respMessage, ArrayList<CategoryItem2> categories, ArrayList<CategoryItem2> releaseFrames) {
                        // A reply that arrives after the fragment left its screen is dropped:
                        // getString would throw on the detached fragment.
                        if (getContext() == null) return;
                        // verifyStatus "1" means the server answered. Inside that branch, respCode
                        // "-1" leads to an unauthorised-access dialog and any other code is taken
                        // as success.
                        if (verifyStatus.equals("1")) {
                            if (!respCode.equals("-1")) {
                                Log.e("#2verifyStatus", "" + respCode);
                                releaseItems.addAll(categories);
                                // Qualified because the callback parameter with the same name
                                // hides the field.
                                FrameCategoryFragment2.this.releaseFrames.addAll(releaseFrames);
                                releaseProgress.setVisibility(View.INVISIBLE);
                                showReleaseCategories(true);

                            } else {
                                netHelper.showErrorDialog(getString(R.string.error_unauth_access), respMessage);
                            }
                        } else {
                            showReleaseCategories(false);
                            netHelper.showToast(getString(R.string.err_server));
                        }
                        // Runs after every branch, so the spinner ends hidden whatever the
                        // outcome.
                        releaseProgress.setVisibility(View.GONE);
                    }
                }, netHelper.buildRequestBody(methodName, 0, "", "", "", "", "", "", "", "", "", "", "", "", "", "", "", null)).execute();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Requests one page of images for catId at the current page and appends the reply to the grid.
     * Only the branch that sends the request returns early. With no network or no catId, the code
     * falls through to setupFrameList so the bundled frames are shown instead.
     */
    private void loadImages(String methodName) {
        try {
            if (netHelper.isNetworkAvailable()) {
                canLoadMore = true;
                if (catId != null) {
                    Log.e("#fr_selectmethod", methodName + "-" + catId + "-" + page);

                    QuoteListLoadTask loader = new QuoteListLoadTask(new ImageListCallback() {

                        @Override
                        public void onStart() {
                            // The loading state shows only for the first page; later pages load
                            // while the grid stays visible.
                            if (imageItems.size() == 0) {
                                imageItems.clear();
                                imageRecycler.setVisibility(View.GONE);
                                emptyLayout.setVisibility(View.GONE);
                                imageProgress.setVisibility(View.VISIBLE);
                            }
                        }

                        @Override
                        public void onResult(String status, String respCode, String respMsg,
                                      ArrayList<ImageItem> images, int currSubCat) {
                            // A reply that arrives after the fragment left its screen is dropped:
                            // getString would throw on the detached fragment.
                            if (getContext() == null) return;
                            if (status.equals("1")) {
                                if (!respCode.equals("-1") && !respCode.equals("-2")) {
                                    // An empty page ends paging. The assignment sets endReached to
                                    // true and also passes true, so showEmptyState still shows the
                                    // grid if earlier pages filled it.
                                    if (images.size() == 0) {
                                        showEmptyState(endReached = true, getString(R.string.err_no_quotes_found));
                                    } else {


                                        // fetchedImages receives the page as it came, without ad
                                        // slots.
                                        fetchedImages.addAll(images);
                                        for (int i = 0; i < images.size(); i++) {

                                            if (images.get(i) != null) {

                                                // Ad slots are added only when both config flags
                                                // equal "1" and the interval is nonzero; the nonzero
                                                // check also keeps the modulo below from dividing by
                                                // zero.
                                                if (AppConfig.photoFrameOption != null && AppConfig.photoFrameOption.equals("1")) {
                                                    if (AppConfig.photoFrameTop != null && AppConfig.photoFrameTop.equals("1")) {
                                                        if (AppConfig.photoTopInterval != 0) {
                                                            int adInterval = AppConfig.photoTopInterval;

                                                            // a null entry marks an ad slot in the grid
                                                            if (adCounter % adInterval == 0) {
                                                                imageItems.add(null);
                                                            }

                                                            adCounter++;
                                                        }
                                                    }
                                                }

                                            }
                                            // Every reply entry is appended. A null entry from the
                                            // reply itself skips the ad check and then reads as an
                                            // ad slot too.
                                            imageItems.add(images.get(i));
                                        }

                                        // The only place page advances, so the next scroll load
                                        // asks for the page after this one.
                                        page++;
                                        Log.e("#fr_page1", "" + page);
                                        setupImageGrid();
                                        canLoadMore = true;
                                    }
                                } else {
                                    // "-2" carries a plain message for the user and "-1" an
                                    // unauthorised-access error. In either case the offline frames
                                    // are then shown, unless online images already fill the grid.
                                    if (respCode.equals("-2")) {
                                        netHelper.showMessageDialog(respMsg);
                                    } else {
                                        netHelper.showErrorDialog(getString(R.string.error_unauth_access), respMsg);
                                    }
                                    setupFrameList();
                                }
                            } else {
                                endReached = true;
                                // Passing false hides the grid; setupFrameList then makes the
                                // recycler visible again, so these two calls must stay in this
                                // order.
                                showEmptyState(false, getString(R.string.err_server));
                                setupFrameList();
                            }
                            imageProgress.setVisibility(View.GONE);
                        }
                    }, netHelper.buildRequestBody(methodName, page, "", "", "", catId, "", "", "", "", "", "", "", "", "",
                            UserPrefs.getUserId(getContext()), "", null));
                    loader.execute();
                    // Returning here means the setupFrameList call below runs only when no request
                    // was sent.
                    return;
                } else {
                    imageProgress.setVisibility(View.GONE);
                }
            } else {
                showEmptyState(false, getString(R.string.err_internet_not_conn));
                imageProgress.setVisibility(View.GONE);
            }
            setupFrameList();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reports a view of the image at position to the server and, on a success reply, raises that
     * item's view count by one in memory. Tap handlers call it just before opening the editor.
     * position indexes imageItems, which includes the ad-slot entries.
     */
    private void loadImageDetail(int position, String methodName) {
        try {
            // Nothing is sent for an empty list or an item without an id.
            if (imageItems.size() != 0 && imageItems.get(position).getId() != null) {
                Log.e("#view_biotht", imageItems.get(position).getId());
                Log.e("#view_biotht11", imageItems.get(position).getViewCount());
                if (netHelper.isNetworkAvailable()) {
                    QuotesLoadTask loader = new QuotesLoadTask(new QuotesCallback() {
                        @Override
                        public void onStart() {

                        }

                        @Override
                        public void onResult(String status, String respCode, String respMsg,
                                      ArrayList<Quote> quotes, int currentSubCat) {
                            // A reply whose status is not "1" changes nothing and shows nothing.
                            if (status.equals("1")) {
                                if (!respCode.equals("-1") && !respCode.equals("-2")) {
                                    // The count is stored as a string, so it is parsed,
                                    // incremented and written back: "41" becomes "42". The change
                                    // is made on the shared imageItems entry.
                                    int count = Integer.parseInt(imageItems.get(position).getViewCount());
                                    imageItems.get(position).setViewCount(String.valueOf(count + 1));
                                } else {
                                    if (respCode.equals("-2")) {
                                        netHelper.showMessageDialog(respMsg);
                                    } else {
                                        netHelper.showErrorDialog(getString(R.string.error_unauth_access), respMsg);
                                    }
                                }
                            }
                        }
                    },netHelper.buildRequestBody(methodName, 0, imageItems.get(position).getId(),
                            "","","","","","","",
                            "","","","","",
                            UserPrefs.getUserId(getContext()),"",null));
                    loader.execute();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * On the first load this builds the two-column grid, its adapter, its tap handling and an
     * endless scroll listener. Once loadingMore is true it only tells the existing adapter that
     * the data changed. Either way it ends by showing the grid when imageItems has entries.
     */
    private void setupImageGrid() {
        try {
            if (!loadingMore) {

                Log.e("#fr_image_size", "" + imageItems.size());
                // This new layout manager replaces the one set in initViews, and the scroll
                // listener below is bound to it.
                StaggeredGridLayoutManager staggeredGridLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
                imageRecycler.setLayoutManager(staggeredGridLayoutManager);
                // The adapter receives both lists: imageItems with ad slots and fetchedImages
                // without.
                imageAdapter = new FrameImageAdapter(getActivity(), false, imageItems, fetchedImages, "PhotoFrame", catName);
                imageRecycler.setAdapter(imageAdapter);
                imageAdapter.setClickCallback(new FrameImageAdapter.AdapterClickCallback() {
                    @Override
                    public void onItemClick(final int position, int imageType) {

                        // Type 2 opens the editor at once. Any other type first goes through
                        // AdManager.showInterstitialByCount and opens the editor when the ad-close
                        // callback fires; both paths then run the same steps.
                        if (imageType == 2) {
                            try {
                                AppState.catName = "Frames";
                                // With no online items, position is read as an index into the
                                // bundled frames, the editor opens in offline mode and the host
                                // activity finishes. Otherwise the view is reported, the chosen id
                                // is stored in AppConfig, and the editor opens with the image URL
                                // while this screen stays open.
                                if (imageItems.size() == 0) {
                                    AppState.offlineImagePath = frameIds.get(position);
                                    Intent intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                                    intent.putExtra("image_type", "PhotoFrame");
                                    intent.putExtra("frame", "OFFLINE");
                                    startActivity(intent);
                                    getActivity().finish();
                                } else {
                                    loadImageDetail(position, "get_image_single_quotes_id4");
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
                        else{

                            AdManager.showInterstitialByCount(getActivity(),
                                    new AdManager.AdCloseCallback() {
                                        @Override
                                        public void onAdClosed() {


                                            try {
                                                AppState.catName = "Frames";
                                                if (imageItems.size() == 0) {
                                                    AppState.offlineImagePath = frameIds.get(position);
                                                    Intent intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                                                    intent.putExtra("image_type", "PhotoFrame");
                                                    intent.putExtra("frame", "OFFLINE");
                                                    startActivity(intent);
                                                    getActivity().finish();
                                                } else {
                                                    loadImageDetail(position, "get_image_single_quotes_id4");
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
                // The listener's page argument is only logged; the request itself uses the
                // fragment's page field.
                EndlessScrollListener scrollListener = new EndlessScrollListener(staggeredGridLayoutManager) {
                    @Override
                    public void onLoadMore(final int page, int totalItemsCount, RecyclerView view) {
                        try {
                            if (!endReached) {
                                // Posted with zero delay, so the load starts on a later pass of
                                // the main thread's loop rather than inside the scroll callback.
                                new Handler().postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        // Set before loadImages so that the setupImageGrid call it
                                        // triggers only refreshes. Nothing here clears it, so
                                        // every later page takes the refresh path.
                                        loadingMore = true;
                                        Log.e("#fr_scroll", "" + page);
                                        requestKey = "get_image_quotes_cat_id4";
                                        loadImages(requestKey);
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
                if (imageAdapter != null) imageAdapter.notifyDataSetChanged();
            }
            // Shows the grid once it holds entries, for both the first build and later refreshes.
            showEmptyState(true, getString(R.string.err_no_quotes_found));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Shows the fixed category row. On false, the recycler is made visible and the progress bar is
     * left as it was.
     */
    private void showCategories(Boolean success) {
        if (success) {
            categoryProgress.setVisibility(View.GONE);
            categoryRecycler.setVisibility(View.VISIBLE);
            Log.e("#2totalsize_cattop",""+categories.size());
            CategoryAdapter categoryAdapter = new CategoryAdapter(getActivity(), categories, "Daily");
            categoryRecycler.setAdapter(categoryAdapter);
        } else {
            categoryRecycler.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Shows the fetched release row with its adapter; on false the whole row is hidden.
     */
    private void showReleaseCategories(Boolean success) {
        if (success) {
            releaseProgress.setVisibility(View.GONE);
            releaseRecycler.setVisibility(View.VISIBLE);
            Log.e("#2totalsize",""+releaseItems.size());
            SubCategoryAdapter releaseAdapter = new SubCategoryAdapter(getActivity(), releaseItems, "Release");
            releaseRecycler.setAdapter(releaseAdapter);
        } else {
            releaseRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Sets grid visibility after a load: the grid shows only when success is true and imageItems
     * has at least one entry, ad slots included. emptyLayout is hidden on both branches.
     */
    private void showEmptyState(Boolean success, String message) {
        Log.e("#fr_succ",imageItems.size()+"="+success);
        if (success && imageItems.size() > 0) {
            emptyLayout.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.VISIBLE);
        } else {
            emptyLayout.setVisibility(View.GONE);
            imageRecycler.setVisibility(View.GONE);
        }
    }

    @Override
    public void setUserVisibleHint(boolean visible) {
        super.setUserVisibleHint(visible);
        // Refreshes the grid when this fragment becomes visible, so changes made to the static
        // lists while it was hidden are drawn.
        if (visible) {
            if (imageAdapter != null) imageAdapter.notifyDataSetChanged();
        }
    }

    /**
     * Must run before anything else here, since it creates the lists, the RequestHelper and the
     * view references the callbacks use. It then starts both network loads and wires the row taps.
     * Any exception stops the rest of the setup and is only printed.
     */
    void initViews(View v) {
        try {
            selectedCatType = "startclick";
            // Static value read later: FrameCategoryAdapter and the offline frame list's editor
            // intents take it as the image type.
            Online_Category_PhotoEditor.buttonType = "PhotoFrame";
            categoryRecycler = v.findViewById(R.id.bg_cat_recycler);
            categoryProgress = v.findViewById(R.id.pb_quote_by_cat);
            releaseRecycler = v.findViewById(R.id.bg_cat_recycler_rel);
            releaseProgress = v.findViewById(R.id.pb_quote_by_cat_rel);

            imageRecycler = v.findViewById(R.id.img_cat_recycler);
            imageProgress = v.findViewById(R.id.pb_quote_by_catimg);
            netHelper = new RequestHelper(getContext());

            categories = new ArrayList<>();
            categoryCache = new ArrayList<>();
            releaseItems = new ArrayList<>();
            releaseFrames = new ArrayList<>();
            // New static lists each time a view is created, dropping earlier items. page and
            // adCounter are instance fields not reset here, so a recreated view of the same
            // fragment continues from their old values.
            imageItems = new ArrayList<>();
            fetchedImages=new ArrayList<>();
            emptyLayout = v.findViewById(R.id.ll_empty);
            emptyText = v.findViewById(R.id.tv_empty);
            placeholderCategories = new ArrayList<>();
            frameIcons.add(0,R.drawable.framecat);
            // The bundled frames of the offline list.
            for (int frame : Frame_Activity.frameDrawables) frameIds.add(frame);
            // A single horizontal row for each category list.
            StaggeredGridLayoutManager layoutManagerCategories = new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL);
            categoryRecycler.setLayoutManager(layoutManagerCategories);
            categoryRecycler.setItemAnimator(new DefaultItemAnimator());
            categoryRecycler.setHasFixedSize(true);

            StaggeredGridLayoutManager layoutManagerRel = new StaggeredGridLayoutManager(1, LinearLayoutManager.HORIZONTAL);
            releaseRecycler.setLayoutManager(layoutManagerRel);
            releaseRecycler.setItemAnimator(new DefaultItemAnimator());
            releaseRecycler.setHasFixedSize(true);

            // Starting grid layout; setupImageGrid or setupFrameList replace it once a load
            // finishes.
            StaggeredGridLayoutManager imageLayoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            imageRecycler.setLayoutManager(imageLayoutManager);

            // The category row is built in code, not fetched. Its first entry, id "37" named
            // "Nature", supplies catId and catName for the grid.
            CategoryItem2 nature = new CategoryItem2("37", "96", "Nature", "image", "image_thumb");
            categories.add(0, nature);

            CategoryItem2 birthday = new CategoryItem2("38", "96", "#Birthday", "image", "image_thumb");
            CategoryItem2 love = new CategoryItem2("39", "96", "#Love", "image", "image_thumb");
            CategoryItem2 anniversary = new CategoryItem2("45", "96", "#Anniversary", "image", "image_thumb");
            CategoryItem2 quotes = new CategoryItem2("48", "96", "#Quotes", "image", "image_thumb");
            CategoryItem2 goodMorning = new CategoryItem2("49", "96", "#Good Morning", "image", "image_thumb");
            categories.add(birthday);

            categories.add(love);

            categories.add(anniversary);

            categories.add(quotes);

            categories.add(goodMorning);
            showCategories(true);

            requestKey = "get_image_quotes_cat_id4";
            // The else branch sets the same first-category values by hand.
            if (categories.get(0) != null) {
                catName = categories.get(0).getName();
                catId = categories.get(0).getId();
                Log.e("#fr_catifd", categories.get(0).getId()+"-"+catName);
                loadImages(requestKey);
            }else {
                catName = "Nature";
                catId = "37";
                loadImages(requestKey);
            }


            // Started after the image load, but both replies arrive asynchronously in either
            // order.
            loadSubCategories("get_subcat_list__4");

            // After the interstitial callback, a category tap opens Online_Images_PhotoEditor with
            // the tapped category's name and id; both branches send cattype "start".
            categoryRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                    categoryRecycler, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {
                    AdManager.showInterstitialByCount(getActivity(), new AdManager.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {

                            try {
                                AppState.catName = "Frames";
                                // With an empty list only cat and cattype are sent.
                                if (categories.size() == 0) {
                                    Intent homeIntent = new Intent(getContext(), Online_Images_PhotoEditor.class);
                                    homeIntent.putExtra("cat", selectedCatType);
                                    homeIntent.putExtra("cattype", "start");
                                    startActivity(homeIntent);
                                } else {
                                    Intent homeIntent = new Intent(getContext(), Online_Images_PhotoEditor.class);
                                    homeIntent.putExtra("cat", selectedCatType);
                                    homeIntent.putExtra("catName", categories.get(position).getName());
                                    homeIntent.putExtra("catid", categories.get(position).getId());
                                    homeIntent.putExtra("cattype", "start");
                                    startActivity(homeIntent);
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

            // The release row works the same way, using the subcategories that loadSubCategories
            // placed in releaseItems.
            releaseRecycler.addOnItemTouchListener(new RecyclerItemClickListener(getActivity(),
                    releaseRecycler, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(View view, int position) {

                    AdManager.showInterstitialByCount(getActivity(), new AdManager.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {

                            try {
                                AppState.catName = "Frames";
                                if (releaseItems.size() == 0) {
                                    Intent homeIntent = new Intent(getContext(), Online_Images_PhotoEditor.class);
                                    homeIntent.putExtra("cat", selectedCatType);
                                    homeIntent.putExtra("cattype", "start");
                                    startActivity(homeIntent);
                                } else {
                                    Intent homeIntent = new Intent(getContext(), Online_Images_PhotoEditor.class);
                                    homeIntent.putExtra("cat", selectedCatType);
                                    homeIntent.putExtra("catName", releaseItems.get(position).getName());
                                    homeIntent.putExtra("catid", releaseItems.get(position).getId());
                                    homeIntent.putExtra("cattype", "start");
                                    startActivity(homeIntent);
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

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * This replaces the grid with a horizontal list built from frameIds, unless online frames are
     * already shown (a later page failed): they stay. Both tap branches finish the host activity.
     */
    public void setupFrameList() {
        Log.e("#fr_frameim", "" + frameIds.size());
        // Made visible before the early return, because showEmptyState(false) hides the recycler
        // on the failure paths just before this call.
        imageRecycler.setVisibility(View.VISIBLE);
        if (imageItems.size() > 0) {
            return;
        }
        imageRecycler.setLayoutManager(new LinearLayoutManager(getActivity(), LinearLayoutManager.HORIZONTAL, false));
        // The adapter takes the buttonType set in initViews and the bundled frame ids.
        FrameCategoryAdapter frameAdapter = new FrameCategoryAdapter(getActivity(), Online_Category_PhotoEditor.buttonType, frameIds);
        imageRecycler.setAdapter(frameAdapter);
        // One tap listener at a time, so a repeated call does not open the editor more than once.
        imageRecycler.removeOnItemTouchListener(frameListTap);
        imageRecycler.addOnItemTouchListener(frameListTap = new Online_Images_PhotoEditor.RecyclerItemClickListener(getActivity(), imageRecycler, new Online_Images_PhotoEditor.RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, final int position) {



                // Every tap in this list goes through the interstitial first.
                AdManager.showInterstitialByCount(getActivity(), new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {

                        AppState.catName = "Frames";
                        // The size is checked when the ad closes, not when the list was built, so
                        // items that arrived in between send the tap to the online branch, which
                        // here also finishes the host activity.
                        if (imageItems.size() == 0) {
                            AppState.offlineImagePath = frameIds.get(position);
                            Intent intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                            intent.putExtra("image_type", Online_Category_PhotoEditor.buttonType);
                            intent.putExtra("frame", "OFFLINE");
                            startActivity(intent);
                            getActivity().finish();
                        } else {
                            loadImageDetail(position, "get_image_single_quotes_id4");
                            AppConfig.selectedImageId = imageItems.get(position).getId();
                            Intent intent = new Intent(getActivity(), NATURE_Edit_Activity.class);
                            intent.putExtra("image_type", Online_Category_PhotoEditor.buttonType);
                            intent.putExtra("frame", imageItems.get(position).getImageUrl());
                            startActivity(intent);
                            getActivity().finish();
                        }
                    }
                });

            }

            @Override
            public void onItemLongClick(View view, int position) {

            }
        }));
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_daily, container, false);
        // initViews runs before the view is returned, so both loads start as soon as the view is
        // created.
        initViews(v);
        return v;
    }

}
