/*
 * Click handler that finishes its activity on each tap, closing that screen.
 */
package com.example.themeapk;

import android.view.View;

class ExitClickListener implements View.OnClickListener {

	final ThemeMainActivity activity;

	ExitClickListener(ThemeMainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
