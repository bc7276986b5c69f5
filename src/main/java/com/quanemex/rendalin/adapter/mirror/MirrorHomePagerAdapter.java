/*
 * Pairs each fragment with the title at the same index. The page count comes from fragments alone,
 * so titles must be at least as long. Both lists are kept by reference. FragmentPagerAdapter keeps
 * the fragments it creates in the FragmentManager, so getItem runs only the first time a page is
 * needed.
 */
package com.quanemex.rendalin.adapter.mirror;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The mirror's goods pages, one per tab, titled for the tab strip.
 */
public class MirrorHomePagerAdapter extends FragmentPagerAdapter {

	private List<String> titles;
	private List<Fragment> fragments;

	public MirrorHomePagerAdapter(FragmentManager fm, List<String> titles, List<Fragment> fragments) {
		super(fm);
		this.titles = titles;
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles.get(position);
	}
}
