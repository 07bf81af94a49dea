/*
 * Static facade whose methods all work through a weak activity reference that onCreate sets, so
 * onCreate must be called before anything else. getExtraData returns an asset file as one string,
 * and the native-ad calls inflate a caller's layout. showFullAd, toast and showFreeCoinAd post
 * work to the UI thread, where the dialogs are built and then shown through SdkEnv.showDialog. The
 * full ad's listener sits in the shared callbacks holder until FullAdCloseListener reads it when
 * close is tapped.
 */
package com.android.client;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.RelativeLayout.LayoutParams;
import android.widget.TextView;
import android.widget.Toast;

import com.android.common.SdkEnv;

import java.io.IOException;
import java.io.InputStream;
import java.lang.ref.WeakReference;
import java.util.Scanner;

/**
 * Facade of the ad SDK. This build reaches no ad network: the extra data is read from
 * assets/sdk/extra_data.json, a native ad is the given ad layout inflated with the SDK's activity,
 * and the full ad is a test dialog.
 */
public final class AndroidSdk {
	static final String TAG = "AndroidSdk";

	/**
	 * Weak, so this static field by itself does not keep a destroyed activity from being
	 * collected; it stays null until onCreate.
	 */
	static WeakReference<Activity> activityRef;
	/**
	 * One holder for the whole process: each showFullAd overwrites its listener.
	 */
	static final Callbacks callbacks = new Callbacks();

	/** Called with the loaded native ad's view. */
	public interface NativeAdListener {
		/**
		 * loadNativeAd calls this synchronously, on the caller's thread, before it returns.
		 */
		void onNativeAdLoaded(View view);
	}

	/**
	 * May be null; FullAdCloseListener checks before calling it.
	 */
	public interface FullAdListener {
		void onFullAdClosed();
	}

	/**
	 * A mutable holder, so the listener can change while the callbacks field stays final.
	 */
	static final class Callbacks {
		FullAdListener listener;
	}

	/**
	 * A later call replaces the earlier activity for every method here.
	 */
	public static void onCreate(Activity activity) {
		activityRef = new WeakReference<Activity>(activity);
	}

	public static String getExtraData() {
		// try-with-resources closes the stream on both the return and the exception path.
		try (InputStream in = activityRef.get().getAssets().open("sdk/extra_data.json")) {
			// "\\A" matches only at the start of input, so next() returns the whole stream as a
			// single token; a file holding {"a":1} yields exactly that text.
			return new Scanner(in, "UTF-8").useDelimiter("\\A").next();
		} catch (IOException e) {
			Log.e(TAG, "no extra data", e);
			// A missing asset gives an empty JSON object, so callers can still parse the result.
			return "{}";
		}
	}

	/**
	 * Answers true for every tag and type.
	 */
	public static boolean hasNativeAd(String tag, int type) {
		return true;
	}

	public static View peekNativeAdViewWithLayout(String tag, int type, int layoutId, View.OnClickListener listener) {
		// Each call inflates a new view; with a null root, the layout root's layout_ attributes
		// are not applied until a parent adds it.
		View view = LayoutInflater.from(activityRef.get()).inflate(layoutId, null);
		if (listener != null) {
			view.setOnClickListener(listener);
		}
		return view;
	}

	public static void loadNativeAd(String tag, int layoutId, NativeAdListener listener) {
		// Passes type 0 and no click listener, and hands the fresh view straight to the listener.
		listener.onNativeAdLoaded(peekNativeAdViewWithLayout(tag, 0, layoutId, null));
	}

