/*
 * Holds one item's fields as strings and flags. Unlike ImageItem, only likes and the approval flag
 * can change after construction, so the liked flag and view count stay as the server sent them.
 */
package model;

/**
 * An item as QuotesLoadTask and QuotesDebugLoadTask read it: the same fields as ImageItem without
 * "ad_on_off". Counts are numeric strings, as the server sends them.
 */
public class Quote {
    private final String id;
    private final String catId;
    private final String categoryName;
    /**
     * quote_image_b, the full-size picture.
     */
    private final String imageUrl;
    private final String imageUrlB1;
    /**
     * quote_image_s, the small picture.
     */
    private final String thumbUrl;
    private final String thumbUrlS1;
    private final String quote;
    private String likes;
    /**
     * Final here, so a like cannot flip it in place as ImageItem's setLiked can.
     */
    private final boolean liked;
    private final boolean favourite;
    private final String views;
    private final String downloads;
    private final String quoteBg;
    private final String quoteFont;
    private final String quoteFontColor;
    /**
     * The server's "quote_status"; false when it sends none.
     */
    private boolean approved;

    public Quote(String id, String catId, String categoryName, String imageUrl, String imageUrlB1,
                 String thumbUrl, String thumbUrlS1, String quote, String likes, Boolean liked,
                 Boolean favourite, String views, String downloads, String quoteBg, String quoteFont,
                 String quoteFontColor) {
        this.id = id;
        this.catId = catId;
        this.categoryName = categoryName;
        this.imageUrl = imageUrl;
        this.imageUrlB1 = imageUrlB1;
        this.thumbUrl = thumbUrl;
        this.thumbUrlS1 = thumbUrlS1;
        this.quote = quote;
        this.likes = likes;
        // Null becomes false through Boolean.TRUE.equals, so a missing flag means not liked, and
        // the same holds for favourite.
        this.liked = Boolean.TRUE.equals(liked);
        this.favourite = Boolean.TRUE.equals(favourite);
        this.views = views;
        this.downloads = downloads;
        this.quoteBg = quoteBg;
        this.quoteFont = quoteFont;
        this.quoteFontColor = quoteFontColor;
    }

    public String getId() {
        return id;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public String getThumbUrl() {
        return thumbUrl;
    }

    public String getLikes() {
        return likes;
    }

    /**
     * Replaces the count text whole, so any arithmetic on it is done by the caller.
     */
    public void setLikes(String likes) {
        this.likes = likes;
    }

    public String getViews() {
        return views;
    }

    public String getDownloads() {
        return downloads;
    }

    public boolean isApproved() {
        return approved;
    }

    /**
     * Named for the server's quote_status, but it writes approved, which isApproved returns.
     */
    public void setQuoteStatus(boolean quoteStatus) {
        this.approved = quoteStatus;
    }
}
