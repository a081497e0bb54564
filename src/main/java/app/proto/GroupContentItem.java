package app.proto;

import com.quavivik.ralnotor.business.group.object.GroupStatBaseInfo;
import com.quavivik.ralnotor.model.content.ProgramInfoVo;

/**
 * The content's group block of the content page's list: the group's stat (ProgramEntry's group
 * stat), whether the user is in the group or manages it.
 */
public class GroupContentItem extends ProgramEntry {

    public GroupStatBaseInfo getGroupInfo() {
        return getGroupStat();
    }

    /** The group's id. */
    public long getId() {
        return getGroupId();
    }

    /** The content's live status. */
    public int getType() {
        return getLiveStatus();
    }

    /** The user is a member of the group (their group: it opens directly, with no "go" button). */
    public boolean isContentGroup() {
        return getGroupStat() != null && getGroupStat().isMember();
    }

    /** The user manages the group (its manager or owner). */
    public boolean isManager() {
        return getUserIdentity() == ProgramInfoVo.IDENTIFY_MANAGER || getUserIdentity() == ProgramInfoVo.IDENTIFY_OWNER;
    }
}
