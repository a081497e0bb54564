/*
 * Expandable list adapter for picking members. Each ContactVo is a group row showing its name,
 * member count and an expand arrow. Each BuddyVo in that group's list is a child row showing a
 * name, an avatar and a checkbox image. The adapter keeps no selection of its own: the checkbox
 * image is read from each buddy's BuddyType on every bind, so a changed type shows on the next
 * bind. Binding a group row also writes the current expanded flag back into its ContactVo.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.model.business.ContactVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ContactExpandableAdapter extends BaseExpandableListAdapter {

    private LayoutInflater inflater;
    private List<ContactVo> contacts;
    private DisplayImageOptions imageOptions;

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return getBuddy(groupPosition,childPosition);
    }

    public ContactExpandableAdapter(Context context, List<ContactVo> buddies) {
        this.inflater = LayoutInflater.from(context);
        this.contacts = buddies;
        imageOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
    }

    @Override
    public int getGroupCount() {
        // A null list gives zero groups; the other methods index the list directly and assume it
        // is non-null.
        return contacts != null ? contacts.size() : 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose list is null counts as having no children.
        return contacts.get(groupPosition).getList() != null ? contacts.get(groupPosition).getList().size(): 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return contacts.get(groupPosition);
    }

    public BuddyVo getBuddy(int groupPosition,int chilepositon){
        // Casts the element to BuddyVo, so every child of every group must be a BuddyVo;
        // getChildView casts the same way.
        return (BuddyVo) contacts.get(groupPosition).getList().get(chilepositon);
    }

    @Override
    public long getGroupId(int groupPosition) {
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        // Child ids repeat across groups, since the first child of every group has id 0, and
        // hasStableIds below reports false.
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    static class GroupViewHolder {
        ImageView arrowIcon;
        TextView groupNameView;
        TextView memberCountView;
        View lineUpView;
        View lineDownView;

        private GroupViewHolder() {}
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup viewGroup) {
        GroupViewHolder holder;
        if(convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_add_member_group, viewGroup, false);
            holder = new GroupViewHolder();
            holder.arrowIcon = (ImageView) convertView.findViewById(R.id.iv_arrow);
            holder.groupNameView = (TextView) convertView.findViewById(R.id.tv_group);
            holder.memberCountView = (TextView) convertView.findViewById(R.id.tv_group_member_num);
            holder.lineUpView = convertView.findViewById(R.id.view_frag_address_groop_line_up);
            holder.lineDownView = convertView.findViewById(R.id.view_frag_address_groop_line_down);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        ContactVo contactVo = contacts.get(groupPosition);
        // Stores the expanded state on the model each time the row is bound, so the ContactVo
        // matches what the list last drew.
        contacts.get(groupPosition).setIsExpanded(isExpanded);
        holder.groupNameView.setText(contactVo.getGroupName());

        if (isExpanded) {
            holder.arrowIcon.setImageResource(R.drawable.course_arrow_down);
        } else {
            holder.arrowIcon.setImageResource(R.drawable.arrow_right);
        }

        // Only the last group shows the lower line: with 3 groups, only position 2 shows it. Every
        // other row hides it, so a recycled view does not keep it.
        if (groupPosition == contacts.size() - 1) {
            holder.lineDownView.setVisibility(View.VISIBLE);
        } else {
            holder.lineDownView.setVisibility(View.GONE);
        }

        // The number shown is getGroupNumber from the ContactVo, not getChildrenCount.
        holder.memberCountView.setText(String.valueOf(contactVo.getGroupNumber()));

        return convertView;
    }

    static class ChildViewHolder {
        TextView memberNameView;
        ImageView avatarView;
        ImageView checkBox;
        View dividerView;

        private ChildViewHolder() {}
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.list_item_add_member_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.avatarView = (ImageView)convertView.findViewById(R.id.iv_icon_head);
            childViewHolder.memberNameView = (TextView)convertView.findViewById(R.id.tv_member_name);
            childViewHolder.dividerView = convertView.findViewById(R.id.view_frag_address_child_line);
            childViewHolder.checkBox = (ImageView) convertView.findViewById(R.id.cb_member_select);

            convertView.setTag(childViewHolder);
        } else {
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }

        BuddyVo buddyVo = (BuddyVo) contacts.get(groupPosition).getList().get(childPosition);
        // Name falls back from remark to nickname to user name. If all three are empty the text is
        // cleared, so a recycled row does not keep the previous member's name.
        if(!TextUtils.isEmpty(buddyVo.getRemark())){
            childViewHolder.memberNameView.setText(buddyVo.getRemark());
        }else if (!TextUtils.isEmpty(buddyVo.getNickName())) {
            childViewHolder.memberNameView.setText(buddyVo.getNickName());
        } else if (!TextUtils.isEmpty(buddyVo.getUserName())){
            childViewHolder.memberNameView.setText(buddyVo.getUserName());
        } else {
            childViewHolder.memberNameView.setText("");
        }

        // An empty or null avatar still goes through the loader as an empty string, so a recycled
        // row is always re-bound with the placeholder options.
        if(!TextUtils.isEmpty(buddyVo.getAvatar())){
            ImageLoaderHelper.getHeadPicLoader().displayImage(buddyVo.getAvatar(),childViewHolder.avatarView,imageOptions);
        }else {
            ImageLoaderHelper.getHeadPicLoader().displayImage("",childViewHolder.avatarView,imageOptions);
        }

        // Hides the divider under the last child of each group: in a group of 4 children, child 3
        // has no divider.
        if (childPosition == contacts.get(groupPosition).getList().size() - 1) {
            childViewHolder.dividerView.setVisibility(View.GONE);
        }else {
            childViewHolder.dividerView.setVisibility(View.VISIBLE);
        }

        // Select shows the pressed checkbox and Disable the greyed one; any other type falls to
        // the normal image, which also resets a recycled row.
        if(buddyVo.getBuddyType() == BuddyVo.BuddyType.Select){
            childViewHolder.checkBox.setImageResource(R.drawable.cc_core_checkbox_pressed);
        }else if(buddyVo.getBuddyType() == BuddyVo.BuddyType.Disable){
            childViewHolder.checkBox.setImageResource(R.drawable.cc_core_checkbox_disable);
        }else{
            childViewHolder.checkBox.setImageResource(R.drawable.cc_core_checkbox_normal);
        }

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        // Every child reports itself selectable, Disable-type rows included.
        return true;
    }

}
