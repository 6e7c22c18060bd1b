/*
 * Background service that turns off the system keyguard and registers ClassRecever for screen-off,
 * so the lock activity appears instead. onDestroy restores the keyguard, unregisters the receiver
 * and clears the static isRunning flag that RoseActivity checks before starting it.
 */
package com.belsabex.romanticdollziplock;

import android.app.KeyguardManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.IBinder;
import android.widget.ImageView;
import android.widget.TextView;

public class TDBS extends Service {
	ImageView battery, btic, signals;
	TextView date, Time;
	public static boolean isRunning = false;
	ClassRecever rc;
	KeyguardManager.KeyguardLock kl;

	public IBinder onBind(Intent intent) {
		return null;
	}

	public int onStartCommand(Intent intent, int flags, int startId) {

		KeyguardManager km = (KeyguardManager) getSystemService(Context.KEYGUARD_SERVICE);
		// Each start command creates a new keyguard lock and receiver, replacing the fields that
		// onDestroy later releases.
		kl = km.newKeyguardLock("IN");
		kl.disableKeyguard();
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		rc = new ClassRecever();
		registerReceiver(rc, filter);
		isRunning = true;
		return super.onStartCommand(intent, flags, startId);
	}

	public void onDestroy() {
		kl.reenableKeyguard();
		unregisterReceiver(rc);
		isRunning = false;
		super.onDestroy();
	}

}
