/*
 * Hosts four bottom tabs, a chat entry and a room entry. A tab is chosen through selectTab or a
 * user tap; onCheckedChanged then unchecks the other buttons and calls showFragment to reuse or
 * create that tab's fragment. EventBus events can change the tab, start a cart count request whose
 * reply sets the cart badge, or open the scanner. A logout broadcast starts a server logout whose
 * reply signs out of chat, clears the stored user and closes the screen. A Baidu location client
 * runs between onResume and onPause and saves valid positions to preferences.
 */
package com.quanemex.rendalin;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnClick;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodMarker;
import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.gooda.chat.ChatHelper;
import com.gooda.chat.db.InviteMessgeDao;
import com.gooda.chat.db.MessageEvent;
import com.gooda.chat.ui.IMMainActivity;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMConversation;
import com.hyphenate.easeui.utils.EaseCommonUtils;
import com.hyphenate.easeui.utils.SPUtils;
import com.quanemex.rendalin.activity.BaseFragmentActivity;
import com.quanemex.rendalin.activity.room.MyUnityActivity;
import com.quanemex.rendalin.activity.zxing.ScanZxingActivity;
import com.quanemex.rendalin.api.catalog.CatalogNoopRequest;
import com.quanemex.rendalin.api.settings.SettingsContactRequest;
import com.quanemex.rendalin.fragment.brand.BrandFragment;
import com.quanemex.rendalin.fragment.cart.ShopCartFragment;
import com.quanemex.rendalin.fragment.home.HomeFragment;
import com.quanemex.rendalin.fragment.user.MineFragment;
import com.quanemex.rendalin.message.CartChangeEvent;
import com.quanemex.rendalin.message.MainTabMessage;
import com.quanemex.rendalin.util.AppKeys;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.ServerUrls;
import com.quanemex.rendalin.util.ToastUtil;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.badgeview.BGABadgeRadioButton;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.json.JSONObject;

import java.util.Iterator;

