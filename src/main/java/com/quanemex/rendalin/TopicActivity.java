/*
 * Shows a paged list of topics fetched from a remote endpoint: pull-to-refresh reloads the first
 * page, and pull-up loads the next one. Each fetch runs on a new background thread. That thread
 * posts a JSON body with the account, a page size of 10 and a page number, parses the reply with
 * parseJSON, and sends the resulting list to the main-thread handler as a message. Only the
 * handler changes topList and passes it to the adapter: message 0 clears it, 1 replaces it and 2
 * appends to it. currentPage is shared state: refreshTask resets it to 1, and loadMoreTask
 * advances it before its request reads it.
 */
package com.quanemex.rendalin;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;

import com.jingchen.pulltorefresh.PullToRefreshLayout;
import com.jingchen.pulltorefresh.PullToRefreshLayout.OnRefreshListener;
import com.jingchen.pulltorefresh.pullableview.PullableListView;
import com.quanemex.rendalin.adapter.TopicAdapter;
import com.quanemex.rendalin.entity.Topic;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;
import com.umeng.analytics.MobclickAgent;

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

public class TopicActivity extends Activity {

	PullToRefreshLayout refresh_topic;
	PullableListView lv_topic;

	TopicAdapter myAdapter;
	/**
	 * Backs the adapter. Handler case 1 swaps in the list object carried by the message, so after
	 * a refresh this field points at the list parseJSON built, not the one created in onCreate.
	 */
	ArrayList<Topic> topList;
	/**
	 * Page last requested: 1 after a refresh, then 2, 3 and so on for each load-more, with up to
	 * 10 topics per page.
	 */
	int currentPage;
	ImageView iv_return;

