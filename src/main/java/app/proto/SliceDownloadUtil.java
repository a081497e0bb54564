package app.proto;

import android.text.TextUtils;
import android.util.Log;

import com.quavivik.download.model.DownloadInfo;
import com.quavivik.ocs.slice.download.model.SliceDownloadInfo;
import com.quavivik.ocs.slice.download.model.SliceGroupInfo;

import java.util.ArrayList;
import java.util.List;

public class SliceDownloadUtil {

    private static final String TAG = "SliceDownloadUtil";

    /**
     * 统计下载的总字节数
     */
    public static long sumDownloadedBytes(SliceDownloadInfo... slices) {
        // Uses a long accumulator; no slices gives 0, and a null element throws
        // NullPointerException.
        long total = 0;
        for (SliceDownloadInfo slice : slices) {
            total += slice.getDownloadedSize();
        }
        return total;
    }

    /**
     * 统计文件的总字节数
     */
    public static long sumTotalBytes(SliceDownloadInfo... slices) {
        long total = 0;
        for (SliceDownloadInfo slice : slices) {
            total += slice.getFileSize();
        }
        return total;
    }

    /**
     * 根据分片下载状况统计组任务状态
     */
    public static int aggregateStatus(SliceDownloadInfo... slices) {
        // Precedence: any 196 returns at once. Otherwise all 197 gives 197, then any 193 gives
        // 193, then 192 if a 192 or any 197 is present. After that come 191, then 190, then 188
        // only if every slice is 188; anything else gives -1.
        int totalCount = slices.length;
        int processingCount = 0;
        int waitingCount = 0;
        int pausedCount = 0;
        int retryingCount = 0;
        int failedCount = 0;
        int succeedCount = 0;

        int size = slices.length;
        for (int i = 0; i < size; i++) {
            SliceDownloadInfo slice = slices[i];
            int sliceStatus = slice.getDownloadStatus();

            // Returns on the first 196 found and logs that slice's url, without scanning later
            // slices.
            if (sliceStatus == 196) {
                Log.d(TAG, "Error download url:" + slice.getDownloadUrl());
                return 196;
            } else {
                // Statuses outside the six counted here still count in totalCount, so they rule
                // out 197 and 188 for the group; a single slice with 204 ends at -1.
                if (sliceStatus == 197) {
                    ++succeedCount;
                } else if (sliceStatus == 193) {
                    ++processingCount;
                } else if (sliceStatus == 190) {
                    ++pausedCount;
                } else if (sliceStatus == 192) {
                    ++waitingCount;
                } else if (sliceStatus == 191) {
                    ++retryingCount;
                } else if (sliceStatus == 188) {
                    ++failedCount;
                }
            }
        }

        // An empty array matches here, since 0 == 0, and yields 197; mergeSlices never passes one.
        if (succeedCount == totalCount) {
            return 197;
        } else {
            // For example, statuses 197 and 188 give succeedCount 1 and no 193, so the group is
            // 192; statuses 188 and 190 give 190.
            if (processingCount > 0) {
                return 193;
            } else if (waitingCount > 0 || succeedCount > 0) {
                return 192;
            } else if (retryingCount > 0) {
                return 191;
            } else if (pausedCount > 0) {
                return 190;
            } else if (failedCount == totalCount) {
                return 188;
            } else {
                return -1;
            }
        }
    }

    /**
     * 合并分片
     */
    public static DownloadInfo mergeSlices(SliceDownloadInfo... group) {
        // Null or empty input gives a blank DownloadInfo instead of reading group[0].
        if (group == null || group.length == 0) {
            return new DownloadInfo();
        }

        // The group id is taken from the first slice only, so callers must pass slices of a single
        // group, as classifySlices does.
        long groupId = group[0].getGroupId();

        DownloadInfo groupDownloadInfo = new DownloadInfo();

        groupDownloadInfo.setDownloadedBytes(sumDownloadedBytes(group));
        groupDownloadInfo.setTotalBytes(sumTotalBytes(group));
        groupDownloadInfo.setStatus(aggregateStatus(group));

        groupDownloadInfo.setPlusInfo1(AndroidSdkNames.toSdkName(groupId));

        return groupDownloadInfo;
    }

    /**
     * 将组信息转换成组下载信息
     */
    public static DownloadInfo fromGroupInfo(SliceGroupInfo sliceGroupInfo) {
        if (sliceGroupInfo == null) {
            return new DownloadInfo();
        }
        DownloadInfo info = new DownloadInfo();
        info.setDownloadedBytes(sliceGroupInfo.getDownloadedSize());
        info.setTotalBytes(sliceGroupInfo.getTotalSize());
        info.setStatus(sliceGroupInfo.getGroupStatus());
        info.setPlusInfo1(AndroidSdkNames.toSdkName(sliceGroupInfo.getGroupId()));
        info.setErrorCode(sliceGroupInfo.getErrorCode());
        info.setHttpStatus(sliceGroupInfo.getHttpStatus());
        // A null or empty label becomes an empty task url rather than null.
        info.setTaskUrl(TextUtils.isEmpty(sliceGroupInfo.getLabel()) ? "" : sliceGroupInfo.getLabel());
        return info;
    }

