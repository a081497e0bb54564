package app.proto;

import com.quavivik.ralnotor.business.content.vo.ContentListStrutsVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramListVo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramVo;

/**
 * A group's course state as loaded for the content page: its programmes (series), the flat list
 * of its programs, the chapter structure of the shown series and the page layout it was built
 * for (1 scroll, 2 list). A load that failed is kept in progress with its error.
 */
public class ProgramLoadState {

    private GroupProgramVo program;

    private GroupProgramListVo programList;

    private ContentListStrutsVo struts;

    private int page = 1;

    private boolean inProgress;

    private boolean failed;

    private RuntimeException error;

    public GroupProgramVo getProgram() {
        return program;
    }

    public void setProgram(GroupProgramVo program) {
        this.program = program;
    }

    public GroupProgramListVo getProgramList() {
        return programList;
    }

    public void setProgramList(GroupProgramListVo programList) {
        this.programList = programList;
    }

    public ContentListStrutsVo getStruts() {
        return struts;
    }

    public void setStruts(ContentListStrutsVo struts) {
        this.struts = struts;
    }

    public int getPage() {
        return page;
    }

    public void setPage(int page) {
        this.page = page;
    }

    public boolean isInProgress() {
        return inProgress;
    }

    public boolean isFailed() {
        return failed;
    }

    public RuntimeException getError() {
        return error;
    }

    /** Marks the load failed: it stays in progress, with the error the page reports. */
    public void setError(RuntimeException error) {
        this.error = error;
        this.inProgress = true;
        this.failed = true;
    }
}
