/*
 * Gson model of one trace record: a trace id, start and end timestamps kept as strings, an integer
 * status, and a message. The string fields default to empty strings. A record built with the
 * no-argument constructor, or parsed from JSON missing those keys, therefore yields empty strings
 * rather than null.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class TraceInfo {

    private static final long serialVersionUID = 9158665957446768147L;
    /**
     * The JSON key is the lower-case traceid, while the Java field is traceId.
     */
    @SerializedName("traceid")
    private String traceId = "";
    @SerializedName("startTimestamp")
    private String startTimestamp = "";
    @SerializedName("endTimestamp")
    private String endTimestamp = "";
    @SerializedName("status")
    private int status;
    @SerializedName("message")
    private String message = "";

    public TraceInfo() {
    }

    public String getTraceId() {
        return traceId;
    }

    public String getStartTimestamp() {
        return startTimestamp;
    }

    public String getEndTimestamp() {
        return endTimestamp;
    }

    public int getStatus() {
        return status;
    }

    public void setTraceId(String traceId) {
        this.traceId = traceId;
    }

    public void setStartTimestamp(String startTimestamp) {
        this.startTimestamp = startTimestamp;
    }

    public void setEndTimestamp(String endTimestamp) {
        this.endTimestamp = endTimestamp;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }
}
