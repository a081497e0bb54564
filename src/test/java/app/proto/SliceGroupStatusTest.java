/*
 * Checks how slice download records are grouped by group id and folded into one download per
 * group, and how slice statuses combine into a single group status.
 */
package app.proto;

import static org.junit.Assert.assertEquals;

import com.quavivik.download.model.DownloadInfo;
import com.quavivik.ocs.slice.download.model.SliceDownloadInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A courseware download is its slices; the group's status and bytes are folded from theirs. */
@RunWith(RobolectricTestRunner.class)
public class SliceGroupStatusTest {

    /**
     * The url is unique per group and status. The 100 passed at construction shows up in the
     * totals: two group-7 slices give 200 total bytes.
     */
    private static SliceDownloadInfo slice(long groupId, int status, long downloaded) {
        SliceDownloadInfo slice = new SliceDownloadInfo("http://media.example/" + groupId + "/" + status, 100, "");
        slice.setGroupId(groupId);
        slice.setDownloadStatus(status);
        slice.setDownloadedSize(downloaded);
        return slice;
    }

    @Test
    public void slicesAreFoldedIntoOneDownloadPerGroup() {
        // Group 7 comes first (index 0), as its slice is first. Its bytes fold to 100 + 40 = 140
        // of 200, and its statuses 197 and 190 fold to 192.
        DownloadInfo[] groups = SliceDownloadUtil.classifySlices(slice(7, 197, 100), slice(8, 197, 100), slice(7, 190, 40));

        assertEquals(2, groups.length);
        assertEquals(192, groups[0].getStatus());
        assertEquals(140, groups[0].getDownloadedBytes());
        assertEquals(200, groups[0].getTotalBytes());
        assertEquals(197, groups[1].getStatus());
    }

    @Test
    public void oneFailedSliceFailsTheGroup() {
        // A slice with status 196 among slices with 197 and 193 makes the group status 196.
        assertEquals(196, SliceDownloadUtil.aggregateStatus(slice(7, 197, 100), slice(7, 196, 0), slice(7, 193, 10)));
    }
}
