/*
 * Wraps the id of one liked image, and the id stays fixed once the entry is made.
 */
package model;

/**
 * One liked item of util.LikeCache.
 */
public class LikeEntry {
    private final String imageId;

    public LikeEntry(String imageId) {
        this.imageId = imageId;
    }

    public String getImageId() {
        return imageId;
    }
}
