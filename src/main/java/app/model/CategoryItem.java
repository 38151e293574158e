/*
 * Immutable value filled once through the constructor, whose four strings come in the order id,
 * name, image, thumbnail. They are all Strings, so swapping two at a call site still compiles.
 * getId returns cid.
 */
package app.model;

/**
 * A category of CategoryListFetchTask's list; unlike CategoryItem2 it has no parent id.
 */
public class CategoryItem {
    /**
     * The category's own id, which callers send back as cat_id to list its items.
     */
    private final String cid;
    private final String name;
    private final String imageUrl;
    private final String thumbUrl;

    public CategoryItem(String cid, String name, String imageUrl, String thumbUrl) {
        this.cid = cid;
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

    public String getThumbUrl() {
        return thumbUrl;
    }
}
