/*
 * Shows drawable resources in a RecyclerView, one per row, using the listadater layout. The length
 * of the imageIds array sets the row count, and each row shows the entry at its own position.
 */
package app.effects;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;

import java.util.ArrayList;

public class FrameAdapter2 extends RecyclerView.Adapter<FrameAdapter2.ThumbnailViewHolder> {



    Context context;
    int[] imageIds;
    ArrayList<String> names;


    /**
     * The array is stored as given. It must be non-null, and each entry must be a drawable
     * resource id.
     */
    public FrameAdapter2(Context context, int[] images) {
        this.context = context;
        this.imageIds = images;
    }

    @Override
    public int getItemCount() {
        return imageIds.length;
    }

    @Override
    public ThumbnailViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.listadater, viewGroup, false);
        return new ThumbnailViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ThumbnailViewHolder holder, @SuppressLint("RecyclerView") int i) {

        // Example: imageIds {a, b} gives two rows, showing a at position 0 and b at position 1.
        holder.imageView.setImageResource(imageIds[i]);

        // A new listener object is set on every bind, replacing the one from the holder's previous
        // row.
        holder.imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }


    public class ThumbnailViewHolder extends RecyclerView.ViewHolder {

        ImageView imageView;


        public ThumbnailViewHolder(View v) {
            super(v);
            // Looks up the image view by id once per holder, so binds reuse it without searching
            // the view tree.
            imageView = v.findViewById(R.id.item);

        }
    }
}
