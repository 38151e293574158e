// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: none in the real library; the helper every stand-in load uses to report its failure.
// There is no ad service here: every load reports "no fill" through its failure callback.
package d5;

import java.util.ArrayDeque;

/**
 * Reports a no-fill failure synchronously. A failure asked for while another failure callback is
 * running is queued and delivered right after that callback returns (still before the outermost
 * load call returns). So each callback runs to its end before the next starts, as with the real
 * asynchronous service, and the app's retry chains end instead of recursing without bound.
 */
public final class NoFill {
    /** The failure method of a load callback, e.g. {@code callback::a} or {@code listener::g}. */
    public interface Sink {
        void fail(k_2 error);
    }

    private static final ThreadLocal<ArrayDeque<Sink>> QUEUE = new ThreadLocal<>();

    private NoFill() {
    }

    public static void report(Sink sink) {
        if (sink == null) {
            return;
        }
        ArrayDeque<Sink> queue = QUEUE.get();
        if (queue != null) {
            queue.add(sink);
            return;
        }
        queue = new ArrayDeque<>();
        queue.add(sink);
        QUEUE.set(queue);
        try {
            for (Sink next; (next = queue.poll()) != null; ) {
                next.fail(new k_2("No fill."));
            }
        } finally {
            QUEUE.remove();
        }
    }
}
