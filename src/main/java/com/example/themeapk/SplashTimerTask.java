package com.example.themeapk;

import com.android.client.AndroidSdk;

import java.util.TimerTask;

/**
 * Shows the SDK's full ad once the splash time is over, when the extra data switches it on.
 */
class SplashTimerTask extends TimerTask {

	final ThemeMainActivity activity;

	SplashTimerTask(ThemeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		// Runs on the timer thread. Only the value 1 shows the ad, and a null listener means
		// closing only cancels it.
		if (activity.fullAdStatus == 1) {
			AndroidSdk.showFullAd("themeapk_full_splash", null);
		}
	}
}
