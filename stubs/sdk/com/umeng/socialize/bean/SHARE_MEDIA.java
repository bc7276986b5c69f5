/*
 * Stand-in for the Umeng share SDK (a share service, not rebuilt here): the share targets.
 */
package com.umeng.socialize.bean;

public enum SHARE_MEDIA {
    SINA, WEIXIN, WEIXIN_CIRCLE, QQ, QZONE
}
