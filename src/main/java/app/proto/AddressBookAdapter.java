/*
 * Feeds an expandable list of contact groups. Each group row shows its name, an arrow for its
 * expanded state and an online/total count. Each child row shows one buddy with a display name, a
 * status-plus-mood line and an avatar. The adapter keeps a reference to the caller's list rather
 * than a copy, and reads it on every call. Group and child views are recycled through holders
 * stored as the view tag, so each get*View call rebinds every field it sets. Avatars come from a
 * per-buddy head lookup and are drawn through the shared head picture loader with a placeholder.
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
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class AddressBookAdapter extends BaseExpandableListAdapter {
    /**
     * May be null: getGroupCount then reports 0, so the list never asks for a group or child.
     */
    private List<ContactVo> contacts;
    private Context context;

    private LayoutInflater inflater;

    /**
     * Built once in the constructor with the default avatar as placeholder, and reused for every
     * child avatar load.
     */
    private DisplayImageOptions imageOptions = null;

    /**
     * Size passed to the head-info lookup when fetching a buddy's avatar record.
     */
    private static final int AVATAR_SIZE = 96;

    public AddressBookAdapter(Context context, List<ContactVo> contacts){
        this.imageOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
        this.inflater = LayoutInflater.from(context);
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public int getGroupCount() {
        return contacts!=null?contacts.size():0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose member list is null counts as having no children, so no child of it is
        // ever requested.
        return contacts.get(groupPosition).getList()!=null?contacts.get(groupPosition).getList().size(): 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return contacts.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        return contacts.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and change whenever the list changes, which is why hasStableIds
        // reports false.
        return groupPosition;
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
    public View getGroupView(int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        GroupViewHolder groupViewHolder;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.list_item_frag_address_book_group, parent, false);
            groupViewHolder = new GroupViewHolder();
            groupViewHolder.iconView = (ImageView) convertView.findViewById(R.id.image_frag_address_groop);
            groupViewHolder.nameView = (TextView) convertView.findViewById(R.id.text_frag_address_groop_name);
            groupViewHolder.countView = (TextView) convertView.findViewById(R.id.text_frag_address_groop_number);
            convertView.setTag(groupViewHolder);
        }else{
            groupViewHolder = (GroupViewHolder) convertView.getTag();
        }
        // Writes the expanded flag the list view reports back onto the group model each time the
        // row is bound.
        contacts.get(groupPosition).setIsExpanded(isExpanded);
        if(isExpanded){
            groupViewHolder.iconView.setImageResource(R.drawable.cc_arrow_down);
        }else{
            groupViewHolder.iconView.setImageResource(R.drawable.cc_arrow_right);
        }


        ContactVo contactVo = contacts.get(groupPosition);
        groupViewHolder.nameView.setText(contactVo.getGroupName());
        // The count text fills the template with the online number first and the group number
        // second, e.g. 3 and 12 for three of twelve members online.
        groupViewHolder.countView.setText(context.getString(R.string.address_book_online_num, contactVo.getOnLineNumber(), contactVo.getGroupNumber()));

        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        ChildViewHolder childViewHolder;
        if(convertView==null){
            convertView = inflater.inflate(R.layout.list_item_frag_address_book_child, parent, false);
            childViewHolder = new ChildViewHolder();
            childViewHolder.avatarView = (ImageView) convertView.findViewById(R.id.image_frag_address_child);
            childViewHolder.nameView = (TextView) convertView.findViewById(R.id.text_frag_address_child_name);
            childViewHolder.moodView = (TextView) convertView.findViewById(R.id.text_frag_address_child_des);
            childViewHolder.lineView = convertView.findViewById(R.id.view_frag_address_child_line);
            convertView.setTag(childViewHolder);
        }else{
            childViewHolder = (ChildViewHolder) convertView.getTag();
        }
        // Each child is cast to BuddyVo, so a group's list must hold only buddies.
        BuddyVo buddyVo = (BuddyVo) contacts.get(groupPosition).getList().get(childPosition);
        // The name falls back from remark to nickname to user name; a buddy with an empty remark
        // and nickname "amy" shows "amy".
        if(!TextUtils.isEmpty(buddyVo.getRemark()))
            childViewHolder.nameView.setText(buddyVo.getRemark());
        else if(!TextUtils.isEmpty(buddyVo.getNickName())){
            childViewHolder.nameView.setText(buddyVo.getNickName());
        }else{
            childViewHolder.nameView.setText(buddyVo.getUserName());
        }
        // This text is replaced two lines later by the status-plus-mood string, so only the later
        // setText is visible.
        childViewHolder.moodView.setText(buddyVo.getMood());

        // An empty or null mood becomes "", so the formatted line never shows a null.
        String moodGBK = TextUtils.isEmpty(buddyVo.getMood())?"":buddyVo.getMood();
        childViewHolder.moodView.setText(context.getResources().getString(R.string.address_book_online_mood, getOnlineStatusText(buddyVo.getOnLineStatus()), moodGBK));

        UserHeadInfoVo userHeadInfoVo = ProxyFactory.getInstance().getUserHeadService().getUserHeadInfo(buddyVo.getBuddyId(),AVATAR_SIZE);
        // With no head record or an empty URL, the loader is still called with an empty address
        // rather than skipped, so a recycled row's avatar view is rebound on every call.
        if(userHeadInfoVo==null || TextUtils.isEmpty(userHeadInfoVo.getAvatarUrl())){
            ImageLoaderHelper.getHeadPicLoader().displayImage("",childViewHolder.avatarView,imageOptions);
        }else{
            ImageLoaderHelper.getHeadPicLoader().displayImage(userHeadInfoVo.getAvatarUrl(),childViewHolder.avatarView,imageOptions);
        }
        // Status values 0, 1, 2, 3, 4 and 10 draw the avatar fully opaque. Every other value
        // is dimmed to half.
        if(buddyVo.getOnLineStatus() != 0 &&
                buddyVo.getOnLineStatus() != 1 &&
                buddyVo.getOnLineStatus() != 2 &&
                buddyVo.getOnLineStatus() != 3 &&
                buddyVo.getOnLineStatus() != 4 &&
                buddyVo.getOnLineStatus() != 10)
            childViewHolder.avatarView.setAlpha(0.5f);
        else
            childViewHolder.avatarView.setAlpha(1f);

        // Hides the divider under the last child of a group. The else branch restores it, because
        // a recycled view may come from a last row.
        if(childPosition==contacts.get(groupPosition).getList().size()-1)
            childViewHolder.lineView.setVisibility(View.GONE);
        else
            childViewHolder.lineView.setVisibility(View.VISIBLE);

        return convertView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Maps a status code to its label. 0 to 2 use the online string, 3 busy, 4 leave, 5 to 9
     * offline and 10 the mobile-online string. Any other code returns "", which then fills the
     * status slot of the mood line.
     */
    private String getOnlineStatusText(int status){
        String resulString = "";
        switch (status){
            case 0:
                resulString=context.getResources().getString(R.string.online_status_online);
                break;
            case 1:
                resulString=context.getResources().getString(R.string.online_status_online);
                break;
            case 2:
                resulString=context.getResources().getString(R.string.online_status_online);
                break;
            case 3:
                resulString=context.getResources().getString(R.string.online_status_busy);
                break;
            case 4:
                resulString=context.getResources().getString(R.string.online_status_leave);
                break;
            case 5:
                resulString=context.getResources().getString(R.string.online_status_offline);
                break;
            case 6:
                resulString=context.getResources().getString(R.string.online_status_offline);
                break;
            case 7:
                resulString=context.getResources().getString(R.string.online_status_offline);
                break;
            case 8:
                resulString=context.getResources().getString(R.string.online_status_offline);
                break;
            case 9:
                resulString=context.getResources().getString(R.string.online_status_offline);
                break;
            case 10:
                resulString=context.getResources().getString(R.string.online_status_online_mobile);
                break;
        }
        return resulString;
    }

    /**
     * Holds the group row's views, found once at inflation so that rebinding skips findViewById.
     */
    class GroupViewHolder{
        public ImageView iconView;
        public TextView nameView;
        public TextView countView;

        private GroupViewHolder() {}
    }

    /**
     * Holds the child row's views, including the divider that is hidden for the last child.
     */
    class ChildViewHolder{
        public ImageView avatarView;
        public TextView nameView;
        public TextView moodView;
        public View lineView;

        private ChildViewHolder() {}
    }
}
