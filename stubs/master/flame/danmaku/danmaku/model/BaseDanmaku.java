// Stand-in for DanmakuFlameMaster's master.flame.danmaku.danmaku.model.BaseDanmaku (the vendor fork's fields): one bullet comment.
package master.flame.danmaku.danmaku.model;

public class BaseDanmaku {
    public CharSequence content;
    public int textColor;
    public float textSize;
    public int mode;
    public boolean border;
    public int borderColor;
    private long time;

    public long getTime() {
        return time;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getDebugInfo() {
        return "[time:" + time + ", mode:" + mode + ", text:" + content + "]";
    }
}
