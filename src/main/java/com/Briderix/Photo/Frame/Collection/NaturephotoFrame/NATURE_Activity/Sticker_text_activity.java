/*
 * Lets the user place stickers over a screenshot taken in NATURE_Edit_Activity, then crops the
 * result and opens Filter_activity. onCreate shows the static screenshot in mainImage, sizes
 * saveFrame to that image, and wires the sticker, text, done and discard buttons. The sticker
 * button opens CatStickerActivity with request code 200. onActivityResult then reads the chosen
 * URL from CatStickerActivity.selectedText, downloads it in an AsyncTask and hands the bitmap to
 * the static stickerLayout. The done button captures the window and crops out saveFrame's area
 * into the static croppedBitmap. Filter_activity starts only after an interstitial closes.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_CustomSticker.NATURE_StickerLayout;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class Sticker_text_activity extends AppCompatActivity {

    /**
     * Holds the crop made by the done button and is shared through the class, not through an
     * intent extra. It stays null until done has been pressed at least once.
     */
    public static Bitmap croppedBitmap;
    /**
     * Static so that setPreviewBitmap and the download callback can reach it without an instance.
     * It is reassigned on every onCreate, so it refers to the layout of the most recently created
     * instance.
     */
    static NATURE_StickerLayout stickerLayout;
    ImageView doneIcon, mainImage;
    RelativeLayout mainLayout;
    ImageView stickerIcon, textIcon;
    TextView stickerLabel, textLabel;
    RelativeLayout stickerButton, textButton, saveFrame;
    /**
     * Frame index read from the positionsave extra (default 0) and passed on unchanged to
     * Filter_activity.
     */
    private int position;

    private ImageView discardButton;
    /**
     * Lets other screens push a bitmap into the sticker layout. It needs onCreate to have run
     * first, otherwise stickerLayout is null and the call throws NullPointerException.
     */
    static void setPreviewBitmap(Bitmap bitmap) {
        stickerLayout.setBitmap(bitmap);
    }
    /**
     * Connects to the given URL and decodes the response body as a bitmap. It returns null on any
     * IOException, including a malformed URL. The stream is closed first and the connection is
     * then disconnected, even if decoding throws. The call blocks, so it must run off the main
     * thread.
     */
    public static Bitmap downloadBitmap(String file) {
        try {
            URL url = new URL(file);
            HttpURLConnection connection = (HttpURLConnection) url.openConnection();
            connection.setDoInput(true);
            connection.connect();
            try (InputStream inputStream = connection.getInputStream()) {
                return BitmapFactory.decodeStream(inputStream);
            } finally {
                connection.disconnect();
            }
        } catch (IOException e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a non-null OK result for request 200, the sticker picker, is handled, so a
        // cancelled pick leaves the layout untouched.
        if (data != null && resultCode == RESULT_OK && requestCode == 200) {
            // The selection arrives through CatStickerActivity's static field, not through the
            // returned intent.
            if (CatStickerActivity.selectedText != null) {
                Log.e("#stri111", CatStickerActivity.selectedText);
                // The selected text is used as the image URL. It is downloaded off the main
                // thread, where Android allows no network access.
                new AsyncTask<String, Void, Bitmap>() {
                    @Override
                    protected Bitmap doInBackground(String... urls) {
                        return downloadBitmap(urls[0]);
                    }

                    @Override
                    protected void onPostExecute(Bitmap downloadBitmap) {
                        // Runs on the main thread. The bitmap is null when the download failed.
                        stickerLayout.setBitmap(downloadBitmap);
                    }
                }.execute(CatStickerActivity.selectedText);
            }

        }

    }

    /**
     * Back does not finish at once. The screen closes only when AdManager invokes onAdClosed. Any
     * exception or OutOfMemoryError from the ad call is swallowed and the activity stays open.
     */
    @Override
    public void onBackPressed() {
        try {
            AdManager.showInterstitialEveryN(this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    finish();
                }
            });
        } catch (Exception|OutOfMemoryError e) {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Remove title bar
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);

        // Remove notification bar
        this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_sticker_text);

        // The native ad is shown only when enabled by the ad config and the network is available
        if (appsettings.AppConfig.textStickerActivity.equals("1")) {
            if (AdDialogHelper.isNetworkConnecting(this)) {
                AdManager.showNativeInLayoutId(this, R.id.relAd_smallnativetemp);
            }
        }
        // All wiring below sits in one try with an empty catch, so a failure at any step silently
        // skips the remaining setup.
        try {
            position = getIntent().getIntExtra("positionsave", 0);
            mainLayout = findViewById(R.id.rel_main);
            doneIcon = findViewById(R.id.done_icon);
            mainImage = findViewById(R.id.main_img);
            stickerButton = findViewById(R.id.rlsticker);
            textButton = findViewById(R.id.rltext);
            saveFrame = findViewById(R.id.save_frsame);
            discardButton= findViewById(R.id.discard);
            discardButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });

            stickerIcon = findViewById(R.id.i1);
            textIcon = findViewById(R.id.i2);
            stickerLabel = findViewById(R.id.t1);
            textLabel = findViewById(R.id.t2);



            // finish() only schedules closing, so the steps below still run when the screenshot is
            // null.
            if (NATURE_Edit_Activity.screenshotBitmap != null) {
                mainImage.setImageBitmap(NATURE_Edit_Activity.screenshotBitmap);
            } else {
                finish();
            }

            stickerLayout = findViewById(R.id.sticker_layout);
            // Supplies the icons the sticker layout uses for its zoom, remove and rotate handles.
            stickerLayout.setZoomRes(R.mipmap.ic_resize);
            stickerLayout.setRemoveRes(R.mipmap.ic_remove);
            stickerLayout.setRotateRes(R.mipmap.ic_rotate);

            // Tapping the background makes the same getPreview call that the done button makes
            // before capturing.
            mainLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stickerLayout.getPreview();

                }
            });
            // saveFrame is given the screenshot's intrinsic size and centred, so the later crop
            // covers the image area. For example, a drawable reporting 1080 by 1350 gives a
            // centred 1080 by 1350 frame.
            Drawable drawable = mainImage.getDrawable();
            int width = drawable.getIntrinsicWidth();
            int height = drawable.getIntrinsicHeight();

            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(width, height);
            params.addRule(RelativeLayout.CENTER_IN_PARENT);
            saveFrame.setLayoutParams(params);
            // Highlights the sticker tab and greys the text tab. The picker opens only after the
            // counted interstitial closes, and its result returns to onActivityResult with code
            // 200.
            stickerButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stickerIcon.setImageResource(R.drawable.ic_sticker_select);
                    stickerLabel.setTextColor(getResources().getColor(R.color.select));
                    textIcon.setImageResource(R.drawable.ic_text_unslect);
                    textLabel.setTextColor(getResources().getColor(R.color.grey));
                    AdManager.showInterstitialByCount(Sticker_text_activity.this, new AdManager.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {
                            try {
                                Intent intent = new Intent(Sticker_text_activity.this, CatStickerActivity.class);
                                startActivityForResult(intent, 200);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });
            // Mirrors the sticker tab, but starts NATURE_Text_Activity without requesting a
            // result, so nothing comes back to onActivityResult.
            textButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    stickerIcon.setImageResource(R.drawable.ic_sticker_un);
                    stickerLabel.setTextColor(getResources().getColor(R.color.grey));
                    textIcon.setImageResource(R.drawable.ic_text_select);
                    textLabel.setTextColor(getResources().getColor(R.color.select));
                    AdManager.showInterstitialByCount(Sticker_text_activity.this, new AdManager.AdCloseCallback() {
                        @Override
                        public void onAdClosed() {
                            try {
                                Intent intent = new Intent(getApplicationContext(), NATURE_Text_Activity.class);
                                startActivity(intent);
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    });

                }
            });

            doneIcon.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // getPreview is called first, and then the whole window is rendered into its
                    // drawing cache.
                    stickerLayout.getPreview();
                    View decorView = getWindow().getDecorView();
                    View rootView = decorView.getRootView();
                    rootView.setDrawingCacheEnabled(true);
                    rootView.buildDrawingCache();
                    Bitmap bitmap = rootView.getDrawingCache();
                    // getLocationInWindow gives saveFrame's top-left corner in window coordinates,
                    // which match the captured root bitmap. For example, a frame at (0, 285) sized
                    // 1080 by 1350 is cropped from x 0 to 1080 and y 285 to 1635.
                    int[] location = new int[2];
                    saveFrame.getLocationInWindow(location);
                    croppedBitmap = Bitmap.createBitmap(bitmap, location[0], location[1], saveFrame.getWidth(), saveFrame.getHeight(), null, false);

                        // The crop is finished before the ad call, so croppedBitmap is already set
                        // when onAdClosed starts Filter_activity.
                        AdManager.showInterstitialByCount(Sticker_text_activity.this, new AdManager.AdCloseCallback() {
                            @Override
                            public void onAdClosed() {
                                Intent intent = new Intent(getApplicationContext(), Filter_activity.class);
                                intent.putExtra("positionsave", position);
                                startActivity(intent);

                            }
                        });

                    // Runs straight after the ad call is made, without waiting for the ad to
                    // close.
                    rootView.setDrawingCacheEnabled(false);
                }
            });
        } catch (Exception e) {
        }
    }

}
