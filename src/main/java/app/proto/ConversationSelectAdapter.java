/*
 * Backs a RecyclerView of conversations to pick from, all drawn with one row layout. A full bind
 * shows the header and spacer on the first row and sets the selection icon and its visibility from
 * select mode. It then calls bindSubject, which fills name, id text and avatar from either a user
 * or a group according to the conversation category. A partial bind with a Boolean payload only
 * updates the conversation's selected flag and its icon. Row taps go through a single shared
 * listener to the OnSelectClickListener, with the row position kept in the tapped view's tag.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.ralnotor.personal.R;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ConversationSelectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ConversationVo> conversations;
    private Context context;
    private DisplayImageOptions avatarOptions = null;
    private DisplayImageOptions groupAvatarOptions = null;
    /**
     * Read on each full bind to show or hide the selection icon; the payload-only update leaves
     * visibility alone.
     */
    private boolean selectMode;
    private OnSelectClickListener selectListener = null;
    /**
     * One listener instance is shared by every row. It does nothing until setSelectListener
     * supplies a target, and the target finds the row from the position stored in the view's tag.
     */
    private View.OnClickListener itemClickListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            if(selectListener != null){
                selectListener.onSelectClick(view);
            }
        }
    };

    /**
     * Placeholder options are built once: avatarOptions for users and groupAvatarOptions for
     * groups.
     */
    public ConversationSelectAdapter(Context context, List<ConversationVo> conversations){
        this.avatarOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_avatar_default_icon);
        this.groupAvatarOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_group_message_list);
        this.context = context;
        this.conversations = conversations;
    }

    @Override
    public RecyclerView.ViewHolder  onCreateViewHolder(ViewGroup parent, int viewType) {
        LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
        // There is a single view type, so every holder carries the header, spacer and selection
        // views even though only row 0 shows the first two.
        View contactView = layoutInflater.inflate(R.layout.cc_personal_item_send, parent, false);
        return new ConversationViewHolder(contactView);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full rebind. Otherwise only the last payload counts; for
        // payloads true then false, the row ends unselected.
        if(payloads.isEmpty()) {
            onBindViewHolder(holder, position);
        }else{
            //只刷新勾选项
            ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
            ConversationVo conversation = this.conversations.get(position);
            Object payLoadData = payloads.get(payloads.size() - 1);
            // The Boolean is also written back to the conversation, so a later full bind agrees
            // with the icon; a non-Boolean last payload changes nothing.
            if(payLoadData instanceof Boolean){
                boolean currentSelect = (boolean)payLoadData;
                conversation.setSelected(currentSelect);
                if(conversation.isSelected()){
                    viewHolder.selectView.setImageResource(R.drawable.cc_personal_selecting);
                }else{
                    viewHolder.selectView.setImageResource(R.drawable.cc_personal_unselect);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ConversationViewHolder viewHolder = (ConversationViewHolder) holder;
        // Only position 0 shows the spacer and title. Every other row hides them, which also
        // clears them on a holder recycled from the top.
        if(position == 0){
            viewHolder.spaceView.setVisibility(View.VISIBLE);
            viewHolder.titleView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.spaceView.setVisibility(View.GONE);
            viewHolder.titleView.setVisibility(View.GONE);
        }
        ConversationVo conversation = this.conversations.get(position);
        if(conversation.isSelected()){
            viewHolder.selectView.setImageResource(R.drawable.cc_personal_selecting);
        }else{
            viewHolder.selectView.setImageResource(R.drawable.cc_personal_unselect);
        }
        if(isSelectMode()){
            viewHolder.selectView.setVisibility(View.VISIBLE);
        }else{
            viewHolder.selectView.setVisibility(View.GONE);
        }
        bindSubject(viewHolder, conversation);
        // The tag holds the position as of this bind, and that is what the select listener
        // receives through the tapped view.
        viewHolder.container.setTag(position);
        viewHolder.container.setOnClickListener(itemClickListener);
    }

    @Override
    public int getItemCount() {
        return (conversations!= null) ? conversations.size() : 0;
    }

    private void bindSubject(ConversationViewHolder holder, ConversationVo conversation){
        // The subject's runtime type must match the category: Chat expects a UserInfoVo and
        // GroupChat a GroupVo. Other categories bind no subject. Any exception thrown while
        // binding is caught and only its message is logged, leaving the row partly filled.
        Object subject = conversation.getSubjectObject();
        try{
            switch (conversation.getCategory()){
                case Chat:
                    this.bindUser(holder, (UserInfoVo) subject);
                    break;
                case GroupChat:
                    this.bindGroup(holder, (GroupVo)subject);
                    break;
                default:
                    break;
            }
        }catch(Exception e){
            Logger4.error(e.getMessage());
        }
    }

    private void bindUser(final ConversationViewHolder holder, final UserInfoVo userInfo){
        // The display name comes from NameFormatter with the last two arguments empty. The second
        // line shows the user name, or the numeric id when the name is empty; for example, id 42
        // with no name gives 42 in the display format.
        String userName = NameFormatter.resolveUserName(userInfo.getUserId(), userInfo.getUserName(), userInfo.getNickName(), "", "");
        String ralnotorName = TextUtils.isEmpty(userInfo.getUserName()) ? (""+userInfo.getUserId()) : userInfo.getUserName();
        holder.nickNameView.setText(userName);
        holder.userNameView.setText(context.getString(R.string.cc_personal_search_fans_display, ralnotorName));
        if(TextUtils.isEmpty(userInfo.getAvatar())){
            // The head info query takes an int, so the user id is narrowed by a cast.
            ProxyFactory.getInstance().getUserHeadInfoProxy().getSmallUserHeadInfo((int) userInfo.getUserId(), false, new ResultCallback() {
                @Override
                public void onSuccess(Object data) {
                    onHeadLoaded((UserHeadInfoVo)data);
                }

                @Override
                public void onFailure(Integer errorCode, String errorMessage) {
                }

                public void onHeadLoaded(UserHeadInfoVo userHeadInfo){
                    if(userHeadInfo != null){
                        // The fetched URL is stored on the model before the position check. So
                        // even if the row has moved on, a later bind of this user takes the direct
                        // display path below without a new query.
                        userInfo.setAvatar(userHeadInfo.getAvatarUrl());
                        // The holder may have been recycled for another row while the query ran.
                        int pos = holder.getAdapterPosition();
                        // The holder is skipped in three cases: it has no adapter position, that
                        // position is past the end of the list, or the conversation there now
                        // holds a different subject object. The last test compares identity, not
                        // equality.
                        if(pos == RecyclerView.NO_POSITION || pos >= getItemCount()
                                || conversations.get(pos).getSubjectObject() != userInfo){
                            return;
                        }
                        ImageLoaderHelper.getHeadPicLoader().displayImage(userInfo.getAvatar(), holder.headView, avatarOptions);
                    }
                }

            });
        }else{
            ImageLoaderHelper.getHeadPicLoader().displayImage(userInfo.getAvatar(), holder.headView, avatarOptions);
        }
    }

    /**
     * Groups show their name and their numeric id in the same display format as users, with the
     * group placeholder while the avatar loads.
     */
    private void bindGroup(ConversationViewHolder holder, GroupVo group){
        holder.nickNameView.setText(group.getGroupName());
        String intro = context.getString(R.string.cc_personal_search_fans_display, ""+group.getGroupId());
        holder.userNameView.setText(intro);
        ImageLoaderHelper.getHeadPicLoader().displayImage(group.getGroupAvatar(), holder.headView, groupAvatarOptions);
    }

    /**
     * 用于表示联系人列表项的View
     *
     */
    class ConversationViewHolder extends RecyclerView.ViewHolder {
        RelativeLayout container;
        ImageView selectView;
        ImageView headView;
        TextView nickNameView;
        TextView userNameView;
        TextView titleView;
        TextView spaceView;

        ConversationViewHolder(View convertView) {
            super(convertView);
            container = (RelativeLayout)convertView.findViewById(R.id.rl_content_container);
            selectView =  (ImageView) convertView.findViewById(R.id.image_send_select);
            headView = (ImageView) convertView.findViewById(R.id.image_send_head);
            nickNameView = (TextView) convertView.findViewById(R.id.text_nick_name);
            userNameView = (TextView) convertView.findViewById(R.id.text_user_name);
            titleView = (TextView) convertView.findViewById(R.id.text_title);
            spaceView = (TextView) convertView.findViewById(R.id.text_space);
        }

    }

    public boolean isSelectMode() {
        return selectMode;
    }

    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    /**
     * Passing null stops taps from being reported, since the shared listener checks for null.
     */
    public void setSelectListener(OnSelectClickListener listener){
        this.selectListener = listener;
    }

    /**
     * Receives the tapped container view; its tag holds the row position as an Integer.
     */
    public interface OnSelectClickListener{
        public void onSelectClick(View view);

    }
}
