/*
 * Hosts a CategoryGridFragment in R.id.center_layout, reusing one already attached there, for
 * example after the activity is recreated, instead of adding a second copy.
 * commitAllowingStateLoss lets the transaction commit even after the activity's state has been
 * saved.
 */
package com.quanemex.rendalin;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;

import com.quanemex.rendalin.fragment.CategoryGridFragment;

public class CategoryActivity extends FragmentActivity {
	FragmentManager fm;
	CategoryGridFragment ggf;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_category);
		fm = getSupportFragmentManager();
		ggf = (CategoryGridFragment) fm.findFragmentById(R.id.center_layout);
		FragmentTransaction ft = fm.beginTransaction();
		if (ggf == null) {
			ggf = new CategoryGridFragment();
			ft.add(R.id.center_layout, ggf);
		}
		ft.show(ggf);
		ft.commitAllowingStateLoss();

	}

}
