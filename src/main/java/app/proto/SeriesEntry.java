package app.proto;

import com.quavivik.ralnotor.business.content.vo.ContentListItemVo;
import com.quavivik.ralnotor.business.content.vo.ProgrammeItem2Vo;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;

import java.util.ArrayList;
import java.util.List;

/**
 * The programme (series) block of the content page's list: the programme, its units and all its
 * content ids, the contents loaded so far (the window around the current one) and whether it is
 * locked (to be paid for).
 */
public class SeriesEntry extends ProgramEntry {

    private ProgrammeItem2Vo programmeItem;
    private List<ContentUnitListVo> unitList;
    private List<Long> contentIds = new ArrayList<>();
    private List<ContentListItemVo> contentItems = new ArrayList<>();
    private boolean locked;

    public ProgrammeItem2Vo getProgrammeItem() {
        return programmeItem;
    }

    public void setProgrammeItem(ProgrammeItem2Vo programmeItem) {
        this.programmeItem = programmeItem;
    }

    public List<ContentUnitListVo> getUnitList() {
        return unitList;
    }

    public void setUnitList(List<ContentUnitListVo> unitList) {
        this.unitList = unitList;
    }

    public List<Long> getContentIds() {
        return contentIds;
    }

    public void setContentIds(List<Long> contentIds) {
        this.contentIds = contentIds;
    }

    public List<ContentListItemVo> getContentItems() {
        return contentItems;
    }

    public void setContentItems(List<ContentListItemVo> contentItems) {
        this.contentItems = contentItems;
    }

    public boolean isLocked() {
        return locked;
    }

    public void setLocked(boolean locked) {
        this.locked = locked;
    }
}
