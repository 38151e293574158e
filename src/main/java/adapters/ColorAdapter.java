/*
 * Supplies square ImageView cells for a grid, one per drawable id, with the position doubling as
 * the item id. getView builds a cell only when no recycled one is offered and sizes it from
 * cellSizeDp(), then sets that position's image. A subclass changes the cell side by overriding
 * cellSizeDp alone.
 */
package adapters;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;

/**
 * Grid of the text screen's colour swatches: one square cell per drawable id, in the given order.
 * The screen reads only the clicked position, so no selection is kept here.
 */
public class ColorAdapter extends BaseAdapter {
    private final Context context;
    private final int[] ids;

    public ColorAdapter(Context context, int[] ids) {
        this.context = context;
        this.ids = ids;
    }

    @Override
    public int getCount() {
        return ids.length;
    }

    /** The drawable id of the cell. */
    @Override
    public Object getItem(int position) {
        return ids[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled cell already has its size, scaling and padding, so only its image is replaced
        // below.
        ImageView cell = (ImageView) convertView;
        if (cell == null) {
            // Converts dp to pixels: 48 dp at density 2.0 gives 96 px, truncated by the cast.
            int size = (int) (cellSizeDp() * context.getResources().getDisplayMetrics().density);
            cell = new ImageView(context);
            cell.setLayoutParams(new AbsListView.LayoutParams(size, size));
            cell.setScaleType(ImageView.ScaleType.CENTER_CROP);
            // The padding is a tenth of the side on each edge, 9 px for a 96 px cell.
            int pad = size / 10;
            cell.setPadding(pad, pad, pad, pad);
        }
        cell.setImageResource(ids[position]);
        return cell;
    }

    /** Side of a square cell in dp. */
    int cellSizeDp() {
        return 48;
    }
}
