/*
 * A full-screen theme preview screen: on creation it reads flags from the ad SDK's extra data,
 * builds a pager of three previews with dots and thumbnails, and schedules a task two seconds
 * later. applyTheme hands this package's name to the main app named in an asset config, disabling
 * this app's own launcher entry first, or sends the user to the market if that app is missing.
 * Back opens an exit dialog that can hold a native ad. The flags must be loaded before the views
 * are built, because the adapter takes the preview flag.
 */
package com.example.themeapk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.client.AndroidSdk;
import com.flurry.android.FlurryAgent;
import com.launcher.li.starrysky.R;
import com.zanlabs.widget.infiniteviewpager.InfiniteViewPager;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.Properties;
import java.util.Timer;

import org.json.JSONException;
import org.json.JSONObject;

public class ThemeMainActivity extends Activity implements View.OnClickListener {


	private Timer timer;
	private ImageView applyButton; 
	private InfiniteViewPager viewPager;
	private GuideAdapter adapter;
	private ViewGroup dotContainer;
	/**
	 * Package-private so GuidePageChangeListener can restyle them on each page change.
	 */
	ImageView[] dots;
	ImageView selectedImg1;
	ImageView selectedImg2;
	ImageView selectedImg3;
	private ImageView smallPreview1;
	private ImageView smallPreview2;
	private ImageView smallPreview3;
	private List previewViews;
	private LinearLayout nativeContainer;
    int fullAdStatus;
    /**
     * Set from extra data; only the value 1 enables the preview ad and the exit ad respectively,
     * so the default 0 left by a failed parse keeps both off.
     */
    private int nativePreviewStatus;
	private int nativeExitStatus;
	private String extraData;
	private String flurryKey;
	public static String appLogTag = "ThemeAPK Launcher";


	final void applyTheme() {
		FlurryAgent.logEvent(getPackageName() + "点击apply");
		Properties config = new Properties();

		// If the asset cannot be read, the properties stay empty and every lookup below returns
		// null.
		try (InputStream in = this.getAssets().open("theme/config.properties")) {
			config.load(in);
		} catch (IOException e) {
			e.printStackTrace();
		}

		Intent intent = new Intent(config.getProperty("our_theme_main_app_activity_action")).setPackage(config.getProperty("our_theme_main_app_package_name"))
				.putExtra("theme_package_name", getPackageName())
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);

		// When the main app is absent, the user gets a failure toast and the market page for that
		// package instead of the intent.
		if (!APPUtil.isAppInstalled(this, config.getProperty("our_theme_main_app_package_name"))) {
			Toast.makeText(this, R.string.apply_failed, Toast.LENGTH_SHORT).
					show();
			APPUtil.openMarket(this, 
					config.getProperty("our_theme_main_app_package_name"));
		} else {
			
			// The launcher entry is disabled before the main app starts; DONT_KILL_APP keeps this
			// process alive, so startActivity and finish still run.
			hideLauncherIcon();
		
			startActivity(intent);
			finish();
		}

	}

	private void hideLauncherIcon() {
		getPackageManager().setComponentEnabledSetting(getComponentName(), PackageManager.COMPONENT_ENABLED_STATE_DISABLED, PackageManager.DONT_KILL_APP);
	}

	private void loadRemoteConfig() {
		
		extraData = AndroidSdk.getExtraData();

		try {
			JSONObject jObject = new JSONObject(extraData);
			// Keys are read in order, and each getter throws when its key is missing, so a missing
			// key leaves its field and every later one at its default; without
			// open_native_ad_preview, for example, flurryKey and fullAdStatus are set but both
			// native flags stay 0.
			flurryKey = jObject.getString("flurry");
			fullAdStatus = jObject.getInt("open_full_ad");
            nativePreviewStatus = jObject.getInt("open_native_ad_preview");
			nativeExitStatus = jObject.getInt("open_native_ad_exit");
            Log.e(appLogTag, "FlurryID =" + flurryKey);
            Log.e(appLogTag, "FullAdStatus =" + fullAdStatus);
			Log.e(appLogTag, "NativeExitStatus =" + nativeExitStatus);
			Log.e(appLogTag, "NativePreviewStatus =" + nativePreviewStatus);
		} catch (JSONException e) {
			e.printStackTrace();
			Log.e(appLogTag, "get json data failed");
		}

		Log.e("Flurry", "FlurryID =" + flurryKey);
		// Flurry is initialised only when a key was parsed.
		if (flurryKey != null) {
			FlurryAgent.init(this, flurryKey);
		}
	}

	private void initViews() {

		viewPager = findViewById(R.id.themeapk_id_vp_guide);
		applyButton = findViewById(R.id.themeapk_id_apply);
		dotContainer = findViewById(R.id.themeapk_id_dot);
		nativeContainer = findViewById(R.id.themeapk_id_native_container);
		viewPager.startAutoScroll();

		selectedImg1 = findViewById(R.id.themeapk_selected_img1);
		selectedImg2 = findViewById(R.id.themeapk_selected_img2);
		selectedImg3 = findViewById(R.id.themeapk_selected_img3);
		selectedImg1.setImageResource(R.drawable.themeapk_selected_preview_small);
		smallPreview1 = findViewById(R.id.themeapk_small_preview_img1);
		smallPreview2 = findViewById(R.id.themeapk_small_preview_img2);
		smallPreview3 = findViewById(R.id.themeapk_small_preview_img3);
		smallPreview1.setOnClickListener(this);
		smallPreview2.setOnClickListener(this);
		smallPreview3.setOnClickListener(this);
		
		previewViews = new ArrayList();
		previewViews.add(smallPreview1);
		previewViews.add(smallPreview2);
		previewViews.add(smallPreview3);

		// preview
		View guideOne = View.inflate(this, R.layout.themeapk_layout_guide_view, null);
		View guideTwo = View.inflate(this, R.layout.themeapk_layout_guide_view, null);
		View guideThree = View.inflate(this, R.layout.themeapk_layout_guide_view, null);

		ImageView preview1 = guideOne.findViewWithTag("themeapk_id_preview");
		ImageView preview2 = guideTwo.findViewWithTag("themeapk_id_preview");
		ImageView preview3 = guideThree.findViewWithTag("themeapk_id_preview");
		// getIdentifier looks the drawable up by name in this package and returns 0 when no such
		// drawable exists.
		preview1.setBackgroundResource(getResources().getIdentifier("themeapk_drawable_preview1", "drawable", getPackageName()));
		preview2.setBackgroundResource(getResources().getIdentifier("themeapk_drawable_preview2", "drawable", getPackageName()));
		preview3.setBackgroundResource(getResources().getIdentifier("themeapk_drawable_preview3", "drawable", getPackageName()));

		List views = new ArrayList();
		views.add(guideOne);
		views.add(guideTwo);
		views.add(guideThree);

		// apply
		applyButton.setOnClickListener(new ApplyClickListener(this));

		// One dot per guide view, three here; the page listener indexes these by page position.
		dots = new ImageView[views.size()];
		for (int i = 0; i < views.size(); i++) {
			ImageView dot = new ImageView(this);
			LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(DisplayUtil.dpToPx(20, this), DisplayUtil.dpToPx(20, this));
			dot.setLayoutParams(layoutParams);
			dots[i] = dot;

			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.thememapk_drawable_dot_focus);
			} else {
				dots[i].setBackgroundResource(R.drawable.thememapk_drawable_dot_unfocus);
			}

			LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// Margins are raw pixels, so neighbouring dots sit 10 px apart on any screen density.
			lp.leftMargin = 5;
			lp.rightMargin = 5;
			dotContainer.addView(dot, lp);
		}

        List previewIds = new ArrayList();
        previewIds.add(R.drawable.themeapk_drawable_preview1);
        previewIds.add(R.drawable.themeapk_drawable_preview2);
        previewIds.add(R.drawable.themeapk_drawable_preview3);

        // nativePreviewStatus must already be set by loadRemoteConfig, which onCreate runs first.
        adapter = new GuideAdapter(previewIds, this, nativePreviewStatus);
		viewPager.setAdapter(adapter);
		viewPager.setCurrentItem(0, false);
		// Attached last, after the dots and thumbnails exist, since the listener reads them on
		// every selection.
		viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
	}
