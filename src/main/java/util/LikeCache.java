/*
 * One instance, made when the class loads, hands out its two lists themselves. A change made
 * through either list is seen by every caller, and nothing here synchronises that access.
 */
package util;

import java.util.ArrayList;
import java.util.List;

import model.LikeEntry;
import model.Quote;

/**
 * The liked items held for the session, one list for every caller.
 */
public class LikeCache {
    private static final LikeCache instance = new LikeCache();
    private final List<LikeEntry> entries = new ArrayList<>();
    /** The frames of the grid a frame was last tapped in (FrameAdapter, ImageAdapter). */
    private final List<Quote> quotes = new ArrayList<>();

    public static LikeCache getInstance() {
        return instance;
    }

    public List<LikeEntry> getEntries() {
        return entries;
    }

    public List<Quote> getQuotes() {
        return quotes;
    }
}
