// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: OnInitializationCompleteListener.
// There is no ad service here: every load reports "no fill" through its failure callback.
package j5;

public interface c_2 {
    void a(b_2 status);
}
