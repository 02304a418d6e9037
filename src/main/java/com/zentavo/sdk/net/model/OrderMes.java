/*
 * Wraps the list of orders awaiting a reissue, held under the key data.
 */
package com.zentavo.sdk.net.model;

import java.util.List;

/**
 * 待补单的订单列表
 */
public class OrderMes {
    private List<OrderMesDetail> data;

    public List<OrderMesDetail> getData() {
        return data;
    }
}
