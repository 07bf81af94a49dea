/*
 * Click handler that forwards each tap to applyTheme on the activity it holds.
 */
package com.example.themeapk;

import android.view.View;

class ApplyClickListener implements View.OnClickListener {

	final ThemeMainActivity activity;

	ApplyClickListener(ThemeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.applyTheme();
	}
}
