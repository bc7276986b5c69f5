/*
 * Binds cart entries to list rows and sends each row's edits to the shop server. A row shows the
 * name, size/colour, deal price, struck-through original price and image. Tapping the name or
 * image opens the item's page, and a long press asks whether to delete the entry. Plus, minus,
 * checkbox and delete each post JSON on a new thread. Quantity replies update the NewCart,
 * totalProductPrice and isAllchecked, then post to handler, which updates the total text, the two
 * outer checkboxes and the row buttons. Checkbox and delete successes call deleteRefresh on the
 * owning activity instead.
 */
package com.quanemex.rendalin.adapter;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Message;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ab.http.AbHttpUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.CartActivity;
import com.quanemex.rendalin.GoodDetailActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.ShopcarActivity;
import com.quanemex.rendalin.entity.NewCart;
import com.quanemex.rendalin.util.HttpUtil;
import com.quanemex.rendalin.util.LoginUtil;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import org.apache.http.HttpResponse;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.entity.StringEntity;
import org.apache.http.util.EntityUtils;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 购物车适配器
 */
public class CartAdapter extends BaseAdapter {

	Context context;
	/**
	 * Receives totalProductPrice from the server each time a quantity change succeeds.
	 */
	TextView tv_total_price;
	/**
	 * cb_shop is only ever set checked by handler, when every entry is checked; cb_total follows
	 * the server's isAllChecked flag.
	 */
	CheckBox cb_shop, cb_total;
	AbHttpUtil httpUtil;
	/**
	 * Written on a worker thread before message 2 is sent, then read by handler for the total
	 * label.
	 */
	String totalProductPrice;
	/**
	 * Keyed by position. getView puts each bound row's widgets here, so a recycled row is stored
	 * again under its new position while entries for earlier positions stay.
	 */
	Map<Integer, CheckBox> cbMap;
	Map<Integer, EditText> etMap;
	private ArrayList<NewCart> cartList;
	/**
	 * 1 when the last successful quantity reply reported every entry checked; read by handler case
	 * 2.
	 */
	int isAllchecked;
	/**
	 * One field shared by all rows: the checkbox click sets it to 0 or 1 before starting the
	 * thread that sends it.
	 */
	int checked;
	/**
	 * Compared with "shopcar" to choose whether context is cast to ShopcarActivity or to
	 * CartActivity for deleteRefresh.
	 */
	String activity;

	/**
	 * Stores references only, so the caller's maps and checkboxes see whatever getView and handler
	 * put into them or set on them.
	 */
	public CartAdapter(ArrayList<NewCart> list, Context context,
			TextView tv_total_price, HashMap<Integer, CheckBox> cbMap,
			HashMap<Integer, EditText> etMap, CheckBox cb_shop,
			CheckBox cb_total, String activity) {
		this.cartList = list;
		this.context = context;
		this.tv_total_price = tv_total_price;
		this.cbMap = cbMap;
		this.etMap = etMap;
		this.cb_shop = cb_shop;
		this.cb_total = cb_total;
		this.activity = activity;
	}

	@Override
	public int getCount() {
		return cartList.size();
	}

	public ArrayList<NewCart> getCartList() {
		return cartList;
	}

	/**
	 * Replaces the list without notifying the view; setListData also calls notifyDataSetChanged.
	 */
	public void setCartList(ArrayList<NewCart> list) {
		this.cartList = list;
	}

	@Override
	public Object getItem(int position) {
		return cartList.get(position);
	}

