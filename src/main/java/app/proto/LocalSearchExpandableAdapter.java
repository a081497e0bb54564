/*
 * Feeds an ExpandableListView with local search results: each ContactVo in the list is a group
 * with a heading, and the entries of its getList() are its children, each cast to BuddyVo.
 * getChildType picks, per child, whether the normal row or the "more" row is inflated, and
 * getChildView branches on that same value, so the two must agree. Normal rows are filled by
 * bindChildView, which formats them according to the group's getGroupIndex. Avatars are drawn
 * through the shared head-picture loader, using placeholder options built once in the constructor.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.model.business.BuddyVo;
import com.quavivik.ralnotor.model.business.ContactVo;
import com.quavivik.ralnotor.search.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

/**
 * 本地搜索列表适配器
 */
public class LocalSearchExpandableAdapter extends BaseExpandableListAdapter {

    /**
     * TYPE_COUNT must equal the number of distinct values getChildType can return, so that the
     * list only recycles rows of the matching layout into each branch.
     */
    private static final int TYPE_NORMAL = 0;
    private static final int TYPE_MORE = 1;
    private static final int TYPE_COUNT = 2;

    private LayoutInflater inflater;
    private List<ContactVo> contacts;

    /**
     * Built once and reused for every row: one with the default avatar placeholder for contacts,
     * one with the group placeholder for group entries.
     */
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions groupMessageOptions = null;

    /**
     * Kept only for formatting string resources in bindChildView.
     */
    private Context context;

