/*
 * A blocking loading dialog. onCreate sizes its content to a square one fifth of the screen width,
 * loads the load animation and turns off cancelling by back press and by outside touch. onStart
 * runs the animation each time the dialog starts.
 */
package com.quanemex.rendalin.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.quanemex.rendalin.R;

/**
 * 数据加载对话框
 */
public class LoadingDialog extends Dialog {

    Context context;
    RelativeLayout layout;
    ImageView spaceshipImage;
    Animation operatingAnim;

    public LoadingDialog(Context context) {
        super(context, R.style.customerDialog);//theme
        this.context = context;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.loading);

        layout = (RelativeLayout) findViewById(R.id.ll);

        WindowManager m = (WindowManager) context
                .getSystemService(Context.WINDOW_SERVICE);
        Window d = getWindow();
        d.setGravity(Gravity.CENTER);
        Display disp = m.getDefaultDisplay();
        // For a 1080-pixel-wide display this gives 216, used for both width and height.
        int wc = (int) (disp.getWidth() * 0.2);
        // The cast requires the layout's parent to use FrameLayout parameters; another parent type
        // would throw ClassCastException.
        FrameLayout.LayoutParams p = (FrameLayout.LayoutParams) layout
                .getLayoutParams();
        p.width = wc;
        p.height = wc;
        layout.setLayoutParams(p);

        spaceshipImage = (ImageView) findViewById(R.id.loadingImageView);
        operatingAnim = AnimationUtils.loadAnimation(context, R.anim.load_animation);
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onStart() {
        super.onStart();
        LinearInterpolator lin = new LinearInterpolator();
        // A linear interpolator keeps the speed constant, so a repeating animation loops without
        // slowing at the ends.
        operatingAnim.setInterpolator(lin);
        spaceshipImage.startAnimation(operatingAnim);
    }
}
