// Stand-in for the AdMob banner size (no ad service here).
package com.google.android.gms.ads;

public final class AdSize {
	public static final AdSize BANNER = new AdSize();
}