// native exit
	private void showExitDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).create();
        // The dialog is shown before its content is set, because an AlertDialog installs its own
        // content on first show and would replace a view set earlier.
        dialog.show();
        View exitView = LayoutInflater.from(this).inflate(R.layout.themeapk_exit, null);
        dialog.setContentView(exitView);
        dialog.getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        TextView exit = exitView.findViewById(R.id.themeapk_id_exit);
        TextView cancel = exitView.findViewById(R.id.ivy_flash_cancel);
		LinearLayout nativeExitContainer = exitView.findViewById(R.id.themeapk_id_exit_native_contain);
		// Looked up in the activity's layout, not in the exit view.
		ImageView smallIcon = findViewById(R.id.themeapk_id_ad_icon);

        exit.setOnClickListener(new ExitClickListener(this));
        cancel.setOnClickListener(new ExitCancelClickListener(this, dialog));
		if (nativeExitStatus == 1) {
			// The ad view is placed only when the flag is 1 and the SDK reports an ad ready; it
			// replaces whatever the container held.
			if (AndroidSdk.hasNativeAd("themeapk_native_exit", 2)) {
				View view = AndroidSdk.peekNativeAdViewWithLayout("themeapk_native_exit", 2,
						R.layout.themeapk_native_ad_exit, null);
				Log.e(appLogTag, "native_exit_view = " + view);
				if (view != null && nativeExitContainer != null && nativeExitStatus == 1) {
					if (smallIcon != null) {
						smallIcon.setVisibility(View.GONE);
					}
					nativeExitContainer.removeAllViews();
					nativeExitContainer.addView(view);
				}
			}
		}

    }

	@Override
	public void onBackPressed() {
		// Back opens the exit dialog instead of the default behaviour, since super is not called.
		showExitDialog();
	}

	/**
	 * 2000 ms before the splash task runs.
	 */
	private static final long splashTime = 2 * 1000;

	@Override
	public void onClick(View v) {
		// Each thumbnail moves the pager to its page, 0 to 2, which then fires the page listener.
		if (v.getId() == R.id.themeapk_small_preview_img1
				) {
			viewPager.setCurrentItem(0);
		} else if (v.getId() == R.id.themeapk_small_preview_img2
				) {
			viewPager.setCurrentItem(1);
		} else if (v.getId() == R.id.themeapk_small_preview_img3
				) {
			viewPager.setCurrentItem(2);
		}
	}


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		AndroidSdk.onCreate(this);
		// requestWindowFeature must come before setContentView, or Android throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
				WindowManager.LayoutParams.FLAG_FULLSCREEN);
		setContentView(R.layout.themeapk_layout_main_activity);
		// The config is read before initViews because the adapter takes the preview flag.
		loadRemoteConfig();
		initViews();

		timer = new Timer();
		// The task runs once on the timer's own thread after splashTime.
		timer.schedule(new SplashTimerTask(this), splashTime);

	}

	@Override
	protected void onStart() {
		super.onStart();
		// Each session started here is ended in onStop.
		FlurryAgent.onStartSession(this, flurryKey);
	}
	@Override
	protected void onStop() {
		super.onStop();
		FlurryAgent.onEndSession(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The splash task must not outlive this activity.
		timer.cancel();
	}
}
