/*
 * Hosts a Unity 3D fitting-room view inside an Android screen and connects it to native panels for
 * clothes, item details, cart and collection. Unity calls the overridden bridge methods, and all
 * but openGoodsDetail post their work to the UI thread. The native side talks back through
 * UnityPlayer.UnitySendMessage to UnityConfig.scriptsFolder. Tab changes start list requests whose
 * replies come back to handler methods named by string, such as getClothesResp and
 * getClothesError. Tapping an item sends its JSON to Unity and posts a try-on record. The
 * unityReady flag, set by isInit, decides whether updateUnityState, run on each resume, shows
 * Unity and syncs the account, the clothes passed in by the intent and the settings panel.
 */
package com.quanemex.rendalin.activity.room;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.android.volley.VolleyError;
import com.android.volley.toolbox.ResponseListener;
import com.android.volley.toolbox.RequestSender;
import com.rendalin.dao.goods.Category;
import com.rendalin.dao.goods.GoodsItem;
import com.quanemex.rendalin.LoginActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.goods.GoodsItemDetailActivity;
import com.quanemex.rendalin.activity.goods.StoresActivity;
import com.quanemex.rendalin.adapter.room.RoomClothesAdapter;
import com.quanemex.rendalin.adapter.room.RoomClothesSecondPanelAdapter;
import com.quanemex.rendalin.api.account.AccountLoginRequest;
import com.quanemex.rendalin.api.settings.SettingsHelpRequest;
import com.quanemex.rendalin.api.wishlist.WishlistAddRequest;
import com.quanemex.rendalin.api.wishlist.WishlistListRequest;
import com.quanemex.rendalin.api.wishlist.WishlistRemoveRequest;
import com.quanemex.rendalin.application.BaseApplication;
import com.quanemex.rendalin.entity.Goods;
import com.quanemex.rendalin.entity.Picture;
import com.quanemex.rendalin.entity.Size;
import com.quanemex.rendalin.u3d.Unity3DPlayer;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.NetworkUtils;
import com.quanemex.rendalin.util.ServerUrls;
import com.quanemex.rendalin.util.ToastUtil;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.DetailDialog;
import com.quanemex.rendalin.widget.LoadErrorView;
import com.quanemex.rendalin.widget.LoadingDialog;
import com.quanemex.rendalin.widget.ShareUtils;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class MyUnityActivity extends Unity3DActivity implements View.OnClickListener,
        RadioGroup.OnCheckedChangeListener, RoomClothesAdapter.OnItemClickListener, DetailDialog.OnOperationListener,
        LoadErrorView.OnReloadListener {
    /**
     * Receives a texture file path from Unity and runs the upload and share on the UI thread,
     * where the response handler shows toasts and the share UI.
     */
    @Override
    public void GetTexPathByUnity(final String str) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                uploadAndShare(str);
            }
        });
    }

    /**
     * Reopens the clothes panel on the coats tab with no highlight. A RadioGroup fires
     * onCheckedChanged only when the checked button changes, so showCategory is also called
     * directly; this loads the jacket list even when coats was already checked.
     */
    @Override
    public void OpenPhoneFittingUI(final String addbox) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                coatsRadio.setChecked(true);
                setTabsEnabled(true);
                currentTab = -1;
                clothesAdapter.setSelectedPosition(-1);
                showCategory(1, "jacket");
            }
        });

    }

    @Override
    public void OpenPhoneProductDetailsUI(final String cyitemnumber, String itemcode) {
        // Unity names the item picked in the scene by the id it was sent; its detail dialog opens over it.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // Kept in detailDialog so that dismissDetailDialog can close it on the next
                // resume.
                detailDialog = new DetailDialog(mContext, cyitemnumber);
                detailDialog.setOperationListener(MyUnityActivity.this);
                detailDialog.show();
            }
        });
    }

    /**
     * Unity's return request goes through onBackPressed, which here moves the task to the
     * background instead of finishing.
     */
    @Override
    public void UnityCallPhoneReturnApp() {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                onBackPressed();
            }
        });
    }

    /**
     * Unity reports whether it has finished starting. unityReady becomes true only when arg equals
     * the literal compared here, ignoring case, and any other value marks Unity as not ready. With
     * flag false, a not-ready state shows the loading image without sending RefreshStart.
     */
    @Override
    public void isInit(final String arg) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                unityReady = "ture".equalsIgnoreCase(arg);
                updateUnityState(false);
            }
        });
    }

    /**
     * Starts the item detail screen directly on the calling thread. itemId travels in the "H5URL"
     * extra, and FROM_U3D marks where the launch came from. Any exception from building or
     * starting the intent is printed and dropped.
     */
    @Override
    public void openGoodsDetail(String skuId, String itemId) {
        try {
            Intent intent = new Intent(mContext, GoodsItemDetailActivity.class);
            intent.putExtra("SKUID", skuId);
            intent.putExtra("H5URL", itemId);
            intent.putExtra("FROM_U3D", true);
            startActivity(intent);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Opens the store screen for the brand id that Unity passes.
     */
    @Override
    public void openStore(final String brandid) {
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Intent intent = new Intent();
                intent.putExtra("brandId", brandid);
                intent.setClass(mContext, StoresActivity.class);
                startActivity(intent);
            }
        });
    }
    RelativeLayout rootLayout;
    RelativeLayout clothesDialogLayout;
    ImageView finishClothesButton;
    RadioGroup clothesTabGroup;
    RadioButton triedRadio;
    RadioButton coatsRadio;
    RadioButton pantsRadio;
    RadioButton skirtRadio;
    RadioButton accRadio;
    LinearLayout promoteLayout;
    ImageView clothesSizeBackButton;
    RecyclerView clothesRecycler;
    RoomClothesAdapter clothesAdapter;
    /**
     * The backing list shared with clothesAdapter. It is cleared and refilled in place, so the
     * adapter keeps seeing the same instance.
     */
    ArrayList<GoodsItem> clothesItems;

    RelativeLayout secondPanelLayout;
    RecyclerView secondPanelRecycler;
    RoomClothesSecondPanelAdapter secondPanelAdapter;
    /**
     * The backing list handed to secondPanelAdapter when the screen is set up.
     */
    ArrayList<Picture> secondPanelPictures;

    DetailDialog detailDialog;
    LoadingDialog loadingDialog;

    private TextView promoteTitle;
    private TextView promoteDetail;

    /**
     * Set only by isInit. While it is false, updateUnityState keeps the Unity view hidden and
     * sends no sync messages.
     */
    private boolean unityReady = false;
    /**
     * Compared with currentTab before a load. When the tab differs, the old list is cleared first,
     * so the previous category's items don't show while the new request is pending.
     */
    int previousTab = -1;
    int currentTab = -1;// 1:上装,2:裙装,3:裤装,7:已试试服,8:配件
    int pageNo = 0;
    /**
     * Clothes JSON from the launching intent's CURRENT_CLOTHES extra. It is forwarded to Unity
     * once Unity is ready.
     */
    private String currentClothes;
    /**
     * The item entity used for the try-on record that goes with currentClothes.
     */
    private GoodsItem currentClothesEntity;
    /**
     * The intent's request to open Unity's OpenFiggerPanel. It is cleared just before sending, so
     * the panel opens once per intent.
     */
    private boolean showSettingLook = false;
    private RelativeLayout unityLayout;
    private ImageView unityLoadingView;
    private LoadErrorView loadErrorView;
    /**
     * The detail dialog's button that addToCollection remembers, so that addColloectResp can
     * change its image after success. It stays null until the first logged-in collect attempt.
     */
    private ImageButton collectButton = null;

    /**
     * Runs on each resume. It closes any open detail dialog and then the clothes panel, which also
     * notifies Unity if the panel was open.
     */
    private void dismissDetailDialog() {
        if (detailDialog != null && detailDialog.isShowing()) {
            detailDialog.dismiss();
        }
        hideClothesDialog();
    }

    /**
     * The parameter shadows the field, so the field is set first; later checks and getClothesResp
     * then see the new tab. The tried tab (7) without a login shows the login prompt and sends no
     * request. Otherwise the list goes INVISIBLE, keeping its space, until getClothesResp shows
     * it. The tabs are disabled until getClothesResp or getClothesError re-enables them, so a
     * second load can't start meanwhile.
     */
    private void showCategory(int currentTab, String category) {
        this.currentTab = currentTab;
        clothesDialogLayout.setVisibility(View.VISIBLE);
        secondPanelLayout.setVisibility(View.GONE);
        clothesTabGroup.setVisibility(View.VISIBLE);
        if (currentTab == 7 && !UserPrefs.isLoggedIn(mContext)) {
            clothesRecycler.setVisibility(View.GONE);
            promoteTitle.setText(getString(R.string.room_no_login_title));
            promoteDetail.setText(getString(R.string.room_no_login_detail));
            promoteLayout.setVisibility(View.VISIBLE);
        } else {
            clothesRecycler.setVisibility(View.INVISIBLE);
            promoteTitle.setText(getString(R.string.room_no_content_title));
            promoteDetail.setText(getString(R.string.room_no_content_detail));
            promoteLayout.setVisibility(View.GONE);
            if (this.currentTab != previousTab) {
                clothesItems.clear();
                clothesAdapter.notifyDataSetChanged();
            }
            setTabsEnabled(false);
            loadClothesByCategory(category);
        }
    }

    /**
     * Posts a try-on record for the item with source 1. A null item does nothing. Replies reach
     * only the logging methods tryOnRecordResp and tryOnRecordError, which are named by string
     * here, so renaming them means changing these strings.
     */
    private void requestTryOnRecord(GoodsItem goodsItem) {
        if (goodsItem == null) return;
        WishlistListRequest request = new WishlistListRequest();
        request.addParam("userId", UserPrefs.getAccount(mContext));
        request.addParam("goodsId", goodsItem.getGoodsid());
        request.addParam("goodsItemId", goodsItem.getId());
        request.addParam("source", 1);
        request.send(this, "tryOnRecordResp", "tryOnRecordError");
    }

    /**
     * Asks for up to 1000 items of the category in one page. The loading dialog stays up until the
     * string-named handlers getClothesResp or getClothesError dismiss it.
     */
    private void loadClothesByCategory(String category) {
        loadingDialog.show();
        WishlistAddRequest request = new WishlistAddRequest();
        request.addParam("pageSize", 1000);
        request.addParam("pageNo", pageNo);
        request.addParam("category", category);
        request.addParam("os", "android");
        request.send(this, "getClothesResp", "getClothesError");
    }

    /**
     * Chooses which of three views is shown, then syncs Unity. Offline, a ready Unity is shown;
     * otherwise the error view appears. Online, the error view is hidden: a ready Unity is shown,
     * and a not-ready one shows the loading image. In that case, when flag is true (the onResume
     * call), Unity is also asked to restart through onReload. For example, an online resume before
     * isInit arrives shows the loading image and sends RefreshStart; the later isInit call, with
     * flag false, only swaps the views.
     */
    private void updateUnityState(boolean flag) {
        if (!NetworkUtils.isNetworkAvailable(mContext)) {//判断网络是否可用
            if (this.unityReady) {
                this.loadErrorView.setVisibility(View.GONE);
                this.unityLoadingView.setVisibility(View.GONE);
                this.unityLayout.setVisibility(View.VISIBLE);
            } else {
                this.loadErrorView.setVisibility(View.VISIBLE);
                this.unityLoadingView.setVisibility(View.GONE);
                this.unityLayout.setVisibility(View.INVISIBLE);
            }
        } else {
            this.loadErrorView.setVisibility(View.GONE);
            if (this.unityReady) {//u3d是否初始化完毕
                this.unityLoadingView.setVisibility(View.GONE);
                this.unityLayout.setVisibility(View.VISIBLE);
            } else {
                this.unityLoadingView.setVisibility(View.VISIBLE);
                this.unityLayout.setVisibility(View.INVISIBLE);
                if (flag) {
                    onReload();
                }
            }
        }

        // This sync runs on every call while Unity is ready. Each resume therefore resends the
        // account, and also currentClothes while it stays set, because sending does not clear it.
        if (this.unityReady) {//u3d初始化完毕后同步数据
            if (UserPrefs.isLoggedIn(mContext)) {
                UnityPlayer.UnitySendMessage(UnityConfig.scriptsFolder, "UnityGetUserByPhone", UserPrefs.getAccount(mContext));
				LogUtils.logError("向u3d发消息1");
            }
            if (!TextUtils.isEmpty(currentClothes)) {
                sendClothesDataToUnity(currentClothes, flag);
                requestTryOnRecord(currentClothesEntity);
            }
            if (showSettingLook) {
                showSettingLook = false;
                UnityPlayer.UnitySendMessage(UnityConfig.scriptsFolder, "OpenFiggerPanel", "");
				LogUtils.logError("向u3d发消息2");
            }
        }
    }

    /**
     * The visibility check sends OpenViewPhoneToUnity only when the panel was actually open, for
     * example when dismissDetailDialog runs on a resume with the panel already closed.
     */
    private void hideClothesDialog() {
        if (clothesDialogLayout.getVisibility() == View.VISIBLE) {
            clothesDialogLayout.setVisibility(View.GONE);
            UnityPlayer.UnitySendMessage(UnityConfig.scriptsFolder, "OpenViewPhoneToUnity", "");
            LogUtils.logError("向u3d发消息7");
        }
    }

    /**
     * Uploads the texture file as the multipart field "file", then shares the returned image link
     * together with the local file path.
     */
    private void uploadAndShare(final String texfile) {
        com.android.volley.request.RequestParams request = new com.android.volley.request.RequestParams(ServerUrls.uploadFileUrl, 1);
        File file = new File(texfile);
        request.addFile("file", file);
        RequestSender.upload(request, new ResponseListener() {

            @Override
            public void onResponse(Object response) {
                handleUploadResponse((String) response);
            }

            // Expects code, msg and a data array. On code 200, the first data entry's src is
            // appended to ServerUrls.fileBaseUrl to form the share link; any other code shows msg.
            // A missing key, an empty array or bad JSON throws and is only printed, so nothing is
            // shared and no message appears.
            public void handleUploadResponse(String json) {
                try {
                    JSONObject obj = new JSONObject(json);
                    int code = obj.getInt("code");
                    String msg = obj.getString("msg");
                    if (code == 200) {
                        JSONObject dataObj = obj.getJSONArray("data").getJSONObject(0);
                        if (dataObj != null) {
                            String imgUrl = dataObj.getString("src");
                            String shareSrc = ServerUrls.fileBaseUrl + imgUrl;
                            ShareUtils share = new ShareUtils(mContext);
                            share.share(MyUnityActivity.this, "示例衣橱", "我正在使用示例衣橱", shareSrc, texfile);
                        }
                    } else {
                        ToastUtil.show(mContext, msg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            @Override
            public void onErrorResponse(VolleyError error) {
                // Any transport failure shows the generic network error text.
                ToastUtil.show(mContext, getString(R.string.network_error));
            }
        }, null);
    }

    /**
     * Toggled around list loads, so tabs can't be switched while a request is in flight.
     */
    private void setTabsEnabled(boolean enabled) {
        triedRadio.setEnabled(enabled);
        coatsRadio.setEnabled(enabled);
        pantsRadio.setEnabled(enabled);
        skirtRadio.setEnabled(enabled);
        accRadio.setEnabled(enabled);
    }

    /**
     * Lists the logged-in user's tried items (up to 100, page 0). Replies go to the same
     * getClothesResp handler, so they fill the same clothesItems list. Unlike showCategory, this
     * does not disable the tabs.
     */
    private void loadTriedClothes() {
        if (currentTab != previousTab) {
            clothesItems.clear();
            clothesAdapter.notifyDataSetChanged();
        }
        loadingDialog.show();
        WishlistRemoveRequest request = new WishlistRemoveRequest();
        request.addParam("userId", UserPrefs.getAccount(mContext));
        request.addParam("pageSize", 100);
        request.addParam("pageNo", 0);
        request.addParam("os", "android");
        request.send(this, "getClothesResp", "getClothesError");
    }

    @Override
    protected int getContentLayout() {
        return R.layout.activity_unity;
    }

    @Override
    public void onBackPressed() {
        // Moves the whole task to the background instead of finishing, so the activity and its
        // Unity player are kept rather than destroyed.
        moveTaskToBack(true);
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        // Each category tab clears the list highlight, then passes its tab code and category
        // string to showCategory. The tried tab sets currentTab itself: logged-out users get the
        // login prompt and no request, and logged-in users get their tried items loaded.
        switch (checkedId) {
            case R.id.rbtn_tried:
                currentTab = 7;
                if (!UserPrefs.isLoggedIn(mContext)) {
                    clothesRecycler.setVisibility(View.GONE);
                    promoteTitle.setText(getString(R.string.room_no_login_title));
                    promoteDetail.setText(getString(R.string.room_no_login_detail));
                    promoteLayout.setVisibility(View.VISIBLE);
                } else {
                    promoteTitle.setText(getString(R.string.room_no_content_title));
                    promoteDetail.setText(getString(R.string.room_no_content_detail));
                    clothesRecycler.setVisibility(View.VISIBLE);
                    promoteLayout.setVisibility(View.GONE);
                    loadTriedClothes();
                }
                break;
            case R.id.rbtn_coats:
                clothesAdapter.setSelectedPosition(-1);
                showCategory(1, "jacket");
                break;
            case R.id.rbtn_pants:
                clothesAdapter.setSelectedPosition(-1);
                showCategory(3, "trousers/skirt");
                break;
            case R.id.rbtn_skirt:
                clothesAdapter.setSelectedPosition(-1);
                showCategory(2, "suit");
                break;
            case R.id.rbtn_acc:
                clothesAdapter.setSelectedPosition(-1);
                showCategory(8, "accessories");
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_finish_clothes:
                hideClothesDialog();
                break;
            case R.id.iv_clothes_size_back:
                // With no selection in the second panel (-1), the main list's highlight is cleared
                // too. Otherwise it is kept. Either way the tab row and the list come back.
                if (secondPanelAdapter.getSelectedPosition() == -1) {
                    clothesAdapter.setSelectedPosition(-1);
                    clothesAdapter.notifyDataSetChanged();
                }
                secondPanelLayout.setVisibility(View.GONE);
                clothesTabGroup.setVisibility(View.VISIBLE);
                clothesRecycler.setVisibility(View.VISIBLE);
                break;

            default:
                break;
        }

    }

    @Override
    public void onItemClick(int position, final View v) {
        // Builds the JSON that Unity expects for the tapped item. A missing main image or Android
        // model gives "" for imgUrl or model. Without subcategories, the category name doubles as
        // the subcategory: an item in category "jacket" with no subcategories sends subcategory
        // "jacket". A JSONException stops filling the remaining keys, but the partly filled object
        // is still sent.
        JSONObject clothes = new JSONObject();
        try {
            GoodsItem currentItem = clothesItems.get(position);
            clothes.put("category", currentItem.getCategory().getName());
            clothes.put("dealPrice", currentItem.getPrice());
            clothes.put("imgUrl", currentItem.getMainimg() != null ? currentItem.getMainimg().getSrc() : "");
            clothes.put("item_number", currentItem.getItemcode());
            if (currentItem.getModel() != null && currentItem.getModel().getModelAddressAndroid() != null) {
                clothes.put("model", currentItem.getModel().getModelAddressAndroid().getSrc());
            } else {
                clothes.put("model", "");
            }
            clothes.put("mutex", "0");
            clothes.put("price", currentItem.getPrice());
            clothes.put("skuId", currentItem.getId());
            if (currentItem.getSubcategory() != null && currentItem.getSubcategory().size() > 0) {
                clothes.put("subcategory", ((Category) currentItem.getSubcategory().get(0)).getName());
            } else {
                clothes.put("subcategory", currentItem.getCategory().getName());
            }
            clothes.put("texture", "");
            clothes.put("brandId", currentItem.getBrand().getId());
            clothes.put("user", UserPrefs.getAccount(MyUnityActivity.this));
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // Accessories (tab 8) are sent without moving the list highlight. Instead, the view passed
        // by the adapter is shown for 2000 ms and then hidden again. Other tabs move the highlight
        // to the tapped position before sending.
        if (currentTab == 8) {
            UnityPlayer.UnitySendMessage(UnityConfig.scriptsFolder, "ClothDataPhoneToUnity", clothes.toString());
			LogUtils.logError("向u3d发消息4");
            v.setVisibility(View.VISIBLE);
            v.postDelayed(new Runnable() {

                @Override
                public void run() {
                    v.setVisibility(View.GONE);
                }
            }, 2000);
        } else {
            clothesAdapter.setSelectedPosition(position);
            clothesAdapter.notifyDataSetChanged();
            LogUtils.logError("u3d:" + clothes.toString());
            UnityPlayer.UnitySendMessage(UnityConfig.scriptsFolder, "ClothDataPhoneToUnity", clothes.toString());
			LogUtils.logError("向u3d发消息5");
        }
        // Every tap, in any tab, also posts a try-on record for the item.
        requestTryOnRecord(clothesItems.get(position));
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls return the new launch. The three extras are reread
        // here but acted on only at the next onResume, through updateUnityState.
        setIntent(intent);
        currentClothes = getIntent().getStringExtra("CURRENT_CLOTHES");
        currentClothesEntity = (GoodsItem) getIntent().getSerializableExtra("CURRENT_CLOTHES_ENTITY");
        showSettingLook = getIntent().getBooleanExtra("SHOW_SETTING_LOOK", false);
    }

    @Override
    public void onReload() {
        // Also serves as loadErrorView's reload callback. Both a retry tap and an online resume
        // while Unity is not ready send RefreshStart to Unity.
        UnityPlayer.UnitySendMessage(UnityConfig.scriptsFolder, "RefreshStart", "");
        LogUtils.logError("向u3d发消息6");
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Dialogs and the clothes panel close first. Then updateUnityState picks the visible view
        // and may resend data to Unity.
        dismissDetailDialog();
        updateUnityState(true);
    }

    @Override
    public void onWindowAttributesChanged(WindowManager.LayoutParams params) {
        super.onWindowAttributesChanged(params);
    }

    @Override
    protected void preInitData() {
        // Held through a WeakReference, so the application-wide slot doesn't keep this activity
        // alive after it is destroyed.
        BaseApplication.currentActivity = new WeakReference<>(this);
        this.rootLayout = ((RelativeLayout) findViewById(R.id.rl_root_view));
        loadingDialog = new LoadingDialog(mContext);
        this.unityLoadingView = ((ImageView) findViewById(R.id.iv_unity_3d_loading));
        this.loadErrorView = ((LoadErrorView) findViewById(R.id.load_error));
        this.unityLayout = ((RelativeLayout) findViewById(R.id.u3d_layout));
        // The Unity view is added only if preSetUnity3D managed to create it. Otherwise the Unity
        // layout stays empty.
        if (mUnityPlayer != null) {
            this.unityLayout.addView(mUnityPlayer);
            mUnityPlayer.requestFocus();
        }
        clothesDialogLayout = (RelativeLayout) findViewById(R.id.ll_clothes_dialog);
        finishClothesButton = (ImageView) findViewById(R.id.iv_finish_clothes);

        clothesRecycler = (RecyclerView) findViewById(R.id.gv_clothes);
        // Two rows that scroll sideways. The second panel below uses a single row.
        StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                StaggeredGridLayoutManager.HORIZONTAL);
        clothesRecycler.setLayoutManager(layoutManager);
        //去除动画
        clothesRecycler.setItemAnimator(null);
        clothesItems = new ArrayList<GoodsItem>();
        clothesAdapter = new RoomClothesAdapter(mContext, clothesItems);
        clothesRecycler.setAdapter(clothesAdapter);

        secondPanelLayout = ((RelativeLayout) findViewById(R.id.rl_seconed_panel));
        secondPanelRecycler = (RecyclerView) findViewById(R.id.gv_second_panel);
        StaggeredGridLayoutManager secondLayoutManager = new StaggeredGridLayoutManager(1,
                StaggeredGridLayoutManager.HORIZONTAL);
        secondPanelRecycler.setLayoutManager(secondLayoutManager);
        secondPanelPictures = new ArrayList<Picture>();
        secondPanelAdapter = new RoomClothesSecondPanelAdapter(mContext, secondPanelPictures);
        secondPanelRecycler.setAdapter(secondPanelAdapter);

        clothesAdapter.setOnItemClickListener(this);
        clothesTabGroup = ((RadioGroup) findViewById(R.id.rgbtns_clothes));
        triedRadio = ((RadioButton) findViewById(R.id.rbtn_tried));
        coatsRadio = ((RadioButton) findViewById(R.id.rbtn_coats));
        pantsRadio = ((RadioButton) findViewById(R.id.rbtn_pants));
        skirtRadio = ((RadioButton) findViewById(R.id.rbtn_skirt));
        accRadio = ((RadioButton) findViewById(R.id.rbtn_acc));

        promoteLayout = (LinearLayout) findViewById(R.id.ll_promote);
        promoteTitle = (TextView) findViewById(R.id.tv_promote_title);
        promoteDetail = (TextView) findViewById(R.id.tv_promote_detail);
        clothesSizeBackButton = (ImageView) findViewById(R.id.iv_clothes_size_back);
        clothesSizeBackButton.setOnClickListener(this);

        finishClothesButton.setOnClickListener(this);
        clothesTabGroup.setOnCheckedChangeListener(this);
        // Intent extras are read here for the first launch; onNewIntent rereads them for later
        // launches.
        currentClothes = getIntent().getStringExtra("CURRENT_CLOTHES");
        currentClothesEntity = (GoodsItem) getIntent().getSerializableExtra("CURRENT_CLOTHES_ENTITY");
        showSettingLook = getIntent().getBooleanExtra("SHOW_SETTING_LOOK", false);

        //reload
        loadErrorView.setOnReloadListener(this);
    }

    @Override
    protected void preSetUnity3D() {
        // Creation failures are printed and swallowed, leaving mUnityPlayer as it was; preInitData
        // checks it for null.
        try {
            mUnityPlayer = new Unity3DPlayer(this);
            mUnityPlayer.requestFocus();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * b appears only in the log text. The data string is sent to Unity unchanged.
     */
    public void sendClothesDataToUnity(String data, boolean b) {
        UnityPlayer.UnitySendMessage(UnityConfig.scriptsFolder, "ClothDataPhoneToUnity", data);
		LogUtils.logError("向u3d发消息3----------"+b);
    }

    @com.android.volley.request.MethodMarker
    void addColloectResp(String jsonString) {
        try {
            JSONObject obj = new JSONObject(jsonString);
            int code = obj.getInt("code");
            String msg = obj.getString("msg");
            if (code == 200) {
                if (collectButton != null) {
                    collectButton.setImageResource(R.drawable.collect_selected);
                }
                Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public void addToCart(Goods goods, String skuid, String sizeName) {
        if (UserPrefs.isLoggedIn(mContext)) {
            AccountLoginRequest request = new AccountLoginRequest();
            request.addParam("account", UserPrefs.getAccount(mContext));
            for (int i = 0; i < goods.getSizes().size(); i++) {
                if (sizeName.equals(((Size) goods.getSizes().get(i)).getSize())) {
                    skuid = ((Size) goods.getSizes().get(i)).getSkuId();
                }
            }
            request.addParam("skuId", skuid);
            request.addParam("num", 1);
            request.send(this, "addToCartResp", "error");
        } else {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("INTENT_KEY_FROM_U3D", true);
            startActivity(intent);
        }
    }

    @com.android.volley.request.MethodMarker
    void addToCartResp(String jsonString) {
        try {
            JSONObject obj = new JSONObject(jsonString);
            int code = obj.getInt("code");
            String msg = obj.getString("msg");
            if (code == 200) {
                Toast.makeText(mContext, "加入购物车成功", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(mContext, msg, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void addToCollection(ImageButton ib, String skuId) {
        if (UserPrefs.isLoggedIn(mContext)) {
            collectButton = ib;
            SettingsHelpRequest request = new SettingsHelpRequest();
            request.addParam("account", UserPrefs.getAccount(mContext));
            request.addParam("skuId", "" + skuId);
            request.send(this, "addColloectResp", "error");
        } else {
            Toast.makeText(mContext, "请先登录", Toast.LENGTH_SHORT).show();
            Intent intent = new Intent(mContext, LoginActivity.class);
            intent.putExtra("INTENT_KEY_FROM_U3D", true);
            startActivity(intent);
        }
    }

    @com.android.volley.request.MethodFlag
    void error(VolleyError error) {
        Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
    }

    @com.android.volley.request.MethodFlag
    void getClothesError(VolleyError e) {
        loadingDialog.dismiss();
        Toast.makeText(mContext, "加载失败", 0).show();
        setTabsEnabled(true);
    }

    @com.android.volley.request.MethodMarker
    void getClothesResp(String json) {
        try {
            JSONObject obj = new JSONObject(json);
            int code = obj.getInt("code");
            if (code == 200) {
                List<GoodsItem> resp = JsonMapper.fromJsonArray(obj.getJSONArray("data"), GoodsItem.class);

                if (resp.size() > 0) {
                    clothesItems.clear();
                    clothesItems.addAll(resp);
                    clothesAdapter.notifyDataSetChanged();
                    clothesRecycler.smoothScrollToPosition(0);
                    promoteLayout.setVisibility(View.GONE);
                    clothesRecycler.setVisibility(View.VISIBLE);
                } else {
                    if (currentTab == 7) {
                        promoteLayout.setVisibility(View.VISIBLE);
                        clothesRecycler.setVisibility(View.GONE);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        setTabsEnabled(true);
        loadingDialog.dismiss();
    }

    @com.android.volley.request.MethodFlag
    void tryOnRecordError(VolleyError error) {
        LogUtils.logDebug(error.getMessage());
    }

    @com.android.volley.request.MethodMarker
    void tryOnRecordResp(String json) {
        LogUtils.logDebug(json);
    }
}
