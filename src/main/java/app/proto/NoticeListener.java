/*
 * Receives pushed notice packets and supplies notice info asynchronously through a ResultCallback.
 */
package app.proto;

import com.quavivik.ralnotor.business.content.vo.NoticeInfoVo;
import com.quavivik.pb.PacketBase;

public interface NoticeListener {

    /**
     * 有推送
     *
     * @param notifyRsp 推送内容
     */
    void onNoticePacket(PacketBase.NoticeNotify notifyRsp);

    void onNoticeInfo(ResultCallback<NoticeInfoVo> callback);
}