	/**
	 * Created while the activity is constructed on the main thread, so handleMessage runs there
	 * even though the network threads are the ones sending to it.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			case 0:
				// A refresh empties the list here, on the thread the list view reads it from.
				topList.clear();
				myAdapter.setListData(topList);
				break;
			case 1:
				// The refresh thread sends this only after its message 0, and a handler delivers
				// one thread's messages in order, so the list being replaced is already empty.
				topList = (ArrayList<Topic>) msg.obj;
				myAdapter.setListData(topList);
				break;
			case 2:
				// Adds the new page after the topics already shown; with full pages, a refresh
				// followed by two load-mores leaves 30 topics.
				topList.addAll((ArrayList<Topic>) msg.obj);
				myAdapter.setListData(topList);
				break;
			}
		};
	};

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_topic);
		iv_return = (ImageView) this.findViewById(R.id.iv_return);
		refresh_topic = (PullToRefreshLayout) findViewById(R.id.refresh_topic);
		lv_topic = (PullableListView) this.findViewById(R.id.lv_topic);
		topList = new ArrayList<Topic>();
		myAdapter = new TopicAdapter(topList, TopicActivity.this);
		lv_topic.setAdapter(myAdapter);
		
		iv_return.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				TopicActivity.this.finish();
				
			}
		});

		refreshTask();

		// Both callbacks wait 1000 ms on a main-thread handler, then start the fetch and report
		// success to the layout at once; the list itself changes later, when the fetch thread's
		// message arrives.
		refresh_topic.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh(PullToRefreshLayout pullToRefreshLayout) {
				// 下拉刷新操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						refreshTask();
						// 千万别忘了告诉控件刷新完毕了哦！
						refresh_topic.refreshFinish(PullToRefreshLayout.SUCCEED);
					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

			@Override
			public void onLoadMore(PullToRefreshLayout pullToRefreshLayout) {
				// 加载操作
				new Handler() {
					@Override
					public void handleMessage(Message msg) {
						loadMoreTask();
						// 千万别忘了告诉控件加载完毕了哦！
						refresh_topic.refreshFinish(PullToRefreshLayout.SUCCEED);

					}
				}.sendEmptyMessageDelayed(0, 1000);
			}

		});

	}

	/**
	 * 刷新操作
	 */
	private void refreshTask() {
		// Set on the main thread before the worker starts; the refresh request itself always asks
		// for page 1, not this field.
		currentPage = 1;
		Thread thread = new Thread() {
			@SuppressWarnings("deprecation")
			public void run() {
				try {
					JSONObject obj = new JSONObject();
					// Without a login the account is sent as an empty string, so the request body
					// has the same three keys either way.
					if (LoginUtil.isLogin(TopicActivity.this)) {
						obj.put("account", LoginUtil.getLogin(TopicActivity.this).get("account"));
					} else {
						obj.put("account", "");
					}
					obj.put("pageSize", 10);
					obj.put("pageNow", 1);
					HttpPost post = new HttpPost("https://api.shop.example/tbase/getSubjectList/v1.0");
					StringEntity entity = new StringEntity(obj.toString(), "UTF-8");
					HttpUtil.setHeads(entity, post, TopicActivity.this);
					HttpResponse httpResponse = HttpUtil.getClient(TopicActivity.this).execute(post);
					System.out.println(httpResponse.getStatusLine().getStatusCode());

					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
						System.out.println(result);

						ArrayList<Topic> newList = parseJSON(result);
						// The list is cleared only after a 200 reply. A non-200 status or an
						// exception leaves the current list on screen, while an empty or
						// unparsable body leaves it empty.
						handler.sendEmptyMessage(0);
						if (newList != null && newList.size() > 0) {
							Message msg = new Message();
							msg.what = 1;
							msg.obj = newList;
							handler.sendMessage(msg);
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
			};
		};
		thread.start();
	}

	/**
	 * 加载更多操作
	 */
	private void loadMoreTask() {
		// Advanced before the worker thread reads it for pageNow, so the first load-more after a
		// refresh asks for page 2.
		currentPage++;
		Thread thread = new Thread() {
			@SuppressWarnings("deprecation")
			public void run() {
				try {
					JSONObject obj = new JSONObject();
					if (LoginUtil.isLogin(TopicActivity.this)) {
						obj.put("account", LoginUtil.getLogin(TopicActivity.this).get("account"));
					} else {
						obj.put("account", "");
					}
					obj.put("pageSize", 10);
					obj.put("pageNow", currentPage);
					HttpPost post = new HttpPost("https://api.shop.example/tbase/getSubjectList/v1.0");
					StringEntity entity = new StringEntity(obj.toString(), "UTF-8");
					HttpUtil.setHeads(entity, post, TopicActivity.this);
					HttpResponse httpResponse = HttpUtil.getClient(TopicActivity.this).execute(post);
					System.out.println(httpResponse.getStatusLine().getStatusCode());

					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
						System.out.println(result);
						ArrayList<Topic> newList = parseJSON(result);
						// An empty page sends no message, so the shown list stays as it was while
						// currentPage keeps its advanced value.
						if (newList != null && newList.size() > 0) {
							Message msg = new Message();
							msg.what = 2;
							msg.obj = newList;
							handler.sendMessage(msg);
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
			};
		};
		thread.start();

	}

	/**
	 * Returns a list, never null. It is empty if the code field is missing or not 200. If an item
	 * lacks any of the five string fields, the JSONException ends the loop and only the topics
	 * read before it are kept.
	 */
	private ArrayList<Topic> parseJSON(String json) {
		ArrayList<Topic> topicList = new ArrayList<Topic>();
		try {
			JSONObject obj = new JSONObject(json);
			if (obj.getInt("code") == 200) {
				JSONArray data = obj.getJSONArray("data");
				for (int i = 0; i < data.length(); i++) {
					Topic topic = new Topic();
					JSONObject topicObj = data.getJSONObject(i);
					topic.setSubjectContent(topicObj.getString("subjectContent"));
					topic.setSubjectId(topicObj.getString("subjectId"));
					topic.setSubjectImg(topicObj.getString("subjectImg"));
					topic.setSubjectName(topicObj.getString("subjectName"));
					topic.setH5Url(topicObj.getString("h5Url"));
					topicList.add(topic);
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return topicList;
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Paired with the onPause call below to report this screen's resume and pause to the Umeng
		// analytics agent for session tracking.
		MobclickAgent.onResume(this);
	}
	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

}
