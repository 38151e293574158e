/*
 * Feeds a RecyclerView of category rows from a list of CategoryItem2, where each null entry marks
 * a slot for a native ad. The mode string given at construction picks both the row layout in
 * onCreateViewHolder and the binding branch in onBindViewHolder. "DailyTitle" rows show a name
 * whose highlight follows the last tapped row, "Release" rows show an image and a name, and
 * "Daily" and other modes show an image with row 0 styled as the active tab. The tap state lives
 * in selectedPosition and is redrawn through notifyDataSetChanged.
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

public class CategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    /**
     * Returned by getItemViewType for null entries; onCreateViewHolder and onBindViewHolder
     * compare against both values, so they must stay distinct.
     */
    private final int viewTypeAd = 2;
    private final int viewTypeItem = 0;
    private ArrayList<CategoryItem2> items;
    String mode;
    private RequestHelper helper;
    /**
     * Index of the highlighted row in "DailyTitle" mode; it starts at 0, so the first row is
     * highlighted until another is tapped.
     */
    private int selectedPosition = 0;
    /**
     * Assigned by onCreateViewHolder only for item rows, just before it is wrapped in a
     * CategoryHolder.
     */
    View layoutView;

    class CategoryHolder extends RecyclerView.ViewHolder {
        RelativeLayout background;
        LinearLayout container;
        View divider;
        TextView nameText;
        TextView titleText;
        ImageView thumb;

        CategoryHolder(View view) {
            super(view);
            titleText = view.findViewById(R.id.cat_text);
            nameText = view.findViewById(R.id.textView);
            thumb =  view.findViewById(R.id.imageView_cat);
            divider = view.findViewById(R.id.view_cat);
            background = view.findViewById(R.id.linebg_changer);
            container = view.findViewById(R.id.relative);
        }
    }

    public class CategoryAdHolder extends RecyclerView.ViewHolder {
        private final RelativeLayout adContainer;

        public CategoryAdHolder(View itemView) {
            super(itemView);
            adContainer =  itemView.findViewById(R.id.relAd_bignative);
        }
    }

    public CategoryAdapter(Activity activity, ArrayList<CategoryItem2> items, String mode) {
        this.items = items;
        this.activity = activity;
        this.mode = mode;
        helper = new RequestHelper(activity);
    }

    @Override
    public long getItemId(int i) {
        // The adapter position doubles as the id, so ids shift when items are inserted or removed.
        return (long) i;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public int getItemViewType(int i) {
        // A null entry is an ad slot; for example, a list [A, null, B] yields the types 0, 2, 0.
        return items.get(i) != null ? viewTypeItem : viewTypeAd;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        if (i == viewTypeItem) {
            // "Daily" and "DailyTitle" share one layout; "Release" and every other mode get their
            // own layouts below.
            if (mode.equals("Daily") || mode.equals("DailyTitle")) {
                layoutView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.layout_subcategory_main, viewGroup, false);
            } else {
                LayoutInflater layoutInflater;
                int layoutRes;
                if (mode.equals("Release")) {
                    layoutInflater = LayoutInflater.from(viewGroup.getContext());
                    layoutRes = R.layout.layout_subcategory_release;
                } else {
                    layoutInflater = LayoutInflater.from(viewGroup.getContext());
                    layoutRes = R.layout.layout_subcategory;
                }
                layoutView = layoutInflater.inflate(layoutRes, viewGroup, false);
            }
        }
        // Ad rows get their own layout and return early, so layoutView is not read for them.
        if (i == viewTypeAd) {
            return new CategoryAdHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_ad, viewGroup, false));
        }
        return new CategoryHolder(layoutView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) final int i) {
        try {
            int viewType = getItemViewType(i);
            if (viewType == viewTypeItem) {
                CategoryHolder categoryHolder = (CategoryHolder) holder;
                if (mode.equals("DailyTitle")) {
                    categoryHolder.nameText.setText(this.items.get(i).getName());

                    if (i == 0) {
                        categoryHolder.container.setBackgroundResource(R.drawable.round_bg1);
                        categoryHolder.nameText.setTextColor(this.activity.getResources().getColor(R.color.black));
                    } else {
                        categoryHolder.container.setBackgroundResource(R.drawable.nature_bg_border);
                        categoryHolder.nameText.setTextColor(this.activity.getResources().getColor(R.color.black));
                    }
                    // Tapping a name records its bind-time position and rebinds every row, so the
                    // old highlight clears and the new one appears.
                    categoryHolder.nameText.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            selectedPosition = i;
                            notifyDataSetChanged();
                        }
                    });

                    // This check sets the row's final look and overrides the row-0 branch above;
                    // for example, after row 3 is tapped, row 0 gets the border background and row
                    // 3 gets round_bg1.
                    if (selectedPosition == i) {
                        categoryHolder.container.setBackgroundResource(R.drawable.round_bg1);
                        categoryHolder.nameText.setTextColor(this.activity.getResources().getColor(R.color.black));
                    } else {
                        categoryHolder.container.setBackgroundResource(R.drawable.nature_bg_border);
                        categoryHolder.nameText.setTextColor(this.activity.getResources().getColor(R.color.black));
                    }

                } else {

                    // "Release" rows return before any background or text colour is set, so they
                    // keep whatever the layout defines.
                    if (mode.equals("Release")) {
                        Glide.with(this.activity).load(this.items.get(i).getImageUrl()).placeholder(R.drawable.loader_rect).into(categoryHolder.thumb);
                        categoryHolder.nameText.setText(this.items.get(i).getName());
                        return;
                    }
                    Glide.with(this.activity).load(this.items.get(i).getImageUrl()).placeholder(R.drawable.def_sqr).into(categoryHolder.thumb);
                    Log.e("#2catname", this.items.get(i).getName());
                    categoryHolder.nameText.setText(this.items.get(i).getName());

                    // Row 0 is styled as the active tab with white text, and every other row gets
                    // the border and black text; both branches set colours, so a recycled row does
                    // not keep another row's style.
                    if (i == 0) {
                        categoryHolder.container.setBackgroundResource(R.drawable.tabbg);
                        categoryHolder.nameText.setTextColor(this.activity.getResources().getColor(R.color.white));
                    } else {
                        categoryHolder.container.setBackgroundResource(R.drawable.nature_bg_border);
                        categoryHolder.nameText.setTextColor(this.activity.getResources().getColor(R.color.black));
                    }
                }

            } else if (viewType == viewTypeAd) {
                // Ad slots hand their container to AdManager with the "list" tag on each bind.
                AdManager.showNativeAdInLayout(activity, ((CategoryAdHolder) holder).adContainer, "list");
            }
        } catch (Exception e) {
            // A failure while binding is logged and swallowed, which leaves the row partly bound
            // rather than stopping the list.
            Log.e("#exxx", e.getMessage());
            e.printStackTrace();
        }
    }
}
