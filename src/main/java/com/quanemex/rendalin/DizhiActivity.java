/*
 * Shows the logged-in user's delivery addresses in a list and lets the user go back or add a new
 * address. onCreate builds an AddressListAdapter, passing the pending order when tag is 1, then
 * refreshTask fetches the first page on a worker thread. The parsed page is stored in addressList,
 * and a message to handler on the main thread either gives it to the adapter (1) or hides the list
 * when the page is empty (2). tag also decides where back goes: to PayActivity with the cart's
 * order for 1, otherwise it simply closes this screen.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;

import com.quanemex.rendalin.adapter.AddressListAdapter;
import com.quanemex.rendalin.entity.AddressEntity;
import com.quanemex.rendalin.entity.NewDingdan;
import com.quanemex.rendalin.entity.Users;
import com.quanemex.rendalin.util.CartUtils;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.umeng.analytics.MobclickAgent;

import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DizhiActivity extends Activity implements View.OnClickListener{
	ListView lv_dizhi;
	ImageView iv_dizhi_back;
	List<Users> userList;
	AddressListAdapter addAdapter;
	Button btn_new_address;
	ArrayList<AddressEntity> addressList;
	HttpURLConnection conn = null;
	/**
	 * Page counter used by loadMore; refreshTask always asks for page 1 and does not reset it.
	 */
	int currentPage=1;
	int page;
	int size;
	int tag;//1：从订单页选择地址

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dizhi);
		
		iv_dizhi_back = (ImageView) findViewById(R.id.iv_dizhi_back);
		lv_dizhi = (ListView) findViewById(R.id.lv_dizhi);
		// A selector of color 0 is fully transparent, so pressed rows show no highlight.
		lv_dizhi.setSelector(new ColorDrawable(0));
		btn_new_address = (Button) findViewById(R.id.ib_new_address);
		
		btn_new_address.setOnClickListener(this);
		iv_dizhi_back.setOnClickListener(this);
		
		addressList = new ArrayList<AddressEntity>();
		
		final Intent intent = getIntent();
		
		// Defaults to 2 when no tag extra is given, which takes the non-order branch everywhere
		// tag is tested.
		tag = intent.getIntExtra("tag", 2);
		
		// Only the order-page entry passes the serialized NewDingdan to the adapter.
		if(tag==1){
			NewDingdan newOne = (NewDingdan)intent.getSerializableExtra("dingdan");
			addAdapter = new AddressListAdapter(addressList,this,tag,newOne);
		}else{
			addAdapter = new AddressListAdapter(addressList,this,tag);
		}
		lv_dizhi.setAdapter(addAdapter);
		
	
		
		refreshTask();
	}

	//加载第一页地址

	public void refreshTask() {
		// Request body is {account, pageNow: 1, pageSize: 10}; a non-200 HTTP status or any
		// exception sends no message, so the list keeps whatever it showed.
		Thread th = new Thread() {
			public void run() {
				try {
					JSONObject obj = new JSONObject();
	    			obj.put("account", LoginUtil.getLogin(DizhiActivity.this).get("account"));
	    			obj.put("pageNow", 1);
	    			obj.put("pageSize", 10);
	    			HttpPost post = new HttpPost("https://api.shop.example/tbase/getDeliveryAddrList/v1.0");
					System.out.println((String)LoginUtil.getLogin(DizhiActivity.this).get("account"));
	    			StringEntity entity = new StringEntity(obj.toString(),HTTP.UTF_8);
	    			HttpUtil.setHeads(entity, post, DizhiActivity.this);
	    			HttpClient client = HttpUtil.getClient(DizhiActivity.this);
	    			HttpResponse response = client.execute(post);
	    			if(response.getStatusLine().getStatusCode()==200){
	    				String result = EntityUtils.toString(response.getEntity(),HTTP.UTF_8);
		    			System.out.println(result);
						ArrayList<AddressEntity> newList = praseJson(result);
						if(newList!=null&&newList.size()>0){
							Message msg = new Message();
							msg.what = 1;
							// The field is replaced before the message is sent, so the handler on
							// the main thread reads the new page.
							addressList = newList;
							handler.sendMessage(msg);
						}else{
							// An empty reply, or one without a parseable first element, hides the
							// list view.
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						}
	    			}
	    			
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		th.start();
	}
	
	
	private void loadMore(){
		// Incremented before the thread starts, so the first call asks for page 2; the fetched
		// page replaces addressList rather than being added to it.
		currentPage++;
		Thread th = new Thread() {
			public void run() {
				try {
					JSONObject obj = new JSONObject();
	    			obj.put("account", LoginUtil.getLogin(DizhiActivity.this).get("account"));
	    			obj.put("pageNow", currentPage);
	    			obj.put("pageSize", 10);
	    			HttpPost post = new HttpPost("https://api.shop.example/tbase/getDeliveryAddrList/v1.0");
	    			StringEntity entity = new StringEntity(obj.toString(),HTTP.UTF_8);
	    			HttpUtil.setHeads(entity, post, DizhiActivity.this);
	    			HttpClient client = HttpUtil.getClient(DizhiActivity.this);
	    			HttpResponse response = client.execute(post);
	    			if(response.getStatusLine().getStatusCode()==200){
	    				String result = EntityUtils.toString(response.getEntity(),HTTP.UTF_8);
	    				ArrayList<AddressEntity> newList = praseJson(result);
						if(newList!=null&&newList.size()>0){
							Message msg = new Message();
							msg.what = 1;
							addressList = newList;
							handler.sendMessage(msg);
						}else{
							Message msg = new Message();
							msg.what = 2;
							handler.sendMessage(msg);
						}
	    			}
	    			
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		};
		th.start();
	}
	
	/**
	 * Runs on the main thread; case 1 also makes the list visible again in case an earlier empty
	 * result had hidden it.
	 */
	Handler handler = new Handler(){

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				lv_dizhi.setVisibility(ListView.VISIBLE);
				addAdapter.setListData(addressList);
				break;
			case 2:
				lv_dizhi.setVisibility(ListView.GONE);
				break;
			default:
				break;
			}
		}
		
	};
	@Override
	public void onClick(View v) {
		Intent intent = new Intent();
		switch (v.getId()) {
		case R.id.iv_dizhi_back:
			// From the order page, back reopens PayActivity with the order held by CartUtils, not
			// the one received in the intent.
			if(tag==1){
				Bundle bundle = new Bundle();
				bundle.putSerializable("dingdan", CartUtils.getDingdan());
				intent.putExtras(bundle);
				intent.setClass(DizhiActivity.this, PayActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				finish();
			}else{
				finish();
			}
			break;
		case R.id.ib_new_address:
			// This screen finishes after starting the add screen, so it is not left beneath it.
			intent.setClass(this, AddAdressActivity.class);
			startActivity(intent);
			finish();
			break;
		default:
			break;
		}
	}
	
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		// Only the key release triggers navigation, matching the back icon; the event is still
		// passed on to the default dispatch afterwards.
		if(event.getKeyCode()==KeyEvent.KEYCODE_BACK&&event.getAction()==KeyEvent.ACTION_UP){
			Intent intent = new Intent();
			if(tag==1){
				
				Bundle bundle = new Bundle();
				bundle.putSerializable("dingdan", CartUtils.getDingdan());
				intent.putExtras(bundle);
				intent.setClass(DizhiActivity.this, PayActivity.class);
				startActivity(intent);
				overridePendingTransition(R.anim.slide_left_in,
						R.anim.slide_right_out);
				finish();
			}else{
				finish();
			}
		}
		return super.dispatchKeyEvent(event);
	}
	
	/**
	 * Never returns null: a missing data array gives an empty list, and a bad element stops
	 * parsing while keeping the addresses before it. The account comes from the stored login, not
	 * from the reply.
	 */
	private ArrayList<AddressEntity> praseJson(String data){
		ArrayList<AddressEntity> addList = new ArrayList<AddressEntity>();
		try {
			JSONObject obj = new JSONObject(data);
			JSONArray array = obj.getJSONArray("data");
			for(int i=0;i<array.length();i++){
				AddressEntity entity = new AddressEntity();
				JSONObject object = array.getJSONObject(i);
				entity.setState(object.getInt("state"));
				entity.setAddressId(object.getInt("addressId"));
				entity.setAddress(object.getString("address"));
				entity.setAreaCode(object.getString("areaCode"));
				entity.setName(object.getString("name"));
				entity.setAccount((String)LoginUtil.getLogin(DizhiActivity.this).get("account"));
				entity.setPhone(object.getString("phone"));
				addList.add(entity);
			}
			
			return addList;
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return addList;
	}

	/**
	 * Analytics resume call, paired with the onPause call below.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
}
