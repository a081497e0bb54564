/*
 * RecyclerView adapter that renders a mixed list of mic rows (lecture, video, voice and hand-up),
 * choosing the layout from each item's getItemType. onCreateViewHolder inflates one layout per
 * type, and onBindViewHolder fills it, sharing bindMicView (avatar plus click wiring) and
 * bindAuthorityFlag across the types. Clicks leave through the optional MicActionListener as
 * adapter positions. After the list changes, callers should run updateHandUpStartPosition so
 * hand-up rows count from 1. They should also call setCurrentUser before binding so lecture rows
 * can tell which row is the viewer's own.
 */
package app.proto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.PorterDuff;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.business.tgroup.live.model.ContentInfo;
import com.quavivik.ralnotor.business.tgroup.object.TGroupMicAndHandUpItemVo;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.model.business.group.TGroupUserVo;
import com.quavivik.ralnotor.model.business.group.UserAvatarVo;
import com.quavivik.ralnotor.module.tgroup.ui.widget.MicVoiceProgressView;
import com.quavivik.ralnotor.module.tgroup.ui.widget.VideoVoiceView;
import com.quavivik.ralnotor.product.ProductType;

import java.util.List;

public class MicListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
{
    private static final String TAG = MicListAdapter.class.getSimpleName();

    /**
     * Target size for pickBestAvatar: an avatar of exactly this size wins, otherwise the closest
     * one does.
     */
    private static final int AVATAR_SIZE = 96;

    /**
     * These are the values items return from getItemType. onCreateViewHolder gives any other value
     * the hand-up layout, but onBindViewHolder binds nothing for it.
     */
    public static final int TYPE_LECTURE = 1;
    public static final int TYPE_VIDEO = 2;
    public static final int TYPE_VOICE = 3;
    public static final int TYPE_HAND_UP = 4;

    private Context context;
    private LayoutInflater inflater;
    /**
     * Held by reference from the constructor, so the caller's later edits show up here.
     * getItemCount treats null as empty, but binding and updateHandUpStartPosition need a non-null
     * list.
     */
    private List<TGroupMicAndHandUpItemVo> items;
    private MicActionListener micActionListener;

    /**
     * Both are set by setCurrentUser. With the default isOwnerView of true, updateFollowVisibility
     * never treats a row as the viewer's own.
     */
    private int currentUserId = 0;
    private boolean isOwnerView = true;

    /**
     * Count of rows before the first hand-up row. Only updateHandUpStartPosition keeps it current.
     */
    private int handUpStartPosition = 0;

    public MicListAdapter(Context context, List<TGroupMicAndHandUpItemVo> items){
        this.context = context;
        this.items = items;
        this.inflater = LayoutInflater.from(context);
    }

    /**
     * Counts items up to the first TYPE_HAND_UP, so it assumes every hand-up row comes after all
     * other rows. For types [1, 3, 3, 4, 4] it gives 3. With no hand-up rows it equals the list
     * size.
     */
    public void updateHandUpStartPosition() {
        handUpStartPosition = 0;
        for (TGroupMicAndHandUpItemVo item: items) {
            if (item.getItemType() != TYPE_HAND_UP) {
                handUpStartPosition ++;
            } else {
                break;
            }
        }
    }

