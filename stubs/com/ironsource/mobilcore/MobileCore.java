// Stand-in for the MobileCore ad SDK (no ad service here): it only keeps
// whether the stickee shows.
package com.ironsource.mobilcore;

import android.app.Activity;

public class MobileCore {
	public enum LOG_TYPE {
		DEBUG
	}

	public enum AD_UNITS {
		STICKEEZ
	}

	private static boolean stickeeShowing;

	public static void init(Activity activity, String devHash, LOG_TYPE log,
			AD_UNITS... units) {
	}

	public static void showStickee(Activity activity) {
		stickeeShowing = true;
	}

	public static boolean isStickeeReady() {
		return true;
	}

	public static void refreshOffers() {
	}

	public static boolean isStickeeShowing() {
		return stickeeShowing;
	}

	public static void hideStickee() {
		stickeeShowing = false;
	}
}
