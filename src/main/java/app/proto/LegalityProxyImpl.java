/*
 * Wraps the typed legality request in the base request's extension, sends it through
 * LegalityRequester and turns the answer into the caller's callback: result 0 gives onSuccess(0),
 * a nonzero result gives onFailure with that code and the check info's text, and a transport
 * failure is handed on with its own code and message.
 */
package app.proto;

import com.quavivik.pb.PacketBase;
import com.quavivik.pb.legality.PacketLegality;

/**
 * Sends the check as a legality request (user id, business type and text) and reads the result
 * code from the answer's check info: 0 passes, any other code fails with the answer's text.
 */
public class LegalityProxyImpl implements LegalityProxy {

    private static final LegalityProxyImpl INSTANCE = new LegalityProxyImpl();

    public static LegalityProxyImpl getInstance() {
        return INSTANCE;
    }

    @Override
    public void checkLegality(int userId, String text, PacketLegality.BussinessType type, final ResultCallback<Integer> callback) {
        // Protobuf setters reject null, so a null text is sent as an empty string.
        PacketLegality.LegalityRequest request = PacketLegality.LegalityRequest.newBuilder()
                .setFirstValue(userId)
                .setSecondValue(type.getNumber())
                .setText(text == null ? "" : text)
                .build();
        PacketBase.LegalityRequest body = PacketBase.LegalityRequest.newBuilder()
                .setExtension(PacketLegality.requestExtension, request)
                .build();
        LegalityRequester.getInstance().sendReport1(body, new ResultCallback<PacketBase.LegalityResponse>() {
            @Override
            public void onSuccess(PacketBase.LegalityResponse response) {
                // An answer without the check info extension yields its default message, whose
                // result 0 counts as a pass.
                PacketLegality.LegalityCheckInfo info = response.getExtension(PacketLegality.checkInfoExtension);
                int result = info.getThirdValue();
                if (result == 0) {
                    callback.onSuccess(result);
                } else {
                    callback.onFailure(result, info.getText());
                }
            }

            @Override
            public void onFailure(Integer code, String msg) {
                callback.onFailure(code, msg);
            }
        });
    }
}
