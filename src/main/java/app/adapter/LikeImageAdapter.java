/*
 * Lists image items in a RecyclerView grid with their like, download and view counts, and shows
 * null entries as native ad slots. Tapping an image passes its position to the registered
 * OnItemClickListener. Tapping the like area shows a blocking dialog and calls likePhoto, which
 * posts a like request through StatusCheckTask. That task's callback flips the item's liked flag,
 * moves its like count by one, redraws the icon and count in the tapped holder, and closes the
 * dialog, which is kept in a field so the callback can reach it.
 */
package app.adapter;

import app.category.StatusCheckTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import listener.LikeCallback;

import model.ImageItem;
import model.LikeEntry;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.bumptech.glide.Glide;

import prefs.UserPrefs;

import util.LikeCache;
import utils.RequestHelper;

import java.util.ArrayList;

import okhttp3.RequestBody;

public class LikeImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Caches one grid cell's views: the thumbnail, the like icon and area, and the three count
     * labels.
     */
    class LikeImageHolder extends RecyclerView.ViewHolder {
        ImageView thumb, favoriteIcon;
        RelativeLayout likeLayout;
        TextView viewsText, downloadsText, likesText;
        ProgressBar progress;

        LikeImageHolder(View itemView) {
            super(itemView);
            thumb = itemView.findViewById(R.id.iv_by_cat);
            progress = itemView.findViewById(R.id.pb_image_by_cat);
            favoriteIcon = itemView.findViewById(R.id.fav);
            likeLayout = itemView.findViewById(R.id.laylike);
            viewsText = itemView.findViewById(R.id.tv_img_views);
            downloadsText = itemView.findViewById(R.id.tv_img_downloads);
            likesText = itemView.findViewById(R.id.tv_img_likes);
        }
    }

    /**
     * Holds only the container that AdManager fills for an ad slot.
     */
    public class LikeAdHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adContainer;

        public LikeAdHolder(View itemView) {
            super(itemView);
            adContainer =  itemView.findViewById(R.id.relAd_bignative);
        }
    }

    /**
     * onCreateViewHolder picks the row layout by these values.
     */
    private final int viewTypeItem = 0;
    private final int viewTypeAd = 2;
    /**
     * Kept in a field so the callback in likePhoto can dismiss it; each like tap replaces it with
     * a new dialog.
     */
    private ProgressDialog likeDialog;
    public Activity activity;
    private ArrayList<ImageItem> items;
    private ArrayList<ImageItem> pendingItems;
    private RequestHelper helper;
    private Boolean loggedIn;
    private String userKey;
    String source;
    View quotesView;

    public interface OnItemClickListener {
        void onItemClick(int pos);
    }

    /**
     * Read at click time, so setOnItemClickListener must be called before any thumbnail is tapped.
     */
    OnItemClickListener listener;

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        listener = onItemClickListener;
    }

    public LikeImageAdapter(
            Activity activity,
            Boolean loggedIn,
            ArrayList<ImageItem> items,
            ArrayList<ImageItem> pendingItems,
            String source,
            String uk
    ) {
        // The lists are stored as given, not copied, so changes the caller makes to them show on
        // the next bind.
        this.items = items;
        this.pendingItems = pendingItems;
        this.activity = activity;
        this.loggedIn = loggedIn;
        this.userKey = uk;
        this.source = source;
        helper = new RequestHelper(activity);
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        if (items.get(i) != null) {
            return viewTypeItem;
        }

        // empty slots are ad placeholders
        return viewTypeAd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == viewTypeItem) {
            // Stored in a field and wrapped in a holder below; ad rows skip it.
            quotesView = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_quotes_image, parent, false);
        }

        if (viewType == viewTypeAd) {
            return new LikeAdHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.item_ad, parent, false));
        }
        return new LikeImageHolder(quotesView);
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int position) {
        try {
            // position is the bind-time index, and every listener set below captures it.
            switch (getItemViewType(position)) {
                case viewTypeItem:
                    try {
                        // Each count string is parsed as a double for formatCount, so "1500"
                        // becomes 1500.0. A count that is not a number throws, and the inner catch
                        // then skips the rest of this row's binding, including its click
                        // listeners.
                        Glide.with(this.activity).load(items.get(position).getImageUrl()).placeholder(R.drawable.def_sqr).into(((LikeImageHolder) holder).thumb);

                        ((LikeImageHolder) holder).likesText.setText(helper.formatCount(Double.parseDouble(items.get(position).getLikes())));
                        ((LikeImageHolder) holder).downloadsText.setText(helper.formatCount(Double.parseDouble(items.get(position).getDownloads())));
                        ((LikeImageHolder) holder).viewsText.setText(helper.formatCount(Double.parseDouble(items.get(position).getViewCount())));
                        // The icon shows whether this user already likes the item.
                        if (items.get(position).isLiked()) {
                            ((LikeImageHolder) holder).favoriteIcon.setImageResource(R.drawable.likefill);
                        } else {
                            ((LikeImageHolder) holder).favoriteIcon.setImageResource(R.drawable.like);
                        }

                        ((LikeImageHolder) holder).thumb.setOnClickListener(new View.OnClickListener() {
                                                                                @Override
                                                                                public void onClick(View view) {
                                                                                    listener.onItemClick(position);
                                                                                }
                                                                            }
                        );
                        ((LikeImageHolder) holder).likeLayout.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                try {
                                    // Nothing happens without a network connection or with an
                                    // empty list; an item without an id is also ignored, so no
                                    // dialog opens for it.
                                    if (helper.isNetworkAvailable() && items.size() != 0) {
                                        Log.e("#setlik", items.get(position).getLikes() + "-" + position);
                                        if (items.get(position).getId() != null) {
                                            // Full-screen, non-cancelable dialog. It is dismissed
                                            // when the server reply arrives.
                                            likeDialog = new ProgressDialog(activity, R.style.ProgressDialog) {
                                                @Override
                                                public void onCreate(Bundle savedInstanceState) {
                                                    super.onCreate(savedInstanceState);
                                                    setContentView(R.layout.dialog_like);
                                                    getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                                                }
                                            };
                                            likeDialog.setCancelable(false);
                                            likeDialog.show();
                                            // The current liked flag is passed along, but the
                                            // server reply decides the new state; the action
                                            // string becomes the first argument of
                                            // buildRequestBody.
                                            likePhoto(
                                                    items.get(position).getId(),
                                                    position, items.get(position).isLiked(),
                                                    ((LikeImageHolder) holder),
                                                    "get_image_like8"
                                            );
                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        });
                    } catch (Exception e3) {
                        e3.printStackTrace();
                    }

                    break;
                case viewTypeAd:
                    // Ad cells use the "grid" tag.
                    AdManager.showNativeAdInLayout(activity, ((LikeAdHolder)holder).adContainer, "grid");
                    break;

            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds the request body from the action, the image id and the stored user id, then runs
     * StatusCheckTask, whose callback applies the result to items and to the given holder. That
     * holder is the one that was bound when the like area was tapped.
     */
    private void likePhoto(String imageId, final int position, Boolean like, final LikeImageHolder holder, String action) {
        try {
            // Checked again here; without a connection, only an error message is shown.
            if (helper.isNetworkAvailable()) {
                Log.e("#likeiddd", imageId);
                RequestBody likeBody = helper.buildRequestBody(action, 0, imageId, "", "0", "", "",
                        "", "", "", "", "", "", "", "", UserPrefs.getUserId(activity), "", null);
                // unboxed, value not used
                like.booleanValue();

                // onStart is left empty, and all handling happens in onResult.
                new StatusCheckTask(new LikeCallback() {
                    @Override
                    public void onStart() {

                    }

                    @Override
                    public void onResult(String error, String getLike, String getMsg) {
                        // indexOfItem only feeds this log line.
                        Log.e("#LikePostemp", String.valueOf(indexOfItem(items.get(position))));
                        // Any error value other than "1" leaves the item and the row as they are;
                        // the dialog closes either way.
                        if(error.equals("1")){
                            String likeNo = "";
                            // A getLike of "1" means the item is now liked, so the count goes up;
                            // any other value counts as an unlike. For example, likes "5" becomes
                            // "6" when getLike is "1" and "4" otherwise.
                            if(getLike.equals("1")){
                                try {
                                    // Integer.parseInt needs a whole-number count; if it throws,
                                    // likeNo stays empty and the liked flag is left unchanged.
                                    likeNo = String.valueOf(Integer.parseInt(items.get(position).getLikes()) + 1);
                                    Log.e("#Likeno", likeNo);
                                    items.get(position).setLiked(true);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }else {
                                try {
                                    likeNo = String.valueOf(Integer.parseInt(items.get(position).getLikes()) - 1);
                                    Log.e("#Likeno_else", likeNo);
                                    items.get(position).setLiked(false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                            try {
                                Log.e("#setlikesno", ""+likeNo);
                                // The new count is stored back in the item, so a later rebind
                                // shows it, and the row is then updated directly without notifying
                                // the adapter.
                                items.get(position).setLikes(likeNo);
                                try {
                                    holder.likesText.setText(""+likeNo);
                                    Log.e("#setlkli", ""+items.get(position).isLiked());

                                    if (items.get(position).isLiked()) {
                                        holder.favoriteIcon.setImageResource(R.drawable.likefill);
                                    } else {
                                        holder.favoriteIcon.setImageResource(R.drawable.like);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                // The server's message is shown only when the error value is "1".
                                helper.showMessageDialog(getMsg);

                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                        likeDialog.dismiss();
                    }
                },likeBody).execute();
            } else {
                helper.showMessageDialog(activity.getString(R.string.err_internet_not_conn));
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Scans the LikeCache entries, skipping nulls, for one whose image id equals the item's id,
     * and returns its index. It returns 0 when the first entry matches, when none does, and when
     * the scan throws.
     */
    private int indexOfItem(ImageItem item) {
        int pos = 0;
        try {
            for(int i=0;i<LikeCache.getInstance().getEntries().size();i++){
                if((LikeCache.getInstance().getEntries().get(i))!=null){
                    // The cast expects every non-null entry to be a LikeEntry; any other type
                    // throws, which ends the scan with the result so far.
                    if(((LikeEntry) LikeCache.getInstance().getEntries().get(i)).getImageId().equals(item.getId())) {
                        pos = i;
                        break;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return pos;
    }


}
