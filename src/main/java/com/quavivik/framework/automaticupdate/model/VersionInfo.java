/*
 * Models the JSON reply to an update check: a status code and message wrapping a Content payload
 * with the version number, download URL, dialog texts and a force-upgrade flag.
 */
package com.quavivik.framework.automaticupdate.model;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;

/**
 *
 * 版本信息
 */
public class VersionInfo implements Serializable {

	@SerializedName("status")
	public int status;

	@SerializedName("message")
	public String message;

	/**
	 * Has no initializer, so it stays null when the reply has no data key.
	 */
	@SerializedName("data")
	public Content data;

	/**
	 * Fields absent from the reply keep Java defaults: 0 for ver, false for isForceUpgrade, null
	 * for the strings.
	 */
	public static class Content implements Serializable {

		/**
		 * 版本号
		 */
		@SerializedName("ver")
		public int ver;

		/**
		 * 下载地址
		 */
		@SerializedName("url")
		public String url;

		/**
		 * 取消提示
		 */
		@SerializedName("txtcancel")
		public String txtCancel;

		/**
		 * 确定提示
		 */
		@SerializedName("txtconfirm")
		public String txtConfirm;

		/**
		 * 描述信息
		 */
		@SerializedName("desc")
		public String desc;

		/**
		 * 标题
		 */
		@SerializedName("title")
		public String title;

		/**
		 * 是否是强制更新
		 */
		@SerializedName("force_upgrade")
		public boolean isForceUpgrade;

		/**
		 * 创建日期
		 */
		@SerializedName("dateadded")
		public String dateAdded;
	}

}