	public static void showFullAd(final String tag, FullAdListener listener) {
		// Stored before posting so the close button reads it; a null listener clears any earlier
		// one.
		callbacks.listener = listener;
		final Activity activity = activityRef.get();
		// The views are built on the UI thread because callers such as the splash timer call this
		// from another thread.
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				LinearLayout layout = new LinearLayout(activity);
				layout.setOrientation(LinearLayout.VERTICAL);
				Button close = new Button(activity);
				close.setText("close");
				layout.addView(close);
				TextView text = new TextView(activity);
				text.setText("Full AD Test: " + tag);
				text.setTextColor(Color.WHITE);
				layout.addView(text);
				// The dialog is shown first and then given to the close listener, which cancels
				// it.
				close.setOnClickListener(new FullAdCloseListener(SdkEnv.showDialog(activity, layout)));
			}
		});
	}

	public static void toast(String message) {
		// Posts the message so showToast runs on the UI thread.
		activityRef.get().runOnUiThread(new MessageRunnable(message));
	}

	static void showToast(String message) {
		Toast.makeText(activityRef.get(), message, Toast.LENGTH_SHORT).show();
	}

	public static void showFreeCoinAd(String message, int status) {
		activityRef.get().runOnUiThread(new FreeCoinTestRunnable(message, status));
	}

	/**
	 * Only logs; FreeCoinTestRunnable calls it after its dialog is shown.
	 */
	static void reportDailogShow() {
		Log.i(TAG, "free coin dialog shown");
	}
}

final class MessageRunnable implements Runnable {
	final String message;
	MessageRunnable(String message) {
		this.message = message;
	}

	@Override
	public void run() {
		AndroidSdk.showToast(message);
	}
}

/**
 * Reads callbacks.listener at click time, so if showFullAd is called again while an earlier ad is
 * open, closing the earlier ad notifies the newer listener.
 */
final class FullAdCloseListener implements View.OnClickListener {
	final Dialog dialog;
	FullAdCloseListener(Dialog dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onClick(View v) {
		if (AndroidSdk.callbacks.listener != null) {
			// The listener is notified before the dialog is cancelled.
			AndroidSdk.callbacks.listener.onFullAdClosed();
		}
		dialog.cancel();
	}
}

/**
 * Builds a full-screen dialog on the UI thread, with a close button at the top right and the
 * message centred.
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
		// Any exception while building is printed, and reportDailogShow is then skipped.
		try {
			RelativeLayout layout0 = new RelativeLayout(AndroidSdk.activityRef.get());
			layout0.setLayoutParams(new LayoutParams(
					LayoutParams.MATCH_PARENT,
					LayoutParams.MATCH_PARENT));
			layout0.setBackgroundColor(Color.parseColor("#2E1310"));

			LayoutParams lp1 = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			lp1.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
			// Margins are in pixels, so the 20 px gap shrinks on denser screens.
			lp1.rightMargin = 20;
			lp1.topMargin = 20;
			final Button close = new Button(AndroidSdk.activityRef.get());
			close.setLayoutParams(lp1);
			// setTextSize takes sp units.
			close.setTextSize(18);
			close.setGravity(Gravity.CENTER);
			close.setText("close");
			close.setTextColor(Color.WHITE);
			layout0.addView(close);

			LayoutParams lp2 = new LayoutParams(
					LayoutParams.WRAP_CONTENT,
					LayoutParams.WRAP_CONTENT);
			// Together with CENTER_VERTICAL, this centres the text both ways.
			lp2.addRule(RelativeLayout.CENTER_HORIZONTAL);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);

			TextView tv1 = new TextView(AndroidSdk.activityRef.get());
			tv1.setLayoutParams(lp2);
			tv1.setTextSize(18);
			tv1.setText("Free Coin AD Test: " + message);
			tv1.setTextColor(Color.WHITE);
			layout0.addView(tv1);

			AlertDialog dialog = SdkEnv.showDialog(AndroidSdk.activityRef.get(), layout0);

			close.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Cancelling closes the dialog and notifies no caller, unlike the full ad.
					dialog.cancel();
				}
			});
			dialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
				@Override
				public void onCancel(DialogInterface dialog) {
				}
			});

			AndroidSdk.reportDailogShow();
		}
		catch (Exception e) {
			e.printStackTrace();
		}
	}
}
