/*
 * Cancel-button handler for the exit dialog: each tap cancels that dialog and leaves the activity
 * running.
 */
package com.example.themeapk;

import android.app.AlertDialog;
import android.view.View;

class ExitCancelClickListener implements View.OnClickListener {

	final AlertDialog dialog;

	ExitCancelClickListener(ThemeMainActivity activity, AlertDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.cancel();
	}
}
