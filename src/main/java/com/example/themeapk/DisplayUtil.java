/*
 * Converts dp to pixels with rounding: 10 dp at density 1.5 gives 15.
 */
package com.example.themeapk;

import android.content.Context;

final class DisplayUtil {

	static int dpToPx(int dp, Context context) {
		return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
	}
}
