/*
 * Hosts a Unity player inside a layout with a bottom bar of image buttons, and turns Unity
 * callbacks into native Android dialogs. Unity calls OpenPhoneFittingUI and
 * OpenPhoneProductDetailsUI, which post numbered messages from a background thread to the handler;
 * the handler then builds and shows ClothesDialog or DetailDialog on the main thread. When the
 * window regains focus, any clothing JSON waiting in InputUtil goes to the Unity object MainGame.
 * For a logged-in user, its skuId is also posted to the server on a worker thread. Bottom-bar taps
 * open TableActivity with an int extra "my" that picks the tab, and back must be pressed twice to
 * exit.
 */
package com.quanemex.rendalin;

import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quanemex.rendalin.application.VolleyApplication;
import com.quanemex.rendalin.util.FirstUtil;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.InputUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.quanemex.rendalin.util.PicUtil;
import com.quanemex.rendalin.widget.ClothesDialog;
import com.quanemex.rendalin.widget.DetailDialog;
import com.umeng.analytics.MobclickAgent;
import com.unity3d.player.UnityPlayer;

import java.io.IOException;
import java.io.UnsupportedEncodingException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class MyUnityActivity extends UnityTestActivity implements View.OnClickListener {
	protected UnityPlayer mUnityPlayer;
	private RelativeLayout u3dLayout;
	ImageView splash;
	String szImei;
	RelativeLayout ll;
	int tag = 0;
	ImageView iv_shouye;
	ImageView iv_brand;
	ImageView iv_cart;
	ImageView iv_mine;
	ImageView iv_try;
	ClothesDialog dialog ;
	DetailDialog dialog2 ;
	String json;
	LinearLayout ll_bottom;
	/**
	 * Read in onCreate from the bottom bar's layout params before any layout pass, so it holds the
	 * declared value, which can be MATCH_PARENT or WRAP_CONTENT rather than a pixel size; it is
	 * passed to ClothesDialog.
	 */
	int height;
	String skuId;
	RelativeLayout rl_u3d;
	String assetBundle;
	int imageUrl;
	String pic_url;
	/**
	 * Time in milliseconds of the last back press that showed the exit toast; starting at 0 means
	 * the first press is always more than two seconds later.
	 */
	private long exitTime = 0L;
	
	
	@Override public void onCreate(Bundle savedInstanceState)
	{	
		// Must come before setContentView, because requesting a window feature after content is
		// added throws.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		getWindow().setFormat(PixelFormat.RGBX_8888);
		setContentView(R.layout.activity_unity);
		VolleyApplication.getVolleyApplication().addActivity(this);
		
		// ll and rl_u3d look up the same view id; ll is the reference whose bottom margin is
		// adjusted in onResume and in the handler.
		ll = (RelativeLayout)findViewById(R.id.rl_u3d);
		ll_bottom = (LinearLayout)findViewById(R.id.ll_bottom);
		RelativeLayout.LayoutParams param_ll_bottom = (RelativeLayout.LayoutParams) ll_bottom.getLayoutParams();
		height =  param_ll_bottom.height;
		rl_u3d = (RelativeLayout) findViewById(R.id.rl_u3d);
		iv_shouye = (ImageView)findViewById(R.id.iv_shouye);
		iv_brand = (ImageView)findViewById(R.id.iv_brand);
		iv_cart = (ImageView)findViewById(R.id.iv_cart);
		iv_mine = (ImageView)findViewById(R.id.iv_mine);
		iv_try = (ImageView)findViewById(R.id.iv_try);
		
		// The Unity view is created here and attached to u3d_layout below; the setting
		// hide_status_bar defaults to true when absent.
		mUnityPlayer = new UnityPlayer(this);
		u3dLayout = (RelativeLayout) findViewById(R.id.u3d_layout);
		getWindow().setFormat(PixelFormat.RGBX_8888);

		// The if covers only setFlags; addView and requestFocus run whether or not the status bar
		// is hidden.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(
			WindowManager.LayoutParams.FLAG_FULLSCREEN,
			WindowManager.LayoutParams.FLAG_FULLSCREEN);
			u3dLayout.addView(mUnityPlayer);
			mUnityPlayer.requestFocus();
			
		iv_brand.setOnClickListener(this);
		iv_cart.setOnClickListener(this);
		iv_mine.setOnClickListener(this);
		iv_shouye.setOnClickListener(this);
		iv_try.setOnClickListener(this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	/**
	 * Created on the main thread, so work posted from other threads runs there, chosen by message
	 * code: 1 shows the fitting dialog, 2 the product detail for the skuId String in obj, and 3
	 * and 4 hide the splash and lift ll above the bottom system bar.
	 */
	Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				dialog = new ClothesDialog(MyUnityActivity.this,height);
				dialog.show();
				break;
			case 2:
				System.out.println((String) msg.obj);
				dialog2 = new DetailDialog(MyUnityActivity.this, (String) msg.obj);
				dialog2.show();
				break;
			case 3:
				splash.setVisibility(View.GONE);
				FrameLayout.LayoutParams param = (FrameLayout.LayoutParams) ll.getLayoutParams();
				param.bottomMargin = PicUtil.getBottomStatusHeight(MyUnityActivity.this);
				ll.setLayoutParams(param);
				break;
			case 4:
				splash.setVisibility(View.GONE);
				FrameLayout.LayoutParams param_ll = (FrameLayout.LayoutParams) ll.getLayoutParams();
				param_ll.bottomMargin = PicUtil.getBottomStatusHeight(MyUnityActivity.this);
				ll.setLayoutParams(param_ll);
				break;
			default:
				break;
			}
		}
	};
	
	@Override protected void onResume()
	{
		  super.onResume();
		  MobclickAgent.onResume(this);
		  // Recomputed on every resume so ll sits above the bottom bar height reported by PicUtil;
		  // the cast requires ll's parent to give it FrameLayout params.
		  FrameLayout.LayoutParams param_ll = (FrameLayout.LayoutParams) ll.getLayoutParams();
		  param_ll.bottomMargin = PicUtil.getBottomStatusHeight(MyUnityActivity.this);
		  ll.setLayoutParams(param_ll);
		  
		  // dialog and dialog2 stay non-null once first shown, so each resume dismisses them
		  // again.
		  if (dialog != null) {
			dialog.dismiss();
		}
		  if (dialog2 != null) {
			dialog2.dismiss();
		}
		  if (FirstUtil.getSizeDialog() != null) {
			FirstUtil.getSizeDialog().dismiss();
		}
	}
	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		if(hasFocus){
			// One-shot flag: Unity is told once to open its phone view, then the flag is cleared.
			if (FirstUtil.isShow()) {
				UnityPlayer.UnitySendMessage("MainGame", "OpenViewPhoneToUnity", "");
				FirstUtil.setShow(false);
			}
			// InputUtil holds clothing JSON set elsewhere and is reset to the empty string below,
			// so each payload reaches Unity once; for example {"skuId":"A1"} is sent to
			// ClothDataPhoneToUnity and A1 is posted to the server.
			String json = InputUtil.getStr();
			System.out.println("---------------------");
			if (json != null && !json.equals("")) {
				System.out.println("chuanyifu_________________________________________________________");
				UnityPlayer.UnitySendMessage("MainGame", "ClothDataPhoneToUnity", json);
				try {
					JSONObject object = new JSONObject(json);
					// If the JSON has no skuId, the exception is printed and skuId keeps its
					// value, null after any earlier pass because it is cleared at the end.
					skuId = object.getString("skuId");
				} catch (JSONException e) {
					e.printStackTrace();
				}
				// Captured before the field is cleared below
				final String triedSkuId = skuId;
				
				Thread thread = new Thread(){
					@Override
					public void run() {
						try {
							JSONObject obj= new JSONObject();
							// Nothing is sent when no user is logged in.
							if (LoginUtil.isLogin(MyUnityActivity.this)) {
								obj.put("account", LoginUtil.getLogin(MyUnityActivity.this).get("account"));
								obj.put("skuId", triedSkuId);
								// The body is the JSON of account and skuId, encoded as UTF-8;
								// HttpUtil adds the headers and supplies the client, and the
								// blocking call runs on this worker thread.
								HttpPost post = new HttpPost("https://api.fashionapp.example/tbase/saveTriedOnClothes/v1.0");
								StringEntity entity = new StringEntity(obj.toString(), "UTF-8");
								HttpUtil.setHeads(entity, post, MyUnityActivity.this);
								HttpResponse httpResponse = HttpUtil.getClient(MyUnityActivity.this).execute(post);
								System.out.println(httpResponse.getStatusLine().getStatusCode());
								if (httpResponse.getStatusLine().getStatusCode() == 200) {
									String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
									System.out.println(result);
									JSONObject object = new JSONObject(result);
									int code = object.getInt("code");
								}
							} 
						} catch (JSONException e) {
							e.printStackTrace();
						} catch (UnsupportedEncodingException e) {
							e.printStackTrace();
						} catch (ClientProtocolException e) {
							e.printStackTrace();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
				};
				thread.start();
				// Cleared right after the thread starts; the thread uses the captured triedSkuId,
				// so nulling skuId here does not change what it sends.
				InputUtil.setStr("");
				skuId=null;
			}
		}
	}

	@Override protected void onStop()
	{
		super.onStop();
		System.gc();
	}

	// Multiple-key events go to UnityPlayer; back must be pressed twice within two seconds to exit
	@Override public boolean dispatchKeyEvent(KeyEvent event) {
		if(event.getAction()==KeyEvent.ACTION_MULTIPLE)
		{
			return mUnityPlayer.injectEvent(event);
		}
		int keyCode = event.getKeyCode();
		if (keyCode == KeyEvent.KEYCODE_BACK&&event.getAction() == KeyEvent.ACTION_DOWN)  
		{
			// Example: presses at t=0 and t=1500 ms exit; presses at t=0 and t=2500 ms show the
			// toast again and restart the two-second window.
			if ((System.currentTimeMillis() - exitTime) > 2000) {
				Toast.makeText(this, "再按一次退出程序", Toast.LENGTH_SHORT).show();
				exitTime = System.currentTimeMillis();
			}else 
			{
				// Calls the application's exit, with this activity registered in onCreate, then
				// ends the process.
				VolleyApplication.getVolleyApplication().exit();
				System.exit(0);
			} 
			// Back down events are consumed here; back up events fall through to super.
			return true;
		}
		return super.dispatchKeyEvent(event);
	}

	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		// The "my" extra selects TableActivity's tab with the values 1, 2, 4 and 5.
		case R.id.iv_shouye:
			intent.putExtra("my", 1);
			intent.setClass(MyUnityActivity.this,TableActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_brand:
			intent.putExtra("my", 2);
			intent.setClass(MyUnityActivity.this,TableActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_cart:
			intent.putExtra("my", 4);
			intent.setClass(MyUnityActivity.this,TableActivity.class);
			startActivity(intent);
			break;
		case R.id.iv_mine:
			intent.putExtra("my", 5);
			intent.setClass(MyUnityActivity.this,TableActivity.class);
			startActivity(intent);
			break;

		default:
			break;
		}
	}

	@Override
	public void OpenPhoneFittingUI(String extra) {
		Thread thread = new Thread(){
			public void run() {
				Message msg = new Message();
				msg.what = 1;
				handler.sendMessage(msg);
			};
		};
		thread.start();
	}

	@Override
	public void OpenPhoneProductDetailsUI(final String skuId, String extra) {
		Thread thread = new Thread(){
			public void run() {
				Message msg = new Message();
				msg.what = 2;
				msg.obj = skuId;
				handler.sendMessage(msg);
			};
		};
		thread.start();
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
}
