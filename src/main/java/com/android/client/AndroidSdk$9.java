package com.android.client;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.view.Gravity;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;

import com.android.common.SdkEnv;

/**
 * Builds and shows a full-screen test dialog with the given message; status is stored but not read
 * in run.
 */
final class FreeCoinTestRunnable implements Runnable {
	final String message;
	final int status;
	FreeCoinTestRunnable(final String message, final int status) {
		this.message = message;
		this.status = status;
	}

	@Override
	public void run() {
		try {
			// dialog1 is always null here, so the layout is built on every run.
			Dialog dialog1 = null;
			if (dialog1 == null) {
				// Every view is created from the weak activity reference, so the activity must
				// still be alive when this runs.
				RelativeLayout layout0 = new RelativeLayout(AndroidSdk.activityRef.get());
				layout0.setLayoutParams(new LayoutParams(
						LayoutParams.MATCH_PARENT,
						LayoutParams.MATCH_PARENT));
				layout0.setBackgroundColor(Color.parseColor("#2E1310"));

				LayoutParams lp1 = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
				lp1.rightMargin = 20;
				lp1.topMargin = 20;
				final Button close = new Button(AndroidSdk.activityRef.get());
				close.setLayoutParams(lp1);
				close.setTextSize(18);
				close.setGravity(Gravity.CENTER);
				close.setText("close");
				close.setTextColor(Color.WHITE);
				layout0.addView(close);

				LayoutParams lp2 = new LayoutParams(
						LayoutParams.WRAP_CONTENT,
						LayoutParams.WRAP_CONTENT);
				lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
				lp2.addRule(RelativeLayout.CENTER_VERTICAL);

				TextView tv1 = new TextView(AndroidSdk.activityRef.get());
				tv1.setLayoutParams(lp2);
				tv1.setTextSize(18);
				tv1.setText("Free Coin AD Test: " + message);
				tv1.setTextColor(Color.WHITE);
				layout0.addView(tv1);

				// The close listener is attached after the dialog exists because it needs the
				// dialog to cancel.
				AlertDialog dialog = SdkEnv.showDialog(AndroidSdk.activityRef.get(), layout0);

				close.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						dialog.cancel();
					}
				});
				dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
					}
				});
			}

			// Reported only when building and showing the dialog threw nothing.
			AndroidSdk.reportDailogShow();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
