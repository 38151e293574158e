/*
 * Shows a full-screen pager of greeting cards, lets the user save or share the card on screen, and
 * places ads around each of those steps. onCreate copies the shared card list into images, opens
 * the pager at the position passed in the intent, and keeps the visible page in currentIndex,
 * which the download paths read to pick a URL. Saving goes through the watermark dialog and, once
 * an ad closes, either writes the bundled card from resources or starts DownloadSaveTask; sharing
 * starts DownloadShareTask, which ends in a share chooser. saveAndShareGreeting and both tasks put
 * their output in the app-named folder under the public Pictures directory and record it in the
 * savedFile field. Downloads are keyed by the last segment of the URL path, so a card already on
 * disk is reused instead of fetched again.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.GreetingCard;

import app.category.QuotesLoadTask;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.viewpager.widget.ViewPager;

import listener.QuotesCallback;

import model.ImageItem;
import model.Quote;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdPrefs;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.Frame.AllFrame_Activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import appsettings.AppConfig;
import utils.RequestHelper;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

import app.adapter.GreetingCardPagerAdapter;

public class GreetingCard_View extends Activity {

    Context context;
    /**
     * Pager position handed over by the launching screen under "positioncard"; it also seeds
     * currentIndex.
     */
    int startPosition;
    private ArrayList<ImageItem> images = new ArrayList<>();
    ImageView offImage;
    private GreetingCardPagerAdapter adapter;
    ViewPager viewPager;
    /**
     * Index into images of the page on screen. onPageSelected keeps it current, and every download
     * and quote request takes its URL and id from this index.
     */
    int currentIndex = 0;
    /**
     * Created in onCreate; requestQuotes uses it for the network check and the request body, so
     * requestQuotes must not run before onCreate.
     */
    private RequestHelper apiClient;

    /**
     * Starts a QuotesLoadTask for catId with the given request type when the network is up, and
     * returns at once. The callback ignores both start and result, so the reply changes nothing on
     * this screen. With no network, nothing is sent and nothing is reported. Any exception is
     * printed and swallowed.
     */
    private void requestQuotes(String catId, String type) {
        try {

            Log.e("#iddd_gret", catId);
            if (apiClient.isNetworkAvailable()) {


                // The body carries type and catId, a 0, and blanks or null in every other slot;
                // this screen fills no other field.
                QuotesLoadTask task = new QuotesLoadTask(new QuotesCallback() {
                    @Override
                    public void onStart() {
                    }

                    @Override
                    public void onResult(String result, String success, String message, ArrayList<Quote> quotes, int num) {


                    }
                }, apiClient.buildRequestBody(type, 0, catId, "", "", "", "", "", "", "", "", "", "", "", "", "", "", null));
                task.execute();


            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Counts page selections toward the next swipe interstitial. It starts at 1 and goes back to 1
     * each time that ad is shown.
     */
    private int pageCounter = 1;

    /**
     * Setup sits in a try that catches only IllegalStateException, so any other exception thrown
     * here still propagates.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_greeting_view);

        try {
            // The native ad needs a network connection and both greetingCardOption and
            // greetingViewActivity set to "1". Null flags count as off.
            if (AdDialogHelper.isNetworkConnecting(this)) {
                if (AppConfig.greetingCardOption != null && AppConfig.greetingCardOption.equals("1")) {
                    if (AppConfig.greetingViewActivity != null && AppConfig.greetingViewActivity.equals("1")) {

                        // The native ad is placed into a container found by id in this activity's
                        // layout, which is why setContentView has to run first.
                        AdManager.showNativeInLayoutId(this, R.id.relAd_smallnativetemp);

                    }
                }
            }

            // Both download tasks build their progress dialogs from this field, so it must be set
            // before any task can start.
            context = this;

            apiClient = new RequestHelper(this);

            // The launching intent must carry extras. When the positioncard key is absent, getInt
            // gives 0, the first card.
            startPosition = getIntent().getExtras().getInt("positioncard");
            // Seeded here because the page-change listener is attached only after the pager is
            // positioned, so the opening page is never reported to it.
            currentIndex = startPosition;
            // Home waits for the counted interstitial to close, then opens AllFrame_Activity and
            // finishes this screen, so the viewer does not stay on the back stack.
            findViewById(R.id.homegr).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AdManager.showInterstitialByCount(GreetingCard_View.this, new AdManager.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {

                            startActivity(new Intent(GreetingCard_View.this, AllFrame_Activity.class));
                            finish();

                        }
                    });


                }
            });


            // A view keeps only its last click listener, so this handler is replaced further down
            // by the one that calls onBackPressed.
            findViewById(R.id.back_gret).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    AdManager.showInterstitialByCount(GreetingCard_View.this, new AdManager.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {

                            finish();

                        }
                    });


                }
            });

            viewPager = findViewById(R.id.viewPagerMain);
            offImage = findViewById(R.id.offview);
            // With no cards loaded, the fallback drawable is shown, the pager stays hidden, and
            // adapter stays null. The watermark buttons test adapter for that case.
            if (Online_Images_Greeting.imageList.size() != 0) {
                // images is a copy of Online_Images_Greeting.imageList, so the grid's later pages
                // do not change the viewer's pages while it is open.
                images = new ArrayList<>(Online_Images_Greeting.imageList);
                offImage.setVisibility(View.GONE);
                viewPager.setVisibility(View.VISIBLE);
            } else {
                offImage.setVisibility(View.VISIBLE);
                viewPager.setVisibility(View.GONE);
                offImage.setImageResource(R.drawable.greeting1);
            }

            // The same size test gates the adapter, so the pager is only wired up when images has
            // pages.
            if (Online_Images_Greeting.imageList.size() != 0) {
                adapter = new GreetingCardPagerAdapter(this, images);
                viewPager.setAdapter(adapter);

                // Each branch selects startPosition, so the pager opens on the tapped card
                // whatever the ad flags say.
                if (AdPrefs.getIsAdShow() == 1) {
                    if (AppConfig.greetingCardOption != null && AppConfig.greetingCardOption.equals("1")) {
                        if (AppConfig.greetingViewpagerSwipe.equals("1")) {
                            viewPager.setCurrentItem(startPosition);
                        } else {
                            viewPager.setCurrentItem(startPosition);
                        }
                    } else {
                        viewPager.setCurrentItem(startPosition);
                    }
                } else {
                    viewPager.setCurrentItem(startPosition);
                }
            }

            try {

                // Only onPageSelected does any work here; the scroll callbacks are empty.
                viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }


                    @Override
                    public void onPageSelected(final int position) {
                        try {
                            // Updated before any ad logic, so a save or share started after the ad
                            // still targets the page the user picked.
                            currentIndex = position;
                            try {
                                // Show an interstitial every N page swipes
                                if (AdPrefs.getIsAdShow() == 1) {
                                    if (AppConfig.greetingCardOption != null && AppConfig.greetingCardOption.equals("1")) {
                                        if (AppConfig.greetingViewpagerSwipe != null && AppConfig.greetingViewpagerSwipe.equals("1")) {
                                            // An interval of 0 turns the swipe ad off and also
                                            // keeps the modulo below from dividing by zero.
                                            if (AppConfig.greetingViewpagerInterval != 0) {
                                                // With an interval of 3, successive selections see
                                                // 1, 2 and 3. The third one shows the ad and resets
                                                // to 1, so the ad comes on every third swipe. With
                                                // an interval of 1, every selection shows it.
                                                if ((pageCounter % AppConfig.greetingViewpagerInterval) == 0) {
                                                    pageCounter = 1;
                                                    AdManager.showInterstitialNoCount(GreetingCard_View.this, new AdManager.AdCloseCallback() {
                                                        @Override
                                                        public void onAdClosed() {
                                                            // Once the ad closes, the pager is set back to the
                                                            // page that triggered it.
                                                            viewPager.setCurrentItem(position);
                                                        }
                                                    });
                                                } else {
                                                    pageCounter = pageCounter + 1;
                                                }
                                            }
                                        }
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });

            } catch (IllegalStateException e) {
                e.printStackTrace();
            }

            // Back button click handler
            findViewById(R.id.back_gret).setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // Routing through onBackPressed gives the back arrow and the system back key
                    // the same ad-then-finish path.
                    onBackPressed();
                }
            });

            Log.e("#viewpp", "" + Online_Images_Greeting.imageList.size());
            // Save only opens the watermark dialog. The write happens after the user picks an
            // option there and an ad closes.
            findViewById(R.id.lysave).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    showWatermarkDialog(GreetingCard_View.this);

                }
            });
            findViewById(R.id.lyshare).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A nonzero selectedResId means a bundled card, written from resources.
                    // Otherwise the current page's image is fetched and then shared.
                    if (Online_Images_Greeting.selectedResId != 0) {
                        saveAndShareGreeting();
                    } else {
                        // The URL is passed both to the constructor and to execute; doInBackground
                        // reads the execute argument.
                        new DownloadShareTask("save", images.get(currentIndex).getImageUrl(), currentIndex, currentIndex).execute(images.get(currentIndex).getImageUrl());
                    }
                }
            });


        } catch (
                IllegalStateException e) {
            e.printStackTrace();
        }
    }

    /**
     * The last file written or found by saveAndShareGreeting or either download task. The tasks
     * set it on their worker thread and read it in onPostExecute to build the share URI. Only one
     * reference is kept, so each save replaces the previous one.
     */
    File savedFile;

    /**
     * Closes a download cut off midway and removes its part, so the next try fetches the card
     * again instead of taking the part for the whole.
     */
    private static void discardPart(InputStream in, FileOutputStream out, File part) {
        // Close failures are ignored so that the delete below still runs.
        try {
            out.close();
            in.close();
        } catch (Exception ignored) {
        }
        part.delete();
    }

    /**
     * Writes the bundled greeting1 drawable to a new file named after the current time in
     * milliseconds, then opens a share chooser for it. Unlike the download tasks it never reuses a
     * file, so each tap adds another copy. Any failure, including an unknown FileProvider
     * authority, is printed and ends the method without sharing.
     */
    private void saveAndShareGreeting() {
        try {
            File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name));
            dir.mkdir();
            savedFile = new File(dir, System.currentTimeMillis() + ".jpg");
            Log.println(Log.ASSERT, "file1 ", String.valueOf(savedFile));

            // openRawResource yields the resource's packaged bytes, so the file receives the
            // drawable's encoded data as stored, not a re-encoded bitmap.
            InputStream inputStream = getResources().openRawResource(R.drawable.greeting1);
            BufferedInputStream bufferedInputStream = new BufferedInputStream(inputStream);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            int current = 0;

            // The whole resource is read into memory one byte at a time before the output file is
            // opened.
            while ((current = bufferedInputStream.read()) != -1) {
                byteArrayOutputStream.write(current);
            }
            FileOutputStream fileOutputStream = new FileOutputStream(savedFile);
            fileOutputStream.write(byteArrayOutputStream.toByteArray());

            Toast.makeText(GreetingCard_View.this, "Save Sucessfully", Toast.LENGTH_SHORT).show();

            fileOutputStream.flush();
            fileOutputStream.close();
            inputStream.close();

            if (savedFile != null) {
                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/*");
                // The authority is the package name plus ".provider". It must match a FileProvider
                // declared for the app, and DownloadShareTask uses the same string.
                Uri photoURI = FileProvider.getUriForFile(this, getApplicationContext().getPackageName() + ".provider", savedFile);
                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                // The text extra carries the app name and the address of this package's store
                // page.
                share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + ": " + "https://play.google.com/store/apps/details?id=" + this.getPackageName());
                startActivity(Intent.createChooser(share, "Share via"));
            } else {
                Toast.makeText(this, "Download GIF First", Toast.LENGTH_SHORT).show();
            }


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The dialog exists only after the first save tap, hence the null test. Any copy still
        // open when the screen returns, for example from an ad or the share chooser, is closed.
        if (watermarkDialog != null) {
            watermarkDialog.dismiss();
        }
    }

    /**
     * Kept as a field so onResume can reach it; each call to showWatermarkDialog replaces it with
     * a new dialog.
     */
    private Dialog watermarkDialog;

    /**
     * Offers saving with or without the watermark. "With" and "remove" set the adapter's static
     * watermarkLayout visibility before saving, when there is a pager (the bundled card has none).
     * "Ok" keeps its current state. Each path closes the dialog, shows an ad, and saves in the ad's
     * close callback.
     */
    public void showWatermarkDialog(Activity activity) {
        watermarkDialog = new Dialog(activity);
        watermarkDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the layout's own shape show without the default
        // dialog frame.
        watermarkDialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        // The back key closes the dialog without saving anything.
        watermarkDialog.setCancelable(true);
        watermarkDialog.setContentView(R.layout.dialog_watermark);

        // watermarkDialog is compared without a null check, so it must be set before this
        // dialog opens.
        if (AppConfig.watermarkDialog.equals("1")) {
            if (AdDialogHelper.isNetworkConnecting(activity)) {
                AdManager.showNativeInLayout(activity, watermarkDialog.findViewById(R.id.relAd_smallnativetemp));
            }
        }

        // remove_btn and with_btn are final because each one's click handler also swaps the
        // other's image.
        final ImageView remove_btn = watermarkDialog.findViewById(R.id.remove_btn);
        final ImageView with_btn = watermarkDialog.findViewById(R.id.with_btn);
        ImageView ok = watermarkDialog.findViewById(R.id.ok);
        ImageView cancle = watermarkDialog.findViewById(R.id.cancle);

        ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is dismissed before the ad starts, so it is not left under the ad and
                // no save can start from it twice.
                watermarkDialog.dismiss();
                AdManager.showInterstitialByCount(GreetingCard_View.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        // This is the same choice the share button makes: the bundled card comes
                        // from resources, otherwise the page at currentIndex is downloaded, so
                        // images must hold that index.
                        if (Online_Images_Greeting.selectedResId != 0) {
                            saveAndShareGreeting();
                        } else {
                            // The quote request counts a download of the card on screen. It
                            // runs on its own, and its callbacks do nothing here, so the
                            // download does not wait for it.
                            if (images.get(currentIndex).getId() != null)
                                requestQuotes(images.get(currentIndex).getId(), "get_quotes_download8");

                            // DownloadSaveTask reports with toasts instead of a share chooser.
                            new DownloadSaveTask("save", images.get(currentIndex).getImageUrl(), currentIndex, currentIndex).execute(images.get(currentIndex).getImageUrl());
                        }
                    }
                });
            }
        });

        cancle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                watermarkDialog.dismiss();
            }
        });
        with_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                with_btn.setImageResource(R.drawable.btnwith_select);
                remove_btn.setImageResource(R.drawable.removr_btn_unseelct);
                if (adapter != null)
                    GreetingCardPagerAdapter.watermarkLayout.setVisibility(View.VISIBLE);
                watermarkDialog.dismiss();
                // This option shows an app-open ad, while ok and remove use the counted
                // interstitial. Saving still waits for the close callback either way.
                AdManager.showAppOpenAd(GreetingCard_View.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        if (Online_Images_Greeting.selectedResId != 0) {
                            saveAndShareGreeting();
                        } else {
                            if (images.get(currentIndex).getId() != null)
                                requestQuotes(images.get(currentIndex).getId(), "get_quotes_download8");

                            new DownloadSaveTask("save", images.get(currentIndex).getImageUrl(), currentIndex, currentIndex).execute(images.get(currentIndex).getImageUrl());
                        }
                    }
                });
            }
        });
        remove_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                with_btn.setImageResource(R.drawable.with_btn_unselect);
                remove_btn.setImageResource(R.drawable.remove_btn_select);
                if (adapter != null)
                    GreetingCardPagerAdapter.watermarkLayout.setVisibility(View.GONE);
                watermarkDialog.dismiss();
                AdManager.showInterstitialByCount(GreetingCard_View.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        if (Online_Images_Greeting.selectedResId != 0) {
                            saveAndShareGreeting();
                        } else {
                            if (images.get(currentIndex).getId() != null)
                                requestQuotes(images.get(currentIndex).getId(), "get_quotes_download8");

                            new DownloadSaveTask("save", images.get(currentIndex).getImageUrl(), currentIndex, currentIndex).execute(images.get(currentIndex).getImageUrl());
                        }
                    }
                });

            }
        });
        // show comes last, so every listener is attached before the user can tap.
        watermarkDialog.show();
    }

    /**
     * super is not called, so the activity closes only when the ad callback runs finish. Errors
     * from the ad call, including OutOfMemoryError, are caught and ignored.
     */
    @Override
    public void onBackPressed() {
        try {
            AdManager.showInterstitialEveryN(GreetingCard_View.this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    finish();

                }
            });
        } catch (Exception e) {

        } catch (OutOfMemoryError e) {

        }
    }

    /**
     * Downloads one card into the app's Pictures folder, then opens a share chooser for it.
     * doInBackground returns "1" after a fresh download, "2" when a file of that name already
     * exists, and "0" on any exception. A cancel returns null; AsyncTask then calls onCancelled
     * instead of onPostExecute, so the status checks there never see null.
     */
    public class DownloadShareTask extends AsyncTask<String, String, String> {
        URL url;
        String action;
        String imageUrl;
        int position, index;
        private ProgressDialog progressDialog;

        DownloadShareTask(String action, String imageUrl, int position, int index) {
            this.action = action;
            this.imageUrl = imageUrl;
            this.position = position;
            this.index = index;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built from the activity's context field, so onCreate must have run. The dialog is
            // shown on the UI thread before the background work begins.
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK);
            if (action.equals("save"))
                progressDialog.setMessage(getResources().getString(R.string.downloading));
            else
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                url = new URL(f_url[0]);
                Log.e("#myFileUrl", url + "");

                // getPath drops the host and query, so a URL ending in /cards/rose.jpg?v=2 becomes
                // rose.jpg. Any two URLs with the same last segment map to the same file.
                String paths = this.url.getPath();
                // File name
                String filename = paths.substring(paths.lastIndexOf('/') + 1);

                // Directory
                File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name));
                Log.e("#dirrr", downloadDir + "");
                // mkdirs also creates missing parent folders. Its result is not checked; a failure
                // surfaces when the output stream is opened and lands in the catch with "0".
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }

                savedFile = new File(downloadDir.getPath() + File.separator + filename);
                Log.e("#file", savedFile + "");

                // Download only if the file is not there yet
                if (!savedFile.exists()) {

                    URLConnection urlConnection = null;
                    if (f_url[0].contains("https://")) {
                        urlConnection = (HttpsURLConnection) url.openConnection();
                        urlConnection.setDoInput(true);
                        urlConnection.connect();
                    } else {
                        urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setDoInput(true);
                        urlConnection.connect();
                    }

                    // getInputStream throws for error responses such as 404. The output file has
                    // not been created at that point, so the catch leaves nothing behind.
                    inputStream = urlConnection.getInputStream();
                    fileOutputStream = new FileOutputStream(savedFile);
                    // Data is copied in 4096-byte chunks, and isCancelled is checked before each
                    // write, so a cancel stops between chunks.
                    byte[] buffer = new byte[4096];
                    int bufferLength = 0;
                    while ((bufferLength = inputStream.read(buffer)) != -1) {
                        if (isCancelled()) {
                            inputStream.close();
                            return null;
                        }
                        fileOutputStream.write(buffer, 0, bufferLength);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    inputStream.close();


                    // The media scan makes the new file visible to gallery apps. Its callback is
                    // empty, so the task does not wait for the scan to finish.
                    if (action.equals("save")) {
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{savedFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                    }
                    return "1";
                } else {
                    return "2";
                }
            } catch (Exception e) {
                Log.e("#exct", e.getMessage() + "");
                e.printStackTrace();
                // fileOutputStream is non-null only once the output file exists. A failure before
                // that point (a bad URL, a failed connect, an HTTP error) has no partial file to
                // remove.
                if (fileOutputStream != null) {
                    discardPart(inputStream, fileOutputStream, savedFile);
                }
                return "0";
            }
        }


        @Override
        protected void onPostExecute(String status) {
            // Under "save", both statuses share the file the same way, so a card already on disk
            // is shared without downloading it again.
            if (status.equals("1") || status.equals("2")) {
                switch (action) {
                    case "save":
                        if (status.equals("2")) {
                            if (savedFile == null) {
                                Toast.makeText(GreetingCard_View.this, "Download Image First", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/*");
                                // Uses the same ".provider" authority as saveAndShareGreeting.
                                Uri photoURI = FileProvider.getUriForFile(GreetingCard_View.this, getApplicationContext().getPackageName() + ".provider", savedFile);
                                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                                share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + ": " + "https://play.google.com/store/apps/details?id=" + GreetingCard_View.this.getPackageName());
                                startActivity(Intent.createChooser(share, "Share via"));
                            }
                        } else {
                            if (savedFile == null) {
                                Toast.makeText(GreetingCard_View.this, "Download Image First", Toast.LENGTH_SHORT).show();
                            } else {
                                Intent share = new Intent(Intent.ACTION_SEND);
                                share.setType("image/*");
                                Uri photoURI = FileProvider.getUriForFile(GreetingCard_View.this, getApplicationContext().getPackageName() + ".provider", savedFile);
                                share.putExtra(Intent.EXTRA_STREAM, photoURI);
                                share.putExtra(Intent.EXTRA_TEXT, getResources().getString(R.string.app_name) + ": " + "https://play.google.com/store/apps/details?id=" + GreetingCard_View.this.getPackageName());
                                startActivity(Intent.createChooser(share, "Share via"));
                            }
                        }

                        break;
                    default:
                        progressDialog.dismiss();
                        break;
                }

            } else {
                // Status "0" ends here with a retry toast; the progress dialog is still dismissed
                // below.
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
            progressDialog.dismiss();
        }
    }

    /**
     * Uses the same download, file-naming and status rules as DownloadShareTask but ends in a
     * toast instead of sharing. It also sets savedFile, so the field points at the card just
     * saved.
     */
    public class DownloadSaveTask extends AsyncTask<String, String, String> {
        URL url;
        String action;
        String imageUrl;
        int position, index;
        private ProgressDialog progressDialog;

        DownloadSaveTask(String action, String imageUrl, int position, int index) {
            this.action = action;
            this.imageUrl = imageUrl;
            this.position = position;
            this.index = index;
        }


        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK);
            if (action.equals("save"))
                progressDialog.setMessage(getResources().getString(R.string.downloading));
            else
                progressDialog.setMessage(getResources().getString(R.string.please_wait));
            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected String doInBackground(String... f_url) {
            InputStream inputStream = null;
            FileOutputStream fileOutputStream = null;
            try {
                url = new URL(f_url[0]);
                Log.e("#myFileUrl", url + "");

                String paths = this.url.getPath();
                // File name
                String filename = paths.substring(paths.lastIndexOf('/') + 1);

                // Directory
                File downloadDir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + getString(R.string.app_name));
                Log.e("#dirrr", downloadDir + "");
                if (!downloadDir.exists()) {
                    downloadDir.mkdirs();
                }

                // A file of this name from any earlier save or share makes the task skip the
                // network and return "2".
                savedFile = new File(downloadDir.getPath() + File.separator + filename);
                Log.e("#file", savedFile + "");

                // Download only if the file is not there yet
                if (!savedFile.exists()) {

                    URLConnection urlConnection = null;
                    if (f_url[0].contains("https://")) {
                        urlConnection = (HttpsURLConnection) url.openConnection();
                        urlConnection.setDoInput(true);
                        urlConnection.connect();
                    } else {
                        urlConnection = (HttpURLConnection) url.openConnection();
                        urlConnection.setDoInput(true);
                        urlConnection.connect();
                    }

                    inputStream = urlConnection.getInputStream();
                    fileOutputStream = new FileOutputStream(savedFile);
                    byte[] buffer = new byte[4096];
                    int bufferLength = 0;
                    while ((bufferLength = inputStream.read(buffer)) != -1) {
                        if (isCancelled()) {
                            inputStream.close();
                            return null;
                        }
                        fileOutputStream.write(buffer, 0, bufferLength);
                    }
                    fileOutputStream.flush();
                    fileOutputStream.close();
                    inputStream.close();


                    // The scan runs only after a fresh download; a reused file is not scanned
                    // again.
                    if (action.equals("save")) {
                        MediaScannerConnection.scanFile(getApplicationContext(), new String[]{savedFile.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            @Override
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                    }
                    return "1";
                } else {
                    return "2";
                }
            } catch (Exception e) {
                Log.e("#exct", e.getMessage() + "");
                e.printStackTrace();
                if (fileOutputStream != null) {
                    // The partial file is removed so the next attempt downloads it again instead
                    // of returning "2" for an incomplete copy.
                    discardPart(inputStream, fileOutputStream, savedFile);
                }
                return "0";
            }
        }


        @Override
        protected void onPostExecute(String status) {
            if (status.equals("1") || status.equals("2")) {
                switch (action) {
                    case "save":
                        // "2" means a file with this name was already in the folder, so nothing
                        // was fetched and the user is told the card was saved before.
                        if (status.equals("2")) {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.quote_already_saved), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(getApplicationContext(), getResources().getString(R.string.quote_saved), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        progressDialog.dismiss();
                        break;
                }

            } else {
                Toast.makeText(getApplicationContext(), getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
            // Runs on every path, so the spinner also goes away after a failure.
            progressDialog.dismiss();
        }
    }
}
