/*
 * Reacts to the screen turning off by launching the lock-screen activity as a fresh task, unless
 * the audio mode shows a call in progress; the service in this package registers it for that
 * single action.
 */
package com.belsabex.romanticdollziplock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;

public class ClassRecever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		if (intent.getAction().equals(Intent.ACTION_SCREEN_OFF)) {

			Intent LockIntent = new Intent(context, RoseActivity.class);
			LockIntent
					.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK
							| Intent.FLAG_ACTIVITY_CLEAR_TOP
							| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
							| Intent.FLAG_ACTIVITY_NO_ANIMATION
							| Intent.FLAG_ACTIVITY_CLEAR_TASK);
			// Don't cover the screen during a phone call
			if (!isCallActive(context)) {
				context.startActivity(LockIntent);
			}
		}
	}

	public static boolean isCallActive(Context context) {
		AudioManager manager = (AudioManager) context
				.getSystemService(Context.AUDIO_SERVICE);
		// Only MODE_IN_CALL counts as a call; other audio modes, ringing included, return false.
		return manager.getMode() == AudioManager.MODE_IN_CALL;
	}

}
