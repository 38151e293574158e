/*
 * Immutable value filled once through the constructor, with cid first, then the parent catId,
 * name, image and thumbnail. getId returns cid, never catId; the two are adjacent String
 * parameters, so swapping them at a call site would still compile and send the wrong id back.
 */
package app.model;

/**
 * A category of a category list (CategoryFetchTask, FestCategoryFetchTask).
 */
public class CategoryItem2 {
    /**
     * The category's own id, which callers send back as cat_id to list its items.
     */
    private final String cid;
    /**
     * The parent the category belongs to (e.g. "96" for photo frames).
     */
    private final String catId;
    private final String name;
    private final String imageUrl;
    private final String thumbUrl;

    public CategoryItem2(String cid, String catId, String name, String imageUrl, String thumbUrl) {
        this.cid = cid;
        this.catId = catId;
        this.name = name;
        this.imageUrl = imageUrl;
        this.thumbUrl = thumbUrl;
    }

    public String getId() {
        return cid;
    }

    public String getName() {
        return name;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
