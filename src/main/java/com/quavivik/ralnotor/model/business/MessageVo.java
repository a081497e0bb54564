/*
 * Models a single chat or notification message: sender, receiver and subject each pair a numeric
 * id with a DOMAIN, while nested enums give the category, send, read and property states, and
 * SUBSN lists special subSn values. Each enum carries an int code separate from its ordinal and
 * converts back through fromValue, so stored or transmitted codes are written with getValue and
 * read with fromValue. Apart from id starting at -1 and property at Normal, the fields hold Java
 * defaults until set; the class only stores values.
 */
package com.quavivik.ralnotor.model.business;

import java.io.Serializable;
import android.support.annotation.Keep;


/**
 * 
 * 信息VO
 */
@Keep
public class MessageVo implements Serializable{
	
	/**
	 * Codes run 1 through 9 in declaration order; category stays null on a new message until
	 * setCategory is called.
	 */
	public static enum CATEGORY {
		Chat(1), DiscussChat(2), GroupChat(3), OneInviteMeToOtherGroup(4), OneJoinToMyGroup(
				5), OneInviteMeToHim(6), Study(7), Room(8), GroupNotice(9);
		private int value;

		private CATEGORY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Linear search over values(); any code without a constant, such as 0 or 10, returns null
		 * rather than throwing, so callers must null-check.
		 */
		public static CATEGORY fromValue(int value) {
			CATEGORY[] arrays = values();
			for (CATEGORY array : arrays) {
				if (array.value == value)
					return array;
			}
			return null;
		}
	}


	/**
	 * Codes do not follow declaration order: Succ has ordinal 1 but code 3, so persisting
	 * ordinal() instead of getValue() would read back through fromValue(1) as Ing.
	 */
	public static enum SENDSTATUS {
		Ing(1), Succ(3), Err(2), Del(4), Uploading(5), UploadFail(6);
		private int value;

		private SENDSTATUS(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static SENDSTATUS fromValue(int value) {
			SENDSTATUS[] arrays = values();
			for (SENDSTATUS array : arrays) {
				if (array.value == value)
					return array;
			}
			return null;
		}
	}

	/**
	 * Read is 2 and UnRead is 1, the reverse of declaration order; fromValue of anything else, 0
	 * included, yields null.
	 */
	public static enum READSTATUS {
		Read(2), UnRead(1);
		private int value;

		private READSTATUS(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static READSTATUS fromValue(int value) {
			READSTATUS[] arrays = values();
			for (READSTATUS array : arrays) {
				if (array.value == value)
					return array;
			}
			return null;
		}
	}

	/**
	 * The same DOMAIN set types the sender, receiver and subject fields.
	 */
	public static enum DOMAIN {
		User(1), Group(2), Discuss(3), Study(4), System(5), Room(6);
		private int value;

		private DOMAIN(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static DOMAIN fromValue(int value) {
			DOMAIN[] arrays = values();
			for (DOMAIN array : arrays) {
				if (array.value == value)
					return array;
			}
			return null;
		}

	}

	/**
	 * Normal is 0, so an int code left at its default maps back to Normal through fromValue; any
	 * code above 4 yields null.
	 */
	public static enum PROPERTY {
		Normal(0), Recall(1),Recalling(2),Delete(3), Notice(4);
		private int value;

		private PROPERTY(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		public static PROPERTY fromValue(int value) {
			PROPERTY[] arrays = values();
			for (PROPERTY array : arrays) {
				if (array.value == value)
					return array;
			}
			return null;
		}
	}

	public static final long DEFAULT_SYSTEM_ID = 1;//默认系统ID
	public static final long SUBJECT_ID_JOIN_TO_MY_GROUP = 4097;//加入我的群
	public static final long GROUP_NOTICE_SUBJECT_ID = 17;//群公告

