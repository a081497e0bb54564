/*
 * Lists GroupSummary rows with an avatar, a name, a formatted group ID and a select icon. The
 * selected index is held in this adapter; it starts at RecyclerView.NO_POSITION, so no row is
 * selected until setSelectedPosition is called. bindView marks a row's icon selected only when its
 * position equals that index.
 */
package app.proto;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.widget.recyclerview.BaseViewHolder;
import com.quavivik.ralnotor.widget.recyclerview.adapter.HFRecyclerViewAdapter;

import java.util.List;

public class GroupAdapter extends HFRecyclerViewAdapter<GroupSummary> {

    //用于标识选中项
    private int selectedPosition = RecyclerView.NO_POSITION;

    static class GroupViewHolder extends BaseViewHolder {

        public GroupViewHolder(View itemView) {
            super(itemView);
            selectIcon = itemView.findViewById(R.id.icon_select);
            avatarView = (ImageView) itemView.findViewById(R.id.group_avatar);
            nameView = (TextView) itemView.findViewById(R.id.group_name);
            idView = (TextView) itemView.findViewById(R.id.group_id);
        }

        View selectIcon;
        ImageView avatarView;
        TextView nameView;
        TextView idView;

        /**
         * Clears only the two texts; the avatar and select icon are set on every bind instead.
         */
        @Override
        public void reset() {
            nameView.setText("");
            idView.setText("");
        }
    }

    public GroupAdapter(List<GroupSummary> mData) {
        super(mData);
    }

    @Override
    public int getViewType(int position) {
        return 0;
    }

    @Override
    public RecyclerView.ViewHolder generateViewHolder(ViewGroup parent, int viewType) {
        View container = LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_weike_item_of_group_list, parent, false);
        return new GroupViewHolder(container);
    }

    @Override
    public void bindView(RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof GroupViewHolder) {
            GroupSummary item = mDataList.get(position);
            GroupViewHolder viewHolder = (GroupViewHolder) holder;

            ImageViewExtKt.loadImageAlt(viewHolder.avatarView, item.getAvatar());
            viewHolder.nameView.setText(item.getName());
            // The group ID is placed into a format string, and the next line selects the icon only
            // for the row equal to selectedPosition; for example, with 2 stored only the third row
            // is marked.
            viewHolder.idView.setText(holder.itemView.getContext().getString(R.string.cc_weike_group_id_format, item.getGroupId()));
            ((GroupViewHolder) holder).selectIcon.setSelected(position == selectedPosition);
        }
    }

    /**
     * 设置选中的位置
     *
     * @param position 位置
     */
    public void setSelectedPosition(int position) {
        // Only stores the value; rows show the change the next time they are bound.
        selectedPosition = position;
    }

    /**
     * 获取选中的位置
     *
     * @return the selected position
     */
    public int getSelectedPosition() {
        return selectedPosition;
    }
}
