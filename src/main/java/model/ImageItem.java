/*
 * Holds one picture's fields as strings and flags. Most are fixed at construction, while likes,
 * the liked flag, the view count and the quote status can be changed in place, so every list
 * holding the same object sees the new values. Only some of the fields have getters.
 */
package model;

/**
 * A picture of a category (frame, sticker, greeting card) as QuoteListLoadTask reads it. Counts
 * are numeric strings, as the server sends them.
 */
public class ImageItem {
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
    /**
     * Holds numeric text. setLikes replaces it whole, so any change to the count is worked out by
     * the caller.
     */
    private String likes;
    private boolean liked;
    private final boolean favourite;
    private String viewCount;
    private final String downloads;
    private final String quoteBg;
    private final String quoteFont;
    private final String quoteFontColor;
    private final String adOnOff;
    private boolean quoteStatus;

    /**
     * liked and favourite arrive as Boolean, so a missing value can be passed as null.
     */
    public ImageItem(String id, String catId, String categoryName, String imageUrl, String imageUrlB1,
                     String thumbUrl, String thumbUrlS1, String quote, String likes, Boolean liked,
                     Boolean favourite, String viewCount, String downloads, String quoteBg, String quoteFont,
                     String quoteFontColor, String adOnOff) {
        this.id = id;
        this.catId = catId;
        this.categoryName = categoryName;
        this.imageUrl = imageUrl;
        this.imageUrlB1 = imageUrlB1;
        this.thumbUrl = thumbUrl;
        this.thumbUrlS1 = thumbUrlS1;
        this.quote = quote;
        this.likes = likes;
        // Boolean.TRUE.equals turns null into false, so a missing liked flag means not liked, and
        // the same holds for favourite.
        this.liked = Boolean.TRUE.equals(liked);
        this.favourite = Boolean.TRUE.equals(favourite);
        this.viewCount = viewCount;
        this.downloads = downloads;
        this.quoteBg = quoteBg;
        this.quoteFont = quoteFont;
        this.quoteFontColor = quoteFontColor;
        this.adOnOff = adOnOff;
    }

    public String getId() {
        return id;
    }

    /**
     * The category's name; the item has no name of its own.
     */
    public String getTitle() {
        return categoryName;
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

    public void setLikes(String likes) {
        this.likes = likes;
    }

    public boolean isLiked() {
        return liked;
    }

    public void setLiked(boolean liked) {
        this.liked = liked;
    }

    public String getViewCount() {
        return viewCount;
    }

    /**
     * Replaces the whole count text, as setLikes does.
     */
    public void setViewCount(String viewCount) {
        this.viewCount = viewCount;
    }

    public String getDownloads() {
        return downloads;
    }

    public void setQuoteStatus(boolean quoteStatus) {
        this.quoteStatus = quoteStatus;
    }
}
