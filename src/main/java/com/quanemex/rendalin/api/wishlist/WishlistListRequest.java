/*
 * Request whose configure step targets ServerUrls.roomTryGoodsUrl; BaseRequest then sends it as
 * POST.
 */
package com.quanemex.rendalin.api.wishlist;

import com.quanemex.rendalin.api.BaseRequest;
import com.quanemex.rendalin.util.ServerUrls;

public class WishlistListRequest extends BaseRequest {
    @Override
    protected void configure() {
        setUrl(ServerUrls.roomTryGoodsUrl);
    }
}
