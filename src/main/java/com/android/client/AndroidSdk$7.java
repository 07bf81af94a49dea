package com.android.client;

import android.app.Dialog;
import android.view.View;

final class FullAdCloseListener implements View.OnClickListener {
	final Dialog dialog;
	FullAdCloseListener(Dialog dialog) {
		this.dialog = dialog;
	}
	/**
	 * Notifies the full-ad listener, if one is set, before cancelling the dialog.
	 */
	@Override
	public void onClick(View v) {
		if (AndroidSdk.callbacks.listener != null) {
			AndroidSdk.callbacks.listener.onFullAdClosed();
		}
		dialog.cancel();
	}
}
