/*
 * Describes one flower gift: the acting user, the receiver, the receiver's flower count, a raw
 * JSON string, a list of user info, and the giver's and receiver's own user info. The remaining
 * count is inherited from TGroupFlowerBaseVo. Values are only stored and returned, and nothing
 * keeps the ids consistent with the user info objects.
 */
package com.quavivik.ralnotor.business.tgroup.flower.object;

import com.quavivik.ralnotor.model.business.UserInfoItem2;

import java.util.List;
import android.support.annotation.Keep;


/**
 * 赠送花朵Model
 */
@Keep
public class TGroupFlowerPresentVo extends TGroupFlowerBaseVo {

  /**
   * 操作用户的ID
   */
  private int mOperateUserId;
  /**
   * 花接收者ID
   */
  private int mUserId;
  /**
   * 接收的花的数量
   */
  private int mRecvFlower;
  /**
   * 赠送花JSON信息
   */
  private String mJson;
  /**
   * 赠送花用户信息
   */
  private List<UserInfoItem2> mUserBaseInfoVo2List;
  /**
   * 赠送人用户信息
   */
  private UserInfoItem2 presenterUserInfo;
  /**
   * 接收人用户信息
   */
  private UserInfoItem2 receiverUserInfo;

  public int getOperateUserId() {
    return mOperateUserId;
  }

  public void setOperateUserId(int operateUserId) {
    this.mOperateUserId = operateUserId;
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

  /**
   * Returns the raw string as stored; this class never parses it into the other fields.
   */
  public String getJson() {
    return mJson;
  }

  public void setJson(String json) {
    this.mJson = json;
  }

  /**
   * Returns the held list itself, which is null until set.
   */
  public List<UserInfoItem2> getUserBaseInfoVo2List() {
    return mUserBaseInfoVo2List;
  }

  public void setUserBaseInfoVo2List(List<UserInfoItem2> userBaseInfoVo2List) {
    this.mUserBaseInfoVo2List = userBaseInfoVo2List;
  }

  public UserInfoItem2 getReceiverUserInfo() {
    return receiverUserInfo;
  }

  public void setReceiverUserInfo(UserInfoItem2 receiverUserInfo) {
    this.receiverUserInfo = receiverUserInfo;
  }

  public UserInfoItem2 getPresenterUserInfo() {
    return presenterUserInfo;
  }

  public void setPresenterUserInfo(UserInfoItem2 presenterUserInfo) {
    this.presenterUserInfo = presenterUserInfo;
  }
}
