/*
 * Renders group entries in a content list as cards with avatar, name, content counts, leading
 * members and, for paid groups, a collapsible rich-text intro. The adapter selects this delegate
 * through isForViewType and builds holders from one layout. On every bind, bindGroupItem reads
 * GroupStatBaseInfo, reports exposure and sets click listeners that report the tap before calling
 * openGroup. Each GroupViewHolder keeps its own expand flag, which updateIntroLayout applies after
 * a toggle and on every layout of the intro container. Member avatars load asynchronously, and a
 * per-request view tag drops replies that reach a recycled row.
 */
package com.quavivik.ralnotor.content.ui.content.delegate;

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
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;
import com.quavivik.ralnotor.richtexteditor.RichTextVisualEditor;
import com.quavivik.ralnotor.widget.ComputeSizeLinearLayout;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.ArrayList;
import java.util.List;

import app.proto.UserManager;
import app.proto.ServiceLocator2;
import app.proto.GroupScreenNavigator;
import app.proto.GroupInviteNavigator;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.FastClickChecker;
import app.proto.Logger;
import app.proto.ContentEntry;
import app.proto.GroupContentItem;
import app.proto.TrackUtils;
import app.proto.ConfirmDialogListener;
import app.proto.DialogHelper;
import app.proto.ImageLoaderHelper;
import app.proto.NumberFormats;
import app.proto.ImageViewExtKt;
import app.proto.DensityUtils;
import app.proto.CollectionUtils;

import org.wordpress.aztec.glideloader.GlideImageLoader;

public class ContentGroupDelegate extends ContentBaseItemDelegate {

    /**
     * Built once in the constructor and reused for every group avatar load, so each bind shows the
     * same placeholder while the image loads.
     */
    private DisplayImageOptions avatarOptions;
    /**
     * Height cap for a collapsed intro: 120dp converted to pixels once for this context, for
     * example 360 px at density 3.
     */
    private int maxIntroHeight;

    public ContentGroupDelegate(Context context) {
        super(context);
        maxIntroHeight = DensityUtils.dp2px(context, 120.0F);

        avatarOptions = ImageLoaderHelper.getHeadPicLoader().createPlaceholderOptions(R.drawable.cc_core_user_placeholder_16);
    }

    @Override
    public boolean isForViewType(@NonNull Object item, int position) {
        // Casts to ContentEntry, so every item the adapter offers must be one. Matching is
        // delegated to isGroupItem so that a subclass can narrow it.
        return isGroupItem((ContentEntry) item, position);
    }

