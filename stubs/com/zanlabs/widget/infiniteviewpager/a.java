// Stand-in for the infinite view pager library's adapter base: an endless PagerAdapter over a() pages
// that hands its subclass positions modulo a() and recycles page views by view type.
package com.zanlabs.widget.infiniteviewpager;

import android.support.v4.view.PagerAdapter;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

public abstract class a extends PagerAdapter {
	/** How many rounds of a() pages the pager can go through; it starts in the middle. */
	static final int ROUNDS = 200;

	private final SparseArray<ArrayList<View>> recycled = new SparseArray<ArrayList<View>>();

	/** The number of pages. */
	public abstract int a();

	/** The number of view types. */
	public abstract int b();

	/** The view type of the page, from 0 to b() - 1. */
	public abstract int a(int position);

	/** The view of the page, reusing convertView, a view of the same type, when it is not null. */
	public abstract View a(int position, View convertView, ViewGroup container);

	@Override
	public int getCount() {
		return a() * ROUNDS;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		position %= a();
		ArrayList<View> views = recycled.get(a(position));
		View convertView = views == null || views.isEmpty() ? null : views.remove(views.size() - 1);
		View view = a(position, convertView, container);
		container.addView(view);
		return view;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		View view = (View) object;
		container.removeView(view);
		int type = a(position % a());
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
