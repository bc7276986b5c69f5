/*
 * A bottom-anchored dialog that shares content through the Umeng social SDK to Weibo, WeChat
 * friends and Moments, QQ and Qzone. Callers invoke share, which builds a ShareAction from the
 * given fields, attaches the toast callback and shows the dialog; onCreate then inflates and binds
 * the five platform buttons. A tap picks the platform on the stored ShareAction, starts the share
 * and dismisses the dialog, so share must come before any tap for the tap to do more than close
 * the dialog.
 */
package com.quanemex.rendalin.widget;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.view.Display;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.quanemex.rendalin.R;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.umeng.socialize.media.UMImage;

import java.io.File;
import java.util.List;
import java.util.Locale;

public class ShareUtils extends Dialog {
	private Context mContext;
	@BindView(R.id.tv_weibo)
	TextView tv_weibo;
	@BindView(R.id.tv_circle)
	TextView tv_circle;
	@BindView(R.id.tv_qq)
	TextView tv_qq;
	@BindView(R.id.tv_qzone)
	TextView tv_qzone;
	@BindView(R.id.tv_wechat)
	TextView tv_wechat;
	private ShareAction shareAction;
	/**
	 * Reports the outcome of each share started from this dialog as a short toast for success,
	 * error or cancel.
	 */
	private UMShareListener umShareListener = new UMShareListener() {

		@Override
		public void onResult(SHARE_MEDIA platform) {
			Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onError(SHARE_MEDIA platform, Throwable t) {
			Toast.makeText(mContext, " 分享失败", Toast.LENGTH_SHORT).show();
		}

		@Override
		public void onCancel(SHARE_MEDIA platform) {
			Toast.makeText(mContext, " 分享取消", Toast.LENGTH_SHORT).show();
		}
	};

	public ShareUtils(Context context) {
		super(context, R.style.shareDialog);
		mContext = context;
	}

	/**
	 * Each of the five button ids arrives here through the ButterKnife binding, and the dialog
	 * closes after any of them.
	 */
	@OnClick({ R.id.tv_weibo, R.id.tv_circle, R.id.tv_qq, R.id.tv_qzone, R.id.tv_wechat })
	public void OnClick(View v) {
		switch (v.getId()) {
		case R.id.tv_weibo:
			// Only Weibo is checked for an installed client; the other platforms are handed to the
			// SDK directly.
			if (isWeiboInstalled(mContext)) {
				if (shareAction != null) {
					shareAction.setPlatform(SHARE_MEDIA.SINA).share();
				}
			} else {
				Toast.makeText(mContext, "请安装新浪微博客户端", Toast.LENGTH_SHORT).show();
			}
			break;
		case R.id.tv_circle: //微信朋友圈
			if (shareAction != null) {
				shareAction.setPlatform(SHARE_MEDIA.WEIXIN_CIRCLE).share();
			}
			break;
		case R.id.tv_qq:
			if (shareAction != null) {
				shareAction.setPlatform(SHARE_MEDIA.QQ).share();
			}
			break;
		case R.id.tv_qzone:
			if (shareAction != null) {
				shareAction.setPlatform(SHARE_MEDIA.QZONE).share();
			}
			break;
		case R.id.tv_wechat: //微信好友
			if (shareAction != null) {
				shareAction.setPlatform(SHARE_MEDIA.WEIXIN).share();
			}
			break;
		}
		dismiss();
	}

	public boolean isWeiboInstalled(@NonNull Context context) {
		PackageManager pm = context.getApplicationContext().getPackageManager();
		if (pm != null) {
			// Flags 0 returns basic info for every installed package, and each name is compared
			// lowercased with the Weibo package id.
			List<PackageInfo> pkgList = pm.getInstalledPackages(0);
			for (int i = 0; i < pkgList.size(); i++) {
				PackageInfo pi = pkgList.get(i);
				if ("com.sina.weibo".equals(pi.packageName.toLowerCase(Locale.ENGLISH))) {
					return true;
				}
			}
		}
		// Reached when no package matches or no PackageManager is available.
		return false;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.dialog_share);
		setCanceledOnTouchOutside(true);
		// Binding must follow setContentView so the button ids exist in the dialog's view tree.
		ButterKnife.bind(this);
		getWindow().setGravity(Gravity.BOTTOM);
		WindowManager windowManager = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
		RelativeLayout ll = (RelativeLayout) findViewById(R.id.ll);
		Display display = windowManager.getDefaultDisplay();
		// The root layout is stretched to the full display width so the sheet spans the screen at
		// the bottom.
		int width = display.getWidth();
		ViewGroup.LayoutParams p = ll.getLayoutParams();
		p.width = width;
		ll.setLayoutParams(p);
	}

	public void share(Activity context, String title, String content, String url, String imgUrl) {
		// A new ShareAction replaces any previous one on each call, so fields from an earlier
		// share do not carry over.
		shareAction = new ShareAction(context);
		if (!TextUtils.isEmpty(title)) {
			shareAction.withTitle(title);
		}

		if (!TextUtils.isEmpty(content)) {
			shareAction.withText(content);
		}

		if (!TextUtils.isEmpty(url)) {
			shareAction.withTargetUrl(url);
		}

		// imgUrl is read as a local file path, not a web address.
		if (!TextUtils.isEmpty(imgUrl)) {
			UMImage image = new UMImage(context, new File(imgUrl));// 本地文件
			shareAction.withMedia(image);
		}
		shareAction.setCallback(umShareListener);
		show();
	}
}
