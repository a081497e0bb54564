/*
 * Abstract base that ties every program group bean to BaseGroupBean with GroupProgramListItemVo
 * children.
 */
package app.proto;

import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;
import com.quavivik.ralnotor.widget.expandablerecyclerview.BaseExpandableRecyclerViewAdapter;

public abstract  class ProgramGroupBean implements BaseExpandableRecyclerViewAdapter.BaseGroupBean<GroupProgramListItemVo> {

}
