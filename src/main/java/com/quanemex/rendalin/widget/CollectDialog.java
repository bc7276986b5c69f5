/*
 * Confirmation dialog for removing one saved collection entry, identified by collectId. A tap on
 * rl_delete calls delete, which posts the stored account and collectId from a new thread and
 * closes the dialog at once, without waiting for the reply. When the reply carries code 200, the
 * handler, bound to the thread that created the dialog, shows a toast and asks the owning
 * CollectActivity to reload its list.
 */
package com.quanemex.rendalin.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.quanemex.rendalin.activity.user.CollectActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;

import java.io.IOException;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONException;
import org.json.JSONObject;

public class CollectDialog extends Dialog {
	Context context;
	String collectId;

	public CollectDialog(Context context, String collectId) {
		super(context, R.style.clothesDialog);
		this.context = context;
		this.collectId = collectId;
	}

	RelativeLayout rl;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.collect_delete);
		// A tap outside closes the dialog without deleting anything.
		setCanceledOnTouchOutside(true);
		rl = (RelativeLayout) findViewById(R.id.rl_delete);
		rl.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				delete(collectId);
			}
		});
	}

	// 取消收藏
	Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// Only what 1, sent on success, is handled; the cast requires the dialog to have been
			// created with a CollectActivity context.
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "取消收藏成功", Toast.LENGTH_SHORT).show();
				((CollectActivity) context).loadCollects();
				break;
			}
		}
	};

	// 删除方法
	private void delete(final String collectId) {
		Thread thread = new Thread() {
			@Override
			public void run() {
				try {
					JSONObject obj = new JSONObject();
					obj.put("account", LoginUtil.getLogin(context).get("account"));
					obj.put("collectId", collectId);
					HttpPost httpPost = new HttpPost("https://api.example/tbase/delCollection/v1.0");
					StringEntity entity = new StringEntity(obj.toString());
					HttpUtil.setHeads(entity, httpPost,context);
					HttpResponse httpResponse = HttpUtil.getClient(context).execute(httpPost);
					// A non-200 status, a body code other than 200 and any exception all end
					// without a message, so the user sees nothing and the list is not reloaded.
					if (httpResponse.getStatusLine().getStatusCode() == 200) {
						String result = EntityUtils.toString(httpResponse.getEntity(), "UTF-8");
						System.out.println(result);
						JSONObject o = new JSONObject(result);
						int code = o.getInt("code");
						if (code == 200) {
							Message msg = new Message();
							msg.what = 1;
							handler.sendMessage(msg);
						}
					}
				} catch (ClientProtocolException e) {
					e.printStackTrace();
				} catch (IOException e) {
					e.printStackTrace();
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		};
		thread.start();
		// dismiss runs right after start, so the dialog is gone before the request finishes; the
		// handler still works because it only uses context.
		dismiss();
	}
}
