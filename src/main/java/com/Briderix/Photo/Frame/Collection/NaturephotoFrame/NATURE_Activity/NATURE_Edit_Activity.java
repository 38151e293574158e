/*
 * Lets the user place a photo inside a decorative frame, change its opacity and hue, mirror it,
 * and capture the framed square as a bitmap for the next screen. onCreate reads the "frame" and
 * "image_type" extras and loads the frame picture with Glide. It then shows the photo held in
 * static holders (NATURE_CropImage.cropBitmap, falling back to AppState.pickedBitmap). For the
 * PhotoFrame type, initViews fetches subcategories; the first one triggers loadQuotes, which pages
 * frame thumbnails into a horizontal list, and tapping a thumbnail loads it as the frame. The
 * callbacks share catId, catName, page, isScrolling and the images lists, so a category change
 * must reset them together.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import appsettings.AppConfig;
import helpers.EndlessScrollListener;
import utils.RequestHelper;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.graphics.RectF;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.category.CategoryFetchTask;
import app.category.QuoteListLoadTask;
import app.category.QuotesLoadTask;
import app.adapter.CategoryAdapter;
import app.effects.ThumbAdapter;

import app.callback.CategoryListCallback;
import listener.ImageListCallback;
import listener.QuotesCallback;

import app.model.CategoryItem;
import app.model.CategoryItem2;
import model.ImageItem;
import model.Quote;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments.Online_Category_PhotoEditor;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.Fragments.Online_Images_PhotoEditor;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Simplecropimage.NATURE_CropImage;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.bumptech.glide.Glide;

import photo.PhotoPath;
import prefs.UserPrefs;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import touch.ImageTouchListener;
import helpers.AppState;
import helpers.RecyclerItemClickListener;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;

import okhttp3.RequestBody;

/**
 * Most fields are views found in onCreate or initViews and stay null until those run, so every
 * click and scroll handler attached there relies on both having finished without throwing.
 */
public class NATURE_Edit_Activity extends Activity {
    /**
     * Set by the save handler to the part of the window drawing cache that covers mainFrameLayout.
     * Being static, it outlives this activity once the next screen starts, and nothing in this
     * class clears it.
     */
    public static Bitmap screenshotBitmap;
    /**
     * Receives the decoded gallery pick. If decoding throws, it keeps whatever bitmap it held
     * before, and that older value is still handed on as AppState.pickedBitmap.
     */
    public static Bitmap selectedBitmap;

    LinearLayout framesLayout;
    LinearLayoutManager linearLayoutManager;
    /**
     * Backs the thumbnail adapter. Pages are appended in arrival order; it is emptied when another
     * category is tapped, or in loadQuotes.onStart when it is already empty.
     */
    ArrayList<ImageItem> images;
    /**
     * Gets the same items as images, page by page, and is cleared together with it. showQuotes
     * shuffles only images, so after the first page the two lists need not match by index.
     */
    ArrayList<ImageItem> extraImages;
    /**
     * Read from the "image_type" extra in onCreate before initViews runs. initViews calls equals
     * on it, so a missing extra throws there.
     */
    String imageType;
    RecyclerView frameRecycler;
    ImageView frame1, frame2, frame3, frame4, frame5, frame6, frame7, frame8, frame9, frame10, frame11, frame12;
    ImageView opacityIcon, colorIcon, flipIcon, frameIcon, galleryIcon;
    TextView opacityLabel, colorLabel, flipLabel, frameLabel, galleryLabel;
    LinearLayout colorPanel, opacityPanel;
    RelativeLayout effectLayout, galleryLayout, saveLayout, frameLayout, opacityLayout, colorLayout, flipLayout;
    SeekBar alphaSeekBar, colorSeekBar;
    ImageView effectImage;
    ImageView previewImage;
    Animation inAnimation, outAnimation;
    ImageView backButton;
    private String catId;
    /**
     * Request code for the gallery picker; onActivityResult compares against this field rather
     * than a literal.
     */
    public int galleryRequestCode = 1;
    public Context activityContext;
    /**
     * Opacity in the range 0..1, computed as progress divided by the seek bar's maximum.
     */
    float alphaValue;
    TextView viewAllCategoriesText, viewAllImagesText;
    public FrameLayout mainFrameLayout;
    ImageView mainFrameImage;
    ImageView likeButton;

    /**
     * True while the photo is shown unmirrored. Each tap on the flip tab mirrors or restores the
     * photo and inverts this flag.
     */
    boolean isFlipped = true;
    RelativeLayout bgLayout;

    LinearLayout like;
    public TextView likeText;
    /**
     * Chooses between the two paths of showQuotes. While false, a loaded page is shuffled into a
     * new adapter; once onLoadMore sets it, later pages only notify the existing adapter. Only
     * onLoadMore assigns it.
     */
    Boolean isScrolling = false;
    private RecyclerView categoryRecycler, quotesRecycler;
    String savedCatName;
    private CircularProgressBar categoryProgress;
    private ArrayList<CategoryItem> extraCategories;
    private ArrayList<CategoryItem> categories;
    private ArrayList<CategoryItem2> categoryItems;
    private ArrayList<CategoryItem2> extraCategoryItems;
    private LinearLayout emptyLayout;
    private AppCompatButton emptyRetryButton;

    private RequestHelper requestHelper;
    private ThumbAdapter thumbAdapter;
    private EndlessScrollListener endlessScrollListener;
    /**
     * selectedPosition is passed to the next screen as the "positionsave" extra. selectedIndex
     * indexes categoryItems in the view-all images handler.
     */
    private int selectedPosition,selectedIndex;
    private String catName;
    private String emptyMessage;
    /**
     * Set to true when the server returns an empty page for the current category.
     */
    Boolean noQuotesFound = false;
    /**
     * 1-based page number sent with each thumbnail request. It is reset to 1 on every category
     * switch, advanced after a non-empty page, and overwritten by the scroll listener's own
     * counter before each further page.
     */
    private int page = 1;
    CircularProgressBar imageProgress;
    private TextView emptyText;

    private Display display;
    private Resources resources;
    /**
     * Width of the default display in pixels. It is used for both sides of mainFrameLayout so the
     * frame area is square.
     */
    private int screenWidth;
    private Context context;
    /**
     * Value of the "frame" extra: either the literal "OFFLINE", meaning load
     * AppState.offlineImagePath, or a source Glide can load directly.
     */
    private String frameSource;

