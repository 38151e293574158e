/*
 * Runs every ad placement of the app from shared static state: banner AdViews, SDK native ads,
 * full-screen interstitials and rewarded ads, plus an in-house ad built from entries of
 * AdDialogHelper.listeners for when SDK ads are missing. Each SDK placement has a load side and a
 * show side. The load side requests one of three configured unit ids and, on each failure, moves
 * to the next id through a shared index (bannerAdIndex, nativeAdIndex or interstitialState). The
 * show side places whatever an earlier load left in a static field, then starts the next load, so
 * a show call displays an ad fetched before it, not one fetched for it. Most entry points require
 * AdPrefs.getIsAdShow() == 1, and the in-house fallbacks also require getCustomAdShowFlag() == 1;
 * show methods that take an AdCloseCallback call it when the ad closes or when nothing can be
 * shown.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.RoundRectShape;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RatingBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.MyAppControl;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.google.android.gms.ads.AdError;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.OnUserEarnedRewardListener;
import com.google.android.gms.ads.admanager.AdManagerAdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;
import com.google.android.gms.ads.nativead.MediaView;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.google.android.gms.ads.rewarded.RewardItem;
import com.google.android.gms.ads.rewarded.RewardedAd;
import com.google.android.gms.ads.rewarded.RewardedAdLoadCallback;

import java.util.Random;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;


/**
 * All members are static, so every activity that calls in shares one set of cached ads, indices
 * and callbacks, and a load started from one screen can fill the field that another screen's show
 * call reads. The methods touch views and dialogs, so they belong on the main thread. Most public
 * entry points wrap their body in a try that logs the exception and does not rethrow it.
 */
@SuppressLint("WrongConstant")
public class AdManager {
    /**
     * Step of the interstitial fallback chain: 1 for id1 or after a success, 2 while id2 is
     * requested, 3 while id3 is requested. Each load failure moves it one step and loads the next
     * id; a failure at 3 sets it back to 1 and stops, leaving interstitialAd null.
     * loadInterstitial does not reset it, so a chain started while another is still waiting on id2
     * or id3 continues from that step.
     */
    public static int interstitialState = 1;
    /**
     * closeCallback is static, and every show method overwrites it. When the ad loaded by
     * loadInterstitial runs onAdDismissedFullScreenContent, it notifies only the callback of the
     * most recent show call.
     */
    public static AdCloseCallback closeCallback;
    /**
     * Set by the reward listener in showRewardedOrFallback, then read and cleared when that ad is
     * dismissed; the caller's callback runs on dismissal only while it is true.
     */
    public static boolean rewardEarned;
    /**
     * Load callback built by the most recent loadInterstitial call. The id2 and id3 retries and
     * the reload after each dismissal pass this field rather than a local, so their results go to
     * whichever branch's callback was assigned last.
     */
    public static InterstitialAdLoadCallback interstitialLoadCallback;

    /**
     * Eleven dialog layouts for showCustomInterstitial, one drawn per show. Each must contain
     * button, imgClose, imgBanner, imgLogo, tvTitle, tvTitle1, tvDescription and googleplay,
     * because the views are looked up without null checks and a missing id throws into that
     * method's catch.
     */
    private static final int[] LAYOUTS = {
            R.layout.item_custom_interstitial,
            R.layout.item_custom_interstitial_2,
            R.layout.item_custom_interstitial_3,
            R.layout.item_custom_interstitial_4,
            R.layout.item_custom_interstitial_5,
            R.layout.item_custom_interstitial_6,
            R.layout.item_custom_interstitial_7,
            R.layout.item_custom_interstitial_8,
            R.layout.item_custom_interstitial_9,
            R.layout.item_custom_interstitial_10,
            R.layout.item_custom_interstitial_11
    };

    /**
     * Four layouts for showCustomNative, one drawn at random per call. Each is read for
     * imgBackground, button, imgBanner, imgLogo, tvTitle and tvDescription.
     */
    private static final int[] CUSTOM_NATIVE_LAYOUT = {
            R.layout.item_custom_native,
            R.layout.item_custom_native_2,
            R.layout.item_custom_native_3,
            R.layout.item_custom_native_4
    };

    /**
     * Interstitial ready to show, or null. It is set only by a successful load in loadInterstitial
     * and cleared when that ad starts showing, fails to show, or when a load fails, so a non-null
     * value is an ad that has not been shown yet.
     */
    public static InterstitialAd interstitialAd;
    /**
     * Index 0 to 2 into the three native unit ids. Each failure in the big native chain moves it
     * up one, and a success or an exhausted chain sets it back to 0. The chain starters only load
     * while it is 0, so a chain in progress blocks a new one; loadBannerNativeAd reads it without
     * changing it.
     */
    public static int nativeAdIndex = 0;
    /**
     * Index 0 to 2 into the three banner unit ids. loadBannerAd starts a request only while it is
     * 0; each failed load moves it up one and requests the next id, and a failure at 2 resets it
     * to 0 without another request.
     */
    public static int bannerAdIndex = 0;
    /**
     * Rewarded ad stored by showRewardedAd, or null; showRewardedOrFallback clears it when the ad
     * is dismissed or fails to show.
     */
    public static RewardedAd rewardedAd;
    /**
     * Latest SDK native ad from the big native loaders, read by showBigNativeAd and
     * showNativeAdInLayout. Nothing in this class sets it back to null, so after the first success
     * each show reuses it until a newer load replaces it.
     */
    public static NativeAd nativeAd;
    /**
     * Running count shared by the count-based interstitials. showInterstitialEveryN and
     * showInterstitialByCount add one per call that passes their enable checks, shown or not, and
     * showAppOpenAd adds one per loaded ad; the count-based methods show only on multiples of
     * their configured count.
     */
    public static int interstitialShowCount = 0;
    /**
     * Rebuilt from AdPrefs by each call of loadNativeAdWithFallback or loadNativeAdSimple and read
     * in their success logs; the retry and fallback loaders build their own local array of the
     * same three ids.
     */
    public static String[] nativeAdUnitIds;
    /**
     * Containers last used by each placement. Every show method assigns its container, by lookup
     * or from its argument, before touching it, so these fields only point at views of the screen
     * that called most recently.
     */
    public static RelativeLayout bigNativeContainer,smallNativeContainer, bannerContainer;
    /**
     * Most recent banner AdView. Each banner load creates a new AdView and replaces this reference
     * at once, before the request finishes, so showBannerAd may place a view whose ad is still
     * loading; the AdView displays the ad when its load succeeds.
     */
    static AdView bannerAdView;
    /**
     * currentNativeView is the view last placed by showNativeAdInLayout.
     */
    static NativeAdView firstBannerNativeView,secondBannerNativeView,currentNativeView;
    /**
     * Entry of AdDialogHelper.listeners used by the next custom interstitial. It starts at 0, so
     * the first dialog shows entry 0, and preloadInterstitialImages replaces it with a random
     * index; interstitialSecondIndex is drawn in the same call.
     */
    public static int interstitialItemIndex = 0;
    public static int interstitialSecondIndex = 0;
    /**
     * Same pairing for the custom big native: showCustomNative reads bigNativeItemIndex, and
     * preloadBigNativeImages redraws both values after each show.
     */
    public static int bigNativeItemIndex = 0;
    public static int bigNativeSecondIndex =0;
    /**
     * Same pairing for showSmallNative, redrawn by preloadSmallNativeImages after each show.
     */
    public static int smallNativeItemIndex = 0;
    public static int smallNativeSecondIndex =0;

