/*
 * Shows sticker thumbnails in a RecyclerView, loading each entry's thumbnail URL with Picasso,
 * fitted and center-cropped over a black placeholder.
 */
package app.effects;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.squareup.picasso.Picasso;

import model.Quote;
import utils.RequestHelper;

import java.util.ArrayList;

public class StickerAdapter extends RecyclerView.Adapter {
    private final int placeholderType = -1;
    public Activity activity;
    View currentView;
    private ArrayList<Quote> stickers;
    private RequestHelper numberFormatter;
    private Boolean flag;
    private ArrayList<Quote> stickerList;

    /**
     * Only stickers drives the count and binding; stickerList, statusFlag and the RequestHelper
     * are stored but unused by the shown methods.
     */
    public StickerAdapter(Activity activity, Boolean statusFlag, ArrayList<Quote> stickers, ArrayList<Quote> stickerList) {
        this.stickers = stickers;
        this.stickerList = stickerList;
        this.activity = activity;
        this.flag = statusFlag;
        this.numberFormatter = new RequestHelper(activity);

    }

    @Override
    public int getItemCount() {
        return this.stickers.size();
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public int getItemViewType(int i) {
        // Every position gets its own view type, so RecyclerView never reuses a holder from one
        // position for another.
        return i;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        StickerViewHolder viewHolder = (StickerViewHolder) holder;
        // The listener is empty, so taps on a sticker do nothing.
        viewHolder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
        Picasso.get().load(stickers.get(position).getThumbUrl()).fit().centerCrop().placeholder(R.color.black).into(viewHolder.imageView);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // currentView holds whichever view was inflated last.
        currentView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_sticker, viewGroup, false);
        return new StickerViewHolder(currentView);
    }

    class StickerViewHolder extends RecyclerView.ViewHolder {
        ImageView imageView;

        StickerViewHolder(View view) {
            super(view);
            this.imageView = view.findViewById(R.id.imageView_cat);
        }
    }

}
