/*
 * Shows quote images in a RecyclerView grid, where each non-null entry of data gets an image cell,
 * each null entry gets an ad cell, and a position equal to data.size() maps to a progress footer.
 * Tapping a cell's thumbnail or use icon copies the current list into LikeCache, finds the tapped
 * item's index in the shared allItems list, and starts SaveImageTask. That task downloads the full
 * image into the app's external Files folder unless the file is already there, shows a toast,
 * stores the file's Uri in AppConfig.savedImageUri and passes the allItems index to the listener.
 * Because allItems is static, every instance reads the list given to the most recent constructor.
 */
package app.effects;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.TooltipCompat;
import androidx.recyclerview.widget.RecyclerView;

import callbacks.RequestCallback;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import com.squareup.picasso.Callback;
import model.Quote;
import appsettings.AppConfig;
import util.LikeCache;
import utils.RequestHelper;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

/**
 * Adapter with no holder type parameter, so onBindViewHolder casts each holder to the class that
 * onCreateViewHolder made for its view type.
 */
public class ImageAdapter extends RecyclerView.Adapter {
    private static final int PROGRESS = -1;
    private static final int AD = 2;
    private static final int ITEM = 0;
    OnItemSelectedListener listener;
    private RequestCallback adCallback = new RequestCallback() {
    };
    public ArrayList<Quote> data;
    /**
     * Static, so each new adapter replaces the list that indexOfItem searches for all instances.
     */
    public static ArrayList<Quote> allItems;
    public Context context;
    private RequestHelper numberFormatter;
    private Boolean showApprovedBadge = false;

    public ImageAdapter(Context context, Boolean showApprovedBadge, ArrayList<Quote> data, ArrayList<Quote> allItems) {
        this.data = data;
        ImageAdapter.allItems = allItems;
        this.context = context;
        this.showApprovedBadge = showApprovedBadge;
        // The callback passed here is an empty anonymous RequestCallback; this adapter only uses
        // the helper's formatCount.
        this.numberFormatter = new RequestHelper(context, adCallback);

    }

    public int getItemCount() {
        return this.data.size();
    }

    public long getItemId(int i) {
        return (long) i;
    }

