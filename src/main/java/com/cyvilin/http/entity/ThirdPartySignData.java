/*
 * Payload of a /sign reply: the signature for an order.
 */
package com.cyvilin.http.entity;

public class ThirdPartySignData {
    public String sign;
}
