package com.quanemex.rendalin.api.feedback;

import com.quanemex.rendalin.api.BaseRequest;

public class FeedbackSubmitRequest extends BaseRequest {
    @Override
    protected void configure() {
        setUrl("");
    }
}
