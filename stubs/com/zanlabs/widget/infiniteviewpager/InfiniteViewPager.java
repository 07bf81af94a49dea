// Stand-in for the infinite view pager library: a ViewPager over an endless adapter (see
// InfinitePagerAdapter) that starts in the middle of its rounds, goes to the nearest page n and
// tells its listener page numbers.
package com.zanlabs.widget.infiniteviewpager;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

public class InfiniteViewPager extends ViewPager {
	static final long AUTO_SCROLL_MILLIS = 5000;

	private final Runnable autoScroll = new Runnable() {
		@Override
		public void run() {
			InfiniteViewPager.super.setCurrentItem(getCurrentItem() + 1, true);
			postDelayed(this, AUTO_SCROLL_MILLIS);
		}
	};

	public InfiniteViewPager(Context context) {
		super(context);
	}

	public InfiniteViewPager(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	public void setAdapter(PagerAdapter adapter) {
		super.setAdapter(adapter);
		super.setCurrentItem(InfinitePagerAdapter.ROUNDS / 2 * ((InfinitePagerAdapter) adapter).getItemCount(), false);
	}

	@Override
	public void setCurrentItem(int page) {
		super.setCurrentItem(nearest(page));
	}

	@Override
	public void setCurrentItem(int page, boolean smoothScroll) {
		super.setCurrentItem(nearest(page), smoothScroll);
	}

	/** The position nearest to the current one that shows the given page. */
	private int nearest(int page) {
		int count = ((InfinitePagerAdapter) getAdapter()).getItemCount();
		int step = Math.floorMod(page - getCurrentItem(), count);
		return getCurrentItem() + (step > count / 2 ? step - count : step);
	}

	@Override
	public void setOnPageChangeListener(final OnPageChangeListener listener) {
		super.setOnPageChangeListener(new OnPageChangeListener() {
			@Override
			public void onPageSelected(int position) {
				listener.onPageSelected(position % ((InfinitePagerAdapter) getAdapter()).getItemCount());
			}

			@Override
			public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
				listener.onPageScrolled(position % ((InfinitePagerAdapter) getAdapter()).getItemCount(), positionOffset, positionOffsetPixels);
			}

			@Override
			public void onPageScrollStateChanged(int state) {
				listener.onPageScrollStateChanged(state);
			}
		});
	}

	/** Starts scrolling to the next page every few seconds. */
	public void startAutoScroll() {
		removeCallbacks(autoScroll);
		postDelayed(autoScroll, AUTO_SCROLL_MILLIS);
	}
}
