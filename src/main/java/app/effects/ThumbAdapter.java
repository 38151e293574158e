/*
 * Shows ImageItem thumbnails in a RecyclerView, loading each thumbUrl with Picasso over a square
 * placeholder, with the cell layout chosen from frameType when holders are created.
 */
package app.effects;

import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.makeramen.roundedimageview.RoundedImageView;
import com.squareup.picasso.Picasso;

import model.ImageItem;
import utils.RequestHelper;

import java.util.ArrayList;

public class ThumbAdapter extends RecyclerView.Adapter {
    private final int placeholderType = -1;
    public Activity activity;
    View layoutView;
    String frameType;
    private ArrayList<ImageItem> thumbs, extraThumbs;
    private RequestHelper numberFormatter;
    private Boolean flag;

    /**
     * Only thumbs drives the count and binding; extraThumbs, statusFlag and the RequestHelper are
     * stored but unused by the shown methods.
     */
    public ThumbAdapter(Activity activity, Boolean statusFlag, ArrayList<ImageItem> thumbs, ArrayList<ImageItem> extraThumbs, String frameType) {
        this.thumbs = thumbs;
        this.extraThumbs = extraThumbs;
        this.activity = activity;
        this.flag = statusFlag;
        this.frameType = frameType;
        this.numberFormatter = new RequestHelper(activity);

    }

    @Override
    public int getItemCount() {
        return this.thumbs.size();
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    // null entries get their position offset by 1000 as view type
    @Override
    public int getItemViewType(int i) {
        // For example, a non-null entry at position 3 gives type 3, a null entry at position 3
        // gives 1003, and a position equal to thumbs.size() gives placeholderType (-1). Since each
        // position has its own type, holders are not recycled across positions.
        int counter = 1000;
        if (this.isFooterPosition(i)) {
            return placeholderType;
        }
        if (thumbs.get(i) == null) {
            Log.println(Log.ASSERT, "arry_pos", (thumbs.get(i) + "--"));
            i += counter;
        }
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder vh, int position) {
        ThumbViewHolder holder = (ThumbViewHolder) vh;
        // Only the thumbnail is loaded; loadingBar is found in the holder but never shown or
        // hidden here.
        Picasso.get().load(thumbs.get(position).getThumbUrl()).placeholder(R.drawable.def_sqr).into(holder.thumbnail);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {

        Log.e("#image_type", frameType);
        // "PhotoFrame_thumb" selects layout_frame_editm, while "PhotoFrame" and any other value
        // fall back to layout_quotes_image; the view type argument plays no part.
        if (this.frameType.equals("PhotoFrame")) {
            layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_quotes_image, viewGroup, false);
        } else if (this.frameType.equals("PhotoFrame_thumb")) {
            layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_frame_editm, viewGroup, false);
        } else {
            layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_quotes_image, viewGroup, false);
        }
        return new ThumbViewHolder(layoutView);
    }

    /**
     * Matches the position one past the last entry, the position getItemViewType maps to
     * placeholderType.
     */
    public boolean isFooterPosition(int n) {
        return n == this.thumbs.size();
    }

    class ThumbViewHolder extends RecyclerView.ViewHolder {

        RoundedImageView thumbnail;
        ProgressBar loadingBar;

        ThumbViewHolder(View view) {
            super(view);
            // Both layouts are looked up with the same ids, so a layout without iv_by_cat leaves
            // thumbnail null.
            this.thumbnail = view.findViewById(R.id.iv_by_cat);
            this.loadingBar = view.findViewById(R.id.pb_image_by_cat);
        }
    }
}
