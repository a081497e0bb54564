/*
 * Holds the outcome of an API call in public fields: status code, data, headers, cache flag,
 * elapsed time, message and an optional exception.
 */
package app.proto;

import java.util.Map;

/**
 * 返回的结果
 */
public class ResponseResult<T> {

    /**
     * 状态码
     */
    public int code;

    /**
     * 返回的正常数据
     */
    public T data;

    /**
     * 返回的异常数据
     */
    public Exception exception;

    /**
     * 返回的头
     */
    public Map<String, String> headers;

    /**
     * 是否是从缓存中返回的
     */
    public boolean cached;

    /**
     * api访问消耗的时间
     */
    public long time;

    /**
     * 消息说明
     */
    public String message;


    /**
     * 全能构造函数
     */
    public ResponseResult(int code, T data, Map<String, String> headers,
                          boolean cached, long time, String message) {

        // Leaves exception null; the seven-argument constructor is the one that sets it.
        this.code = code;
        this.data = data;
        this.headers = headers;
        this.cached = cached;
        this.time = time;
        this.message = message;
    }


    /**
     * 全能构造函数（带异常）
     */
    public ResponseResult(int code, T data, Map<String, String> headers,
                          boolean cached, long time, String message, Exception exception) {

        // Makes the same assignments as the six-argument constructor and also stores the
        // exception, so data and an exception can be carried together.
        this.code = code;
        this.data = data;
        this.headers = headers;
        this.cached = cached;
        this.time = time;
        this.message = message;
        this.exception = exception;
    }
}
