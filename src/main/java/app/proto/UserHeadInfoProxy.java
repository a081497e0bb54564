package app.proto;

import com.quavivik.ralnotor.model.business.UserHeadInfoVo;

/**
 * The users' head pictures kept on the device, one record per user and picture size (0 for the
 * large picture).
 */
public interface UserHeadInfoProxy {

    /**
     * The small head picture of userId; fails when none is kept. refresh asks to read it again
     * even when one was read before.
     */
    void getSmallUserHeadInfo(int userId, boolean refresh, ResultCallback<UserHeadInfoVo> callback);

    void saveUserHeadInfo(int userId, int size, UserHeadInfoVo headInfo);
}
