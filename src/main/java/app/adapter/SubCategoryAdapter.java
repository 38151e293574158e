/*
 * Feeds a RecyclerView of subcategory rows from a list of CategoryItem2, each row with an image
 * and a name, where null entries are native ad slots. getItemViewType tells the two apart,
 * onCreateViewHolder inflates the matching layout, and onBindViewHolder either loads the image
 * with Glide or hands the ad container to AdManager.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import app.model.CategoryItem2;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller.AdManager;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.bumptech.glide.Glide;

import utils.RequestHelper;

import java.util.ArrayList;

public class SubCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    private final int viewTypeAd = 2;
    private final int viewTypeItem = 0;
    private ArrayList<CategoryItem2> categories;
    View layoutView;
    private RequestHelper helper;
    String source;

    public SubCategoryAdapter(Activity activity, ArrayList<CategoryItem2> categories, String source) {
        this.categories = categories;
        this.activity = activity;
        this.source = source;
        helper = new RequestHelper(activity);
    }

    @Override
    public long getItemId(int i) {
        // The position is used as the id, so ids move when the list changes.
        return (long) i;
    }

    @Override
    public int getItemCount() {
        return categories.size();
    }

    @Override
    public int getItemViewType(int i) {
        // For example, [A, B, null] gives the types 0, 0, 2; only these two values reach
        // onCreateViewHolder.
        return categories.get(i) != null ? viewTypeItem : viewTypeAd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == viewTypeItem) {
            // Every item row uses the release layout; layoutView holds it only until it is wrapped
            // below.
            layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_subcategory_release, viewGroup, false);
        }
        // Ad rows return their own holder, so layoutView is not read for them.
        if (i == viewTypeAd) {
            return new SubCategoryAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ad, viewGroup, false));
        }
        return new SubCategoryHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int i) {
        try {
            int viewType = getItemViewType(i);
            if (viewType == viewTypeItem) {
                SubCategoryHolder subCategoryHolder = (SubCategoryHolder) holder;
                // The loader_rect placeholder shows while Glide fetches the image URL.
                Glide.with(activity).load(this.categories.get(i).getImageUrl()).placeholder(R.drawable.loader_rect).into(subCategoryHolder.thumb);
                // A null name clears the text, so a recycled row does not keep an earlier row's name.
                if (categories.get(i).getName() != null) {
                    subCategoryHolder.nameText.setText(categories.get(i).getName());
                } else {
                    subCategoryHolder.nameText.setText("");
                }
            } else if (viewType == viewTypeAd) {
                // The ad container is handed to AdManager again on every bind, with the "list"
                // tag.
                AdManager.showNativeAdInLayout(activity, ((SubCategoryAdHolder) holder).adContainer, "list");
            }
        } catch (Exception e) {
            // A binding failure is logged and swallowed, so one bad row does not stop the list
            // from drawing.
            Log.e("#exxx", e.getMessage());
            e.printStackTrace();
        }
    }

    /**
     * Looks up the row's views once; binding in this adapter uses only nameText and thumb.
     */
    class SubCategoryHolder extends RecyclerView.ViewHolder {
        RelativeLayout background;
        LinearLayout container;
        View divider;
        TextView nameText;
        TextView titleText;
        ImageView thumb;

        SubCategoryHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.cat_text);
            nameText =  view.findViewById(R.id.textView);
            thumb =  view.findViewById(R.id.imageView_cat);
            divider = view.findViewById(R.id.view_cat);
            background =  view.findViewById(R.id.linebg_changer);
            container = view.findViewById(R.id.relative);
        }
    }

    public class SubCategoryAdHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adContainer;

        public SubCategoryAdHolder(View itemView) {
            super(itemView);
            adContainer = itemView.findViewById(R.id.relAd_bignative);
        }
    }
}
