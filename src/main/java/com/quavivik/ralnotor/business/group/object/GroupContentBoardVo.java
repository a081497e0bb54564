/*
 * Models a group's content board as Gson reads it: a list of board entries, a recommended live
 * item, a recorded-video item, punch-in (daka) info with its task, a course summary and a cache
 * switch. The nested types are plain holders, each Serializable, with a few helpers that turn raw
 * status codes into booleans. isEmpty() looks at four of these parts to decide whether the board
 * has anything to show. groupId has no @SerializedName, so under Gson's default naming it binds to
 * the key "groupId"; it can also be set through its setter.
 */
package com.quavivik.ralnotor.business.group.object;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.List;

import app.proto.CollectionUtils;
import android.support.annotation.Keep;

@Keep
public class GroupContentBoardVo implements Serializable {
	@SerializedName("boardList")
	private List<BoardItem> boardList;
	@SerializedName("recommendVideo")
	private RecommendItem recommendVideo;
	@SerializedName("recordVideo")
	private RecordItem recordVideo;
	/**
	 * Starts at BOARD_ENABLE_CACHE (1); Gson builds this class through its no-argument
	 * constructor, so the initializer runs and a response without "enableCache" keeps caching on,
	 * while an explicit 0 turns it off.
	 */
	@SerializedName("enableCache")
	private int enableCache = BOARD_ENABLE_CACHE;

	@SerializedName("dakaInfo")
	private BoardPunchItem dakaInfo;

	@Expose
	private BoardCourseItem boardCourseItem;

	/**
	 * Values for enableCache; any other number received is stored as is, since neither the setter
	 * nor the getter checks it.
	 */
	public static final int BOARD_ENABLE_CACHE = 1;
	public static final int BOARD_DISABLE_CACHE = 0;

	private long groupId;

	public long getGroupId() {
		return groupId;
	}

	public void setGroupId(long groupId) {
		this.groupId = groupId;
	}

	public List<BoardItem> getBoardList() {
		return boardList;
	}

	public void setBoardList(List<BoardItem> boardList) {
		this.boardList = boardList;
	}

	public RecommendItem getRecommendVideo() {
		return recommendVideo;
	}

	public void setRecommendVideo(RecommendItem recommendVideo) {
		this.recommendVideo = recommendVideo;
	}

	public RecordItem getRecordVideo() {
		return recordVideo;
	}

	public void setRecordVideo(RecordItem recordVideo) {
		this.recordVideo = recordVideo;
	}

	public void setEnableCache(int enableCache) {
		this.enableCache = enableCache;
	}

	public int getEnableCache() {
		return enableCache;
	}

	public BoardCourseItem getBoardCourseItem() {
		return boardCourseItem;
	}

	public void setBoardCourseItem(BoardCourseItem boardCourseItem) {
		this.boardCourseItem = boardCourseItem;
	}

	/**
	 * True only when CollectionUtils.isEmpty reports boardList empty and recommendVideo,
	 * recordVideo and boardCourseItem are all null; dakaInfo and groupId are not checked, so a
	 * board holding only punch-in info, with dakaInfo set and the other four parts absent, still
	 * counts as empty.
	 */
	public boolean isEmpty() {
		return CollectionUtils.isEmpty(boardList) && recommendVideo == null && recordVideo == null && boardCourseItem == null;
	}

	public BoardPunchItem getDakaInfo() {
		return dakaInfo;
	}

	public void setDakaInfo(BoardPunchItem dakaInfo) {
		this.dakaInfo = dakaInfo;
	}

	/**
	 * One entry of the board list: an id, a display name and a numeric contentType.
	 */
	public static class BoardItem implements Serializable {
		/**
		 * Codes 1 to 6 named for video, announcement, topic, homework, file and test work;
		 * contentType is stored as received and nothing in this class compares it to them.
		 */
		public static final int BOARD_ITEM_TYPE_VIDEO = 1;
		public static final int BOARD_ITEM_TYPE_ANNOUNCEMENT = 2;
		public static final int BOARD_ITEM_TYPE_TOPIC = 3;
		public static final int BOARD_ITEM_TYPE_HOMEWORK = 4;
		public static final int BOARD_ITEM_TYPE_FILE = 5;
		public static final int BOARD_ITEM_TYPE_TESTWORK = 6;
		@SerializedName("contentId")
		private long contentId;
		@SerializedName("contentName")
		private String contentName;
		@SerializedName("contentType")
		private int contentType;