    /**
     * Places the cached banner-style native view in the activity's RelativeLayout with id
     * layoutId, then starts a load for the next call. On the first call nothing is cached, so the
     * container is only made visible, or hidden when custom ads are off, and the native view
     * appears from a later call once a load has succeeded. Nothing happens while getIsAdShow() is
     * not 1.
     */
    public static void showNativeInLayoutId(Activity activity, int layoutId) {
        try {
            if (AdPrefs.getIsAdShow() == 1) {
                // findViewById returns null when the current layout has no such id; the next
                // setVisibility then throws into the outer catch, which also skips the load at the
                // end.
                RelativeLayout container = activity.findViewById(layoutId);
                // A view can have only one parent. removeAllViews clears this container, and a
                // firstBannerNativeView still attached to another activity's container is taken
                // out of it first.
                if (firstBannerNativeView != null) {
                    container.setVisibility(View.VISIBLE);
                    try {
                        // Its own try lets a failure here still go on to add the native view.
                        container.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (firstBannerNativeView.getParent() != null) {
                        ((ViewGroup) firstBannerNativeView.getParent()).removeView(firstBannerNativeView);
                    }
                    // The same view object is reused until loadBannerNativeAd replaces
                    // firstBannerNativeView, so calling this from two screens moves the view out
                    // of the first screen's container into the second.
                    container.addView(firstBannerNativeView);
                } else {
                    if (AdPrefs.getIsAdShow() == 1 && AdPrefs.getCustomAdShowFlag() == 1) {
                        container.setVisibility(View.VISIBLE);
                    } else {
                        container.setVisibility(View.GONE);
                    }
                }
                // The view added above stays in the container when this load later replaces the
                // field; the new ad only appears on the next call.
                loadBannerNativeAd(activity);
            }
        } catch (Exception ex) {
            Log.e("#catch_ad88", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Same steps as showNativeInLayoutId with the container passed in rather than looked up; a
     * null container throws at setVisibility into the catch and the load is skipped.
     */
    public static void showNativeInLayout(Activity activity, RelativeLayout container) {
        try {
            if (AdPrefs.getIsAdShow() == 1) {
                if (firstBannerNativeView != null) {
                    container.setVisibility(View.VISIBLE);
                    try {
                        container.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (firstBannerNativeView.getParent() != null) {
                        ((ViewGroup) firstBannerNativeView.getParent()).removeView(firstBannerNativeView);
                    }
                    container.addView(firstBannerNativeView);
                } else {
                    if (AdPrefs.getIsAdShow() == 1 && AdPrefs.getCustomAdShowFlag() == 1) {
                        container.setVisibility(View.VISIBLE);
                    } else {
                        container.setVisibility(View.GONE);
                    }
                }
                loadBannerNativeAd(activity);
            }
        } catch (Exception ex) {
            Log.e("#catch_ad88", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Requests one native ad and inflates two item_laybanner views bound to it, stored in
     * firstBannerNativeView and secondBannerNativeView for the next show call. Unlike the big
     * native loaders it makes a single request with no id fallback and leaves nativeAdIndex
     * unchanged; a failure shows the custom small native instead when custom ads are allowed.
     */
    public static void loadBannerNativeAd(Activity activity) {
        try {
            String[] nativeIds = {AdPrefs.getAdmobNativeId1(), AdPrefs.getAdmobNativeId2(), AdPrefs.getAdmobNativeId3()};
            if (AdPrefs.getIsAdShow() != 1) {
                return;
            }
            // nativeAdIndex belongs to the big native chain, so while that chain is retrying this
            // request uses id2 or id3; at rest it is 0 and id1 is used.
            AdLoader.Builder builder = new AdLoader.Builder(activity, nativeIds[AdManager.nativeAdIndex]);
            builder.forNativeAd(nativeAd -> {
                // Inflated with a null parent, so the root's layout_ attributes in item_laybanner
                // are dropped and the container's default layout params apply when the view is
                // added. Both views are bound to the same NativeAd.
                populateNativeAdView(nativeAd, firstBannerNativeView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.item_laybanner, null));
                populateNativeAdView(nativeAd, secondBannerNativeView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.item_laybanner, null));

            });
            AdLoader adLoader = builder.withAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(LoadAdError adError) {
                    // The custom small native fills relAd_smallnativetemp, a different container
                    // from the ones the show methods above fill.
                    if (AdPrefs.getIsAdShow() == 1 && AdPrefs.getCustomAdShowFlag() == 1) {
                        showSmallNative(activity);
                    }
                }
            }).build();
            // A plain AdRequest is used whatever getAdmobIdChoice() returns.
            adLoader.loadAd(new AdRequest.Builder().build());
        } catch (Exception ex) {
            Log.e("#catch_ad88", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Shows a full-screen in-house ad in one of LAYOUTS, filled from the AdDialogHelper.listeners
     * entry at interstitialItemIndex, and calls callback when the user closes it with imgClose or
     * Back. Tapping the button, googleplay, imgBanner or imgLogo opens that entry's link with
     * ACTION_VIEW and leaves the dialog open.
     */
    @SuppressLint("ResourceType")
    public static void showCustomInterstitial(Activity activity, AdCloseCallback callback) {
        try {
            closeCallback = callback;
            // When ads or custom ads are off the callback runs at once, so the caller continues
            // without a dialog.
            if (AdPrefs.getIsAdShow() != 1 || AdPrefs.getCustomAdShowFlag() != 1) {
                callback.onAdClosed();
                return;
            }
            // nextInt(LAYOUTS.length) yields 0 to 10 for the eleven layouts; for example 3 selects
            // item_custom_interstitial_4.
            int randomIdx = new Random().nextInt(LAYOUTS.length);
            // Theme_Black_NoTitleBar gives a dialog without a title bar; the window background is
            // made transparent next so only the layout's own background shows.
            Dialog dialog = new Dialog(activity, android.R.style.Theme_Black_NoTitleBar);
            dialog.setContentView(LAYOUTS[randomIdx]);
            dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
            // Back cancels the dialog and calls callback. Only the imgClose listener preloads the
            // next item.
            dialog.setCancelable(true);
            dialog.setOnCancelListener(d -> callback.onAdClosed());
            dialog.show();
            Button button = dialog.findViewById(R.id.button);
            button.setText("Open");
            // There is no null default for this colour; parseColor throws on a string it cannot
            // parse, and the exception goes to the catch below.
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdPrefs.getNativeButtonColor())));
            ImageView imgClose = dialog.findViewById(R.id.imgClose);
            imgClose.setVisibility(View.VISIBLE);

            dialog.findViewById(R.id.imgClose).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // dismiss() does not fire the OnCancelListener, so on this path the callback
                    // below runs once, not twice.
                    dialog.dismiss();

                    callback.onAdClosed();
                    // Drawing the next random entry only after the dialog closes keeps
                    // interstitialItemIndex fixed while this dialog's click listeners can still
                    // read it.
                    preloadInterstitialImages(activity);
                }
            });

            // Glide shows the loading GIF as a thumbnail while the banner URL downloads and the
            // launcher foreground if the load fails.
            Glide.with(activity)
                    .load(AdDialogHelper.listeners.get(interstitialItemIndex).getBannerUrl())
                    .centerCrop()
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                    .error(R.drawable.nature_ic_launcher_foreground)
                    .into((ImageView) dialog.findViewById(R.id.imgBanner));

            Glide.with(activity)
                    .load(AdDialogHelper.listeners.get(interstitialItemIndex).getLogoUrl())
                    .centerCrop()
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                    .error(R.drawable.nature_ic_launcher_foreground)
                    .into((ImageView) dialog.findViewById(R.id.imgLogo));
            Log.println(Log.ERROR, "#title " + interstitialItemIndex + "---", AdDialogHelper.listeners.get(interstitialItemIndex).getTitle());


            // Both tvTitle and tvTitle1 receive the title, so each layout can show it in either
            // place.
            String title = AdDialogHelper.listeners.get(interstitialItemIndex).getTitle();
            String Descripition = AdDialogHelper.listeners.get(interstitialItemIndex).getDescription();
            TextView titleTextview = dialog.findViewById(R.id.tvTitle);
            titleTextview.setText(title);
            TextView titleTextview1s = dialog.findViewById(R.id.tvTitle1);
            titleTextview1s.setText(title);

            TextView decripition = dialog.findViewById(R.id.tvDescription);
            decripition.setText(Descripition);


            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent launch = new Intent(Intent.ACTION_VIEW);
                    // The link is read when the view is tapped, from interstitialItemIndex at that
                    // moment, unlike showCustomNative, which captures its link while building.
                    launch.setData(Uri.parse(AdDialogHelper.listeners.get(interstitialItemIndex).getLink()));
                    activity.startActivity(launch);
                }
            });

