/*
 * Declares the fission-group operations: status update, info and details lookups, joining, card
 * creation and update, cancel, share and image upload. Every method except uploadImageToHost takes
 * a cookid string first. Every method reports through a ResultCallback<String>. uploadImageToHost
 * takes an ImageUploadHost and a path instead of a cookid. The two upload methods also take a
 * ProgressListener, which receives byte counts as the upload proceeds.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.group.FissionTeacherCardVo;
import com.quavivik.ralnotor.remote.http.ImageUploadHost;

import java.util.List;

public interface FissionApi {

    public void updateFissionStatus(
            final String cookid,
            final int currentStudyCount,
            final int userId,
            final ResultCallback<String> callback
    );

    public void fetchFissionInfo(
            final String cookid,
            final ResultCallback<String> callback
    );

    public void uploadImage(
            final String cookid,
            String imageName,
            final ResultCallback<String> callback,
            final ProgressListener listener
    );

    public void fetchFissionDetails(
            final String cookid,
            long id,
            final ResultCallback<String> callback
    );

    public void joinFission(
            final String cookid,
            int vipStatus,
            int isRealName,
            final ResultCallback<String> callback
    );

    /**
     * Edits an existing card identified by groupId; unlike createFissionCard it takes no coverUrl,
     * count, endTime or limit.
     */
    public void updateFissionCard(
            final String cookid,
            long groupId,
            String title,
            int categoryId,
            int type,
            String description,
            int price,
            String startTime,
            int duration,
            FissionTeacherCardVo teacherCard,
            final ResultCallback<String> callback
    );

    public void createFissionCard(
            final String cookid,
            String title,
            int categoryId,
            int type,
            String coverUrl,
            String description,
            int price,
            int count,
            String startTime,
            int duration,
            String endTime,
            int limit,
            FissionTeacherCardVo teacherCard,
            final ResultCallback<String> callback
    );

    public void getFissionDetail(
            final String cookid,
            final ResultCallback<String> callback
    );

    public void cancelFission(
            final String cookid,
            int context,
            final ResultCallback<String> callback
    );

    public void shareFissionList(
            final String cookid,
            List<Integer> desc,
            int isFree,
            final ResultCallback<String> callback
    );

    public void uploadImageToHost(
            ImageUploadHost imgHost,
            String path,
            final ResultCallback<String> callback,
            final ProgressListener listener
    );

}