    public void setMicActionListener(MicActionListener micActionListener) {
        this.micActionListener = micActionListener;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the item type as the view type makes onCreateViewHolder build the matching
        // holder class.
        final TGroupMicAndHandUpItemVo item = items.get(position);
        return item.getItemType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if(viewType == TYPE_LECTURE){
            return new MicLectureViewHolder(
                    inflater.inflate(R.layout.live_item_mic_list_lecture, parent, false));
        } else if (viewType == TYPE_VIDEO) {
            return new MicVideoViewHolder(
                    inflater.inflate(R.layout.live_item_mic_list_video, parent, false));
        } else if (viewType == TYPE_VOICE) {
            return new MicVoiceViewHolder(
                    inflater.inflate(R.layout.live_item_mic_list_voice, parent, false));
        } else {
            return new MicHandViewHolder(
                    inflater.inflate(R.layout.live_item_mic_list_hand, parent, false));
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder,
                                 @SuppressLint("RecyclerView") final int position) {
        // The lecture branch uses userVo without a null check (name and follow state), so lecture
        // items need a user.
        final TGroupMicAndHandUpItemVo item = items.get(position);
        final TGroupUserVo userVo = item.getUserVo();
        if(item.getItemType() == TYPE_LECTURE){
            // Only the lecture branch checks the holder class. The other branches cast directly
            // and rely on getItemViewType having chosen the holder.
            if(!(viewHolder instanceof MicLectureViewHolder)){
                return;
            }
            Logger.d(TAG, "onBindViewHolder MIC_LIST_LECTURE_TYPE:" + position);
            final MicLectureViewHolder holder = (MicLectureViewHolder)viewHolder;

            bindMicView(holder.micVoiceView, item, position);
            holder.micVoiceView.setSilentVisible(item.isSilent());

            final String nickName = NameFormatter.resolveUserName(
                    userVo.getUid(),
                    userVo.getAcc(),
                    userVo.getNick(),
                    "",
                    userVo.getGnick());

            holder.nameText.setText(nickName);

            updateFollowVisibility(holder, item);

            // The listener captures the position at bind time and reads micActionListener only at
            // click time, so a listener set after binding still receives clicks.
            final View.OnClickListener onClickListener = new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    if (micActionListener != null) {
                        micActionListener.onFollowClick(position);
                    }
                }
            };

            holder.addFollowView.setOnClickListener(onClickListener);
        } else if (item.getItemType() == TYPE_VIDEO) {
            Logger.d(TAG, "onBindViewHolder MIC_LIST_VIDEO_TYPE:" + position);
            final MicVideoViewHolder holder = (MicVideoViewHolder) viewHolder;
            // With no external view, both containers keep whatever a recycled holder last showed.
            // Teacher or student video shown in a VideoVoiceView goes into voiceContainer; any
            // other external view goes into courseContainer.
            if (item.getExternalView() != null) {
                if ((item.getContentInfoType() == ContentInfo.Type.video_teacher
                        || item.getContentInfoType() == ContentInfo.Type.video_student)
                        && item.getExternalView() instanceof VideoVoiceView) {
                    holder.voiceContainer.setVisibility(View.VISIBLE);
                    holder.courseContainer.setVisibility(View.GONE);
                    final VideoVoiceView videoVoiceView = (VideoVoiceView) item.getExternalView();
                    if (videoVoiceView != null) {
                        videoVoiceView.micVoiceView.setVisibility(View.VISIBLE);
                        videoVoiceView.applySmallLayout();

                        //设置flag和禁言状态
                        videoVoiceView.setMuteVisibility(item.isSilent());
                        videoVoiceView.setWBFlagOfMicVoiceProgressViewMargin(0,0,0,0);
                        // Teacher video always hides the authority flag; student video follows
                        // hasAuthority.
                        if(item.getContentInfoType() == ContentInfo.Type.video_teacher) {
                            videoVoiceView.micVoiceView.setAuthorityFlagVisibility(View.GONE);
                        } else {
                            bindAuthorityFlag(videoVoiceView.micVoiceView, item);
                        }
                        bindMicView(videoVoiceView.micVoiceView, item, position);

                        if (videoVoiceView.videoView != null && videoVoiceView.videoView.getVideoView() != null) {
                            videoVoiceView.videoView.getVideoView().setVisibility(View.VISIBLE);
                        }
                        // An Android View can have only one parent, and addView throws if the
                        // child is still attached, so the old parent is emptied first. That also
                        // removes any siblings the view had there.
                        if (videoVoiceView.getParent() != null) {
                            ((ViewGroup)videoVoiceView.getParent()).removeAllViews();
                        }

                        // Clearing first stops a recycled holder from stacking this view on top of
                        // a previous item's view.
                        holder.voiceContainer.removeAllViews();
                        holder.voiceContainer.addView(videoVoiceView, new ViewGroup.LayoutParams(
                                ViewGroup.LayoutParams.MATCH_PARENT,
                                ViewGroup.LayoutParams.MATCH_PARENT));
                    }
                } else {
                    holder.voiceContainer.setVisibility(View.GONE);
                    holder.courseContainer.setVisibility(View.VISIBLE);
                    holder.courseContainer.removeAllViews();
                    if (item.getExternalView().getParent() != null) {
                        ((ViewGroup)item.getExternalView().getParent()).removeAllViews();
                    }
                    holder.courseContainer.addView(item.getExternalView(), new ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
                }
            }
            Logger.d(TAG, "add boardView onclick:" + position);
            // The board click listener is set on every video row, whether or not it has an
            // external view.
            holder.videoContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Logger.d(TAG, "boardView onclick:" + position);
                    if (micActionListener != null) {
                        micActionListener.onBoardClick(position);
                    }
                }
            });
        } else if (item.getItemType() == TYPE_VOICE) {
            final MicVoiceViewHolder holder = (MicVoiceViewHolder)viewHolder;
            bindAuthorityFlag(holder.micVoiceView, item);
            bindMicView(holder.micVoiceView, item, position);
            holder.micVoiceView.setSilentVisible(item.isSilent());
        } else if (item.getItemType() == TYPE_HAND_UP) {
            final MicHandViewHolder holder = (MicHandViewHolder)viewHolder;
            // Hand-up rows drop image padding, lay the cover colour over the avatar and hide the
            // progress bar before the shared binding runs.
            holder.micVoiceView.setImagePadding(0);
            holder.micVoiceView.getAvatarView().setColorFilter(
                    context.getResources().getColor(R.color.live_voice_pic_cover_color),
                    PorterDuff.Mode.SRC_OVER);
            holder.micVoiceView.setProgressBarVisibility(View.GONE);
            bindAuthorityFlag(holder.micVoiceView, item);
            bindMicView(holder.micVoiceView, item, position);

            // Converts the adapter position to a 1-based place in the hand-up queue. With
            // handUpStartPosition 3, position 3 shows 1 and position 5 shows 3.
            final int positionOfItem = position - handUpStartPosition + 1;
            holder.micPosText.setText(String.valueOf(positionOfItem));
        }
    }

    @Override
    public int getItemCount() {
        return items == null ? 0 : items.size();
    }

    private void bindAuthorityFlag(MicVoiceProgressView micVoiceProgressView,
                                   TGroupMicAndHandUpItemVo item) {
        if (item.hasAuthority()) {
            micVoiceProgressView.setAuthorityFlagVisibility(View.VISIBLE);
        } else {
            micVoiceProgressView.setAuthorityFlagVisibility(View.GONE);
        }
    }

    /**
     * Avatar source order: the item's cached avatar URL; otherwise the best match from the user's
     * avatar list; otherwise the uid alone. With no user, the view is only made visible and its
     * click wired. A new click listener is set on every bind so it carries the current position.
     */
    private void bindMicView(MicVoiceProgressView micVoiceProgressView, final TGroupMicAndHandUpItemVo item, final int position) {
        micVoiceProgressView.setVisibility(View.VISIBLE);
        if(item.getUserVo() != null){
            if(!TextUtils.isEmpty(item.getAvatar())){
                micVoiceProgressView.setUserId(item.getUserVo().getUid(), item.getAvatar());
            } else {
                if(item.getUserVo().getAvatars() != null){
                    UserAvatarVo avatarVo = pickBestAvatar(item.getUserVo().getAvatars());
                    String avatarUrl = "";
                    int avatarSize = 0;
                    if(avatarVo != null){
                        avatarUrl = avatarVo.getAvatar();
                        avatarSize = avatarVo.getSize();
                    }
                    // Writes the chosen URL back to the item so later binds take the first branch.
                    // If nothing was picked, the empty string leaves isEmpty true, and the pick
                    // runs again next time.
                    item.setAvatar(avatarUrl);
                    micVoiceProgressView.setUserId(item.getUserVo().getUid(), avatarUrl);
                    if(!TextUtils.isEmpty(avatarUrl)) {
                        // Only a non-empty URL is handed to the user head service's avatar cache.
                        ProxyFactory.getInstance().getUserHeadService().cacheAvatar(item.getUserVo().getUid(), avatarUrl);
                    }
                } else {
                    micVoiceProgressView.setUserId(item.getUserVo().getUid());
                }
            }
        }
        micVoiceProgressView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Logger.d("micVoiceView onclick:" + position);
                if (micActionListener != null) {
                    micActionListener.onMicVoiceClick(position);
                }
            }
        });
    }

    /**
     * Returns the first non-null avatar whose size equals AVATAR_SIZE. Otherwise it returns the
     * one with the smallest size difference, and ties go to the earlier entry because the
     * comparison is strict. Sizes [40, 150, 100] give differences 56, 54 and 4, so 100 is chosen.
     * Null entries are skipped, and an empty or all-null list yields null.
     */
    private UserAvatarVo pickBestAvatar(List<UserAvatarVo> vos) {
        int diff = Integer.MAX_VALUE;
        final int size = AVATAR_SIZE;
        UserAvatarVo ret = null;
        for(int i = 0; i < vos.size(); i ++){
            UserAvatarVo vo = vos.get(i);
            if(vo != null && vo.getSize() == size){
                return vo;
            } else if(vo != null){
                int d = Math.abs(vo.getSize() - size);
                if(diff > d){
                    diff = d;
                    ret = vo;
                }
            }
        }
        return ret;
    }

    /**
     *  设置当前用户uid,便于显示当前用户状态
     */
    public void setCurrentUser(int uid, boolean isLecture){
        this.currentUserId = uid;
        this.isOwnerView = isLecture;
    }

    /**
     * The follow button needs the RALNOTOR product, a BoxNavigator service and the item flag. The
     * current user, seen as a non-owner, instead sees the online-state text, never the follow
     * button, and an unsaturated avatar.
     */
    protected void updateFollowVisibility(MicLectureViewHolder holder, TGroupMicAndHandUpItemVo item) {
        // Looked up on every bind, so the follow button reacts to whether a BoxNavigator service
        // is currently registered.
        final Object naviBox = ServiceLocator2.getInstance().getService(BoxNavigator.class);
        final boolean productSupportsFollow = ProductRegistry.INSTANCE.getProductType() == ProductType.RALNOTOR;
        final boolean navigatorSupportsFollow = naviBox != null;
        final boolean itemSupportsFollow = item.isWillShowFollow();
        final boolean supportFollow = productSupportsFollow && navigatorSupportsFollow && itemSupportsFollow;
        // Not final because the viewer's own row overrides it to GONE below.
        int followVisibility = supportFollow ? View.VISIBLE : View.GONE;
        
        final int visibility;
        // Needs a non-null user on the item. A viewer in owner view never matches here.
        final boolean meAndNotOwner = !isOwnerView && item.getUserVo().getUid() == currentUserId;
        if (meAndNotOwner) {
            visibility = View.VISIBLE;
            followVisibility = View.GONE;
        } else {
            visibility = View.GONE;
        }

        holder.micVoiceView.setAvatarSaturation(visibility == View.GONE);
        holder.onlineStateText.setVisibility(visibility);
        holder.addFollowView.setVisibility(followVisibility);
    }

    /**
     * Every callback receives the adapter position captured when the row was last bound.
     */
    public interface MicActionListener {
        void onMicVoiceClick(int position);
        void onFollowClick(int position);
        void onBoardClick(int position);
    }

    /**
     * 老师视图
     *
     */
    public static class MicLectureViewHolder extends RecyclerView.ViewHolder {
        private MicVoiceProgressView micVoiceView;
        private TextView nameText;
        private TextView onlineStateText;
        private ImageView addFollowView;
        int nameOffset;
        int stateOffset;

        public MicLectureViewHolder(View itemView) {
            super(itemView);
            micVoiceView = (MicVoiceProgressView)itemView.findViewById(R.id.mic_voice_view);
            nameText = (TextView)itemView.findViewById(R.id.name);
            onlineStateText = (TextView)itemView.findViewById(R.id.online_state);
            addFollowView = (ImageView)itemView.findViewById(R.id.iv_add_follow);
            // Offsets are converted from dp to pixels once per holder, using the item view's
            // context.
            nameOffset = DensityUtils.dpToPx(itemView.getContext(), -12f);
            stateOffset = DensityUtils.dpToPx(itemView.getContext(), 7f);
        }
    }

    /**
     * Video row holder. Its fields are public so onBindViewHolder can swap external views in and
     * out of these containers.
     */
    public static class MicVideoViewHolder extends RecyclerView.ViewHolder {
        /** 视频麦位身份信息 */
        public ViewGroup voiceContainer;
        /** 播课 */
        public ViewGroup courseContainer;
        /** 板书 */
        public ViewGroup videoContainer;

        public MicVideoViewHolder(View itemView) {
            super(itemView);
            voiceContainer = (ViewGroup)itemView.findViewById(R.id.video_voice_container);
            videoContainer = (ViewGroup)itemView.findViewById(R.id.video_container);
            courseContainer = (ViewGroup)itemView.findViewById(R.id.course_view);
        }
    }

    public static class MicVoiceViewHolder extends RecyclerView.ViewHolder {
        private MicVoiceProgressView micVoiceView;

        public MicVoiceViewHolder(View itemView) {
            super(itemView);
            micVoiceView = (MicVoiceProgressView)itemView.findViewById(R.id.mic_voice_view);
        }
    }

    /**
     * Hand-up row holder. micPosText shows the 1-based queue place computed in onBindViewHolder.
     */
    public static class MicHandViewHolder extends RecyclerView.ViewHolder {
        private MicVoiceProgressView micVoiceView;
        private TextView micPosText;

        public MicHandViewHolder(View itemView) {
            super(itemView);
            micVoiceView = (MicVoiceProgressView)itemView.findViewById(R.id.mic_voice_view);
            micPosText = (TextView)itemView.findViewById(R.id.text_mic_pos);
        }
    }
}
