/*
 * Strategy settings bound to the JSON keys d0, d1, d2, dq and dz, also used by
 * ApiResponse2.AdStrategy, but held here as long apart from the cost string and the int type, plus
 * a duration under "dy".
 */
package app.proto;

import com.google.gson.annotations.SerializedName;

public class StrategyConfig {
    @SerializedName("d0")
    private long caid;

    @SerializedName("d1")
    private long stid;

    @SerializedName("d2")
    private long cid;

    @SerializedName("dq")
    private String cost;

    @SerializedName("dy")
    private long duration;

    @SerializedName("dz")
    private int strategyType;

    public long getCaid() {
        return caid;
    }

    public void setCaid(long caid) {
        // The numeric setters ignore 0, so a 0 never overwrites a stored value: with caid 7,
        // setCaid(0) leaves 7. Gson parses into the fields directly, so a 0 in JSON still sets
        // them.
        if (caid != 0) this.caid = caid;
    }

    public long getStid() {
        return stid;
    }

    public void setStid(long stid) {
        if (stid != 0) this.stid = stid;
    }

    public long getCid() {
        return cid;
    }

    public void setCid(long cid) {
        if (cid != 0) this.cid = cid;
    }

    public String getCost() {
        return cost;
    }

    public void setCost(String cost) {
        // Only setCost has no guard, so null or an empty string replaces the stored cost.
        this.cost = cost;
    }

    public long getDuration() {
        return duration;
    }

    public void setDuration(long duration) {
        if (duration != 0) this.duration = duration;
    }

    public int getStrategyType() {
        return strategyType;
    }

    public void setStrategyType(int strategyType) {
        if (strategyType != 0) this.strategyType = strategyType;
    }
}
