// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: MediaContent (the app never names this type; it only passes the value of a native
// ad's f() to MediaView.setMediaContent). Never handed out here.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads;

public interface MediaContent {
}
