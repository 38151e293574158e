/*
 * Shows a RecyclerView row of filter previews. Every row draws the same static cropped bitmap from
 * Sticker_text_activity and runs it through EffectFilters.apply, using the row's position as the
 * effect code. The row whose position equals Filter_activity.selectedEffect gets a blue border. A
 * tap only reports the row through EffectListener. Nothing here changes selectedEffect, so the
 * caller must update it and rebind the rows before the border will move.
 */
package app.effects;

import android.graphics.Color;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.RecyclerView;

import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.Filter_activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.NATURE_Activity.Sticker_text_activity;
import com.Briderix.Photo.Frame.Collection.NaturephotoFrame.R;
import com.makeramen.roundedimageview.RoundedImageView;

/**
 * Each row shows the picture of the sticker/text screen with a filter chosen by position.
 * effectNames sets the row count, so it must have at least as many entries as the rows wanted.
 */
public class EffectAdapter extends RecyclerView.Adapter<EffectAdapter.EffectViewHolder> {
    /**
     * Its length is the row count, and entries 1 to 22 are only read for log output. A null array
     * throws in getItemCount, and an empty one gives an empty list.
     */
    String[] effectNames;
    /**
     * Called from every holder's click handler with no null check, so a non-null listener must be
     * passed to the constructor.
     */
    EffectListener listener;
    EffectViewHolder holder;
    View view;

    public interface EffectListener {
        /**
         * position is the holder's adapter position at the moment of the tap, and this adapter
         * passes false for isNone on every tap.
         */
        void onEffectSelected(int position, boolean isNone);
    }

    public EffectAdapter(String[] effectNames, EffectListener listener) {
        this.effectNames = effectNames;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return effectNames.length;
    }

    @Override
    public void onBindViewHolder(EffectViewHolder holder, int position) {
        // Reads the static bitmap at bind time, so a new crop only shows in rows after they are
        // bound again, for example after notifyDataSetChanged.
        holder.thumbnail.setImageBitmap(Sticker_text_activity.croppedBitmap);

        // Positions 0 to 22 map to effect codes 0 to 22, as a tap does. A row past 22 shows the
        // picture unfiltered.
        if (position==0){
            Log.e("event", ""+position);
            EffectFilters.apply(holder.thumbnail, 0);
        }else if (position == 1) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 1);
        } else if (position == 2) {
            Log.e("log", ""+effectNames[position]);
             EffectFilters.apply(holder.thumbnail, 2);
        } else if (position == 3) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 3);
        } else if (position == 4) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 4);
        }else if (position == 5) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 5);
        }else if (position == 6) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 6);
        }else if (position == 7) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 7);
        }else if (position == 8) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 8);
        }else if (position == 9) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 9);
        }else if (position == 10) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 10);
        }else if (position == 11) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 11);
        }else if (position == 12) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 12);
        }else if (position == 13) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 13);
        }else if (position == 14) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 14);
        }else if (position == 15) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 15);
        }else if (position == 16) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 16);
        }else if (position == 17) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 17);
        }else if (position == 18) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 18);
        }else if (position == 19) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 19);
        }else if (position == 20) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 20);
        }else if (position == 21) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 21);
        }else if (position == 22) {
            Log.e("log", ""+effectNames[position]);
            EffectFilters.apply(holder.thumbnail, 22);
        }


        // Holders are recycled, so the border is first reset to fully transparent. Without this
        // reset, a holder reused from the selected row would keep its blue border on some other
        // position.
        holder.thumbnail.setBorderColor(Color.parseColor("#00000000"));

        // Example: if selectedEffect is 3, only the row at position 3 is drawn blue. Every other
        // row keeps the transparent border set just above.
        if (Filter_activity.selectedEffect == position) {
            holder.thumbnail.setBorderColor(Color.parseColor("#1a76bf"));
        }
    }

    @Override
    public EffectViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the item view to the parent itself; the
        // parent is passed only so the layout params are resolved.
        view = LayoutInflater.from(parent.getContext()).inflate(R.layout.int_item_effects, parent, false);
        return holder = new EffectViewHolder(view);
    }


    public class EffectViewHolder extends RecyclerView.ViewHolder {
        RoundedImageView thumbnail;

        LinearLayout effectLayout;

        public EffectViewHolder(View itemView) {
            super(itemView);
            thumbnail = itemView.findViewById(R.id.ivImageEffect);
            effectLayout = itemView.findViewById(R.id.effectLayout);


            // The listener is attached once per holder rather than on every bind. It reads the
            // position only when tapped, so a recycled holder reports its current row.
            effectLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // getAdapterPosition returns RecyclerView.NO_POSITION (-1) while the row is
                    // being removed or before a pending data change is laid out, and the listener
                    // then receives -1.
                    listener.onEffectSelected(getAdapterPosition(), false);
                }
            });


        }
    }
}
