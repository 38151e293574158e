/*
 * Shows a grid of frame images built from a list of Quote items. Each row shows formatted like,
 * download and view counts, a badge for approved items, and a thumbnail loaded by Picasso with a
 * spinner that hides once loading ends. Null entries in items become native ad rows filled by
 * AdManager. Tapping a thumbnail or its use button does three things: it copies items into the
 * LikeCache singleton, maps the row to its index in the static allItems list by id, and runs
 * ImageDownloadTask. That task stores the full image on external storage and reports the allItems
 * index to OnItemSavedListener. allItems is static, so the last adapter constructed sets it for
 * all instances.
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

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import callbacks.RequestCallback;
import model.Quote;
import appsettings.AppConfig;
import util.LikeCache;
import utils.RequestHelper;
import com.squareup.picasso.Callback;

import fr.castorflex.android.circularprogressbar.CircularProgressBar;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLConnection;
import java.util.ArrayList;

import javax.net.ssl.HttpsURLConnection;

public class FrameAdapter extends RecyclerView.Adapter {

    /**
     * A null entry marks an ad slot. Non-null entries must return numeric strings for likes,
     * downloads and views, because onBindViewHolder parses them with Double.parseDouble.
     */
    public ArrayList<Quote> items;
    public Context context;
    private RequestHelper formatter;
    /**
     * The approved badge is shown only when this is true and the item reports isApproved.
     */
    private Boolean showBadges = false;
    /**
     * Holds the full list that findOriginalIndex searches by id. It is shared by every instance
     * and replaced by each constructor call.
     */
    public static ArrayList<Quote> allItems;
    /**
     * View type codes: -1 selects the progress layout, 2 the ad layout for null entries, and 0 the
     * quote layout.
     */
    private final int TYPE_PROGRESS = -1;
    private final int TYPE_AD = 2;
    private final int TYPE_ITEM = 0;
    /**
     * An empty callback handed to RequestHelper; this class uses the helper only for formatCount.
     */
    private RequestCallback adCallback = new RequestCallback() {};

    /**
     * Called directly in onPostExecute after a successful save, so setListener must be called
     * before any download can finish.
     */
    OnItemSavedListener listener;
    public FrameAdapter(Context context, Boolean showBadges, ArrayList<Quote> items, ArrayList<Quote> allItems) {
        this.items = items;
        FrameAdapter.allItems = allItems;
        this.context = context;
        this.showBadges = showBadges;
        formatter = new RequestHelper(context, adCallback);
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item's id changes whenever entries are inserted or
        // removed before it.
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        if (isAdPosition(position)) {
            return TYPE_PROGRESS;
        }
        // Example: items [q0, null, q1] gives the types 0, 2, 0.
        if (items.get(position) == null) {
            return TYPE_AD;
        } else {
            return TYPE_ITEM;
        }
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") final int position) {
        final int itemType = getItemViewType(position);

        if (itemType == TYPE_ITEM) {
            if (holder instanceof QuoteViewHolder) {
                final QuoteViewHolder quoteHolder = (QuoteViewHolder) holder;
                // formatCount receives the count parsed as a double. A null or non-numeric string
                // throws here and stops the bind.
                quoteHolder.likesText.setText(formatter.formatCount(
                        Double.parseDouble(items.get(position).getLikes())
                ));

                quoteHolder.downloadsText.setText(formatter.formatCount(
                        Double.parseDouble(items.get(position).getDownloads())
                ));

                quoteHolder.viewsText.setText(formatter.formatCount(
                        Double.parseDouble(items.get(position).getViews())
                ));
                if (showBadges && items.get(position).isApproved()) {
                    quoteHolder.statusIcon.setVisibility(android.view.View.VISIBLE);
                } else {
                    quoteHolder.statusIcon.setVisibility(android.view.View.GONE);
                }


                ((QuoteViewHolder) holder).thumbnail.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {
                        // The allItems index comes from the holder's position at tap time, while
                        // the id and image URL come from the position captured when the row was
                        // bound.
                        final int originalPosition = findOriginalIndex(holder.getAdapterPosition());
                        // The shared LikeCache list is emptied and refilled with this adapter's
                        // current items, null ad slots included, before the download starts.
                        LikeCache.getInstance().getQuotes().clear();
                        LikeCache.getInstance().getQuotes().addAll(FrameAdapter.this.items);
                        new ImageDownloadTask("save", items.get(position).getId(), originalPosition).execute(items.get(position).getImageUrl());
                    }
                });

                ((QuoteViewHolder) holder).useButton.setOnClickListener(new android.view.View.OnClickListener() {
                    @Override
                    public void onClick(android.view.View view) {

                        final int originalPosition = findOriginalIndex(holder.getAdapterPosition());
                        LikeCache.getInstance().getQuotes().clear();
                        LikeCache.getInstance().getQuotes().addAll(FrameAdapter.this.items);
                        new ImageDownloadTask("save", items.get(position).getId(), originalPosition).execute(items.get(position).getImageUrl());
                    }
                });

                // The spinner is shown again on every bind because a recycled holder may have it
                // hidden. Both Picasso callbacks hide it, so a failed load does not leave it
                // spinning.
                quoteHolder.loadingBar.setVisibility(android.view.View.VISIBLE);
                Picasso
                        .get()
                        .load(items.get(position).getThumbUrl())
                        .placeholder(R.drawable.placeholder)
                        .into(quoteHolder.thumbnail, new Callback() {

                            @Override
                            public void onSuccess() {
                                ((QuoteViewHolder) holder).loadingBar.setVisibility(android.view.View.GONE);
                            }

                            @Override
                            public void onError(Exception e) {
                                ((QuoteViewHolder) holder).loadingBar.setVisibility(android.view.View.GONE);
                            }
                        });
            } else {
                // Reached only when a TYPE_ITEM position is bound to a holder that is not a
                // QuoteViewHolder. It hides the static progress bar when the list holds a single
                // row.
                if (getItemCount() == 1) {
                    ProgressViewHolder.progressBar.setVisibility(android.view.View.GONE);
                }
            }
        } else if (itemType == TYPE_AD) {
            AdViewHolder adHolder = (AdViewHolder) holder;
            // The cast requires the constructor's context to be an Activity, otherwise it throws
            // ClassCastException. AdManager fills the holder's container with a native ad.
            AdManager.showNativeAdInLayout((Activity) context, adHolder.adContainer, "grid");

        }
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(
            ViewGroup parent,
            final int viewType) {
        if (viewType == TYPE_PROGRESS) {
            android.view.View v = android.view.LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_progressbar, parent, false);

            return new ProgressViewHolder(v);
        } else if (viewType == TYPE_ITEM) {
            android.view.View v = android.view.LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.layout_quotes_image, parent, false);
            return new QuoteViewHolder(v);
        } else if (viewType == TYPE_AD) {
            android.view.View view = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.item_ad, parent, false);
            return new AdViewHolder(view);
        }
        return null;
    }

    private static class ProgressViewHolder extends RecyclerView.ViewHolder {
        /**
         * Static, so each new ProgressViewHolder overwrites it. It always refers to the bar of the
         * most recently created holder, across all adapter instances.
         */
        private static CircularProgressBar progressBar;

        private ProgressViewHolder(android.view.View v) {
            super(v);
            progressBar = v.findViewById(R.id.pb);
        }
    }

    public class AdViewHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adContainer;

        public AdViewHolder(android.view.View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.relAd_bignative);
        }
    }

    /**
     * Scans allItems in order and returns the first index whose id equals the id of
     * items[currentIndex]. Any exception, such as a null allItems, a null id, a null entry or an
     * index out of range, is printed and also ends in 0, which looks the same as a match at index
     * 0. Example: items [b], allItems [a, b], currentIndex 0 gives 1.
     */
    public int findOriginalIndex(int currentIndex) {
        try {
            // Find the position of the item with the same id in the full list
            for (int i = 0; i < allItems.size(); i++) {
                if (allItems.get(i).getId().equals(items.get(currentIndex).getId())) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // If the item is not found, return 0
        return 0;
    }

    public boolean isAdPosition(int position) {
        // True only for the index one past the last entry of items.
        return position == items.size();
    }

    class QuoteViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView thumbnail;
        TextView likesText, downloadsText, viewsText;
        ImageView statusIcon, useButton;
        ProgressBar loadingBar;

        QuoteViewHolder(android.view.View v) {
            super(v);
            useButton = v.findViewById(R.id.txuse);
            thumbnail = v.findViewById(R.id.iv_by_cat);
            statusIcon = v.findViewById(R.id.iv_img_status);
            likesText = v.findViewById(R.id.tv_img_likes);
            viewsText = v.findViewById(R.id.tv_img_views);
            downloadsText = v.findViewById(R.id.tv_img_downloads);
            loadingBar = v.findViewById(R.id.pb_image_by_cat);

            // The tooltip text does not depend on the item, so it is set once per holder rather
            // than on each bind.
            TooltipCompat.setTooltipText(statusIcon, context.getString(R.string.approved));
        }
    }

    public interface OnItemSavedListener {
        void onItemSaved(int position);
    }

    public void setListener(OnItemSavedListener listener) {
        this.listener = listener;
    }

    /**
     * fields[0] is the full image URL. doInBackground returns "1" when the file was downloaded,
     * "2" when it already existed, and "0" on any exception. onPostExecute, on the main thread,
     * turns that code into a toast and, for "save", the listener call.
     */
    public class ImageDownloadTask extends AsyncTask<String, String, String> {
        URL url;
        String action;
        File file;
        String itemId;
        /**
         * The index in allItems that is passed to onItemSaved.
         */
        int position;

        private ProgressDialog progressDialog;

        ImageDownloadTask(String action, String itemId, int position) {
            this.action = action;
            this.itemId = itemId;
            this.position = position;
        }

        @Override
        protected String doInBackground(String... fields) {
            try {
                String fullURL = fields[0];
                this.url = new URL(fullURL);

                // Extract the file name from the URL
                String path = url.getPath();
                // The file name is the last segment of the URL path, without any query string. For
                // example, a path ending /img/abc.jpg gives abc.jpg, so two URLs whose paths share
                // a last segment map to one file.
                String idStr = path.substring(path.lastIndexOf('/') + 1);

                // Create a directory for storing the files
                File dirr = new File(Environment.getExternalStorageDirectory() + "/Android/data/" + context.getPackageName() + "/Files");
                Log.e("#dirrr", "" + dirr);

                if (!dirr.exists()) {
                    dirr.mkdirs();
                }

                // Create the file object
                file = new File(dirr.getPath() + File.separator + idStr);
                Log.e("#file", "" + file);

                // A file that already exists counts as saved without any check of its size or
                // content, which yields "2".
                if (!file.exists()) {
                    // Open the connection using the appropriate connection type
                    URLConnection connection;
                    if (fullURL.contains("https://")) {
                        connection = (HttpsURLConnection) url.openConnection();
                        ((HttpsURLConnection) connection).setDoInput(true);
                        ((HttpsURLConnection) connection).connect();
                    } else {
                        connection = (HttpURLConnection) url.openConnection();
                        ((HttpURLConnection) connection).setDoInput(true);
                        ((HttpURLConnection) connection).connect();
                    }

                    // Create an InputStream to download the file
                    InputStream inputStream = connection.getInputStream();
                    FileOutputStream fileOutputStream = new FileOutputStream(file);

                    // Copies in 4096-byte chunks and checks isCancelled between chunks. A
                    // cancelled task closes both streams, deletes the partial file and returns
                    // null.
                    byte[] buffer = new byte[4096];
                    int bytesRead;

                    while ((bytesRead = inputStream.read(buffer)) != -1) {
                        if (isCancelled()) {
                            inputStream.close();
                            fileOutputStream.close();
                            file.delete();
                            return null;
                        }
                        fileOutputStream.write(buffer, 0, bytesRead);
                    }

                    fileOutputStream.flush();
                    fileOutputStream.close();

                    // If the action is to save the image, scan the file for media store
                    if (action.equals("save")) {
                        // The media scan runs only for the "save" action. It is asynchronous and
                        // its completion callback does nothing, so the result may return before
                        // the scan ends.
                        MediaScannerConnection.scanFile(context, new String[]{file.getAbsolutePath()}, null,
                                new MediaScannerConnection.OnScanCompletedListener() {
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
                Log.e("#exct", "" + e.getMessage());
                e.printStackTrace();
                // A file cut short is removed, so the next tap fetches it again.
                if (file != null) file.delete();
                return "0";
            }
        }

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
            // Built and shown on the main thread before doInBackground starts, so it covers the
            // whole download.
            progressDialog = new ProgressDialog(context, ProgressDialog.THEME_HOLO_DARK);

            // Set the progress dialog message based on the action
            if (action.equals("save")) {
                progressDialog.setMessage(context.getResources().getString(R.string.downloading));
            } else {
                progressDialog.setMessage(context.getResources().getString(R.string.please_wait));
            }

            progressDialog.setIndeterminate(false);
            progressDialog.show();
        }

        @Override
        protected void onPostExecute(String response) {
            if (response.equals("1") || response.equals("2")) {
                switch (action) {
                    case "save":
                        Toast.makeText(
                                context,
                                response.equals("2") ?
                                        context.getResources().getString(R.string.quote_already_saved) :
                                        context.getResources().getString(R.string.quote_saved),
                                Toast.LENGTH_SHORT
                        ).show();
                        // The saved file's URI is stored in the shared AppConfig field before the
                        // listener is told which allItems index was saved.
                        AppConfig.savedImageUri = Uri.fromFile(file);
                        listener.onItemSaved(position);

                        break;
                    default:
                        progressDialog.dismiss();
                        break;

                }
            } else {
                Toast.makeText(
                        context,
                        context.getResources().getString(R.string.please_try_again),
                        Toast.LENGTH_SHORT
                ).show();
            }
            // Reached for every result code, so the dialog closes on success, on failure and for
            // non-save actions.
            progressDialog.dismiss();
        }

    }

}
