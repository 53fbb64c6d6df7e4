/*
 * Login token and openid that are posted as JSON to the server's /auth path.
 */
package com.cyvilin.http.entity;

public class ThirdPartyLoginParams {
    public String accessToken;
    public String openid;
}
