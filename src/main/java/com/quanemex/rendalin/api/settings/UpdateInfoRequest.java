/*
 * Request whose configure sets a fixed literal URL, not a ServerUrls field.
 */
package com.quanemex.rendalin.api.settings;

import com.quanemex.rendalin.api.BaseRequest;

public class UpdateInfoRequest extends BaseRequest {
    @Override
    protected void configure() {
        setUrl("http://203.0.113.10:3099/updateInfo");
    }
}
