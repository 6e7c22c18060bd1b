/*
 * Fills the lock screen's clock, date and battery views when a screen-on, screen-off or
 * battery-changed broadcast arrives. The activity builds it with the views, sizes, colours and
 * font, then registers it. onReceive rewrites the time and date text and picks a battery icon from
 * the level extra. On battery-changed it also shows the percentage and, while plugged in by USB or
 * AC, swaps the icon for an animated background.
 */
package com.belsabex.romanticdollziplock;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.AnimationDrawable;
import android.os.BatteryManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.SimpleDateFormat;
import java.util.Calendar;

public class IconClass extends BroadcastReceiver {
	TextView Time;
	TextView Date;
	int size_d;
	int size_t;
	ImageView battery;
	int color_d;
	int color_t;
	TextView percentage;
	Typeface fontstyle;
	AnimationDrawable anime;

	IconClass(View t, View d, View p, View b, int s_t, int c_t, int s_d,
			int c_d, Typeface font) {
		Time = (TextView) t;
		Date = (TextView) d;
		battery = (ImageView) b;
		fontstyle = font;
		size_t = s_t;
		size_d = s_d;
		color_t = c_t;
		color_d = c_d;
		percentage = (TextView) p;

	}

	@Override
	public void onReceive(Context context, Intent intent) {
		anime = new AnimationDrawable();
		if (intent.getAction().equals(Intent.ACTION_SCREEN_ON)
				|| intent.getAction().equals(Intent.ACTION_SCREEN_OFF)
				|| intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			setDate(size_d, color_d);
			setTime(size_t, color_t);
			setBatteryImage(getBattery(intent));

		}
		if (intent.getAction().equals(Intent.ACTION_BATTERY_CHANGED)) {
			percentage.setTypeface(fontstyle);
			percentage.setTextColor(Color.BLACK);
			percentage.setText(getBattery(intent) + "%");
			// Defaults to -1 when the extra is absent, which matches neither plug type, so the
			// device is treated as unplugged; wireless charging also takes the else branch.
			int chargePlug = intent.getIntExtra(BatteryManager.EXTRA_PLUGGED,
					-1);
			boolean usbCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_USB;
			boolean acCharge = chargePlug == BatteryManager.BATTERY_PLUGGED_AC;
			if (usbCharge || acCharge) {
				// Clearing the foreground bitmap lets the heartbeat background animation show
				// through the ImageView.
				battery.setImageBitmap(null);
				battery.setBackgroundResource(R.drawable.heartbeat);
				anime = (AnimationDrawable) battery.getBackground();
				anime.start();
			} else {
				if (anime.isRunning())
					anime.stop();
				// Resource id 0 removes the background, and the static level icon is then set
				// again.
				battery.setBackgroundResource(0);
				setBatteryImage(getBattery(intent));
			}

		}
	}

	private int getBattery(Intent intent) {
		// Reads the raw level extra, or -1 if missing; it is not divided by the scale extra, so
		// the icon ranges below treat it as a percentage.
		return intent.getIntExtra("level", -1);
	}

	public void setBatteryIcon() {

	}

	public void setTime(int size, int color) {
		Calendar cal = Calendar.getInstance();
		SimpleDateFormat dft = new SimpleDateFormat("HH:mm"); // HH for
																// 0-23,
																// hh for
																// 1-12
		String time = dft.format(cal.getTime());
		Time.setText(time);
		Time.setTextSize(size);
		Time.setTextColor(color);
		Time.setTypeface(fontstyle);
	}

	public void setDate(int size, int color) {
		// Produces month and weekday, e.g. "Mar-Tuesday", and the day of the month is appended
		// after another dash, giving "Mar-Tuesday-5".
		SimpleDateFormat dft = new SimpleDateFormat("MMM-EEEE");
		Calendar cal = Calendar.getInstance();
		String Month = dft.format(cal.getTime());
		Date.setText(Month + "-" + cal.get(Calendar.DATE));
		Date.setTextSize(size);
		Date.setTextColor(color);
		Date.setTypeface(fontstyle);

	}

	/**
	 * Maps the level to one of ten icons in steps of ten, e.g. 47 falls in 41-50 and shows b5; a
	 * level of 0, the -1 default or anything above 100 matches no range and leaves the current
	 * image unchanged.
	 */
	public void setBatteryImage(float level) {

		if (level >= 1 && level <= 10) {
			battery.setImageResource(R.drawable.b1);
		} else if (level >= 11 && level <= 20) {
			battery.setImageResource(R.drawable.b2);
		} else if (level >= 21 && level <= 30) {
			battery.setImageResource(R.drawable.b3);
		} else if (level >= 31 && level <= 40) {
			battery.setImageResource(R.drawable.b4);
		} else if (level >= 41 && level <= 50) {
			battery.setImageResource(R.drawable.b5);
		} else if (level >= 51 && level <= 60) {
			battery.setImageResource(R.drawable.b6);
		} else if (level >= 61 && level <= 70) {
			battery.setImageResource(R.drawable.b7);
		} else if (level >= 71 && level <= 80) {
			battery.setImageResource(R.drawable.b8);
		} else if (level >= 81 && level <= 90) {
			battery.setImageResource(R.drawable.b9);
		} else if (level >= 91 && level <= 100) {
			battery.setImageResource(R.drawable.b10);
		}

	}
}
