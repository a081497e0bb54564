package app.proto;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.business.logic.object.UserSimpleInfo;
import com.quavivik.ralnotor.business.person.object.PersonCardVo;

import java.lang.reflect.Type;
import java.util.List;

import raltedor.pb.im.buddy.RalteDorIMBuddy;

/**
 * Look-ups of the one-to-one chat screen about the other user: the relation state (from his card),
 * whether he is a buddy, and the simple infos (names) of users, asked of the IM server.
 */
public class UserChatService {
    private static final UserChatService INSTANCE = new UserChatService();

    public static UserChatService getInstance() {
        return INSTANCE;
    }

    public void queryChatStatus(String token, int userId, final ResultCallback<Integer> callback) {
        PersonProxy.getInstance().getPersonCard(token, userId, new ResultCallback<PersonCardVo>() {
            @Override
            public void onSuccess(PersonCardVo card) {
                callback.onSuccess(card.getRelationStatus());
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    public void queryUserVisible(int userId, ResultCallback<Boolean> callback) {
        callback.onSuccess(MessageDbManager.getSearchService().isFriend(userId));
    }

    public void fetchUserSimpleInfos(List<Integer> userIds, final ResultCallback<List<UserSimpleInfo>> callback) {
        RalteDorIMBuddy.IntListMessage.Builder ids = RalteDorIMBuddy.IntListMessage.newBuilder();
        for (Integer userId : userIds) {
            ids.addNumber(userId);
        }
        BuddyService2.getInstance().sendBuddyRequest13(ids.build(), new ResultCallback<RalteDorIMBuddy.BoolStringMessage>() {
            @Override
            public void onSuccess(RalteDorIMBuddy.BoolStringMessage response) {
                Type type = new TypeToken<List<UserSimpleInfo>>() {
                }.getType();
                List<UserSimpleInfo> users = (List<UserSimpleInfo>) JsonUtils3.fromJsonType(response.getText(), type);
                ProxyFactory.getInstance().getUserInfoStore().saveUsers(users);
                callback.onSuccess(users);
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }

    /**
     * Called when ChatManager's flags change (the study player opens or closes). The chat reads
     * those flags each time it notifies, and this service caches nothing, so there is nothing to reload.
     */
    public void refresh() {
    }
}
