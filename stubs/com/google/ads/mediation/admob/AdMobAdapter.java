// Stand-in for Google's AdMob adapter: only named by the activities' ad requests.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
