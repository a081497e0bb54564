/*
 * Renders one group program list entry as either a cover-image card or a text row, chosen per item
 * by its rich-style flag, and shows a matching placeholder when the item is null or has no video
 * name. bindData copies the program id, study time, series id and a status label into fields.
 * onClick later uses these fields to log a click event and open the content through the chat
 * service. The group id from setGroupId feeds every permission check, so it should be set before
 * bindData; until then the checks use 0. For admins, a more icon opens a board menu that asks the
 * dialog presenter to confirm adding or removing the item and updates the item's in-board flag
 * when the result is true.
 */
package com.quavivik.ralnotor.group.ui.content.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ralnotor.module.group.GroupSelfInfo;
import com.ralnotor.module.group.UserInfo;
import com.quavivik.ralnotor.business.content.vo.GroupProgramListItemVo;
import com.quavivik.ralnotor.business.content.vo.UserInfoVo;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig;
import com.quavivik.ralnotor.widget.BottomSelectItemDialog;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.functions.Function1;

import app.proto.UserManager;
import app.proto.BiEventBuilder;
import app.proto.ChatService;
import app.proto.FastClickChecker;
import app.proto.DateTimeUtils;
import app.proto.DensityUtils;
import app.proto.DialogPresenter;
import app.proto.DownloadService3;
import app.proto.DurationFormat;
import app.proto.GroupServiceImpl;
import app.proto.ImageViewExtKt;
import app.proto.AppPreferences;
import app.proto.ServiceLocator2;
import kotlin.Unit;

public class GroupContentProgramView extends FrameLayout implements View.OnClickListener {

    private Context context;
    /**
     * Group whose cached self info decides the viewer's identity in every permission check.
     */
    private long groupId;
    /**
     * programId, studyTime and seriesId come from the last item bound with a video name. Null or
     * nameless items return before these fields are written, so values from an earlier bind
     * remain.
     */
    private long programId;
    private long studyTime;
    private long seriesId;
    /**
     * Holds "live", "announce" or "review" as chosen in bindData, and is sent as the status
     * parameter of the click event.
     */
    private String status;

    /**
     * Views of the rich-style card, which has a cover image.
     */
    private RelativeLayout picLayout;
    private ImageView coverImage;
    private TextView picTitle;
    private TextView picDesc;
    private TextView picName;
    private TextView picTime;
    private ImageView picTag;
    private ImageView picMore;

    /**
     * Views of the plain text row, which has a tag icon in place of a cover.
     */
    private RelativeLayout textLayout;
    private ImageView tagImage;
    private TextView textTitle;
    private TextView textDesc;
    private TextView textTime;
    private ImageView textMore;

    /**
     * Placeholder for the text style; picLoading below is the placeholder for the rich style.
     */
    private LinearLayout loadingLayout;
    private RelativeLayout picLoading;

    public GroupContentProgramView(Context context) {
        this(context, null);
    }

