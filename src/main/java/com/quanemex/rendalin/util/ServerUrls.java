/*
 * Builds every server endpoint URL as a static string, choosing local or public hosts from
 * BaseApplication.debug when the class first loads. Four base URLs come first, each computed by
 * its init method. Every endpoint constant below joins one base with a fixed path, so the values
 * stay the same for the life of the process. Static fields initialize in source order, so the
 * bases must stay declared above the constants; if moved below them, the constants would begin
 * with "null".
 */
package com.quanemex.rendalin.util;

import com.quanemex.rendalin.application.BaseApplication;

/**
 * 服务器地址
 */
public class ServerUrls {

	/**
	 * 接口根地址
	 */
	public static String apiBaseUrl = initApiBaseUrl();

	/**
	 * 商城接口根地址
	 */
	public static String orderBaseUrl = initOrderBaseUrl();
	
	/**
	 * 文件系统地址
	 */
	public static String fileBaseUrl = initFileBaseUrl();
	
	/**
	 * H5页面根地址
	 */
	public static String h5BaseUrl = initH5BaseUrl();

	/**
	 * Debug builds use a local-network host on port 8081 and release builds a public host on port
	 * 58080; both end in the /gooda context path.
	 */
	private static String initApiBaseUrl() {
		String url;
		// debug is read only once, during class initialization, so changing BaseApplication.debug
		// after ServerUrls has loaded does not change any URL.
		if(BaseApplication.debug) {
			url = "http://192.168.0.10:8081/gooda";
		} else {
			url = "http://api.shop.example:58080/gooda";
		}
		// The field is set here and then again by its initializer with the same returned value, so
		// the result is the same either way.
		apiBaseUrl = url;
		return url;
	}
	
	/**
	 * Uses the same hosts as the API base but without the context path, so paths such as
	 * /filesystem/file/upload and the H5 goods-detail pages hang directly off the host root.
	 */
	private static String initFileBaseUrl() {
		String url;
		if(BaseApplication.debug) {
			url = "http://192.168.0.10:8081";
		} else {
			url = "http://api.shop.example:58080";
		}
		fileBaseUrl = url;
		return url;
	}
	
	/**
	 * Yields the same value as initApiBaseUrl in both modes. Endpoints built on orderBaseUrl
	 * depend on this method alone, so it can point elsewhere without affecting the API endpoints.
	 */
	private static String initOrderBaseUrl() {
		String url;
		if(BaseApplication.debug) {
			url = "http://192.168.0.10:8081/gooda";
		} else {
			url = "http://api.shop.example:58080/gooda";
		}
		orderBaseUrl = url;
		return url;
	}
	
	/**
	 * Both branches return the same public URL, so the H5 base does not change with the debug
	 * flag.
	 */
	private static String initH5BaseUrl() {
		String url;
		if(BaseApplication.debug) {
			url = "http://api.shop.example:58080/apph5";
		} else {
			url = "http://api.shop.example:58080/apph5";
		}
		h5BaseUrl = url;
		return url;
	}
	

	/**
	 * 门店列表
	 */
	public static final String storeListUrl = apiBaseUrl + "/store/list";
	/**
	 * 商品列表
	 */
	public static final String homeGoodsListUrl = apiBaseUrl + "/home/goods/list";

	/**
	 * 首页主题列表、品牌列表
	 ***/
	public static final String homeInfoListUrl = apiBaseUrl
			+ "/getHomeInfoList/v1.0";

	/**
	 * 注册
	 */
	public static final String registerUrl = apiBaseUrl + "/app/register/v1.0";

	/**
	 * 登陆
	 */
	public static final String loginUrl = apiBaseUrl + "/login/v1.0";

	/**
	 * 意见反馈
	 */
	public static final String feedbackUrl = apiBaseUrl + "/feedBack/v1.0";

	/**
	 * 修改密码
	 */
	public static final String editPwdUrl = apiBaseUrl + "/editPwd/v1.0";

	/**
	 * 修改昵称
	 */
	public static final String editNickNameUrl = apiBaseUrl
			+ "/editNickName/v1.0";

