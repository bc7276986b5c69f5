/*
 * Request whose configure step targets ServerUrls.getClothesUrl; BaseRequest then sends it as
 * POST.
 */
package com.quanemex.rendalin.api.feedback;

import com.quanemex.rendalin.api.BaseRequest;
import com.quanemex.rendalin.util.ServerUrls;

public class FeedbackListRequest extends BaseRequest {
    @Override
    protected void configure() {
        setUrl(ServerUrls.getClothesUrl);
    }
}