    public GroupContentProgramView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GroupContentProgramView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView(context);
    }

    private void initView(Context context) {
        this.context = context;
        View view = LayoutInflater.from(context).inflate(R.layout.cc_group_widget_content_program, this, true);
        picLayout = (RelativeLayout)view.findViewById(R.id.cc_group_content_program_pic_layout);
        coverImage = (ImageView)view.findViewById(R.id.cc_group_content_program_cover);
        picTitle = (TextView)view.findViewById(R.id.cc_group_content_program_pic_title);
        picDesc = (TextView)view.findViewById(R.id.cc_group_content_program_pic_desc);
        picName = (TextView)view.findViewById(R.id.cc_group_content_program_pic_name);
        picTime = (TextView)view.findViewById(R.id.cc_group_content_program_pic_time);
        picTag = (ImageView)view.findViewById(R.id.cc_group_content_program_pic_tag);
        picMore = (ImageView)view.findViewById(R.id.cc_group_content_program_pic_more);

        textLayout = (RelativeLayout)view.findViewById(R.id.cc_group_content_program_text_layout);
        tagImage = (ImageView)view.findViewById(R.id.cc_group_content_program_tag);
        textTitle = (TextView) view.findViewById(R.id.cc_group_content_program_text_title);
        textDesc = (TextView) view.findViewById(R.id.cc_group_content_program_text_desc);
        textTime = (TextView)view.findViewById(R.id.cc_group_content_program_text_time);
        textMore = (ImageView)view.findViewById(R.id.cc_group_content_program_text_more);

        loadingLayout = (LinearLayout)view.findViewById(R.id.cc_group_content_program_loading);
        picLoading = (RelativeLayout)view.findViewById(R.id.cc_group_content_program_pic_loading);

        // Only the two content layouts open the program; the more icons get their own listeners in
        // bindData.
        picLayout.setOnClickListener(this);
        textLayout.setOnClickListener(this);
    }

    public void bindData(final GroupProgramListItemVo item) {
        // A null item shows only the text-style placeholder.
        if (item == null) {
            loadingLayout.setVisibility(VISIBLE);
            picLoading.setVisibility(GONE);
            picLayout.setVisibility(GONE);
            textLayout.setVisibility(GONE);
            return;
        }

        // A nameless item counts as still loading, and its placeholder follows its style: rich
        // items show picLoading and others show loadingLayout.
        if (TextUtils.isEmpty(item.getVideoName())) {
            loadingLayout.setVisibility(item.isRichStyle() ? GONE : VISIBLE);
            picLoading.setVisibility(item.isRichStyle() ? VISIBLE : GONE);
            picLayout.setVisibility(GONE);
            textLayout.setVisibility(GONE);
            return;
        }

        programId = item.getVideoId();
        studyTime = item.getStudyTime();
        seriesId = item.getSeriesId();

        String name;
        // A positive index is put in front of the name through the format string; zero or a
        // negative index leaves the bare video name.
        if(item.getIndex() > 0) {
            name = getContext().getResources().getString(R.string.cc_group_content_list_item_name_format, item.getIndex(), item.getVideoName());
        } else {
            name = item.getVideoName();
        }
        String tag = "";
        UserInfoVo user = item.getUserInfo();
        // The uploader label prefers the nickname and falls back to the user name when the
        // nickname is empty. Without user info the label stays empty.
        if (null != user) {
            if (TextUtils.isEmpty(user.getNickName())) {
                tag = user.getUserName();
            } else {
                tag = user.getNickName();
            }
        }
        int rate = 0;
        // Progress percent is study time times 100 over duration. For example, 45 of 60 gives 4500
        // / 60 = 75. A duration of zero or less leaves 0 and avoids a division by zero.
        if (item.getContentDuration() > 0) {
            rate = (int) (item.getStudyTime() * 100 / item.getContentDuration());
        }
        String desc = "";
        String text = "";
        // -1 means no image. The picture tag is shown only for positive ids, and review items
        // never set one, so their picture tag is hidden.
        int tagImageRes = -1;
        int picTagImageRes = -1;
        boolean isHighlight = false;
        // live status: 10 = live, 0 = announced, anything else = review
        if(item.getLiveStatus() == 10) {
            status = "live";
            desc = String.format(getString2(R.string.cc_group_content_program_living_desc_format), item.getLiveCount());
            tagImageRes = R.drawable.cc_pubres_content_tag_live;
            picTagImageRes = R.drawable.cc_core_icon_item_tag_live;

        } else if (item.getLiveStatus() == 0) {
            status = "announce";
            desc = DateTimeUtils.formatDateTimeRangeShort(AppPreferences.getInstance().getServerTime(), item.getForecastStartDate(), item.getForecastEndDate());
            tagImageRes = R.drawable.cc_pubres_content_tag_forecast;
            picTagImageRes = R.drawable.cc_core_icon_item_tag_forecast;
        } else {
            status = "review";
            tagImageRes = R.drawable.cc_group_content_tag_reviewed;
            // Block status 0 gets the play count, study text, download suffix and highlight. Any
            // other block status shows only the time since the live start.
            if (item.getBlockStatus() == 0) {
                desc = String.format(getString2(R.string.cc_group_content_program_live_end_desc_format), item.getPlayCount());
                // Completion wins over rate. With a rate of 0, the plain study prompt appears only
                // when both study time and duration are 0. For example, duration 60 with study
                // time 0 leaves the text empty.
                if (item.isStudyCompleted()) {
                    text = getString2(R.string.cc_group_content_program_study_completed);
                } else if (rate > 0) {
                    text = String.format(getString2(R.string.cc_group_content_program_study_format), String.valueOf(rate)) + getString2(R.string.cc_group_content_study_rate);
                } else if(item.getStudyTime() == 0 && item.getContentDuration() == 0) {
                    text = getString2(R.string.cc_group_content_program_study);
                }

                // Appends the downloaded label to the play count when the download service reports
                // the item's download status as completed.
                if (ServiceLocator2.getInstance().getService(DownloadService3.class).isCompletedStatus(item.getDownloadStatus())) {
                    desc = String.format("%1$s | %2$s", desc, context.getResources().getString(R.string.cc_group_lesson_downloaded));
                }

                // Ninety percent or more, or completion, highlights the title through its selected
                // state, but only for members who may view the group.
                if((rate >= 90 || item.isStudyCompleted()) && canViewGroup(groupId)) {
                    isHighlight = true;
                }
            } else {
                String time = DateTimeUtils.formatTimeAgo(AppPreferences.getInstance().getServerTime(), item.getLiveStartDate());
                desc = String.format(context.getResources().getString(R.string.cc_group_program_update_time), time);

            }

        }

        if (item.isRichStyle()) {
            picLayout.setVisibility(VISIBLE);
            picLoading.setVisibility(GONE);
            textLayout.setVisibility(GONE);
            loadingLayout.setVisibility(GONE);
            // Drops the listener on the other style's more icon, since a recycled view may have
            // set it in an earlier bind.
            textMore.setOnClickListener(null);
            // The more menu appears only for live status 11 when the viewer is an admin.
            if(isLiveStatusPlayable(item.getLiveStatus())) {
                picMore.setVisibility(VISIBLE);
                picMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showBoardDialog(item);
                    }
                });
            } else {
                picMore.setVisibility(GONE);
            }
            // The URL stored in the tag skips reloading the same cover when the view is rebound.
            // An empty URL clears the tag and shows the placeholder.
            if (TextUtils.isEmpty(item.getCoverUrl())) {
                coverImage.setTag(R.id.cc_group_content_program_image_tag, null);
                coverImage.setImageResource(R.drawable.cc_imageloader_placeholder_square);
            } else if (!item.getCoverUrl().equals(coverImage.getTag(R.id.cc_group_content_program_image_tag))) {
                coverImage.setTag(R.id.cc_group_content_program_image_tag, item.getCoverUrl());
                ImageViewExtKt.loadRoundedStringSized(coverImage, item.getCoverUrl(), DensityUtils.dp2px(getContext(), 4.0F), RequestOptionsConfig.CCCornerType.ALL, R.drawable.cc_imageloader_placeholder_square, R.drawable.cc_imageloader_placeholder_square);
            }
            picTitle.setSelected(isHighlight);
            bindText(picTitle, name, item);
            picName.setText(tag);
            // The rich card joins the description and study text only when canShowDesc allows it,
            // for example "B | C".
            if(canShowDesc(text)) {
                desc = String.format("%1$s | %2$s", desc, text);
            }
            picDesc.setText(desc);
            if (picTagImageRes > 0) {
                picTag.setVisibility(VISIBLE);
                picTag.setImageResource(picTagImageRes);
            } else {
                picTag.setVisibility(GONE);
            }
            // Duration shows only for review items with positive media time. Unlike the text row,
            // this card does not also require block status 0.
            if("review".equals(status) && item.getMediaTotalTime() > 0) {
                String timeString = DurationFormat.Companion.formatDuration(item.getMediaTotalTime());
                picTime.setText(timeString);
                picTime.setVisibility(VISIBLE);
            }else{
                picTime.setVisibility(GONE);
            }
        } else {
            picLayout.setVisibility(GONE);
            picLoading.setVisibility(GONE);
            textLayout.setVisibility(VISIBLE);
            loadingLayout.setVisibility(GONE);
            picMore.setOnClickListener(null);
            if(isLiveStatusPlayable(item.getLiveStatus())) {
                textMore.setVisibility(VISIBLE);
                textMore.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showBoardDialog(item);
                    }
                });
            }else{
                textMore.setVisibility(GONE);
            }
            tagImage.setImageResource(tagImageRes);
            textTitle.setSelected(isHighlight);
            bindText(textTitle, name, item);
            // The text row puts the uploader label first. For example, tag "A", desc "B" and text
            // "C" give "A | B | C", with no tag "B | C", and with no text "A | B".
            if(!TextUtils.isEmpty(tag) && canShowDesc(text)) {
                desc = String.format("%1$s | %2$s | %3$s", tag, desc, text);
            } else if(!TextUtils.isEmpty(tag)) {
                desc = String.format("%1$s | %2$s", tag, desc);
            } else if(canShowDesc(text)) {
                desc = String.format("%1$s | %2$s", desc, text);
            }
            textDesc.setText(desc);
            if("review".equals(status) && item.getMediaTotalTime() > 0 && item.getBlockStatus() == 0) {
                String timeString = DurationFormat.Companion.formatDuration(item.getMediaTotalTime());
                textTime.setText(timeString);
                textTime.setVisibility(VISIBLE);
            } else {
                textTime.setVisibility(GONE);

            }
        }
    }

    /**
     * Builds a two-entry bottom menu: index 0 toggles board membership and index 1 cancels.
     */
    private void showBoardDialog(final GroupProgramListItemVo item) {
        BottomSelectItemDialog.Builder builder = new BottomSelectItemDialog.Builder();
        List<String> items = new ArrayList<>();
        // inBoard is captured when the menu is built, so the action matches the entry label the
        // user saw.
        final boolean inBoard = item.isInBoard();
        if(inBoard) {
            items.add(getString2(R.string.cc_group_board_remove));
        } else {
            items.add(getString2(R.string.cc_group_board_add));
        }
        items.add(getString2(R.string.cc_pubres_action_cancel));
        builder.setContext(getContext()).setItems(items)
                .setLineHeight(1)
                .setOnItemClickListener(new BottomSelectItemDialog.OnItemClickListener() {
                    @Override
                    public void onItemClick(int index) {
                        // Index 1 is the cancel entry and closes without any action.
                        if(index == 1) {
                            return;
                        }

                        // Removal goes through showConfirm and adding goes through showPrompt. The
                        // item flag changes only when the callback receives true. The view is not
                        // rebound here.
                        if(inBoard) {
                            // The cast requires this view to have been inflated with an Activity
                            // context.
                            ServiceLocator2.getInstance().getService(DialogPresenter.class).showConfirm((Activity)getContext(), 1, groupId, String.valueOf(item.getVideoId()), item.getVideoName(), new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean aBoolean) {
                                    if(aBoolean) {
                                        item.setInBoard(false);
                                    }
                                    return null;
                                }
                            });
                        } else {
                            ServiceLocator2.getInstance().getService(DialogPresenter.class).showPrompt((Activity)getContext(), 1, groupId, String.valueOf(item.getVideoId()), item.getVideoName(), new Function1<Boolean, Unit>() {
                                @Override
                                public Unit invoke(Boolean aBoolean) {
                                    if(aBoolean) {
                                        item.setInBoard(true);
                                    }
                                    return null;
                                }
                            });
                        }

                    }
                });
        BottomSelectItemDialog dialog = builder.build();
        dialog.show();
    }

    /**
     * Study text is appended only for viewers who may see the group and only when the text is
     * non-empty.
     */
    private boolean canShowDesc(String desc) {
        if(!canViewGroup(groupId)) {
            return false;
        }

        if(TextUtils.isEmpty(desc)) {
            return false;
        }

        return true;
    }

    private void bindText(TextView view, String text, GroupProgramListItemVo item) {
        view.setText(text);
    }

    /**
     * True only for live status 11 combined with admin identity 1, 2 or 3.
     */
    private boolean isLiveStatusPlayable(int status) {
        return 11 == status && isGroupAdmin(groupId);
    }

    /**
     * Reads the viewer's identity from the group service's self info for the given group.
     */
    private int getGroupIdentity(long groupId) {
        UserInfo userInfo = null;
        GroupSelfInfo selfInfo = GroupServiceImpl.INSTANCE.getSelfInfo(groupId);
        if (selfInfo != null) {
            userInfo = selfInfo.getUser();
        }
        // 255 when the user has no identity in the group
        int role = 255;
        if (null != userInfo) {
            role = (int) userInfo.getIdentity();
        }
        return role;
    }
    /**
     * Identities 0 through 4 may view the group.
     */
    private boolean canViewGroup(long groupId) {
        int permission = getGroupIdentity(groupId);
        return permission == 2 ||
                permission == 1 ||
                permission == 4 ||
                permission == 3 ||
                permission == 0;
    }

    /**
     * Only identities 1, 2 and 3 count as admin.
     */
    private boolean isGroupAdmin(long groupId) {
        int permission = getGroupIdentity(groupId);
        return permission == 2 ||
                permission == 1 ||
                permission == 3;
    }

    private String getString2(int resId) {
        return getContext().getResources().getString(resId);
    }
    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.cc_group_content_program_text_layout ||
                v.getId() == R.id.cc_group_content_program_pic_layout) {
            // A positive programId means a playable item has been bound. Fast clicks return before
            // tracking, so a double tap neither logs nor opens twice.
            if (programId > 0) {
                if (FastClickChecker.isFastClick()) {
                    return;
                }
                trackClick();

                ChatService chatService = ServiceLocator2.getInstance().getService(ChatService.class);
                if (null != chatService) {
                    // Study time is multiplied by 1000 and cast to int, so 30 becomes 30000. The
                    // series id is passed only when positive and is null otherwise.
                    int progress = (int)(studyTime * 1000);
                    String seriesIdString = null;
                    if (seriesId > 0) {
                        seriesIdString = String.valueOf(seriesId);
                    }
                    chatService.openContentInSeriesWithStatus(context, String.valueOf(programId), seriesIdString, progress);
                }
            }
        }
    }

    /**
     * Logs the click with the current user id, group, program and status label captured at bind
     * time.
     */
    private void trackClick() {
        BiEventBuilder.getInstance().begin(getContext(), "group_single_course_click")
        .addParam("userid", UserManager.getInstance().getCurrentUid())
                .addParam("source", "android")
                .addParam("groupid", groupId)
                .addParam("programid", programId)
                .addParam("status", status)
                .commit();
    }
}