    protected boolean isGroupItem(@NonNull ContentEntry item, int position) {
        return item instanceof GroupContentItem;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        // Inflated with attachToRoot false because the RecyclerView attaches the item view itself.
        return new GroupViewHolder(LayoutInflater.from(parent.getContext()).
                inflate(R.layout.cc_content_item_group, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Object item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Casts the item to ContentEntry as isForViewType does, then leaves all binding work to
        // bindGroupItem.
        bindGroupItem((ContentEntry) item, position, holder, payloads);
    }

    protected void bindGroupItem(@NonNull ContentEntry item, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        // Both casts depend on isForViewType having accepted the item and on the holder having
        // come from onCreateViewHolder. Any other pairing throws ClassCastException.
        final GroupContentItem groupItem = (GroupContentItem) item;
        final GroupViewHolder groupVH = (GroupViewHolder) holder;
        final GroupStatBaseInfo groupInfo = groupItem.getGroupInfo();
        // Without group info the whole card is hidden, but the row still takes its place in the
        // list.
        if (groupInfo != null) {
            int type = 0;// 普通
            // Charge is checked before manager. A paid group that the user also manages is
            // therefore reported as type 1.
            if (groupInfo.isCharge()) {
                type = 1;// 付费
            } else if (groupItem.isManager()) {
                type = 3;// 订阅
            }
            TrackUtils.trackGroupExposure(mContext, groupItem.getGroupId() + "", groupItem.getId() + "", type + "",
                    TrackUtils.getContentTypeName(groupItem.getType()));
            groupVH.itemLayout.setVisibility(View.VISIBLE);
            // A new listener replaces the previous one on each bind, so a recycled holder always
            // opens the item it currently shows.
            groupVH.groupLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Repeated taps in quick succession are ignored, so the tracking call and the
                    // navigation are not duplicated.
                    if (FastClickChecker.isFastClick()) {
                        return;
                    }
                    // The type is recomputed at click time from the same objects, using the same
                    // rules as the exposure report.
                    int type = 0;// 普通
                    if (groupInfo.isCharge()) {
                        type = 1;// 付费
                    } else if (groupItem.isManager()) {
                        type = 3;// 订阅
                    }
                    TrackUtils.trackGroupClick(mContext, groupItem.getGroupId() + "", groupItem.getId(), type,
                            TrackUtils.getContentTypeName(groupItem.getType()));
                    openGroup(groupItem);
                }
            });
            ImageLoaderHelper.getHeadPicLoader().displayImage(groupInfo.getAvatar(), groupVH.avatarView, avatarOptions);
            groupVH.nameView.setText(groupInfo.getGroupName());

            String desc = "";
            // Picks one of three strings. Example: 3 videos and 0 articles gives the
            // programme-count format with "3". 0 of both leaves desc empty and hides the view.
            if (groupInfo.getVideoCount() > 0 && groupInfo.getArticleCount() > 0) {
                desc = getResources().getString(R.string.cc_content_group_desc, groupInfo.getVideoCount() + "",
                        groupInfo.getArticleCount() + "");
            } else if (groupInfo.getVideoCount() > 0) {
                desc = getResources().getString(R.string.cc_content_programme_content_count_format, groupInfo.getVideoCount() + "");
            } else if (groupInfo.getArticleCount() > 0) {
                desc = getResources().getString(R.string.cc_content_group_post_count, groupInfo.getArticleCount() + "");
            }

            if (!TextUtils.isEmpty(desc)) {
                groupVH.descView.setVisibility(View.VISIBLE);
                groupVH.descView.setText(desc);
            } else {
                groupVH.descView.setVisibility(View.GONE);
            }
            // The member row appears only for groups with at least 50 members. Smaller groups hide
            // it entirely.
            if (groupInfo.getMemberCount() >= 50) {
                groupVH.numberLayout.setVisibility(View.VISIBLE);
                groupVH.numberCountView.setText(getResources().getString(R.string.cc_content_group_number_desc, NumberFormats.formatWanCount(mContext, groupInfo.getMemberCount())));
                List<ImageView> avatarList = new ArrayList<>();
                avatarList.add(groupVH.firstMemberView);
                avatarList.add(groupVH.secondMemberView);
                avatarList.add(groupVH.thirdMemberView);
                if (!CollectionUtils.isEmpty(groupInfo.getTopMemberList())) {
                    // At most three avatars are filled, bounded by both the member list and the
                    // three slots. Unfilled slots show the placeholder.
                    for (int i = 0; i < groupInfo.getTopMemberList().size() && i < avatarList.size(); i++) {
                        loadMemberAvatar(groupInfo.getTopMemberList().get(i), avatarList.get(i));
                    }
                }
                // Fills the slots the first loop left empty with the placeholder. With 2 top
                // members it starts at 2 and resets the third slot. With 5 or more it starts past
                // the last slot and does nothing. An empty list resets all three.
                for (int i = CollectionUtils.isEmpty(groupInfo.getTopMemberList()) ? 0 : groupInfo.getTopMemberList().size(); i < avatarList.size(); i++) {
                    loadMemberAvatar(null, avatarList.get(i));
                }
            } else {
                groupVH.numberLayout.setVisibility(View.GONE);
            }
            // Only paid groups show the intro and the join button. The else branch hides both so
            // that a recycled holder does not keep them.
            if (groupInfo.isCharge()) {
                final String intro = groupInfo.getIntro();
                if (!TextUtils.isEmpty(intro)) {
                    groupVH.introRichLayout.setVisibility(View.VISIBLE);
                    groupVH.introRichText.setVisibility(View.VISIBLE);
                    if (groupItem.isContentGroup()) {
                        // Each holder keeps its own expand state; a content group starts collapsed.
                        groupVH.introExpanded = false;
                        // The toggle flips the holder's own flag and posts the update to the intro
                        // layout's message queue, so the new state is applied after the current
                        // event finishes.
                        groupVH.introExpandView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Logger.d("ContentGroupDelegate", "onClick : mIsGroupIntroExpended >> " + groupVH.introExpanded);
                                groupVH.introExpanded = !groupVH.introExpanded;
                                groupVH.introRichLayout.post(new Runnable() {
                                    @Override
                                    public void run() {
                                        updateIntroLayout(groupVH);
                                    }
                                });
                            }
                        });
                    } else {
                        // Non-content groups always show the full intro, and the toggle row is
                        // hidden.
                        groupVH.introExpanded = true;
                        groupVH.introExpandLayout.setVisibility(View.GONE);
                    }
                    // Re-applies the expand state on every layout of the container, so the mask,
                    // toggle and height cap stay in step after setIntro changes the content.
                    groupVH.introLayout.setOnRichTextLayoutListener(new ComputeSizeLinearLayout.OnRichTextLayoutListener() {
                        @Override
                        public void onViewLayout(int l, int t, int r, int b) {
                            updateIntroLayout(groupVH);
                        }
                    });
                    // Called after the listeners are in place, so the layout pass triggered by new
                    // HTML already sees the current expand state.
                    groupVH.setIntro(intro);
                } else {
                    groupVH.introRichLayout.setVisibility(View.GONE);
                    groupVH.introRichText.setVisibility(View.GONE);
                    groupVH.introRichMask.setVisibility(View.GONE);
                    groupVH.introExpandLayout.setVisibility(View.GONE);
                }

                // Content groups get no join button, and clearing the listener stops a recycled
                // holder from keeping one bound to a previous item.
                if (groupItem.isContentGroup()) {
                    groupVH.goView.setVisibility(View.GONE);
                    groupVH.goView.setOnClickListener(null);
                } else {
                    groupVH.goView.setVisibility(View.VISIBLE);
                    groupVH.goView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (FastClickChecker.isFastClick()) {
                                return;
                            }
                            String typeText = "";
                            // Maps the entry type to the tracking label: 0 gives "announce", 10
                            // gives "live", 11 gives "review". Any other type sends an empty
                            // label.
                            switch (groupItem.getType()) {
                                case 0:
                                    typeText = "announce";
                                    break;
                                case 10:
                                    typeText = "live";
                                    break;
                                case 11:
                                    typeText = "review";
                                    break;
                                default:
                                    break;
                            }
                            TrackUtils.trackGroupJoinClick(mContext, groupItem.getGroupId() + "", groupItem.getId(),
                                    groupInfo.isCharge() ? 1 : 0, typeText);
                            openGroup(groupItem);
                        }
                    });
                }
            } else {
                groupVH.introRichLayout.setVisibility(View.GONE);
                groupVH.introExpandLayout.setVisibility(View.GONE);
                groupVH.goView.setVisibility(View.GONE);
            }
        } else {
            groupVH.itemLayout.setVisibility(View.GONE);
        }
    }

    private boolean mIsGroupIntroExpended;

    /**
     * In the expanded state the mask is hidden and the toggle is shown as selected. In the
     * collapsed state the mask and toggle row are shown and the height is capped at
     * maxIntroHeight. Passing -1 replaces the cap when expanded.
     */
    private void updateIntroLayout(GroupViewHolder groupVH) {
        if (groupVH.introExpanded) {
            groupVH.introRichMask.setVisibility(View.GONE);
            groupVH.introExpandView.setSelected(true);
        } else {
            groupVH.introRichMask.setVisibility(View.VISIBLE);
            groupVH.introExpandLayout.setVisibility(View.VISIBLE);
            groupVH.introExpandView.setSelected(false);
        }
        groupVH.introLayout.setDisplayMaxHeight(groupVH.introExpanded ? -1 : maxIntroHeight);
    }

    /**
     * Reports the entry first, casting the item id to int. Group info is read again here rather
     * than taken from bind time, so info that has since become null leads to the not-exist dialog.
     */
    private void openGroup(GroupContentItem groupItem) {
        if (groupItem == null) {
            return;
        }

        TrackUtils.trackGroupEnter(mContext, groupItem.getGroupId() + "", (int) groupItem.getId(), UserManager.getInstance().getCurrentUid());

        if (groupItem.getGroupInfo() != null) {
            if (groupItem.isContentGroup()) {
                // Content groups open the group screen, and other groups open the invite flow.
                // When no service is registered, the tap does nothing beyond tracking.
                GroupScreenNavigator service = ServiceLocator2.getInstance().getService(GroupScreenNavigator.class);
                if (service != null) {
                    service.openGroupComponent(mContext, groupItem.getId());
                }
            } else {
                GroupInviteNavigator service = ServiceLocator2.getInstance().getService(GroupInviteNavigator.class);
                if (service != null) {
                    service.openGroupInvite(mContext, groupItem.getId());
                }
            }
        } else {
            // Both dialog callbacks are empty, so the dialog only tells the user and then closes.
            DialogHelper.showConfirm(mContext,
                    getResources().getString(R.string.cc_content_group_not_exist),
                    getResources().getString(R.string.cc_content_illegal_notification_done),
                    new ConfirmDialogListener() {
                        @Override
                        public void onCancel() {
                        }

                        @Override
                        public void onConfirm() {
                        }
                    });
        }
    }

    private void loadMemberAvatar(GroupStatBaseInfo.GroupUserInfo userInfo, final ImageView avatarView) {
        if (userInfo != null) {
            // A fresh tag object per request, stored on the view under the number-layout id as
            // key, marks which request owns the view at the moment.
            final Object requestTag = new Object();
            avatarView.setTag(R.id.content_group_number_layout, requestTag);
            // The user id is cast to int for the lookup. The result arrives later through the
            // callback.
            ProxyFactory.getInstance().getUserProxy().getUserHeadInfo((int) userInfo.getUserId(), false,
                    new ResultCallback<UserHeadInfoVo>() {
                        @Override
                        public void onSuccess(UserHeadInfoVo userHeadInfoVo) {
                            // Identity comparison with the tag drops the result when the view has
                            // since been rebound to another member or reset to the placeholder.
                            if (userHeadInfoVo != null && avatarView.getTag(R.id.content_group_number_layout) == requestTag) {
                                ImageViewExtKt.loadImage(avatarView, userHeadInfoVo.getAvatarUrl());
                            }
                        }

                        @Override
                        public void onFailure(Integer errorCode, String errorMsg) {
                            // A failure shows the placeholder, but only when this request still
                            // owns the view.
                            if (avatarView.getTag(R.id.content_group_number_layout) == requestTag) {
                                ImageViewExtKt.loadObject(avatarView, R.drawable.cc_core_user_placeholder_16);
                            }
                        }
                    });
        } else {
            // Clearing the tag disowns any request still pending for this view, so its late reply
            // cannot overwrite the placeholder.
            avatarView.setTag(R.id.content_group_number_layout, null);
            ImageViewExtKt.loadObject(avatarView, R.drawable.cc_core_user_placeholder_16);
        }
    }


    /**
     * Looks up every child view once at creation, so binds reuse the stored references. It also
     * holds the intro expand flag for the item it currently shows.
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

        private View introRichLayout;
        private RichTextVisualEditor introRichText;
        private ImageView introRichMask;
        private View introExpandLayout;
        private ImageView introExpandView;
        private ComputeSizeLinearLayout introLayout;
        private TextView goView;

        private View groupLayout;
        private boolean introExpanded;

        public GroupViewHolder(View itemView) {
            super(itemView);
            itemLayout = itemView.findViewById(R.id.content_group_item_layout);
            avatarView = (ImageView) itemView.findViewById(R.id.content_group_avatar);
            nameView = (TextView) itemView.findViewById(R.id.content_group_name);
            descView = (TextView) itemView.findViewById(R.id.content_group_desc);
            numberLayout = itemView.findViewById(R.id.content_group_number_layout);
            numberCountView = (TextView) itemView.findViewById(R.id.content_group_number_count);
            firstMemberView = (ImageView) itemView.findViewById(R.id.content_group_number_first);
            secondMemberView = (ImageView) itemView.findViewById(R.id.content_group_number_second);
            thirdMemberView = (ImageView) itemView.findViewById(R.id.content_group_number_third);

            introRichLayout = itemView.findViewById(R.id.content_group_intro_rich_layout);
            introRichText = (RichTextVisualEditor) itemView.findViewById(R.id.content_group_intro_rich_text);
            introRichMask = (ImageView) itemView.findViewById(R.id.content_group_intro_rich_mask);
            goView = (TextView) itemView.findViewById(R.id.content_group_go);

            groupLayout = itemView.findViewById(R.id.content_group_layout);

            introExpandLayout = itemView.findViewById(R.id.content_group_intro_expand_layout);
            introExpandView = (ImageView) itemView.findViewById(R.id.content_group_intro_expand);
            introLayout = (ComputeSizeLinearLayout) itemView.findViewById(R.id.content_group_intro_cz_layout);

            setupRichText();
        }

        /**
         * Runs once per holder from the constructor, so the editor settings and the Glide image
         * getter for images in the intro HTML are not set again on each bind.
         */
        public void setupRichText() {
            introRichText.setCalypsoMode(false);
            introRichText.setImageGetter(new GlideImageLoader(introRichText.getContext(), true));
            introRichText.setTextModel(true);
            introRichText.setFocusParent(false);
        }

        /**
         * Empty HTML clears the old text and hides the editor, so a recycled holder does not show
         * a previous group's intro.
         */
        public void setIntro(String html) {
            if (!TextUtils.isEmpty(html)) {
                try {
                    introRichText.setVisibility(View.VISIBLE);
                    // Surrounding whitespace is trimmed before parsing. A parse failure is
                    // logged and clears the editor's previous content.
                    introRichText.setHtml(html.trim());
                } catch (Exception e) {
                    Logger.e("article detail head view html show error");
                    introRichText.setText("");
                }
            } else {
                introRichText.setText("");
                introRichText.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears the delegate-level intro flag; each holder keeps its own expand state.
     */
    public void resetIntroState() {
        mIsGroupIntroExpended = false;
    }
}