	@Override
	public long getItemId(int position) {
		// Ids are positions, so they shift when entries are removed.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder = null;
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(
					R.layout.shopcar_item, null);

			holder.iv_shopcar_img = (ImageView) convertView
					.findViewById(R.id.iv_shopcar_img);
			holder.tv_shopcar_name = (TextView) convertView
					.findViewById(R.id.tv_shopcar_name);
			holder.tv_buyprice = (TextView) convertView
					.findViewById(R.id.tv_buyprice);
			holder.tv_oriprice = (TextView) convertView
					.findViewById(R.id.tv_oriprice);
			holder.iv_shopcar_jian = (ImageView) convertView
					.findViewById(R.id.iv_shopcar_jian);
			holder.et_shopcar_num = (EditText) convertView
					.findViewById(R.id.et_shopcar_num);
			holder.iv_shopcar_jia = (ImageView) convertView
					.findViewById(R.id.iv_shopcar_jia);
			holder.tv_shopcar_colorsize = (TextView) convertView
					.findViewById(R.id.tv_shopcar_colorsize);
			holder.cb_cart = (CheckBox) convertView.findViewById(R.id.cb_cart);

			convertView.setTag(holder);
		} else {
			holder = (ViewHolder) convertView.getTag();
		}
		// Runs on every call, not only on inflation, so the maps point at whichever row now shows
		// this position.
		etMap.put(position, holder.et_shopcar_num);
		cbMap.put(position, holder.cb_cart);

