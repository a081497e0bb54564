/*
 * Renders a group card for GroupInfoItem entries: exposure tracking, avatar, name, a description
 * built from video and article counts, a three-avatar member strip for groups of 50 or more, and
 * for charged groups a collapsible rich-text intro plus a join button. Card and join clicks both
 * end in onGroupClick, which opens the group screen for members and the invite screen otherwise,
 * through services from ServiceLocator2. Member avatars load asynchronously; pendingTopMembers
 * records the last user asked for each ImageView so late callbacks for a recycled view are
 * dropped. Intro collapse state lives on each holder, and updateIntroLayout reapplies mask and
 * height cap after layout and after each toggle.
 */
package com.quavivik.ralnotor.content.ui.content.adapter.delegate;

import app.proto.ServiceLocator2;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.business.group.object.GroupStatBaseInfo;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.content.ui.content.adapter.base.ProgramBaseItemDelegate;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.richtexteditor.RichTextVisualEditor;
import com.quavivik.ralnotor.widget.ComputeSizeLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;

import app.proto.UserManager;
import app.proto.FastClickChecker;
import app.proto.CollectionUtils;
import app.proto.ContentItem;
import app.proto.GroupScreenNavigator;
import app.proto.DensityUtils;
import app.proto.DialogHelper;
import app.proto.GroupInfoItem;
import app.proto.GroupInviteNavigator;
import app.proto.ImageLoaderHelper;
import app.proto.ImageViewExtKt;
import app.proto.Logger;
import app.proto.NumberFormats;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.ServiceLocator;
import app.proto.Startable;
import app.proto.TrackUtils;

import org.wordpress.aztec.glideloader.GlideImageLoader;

/**
 * @PackgeName: com.quavivik.ralnotor.content.ui.content.adapter.delegate
 * @ClassName: ContentGroupDelegate
 */
public class ContentGroupDelegate extends ProgramBaseItemDelegate {
    /**
     * Each holder keeps its own intro expand state; this delegate-level introExpanded is only
     * cleared by resetIntroState.
     */
    private int introMaxHeight;
    /**
     * Placeholder options for the group avatar, built once and reused for every bind.
     */
    private DisplayImageOptions avatarOptions;
    private boolean introExpanded;
    /**
     * Weak keys let ImageViews dropped by the list fall out of the map; the value is the last user
     * requested for that view and is compared by reference in the load callbacks.
     */
    private final Map<ImageView, GroupStatBaseInfo.GroupUserInfo> pendingTopMembers = new WeakHashMap<>();

