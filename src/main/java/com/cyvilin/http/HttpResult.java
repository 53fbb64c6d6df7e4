/*
 * Server reply: HardCoreSDK treats code 0 as success and data as the payload.
 */
package com.cyvilin.http;

public class HttpResult<T> {
    public int code;
    public T data;
}
