/*
 * Describes one product sold in a live room, filled from JSON by Gson through the @SerializedName
 * keys, with @Keep holding the class through shrinking. Prices stay strings, the activity and
 * fire-sale marks are booleans, and counts and ids are numbers. Each field has a plain getter and
 * setter with no checks, so a value arrives and leaves unchanged.
 */
package com.quavivik.ralnotor.business.sales.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import android.support.annotation.Keep;

/**
 * 直播间销售的商品
 */
@Keep
public class ProductInfoVo implements Serializable {

 // 商品ID
 @SerializedName("productId")
 private long productId;
 // 商品名称
 @SerializedName("title")
 private String title;
 // 商品封面
 @SerializedName("img")
 private String img;
 // 售价
 @SerializedName("price")
 private String price;
 // 划线原价
 @SerializedName("oldPrice")
 private String oldPrice;
 // 活动价
 @SerializedName("activityPrice")
 private String activityPrice;
 // 参加活动的商品
 @SerializedName("isActivity")
 private boolean isActivity;
 // 热卖中的商品
 @SerializedName("isFireSale")
 private boolean isFireSale;
 // 已售数量
 @SerializedName("saleCount")
 private int saleCount;
 // 业务ID：班级或课程
 @SerializedName("businessId")
 private long businessId;
 // 业务类型 1 班级 2 课程
 @SerializedName("businessType")
 private int businessType;
 // 打开商品页时附加的参数
 @SerializedName("urlParams")
 private String urlParams;

 public long getProductId() {
  return productId;
 }
 public void setProductId(long productId) {
  this.productId = productId;
 }
 public String getTitle() {
  return title;
 }
 public void setTitle(String title) {
  this.title = title;
 }
 public String getImg() {
  return img;
 }
 public void setImg(String img) {
  this.img = img;
 }
 /**
  * Price, oldPrice and activityPrice are three independent strings; nothing here picks between
  * them or compares them.
  */
 public String getPrice() {
  return price;
 }
 public void setPrice(String price) {
  this.price = price;
 }
 public String getOldPrice() {
  return oldPrice;
 }
 public void setOldPrice(String oldPrice) {
  this.oldPrice = oldPrice;
 }
 public String getActivityPrice() {
  return activityPrice;
 }
 public void setActivityPrice(String activityPrice) {
  this.activityPrice = activityPrice;
 }
 /**
  * Gson binds the JSON key isActivity to the field, not to this accessor. Renaming the field while
  * keeping the annotation keeps the mapping; dropping the annotation ties the key to the field
  * name.
  */
 public boolean isActivity() {
  return isActivity;
 }
 public void setActivity(boolean isActivity) {
  this.isActivity = isActivity;
 }
 public boolean isFireSale() {
  return isFireSale;
 }
 public void setFireSale(boolean isFireSale) {
  this.isFireSale = isFireSale;
 }
 /**
  * An int that defaults to 0 when the JSON omits the key.
  */
 public int getSaleCount() {
  return saleCount;
 }
 public void setSaleCount(int saleCount) {
  this.saleCount = saleCount;
 }
 public long getBusinessId() {
  return businessId;
 }
 public void setBusinessId(long businessId) {
  this.businessId = businessId;
 }
 /**
  * Returns the raw code as sent; nothing checks it is one of the listed values, so any other
  * number passes through.
  */
 public int getBusinessType() {
  return businessType;
 }
 public void setBusinessType(int businessType) {
  this.businessType = businessType;
 }
 /**
  * The raw string as sent; it is not split or encoded here.
  */
 public String getUrlParams() {
  return urlParams;
 }
 public void setUrlParams(String urlParams) {
  this.urlParams = urlParams;
 }
}
