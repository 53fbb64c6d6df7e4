// Stand-in for the UC game SDK; see README.
package cn.gundam.sdk.shell.even;

public interface SDKEventReceiver {
}