    public ContentGroupDelegate(Context context) {
        super(context);
        // Height cap for the collapsed intro, converted from 120dp to pixels once for this
        // delegate.
        introMaxHeight = DensityUtils.dp2px(context, 120f);
        avatarOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_user_placeholder_16);
    }

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        return isGroupItem((ContentItem) item, position);
    }

    protected boolean isGroupItem(@NonNull ContentItem item, int position) {
        return item instanceof GroupInfoItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_content_item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        bindGroupItem((ContentItem) item, position, holder, payloads);
    }

    protected void bindGroupItem(@NonNull ContentItem item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        final GroupInfoItem groupItem = (GroupInfoItem) item;
        final GroupViewHolder groupHolder = (GroupViewHolder) holder;
        final GroupStatBaseInfo groupInfo = groupItem.getGroupInfo();

        if (groupInfo != null) {
            // Category code: 1 for a charged group, else 3 if flagged, else 0; a charged and
            // flagged group gives 1 because isCharge is tested first.
            int cat = groupInfo.isCharge() ? 1 : (groupItem.isFlagged() ? 3 : 0);
            TrackUtils.trackGroupExposure(context, groupItem.getStartTime() + "", groupItem.getPosition() + "", cat + "", TrackUtils.getContentTypeName(groupItem.getCount()));
            groupHolder.itemLayout.setVisibility(View.VISIBLE);
            // Replaced on every bind, so the click always acts on the item currently bound to this
            // holder.
            groupHolder.groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (FastClickChecker.isFastClick()) {
                        return;
                    }
                    // Recomputed at click time rather than captured, so it reflects the group's
                    // state when tapped.
                    int cat = groupInfo.isCharge() ? 1 : (groupItem.isFlagged() ? 3 : 0);
                    TrackUtils.trackGroupClick(context, groupItem.getStartTime() + "", groupItem.getPosition(), cat, TrackUtils.getContentTypeName(groupItem.getCount()));
                    onGroupClick(groupItem);
                }
            });

            ImageLoaderHelper.getHeadPicLoader().displayImage(groupInfo.getAvatar(), groupHolder.avatarView, avatarOptions);
            groupHolder.nameView.setText(groupInfo.getGroupName());

            // Text depends on which counts are positive: 5 videos and 3 articles uses the combined
            // string, 5 videos and 0 articles the video-count string, and both zero leaves it
            // empty so the view is hidden.
            String descInfo = "";
            if (groupInfo.getVideoCount() > 0 && groupInfo.getArticleCount() > 0) {
                descInfo = getResources().getString(R.string.cc_content_group_desc, groupInfo.getVideoCount() + "", groupInfo.getArticleCount() + "");
            } else if (groupInfo.getVideoCount() > 0) {
                descInfo = getResources().getString(R.string.cc_content_programme_content_count_format, groupInfo.getVideoCount() + "");
            } else if (groupInfo.getArticleCount() > 0) {
                descInfo = getResources().getString(R.string.cc_content_group_post_count, groupInfo.getArticleCount() + "");
            }

            if (!TextUtils.isEmpty(descInfo)) {
                groupHolder.descView.setVisibility(View.VISIBLE);
                groupHolder.descView.setText(descInfo);
            } else {
                groupHolder.descView.setVisibility(View.GONE);
            }

            // The strip shows from 50 members on: 49 hides it, 50 shows it with the formatted
            // count.
            if (groupInfo.getMemberCount() < 50) {
                groupHolder.numberLayout.setVisibility(View.GONE);
            } else {
                groupHolder.numberLayout.setVisibility(View.VISIBLE);
                groupHolder.numberCountView.setText(getResources().getString(R.string.cc_content_group_number_desc, NumberFormats.formatWanCount(context, groupInfo.getMemberCount())));
                // 加载3个用户头像
                List<ImageView> topMembersView = new ArrayList<>();
                topMembersView.add(groupHolder.firstMemberView);
                topMembersView.add(groupHolder.secondMemberView);
                topMembersView.add(groupHolder.thirdMemberView);
                if (!CollectionUtils.isEmpty(groupInfo.getTopMemberList())) {
                    // Fills the three views from the member list. Views beyond the list length
                    // get the placeholder.
                    for (int i = 0; i < topMembersView.size(); i++) {
                        loadTopMember(i < groupInfo.getTopMemberList().size() ? groupInfo.getTopMemberList().get(i) : null, topMembersView.get(i));
                    }
                } else {
                    // With no member list all three views get the placeholder, which also drops
                    // any pending request recorded for them.
                    for (ImageView memberView : topMembersView) {
                        loadTopMember(null, memberView);
                    }
                }
            }

            // Only charged groups show the intro and join button; other groups hide them below.
            if (groupInfo.isCharge()) {
                // 简介
                String intro = groupInfo.getIntro();
                if (!TextUtils.isEmpty(intro)) {
                    groupHolder.introLayout.setVisibility(View.VISIBLE);
                    groupHolder.introRichText.setVisibility(View.VISIBLE);

                    // members start collapsed, others always see the full intro
                    groupHolder.introExpanded = !groupInfo.isMember();

                    if (groupInfo.isMember()) {
                        // The toggle flips the holder flag and posts updateIntroLayout so it runs
                        // on the view's queue after the click returns.
                        groupHolder.introExpandView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.d("ContentGroupDelegate", "onClick : mIsGroupIntroExpended >> " + groupHolder.introExpanded);
                                groupHolder.introExpanded = !groupHolder.introExpanded;
                                groupHolder.introLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateIntroLayout(groupHolder);
                                    }
                                });
                            }
                        });
                    } else {
                        // Non-members stay expanded, and updateIntroLayout only makes the expand
                        // row visible in the collapsed branch, so this row stays hidden for them.
                        groupHolder.introExpandLayout.setVisibility(View.GONE);
                    }

                    // Fires on each layout of the container, so mask and height cap are applied
                    // after the rich text has been measured.
                    groupHolder.introContainer.setOnRichTextLayoutListener(new ComputeSizeLinearLayout.OnRichTextLayoutListener() {
                        @Override
                        public void onViewLayout(int l, int t, int r, int b) {
                            updateIntroLayout(groupHolder);
                        }
                    });
                    // 显示内容
                    groupHolder.showIntro(intro);
                } else {
                    // An empty intro hides the whole intro area, including mask and expand row,
                    // which could be visible from a previous item.
                    groupHolder.introLayout.setVisibility(View.GONE);
                    groupHolder.introRichText.setVisibility(View.GONE);
                    groupHolder.introMask.setVisibility(View.GONE);
                    groupHolder.introExpandLayout.setVisibility(View.GONE);
                }

                // Members get no join button, and its listener is cleared so a recycled holder
                // keeps no stale click.
                if (groupInfo.isMember()) {
                    groupHolder.goView.setVisibility(View.GONE);
                    groupHolder.goView.setOnClickListener(null);
                } else {
                    groupHolder.goView.setVisibility(View.VISIBLE);
                    groupHolder.goView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (FastClickChecker.isFastClick()) {
                                return;
                            }
                            String type = "";
                            // Only counts 0, 10 and 11 have labels; any other count is reported
                            // with an empty type.
                            switch (groupItem.getCount()) {
                                case 0:
                                    type = "announce";
                                    break;
                                case 10:
                                    type = "live";
                                    break;
                                case 11:
                                    type = "review";
                                    break;
                            }
                            // Inside the charged branch the charge flag always evaluates to 1
                            // here.
                            TrackUtils.trackGroupJoinClick(context, groupItem.getStartTime() + "", groupItem.getPosition(), groupInfo.isCharge() ? 1 : 0, type);
                            onGroupClick(groupItem);
                        }
                    });
                }
            } else {
                // Non-charged groups hide the intro layout, expand row and join button.
                groupHolder.introLayout.setVisibility(View.GONE);
                groupHolder.introExpandLayout.setVisibility(View.GONE);
                groupHolder.goView.setVisibility(View.GONE);
            }
        } else {
            // A missing group info hides the whole card.
            groupHolder.itemLayout.setVisibility(View.GONE);
        }
    }

    /**
     * Expanded: mask hidden, toggle selected and -1 passed instead of the cap. Collapsed: mask and
     * expand row shown, toggle unselected and the container capped at introMaxHeight. The expanded
     * branch leaves the expand row as it was, so after a member collapses and expands it stays
     * visible.
     */
    private void updateIntroLayout(GroupViewHolder groupHolder) {
        if (groupHolder.introExpanded) {
            groupHolder.introMask.setVisibility(View.GONE);
            groupHolder.introExpandView.setSelected(true);
        } else {
            groupHolder.introMask.setVisibility(View.VISIBLE);
            groupHolder.introExpandLayout.setVisibility(View.VISIBLE);
            groupHolder.introExpandView.setSelected(false);
        }
        groupHolder.introContainer.setDisplayMaxHeight(groupHolder.introExpanded ? -1 : introMaxHeight);
    }

    /**
     * Enter tracking is sent for any non-null item, before routing and even when the group info is
     * missing.
     */
    private void onGroupClick(GroupInfoItem groupItem) {
        if (groupItem == null) {
            return;
        }

        TrackUtils.trackGroupEnter(context, groupItem.getStartTime() + "", (int) groupItem.getPosition(), UserManager.getInstance().getCurrentUid());
        if (groupItem.getGroupInfo() != null) {
            if (groupItem.getGroupInfo().isMember()) {
                // If no navigator service is registered the click does nothing further.
                GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                if (service != null) {
                    service.openGroupComponent(context, groupItem.getPosition());
                }
            } else {
                GroupInviteNavigator service = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
                if (service != null) {
                    service.openGroupInvite(context, groupItem.getPosition());
                }
            }
        } else {
            // Missing group info only shows an alert whose callbacks are empty.
            DialogHelper.showAlertDialog(context, getResources().getString(R.string.cc_content_group_not_exist), getResources().getString(R.string.cc_content_illegal_notification_done),
                    new Startable() {
                        @Override
                        public void start() {
                        }

                        @Override
                        public void stop() {
                        }
                    });
        }
    }

    /**
     * The user is recorded for this view before the request, and both callbacks compare the
     * current entry by reference. Example: a view asks for user A, is rebound and asks for user B;
     * when A's result arrives the map holds B, so A's result is ignored.
     */
    private void loadTopMember(final GroupStatBaseInfo.GroupUserInfo user, final ImageView imageView) {
        if (user != null) {
            pendingTopMembers.put(imageView, user);
            // The user id is cast to int for this request.
            ProxyFactory.getInstance().getUserProxy().getUserHeadInfo((int) user.getUserId(), false, new ResultCallback<UserHeadInfoVo>() {
                @Override
                public void onSuccess(UserHeadInfoVo vo) {
                    if (pendingTopMembers.get(imageView) != user) {
                        return;
                    }
                    loadAvatar(vo);
                }

                private void loadAvatar(UserHeadInfoVo vo) {
                    if (vo != null) {
                        // A null result leaves whatever the view already shows.
                        ImageViewExtKt.loadImage(imageView, vo.getAvatarUrl());
                    }
                }

                @Override
                public void onFailure(Integer integer, String s) {
                    if (pendingTopMembers.get(imageView) != user) {
                        return;
                    }
                    // A failed lookup for the still-current user falls back to the placeholder.
                    ImageViewExtKt.loadObject(imageView, R.drawable.cc_core_user_placeholder_16);
                }
            });
        } else {
            // Removing the entry makes any in-flight callback for this view see null and skip its
            // update.
            pendingTopMembers.remove(imageView);
            ImageViewExtKt.loadObject(imageView, R.drawable.cc_core_user_placeholder_16);
        }
    }

    /**
     * Clears the delegate-level intro flag.
     */
    public void resetIntroState() {
        // Holder-level flags are separate: each GroupViewHolder's introExpanded is set again from
        // membership on every bind.
        introExpanded = false;
    }

    /**
     * Inner (non-static) holder caching the card views plus this row's intro expand state.
     */
    class GroupViewHolder extends RecyclerView.ViewHolder {
        private View itemLayout;
        private ImageView avatarView;
        private TextView nameView;
        private TextView descView;
        private View numberLayout;
        private TextView numberCountView;
        private ImageView firstMemberView;
        private ImageView secondMemberView;
        private ImageView thirdMemberView;
        private View introLayout;
        private RichTextVisualEditor introRichText;
        private ImageView introMask;
        private TextView goView;
        private View groupLayout;
        private View introExpandLayout;
        private ImageView introExpandView;
        private ComputeSizeLinearLayout introContainer;
        /**
         * Set on bind (true for non-members, false for members) and flipped by the expand toggle.
         */
        private boolean introExpanded;

        public GroupViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.content_group_item_layout);
            avatarView = itemView.findViewById(R.id.content_group_avatar);
            nameView = itemView.findViewById(R.id.content_group_name);
            descView = itemView.findViewById(R.id.content_group_desc);
            numberLayout = itemView.findViewById(R.id.content_group_number_layout);
            numberCountView = itemView.findViewById(R.id.content_group_number_count);
            firstMemberView = itemView.findViewById(R.id.content_group_number_first);
            secondMemberView = itemView.findViewById(R.id.content_group_number_second);
            thirdMemberView = itemView.findViewById(R.id.content_group_number_third);
            introLayout = itemView.findViewById(R.id.content_group_intro_rich_layout);
            introRichText = itemView.findViewById(R.id.content_group_intro_rich_text);
            introMask = itemView.findViewById(R.id.content_group_intro_rich_mask);
            goView = itemView.findViewById(R.id.content_group_go);
            groupLayout = itemView.findViewById(R.id.content_group_layout);
            introExpandLayout = itemView.findViewById(R.id.content_group_intro_expand_layout);
            introExpandView = itemView.findViewById(R.id.content_group_intro_expand);
            introContainer = itemView.findViewById(R.id.content_group_intro_cz_layout);
            // The editor is configured once per holder, before any intro is shown.
            this.setupRichText();
        }

        /**
         * Images inside the intro HTML are loaded through a GlideImageLoader created with the
         * editor's context.
         */
        public void setupRichText() {
            this.introRichText.setCalypsoMode(false);
            this.introRichText.setImageGetter(new GlideImageLoader(introRichText.getContext(), true));
            this.introRichText.setTextModel(true);
            this.introRichText.setFocusParent(false);
        }

        /**
         * Empty content clears and hides the editor. HTML parse errors are logged and the editor
         * is cleared and hidden.
         */
        public void showIntro(String content) {
            if (!TextUtils.isEmpty(content)) {
                try {
                    introRichText.setVisibility(View.VISIBLE);
                    // The content is trimmed before parsing; any exception from setHtmlContent is
                    // handled by the catch below.
                    introRichText.setHtmlContent(content.trim());
                } catch (Exception e) {
                    Logger.d("article detail head view html show error: " + e);
                    introRichText.setText("");
                    introRichText.setVisibility(View.GONE);
                }
            } else {
                introRichText.setText("");
                introRichText.setVisibility(View.GONE);
            }
        }
    }
}
