package com.android.client;

/**
 * Shows the stored message as a toast when run.
 */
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