public class MainActivity extends BaseFragmentActivity
    implements CompoundButton.OnCheckedChangeListener {

  /**
   * Overwritten by LocationReceiver on every location callback; the persisted copy is kept through
   * SPUtils under the AppKeys keys.
   */
  private String address;
  private double latitude;
  private double longitude;
  /**
   * Created and registered on the first onResume only, and unregistered in onDestroy.
   */
  private BroadcastReceiver logoutReceiver;
  private IntentFilter logoutFilter;
  @BindView(R.id.iv_room)
  ImageView iv_room;
  @BindView(R.id.rbtn_home)
  RadioButton rbtn_home;
  @BindView(R.id.rbtn_brand)
  RadioButton rbtn_brand;
  @BindView(R.id.rbtn_cart)
  BGABadgeRadioButton rbtn_cart;
  @BindView(R.id.rbtn_mine)
  RadioButton rbtn_mine;
  @BindView(R.id.tv_im)
  TextView tv_im;
  private Fragment homeFragment;
  private Fragment brandFragment;
  private Fragment cartFragment;
  private Fragment mineFragment;
  /**
   * Created in onCreate and started in onResume. It is stopped in onPause or by the first location
   * callback.
   */
  public LocationClient locationClient = null;
  public BDLocationListener locationListener = new LocationReceiver();
  private InviteMessgeDao inviteMessgeDao;
  /**
   * Time in ms of the last unconfirmed back press. 0 means none is pending, so the first press
   * always shows the toast.
   */
  private long lastBackPressTime = 0L;

  /**
   * Checking a button fires onCheckedChanged, which shows the fragment. The tag strings must match
   * those in showFragment exactly, and an unknown tag changes nothing. A button that is already
   * checked does not fire its listener again.
   */
  private void selectTab(String tag) {
    if (tag.equals("MAIN_TAB_HOEM")) {
      this.rbtn_home.setChecked(true);
      return;
    }
    if (tag.equals("MAIN_TAB_BRAND")) {
      this.rbtn_brand.setChecked(true);
      return;
    }
    if (tag.equals("MAIN_TAB_CART")) {
      this.rbtn_cart.setChecked(true);
      return;
    }
    if (tag.equals("MAIN_TAB_MINIE")) {
      this.rbtn_mine.setChecked(true);
    }
  }

  /**
   * Does nothing when the chat client is not logged in, so the previous icon stays. A count above
   * zero in either source picks the count icon: for example, 0 unread and 2 invites still shows
   * im_msg_count.
   */
  private void refreshImBadge() {
    if (ChatHelper.getInstance().isLoggedIn()) {
      int unreadCount = getUnreadChatCount();
      int inviteCount = getInviteCount();
      Drawable drawable;
      if ((unreadCount <= 0) && (inviteCount <= 0)) {
        drawable = getResources().getDrawable(R.drawable.main_chat_null);
        this.tv_im.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
        return;
      }
      drawable = getResources().getDrawable(R.drawable.im_msg_count);
      this.tv_im.setCompoundDrawablesWithIntrinsicBounds(null, drawable, null, null);
    }
  }

  // a second back press within 3 seconds sends the app to the background
  private void handleBackPress() {
    // Example: a press at 10,000 ms stores that time. A second press at 12,500 ms gives 2,500 ≤
    // 3000 and backgrounds the task. A press at 14,000 ms instead shows the toast again and
    // restarts the window.
    if (System.currentTimeMillis() - this.lastBackPressTime <= 3000L) {
      moveToBackground();
      // Reset so that the next back press after returning starts a new two-press sequence.
      this.lastBackPressTime = 0L;
      return;
    }
    ToastUtil.show(this.context, "再次点击返回退出");
    this.lastBackPressTime = System.currentTimeMillis();
  }

  private void initLocation() {
    LocationClientOption option = new LocationClientOption();
    option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);
    option.setCoorType("bd09ll");
    // A fix is requested every 3000 ms, but LocationReceiver stops the client after its first
    // callback, so each resume yields about one update.
    option.setScanSpan(3000);
    option.setIsNeedAddress(true);
    option.setOpenGps(true);
    option.setLocationNotify(true);
    option.setIsNeedLocationDescribe(true);
    option.setIsNeedLocationPoiList(true);
    option.setEnableSimulateGps(false);
    this.locationClient.setLocOption(option);
  }

  private void logout(int code) {
    // Only a 200 code signs out of the chat service, and the callback outcomes are only logged.
    if (code == 200) {
      ChatHelper.getInstance().logout(false, new EMCallBack() {

        public void onSuccess() {
          LogUtils.logError("gooda_环信退出登录");
        }

        public void onError(int errorCode, String message) {
          LogUtils.logError("gooda_环信退出登录失败，code：" + errorCode + ",message" + message);
        }

        public void onProgress(int progress, String status) {
        }
      });
    }
  }

  protected int getLayoutId() {
    return R.layout.activity_main;
  }

  protected void showFragment(String tag) {
    // Each tab reuses a fragment already registered under its tag and creates one only when
    // findFragment returns null. The field is refreshed on every call.
    if (tag.equals("MAIN_TAB_HOEM")) {
      this.homeFragment = findFragment(tag);
      if (this.homeFragment == null) {
        this.homeFragment = new HomeFragment();
      }
      switchFragment(this.homeFragment, tag);
      return;
    }
    if (tag.equals("MAIN_TAB_BRAND")) {
      this.brandFragment = findFragment(tag);
      if (this.brandFragment == null) {
        this.brandFragment = new BrandFragment();
      }
      switchFragment(this.brandFragment, tag);
      return;
    }
    if (tag.equals("MAIN_TAB_CART")) {
      this.cartFragment = findFragment(tag);
      if (this.cartFragment == null) {
        this.cartFragment = new ShopCartFragment();
      }
      switchFragment(this.cartFragment, tag);
      return;
    }
    if (tag.equals("MAIN_TAB_MINIE")) {
      this.mineFragment = findFragment(tag);
      if (this.mineFragment == null) {
        this.mineFragment = new MineFragment();
      }
      switchFragment(this.mineFragment, tag);
    }
  }

  protected void initData() {
    // the cart tab needs a logged-in user; otherwise open the login screen instead
    this.rbtn_cart.setOnTouchListener(new View.OnTouchListener() {

      public boolean onTouch(View view, MotionEvent event) {
        boolean handled = false;
        // Action 0 is ACTION_DOWN. For a logged-out user, returning true consumes the touch so the
        // cart button never becomes checked; returning false lets the normal click check it.
        if (event.getAction() == 0) {
          if (UserPrefs.isLoggedIn(MainActivity.this.context)) {
            return handled;
          }
          Intent intent = new Intent();
          intent.setClass(MainActivity.this.context, LoginActivity.class);
          MainActivity.this.startActivity(intent);
          handled = true;
        }
        return handled;

      }
    });
    this.rbtn_home.setOnCheckedChangeListener(this);
    this.rbtn_brand.setOnCheckedChangeListener(this);
    this.rbtn_cart.setOnCheckedChangeListener(this);
    this.rbtn_mine.setOnCheckedChangeListener(this);
    // Falls back to the home tab when the launching intent carries no tag.
    String tag = getIntent().getStringExtra("main_tab_tag");
    selectTab(TextUtils.isEmpty(tag) ? "MAIN_TAB_HOEM" : tag);
  }

  public void requestLogout() {
    SettingsContactRequest request = new SettingsContactRequest();
    request.addParam("account", UserPrefs.getAccount(this.context));
    // The two strings match the names of the reply handlers userLogoutResp and userLogoutError
    // below.
    request.send(this, "userLogoutResp", "userLogoutError");
  }

  public int getInviteCount() {
    return this.inviteMessgeDao.getUnreadCount();
  }

  // unread messages in chat rooms are not counted
  public int getUnreadChatCount() {
    int chatRoomUnreadMsgCount = 0;
    // Example: 10 unread in total, with chat rooms holding 3 and 2, gives 10 - 5 = 5.
    int unreadMessageCount = EMClient.getInstance().chatManager().getUnreadMessageCount();
    Iterator iterator = EMClient.getInstance().chatManager().getAllConversations().values().iterator();
    while (iterator.hasNext()) {
      EMConversation conversation = (EMConversation) iterator.next();
      if (conversation.getType() == EMConversation.EMConversationType.ChatRoom) {
        chatRoomUnreadMsgCount += conversation.getUnreadMsgCount();
      }
    }
    return unreadMessageCount - chatRoomUnreadMsgCount;
  }

  public void moveToBackground() {
    moveTaskToBack(true);
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onCartChange(CartChangeEvent event) {
    // Every cart change refetches the count for the stored account from the server instead of
    // adjusting the badge locally. The reply reaches userCartNumResponse or userCartNumError, the
    // names passed to send.
    CatalogNoopRequest request = new CatalogNoopRequest();
    request.setUrl(ServerUrls.cartNumByUidUrl);
    request.addParam("account", UserPrefs.getAccount(this.context));
    request.send(this, "userCartNumResponse", "userCartNumError");
  }

  public void onCheckedChanged(CompoundButton button, boolean isChecked) {
    // Unchecking the other buttons fires this listener again with isChecked false. Every case
    // ignores that, so only the newly checked tab shows its fragment.
    switch (button.getId()) {
      case R.id.rbtn_home:
        if (isChecked) {
          this.rbtn_brand.setChecked(false);
          this.rbtn_cart.setChecked(false);
          this.rbtn_mine.setChecked(false);
          showFragment("MAIN_TAB_HOEM");
        }
        break;
      case R.id.rbtn_brand:
        if (isChecked) {
          this.rbtn_home.setChecked(false);
          this.rbtn_cart.setChecked(false);
          this.rbtn_mine.setChecked(false);
          showFragment("MAIN_TAB_BRAND");
        }
        break;
      case R.id.rbtn_cart:
        if (isChecked) {
          this.rbtn_home.setChecked(false);
          this.rbtn_brand.setChecked(false);
          this.rbtn_mine.setChecked(false);
          showFragment("MAIN_TAB_CART");
        }
        break;
      case R.id.rbtn_mine:
        if (isChecked) {
          this.rbtn_home.setChecked(false);
          this.rbtn_brand.setChecked(false);
          this.rbtn_cart.setChecked(false);
          showFragment("MAIN_TAB_MINIE");
        }
        break;
      default:
        break;
    }
  }

  @OnClick({R.id.tv_im, R.id.iv_room})
  void onClick(View view) {
    switch (view.getId()) {
      case R.id.tv_im:
        if (ChatHelper.getInstance().isLoggedIn()) {
          startActivity(new Intent(this, IMMainActivity.class));
        } else {
          Toast.makeText(context, "请先登录", Toast.LENGTH_SHORT).show();
          startActivity(new Intent(this, LoginActivity.class));
        }
        break;

      case R.id.iv_room:
        // The room screen is opened with a custom action string on the intent as well as the
        // explicit class.
        Intent it = new Intent("android.intent.action.SINGLE_INSTANCE_SHARE");
        it.setClass(context, MyUnityActivity.class);
        startActivity(it);
        break;

    }

  }

  public void onConfigurationChanged(Configuration configuration) {
  }

  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Pairs with the unregister in onDestroy; the @Subscribe methods receive events only in
    // between.
    EventBus.getDefault().register(this);
    this.locationClient = new LocationClient(getApplicationContext());
    // The listener is attached here, before onResume first starts the client.
    this.locationClient.registerLocationListener(this.locationListener);
    // refreshImBadge in onResume reads invite counts through this DAO, so it must exist before the
    // first resume.
    this.inviteMessgeDao = new InviteMessgeDao(this);
    initLocation();
  }

  protected void onDestroy() {
    super.onDestroy();
    EventBus.getDefault().unregister(this);
    unregisterReceiver(this.logoutReceiver);
    if (this.locationClient != null) {
      this.locationClient.unRegisterLocationListener(this.locationListener);
    }
  }

  public boolean onKeyDown(int keyCode, KeyEvent event) {
    // Key code 4 is KEYCODE_BACK. The key-down is consumed here, so the default back handling does
    // not run from key-down.
    if (keyCode == 4) {
      handleBackPress();
      return true;
    }
    return super.onKeyDown(keyCode, event);
  }

  public boolean onKeyUp(int keyCode, KeyEvent event) {
    if ((getApplicationInfo().targetSdkVersion >= 5) && (keyCode == 4) && (event.isTracking()) && (!event.isCanceled())) {
      onBackPressed();
      return true;
    }
    return false;
  }

  @Subscribe(threadMode = ThreadMode.MAIN) public void onMessageEvent(MessageEvent event) {
    if (event.shouldOpenScan()) {
      startActivity(new Intent(this, ScanZxingActivity.class));
    }
  }

  protected void onNewIntent(final Intent intent) {
    super.onNewIntent(intent);
    // setIntent makes later getIntent calls see the new extras. The tab is then taken from the new
    // intent's tag and falls back to home.
    setIntent(intent);
    runOnUiThread(new Runnable() {

      public void run() {
        String tag = intent.getStringExtra("main_tab_tag");
        MainActivity.this.selectTab(TextUtils.isEmpty(tag) ? "MAIN_TAB_HOEM" : tag);
      }
    });
  }

  protected void onPause() {
    super.onPause();
    if (this.locationClient != null) {
      this.locationClient.stop();
    }
  }

  protected void onResume() {
    super.onResume();
    if (!EaseCommonUtils.isNetWorkConnected(this.context)) {
      Toast.makeText(this.context, R.string.network_isnot_available, Toast.LENGTH_SHORT).show();
    }
    // The null check makes registration happen once per activity instance, although onResume runs
    // many times.
    if (this.logoutFilter == null) {
      this.logoutFilter = new IntentFilter();
      this.logoutFilter.addAction("com.receiver.android.USER_LOGOUT_ACTION");
      this.logoutReceiver = new BroadcastReceiver() {

        public void onReceive(Context context, Intent intent) {
          MainActivity.this.requestLogout();
        }
      };
      registerReceiver(this.logoutReceiver, this.logoutFilter);
    }
    if (this.locationClient != null) {
      this.locationClient.start();
    }
    // Refreshed on every resume so the icon is updated when the user returns from the chat
    // screens.
    refreshImBadge();
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onTagChange(MainTabMessage message) {
    // Null messages and empty tags are ignored; any other tag goes through selectTab.
    if ((message != null) && (!TextUtils.isEmpty(message.getTag()))) {
      selectTab(message.getTag());
    }
  }

  @com.android.volley.request.MethodFlag
  void userCartNumError(VolleyError error) {
    // A network failure hides the badge instead of keeping an old count.
    this.rbtn_cart.hiddenBadge();
  }

  @MethodMarker
  void userCartNumResponse(String response) {
    try {
      JSONObject object = new JSONObject(response);
      // Example: {"code":200,"count":3} shows badge "3", while count 0 or any other code hides it.
      // A reply that fails to parse or lacks these keys leaves the badge as it was.
      if (object.getInt("code") == 200) {
        int count = object.getInt("count");
        if (count > 0) {
          this.rbtn_cart.showTextBadge("" + count);
          return;
        }
        this.rbtn_cart.hiddenBadge();
        return;
      }
      this.rbtn_cart.hiddenBadge();
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  @com.android.volley.request.MethodFlag
  void userLogoutError(VolleyError error) {
    Toast.makeText(this, this.context.getString(R.string.network_error), Toast.LENGTH_SHORT).show();
  }

  @MethodMarker
  void userLogoutResp(String response) {
    try {
      JSONObject object = new JSONObject(response);
      LogUtils.logError("gooda_obj:" + object.toString());
      int code = object.getInt("code");
      // msg is read before code is checked, so a reply without it ends in the catch block even
      // when code is 200.
      String msg = object.getString("msg");
      if (code == 200) {
        // Order on success: chat sign-out, a toast, clearing the stored user, then closing this
        // screen.
        logout(code);
        ToastUtil.show(this.context, "退出登录");
        UserPrefs.clearUser(this);
        finish();
        return;
      }
      Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
      return;
    } catch (Exception exception) {
      exception.printStackTrace();
    }
  }

  private class LocationReceiver
      implements BDLocationListener {
    public void onConnectHotSpotMessage(String connectWifiMac, int hotSpotState) {
    }

    // stores the first valid location and then stops locating
    public void onReceiveLocation(BDLocation location) {
      // The fields are overwritten on every callback, even by an invalid fix; only the check below
      // decides what is persisted.
      MainActivity.this.latitude = location.getLatitude();
      MainActivity.this.longitude = location.getLongitude();
      MainActivity.this.address = location.getAddrStr();
      LogUtils.logError("address:" + location.getAddrStr() + " latitude:" + location.getLatitude() + " longitude:" + location.getLongitude() + "---返回值" + location.getLocType());
      double currentLatitude = MainActivity.this.latitude;
      double currentLongitude = MainActivity.this.longitude;
      String currentAddress = MainActivity.this.address;
      // Only a positive latitude and longitude with a non-null address are saved, so a fix with
      // zero or negative coordinates stays in the fields but is not stored. The read-back after
      // saving only feeds the log.
      if ((currentLatitude > 0.0D) && (currentLongitude > 0.0D) && (currentAddress != null)) {
        SPUtils.put(MainActivity.this.context, AppKeys.LATITUDE_KEY, location.getLatitude() + "");
        SPUtils.put(MainActivity.this.context, AppKeys.LONGITUDE_KEY, location.getLongitude() + "");
        SPUtils.put(MainActivity.this.context, AppKeys.ADDRESS_KEY, location.getAddrStr());
        Double savedLatitude = Double.valueOf((String) SPUtils.get(MainActivity.this.context, AppKeys.LATITUDE_KEY));
        Double savedLongitude = Double.valueOf((String) SPUtils.get(MainActivity.this.context, AppKeys.LONGITUDE_KEY));
        String savedAddress = (String) SPUtils.get(MainActivity.this.context, AppKeys.ADDRESS_KEY);
        LogUtils.logError("address:" + savedAddress + " latitude:" + savedLatitude + " longitude:" + savedLongitude + "---");
      }
      // The client is stopped after every callback, valid or not, and onResume starts it again.
      if (MainActivity.this.locationClient.isStarted()) {
        MainActivity.this.locationClient.stop();
      }
    }
  }
}
