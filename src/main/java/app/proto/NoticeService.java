/*
 * A singleton that sends NoticeRequest bodies as command 2 of service 7 through
 * HJActionSessionManager, wrapping the caller's callback before handing it on.
 */
package app.proto;

import com.quavivik.pb.PacketBase;

public class NoticeService implements PacketQueryApi {
    private static NoticeService instance;

    private NoticeService() {
    }

    public static NoticeService getInstance() {
        if (instance == null) {
            synchronized (NoticeService.class) {
                if (instance == null) {
                    instance = new NoticeService();
                }
            }
        }
        return instance;
    }

    @Override
    public void queryPacket(PacketBase.NoticeRequest noticeRequest, final ResultCallback<PacketBase.NoticeResponse> resultCallback) {
        // temp stays null when no callback is given, so a null callback reaches the session
        // manager as null. Otherwise it would arrive as a wrapper whose onSuccess or onFailure
        // would dereference null.
        ResultCallback<PacketBase.NoticeResponse> temp = null;
        if (resultCallback != null) {
            temp = new ResultCallback<PacketBase.NoticeResponse>() {
                @Override
                public void onSuccess(PacketBase.NoticeResponse value) {
                    resultCallback.onSuccess(value);
                }

                @Override
                public void onFailure(Integer statusCode, String errorMessage) {
                    resultCallback.onFailure(statusCode, errorMessage);
                }
            };
        }

        HJActionSessionManager.getInstance().sendBodyCaseRequest(7, 2, PacketBase.Packet.BodyCase.NOTICE_REQUEST, noticeRequest, PacketBase.Packet.BodyCase.NOTICE_RESPONSE, temp);
    }
}
