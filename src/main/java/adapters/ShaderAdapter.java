/*
 * Keeps ColorAdapter's cell building unchanged and only reports a 64 dp side, which getView reads
 * when it creates a new cell.
 */
package adapters;

import android.content.Context;

/**
 * Grid of the text screen's shader textures: like the colour grid, with larger cells so the
 * texture shows.
 */
public class ShaderAdapter extends ColorAdapter {

    public ShaderAdapter(Context context, int[] ids) {
        super(context, ids);
    }

    @Override
    int cellSizeDp() {
        return 64;
    }
}
