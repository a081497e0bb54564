/*
 * Reports a patch as required only when groupVo's version is strictly below the PatchGroupVo's
 * ver; equal versions give false.
 */
package app.proto;

import android.support.annotation.NonNull;

import com.quavivik.ralnotor.business.tgroup.object.PatchGroupVo;
import com.quavivik.ralnotor.model.business.GroupVo;

public class PatchGroupChecker implements GroupPatchChecker {

    @Override
    public boolean isPatchRequired(@NonNull GroupVo groupVo, @NonNull PatchGroupVo group) {
        return groupVo.getVersion() < group.getVer();
    }
}