    // Rotates the hue of the bitmap by the given angle in radians.
    public Bitmap tintBitmap(Bitmap b, float hueRadians) {
        // The matrix is built from the cosine and sine of the angle, so 0 and any multiple of 2π
        // give the same result.
        float cosVal = (float) Math.cos(hueRadians);
        float sinVal = (float) Math.sin(hueRadians);
        // Only entries 0..19 belong to ColorMatrix's 4x5 layout: rows for red, green, blue and
        // alpha, each with four multipliers and an offset.
        float[] mat = new float[25];
        // Row 0 gives the output red. At angle 0 (cos 1, sin 0) this entry is 0.787 + 0.213 = 1,
        // and entries 1 and 2 become 0, so red passes through unchanged.
        mat[0] = 0.787F * cosVal + 0.213F + sinVal * -0.213F;
        float greenBase = cosVal * -0.715F + 0.715F;
        mat[1] = -0.715F * sinVal + greenBase;
        float blueBase = -0.072F * cosVal + 0.072F;
        mat[2] = sinVal * 0.928F + blueBase;
        mat[3] = 0.0F;
        mat[4] = 0.0F;

        // Every colour row keeps a zero offset (entries 4, 9, 14), so the result depends only on
        // the source pixel's channels, never on a constant shift.
        float redBase = -0.213F * cosVal + 0.213F;
        mat[5] = 0.143F * sinVal + redBase;
        mat[6] = 0.28500003F * cosVal + 0.715F + 0.14F * sinVal;
        mat[7] = blueBase + -0.283F * sinVal;
        mat[8] = 0.0F;
        mat[9] = 0.0F;

        // Row 2 gives the output blue. At angle 0, entry 12 is 0.928 + 0.072 = 1 and entries 10
        // and 11 are 0; together with row 1 (entry 6 = 0.285 + 0.715 = 1), the whole matrix is the
        // identity.
        mat[10] = redBase + -0.787F * sinVal;
        mat[11] = greenBase + 0.715F * sinVal;
        mat[12] = cosVal * 0.928F + 0.072F + sinVal * 0.072F;
        mat[13] = 0.0F;
        mat[14] = 0.0F;

        mat[15] = 0.0F;
        mat[16] = 0.0F;
        mat[17] = 0.0F;
        // Entry 18 copies source alpha to output alpha, so transparent pixels stay transparent at
        // every angle.
        mat[18] = 1.0F;
        mat[19] = 0.0F;

        mat[20] = 0.0F;
        mat[21] = 0.0F;
        mat[22] = 0.0F;
        mat[23] = 0.0F;
        mat[24] = 1.0F;

        // The result is a new bitmap of the same size and config each call, and the source is
        // never modified. Repeated seek-bar moves therefore always start from the untinted
        // PhotoPath.bitmap instead of stacking tints.
        Bitmap result = Bitmap.createBitmap(b.getWidth(), b.getHeight(), b.getConfig());
        Canvas c = new Canvas(result);

        RectF r = new RectF();
        r.set(0.0F, 0.0F, b.getWidth(), b.getHeight());

        // A null source rectangle draws the whole bitmap into r. Because r equals the bitmap's own
        // size, the copy is 1:1 with the colour filter applied per pixel.
        Paint p = new Paint();
        ColorMatrixColorFilter filter = new ColorMatrixColorFilter(mat);
        p.setColorFilter(filter);
        c.drawBitmap(b, null, r, p);
        return result;
    }


    /**
     * Offline it shows the no-internet message in the empty layout. onStart clears both lists
     * before the request, so a failed load leaves them empty.
     */
    private void loadSubCategories(final String method, final String parentCatId) {
        // The request is sent only when RequestHelper reports a connection. The method name and
        // parent id go into the body; the other body fields are left blank.
        if (requestHelper.isNetworkAvailable()) {
            Log.e("#methodCat", method);
            new CategoryFetchTask(new CategoryListCallback() {
                @Override
                public void onStart() {
                    // The category list stays hidden behind the spinner until a result arrives.
                    categoryRecycler.setVisibility(View.GONE);
                    categoryProgress.setVisibility(View.VISIBLE);
                    categoryItems.clear();
                    extraCategoryItems.clear();
                }

                @Override
                public void onResult(String status, String verifyStatus, String message, ArrayList<CategoryItem2> arrayList, ArrayList<CategoryItem2> arrayListTemp) {
                    // Runs only while getApplicationContext() returns non-null, since the handlers
                    // below read string resources through it.
                    if (getApplicationContext() != null) {
                        // Status "1" means the request succeeded. A verifyStatus of "-1" inside it
                        // means the access was refused, which leaves the lists empty and shows an
                        // error dialog.
                        if (status.equals("1")) {
                            if (!verifyStatus.equals("-1")) {

                                // showCategories shuffles categoryItems in place. Item 0 checked
                                // below is therefore the first cell of the shuffled list the user
                                // sees.
                                categoryItems.addAll(arrayList);
                                extraCategoryItems.addAll(arrayListTemp);
                                categoryProgress.setVisibility(View.INVISIBLE);
                                showCategories(true);

                            } else {
                                requestHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                            }
                        } else {
                            // A non-"1" status hides the category list and shows the empty layout
                            // with emptyMessage.
                            showCategories(false);
                            requestHelper.showToast(getString(R.string.err_server));
                        }
                        // Hidden on every outcome, whatever the branch above did with it.
                        categoryProgress.setVisibility(View.GONE);

                        // Auto-selects the first category so thumbnails appear without a tap.
                        // Nothing happens if the list is empty or its first id is null.
                        if (categoryItems.size() != 0) {
                            if (categoryItems.get(0).getId() != null) {
                                catId = categoryItems.get(0).getId();
                                catName = categoryItems.get(0).getName();
                                Log.e("#catt_fmrmr", catId);
                                // Starts at the first page of the newly chosen category. images is
                                // not cleared here, so loadQuotes.onStart resets the thumbnail
                                // view only if images is already empty.
                                page = 1;
                                if (imageType.equals("PhotoFrame")) {
                                    loadQuotes("get_image_quotes_cat_id4");
                                } else {
                                    loadQuotes("get_image_quotes_cat_id4");
                                }
                            }
                        }


                    }
                }

            }, requestHelper.buildRequestBody(method, 0, "", "", "", parentCatId, "", "", "", "", "", "", "", "", "", "", "", null)).execute();
        } else {
            // Passing false always takes the message branch of updateEmptyState, whatever images
            // holds.
            updateEmptyState(false, getString(R.string.err_internet_not_conn));
        }
    }

