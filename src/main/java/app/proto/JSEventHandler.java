package app.proto;

import android.content.Context;

/**
 * 和Bridge通讯的类的接口，该接口中拥有所需转换的json数据
 */
public interface JSEventHandler {

    /**
     * 处理由js端传递的json字符串转换得到的对象
     *
     * @param <D>             json字符串转换对应的类
     * @param context         当前上下文
     * @param dataHandle      转换为js传递json对象的model对象
     * @param msgCallbackFlag 回调js的标识符
     */
    <D extends JSEventHandler> void process(final Context context, D dataHandle, String msgCallbackFlag);

}
