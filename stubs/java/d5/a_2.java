// Stand-in for Google Mobile Ads (play-services-ads), which no registry here serves.
// Role: AdError (the app only receives it as a parameter).
// There is no ad service here: every load reports "no fill" through its failure callback.
package d5;

public class a_2 {
}
