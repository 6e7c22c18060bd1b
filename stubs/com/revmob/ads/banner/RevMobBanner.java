// Stand-in for the RevMob banner (no ad service here): RoseActivity only declares a field of it.
package com.revmob.ads.banner;

public class RevMobBanner {
}
