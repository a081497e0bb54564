/*
 * Models the JSON request body for an update check: a top-level action string plus a nested data
 * object, with Gson mapping its fields to keys such as app_name and version_code. Builder fills
 * one request and one data object, and build() attaches the data to the request. toString hands
 * the whole instance to JsonUtils2.toJson.
 */
package com.quavivik.framework.automaticupdate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

import app.proto.JsonUtils2;

/**
 *
 * 核对更新参数
 */
public class CheckUpdateParam implements Serializable {

	@SerializedName("action")
	public String action = "";

	@SerializedName("data")
	public ParamData data;

	@Override
	public String toString() {
		return JsonUtils2.toJson(this);
	}

	public static class ParamData implements Serializable{

		@SerializedName("app_name")
		public String appAlias;

		@SerializedName("channel")
		public String channel;

		@SerializedName("sdk_version")
		public String sdkVersion;

		@SerializedName("user_agent")
		public String userAgent;

		@SerializedName("version_code")
		public String versionCode;
	}

	public static class Builder{

		private CheckUpdateParam param;
		private ParamData data;

		public Builder(){
			param = new CheckUpdateParam();
			data = new ParamData();
		}

		public Builder setAppAlias(String alias){
			data.appAlias = alias;
			return this;
		}

		public Builder setVersionCode(String versionCode){
			data.versionCode = versionCode;
			return this;
		}

		public Builder setSdkVersion(String sdkVersion){
			data.sdkVersion = sdkVersion;
			return this;
		}

		public Builder setChannel(String channel){
			data.channel = channel;
			return this;
		}

		public Builder setUserAgent(String userAgent){
			data.userAgent = userAgent;
			return this;
		}

		public Builder setAction(String action){
			param.action = action;
			return this;
		}

		/**
		 * Each call re-attaches the same data object and returns the same instance, so setters
		 * called after build still change the returned request.
		 */
		public CheckUpdateParam build(){
			param.data = data;
			return param;
		}
	}
}