            // Same action as the button; all four tap targets open the same entry's link.
            dialog.findViewById(R.id.googleplay).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent launch = new Intent(Intent.ACTION_VIEW);
                    launch.setData(Uri.parse(AdDialogHelper.listeners.get(interstitialItemIndex).getLink()));
                    activity.startActivity(launch);
                }
            });

            dialog.findViewById(R.id.imgBanner).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent launch = new Intent(Intent.ACTION_VIEW);
                    launch.setData(Uri.parse(AdDialogHelper.listeners.get(interstitialItemIndex).getLink()));
                    activity.startActivity(launch);
                }
            });


            dialog.findViewById(R.id.imgLogo).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent launch = new Intent(Intent.ACTION_VIEW);
                    launch.setData(Uri.parse(AdDialogHelper.listeners.get(interstitialItemIndex).getLink()));
                    activity.startActivity(launch);
                }
            });

        } catch (Exception ex) {
            Log.e("#catch_ad66", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Builds an in-house native ad in one of CUSTOM_NATIVE_LAYOUT from the
     * AdDialogHelper.listeners entry at bigNativeItemIndex, puts it in relAd_bignative in place of
     * whatever was there, then draws the next entry. The big native chains call it once the SDK
     * ids have failed. A progress dialog covers the build and is dismissed on both the normal and
     * the exception path.
     */
    public static void showCustomNative(Activity activity) {
        try {
            Log.e("#cusre_sss", "" + activity);
            if (AdPrefs.getIsAdShow() != 1 || AdPrefs.getCustomAdShowFlag() != 1) {
                return;
            }
            int randomIdx = new Random().nextInt(CUSTOM_NATIVE_LAYOUT.length);
            AdDialogHelper.showProgressDialog(activity);

            // When the activity has no relAd_bignative this is null: the inner catch swallows the
            // removeAllViews error, the view is still built, and addView at the end throws into
            // the outer catch, which dismisses the progress dialog.
            bigNativeContainer = activity.findViewById(R.id.relAd_bignative);
            try {
                bigNativeContainer.removeAllViews();
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Passing the container with attachToRoot false resolves the root's layout params
            // against it without attaching; the view is added only after all its fields are
            // filled.
            View view = activity.getLayoutInflater().inflate(CUSTOM_NATIVE_LAYOUT[randomIdx], bigNativeContainer, false);
            ImageView background = view.findViewById(R.id.imgBackground);

            Button button = view.findViewById(R.id.button);
            button.setText("Open");
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdPrefs.getNativeButtonColor())));

            // A null stored colour falls back to white; a non-null one that cannot be parsed
            // throws into the catch.
            view.setBackgroundColor(AdPrefs.getNativeBgColor() != null ? Color.parseColor(AdPrefs.getNativeBgColor()) : Color.parseColor("#ffffff"));

            // The listener copies the loaded banner drawable into imgBackground as well, and
            // returning false lets Glide still place it in imgBanner. A failed load only logs, so
            // imgBackground keeps what the layout set.
            Glide.with(activity)
                    .load(AdDialogHelper.listeners.get(bigNativeItemIndex).getBannerUrl())
                    .centerCrop()
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                    .error(R.drawable.nature_ic_launcher_foreground)
                    .listener(new RequestListener<Drawable>() {
                        public boolean onResourceReady(Drawable drawable, Object resource, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.e("#cusre_redd", "" + drawable);
                            background.setImageDrawable(drawable);
                            return false;
                        }

                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("#cusre_fail", "" + e);
                            return false;
                        }
                    })
                    .into((ImageView) view.findViewById(R.id.imgBanner));

            Glide.with(activity)
                    .load(AdDialogHelper.listeners.get(bigNativeItemIndex).getLogoUrl())
                    .centerCrop()
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                    .error(R.drawable.nature_ic_launcher_foreground)
                    .into((ImageView) view.findViewById(R.id.imgLogo));

            String title = AdDialogHelper.listeners.get(bigNativeItemIndex).getTitle();
            TextView titleTextview = view.findViewById(R.id.tvTitle);
            titleTextview.setText(title);
            Log.println(Log.ERROR, "#title", AdDialogHelper.listeners.get(bigNativeItemIndex).getTitle());
            String Descripition = AdDialogHelper.listeners.get(bigNativeItemIndex).getDescription();
            TextView decripition = view.findViewById(R.id.tvDescription);
            decripition.setText(Descripition);

            // Captured now, so a later preload that changes bigNativeItemIndex does not change
            // where this view's button leads.
            String link = AdDialogHelper.listeners.get(bigNativeItemIndex).getLink();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent launch = new Intent(Intent.ACTION_VIEW);
                    launch.setData(Uri.parse(link));
                    activity.startActivity(launch);
                }
            });
            bigNativeContainer.addView(view);
            Log.e("#cusrelative_Nat", "" + bigNativeContainer);
            AdDialogHelper.dismissProgressDialog();
            // Picks and warms the images of the entry the next showCustomNative call will use.
            preloadBigNativeImages(activity);

        } catch (Exception ex) {
            Log.e("#custom_natsho_fail", ex.getMessage());
            AdDialogHelper.dismissProgressDialog();
            ex.printStackTrace();
        }
    }

    /**
     * Starts the banner fallback chain: while bannerAdIndex is 0 it creates a new AdView for id1
     * and stores it in bannerAdView at once, to be placed by the next showBannerAd. The four
     * choice branches differ in the request type for id1 and in which loader tries id2; a choice
     * other than "0" to "3" loads nothing. While a chain is running the index is not 0 and the
     * call does nothing.
     */
    public static void loadBannerAd(Activity activity) {
        try {
            String[] bannerIds = {AdPrefs.getAdmobBannerId1(), AdPrefs.getAdmobBannerId2(), AdPrefs.getAdmobBannerId3()};
            if (AdPrefs.getIsAdShow() == 1) {
                // Choice "0" requests id1 with AdManagerAdRequest and hands id2 to
                // loadAdManagerBanner.
                if (AdPrefs.getAdmobIdChoice().equals("0") && bannerAdIndex == 0) {

                    bannerAdView = new AdView(activity);
                    bannerAdView.setAdSize(AdSize.BANNER);
                    bannerAdView.setAdUnitId(bannerIds[bannerAdIndex]);
                    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                    bannerAdView.loadAd(adRequest);
                    bannerAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("#1ban_admana_1", String.valueOf(bannerAdIndex));
                            nativeAdIndex = 0;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            // A failure seen with the index at 2 ends the chain: the index goes
                            // back to 0 and nothing new is placed.
                            if (bannerAdIndex == 2) {
                                bannerAdIndex = 0;
                                return;
                            } else {
                                // Example for this branch: id1 fails, the index becomes 1,
                                // loadAdManagerBanner creates the id2 AdView and starts its
                                // request, and showBannerAd below places that view while it loads.
                                bannerAdIndex++;
                                if (bannerAdIndex == 1) {
                                    Log.e("#1ban_admanager_2", String.valueOf(bannerAdIndex));
                                    loadAdManagerBanner(activity);
                                }
                            }
                            // Places the replacement AdView; showBannerAd's own call back into
                            // loadBannerAd does nothing because bannerAdIndex is no longer 0.
                            showBannerAd(activity);
                        }
                    });
                }

                // Choice "1" uses a plain AdRequest for id1 but, like "0", hands id2 to
                // loadAdManagerBanner.
                if (AdPrefs.getAdmobIdChoice().equals("1") && bannerAdIndex == 0) {
                    bannerAdView = new AdView(activity);
                    bannerAdView.setAdSize(AdSize.BANNER);
                    bannerAdView.setAdUnitId(bannerIds[bannerAdIndex]);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAdView.loadAd(adRequest);
                    bannerAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("#1ban_admob_1", String.valueOf(bannerAdIndex));
                            nativeAdIndex = 0;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            if (bannerAdIndex == 2) {
                                bannerAdIndex = 0;
                                return;
                            } else {
                                bannerAdIndex++;
                                if (bannerAdIndex == 1) {
                                    Log.e("#1ban_admanager_2", String.valueOf(bannerAdIndex));
                                    loadAdManagerBanner(activity);
                                }
                            }
                            showBannerAd(activity);
                        }
                    });
                }
                // Choices "2" and "3" use a plain AdRequest for id1 and hand id2 to
                // loadAdMobBanner; the two branches otherwise match.
                if (AdPrefs.getAdmobIdChoice().equals("2") && bannerAdIndex == 0) {
                    bannerAdView = new AdView(activity);
                    bannerAdView.setAdSize(AdSize.BANNER);
                    bannerAdView.setAdUnitId(bannerIds[bannerAdIndex]);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAdView.loadAd(adRequest);
                    bannerAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("#1ban_admob_1", String.valueOf(bannerAdIndex));
                            nativeAdIndex = 0;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            if (bannerAdIndex == 2) {
                                bannerAdIndex = 0;
                                return;
                            } else {
                                bannerAdIndex++;
                                if (bannerAdIndex == 1) {
                                    Log.e("#1ban_admb_2", String.valueOf(bannerAdIndex));
                                    loadAdMobBanner(activity);
                                }
                            }
                            showBannerAd(activity);
                        }
                    });
                }
                if (AdPrefs.getAdmobIdChoice().equals("3") && bannerAdIndex == 0) {
                    bannerAdView = new AdView(activity);
                    bannerAdView.setAdSize(AdSize.BANNER);
                    bannerAdView.setAdUnitId(bannerIds[bannerAdIndex]);
                    AdRequest adRequest = new AdRequest.Builder().build();
                    bannerAdView.loadAd(adRequest);
                    bannerAdView.setAdListener(new AdListener() {
                        @Override
                        public void onAdLoaded() {
                            super.onAdLoaded();
                            Log.e("#1ban_admob_1", String.valueOf(bannerAdIndex));
                            nativeAdIndex = 0;
                        }

                        @Override
                        public void onAdFailedToLoad(LoadAdError loadAdError) {
                            super.onAdFailedToLoad(loadAdError);
                            if (bannerAdIndex == 2) {
                                bannerAdIndex = 0;
                                return;
                            } else {
                                bannerAdIndex++;
                                if (bannerAdIndex == 1) {
                                    Log.e("#1ban_admb_2", String.valueOf(bannerAdIndex));
                                    loadAdMobBanner(activity);
                                }
                            }
                            showBannerAd(activity);
                        }
                    });
                }
            }
        } catch (Exception ex) {
            Log.e("#1catch_ban", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Moves the current bannerAdView into the activity's relAd_banner, replacing its contents,
     * then calls loadBannerAd so another AdView is ready for the next call. With no AdView yet the
     * container is only shown, or hidden when custom ads are off.
     */
    public static void showBannerAd(Activity activity) {
        try {
            if (AdPrefs.getIsAdShow() == 1) {
                // A layout without relAd_banner gives null here; the next setVisibility throws
                // into the catch before any load starts.
                bannerContainer = activity.findViewById(R.id.relAd_banner);
                if (bannerAdView != null) {
                    bannerContainer.setVisibility(View.VISIBLE);
                    try {
                        bannerContainer.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // bannerAdView can be in only one container, so it is taken out of one it is
                    // still attached to elsewhere.
                    if (bannerAdView.getParent() != null) {
                        ((ViewGroup) bannerAdView.getParent()).removeView(bannerAdView);
                    }
                    bannerContainer.addView(bannerAdView);
                    Log.e("#5native_show11", "nativeAd");

                } else {
                    if (AdPrefs.getIsAdShow() == 1 && AdPrefs.getCustomAdShowFlag() == 1) {
                        bannerContainer.setVisibility(View.VISIBLE);
                    } else {
                        bannerContainer.setVisibility(View.GONE);
                    }
                }
                // The view just added stays in the container while bannerAdView is replaced for
                // the next call; during a running chain this does nothing.
                loadBannerAd(activity);
            }
        } catch (Exception ex) {
            Log.e("#catch_bann11", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Requests bannerIds[bannerAdIndex] with AdManagerAdRequest on a new AdView that replaces
     * bannerAdView at once; callers in this class enter it with the index at 1 or 2. A failure at
     * 2 resets the index to 0 and stops; a failure at 1 requests id3 and then calls showBannerAd
     * to place the new view.
     */
    static void loadAdManagerBanner(Activity activity) {
        String[] bannerIds = {AdPrefs.getAdmobBannerId1(), AdPrefs.getAdmobBannerId2(), AdPrefs.getAdmobBannerId3()};
        bannerAdView = new AdView(activity);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId(bannerIds[bannerAdIndex]);
        AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                nativeAdIndex = 0;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                // The listener at index 1 moves to 2 and requests id3 for every choice; choices
                // "0" and "1" use this loader for it.
                if (bannerAdIndex == 2) {
                    bannerAdIndex = 0;
                    return;
                } else {

                    bannerAdIndex++;
                    if ((AdPrefs.getAdmobIdChoice().equals("0") || AdPrefs.getAdmobIdChoice().equals("1")) && bannerAdIndex == 2) {
                        Log.e("#1admanager_3", String.valueOf(bannerAdIndex));
                        loadAdManagerBanner(activity);
                    }

                    if (AdPrefs.getAdmobIdChoice().equals("2") && bannerAdIndex == 2) {
                        Log.e("#1admanager_3", String.valueOf(bannerAdIndex));
                        loadAdManagerBanner(activity);
                    }

                    // Choice "3" sends id3 to loadAdMobBanner, which uses a plain AdRequest.
                    if (AdPrefs.getAdmobIdChoice().equals("3") && bannerAdIndex == 2) {
                        Log.e("#1admob_3", String.valueOf(bannerAdIndex));
                        loadAdMobBanner(activity);
                    }
                }
                // Places the id3 AdView created just above while its request is still running.
                showBannerAd(activity);
            }
        });
    }

    /**
     * Same chain step as loadAdManagerBanner with a plain AdRequest. In this class it is entered
     * for choices "2" and "3" from loadBannerAd, and for "3" from loadAdManagerBanner and from
     * itself. A failure at 1 moves to 2 and requests id3 through the loader chosen below; a
     * failure at 2 resets the index to 0 and stops.
     */
    static void loadAdMobBanner(Activity activity) {
        String[] bannerIds = {AdPrefs.getAdmobBannerId1(), AdPrefs.getAdmobBannerId2(), AdPrefs.getAdmobBannerId3()};
        bannerAdView = new AdView(activity);
        bannerAdView.setAdSize(AdSize.BANNER);
        bannerAdView.setAdUnitId(bannerIds[bannerAdIndex]);
        AdRequest adRequest = new AdRequest.Builder().build();
        bannerAdView.loadAd(adRequest);
        bannerAdView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                nativeAdIndex = 0;
            }

            @Override
            public void onAdFailedToLoad(LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                if (bannerAdIndex == 2) {
                    bannerAdIndex = 0;
                    return;
                } else {

                    bannerAdIndex++;
                    if (AdPrefs.getAdmobIdChoice().equals("1") && bannerAdIndex == 2) {
                        Log.e("#1admanager_3", String.valueOf(bannerAdIndex));
                        loadAdManagerBanner(activity);
                    }

                    // For choice "2" the id3 request goes through loadAdManagerBanner, so that
                    // choice ends with AdManagerAdRequest; choice "3" stays on this loader.
                    if (AdPrefs.getAdmobIdChoice().equals("2") && bannerAdIndex == 2) {
                        Log.e("#1admanager_3", String.valueOf(bannerAdIndex));
                        loadAdManagerBanner(activity);
                    }

                    if (AdPrefs.getAdmobIdChoice().equals("3") && bannerAdIndex == 2) {
                        Log.e("#1admob_3", String.valueOf(bannerAdIndex));
                        loadAdMobBanner(activity);
                    }
                }
                showBannerAd(activity);
            }
        });
    }

    /**
     * Picks the listeners entry for the next custom interstitial and has Glide fetch its logo and
     * banner into its cache with no target, so the next dialog can load them from cache.
     */
    public static void preloadInterstitialImages(Activity activity) {
        try {
            if (AdPrefs.getIsAdShow() != 1 || AdPrefs.getCustomAdShowFlag() != 1) {
                return;
            }
            // nextInt(size) gives 0 to size - 1, for example 0 to 4 for five entries. An empty
            // list makes nextInt(0) throw IllegalArgumentException, which is logged, and both
            // indices keep their old values.
            interstitialItemIndex = new Random().nextInt(AdDialogHelper.listeners.size());
            interstitialSecondIndex = new Random().nextInt(AdDialogHelper.listeners.size());
            Glide.with(activity).load(AdDialogHelper.listeners.get(interstitialItemIndex).getLogoUrl()).preload();
            Glide.with(activity).load(AdDialogHelper.listeners.get(interstitialItemIndex).getBannerUrl()).preload();
        } catch (Exception ex) {
            Log.e("#catch_ad55", ex.getMessage());
            Log.println(Log.ASSERT, "error111", "" + ex);
            ex.printStackTrace();
        }
    }

    /**
     * Same preload for the entry the next showCustomNative call will use.
     */
    public static void preloadBigNativeImages(Activity activity) {
        try {
            if (AdPrefs.getIsAdShow() != 1 || AdPrefs.getCustomAdShowFlag() != 1) {
                return;
            }
            bigNativeItemIndex = new Random().nextInt(AdDialogHelper.listeners.size());
            bigNativeSecondIndex = new Random().nextInt(AdDialogHelper.listeners.size());
            Glide.with(activity).load(AdDialogHelper.listeners.get(bigNativeItemIndex).getLogoUrl()).preload();
            Glide.with(activity).load(AdDialogHelper.listeners.get(bigNativeItemIndex).getBannerUrl()).preload();
        } catch (Exception ex) {
            Log.e("#catch_ad12", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Builds the in-house small native in relAd_smallnativetemp from the entry at
     * smallNativeItemIndex, using the single item_custom_small_native layout, then draws the next
     * entry. It fills tvTitlesml and tvDescriptionsml and, unlike showCustomNative, leaves the
     * view's background colour as the layout sets it. loadBannerNativeAd calls it when its request
     * fails.
     */
    public static void showSmallNative(Activity activity) {
        try {
            Log.e("#cusre_sss11", "" + activity);
            if (AdPrefs.getIsAdShow() != 1 || AdPrefs.getCustomAdShowFlag() != 1) {
                return;
            }

            AdDialogHelper.showProgressDialog(activity);

            smallNativeContainer = activity.findViewById(R.id.relAd_smallnativetemp);
            // Not wrapped in its own try as in showCustomNative: a missing container throws
            // straight into the outer catch, which dismisses the progress dialog and builds
            // nothing.
            smallNativeContainer.removeAllViews();
            View view = activity.getLayoutInflater().inflate(R.layout.item_custom_small_native, smallNativeContainer, false);
            ImageView background = view.findViewById(R.id.imgBackground);

            Button button = view.findViewById(R.id.button);
            button.setText("Open");
            button.setBackgroundTintList(ColorStateList.valueOf(Color.parseColor(AdPrefs.getNativeButtonColor())));

            // As in showCustomNative, the listener mirrors the banner into imgBackground and
            // returns false so imgBanner is still set.
            Glide.with(activity)
                    .load(AdDialogHelper.listeners.get(smallNativeItemIndex).getBannerUrl())
                    .centerCrop()
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                    .error(R.drawable.nature_ic_launcher_foreground)
                    .listener(new RequestListener<Drawable>() {
                        public boolean onResourceReady(Drawable drawable, Object resource, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            Log.e("#cusre_redd11", "" + drawable);
                            background.setImageDrawable(drawable);
                            return false;
                        }

                        public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                            Log.e("#cusre_fail11", "" + e);
                            return false;
                        }
                    })
                    .into((ImageView) view.findViewById(R.id.imgBanner));

            Glide.with(activity)
                    .load(AdDialogHelper.listeners.get(smallNativeItemIndex).getLogoUrl())
                    .centerCrop()
                    .thumbnail(Glide.with(activity).load(R.drawable.ic_loading_gif))
                    .error(R.drawable.nature_ic_launcher_foreground)
                    .into((ImageView) view.findViewById(R.id.imgLogo));

            String title = AdDialogHelper.listeners.get(smallNativeItemIndex).getTitle();
            TextView titleTextview = view.findViewById(R.id.tvTitlesml);
            titleTextview.setText(title);
            Log.println(Log.ERROR, "#title11", AdDialogHelper.listeners.get(smallNativeItemIndex).getTitle());
            String Descripition = AdDialogHelper.listeners.get(smallNativeItemIndex).getDescription();
            TextView decripition = view.findViewById(R.id.tvDescriptionsml);
            decripition.setText(Descripition);

            // Captured now, so the button keeps this entry's link after the index is redrawn.
            String link = AdDialogHelper.listeners.get(smallNativeItemIndex).getLink();
            button.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent launch = new Intent(Intent.ACTION_VIEW);
                    launch.setData(Uri.parse(link));
                    activity.startActivity(launch);
                }
            });
            smallNativeContainer.addView(view);
            Log.e("#cusrelative_Nat11", "" + smallNativeContainer);
            AdDialogHelper.dismissProgressDialog();
            preloadSmallNativeImages(activity);

        } catch (Exception ex) {
            Log.e("#catch_ad15", ex.getMessage());
            Log.e("#custom_natsho_fail11", ex.getMessage());
            AdDialogHelper.dismissProgressDialog();
            ex.printStackTrace();
        }
    }

    /**
     * Preload for the entry the next showSmallNative call will use.
     */
    public static void preloadSmallNativeImages(Activity activity) {
        try {
            if (AdPrefs.getIsAdShow() != 1 || AdPrefs.getCustomAdShowFlag() != 1) {
                return;
            }
            smallNativeItemIndex = new Random().nextInt(AdDialogHelper.listeners.size());
            smallNativeSecondIndex = new Random().nextInt(AdDialogHelper.listeners.size());
            Glide.with(activity).load(AdDialogHelper.listeners.get(smallNativeItemIndex).getLogoUrl()).preload();
            Glide.with(activity).load(AdDialogHelper.listeners.get(smallNativeItemIndex).getBannerUrl()).preload();
        } catch (Exception ex) {
            Log.e("#catch_ad14", ex.getMessage());
            Log.e("#custom_smllnat", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * An interstitial that cannot show is dropped, so the next show call loads a new one, and the
     * caller goes on.
     */
    private static void dropUnshownInterstitial() {
        interstitialAd = null;
        if (closeCallback != null) {
            closeCallback.onAdClosed();
        }
    }

    /**
     * Requests id1 and installs, per getAdmobIdChoice(), the callback that handles the result;
     * each call starts a new request even when an ad is already cached. On success the ad goes to
     * interstitialAd with a content callback that notifies closeCallback on dismissal and loads
     * id1 again. On failure the callback walks id2 then id3 by interstitialState. Branches differ
     * in request types: "0" uses AdManagerAdRequest throughout, "1" uses AdRequest for id1 only,
     * "2" switches to AdManagerAdRequest at id3, and "3" uses AdRequest throughout.
     */
    public static void loadInterstitial() {
        try {
            if (AdPrefs.getIsAdShow() == 1) {
                if (AdPrefs.getAdmobIdChoice().equals("1")) {
                    Log.e("#4inter_load_admob_1", AdPrefs.getAdmobIdChoice());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialLoadCallback = new InterstitialAdLoadCallback() {
                        // A success resets interstitialState to 1, so the next failure chain
                        // begins with id2.
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialState = 1;
                            interstitialAd = ad;
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                // Hands control back to the caller through closeCallback before
                                // reloading id1, so the caller continues while the next ad loads.
                                public void onAdDismissedFullScreenContent() {
                                    AppOpenController.adShowDisabled = false;
                                    if (closeCallback != null) {
                                        closeCallback.onAdClosed();
                                    }
                                    AdRequest request = new AdRequest.Builder().build();
                                    // The reload passes interstitialLoadCallback, so its result is
                                    // handled by whichever branch's callback the last
                                    // loadInterstitial call installed.
                                    InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId1(), request, interstitialLoadCallback);
                                }

                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    dropUnshownInterstitial();
                                }

                                public void onAdShowedFullScreenContent() {
                                    // interstitialAd is cleared here so the ad object that just
                                    // ran is never handed to a second show call.
                                    // AppOpenController.adShowDisabled stays true until
                                    // onAdDismissedFullScreenContent in this
                                    // same listener sets it back to false.
                                    AppOpenController.adShowDisabled = true;
                                    interstitialAd = null;
                                }
                            });
                        }

                        // Worked chain: id1 fails with state 1, which becomes 2 and loads id2;
                        // that fails, state 3 loads id3; that fails, the state returns to 1 and no
                        // further request is made. interstitialAd stays null until a show method
                        // finds it empty and calls loadInterstitial again.
                        public void onAdFailedToLoad(LoadAdError error) {
                            interstitialAd = null;
                            if (interstitialState == 1) {
                                interstitialState = 2;
                                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                                Log.e("#4inter_admanager_2", AdPrefs.getAdmobInterstitialId2());
                                InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId2(), adRequest, interstitialLoadCallback);
                            } else if (interstitialState == 2) {
                                interstitialState = 3;
                                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                                Log.e("#4inter_admanager_3", AdPrefs.getAdmobInterstitialId3());
                                InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId3(), adRequest, interstitialLoadCallback);
                            } else if (interstitialState == 3) {
                                interstitialState = 1;
                            }
                        }
                    };
                    // First request of the chain; if an earlier chain is still waiting at step 2
                    // or 3, a failure here continues from that step.
                    InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId1(), adRequest, interstitialLoadCallback);
                }
                if (AdPrefs.getAdmobIdChoice().equals("2")) {
                    Log.e("#4inter_load_admob_2", AdPrefs.getAdmobIdChoice());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialLoadCallback = new InterstitialAdLoadCallback() {
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialState = 1;
                            interstitialAd = ad;
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                public void onAdDismissedFullScreenContent() {
                                    AppOpenController.adShowDisabled = false;
                                    if (closeCallback != null) {
                                        closeCallback.onAdClosed();
                                    }
                                    // The reload reuses the adRequest built for this branch,
                                    // whereas branch "1" builds a new AdRequest for each reload.
                                    InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId1(), adRequest, interstitialLoadCallback);
                                }

                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    dropUnshownInterstitial();
                                }

                                public void onAdShowedFullScreenContent() {
                                    AppOpenController.adShowDisabled = true;
                                    interstitialAd = null;
                                }
                            });
                        }

                        public void onAdFailedToLoad(LoadAdError error) {
                            interstitialAd = null;
                            if (interstitialState == 1) {
                                interstitialState = 2;
                                AdRequest adRequest = new AdRequest.Builder().build();
                                Log.e("#4inter_admbbb_2", AdPrefs.getAdmobInterstitialId2());
                                InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId2(), adRequest, interstitialLoadCallback);
                            } else if (interstitialState == 2) {
                                interstitialState = 3;
                                AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                                Log.e("#4inter_admanager_3", AdPrefs.getAdmobInterstitialId3());
                                InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId3(), adRequest, interstitialLoadCallback);
                            } else if (interstitialState == 3) {
                                interstitialState = 1;
                            }
                        }
                    };
                    InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId1(), adRequest, interstitialLoadCallback);
                }
                if (AdPrefs.getAdmobIdChoice().equals("3")) {
                    Log.e("#4inter_load_admob_3", AdPrefs.getAdmobIdChoice());
                    AdRequest adRequest = new AdRequest.Builder().build();
                    interstitialLoadCallback = new InterstitialAdLoadCallback() {
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialState = 1;
                            interstitialAd = ad;
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                public void onAdDismissedFullScreenContent() {
                                    AppOpenController.adShowDisabled = false;
                                    if (closeCallback != null) {
                                        closeCallback.onAdClosed();
                                    }
                                    InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId1(), adRequest, interstitialLoadCallback);
                                }

                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    dropUnshownInterstitial();
                                }

                                public void onAdShowedFullScreenContent() {
                                    AppOpenController.adShowDisabled = true;
                                    interstitialAd = null;
                                }
                            });
                        }

                        public void onAdFailedToLoad(LoadAdError error) {
                            interstitialAd = null;
                            if (interstitialState == 1) {
                                interstitialState = 2;
                                Log.e("#4inter_admbb_2", AdPrefs.getAdmobInterstitialId2());
                                InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId2(), adRequest, interstitialLoadCallback);
                            } else if (interstitialState == 2) {
                                interstitialState = 3;
                                Log.e("#4inter_admbb_3", AdPrefs.getAdmobInterstitialId3());
                                InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId3(), adRequest, interstitialLoadCallback);
                            } else if (interstitialState == 3) {
                                interstitialState = 1;
                            }
                        }
                    };
                    InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId1(), adRequest, interstitialLoadCallback);
                }
                // Choice "0" builds one AdManagerAdRequest and reuses it for id1, id2, id3 and
                // every reload.
                if (AdPrefs.getAdmobIdChoice().equals("0")) {
                    Log.e("#4inter_load_admob_0", AdPrefs.getAdmobIdChoice());
                    AdManagerAdRequest adRequest = new AdManagerAdRequest.Builder().build();
                    interstitialLoadCallback = new InterstitialAdLoadCallback() {
                        public void onAdLoaded(InterstitialAd ad) {
                            interstitialState = 1;
                            interstitialAd = ad;
                            ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                                public void onAdDismissedFullScreenContent() {
                                    AppOpenController.adShowDisabled = false;
                                    if (closeCallback != null) {
                                        closeCallback.onAdClosed();
                                    }
                                    InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId1(), adRequest, interstitialLoadCallback);
                                }

                                public void onAdFailedToShowFullScreenContent(AdError adError) {
                                    dropUnshownInterstitial();
                                }

                                public void onAdShowedFullScreenContent() {
                                    AppOpenController.adShowDisabled = true;
                                    interstitialAd = null;
                                }
                            });
                        }

                        public void onAdFailedToLoad(LoadAdError error) {
                            interstitialAd = null;
                            if (interstitialState == 1) {
                                interstitialState = 2;
                                Log.e("#4inter_admanage_2", AdPrefs.getAdmobInterstitialId2());
                                InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId2(), adRequest, interstitialLoadCallback);
                            } else if (interstitialState == 2) {
                                interstitialState = 3;
                                Log.e("#4inter_admanage_3", AdPrefs.getAdmobInterstitialId3());
                                InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId3(), adRequest, interstitialLoadCallback);
                            } else if (interstitialState == 3) {
                                interstitialState = 1;
                            }
                        }
                    };
                    InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId1(), adRequest, interstitialLoadCallback);
                }
            }
        } catch (Exception ex) {
            Log.e("#4catch_ad110", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * When getFirstInterstitialAd() is 1, loads and shows a fresh interstitial for id1, ignoring
     * the cached interstitialAd, with a progress dialog during the wait. If the load fails it
     * falls back to showInterstitialOrFallback; if it loads, the ad shows after an optional delay
     * and the callback runs on dismissal or on failure to show.
     */
    public static void showAppOpenAd(Activity activity, AdCloseCallback callback) {
        if (AdPrefs.getFirstInterstitialAd() == 1) {
            try {
                closeCallback = callback;
                if (AdPrefs.getIsAdShow() != 1) {
                    callback.onAdClosed();
                    return;
                }
                AdDialogHelper.showProgressDialog(activity);
                AdRequest request = new AdRequest.Builder().build();
                // A one-element array lets the anonymous callbacks below store and clear the ad,
                // since a captured local must be effectively final.
                InterstitialAd[] holder = new InterstitialAd[1];
                InterstitialAd.load(MyAppControl.getInstance(), AdPrefs.getAdmobInterstitialId1(), request, new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        holder[0] = null;
                        AdDialogHelper.dismissProgressDialog();
                        // The wrapper only forwards to callback; showInterstitialOrFallback stores
                        // it as closeCallback, so a cached interstitial's dismissal still reaches
                        // this caller.
                        showInterstitialOrFallback(activity, new AdCloseCallback() {
                            @Override
                            public void onAdClosed() {
                                callback.onAdClosed();
                            }
                        });
                    }

                    @Override
                    public void onAdLoaded(InterstitialAd ad) {
                        holder[0] = ad;
                        ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                // This ad's content callback calls the callback passed in, not
                                // closeCallback, so a later show call that replaces closeCallback
                                // does not redirect it.
                                AppOpenController.adShowDisabled = false;
                                if (callback != null) {
                                    callback.onAdClosed();
                                }
                                // Refills interstitialAd for the show methods that rely on the
                                // cache.
                                loadInterstitial();
                            }

                            @Override
                            public void onAdFailedToShowFullScreenContent(AdError adError) {
                                if (callback != null) {
                                    callback.onAdClosed();
                                }
                            }

                            @Override
                            public void onAdShowedFullScreenContent() {
                                AppOpenController.adShowDisabled = true;
                                holder[0] = null;


                            }
                        });

                        if (holder[0] != null) {

                            // With getInterstitialLoader() == 1 an ad progress dialog shows for
                            // getInterstitialSecond() before the ad; postDelayed takes that value
                            // as milliseconds, so 2000 waits two seconds. Otherwise the ad shows
                            // at once.
                            if (AdPrefs.getInterstitialLoader() == 1) {
                                AdDialogHelper.showAdProgressDialog(activity);
                                Handler h = new Handler(Looper.getMainLooper());
                                h.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        AdDialogHelper.dismissAdProgressDialog();
                                        // holder[0] is still set when this runs, because
                                        // onAdShowedFullScreenContent clears it only after show is
                                        // called.
                                        holder[0].show(activity);
                                    }
                                }, AdPrefs.getInterstitialSecond());
                            } else {
                                AdDialogHelper.dismissAdProgressDialog();
                                holder[0].show(activity);

                            }
                        } else {
                            callback.onAdClosed();
                        }
                        // Counted once per loaded ad, which shifts the modulo schedule that
                        // showInterstitialEveryN and showInterstitialByCount apply to
                        // interstitialShowCount.
                        interstitialShowCount++;
                        // The load-wait dialog closes here; during a delayed show the separate ad
                        // progress dialog stays up until the runnable runs.
                        AdDialogHelper.dismissProgressDialog();
                    }
                });

            } catch (Exception e) {
                Log.e("#catch_ad44", e.getMessage());
                e.printStackTrace();
            }
        } else {
            // With getFirstInterstitialAd() not 1 the callback runs at once and nothing loads.
            callback.onAdClosed();
        }
    }

    /**
     * Shows the cached interstitialAd if there is one; its dismissal reaches callback through
     * closeCallback, which is set first. Without a cached ad it starts a new load and shows the
     * custom interstitial instead, or calls callback at once when custom ads are off. No counter
     * is involved, so each call tries to show.
     */
    public static void showInterstitialOrFallback(Activity activity, AdCloseCallback callback) {
        try {
            closeCallback = callback;
            if (AdPrefs.getIsAdShow() != 1) {
                callback.onAdClosed();
                return;
            }
            // Read into a local so the delayed runnable shows this ad even if the field changes
            // before it fires.
            InterstitialAd ad = interstitialAd;
            if (ad != null) {

                if (AdPrefs.getInterstitialLoader() == 1) {
                    AdDialogHelper.showAdProgressDialog(activity);
                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdDialogHelper.dismissAdProgressDialog();
                            ad.show(activity);
                        }
                    }, AdPrefs.getInterstitialSecond());
                } else {
                    AdDialogHelper.dismissAdProgressDialog();
                    ad.show(activity);

                }
            } else {
                // The load is started before the fallback so a later call may find an ad; this
                // call does not wait for it.
                loadInterstitial();
                if (AdPrefs.getIsAdShow() == 1 && AdPrefs.getCustomAdShowFlag() == 1) {
                    // The wrapper forwards to callback and becomes closeCallback inside
                    // showCustomInterstitial.
                    AdManager.showCustomInterstitial(activity, new AdManager.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {
                            callback.onAdClosed();
                        }
                    });
                } else {
                    callback.onAdClosed();
                }
            }
        } catch (Exception e) {
            Log.e("#catch_ad22", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Count-gated interstitial that also needs getIsAdOnBack() == 1 and shows only when
     * interstitialShowCount is a multiple of getAdCountBack(). Calls that do not show run the
     * callback at once. The counter goes up after every call that passes the enable checks.
     */
    public static void showInterstitialEveryN(Activity activity, AdCloseCallback callback) {
        try {
            closeCallback = callback;
            if (AdPrefs.getIsAdShow() != 1 || AdPrefs.getIsAdOnBack() != 1) {
                callback.onAdClosed();
                return;
            }

            int count = AdPrefs.getAdCountBack();
            // Example with a count of 3: counter values 0, 3, 6 show an ad (cached, or the custom
            // fallback), while 1, 2, 4, 5 skip. A count of 0 makes % throw ArithmeticException,
            // which goes to the catch.
            if (interstitialShowCount % count == 0) {
                InterstitialAd ad = interstitialAd;
                if (ad != null) {
                    if (AdPrefs.getInterstitialLoader() == 1) {
                        AdDialogHelper.showAdProgressDialog(activity);
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AdDialogHelper.dismissAdProgressDialog();
                                ad.show(activity);
                            }
                        }, AdPrefs.getInterstitialSecond());
                    } else {
                        AdDialogHelper.dismissAdProgressDialog();
                        ad.show(activity);

                    }
                } else {
                    loadInterstitial();
                    if (AdPrefs.getIsAdShow() == 1 && AdPrefs.getCustomAdShowFlag() == 1) {
                        AdManager.showCustomInterstitial(activity, new AdManager.AdCloseCallback() {
                            @Override
                            public void onAdClosed() {
                                callback.onAdClosed();
                            }
                        });
                    } else {
                        callback.onAdClosed();
                    }
                }
            } else {
                callback.onAdClosed();
            }
            // Incremented once the show is started or scheduled, so a delayed show does not hold
            // the count back.
            interstitialShowCount++;
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same schedule as showInterstitialEveryN without the back-navigation flag, using getAdCount()
     * as the divisor. Both methods share interstitialShowCount, so calls to either advance the
     * other's schedule.
     */
    public static void showInterstitialByCount(Activity activity, AdCloseCallback callback) {
        try {
            closeCallback = callback;
            if (AdPrefs.getIsAdShow() != 1) {
                callback.onAdClosed();
                return;
            }
            int count = AdPrefs.getAdCount();
            if (interstitialShowCount % count == 0) {
                InterstitialAd ad = interstitialAd;
                if (ad != null) {
                    if (AdPrefs.getInterstitialLoader() == 1) {
                        AdDialogHelper.showAdProgressDialog(activity);
                        Handler h = new Handler(Looper.getMainLooper());
                        h.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                AdDialogHelper.dismissAdProgressDialog();
                                ad.show(activity);
                            }
                        }, AdPrefs.getInterstitialSecond());
                    } else {
                        AdDialogHelper.dismissAdProgressDialog();
                        ad.show(activity);

                    }
                } else {
                    loadInterstitial();
                    if (AdPrefs.getIsAdShow() == 1 && AdPrefs.getCustomAdShowFlag() == 1) {
                        AdManager.showCustomInterstitial(activity, new AdManager.AdCloseCallback() {
                            @Override
                            public void onAdClosed() {
                                callback.onAdClosed();
                            }
                        });
                    } else {
                        callback.onAdClosed();
                    }
                }
            } else {
                callback.onAdClosed();
            }
            interstitialShowCount++;
        } catch (Exception ex) {
            Log.e("#catch_ad33", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Same flow as showInterstitialOrFallback, with no counter.
     */
    public static void showInterstitialNoCount(Activity activity, AdCloseCallback callback) {
        try {
            closeCallback = callback;
            if (AdPrefs.getIsAdShow() != 1) {
                callback.onAdClosed();
                return;
            }
            InterstitialAd ad = interstitialAd;
            if (ad != null) {

                if (AdPrefs.getInterstitialLoader() == 1) {
                    AdDialogHelper.showAdProgressDialog(activity);
                    Handler h = new Handler(Looper.getMainLooper());
                    h.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            AdDialogHelper.dismissAdProgressDialog();
                            ad.show(activity);
                        }
                    }, AdPrefs.getInterstitialSecond());
                } else {
                    AdDialogHelper.dismissAdProgressDialog();
                    ad.show(activity);

                }
            } else {
                loadInterstitial();
                if (AdPrefs.getIsAdShow() == 1 && AdPrefs.getCustomAdShowFlag() == 1) {
                    AdManager.showCustomInterstitial(activity, new AdManager.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {
                            callback.onAdClosed();
                        }
                    });
                } else {
                    callback.onAdClosed();
                }
            }
        } catch (Exception ex) {
            Log.e("#catch_ad33", ex.getMessage());
            // Its catch also calls callback after logging.
            callback.onAdClosed();
            ex.printStackTrace();
        }
    }

    /**
     * Starts the big native fallback chain while nativeAdIndex is 0 by requesting id1; a success
     * is stored in nativeAd and resets the index. A failure moves the index to 1, requests id2
     * through a Retry loader, and calls showBigNativeAd; once every id has failed showCustomNative
     * fills the container. Choice "0" uses AdManagerAdRequest for id1, the others AdRequest; a
     * choice other than "0" to "3" loads nothing.
     */
    public static void loadNativeAdWithFallback(Activity activity) {
        try {
            nativeAdUnitIds = new String[]{AdPrefs.getAdmobNativeId1(), AdPrefs.getAdmobNativeId2(), AdPrefs.getAdmobNativeId3()};
            if (AdPrefs.getIsAdShow() == 1) {
                Log.e("#5native_getIsAdm", String.valueOf(AdPrefs.getAdmobIdChoice()));

                Log.e("#5nativeAdmob_cnt", String.valueOf(nativeAdIndex));
                if (AdPrefs.getAdmobIdChoice().equals("0")) {
                    if (nativeAdIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdUnitIds[nativeAdIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAds) {
                                Log.e("#5nativeAdmm000_load", nativeAdIndex + "=" + nativeAdUnitIds[nativeAdIndex]);
                                nativeAdIndex = 0;
                                nativeAd = nativeAds;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // A failure seen with the index at 2 resets it and falls back to
                                // the custom native.
                                if (nativeAdIndex == 2) {
                                    nativeAdIndex = 0;
                                    showCustomNative(activity);
                                    return;
                                } else {
                                    nativeAdIndex++;
                                    if (nativeAdIndex == 1) {
                                        Log.e("#5admanager_2", String.valueOf(nativeAdIndex));
                                        // Choices "0" and "1" try id2 with
                                        // loadAdManagerNativeRetry; choices "2" and "3" use
                                        // loadAdMobNativeRetry.
                                        loadAdManagerNativeRetry(activity);
                                    }
                                }
                                // showBigNativeAd calls back into this method, which does nothing
                                // now that nativeAdIndex is 1, so no second id1 request starts.
                                showBigNativeAd(activity);
                            }
                        }).build().loadAd(new AdManagerAdRequest.Builder().build());
                    }
                }

                if (AdPrefs.getAdmobIdChoice().equals("1")) {
                    if (nativeAdIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdUnitIds[nativeAdIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAds) {
                                Log.e("#5nativeAdmob_load", nativeAdIndex + "=" + nativeAdUnitIds[nativeAdIndex]);
                                nativeAdIndex = 0;
                                nativeAd = nativeAds;
                            }
                        });

                        builder.withAdListener(new AdListener() {
                            public void onAdFailedToLoad(LoadAdError adError) {

                                Log.e("#5admb_fail", String.valueOf(nativeAdIndex));
                                if (nativeAdIndex == 2) {
                                    Log.e("#05faill", "customm");
                                    nativeAdIndex = 0;
                                    showCustomNative(activity);
                                    Log.e("#5cutrom", "AdManager.customNativeAd(activity)");
                                    return;
                                } else {
                                    nativeAdIndex++;
                                    if (nativeAdIndex == 1) {
                                        Log.e("#5admanager_2", String.valueOf(nativeAdIndex));
                                        loadAdManagerNativeRetry(activity);
                                    }
                                }
                                showBigNativeAd(activity);
                            }
                        }).build().loadAd(new AdRequest.Builder().build());
                    }
                }

                if (AdPrefs.getAdmobIdChoice().equals("2")) {

                    if (nativeAdIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdUnitIds[nativeAdIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAds) {
                                Log.e("#5nativeAdmob_load", nativeAdIndex + "=" + nativeAdUnitIds[nativeAdIndex]);
                                nativeAdIndex = 0;
                                nativeAd = nativeAds;
                            }
                        });

                        builder.withAdListener(new AdListener() {
                            public void onAdFailedToLoad(LoadAdError adError) {
                                Log.e("#5admb_fail", String.valueOf(nativeAdIndex));
                                if (nativeAdIndex == 2) {
                                    nativeAdIndex = 0;
                                    showCustomNative(activity);
                                    Log.e("#5cutrom", "AdManager.customNativeAd(activity)");
                                    return;
                                } else {
                                    nativeAdIndex++;
                                    if (nativeAdIndex == 1) {
                                        Log.e("#5admob_2", String.valueOf(nativeAdIndex));
                                        loadAdMobNativeRetry(activity);
                                    }
                                }
                                showBigNativeAd(activity);
                            }
                        }).build().loadAd(new AdRequest.Builder().build());
                    }
                }

                if (AdPrefs.getAdmobIdChoice().equals("3")) {
                    if (nativeAdIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdUnitIds[nativeAdIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAds) {
                                Log.e("#5nativeAdmob_load", nativeAdIndex + "=" + nativeAdUnitIds[nativeAdIndex]);
                                nativeAdIndex = 0;
                                nativeAd = nativeAds;
                            }
                        });

                        builder.withAdListener(new AdListener() {
                            public void onAdFailedToLoad(LoadAdError adError) {
                                Log.e("#5admb_fail", String.valueOf(nativeAdIndex));
                                if (nativeAdIndex == 2) {
                                    nativeAdIndex = 0;
                                    showCustomNative(activity);
                                    Log.e("#5cutrom", "AdManager.customNativeAd(activity)");
                                    return;
                                } else {
                                    nativeAdIndex++;
                                    if (nativeAdIndex == 1) {
                                        Log.e("#5admob_2", String.valueOf(nativeAdIndex));
                                        loadAdMobNativeRetry(activity);
                                    }
                                }
                                showBigNativeAd(activity);
                            }
                        }).build().loadAd(new AdRequest.Builder().build());
                    }
                }


            }
        } catch (Exception ex) {
            Log.e("#catch_ad10", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Same id1 request and fallback order as loadNativeAdWithFallback, but failures only advance
     * or reset nativeAdIndex through the Fallback loaders, without touching any container or
     * showing the custom native. It refreshes nativeAd for showNativeAdInLayout.
     */
    public static void loadNativeAdSimple(Activity activity) {
        try {

            nativeAdUnitIds = new String[]{AdPrefs.getAdmobNativeId1(), AdPrefs.getAdmobNativeId2(), AdPrefs.getAdmobNativeId3()};
            if (AdPrefs.getIsAdShow() == 1) {
                Log.e("#5native_getIsAdm", String.valueOf(AdPrefs.getAdmobIdChoice()));

                Log.e("#5nativeAdmob_cnt", String.valueOf(nativeAdIndex));
                if (AdPrefs.getAdmobIdChoice().equals("0")) {
                    if (nativeAdIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdUnitIds[nativeAdIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAds) {
                                Log.e("#5nativeAdmm000_load", nativeAdIndex + "=" + nativeAdUnitIds[nativeAdIndex]);
                                nativeAdIndex = 0;
                                nativeAd = nativeAds;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            public void onAdFailedToLoad(LoadAdError adError) {
                                // An exhausted chain only resets the index; nothing is displayed.
                                if (nativeAdIndex == 2) {
                                    nativeAdIndex = 0;

                                } else {
                                    nativeAdIndex++;
                                    if (nativeAdIndex == 1) {
                                        Log.e("#5admanager_2", String.valueOf(nativeAdIndex));
                                        // Choices "0" and "1" go to loadAdManagerNativeFallback
                                        // for id2, choices "2" and "3" to loadAdMobNativeFallback.
                                        loadAdManagerNativeFallback(activity);
                                    }
                                }
                            }
                        }).build().loadAd(new AdManagerAdRequest.Builder().build());
                    }
                }

                if (AdPrefs.getAdmobIdChoice().equals("1")) {
                    if (nativeAdIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdUnitIds[nativeAdIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAds) {
                                Log.e("#5nativeAdmob_load", nativeAdIndex + "=" + nativeAdUnitIds[nativeAdIndex]);
                                nativeAdIndex = 0;
                                nativeAd = nativeAds;
                            }
                        });
                        builder.withAdListener(new AdListener() {
                            public void onAdFailedToLoad(LoadAdError adError) {

                                Log.e("#5admb_fail", String.valueOf(nativeAdIndex));
                                if (nativeAdIndex == 2) {
                                    Log.e("#05faill", "customm");
                                    nativeAdIndex = 0;
                                } else {
                                    nativeAdIndex++;
                                    if (nativeAdIndex == 1) {
                                        Log.e("#5admanager_2", String.valueOf(nativeAdIndex));
                                        loadAdManagerNativeFallback(activity);
                                    }
                                }
                            }
                        }).build().loadAd(new AdRequest.Builder().build());
                    }
                }

                if (AdPrefs.getAdmobIdChoice().equals("2")) {
                    if (nativeAdIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdUnitIds[nativeAdIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAds) {
                                Log.e("#5nativeAdmob_load", nativeAdIndex + "=" + nativeAdUnitIds[nativeAdIndex]);
                                nativeAdIndex = 0;
                                nativeAd = nativeAds;
                            }
                        });

                        builder.withAdListener(new AdListener() {
                            public void onAdFailedToLoad(LoadAdError adError) {
                                Log.e("#5admb_fail", String.valueOf(nativeAdIndex));
                                if (nativeAdIndex == 2) {
                                    nativeAdIndex = 0;
                                } else {
                                    nativeAdIndex++;
                                    if (nativeAdIndex == 1) {
                                        Log.e("#5admob_2", String.valueOf(nativeAdIndex));
                                        loadAdMobNativeFallback(activity);
                                    }
                                }
                            }
                        }).build().loadAd(new AdRequest.Builder().build());
                    }
                }

                if (AdPrefs.getAdmobIdChoice().equals("3")) {
                    if (nativeAdIndex == 0) {
                        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdUnitIds[nativeAdIndex]);
                        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
                            @Override
                            public void onNativeAdLoaded(NativeAd nativeAds) {
                                Log.e("#5nativeAdmob_load", nativeAdIndex + "=" + nativeAdUnitIds[nativeAdIndex]);
                                nativeAdIndex = 0;
                                nativeAd = nativeAds;
                            }
                        });

                        builder.withAdListener(new AdListener() {
                            public void onAdFailedToLoad(LoadAdError adError) {
                                Log.e("#5admb_fail", String.valueOf(nativeAdIndex));
                                if (nativeAdIndex == 2) {
                                    nativeAdIndex = 0;
                                } else {
                                    nativeAdIndex++;
                                    if (nativeAdIndex == 1) {
                                        Log.e("#5admob_2", String.valueOf(nativeAdIndex));
                                        loadAdMobNativeFallback(activity);
                                    }
                                }
                            }
                        }).build().loadAd(new AdRequest.Builder().build());
                    }
                }


            }
        } catch (Exception ex) {
            Log.e("#catch_ad10", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Inflates a new item_laynative view, binds the cached nativeAd to it and replaces
     * relAd_bignative's contents, then starts the fallback chain for the next call. Since nativeAd
     * is not cleared, repeated calls show the same ad until a newer load replaces it. With nothing
     * cached the container is only shown, or hidden when custom ads are off.
     */
    public static void showBigNativeAd(Activity activity) {
        try {
            if (AdPrefs.getIsAdShow() == 1) {
                bigNativeContainer = activity.findViewById(R.id.relAd_bignative);
                if (nativeAd != null) {
                    bigNativeContainer.setVisibility(View.VISIBLE);
                    // A new view is inflated on each call, so no view has to be detached from an
                    // earlier container; the null parent drops the root's layout_ attributes.
                    NativeAdView nativeAdView = (NativeAdView) activity.getLayoutInflater().inflate(R.layout.item_laynative, null);
                    populateBigNativeAdView(nativeAd, nativeAdView);
                    try {
                        bigNativeContainer.removeAllViews();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    bigNativeContainer.addView(nativeAdView);
                    Log.e("#5native_show11", "nativeAd");
                } else {
                    if (AdPrefs.getIsAdShow() == 1 && AdPrefs.getCustomAdShowFlag() == 1) {
                        bigNativeContainer.setVisibility(View.VISIBLE);
                    } else {
                        bigNativeContainer.setVisibility(View.GONE);
                    }
                }
                // Does nothing while a chain is in progress, because that chain holds
                // nativeAdIndex above 0.
                loadNativeAdWithFallback(activity);
            }
        } catch (Exception ex) {
            Log.e("#catch_ad11", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Places the cached nativeAd in the given container with a layout chosen by layoutType, then
     * refreshes nativeAd through loadNativeAdSimple. Without a cached ad the container is hidden
     * and no load starts here, so nativeAd must have been filled by an earlier load.
     */
    public static void showNativeAdInLayout(Activity activity, RelativeLayout container, String layoutType) {
        try {
            if (AdPrefs.getIsAdShow() != 1){
                return;
            }
            // The given container becomes bigNativeContainer until showBigNativeAd or
            // showCustomNative assigns relAd_bignative to it.
            bigNativeContainer = container;

            if (nativeAd != null) {
                Log.e("#nativead",""+nativeAd);
                bigNativeContainer.setVisibility(View.VISIBLE);
                int layoutId;
                // "list" selects item_laynative; "grid" and any other value select
                // item_recycler_bignative. A null layoutType throws at equals into the catch,
                // after the container was already made visible.
                if (layoutType.equals("list")) {
                    layoutId = R.layout.item_laynative;
                } else if(layoutType.equals("grid")){
                    layoutId = R.layout.item_recycler_bignative;
                }else {
                    layoutId=R.layout.item_recycler_bignative;
                }
                // currentNativeView is kept in a static field.
                currentNativeView = (NativeAdView) activity.getLayoutInflater().inflate(layoutId, null);
                populateRoundedNativeAdView(nativeAd, currentNativeView);
                try {
                    bigNativeContainer.removeAllViews();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bigNativeContainer.addView(currentNativeView);
                // Runs only after an ad was placed.
                loadNativeAdSimple(activity);
            } else {
                // Both branches hide the container, so without a cached ad nothing shows here even
                // when custom ads are on.
                if (AdPrefs.getIsAdShow() == 1 && AdPrefs.getCustomAdShowFlag() == 1) {
                    bigNativeContainer.setVisibility(View.GONE);
                } else {
                    bigNativeContainer.setVisibility(View.GONE);
                }

            }
        } catch (Exception ex) {
            Log.e("#cat_recyy", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Chain step for id2 or id3 with AdManagerAdRequest, choosing the id by nativeAdIndex; its
     * local id array shadows the static nativeAdUnitIds. A success stores nativeAd and resets the
     * index. A failure at 2 ends with the custom native; a failure at 1 moves to 2, where choice
     * "0" ends with the custom native and the other choices request id3 before calling
     * showBigNativeAd.
     */
    public static void loadAdManagerNativeRetry(Activity activity) {
        String[] nativeAdUnitIds = {AdPrefs.getAdmobNativeId1(), AdPrefs.getAdmobNativeId2(), AdPrefs.getAdmobNativeId3()};
        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdUnitIds[nativeAdIndex]);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAds) {
                Log.e("#5native_Admanagerload", nativeAdIndex + "=" + nativeAdUnitIds[nativeAdIndex]);
                nativeAdIndex = 0;
                nativeAd = nativeAds;
            }
        });

        builder.withAdListener(new AdListener() {
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("#5_admnfail", String.valueOf(adError));
                if (nativeAdIndex == 2) {
                    Log.e("#05faill", "customm1111");
                    nativeAdIndex = 0;
                    showCustomNative(activity);
                    return;
                } else {
                    nativeAdIndex++;
                    // Reaching 2 here ends the chain with the custom native for choice "0" only;
                    // the other choices request id3 below.
                    if (AdPrefs.getAdmobIdChoice().equals("0") && nativeAdIndex == 2) {
                        Log.e("#05faill11", "customm222");
                        nativeAdIndex = 0;
                        showCustomNative(activity);
                        return;
                    } else {
                        // Choices "1" and "2" request id3 through this loader again; choice "3"
                        // switches to loadAdMobNativeRetry.
                        if (AdPrefs.getAdmobIdChoice().equals("1") && nativeAdIndex == 2) {
                            Log.e("#5admanager_3", String.valueOf(nativeAdIndex));
                            loadAdManagerNativeRetry(activity);
                        }

                        if (AdPrefs.getAdmobIdChoice().equals("2") && nativeAdIndex == 2) {
                            Log.e("#5admanager_3", String.valueOf(nativeAdIndex));
                            loadAdManagerNativeRetry(activity);
                        }

                        if (AdPrefs.getAdmobIdChoice().equals("3") && nativeAdIndex == 2) {
                            Log.e("#5admob_3", String.valueOf(nativeAdIndex));
                            loadAdMobNativeRetry(activity);
                        }
                    }
                }
                // Runs after the id3 request starts; showBigNativeAd's own call into
                // loadNativeAdWithFallback does nothing while the index is 2.
                showBigNativeAd(activity);
            }
        }).build().loadAd(new AdManagerAdRequest.Builder().build());
    }

    /**
     * Counterpart of loadAdManagerNativeRetry for loadNativeAdSimple, with the same id choice and
     * step order; an exhausted chain, including choice "0" reaching index 2, only resets
     * nativeAdIndex, and nothing is displayed.
     */
    public static void loadAdManagerNativeFallback(Activity activity) {
        String[] nativeAdUnitIds = {AdPrefs.getAdmobNativeId1(), AdPrefs.getAdmobNativeId2(), AdPrefs.getAdmobNativeId3()};
        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdUnitIds[nativeAdIndex]);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAds) {
                Log.e("#5native_Admanagerload", nativeAdIndex + "=" + nativeAdUnitIds[nativeAdIndex]);
                nativeAdIndex = 0;
                nativeAd = nativeAds;
            }
        });

        builder.withAdListener(new AdListener() {
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("#5_admnfail", String.valueOf(adError));
                if (nativeAdIndex == 2) {
                    Log.e("#05faill", "customm1111");
                    nativeAdIndex = 0;

                } else {
                    nativeAdIndex++;
                    if (AdPrefs.getAdmobIdChoice().equals("0") && nativeAdIndex == 2) {
                        Log.e("#05faill11", "customm222");
                        nativeAdIndex = 0;
                    } else {
                        if (AdPrefs.getAdmobIdChoice().equals("1") && nativeAdIndex == 2) {
                            Log.e("#5admanager_3", String.valueOf(nativeAdIndex));
                            loadAdManagerNativeFallback(activity);
                        }

                        if (AdPrefs.getAdmobIdChoice().equals("2") && nativeAdIndex == 2) {
                            Log.e("#5admanager_3", String.valueOf(nativeAdIndex));
                            loadAdManagerNativeFallback(activity);
                        }

                        if (AdPrefs.getAdmobIdChoice().equals("3") && nativeAdIndex == 2) {
                            Log.e("#5admob_3", String.valueOf(nativeAdIndex));
                            loadAdMobNativeFallback(activity);
                        }
                    }
                }
            }
        }).build().loadAd(new AdManagerAdRequest.Builder().build());
    }

    /**
     * Chain step with a plain AdRequest for id2 or id3; in this class it is entered for choices
     * "2" and "3". A failure at 1 moves to 2 and requests id3, through loadAdManagerNativeRetry
     * for "2" and this loader for "3"; a failure at 2 ends with the custom native.
     */
    public static void loadAdMobNativeRetry(Activity activity) {
        String[] nativeAdUnitIds = {AdPrefs.getAdmobNativeId1(), AdPrefs.getAdmobNativeId2(), AdPrefs.getAdmobNativeId3()};
        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdUnitIds[nativeAdIndex]);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAds) {
                Log.e("#5native_Admobload", nativeAdIndex + "=" + nativeAdUnitIds[nativeAdIndex]);
                nativeAdIndex = 0;
                nativeAd = nativeAds;
            }
        });

        builder.withAdListener(new AdListener() {
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("#5_admobfail", String.valueOf(adError));
                if (nativeAdIndex == 2) {
                    Log.e("#05faill", "customm222");
                    nativeAdIndex = 0;
                    showCustomNative(activity);
                    return;
                } else {
                    nativeAdIndex++;
                    if (AdPrefs.getAdmobIdChoice().equals("1") && nativeAdIndex == 2) {
                        Log.e("#5admanager_2", String.valueOf(nativeAdIndex));
                        loadAdManagerNativeRetry(activity);
                    }

                    if (AdPrefs.getAdmobIdChoice().equals("2") && nativeAdIndex == 2) {
                        Log.e("#5admanager_3", String.valueOf(nativeAdIndex));
                        loadAdManagerNativeRetry(activity);
                    }

                    if (AdPrefs.getAdmobIdChoice().equals("3") && nativeAdIndex == 2) {
                        Log.e("#5admob_3", String.valueOf(nativeAdIndex));
                        loadAdMobNativeRetry(activity);
                    }
                }
                // Reached after the id3 request starts; it updates the container without starting
                // another chain.
                showBigNativeAd(activity);
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Counterpart of loadAdMobNativeRetry for loadNativeAdSimple; an exhausted chain only resets
     * nativeAdIndex.
     */
    public static void loadAdMobNativeFallback(Activity activity) {
        String[] nativeAdUnitIds = {AdPrefs.getAdmobNativeId1(), AdPrefs.getAdmobNativeId2(), AdPrefs.getAdmobNativeId3()};
        AdLoader.Builder builder = new AdLoader.Builder(activity, nativeAdUnitIds[nativeAdIndex]);
        builder.forNativeAd(new NativeAd.OnNativeAdLoadedListener() {
            @Override
            public void onNativeAdLoaded(NativeAd nativeAds) {
                Log.e("#5native_Admobload", nativeAdIndex + "=" + nativeAdUnitIds[nativeAdIndex]);
                nativeAdIndex = 0;
                nativeAd = nativeAds;
            }
        });

        builder.withAdListener(new AdListener() {
            public void onAdFailedToLoad(LoadAdError adError) {
                Log.e("#5_admobfail", String.valueOf(adError));
                if (nativeAdIndex == 2) {
                    Log.e("#05faill", "customm222");
                    nativeAdIndex = 0;

                } else {
                    nativeAdIndex++;
                    if (AdPrefs.getAdmobIdChoice().equals("1") && nativeAdIndex == 2) {
                        Log.e("#5admanager_2", String.valueOf(nativeAdIndex));
                        loadAdManagerNativeFallback(activity);
                    }

                    if (AdPrefs.getAdmobIdChoice().equals("2") && nativeAdIndex == 2) {
                        Log.e("#5admanager_3", String.valueOf(nativeAdIndex));
                        loadAdManagerNativeFallback(activity);
                    }

                    if (AdPrefs.getAdmobIdChoice().equals("3") && nativeAdIndex == 2) {
                        Log.e("#5admob_3", String.valueOf(nativeAdIndex));
                        loadAdMobNativeFallback(activity);
                    }
                }
            }
        }).build().loadAd(new AdRequest.Builder().build());
    }

    /**
     * Binds a NativeAd to the compact banner-style layout: registers the headline, body,
     * call-to-action and icon views, colours the background and the ad_text label from AdPrefs,
     * fills each asset, hides those the ad lacks, and binds the ad last. An exception, such as a
     * missing view id or an unparsable colour, is logged and stops before setNativeAd, leaving the
     * view unbound.
     */
    public static void populateNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        try {
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            LinearLayout nativeBg = adView.findViewById(R.id.native_bg);
            // A null background colour falls back to white, and a null button colour falls back to
            // black for ad_text and the button tint.
            nativeBg.setBackgroundColor(AdPrefs.getNativeBgColor() != null ? Color.parseColor(AdPrefs.getNativeBgColor()) : Color.parseColor("#ffffff"));

            TextView textView = (TextView) adView.findViewById(R.id.ad_text);
            textView.setBackgroundColor(AdPrefs.getNativeButtonColor() != null ? Color.parseColor(AdPrefs.getNativeButtonColor()) : Color.parseColor("#000000"));

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // A missing body is made INVISIBLE, so its space stays in the layout, while a missing
            // icon below is made GONE and gives its space up.
            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
                ((Button) adView.getCallToActionView()).setBackgroundTintList(ColorStateList.valueOf(AdPrefs.getNativeButtonColor() != null ? Color.parseColor(AdPrefs.getNativeButtonColor()) : Color.parseColor("#000000")));
            }
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            // Assign native ad object to the native view.
            adView.setNativeAd(nativeAd);
        } catch (Exception ex) {
            Log.e("#catch_ad99", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Binds a NativeAd to the large layout: the steps of populateNativeAdView plus media, price,
     * store, star rating and advertiser, with the stars tinted in the button colour. Each optional
     * asset the ad lacks is made INVISIBLE, except the icon, which is made GONE.
     */
    public static void populateBigNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        try {
            // Set the media view.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            // Set other ad assets.
            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            LinearLayout nativeBg = adView.findViewById(R.id.native_bg);
            nativeBg.setBackgroundColor(AdPrefs.getNativeBgColor() != null ? Color.parseColor(AdPrefs.getNativeBgColor()) : Color.parseColor("#ffffff"));

            TextView textView = (TextView) adView.findViewById(R.id.ad_text);
            RatingBar ratingBar = (RatingBar) adView.findViewById(R.id.ad_stars);
            if (AdPrefs.getNativeButtonColor() != null) {
                textView.setBackgroundColor(Color.parseColor(AdPrefs.getNativeButtonColor()));
                // SRC_ATOP tints only the drawn parts of the rating bar's progress drawable, so
                // the stars take the button colour.
                ratingBar.getProgressDrawable().setColorFilter(Color.parseColor(AdPrefs.getNativeButtonColor()), PorterDuff.Mode.SRC_ATOP);
            } else {
                textView.setBackgroundColor(Color.parseColor("#000000"));
                ratingBar.getProgressDrawable().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }

            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            // Set the media content on the media view.
            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            // The call-to-action text is set after this block even when getCallToAction() is null;
            // a TextView shows null text as empty.
            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((Button) adView.getCallToActionView()).setBackgroundTintList(ColorStateList.valueOf(AdPrefs.getNativeButtonColor() != null ? Color.parseColor(AdPrefs.getNativeButtonColor()) : Color.parseColor("#000000")));
            }

            ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            // getStarRating() returns a Double, converted with floatValue() for the RatingBar.
            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Assign native ad object to the native view.
            adView.setNativeAd(nativeAd);
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }

    /**
     * Binds a NativeAd like populateBigNativeAdView and also gives the call-to-action a filled
     * rounded background in the button colour. showNativeAdInLayout uses it for both of its
     * layouts, so each of those layouts must hold every id looked up here.
     */
    public static void populateRoundedNativeAdView(NativeAd nativeAd, NativeAdView adView) {
        try {
            // Set the media view.
            adView.setMediaView((MediaView) adView.findViewById(R.id.ad_media));

            adView.setHeadlineView(adView.findViewById(R.id.ad_headline));
            adView.setBodyView(adView.findViewById(R.id.ad_body));
            adView.setCallToActionView(adView.findViewById(R.id.ad_call_to_action));
            adView.setIconView(adView.findViewById(R.id.ad_app_icon));
            adView.setPriceView(adView.findViewById(R.id.ad_price));
            adView.setStarRatingView(adView.findViewById(R.id.ad_stars));
            adView.setStoreView(adView.findViewById(R.id.ad_store));
            adView.setAdvertiserView(adView.findViewById(R.id.ad_advertiser));

            LinearLayout nativeBg = adView.findViewById(R.id.native_bg);
            // Cast as TextView, so the view with this id may be a Button or any other TextView
            // subclass.
            TextView ad_call_to_action = adView.findViewById(R.id.ad_call_to_action);
            nativeBg.setBackgroundColor(AdPrefs.getNativeBgColor() != null ? Color.parseColor(AdPrefs.getNativeBgColor()) : Color.parseColor("#ffffff"));

            TextView textView = (TextView) adView.findViewById(R.id.ad_text);
            RatingBar ratingBar = (RatingBar) adView.findViewById(R.id.ad_stars);
            if (AdPrefs.getNativeButtonColor() != null) {
                textView.setBackgroundColor(Color.parseColor(AdPrefs.getNativeButtonColor()));
                ratingBar.getProgressDrawable().setColorFilter(Color.parseColor(AdPrefs.getNativeButtonColor()), PorterDuff.Mode.SRC_ATOP);
            } else {
                textView.setBackgroundColor(Color.parseColor("#000000"));
                ratingBar.getProgressDrawable().setColorFilter(Color.parseColor("#000000"), PorterDuff.Mode.SRC_ATOP);
            }

            // The corner radius is 60 pixels, not dp, so the rounding looks smaller on denser
            // screens.
            float r = 60;
            // RoundRectShape takes eight values, an x and a y radius for each of the four corners;
            // the null inner rectangle makes the shape solid.
            float[] OuterR = new float[]{r, r, r, r, r, r, r, r};
            RoundRectShape mPPChatRect = new RoundRectShape(OuterR, null, null);
            ShapeDrawable mShapePPChatRect = new ShapeDrawable(mPPChatRect);
            if (AdPrefs.getNativeButtonColor() != null) {
                mShapePPChatRect.getPaint().setColor(Color.parseColor(AdPrefs.getNativeButtonColor()));
                mShapePPChatRect.getPaint().setStyle(Paint.Style.FILL);
                mShapePPChatRect.getPaint().setAntiAlias(true);
                // setFlags replaces the paint's whole flag set with ANTI_ALIAS_FLAG alone.
                mShapePPChatRect.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            } else {
                // The default fill here is a fixed colour literal rather than the black used by
                // the other populate methods; the tint below falls back to the same literal.
                mShapePPChatRect.getPaint().setColor(Color.parseColor("#1a76bf"));
                mShapePPChatRect.getPaint().setStyle(Paint.Style.FILL);
                mShapePPChatRect.getPaint().setAntiAlias(true);
                mShapePPChatRect.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
            }

            // When the ad has a call to action, the tint list set below is applied over this shape
            // drawable.
            ad_call_to_action.setBackground(mShapePPChatRect);


            ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());

            adView.getMediaView().setMediaContent(nativeAd.getMediaContent());

            if (nativeAd.getBody() == null) {
                adView.getBodyView().setVisibility(View.INVISIBLE);
            } else {
                adView.getBodyView().setVisibility(View.VISIBLE);
                ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
            }

            if (nativeAd.getCallToAction() == null) {
                adView.getCallToActionView().setVisibility(View.INVISIBLE);
            } else {
                adView.getCallToActionView().setVisibility(View.VISIBLE);
                ((TextView) adView.getCallToActionView()).setBackgroundTintList(ColorStateList.valueOf(AdPrefs.getNativeButtonColor() != null ? Color.parseColor(AdPrefs.getNativeButtonColor()) : Color.parseColor("#1a76bf")));
            }

            ((TextView) adView.getCallToActionView()).setText(nativeAd.getCallToAction());
            if (nativeAd.getIcon() == null) {
                adView.getIconView().setVisibility(View.GONE);
            } else {
                ((ImageView) adView.getIconView()).setImageDrawable(nativeAd.getIcon().getDrawable());
                adView.getIconView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getPrice() == null) {
                adView.getPriceView().setVisibility(View.INVISIBLE);
            } else {
                adView.getPriceView().setVisibility(View.VISIBLE);
                ((TextView) adView.getPriceView()).setText(nativeAd.getPrice());
            }

            if (nativeAd.getStore() == null) {
                adView.getStoreView().setVisibility(View.INVISIBLE);
            } else {
                adView.getStoreView().setVisibility(View.VISIBLE);
                ((TextView) adView.getStoreView()).setText(nativeAd.getStore());
            }

            if (nativeAd.getStarRating() == null) {
                adView.getStarRatingView().setVisibility(View.INVISIBLE);
            } else {
                ((RatingBar) adView.getStarRatingView()).setRating(nativeAd.getStarRating().floatValue());
                adView.getStarRatingView().setVisibility(View.VISIBLE);
            }

            if (nativeAd.getAdvertiser() == null) {
                adView.getAdvertiserView().setVisibility(View.INVISIBLE);
            } else {
                ((TextView) adView.getAdvertiserView()).setText(nativeAd.getAdvertiser());
                adView.getAdvertiserView().setVisibility(View.VISIBLE);
            }

            // Assign native ad object to the native view.
            adView.setNativeAd(nativeAd);
        } catch (Exception ex) {
            Log.e("#excrr_frmae", ex.getMessage());
            ex.printStackTrace();
        }
    }

    /**
     * Shows the loaded rewardedAd. On dismissal the callback runs only if onUserEarnedReward fired
     * first, and a new load starts; if showing fails the custom interstitial is shown and its
     * close runs the callback. Without a loaded ad the callback runs at once and a load starts for
     * the next call.
     */
    public static void showRewardedOrFallback(Activity activity, AdCloseCallback callback) {
        try {
            closeCallback = callback;
            if (AdPrefs.getIsAdShow() != 1) {
                callback.onAdClosed();
                return;
            }
            RewardedAd ad = rewardedAd;
            Log.e("#rewardedAd", String.valueOf(ad));
            if (ad != null) {
                ad.setFullScreenContentCallback(new FullScreenContentCallback() {
                    @Override
                    public void onAdDismissedFullScreenContent() {
                        AppOpenController.adShowDisabled = false;
                        rewardedAd = null;
                        // The flag is cleared before the callback, so the next rewarded ad starts
                        // from false.
                        if (rewardEarned) {
                            rewardEarned = false;
                            callback.onAdClosed();
                        }
                        // Preload next
                        showRewardedAd(activity);
                    }

                    public void onAdFailedToShowFullScreenContent(AdError adError) {
                        rewardedAd = null;
                        // showCustomInterstitial runs its callback at once when custom ads are
                        // off, so the caller continues in that case too.
                        showCustomInterstitial(activity, new AdManager.AdCloseCallback() {
                            @Override
                            public void onAdClosed() {
                                callback.onAdClosed();
                            }
                        });
                    }

                    public void onAdShowedFullScreenContent() {
                        AppOpenController.adShowDisabled = true;
                    }
                });
                // The reward listener only records that a reward was earned; the caller hears of
                // it through the dismissal callback above.
                rewardedAd.show(activity, new OnUserEarnedRewardListener() {
                    @Override
                    public void onUserEarnedReward(RewardItem rewardItem) {
                        rewardItem.getType();
                        rewardItem.getAmount();
                        rewardEarned = true;

                    }
                });

            } else {
                callback.onAdClosed();
                showRewardedAd(activity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Loads without showing: requests the rewarded unit id and stores the result in rewardedAd for
     * showRewardedOrFallback. A failed load sets the field to null and does not retry.
     */
    public static void showRewardedAd(Activity activity) {
        try {

            if (AdPrefs.getIsAdShow() == 1) {
                Log.e("#rewardedAd_id", String.valueOf(AdPrefs.getAdmobRewardedVideoId()));
                AdRequest adRequest = new AdRequest.Builder().build();
                RewardedAd.load(activity, AdPrefs.getAdmobRewardedVideoId(), adRequest, new RewardedAdLoadCallback() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError loadAdError) {
                        Log.e("#rewardedAd_fail", String.valueOf(loadAdError.getMessage()));
                        rewardedAd = null;
                    }

                    @Override
                    public void onAdLoaded(RewardedAd ad) {
                        Log.e("#rewardedAd_lolad", String.valueOf(ad));
                        rewardedAd = ad;
                    }
                });
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Continuation passed to every show method in this class; callers put what should happen after
     * the ad in onAdClosed. When ads are disabled the show methods call it at once.
     */
    public interface AdCloseCallback {
        void onAdClosed();
    }

}
