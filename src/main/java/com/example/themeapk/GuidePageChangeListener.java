/*
 * Keeps the guide's indicators in step with the pager: on each page selection it focuses the dot
 * at that index, unfocuses the rest, and marks one of three thumbnails as selected. It reads the
 * dots array and thumbnail views straight from the activity, so those must exist before the
 * listener is attached.
 */
package com.example.themeapk;

import android.support.v4.view.ViewPager;

import com.launcher.li.starrysky.R;

class GuidePageChangeListener implements ViewPager.OnPageChangeListener {

	final ThemeMainActivity activity;
	
	GuidePageChangeListener(ThemeMainActivity activity) {
		this.activity = activity;
	}
    
    @Override
    public void onPageScrollStateChanged(int state) {

    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

    }

    @Override
    public void onPageSelected(int position) {

        // The position is compared with dot indices directly, so a position of 3 or more leaves
        // every dot unfocused.
        for (int i = 0; i < activity.dots.length; i++) {
            if (position == i) {
            	activity.dots[i].setBackgroundResource(R.drawable.thememapk_drawable_dot_focus);
            } else {
            	activity.dots[i].setBackgroundResource(R.drawable.thememapk_drawable_dot_unfocus);
            }
        }
        
        // Position 1, for example, puts the selected image on the second thumbnail and shadows on
        // the other two; any other position leaves the thumbnails unchanged.
        if (position == 0) {
        	 activity.selectedImg1.setImageResource(R.drawable.themeapk_selected_preview_small);
        	 activity.selectedImg2.setImageResource(R.drawable.themeapk_shadow_small);
        	 activity.selectedImg3.setImageResource(R.drawable.themeapk_shadow_small);
        } else if (position == 1) {
        	 activity.selectedImg1.setImageResource(R.drawable.themeapk_shadow_small);
        	 activity.selectedImg2.setImageResource(R.drawable.themeapk_selected_preview_small);
        	 activity.selectedImg3.setImageResource(R.drawable.themeapk_shadow_small);
        } else if (position == 2) {
        	 activity.selectedImg1.setImageResource(R.drawable.themeapk_shadow_small);
        	 activity.selectedImg2.setImageResource(R.drawable.themeapk_shadow_small);
        	 activity.selectedImg3.setImageResource(R.drawable.themeapk_selected_preview_small);
        }
    }
}
