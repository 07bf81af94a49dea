// Stand-in for the infinite view pager library's adapter base: an endless PagerAdapter over
// getItemCount() pages that hands its subclass positions modulo getItemCount() and recycles page
// views by view type.
package com.zanlabs.widget.infiniteviewpager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class InfinitePagerAdapter extends PagerAdapter {
	/** How many rounds of getItemCount() pages the pager can go through; it starts in the middle. */
	static final int ROUNDS = 200;

	private final SparseArray<ArrayList<View>> recycled = new SparseArray<ArrayList<View>>();

	/** The number of pages. */
	public abstract int getItemCount();

	/** The number of view types. */
	public abstract int getViewTypeCount();

	/** The view type of the page, from 0 to getViewTypeCount() - 1. */
	public abstract int getItemViewType(int position);

	/** The view of the page, reusing convertView, a view of the same type, when it is not null. */
	public abstract View getView(int position, View convertView, ViewGroup container);

	@Override
	public int getCount() {
		return getItemCount() * ROUNDS;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		position %= getItemCount();
		ArrayList<View> views = recycled.get(getItemViewType(position));
		View convertView = views == null || views.isEmpty() ? null : views.remove(views.size() - 1);
		View view = getView(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		int type = getItemViewType(position % getItemCount());
		if (recycled.get(type) == null) {
			recycled.put(type, new ArrayList<View>());
		}
		recycled.get(type).add(view);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	/** The page count may have changed, so every page is made anew. */
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}
}