	/**
	 * 获取验证码
	 */
	public static final String getVerificationCodeUrl = apiBaseUrl
			+ "/getVerificationCode";

	/**
	 * 校验验证码
	 */
	public static final String verifyVerificationCodeUrl = apiBaseUrl
			+ "/verifyVerificationCode";

	/**
	 * 验证码找回密码
	 */
	public static final String resetPwdUrl = apiBaseUrl + "/resetPwd/v1.0";

	/**
	 * 登出
	 */
	public static final String logoutUrl = apiBaseUrl + "/logout/v1.0";

	/**
	 * 文件上传
	 */
	public static final String uploadFileUrl = fileBaseUrl
			+ "/filesystem/file/upload";

	/**
	 * 试衣间商品列表
	 */
	public static final String roomGoodsListUrl = apiBaseUrl
			+ "/room/goods/list";

	/**
	 * 试衣间用户试穿过的商品
	 */
	public static final String roomUserTriedGoodsUrl = apiBaseUrl
			+ "/room/user/tried/goods";

	/**
	 * 获取用户试衣信息
	 */
	public static final String getClothesUrl = apiBaseUrl + "/getClothes/v1.0";
	/**
	 * 连接试衣镜
	 */
	public static final String connectMirrorUrl = apiBaseUrl + "/mirror/connect";
	/**
	 * 试衣间试穿服装
	 */
	public static final String roomTryGoodsUrl = apiBaseUrl + "/room/try/goods";

	/**
	 * QQ登陆
	 */
	public static final String qqLoginUrl = orderBaseUrl
			+ "/front_app/fi/v_i/user_info_t/tencent_qq.html?token=";

	/**
	 * 微信登陆
	 */
	public static final String webChatLoginUrl = orderBaseUrl
			+ "/QuanemexWebChat/thirdPartyLogin/webchatThirdPartyLogin.jsp?code=";

	/**
	 * 加入购物车
	 */
	public static final String addToCartUrl = orderBaseUrl + "/addToCart/v1.0";

	/**
	 * 查询购物车列表
	 */
	public static final String shoppingCartListUrl = orderBaseUrl
			+ "/shoppingCartList/v1.0";

	/**
	 * 删除购物车
	 */
	public static final String delShoppingCartListUrl = orderBaseUrl
			+ "/delShoppingCartList/v1.0";

	/**
	 * 购物车数量修改
	 */
	public static final String editShoppingCartNumUrl = orderBaseUrl
			+ "/editShoppingCartNum/v1.0";

	/**
	 * 购物车全选或全不选
	 */
	public static final String updateCheckAllUrl = orderBaseUrl
			+ "/updateCheckAll/v1.0";

	/**
	 * 根据供应商商店选择全部或者全部不选
	 */
	public static final String checkBySupplierUrl = orderBaseUrl
			+ "/checkBySupplier/v1.0";

	/**
	 * 购物车单选
	 */
	public static final String updateCheckSingleUrl = orderBaseUrl
			+ "/updateCheckSingle/v1.0";

	/**
	 * 新增收货地址
	 */
	public static final String addDeliveryAddrUrl = apiBaseUrl
			+ "/addDeliveryAddr/v1.0";

	/**
	 * 收货地址列表
	 */
	public static final String getDeliveryAddrListUrl = apiBaseUrl
			+ "/getDeliveryAddrList/v1.0";

	/**
	 * 修改地址
	 */
	public static final String editDeliveryAddrUrl = apiBaseUrl
			+ "/editDeliveryAddr/v1.0";

	/**
	 * 设置为默认地址
	 */
	public static final String setDefaultAddrUrl = apiBaseUrl
			+ "/setDefaultAddr/v1.0";

	/**
	 * 删除收货地址
	 */
	public static final String delDeliveryAddrUrl = apiBaseUrl
			+ "/delDeliveryAddr/v1.0";

	/**
	 * 结算接口
	 */
	public static final String settlementUrl = orderBaseUrl
			+ "/settlement/v1.0";

