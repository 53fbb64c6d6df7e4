/*
 * Body of a /sign request: the app id, the order id and the content to sign.
 */
package com.cyvilin.http.entity;

public class ThirdPartySignParams {
    public String appid;
    public String orderid;
    public String content;
}