	/**
	 * Starts at -1 rather than Java's default 0 and stays -1 until setId is called.
	 */
	private int id = -1; // 表字段id
	private long fromId;// 用户、群、讨论组、课程、系统、房间
	private DOMAIN fromDomain;// 信息发起者域,如用户、群、讨论组、课程、系统、房间
	private long toId;// 用户、群、讨论组、房间
	private DOMAIN toDomain;// 信息接受者域，如用户、群、讨论组、房间
	private long subjectId;// 相关的主题Id，如课程id
	private DOMAIN subjectDomain;// 信息接近的主题域，如课程、直播间、视频会议等
	private CATEGORY category;// 信息、提示、通知的信息类别
	private int contentBy;// 信息的内容面向对象，如个人聊天、所有群聊天
	private int contentType;// 内容数据结构如：文本、图片、语音、视频、自定义(课程)
	private String content;// 内容数据
	/**
	 * The setter stores the caller's array reference, so later writes to that array show through
	 * getContentByte.
	 */
	private byte[] contentByte; // 需要进行二进制的内容数据
	/**
	 * contentObject and fromObject are typed Object; Java serialization of a MessageVo throws
	 * NotSerializableException if either holds a non-serializable value.
	 */
	private Object contentObject; // 内容返回的对象
	private long createTime;// 创建时间，单位毫秒
	private long serverMsgId;// 消息的唯一id
	/**
	 * Like the DOMAIN and CATEGORY fields, these two enums start as null; only property below has
	 * a non-null default.
	 */
	private SENDSTATUS sendStatus;// 消息的发送的状态，如发送中、成功、失败
	private READSTATUS readStatus;// 消息的阅读状态 已读、未读
	private String briefText; // 表示未读数据的简述
	private int subSn; // 该ID是保证该消息的唯一
	private int sharePageType; // 分享页类型
	private boolean isPromotion; //是否是特殊消息
	private String contentId; // 内容ID(课程ID、课件ID等)
	private int voicePlayStatus; // 语音播放状态
	private int transmitType; // 转播消息类型
	/**
	 * Defaults to Normal, so getProperty returns non-null unless setProperty(null) is called.
	 */
	private PROPERTY property = PROPERTY.Normal;
	private long operatorId; // 操作人userid
	private long operatorTime; //属性变更操作时间
	private String operatorDisplayName; //操作人昵称
	private String notificationType;  //通知类型
	private int noticeId;  //通知ID
	private Object fromObject; // 发送的人员属性
	private String fromGroupNickName;//发送人在该群的昵称
	
	public PROPERTY getProperty() {
		return property;
	}
	public void setProperty(PROPERTY property) {
		this.property = property;
	}
	public long getOperatorTime() {
		return operatorTime;
	}
	public void setOperatorTime(long operatorTime) {
		this.operatorTime = operatorTime;
	}
	// 内容面向
	public static final int CONTENT_BY_DEFAUL = 0;// 默认，正常
	public static final int CONTENT_BY_GROUP_CHAT = 1;// 所有群
	public static final int CONTENT_BY_GROUP_LIVE = 2;// 群直播
	/**
	 * An int 0; operatorTime itself is a long and also starts at 0 on a new instance.
	 */
	public static final int DEFAULT_OPERATE_TIME = 0;
	/** 保存消息的条数 */
	public static final int GROUP_SAVE_COUNT = 1000;
	
	public static final String TYPE_RECALL_NOTIFICATION = "recall"; // 撤回消息


	/**
	 * 非用户操作的消息
	 */
	public static enum SUBSN {
		/**
		 * Values are spread far apart: SLIP_DOWN is negative (-1000), STARTSN is 0 and TRANSMIT is
		 * 20000; subSn is a plain int, so any other number set through setSubSn, such as 1, maps
		 * to null in fromValue.
		 */
		LOCALOTHEROPERATION(1000),STARTSN(0),SLIP_DOWN(-1000),SLIP_UPPER(2000),WELCOME(10001),TRANSMIT(20000);
		private int value;

		private SUBSN(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}

		/**
		 * Same lookup as the other enums: returns the first constant whose code matches, or null.
		 */
		public static SUBSN fromValue(int value) {
			SUBSN[] arrays = values();
			for (SUBSN array : arrays) {
				if (array.value == value)
					return array;
			}
			return null;
		}
	};

	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public long getFromId() {
		return fromId;
	}

	public void setFromId(long fromId) {
		this.fromId = fromId;
	}

	public DOMAIN getFromDomain() {
		return fromDomain;
	}

