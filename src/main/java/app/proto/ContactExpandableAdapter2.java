/*
 * Backs an expandable list in which each ContactVo in the list is a group, titled by its group
 * name, and each entry of that contact's own list is a child row. Child rows come in two kinds,
 * chosen by the BuddyVo type. A "more" row shows an open or close label and icon from its expanded
 * flag. A contact row is filled by bindBuddy with a selection icon, colours, name, description and
 * avatar. Every view method reads the caller's list by position at the time of the call, and the
 * adapter keeps no copy of it. Select mode only decides whether the selection icon is shown on
 * contact rows.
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

import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.model.business.ContactVo;
import com.quavivik.ralnotor.personal.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ContactExpandableAdapter2 extends BaseExpandableListAdapter {

    /**
     * Groups in display order, kept by reference from the constructor. A null list reports zero
     * groups, but the other lookups index it directly, so they rely on it being non-null whenever
     * the list asks for rows.
     */
    private List<ContactVo> contacts;
    /**
     * Read by bindBuddy on every contact row bind, so a change only shows on rows drawn after it.
     */
    private boolean selectMode;
    private LayoutInflater inflater;
    private Context context;
    /**
     * Placeholder options for person avatars, used when the group index is 1; groupAvatarOptions
     * below serves group index 2.
     */
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions groupAvatarOptions = null;
    /**
     * Child view types. getChildTypeCount reports TYPE_COUNT, so the list keeps a separate recycle
     * pool per type, and every type returned by getChildType must stay in the range 0 to
     * TYPE_COUNT - 1.
     */
    private static final int TYPE_ITEM = 0;
    private static final int TYPE_MORE = 1;
    private static final int TYPE_COUNT = 2;

    /**
     * The context is kept for resources and strings during binding; the inflater and both
     * placeholder option sets are created once and reused for every row.
     */
    public ContactExpandableAdapter2(Context context, List<ContactVo> contacts){
        this.inflater = LayoutInflater.from(context);
        this.avatarOptions = ImageLoaderHelper.getHeadPicLoader()
                .createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
        this.groupAvatarOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_group_message_list);

        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public int getGroupCount() {
        return (contacts != null) ? contacts.size() : 0;
    }

    @Override
    public int getChildrenCount(int i) {
        int count = 0;
        // A group whose child list is null reports zero children.
        if(contacts.get(i).getList() != null){
            count = contacts.get(i).getList().size();
        }
        return count;
    }

    @Override
    public Object getGroup(int i) {
        return this.contacts.get(i);
    }

    @Override
    public Object getChild(int i, int i1) {
        return contacts.get(i).getList().get(i1);
    }

    @Override
    public long getGroupId(int groupId) {
        // Ids are the positions themselves, which matches hasStableIds returning false; a group
        // and a child can share the same id value.
        return groupId;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public int getChildTypeCount() {
        return TYPE_COUNT;
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        int type = TYPE_ITEM;
        // Every child is cast to BuddyVo, so any other element type throws here. Comparing against
        // the constant first means a null type counts as a normal item.
        String puhlicType = ((BuddyVo)contacts.get(groupPosition).getList().get(childPosition)).getType();
        if("more".equals(puhlicType)){
            type = TYPE_MORE;
        }else{
            type = TYPE_ITEM;
        }
        return type;
    }

    /**
     * Holds the group row's views, looked up once when the row is inflated and kept in the row's
     * tag, so reused rows skip the lookups.
     */
    class GroupViewHolder{
        TextView titleView;
        TextView spaceView;

        private GroupViewHolder() {}
    }

    class ChildViewHolder{
        ImageView selectView;
        ImageView headView;
        TextView nameView;
        TextView descView;
        TextView titleView;

        private ChildViewHolder() {}
    }

    /**
     * Views of the "more" toggle row, cached in the row tag the same way.
     */
    class ChildMoreViewHolder{
        TextView labelView;
        ImageView iconView;
        View lineView;

        private ChildMoreViewHolder() {}
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder viewHolder;
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cc_personal_list_item_group, parent, false);
            viewHolder = new GroupViewHolder();
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.text_title);
            viewHolder.spaceView = (TextView) convertView.findViewById(R.id.text_space);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Only the first group shows the spacer. The else branch hides it again when a view
        // recycled from the first group is reused further down.
        if(groupPosition == 0){
            viewHolder.spaceView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.spaceView.setVisibility(View.GONE);
        }
        String groupName = contacts.get(groupPosition).getGroupName();
        viewHolder.titleView.setText(groupName);
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // Because getChildType and getChildTypeCount are declared, a recycled convertView handed
        // in for a child comes from the pool of the same type, so the tag cast in each branch
        // matches the holder created there.
        int type = this.getChildType(groupPosition, childPosition);
        switch (type){
            case TYPE_ITEM:
                ChildViewHolder viewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cc_personal_item_send, parent, false);
                    viewHolder = new ChildViewHolder();
                    viewHolder.selectView =  (ImageView) convertView.findViewById(R.id.image_send_select);
                    viewHolder.headView = (ImageView) convertView.findViewById(R.id.image_send_head);
                    viewHolder.nameView = (TextView) convertView.findViewById(R.id.text_nick_name);
                    viewHolder.descView = (TextView) convertView.findViewById(R.id.text_user_name);
                    viewHolder.titleView = (TextView) convertView.findViewById(R.id.text_title);
                    convertView.setTag(viewHolder);
                } else {
                    viewHolder = (ChildViewHolder) convertView.getTag();
                }
                // bindBuddy gets the whole contact group rather than the buddy, since it needs the
                // group index to choose the name text and avatar placeholder.
                ContactVo contact = contacts.get(groupPosition);
                this.bindBuddy(contact, viewHolder, childPosition);
                break;
            case TYPE_MORE:
                ChildMoreViewHolder childMoreViewHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cc_personal_list_item_child_more, parent, false);
                    childMoreViewHolder = new ChildMoreViewHolder();
                    childMoreViewHolder.labelView = (TextView) convertView.findViewById(R.id.text_child_more_label);
                    childMoreViewHolder.iconView = (ImageView) convertView.findViewById(R.id.image_child_more);
                    childMoreViewHolder.lineView = convertView.findViewById(R.id.view_line_bottom);
                    convertView.setTag(childMoreViewHolder);
                } else {
                    childMoreViewHolder = (ChildMoreViewHolder) convertView.getTag();
                }
                BuddyVo childMoreVo = (BuddyVo) contacts.get(groupPosition).getList().get(childPosition);
                // An expanded entry shows the close label and icon, and a collapsed one the open
                // label and icon. Both branches set the text and the icon, so a reused row never
                // keeps the old state.
                if(childMoreVo.isExpanded()){
                    childMoreViewHolder.labelView.setText(context.getResources().getString(R.string.cc_personal_send_search_more_close));
                    childMoreViewHolder.iconView.setImageResource(R.drawable.cc_personal_more_close_icon);
                }else{
                    childMoreViewHolder.labelView.setText(context.getResources().getString(R.string.cc_personal_send_search_more_open));
                    childMoreViewHolder.iconView.setImageResource(R.drawable.cc_personal_more_open_icon);
                }
                // The bottom line shows only on "more" rows in the last group. For example, with
                // three groups it shows in group position 2, which equals size 3 minus 1.
                if(groupPosition == contacts.size() - 1){
                    childMoreViewHolder.lineView.setVisibility(View.VISIBLE);
                }else{
                    childMoreViewHolder.lineView.setVisibility(View.GONE);
                }
                break;
        }
        return  convertView;
    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * 联系人列表项绑定
     */
    private void bindBuddy(ContactVo contact, final ChildViewHolder holder, int pos){
        // pos indexes the contact's own child list, and the entry is cast to BuddyVo as in
        // getChildType.
        final BuddyVo buddyVo = (BuddyVo)contact.getList().get(pos);
        // Select state 1 draws the selecting icon, 0 the unselect icon, and any other value, such
        // as 2, the selected icon.
        if (buddyVo.getSelect() == 1) {
            holder.selectView.setImageResource(R.drawable.cc_personal_selecting);
        } else if (buddyVo.getSelect() == 0){
            holder.selectView.setImageResource(R.drawable.cc_personal_unselect);
        }else {
            holder.selectView.setImageResource(R.drawable.cc_personal_selected);
        }
        // Only state 2 switches the name and description to the selected colour. States 0 and 1
        // get the normal colours, which also resets a reused row that last showed a state-2 buddy.
        if(buddyVo.getSelect() == 2){
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.cc_personal_item_selected));
            holder.descView.setTextColor(this.context.getResources().getColor(R.color.cc_personal_item_selected));
        }else{
            holder.nameView.setTextColor(this.context.getResources().getColor(R.color.cc_black_color7));
            holder.descView.setTextColor(this.context.getResources().getColor(R.color.cc_personal_item_name));
        }
        // Visibility is decided after the icon is set, so outside select mode the icon is hidden
        // but still carries the current state.
        if(isSelectMode()){
            holder.selectView.setVisibility(View.VISIBLE);
        }else{
            holder.selectView.setVisibility(View.GONE);
        }
        // Group index 1 shows a person. The name is the remark when it is non-empty and the
        // nickname otherwise; for example, an empty remark with nickname Ann gives Ann. The
        // description formats the user name, and the avatar uses the person placeholder.
        if(contact.getGroupIndex() == 1){
            String remark = buddyVo.getRemark();
            String nickName = TextUtils.isEmpty(remark) ? buddyVo.getNickName() : remark;
            String userName = buddyVo.getUserName();
            holder.nameView.setText(nickName);
            holder.descView.setText(this.context.getString(R.string.cc_personal_search_fans_display, userName));
            ImageLoaderHelper.getHeadPicLoader().displayImage(buddyVo.getAvatar(), holder.headView, this.avatarOptions);
        }else if(contact.getGroupIndex() == 2){
            String nickName = buddyVo.getNickName();
            holder.nameView.setText(nickName);
            holder.descView.setText(this.context.getString(R.string.cc_personal_search_fans_display, "" + buddyVo.getBuddyId()));
            ImageLoaderHelper.getHeadPicLoader().displayImage(buddyVo.getAvatar(), holder.headView, groupAvatarOptions);
        }
    }

}
