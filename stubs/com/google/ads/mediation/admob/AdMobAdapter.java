/* Stand-in for Google Mobile Ads (not served here): no ad server, so nothing loads. */
package com.google.ads.mediation.admob;

/** Names the network whose extras an AdRequest carries. */
public class AdMobAdapter {
}
