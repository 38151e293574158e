// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// There is no ad service here: every load reports "no fill" through its failure callback.
package com.google.android.gms.ads.initialization;

public interface InitializationStatus {
}