    public LocalSearchExpandableAdapter(Context context, List<ContactVo> contacts) {
        avatarOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
        groupMessageOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_group_message_list);
        inflater = LayoutInflater.from(context);
        this.context = context;
        this.contacts = contacts;
    }

    @Override
    public int getGroupCount() {
        // A null list is shown as an empty list instead of failing.
        if (contacts != null) {
            return contacts.size();
        }
        return 0;
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // A group whose child list is null reports zero children, so the list asks for none of
        // them.
        return contacts.get(groupPosition).getList() != null ? contacts.get(groupPosition).getList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        return contacts.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the raw list element; the methods here cast children to BuddyVo when they use
        // them.
        return contacts.get(groupPosition).getList().get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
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
        final GroupViewHolder holder;
        // Rows are recycled through the holder stored as the view's tag, so findViewById runs only
        // when a row is first inflated.
        if (convertView == null) {
            convertView = inflater.inflate(R.layout.cc_search_list_item_frag_local_search_group, parent, false);
            holder = new GroupViewHolder();
            holder.dividerLayout = (LinearLayout) convertView.findViewById(R.id.ll_item_divider);
            holder.nameText = (TextView) convertView.findViewById(R.id.text_frag_local_search_name);
            holder.numText = (TextView) convertView.findViewById(R.id.text_frag_local_search_num);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        String groupName = contacts.get(groupPosition).getGroupName();
        holder.nameText.setText(groupName);
        // The divider separates a group from the one above it, so the first group hides it. Both
        // branches set visibility because a recycled view may still carry the other state.
        if (groupPosition == 0) {
            holder.dividerLayout.setVisibility(View.GONE);
        } else {
            holder.dividerLayout.setVisibility(View.VISIBLE);
        }
        return convertView;
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        // The type comes from the child itself; for example, a BuddyVo whose type is "more" takes
        // the TYPE_MORE branch and its own layout.
        final int groupType = getChildType(groupPosition, childPosition);
        switch (groupType) {
            case TYPE_NORMAL:
                ChildViewHolder holder;
                // Because recycling is keyed by getChildType, a non-null convertView here was
                // inflated for this same type, which the tag cast relies on.
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cc_search_list_item_frag_local_search_child, parent, false);
                    holder = new ChildViewHolder();
                    holder.avatarImage = (ImageView) convertView.findViewById(R.id.image_local_search_child);
                    holder.nickText = (TextView) convertView.findViewById(R.id.text_local_search_child_nick);
                    holder.nameText = (TextView) convertView.findViewById(R.id.text_local_search_child_name);
                    holder.marginLine = convertView.findViewById(R.id.view_frag_address_child_line);
                    holder.noMarginLine = convertView.findViewById(R.id.view_frag_address_child_no_margin_line);
                    convertView.setTag(holder);
                } else {
                    holder = (ChildViewHolder) convertView.getTag();
                }
                ContactVo vo = contacts.get(groupPosition);
                bindChildView(vo, holder, childPosition);

                // Only the last child of the group shows the full-width line, and the others show
                // the indented one. With three children, position 2 gets noMarginLine and
                // positions 0 and 1 get marginLine.
                if (childPosition == vo.getList().size() - 1) {
                    holder.marginLine.setVisibility(View.GONE);
                    holder.noMarginLine.setVisibility(View.VISIBLE);
                } else {
                    holder.marginLine.setVisibility(View.VISIBLE);
                    holder.noMarginLine.setVisibility(View.GONE);
                }
                break;
            case TYPE_MORE:
                ChildMoreViewHolder moreHolder;
                if (convertView == null) {
                    convertView = inflater.inflate(R.layout.cc_search_list_item_frag_local_search_child_more, parent, false);
                    moreHolder = new ChildMoreViewHolder();
                    moreHolder.nameText = (TextView) convertView.findViewById(R.id.text_local_search_child_more);
                    convertView.setTag(moreHolder);
                } else {
                    moreHolder = (ChildMoreViewHolder) convertView.getTag();
                }
                // The more row shows only the child's nickname as its label.
                BuddyVo buddy = ((BuddyVo) contacts.get(groupPosition).getList().get(childPosition));
                moreHolder.nameText.setText(buddy.getNickName());
                break;
        }
        return convertView;
    }

    /**
     * Only group indices 1 and 2 are handled. Index 1 shows the remark, falling back to the
     * nickname when the remark is empty, plus the user name formatted into a string resource.
     * Index 2 shows the nickname plus the buddy id formatted into another resource, and uses the
     * group placeholder.
     */
    private void bindChildView(ContactVo vo, final ChildViewHolder holder, int childPosition) {
        BuddyVo child = (BuddyVo) vo.getList().get(childPosition);
        if (vo.getGroupIndex() == 1) {
            String nickName = child.getRemark();
            if (TextUtils.isEmpty(nickName)) {
                nickName = child.getNickName();
            }
            String name = child.getUserName();
            holder.nickText.setText(nickName);
            holder.nameText.setText(context.getString(R.string.cc_search_local_search_name, name));
            // A null or empty avatar becomes "" before loading, so the loader is still called for
            // this ImageView with the default-avatar options.
            if (!TextUtils.isEmpty(child.getAvatar())) {
                ImageLoaderHelper.getHeadPicLoader().displayImage(child.getAvatar(), holder.avatarImage, avatarOptions);
            } else {
                ImageLoaderHelper.getHeadPicLoader().displayImage("", holder.avatarImage, avatarOptions);
            }
        } else if (vo.getGroupIndex() == 2) {
            String nickName = child.getNickName();
            holder.nickText.setText(nickName);

            holder.nameText.setText(context.getString(R.string.cc_search_local_search_group, child.getBuddyId()));
            ImageLoaderHelper.getHeadPicLoader().displayImage(child.getAvatar(), holder.avatarImage, groupMessageOptions);
        }
    }

    @Override
    public int getChildType(int groupPosition, int childPosition) {
        BuddyVo vo = (BuddyVo) contacts.get(groupPosition).getList().get(childPosition);
        // The literal is compared from the constant side, so a child with a null type counts as a
        // normal row.
        if ("more".equals(vo.getType())) {
            return TYPE_MORE;
        } else {
            return TYPE_NORMAL;
        }
    }

    @Override
    public int getChildTypeCount() {
        return TYPE_COUNT;
    }

    /**
     * Every child accepts clicks, including the more rows.
     */
    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    /**
     * Caches the group row's subviews; getGroupView fills nameText and toggles dividerLayout.
     */
    class GroupViewHolder {
        public TextView nameText;
        public TextView numText;
        public LinearLayout containerLayout;
        public LinearLayout dividerLayout;
    }

    /**
     * Caches the normal child row's subviews, including the two alternative separator lines that
     * getChildView switches between.
     */
    class ChildViewHolder {
        public ImageView avatarImage;
        public TextView nickText;
        public TextView nameText;
        public View marginLine;
        public View noMarginLine;
    }

    class ChildMoreViewHolder {
        public TextView nameText;
    }
}
