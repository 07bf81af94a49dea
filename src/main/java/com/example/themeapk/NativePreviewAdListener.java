package com.example.themeapk;

import android.view.View;

import com.android.client.AndroidSdk;

/**
 * Puts the loaded preview ad into the adapter's native slot, after the previews.
 */
class NativePreviewAdListener implements AndroidSdk.NativeAdListener {

	final GuideAdapter adapter;

	NativePreviewAdListener(GuideAdapter adapter) {
		this.adapter = adapter;
	}

	@Override
	public void onNativeAdLoaded(View view) {
		// views must have at least itemCount + 1 slots. A second call overwrites the same slot.
		adapter.views[adapter.itemCount] = view;
		adapter.count = adapter.itemCount + 1;
		// Needed so the pager reads the new count and rebuilds its pages.
		adapter.notifyDataSetChanged();
	}
}
