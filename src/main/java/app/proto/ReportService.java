/*
 * Sends a LegalityRequest and reports the LegalityResponse through its callback.
 */
package app.proto;

import com.quavivik.pb.PacketBase;

public interface ReportService {
   
	
	public void sendReport1(PacketBase.LegalityRequest req,ResultCallback<PacketBase.LegalityResponse> success_callback);

}
