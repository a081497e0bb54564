/*
 * Immutable holder for a JPush message's title, content, extra field, content type, rich-media
 * file path and message id, filled only through its nested Builder. The caller passes all six
 * values to the Builder constructor, then builder() hands the Builder to the JPushMessage
 * constructor, which copies each field once.
 */
package com.quavivik.pushsdk.model;

/**
 * 极光push收到信息Bundle转换成POJO  Builder模式
 *
 */
public class JPushMessage{
	
	/**
	 * 消息标题
	 */
	private final String title;
	/**
	 * 消息内容
	 */
	private final String message;
	/**
	 * 附加字段
	 */
	private final String extra;
	/**
	 * 内容类型
	 */
	private final String contentType;
	/**
	 * 富媒体消息内容的本地路径
	 */
	private final String richpushFilePath;
	/**
	 * 消息ID
	 */
	private final String msgId;
	
	public JPushMessage(Builder builder) {
		this.title = builder.title;
		this.message = builder.message;
		this.extra = builder.extra;
		this.contentType = builder.contentType;
		this.richpushFilePath = builder.richpushFilePath;
		this.msgId = builder.msgId;
	}

	public String getTitle() {
		return title;
	}

	public String getMessage() {
		return message;
	}

	public String getExtra() {
		return extra;
	}

	public String getContentType() {
		return contentType;
	}

	public String getRichpushFilePath() {
		return richpushFilePath;
	}

	public String getMsgId() {
		return msgId;
	}
	
	@Override
	public String toString() {
		// Produces a comma-separated key:value list in field order, and null fields print as
		// "null", e.g. "title:Hi, message:null, ...".
		StringBuilder toString = new StringBuilder();
		toString.append("title:" + title + ", ");
		toString.append("message:" + message + ", ");
		toString.append("extra:" + extra + ", ");
		toString.append("contentType:" + contentType + ", ");
		toString.append("richpushFilePath:" + richpushFilePath + ", ");
		toString.append("msgId:" + msgId);
		
		return toString.toString();
	}
	
	/**
	 * 请求POJO的建造类
	 * 
	 */
	public static class Builder{
		
		private String title;
		private String message;
		private String extra;
		private String contentType;
		private String richpushFilePath;
		private String msgId;
		
		/**
		 * No value is checked, so nulls are stored as given.
		 */
		public Builder(String title, String message, String extra, String contentType, 
				String richpushFilePath, String msgId) {
			this.title = title;
			this.message = message;
			this.extra = extra;
			this.contentType = contentType;
			this.richpushFilePath = richpushFilePath;
			this.msgId = msgId;
		}
		
		/**
		 * Each call creates a new JPushMessage from the Builder's current values.
		 */
		public JPushMessage builder(){
			return new JPushMessage(this);
		}
	}
}
