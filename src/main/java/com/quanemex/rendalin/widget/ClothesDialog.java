/*
 * Bottom-anchored dialog that fetches clothing items for a numeric category tag from a remote
 * endpoint and shows them in a grid of at most two rows whose width grows with the item count.
 * onCreate binds the views and sizes them from the screen width in initView. It then builds the
 * adapter over the shared clothesList and requests tag 1. Each tab tap in onClick moves the
 * indicator image and requests another tag. initData requires a login for tag 7; init posts the
 * request on a new thread, picks one of three parsers by tag and sends the list to handler.
 * handler runs on the thread that created the dialog; it resizes the grid, refills clothesList and
 * switches between the grid and the two placeholder layouts rl and rl_2.
 */
package com.quanemex.rendalin.widget;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.quanemex.rendalin.R;
import com.quanemex.rendalin.adapter.ClothesAdapter;
import com.quanemex.rendalin.entity.Clothes;
import com.quanemex.rendalin.entity.Picture;
import com.quanemex.rendalin.util.FirstUtil;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Handles its own tab taps through onClick; the view fields, clothesList and myAdapter are
 * assigned only in onCreate, so none of them may be used before the dialog is created.
 */
public class ClothesDialog extends Dialog implements View.OnClickListener {
	Context context;
	int height;
	RelativeLayout ll_clothes_dialog;
	GridView gv_clothes;
	ClothesAdapter myAdapter;
	ArrayList<Clothes> clothesList;
	RelativeLayout rl_acc, rl_pants, rl_waist, rl_skirt, rl_try_history;
	ImageView iv_acc, iv_pants, iv_waist, iv_skirt, iv_try;
	HorizontalScrollView hsv;
	LinearLayout ll;
	RelativeLayout rl,rl_2;
	/**
	 * Display density read in initView; the handler multiplies it by 85 and 2 to get the item and
	 * spacing sizes in pixels, so it must be set before the first response arrives.
	 */
	private float density;
	/**
	 * Grid column count, recomputed for every successful response; the initial 3 is overwritten
	 * before it is ever read.
	 */
	private int listSize = 3;

