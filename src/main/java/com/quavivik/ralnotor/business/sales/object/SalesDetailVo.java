/*
 * Holds one live sale's details as read from JSON: an id, a type code matching the three
 * LIVE_SALE_TYPE constants, the activity info and the product list. The @SerializedName
 * annotations bind JSON keys to fields, so activityItem fills activityInfo and productList fills
 * productInfoVoList.
 */
package com.quavivik.ralnotor.business.sales.object;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;
import android.support.annotation.Keep;


/**
 * 销售中活动详细信息业务Model
 *
 */
@Keep
public class SalesDetailVo implements Serializable {

 public static final int LIVE_SALE_TYPE_DEFAULT = 0;//默认无活动
 public static final int LIVE_SALE_TYPE_PRODUCT = 1;//商品活动
 public static final int LIVE_SALE_TYPE_ACTIVITY = 2;//商品组活动
	
 /**
  * Gson matches JSON keys through these annotations, so a Java field can be renamed only while its
  * key string stays equal to the incoming JSON key.
  */
 @SerializedName("liveSaleId")
 private int liveSaleId;//销售活动ID
 @SerializedName("liveSaleType")
 private int liveSaleType;//销售活动类型 1 商品活动 2 活动   0 默认
 @SerializedName("activityItem")
 private ActivityInfoVo activityInfo;//活动信息
 /**
  * Gson leaves this null when the JSON has no productList key, so callers must check it before
  * iterating.
  */
 @SerializedName("productList")
 private ArrayList<ProductInfoVo> productInfoVoList;
 
 public ActivityInfoVo getActivityInfo() {
  return activityInfo;
 }
 public void setActivityInfo(ActivityInfoVo activityInfo) {
  this.activityInfo = activityInfo;
 }
 public int getLiveSaleId() {
  return liveSaleId;
 }
 public void setLiveSaleId(int liveSaleId) {
  this.liveSaleId = liveSaleId;
 }
 public int getLiveSaleType() {
  return liveSaleType;
 }
 public void setLiveSaleType(int liveSaleType) {
  this.liveSaleType = liveSaleType;
 }

 public ArrayList<ProductInfoVo> getProductInfoVoList() {
  return productInfoVoList;
 }

 public void setProductInfoVoList(ArrayList<ProductInfoVo> productInfoVoList) {
  this.productInfoVoList = productInfoVoList;
 }
}
