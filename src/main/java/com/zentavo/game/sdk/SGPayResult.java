package com.zentavo.game.sdk;

/**
 * 支付结果
 */
public class SGPayResult {
}
