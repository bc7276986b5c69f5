/*
 * Request whose configure step targets ServerUrls.connectMirrorUrl; BaseRequest then sends it as
 * POST.
 */
package com.quanemex.rendalin.api.feedback;

import com.quanemex.rendalin.api.BaseRequest;
import com.quanemex.rendalin.util.ServerUrls;

public class FeedbackSubmitRequest extends BaseRequest {
    @Override
    protected void configure() {
        setUrl(ServerUrls.connectMirrorUrl);
    }
}
