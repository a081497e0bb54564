/*
 * Group bean that never expands and carries an Android View and a long series id, both set from
 * outside. It reports zero children, and getItem and getChildAt return null for any index; getView
 * returns the stored View as it is.
 */
package app.proto;

import android.view.View;

import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;

public class ProgramViewGroup extends ProgramGroupBean {
    private View view;

    private long seriesId;

    public View getView() {
        return view;
    }

    public void setView(View view) {
        this.view = view;
    }

    @Override
    public boolean isExpandable() {
        return false;
    }

    @Override
    public int getChildCount() {
        return 0;
    }

    public GroupProgramListItemVo getItem(int index) {
        return null;
    }

    @Override
    public GroupProgramListItemVo getChildAt(int index) {
        return getItem(index);
    }

    public long getSeriesId() {
        return seriesId;
    }

    public void setSeriesId(long seriesId) {
        this.seriesId = seriesId;
    }
}
