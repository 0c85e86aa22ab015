// Stand-in for Google's AdMob adapter: only names the network whose extras an AdRequest carries.
package com.google.ads.mediation.admob;

public class AdMobAdapter {
}
