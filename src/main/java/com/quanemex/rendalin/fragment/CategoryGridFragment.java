/*
 * Builds a ViewPager in code and fills it with seven fixed fragments through a
 * FragmentPagerAdapter on the child fragment manager. The pager's id survives recreation through
 * the saved state, and the pager is exposed through a static field that onDestroyView clears.
 */
package com.quanemex.rendalin.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

/**
 * The category pages, one per big category, in the order of the server's list; each page shows
 * the sub-categories of its big category.
 */
public class CategoryGridFragment extends Fragment {

	/**
	 * Static, so getmViewPager returns the pager of the most recently created view, or null after
	 * onDestroyView.
	 */
	private static ViewPager mViewPager;

	private int mPagerId;

	public static ViewPager getmViewPager() {
		return mViewPager;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final Fragment[] pages = {new ChangHeFragment(), new StyleFragment(), new ShenCaiFragment(), new QunFragment(),
				new ShangFragment(), new KuFragment(), CategoryFragment.newInstance(6)};
		mViewPager = new ViewPager(getActivity());
		// FragmentPagerAdapter tags each page fragment with the container id. Reusing the saved id
		// lets it find the restored fragments instead of taking the fresh ones from pages.
		if (mPagerId == 0 && savedInstanceState != null) {
			mPagerId = savedInstanceState.getInt("pagerId");
		}
		if (mPagerId == 0) {
			mPagerId = View.generateViewId();
		}
		mViewPager.setId(mPagerId);
		mViewPager.setAdapter(new FragmentPagerAdapter(getChildFragmentManager()) {
			@Override
			public Fragment getItem(int position) {
				return pages[position];
			}

			@Override
			public int getCount() {
				return pages.length;
			}
		});
		return mViewPager;
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		outState.putInt("pagerId", mPagerId);
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		mViewPager = null;
	}
}
