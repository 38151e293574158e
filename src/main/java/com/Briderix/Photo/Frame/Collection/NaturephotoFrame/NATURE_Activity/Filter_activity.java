/*
 * Lets the user apply one of a list of effects to the cropped photo, then saves the framed result
 * as a new picture. onCreate shows Sticker_text_activity.croppedBitmap and sizes frameSave to
 * match it. It also fills a horizontal effect list whose taps come back through onEffectSelected.
 * The done button opens the watermark dialog, and either choice there sets the watermark's
 * visibility and shows an ad. When the ad closes, SaveImageTask renders frameSave through
 * saveLayoutAsImage and hands the saved path on through PhotoPath.savedImagePath.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity;

import app.category.QuotesLoadTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdDialogHelper;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.UUID;

import listener.QuotesCallback;
import photo.PhotoPath;
import appsettings.AppConfig;
import utils.RequestHelper;
import app.effects.EffectAdapter;
import app.effects.EffectFilters;
import model.Quote;

/**
 * Shows the bitmap held in Sticker_text_activity.croppedBitmap and applies the effect picked from
 * the list. On save, it writes the framed view as a PNG under Pictures/<app_name>/ and then opens
 * NATURE_Save_PreViewActivity.
 */
public class Filter_activity extends AppCompatActivity implements EffectAdapter.EffectListener
{
    FrameLayout frameSave;
    ImageView doneButton;
    /**
     * Code of the effect last applied, written by onEffectSelected; it is static, so it keeps its
     * value across instances of this screen.
     */
    public static int selectedEffect;
    private RecyclerView effectList;
    private EffectAdapter effectAdapter;
    public ImageView originalImage;

    /**
     * saveLayoutAsImage keeps the latest drawing-cache bitmap in drawingBitmap and moves the one
     * before it into previousBitmap so that one can be recycled.
     */
    private Bitmap previousBitmap, drawingBitmap;
    /**
     * Read from the "positionsave" extra, 0 when absent; here it is only logged.
     */
    int positionSave;
    /**
     * Its visibility is set by the watermark dialog just before the save task starts.
     */
    LinearLayout watermarkLayout;

    /**
     * 23 labels handed to EffectAdapter; onEffectSelected has one branch for each code from 0
     * through 22.
     */
    String[] effectNames={
            "None",
            "Flea",
            "HueFilter1",
            "SaturationFilter2",
            "ShadingFilter",
            "Snow",
            "Contrast1",
            "SepiaToningEffect1",
            "SepiaToningEffect2",
            "SepiaToningEffect3",
            "SepiaToningEffect4",
            "ColorDepth1",
            "ColorDepth3",
            "ColorFilter5",
            "Gama2",
            "Grey",
            "Invert",
            "emboss",
            "engrave",
            "MeanRemoval",
            "effect1",
            "effect2",
            "effect3",
    };

    private RequestHelper quoteManager;

    /**
     * Sends a "get_quotes_download4" request with the given title, but only when the network is
     * available. The result is only logged, so nothing on this screen depends on it.
     */
    private void fetchQuotes(final String title) {
        Log.e("#iddd",title);
        if(quoteManager.isNetworkAvailable()){


            // The task runs on its own; onStart does nothing and onResult only logs, so the save
            // goes on without waiting for it.
            QuotesLoadTask quoteTask = new QuotesLoadTask(new QuotesCallback() {
                @Override
                public void onStart() {


                }

                @Override
                public void onResult(String result, String success, String message, ArrayList<Quote> quotes, int num) {
                    Log.e("#iddd_sttts",result+"-"+message);

                }
            }, quoteManager.buildRequestBody("get_quotes_download4", 0, title, "", "", "", "", "", "", "", "", "", "", "", "", "", "", null));
            quoteTask.execute();
        }


    }

