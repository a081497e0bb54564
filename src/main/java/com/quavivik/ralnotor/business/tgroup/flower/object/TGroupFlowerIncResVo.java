/*
 * Result of adding flowers: adds a return code and the number of flowers sent to the inherited
 * remaining count. Fields keep an m prefix that the accessors drop.
 */
package com.quavivik.ralnotor.business.tgroup.flower.object;

import android.support.annotation.Keep;


/**
 * 增长花朵Model
 */
@Keep
public class TGroupFlowerIncResVo extends TGroupFlowerBaseVo {

  /**
   * 错误码
   */
  private int mRetCode;
  /**
   * 赠送花数量
   */
  private int mSendFlower;

  public int getRetCode() {
    return mRetCode;
  }

  public void setRetCode(int retCode) {
    this.mRetCode = retCode;
  }

  public int getSendFlower() {
    return mSendFlower;
  }

  public void setSendFlower(int sendFlower) {
    this.mSendFlower = sendFlower;
  }
}