    /**
     * Requests page `page` of category catId. onStart shows the spinner and hides the list only
     * when nothing is loaded yet, so later pages are appended without blanking the list. The
     * spinners are hidden on every outcome, including offline; a reply for a category left since
     * is dropped, as the new category's request hides them.
     */
    private void loadQuotes(String method) {
        if (requestHelper.isNetworkAvailable()) {
            // Captures the category this request belongs to. onResult compares it with the current
            // catId to drop replies for a category the user has since left.
            final String requested = catId;
            // page and catId are read now, when the request is built. A later change to either
            // does not alter this request.
            RequestBody requestBody = requestHelper.buildRequestBody(method, page, "", "", "", catId, "", "", "", "", "", "", "", "", "", UserPrefs.getUserId(this), "", null);
            new QuoteListLoadTask(new ImageListCallback() {
                @Override
                public void onStart() {
                    Log.e("#LoadQuotes", "LoadQuotes");
                    // Only the first load of an empty list blanks the view. Appending pages leaves
                    // the visible thumbnails alone while the next page loads.
                    if (images.size() == 0) {
                        Log.e("#arrayList.size", String.valueOf(images.size()));
                        extraImages.clear();
                        images.clear();
                        quotesRecycler.setVisibility(View.GONE);
                        emptyLayout.setVisibility(View.GONE);
                        imageProgress.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onResult(String status, String verifyStatus, String message, ArrayList<ImageItem> arrayList, int nullIndex) {
                    // A stale reply returns before any list or spinner is touched, so results from
                    // the old category never get mixed into the new one.
                    if (!requested.equals(catId)) return;
                    if (status.equals("1")) {
                        Log.e("#success", status);
                        // "-1" and "-2" are the two refusal codes: "-2" shows the server's message
                        // in a plain dialog, "-1" shows the unauthorized-access error dialog.
                        if (!verifyStatus.equals("-1") && !verifyStatus.equals("-2")) {
                            Log.e("#verifyStatus", verifyStatus);
                            // Both lists receive the whole page. showQuotes then either builds a
                            // new adapter or refreshes the current one, depending on isScrolling.
                            if (arrayList.size() != 0) {
                                Log.println(Log.ASSERT, "arrayListTemp11", String.valueOf(images.size()));
                                extraImages.addAll(arrayList);
                                for (int i = 0; i < arrayList.size(); i++) {
                                    images.add(arrayList.get(i));
                                }
                                Log.e("#walllll", "" + images.size());
                                // Advanced only after a non-empty page, so an empty or failed
                                // reply does not move past a page that returned nothing.
                                page = page + 1;
                                showQuotes();
                            } else {
                                Log.e("#arrayListQuotes", String.valueOf(arrayList));
                                // Both calls pass true, so the result depends on images. With 40
                                // thumbnails already loaded, an empty page 3 keeps the list
                                // visible and the message unseen; with none loaded, the empty
                                // layout shows "no quotes found".
                                noQuotesFound = true;
                                updateEmptyState(noQuotesFound, getString(R.string.err_no_quotes_found));
                                updateEmptyState(true, getString(R.string.err_no_quotes_found));
                            }
                        } else {
                            // A refusal leaves the list as it was and only shows a dialog.
                            if (verifyStatus.equals("-2")) {
                                requestHelper.showMessageDialog(message);
                            } else {
                                requestHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                            }
                        }
                    } else {
                        // A server error shows the message only while nothing is loaded.
                        updateEmptyState(true, getString(R.string.err_server));
                    }

                    // The category spinner is hidden here too, because loadQuotes can be the first
                    // request to finish after loadSubCategories starts it.
                    categoryProgress.setVisibility(View.GONE);
                    imageProgress.setVisibility(View.GONE);

                }
            }, requestBody).execute();

        } else {
            // The message shows only while nothing is loaded; a loaded list stays.
            updateEmptyState(true, getString(R.string.err_internet_not_conn));
            categoryProgress.setVisibility(View.GONE);
            imageProgress.setVisibility(View.GONE);
        }
    }

    /**
     * Reports a view of images[position] to the server and, when accepted, bumps the local view
     * count by one. Any exception thrown while building the request is caught and logged.
     */
    private void sendViewCount(final int position, String method) {
        try {
            // An empty list or an item without an id sends nothing.
            if (images.size() != 0) {
                if (images.get(position).getId() != null) {
                    Log.e("#view_botjhhhh", images.get(position).getId());
                    if (requestHelper.isNetworkAvailable()) {
                        // Holds the tapped item itself rather than its index. The increment in
                        // onResult then lands on the right item even if images is shuffled or
                        // cleared before the reply arrives.
                        final ImageItem item = images.get(position);
                        RequestBody requestBody = requestHelper.buildRequestBody(method, 0, images.get(position).getId(), "", "", "", "", "", "", "", "", "", "", "", "", UserPrefs.getUserId(this), "", null);
                        new QuotesLoadTask(new QuotesCallback() {
                            @Override
                            public void onStart() {

                            }

                            @Override
                            public void onResult(String status, String verifyStatus, String message, ArrayList<Quote> arrayList, int nullIndex) {
                                if (status.equals("1")) {
                                    if (!verifyStatus.equals("-1") && !verifyStatus.equals("-2")) {
                                        // The stored count is a string. It is parsed, incremented
                                        // and stored back as a string, for example "41" becomes
                                        // "42".
                                        item.setViewCount(String.valueOf(Integer.parseInt(item.getViewCount()) + 1));
                                    } else {
                                        if (verifyStatus.equals("-2")) {
                                            requestHelper.showMessageDialog(message);
                                        } else {
                                            requestHelper.showErrorDialog(getString(R.string.error_unauth_access), message);
                                        }
                                    }
                                }
                            }
                        }, requestBody).execute();
                    }
                }

            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Sets up the horizontal thumbnail list with paging, and click handling for both category
     * cells and thumbnails. It uses views found in initViews, so it must run after that method.
     */
    private void setupRecyclerViews() {


        // Layout Managers:
        linearLayoutManager = new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false);
        // Kept in a field because the scroll listener below reads its scroll position to detect
        // when the end of the list is near.
        quotesRecycler.setLayoutManager(linearLayoutManager);
        // Layout Managers:

        // Pagination:
        endlessScrollListener = new EndlessScrollListener(linearLayoutManager) {
            @Override
            public void onLoadMore(int p, int totalItemsCount, RecyclerView view) {
                try {
                    // p is the page counter kept by EndlessScrollListener. It replaces the page
                    // value advanced in loadQuotes, so the listener's count decides which page is
                    // requested.
                    page = p;
                    // Later pages are appended to the adapter, not reshuffled into a new one.
                    isScrolling = true;
                    Log.e("#pager", "" + page);
                    if (imageType.equals("PhotoFrame")) {
                        loadQuotes("get_image_quotes_cat_id4");
                    } else {
                        loadQuotes("get_image_quotes_cat_id4");
                    }
                } catch (ArrayIndexOutOfBoundsException e) {
                    e.printStackTrace();
                }


            }
        };
        // Attached once. resetState on a category tap restarts its counter, so paging for the new
        // category begins again at its start.
        quotesRecycler.addOnScrollListener(endlessScrollListener);
        // Pagination:

        // Item Click Listener:
        categoryRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, categoryRecycler,
                new RecyclerItemClickListener.ItemClickCallback() {
                    // A tap switches the thumbnail list to another category. Old thumbnails are
                    // cleared first so that loadQuotes.onStart sees an empty list and shows the
                    // spinner.
                    @Override
                    public void onItemClick(View view, int position) {

                        try {
                            if (images.size() != 0) {
                                images.clear();
                                extraImages.clear();
                                thumbAdapter.notifyDataSetChanged();
                                // Without this reset, the scroll listener's counter would go on
                                // from the old category's page count.
                                endlessScrollListener.resetState();
                            }
                            // categories and categoryItems are both checked against the tapped
                            // position. When both hold items, the categoryItems block runs last
                            // and decides catId.
                            if (categories.size() != 0) {
                                if (categories.get(position).getId() != null) {
                                    catId = categories.get(position).getId();
                                    catName = categories.get(position).getName();
                                    page = 1;
                                    if (imageType.equals("PhotoFrame")) {
                                        loadQuotes("get_image_quotes_cat_id4");
                                    } else {
                                        loadQuotes("get_image_quotes_cat_id4");
                                    }
                                }
                            }
                            // categoryItems is the list the category adapter shows, so position
                            // indexes it directly.
                            if (categoryItems.size() != 0) {
                                if (categoryItems.get(position).getId() != null) {
                                    catId = categoryItems.get(position).getId();
                                    catName = categoryItems.get(position).getName();
                                    page = 1;
                                    if (imageType.equals("PhotoFrame")) {
                                        loadQuotes("get_image_quotes_cat_id4");
                                    } else {
                                        loadQuotes("get_image_quotes_cat_id4");
                                    }
                                }
                            }


                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }
        ));
        // Tapping a thumbnail swaps it in as the frame image and reports a view for it.
        quotesRecycler.addOnItemTouchListener(new RecyclerItemClickListener(this, quotesRecycler,
                new RecyclerItemClickListener.ItemClickCallback() {
                    @Override
                    public void onItemClick(View view, int position) {
                        try {
                            // Skips both Glide's disk and memory caches, so every tap fetches the
                            // image anew.
                            Glide.with(NATURE_Edit_Activity.this)
                                    .load(images.get(position).getImageUrl())
                                    .placeholder(R.drawable.def_sqr)
                                    .diskCacheStrategy(DiskCacheStrategy.NONE)
                                    .skipMemoryCache(true)
                                    .into(mainFrameImage);
                            // Kept in shared AppConfig state; the save handler logs it alongside
                            // selectedPosition.
                            AppConfig.selectedImageId = images.get(position).getId();
                            sendViewCount(position, "get_image_single_quotes_id4");
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    @Override
                    public void onItemLongClick(View view, int position) {

                    }
                }
        ));
        // Item Click Listener:
    }

    /**
     * Puts the current images on screen, then shows the list through updateEmptyState. It is
     * called only after a page was added, so images is non-empty here.
     */
    private void showQuotes() {
        try {
            // On the first page of a category the whole list is shuffled and a new adapter
            // created. Pages loaded by scrolling only refresh the existing adapter, so the order
            // the user has seen does not change under them.
            if (!isScrolling) {
                Log.println(Log.ASSERT, "!isScroll", "!isScroll" + images.get(0).getTitle() + "   " + extraImages.size());
                Log.e("#wallll212", "" + images.size());
                Collections.shuffle(images);
                // The adapter is given both lists and a "PhotoFrame_thumb" mode string.
                thumbAdapter = new ThumbAdapter(NATURE_Edit_Activity.this, false, images, extraImages, "PhotoFrame_thumb");
                quotesRecycler.setAdapter(thumbAdapter);

            } else {
                // If no adapter exists yet, for example a scroll-triggered page arriving before
                // any first page, nothing is refreshed.
                if (thumbAdapter != null) {
                    thumbAdapter.notifyDataSetChanged();
                }
            }
            updateEmptyState(true, getString(R.string.err_no_quotes_found));
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * The list is shown only when visible is true and at least one image is loaded. Otherwise the
     * message is shown in the empty layout and the list hidden.
     */
    private void updateEmptyState(Boolean visible, String message) {
        if ((visible) && (images.size() > 0)) {
            emptyLayout.setVisibility(View.GONE);
            quotesRecycler.setVisibility(View.VISIBLE);
        } else {
            emptyText.setText(message);
            emptyLayout.setVisibility(View.VISIBLE);
            quotesRecycler.setVisibility(View.GONE);
        }
    }


    /**
     * On success the category list is rebuilt from scratch with a new adapter and layout manager
     * each time; otherwise the empty layout replaces it.
     */
    private void showCategories(Boolean isSuccess) {
        if (isSuccess) {
            Log.e("#cat_siz", categoryItems.size() + "");
            emptyLayout.setVisibility(View.GONE);
            categoryRecycler.setVisibility(View.VISIBLE);
            // Shuffled before the adapter is built, so the displayed order and the order in
            // categoryItems match. The tap handler relies on that by indexing categoryItems by
            // position.
            Collections.shuffle(categoryItems);
            RecyclerView.Adapter adapter = new CategoryAdapter(NATURE_Edit_Activity.this, categoryItems, "DailyTitle");
            LinearLayoutManager layoutManager = new LinearLayoutManager(NATURE_Edit_Activity.this, RecyclerView.HORIZONTAL, false);
            categoryRecycler.setLayoutManager(layoutManager);
            categoryRecycler.setItemAnimator(new DefaultItemAnimator());
            categoryRecycler.setHasFixedSize(true);
            // RecyclerView refuses to change stable-id mode once an adapter has registered
            // observers. This call must therefore come before setAdapter below.
            adapter.setHasStableIds(true);
            categoryRecycler.setAdapter(adapter);

            adapter.notifyDataSetChanged();


        } else {
            Log.e("#setEmpty", "set");
            // The text comes from the emptyMessage field rather than a fixed resource.
            emptyText.setText(emptyMessage);
            emptyLayout.setVisibility(View.VISIBLE);
            categoryRecycler.setVisibility(View.GONE);
        }
    }

    /**
     * Puts all five bottom tabs in their unselected icon and grey label. Each tab handler calls
     * this first and then highlights only itself, so one tab at a time looks selected.
     */
    private void resetBottomIcons() {
        galleryIcon.setImageResource(R.drawable.ic_gallery_un);
        frameIcon.setImageResource(R.drawable.ic_frame_un);
        colorIcon.setImageResource(R.drawable.ic_colour_un);
        flipIcon.setImageResource(R.drawable.ic_flip_un);
        opacityIcon.setImageResource(R.drawable.ic_opacity_un);

        galleryLabel.setTextColor(getResources().getColor(R.color.grey));
        frameLabel.setTextColor(getResources().getColor(R.color.grey));
        colorLabel.setTextColor(getResources().getColor(R.color.grey));
        flipLabel.setTextColor(getResources().getColor(R.color.grey));
        opacityLabel.setTextColor(getResources().getColor(R.color.grey));
    }

    /**
     * Creates the lists and finds the list views. For the PhotoFrame type it then starts the
     * category load and wires the two view-all links. It needs imageType, viewAllCategoriesText
     * and viewAllImagesText to be set already, as onCreate does.
     */
    private void initViews() {
        images = new ArrayList<>();
        extraImages = new ArrayList<>();

        categoryProgress = (CircularProgressBar) findViewById(R.id.pb_cat);
        emptyLayout = (LinearLayout) findViewById(R.id.ll_empty);
        emptyText = (TextView) findViewById(R.id.tv_empty);
        emptyRetryButton = (AppCompatButton) findViewById(R.id.btn_empty_try);
        categoryRecycler = (RecyclerView) findViewById(R.id.rv_category);
        imageProgress = (CircularProgressBar) findViewById(R.id.img_process);
        // This helper serves the network calls from here on, replacing the one created in
        // onCreate.
        requestHelper = new RequestHelper(this);

        categories = new ArrayList<>();
        extraCategories = new ArrayList<>();

        categoryItems = new ArrayList<>();
        extraCategoryItems = new ArrayList<>();

        quotesRecycler = (RecyclerView) findViewById(R.id.recyclerview_onimg);

        // Only the PhotoFrame type loads categories. Any other type leaves both lists empty and
        // never shows thumbnails.
        if (imageType.equals("PhotoFrame")) {

            // With no AppState.catName, nothing is requested and the category and thumbnail lists
            // remain empty.
            if (AppState.catName != null) {
                savedCatName = AppState.catName;
                // The parent id sent is 97 when AppState.catName is "Festival" and 96 for any
                // other name.
                String dId = "96";
                if (AppState.catName.equals("Festival")) {
                    dId = "97";
                }
                loadSubCategories("get_subcat_list4", dId);
            }

        }

        viewAllCategoriesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Remembers the current AppState.catName before the other screen runs. The
                // view-all images handler restores it from here.
                savedCatName = AppState.catName;
                Intent intent = new Intent(NATURE_Edit_Activity.this, Online_Category_PhotoEditor.class);
                intent.putExtra("viewtype", "viewall");
                intent.putExtra("buttontype", imageType);
                // Result code 111 is handled in onActivityResult by loading
                // AppConfig.selectedImagePath into the frame.
                startActivityForResult(intent, 111);
            }
        });
        viewAllImagesText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // Restores the category name saved when the category screen was opened or the
                    // subcategories loaded.
                    AppState.catName = savedCatName;
                    // With no categories the generic listing opens and returns nothing. Otherwise
                    // the current category opens under request code 3, whose result loads
                    // AppConfig.selectedImagePath into the frame.
                    if (categoryItems.size() == 0) {
                        Intent image = new Intent(NATURE_Edit_Activity.this, Online_Images_PhotoEditor.class);
                        image.putExtra("cat", "frame");
                        image.putExtra("cattype", "start");
                        startActivity(image);
                    } else {
                        // selectedIndex is never assigned in this class, so it keeps its default
                        // of 0. With a non-empty list, get(0) is safe.
                        Log.e("#fr_clik", categoryItems.get(selectedIndex).getId() + "-");
                        Intent image = new Intent(NATURE_Edit_Activity.this, Online_Images_PhotoEditor.class);
                        image.putExtra("cat", "portrait");
                        image.putExtra("catName", catName);
                        image.putExtra("catid", catId);
                        image.putExtra("cattype", "start");
                        startActivityForResult(image, 3);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Request code 1 decodes the picked image and starts the crop screen under 121. Codes 3 and
     * 111 load AppConfig.selectedImagePath on RESULT_OK. Code 121 takes the crop output from the
     * static NATURE_CropImage.cropBitmap.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The branches are independent checks, each needing RESULT_OK. Only one request code
        // matches per call.
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode == RESULT_OK) {
            if (requestCode == galleryRequestCode) {
                try {
                    if (data != null) {
                        try {
                            // If data is null, no new decode happens and the previous
                            // selectedBitmap goes on to the crop screen.
                            Uri uri = data.getData();
                            // Decodes the picked image at full size on the main thread. An
                            // IOException is logged and the old bitmap is kept.
                            selectedBitmap = MediaStore.Images.Media.getBitmap(getApplicationContext().getContentResolver(), uri);
                        } catch (IOException e) {
                            e.printStackTrace();
                        }
                    }
                    // The crop screen receives its input through AppState rather than the intent.
                    // The bitmap and crop code must be set before the activity starts.
                    AppState.pickedBitmap = selectedBitmap;
                    AppState.cropCode = 101;
                    Intent intent = new Intent(NATURE_Edit_Activity.this, NATURE_CropImage.class);
                    // The crop result comes back under 121, handled at the end of this method.
                    startActivityForResult(intent, 121);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        // Both view-all screens report their choice through AppConfig.selectedImagePath. An empty
        // or null path leaves the current frame in place.
        if (requestCode == 3 && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(AppConfig.selectedImagePath)) {
                Log.e("#selecteditem1111", "1111--" + AppConfig.selectedImagePath);
                Glide.with(this)
                        .load(AppConfig.selectedImagePath)
                        .placeholder(R.drawable.def_sqr)
                        .into(mainFrameImage);

            }
        }
        if (requestCode == 111 && resultCode == RESULT_OK) {
            if (!TextUtils.isEmpty(AppConfig.selectedImagePath)) {
                Log.e("#i3r1111", "" + AppConfig.selectedImagePath);
                Glide.with(this)
                        .load(AppConfig.selectedImagePath)
                        .placeholder(R.drawable.def_sqr)
                        .into(mainFrameImage);

            }
        }
        if (resultCode == RESULT_OK) {
            if (requestCode == 121) {

                try {
                    // Also stored in PhotoPath.bitmap, which both seek bars read as their source
                    // image. Opacity and hue then act on the new crop.
                    PhotoPath.bitmap = NATURE_CropImage.cropBitmap;
                    // effectImage and previewImage were looked up with the same id, so this
                    // replaces the photo the user drags and tints.
                    effectImage.setImageBitmap(PhotoPath.bitmap);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Does not call super. The activity finishes only from the ad-closed callback, and any
     * exception or OutOfMemoryError while showing the ad is swallowed.
     */
    @SuppressLint("WrongConstant")
    @Override
    public void onBackPressed() {
        try {
            // The back button reaches this through showInterstitialByCount first. That path
            // therefore goes through two ad helpers before finish.
            AdManager.showInterstitialEveryN(NATURE_Edit_Activity.this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } catch (final Exception | OutOfMemoryError ignored) {
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The window feature must be requested before setContentView adds content, or the platform
        // throws.
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        setContentView(R.layout.nature_edit_frame_activity);
        // Allows disk and network access on the main thread for this thread's policy. The gallery
        // decode and tint work in this class run on the main thread.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        // The small native ad is shown only when AppConfig.editActivity is "1" and the ad helper
        // reports a network.
        if (AppConfig.editActivity != null && AppConfig.editActivity.equals("1")) {
            if (AdDialogHelper.isNetworkConnecting(this)) {
                    AdManager.showNativeInLayoutId(this, R.id.relAd_smallnativetemp);
            }
        }

        try {

            // Everything from here to the end of onCreate is in one try. An exception at any step
            // skips every step after it, including all click and seek-bar listeners.
            galleryIcon = (ImageView) findViewById(R.id.i_gallery);
            frameIcon = (ImageView) findViewById(R.id.i_frame);
            colorIcon = (ImageView) findViewById(R.id.i_color);
            flipIcon = (ImageView) findViewById(R.id.i_flip);
            opacityIcon = (ImageView) findViewById(R.id.i_opacity);

            galleryLabel = (TextView) findViewById(R.id.i_text);
            frameLabel = (TextView) findViewById(R.id.t_frame);
            colorLabel = (TextView) findViewById(R.id.t_color);
            flipLabel = (TextView) findViewById(R.id.t_flip);
            opacityLabel = (TextView) findViewById(R.id.t_opacity);

            galleryLayout = (RelativeLayout) findViewById(R.id.rlgallery);
            frameLayout = (RelativeLayout) findViewById(R.id.rlframe);
            colorLayout = (RelativeLayout) findViewById(R.id.rlcolor);
            flipLayout = (RelativeLayout) findViewById(R.id.rlflip);
            opacityLayout = (RelativeLayout) findViewById(R.id.rlopacity);

            saveLayout = (RelativeLayout) findViewById(R.id.rlsave1);

            like = (LinearLayout) findViewById(R.id.layfav);

            requestHelper = new RequestHelper(this);

            frameRecycler = (RecyclerView) findViewById(R.id.recycler_frame);

            likeButton = (ImageView) findViewById(R.id.blike);
            likeText = (TextView) findViewById(R.id.blike_tx);


            // activityContext and context both point at this activity.
            activityContext = this;
            context = this;
            resources = getResources();
            display = getWindowManager().getDefaultDisplay();

            // Used below for both sides of the frame area, so on a 1080-pixel-wide screen the
            // frame is 1080x1080.
            screenWidth = display.getWidth();

            // previewImage and effectImage are found by the same id, R.id.imageeffect, so they are
            // the same view. Alpha, tint, flip and crop results all act on it.
            mainFrameLayout = (FrameLayout) findViewById(R.id.mainframelayout);
            previewImage = (ImageView) findViewById(R.id.imageeffect);
            mainFrameImage = (ImageView) findViewById(R.id.mainfram);
            effectImage = (ImageView) findViewById(R.id.imageeffect);
            // assign animation
            inAnimation = AnimationUtils.loadAnimation(this, R.anim.in);
            outAnimation = AnimationUtils.loadAnimation(this, R.anim.out);


            effectLayout = (RelativeLayout) findViewById(R.id.rleffectmain);
            framesLayout = (LinearLayout) findViewById(R.id.listFrames);
            colorPanel = (LinearLayout) findViewById(R.id.llcolor);
            opacityPanel = (LinearLayout) findViewById(R.id.llopacity);

            alphaSeekBar = (SeekBar) findViewById(R.id.seekBar1);
            colorSeekBar = (SeekBar) findViewById(R.id.sbcolor);

            backButton = (ImageView) findViewById(R.id.btnback);
            bgLayout = (RelativeLayout) findViewById(R.id.relative_bg_main);
            viewAllImagesText = (TextView) findViewById(R.id.online_img_viewall);
            viewAllCategoriesText = (TextView) findViewById(R.id.oncat_view_all);


            // Reset to 0 each time the editor opens.
            PhotoPath.position = 0;

            //*****Main Frame Handler*****************//
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) mainFrameLayout.getLayoutParams();

            // Width and height both come from the screen width, making the area square regardless
            // of screen height.
            layoutParams.width = screenWidth;
            layoutParams.height = screenWidth;

            mainFrameLayout.setLayoutParams(layoutParams);

            Bitmap bitmap = BitmapFactory.decodeResource(getResources(), R.drawable.nature_frame1);

            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
            double size = 0.8;
            lp.width = (int) (bitmap.getWidth() * size);
            lp.height = (int) (bitmap.getHeight() * size);

            // Both extras are required. If getExtras() is null, or frameSource is null at the
            // equals check below, the outer catch ends setup early.
            frameSource = getIntent().getExtras().getString("frame");
            imageType = getIntent().getExtras().getString("image_type");
            Log.e("#set1", imageType);

            // "OFFLINE" means the frame comes from the path in AppState.offlineImagePath; any
            // other value is itself passed to Glide as the frame source.
            if (frameSource.equals("OFFLINE")) {

                Glide.with(this)
                        .load(AppState.offlineImagePath)
                        .placeholder(R.drawable.def_sqr)
                        .into(mainFrameImage);

            } else {
                if (imageType.equals("PhotoEditor")) {
                    Glide.with(this)
                            .load(frameSource)
                            .placeholder(R.drawable.def_sqr)
                            .into(mainFrameImage);

                } else {

                    Glide.with(this)
                            .load(frameSource)
                            .placeholder(R.drawable.def_sqr)
                            .into(mainFrameImage);
                }

            }

            // Takes over the latest crop result, which may be left from an earlier crop, and it
            // may be null.
            PhotoPath.bitmap = NATURE_CropImage.cropBitmap;

            try {
                // Without a crop result, the uncropped bitmap in AppState.pickedBitmap is shown
                // instead. The seek bars still require PhotoPath.bitmap and show a toast until a
                // crop result exists.
                if (PhotoPath.bitmap != null) {

                    previewImage.setImageBitmap(PhotoPath.bitmap);
                    Log.println(Log.ASSERT, "#1Editsetbitmap", PhotoPath.bitmap.getWidth() + "=" + PhotoPath.bitmap.getHeight());
                } else {
                    previewImage.setImageBitmap(AppState.pickedBitmap);

                }

                // Touch handling for the photo is handed to ImageTouchListener.
                previewImage.setOnTouchListener(new ImageTouchListener());

            } catch (OutOfMemoryError | Exception e) {
                e.printStackTrace();
            }
            //*****Set Recyclerview For All Image Frames Thumb*****************//
            try {
                // initViews must come first because setupRecyclerViews attaches listeners to the
                // lists that initViews finds. Only ArrayIndexOutOfBoundsException is caught here;
                // any other failure goes to the outer catch.
                initViews();
                setupRecyclerViews();
            } catch (ArrayIndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // The opacity panel starts hidden; only the opacity tab shows it.
            opacityPanel.setVisibility(View.GONE);
            // The colour tab shows the effect area with the hue panel, and hides the frame strip
            // and opacity panel.
            colorLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetBottomIcons();
                    colorIcon.setImageResource(R.drawable.ic_colour_select);
                    colorLabel.setTextColor(getResources().getColor(R.color.select));
                    colorPanel.setVisibility(View.VISIBLE);
                    framesLayout.setVisibility(View.GONE);
                    opacityPanel.setVisibility(View.GONE);
                    bgLayout.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);
                }
            });

            // The frame tab shows the background and frame thumbnail strip and hides the effect
            // area with both its panels.
            frameLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetBottomIcons();
                    frameIcon.setImageResource(R.drawable.ic_frame_select);
                    frameLabel.setTextColor(getResources().getColor(R.color.select));
                    bgLayout.setVisibility(View.VISIBLE);
                    framesLayout.setVisibility(View.VISIBLE);
                    effectLayout.setVisibility(View.GONE);
                    opacityPanel.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.GONE);
                }
            });

            // The opacity tab shows the effect area with the opacity panel and hides the others.
            opacityLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetBottomIcons();
                    opacityIcon.setImageResource(R.drawable.ic_opacity_select);
                    opacityLabel.setTextColor(getResources().getColor(R.color.select));
                    opacityPanel.setVisibility(View.VISIBLE);
                    framesLayout.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.VISIBLE);
                    bgLayout.setVisibility(View.GONE);


                }
            });
            // The flip tab closes every panel and then mirrors or restores the photo.
            flipLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    resetBottomIcons();
                    flipIcon.setImageResource(R.drawable.ic_flip_selct);
                    flipLabel.setTextColor(getResources().getColor(R.color.select));
                    bgLayout.setVisibility(View.GONE);
                    opacityPanel.setVisibility(View.GONE);
                    framesLayout.setVisibility(View.GONE);
                    colorPanel.setVisibility(View.GONE);
                    effectLayout.setVisibility(View.GONE);
                    // A rotation of 180 degrees about the Y axis mirrors the photo. 360 looks the
                    // same as 0, so alternate taps go 180, 360, 180, and so on.
                    if (isFlipped) {
                        previewImage.setRotationY(180);
                        isFlipped = false;
                    } else {
                        previewImage.setRotationY(360);
                        isFlipped = true;
                    }
                }
            });