    /**
     * Builds the watermark choice dialog. Both buttons follow the same order: set the watermark
     * visibility, dismiss, show an ad, and start the save only from the ad's close callback.
     */
    public void showWatermarkDialog(Activity context)
    {

        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // A transparent window background lets the dialog layout's own shape show instead of the
        // default dialog box.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_watermark);

        ImageView withBtn = dialog.findViewById(R.id.with_btn);
        ImageView removeBtn = dialog.findViewById(R.id.remove_btn);

        // The native ad is shown only when AppConfig.watermarkDialog is "1" and a network
        // connection is found.
        if (AppConfig.watermarkDialog.equals("1")) {

            if (AdDialogHelper.isNetworkConnecting(context)) {

                RelativeLayout relAd_smallnativetemp = dialog.findViewById(R.id.relAd_smallnativetemp);

                AdManager.showNativeInLayout(context, relAd_smallnativetemp);
            }
        }

        withBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is set on the UI thread before the task runs, so the later capture of
                // frameSave sees the chosen state.
                watermarkLayout.setVisibility(View.VISIBLE);
                dialog.dismiss();
                AdManager.showAppOpenAd(Filter_activity.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        new SaveImageTask().execute("/sdcard/abc.jpg");
                    }
                });

            }
        });

        removeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // GONE also removes the view from layout, not just from drawing.
                watermarkLayout.setVisibility(View.GONE);
                dialog.dismiss();
                AdManager.showRewardedOrFallback(Filter_activity.this, new AdManager.AdCloseCallback() {
                    @Override
                    public void onAdClosed() {
                        new SaveImageTask().execute("/sdcard/abc.jpg");

                    }
                });
            }
        });

        dialog.show();
    }

    /**
     * onPreExecute runs on the UI thread and shows a blocking progress dialog. doInBackground
     * writes the file. onPostExecute opens the preview and closes this screen, or, when the file
     * could not be written, says so and stays.
     */
    private class SaveImageTask extends AsyncTask<String, Void, String> {
        /**
         * Created in onPreExecute and dismissed in onPostExecute on both the success and the
         * failure path.
         */
        ProgressDialog progressDialog;
        /**
         * Set only when the write succeeded; used to build the media scan request.
         */
        File savedFile;

        @Override
        public void onPreExecute() {

            try {
                Log.e("#id_fil", AppConfig.selectedImageId+"-"+positionSave);

                // Any exception from the quote request is caught and logged here, so the progress
                // dialog still appears and the save still runs.
                fetchQuotes(AppConfig.selectedImageId);
            }catch (Exception e)
            {
                e.getMessage();
                Log.e("#nullid", String.valueOf(e));
            }



            // Not cancelable, so the user cannot close it while the file is being written.
            progressDialog = new ProgressDialog(Filter_activity.this);
            progressDialog.setCancelable(false);
            progressDialog.setMessage("Loading...");
            progressDialog.show();

        }


        @Override
        public String doInBackground(String... params) {

            // A random UUID gives each save its own file name, so an earlier picture is never
            // overwritten.
            String fileName = UUID.randomUUID().toString() + ".png";
            // A null result means the drawing could not be written; returning null makes
            // onPostExecute show the retry toast and keep this screen open.
            if (saveLayoutAsImage(frameSave, Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + Filter_activity.this.getString(R.string.app_name) + "/" + fileName) == null) {
                return null;
            }
            savedFile = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + Filter_activity.this.getString(R.string.app_name) + "/" + fileName);
            // Asks the media scanner to index the new file so gallery apps can find it; the
            // completion listener does nothing.
            MediaScannerConnection.scanFile(Filter_activity.this, new String[]{savedFile.toString()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                @Override
                public void onScanCompleted(String path, Uri uri) {
                }
            });
            // The path leaves this screen only through this static field, since the intent started
            // in onPostExecute carries no extras.
            PhotoPath.savedImagePath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + "/" + Filter_activity.this.getString(R.string.app_name) + "/" + fileName;


            return PhotoPath.savedImagePath;
        }

        @Override
        @SuppressLint("WrongConstant")
        public void onPostExecute(String savedPath) {

            progressDialog.dismiss();
            if (savedPath == null) {
                Toast.makeText(Filter_activity.this, getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
                return;
            }

            Intent intent = new Intent(Filter_activity.this,NATURE_Save_PreViewActivity.class);
            // CLEAR_TOP removes any activities above an existing preview instance in the task
            // before it is brought forward.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startActivity(intent);
            Filter_activity.this.finish();

        }
    }

    /**
     * Renders the view through its drawing cache and writes it as a PNG to path. Exceptions thrown
     * while writing are caught here; the result is then null, so the caller can tell.
     */
    public Bitmap saveLayoutAsImage(FrameLayout layout, String path) {
        // Enabling and building the drawing cache makes getDrawingCache return the view as it is
        // currently drawn.
        layout.setDrawingCacheEnabled(true);
        layout.buildDrawingCache();
        // Shift the earlier bitmap aside first so it can be recycled at the end if it is not the
        // new one.
        previousBitmap = drawingBitmap;
        drawingBitmap = layout.getDrawingCache();
        try {
            // The result of mkdirs is not checked; if the folder is still missing, opening the
            // stream throws and the catch below returns null.
            new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES).toString() + File.separator + getString(R.string.app_name) + File.separator).mkdirs();
            try (OutputStream fileOutputStream = new FileOutputStream(path)) {
                // A false return from compress becomes an IOException, so it takes the same null
                // path as a stream failure.
                if (!drawingBitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream)) {
                    throw new IOException("not written: " + path);
                }
                fileOutputStream.flush();
            }
        } catch (Exception e) {
            // Nulling the bitmap is the failure signal: the method returns it, and doInBackground
            // tests for null.
            drawingBitmap = null;
        } catch (Throwable th) {
            layout.destroyDrawingCache();
            throw th;
        }
        layout.destroyDrawingCache();
        Bitmap bitmap = previousBitmap;
        // The old bitmap is recycled only when it exists, is not the bitmap just captured and is
        // not already recycled. On the first call previousBitmap is null, so nothing is recycled.
        if (!(bitmap == null || bitmap == drawingBitmap || bitmap.isRecycled() || previousBitmap == null)) {
            previousBitmap.recycle();
            previousBitmap = null;
        }
        System.gc();
        return drawingBitmap;

    }

    /**
     * Every branch passes its own code to EffectFilters.apply. A code outside 0 through 22 applies
     * nothing but is still stored and still refreshes the list.
     */
    @Override
    public void onEffectSelected(int effectCode, boolean isSelect) {
        if (effectCode == 0)
        {
            EffectFilters.apply(originalImage, 0);
        }
        else
            if (effectCode == 1)
        {
            EffectFilters.apply(originalImage, 1);
        }
        else
            if (effectCode == 2)
        {
            EffectFilters.apply(originalImage, 2);
        }
        else
            if (effectCode == 3)
        {
            EffectFilters.apply(originalImage, 3);
        }
        else
            if (effectCode == 4)
        {
            EffectFilters.apply(originalImage, 4);
        }
        else
            if (effectCode == 5)
        {
            EffectFilters.apply(originalImage, 5);
        }
        else
            if (effectCode == 6)
        {
            EffectFilters.apply(originalImage, 6);
        }
        else
            if (effectCode == 7)
        {
            EffectFilters.apply(originalImage, 7);
        }
        else
            if (effectCode == 8)
        {
            EffectFilters.apply(originalImage, 8);
        }
        else
            if (effectCode == 9)
        {
            EffectFilters.apply(originalImage, 9);
        }
        else
            if (effectCode == 10)
        {
            EffectFilters.apply(originalImage, 10);
        }
        else
            if (effectCode == 11)
        {
            EffectFilters.apply(originalImage, 11);
        }
        else
            if (effectCode == 12)
        {
            EffectFilters.apply(originalImage, 12);
        }
        else
            if (effectCode == 13)
        {
            EffectFilters.apply(originalImage, 13);
        }
        else
            if (effectCode == 14)
        {
            EffectFilters.apply(originalImage, 14);
        }
        else
            if (effectCode == 15)
        {
            EffectFilters.apply(originalImage, 15);
        }
        else
            if (effectCode == 16)
        {
            EffectFilters.apply(originalImage, 16);
        }
        else
            if (effectCode == 17)
        {
            EffectFilters.apply(originalImage, 17);
        }
        else
            if (effectCode == 18)
        {
            EffectFilters.apply(originalImage, 18);
        }
        else
            if (effectCode == 19)
        {
            EffectFilters.apply(originalImage, 19);
        }
        else
            if (effectCode == 20)
        {
            EffectFilters.apply(originalImage, 20);
        }
        else
            if (effectCode == 21)
        {
            EffectFilters.apply(originalImage, 21);
        }
        else
            if (effectCode == 22)
        {
            EffectFilters.apply(originalImage, 22);
        }
        selectedEffect=effectCode;
        // notifyDataSetChanged rebinds every row, so the adapter redraws all items after the
        // selection changes.
        effectAdapter.notifyDataSetChanged();
    }


    /**
     * The screen finishes only from the interstitial's close callback. If that call throws, the
     * exception or OutOfMemoryError is swallowed and the screen stays open.
     */
    @Override
    public void onBackPressed() {
        try {

            AdManager.showInterstitialEveryN(Filter_activity.this, new AdManager.AdCloseCallback() {
                @Override
                public void onAdClosed() {
                    finish();

                }
            });

        }catch (Exception | OutOfMemoryError e)
        {

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The feature request must come before setContentView, or the system throws.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_filter);

        // The native ad appears only when AppConfig.filterActivity is "1" and a network connection
        // is found.
        if (AppConfig.filterActivity.equals("1")) {

            if (AdDialogHelper.isNetworkConnecting(Filter_activity.this)) {

                AdManager.showNativeInLayoutId(
                        this,
                        R.id.relAd_smallnativetemp

                );
            }
        }

        try {
            // quoteManager must exist before any save starts, because fetchQuotes calls it from
            // onPreExecute.
            quoteManager = new RequestHelper(this);


            originalImage = findViewById(R.id.idIVOriginalImage);
        doneButton = findViewById(R.id.filter_done_btn);
        frameSave = findViewById(R.id.frame_save);

        // Missing extra gives 0.
        positionSave = getIntent().getIntExtra("positionsave",0);
        // A new picture starts unfiltered, so no effect of an earlier visit is highlighted.
        selectedEffect = 0;

        watermarkLayout = findViewById(R.id.addwatermark);

            // If croppedBitmap is null, getDrawable returns null and the next size lookup throws.
            // The catch below then leaves the effect list and the done button unset.
            originalImage.setImageBitmap(Sticker_text_activity.croppedBitmap);


         // Discard closes the screen without saving or showing an ad.
         findViewById(R.id.discard).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

            // Size the save frame to the image's intrinsic size
            Drawable resourceimageDrawable = originalImage.getDrawable();
            int orgWidth = resourceimageDrawable.getIntrinsicWidth();
            int orgHeight = resourceimageDrawable.getIntrinsicHeight();

            // The frame takes the drawable's intrinsic width and height, centred, so the saved
            // capture covers the image rather than the whole screen.
            FrameLayout.LayoutParams cardlayout = new FrameLayout.LayoutParams(orgWidth, orgHeight);
            cardlayout.gravity = Gravity.CENTER;
            frameSave.setLayoutParams(cardlayout);

            effectList=findViewById(R.id.rvEffectList);
            // The effect list scrolls horizontally, not reversed.
            LinearLayoutManager linearLayoutManager=new LinearLayoutManager(this,LinearLayoutManager.HORIZONTAL,false);
            effectList.setLayoutManager(linearLayoutManager);

            // This activity is the adapter's listener, so taps reach onEffectSelected.
            effectAdapter=new EffectAdapter(
                effectNames,
                this);
            effectList.setAdapter(effectAdapter);

            doneButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    showWatermarkDialog(Filter_activity.this);
                }
            });




        }catch (Exception e)
        {
            // Any setup failure is swallowed; the views set before the failure keep working and
            // the rest stay unset.
            e.getMessage();
        }
    }

}
