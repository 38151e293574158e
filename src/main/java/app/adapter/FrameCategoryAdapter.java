/*
 * Shows a grid of drawable images from resource ids, each labelled with the same caption, which is
 * chosen from the type string. Each position gets its own view type, and its holder is marked
 * non-recyclable, so rows are not reused across positions.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.bumptech.glide.Glide;

import java.util.ArrayList;

public class FrameCategoryAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public Activity activity;
    View itemView;
    private ArrayList<Integer> imageIds;
    String type;

    class FrameCategoryHolder extends RecyclerView.ViewHolder {
        ImageView image;
        TextView label;

        FrameCategoryHolder(View view) {
            super(view);
            this.image = view.findViewById(R.id.item_adt1);
            this.label = view.findViewById(R.id.textViewn);
        }
    }

    public FrameCategoryAdapter(Activity activity, String type, ArrayList<Integer> imageIds) {
        this.imageIds = imageIds;
        this.activity = activity;
        this.type = type;
    }

    @Override
    public long getItemId(int i) {
        return (long) i;
    }

    @Override
    public int getItemViewType(int i) {
        // Returning the position as the view type gives every row a distinct type; for example,
        // five images make the types 0 to 4, which keeps holders from being shared between
        // positions.
        return i;
    }

    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, @SuppressLint({"RecyclerView"}) int i) {
        // Also keeps this holder from being recycled after it leaves the screen.
        holder.setIsRecyclable(false);
        try {
            // The list holds drawable resource ids, which Glide accepts as the load model.
            Glide.with(this.activity).load(this.imageIds.get(i)).placeholder(R.drawable.def_sqr).into(((FrameCategoryHolder) holder).image);
            // The type string maps to a fixed caption; any other type hides the label with
            // INVISIBLE, so the label's space in the layout is kept.
            if (this.type.equals("PhotoEditor")) {
                ((FrameCategoryHolder) holder).label.setText("Photo Editor");
            } else if (this.type.equals("Blenderimage")) {
                ((FrameCategoryHolder) holder).label.setText("Photo Blender");
            } else if (this.type.equals("Landscape")) {
                ((FrameCategoryHolder) holder).label.setText("Dual Photo Frame");
            } else if (this.type.equals("PhotoFrame")) {
                ((FrameCategoryHolder) holder).label.setText("Photo Frame");
            } else {
                ((FrameCategoryHolder) holder).label.setVisibility(View.INVISIBLE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored; every row inflates the same layout.
        this.itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_framecate, viewGroup, false);
        return new FrameCategoryHolder(this.itemView);
    }

    @Override
    public int getItemCount() {
        return this.imageIds.size();
    }
}
