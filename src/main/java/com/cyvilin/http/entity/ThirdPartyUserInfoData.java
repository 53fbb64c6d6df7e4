/*
 * The user an /auth reply returns; getOpenId exposes its openid.
 */
package com.cyvilin.http.entity;

public class ThirdPartyUserInfoData {
    public String accessToken;
    public String openid;
}
