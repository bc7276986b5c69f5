/*
 * Shows one brand's detail page: a banner image, a logo, a name, an intro and a grid of that
 * brand's goods, fetched page by page from a brand-detail endpoint. onCreate binds the views,
 * sizes the header from the screen width and starts loading page one for the brandId passed in the
 * Intent. refreshTask and loadMore each post a JSON request on a background thread, turn the reply
 * into a Brand with parseJSON and send it to the main-thread handler as message 1 (replace) or 3
 * (append). Messages 2 and 4 report HTTP and server-code failures as toasts. The field currentPage
 * is shared by both request paths.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullToRefreshLayout.OnRefreshListener;
import com.jingchen.pulltorefresh.pullableview.PullableScrollView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.adapter.GoodsGridAdapter;
import com.quanemex.rendalin.entity.Brand;
import com.quanemex.rendalin.entity.Goods;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.quanemex.rendalin.widget.MyGridView;
import com.umeng.analytics.MobclickAgent;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;

import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class BrandDetailActivity extends Activity implements OnClickListener{
	ImageView iv_brand_detail_back;
	TextView tv_brand;
	PullToRefreshLayout  refresh_brand;
	RelativeLayout  rl_brand_logo;
	ImageView iv_brand_logo;
	TextView tv_brand_intro;
	ImageView iv_brand_detail;
	MyGridView gv_brand;
	RelativeLayout gv_head;
	ImageView iv_left;
	ImageView iv_right;
	TextView tv_empty;
	PullableScrollView scrollView;
	
	/**
	 * Receives the raw JSON text of every parsed goods item from parseJSON; the adapter is built
	 * with this same list.
	 */
	ArrayList<String> strList;
	/**
	 * After the first successful load this field points at the list taken from the parsed Brand,
	 * not the one the adapter was built with; later pages are appended to it.
	 */
	ArrayList<Goods> goodsList;
	GoodsGridAdapter myAdapter;
	

	/**
	 * Page number sent as pageNow; refreshTask resets it to 1 and loadMore increments it before
	 * its request starts, and the worker thread reads it when building the JSON.
	 */
	int currentPage;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_brand_result);
		
		iv_brand_detail_back = (ImageView)findViewById(R.id.iv_brand_detail_back);
		tv_brand = (TextView)findViewById(R.id.tv_brand);
		refresh_brand = (PullToRefreshLayout)findViewById(R.id.refresh_brand);
		rl_brand_logo = (RelativeLayout)findViewById(R.id.rl_brand_logo);
		iv_brand_logo = (ImageView)findViewById(R.id.iv_brand_logo);
		tv_brand_intro = (TextView)findViewById(R.id.tv_brand_intro);
		iv_brand_detail = (ImageView)findViewById(R.id.iv_brand_detail);
		gv_head = (RelativeLayout)findViewById(R.id.gv_head);
		gv_brand = (MyGridView)findViewById(R.id.gv_brand);
		iv_left = (ImageView)findViewById(R.id.iv_left);
		iv_right = (ImageView)findViewById(R.id.iv_right);
		tv_empty = (TextView)findViewById(R.id.tv_empty);
		scrollView = (PullableScrollView)findViewById(R.id.scroll_view);
		
		strList = new ArrayList<String>();
		goodsList = new ArrayList<Goods>();
		myAdapter = new GoodsGridAdapter(goodsList,this,strList);
		gv_brand.setAdapter(myAdapter);
		initView();
		Intent intent = getIntent();
		// A missing extra gives brandId 0, which is still sent to the server as is.
		final int brandId = intent.getIntExtra("brandId", 0);
		refreshTask(brandId);
		
		iv_brand_detail_back.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		 // Both pull actions wait 1000 ms, then start a request and call refreshFinish(0) at once,
		 // so the spinner closes before the network thread has answered.
		 refresh_brand.setOnRefreshListener(new OnRefreshListener() {
	            @Override
	            public void onRefresh(final PullToRefreshLayout pullToRefreshLayout) {
	                new Handler() {
	                    @Override
	                    public void handleMessage(Message msg) {
	                        refreshTask(brandId);
	                        refresh_brand.refreshFinish(0);
	                    }
	                }.sendEmptyMessageDelayed(0, 1000);
	            }
	            @Override
	            public void onLoadMore(final PullToRefreshLayout pullToRefreshLayout) {
	                 new Handler() {
	                    @Override
	                    public void handleMessage(Message msg) {
	                        loadMore(brandId);
	                        refresh_brand.refreshFinish(0);
	                    }
	                }.sendEmptyMessageDelayed(0, 1000);
	            }
	        });
		 
		
	}
	/**
	 * Created during field initialisation on the main thread, so messages from the worker threads
	 * are handled on the UI thread, where views may be touched.
	 */
	Handler handler = new Handler()
	{
		@Override
		public void handleMessage(Message msg) {
			
			switch (msg.what) {
			// Full refresh: scrolls back to the top, loads both images and the texts, and takes
			// over the brand's goods list as the current list.
			case 1:
				scrollView.smoothScrollTo(0, 0);
				Brand brand = (Brand)msg.obj;
				DisplayImageOptions options = new DisplayImageOptions.Builder().showImageForEmptyUri(R.drawable.iconfon_shanchu)
						 .showImageOnFail(R.drawable.iconfon_shanchu)
						 .cacheInMemory(false)// 设置下载的图片是否缓存在内存中
						 .cacheOnDisc(true)// 设置下载的图片是否缓存在SD卡中
						 .bitmapConfig(Bitmap.Config.RGB_565)
						 .imageScaleType(ImageScaleType.IN_SAMPLE_INT)// 设置图片以如何的编码方式显示
						 .build();// 构建完成
				ImageLoader.getInstance().displayImage(brand.getBrandBackPic(), iv_brand_detail, options);
				ImageLoader.getInstance().displayImage(brand.getBrandLogo(), iv_brand_logo, options);
				tv_brand.setText(brand.getBrandName());
				tv_brand_intro.setText(brand.getBrandIntro());
				goodsList = brand.getGoodList();
				// When the first page has no goods the adapter keeps whatever it showed before.
				if(goodsList.size()>0)
				myAdapter.setListData(goodsList);
				break;
                 case 2:
                	 Toast.makeText(BrandDetailActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				break;
                 // Load-more result: the new page's goods are appended to the current list and the
                 // whole list is handed to the adapter again.
                 case 3:
                	Brand opbrand = (Brand) msg.obj;
                	ArrayList<Goods> opgoodsList = opbrand.getGoodList();
                	if(opgoodsList.size()>0){
                		goodsList.addAll(opgoodsList);
                		myAdapter.setListData(goodsList);
                	}
            	 break;
                 case 4:
                	 Toast.makeText(BrandDetailActivity.this, "服务器异常", Toast.LENGTH_SHORT).show();
                	break;
			default:
				break;
			}
		}
	};
	
	/**
	 * Requests page 1 of the brand's goods, ten per page. Only a non-200 HTTP status is reported
	 * (message 2); a server code other than 200 still arrives as message 1 with a Brand whose
	 * fields parseJSON left unset. Exceptions are only printed, so the screen gets no message for
	 * them.
	 */
	private void refreshTask(final int brandId) {
		currentPage = 1;
		Thread thread = new Thread() {
			
			@Override
			public void run() {
				try {
					
					JSONObject object = new JSONObject();
					// A logged-out user is sent with an empty account string instead of omitting
					// the key.
					if (LoginUtil.isLogin(BrandDetailActivity.this)) {
						object.put("account", LoginUtil.getLogin(BrandDetailActivity.this).get("account"));
					} else {
						object.put("account", "");
					}
					object.put("brandId", brandId);
					object.put("pageSize", 10);
					object.put("pageNow", currentPage);
					
					HttpPost httpPost = new HttpPost("https://api.shop.example/tbase/getBrandDetail/v1.0");
					StringEntity stringEntity = new StringEntity(
							object.toString(), "UTF-8");
					
					 HttpUtil.setHeads(stringEntity, httpPost, BrandDetailActivity.this);
					
					HttpResponse response = HttpUtil
							.getClient(BrandDetailActivity.this).execute(
									httpPost);
					System.out.println(response.getStatusLine()
							.getStatusCode());
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String result = EntityUtils.toString(
								response.getEntity(), "UTF-8");
						System.out.println(result);
						Brand brand = parseJSON(result);

						Message msg = new Message();
						msg.what = 1;
						msg.obj = brand;
						handler.sendMessage(msg);

					} else {
						Message msg = new Message();
						msg.what = 2;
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
	@Override
  	protected void onResume() {
  		super.onResume();
  		MobclickAgent.onResume(this);
  	}
	/**
	 * Asks for the next page. Unlike refreshTask it checks the reply's code itself: 200 goes on as
	 * message 3, any other code as message 4, and a non-200 HTTP status as message 2.
	 */
	private void loadMore(final int brandId) {
		currentPage++;
		Thread thread = new Thread() {

			@Override
			public void run() {
				try {
					JSONObject object = new JSONObject();
					if (LoginUtil.isLogin(BrandDetailActivity.this)) {
						object.put("account", LoginUtil.getLogin(BrandDetailActivity.this).get("account"));
					} else {
						object.put("account", "");
					}
					object.put("brandId", brandId);
					object.put("pageSize", 10);
					object.put("pageNow", currentPage);

					HttpPost httpPost = new HttpPost("https://api.shop.example/tbase/getBrandDetail/v1.0");
					StringEntity stringEntity = new StringEntity(
							object.toString(), "UTF-8");
					
					 HttpUtil.setHeads(stringEntity, httpPost, BrandDetailActivity.this);
					
					HttpResponse response = HttpUtil
							.getClient(BrandDetailActivity.this).execute(
									httpPost);
					System.out.println(response.getStatusLine()
							.getStatusCode());
					if (response.getStatusLine().getStatusCode() == HttpStatus.SC_OK) {
						String result = EntityUtils.toString(
								response.getEntity(), "UTF-8");
						JSONObject jsonObject = new JSONObject(result);
						int code = jsonObject.getInt("code");
						if (code == 200) {
							System.out.println(result);
							Brand brand = parseJSON(result);

							Message msg = new Message();
							msg.what = 3;
							msg.obj = brand;
							handler.sendMessage(msg);
						} else {
							Message msg = new Message();
							msg.what = 4;
	 						handler.sendMessage(msg);
						}

					} else {
						Message msg = new Message();
						msg.what = 2;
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
	
	/**
	 * Sizes the header from the display width. For a width of 1080 the banner is 1080 by 550 (1080
	 * × 0.5093 = 550.04, truncated), and the logo box is 380 by 114.
	 */
	private void initView() {
		WindowManager wm = (WindowManager) this.getSystemService(this.WINDOW_SERVICE);
		int width = wm.getDefaultDisplay().getWidth();
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams)iv_brand_detail.getLayoutParams();
		params.width = width;
		params.height = (int) (width*0.5093);
		iv_brand_detail.setLayoutParams(params);
		
		
		RelativeLayout.LayoutParams param = (RelativeLayout.LayoutParams)rl_brand_logo.getLayoutParams();
		param.width = (int) (width*0.3519);
		param.height = (int) (width*0.1056);
		// Places the logo box so that its vertical middle sits on the banner's bottom edge: with
		// the numbers above, 550 − 114/2 = 493.
		param.topMargin= (int) (params.height-param.height/2);
		param.leftMargin = (int) (width*0.05740740740740741);
		rl_brand_logo.setLayoutParams(param);
		
		RelativeLayout.LayoutParams param_iv_brand_logo = (RelativeLayout.LayoutParams)iv_brand_logo.getLayoutParams();
		param_iv_brand_logo.width = (int) (width*0.28);
		param_iv_brand_logo.height = (int) (width*0.06);
		iv_brand_logo.setLayoutParams(param_iv_brand_logo);
		
		RelativeLayout.LayoutParams tvparam = (RelativeLayout.LayoutParams)tv_brand_intro.getLayoutParams();
		tvparam.leftMargin = (int) (width*0.05740740740740741);
		tvparam.rightMargin = (int) (width*0.05740740740740741);
		tvparam.topMargin =(int) (width*0.03333333333333333);
		
		RelativeLayout.LayoutParams tvparam2 = (RelativeLayout.LayoutParams)tv_empty.getLayoutParams();
		tvparam2.bottomMargin =(int) (width*0.03333333333333333);
		tv_empty.setLayoutParams(tvparam2);
		
		RelativeLayout.LayoutParams leftParam = (RelativeLayout.LayoutParams)iv_left.getLayoutParams();
		leftParam.leftMargin =(int) (width*0.05740740740740741);
		iv_left.setLayoutParams(leftParam);
		
		RelativeLayout.LayoutParams rightParam = (RelativeLayout.LayoutParams)iv_right.getLayoutParams();
		// The header's parameters are of LinearLayout type, unlike the other views here, and are
		// set back unchanged.
		LinearLayout.LayoutParams headParam = (LinearLayout.LayoutParams)gv_head.getLayoutParams();
		gv_head.setLayoutParams(headParam);
		rightParam.rightMargin =(int) (width*0.05740740740740741);
		iv_right.setLayoutParams(rightParam);
		
		// The intro's margins were set on tvparam above; they only take effect with this call.
		tv_brand_intro.setLayoutParams(tvparam);
		
		
	}
	
	/**
	 * Builds a Brand from the reply text. If code is not 200 the Brand comes back with no fields
	 * set. A JSONException stops parsing where it occurs, so the returned Brand can be partly
	 * filled and may have no goods list set.
	 */
	private Brand parseJSON(String json) {
		Brand brand = new Brand();
		
		try {
			JSONObject jsonObject = new JSONObject(json);
			int code = jsonObject.getInt("code");
			// Only a 200 code fills the brand; the goods list is set on the Brand only in this
			// branch.
			if (code == 200) {
				ArrayList<Goods>goodList = new ArrayList<Goods>();
				JSONObject data = jsonObject.getJSONObject("data");
				brand.setBrandId(data.getInt("brandId"));
				brand.setBrandIntro(data.getString("brandIntro"));
				brand.setBrandLogo(data.getString("brandLogo"));
				brand.setBrandBackPic(data.getString("brandBackPic"));
				brand.setBrandName(data.getString("brandName"));
				System.out.println(data.getString("list"));
				System.out.println(data.getString("list")==null);
				// The list is read as a string first, so a JSON null (which reads as "null") or an
				// empty value gives an empty goods list instead of throwing when read as an array.
				if(data.getString("list")!=null&&!(data.getString("list").equals(""))&&!(data.getString("list").equals("null"))){
					JSONArray array = data.getJSONArray("list");
					for (int i = 0; i < array.length(); i++) {
						JSONObject goodJson = array.getJSONObject(i);
						String str=goodJson.toString();
						// Each item's raw JSON is kept in strList as well as being parsed into a
						// Goods object.
						strList.add(str);
						Goods good = new Goods();
						good.setDealPrice(goodJson.getString("dealPrice"));
						good.setCategory(goodJson.getString("category"));
						good.setMutex(goodJson.getString("mutex"));
						good.setUser(goodJson.getString("user"));
						good.setFlag(goodJson.getInt("flag"));
						good.setH5Url(goodJson.getString("h5Url"));
						good.setMainImgUrl(goodJson.getString("mainImgUrl"));
						good.setName(goodJson.getString("name"));
						good.setPrice(goodJson.getString("price"));
						good.setProductId(goodJson.getInt("productId"));
						good.setSkuId(goodJson.getInt("skuId"));
						// Items with flag 1 also carry model and texture, and only those are read.
						if(good.getFlag()==1){
							good.setModel(goodJson.getString("model"));
							good.setTexture(goodJson.getString("texture"));
						}
						goodList.add(good);
					}
				}
				
				brand.setGoodList(goodList);
				
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return brand;
	}
	/**
	 * Handles only the back arrow's id; onCreate gives that arrow its own listener.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_brand_detail_back:
			finish();
			break;

		default:
			break;
		}
	}
	
	/**
	 * Pairs with MobclickAgent.onResume in onResume so the analytics session covers the time this
	 * screen is in front.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