	public void setFromDomain(DOMAIN fromDomain) {
		this.fromDomain = fromDomain;
	}

	public long getToId() {
		return toId;
	}

	public void setToId(long toId) {
		this.toId = toId;
	}

	public DOMAIN getToDomain() {
		return toDomain;
	}

	public void setToDomain(DOMAIN toDomain) {
		this.toDomain = toDomain;
	}

	public long getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(long subjectId) {
		this.subjectId = subjectId;
	}

	public DOMAIN getSubjectDomain() {
		return subjectDomain;
	}

	public void setSubjectDomain(DOMAIN subjectDomain) {
		this.subjectDomain = subjectDomain;
	}

	public CATEGORY getCategory() {
		return category;
	}

	public void setCategory(CATEGORY category) {
		this.category = category;
	}

	public int getContentBy() {
		return contentBy;
	}

	public void setContentBy(int contentBy) {
		this.contentBy = contentBy;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getContentType() {
		return contentType;
	}

	public void setContentType(int contentType) {
		this.contentType = contentType;
	}

	public long getCreateTime() {
		return createTime;
	}

	public void setCreateTime(long createTime) {
		this.createTime = createTime;
	}

	public long getServerMsgId() {
		return serverMsgId;
	}

	public void setServerMsgId(long serverMsgId) {
		this.serverMsgId = serverMsgId;
	}

	public SENDSTATUS getSendStatus() {
		return sendStatus;
	}

	public void setSendStatus(SENDSTATUS sendStatus) {
		this.sendStatus = sendStatus;
	}

	public READSTATUS getReadStatus() {
		return readStatus;
	}

	public void setReadStatus(READSTATUS readStatus) {
		this.readStatus = readStatus;
	}

	public String getBriefText() {
		return briefText;
	}

	public void setBriefText(String briefText) {
		this.briefText = briefText;
	}
	
	public byte[] getContentByte() {
		return contentByte;
	}
	
	public void setContentByte(byte[] contentByte) {
		this.contentByte = contentByte;
	}

	public Object getFromObject() {
		return fromObject;
	}

	public void setFromObject(Object fromObject) {
		this.fromObject = fromObject;
	}
	
	public String getFromGroupNickName() {
		return fromGroupNickName;
	}

	public void setFromGroupNickName(String fromGroupNickName) {
		this.fromGroupNickName = fromGroupNickName;
	}

	public int getSubSn() {
		return subSn;
	}

	public void setSubSn(int subSn) {
		this.subSn = subSn;
	}

	public boolean isPromotion() {
		return isPromotion;
	}

	public void setPromotion(boolean isPromotion) {
		this.isPromotion = isPromotion;
	}

	/**
	 * @return the contentId
	 */
	public String getContentId() {
		return contentId;
	}

	/**
	 * @param contentId the contentId to set
	 */
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}
	public int getVoicePlayStatus() {
		return voicePlayStatus;
	}
	public void setVoicePlayStatus(int voicePlayStatus) {
		this.voicePlayStatus = voicePlayStatus;
	}
	public Object getContentObject() {
		return contentObject;
	}
	public void setContentObject(Object contentObject) {
		this.contentObject = contentObject;
	}
	public int getTransmitType() {
		return transmitType;
	}
	public void setTransmitType(int transmitType) {
		this.transmitType = transmitType;
	}
	public int getSharePageType() {
		return sharePageType;
	}
	public void setSharePageType(int sharePageType){
		this.sharePageType = sharePageType;
	}

	public long getOperatorId() {
		return operatorId;
	}

	public void setOperatorId(long operatorId) {
		this.operatorId = operatorId;
	}

	public String getOperatorDisplayName() {
		return operatorDisplayName;
	}

	public void setOperatorDisplayName(String operatorDisplayName) {
		this.operatorDisplayName = operatorDisplayName;
	}

	public String getNotificationType() {
		return notificationType;
	}

	public void setNotificationType(String notificationType) {
		this.notificationType = notificationType;
	}

	public int getNoticeId() {
		return noticeId;
	}

	public void setNoticeId(int noticeId) {
		this.noticeId = noticeId;
	}
}
