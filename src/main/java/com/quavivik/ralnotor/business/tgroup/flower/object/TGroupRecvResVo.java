/*
 * Records flowers received by one user: a return code, the user id, the received count and a raw
 * JSON string. It does not extend TGroupFlowerBaseVo, so it carries no remaining count.
 */
package com.quavivik.ralnotor.business.tgroup.flower.object;

import android.support.annotation.Keep;


/**
 * 收到花朵Model
 */
@Keep
public class TGroupRecvResVo {

  /**
   * 错误码
   */
  private int mRetCode;
  /**
   * 用户id
   */
  private int mUserId;
  /**
   * 用户接收到的花数量
   */
  private int mRecvFlower;
  /**
   * json
   */
  private String mJson;

  /**
   * 花赠送消息数据Model构造函数
   */
  public TGroupRecvResVo() {

  }


  /**
   * After the empty constructor every int field reads 0 and the JSON string is null.
   */
  public int getRetCode() {
    return mRetCode;
  }

  public void setRetCode(int retCode) {
    this.mRetCode = retCode;
  }

  public int getUserId() {
    return mUserId;
  }

  public void setUserId(int userId) {
    this.mUserId = userId;
  }

  public int getRecvFlower() {
    return mRecvFlower;
  }

  public void setRecvFlower(int recvFlower) {
    this.mRecvFlower = recvFlower;
  }

  public String getJson() {
    return mJson;
  }

  public void setJson(String json) {
    this.mJson = json;
  }
}
