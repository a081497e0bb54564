/*
 * One Gson-mapped page of study records: the "items" list and a "nextPage" flag read through
 * isNextPage. When the JSON omits them, items stays null and nextPage false, so readers should
 * check the list for null.
 */
package app.proto;

import com.google.gson.annotations.SerializedName;
import com.quavivik.ralnotor.model.business.StudyRecordVo;

import java.util.List;

public class StudyRecordPage {

    @SerializedName("items")
    private List<StudyRecordVo> items;

    @SerializedName("nextPage")
    private boolean nextPage;

    public List<StudyRecordVo> getItems() {
        return items;
    }

    public void setItems(List<StudyRecordVo> items) {
        this.items = items;
    }

    public boolean isNextPage() {
        return nextPage;
    }

    public void setNextPage(boolean nextPage) {
        this.nextPage = nextPage;
    }

}