	/**
	 * height becomes the bottom margin of ll_clothes_dialog in initView, lifting the content that
	 * many pixels above the bottom edge the window is gravitated to.
	 */
	public ClothesDialog(Context context, int height) {
		super(context, R.style.customerDialog);
		this.context = context;
		this.height = height;
	}


	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.clothes_dialog);
		clothesList = new ArrayList<Clothes>();
		FirstUtil.setShow(true);
		hsv = (HorizontalScrollView) findViewById(R.id.hsv);
		rl = (RelativeLayout) findViewById(R.id.rl);
		rl_2 = (RelativeLayout) findViewById(R.id.rl2);
		ll = (LinearLayout) findViewById(R.id.ll);
		ll_clothes_dialog = (RelativeLayout) findViewById(R.id.ll_clothes_dialog);
		gv_clothes = (GridView) findViewById(R.id.gv_clothes);
		rl_acc = (RelativeLayout) findViewById(R.id.rl_acc);
		rl_pants = (RelativeLayout) findViewById(R.id.rl_pants);
		rl_skirt = (RelativeLayout) findViewById(R.id.rl_skirt);
		rl_try_history = (RelativeLayout) findViewById(R.id.rl_try_history);
		rl_waist = (RelativeLayout) findViewById(R.id.rl_waist);
		iv_acc = (ImageView) findViewById(R.id.iv_acc);
		iv_pants = (ImageView) findViewById(R.id.iv_pants);
		iv_skirt = (ImageView) findViewById(R.id.iv_skirt);
		iv_try = (ImageView) findViewById(R.id.iv_try);
		iv_waist = (ImageView) findViewById(R.id.iv_waist);
		rl_acc.setOnClickListener(this);
		rl_pants.setOnClickListener(this);
		rl_skirt.setOnClickListener(this);
		rl_try_history.setOnClickListener(this);
		rl_waist.setOnClickListener(this);
		// Order matters: initView needs the views found above, and myAdapter must exist before
		// initData(1), because the handler calls it when the response arrives.
		initView();
		myAdapter = new ClothesAdapter(clothesList, context, this,height);
		gv_clothes.setAdapter(myAdapter);
		initData(1);
	}

	// 初始化
	private void initView() {
		// 分辨率处理
		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		// Sizes everything from the screen width in pixels so the proportions hold across devices;
		// for a width of 720 the content becomes 720 by 473, ll 66 tall, each indicator image 106
		// wide and the grid area 406 tall.
		Window win = getWindow();
		win.getAttributes();

		wm.getDefaultDisplay().getHeight();

		win.setGravity(Gravity.BOTTOM);
		// 屏幕宽
		FirstUtil.setShow(true);
		int width = wm.getDefaultDisplay().getWidth();
		int dialogwidth = width;
		// The cast requires the parent of ll_clothes_dialog in clothes_dialog to be a FrameLayout;
		// any other parent type throws ClassCastException here.
		FrameLayout.LayoutParams settingfloatwindowdlgParams = (FrameLayout.LayoutParams) ll_clothes_dialog.getLayoutParams();
		settingfloatwindowdlgParams.bottomMargin = this.height;
		settingfloatwindowdlgParams.width = dialogwidth;
		settingfloatwindowdlgParams.height = (int) (width * 0.6574074074074074);
		ll_clothes_dialog.setLayoutParams(settingfloatwindowdlgParams);
		// The Activity cast below means the dialog must be built with an Activity context.
		DisplayMetrics outMetrics = new DisplayMetrics();
		((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(outMetrics);
		density = outMetrics.density;
		// 试穿历史高
		android.widget.LinearLayout.LayoutParams param_ll = (android.widget.LinearLayout.LayoutParams) ll.getLayoutParams();
		param_ll.height = (int) (width * 0.09259259259259259);
		ll.setLayoutParams(param_ll);
		// 箭头
		RelativeLayout.LayoutParams param_iv_try = (RelativeLayout.LayoutParams) iv_try.getLayoutParams();
		int iv_width = (int) (width * 0.14814814814814814);
		int iv_height = (int) (width * 0.011111111111111112);
		param_iv_try.width = iv_width;
		param_iv_try.height = iv_height;
		// One LayoutParams object with the computed size is applied to all five indicator images,
		// so they all get the same width and height.
		iv_acc.setLayoutParams(param_iv_try);
		iv_pants.setLayoutParams(param_iv_try);
		iv_skirt.setLayoutParams(param_iv_try);
		iv_try.setLayoutParams(param_iv_try);
		iv_waist.setLayoutParams(param_iv_try);
		// 数据表高
		LinearLayout.LayoutParams param_hsv = (LinearLayout.LayoutParams) hsv.getLayoutParams();
		param_hsv.width = width;
		param_hsv.height = (int) (width * 0.5648148148148148);
		hsv.setLayoutParams(param_hsv);
		// hsv, rl and rl_2 get the same params object, so each placeholder layout takes the same
		// size as the grid area it replaces.
		rl.setLayoutParams(param_hsv);
		rl_2.setLayoutParams(param_hsv);
	}

	@Override
	public void onClick(View v) {
		// Each tab shows only its own indicator image, hides the other four and requests its tag:
		// rl_acc 8, rl_pants 3, rl_skirt 2, rl_try_history 7, rl_waist 1, the last being the tag
		// loaded in onCreate.
		switch (v.getId()) {
		case R.id.rl_acc:
			iv_acc.setVisibility(View.VISIBLE);
			iv_pants.setVisibility(View.GONE);
			iv_skirt.setVisibility(View.GONE);
			iv_try.setVisibility(View.GONE);
			iv_waist.setVisibility(View.GONE);
			initData(8);
			break;
		case R.id.rl_pants:
			iv_acc.setVisibility(View.GONE);
			iv_pants.setVisibility(View.VISIBLE);
			iv_skirt.setVisibility(View.GONE);
			iv_try.setVisibility(View.GONE);
			iv_waist.setVisibility(View.GONE);
			initData(3);
			break;
		case R.id.rl_skirt:
			iv_acc.setVisibility(View.GONE);
			iv_pants.setVisibility(View.GONE);
			iv_skirt.setVisibility(View.VISIBLE);
			iv_try.setVisibility(View.GONE);
			iv_waist.setVisibility(View.GONE);
			initData(2);
			break;
		case R.id.rl_try_history:
			iv_acc.setVisibility(View.GONE);
			iv_pants.setVisibility(View.GONE);
			iv_skirt.setVisibility(View.GONE);
			iv_try.setVisibility(View.VISIBLE);
			iv_waist.setVisibility(View.GONE);
			initData(7);
			break;
		case R.id.rl_waist:
			iv_acc.setVisibility(View.GONE);
			iv_pants.setVisibility(View.GONE);
			iv_skirt.setVisibility(View.GONE);
			iv_try.setVisibility(View.GONE);
			iv_waist.setVisibility(View.VISIBLE);
			initData(1);
			break;
		}
	}

	// 网络获取数据
	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		// The no-argument Handler binds to the Looper of the thread that constructs the dialog, so
		// handleMessage runs there and may touch views; what 404 means the request failed, and any
		// other value is the tag that was requested.
		public void handleMessage(Message msg) {
			// Failure path: the grid is shown with an empty list and no placeholder; clothesList
			// itself is not cleared here, the adapter just gets a fresh empty list.
			if (msg.what == 404) {
				rl.setVisibility(View.GONE);
				rl_2.setVisibility(View.GONE);
				hsv.setVisibility(View.VISIBLE);
				myAdapter.setListData(new ArrayList<Clothes>(),false,false);
			} else {
				ArrayList<Clothes> newList = (ArrayList<Clothes>) msg.obj;
				int tag = msg.what;
				int size = newList.size();
				// 设置listSize
				if(size % 2 == 0){
					listSize = size / 2;
				}else{
					listSize = size / 2 + 1;
				}
				// 设置gridview数据
				ViewGroup.LayoutParams params = gv_clothes.getLayoutParams();
				// Example at density 2 with 5 items: itemWidth 170, spacing 4, grid width 3 * 170
				// + 2 * 4 = 518 pixels; NO_STRETCH keeps each column at exactly itemWidth, so this
				// explicit width matches the content.
				int itemWidth = (int) (85 * density);
				int spacingWidth = (int)(2 * density);
				params.width = listSize * itemWidth + (listSize - 1) * spacingWidth;
				gv_clothes.setStretchMode(GridView.NO_STRETCH);
				gv_clothes.setNumColumns(listSize);
				gv_clothes.setHorizontalSpacing(spacingWidth);
				gv_clothes.setColumnWidth(itemWidth);
				gv_clothes.setLayoutParams(params);
				// The list is emptied and handed to the adapter before it is refilled, so the
				// previous tag's items do not stay on screen.
				clothesList.clear();
				myAdapter.setListData(clothesList,false,false);
				// Non-empty result: the grid is shown; tags 4 and 5 each set one of the two
				// setListData flags, and every other tag passes both as false.
				if (newList != null && newList.size() > 0) {
					rl.setVisibility(View.GONE);
					rl_2.setVisibility(View.GONE);
					hsv.setVisibility(View.VISIBLE);
					clothesList.addAll(newList);
					if (tag == 4) {
						myAdapter.setListData(clothesList,true,false);
					}else if(tag == 5){
						myAdapter.setListData(clothesList,false,true);
					} else {
						myAdapter.setListData(clothesList,false,false);
					}
				} else {
					// An empty result for tag 7 shows rl_2 in place of the grid, while rl is kept
					// for the logged-out case set in initData; an empty result for any other tag
					// shows the empty grid.
					if(tag==7){
						rl_2.setVisibility(View.VISIBLE);
						rl.setVisibility(View.GONE);
						hsv.setVisibility(View.GONE);
					}else{
						rl.setVisibility(View.GONE);
						rl_2.setVisibility(View.GONE);
						hsv.setVisibility(View.VISIBLE);
					}
				}
			}
		};
	};

	// 获取数据
	private void initData(int tag) {
		// Tag 7 is requested only when logged in; otherwise rl replaces the grid and no network
		// call is made.
		if (tag == 7) {
			if (LoginUtil.isLogin(context)) {
				init(tag);
			} else {
				rl.setVisibility(View.VISIBLE);
				rl_2.setVisibility(View.GONE);
				hsv.setVisibility(View.GONE);
			}
		} else {
			init(tag);
		}
	}

	// 按分类请求服装数据
	private void init(final int tag) {
		// Each call starts its own thread and none is cancelled, so quick tab taps can overlap,
		// and the response that arrives last decides what the grid shows.
		Thread thread = new Thread() {
			public void run() {
				HttpResponse httpResponse;
				JSONObject obj = new JSONObject();
				try {
					// Logged-out requests send an empty account string.
					if (LoginUtil.isLogin(context)) {
						obj.put("account",
								LoginUtil.getLogin(context).get("account"));
					} else {
						obj.put("account", "");
					}
					obj.put("classification", tag);
					// A single page of up to 1000 items is requested; the dialog never asks for a
					// further page.
					obj.put("pageSize", 1000);
					obj.put("pageNow", 1);
					HttpPost post = new HttpPost("https://api.example/tbase/getClothes/v1.0");
					StringEntity entity = new StringEntity(obj.toString(),"UTF-8");
					HttpUtil.setHeads(entity, post, context);
					httpResponse = HttpUtil.getClient(context).execute(post);
					System.out.println(httpResponse.getStatusLine().getStatusCode());
					// A non-200 HTTP status and a body code other than 200 both send what 404; a
					// body without an int code throws JSONException and ends the thread.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
						System.out.println(result);
						JSONObject o = new JSONObject(result);
						int code = o.getInt("code");
						if (code == 200) {
							ArrayList<Clothes> newList;
							// Tags 4 and 5 use the reduced parsers; every other tag expects full
							// sku entries.
							if (tag == 4) {
								newList = getHair(result);
							} else if (tag == 5) {
								newList = getShoes(result);
							} else {
								newList = parseJson(result);
							}
							Message msg = new Message();
							msg.obj = newList;
							msg.what = tag;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 404;
							handler.sendMessage(msg);
						}
					} else {
						Message msg = new Message();
						msg.what = 404;
						handler.sendMessage(msg);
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
	}

	// 解析数据
	private ArrayList<Clothes> getShoes(String json) {
		// Reads each element of data into a Clothes with a string productId set through
		// setProductIdShoes, its mainImg, and one Picture per sku entry holding imgUrl, model and
		// texture. Items are appended only once complete, so a JSONException returns the items
		// parsed before the bad one, and a body that cannot be parsed returns an empty list.
		ArrayList<Clothes> shoeList = new ArrayList<Clothes>();
		JSONObject json_data;
		try {
			json_data = new JSONObject(json);
			JSONArray array = json_data.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				Clothes clothes = new Clothes();
				JSONObject data = array.getJSONObject(i);
				clothes.setProductIdShoes(data.getString("productId"));
				clothes.setMainImg(data.getString("mainImg"));
				JSONArray sku = data.getJSONArray("sku");
				ArrayList<Picture> picList = new ArrayList<Picture>();
				for (int j = 0; j < sku.length(); j++) {
					Picture pic = new Picture();
					JSONObject skuObj = sku.getJSONObject(j);
					pic.setImgUrl(skuObj.getString("imgUrl"));
					pic.setModel(skuObj.getString("model"));
					pic.setTexture(skuObj.getString("texture"));
					picList.add(pic);
				}
				clothes.setPicList(picList);
				shoeList.add(clothes);
			}
			return shoeList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return shoeList;
	}
		// 解析数据
		private ArrayList<Clothes> getHair(String json) {
			// Like getShoes but reads only productId and mainImg per element, with no sku list; a
			// JSONException keeps the items parsed so far in the same way.
			ArrayList<Clothes> cloList = new ArrayList<Clothes>();
			JSONObject json_data;
			try {
				json_data = new JSONObject(json);
				JSONArray array = json_data.getJSONArray("data");
				for (int i = 0; i < array.length(); i++) {
					Clothes clothes = new Clothes();
					JSONObject data = array.getJSONObject(i);
					clothes.setProductIdShoes(data.getString("productId"));
					clothes.setMainImg(data.getString("mainImg"));
					cloList.add(clothes);
				}
				return cloList;
			} catch (JSONException e) {
				e.printStackTrace();
			}
			return cloList;
		}

	// 解析数据
	private ArrayList<Clothes> parseJson(String json) {
		// Full parser: productId is read as an int through setProductId, and each sku entry
		// becomes a Picture with ten fields, while its raw JSON text goes into strList at the same
		// index as that Picture in picList. A missing or mistyped key stops parsing there and
		// returns only the earlier complete items.
		ArrayList<Clothes> cloList = new ArrayList<Clothes>();
		JSONObject json_data;
		try {
			json_data = new JSONObject(json);
			JSONArray array = json_data.getJSONArray("data");
			for (int i = 0; i < array.length(); i++) {
				Clothes clothes = new Clothes();
				JSONObject data = array.getJSONObject(i);
				clothes.setProductId(data.getInt("productId"));
				clothes.setMainImg(data.getString("mainImg"));

				JSONArray sku = data.getJSONArray("sku");
				ArrayList<Picture> picList = new ArrayList<Picture>();
				ArrayList<String> strList  = new ArrayList<String>();
				for (int j = 0; j < sku.length(); j++) {
					Picture pic = new Picture();
					JSONObject skuObj = sku.getJSONObject(j);
					strList.add(skuObj.toString());
					pic.setCategory(skuObj.getString("category"));
					pic.setDealPrice(skuObj.getString("dealPrice"));
					pic.setMutex(skuObj.getInt("mutex"));
					pic.setUser(skuObj.getString("user"));
					pic.setSkuId(skuObj.getString("skuId"));
					pic.setImgUrl(skuObj.getString("imgUrl"));
					pic.setItem_number(skuObj.getString("item_number"));
					pic.setModel(skuObj.getString("model"));
					pic.setTexture(skuObj.getString("texture"));
					pic.setPrice(skuObj.getString("price"));
					picList.add(pic);
				}
				clothes.setPicList(picList);
				clothes.setStrList(strList);
				cloList.add(clothes);
			}
			return cloList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return cloList;
	}
}
