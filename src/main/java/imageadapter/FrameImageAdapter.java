/*
 * Binds a list in which null marks an ad cell. getItemViewType picks the cell kind,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either fills a frame's
 * thumbnail and counts or asks AdManager to fill the ad container. Clicks go through FrameHolder,
 * which turns the tapped view into a type code for the callback set with setClickCallback.
 */
package imageadapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

import model.ImageItem;
import utils.RequestHelper;

/**
 * Grid of a category's frames, each with its views, downloads and likes counts. A null item is a
 * native-ad cell. A tap on a frame reports (position, 1); a tap on its "use" icon reports
 * (position, 2). Positions index the shown list, ad cells included. The grid needs none of the
 * callers' other arguments (status badges, the list without ad cells, button type, category name).
 */
public class FrameImageAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final int TYPE_ITEM = 0, TYPE_AD = 1;
    private final Activity activity;
    private final ArrayList<ImageItem> shown;
    private final RequestHelper numberFormatter;
    /**
     * Null until setClickCallback is called, and taps made before then are dropped.
     */
    private AdapterClickCallback clickCallback;

    public interface AdapterClickCallback {
        void onItemClick(int position, int type);
    }

    public FrameImageAdapter(Activity activity, boolean showStatus, ArrayList<ImageItem> shown, ArrayList<ImageItem> all,
                             String buttonType, String catName) {
        this.activity = activity;
        // The adapter holds the same list object the caller passed. Later changes to that list
        // show once the adapter is notified.
        this.shown = shown;
        // Used here only to format the three counts.
        numberFormatter = new RequestHelper(activity);
    }

    public void setClickCallback(AdapterClickCallback clickCallback) {
        this.clickCallback = clickCallback;
    }

    @Override
    public int getItemCount() {
        return shown.size();
    }

    @Override
    public int getItemViewType(int position) {
        return shown.get(position) == null ? TYPE_AD : TYPE_ITEM;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == TYPE_AD) {
            // Ad cells need no fields, so a bare anonymous holder is enough.
            return new RecyclerView.ViewHolder(inflater.inflate(R.layout.item_ad, parent, false)) {
            };
        }
        return new FrameHolder(inflater.inflate(R.layout.layout_quotes_image, parent, false));
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if (holder instanceof FrameHolder) {
            ImageItem item = shown.get(position);
            FrameHolder frame = (FrameHolder) holder;
            // def_sqr shows while the thumbnail loads.
            Glide.with(activity).load(item.getThumbUrl()).placeholder(R.drawable.def_sqr).into(frame.image);
            // Each count is parsed as a double before formatting, so it must be numeric text.
            // Double.parseDouble throws on null or on anything else.
            frame.views.setText(numberFormatter.formatCount(Double.parseDouble(item.getViewCount())));
            frame.downloads.setText(numberFormatter.formatCount(Double.parseDouble(item.getDownloads())));
            frame.likes.setText(numberFormatter.formatCount(Double.parseDouble(item.getLikes())));
        } else {
            // Ad cells are filled on every bind, including when a recycled ad cell comes back on
            // screen.
            AdManager.showNativeAdInLayout(activity, holder.itemView.findViewById(R.id.relAd_bignative), "grid");
        }
    }

    class FrameHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        final ImageView image;
        final TextView views, downloads, likes;

        FrameHolder(View view) {
            super(view);
            image = view.findViewById(R.id.iv_by_cat);
            views = view.findViewById(R.id.tv_img_views);
            downloads = view.findViewById(R.id.tv_img_downloads);
            likes = view.findViewById(R.id.tv_img_likes);
            image.setOnClickListener(this);
            view.findViewById(R.id.txuse).setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // getAdapterPosition is NO_POSITION while the row's position is not known, for example
            // once its item has been removed. Taps in that state are dropped.
            if (clickCallback != null && getAdapterPosition() != RecyclerView.NO_POSITION) {
                // The image gives 1. The only other view with this listener is txuse, which gives
                // 2.
                clickCallback.onItemClick(getAdapterPosition(), v == image ? 1 : 2);
            }
        }
    }
}
