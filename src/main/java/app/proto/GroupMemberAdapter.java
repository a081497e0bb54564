/*
 * Backs an expandable list of group members, where each group is a TGroupMemberGroupVo holding a
 * list of member child rows. The caller's own identity is loaded in the constructor and again in
 * refresh. It drives canManage, which decides for each member whether the manage icon shows, and
 * tapping that icon reports the member to the ItemSelectListener. editMode switches group headers
 * between a 2-pixel strip and a full header with an arrow and a count, and getGroupView writes
 * each group's expanded state back into its value object. The setters only assign fields, so
 * callers need refresh or a notify call for rows to redraw.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMemberChildVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMemberGroupVo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupUserListItemVo;
import com.quavivik.ralnotor.group.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class GroupMemberAdapter extends BaseExpandableListAdapter {


    /**
     * Avatar options with the default avatar drawable as placeholder, built once and shared by
     * every child row.
     */
    private DisplayImageOptions avatarOptions = null;
    private List<TGroupMemberGroupVo> groups;
    private Context context;
    private LayoutInflater inflater;
    private boolean hideNickname;
    private boolean editMode;
    /**
     * 0xFF (255) is the value used when no self info was found. canManage's switch has no case for
     * it, so no manage icon shows.
     */
    private int selfIdentity = 0xFF;
    private int selfUserId;
    private ItemSelectListener clickListener;

    public GroupMemberAdapter(Context context, List<TGroupMemberGroupVo> groups,int selfUserId) {
        this.inflater = LayoutInflater.from(context);
        this.groups = groups;
        this.context = context;
        this.selfUserId=selfUserId;
        avatarOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
        selfIdentity = loadSelfIdentity();
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Assumes every group's list is non-null.
        return groups.get(groupPosition).getList().size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getChildItem(groupPosition, childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so ids change whenever rows
        // move.
        return groupPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    public TGroupMemberChildVo getChildItem(int groupPosition, int childPosition) {
        return groups.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public View getGroupView(final int groupPosition, final boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder = null;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cc_group_item_member_group, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.headerLayout = convertView.findViewById(R.id.rl_group_parent);
            groupViewHolder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);
            groupViewHolder.nameText = (TextView) convertView.findViewById(R.id.tv_group);
            groupViewHolder.bottomLine = convertView.findViewById(R.id.view_frag_address_groop_line_down);
            convertView.setTag(groupViewHolder);
        } else {
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Outside edit mode the header is squeezed to 2 pixels with no arrow or text, so the list
        // reads as one flat member list. The expanded flag is still stored.
        if (!editMode) {
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) groupViewHolder.headerLayout.getLayoutParams();
            params.height = 2;
            groupViewHolder.headerLayout.setLayoutParams(params);
            groupViewHolder.headerLayout.setBackgroundResource(R.drawable.cc_core_drawable_white);
            groupViewHolder.arrowIcon.setImageDrawable(null);
            groupViewHolder.nameText.setText("");
            groups.get(groupPosition).setIsExpanded(isExpanded);
        } else {
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) groupViewHolder.headerLayout.getLayoutParams();
            // Edit mode restores a full header height of 40, passed through DensityUtils.dpToPx.
            params.height = DensityUtils.dpToPx(context, 40);
            groupViewHolder.headerLayout.setLayoutParams(params);
            groupViewHolder.headerLayout.setBackgroundResource(R.drawable.cc_core_list_item_normal_selecter);
            TGroupMemberGroupVo vo = groups.get(groupPosition);
            // The group object records whether the list currently shows it expanded, kept in step
            // on every header draw.
            groups.get(groupPosition).setIsExpanded(isExpanded);
            if (isExpanded) {
                groupViewHolder.arrowIcon.setImageResource(R.drawable.cc_arrow_down);
            } else {
                groupViewHolder.arrowIcon.setImageResource(R.drawable.cc_arrow_right);
            }

            // Header text comes from cc_group_member_num, filled with the status name and the
            // shown member count as a string.
            groupViewHolder.nameText.setText(context.getString(R.string.cc_group_member_num, vo.getStatusName(), String.valueOf(vo.getShowMemberCount())));
        }
        return convertView;
    }


    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        View view = null;
        ChildViewHolder childViewHolder = null;
        if (convertView == null) {
            view = inflater.inflate(R.layout.cc_group_item_member_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.avatarIcon = (ImageView) view.findViewById(R.id.iv_icon_head);
            childViewHolder.nameText = (TextView) view.findViewById(R.id.tv_member_name);
            childViewHolder.divider = view.findViewById(R.id.view_frag_address_child_line);
            childViewHolder.typeIcon = (ImageView) view.findViewById(R.id.iv_member_type);
            childViewHolder.manageIcon = (ImageView) view.findViewById(R.id.iv_member_manage);
            childViewHolder.muteIcon=view.findViewById(R.id.iv_mute);
            view.setTag(childViewHolder);

        } else {
            view = convertView;
            childViewHolder = (ChildViewHolder) view.getTag();
        }
        final TGroupMemberChildVo vo = groups.get(groupPosition).getList().get(childPosition);
        TGroupUserListItemVo itemVo = vo.getUserListItemVo();
        if (itemVo != null) {
            // True only when the member's identity is not 1, 2, 3 or 4, the hideNickname flag is
            // off, and the member is not the current user. For example, identity 0 with the flag
            // off for another user gives true, which is passed as resolveDisplayName's last
            // argument.
            boolean hideNickName = !isManagerIdentity(itemVo.getIdentity()) && !hideNickname&&!isSelfUser((int) itemVo.getUserId());
            childViewHolder.nameText.setText(NameFormatter.resolveDisplayName((int) itemVo.getUserId(),vo.getUserName(), vo.getNickName(), "", vo.getGroupName(), hideNickName));
        } else {
            childViewHolder.nameText.setText("");
        }
        // A row without a user list item gets no type icon, manage icon or dimming.
        int identity = itemVo != null ? itemVo.getIdentity() : -1;
        // Codes map to drawables as named: 2 owner, 1 manager, 4 temp manager, and 5 and 6 guest.
        // Anything else, including 3 and the -1 used for a missing item, hides the icon.
        if (identity == 2) {
            childViewHolder.typeIcon.setVisibility(View.VISIBLE);
            childViewHolder.typeIcon.setImageResource(R.drawable.cc_core_member_type_owner);
        } else if (identity == 1) {
            childViewHolder.typeIcon.setVisibility(View.VISIBLE);
            childViewHolder.typeIcon.setImageResource(R.drawable.cc_core_member_type_manager);
        } else if (identity == 4) {
            childViewHolder.typeIcon.setVisibility(View.VISIBLE);
            childViewHolder.typeIcon.setImageResource(R.drawable.cc_core_member_type_temp_manager);
        } else if (identity == 5 || identity == 6) {
            childViewHolder.typeIcon.setVisibility(View.VISIBLE);
            childViewHolder.typeIcon.setImageResource(R.drawable.cc_core_member_type_guest);
        } else {
            childViewHolder.typeIcon.setVisibility(View.GONE);
        }
        if (itemVo != null && canManage(itemVo)) {
            childViewHolder.manageIcon.setVisibility(View.VISIBLE);
        } else {
            childViewHolder.manageIcon.setVisibility(View.GONE);
        }
        // The row's value object rides on the icon's tag, so the listener reads whichever row the
        // recycled icon currently belongs to.
        childViewHolder.manageIcon.setTag(vo);
        childViewHolder.manageIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TGroupMemberChildVo tGroupMemberChildVo = (TGroupMemberChildVo) v.getTag();
                if (tGroupMemberChildVo != null && tGroupMemberChildVo.getUserListItemVo() != null) {
                    String userName = NameFormatter.resolveUserName((int) tGroupMemberChildVo.getUserListItemVo().getUserId(), tGroupMemberChildVo.getUserName(), tGroupMemberChildVo.getNickName(), "", tGroupMemberChildVo.getGroupName());
                    // clickListener must already be set through setClickListener when a manage
                    // icon is tapped.
                    clickListener.onItemSelected(userName, (int) tGroupMemberChildVo.getUserListItemVo().getUserId(), selfIdentity, tGroupMemberChildVo.getUserListItemVo().getIdentity());
                }
            }
        });
        int status = itemVo != null ? itemVo.getStatus() : 0;
        // Statuses 0, 2, 3, 4 and 10 draw the avatar fully opaque, and any other status, such as
        // 1, draws it at half alpha. A missing item counts as status 0.
        if (status != 0 && status != 2 && status != 3 && status != 4 && status != 10) {
            //其他状态的用户灰显
            childViewHolder.avatarIcon.setAlpha(0.5f);
        } else {
            childViewHolder.avatarIcon.setAlpha(1f);
        }
        // Both branches call the loader with the placeholder options; when there is no avatar
        // path, an empty string is passed.
        if (!TextUtils.isEmpty(vo.getUserHeadAvatar())) {
            ImageLoaderHelper.getInstance().displayImage(vo.getUserHeadAvatar(), childViewHolder.avatarIcon, avatarOptions);
        } else {
            ImageLoaderHelper.getInstance().displayImage("", childViewHolder.avatarIcon, avatarOptions);
        }

        // The last child of its group hides the divider, so no line is drawn below a group's final
        // member.
        if (childPosition == groups.get(groupPosition).getList().size() - 1) { //当前分组的最后一个元素
            childViewHolder.divider.setVisibility(View.GONE);
        } else {
            childViewHolder.divider.setVisibility(View.VISIBLE);
        }
        // Set in both branches because a recycled view would otherwise keep the previous row's
        // mute icon state.
        if(vo.isMute()){
            childViewHolder.muteIcon.setVisibility(View.VISIBLE);
        }else {
            childViewHolder.muteIcon.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * 是否隐藏 群成员名字
     */
    public void setHideNickname(boolean hide) {
        hideNickname = hide;
    }

    /**
     * 判断item是否能够相应点击事件
     *
     * @param groupPosition 组位置
     * @param childPosition 子项位置
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    class ChildViewHolder {
        public ImageView avatarIcon;
        public TextView nameText;
        public View divider;
        public ImageView typeIcon;
        public ImageView manageIcon;
        public ImageView muteIcon;

        private ChildViewHolder() {
        }
    }

    class GroupViewHolder {
        public View headerLayout;
        public ImageView arrowIcon;
        public TextView nameText;
        public View bottomLine;

        private GroupViewHolder() {
        }
    }

    /**
     * Compares against UserManager's current uid, not the selfUserId given to the constructor.
     */
    private boolean isSelfUser(int userId){
        return userId== UserManager.getInstance().getCurrentUid();
    }

    /**
     * Self identity 2 can manage identities 1, 4 and 0; self 1 can manage 4 and 0; self 4 can
     * manage only 0. For example, self 1 with target 1 gives false, and any other self identity,
     * 0xFF included, gives false for every member.
     */
    private boolean canManage(TGroupUserListItemVo item) {
        switch (selfIdentity) {
            case 2:
                if (item.getIdentity() == 1 || item.getIdentity() == 4 || item.getIdentity() == 0) {
                    return true;
                }
                break;
            case 1:
                if (item.getIdentity() == 4 || item.getIdentity() == 0) {
                    return true;
                }
                break;
            case 4:
                if (item.getIdentity() == 0) {
                    return true;
                }
                break;
            default:
                break;
        }
        return false;
    }

    /**
     * Returns 0xFF when there is no self info or it has no user, and otherwise the user's
     * identity. The int id is boxed to Long for the lookup.
     */
    private int loadSelfIdentity() {
        GroupSelfInfo info = GroupServiceImpl.INSTANCE.getSelfInfo(Long.valueOf(selfUserId));
        UserInfo user = null;
        if (info != null) {
            user = info.getUser();

        }
        if (user == null) {
            return 0xFF;
        }
        return user.getIdentity();
    }

    public void refresh() {
        // Identity is reloaded before notifying so that the manage icons and the identity sent on
        // clicks match the new value.
        selfIdentity = loadSelfIdentity();
        notifyDataSetChanged();
    }

    public void setEditMode(boolean editMode) {
        // Takes effect only when the headers are next redrawn; nothing is notified here.
        this.editMode = editMode;
    }

    public void setClickListener(ItemSelectListener clickListener) {
        this.clickListener = clickListener;
    }

    /**
     * Identities 1 through 4 count as manager here, including 3, which gets no type icon.
     */
    private boolean isManagerIdentity(int identity) {
        if (identity == 2 || identity == 1 ||
                identity == 3 || identity == 4) {
            return true;
        }
        return false;
    }
}
