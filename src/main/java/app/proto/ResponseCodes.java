/*
 * Names two common result codes, CODE_OK and CODE_ERROR.
 */
package app.proto;

/**
 * 接口通用的返回结果代码。
 */
@Deprecated
public interface ResponseCodes {
    int CODE_OK = 0;

    int CODE_ERROR = -1;
}