	/**
	 * 提交订单
	 */
	public static final String submitOrderUrl = orderBaseUrl
			+ "/submitOrder/v1.0";

	/**
	 * 订单列表
	 */
	public static final String orderListUrl = orderBaseUrl + "/orderList/v1.0";

	/**
	 * 待付款订单列表
	 */
	public static final String toPayOrderListUrl = orderBaseUrl
			+ "/toPayOrderList/v1.0";
	/**
	 * 待配货
	 */
	public static final String orderToLiveListUrl = orderBaseUrl
			+ "/orderToLiveList/v1.0";
	/**
	 * 待收货
	 */
	public static final String orderToReceiveListUrl = orderBaseUrl
			+ "/orderToReceiveList/v1.0";
	/**
	 * 已经完成订单
	 */
	public static final String receiveOrderListUrl = orderBaseUrl
			+ "/receiveOrderList/v1.0";

	/**
	 * 退款/售后
	 */
	public static final String refundOrderListUrl = orderBaseUrl
			+ "/refundOrderList/v1.0";

	/**
	 * 立即付款
	 */
	public static final String immediatePaymentUrl = orderBaseUrl
			+ "/immediatePayment/v1.0";
	/**
	 * 取消订单
	 */
	public static final String cancelOrderUrl = orderBaseUrl
			+ "/cancelOrder/v1.0";
	/**
	 * 确认收货
	 */
	public static final String confirmGoodsUrl = orderBaseUrl
			+ "/confirmGoods/v1.0";
	/**
	 * 个人订单数量查询
	 */
	public static final String getOrdersCountUrl = apiBaseUrl
			+ "/getOrdersCount/v1.0";

	/**
	 * 再次购买
	 */
	public static final String againToBuyUrl = orderBaseUrl
			+ "/againToBuy/v1.0";

	/**
	 * 品牌列表
	 */
	public static final String brandListUrl = apiBaseUrl + "/brand/list";

	/**
	 * 品牌商品列表
	 */
	public static final String brandGoodsListUrl = apiBaseUrl
			+ "/brand/goods/list";

	/**
	 * 首页主题列表
	 */
	public static final String homeSubjectListUrl = apiBaseUrl
			+ "/home/subject/list";

	/**
	 * 品牌信息
	 */
	public static final String brandInfoGetUrl = apiBaseUrl + "/brand/info/get";

	/**
	 * 主题列表
	 */
	public static final String subjectListUrl = apiBaseUrl
			+ "/getSubjectList/v1.0";

	/**
	 * 主题详情
	 */
	public static final String subjectDetailsUrl = apiBaseUrl
			+ "/getSubjectDetails/v1.0";

	/**
	 * 根据库id获取商品详情
	 */
	public static final String proDetailByKuIdUrl = apiBaseUrl
			+ "/getProDetailBykuId/v1.0";

	/**
	 * 商品详情
	 */
	public static final String goodsItemGetUrl = apiBaseUrl + "/goods/item/get";
	/**
	 * 添加收藏
	 */
	public static final String collectionAddUrl = apiBaseUrl
			+ "/CollectionInfo/app/add";
	/**
	 * 收藏列表
	 */
	public static final String collectionListUrl = apiBaseUrl
			+ "/getCollectionList/v1.0";

	/**
	 * 取消收藏
	 */
	public static final String collectionCancelUrl = apiBaseUrl
			+ "/CollectionInfo/app/cancel";

	/**
	 * 收藏查询
	 */
	public static final String collectionGetUrl = apiBaseUrl
			+ "/CollectionInfo/get";

	/**
	 * 保存试穿的衣服
	 */

	public static final String saveTriedOnClothesUrl = apiBaseUrl
			+ "/saveTriedOnClothes/v1.0";

	/**
	 * 搜索
	 */
	public static final String searchListUrl = apiBaseUrl
			+ "/getSearchList/v1.0";
	/**
	 * 删除订单
	 */
	public static final String deleteOrderUrl = orderBaseUrl
			+ "/deletOrder/v1.0";

	/**
	 * 订单退款
	 */
	public static final String refundUrl = orderBaseUrl + "/refund/v1.0";

