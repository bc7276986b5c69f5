/*
 * Opens one image, given by the intent's url extra, in a zoomable TouchImageView, and closes when
 * the image is tapped. Universal Image Loader fetches the image into the view with the options
 * built in initData.
 */
package com.quanemex.rendalin.activity.picture;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.widget.TouchImageView;

public class ZoomInActivity extends BaseActivity {
    String imageUrl;
    TouchImageView imageView;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_zoom_in;
    }

    @Override
    protected void initData() {
        // A missing extra gives null, which is passed on to the loader as is.
        imageUrl = getIntent().getStringExtra("url");
        imageView = (TouchImageView) findViewById(R.id.iv);
        // With memory and disk caching both off, each opening downloads the image again. ARGB_8888
        // uses four bytes per pixel, so a 2000×1500 image takes about 12 MB. EXACTLY_STRETCHED
        // scales the image exactly to the view's size, enlarging small images if needed.
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .cacheInMemory(false)
                .cacheOnDisc(false)
                .bitmapConfig(Bitmap.Config.ARGB_8888)
                .imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
                .build();
        // Loads asynchronously, so the view stays empty until the download finishes.
        ImageLoader.getInstance().displayImage(imageUrl, imageView, options);
        imageView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ZoomInActivity.this.finish();
            }
        });
    }

}
