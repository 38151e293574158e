/*
 * Receives the two events of a quote-list request and is shared by two loaders: onStart first, and
 * then onResult with the read status, the Quote list and the server's count.
 */
package listener;

import java.util.ArrayList;

import model.Quote;

/**
 * Told by QuotesLoadTask and QuotesDebugLoadTask before the request and with its result.
 */
public interface QuotesCallback {
    void onStart();

    /**
     * result "1" when the reply was read ("0" otherwise); success and message from the server's
     * status entry; num is the server's "num", -1 without one.
     */
    void onResult(String result, String success, String message, ArrayList<Quote> quotes, int num);
}
