/*
 * Requires a patch only when the group's local lite version is strictly below the patch's; for
 * example, local 3 against patch 4 gives true, and 4 against 4 gives false.
 */
package app.proto;

import android.support.annotation.NonNull;

import com.quavivik.ralnotor.business.tgroup.object.PatchGroupVo;
import com.quavivik.ralnotor.model.business.GroupVo;

public class LiteVersionPatchChecker implements GroupPatchChecker {
    @Override
    public boolean isPatchRequired(@NonNull GroupVo group, @NonNull PatchGroupVo patch) {
        return group.getLocalLiteVersion() < patch.getLiteVer();
    }
}
