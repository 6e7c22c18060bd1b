// Stand-in for the StartApp SDK set-up (no ad service here).
package com.startapp.android.publish;

import android.app.Activity;

public class StartAppSDK {
	public static void init(Activity activity, String devId, String appId,
			boolean returnAds) {
	}
}
