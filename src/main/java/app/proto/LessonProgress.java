/*
 * Mutable progress state for one lesson: last study time, progress value, and completed and
 * selected flags. Both flags start false. Setters store values as given, with no range check on
 * progress.
 */
package app.proto;

public class LessonProgress {
    private long lastStudyTime;
    private int progress;
    private boolean completed = false;
    private boolean selected = false;

    public long getLastStudyTime() {
        return lastStudyTime;
    }

    public void setLastStudyTime(long lastStudyTime) {
        this.lastStudyTime = lastStudyTime;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public boolean isCompleted() {
        return completed;
    }

    public void setCompleted(boolean completed) {
        this.completed = completed;
    }

    public boolean isSelected() {
        return selected;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }
}
