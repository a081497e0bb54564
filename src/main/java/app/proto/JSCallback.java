/*
 * Receives each finished javascript: script string that the bridge builds, for the host to run.
 */
package app.proto;

/**
 * 调用Js的回调接口
 */
public interface JSCallback {

    void onCallJS(String callback);
}
