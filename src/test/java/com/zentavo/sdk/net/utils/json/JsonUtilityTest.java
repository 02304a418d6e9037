/*
 * Feeds JSON replies through JsonUtility.createStrongObjectFromJSON, with the type
 * ReflectionUtils.discoverType builds for each bean class, and checks the conversions callers
 * depend on. Numbers and their text forms must fill int, long and String fields alike, nested
 * objects and lists must become beans, absent keys must leave defaults, and CommenHttpResult must
 * give its reply back as JSON.
 */
package com.zentavo.sdk.net.utils.json;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.zentavo.sdk.net.model.CommenHttpResult;
import com.zentavo.sdk.net.model.HongbaoSettingBean;
import com.zentavo.sdk.net.model.HongbaoTaskBean;
import com.zentavo.sdk.net.model.OrderMes;
import com.zentavo.sdk.net.model.OrderMesDetail;
import com.zentavo.sdk.net.utils.reflection.ReflectionUtils;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class JsonUtilityTest {

    @Test
    public void repliesFillNestedBeansAndLists() throws Exception {
        // as HongbaoService.hongbaoSetting reads /sdk/red/setting (numbers may come as text)
        HongbaoSettingBean setting = (HongbaoSettingBean) JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(HongbaoSettingBean.class),
                "{\"ret\":0,\"msg\":\"success\",\"data\":{\"sdk\":\"1\",\"end_time\":1700000000,"
                        + "\"sum_amount\":100,\"give_amount\":\"20\",\"conditions\":["
                        + "{\"id\":1,\"red_info\":\"首次登录游戏\",\"amount\":\"0.5\",\"status\":1,\"condition_end_time\":\"1700000001\"},"
                        + "{\"id\":\"2\",\"red_info\":\"累计充值6元\",\"amount\":5,\"status\":\"0\"}]}}");
        assertEquals(0, setting.getRet());
        // sdk arrives as the text 1 yet reads as int 1, while sum_amount arrives as the number 100
        // and reads as the String 100.
        assertEquals(1, setting.getData().getSdk());
        assertEquals(1700000000L, setting.getData().getEnd_time());
        assertEquals("100", setting.getData().getSum_amount());
        assertEquals("20", setting.getData().getGive_amount());
        HongbaoTaskBean first = setting.getData().getConditions().get(0);
        // id is the number 1 here and the text 2 in the second task; both must read as String.
        assertEquals("1", first.getId());
        assertEquals("首次登录游戏", first.getRed_info());
        assertEquals(1, first.getStatus());
        // The text 1700000001 must become a long; the second task has no condition_end_time at
        // all.
        assertEquals(1700000001L, first.getCondition_end_time());
        // amount arrives as the number 5 and must read as the String 5.
        assertEquals("5", setting.getData().getConditions().get(1).getAmount());
        // a reply without the key keeps the bean's "failed" default
        HongbaoSettingBean empty = (HongbaoSettingBean) JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(HongbaoSettingBean.class), "{\"code\":100,\"data\":null}");
        assertEquals(-1, empty.getRet());
        // data given as null leaves the field null, not an empty bean.
        assertNull(empty.getData());

        // as AnalysisService.getPayList reads the orders to report; SGUtils.onUploadPay parses orderMoney as int
        OrderMes orders = (OrderMes) JsonUtility.createStrongObjectFromJSON(ReflectionUtils.discoverType(OrderMes.class),
                "{\"code\":0,\"data\":[{\"orderid\":\"O1\",\"orderPayStatus\":1,\"orderMoney\":6,\"goodsName\":\"g\"}]}");
        OrderMesDetail order = orders.getData().get(0);
        assertEquals("O1", order.getOrderid());
        // orderMoney arrives as the number 6 and must read as a String that Integer.parseInt
        // accepts, so a form like 6.0 would fail here.
        assertEquals(6, Integer.parseInt(order.getOrderMoney()));

        // CommenHttpResult gives the reply back through toString(), as SGSetPwdDialog reads it
        CommenHttpResult result = (CommenHttpResult) JsonUtility.createStrongObjectFromJSON(
                ReflectionUtils.discoverType(CommenHttpResult.class),
                "{\"code\":0,\"msg\":\"ok\",\"data\":{\"username\":\"u1\",\"list\":[1,2]}}");
        assertEquals(0, result.getCode());
        // toString must be valid JSON holding code, msg and data, with the nested array kept, so
        // list index 1 reads 2.
        JSONObject back = new JSONObject(result.toString());
        assertEquals("u1", back.getJSONObject("data").getString("username"));
        assertEquals(2, back.getJSONObject("data").getJSONArray("list").getInt(1));
        assertEquals("ok", back.getString("msg"));
    }
}
