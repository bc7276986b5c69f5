/*
 * Serves pages from a fragment list the caller builds, in list order, so the page count is the
 * list size; FragmentPagerAdapter calls getItem only for pages it has not yet attached through its
 * FragmentManager.
 */
package com.quanemex.rendalin.adapter.user;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.ArrayList;

/**
 * The login and register pages of the login screen.
 */
public class LoginPagerAdapter extends FragmentPagerAdapter {

	private ArrayList<Fragment> fragments;

	public LoginPagerAdapter(FragmentManager fm, ArrayList<Fragment> fragments) {
		super(fm);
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
}
