package app.proto;

import java.util.concurrent.ConcurrentHashMap;

/**
 * Keeps one timed voice mute (VoiceMuteState) per group, made on first use; removeMute ends a
 * group's mute and drops its state.
 */
public class MuteService {

    private static final MuteService instance = new MuteService();

    private final ConcurrentHashMap<Long, VoiceMuteState> states = new ConcurrentHashMap<>();

    public static MuteService getInstance() {
        return instance;
    }

    public VoiceMuteState getVoiceMuteState(long groupId) {
        VoiceMuteState state = states.get(groupId);
        if (state == null) {
            state = new VoiceMuteState();
            VoiceMuteState previous = states.putIfAbsent(groupId, state);
            if (previous != null) {
                state = previous;
            }
        }
        return state;
    }

    public void removeMute(long groupId) {
        VoiceMuteState state = states.remove(groupId);
        if (state != null) {
            state.destroy();
        }
    }
}
