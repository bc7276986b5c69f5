/*
 * Request whose configure step targets ServerUrls.logoutUrl; BaseRequest then sends it as POST.
 */
package com.quanemex.rendalin.api.settings;

import com.quanemex.rendalin.api.BaseRequest;
import com.quanemex.rendalin.util.ServerUrls;

public class SettingsContactRequest extends BaseRequest {
    @Override
    protected void configure() {
        setUrl(ServerUrls.logoutUrl);
    }
}
