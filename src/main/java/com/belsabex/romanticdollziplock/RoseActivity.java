/*
 * Full-screen lock activity that starts the ad SDKs, shows clock, date and battery through an
 * IconClass receiver, and unlocks by a downward drag. A touch near the top of the screen at a
 * quarter of its width arms the drag and hides the info views. Each further step of a twelfth of
 * the screen height shows the next image, and running past the last image finishes the activity.
 * Lifting the finger resets the image, counters and views. On creation it starts TDBS if that
 * service's static flag says it is not running.
 */
package com.belsabex.romanticdollziplock;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.ironsource.mobilcore.MobileCore;
import com.revmob.RevMob;
import com.revmob.ads.banner.RevMobBanner;
import com.startapp.android.publish.StartAppAd;
import com.startapp.android.publish.StartAppSDK;

public class RoseActivity extends Activity implements View.OnTouchListener {
	int height, width;
	int Yax;
	int[] images;
	int count;
	boolean mov;
	RelativeLayout rl;
	RelativeLayout myadd;

	private final String DEV_HASH = "YOUR_MOBILECORE_DEV_HASH";
	RevMobBanner banner;
	Handler hndlr;
	int last;
	private RevMob revmob;
	private Activity mActivity;
	private LinearLayout adLayout;
	private AdView adview;
	private StartAppAd startAppAd = new StartAppAd(this);
	IconClass rc;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mActivity = this;
		MobileCore.init(mActivity, DEV_HASH, MobileCore.LOG_TYPE.DEBUG,
				MobileCore.AD_UNITS.STICKEEZ);
		MobileCore.showStickee(mActivity);
		
		StartAppSDK.init(this, "YOUR_STARTAPP_DEV_ID", "YOUR_STARTAPP_APP_ID", true);

		setContentView(R.layout.lock_screen);
		myadd = findViewById(R.id.myAdd);
		adview = new AdView(this);
		adview.setAdSize(AdSize.BANNER);
		adview.setAdUnitId(getString(R.string.Bannerfront));
		adLayout=findViewById(R.id.adLayout);
		adLayout.addView(adview);
		AdRequest adRequest = new AdRequest.Builder().build();
		adview.loadAd(adRequest);
		
		myadd.bringToFront();

		rl = findViewById(R.id.lock);
		// Display size in pixels, used by onTouch to size the drag step and to place the handle
		// horizontally.
		height = getWindow().getWindowManager().getDefaultDisplay().getHeight();
		width = getWindow().getWindowManager().getDefaultDisplay().getWidth();
		rl.setOnTouchListener(this);
		mov = false;
		setDateTimeBattery();
		if (!TDBS.isRunning)
			startService(new Intent(this, TDBS.class));
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// Example: on a 1920x1080 screen dif is 160 pixels per step and dit is 270, so the handle
		// spans x from 170 to 370.
		int dif = height / 12;
		int dit = width / 4;
		switch (event.getAction()) {
		case MotionEvent.ACTION_DOWN:
			// The handle is the band within 100 pixels of a quarter of the width, in the top 200
			// pixels; only a touch there arms the drag.
			if (checkX(event, dit) && checkY(event)) {
				images = getImages();
				Yax = (int) event.getY();
				mov = true;
				Invisible();
				break;
			}
			// a touch outside the handle falls through to the move handling
		case MotionEvent.ACTION_MOVE:
			// Yax moves to the finger on each step, so every further dif pixels shows the next
			// image; the seventh step indexes past the six images and the exception finishes the
			// activity.
			if (isScrollDown(event, dif) && mov && checkX(event, dit)) {
				try {
					Yax = (int) event.getY();

					rl.setBackgroundResource(images[count++]);
				} catch (IndexOutOfBoundsException e) {
					finish();
				}
			} else if (isScrollUp(event, dif) && checkX(event, dit)) {
				try {

					Yax = (int) event.getY();
					// Pre-decrement and minus one step back to the image before the last one
					// shown, e.g. count 3 shows images[1]; if the index goes negative the count is
					// reset to 0.
					rl.setBackgroundResource(images[--count - 1]);
				} catch (IndexOutOfBoundsException e) {
					count = 0;
				}
			}
			break;
		case MotionEvent.ACTION_UP:
			rl.setBackgroundResource(R.drawable.s1);
			Visible();
			Yax = 0;
			count = 0;
			mov = false;
			break;
		}
		// Always consumes the event so the layout keeps receiving the move and up events of the
		// gesture.
		return true;
	}

	private boolean checkY(MotionEvent event) {
		return event.getY() <= 200;
	}

	private boolean checkX(MotionEvent event, int are) {
		return event.getX() <= are + 100 && event.getX() >= are - 100;
	}

	public void showMobileCoreStickeez(boolean flag) {
	    if (flag) {
	        if (MobileCore.isStickeeReady()) {
	            // Reconstructs and shows a stickee
	            MobileCore.showStickee(mActivity);
	        } else {
	            MobileCore.showStickee(mActivity);
	            MobileCore.refreshOffers();

	        }
	    } else {
	        if (MobileCore.isStickeeShowing()) {
	            // Hides stickeez
	            MobileCore.hideStickee();
	        } 
	    }
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Every key other than back and home is reported as handled with no action taken.
		switch (keyCode) {
		case KeyEvent.KEYCODE_BACK:
			return false;
		case KeyEvent.KEYCODE_HOME:
			return false;
		default:
			return true;
		}

	}

	private boolean isScrollDown(MotionEvent event, int dif) {
		return event.getY() >= Yax + dif;
	}

	private boolean isScrollUp(MotionEvent event, int dif) {
		return event.getY() <= Yax - dif;
	}

	private int[] getImages() {
		return new int[] { R.drawable.s1, R.drawable.s2,
		R.drawable.s4, R.drawable.s5, R.drawable.s6, R.drawable.s7 };
	}

	/**
	 * Passes time size 40 and date size 18, both white, and registers the receiver; onDestroy
	 * unregisters it, so the two must stay paired.
	 */
	private void setDateTimeBattery() {

		Typeface font1 = Typeface.createFromAsset(getAssets(),
				"fonts/Time Roman.ttf");

		rc = new IconClass(findViewById(R.id.textView1),
				findViewById(R.id.textView2), findViewById(R.id.textView3),
				findViewById(R.id.imageView2), 40, Color.WHITE, 18,
				Color.WHITE, font1);
		IntentFilter filter = new IntentFilter();
		filter.addAction(Intent.ACTION_SCREEN_OFF);
		filter.addAction(Intent.ACTION_SCREEN_ON);
		filter.addAction(Intent.ACTION_BATTERY_CHANGED);
		registerReceiver(rc, filter);
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(rc);
		super.onDestroy();
	}

	void Invisible() {
		findViewById(R.id.imageView2).setVisibility(View.GONE);
		findViewById(R.id.textView1).setVisibility(View.GONE);
		findViewById(R.id.textView2).setVisibility(View.GONE);
		findViewById(R.id.textView3).setVisibility(View.GONE);
	}

	void Visible() {
		findViewById(R.id.imageView2).setVisibility(View.VISIBLE);
		findViewById(R.id.textView1).setVisibility(View.VISIBLE);
		findViewById(R.id.textView2).setVisibility(View.VISIBLE);
		findViewById(R.id.textView3).setVisibility(View.VISIBLE);
	}

}
