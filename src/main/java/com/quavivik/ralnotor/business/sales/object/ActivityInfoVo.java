/*
 * Gson maps the JSON keys title, cover, price and link onto the four fields through
 * @SerializedName. @Keep stops shrinking from stripping or renaming the class, and each field has
 * a plain getter and setter.
 */
package com.quavivik.ralnotor.business.sales.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;

/**
 * 直播间的商品组活动
 */
@Keep
public class ActivityInfoVo implements Serializable {

 // 活动名称
 @SerializedName("title")
 private String title;
 // 活动封面
 @SerializedName("cover")
 private String cover;
 // 活动价格
 @SerializedName("price")
 private String price;
 // 活动页地址
 @SerializedName("link")
 private String link;

 public String getTitle() {
  return title;
 }
 public void setTitle(String title) {
  this.title = title;
 }
 public String getCover() {
  return cover;
 }
 public void setCover(String cover) {
  this.cover = cover;
 }
 /**
  * Price is kept as a string, so it is shown as sent and never parsed or rounded here.
  */
 public String getPrice() {
  return price;
 }
 public void setPrice(String price) {
  this.price = price;
 }
 public String getLink() {
  return link;
 }
 public void setLink(String link) {
  this.link = link;
 }
}
