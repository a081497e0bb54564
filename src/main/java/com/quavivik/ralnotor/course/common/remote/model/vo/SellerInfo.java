/*
 * Groups the business type, two flags, a seller id and a summary text that belong to one seller.
 * TeacherInfoVo embeds it under the key sellerInfo. The fields carry no annotations, so Gson
 * matches them by their Java names.
 */
package com.quavivik.ralnotor.course.common.remote.model.vo;

import java.io.Serializable;

public class SellerInfo implements Serializable {

  private int businessType;
  /**
   * With Gson's default naming, these fields match the JSON keys isAuth and isSign, not auth or
   * sign, even though the accessors are named isAuth/setAuth and isSign/setSign.
   */
  private boolean isAuth;
  private boolean isSign;
  private int sellerId;
  private String summary;
public int getBusinessType() {
	return businessType;
}
public void setBusinessType(int businessType) {
	this.businessType = businessType;
}
public boolean isAuth() {
	return isAuth;
}
public void setAuth(boolean isAuth) {
	this.isAuth = isAuth;
}
public boolean isSign() {
	return isSign;
}
public void setSign(boolean isSign) {
	this.isSign = isSign;
}
public int getSellerId() {
	return sellerId;
}
public void setSellerId(int sellerId) {
	this.sellerId = sellerId;
}
public String getSummary() {
	return summary;
}
public void setSummary(String summary) {
	this.summary = summary;
}
  
}
