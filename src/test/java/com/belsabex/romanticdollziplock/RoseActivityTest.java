/*
 * Robolectric tests drive RoseActivity and the TDBS service through their lifecycles and check the
 * visible results: clock, date and battery text, the battery icon, the zip-pull backgrounds that
 * end in unlocking, key handling, and relaunch on screen-off. setUp resets the static
 * TDBS.isRunning flag and posts a sticky battery broadcast before building the activity, so every
 * test starts from a fresh service state and a 55% level. The helpers send broadcasts and then
 * idle the main looper, so receivers have run before each assertion.
 */
package com.belsabex.romanticdollziplock;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.BatteryManager;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.MobileCore;

import java.text.SimpleDateFormat;
import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication.Wrapper;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class RoseActivityTest {
	Application app;
	RoseActivity activity;

	@Before
	public void setUp() {
		// The flag is static and lasts across tests in one JVM. Clearing it lets this activity
		// start the service again, which the service test relies on.
		TDBS.isRunning = false;
		app = RuntimeEnvironment.getApplication();
		// the system holds a sticky battery broadcast on every device
		app.sendStickyBroadcast(battery(55, 0));
		activity = Robolectric.buildActivity(RoseActivity.class).setup().get();
	}

	/**
	 * A plugged value of 0 means not charging, and BATTERY_PLUGGED_USB means charging.
	 */
	static Intent battery(int level, int plugged) {
		return new Intent(Intent.ACTION_BATTERY_CHANGED).putExtra(
				BatteryManager.EXTRA_LEVEL, level).putExtra(
				BatteryManager.EXTRA_PLUGGED, plugged);
	}

	String text(int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/**
	 * The shadow records which resource id the drawable was inflated from, so images can be
	 * compared by id.
	 */
	static int resId(Drawable drawable) {
		return shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * sendBroadcast only queues delivery on the main looper, and idling runs the receivers before
	 * the caller asserts.
	 */
	void send(Intent intent) {
		app.sendBroadcast(intent);
		ShadowLooper.idleMainLooper();
	}

	@Test
	public void lockScreenOpensWithTimeDateBatteryAndBanner() {
		Calendar cal = Calendar.getInstance();
		assertEquals(new SimpleDateFormat("HH:mm").format(cal.getTime()),
				text(R.id.textView1));
		assertEquals(new SimpleDateFormat("MMM-EEEE").format(cal.getTime())
				+ "-" + cal.get(Calendar.DATE), text(R.id.textView2));
		assertEquals("55%", text(R.id.textView3));
		// The activity puts an AdView as the first child of adLayout.
		assertTrue(((ViewGroup) activity
				.findViewById(R.id.adLayout)).getChildAt(0) instanceof AdView);
	}

	@Test
	public void stickeeHidesAndShowsAgain() {
		// The stickee shows after setup, and showMobileCoreStickeez(false) and
		// showMobileCoreStickeez(true) hide it and show it again.
		assertTrue(MobileCore.isStickeeShowing());
		activity.showMobileCoreStickeez(false);
		assertFalse(MobileCore.isStickeeShowing());
		activity.showMobileCoreStickeez(true);
		assertTrue(MobileCore.isStickeeShowing());
	}

	@Test
	public void batteryShowsLevelImageOrHeartbeatWhileCharging() {
		ImageView icon = (ImageView) activity.findViewById(R.id.imageView2);
		// A level of 55 maps to b6. Levels 10 and 11 land on b1 and b2, so one icon boundary lies
		// between them.
		assertEquals(R.drawable.b6, resId(icon.getDrawable()));
		send(battery(10, 0));
		assertEquals("10%", text(R.id.textView3));
		assertEquals(R.drawable.b1, resId(icon.getDrawable()));
		send(battery(11, 0));
		assertEquals(R.drawable.b2, resId(icon.getDrawable()));
		// While plugged in, the icon's bitmap is cleared and a running animation is set as its
		// background. Unplugging removes that background and restores the level image.
		send(battery(11, BatteryManager.BATTERY_PLUGGED_USB));
		assertNull(((BitmapDrawable) icon.getDrawable()).getBitmap());
		assertTrue(((AnimationDrawable) icon.getBackground()).isRunning());
		send(battery(11, 0));
		assertNull(icon.getBackground());
		assertEquals(R.drawable.b2, resId(icon.getDrawable()));
	}

	/**
	 * MotionEvent.obtain takes downTime, eventTime, action, x, y and metaState, and the event goes
	 * straight to the lock view.
	 */
	void touch(int action, int x, int y) {
		View lock = activity.findViewById(R.id.lock);
		lock.dispatchTouchEvent(MotionEvent.obtain(0, 0, action, x, y, 0));
	}

	int background() {
		return resId(activity.findViewById(R.id.lock).getBackground());
	}

	@Test
	public void pullingTheZipStepsThroughImagesAndUnlocks() {
		// The added 1 makes each move cross a step even after integer division. For example, a
		// height of 1200 gives a step of 101.
		int x = activity.width / 4, step = activity.height / 12 + 1, y = 100;
		int[] ids = { R.id.textView1, R.id.textView2, R.id.textView3,
				R.id.imageView2 };
		// A pull that starts at y 201 changes the background to s1 but leaves the clock visible. A
		// press at y 100, below, hides the clock, date, battery text and icon.
		touch(MotionEvent.ACTION_DOWN, x, 201);
		touch(MotionEvent.ACTION_MOVE, x, 201 + step);
		assertEquals(R.drawable.s1, background());
		assertEquals(View.VISIBLE, activity.findViewById(R.id.textView1)
				.getVisibility());
		touch(MotionEvent.ACTION_UP, x, 201 + step);

		touch(MotionEvent.ACTION_DOWN, x, y);
		for (int id : ids)
			assertEquals(View.GONE, activity.findViewById(id).getVisibility());
		touch(MotionEvent.ACTION_MOVE, x, y += step);
		touch(MotionEvent.ACTION_MOVE, x, y += step);
		assertEquals(R.drawable.s2, background());
		// Releasing early resets the background to s1 and shows the four views again.
		touch(MotionEvent.ACTION_UP, x, y);
		assertEquals(R.drawable.s1, background());
		for (int id : ids)
			assertEquals(View.VISIBLE, activity.findViewById(id).getVisibility());

		// The sequence has no s3. Three steps down reach s4, one step back returns to s2, and four
		// more reach s7. That is six net steps, and the seventh step finishes the activity.
		int[] pull = { R.drawable.s1, R.drawable.s2, R.drawable.s4,
				R.drawable.s5, R.drawable.s6, R.drawable.s7 };
		touch(MotionEvent.ACTION_DOWN, x, y = 100);
		for (int i = 0; i < 3; i++) {
			touch(MotionEvent.ACTION_MOVE, x, y += step);
			assertEquals(pull[i], background());
		}
		touch(MotionEvent.ACTION_MOVE, x, y -= step);
		assertEquals(R.drawable.s2, background());
		for (int i = 2; i < pull.length; i++) {
			touch(MotionEvent.ACTION_MOVE, x, y += step);
			assertEquals(pull[i], background());
		}
		assertFalse(activity.isFinishing());
		touch(MotionEvent.ACTION_MOVE, x, y += step);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backLeavesTheLockScreenOpenAndOtherKeysAreSwallowed() {
		// Back is consumed without finishing. onKeyDown returns false for Home, so it passes on,
		// and true for volume up, so it is swallowed.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN,
				KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP,
				KeyEvent.KEYCODE_BACK));
		assertFalse(activity.isFinishing());
		assertFalse(activity.onKeyDown(KeyEvent.KEYCODE_HOME, null));
		assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_VOLUME_UP, null));
	}

	@Test
	public void lockScreenStartsTheServiceThatRegistersForScreenOff() {
		// The activity built in setUp queued this start, and startCommand(0, 1) passes no flags
		// and start id 1.
		Intent started = shadowOf(app).getNextStartedService();
		assertEquals(TDBS.class.getName(), started.getComponent().getClassName());
		ServiceController<TDBS> service = Robolectric.buildService(TDBS.class,
				started).create().startCommand(0, 1);
		assertTrue(TDBS.isRunning);
		assertTrue(registeredForScreenOff());
		assertFalse(keyguardEnabled());
		// With isRunning already true, a second activity starts no new service.
		Robolectric.buildActivity(RoseActivity.class).setup();
		assertNull(shadowOf(app).getNextStartedService());
		// Destroying the service clears the flag, unregisters the receiver and re-enables the
		// keyguard.
		service.destroy();
		assertFalse(TDBS.isRunning);
		assertFalse(registeredForScreenOff());
		assertTrue(keyguardEnabled());
	}

	/**
	 * This reads the shadow's enabled state through a newly created keyguard lock.
	 */
	boolean keyguardEnabled() {
		return shadowOf(((KeyguardManager) app.getSystemService(
				Context.KEYGUARD_SERVICE)).newKeyguardLock("test")).isEnabled();
	}

	/**
	 * This looks for a ClassRecever registered on the application whose filter includes
	 * SCREEN_OFF.
	 */
	boolean registeredForScreenOff() {
		for (Wrapper w : shadowOf(app).getRegisteredReceivers())
			if (w.broadcastReceiver instanceof ClassRecever
					&& w.intentFilter.hasAction(Intent.ACTION_SCREEN_OFF))
				return true;
		return false;
	}

	@Test
	public void screenOffBringsTheLockScreenBackUnlessInCall() {
		Robolectric.buildService(TDBS.class).create().startCommand(0, 1);
		// Clearing earlier starts ensures the next started activity is the one the screen-off
		// broadcast caused.
		shadowOf(app).clearNextStartedActivities();
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		Intent lock = shadowOf(app).getNextStartedActivity();
		assertEquals(RoseActivity.class.getName(), lock.getComponent()
				.getClassName());
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK
				| Intent.FLAG_ACTIVITY_CLEAR_TOP
				| Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS
				| Intent.FLAG_ACTIVITY_NO_ANIMATION
				| Intent.FLAG_ACTIVITY_CLEAR_TASK, lock.getFlags());
		((AudioManager) app.getSystemService(Context.AUDIO_SERVICE))
				.setMode(AudioManager.MODE_IN_CALL);
		// With the audio mode set to in-call, screen-off starts no activity.
		send(new Intent(Intent.ACTION_SCREEN_OFF));
		assertNull(shadowOf(app).getNextStartedActivity());
	}
}
