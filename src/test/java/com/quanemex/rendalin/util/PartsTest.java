package com.quanemex.rendalin.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;

import com.alipay.sdk.app.PayTask;
import com.baidu.mapapi.model.LatLng;
import com.gooda.location.DistanceCalculator;
import com.quanemex.rendalin.alipay.AlipayResult;
import com.quanemex.rendalin.entity.NewCart;
import com.quanemex.rendalin.entity.Shop;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Rules the jobs rest on, through the classes as the screens use them. */
@RunWith(RobolectricTestRunner.class)
public class PartsTest {

    /**
     * Runs after every test, even one that fails, so a paid answer set by one test never leaks
     * into the next.
     */
    @After
    public void unpaid() {
        PayTask.answerPaid(false);
    }

    @Test
    public void jsonMapperFillsACartShopWithItsProducts() throws Exception {
        // cartId arrives as a string, while skuId and num arrive as numbers; dealPrice and checked
        // are parsed but not asserted.
        Shop shop = JsonMapper.fromJson(new JSONObject("{\"supplierName\":\"North\",\"supplierChecked\":1,"
                + "\"products\":[{\"cartId\":\"7\",\"skuId\":12,\"num\":2,\"dealPrice\":\"9.50\",\"checked\":1}]}"), Shop.class);
        assertEquals("North", shop.getSupplierName());
        assertEquals(1, shop.getSupplierChecked());
        NewCart line = shop.getProducts().get(0);
        assertEquals("7", line.getCartId());
        assertEquals(12, line.getSkuId());
        assertEquals(2, line.getNum());
    }

    @Test
    public void passwordsAreSentAsTheirMd5() {
        // The expected value is a fixed lowercase hex digest, so a change in letter case or in how
        // the text is encoded fails here.
        assertEquals("e10adc3949ba59abbe56e057f20f883e", CryptoUtils.encrypt("123456"));
        assertNotEquals(CryptoUtils.encrypt("123456"), CryptoUtils.encrypt("123457"));
    }

    @Test
    public void alipayAnswersAreReadAsUnpaidUnlessPaid() {
        assertEquals("6001", new AlipayResult(new PayTask(null).pay("order")).getResultStatus());
        PayTask.answerPaid(true);
        AlipayResult paid = new AlipayResult(new PayTask(null).pay("order"));
        assertEquals("9000", paid.getResultStatus());
        assertEquals("order", paid.getResult());
    }

    @Test
    public void distancesAreShownInMetresUnderAKilometreElseInKilometres() {
        // At about 111.2 km per degree of latitude, 0.005° is 556 m and 0.1° is 11.1 km, so the
        // cases sit on either side of the switch at 1 km.
        LatLng here = new LatLng(40.05, 116.28);
        assertEquals("0m", DistanceCalculator.getDistance(here, here));
        assertEquals("556m", DistanceCalculator.getDistance(here, new LatLng(40.055, 116.28)));
        assertEquals("11.1km", DistanceCalculator.getDistance(here, new LatLng(40.15, 116.28)));
    }

    @Test
    public void aMirrorCodeCarriesItsPairingTextInBase64() {
        // Input that is not Base64 must give an empty string rather than an exception.
        assertEquals("{\"mirrorId\":\"m1\"}", QrCodeUtil.decode("eyJtaXJyb3JJZCI6Im0xIn0="));
        assertEquals("", QrCodeUtil.decode("not base64 !"));
    }
}
