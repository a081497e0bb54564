package com.quavivik.doraemon.logic;

import android.content.Context;

import com.quavivik.doraemon.model.BaseAssembledResourceModel;
import com.quavivik.doraemon.model.HJKitResource;
import com.quavivik.doraemon.model.HJResourceUpdateModel;

/**
 * @Description：资源处理策略
 */

public interface IHandleResourceStrategy<RESULT  extends BaseAssembledResourceModel> {
    /**
   * @Description  生成最终的集合化模型
   */
    <D extends HJKitResource> RESULT generateAssembledResource(Context context, D object);

    /**
     * @Description 处理资源
     */
    <D extends HJKitResource> void onHandleResource(Context context, D object, HJResourceUpdateModel hJResourceUpdateModel);
}
