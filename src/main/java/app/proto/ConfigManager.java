/*
 * Wraps two remote calls behind one lazily created shared instance. One sends an empty misc
 * request and stores the unsigned value in the reply's extension as the evaluate time threshold in
 * EvaluateSettings. The other asks the packet sender whether a URL is whitelisted for a service
 * and turns the string reply into a WhiteListVo for the caller. Both go through the packet sender
 * held by ApiRegistry and report results only through callbacks.
 */
package app.proto;

import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.business.WhiteListVo;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.misc.PacketMisc;

public class ConfigManager implements WhiteListApi {

    private final static String TAG = ConfigManager.class.getSimpleName();
    private static byte[] LOCK = new byte[0];
    private static ConfigManager instance = null;

    private ConfigManager() {

    }

    /**
     * Double-checked: the unlocked test skips the lock once the instance exists, and the second
     * test under LOCK stops two racing first callers from each building one.
     */
    public static ConfigManager getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (null == instance) {
                    instance = new ConfigManager();
                }
            }
        }

        return instance;
    }

    @Override
    public void clearWhiteList() {
        Logger.d(TAG, "getEvaluateTimeThreshold .......");
        ResultCallback callback = new ResultCallback() {

            @Override
            public void onSuccess(Object obj) {
                onEvaluateTimeThresholdResponse((PacketBase.MiscResponse) obj);
            }

            public void onEvaluateTimeThresholdResponse(PacketBase.MiscResponse fieldTwentyEight) {
                Logger.d(TAG, "getEvaluateTimeThreshold response");
                // A null reply, or one without the uint extension, is only logged and leaves the
                // stored threshold unchanged.
                if ((fieldTwentyEight == null)
                        || (!fieldTwentyEight.hasExtension(PacketMisc.uintValueMessage))) {
                    Logger.d(TAG, "getEvaluateTimeThreshold response is null");
                    return;
                }
                PacketMisc.UintValueMessage resRsp = fieldTwentyEight
                        .getExtension(PacketMisc.uintValueMessage);
                if (resRsp != null) {
                    int intValue = resRsp.getValue();
                    Logger.d(TAG, "getEvaluateTimeThresholdAndStartCount:" + intValue);
                    EvaluateSettings.getInstance().setEvaluateTimeThreshold(intValue);
                } else {
                    Logger.d(TAG, " MiscEvaluateTimeThresholdRsp is null");
                }
            }

            @Override
            public void onFailure(Integer result, String resultMsg) {
                Logger.d(TAG, "getEvaluateTimeThresholdAndStartCount failed!!! -> result : "
                        + result + "; resultMsg :" + resultMsg);
            }
        };
        PacketMisc.EmptyMessageA.Builder builder = PacketMisc.EmptyMessageA.newBuilder();
        // The request body is an empty message, which PacketFactory wraps under the emptyMessageA
        // extension.
        PacketBase.MiscRequest packet = PacketFactory.createPacket(PacketMisc.emptyMessageA, builder.build());
        ApiRegistry.getInstance().getPacketSender().sendMiscRequest(packet, callback);
    }

    @Override
    public void fetchWhiteList(String url, int serviceIdentifier,
                               final ResultCallback<WhiteListVo> callback) {
        ApiRegistry.getInstance().getPacketSender()
                .isWhitelisted(url, serviceIdentifier, new ResultCallback() {
                    @Override
                    public void onFailure(Integer integer, String s) {
                        // Transport failures pass to the caller unchanged.
                        callback.onFailure(integer, s);
                    }

                    @Override
                    public void onSuccess(Object obj) {
                        onWhiteListResponse((String) obj);
                    }

                    public void onWhiteListResponse(String data) {
                        final BaseResponseVo result = NameFormatter.parseBaseResponse(data);
                        // There are three failure paths: an unparseable reply and an empty data
                        // field both report -400, while a reply marked unsuccessful forwards its
                        // own status and message.
                        if (result == null) {
                            Logger.d(TAG, "result == null");
                            callback.onFailure(-400, "data is null");
                            return;
                        }
                        if (result.isSuccess()) {
                            String userJson = result.getData();
                            if (TextUtils.isEmpty(userJson)) {
                                callback.onFailure(-400, "data is empty");
                            } else {
                                // The data field is itself JSON and is decoded a second time into
                                // WhiteListVo. The decoded object goes to onSuccess with no
                                // further checks.
                                WhiteListVo contactInfo = JsonUtils2.fromJson(userJson, WhiteListVo.class);
                                callback.onSuccess(contactInfo);
                            }
                        } else {
                            callback.onFailure(result.getStatus(), result.getMessage());
                        }
                    }
                });
    }
}