            // Captures what is on screen inside the square frame area and opens the next editor
            // screen after an interstitial.
            saveLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    try {
                        Log.e("#id_size", images.size() + "");
                        Log.e("#idedd", AppConfig.selectedImageId+"-"+selectedPosition);
                        // All panels are hidden before the capture.
                        bgLayout.setVisibility(View.GONE);
                        framesLayout.setVisibility(View.GONE);
                        effectLayout.setVisibility(View.GONE);
                        opacityPanel.setVisibility(View.GONE);
                        colorPanel.setVisibility(View.GONE);

                        /*Saving effected image*/
                        View view = getWindow().getDecorView().getRootView();
                        // The drawing cache of the root view holds the whole window as one bitmap.
                        view.setDrawingCacheEnabled(true);
                        view.buildDrawingCache();

                        Bitmap finalBitmap = view.getDrawingCache();

                        int location[] = new int[2];
                        // The frame area's offset inside the window gives the top-left corner of
                        // the crop. For example, at (0, 120) with width 1080, the capture is
                        // 1080x1080 starting at y = 120.
                        mainFrameLayout.getLocationInWindow(location);

                        // Throws if the frame area reaches past the cached window bitmap; the
                        // catch below then logs it and no screen opens.
                        screenshotBitmap = Bitmap.createBitmap(finalBitmap, location[0], location[1] , mainFrameLayout.getWidth(), mainFrameLayout.getHeight(), null, false);

                        // The next screen starts only from the ad-closed callback, with
                        // selectedPosition as "positionsave". The bitmap travels through the
                        // static screenshotBitmap.
                        AdManager.showInterstitialByCount(NATURE_Edit_Activity.this, new AdManager.AdCloseCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(getApplicationContext(), Sticker_text_activity.class);
                                intent.putExtra("positionsave", selectedPosition);
                                startActivity(intent);
                            }
                        });


                        // Runs as soon as the ad call returns, before the ad is closed. The crop
                        // in screenshotBitmap is already made by then.
                        view.setDrawingCacheEnabled(false); // clear drawing cache

                    } catch (NullPointerException e) {
                        e.printStackTrace();
                    } catch (ClassCastException e) {
                        e.printStackTrace();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });


            backButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Ad first, then onBackPressed, which goes through its own interstitial check
                    // before finishing.
                    AdManager.showInterstitialByCount(NATURE_Edit_Activity.this,
                            new AdManager.AdCloseCallback() {
                                @Override
                                public void onAdClosed() {
                                    onBackPressed();
                                }
                            });
                }


            });

            galleryLayout.setOnClickListener(new View.OnClickListener() {
                @SuppressLint("ShowToast")
                @Override
                public void onClick(View v) {

                    resetBottomIcons();
                    galleryIcon.setImageResource(R.drawable.ic_gallery_selct);
                    galleryLabel.setTextColor(getResources().getColor(R.color.select));
                    try {
                        // Opens the system picker for any image type. The result arrives under
                        // galleryRequestCode, and any exception from starting it is ignored.
                        Intent intent = new Intent(Intent.ACTION_PICK);
                        intent.setType("image/*");
                        startActivityForResult(intent, galleryRequestCode);
                    } catch (Exception e) {
                    }
                }
            });

            // Set before the listener below is attached, so it triggers neither onProgressChanged
            // nor the "Select image first" toast. The bar starts full, as the photo is opaque.
            alphaSeekBar.setProgress(alphaSeekBar.getMax());

            //****Special Effects*****************//

            alphaSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // The dialog is shown and dismissed in the same call on the main thread, around a
                // single setAlpha call.
                private ProgressDialog progressDialog;

                @SuppressLint("NewApi")
                public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {


                    // Opacity changes need a crop result in PhotoPath.bitmap. Until then each
                    // change only shows the "Select image first.." toast.
                    if (PhotoPath.bitmap != null) {
                        progressDialog = ProgressDialog.show(NATURE_Edit_Activity.this, "Loading", "Please wait...", true);
                        try {
                            // With a maximum of 100, progress 25 gives 0.25, so the photo is a
                            // quarter opaque over the frame.
                            alphaValue = (float) progresValue / seekBar.getMax();
                            // Changes the view's alpha only. The hue tint below replaces the
                            // bitmap but leaves this alpha, so both effects combine.
                            effectImage.setAlpha(alphaValue);
                            progressDialog.dismiss();
                        } catch (Exception e) {

                        }

                    } else {
                        Toast.makeText(NATURE_Edit_Activity.this, "Select image first..", Toast.LENGTH_SHORT).show();
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {

                }

            });

            //*****Color test apply*****************//

            colorSeekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
                // Same dialog pattern as the opacity bar.
                private ProgressDialog progressDialog;

                @SuppressLint("NewApi")
                public void onProgressChanged(SeekBar seekBar, int progresValue, boolean fromUser) {
                    if (PhotoPath.bitmap != null) {
                        progressDialog = ProgressDialog.show(NATURE_Edit_Activity.this, "Loading", "Please wait...", true);
                        try {
                            // Progress is turned into an angle in radians by dividing by 100.
                            // Progress 50 gives 0.5 radians, and progress 314 is about π, a half
                            // turn of the hue.
                            float sValue = (float) progresValue / 100;
                            // Each change builds a new full-size tinted copy from the untouched
                            // PhotoPath.bitmap.
                            effectImage.setImageBitmap(tintBitmap(PhotoPath.bitmap, sValue));
                            progressDialog.dismiss();
                        } catch (Exception e) {

                        }
                    } else {
                        Toast.makeText(NATURE_Edit_Activity.this, "Select image first..", Toast.LENGTH_SHORT).show();
                    }
                }

                public void onStartTrackingTouch(SeekBar seekBar) {
                }

                public void onStopTrackingTouch(SeekBar seekBar) {

                }

            });


            //*****Frame Code*****************//

            frame1 = (ImageView) findViewById(R.id.frame1);
            // The twelve frame thumbnails are fixed views in the layout.
            frame2 = (ImageView) findViewById(R.id.frame2);
            frame3 = (ImageView) findViewById(R.id.frame3);
            frame4 = (ImageView) findViewById(R.id.frame4);
            frame5 = (ImageView) findViewById(R.id.frame5);
            frame6 = (ImageView) findViewById(R.id.frame6);
            frame7 = (ImageView) findViewById(R.id.frame7);
            frame8 = (ImageView) findViewById(R.id.frame8);
            frame9 = (ImageView) findViewById(R.id.frame9);
            frame10 = (ImageView) findViewById(R.id.frame10);
            frame11 = (ImageView) findViewById(R.id.frame11);
            frame12 = (ImageView) findViewById(R.id.frame12);

            // Each thumbnail sets its bundled drawable as the frame: thumbnail n gives
            // nature_frame n. This replaces whatever frame Glide loaded before.
            frame1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFrameImage.setImageResource(R.drawable.nature_frame1);
                }
            });
            frame2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFrameImage.setImageResource(R.drawable.nature_frame2);
                }
            });

            frame3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFrameImage.setImageResource(R.drawable.nature_frame3);
                }
            });
            frame4.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFrameImage.setImageResource(R.drawable.nature_frame4);
                }
            });
            frame5.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFrameImage.setImageResource(R.drawable.nature_frame5);
                }
            });
            frame6.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFrameImage.setImageResource(R.drawable.nature_frame6);
                }
            });
            frame7.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFrameImage.setImageResource(R.drawable.nature_frame7);
                }
            });
            frame8.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFrameImage.setImageResource(R.drawable.nature_frame8);
                }
            });
            frame9.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFrameImage.setImageResource(R.drawable.nature_frame9);
                }
            });
            frame10.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFrameImage.setImageResource(R.drawable.nature_frame10);
                }
            });
            frame11.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFrameImage.setImageResource(R.drawable.nature_frame11);
                }
            });
            frame12.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mainFrameImage.setImageResource(R.drawable.nature_frame12);
                }
            });


        } catch (Exception e) {
            // Any exception during setup is only logged. The screen stays open with whatever
            // listeners were attached before the failure.
            e.printStackTrace();
        }
    }
}
