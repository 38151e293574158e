/*
 * A page load counts as in flight from the onLoadMore call until the adapter's item count grows.
 * Only after that can another scroll near the end ask for the next page.
 */
package helpers;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

/**
 * Asks for the next page when the list is scrolled to within a few rows of its end. Pages count
 * from 1, the one loaded before scrolling; the first call asks for page 2. It counts with the
 * list's current layout manager, so a list that was given a new one keeps paging.
 */
public abstract class EndlessScrollListener extends RecyclerView.OnScrollListener {
    private RecyclerView.LayoutManager layoutManager;
    /**
     * Counts the rows left below the last visible one before more are loaded. Grids multiply it by
     * their span count, so 3 columns give 15 items, which is five rows.
     */
    private int visibleThreshold = 5;
    private int currentPage = 1;
    private int previousTotalItemCount = 0;
    /**
     * Starts true, so nothing is requested until the first page's items arrive and raise the count
     * above 0.
     */
    private boolean loading = true;

    public EndlessScrollListener(LinearLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        visibleThreshold *= layoutManager.getSpanCount();
    }

    public EndlessScrollListener(StaggeredGridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
        visibleThreshold *= layoutManager.getSpanCount();
    }

    /**
     * A staggered grid reports one last position per span, and the largest of them is the last
     * item shown. Grid managers take the cast below, because GridLayoutManager extends
     * LinearLayoutManager.
     */
    private int lastVisibleItemPosition() {
        if (layoutManager instanceof StaggeredGridLayoutManager) {
            int last = 0;
            for (int position : ((StaggeredGridLayoutManager) layoutManager).findLastVisibleItemPositions(null)) {
                last = Math.max(last, position);
            }
            return last;
        }
        return ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
    }

    @Override
    public void onScrolled(RecyclerView view, int dx, int dy) {
        layoutManager = view.getLayoutManager();
        int totalItemCount = layoutManager.getItemCount();
        if (totalItemCount < previousTotalItemCount) {
            // the list was cleared
            currentPage = 1;
            previousTotalItemCount = totalItemCount;
            // A list that shrank to zero waits for new items. One that shrank to a smaller size
            // with items left may ask for more at once.
            loading = totalItemCount == 0;
        }
        if (loading && totalItemCount > previousTotalItemCount) {
            loading = false;
            previousTotalItemCount = totalItemCount;
        }
        // Example: with a threshold of 5 and 20 items, last visible position 15 gives 20, which is
        // not above 20, so nothing happens. Position 16 gives 21, and page 2 is asked for.
        if (!loading && lastVisibleItemPosition() + visibleThreshold > totalItemCount) {
            currentPage++;
            loading = true;
            onLoadMore(currentPage, totalItemCount, view);
        }
    }

    /** Starts over from page 1, as for a new list. */
    public void resetState() {
        currentPage = 1;
        previousTotalItemCount = 0;
        loading = true;
    }

    public abstract void onLoadMore(int page, int totalItemsCount, RecyclerView view);
}
