/*
 * Gson model holding two counters, leftCount and failCount, bound to the JSON keys of the same
 * names.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class PayBalanceFailedData {

    /**
     * Gson leaves an int at 0 when its key is missing, so 0 can mean either absent or zero.
     */
    @SerializedName("leftCount")
    private int leftCount;
    @SerializedName("failCount")
    private int failCount;

    @Override
    public String toString() {
        final StringBuffer sb = new StringBuffer("PayBalanceFailedData{");
        sb.append("leftCount=").append(leftCount);
        sb.append(", failCount=").append(failCount);
        sb.append('}');
        return sb.toString();
    }

    public int getFailCount() {
        return failCount;
    }

    public void setFailCount(int failCount) {
        this.failCount = failCount;
    }

    public int getLeftCount() {
        return leftCount;
    }

    public void setLeftCount(int leftCount) {
        this.leftCount = leftCount;
    }
}
