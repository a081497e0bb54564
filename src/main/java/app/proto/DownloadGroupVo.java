/*
 * Plain data object for one row of a download list. The first field block describes a single media
 * file: path, tags, size, duration, playback position and view flags. The second block describes
 * the group the row stands for, including its cover, charge and validity flags. Apart from isIdle
 * and isDownloadEnabled, every accessor only reads or writes its field.
 */
package app.proto;

public class DownloadGroupVo {
	private String path;// 文件的路径
	private String name;
	private String title;
	private String description;
	private String artist;
	private String album;
	private long size;
	private long duration;

	/**
	 * Holds a playback position for the media; nothing in this class relates it to duration.
	 */
	private long position;// 数字媒体当前播放时间
	private int width;
	private int height;

	/**
	 * selected, checked and visible are independent flags with no rules between them here; all
	 * start false.
	 */
	private boolean selected;
	private boolean checked;
	private boolean visible;

	/**
	 * New objects start idle. Only the three STATE_ constants below are defined, but setState
	 * stores any int unchecked.
	 */
	private int state = STATE_IDLE;// 下载状态

	/**
	 * 0, 1 and 2 in the order idle, running, complete; isIdle is the only method that reads them.
	 */
	public static final int STATE_RUNNING = 1;
	public static final int STATE_COMPLETE = 2;
	public static final int STATE_IDLE = 0;

	public String getAlbum() {
		return album;
	}

	public void setAlbum(String album) {
		this.album = album;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public int getWidth() {
		return width;
	}

	public void setWidth(int width) {
		this.width = width;
	}

	public String getDescription() {
		return description;
	}

	public void setDescription(String description) {
		this.description = description;
	}

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public int getHeight() {
		return height;
	}

	public void setHeight(int height) {
		this.height = height;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public long getDuration() {
		return duration;
	}

	public void setDuration(long duration) {
		this.duration = duration;
	}

	public boolean isVisible() {
		return visible;
	}

	public void setVisible(boolean visible) {
		this.visible = visible;
	}

	public String getArtist() {
		return artist;
	}

	public void setArtist(String artist) {
		this.artist = artist;
	}

	public long getSize() {
		return size;
	}

	public void setSize(long size) {
		this.size = size;
	}

	public long getPosition() {
		return position;
	}

	public void setPosition(long position) {
		this.position = position;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public int getState() {
		return state;
	}

	public void setState(int state) {
		this.state = state;
	}

	/**
	 * True only for STATE_IDLE, so a state set to any undefined value reads as not idle.
	 */
	public boolean isIdle() {
		return state == DownloadGroupVo.STATE_IDLE;
	}


	// The download list's group fields: a course, series or single lesson the manager shows as one row.
	private String id;
	private int type;
	private int count;
	private String groupName;
	private String coverUrl;
	/**
	 * Separate from size above; this class never derives one from the other.
	 */
	private long fileSize;
	/**
	 * Kept as a raw string; nothing here parses it or compares it with the clock.
	 */
	private String effectiveEndTime;
	private boolean charge;
	/**
	 * Unlike the other flags this one starts true, so a row counts as valid until setValid(false)
	 * is called.
	 */
	private boolean valid = true;
	private long ocsId;
	private long groupId;
	/**
	 * Stored as an int rather than a boolean, so getDownloadEnabled returns the raw code and
	 * isDownloadEnabled interprets it.
	 */
	private int downloadEnabled;
	private String errorMsg;

	public String getId() { return id; }
	public void setId(String id) { this.id = id; }
	public int getType() { return type; }
	public void setType(int type) { this.type = type; }
	public int getCount() { return count; }
	public void setCount(int count) { this.count = count; }
	public String getGroupName() { return groupName; }
	public void setGroupName(String groupName) { this.groupName = groupName; }
	public String getCoverUrl() { return coverUrl; }
	public void setCoverUrl(String coverUrl) { this.coverUrl = coverUrl; }
	public long getFileSize() { return fileSize; }
	public void setFileSize(long fileSize) { this.fileSize = fileSize; }
	public String getEffectiveEndTime() { return effectiveEndTime; }
	public void setEffectiveEndTime(String effectiveEndTime) { this.effectiveEndTime = effectiveEndTime; }
	public boolean isCharge() { return charge; }
	public void setCharge(boolean charge) { this.charge = charge; }
	public boolean isValid() { return valid; }
	public void setValid(boolean valid) { this.valid = valid; }
	public long getOcsId() { return ocsId; }
	public void setOcsId(long ocsId) { this.ocsId = ocsId; }
	public long getGroupId() { return groupId; }
	public void setGroupId(long groupId) { this.groupId = groupId; }
	public int getDownloadEnabled() { return downloadEnabled; }
	public void setDownloadEnabled(int downloadEnabled) { this.downloadEnabled = downloadEnabled; }
	/** 0 allows the download, as in OCSDownloadExtraVo. */
	public boolean isDownloadEnabled() { return downloadEnabled == 0; }
	public String getErrorMsg() { return errorMsg; }
	public void setErrorMsg(String errorMsg) { this.errorMsg = errorMsg; }
}
