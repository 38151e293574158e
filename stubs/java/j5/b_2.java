// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: InitializationStatus.
// There is no ad service here: every load reports "no fill" through its failure callback.
package j5;

public interface b_2 {
}