		final NewCart cart = cartList.get(position);
		// 商品名字
		if (cart.getName().length() >= 22) {
			String name = cart.getName().substring(0, 11) + "...";
			holder.tv_shopcar_name.setText(name);
		} else {
			holder.tv_shopcar_name.setText(cart.getName());
		}
		if (cart.getChecked() == 1) {
			holder.cb_cart.setChecked(true);
		} else {
			holder.cb_cart.setChecked(false);
		}
		// 颜色尺码
		holder.tv_shopcar_colorsize.setText(cart.getSize() + "/"
				+ cart.getColor());
		// 成交价格
		holder.tv_buyprice.setText(cart.getDealPrice());
		// 原价
		holder.tv_oriprice.setText(cart.getPrice());
		// setFlags replaces all of the paint's flags with strike-through alone.
		holder.tv_oriprice.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		// 加载图片
		String url = cart.getMain_image_url();
		// Empty or failing URLs show the iconfon_shanchu drawable. RGB_565 and IN_SAMPLE_INT
		// reduce memory per image, and both memory and disc caching are on.
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showImageForEmptyUri(R.drawable.iconfon_shanchu)
				.showImageOnFail(R.drawable.iconfon_shanchu).cacheInMemory(true)
				.cacheOnDisc(true).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.IN_SAMPLE_INT).build();
		ImageLoader.getInstance().displayImage(url, holder.iv_shopcar_img,
				options);
		// Appending "" turns the int quantity into text; the minus button later compares this text
		// with "1".
		holder.et_shopcar_num.setText(cart.getNum() + "");

		// Name and image both open GoodDetailActivity with the entry's H5Url extra.
		holder.tv_shopcar_name.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("H5Url", cart.getH5Url());
				intent.setClass(context, GoodDetailActivity.class);
				context.startActivity(intent);
			}
		});
		holder.iv_shopcar_img.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.putExtra("H5Url", cart.getH5Url());
				intent.setClass(context, GoodDetailActivity.class);
				context.startActivity(intent);
			}
		});
		// A long press on the name, the image or the row itself goes through delete. Returning
		// true consumes the press, so no click follows it.
		holder.tv_shopcar_name
				.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						delete(cart);
						return true;
					}
				});
		holder.iv_shopcar_img
				.setOnLongClickListener(new View.OnLongClickListener() {

					@Override
					public boolean onLongClick(View v) {
						delete(cart);
						return true;
					}
				});
		convertView.setOnLongClickListener(new View.OnLongClickListener() {

			@Override
			public boolean onLongClick(View v) {
				delete(cart);
				return true;
			}
		});

		// Final copy so the listeners and threads below can reach this row's widgets. cart is
		// captured per call, so these listeners act on this entry until a later getView sets new
		// ones on the row.
		final ViewHolder itemHolder = holder;
		// Sends num 1 with this cartId and skuId. On success the quantity stored is the server's
		// data.num, not a locally summed value.
		holder.iv_shopcar_jia.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				Thread thread = new Thread() {
					@Override
					public void run() {
						// Disables the plus button before the request so repeated taps wait for a
						// reply. Replies 1, 2 and 4 re-enable it. An exception also sends 1, so
						// the button is re-enabled with the error toast.
						Message message = new Message();
						message.what = 3;
						message.obj = itemHolder.iv_shopcar_jia;
						handler.sendMessage(message);
						try {
							JSONObject jsonObj = new JSONObject();
							jsonObj.put("account",
									LoginUtil.getLogin(context).get("account"));
							jsonObj.put("skuId", cart.getSkuId());
							jsonObj.put("num", 1);
							jsonObj.put("cartId", cart.getCartId());
							String url = "https://shop.example/tshop/editShoppingCartNum/v1.0";
							HttpPost post = new HttpPost(url);
							StringEntity params = new StringEntity(jsonObj
									.toString());
							HttpUtil.setHeads(params, post, context);

							HttpResponse response = HttpUtil.getClient(context)
									.execute(post);
							// A non-200 HTTP status sends 4, which re-enables the button without a
							// toast. A 200 status whose body code is not 200 sends 1, which shows
							// the network toast.
							if (response.getStatusLine().getStatusCode() == 200) {
								String responseResult = EntityUtils
										.toString(response.getEntity(), "UTF-8");
								System.out.println(responseResult);
								JSONObject jo = new JSONObject(responseResult);
								int code = jo.getInt("code");
								if (code == 200) {
									JSONObject data = jo.getJSONObject("data");
									int num = data.getInt("num");
									isAllchecked = data.getInt("isAllChecked");
									String totalProductPrice = data
											.getString("totalProductPrice");
									// Marks the entry checked locally, so handler's all-checked
									// loop counts it.
									cart.setNum(num);
									cart.setChecked(1);
									Message msg = new Message();
									msg.what = 2;
									CartAdapter.this.totalProductPrice = totalProductPrice;
									msg.obj = itemHolder.iv_shopcar_jia;
									handler.sendMessage(msg);
								} else {
									Message msg = new Message();
									msg.what = 1;
									msg.obj = itemHolder.iv_shopcar_jia;
									handler.sendMessage(msg);
								}
							} else {
								Message msg = new Message();
								msg.what = 4;
								msg.obj = itemHolder.iv_shopcar_jia;
								handler.sendMessage(msg);
							}
						} catch (ClientProtocolException e) {
							e.printStackTrace();
							handler.sendMessage(handler.obtainMessage(1, itemHolder.iv_shopcar_jia));
						} catch (IOException e) {
							e.printStackTrace();
							handler.sendMessage(handler.obtainMessage(1, itemHolder.iv_shopcar_jia));
						} catch (JSONException e) {
							e.printStackTrace();
							handler.sendMessage(handler.obtainMessage(1, itemHolder.iv_shopcar_jia));
						}
					}
				};
				thread.start();
			}
		});
		// Does nothing while the shown quantity is "1", so this button never asks below 1.
		// Otherwise it sends num -1 the same way the plus button sends 1.
		holder.iv_shopcar_jian.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (!itemHolder.et_shopcar_num.getText().toString()
						.equals("1")) {
					Thread thread = new Thread() {
						@Override
						public void run() {
							Message message = new Message();
							message.what = 3;
							message.obj = itemHolder.iv_shopcar_jian;
							handler.sendMessage(message);
							// Checked again once the thread runs; if the text is "1" by then, no
							// request is sent.
							if (!itemHolder.et_shopcar_num.getText().toString()
									.equals("1")) {
								try {
									JSONObject jsonObj = new JSONObject();
									jsonObj.put("account", LoginUtil.getLogin(
											context).get("account"));
									jsonObj.put("skuId", cart.getSkuId());
									jsonObj.put("num", -1);
									jsonObj.put("cartId", cart.getCartId());
									String url = "https://shop.example/tshop/editShoppingCartNum/v1.0";
									HttpPost post = new HttpPost(url);
									StringEntity params = new StringEntity(
											jsonObj.toString());
									HttpUtil.setHeads(params, post, context);

									HttpResponse response = HttpUtil
											.getClient(context).execute(post);
									if (response.getStatusLine()
											.getStatusCode() == 200) {
										String responseResult = EntityUtils
												.toString(response.getEntity(),
														"UTF-8");
										System.out.println(responseResult);
										JSONObject jo = new JSONObject(
												responseResult);
										int code = jo.getInt("code");
										if (code == 200) {
											JSONObject data = jo
													.getJSONObject("data");
											int num = data.getInt("num");
											String totalProductPrice = data
													.getString("totalProductPrice");
											cart.setNum(num);
											cart.setChecked(1);
											isAllchecked = data
													.getInt("isAllChecked");
											Message msg = new Message();
											msg.what = 2;
											CartAdapter.this.totalProductPrice = totalProductPrice;
											msg.obj = itemHolder.iv_shopcar_jian;
											handler.sendMessage(msg);
										} else {
											Message msg = new Message();
											msg.what = 1;
											msg.obj = itemHolder.iv_shopcar_jian;
											handler.sendMessage(msg);
										}
									} else {
										Message msg = new Message();
										msg.what = 4;
										msg.obj = itemHolder.iv_shopcar_jian;
										handler.sendMessage(msg);
									}
								} catch (ClientProtocolException e) {
									e.printStackTrace();
									handler.sendMessage(handler.obtainMessage(1, itemHolder.iv_shopcar_jian));
								} catch (IOException e) {
									e.printStackTrace();
									handler.sendMessage(handler.obtainMessage(1, itemHolder.iv_shopcar_jian));
								} catch (JSONException e) {
									e.printStackTrace();
									handler.sendMessage(handler.obtainMessage(1, itemHolder.iv_shopcar_jian));
								}
							}
						}
					};
					thread.start();
				}
			}
		});
		// The new state is read after Android has toggled the box and is sent with the cartId. On
		// body code 200 the whole activity refreshes rather than this adapter updating itself;
		// failures are only printed.
		holder.cb_cart.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemHolder.cb_cart.isChecked()) {
					checked = 1;
				} else {
					checked = 0;
				}

				Thread cbThread = new Thread() {
					@Override
					public void run() {
						try {
							JSONObject obj = new JSONObject();
							obj.put("account",
									LoginUtil.getLogin(context).get("account"));
							obj.put("cartId", cart.getCartId());
							obj.put("checked", checked);
							HttpPost httpPost = new HttpPost(
									"https://shop.example/tshop/updateCheckSingle/v1.0");
							StringEntity entity = new StringEntity(obj
									.toString());
							HttpUtil.setHeads(entity, httpPost, context);

							HttpResponse response = HttpUtil
									.getClient(context).execute(httpPost);
							if (response.getStatusLine().getStatusCode() == 200) {
								String responseResult = EntityUtils.toString(
										response.getEntity(), "UTF-8");
								System.out.println(responseResult);
								JSONObject jo = new JSONObject(responseResult);
								int code = jo.getInt("code");
								if (code == 200) {
									// deleteRefresh is called from this worker thread, and context
									// must be the matching activity type or the cast fails.
									if (activity.equals("shopcar")) {
										((ShopcarActivity) context)
												.deleteRefresh();
									} else {
										((CartActivity) context)
												.deleteRefresh();
									}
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
				cbThread.start();
			}
		});
		return convertView;
	}

	/**
	 * Asks for confirmation. Only the positive button starts the request, which removes this
	 * single cartId sent as a one-element cartIds array.
	 */
	private void delete(final NewCart cart) {
		android.app.AlertDialog.Builder builder = new AlertDialog.Builder(
				context);
		builder.setMessage("确认删除吗？");
		builder.setPositiveButton("确定", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				Thread thread = new Thread() {
					@Override
					public void run() {
						try {
							JSONObject obj = new JSONObject();
							obj.put("account",
									LoginUtil.getLogin(context).get("account"));
							JSONArray array = new JSONArray();
							array.put(cart.getCartId());
							obj.put("cartIds", array);
							HttpPost httpPost = new HttpPost(
									"https://shop.example/tshop/delShoppingCartList/v1.0");
							StringEntity entity = new StringEntity(obj
									.toString());
							HttpUtil.setHeads(entity, httpPost, context);

							HttpResponse response = HttpUtil
									.getClient(context).execute(httpPost);
							if (response.getStatusLine().getStatusCode() == 200) {
								String responseResult = EntityUtils.toString(
										response.getEntity(), "UTF-8");
								System.out.println(responseResult);
								JSONObject jo = new JSONObject(responseResult);
								int code = jo.getInt("code");
								if (code == 200) {
									if (activity.equals("shopcar")) {
										((ShopcarActivity) context)
												.deleteRefresh();
									} else {
										((CartActivity) context)
												.deleteRefresh();
									}
								} else {
									// No obj is attached, so handler case 1 only shows the toast.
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
				// Dismissed at once, without waiting for the request to finish.
				dialog.dismiss();
			}
		});
		builder.setNegativeButton("取消", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
			}
		});
		AlertDialog myDialog = builder.create();
		myDialog.show();
		// Set after show, so back presses and outside touches no longer close the dialog; only its
		// two buttons do.
		myDialog.setCancelable(false);
		// 屏蔽搜索键
		myDialog.setOnKeyListener(new DialogInterface.OnKeyListener() {
			@Override
			public boolean onKey(DialogInterface dialog, int keyCode,
					KeyEvent event) {
				boolean consumed = false;
				// Consuming the search key keeps it from acting while the dialog is open; all
				// other keys pass on.
				if (keyCode == KeyEvent.KEYCODE_SEARCH) {
					consumed = true;
				}
				return consumed;
			}
		});
	}

	/**
	 * A null list keeps the current one, but the view is refreshed in either case.
	 */
	public void setListData(ArrayList<NewCart> list) {
		if (list != null) {
			this.cartList = list;
		}
		this.notifyDataSetChanged();
	}

	private static class ViewHolder {
		ImageView iv_shopcar_img;
		ImageView iv_shopcar_jian;
		EditText et_shopcar_num;
		ImageView iv_shopcar_jia;
		TextView tv_shopcar_colorsize;
		TextView tv_shopcar_name;
		TextView tv_buyprice;
		TextView tv_oriprice;
		CheckBox cb_cart;
	}

	/**
	 * Created while the adapter is constructed, so messages run on that thread's looper. Cases 2,
	 * 3 and 4 cast msg.obj to the row's plus or minus ImageView; only case 1 allows it to be null.
	 */
	Handler handler = new Handler() {

		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1:
				Toast.makeText(context, "网络异常", Toast.LENGTH_SHORT).show();
				if (msg.obj != null) {
					((ImageView) msg.obj).setEnabled(true);
				}
				break;
			case 2:

				// Calling setListData with the same list just redraws the rows with their new
				// quantities.
				tv_total_price.setText(totalProductPrice);
				setListData(cartList);
				// Only ever sets cb_shop checked, when no entry has getChecked() 0; nothing here
				// clears it. For example, with checked values 1, 1, 0, cb_shop is left as it was.
				boolean ischeckAll = true;
				for (int i = 0; i < cartList.size(); i++) {
					if (cartList.get(i).getChecked() == 0) {
						ischeckAll = false;
					}
				}
				if (ischeckAll) {
					cb_shop.setChecked(true);
				}
				if (isAllchecked == 1) {
					cb_total.setChecked(true);
				} else {
					cb_total.setChecked(false);
				}
				((ImageView) msg.obj).setEnabled(true);

				break;
			case 3:
				((ImageView) msg.obj).setEnabled(false);
				break;
			case 4:
				((ImageView) msg.obj).setEnabled(true);
				break;
			}
		}
	};
}
