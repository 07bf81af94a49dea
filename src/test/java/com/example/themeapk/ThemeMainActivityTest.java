/*
 * Robolectric tests of ThemeMainActivity. Before each test a fresh activity is set up, and its
 * pager and GuideAdapter are taken. The helpers compare drawables by the resource ids the shadows
 * record. The tests cover the start screen, paging and thumbnails, applying with and without the
 * main app, and the exit dialog. They also cover the native ad page, the splash full ad, the SDK
 * toast and the free-coin dialog.
 */
package com.example.themeapk;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.android.client.AndroidSdk;
import com.launcher.li.starrysky.R;
import com.zanlabs.widget.infiniteviewpager.InfiniteViewPager;

import java.util.Arrays;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ThemeMainActivityTest {
	ActivityController<ThemeMainActivity> controller;
	ThemeMainActivity activity;
	InfiniteViewPager pager;
	GuideAdapter adapter;

	@Before
	public void start() {
		controller = Robolectric.buildActivity(ThemeMainActivity.class).setup();
		activity = controller.get();
		pager = activity.findViewById(R.id.themeapk_id_vp_guide);
		adapter = (GuideAdapter) pager.getAdapter();
	}

	/** Destroying the activity stops its splash timer, which would show its ad in a later test. */
	@After
	public void stopSplashTimer() {
		// Skipped when the test has already destroyed the activity itself.
		if (!activity.isDestroyed()) {
			controller.destroy();
		}
	}

	static int resId(android.graphics.drawable.Drawable drawable) {
		// Gives 0 for a null drawable or one that was not loaded from a resource.
		return drawable == null ? 0 : shadowOf(drawable).getCreatedFromResId();
	}

	/**
	 * focused must be ascending, since binarySearch needs sorted input; assertDots(1) expects dot
	 * 1 focused and dots 0 and 2 unfocused, and an empty argument expects no focused dot.
	 */
	void assertDots(int... focused) {
		for (int i = 0; i < 3; i++) {
			assertEquals(Arrays.binarySearch(focused, i) >= 0 ? R.drawable.thememapk_drawable_dot_focus
					: R.drawable.thememapk_drawable_dot_unfocus, resId(activity.dots[i].getBackground()));
		}
	}

	void assertMarker(int selected) {
		// Index 0 to 2 matches thumbnail 1 to 3.
		ImageView[] markers = {activity.selectedImg1, activity.selectedImg2, activity.selectedImg3};
		for (int i = 0; i < 3; i++) {
			assertEquals(i == selected ? R.drawable.themeapk_selected_preview_small : R.drawable.themeapk_shadow_small,
					resId(markers[i].getDrawable()));
		}
	}

	// The start screen, page change, thumbnail tap

	@Test
	public void startShowsPreviewsDotsAndMarkers() {
		// The raw pager position modulo the page count is the page, so the screen opens on page 0.
		assertEquals(0, pager.getCurrentItem() % adapter.getItemCount());
		for (int page = 0; page < 3; page++) {
			// Type 0 is a preview image; the native ad page is type 1.
			assertEquals(0, adapter.getItemViewType(page));
		}
		// Only three dots, even though nativeAdIsFourthPage finds four pages.
		assertEquals(3, ((ViewGroup) activity.findViewById(R.id.themeapk_id_dot)).getChildCount());
		assertDots(0);
		assertMarker(0);
		assertEquals(R.drawable.themeapk_apply, resId(((ImageView) activity.findViewById(R.id.themeapk_id_apply)).getDrawable()));
	}

	@Test
	public void pageChangeMovesDotAndMarker() {
		// Without smooth scrolling, the page-change listener runs before the next line.
		pager.setCurrentItem(1, false);
		assertDots(1);
		assertMarker(1);
	}

	@Test
	public void thumbnailTapShowsItsPage() {
		// The third thumbnail selects page 2.
		activity.findViewById(R.id.themeapk_small_preview_img3).performClick();
		assertEquals(2, pager.getCurrentItem() % adapter.getItemCount());
		assertDots(2);
	}

	// Apply

	@Test
	public void applyWithoutMainAppOpensStore() {
		activity.findViewById(R.id.themeapk_id_apply).performClick();
		// Without the main app installed, the apply button shows the failure toast and opens the
		// store.
		assertEquals(activity.getString(R.string.apply_failed), ShadowToast.getTextOfLatestToast());
		Intent store = shadowOf(activity).getNextStartedActivity();
		assertEquals("market://details?id=com.launcher.li.main", store.getDataString());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void applyHandsThemeToMainApp() {
		PackageInfo mainApp = new PackageInfo();
		mainApp.packageName = "com.launcher.li.main";
		// With the shadow package manager, installing the package makes isAppInstalled true.
		shadowOf(activity.getPackageManager()).installPackage(mainApp);
		activity.findViewById(R.id.themeapk_id_apply).performClick();
		// Applying disables this activity's own component, sends an APPLY_THEME intent to the main
		// app with this theme's package name, and finishes.
		assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED,
				activity.getPackageManager().getComponentEnabledSetting(activity.getComponentName()));
		Intent apply = shadowOf(activity).getNextStartedActivity();
		assertEquals("com.launcher.li.main.action.APPLY_THEME", apply.getAction());
		assertEquals("com.launcher.li.main", apply.getPackage());
		assertEquals("com.launcher.li.starrysky", apply.getStringExtra("theme_package_name"));
		assertTrue(activity.isFinishing());
	}

	// The exit dialog

	Dialog back() {
		// Back opens the exit dialog, which is returned as the latest dialog shown.
		activity.onBackPressed();
		return ShadowDialog.getLatestDialog();
	}

	@Test
	public void exitDialogCancelStays() {
		Dialog dialog = back();
		// The native container's first child is the ad view, a TextView reading "Ad".
		TextView ad = (TextView) ((ViewGroup) dialog.findViewById(R.id.themeapk_id_exit_native_contain)).getChildAt(0);
		assertEquals("Ad", ad.getText().toString());
		dialog.findViewById(R.id.ivy_flash_cancel).performClick();
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void exitDialogExitLeaves() {
		back().findViewById(R.id.themeapk_id_exit).performClick();
		assertTrue(activity.isFinishing());
	}

	// The native preview page

	@Test
	public void nativeAdIsFourthPage() {
		// Three previews plus the native ad, at index 3 with type 1.
		assertEquals(4, adapter.getItemCount());
		assertEquals(1, adapter.getItemViewType(3));
		assertEquals("Ad", ((TextView) adapter.getView(3, null, pager)).getText().toString());
		pager.setCurrentItem(3, false);
		// On the ad page no dot is focused and the marker stays on the first thumbnail.
		assertDots();
		assertMarker(0);
	}

	@Test
	public void nativePreviewOffKeepsThreePages() {
		// With 0 as the last argument, the adapter keeps three pages and leaves the native slot
		// views[3] empty.
		GuideAdapter withoutAd = new GuideAdapter(Arrays.asList(R.drawable.themeapk_drawable_preview1,
				R.drawable.themeapk_drawable_preview2, R.drawable.themeapk_drawable_preview3), activity, 0);
		assertEquals(3, withoutAd.getItemCount());
		assertNull(withoutAd.views[3]);
	}

	// The SDK's full ad, toast and free-coin dialog

	@Test
	public void splashShowsFullAdAndCloseTellsListener() throws Exception {
		// Nothing is shown before the splash time runs out.
		assertNull(ShadowDialog.getLatestDialog());
		// Polls for up to 100 rounds of 100 ms (10 s), idling the looper each time so work posted
		// from the timer thread runs.
		for (int i = 0; i < 100 && ShadowDialog.getLatestDialog() == null; i++) {
			Thread.sleep(100);
			shadowOf(Looper.getMainLooper()).idle();
		}
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		final boolean[] closed = {false};
		// Called on the main thread, so runOnUiThread builds the dialog at once and it can be
		// fetched on the next line.
		AndroidSdk.showFullAd("themeapk_full_test", new AndroidSdk.FullAdListener() {
			@Override
			public void onFullAdClosed() {
				closed[0] = true;
			}
		});
		Dialog ad = ShadowDialog.getLatestDialog();
		// Finds the close button by its text.
		findByText(ad.getWindow().getDecorView(), "close").performClick();
		// The listener is called before the dialog is cancelled.
		assertTrue(closed[0]);
		assertFalse(ad.isShowing());
	}

	@Test
	public void splashAfterDestroyShowsNothing() throws Exception {
		// Destroyed before the 2-second timer fires, so no ad follows.
		controller.destroy();
		Thread.sleep(2500);
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void splashWithFullAdOffShowsNothing() {
		// With status 0 the task shows nothing; running it directly avoids waiting for the timer.
		activity.fullAdStatus = 0;
		new SplashTimerTask(activity).run();
		shadowOf(Looper.getMainLooper()).idle();
		assertNull(ShadowDialog.getLatestDialog());
	}

	@Test
	public void sdkToastShowsMessage() {
		AndroidSdk.toast("hello");
		// Runs any pending main-looper work before the toast is checked.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void freeCoinDialogShowsAndCloses() {
		AndroidSdk.showFreeCoinAd("50 coins", 1);
		shadowOf(Looper.getMainLooper()).idle();
		Dialog dialog = ShadowDialog.getLatestDialog();
		View root = dialog.getWindow().getDecorView();
		assertTrue(findByText(root, "Free Coin AD Test: 50 coins") != null);
		findByText(root, "close").performClick();
		assertFalse(dialog.isShowing());
	}

	static View findByText(View view, String text) {
		java.util.ArrayList<View> found = new java.util.ArrayList<View>();
		// This matches views whose text contains the given text, ignoring case; the first match is
		// returned, or null if there is none.
		view.findViewsWithText(found, text, View.FIND_VIEWS_WITH_TEXT);
		return found.isEmpty() ? null : found.get(0);
	}
}