    /**
     * 分类分片，将分片下载信息按分组号归类为一组任务下载对象
     */
    public static DownloadInfo[] classifySlices(SliceDownloadInfo... slices) {

        long startTime = System.currentTimeMillis();

        // A list keeps groups in order of first appearance, so downloadInfos[i] matches the i-th
        // new group id. contains compares Long values with equals.
        List<Long> groupIdIndex = new ArrayList<Long>();
        for (SliceDownloadInfo slice : slices) {
            long groupId = slice.getGroupId();
            if (!groupIdIndex.contains(groupId)) {
                groupIdIndex.add(groupId);
            }
        }

        int downloadInfoCount = groupIdIndex.size();
        DownloadInfo[] downloadInfos = new DownloadInfo[downloadInfoCount];

        // Each group rescans all slices, so the cost grows with groups times slices. Every group
        // has at least one slice, so mergeSlices never receives an empty array.
        for (int i = 0; i < downloadInfoCount; i++) {
            long groupId = groupIdIndex.get(i);

            List<SliceDownloadInfo> groupSliceDownloadInfoList = new ArrayList<com.quavivik.ocs.slice.download.model.SliceDownloadInfo>();

            for (SliceDownloadInfo slice : slices) {
                if (slice.getGroupId() == groupId) {
                    groupSliceDownloadInfoList.add(slice);
                }
            }

            SliceDownloadInfo[] group = new SliceDownloadInfo[groupSliceDownloadInfoList.size()];

            for (int j = 0; j < groupSliceDownloadInfoList.size(); j++) {
                group[j] = groupSliceDownloadInfoList.get(j);
            }
            downloadInfos[i] = mergeSlices(group);
        }

        Log.d(TAG, "classifySlice execute time:" + (System.currentTimeMillis() - startTime));
        return downloadInfos;
    }

    /**
     * 分片下载信息对象是否需要下载
     */
    public static boolean isNeedDownload(
            SliceDownloadInfo sliceDownloadInfo) {

        // Both parts must hold: the downloaded size reaches the file size or is 0, and the status
        // is 196, 193, -1 or 204. For example, size 100, downloaded 40, status 193 gives false,
        // while size 100, downloaded 0, status -1 gives true.
        if ((sliceDownloadInfo.getFileSize() <= sliceDownloadInfo.getDownloadedSize() || sliceDownloadInfo.getDownloadedSize() == 0)
                && (sliceDownloadInfo.getDownloadStatus() == 196
                || sliceDownloadInfo.getDownloadStatus() == 193
                || sliceDownloadInfo.getDownloadStatus() == -1
                || sliceDownloadInfo.getDownloadStatus() == 204)) {
            return true;
        }

        return false;
    }

    public static boolean isGroupNeedDownload(
            SliceGroupInfo sliceGroupInfo) {

        // Same test as isNeedDownload, applied to the group's total size, downloaded size and
        // group status.
        if ((sliceGroupInfo.getTotalSize() <= sliceGroupInfo.getDownloadedSize() || sliceGroupInfo.getDownloadedSize() == 0)
                && (sliceGroupInfo.getGroupStatus() == 196
                || sliceGroupInfo.getGroupStatus() == 193
                || sliceGroupInfo.getGroupStatus() == -1
                || sliceGroupInfo.getGroupStatus() == 204)) {
            return true;
        }

        return false;
    }

    /**
     * 分片下载信息转任务下载信息
     */
    public static DownloadInfo toDownloadInfo(SliceDownloadInfo slice) {
        DownloadInfo info = new DownloadInfo();
        info.setRowId(slice.getDownloadId());
        info.setPlusInfo1(String.valueOf(slice.getGroupId()));
        info.setTaskUrl(slice.getDownloadUrl());
        info.setStatus(slice.getDownloadStatus());
        info.setFilePath(slice.getFilePath());
        info.setFileName(slice.getFileName());
        info.setMd5(slice.getMd5());
        info.setDownloadedBytes(slice.getDownloadedSize());
        info.setTotalBytes(slice.getFileSize());
        return info;
    }

    public static boolean isFailedStatus(int status) {
        // True for exactly 188, 190, 191 and 192; 196 and 197 give false.
        return status == 188
                || status == 190
                || status == 191
                || status == 192;
    }
}
