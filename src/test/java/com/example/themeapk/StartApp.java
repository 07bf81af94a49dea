/*
 * Resolves the launcher activity through the package manager and builds it through its lifecycle.
 * It waits past the splash timer, then drains the main looper so the dialogs posted from the timer
 * appear. print walks the view tree depth-first, writing one indented line per visible view with
 * its id, text, drawables and pager state. name maps a drawable to its resource entry name.
 */
package com.example.themeapk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.zanlabs.widget.infiniteviewpager.InfiniteViewPager;
import com.zanlabs.widget.infiniteviewpager.InfinitePagerAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/**
 * The start command (README): launches the manifest's MAIN/LAUNCHER activity as Android does, lets the
 * 2-second splash timer run and prints what the screen shows. Run only by `mvn -q test -Dtest=StartApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Limited to the app's own package, so only its launcher activities match.
		Intent launch = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
		// Takes the first match; an empty result makes get(0) throw.
		String name = app.getPackageManager().queryIntentActivities(launch, 0).get(0).activityInfo.name;
		// setup() runs create, start and resume, and the activity receives the launch intent.
		Activity activity = Robolectric.buildActivity(Class.forName(name).asSubclass(Activity.class), launch).setup().get();
		// A real wait of 2.5 s outlasts the 2-second timer, whose thread posts to the main looper.
		Thread.sleep(2500);
		// The main looper only runs the posted work when it is idled here.
		shadowOf(Looper.getMainLooper()).idle();
		System.out.println("== " + name);
		print(activity.getWindow().getDecorView(), "");
		// This list can include dialogs that were already closed, so only those still showing are
		// printed.
		for (Dialog dialog : ShadowDialog.getShownDialogs()) {
			if (dialog.isShowing()) {
				System.out.println("== dialog");
				print(dialog.getWindow().getDecorView(), "");
			}
		}
	}

	static void print(View view, String indent) {
		// Skips gone or invisible views together with their whole subtree.
		if (view.getVisibility() != View.VISIBLE) {
			return;
		}
		StringBuilder line = new StringBuilder(indent).append(view.getClass().getSimpleName());
		if (view.getId() != View.NO_ID) {
			line.append(" #").append(view.getResources().getResourceEntryName(view.getId()));
		}
		if (view instanceof TextView) {
			line.append(" \"").append(((TextView) view).getText()).append('"');
		}
		if (view instanceof ImageView) {
			line.append(" image=").append(name(view, ((ImageView) view).getDrawable()));
		}
		if (view.getBackground() != null) {
			line.append(" background=").append(name(view, view.getBackground()));
		}
		if (view instanceof InfiniteViewPager) {
			InfiniteViewPager pager = (InfiniteViewPager) view;
			InfinitePagerAdapter adapter = (InfinitePagerAdapter) pager.getAdapter();
			// The pager's raw position modulo the page count gives the page; with 4 pages, raw
			// position 401 is page 1.
			line.append(" pages=").append(adapter.getItemCount()).append(" current=").append(pager.getCurrentItem() % adapter.getItemCount());
			for (int page = 0; page < adapter.getItemCount(); page++) {
				line.append(" type[").append(page).append("]=").append(adapter.getItemViewType(page));
			}
		}
		System.out.println(line);
		if (view instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
				// Each level adds two spaces of indent.
				print(((ViewGroup) view).getChildAt(i), indent + "  ");
			}
		}
	}

	static String name(View view, Drawable drawable) {
		if (drawable == null) {
			return "none";
		}
		// The id is 0 for a drawable not loaded from a resource, which then prints its class name,
		// e.g. ColorDrawable.
		int id = shadowOf(drawable).getCreatedFromResId();
		return id > 0 ? view.getResources().getResourceEntryName(id) : drawable.getClass().getSimpleName();
	}
}
