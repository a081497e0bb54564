/*
 * Sends legality checks as packet bodies on service 14 through HttpApi.sendPacketBody, behind a
 * lazily created singleton.
 */
package app.proto;

import com.quavivik.pb.PacketBase;

public class LegalityRequester implements ReportService {
    private static final int SERVICE_ID = 14;
    /**
     * Typed as ReportService, so getInstance exposes only the interface methods and not the
     * concrete class.
     */
    private static ReportService instance;

    private LegalityRequester() {
    }

    public static ReportService getInstance() {
        if (instance == null) {
            synchronized (LegalityRequester.class) {
                if (instance == null) {
                    instance = new LegalityRequester();
                }
            }
        }
        return instance;
    }

    @Override
    public void sendReport1(PacketBase.LegalityRequest message,ResultCallback<PacketBase.LegalityResponse> callback) {
        HttpApi.sendPacketBody(SERVICE_ID, 1, PacketBase.Packet.BodyCase.LEGALITY_REQUEST, message, PacketBase.Packet.BodyCase.LEGALITY_RESPONSE, callback);
    }

}
