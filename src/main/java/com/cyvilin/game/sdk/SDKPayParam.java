/*
 * One purchase: the order id, the goods id and the price in fen.
 */
package com.cyvilin.game.sdk;

import java.math.BigDecimal;

public class SDKPayParam {

    public static class Order {
        public String orderid;
    }

    public Order order;
    public String goodsId;
    /**
     * in fen; formatAmount gives yuan, such as 6.00
     */
    public int amount;

    public String getGoodsId() {
        return goodsId;
    }

    public String formatAmount() {
        // Scale 2 moves the decimal point two places, so 5 gives 0.05 and 1234 gives 12.34.
        return BigDecimal.valueOf(amount, 2).toPlainString();
    }
}
