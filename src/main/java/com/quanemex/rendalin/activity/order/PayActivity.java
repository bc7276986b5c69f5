/*
 * Checkout and payment screen for either a freshly built order or an existing unpaid one, chosen
 * by the ORDER_NEW extra read in initData. On submit, onClick reads an invoice type and a pay way
 * from the widgets and sends one of two catalog requests. The server reply comes back through
 * orderPayResp into handlePayResponse. With pay way 2 the reply is signed and handed to the Alipay
 * PayTask on a worker thread, whose outcome returns to the UI thread through handler; otherwise
 * the reply becomes a WeChat PayReq. The fields payWay, invoiceType and address are shared state
 * that onClick must set before a request is sent.
 */
package com.quanemex.rendalin.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.OnCheckedChanged;
import butterknife.OnClick;

import com.alipay.sdk.app.PayTask;
import com.android.volley.VolleyError;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.quanemex.rendalin.R;
import com.quanemex.rendalin.activity.BaseActivity;
import com.quanemex.rendalin.activity.user.AddAdressActivity;
import com.quanemex.rendalin.activity.user.AddressListActivity;
import com.quanemex.rendalin.alipay.AlipayResult;
import com.quanemex.rendalin.alipay.OrderSigner;
import com.quanemex.rendalin.api.catalog.CatalogPriceRequest;
import com.quanemex.rendalin.api.catalog.CatalogStockRequest;
import com.quanemex.rendalin.entity.Address;
import com.quanemex.rendalin.entity.AlipayEntity;
import com.quanemex.rendalin.entity.NewOrderInfo;
import com.quanemex.rendalin.entity.Order;
import com.quanemex.rendalin.entity.WechatEntity;
import com.quanemex.rendalin.util.JsonMapper;
import com.quanemex.rendalin.util.LogUtils;
import com.quanemex.rendalin.util.ToastUtil;
import com.quanemex.rendalin.util.UserPrefs;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class PayActivity extends BaseActivity {

    @BindView(R.id.iv_go_back)
    ImageView iv_go_back;

    @BindView(R.id.tv_title)
    TextView tv_title;
    @BindView(R.id.rl_pay_fail)
    RelativeLayout rl_pay_fail;
    @BindView(R.id.tv_fail_money)
    TextView tv_fail_money;

    @BindView(R.id.tv_add_address)
    TextView tv_add_address;

    @BindView(R.id.rl_user_address)
    RelativeLayout rl_user_address;
    @BindView(R.id.tv_user_name)
    TextView tv_user_name;

    @BindView(R.id.tv_user_phone)
    TextView tv_user_phone;
    @BindView(R.id.tv_user_address)
    TextView tv_user_address;

    @BindView(R.id.rl_pay_info)
    RelativeLayout rl_pay_info;
    @BindView(R.id.tv_amount_payable)
    TextView tv_amount_payable;

    @BindView(R.id.tv_commodity_amount)
    TextView tv_commodity_amount;
    @BindView(R.id.tv_deliver_cost)
    TextView tv_deliver_cost;
    @BindView(R.id.rb_alipay)
    RadioButton rb_alipay;

    @BindView(R.id.rb_wechat)
    RadioButton rb_wechat;

    @BindView(R.id.ll_invoice_info)
    LinearLayout ll_invoice_info;
    @BindView(R.id.rl_invoice)
    RelativeLayout rl_invoice;
    @BindView(R.id.cb_invoice)
    CheckBox cb_invoice;

    @BindView(R.id.rgbtns_invoice_type)
    LinearLayout rgbtns_invoice_type;
    @BindView(R.id.rb_person)
    RadioButton rb_person;
    @BindView(R.id.rb_company)
    RadioButton rb_company;

    @BindView(R.id.ll_compay_info)
    LinearLayout ll_compay_info;
    @BindView(R.id.et_compay_name)
    EditText et_compay_name;

    @BindView(R.id.btn_submit)
    Button btn_submit;

    @BindView(R.id.tv_need_to_pay)
    TextView tv_need_to_pay;

    /**
     * Set only when ORDER_NEW is true; it supplies the order ids for submitNewOrder and the totals
     * shown on screen and in the failure panel.
     */
    NewOrderInfo newOrderInfo;
    /**
     * Created in initData and cleared in onDestroy; used only to send the WeChat PayReq.
     */
    private IWXAPI wxApi;

    /**
     * Selects the new-order path (newOrderInfo, address and invoice data) or the existing-order
     * path (order only) everywhere in this screen.
     */
    private boolean isNewOrder=false;
    /**
     * Set only on the existing-order path.
     */
    Order order;
    /**
     * Delivery address; it starts from newOrderInfo and is replaced by onActivityResult, and a new
     * order is not submitted while it is null.
     */
    Address address;

    /**
     * 0 for no invoice, 1 for a personal one, 2 for a company one; recomputed from the widgets on
     * every submit.
     */
    int invoiceType=0;
    /**
     * 2 when the Alipay radio button is checked, otherwise 1; set on submit and read again by
     * handlePayResponse to decide how to read the reply, so it must stay the same between sending
     * a request and receiving its reply.
     */
    int payWay;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_pay;
    }

    @Override
    protected void initData() {

        // The WeChat API object must exist before handlePayResponse can send a PayReq.
        wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID");

        Intent intent = getIntent();

        // A missing extra defaults to false, so callers that omit it get the existing-order
        // layout, which then needs an Order under ORDER_INFO.
        isNewOrder=intent.getBooleanExtra("ORDER_NEW",false);
        if(isNewOrder){
            // Both paths read the same ORDER_INFO key but cast it to different types, so the
            // caller's ORDER_NEW flag must match the object it stored there.
            newOrderInfo = (NewOrderInfo) intent.getSerializableExtra("ORDER_INFO");

            tv_title.setText("结算");

            // Shows the address, totals and invoice sections; the branch below then hides one of
            // the two address views depending on whether the order already carries an address.
            setAddressAndPayVisibility(View.VISIBLE);

            if(newOrderInfo!=null){
                // With an address, the filled-in card is shown and the address is stored for
                // submission; without one, only the add-address prompt is shown.
                if(newOrderInfo.getAddress()!=null){
                    tv_add_address.setVisibility(View.GONE);
                    rl_user_address.setVisibility(View.VISIBLE);
                    tv_user_name.setText(newOrderInfo.getAddress().getName());
                    tv_user_address.setText(newOrderInfo.getAddress().getAddress());
                    tv_user_phone.setText(newOrderInfo.getAddress().getPhone());

                    address=newOrderInfo.getAddress();
                }else{
                    tv_add_address.setVisibility(View.VISIBLE);
                    rl_user_address.setVisibility(View.GONE);
                }
                tv_amount_payable.setText(newOrderInfo.getOrderTotalPrice());
                tv_commodity_amount.setText(newOrderInfo.getProductTotalPrice());
                tv_deliver_cost.setText(newOrderInfo.getPosterTotalPrice());
            }
            tv_need_to_pay.setText(newOrderInfo.getOrderTotalPrice());
        }else{
            // An existing order only pays, so every section setAddressAndPayVisibility controls is
            // hidden and only the title and amount due are filled in.
            setAddressAndPayVisibility(View.GONE);

            order  = (Order) intent.getSerializableExtra("ORDER_INFO");

            tv_title.setText("立即支付");
            tv_need_to_pay.setText(order.getOrderTotalPrice());
        }


    }
    /**
     * Shows or hides the address, price and invoice sections.
     */
    private void setAddressAndPayVisibility(int visibility){

        this.tv_add_address.setVisibility(visibility);
        this.rl_user_address.setVisibility(visibility);
        this.rl_pay_info.setVisibility(visibility);
        this.ll_invoice_info.setVisibility(visibility);

    }

    /**
     * The name matches the "orderPayResp" string handed to send in submitNewOrder and submitOrder,
     * so renaming it means changing those strings too.
     */
    @com.android.volley.request.MethodMarker
    void orderPayResp(String response){
        handlePayResponse(response);
    }

    @com.android.volley.request.MethodFlag
    void error(VolleyError error){
        Toast.makeText(context,"没有网络",Toast.LENGTH_SHORT).show();
    }

    /**
     * Expects a JSON object with an int code and a string msg; code 200 continues by payWay, and
     * any other code shows msg as a toast. A missing code or msg, unparseable JSON or any later
     * exception is caught and only printed, so the user sees nothing in that case.
     */
    private void handlePayResponse(String response){
        try {
            JSONObject obj = new JSONObject(response);
            LogUtils.logError("gooda_obj:"+obj.opt("code"));
            int code = obj.getInt("code");
            String msg = obj.getString("msg");
            if (code == 200) {
                if(payWay==2){
                    AlipayEntity entity =(AlipayEntity) JsonMapper.fromJson(obj, AlipayEntity.class);
                    if (TextUtils.isEmpty(entity.getPartner())
                            || TextUtils.isEmpty(entity.getAlipay_privatekey())
                            || TextUtils.isEmpty(entity.getPartner())) {

                    } else {
                        // Builds the unsigned order string from the reply's trade number, product
                        // name and description, fee, notify URL and partner; OrderSigner.sign
                        // signs exactly this string, so it must not change before it is joined
                        // with the signature.
                        String orderInfo = OrderSigner.buildOrderInfo(entity.getOut_trade_no(), entity.getProductname(),
                                entity.getProductdes(), entity.getTotal_fee(), entity.getNotify_url(),
                                entity.getPartner());
                        String sign = OrderSigner.sign(orderInfo);
                        try {
                            // The signature is URL-encoded before it is quoted into payInfo; if
                            // UTF-8 encoding failed, the raw signature would be used.
                            sign = URLEncoder.encode(sign, "UTF-8");
                        } catch (UnsupportedEncodingException e) {
                            e.printStackTrace();
                        }
                        // Layout is orderInfo, then &sign="…", then the sign-type text; for
                        // example orderInfo a=1 with encoded signature x%2By gives
                        // a=1&sign="x%2By"& followed by getSignType().
                        final String payInfo = orderInfo + "&sign=\"" + sign + "\"&"
                                + OrderSigner.getSignType();

                        // PayTask.pay blocks until the Alipay flow ends, so it runs on its own
                        // thread and reports only through handler messages, never touching views
                        // directly.
                        Runnable payRunnable = new Runnable() {

                            @Override
                            public void run() {
                                // 构造PayTask 对象
                                PayTask alipay = new PayTask(PayActivity.this);
                                // 调用支付接口
                                String result = alipay.pay(payInfo);

                                // The raw result string is parsed for resultStatus: 9000 sends
                                // message 1 (success screen), 8000 sends message 3, and any other
                                // status sends message 2 (failure panel).
                                AlipayResult payResult = new AlipayResult(result);
                                payResult.getResult();
                                String resultStatus = payResult.getResultStatus();

                                // resultStatus 为“9000”代表支付成功
                                if (TextUtils.equals(resultStatus, "9000")) {
                                    handler.sendEmptyMessage(1);
                                } else {
                                    if (TextUtils.equals(resultStatus, "8000")) {
                                        handler.sendEmptyMessage(3);
                                    } else {
                                        // 其他值视为支付失败
                                        handler.sendEmptyMessage(2);
                                    }
                                }
                            }
                        };
                        // 异步调用
                        Thread payThread = new Thread(payRunnable);
                        payThread.start();
                    }
                }else{

                    // The WeChat fields are parsed again from the raw reply string rather than
                    // from obj; a null entity means the parse failed.
                    WechatEntity entity = parseWechatEntity(response);
                    // Needs a non-empty appid; the seven reply fields are copied one to one into
                    // the PayReq, and this method does not wait for a payment result after sending
                    // it.
                    if (entity != null && !entity.getAppid().equals("")) {
                        PayReq request = new PayReq();
                        request.appId = entity.getAppid();
                        request.partnerId = entity.getPartnerid();
                        request.prepayId = entity.getPrepayid();
                        request.nonceStr = entity.getNoncestr();
                        request.timeStamp = entity.getTimestamp();
                        request.packageValue = entity.getPackage_wechat();
                        request.sign = entity.getSign();
                        request.extData = "app data";
                        wxApi.sendReq(request);

                    } else {
                        // Shows the failure panel with the total from newOrderInfo or order,
                        // according to isNewOrder; unlike handler message 2, it leaves the other
                        // sections as they were.
                        rl_pay_fail.setVisibility(View.VISIBLE);
                        if(isNewOrder){
                            this.tv_fail_money.setText("订单金额："+newOrderInfo.getOrderTotalPrice());
                        }else{
                            this.tv_fail_money.setText("订单金额："+order.getOrderTotalPrice());
                        }

                    }
                }
            } else {
                Toast.makeText(context,msg,Toast.LENGTH_SHORT).show();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Reads appid, noncestr, package, partnerid, prepayid, sign and timestamp from the top level
     * of the reply; getString throws if any key is absent, and the catch then returns null instead
     * of a half-filled entity.
     */
    private WechatEntity parseWechatEntity(String obj){
        WechatEntity entity=null;
        try {
             entity =new WechatEntity();
            JSONObject jAppid=new JSONObject(obj);
            entity.setAppid(jAppid.getString("appid"));
            entity.setNoncestr(jAppid.getString("noncestr"));
            entity.setPackage_wechat(jAppid.getString("package"));
            entity.setPartnerid(jAppid.getString("partnerid"));
            entity.setPrepayid(jAppid.getString("prepayid"));
            entity.setSign(jAppid.getString("sign"));
            entity.setTimestamp(jAppid.getString("timestamp"));
        }catch (Exception e){
            e.printStackTrace();
            entity=null;
        }
        return entity;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 0x04 is the request code onClick uses for both address screens, so a result from either
        // replaces the address and swaps the add prompt for the filled-in card; a cancelled pick
        // changes nothing.
        if(requestCode == 0x04 && resultCode == Activity.RESULT_OK) {
            address=(Address)data.getSerializableExtra("ADDRESS");
            tv_add_address.setVisibility(View.GONE);
            rl_user_address.setVisibility(View.VISIBLE);
            tv_user_name.setText(address.getName());
            tv_user_address.setText(address.getAddress());
            tv_user_phone.setText(address.getPhone());
        }
    }

    /**
     * Sends the new-order payment request; address must be non-null, which onClick checks first.
     * The invoice title is always the company name field's text, even when invoiceType is 0 or 1.
     * Any exception while building the request is printed and nothing is sent.
     */
    private void submitNewOrder(){
        try {
            CatalogStockRequest registerRequest=new CatalogStockRequest();
            registerRequest.addParam("account", UserPrefs.getAccount(this.context));
            registerRequest.addParam("orderIds",new JSONArray(newOrderInfo.getOrderIds()));
            registerRequest.addParam("payWay",payWay);
            registerRequest.addParam("addressId",address.getAddressId());
            registerRequest.addParam("invoiceType",invoiceType);
            registerRequest.addParam("invoiceTitle",et_compay_name.getText().toString());

            registerRequest.send(this, "orderPayResp", "error");
        }catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Paying an existing order sends only the account, order id and pay way, with no address or
     * invoice data.
     */
    private void submitOrder(){

        CatalogPriceRequest orderRequest=new CatalogPriceRequest();
        orderRequest.addParam("account", UserPrefs.getAccount(this.context));
        orderRequest.addParam("orderId",order.getOrderId());
        orderRequest.addParam("payWay",payWay);
        orderRequest.send(this, "orderPayResp", "error");
    }

    /**
     * Single handler for the back arrow, both address views, the invoice row and the submit
     * button, dispatched by view id.
     */
    @OnClick({R.id.iv_go_back,R.id.tv_add_address,R.id.rl_user_address,R.id.rl_invoice,R.id.btn_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_go_back:

                this.onBackPressed();
                break;
            case R.id.btn_submit:

                // Only new orders need an address; the existing-order path skips this check.
                if(isNewOrder&&address==null){
                    Toast.makeText(this,"请先添加收货地址",Toast.LENGTH_SHORT).show();
                }else{
                    // Unchecked box gives 0, checked with the person button gives 1, and checked
                    // otherwise gives 2.
                    if(cb_invoice.isChecked()){
                        if(rb_person.isChecked()){
                            invoiceType=1;
                        }else{
                            invoiceType=2;
                        }
                    }else{
                        invoiceType=0;
                    }

                    // Anything other than Alipay, including no selection at all, is sent as pay
                    // way 1.
                    if(rb_alipay.isChecked()){
                        payWay=2;
                    }else{
                        payWay=1;
                    }

                    if(isNewOrder){
                        submitNewOrder();
                    }else{
                        submitOrder();
                    }
                }
                break;
            case R.id.tv_add_address:
                // Both address screens use request code 0x04 so onActivityResult handles their
                // results the same way.
                navigateForResult(AddAdressActivity.class, 0x04);
                break;
            case R.id.rl_user_address:
                navigateForResult(AddressListActivity.class, 0x04);
                break;
            case R.id.rl_invoice:
                // Toggling the checkbox in code also fires onCheckedChanged, so tapping the row
                // shows or hides the invoice options just as tapping the box does.
                if(cb_invoice.isChecked()){
                    cb_invoice.setChecked(false);
                }else{
                    cb_invoice.setChecked(true);
                }
                break;
            default:
                break;
        }


    }
    /**
     * Only cb_invoice and rb_person are listened to, so the company section follows rb_person
     * losing its check. Checking the invoice box shows the type choice and defaults it to
     * personal, which keeps the company name field hidden; unchecking hides both the type choice
     * and the company field.
     */
    @OnCheckedChanged({R.id.cb_invoice, R.id.rb_person})
    void onCheckedChanged(CompoundButton buttonView, boolean checked) {
        switch (buttonView.getId()) {
            case R.id.cb_invoice:
                if(checked){
                    rgbtns_invoice_type.setVisibility(View.VISIBLE);
                    rb_person.setChecked(true);
                }else{
                    rgbtns_invoice_type.setVisibility(View.GONE);
                    ll_compay_info.setVisibility(View.GONE);
                }
                break;
            case R.id.rb_person:
                if(checked){

                    ll_compay_info.setVisibility(View.GONE);
                }else{

                    ll_compay_info.setVisibility(View.VISIBLE);
                    et_compay_name.setHint("请输入公司抬头");
                }
                break;
        }

    }



    /**
     * Drops the WeChat API reference when the screen is destroyed.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        wxApi = null;
    }

    /**
     * Both the system back key and the back arrow end here, telling the caller that the screen was
     * cancelled.
     */
    @Override
    public void onBackPressed() {
        setResult(Activity.RESULT_CANCELED);
        this.finish();
    }

    /**
     * Built while the activity is constructed on the main thread, so messages sent from the pay
     * thread are handled on the UI thread, where views may be changed.
     */
    private Handler handler = new Handler(){
      @Override
      public void handleMessage(Message msg) {
          Intent it = new Intent();
          switch (msg.what) {
              case 1:
                  // Message 1 opens PaySuccessActivity and closes this screen, so back does not
                  // return to the payment form.
                  Toast.makeText(PayActivity.this, "支付成功", Toast.LENGTH_SHORT).show();

                  it.setClass(PayActivity.this, PaySuccessActivity.class);
                  startActivity(it);
                  PayActivity.this.finish();
                  break;
              case 2:
                  // Message 2 turns the screen into the failure panel: it hides the address,
                  // totals, invoice and invoice-type sections and shows the total of whichever
                  // order this screen was started with.
                  ToastUtil.show(PayActivity.this,"支付失败");

                  tv_add_address.setVisibility(View.GONE);
                  rl_pay_fail.setVisibility(View.VISIBLE);

                  if(isNewOrder){
                      tv_fail_money.setText("订单金额："+newOrderInfo.getOrderTotalPrice());
                  }else{
                      tv_fail_money.setText("订单金额："+order.getOrderTotalPrice());
                  }

                  rl_user_address.setVisibility(View.GONE);
                  rl_pay_info.setVisibility(View.GONE);
                  ll_invoice_info.setVisibility(View.GONE);
                  rgbtns_invoice_type.setVisibility(View.GONE);
                  break;
          }

      }
  };
}