    // null entries are ad slots
    public int getItemViewType(int i) {
        // With data of size 5, position 5 gives PROGRESS (-1), a null entry at position 2 gives AD
        // (2), and any other position gives ITEM (0).
        return this.isFooterPosition(i) ? PROGRESS : data.get(i) == null ? AD : ITEM;

    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, @SuppressLint("RecyclerView") final int position) {
        switch (getItemViewType(position)) {
            case ITEM:
                if (vh instanceof ImageViewHolder) {
                    ImageViewHolder holder = (ImageViewHolder) vh;
                    // Likes, downloads and views are held as strings and parsed with
                    // Double.parseDouble before formatting, so a non-numeric or null count throws
                    // while binding.
                    holder.likesText.setText(numberFormatter.formatCount(Double.parseDouble(data.get(position).getLikes())));
                    holder.downloadsText.setText(numberFormatter.formatCount(Double.parseDouble(data.get(position).getDownloads())));
                    holder.viewsText.setText(numberFormatter.formatCount(Double.parseDouble(data.get(position).getViews())));
                    // The badge shows only when the adapter was built with showApprovedBadge true
                    // and the item is approved; otherwise it is GONE, which also clears it from a
                    // recycled holder.
                    if (showApprovedBadge && data.get(position).isApproved()) {
                        holder.statusIcon.setVisibility(View.VISIBLE);
                    } else {
                        holder.statusIcon.setVisibility(View.GONE);
                    }
                    holder.thumbnail.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The live adapter position is mapped to an index in allItems, while
                            // the id and URL passed to the task come from the position captured
                            // when this cell was bound.
                            final int file_pos = indexOfItem(holder.getAdapterPosition());
                            // Clearing first and then adding all entries leaves the shared
                            // LikeCache list holding exactly this adapter's data, in the same
                            // order.
                            LikeCache.getInstance().getQuotes().clear();
                            LikeCache.getInstance().getQuotes().addAll(data);
                            new SaveImageTask("save", data.get(position).getId(), file_pos).execute(data.get(position).getImageUrl());
                        }
                    });
                    holder.useIcon.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            final int file_pos = indexOfItem(holder.getAdapterPosition());
                            LikeCache.getInstance().getQuotes().clear();
                            LikeCache.getInstance().getQuotes().addAll(data);
                            new SaveImageTask("save", data.get(position).getId(), file_pos).execute(data.get(position).getImageUrl());
                        }
                    });
                    // The spinner is shown before each load, and both the success and error
                    // callbacks hide it, so it is hidden again whether or not the thumbnail loads.
                    holder.loadingBar.setVisibility(View.VISIBLE);
                    Picasso.get().load(data.get(position).getThumbUrl()).placeholder(R.drawable.placeholder).into(holder.thumbnail, new Callback() {
                        @Override
                        public void onSuccess() {
                            ((ImageViewHolder) holder).loadingBar.setVisibility(View.GONE);
                        }

                        @Override
                        public void onError(Exception e) {
                            ((ImageViewHolder) holder).loadingBar.setVisibility(View.GONE);
                        }
                    });
                } else if (getItemCount() == 1) {
                    ProgressViewHolder.progressBar.setVisibility(View.GONE);
                }
                break;
            case AD:
                // The context is cast to Activity here, so building this adapter with a
                // non-Activity context throws ClassCastException once an ad cell binds.
                AdManager.showNativeAdInLayout((Activity) this.context, ((AdViewHolder) vh).adContainer, "grid");
                break;

        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        switch (viewType) {
            case PROGRESS: {
                View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_progressbar, parent, false);
                return new ProgressViewHolder(layoutView);
            }
            case AD: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false);
                return new AdViewHolder(view);
            }
            case ITEM: {
                View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quotes_image, parent, false);
                return new ImageViewHolder(view);
            }
            default:
                break;
        }
        // A view type other than the three constants gets no holder.
        return null;
    }

    /**
     * Scans allItems in order for the first entry whose id equals the id of
     * data.get(selectedFile). For example, with allItems ids [a, b, c] and data [c], selectedFile
     * 0 returns 2. No match, a null allItems, or an out-of-range index such as
     * RecyclerView.NO_POSITION (-1) all end in 0, with any exception caught and printed, so 0
     * cannot be told apart from a real match at the first index.
     */
    public int indexOfItem(int selectedFile) {
        int i = 0;
        try {
            for (i = 0; i < allItems.size(); ++i) {
                if (allItems.get(i).getId().equals(data.get(selectedFile).getId())) {
                    return i;
                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return 0;
    }

    public boolean isFooterPosition(int n) {
        return n == this.data.size();
    }

    /**
     * Non-static inner class, because its constructor reads the outer adapter's context to set the
     * tooltip text.
     */
    class ImageViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView thumbnail;
        ImageView useIcon;
        ImageView statusIcon;
        TextView likesText;
        TextView viewsText;
        TextView downloadsText;
        ProgressBar loadingBar;

        public ImageViewHolder(View view) {
            super(view);
            this.useIcon = view.findViewById(R.id.txuse);
            this.thumbnail = view.findViewById(R.id.iv_by_cat);
            this.statusIcon = view.findViewById(R.id.iv_img_status);
            this.likesText = view.findViewById(R.id.tv_img_likes);
            this.viewsText = view.findViewById(R.id.tv_img_views);
            this.downloadsText = view.findViewById(R.id.tv_img_downloads);
            this.loadingBar = view.findViewById(R.id.pb_image_by_cat);
            TooltipCompat.setTooltipText(this.statusIcon, context.getString(R.string.approved));
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adContainer;

        public AdViewHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.relAd_bignative);

        }
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static field: the constructor assigns it through this, so each new progress holder
         * replaces the bar that every other reference sees.
         */
        private static CircularProgressBar progressBar;

        private ProgressViewHolder(View view) {
            super(view);
            this.progressBar = view.findViewById(R.id.pb);
        }
    }

    /**
     * Receives the index into allItems of the image that was just saved or found already saved.
     */
    public static interface OnItemSelectedListener {
        public void onItemSelected(int items);
    }

    public void setOnItemSelectedListener(OnItemSelectedListener lst) {
        this.listener = lst;
    }

    /**
     * Downloads one image URL on a background thread. doInBackground returns "1" when the file was
     * newly written, "2" when it already existed, "0" on any exception, and null when cancelled
     * mid-copy.
     */
    public class SaveImageTask extends AsyncTask<String, String, String> {

        String action;
        String imageId;
        int position;
        File file;
        URL url;
        private ProgressDialog progressDialog;

        SaveImageTask(String action, String imageId, int position) {
            this.action = action;
            this.imageId = imageId;
            this.position = position;
        }

        @Override
        protected String doInBackground(String... params) {
            try {
                String test_url = params[0];

                this.url = new URL(test_url);
                String new_pass = url.getPath();
                // The file name is the last segment of the URL path, without any query string; for
                // example, .../img/full/abc.jpg gives abc.jpg. Two URLs ending in the same segment
                // therefore map to the same file, and the second is reported as already saved.
                String file_name = new_pass.substring(new_pass.lastIndexOf('/') + 1);
                File folder = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/Files");
                Log.e("#dirrr", folder + "");
                if (!folder.exists()) {
                    folder.mkdirs();
                }
                file = new File(folder.getPath() + File.separator + file_name);
                Log.e("#file", file + "");
                // An existing file returns "2" at once, with no network request.
                if (!file.exists()) {
                    URLConnection conn;
                    if (test_url.contains("https://")) {
                        HttpsURLConnection https = (HttpsURLConnection) url.openConnection();
                        https.setDoInput(true);
                        https.connect();
                        conn = https;
                    } else {
                        HttpURLConnection connHttp = (HttpURLConnection) url.openConnection();
                        connHttp.setDoInput(true);
                        connHttp.connect();
                        conn = connHttp;
                    }
                    InputStream in = conn.getInputStream();
                    FileOutputStream fos = new FileOutputStream(file);
                    int read;
                    // Copies in 4096-byte chunks and checks isCancelled before each write; a
                    // cancelled copy closes both streams, deletes the partial file and returns
                    // null.
                    byte[] buffer = new byte[4096];

                    while ((read = in.read(buffer)) != -1) {
                        if (isCancelled()) {
                            in.close();
                            fos.close();
                            file.delete();
                            return null;
                        }
                        fos.write(buffer, 0, read);
                    }
                    fos.flush();
                    fos.close();
                    if (action.equals("save")) {
                        // Only the "save" action asks the media scanner to index the new file, so
                        // it appears to apps that read the media store; the completion listener
                        // does nothing.
                        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null, new MediaScannerConnection.OnScanCompletedListener() {
                            public void onScanCompleted(String path, Uri uri) {
                            }
                        });
                    }
                    return "1";

                } else {
                    return "2";
                }
            } catch (Exception e) {
                Log.e("#exct", "" + e.getMessage());
                e.printStackTrace();
                // A file cut short is removed, so the next tap fetches it again.
                if (file != null) file.delete();
                return "0";
            }
        }

        @Override
        protected void onPostExecute(String result) {
            // After a cancel, AsyncTask calls onCancelled instead of this method, so result here
            // is "0", "1" or "2".
            if (result.equals("1") || result.equals("2")) {
                switch (action) {
                    case "save":
                        if (result.equals("2")) {
                            Toast.makeText(context, context.getResources().getString(R.string.quote_already_saved), Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(context, context.getResources().getString(R.string.quote_saved), Toast.LENGTH_SHORT).show();
                        }
                        // Set for both new and already-present files, so savedImageUri always
                        // points at the local copy of the image just tapped.
                        AppConfig.savedImageUri = Uri.fromFile(file);
                        // Needs setOnItemSelectedListener to have been called beforehand, or this
                        // throws NullPointerException.
                        listener.onItemSelected(position);
                        break;
                    default:
                        progressDialog.dismiss();
                        break;
                }

            } else {
                Toast.makeText(context, context.getResources().getString(R.string.please_try_again), Toast.LENGTH_SHORT).show();
            }
            // The dialog opened in onPreExecute is dismissed here for both success and failure.
            progressDialog.dismiss();
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Runs on the UI thread before doInBackground, so the dialog is on screen for the
            // whole download.
            this.progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK);
            if (action.equals("save")) {
                progressDialog.setMessage(context.getResources().getString(R.string.downloading));
            } else {
                progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
            }
            progressDialog.setIndeterminate(false);
            progressDialog.show();

        }

    }

}
