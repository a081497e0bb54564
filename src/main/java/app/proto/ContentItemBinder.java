/*
 * Copies the display fields of a loaded content onto an existing chapter row, field by field, so
 * the row keeps its own identity while it shows the server's data.
 */
package app.proto;

import com.quavivik.ralnotor.business.content.vo.ContentListItemVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;

/**
 * Fills a placeholder row of a chapter (only its video id known) with the content the server
 * returned for that id.
 */
public final class ContentItemBinder {

    /**
     * Not instantiable; bind is used statically.
     */
    private ContentItemBinder() {
    }

    /**
     * Overwrites each listed field of item, even with null or empty values from content, while
     * fields it does not set keep what the item had. Both arguments must be non-null.
     */
    public static void bind(GroupProgramListItemVo item, ContentListItemVo content) {
        item.setVideoName(content.getVideoName());
        item.setCoverUrl(content.getCoverUrl());
        item.setLiveStatus(content.getLiveStatus());
        item.setLiveCount(content.getLiveCount());
        item.setPlayCount(content.getPlayCount());
        item.setLiveStartDate(content.getLiveStartDate());
        item.setLiveEndDate(content.getLiveEndDate());
        item.setForecastStartDate(content.getForecastStartDate());
        item.setForecastEndDate(content.getForecastEndDate());
        // The reserve count is stored as text, so a count of 12 becomes "12".
        item.setReserveCount(String.valueOf(content.getReserveCount()));
        item.setRatingCount(content.getRatingCount());
        item.setStarSum(content.getStarSum());
        item.setContentType(content.getContentType());
        item.setCompleteStatus(content.getCompleteStatus());
        item.setInBoard(content.isInBoard());
        item.setStudyTime(content.getStudyTime());
        item.setContentDuration(content.getContentDuration());
        item.setMediaTotalTime(content.getMediaTotalTime());
        item.setUnitName(content.getUnitName());
        item.setPermissionSetting(content.getPermissionSetting());
        item.setDownloadStatus(content.getDownloadStatus());
        item.setVideoType(content.getVideoType());
        item.setBlockStatus(content.getBlockStatus());
    }
}
