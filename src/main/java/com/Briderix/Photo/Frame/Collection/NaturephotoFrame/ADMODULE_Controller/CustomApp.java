/*
 * Immutable record of one house ad, filled once through the constructor; each getter returns its
 * stored string unchanged. All six parameters are Strings in the order logo, name, link, title,
 * description, banner, so a call site that swaps two still compiles and shows the wrong text or
 * image.
 */
package com.Briderix.Photo.Frame.Collection.NaturephotoFrame.ADMODULE_Controller;

/**
 * One house ad of the custom list the splash loads into AdDialogHelper.listeners.
 */
public class CustomApp {
    private final String logoUrl;
    private final String name;
    private final String link;
    private final String title;
    private final String description;
    private final String bannerUrl;

    public CustomApp(String logoUrl, String name, String link, String title, String description, String bannerUrl) {
        this.logoUrl = logoUrl;
        this.name = name;
        this.link = link;
        this.title = title;
        this.description = description;
        this.bannerUrl = bannerUrl;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public String getLink() {
        return link;
    }

    public String getTitle() {
        return title;
    }

    public String getDescription() {
        return description;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }
}
