/*
 * Shows the user's nickname, avatar and a QR code that encodes "im:" followed by the stored IM
 * user number. loadUserInfo picks the path. With a stored image path, it displays the avatar and
 * gets the same image from fileBaseUrl as the QR logo, checking QrCodeCacheManager first and
 * downloading on a background thread on a miss. Without one, a default drawable is used.
 * showQrCode encodes on a worker thread and posts the bitmap back with runOnUiThread, because
 * views may only be changed on the UI thread.
 */
package com.quanemex.rendalin.activity.user;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.util.ImageLoaderUtils;
import com.quanemex.rendalin.util.QrCodeCacheManager;
import com.quanemex.rendalin.util.ServerUrls;
import com.quanemex.rendalin.util.UserPrefs;
import com.quanemex.rendalin.widget.zxing.QRCodeEncoder;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class ChatMeQRCode extends BaseActivity {

    @BindView(R.id.iv_go_back)
    ImageView back;

    @BindView(R.id.im_user_img)
    ImageView userImg;

    @BindView(R.id.im_user_name)
    TextView userName;

    @BindView(R.id.im_user_qrcode)
    ImageView userCode;

    private QrCodeCacheManager qrCache;
    /**
     * Written by the download thread and read in the UI-thread callback it posts right after.
     */
    private Bitmap qrBitmap;

    private void showQrCode(final Bitmap avatar) {

        final String userNum = UserPrefs.getImUserNum(context);
        // A null avatar, from no stored image or a failed download, falls back to the head_default
        // drawable.
        final Bitmap imgHead = (avatar == null) ? BitmapFactory.decodeResource(context.getResources(), R.drawable.head_default) : avatar;

        // 600px black QR code with the avatar as centre logo
        new Thread(new Runnable() {
            @Override
            public void run() {
                // Encoding is synchronous, so it runs on this worker thread. The result is posted
                // to the UI thread because only that thread may set it on userCode.
                final Bitmap bm = QRCodeEncoder.syncEncodeQRCode(
                        "im:" + userNum,
                        600,
                        Color.BLACK,
                        imgHead);
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        userCode.setImageBitmap(bm);
                    }
                });
            }
        }).start();

    }

    private void loadQrCode(final String url) {
        if (url != null) { // 有个人头像
            // The full URL is the cache key, and a hit skips the network entirely.
            Bitmap bitmap = qrCache.get(url);
            if (bitmap != null) {
                showQrCode(bitmap);
            } else {
                new Thread(new Runnable() {
                    @Override
                    public void run() {
                        String urlStr = url.toString();
                        try {
                            // downloadBitmap returns null instead of throwing when the fetch or
                            // decode fails. That null goes to qrCache.put and then to showQrCode,
                            // which then uses the default avatar.
                            qrBitmap = downloadBitmap(urlStr);
                            qrCache.put(url, qrBitmap);
                            runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    showQrCode(qrBitmap);
                                }
                            });
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }).start();
            }
        } else { // 使用默认图像生成qr
            showQrCode(null);
        }
    }

    private void setBackListener() {
        back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void loadUserInfo() {

        DisplayImageOptions option = new DisplayImageOptions.Builder()
                .showImageForEmptyUri(R.drawable.head_default) // Uri为空
                .showImageOnLoading(R.drawable.head_default)
                .showImageOnFail(R.drawable.head_default) // 加载发生错误
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .bitmapConfig(Bitmap.Config.RGB_565)
                .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                .build();

        userName.setText(UserPrefs.getNickname(context));
        if (!TextUtils.isEmpty(UserPrefs.getImg(context))) {
            ImageLoaderUtils.displayImage2(UserPrefs.getImg(context), userImg, option);
            // The shown avatar gets the stored path as it is, while the QR logo fetch puts
            // ServerUrls.fileBaseUrl in front of it.
            loadQrCode(ServerUrls.fileBaseUrl + UserPrefs.getImg(context));
        } else {
            userImg.setImageResource(R.drawable.head_unlogin);
            loadQrCode(null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_me_qrcode;
    }

    /**
     * Fetches and decodes an image over HTTP with a 3000 ms connect timeout. Any exception is
     * printed and gives null, and decodeStream also gives null for data it cannot decode. The call
     * blocks, so it must run off the UI thread.
     */
    public Bitmap downloadBitmap(String url) {
        Bitmap bitmap = null;

        try {
            URL u = new URL(url);
            HttpURLConnection conn = (HttpURLConnection) u.openConnection();
            conn.setConnectTimeout(3000);
            conn.setDoInput(true);
            conn.setUseCaches(true);

            InputStream is = conn.getInputStream();
            bitmap = BitmapFactory.decodeStream(is);
            is.close();
        } catch (Exception e) {
            e.printStackTrace();
        }

        return bitmap;
    }

    @Override
    protected void initData() {
        // qrCache must be set before loadUserInfo, because loadQrCode reads it.
        qrCache = QrCodeCacheManager.getInstance(context);
        setBackListener();
        loadUserInfo();
    }
}
