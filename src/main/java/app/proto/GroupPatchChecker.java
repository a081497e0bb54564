/*
 * Contract for deciding, from a non-null group and patch, whether that patch must be applied.
 */
package app.proto;

import android.support.annotation.NonNull;

import com.quavivik.ralnotor.business.tgroup.object.PatchGroupVo;
import com.quavivik.ralnotor.model.business.GroupVo;

public interface GroupPatchChecker {
    public boolean isPatchRequired(@NonNull GroupVo group, @NonNull PatchGroupVo patch);
}
