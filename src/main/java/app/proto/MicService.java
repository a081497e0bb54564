package app.proto;

/**
 * The group's mic settings as a live activity opens: the group's mic mode, the mic's video mode,
 * and whether the user is on the mic.
 */
public interface MicService {

    void updateGroupMode(int groupId, int mode, ResultCallback<Integer> callback);

    void setMicMode(int groupId, int mode, ResultCallback<Integer> callback);

    void requestMicStatus(int groupId, ResultCallback<Integer> callback);
}
