/*
 * Stand-in for the WeChat SDK (a payment service, not rebuilt here).
 */
package com.tencent.mm.sdk.openapi;

import com.tencent.mm.sdk.modelpay.PayReq;

public interface IWXAPI {
    boolean registerApp(String appId);

    boolean sendReq(PayReq request);

    /** The WeChat version's API level; 0 when no WeChat app is installed. */
    int getWXAppSupportAPI();
}