		public long getContentId() {
			return contentId;
		}

		public void setContentId(long contentId) {
			this.contentId = contentId;
		}

		public String getContentName() {
			return contentName;
		}

		public void setContentName(String contentName) {
			this.contentName = contentName;
		}

		public int getContentType() {
			return contentType;
		}

		public void setContentType(int contentType) {
			this.contentType = contentType;
		}
	}

	/**
	 * The recommended live item, with its forecast start and end kept as strings exactly as
	 * received, plus live, reserve and block codes.
	 */
	public static class RecommendItem implements Serializable {
		/**
		 * Constants share values across groups: STATUS_RESERVE and STATUS_UNBLOCK are both 0, and
		 * STATUS_RESERVED and STATUS_BLOCKED are both 1. isReserved() reads the reserve pair
		 * against reserveStatus; the block pair matches blockStatus only by name.
		 */
		public static final int STATUS_RESERVE = 0;// 未预约
		public static final int STATUS_RESERVED = 1;// 已经预约
		public static final int STATUS_LIVING = 10;// 直播中
		public static final int STATUS_UNBLOCK = 0;// 未需审核
		public static final int STATUS_BLOCKED = 1;// 被屏蔽
		@SerializedName("contentId")
		private long contentId;
		@SerializedName("contentName")
		private String contentName;
		@SerializedName("contentType")
		private int contentType;
		@SerializedName("coverUrl")
		private String coverUrl;
		@SerializedName("forecastEndDate")
		private String forecastEndDate;
		@SerializedName("forecastStartDate")
		private String forecastStartDate;
		@SerializedName("liveStatus")
		private int liveStatus;
		@SerializedName("reserveStatus")
		private int reserveStatus;
		@Expose
		private int liveCount;
		@SerializedName("createUserId")
		private long createUserId;
		@SerializedName("blockStatus")
		private int blockStatus;

		public long getContentId() {
			return contentId;
		}

		public void setContentId(long contentId) {
			this.contentId = contentId;
		}

		public String getContentName() {
			return contentName;
		}

		public void setContentName(String contentName) {
			this.contentName = contentName;
		}

		public int getContentType() {
			return contentType;
		}

		public void setContentType(int contentType) {
			this.contentType = contentType;
		}

		public String getCoverUrl() {
			return coverUrl;
		}

		public void setCoverUrl(String coverUrl) {
			this.coverUrl = coverUrl;
		}

		public String getForecastEndDate() {
			return forecastEndDate;
		}

		public void setForecastEndDate(String forecastEndDate) {
			this.forecastEndDate = forecastEndDate;
		}

		public String getForecastStartDate() {
			return forecastStartDate;
		}

		public void setForecastStartDate(String forecastStartDate) {
			this.forecastStartDate = forecastStartDate;
		}

		public int getLiveStatus() {
			return liveStatus;
		}

		public void setLiveStatus(int liveStatus) {
			this.liveStatus = liveStatus;
		}

		public int getReserveStatus() {
			return reserveStatus;
		}

		public void setReserveStatus(int reserveStatus) {
			this.reserveStatus = reserveStatus;
		}

		public int getLiveCount() {
			return liveCount;
		}

		public void setLiveCount(int liveCount) {
			this.liveCount = liveCount;
		}

		/**
		 * Compares liveStatus with 10 only, so every other code, including 0 and 1, reads as not
		 * live.
		 */
		public boolean isInLiving() {
			return liveStatus == STATUS_LIVING;
		}

		/**
		 * Reads reserveStatus, not liveStatus: 1 means reserved, and 0 or any other value returns
		 * false.
		 */
		public boolean isReserved() {
			return reserveStatus == STATUS_RESERVED;
		}

		public long getCreateUserId() {
			return createUserId;
		}

		public void setCreateUserId(long createUserId) {
			this.createUserId = createUserId;
		}

		public void setBlockStatus(int blockStatus) {
			this.blockStatus = blockStatus;
		}

		public int getBlockStatus() {
			return blockStatus;
		}
	}

	/**
	 * The recorded video, reduced to its id and name.
	 */
	public static class RecordItem implements Serializable {
		@SerializedName("contentId")
		private long contentId;
		@SerializedName("contentName")
		private String contentName;

