// Stand-in for the UC game SDK; see README.
package cn.gundam.sdk.shell.exception;

public class AliLackActivityException extends Exception {
}
