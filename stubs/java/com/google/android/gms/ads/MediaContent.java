// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// The app never names this type; it only passes a native ad's getMediaContent() to
// MediaView.setMediaContent. Never handed out here.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

/**
 * This stub declares no methods, unlike the library's interface with its aspect ratio and video
 * queries.
 */
public interface MediaContent {
}
