package com.android.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.view.View;

public final class SdkEnv {

	/**
	 * Shows a full-screen dialog holding the view and returns it.
	 */
	public static AlertDialog showDialog(Activity activity, View view) {
		// The content is set after show() because showing installs AlertDialog's own layout, which
		// would otherwise replace this view.
		AlertDialog dialog = new AlertDialog.Builder(activity, android.R.style.Theme_Black_NoTitleBar_Fullscreen).create();
		dialog.show();
		dialog.setContentView(view);
		return dialog;
	}
}
