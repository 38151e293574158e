/*
 * Receives the two events of one image-list request: onStart before it goes out, and then onResult
 * with the read status, the ImageItem list and the server's item count.
 */
package listener;

import java.util.ArrayList;

import model.ImageItem;

/**
 * Told by QuoteListLoadTask before the request and with its result.
 */
public interface ImageListCallback {
    void onStart();

    /**
     * result "1" when the reply was read ("0" otherwise); success and message from the server's
     * status entry; num is the server's "num" (the category's item count), -1 without one.
     */
    void onResult(String result, String success, String message, ArrayList<ImageItem> items, int num);
}
