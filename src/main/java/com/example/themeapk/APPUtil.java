/*
 * Package helpers: isAppInstalled reports whether the package manager knows the package, turning
 * NameNotFoundException into false, and openMarket starts a store intent for that package's
 * details page.
 */
package com.example.themeapk;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

final class APPUtil {

	static boolean isAppInstalled(Context context, String packageName) {
		try {
			context.getPackageManager().getPackageInfo(packageName, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	/**
	 * Opens the store's page of the package; NEW_TASK lets any Context start it.
	 */
	static void openMarket(Context context, String packageName) {
		context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + packageName))
				.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
	}
}
