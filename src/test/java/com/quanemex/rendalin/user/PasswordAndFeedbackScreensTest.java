/*
 * Tests the password, profile and feedback screens for a logged-in user, with the server checking
 * each result. The password test resets a forgotten password with the texted code, carries the
 * phone number to the next screen in the intent, and then needs the right old password to change
 * it. The avatar test uploads two pictures in a row, and the QR-code test draws the code without
 * and with an avatar. Passwords are compared on the server in the form CryptoUtils.encrypt gives,
 * the same form logInAsUser uses. The two graphics tests run in native graphics mode so that real
 * bitmaps are written and drawn.
 */
package com.quanemex.rendalin.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.widget.ImageView;
import android.widget.EditText;

import com.quanemex.rendalin.LoginActivity;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.user.ChangePasswordActivity;
import com.quanemex.rendalin.activity.user.ChatMeQRCode;
import com.quanemex.rendalin.activity.user.FeedbackActivity;
import com.quanemex.rendalin.activity.user.ForgetPasswordActivity;
import com.quanemex.rendalin.activity.user.ShowPasswordActivity;
import com.quanemex.rendalin.activity.user.UserInfoActivity;
import com.quanemex.rendalin.support.ServerTest;
import com.quanemex.rendalin.util.CryptoUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.GraphicsMode;

/** Forgotten and changed passwords, the avatar, my QR code and feedback, against the stand-in server. */
public class PasswordAndFeedbackScreensTest extends ServerTest {

    private static <T extends Activity> T open(Class<T> type, Intent intent) {
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    @Test
    public void aForgottenPasswordIsResetWithTheTextedCodeAndAChangedOneNeedsTheOldOne() throws Exception {
        // The account starts with pass123, set by logInAsUser, and the forgotten-password flow
        // replaces it.
        String phone = logInAsUser("13900000013");
        ForgetPasswordActivity forget = open(ForgetPasswordActivity.class, new Intent());
        type(forget, R.id.et_username, phone);
        tap(forget.findViewById(R.id.btn_get_idcode));
        until(() -> server.shop.smsCodeFor(phone) != null);
        type(forget, R.id.et_idcode, server.shop.smsCodeFor(phone));
        tap(forget.findViewById(R.id.tv_next));
        final Intent[] next = new Intent[1];
        // tv_next starts the next screen only after the code is checked, so the wait keeps the
        // first intent started and expects the phone number in phoneNo.
        until(() -> (next[0] = shadowOf(forget).getNextStartedActivity()) != null);
        assertEquals(phone, next[0].getStringExtra("phoneNo"));

        ShowPasswordActivity reset = open(ShowPasswordActivity.class, next[0]);
        type(reset, R.id.et_password, "newpass1");
        type(reset, R.id.et_confirm_password, "newpass1");
        tap(reset.findViewById(R.id.tv_finish));
        until(reset::isFinishing);
        // The reset screen finishes and sends the user to LoginActivity, and the server must now
        // hold the encrypted newpass1.
        assertEquals(LoginActivity.class.getName(), shadowOf(reset).getNextStartedActivity().getComponent().getClassName());
        assertTrue(server.shop.passwordIs(phone, CryptoUtils.encrypt("newpass1")));

        ChangePasswordActivity change = open(ChangePasswordActivity.class, new Intent());
        // With a wrong old password the request still reaches editPwd, but the stored password
        // must stay newpass1.
        type(change, R.id.et_old_password, "wrong1");
        type(change, R.id.et_new_password, "newpass2");
        tap(change.findViewById(R.id.tv_submit));
        until(() -> server.shop.calls.contains("/gooda/editPwd/v1.0"));
        assertTrue(server.shop.passwordIs(phone, CryptoUtils.encrypt("newpass1")));
        // Only the old password is typed again; the new-password field still holds newpass2 from
        // the failed try.
        type(change, R.id.et_old_password, "newpass1");
        tap(change.findViewById(R.id.tv_submit));
        until(change::isFinishing);
        assertTrue(server.shop.passwordIs(phone, CryptoUtils.encrypt("newpass2")));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void eachNewAvatarIsUploadedAndBecomesTheProfilePicture() throws Exception {
        String phone = logInAsUser("13900000017");
        UserInfoActivity info = open(UserInfoActivity.class, new Intent());
        // Two rounds check that a second avatar is uploaded and stored as well. uploads is an
        // effectively final copy of the counter, so the lambda can use it.
        for (int avatar = 1; avatar <= 2; avatar++) {
            tap(info.findViewById(R.id.tv_head));
            tap(org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.ll_two));
            java.io.File photo = java.io.File.createTempFile("avatar", ".png");
            // An 8 by 6 bitmap is enough to give a valid PNG for the picker to return.
            android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(8, 6, android.graphics.Bitmap.Config.ARGB_8888);
            try (java.io.FileOutputStream out = new java.io.FileOutputStream(photo)) {
                picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
            }
            Intent pick = shadowOf(info).getNextStartedActivityForResult().intent;
            shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(photo)));
            int uploads = avatar;
            // The number of upload calls has to match the round, 1 and then 2, so each round waits
            // for its own upload.
            until(() -> server.shop.calls.stream().filter(c -> c.equals("/gooda/app/updateHeadProtrait")).count() == uploads);
            String small = com.quanemex.rendalin.util.UserPrefs.getImg(info);
            // The small-image path saved locally has to begin with /filesystem/file/ and match the
            // small field of the profile image the server stored.
            assertTrue(small, small.startsWith("/filesystem/file/"));
            assertEquals(small, new org.json.JSONObject(server.shop.profileImage(phone)).getString("small"));
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void myQrCodeIsDrawnWithoutAnAvatarAndWithOneAndAgainWhenReopened() throws Exception {
        logInAsUser("13900000018");
        // Runs with no avatar, then with an avatar, then with the same avatar on a freshly opened
        // screen; each pass opens a new ChatMeQRCode.
        for (String avatar : new String[] {"", "/images/goods-101.png", "/images/goods-101.png"}) {
            com.quanemex.rendalin.util.UserPrefs.setImg(org.robolectric.RuntimeEnvironment.getApplication(), avatar);
            ImageView code = (ImageView) open(ChatMeQRCode.class, new Intent()).findViewById(R.id.im_user_qrcode);
            // The code is drawn asynchronously, so the wait ends when the image view holds a
            // bitmap 600 px wide.
            until(() -> code.getDrawable() instanceof BitmapDrawable && ((BitmapDrawable) code.getDrawable()).getBitmap().getWidth() == 600);
        }
    }

    @Test
    public void feedbackReachesTheServer() throws Exception {
        logInAsUser("13900000014");
        FeedbackActivity feedback = open(FeedbackActivity.class, new Intent());
        ((EditText) feedback.findViewById(R.id.et_yijianfk).findViewById(R.id.et_input)).setText("试衣间很好用");
        type(feedback, R.id.et_user_contact, "13900000014");
        tap(feedback.findViewById(R.id.tv_submit));
        until(feedback::isFinishing);
        // The screen finishes only after submitting, and the server must then hold exactly one
        // feedback entry.
        assertEquals(1, server.shop.feedback.size());
    }
}
