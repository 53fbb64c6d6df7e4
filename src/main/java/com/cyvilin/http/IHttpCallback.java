/*
 * One-shot reply handler; HardCoreSDK passes id 0 with a reply and -1 without one.
 */
package com.cyvilin.http;

public interface IHttpCallback<T> {

    void onResult(int resultId, T result);
}
