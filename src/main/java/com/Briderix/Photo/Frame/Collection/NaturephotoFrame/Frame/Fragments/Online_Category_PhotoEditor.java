/*
 * Shows a list of online categories fetched from a server and opens an image screen for the tapped
 * one. onCreate stores the launch extras in static fields and calls initViews, which sets up the
 * list and starts loadCategories. The fetch callback fills items and hands them to updateList,
 * which shuffles them, may insert null ad slots and attaches a CategoryAdapter. With no network or
 * a failed fetch, showIcons swaps the list for a horizontal row holding one fallback icon. A tap
 * first goes through an interstitial ad; only when it closes is the image screen started, and a
 * launch that returns a result lets this screen finish with it.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import app.category.CategoryFetchTask;

import app.adapter.FrameCategoryAdapter;

import app.callback.CategoryListCallback;

import app.model.CategoryItem2;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import appsettings.AppConfig;
import utils.RequestHelper;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.util.ArrayList;
import java.util.Collections;

import app.adapter.CategoryAdapter;

import helpers.AppState;
import helpers.RecyclerItemClickListener;

public class Online_Category_PhotoEditor extends Activity {

    /**
     * Set from the "viewtype" launch extra in onCreate, passed to CategoryAdapter and forwarded as
     * "cat" to the image screen; the value "startclick" makes that launch not wait for a result.
     */
    public static String viewType;
    /**
     * Set from the "buttontype" extra; "PhotoEditor" picks the fallback icon while "PhotoFrame"
     * picks the API method, so other values fall to the else branch of both checks.
     */
    public static String buttonType;
    CircularProgressBar progressBar;
    private RecyclerView recyclerView;
    private RequestHelper helper;
    /**
     * Backing list for both the adapter and the click handler. It is cleared at each fetch start,
     * so it is empty whenever the fallback icons show, and the click handler uses that emptiness
     * to tell the two modes apart; after insertAdSlots it may hold nulls.
     */
    private ArrayList<CategoryItem2> items;

    /**
     * Receives the second category list from each successful fetch and is cleared together with
     * items when a fetch starts.
     */
    private ArrayList<CategoryItem2> extraItems;
    private ArrayList<CategoryItem2> pendingItems;

    /**
     * Drawable ids for the fallback row; initViews puts one id at index 0.
     */
    ArrayList<Integer> iconIds = new ArrayList<>();

    /**
     * Builds a new list with a null placeholder before every frameCategoryImageInterval-th category, then swaps it
     * in for items. With an interval of 3 and five categories c0 to c4, the result is null, c0, c1,
     * c2, null, c3, c4. An interval of 0 adds no slots, and an empty items list stays empty.
     */
    private void insertAdSlots() {
        ArrayList<CategoryItem2> newList = new ArrayList<>();
        newList.clear();

        int catCounter = 0;
        for (int i = 0; i < items.size(); i++) {
            // Before every frameCategoryImageInterval-th category (starting with the first), insert an ad slot
            if (AppConfig.frameCategoryImageInterval != 0 && catCounter % AppConfig.frameCategoryImageInterval == 0) {
                newList.add(null); // Ad placeholder
            }
            catCounter++;
            // Add the real category item
            newList.add(items.get(i));
        }

        // Swapping the reference before updateList builds the adapter makes the adapter and the
        // click handler index the same list, placeholders included.
        items = newList;

        Log.e("#arrayList_image_cat11", "" + items);
    }

    /**
     * Sends apiMethodName to the server through CategoryFetchTask. The two branches differ only in
     * the sixth request-body argument: "97" when AppState.catName is "Festival", "96" otherwise.
     * Without network it goes straight to the fallback icons.
     */
    private void loadCategories(String apiMethodName) {
        if (helper.isNetworkAvailable()) {
            if ("Festival".equals(AppState.catName)) {
                new CategoryFetchTask(new CategoryListCallback() {
                    @Override
                    public void onStart() {
                        // Hides the list and empties both lists before the request, so a failed
                        // fetch leaves items empty and later taps take the no-category branch.
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        items.clear();
                        extraItems.clear();
                    }

                    @Override
                    public void onResult(String success, String error_code,
                                  String message, ArrayList<CategoryItem2> arrayListCategory,
                                  ArrayList<CategoryItem2> arrayListExtraCategory) {
                        // Success "1" with any error code but "-1" shows the list; "-1" shows the
                        // unauthorized-access dialog with the server message; any other success
                        // value shows a server-error toast. Both failure paths end on the fallback
                        // icons.
                        if (success.equals("1")) {
                            if (!error_code.equals("-1")) {
                                items.addAll(arrayListCategory);
                                extraItems.addAll(arrayListExtraCategory);
                                progressBar.setVisibility(View.INVISIBLE);

                                updateList(true);

                            } else {
                                helper.showErrorDialog(getString(R.string.error_unauth_access),
                                        message);
                                showIcons();
                            }
                        } else {
                            updateList(false);
                            helper.showToast(getString(R.string.err_server));
                            showIcons();
                        }
                        // Runs on every path, so on success it replaces the INVISIBLE set just
                        // above.
                        progressBar.setVisibility(View.GONE);
                    }
                }, helper.buildRequestBody(apiMethodName, 0, "",
                        "", "", "97",
                        "", "", "", "",
                        "", "", "", "",
                        "", "", "", null)).execute();
            } else {
                // Same handling as the Festival branch; only the request body differs.
                new CategoryFetchTask(new CategoryListCallback() {
                    @Override
                    public void onStart() {
                        recyclerView.setVisibility(View.GONE);
                        progressBar.setVisibility(View.VISIBLE);
                        items.clear();
                        extraItems.clear();
                    }

                    @Override
                    public void onResult(String success, String error_code,
                                  String message, ArrayList<CategoryItem2> arrayListCategory,
                                  ArrayList<CategoryItem2> arrayListExtraCategory) {
                        if (success.equals("1")) {
                            if (!error_code.equals("-1")) {
                                items.addAll(arrayListCategory);
                                extraItems.addAll(arrayListExtraCategory);
                                progressBar.setVisibility(View.INVISIBLE);

                                updateList(true);

                            } else {
                                helper.showErrorDialog(getString(R.string.error_unauth_access),
                                        message);
                                showIcons();
                            }
                        } else {
                            updateList(false);
                            helper.showToast(getString(R.string.err_server));
                            showIcons();
                        }
                        progressBar.setVisibility(View.GONE);
                    }
                }, helper.buildRequestBody(apiMethodName, 0, "",
                        "", "", "96",
                        "", "", "", "",
                        "", "", "", "",
                        "", "", "", null)).execute();
            }

        } else {
            showIcons();
        }
    }

    /**
     * With canShow true, shows the categories in a new random order each time and adds ad slots
     * only when both photoFrameOption and frameCategoryActivity are "1". With false it only makes
     * the view visible and keeps the current adapter; the caller then runs showIcons.
     */
    private void updateList(Boolean canShow) {
        if (canShow) {
            recyclerView.setVisibility(View.VISIBLE);
            // Shuffling before insertAdSlots keeps the placeholders at their fixed interval
            // positions, so only the category order changes.
            Collections.shuffle(items);
            // Insert ads if enabled
            if (AppConfig.photoFrameOption != null && AppConfig.photoFrameOption.equals("1") && AppConfig.frameCategoryActivity != null && AppConfig.frameCategoryActivity.equals("1")) {
                insertAdSlots();
            }
            CategoryAdapter adapter = new CategoryAdapter(this, items, viewType);
            adapter.setHasStableIds(true);

            recyclerView.setAdapter(adapter);
        } else {
            recyclerView.setVisibility(View.VISIBLE);
        }
    }


    /**
     * Must run after setContentView because it looks up views in the layout, and it creates the
     * lists before loadCategories so the fetch callbacks find them. Any exception is printed and
     * the remaining setup steps are skipped.
     */
    void initViews() {
        try {
            recyclerView = findViewById(R.id.frame_cat_recycler);
            progressBar = findViewById(R.id.pb_quote_by_cat);
            helper = new RequestHelper(this);
            items = new ArrayList<>();

            extraItems = new ArrayList<>();
            pendingItems = new ArrayList<>();

            // One vertical span gives a single column.
            StaggeredGridLayoutManager manager = new StaggeredGridLayoutManager(1, StaggeredGridLayoutManager.VERTICAL);
            recyclerView.setLayoutManager(manager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            recyclerView.setHasFixedSize(true);

            // Any buttonType other than "PhotoEditor" gets the frame icon.
            if (buttonType.equals("PhotoEditor"))
                iconIds.add(0, R.drawable.suncat);
            else
                iconIds.add(0, R.drawable.framecat);

            String methodName = "";
            // Only "PhotoFrame" asks for the subcategory list; every other type uses
            // get_cat_list2.
            if (buttonType.equals("PhotoFrame")) {
                methodName = "get_subcat_list4";
            } else {
                methodName = "get_cat_list2";
            }

            loadCategories(methodName);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Replaces the single-column vertical layout from initViews with a horizontal row and a
     * FrameCategoryAdapter over iconIds and buttonType.
     */
    public void showIcons() {
        Log.e("#frame", "" + iconIds.size());
        recyclerView.setVisibility(View.VISIBLE);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
        FrameCategoryAdapter adapter = new FrameCategoryAdapter(this, buttonType, iconIds);
        recyclerView.setAdapter(adapter);
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 122 comes from the non-startclick image launch; when that screen returns
        // RESULT_OK, this one passes RESULT_OK on to its own caller and closes.
        if (requestCode == 122 && resultCode == RESULT_OK) {
            setResult(RESULT_OK);
            finish();
        }
    }

    @Override
    public void onBackPressed() {
        // super is not called, so the screen closes only from the ad-close callback. If
        // showInterstitialEveryN throws, the catch drops the error and finish is not reached.
        try {
            AdManager.showInterstitialEveryN(Online_Category_PhotoEditor.this,
                    new AdManager.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {
                            finish();
                        }
                    });
        } catch (Exception | OutOfMemoryError e) {
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_online_catphotoeditor);
        Intent intent = getIntent();
        Bundle bundle = intent.getExtras();
        // Both values land in static fields before initViews reads buttonType.
        viewType = bundle.getString("viewtype");
        buttonType = bundle.getString("buttontype");

        try {
            initViews();
            RecyclerItemClickListener recyclerItemClickListener = new RecyclerItemClickListener(this, recyclerView, new RecyclerItemClickListener.ItemClickCallback() {
                @Override
                public void onItemClick(final View view, final int position) {
                    // A tap on an ad slot (a null item) opens no category.
                    if (position >= 0 && position < items.size() && items.get(position) == null) return;

                    // The image screen starts only from the ad-close callback, which reads items
                    // at the position captured from the tap.
                    AdManager.showInterstitialByCount(Online_Category_PhotoEditor.this,
                            new AdManager.AdCloseCallback() {
                                @Override
                                public void onAdClosed() {
                                    try {
                                        // An empty items list means the fallback icon row is
                                        // showing, so the image screen opens with no category name
                                        // or id.
                                        if (items.size() == 0) {
                                            Intent create_intent = new Intent(getApplicationContext(), Online_Images_PhotoEditor.class);
                                            create_intent.putExtra("cat", viewType);
                                            create_intent.putExtra("cattype", "start");
                                            startActivity(create_intent);
                                        } else {
                                            Log.e("#6tyyype", viewType);
                                            // "startclick" launches without a result; any other
                                            // viewType uses request code 122 so that a RESULT_OK
                                            // return also closes this screen through
                                            // onActivityResult.
                                            if (viewType.equals("startclick")) {
                                                Intent create_intent = new Intent(getApplicationContext(), Online_Images_PhotoEditor.class);
                                                create_intent.putExtra("cat", viewType);
                                                create_intent.putExtra("catName", items.get(position).getName());
                                                create_intent.putExtra("catid", items.get(position).getId());
                                                create_intent.putExtra("cattype", "start");
                                                startActivity(create_intent);
                                            } else {
                                                Intent intent = new Intent(getApplicationContext(), Online_Images_PhotoEditor.class);
                                                intent.putExtra("cat", viewType);
                                                intent.putExtra("catName", items.get(position).getName());
                                                intent.putExtra("catid", items.get(position).getId());
                                                intent.putExtra("cattype", "start");
                                                startActivityForResult(intent, 122);
                                            }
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
            });
            recyclerView.addOnItemTouchListener(recyclerItemClickListener);

            // The on-screen back button takes the same ad-then-finish path as the system back key.
            findViewById(R.id.back_port).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onBackPressed();
                }
            });

        } catch (ArrayIndexOutOfBoundsException e) {
            e.printStackTrace();
        }
    }
}
