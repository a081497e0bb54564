/*
 * Keeps the record views of a page and answers whether any of them is recording or record-paused.
 * release empties the list and sets it to null.
 */
package app.proto;

import com.quavivik.ocs.playv5.ui.ele.EleBaseRecordView;

import java.util.ArrayList;
import java.util.List;

public class RecordViewManager {

    private List<EleBaseRecordView> records = new ArrayList<>();

    /**
     * Stops every view whose isRecording returns true.
     */
    public void pauseAll() {
        for (EleBaseRecordView record : records) {
            if (record.isRecording()) {
                record.stopRecording();
            }
        }
    }

    public void pauseOthers(EleBaseRecordView active) {
        if (records == null) {
            return;
        }
        for (EleBaseRecordView record : records) {
            if (active != record && record.isRecording()) {
                record.startRecording();
            }
        }
    }

    /**
     * Stops at the first view whose isRecording is true; an empty list gives false.
     */
    public boolean isAnyActive() {
        if (records == null) {
            return false;
        }
        boolean active = false;
        for (EleBaseRecordView record : records) {
            active = record.isRecording();
            if (active) {
                break;
            }
        }
        return active;
    }

    /**
     * Same scan as isAnyActive, but it tests isRecordPaused.
     */
    public boolean isAnyRecording() {
        if (records == null) {
            return false;
        }
        boolean active = false;
        for (EleBaseRecordView record : records) {
            active = record.isRecordPaused();
            if (active) {
                break;
            }
        }
        return active;
    }

    public void addRecordView(EleBaseRecordView view) {
        records.add(view);
    }

    /**
     * After this, the null checks make pauseOthers, isAnyActive and isAnyRecording return early.
     */
    public void release() {
        if (records != null) {
            for (int i = 0; i < records.size(); i++) {
                records.get(i).startRecording();
            }
            records.clear();
            records = null;
        }
    }
}
