package app.proto;

/**
 * 拦截器
 **/

public interface Interceptor2 {
    /**
     * 是否截取相机操作
     * @return true: 截取  false: 不截取
     */
    boolean shouldIntercept();
}
