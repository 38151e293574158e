/*
 * Two-step listener like CategoryCallback, but its results are CategoryItem2 entries, which also
 * carry the parent category id.
 */
package app.callback;

import java.util.ArrayList;

import app.model.CategoryItem2;

/**
 * Told by CategoryFetchTask and FestCategoryFetchTask before the request and with its result.
 */
public interface CategoryListCallback {
    void onStart();

    /**
     * result "1" when the reply was read ("0" otherwise); status and message from the server's
     * status entry; extra is always empty.
     */
    void onResult(String result, String status, String message, ArrayList<CategoryItem2> categories,
                  ArrayList<CategoryItem2> extra);
}
