package com.quavivik.doraemon.model;

/**
 * @Description：数据处理器
 */

public interface HJKitResourceProcessor  {

   /**
    * @Description 创建model
    */
   BaseAssembledResourceModel generateAssembledResource();

   /**
    * @Description 处理资源
    * @param resource
    */
   void handleData(HJKitResource  resource);
}
