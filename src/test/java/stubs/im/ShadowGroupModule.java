package stubs.im;

import com.ralnotor.kernel.support.EmptyGroupModule;
import com.ralnotor.module.group.Group;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stands in for the native cross-platform core's group module: StandInCore has none, so
 * ModuleSupport hands out its empty module, whose group look-up answers the groups a test put in
 * GROUPS (their state and powers, as the core would hold them after entering).
 */
@Implements(value = EmptyGroupModule.class, isInAndroidSdk = false)
public class ShadowGroupModule {
    /** Group id to the core's group. */
    public static final Map<Integer, Group> GROUPS = new ConcurrentHashMap<>();

    @Implementation
    protected Group getGroupById(int groupId) {
        return GROUPS.get(groupId);
    }
}
