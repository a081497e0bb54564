/*
 * Binds one program entry of a grouped content list. The adapter routes ProgramItemGroup items
 * here through isForViewType. onCreateViewHolder inflates the program layout and keeps its
 * GroupContentProgramView. onBindViewHolder goes through bindProgramItem, which hands that view
 * the item's program id and then its GroupProgramListItemVo.
 */
package com.quavivik.ralnotor.group.ui.content.delegate;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.delegate.base.GroupContentBaseItemDelegate;
import com.quavivik.ralnotor.group.ui.content.widget.GroupContentProgramView;

import java.util.List;

import app.proto.ProgramGroupBean;
import app.proto.ProgramGroupViewHolder;
import app.proto.ProgramItemGroup;

public class GroupContentItemProgramDelegate extends GroupContentBaseItemDelegate {

    public GroupContentItemProgramDelegate(Context context) {
        super(context);
    }

    /**
     * Runtime type alone selects this delegate; position is unused.
     */
    protected boolean isProgramItem(@NonNull ProgramGroupBean item, int position) {
        return item instanceof ProgramItemGroup;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup) {
        // attachToRoot is false because RecyclerView attaches item views itself.
        return new ProgramViewHolder(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.cc_group_item_content_program, viewGroup, false));
    }

    /**
     * Requires a ProgramItemGroup item and a ProgramViewHolder from this delegate, or the casts
     * throw ClassCastException; payloads are ignored.
     */
    protected void bindProgramItem(@NonNull ProgramGroupBean items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        ProgramItemGroup program = (ProgramItemGroup) items;
        GroupProgramListItemVo vo = program.getItem();
        ProgramViewHolder programViewHolder = (ProgramViewHolder) holder;
        // The program id is passed as the view's group id before bindData receives the item data.
        // Both are set on every bind, so a recycled holder does not keep values from another item.
        programViewHolder.programView.setGroupId(program.getProgramId());
        programViewHolder.programView.bindData(vo);
    }

    /**
     * Keeps the program view so each bind skips findViewById.
     */
    class ProgramViewHolder extends ProgramGroupViewHolder {
        private GroupContentProgramView programView;

        public ProgramViewHolder(View itemView) {
            super(itemView);
            programView = (GroupContentProgramView) itemView.findViewById(R.id.cc_group_content_program_item);
        }
    }

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // The cast fails with ClassCastException for items outside the ProgramGroupBean hierarchy.
        return isProgramItem((ProgramGroupBean)item, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        // Forwards the raw payload list unchanged; it is not used.
        bindProgramItem((ProgramGroupBean)item, position, holder, payloads);
    }
}
