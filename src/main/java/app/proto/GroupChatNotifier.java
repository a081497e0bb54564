package app.proto;

import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupFlowerPresentVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.TGroupGiftNtfVo;

import java.util.Observable;

/**
 * Group events a group chat shows: gifts and flowers given in the group, and the group's chat
 * state changes.
 */
public interface GroupChatNotifier {

    Observable observable();

    Observable notifier();

    void subscribeGift(long groupId, SimpleCallback2<TGroupGiftNtfVo> callback);

    void unsubscribeGift(long groupId);

    void subscribeFlower(long groupId, SimpleCallback2<TGroupFlowerPresentVo> callback);

    void unsubscribeFlower(long groupId);
}
