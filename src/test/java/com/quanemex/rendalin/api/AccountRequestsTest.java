/*
 * Runs the account flow against the server set up by ServerTest. It asks for a code for a number,
 * registers with that code, logs in with the right password, then tries a wrong one. Every request
 * goes through send, which blocks in until while the reply callback stores the parsed answer. Each
 * request object is used once.
 */
package com.quanemex.rendalin.api;

import static org.junit.Assert.assertEquals;

import com.android.volley.VolleyError;
import com.android.volley.request.MethodFlag;
import com.android.volley.request.MethodMarker;
import com.quanemex.rendalin.api.settings.SettingsCacheRequest;
import com.quanemex.rendalin.api.settings.SettingsRegionRequest;
import com.quanemex.rendalin.api.settings.SettingsShareRequest;
import com.quanemex.rendalin.support.ServerTest;
import com.quanemex.rendalin.util.CryptoUtils;

import org.json.JSONObject;
import org.junit.Test;

/** The app's own account requests get the stand-in server's answers through the proxy setting. */
public class AccountRequestsTest extends ServerTest {

    /**
     * Written by the reply callback and polled by until in send.
     */
    private JSONObject reply;

    @MethodMarker
    void onReply(String response) throws Exception {
        reply = new JSONObject(response);
    }

    @MethodFlag
    void onError(VolleyError error) {
        // A failed request becomes an AssertionError that carries the VolleyError.
        throw new AssertionError(error);
    }

    private JSONObject send(BaseRequest request) throws Exception {
        // Cleared first so until waits for this request's answer, not one left over from an
        // earlier send.
        reply = null;
        request.send(this, "onReply", "onError");
        until(() -> reply != null);
        return reply;
    }

    @Test
    public void registerWithTheTextedCodeThenLogInOnlyWithThatPassword() throws Exception {
        SettingsCacheRequest code = new SettingsCacheRequest();
        code.addParam("account", "13800000001");
        // A code of 200 in the answer's JSON marks success.
        assertEquals(200, send(code).getInt("code"));

        SettingsShareRequest register = new SettingsShareRequest();
        register.addParam("account", "13800000001");
        // The verification code is read from server.shop for the same number the first request
        // named.
        register.addParam("verificationCode", server.shop.smsCodeFor("13800000001"));
        // Both registration and login send the password through CryptoUtils.encrypt.
        register.addParam("password", CryptoUtils.encrypt("secret1"));
        JSONObject registered = send(register);
        assertEquals(200, registered.getInt("code"));
        // The IM user id is "im" followed by the account number.
        assertEquals("im13800000001", registered.getJSONObject("data").getString("IM_UserId"));

        SettingsRegionRequest login = new SettingsRegionRequest();
        login.addParam("account", "13800000001");
        login.addParam("password", CryptoUtils.encrypt("secret1"));
        assertEquals(200, send(login).getInt("code"));

        SettingsRegionRequest wrong = new SettingsRegionRequest();
        wrong.addParam("account", "13800000001");
        wrong.addParam("password", CryptoUtils.encrypt("secret2"));
        // The wrong password is checked by the answer's msg text, not by its code.
        assertEquals("密码错误", send(wrong).getString("msg"));
    }
}
