package app.proto;

import com.quavivik.ralnotor.business.tgroup.flower.object.TGroupRecvResVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.PayOrderParamVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.PropsVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.RewardUserListVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.VideoRewordInfoVo;
import com.quavivik.ralnotor.business.tgroup.reward.object.VideoStatisticsVo;
import com.quavivik.pb.PacketBase;

import java.util.List;

/**
 * Contract for flower and live-stream reward calls on a group. Request methods report through a
 * ResultCallback; the notify methods take pushed packets and hand converted values on to the
 * flower notifier.
 */
public interface TGroupPropsProxy {

    /**
     * 拉取群组鲜花数量
     *
     * @param cloudGroupId 云群组ID
     * @param callback     回调函数
     */
    void loadFlowerCount(int cloudGroupId, ResultCallback<Integer> callback);

    /**
     * 请求领取鲜花
     *
     * @param cloudGroupId 云群组ID
     * @param sequence     迭代器
     * @param callback     回调函数
     */
    void requestRecvFlower(int cloudGroupId, int sequence, ResultCallback<TGroupRecvResVo> callback);

    /**
     * 收到领取鲜花消息的通知
     *
     * @param cloudGroupId 云群组ID
     * @param notice       领取鲜花消息
     */
    void notifyFlowerReceived(int cloudGroupId, TGroupExtensions.Notice notice);

    /**
     * 发送领取鲜花的响应
     *
     * @param cloudGroupId 云群组ID
     * @param sequence     迭代器
     */
    void sendFlowerRecvAck(int cloudGroupId, int sequence);

    /**
     * 鲜花增加的通知
     *
     * @param cloudGroupId 云群组ID
     * @param counters     鲜花增加消息
     */
    void notifyFlowerIncrease(int cloudGroupId, TGroupExtensions.Counters counters);

    /**
     * 发送鲜花的请求
     *
     * @param cloudGroupId 云群组ID
     * @param adminUserId  管理员用户ID
     * @param flowerCount  鲜花数量
     * @param callback     回调函数
     */
    void sendFlower(int cloudGroupId, int adminUserId, int flowerCount, ResultCallback<Integer> callback);

    /**
     * 送鲜花成功的消息-发送鲜花请求结果的消息
     *
     * @param cloudGroupId 云群组ID
     * @param settings     鲜花加减消息
     */
    void notifyFlowerPresent(int cloudGroupId, TGroupExtensions.GroupSettings settings);

    /**
     * 获取道具列表
     *
     * @param callback 回调函数
     */
    void loadProps(ResultCallback<List<PropsVo>> callback);


    /***
     * 获取直播打赏收入信息
     * @param cloudGroupId
     * @param streamId
     * @param callback
     */
    void loadVideoRewardInfo(String cloudGroupId, String streamId, ResultCallback<VideoRewordInfoVo> callback);

    /***
     * 获取直播打赏统计信息
     * @param cloudGroupId
     * @param streamId
     * @param callback
     */
    void loadVideoStatistics(String cloudGroupId, String streamId, ResultCallback<VideoStatisticsVo> callback);

    /**
     * 获取礼物打赏信息
     * @param cloudGroupId
     * @param streamId
     * @param callback
     */
    void loadRewardUserList(String cloudGroupId, String streamId, ResultCallback<RewardUserListVo> callback);

    /***
     *直播礼物通知
     * @param result
     */

    void notifyReceiveGift(PacketBase.TGroupNotify result);

    /***
     * 获取应用内带校验的PayOrder
     * @param streamId
     * @param cloudGroupId
     * @param giftId
     * @param callback
     */
    void createPayOrder(String streamId, String cloudGroupId, String giftId, ResultCallback<PayOrderParamVo> callback);
}
