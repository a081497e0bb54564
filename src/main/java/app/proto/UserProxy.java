package app.proto;

import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;

import java.util.List;

/**
 * Other modules' access to users' heads and stored infos (ProxyFactory.getUserProxy()).
 */
public interface UserProxy {

    void requestUserHeads(List<Integer> userIds, ResultCallback<List<UserHeadInfoVo>> callback);

    void getUserHeadInfos(List<Integer> userIds, ResultCallback<List<UserHeadInfoVo>> callback);

    void getUserHeadInfo(int userId, boolean refresh, ResultCallback<UserHeadInfoVo> callback);

    UserInfoVo getUserInfo(long userId);
}
