/*
 * Builds a four-page swipeable introduction. Each page is inflated from the same item layout and
 * given its own image, and the views are kept in a list. An inline PagerAdapter hands those same
 * view objects to the ViewPager. Only the image on the last page reacts to taps, and that tap
 * leaves the guide for the main screen.
 */
package com.quanemex.rendalin;

import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;

import com.quanemex.rendalin.activity.BaseActivity;

import java.util.ArrayList;

public class GuideActivity extends BaseActivity {

  private ViewPager viewPager;

  @Override
  protected int getLayoutId() {
    return R.layout.activity_guide;
  }

  @Override
  protected void initData() {
    this.viewPager = ((ViewPager) findViewById(R.id.viewpager));
    final LayoutInflater inflater = LayoutInflater.from(this);
    // Inflated with no parent because the pager adapter attaches and detaches each page itself in
    // instantiateItem and destroyItem.
    final View page1 = inflater.inflate(R.layout.activity_guide_item, null);
    ((ImageView) page1.findViewById(R.id.iv_guide)).setImageResource(R.drawable.guide_01);
    final View page2 = inflater.inflate(R.layout.activity_guide_item, null);
    ((ImageView) page2.findViewById(R.id.iv_guide)).setImageResource(R.drawable.guide_02);
    final View page3 = inflater.inflate(R.layout.activity_guide_item, null);
    ((ImageView) page3.findViewById(R.id.iv_guide)).setImageResource(R.drawable.guide_03);
    final View page4 = inflater.inflate(R.layout.activity_guide_item, null);
    ImageView lastImageView = (ImageView) page4.findViewById(R.id.iv_guide);
    lastImageView.setImageResource(R.drawable.guide_004);
    // tapping the last guide page opens the main screen
    lastImageView.setOnClickListener(new View.OnClickListener() {
      public void onClick(View view) {
        GuideActivity.this.navigateTo(MainActivity.class);
        // Finishing the guide keeps it out of the back stack, so Back from the main screen does
        // not return here.
        GuideActivity.this.finish();
      }
    });
    // List order is page order, so adapter positions 0 to 3 index it directly.
    final ArrayList pages = new ArrayList();
    pages.add(page1);
    pages.add(page2);
    pages.add(page3);
    pages.add(page4);
    PagerAdapter adapter = new PagerAdapter() {
      public int getCount() {
        return pages.size();
      }

      public Object instantiateItem(View container, int position) {
        ((ViewPager) container).addView((View) pages.get(position));
        // Returning the page view itself as the key is what lets isViewFromObject use a plain
        // identity check.
        return pages.get(position);
      }

      public boolean isViewFromObject(View view, Object object) {
        return view == object;
      }

      public void destroyItem(View container, int position, Object object) {
        ((ViewPager) container).removeView((View) pages.get(position));
      }
    };
    this.viewPager.setAdapter(adapter);
  }
}