	/**
	 * 关键字
	 */
	public static final String keywordsUrl = apiBaseUrl + "/getKeywords/v1.0";

	/**
	 * 获取购物车数量
	 */
	public static final String cartNumByUidUrl = orderBaseUrl
			+ "/getCartNumByUid/v1.0";

	/**
	 * 购物车商品信息
	 */
	public static final String cartGoodsConUrl = orderBaseUrl
			+ "/shopplingCartGoodsCon/v1.0";

	/**
	 * 申请退款
	 */
	public static final String applyRefundUrl = orderBaseUrl
			+ "/applyRefund/v1.0";

	/**
	 * 退款原因
	 */
	public static final String refundReasonUrl = orderBaseUrl
			+ "/getRefundReason/v1.0";

	/**
	 * 添加退货的物流信息
	 */
	public static final String addLogisticalInfoUrl = orderBaseUrl
			+ "/addLogisticalInfo/v1.0";

	/**
	 * 修改退款
	 */
	public static final String modifyRefundUrl = orderBaseUrl
			+ "/modifyRefund/v1.0";

	/**
	 * 申请退款信息
	 */
	public static final String applyRefundInfoUrl = orderBaseUrl
			+ "/getApplyRefundInfo/v1.0";

	/**
	 * 上传头像
	 */
	public static final String updateHeadPortraitUrl =apiBaseUrl+"/app/updateHeadProtrait";

	/**
	 * 聊天注册
	 */
	public static final String chatRegisterUrl = apiBaseUrl + "/chat/register";
	/**
	 * 导购登录
	 */
	public static final String guideLoginUrl = apiBaseUrl + "/guide/login";
	
	/**
	 * 聊天登出
	 */
	public static final String chatLogOutUrl=apiBaseUrl+"/chat/logOut";
	
	/**
	 *聊天修改昵称
	 */
	public static final String chatUpdateNickNameUrl=apiBaseUrl+"/chat/updateNicekName";
	
	/**
	 *聊天上下线状态
	 */
	public static final String chatOnLineStatusUrl=apiBaseUrl+"/chat/onLineStatus";
	
	/**
	 *聊天修改密码
	 */
	public static final String chatUpdatePasswordUrl=apiBaseUrl+"/chat/updatePassword";
	
	/**
	 *聊天删除好友
	 */
	public static final String chatDelFriendUrl=apiBaseUrl+"/chat/delFriend";
	
	
	/**
	 *聊天屏蔽消息
	 */
	public static final String chatShieldInfoUrl=apiBaseUrl+"/chat/shieldInfo";
	
	
	/**
	 *聊天验证好友
	 */
	public static final String chatVerifiedFriendUrl=apiBaseUrl+"/chat/verifiedFriend";
	
	/**
	 *聊天发送添加好友请求
	 */
	public static final String chatSendAddApplyUrl=apiBaseUrl+"/chat/sendAddApply";
	
	/**
	 *获取好友信息
	 */
	public static final String chatGetUserInfoUrl=apiBaseUrl+"/chat/getUserinfo";
	
	/**
	 *获取好友聊天消息列表
	 */
	public static final String chatFriendMessageListUrl=apiBaseUrl+"/chat/friendMessageList";
	
	/**
	 *获取好友列表
	 */
	public static final String chatFriendListUrl=apiBaseUrl+"/chat/friendList";
	
	/**
	 *文本消息发送
	 */
	public static final String chatSendTextUrl=apiBaseUrl+"/chat/sendText";
	
	/**
	 *图片消息发送
	 */
	public static final String chatSendPicUrl=apiBaseUrl+"/chat/sendPic";
	
	/**
	 * 商品详情H5页
	 */
	public static final Object h5GoodsDetailUrl = fileBaseUrl
			+ "/apph5/goods-detail.html?goodId=";
	
	/**
	 * 商品详情H5页(/h5路径)
	 */
	public static final Object h5GoodsDetailLegacyUrl = fileBaseUrl
			+ "/h5/apph5/goods-detail.html?goodId=";

}