		public long getContentId() {
			return contentId;
		}

		public void setContentId(long contentId) {
			this.contentId = contentId;
		}

		public String getContentName() {
			return contentName;
		}

		public void setContentName(String contentName) {
			this.contentName = contentName;
		}
	}

	/**
	 * Serializable, like the other nested types. A GroupContentBoardVo whose boardCourseItem
	 * is set can be Java-serialized.
	 */
	public static class BoardCourseItem implements Serializable {
		@Expose
		private boolean enabled;
		@Expose
		private int count;

		public boolean isEnabled() {
			return enabled;
		}

		public void setEnabled(boolean enabled) {
			this.enabled = enabled;
		}

		public int getCount() {
			return count;
		}

		public void setCount(int count) {
			this.count = count;
		}
	}

	/**
	 * Punch-in data: expiry and participation codes, counts, the punch-in id and name, an account
	 * id kept as a String, a page path and the current task.
	 */
	public static class BoardPunchItem implements Serializable {
		/**
		 * SIGN_* values line up with the enter codes and DAKA_* with the overTime codes described
		 * on those fields; the fields are plain ints, so any comparison against these constants
		 * happens outside this class.
		 */
		public static final int SIGN_UNSIGN = 0;// 进去打卡入口
		public static final int SIGN_SIGNED = 1;// 不进去打卡入口
		public static final int DAKA_UNEXPIRED =0;//未到期
		public static final int DAKA_EXPIRED =1;//已过期
		/**
		 * 是否过期。0未到期1已过期
		 */
		@SerializedName("overTime")
		private int overTime;
		/**
		 * 是否已打过卡0：未打卡1：已打卡
		 */
		@SerializedName("enter")
		private int enter;
		/**
		 * 今日是否参与，0是未参与1参与了
		 */
		@SerializedName("enterCount")
		private int enterCount;

		@SerializedName("dakaCount")
		private int dakaCount;

		@SerializedName("accountId")
		private String accountId;

		@SerializedName("dakaId")
		private long dakaId;

		@SerializedName("dakaName")
		private String dakaName;

		@SerializedName("pagePath")
		private String pagePath;

		/**
		 * Nested object read from "taskInfo"; when the key is absent, getTaskInfo() returns null.
		 */
		@SerializedName("taskInfo")
		private BoardPunchTaskInfo taskInfo;

		public String getAccountId() {
			return accountId;
		}

		public void setAccountId(String accountId) {
			this.accountId = accountId;
		}

		public long getDakaId() {
			return dakaId;
		}

		public void setDakaId(long dakaId) {
			this.dakaId = dakaId;
		}

		public String getDakaName() {
			return dakaName;
		}

		public void setDakaName(String dakaName) {
			this.dakaName = dakaName;
		}

		public String getPagePath() {
			return pagePath;
		}

		public void setPagePath(String pagePath) {
			this.pagePath = pagePath;
		}

		public BoardPunchTaskInfo getTaskInfo() {
			return taskInfo;
		}

		public void setTaskInfo(BoardPunchTaskInfo taskInfo) {
			this.taskInfo = taskInfo;
		}

		public int getDakaCount() {
			return dakaCount;
		}

		public void setDakaCount(int dakaCount) {
			this.dakaCount = dakaCount;
		}

		public int getEnter() {
			return enter;
		}

		public void setEnter(int enter) {
			this.enter = enter;
		}

		public void setEnterCount(int enterCount) {
			this.enterCount = enterCount;
		}

		public int getEnterCount() {
			return enterCount;
		}

		public void setOverTime(int overTime) {
			this.overTime = overTime;
		}

		public int getOverTime() {
			return overTime;
		}
	}



	/**
	 * The task inside the punch-in data: a numeric id and a name from "taskId" and "taskName".
	 */
	public static class BoardPunchTaskInfo implements Serializable {

		@SerializedName("taskId")
		private long taskId;

		@SerializedName("taskName")
		private String taskName;

		public long getTaskId() {
			return taskId;
		}

		public void setTaskId(long taskId) {
			this.taskId = taskId;
		}

		public String getTaskName() {
			return taskName;
		}

		public void setTaskName(String taskName) {
			this.taskName = taskName;
		}
	}
}
