/*
 * Carries one rating entry and its reply as plain fields with getters and setters. No field
 * carries a SerializedName key, so any mapping by field name ties each JSON key to the name as
 * written, such as ratingUserId or isStick. Renaming a field therefore changes the key it matches.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import android.support.annotation.Keep;


@Keep
public class RatingItemInfo implements Serializable {

   /**
    * Times are kept as strings exactly as received; nothing here parses or formats them.
    */
   private String createTime;
   private String ratingContent;
   private String ratingNickName;
   private String ratingUserAvatar;//头像
   private int ratingUserId;
   private String ratingUserName;
   private String replyContent;
   private String replyTime;
   private int replyUserId;
   /**
    * The star value is a float, so fractional ratings such as 3.5 are kept as given, and no range
    * is enforced.
    */
   private float stars;
   private String updateTime;

   /**
    * The accessors are isStick and setStick, but the field itself is named isStick, and that field
    * name is the key a field-name mapping uses.
    */
   private boolean isStick;

   public String getCreateTime() {
      return createTime;
   }

   public void setCreateTime(String createTime) {
      this.createTime = createTime;
   }

   public String getRatingContent() {
      return ratingContent;
   }

   public void setRatingContent(String ratingContent) {
      this.ratingContent = ratingContent;
   }

   public String getRatingNickName() {
      return ratingNickName;
   }

   public void setRatingNickName(String ratingNickName) {
      this.ratingNickName = ratingNickName;
   }

   public String getRatingUserAvatar() {
      return ratingUserAvatar;
   }

   public void setRatingUserAvatar(String ratingUserAvatar) {
      this.ratingUserAvatar = ratingUserAvatar;
   }

   public int getRatingUserId() {
      return ratingUserId;
   }

   public void setRatingUserId(int ratingUserId) {
      this.ratingUserId = ratingUserId;
   }

   public String getRatingUserName() {
      return ratingUserName;
   }

   public void setRatingUserName(String ratingUserName) {
      this.ratingUserName = ratingUserName;
   }

   public String getReplyContent() {
      return replyContent;
   }

   public void setReplyContent(String replyContent) {
      this.replyContent = replyContent;
   }

   public String getReplyTime() {
      return replyTime;
   }

   public void setReplyTime(String replyTime) {
      this.replyTime = replyTime;
   }

   public int getReplyUserId() {
      return replyUserId;
   }

   public void setReplyUserId(int replyUserId) {
      this.replyUserId = replyUserId;
   }

   public float getStars() {
      return stars;
   }

   public void setStars(float stars) {
      this.stars = stars;
   }

   public String getUpdateTime() {
      return updateTime;
   }

   public void setUpdateTime(String updateTime) {
      this.updateTime = updateTime;
   }

   public boolean isStick() {
      return isStick;
   }

   public void setStick(boolean stick) {
      isStick = stick;
   }
}
