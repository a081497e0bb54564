package com.ralnotor.module.group;

/** Group CopyRight Info */
public final class GroupCopyRightInfo {

    /** 水印尺寸 */
    final int watermarkSize;

    /** 水印透明度 */
    final int watermarkTransparency;

    /** 跑马灯尺寸 */
    final int marqueeSize;

    /** 跑马灯透明度 */
    final int marqueeTransparency;

    /** 跑马灯频率 */
    final int marqueeFrequency;

    /** 跑马灯速度 */
    final int marqueeSpeed;

    /**
     * This is a boolean alongside the int settings above, and it is read back through
     * getExtraNoticeOpenStatus rather than an is-prefixed getter.
     */
    final boolean extraNoticeOpenStatus;

    final int extraNoticeRollInterval;

    /**
     * This is the only reference-typed field here; the constructor stores whatever it is given,
     * null included, and toString prints a null value as the word null.
     */
    final String extraSellerName;

    final boolean extraDisableScreenRecording;

    /**
     * Takes ten arguments by position, seven of them int, so swapping two int arguments still
     * compiles; callers must follow this exact order, which matches the field order.
     */
    public GroupCopyRightInfo (
        int watermarkSize,
        int watermarkTransparency,
        int marqueeSize,
        int marqueeTransparency,
        int marqueeFrequency,
        int marqueeSpeed,
        boolean extraNoticeOpenStatus,
        int extraNoticeRollInterval,
        String extraSellerName,
        boolean extraDisableScreenRecording) {
        this.watermarkSize = watermarkSize;
        this.watermarkTransparency = watermarkTransparency;
        this.marqueeSize = marqueeSize;
        this.marqueeTransparency = marqueeTransparency;
        this.marqueeFrequency = marqueeFrequency;
        this.marqueeSpeed = marqueeSpeed;
        this.extraNoticeOpenStatus = extraNoticeOpenStatus;
        this.extraNoticeRollInterval = extraNoticeRollInterval;
        this.extraSellerName = extraSellerName;
        this.extraDisableScreenRecording = extraDisableScreenRecording;
    }

    public int getWatermarkSize() {
        return watermarkSize;
    }

    public int getWatermarkTransparency() {
        return watermarkTransparency;
    }

    public int getMarqueeSize() {
        return marqueeSize;
    }

    public int getMarqueeTransparency() {
        return marqueeTransparency;
    }

    public int getMarqueeFrequency() {
        return marqueeFrequency;
    }

    public int getMarqueeSpeed() {
        return marqueeSpeed;
    }

    public boolean getExtraNoticeOpenStatus() {
        return extraNoticeOpenStatus;
    }

    public int getExtraNoticeRollInterval() {
        return extraNoticeRollInterval;
    }

    public String getExtraSellerName() {
        return extraSellerName;
    }

    public boolean getExtraDisableScreenRecording() {
        return extraDisableScreenRecording;
    }

    @Override
    public String toString() {
        // Joins every field in declaration order without quoting or escaping, so a comma or brace
        // inside extraSellerName shows up verbatim and can blur where one field ends.
        return "GroupCopyRightInfo{" +
                "watermarkSize=" + watermarkSize +
                ",watermarkTransparency=" + watermarkTransparency +
                ",marqueeSize=" + marqueeSize +
                ",marqueeTransparency=" + marqueeTransparency +
                ",marqueeFrequency=" + marqueeFrequency +
                ",marqueeSpeed=" + marqueeSpeed +
                ",extraNoticeOpenStatus=" + extraNoticeOpenStatus +
                ",extraNoticeRollInterval=" + extraNoticeRollInterval +
                ",extraSellerName=" + extraSellerName +
                ",extraDisableScreenRecording=" + extraDisableScreenRecording +
                "}";
    }
}
