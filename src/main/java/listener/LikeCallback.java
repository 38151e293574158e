/*
 * Receives the two events of a like or status request: onStart first, and then onResult with the
 * read status and the server's answer.
 */
package listener;

/**
 * Told by StatusCheckTask before the request and with its result.
 */
public interface LikeCallback {
    void onStart();

    /**
     * result "1" when the reply was read ("0" otherwise); for a like, success "1" means the item
     * is now liked and "0" that it is not; message is the server's text.
     */
    void onResult(String result, String success, String message);
}
