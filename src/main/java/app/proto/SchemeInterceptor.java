package app.proto;

import android.content.Context;

/**
 * scheme拦截器
 */
public interface SchemeInterceptor {
    /**
     * 当出现无法处理的scheme时回调此方法
     *
     * @param context  上下文
     * @param pathName pathName
     * @param uri uri
     */
    void onIntercept(Context context, String pathName, String uri);
}
