// Stand-in for the UC game SDK; see README.
package cn.gundam.sdk.shell.open;

public class OrderInfo {
    private String orderId;
    private float orderAmount;
    private int payWay;

    public String getOrderId() {
        return orderId;
    }

    public float getOrderAmount() {
        return orderAmount;
    }

    public int getPayWay() {
        return payWay;
    }
}
