/*
 * Feeds an expandable list in which each group is a content unit and each child is one content id
 * of that unit. Group and child counts and ids come straight from the unit list given to the
 * constructor, while unit titles and item details are fetched on every bind from a ContentLookup
 * set separately. Children use a rich layout (full or small) or a simple layout, fixed at
 * construction, and both layouts apply the same live-status, study-progress, download, trial-tag
 * and selected-video rules.
 */
package app.proto;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ColorDrawable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.business.content.vo.ContentListItemVo;
import com.quavivik.ralnotor.business.person.object.UserBaseInfoVo;
import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.model.content.ContentUnitListVo;
import com.quavivik.ralnotor.widget.CenteredImageSpan2;
import com.quavivik.ralnotor.widget.StarRatingBar;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.util.List;

public class ContentListAdapter extends BaseExpandableListAdapter {

    private static final int MAX_CHILD_PREVIEW = 5;
    private Context context;
    /**
     * Kept by reference; each unit's content id list and content index list are read in parallel
     * by child position, so they must be the same length.
     */
    private List<ContentUnitListVo> contentUnits;
    private LayoutInflater inflater;
    /**
     * Built once here and reused for every rich cover load.
     */
    private DisplayImageOptions coverOptions;
    /**
     * When true, headers of units with id 0 collapse to nothing; the first group's id-0 header
     * collapses regardless of this flag.
     */
    private boolean hideUnitHeaders = false;
    /**
     * Only read when richLayout is true, to pick the small rich row layout.
     */
    private boolean smallLayout = false;
    private boolean richLayout = true;
    /**
     * Child rows whose video id equals this get the selected background; with the initial -1 only
     * a video id of -1 would match.
     */
    private long selectedVideoId = -1;
    /**
     * Together with trialUnlocked and an item's permission setting, decides whether the try-learn
     * tag is shown; see isTryLearnAvailable.
     */
    private boolean trialEnabled = false;
    private boolean trialUnlocked = false;

    public ContentListAdapter(Context context, List<ContentUnitListVo> units, boolean hideUnitHeaders, boolean
            smallLayout, boolean richLayout) {
        this.context = context;
        contentUnits = units;
        this.hideUnitHeaders = hideUnitHeaders;
        this.smallLayout = smallLayout;
        this.richLayout = richLayout;
        this.inflater = LayoutInflater.from(context);
        // Rounded image options using the program placeholder and 6 dp converted to pixels for
        // this context's display density.
        this.coverOptions = ImageLoaderHelper.getHeadPicLoader()
                .createRoundedDualOptions(R.drawable.cc_content_program_placeholder, DensityUtils.dpToPx
                        (context, 6.0F));
    }

    @Override
    public int getGroupCount() {
        // A null unit list yields zero groups instead of throwing.
        return contentUnits == null ? 0 : contentUnits.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        // Zero children when the list is empty, the unit is null or it has no content ids;
        // otherwise one child per id.
        return !CollectionUtils.isEmpty(contentUnits) && contentUnits.get(groupPosition) != null && !CollectionUtils
                .isEmpty(contentUnits.get(groupPosition).getContentIdList()) ? contentUnits.get(groupPosition)
                .getContentIdList().size() : 0;
    }

    @Override
    public Object getGroup(int groupPosition) {
        // No null or range guard, so callers must pass a position below getGroupCount.
        return contentUnits.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // Returns the content id boxed as a Long, or 0L for a missing unit or empty id list;
        // getChildView casts this to Long and treats 0 as nothing to bind.
        return !CollectionUtils.isEmpty(contentUnits) && contentUnits.get(groupPosition) != null && !CollectionUtils
                .isEmpty(contentUnits.get(groupPosition).getContentIdList()) ? contentUnits.get(groupPosition)
                .getContentIdList().get(childPosition) : 0L;
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Falls back to 0 when the list is empty or the unit is null.
        return !CollectionUtils.isEmpty(contentUnits) && contentUnits.get(groupPosition) != null ? contentUnits.get
                (groupPosition).getUnitId() : 0;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return !CollectionUtils.isEmpty(contentUnits) && contentUnits.get(groupPosition) != null && !CollectionUtils
                .isEmpty(contentUnits.get(groupPosition).getContentIdList()) ? contentUnits.get(groupPosition)
                .getContentIdList().get(childPosition) : 0;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public View getGroupView(int groupPosition, boolean isExpanded, View view, ViewGroup parent) {
        View v = view;
        GroupViewHolder holder;
        // Holder pattern: views are looked up once at inflation, and recycled rows reuse the
        // holder stored in their tag.
        if (v == null) {
            v = inflater.inflate(R.layout.cc_content_list_item_unit, parent, false);
            holder = new GroupViewHolder();
            holder.cate = v.findViewById(R.id.unit_cate);
            holder.name = (TextView) v.findViewById(R.id.unit_name);
            holder.indicator = (ImageView) v.findViewById(R.id.indicator);
            holder.noUnitIndicator = v.findViewById(R.id.no_unit_indicator);
            v.setTag(holder);
        } else {
            holder = (GroupViewHolder) v.getTag();
        }
        // A position past the end of the list is drawn as an empty header instead of being read
        // from the list.
        if (groupPosition > contentUnits.size() - 1) {
            bindEmptyUnitView(groupPosition, isExpanded, v, holder);
            return v;
        }
        ContentUnitListVo unit = contentUnits.get(groupPosition);
        // A unit with id 0 gets no indicator or category; its header collapses when headers are
        // hidden or it is the first group, and otherwise shows the no-unit indicator.
        if (unit.getUnitId() == 0) {
            // The cast holds because inflating with the parent and attachToRoot false gave the row
            // the list's AbsListView.LayoutParams.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) v.getLayoutParams();
            // Height 0 together with GONE keeps a hidden header from taking any row space.
            params.height = hideUnitHeaders || groupPosition == 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
            v.setLayoutParams(params);
            holder.indicator.setVisibility(View.GONE);
            holder.cate.setVisibility(View.GONE);
            holder.noUnitIndicator.setVisibility(hideUnitHeaders || groupPosition == 0 ? View.GONE : View.VISIBLE);
            v.setVisibility(hideUnitHeaders || groupPosition == 0 ? View.GONE : View.VISIBLE);
        } else {
            // Full height and visibility are restored here because a recycled row may arrive
            // collapsed from an id-0 unit.
            AbsListView.LayoutParams params = (AbsListView.LayoutParams) v.getLayoutParams();
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            v.setLayoutParams(params);
            holder.indicator.setVisibility(View.VISIBLE);
            holder.noUnitIndicator.setVisibility(View.GONE);
            holder.cate.setVisibility(View.VISIBLE);
            v.setVisibility(View.VISIBLE);
        }
        // No lookup, or a null or empty title from it, yields an empty name, so a recycled row
        // never keeps a stale title.
        String unitName = contentLookup != null ? contentLookup.getUnitTitle(unit.getUnitId()) : "";
        holder.name.setText(TextUtils.isEmpty(unitName) ? "" : unitName);
        // Selected state mirrors isExpanded on every bind, recycled rows included.
        holder.indicator.setSelected(isExpanded);
        return v;
    }

    /**
     * Applies the same collapse rules as the id-0 case in getGroupView, but clears the name and
     * never touches the unit list.
     */
    private void bindEmptyUnitView(int groupPosition, boolean isExpanded, View v, GroupViewHolder holder) {
        AbsListView.LayoutParams params = (AbsListView.LayoutParams) v.getLayoutParams();
        params.height = hideUnitHeaders || groupPosition == 0 ? 0 : ViewGroup.LayoutParams.WRAP_CONTENT;
        v.setLayoutParams(params);
        holder.indicator.setVisibility(View.GONE);
        holder.cate.setVisibility(View.GONE);
        holder.noUnitIndicator.setVisibility(hideUnitHeaders || groupPosition == 0 ? View.GONE : View.VISIBLE);
        v.setVisibility(hideUnitHeaders || groupPosition == 0 ? View.GONE : View.VISIBLE);
        holder.name.setText("");
        holder.indicator.setSelected(isExpanded);
    }

    @Override
    public View getChildView(int groupPosition, int childPosition, boolean isLastChild, View view, ViewGroup parent) {
        View itemView = view;
        // The layout kind is fixed for the adapter's lifetime, so a recycled row always carries
        // the holder type that was created for it.
        if (richLayout) {
            RichViewHolder holder;
            if (view == null) {
                if (smallLayout) {
                    itemView = inflater.inflate(R.layout.cc_content_list_item_content_rich_small, parent, false);
                } else {
                    itemView = inflater.inflate(R.layout.cc_content_list_item_content_rich, parent, false);
                }
                holder = new RichViewHolder(itemView);
                itemView.setTag(holder);
            } else {
                holder = (RichViewHolder) itemView.getTag();
            }
            // Clears everything a recycled row showed; with no lookup or an id of 0 the row stays
            // in this placeholder state.
            holder.reset();
            if (contentLookup != null) {
                // getChild returns 0L for a missing unit or empty id list, so the check below
                // skips those rows.
                long contentId = (Long) getChild(groupPosition, childPosition);
                if (contentId > 0) {
                    ContentListItemVo contentInfo = contentLookup.getContentById(contentId);
                    // The order index is taken from the unit's content index list at the same
                    // position as the id; a null result from the lookup is ignored by
                    // bindRichContent.
                    bindRichContent(contentUnits.get(groupPosition).getContentIndex().get(childPosition), holder,
                            contentInfo);
                }
            }
            // Only the group's last child hides its divider, decided from the count rather than
            // isLastChild; with 3 children only position 2 loses it.
            int childCount = getChildrenCount(groupPosition);
            if (childPosition == childCount - 1) {
                holder.divider.setVisibility(View.GONE);
            } else {
                holder.divider.setVisibility(View.VISIBLE);
            }
        } else {
            // Simple rows have a single layout and no divider handling.
            SimpleViewHolder holder;
            if (view == null) {
                itemView = inflater.inflate(R.layout.cc_content_list_item_content_simple, parent, false);
                holder = new SimpleViewHolder(itemView);
                itemView.setTag(holder);
            } else {
                holder = (SimpleViewHolder) itemView.getTag();
            }
            holder.reset();
            if (contentLookup != null) {
                long contentId = (Long) getChild(groupPosition, childPosition);
                if (contentId > 0) {
                    ContentListItemVo contentInfo = contentLookup.getContentById(contentId);
                    bindSimpleContent(contentUnits.get(groupPosition).getContentIndex().get(childPosition),
                            holder, contentInfo);
                }
            }
        }
        return itemView;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public boolean areAllItemsEnabled() {
        return false;
    }

    @Override
    public boolean isEmpty() {
        // Same emptiness rule as getGroupCount: a null list or no units.
        return contentUnits == null || contentUnits.size() <= 0;
    }

    @Override
    public void onGroupExpanded(int groupPosition) {

    }

    @Override
    public void onGroupCollapsed(int groupPosition) {

    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
    }

    /**
     * Views of one group header row, looked up once at inflation.
     */
    static class GroupViewHolder {
        View cate;
        TextView name;
        ImageView indicator;
        View noUnitIndicator;

        private GroupViewHolder() {
        }
    }

    /**
     * Views of one rich child row, which reset returns to a placeholder look before each bind.
     */
    static class RichViewHolder {
        View root;
        View part;
        ImageView cover;
        ImageView tag;
        TextView name;
        TextView creator;
        TextView desc;
        View divider;
        StarRatingBar ratingBar;
        View delete;
        TextView deleteDesc;
        View placeHolder;
        View coverMask;
        View programItem;

        public RichViewHolder(View view) {
            root = view;
            part = view.findViewById(R.id.content_part);
            cover = (ImageView) view.findViewById(R.id.content_cover);
            tag = (ImageView) view.findViewById(R.id.content_tag);
            name = (TextView) view.findViewById(R.id.content_name);
            creator = (TextView) view.findViewById(R.id.creator_name);
            desc = (TextView) view.findViewById(R.id.content_desc);
            divider = view.findViewById(R.id.divider_line);
            ratingBar = (StarRatingBar) view.findViewById(R.id.rating_star_bar);
            delete = view.findViewById(R.id.content_delete);
            deleteDesc = (TextView) view.findViewById(R.id.content_delete_desc);
            placeHolder = view.findViewById(R.id.text_place_holder);
            coverMask = view.findViewById(R.id.content_cover_mask);
            programItem = view.findViewById(R.id.content_program_item);
        }

        /**
         * Text colors, the part view and the item background are not reset here; bindRichContent
         * sets them whenever content info is found.
         */
        public void reset() {
            // Light fill shown until a cover loads or a deleted item replaces it.
            cover.setImageDrawable(new ColorDrawable(0xFFF6F6F6));
            tag.setVisibility(View.GONE);
            name.setText("");
            creator.setText("");
            desc.setText("");
            ratingBar.setVisibility(View.GONE);
            delete.setVisibility(View.GONE);
            deleteDesc.setText("");
            // The placeholder stays visible unless a bind method finds content info and hides it.
            placeHolder.setVisibility(View.VISIBLE);
            coverMask.setVisibility(View.GONE);
        }
    }

    static class SimpleViewHolder {
        View container;
        ImageView tag;
        TextView name;
        TextView desc;
        View part;
        View placeHolder;
        View programItem;
        TextView author;

        public SimpleViewHolder(View view) {
            container = view;
            tag = (ImageView) view.findViewById(R.id.content_tag);
            name = (TextView) view.findViewById(R.id.content_name);
            desc = (TextView) view.findViewById(R.id.content_desc);
            part = view.findViewById(R.id.content_part);
            placeHolder = view.findViewById(R.id.text_place_holder);
            programItem = view.findViewById(R.id.content_program_item);
            author = (TextView) view.findViewById(R.id.content_author_name);
        }

        /**
         * Paint flags and desc visibility are not reset here; bindSimpleContent sets both in each
         * of its branches.
         */
        public void reset() {
            // The tag ends up GONE with a light background; the non-deleted bind makes it visible
            // again.
            tag.setVisibility(View.VISIBLE);
            tag.setBackgroundColor(0xFFF6F6F6);
            tag.setVisibility(View.GONE);
            name.setText("");
            desc.setText("");
            author.setText("");
            part.setVisibility(View.GONE);
            placeHolder.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Fills a rich row from content info, and a null info leaves the row as reset left it. Deleted
     * items show a plain cover, the delete view and an indexed deleted tip instead of details.
     */
    private void bindRichContent(int orderIndex, RichViewHolder holder, ContentListItemVo contentInfo) {
        if (contentInfo != null) {
            if (contentInfo.isDeleted()) {
                holder.cover.setImageResource(R.drawable.cc_content_bg_rectangle_dedede);
                holder.delete.setVisibility(View.VISIBLE);
                holder.part.setVisibility(View.GONE);
                holder.placeHolder.setVisibility(View.GONE);
                holder.coverMask.setVisibility(View.GONE);
                // The item name format receives the order index and, for deleted items, the
                // deleted tip in place of the video name.
                String nameDesc = String.format(context.getString(R
                        .string.cc_content_programme_content_list_item_name_format), orderIndex, context.getString(R
                        .string.cc_content_programme_list_content_deleted_tip));
                holder.deleteDesc.setText(nameDesc);
            } else {
                ImageLoaderHelper.getInstance().displayImage(
                        contentInfo.getCoverUrl(), holder.cover, coverOptions);
                holder.delete.setVisibility(View.GONE);
                holder.part.setVisibility(View.VISIBLE);
                holder.placeHolder.setVisibility(View.GONE);
                String title = String.format(context.getString(R
                        .string.cc_content_programme_content_list_item_name_format), orderIndex, contentInfo
                        .getVideoName());
                // setTitleWithTag puts any status icon into the title as a span, which is why the
                // separate tag view is hidden just below.
                setTitleWithTag(holder.name, title, contentInfo);
                UserBaseInfoVo user = contentInfo.getCreateUserInfo();
                String userName = "";
                if (user != null) {
                    // The creator is shown by nickname, falling back to user name when the
                    // nickname is empty.
                    userName = TextUtils.isEmpty(user.getNickName()) ? user.getUserName() : user.getNickName();
                }
                holder.tag.setVisibility(View.GONE);
                // progress stays 0 unless the status is 11, the item is not blocked and the
                // duration is positive, so only that case can unlock by percentage.
                int progress = 0;
                String descText = "";
                boolean enableCourse = contentInfo.isValidContent();
                // Desc text depends on live status: 0 shows the forecast time range against server
                // time, 10 the formatted join count, and 11 an update-time label when blocked or
                // play count with study and download parts otherwise; any other status leaves it
                // empty.
                if (contentInfo.getLiveStatus() == 0) {
                    descText = DateTimeUtils.formatDateTimeRangeShort(AppPreferences.getInstance().getServerTime(),
                            contentInfo.getForecastStartDate(), contentInfo.getForecastEndDate());
                } else if (contentInfo.getLiveStatus() == 10) {
                    descText = context.getString(R.string.cc_content_program_join_number, NumberFormats
                            .formatWanCount(context, contentInfo.getLiveCount()));
                } else if (contentInfo.getLiveStatus() == 11) {
                    boolean blocked = contentInfo.getBlockStatus() != 0;
                    if (blocked) {
                        String smartTime = DateTimeUtils.formatSmartLabel(AppPreferences.getInstance()
                                .getServerTime(), contentInfo.getLiveStartDate());
                        descText = String.format(context.getResources().getString(R
                                .string.cc_content_update_time), smartTime);
                    } else {
                        descText = context.getString(R.string.cc_content_program_play_count_format,
                                NumberFormats.formatWanCount(context, contentInfo.getPlayCount()));
                        if (contentInfo.getContentDuration() > 0) {
                            // Integer percent, truncated: studyTime 450 of duration 500 gives
                            // 45000 / 500 = 90, while 3 of 400 gives 300 / 400 = 0.
                            progress = (int) (contentInfo.getStudyTime() * 100 / contentInfo.getContentDuration());
                        }
                        String studyText = "";
                        // Study part precedence: the completed text first, then the percentage
                        // with its rate suffix, then the plain study text only when both time and
                        // duration are 0; progress 0 with a duration of 400 adds nothing.
                        if (contentInfo.isStudyCompleted()) {
                            studyText = context.getResources().getString(R.string.cc_content_program_study_completed);
                        } else if (progress > 0) {
                            studyText = String.format(context.getResources().getString(R
                                    .string.cc_content_program_study_format), String.valueOf(progress)) + context
                                    .getResources().getString(R.string.cc_content_program_study_rate);
                        } else if (contentInfo.getStudyTime() == 0 && contentInfo.getContentDuration() == 0) {
                            studyText = context.getResources().getString(R.string.cc_content_program_study);
                        }
                        if (!TextUtils.isEmpty(studyText)) {
                            // Parts are joined with " | ", so an unblocked, partly studied,
                            // downloaded item reads play count, then study, then downloaded.
                            descText = String.format("%1$s | %2$s", descText, studyText);
                        }
                        if (DownloadStatus.isDownloaded(contentInfo.getDownloadStatus())) {
                            descText = String.format("%1$s | %2$s", descText, context.getResources()
                                    .getString(R.string.cc_content_btn_downloaded));
                        }
                    }
                }
                // Unlocked means at least 90 percent or completed; a valid unlocked item gets the
                // sub color on its title instead of the title color.
                boolean bUnlock = progress >= 90 || contentInfo.isStudyCompleted();
                if (enableCourse) {
                    holder.name.setTextColor(bUnlock ? context.getResources().getColor(R.color
                            .cc_content_programme_item_sub_color) : context.getResources().getColor(R.color
                            .cc_content_programme_item_title_color));
                    holder.creator.setTextColor(context.getResources().getColor(R.color
                            .cc_content_programme_item_sub_color));
                    holder.desc.setTextColor(context.getResources().getColor(R.color
                            .cc_content_programme_item_sub_color));
                    holder.coverMask.setVisibility(View.GONE);
                } else {
                    // Invalid content uses black_color4 for all three texts and shows the cover
                    // mask over the cover.
                    holder.name.setTextColor(context.getResources().getColor(R.color.cc_black_color4));
                    holder.creator.setTextColor(context.getResources().getColor(R.color.cc_black_color4));
                    holder.desc.setTextColor(context.getResources().getColor(R.color.cc_black_color4));
                    holder.coverMask.setVisibility(View.VISIBLE);
                }
                holder.creator.setText(userName);
                holder.desc.setText(descText);
                holder.ratingBar.setVisibility(View.GONE);
            }
            // The selected highlight applies to deleted and non-deleted items alike.
            if (selectedVideoId == contentInfo.getVideoId()) {
                holder.programItem.setBackgroundResource(R.color.cc_content_selected_program_bg_color);
            } else {
                holder.programItem.setBackgroundResource(R.drawable.cc_content_item_selector);
            }

        }
    }

    /**
     * Picks at most one icon by live status: try-learn wins wherever it is available; otherwise
     * status 0 shows forecast for valid content or no-live, 10 shows live, and 11 or any other
     * status shows none.
     */
    private void setTitleWithTag(TextView titleView, String title, ContentListItemVo contentInfo) {
        int iconId = -1;
        if (contentInfo.getLiveStatus() == 0) {
            if (isTryLearnAvailable(contentInfo)) {
                iconId = R.drawable.cc_pubres_content_tag_try_learn;
            } else if (contentInfo.isValidContent()) {
                iconId = R.drawable.cc_pubres_content_tag_forecast;
            } else {
                iconId = R.drawable.cc_core_img_program_no_live;
            }
        } else if (contentInfo.getLiveStatus() == 10) {
            if (isTryLearnAvailable(contentInfo)) {
                iconId = R.drawable.cc_pubres_content_tag_try_learn;
            } else {
                iconId = R.drawable.cc_pubres_content_tag_live;
            }
        } else if (contentInfo.getLiveStatus() == 11) {
            if (isTryLearnAvailable(contentInfo)) {
                iconId = R.drawable.cc_pubres_content_tag_try_learn;
            }
        }
        // -1 is the no-icon value, in which case the plain title is set.
        if (iconId != -1) {
            // The leading "c" is a one-character slot covered by the image span from 0 to 1, and
            // the space separates the icon from the title.
            SpannableString ss = new SpannableString("c " + title);
            ss.setSpan(new CenteredImageSpan2(context, iconId), 0, 1, Spanned.SPAN_INCLUSIVE_EXCLUSIVE);
            titleView.setText(ss);
        } else {
            titleView.setText(title);
        }
    }

    /**
     * Fills a simple row; unlike the rich bind, it shows the part view for every found item and
     * uses the tag ImageView instead of a title span.
     */
    private void bindSimpleContent(int orderIndex, SimpleViewHolder holder, ContentListItemVo contentInfo) {
        if (contentInfo != null) {
            holder.part.setVisibility(View.VISIBLE);
            holder.placeHolder.setVisibility(View.GONE);
            if (contentInfo.isDeleted()) {
                holder.tag.setBackground(context.getResources().getDrawable(R.drawable
                        .cc_content_bg_rectangle_dedede));
                holder.name.setTextColor(context.getResources().getColor(R.color.cc_black_color4));
                // Strike-through marks a deleted name; the other branch resets the flags to
                // anti-alias only so recycled rows lose it.
                holder.name.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG | Paint.ANTI_ALIAS_FLAG);
                String nameDesc = String.format(context.getString(R
                        .string.cc_content_programme_content_list_item_name_format), orderIndex, context.getString(R
                        .string.cc_content_programme_list_content_deleted_tip));
                holder.name.setText(nameDesc);
                // INVISIBLE rather than GONE keeps the desc's layout space.
                holder.desc.setVisibility(View.INVISIBLE);
            } else {
                holder.name.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
                String title = String.format(context.getString(R
                        .string.cc_content_programme_content_list_item_name_format), orderIndex, contentInfo
                        .getVideoName());
                holder.name.setText(title);
                holder.desc.setVisibility(View.VISIBLE);
                holder.tag.setVisibility(View.VISIBLE);
                int progress = 0;
                String descText = "";
                // Tag by status: try-learn when available, else forecast for 0, live for 10 and
                // reviewed for 11; any other status hides the tag.
                if (contentInfo.getLiveStatus() == 0) {
                    if (isTryLearnAvailable(contentInfo)) {
                        holder.tag.setImageResource(R.drawable.cc_pubres_content_tag_try_learn);
                    } else {
                        holder.tag.setImageResource(R.drawable.cc_pubres_content_tag_forecast);
                    }
                    descText = DateTimeUtils.formatDateTimeRangeShort(AppPreferences.getInstance().getServerTime(),
                            contentInfo.getForecastStartDate(), contentInfo.getForecastEndDate());
                } else if (contentInfo.getLiveStatus() == 10) {
                    if (isTryLearnAvailable(contentInfo)) {
                        holder.tag.setImageResource(R.drawable.cc_pubres_content_tag_try_learn);
                    } else {
                        holder.tag.setImageResource(R.drawable.cc_pubres_content_tag_live);
                    }
                    descText = context.getString(R.string.cc_content_program_join_number, NumberFormats
                            .formatWanCount(context, contentInfo.getLiveCount()));
                } else if (contentInfo.getLiveStatus() == 11) {
                    if (isTryLearnAvailable(contentInfo)) {
                        holder.tag.setImageResource(R.drawable.cc_pubres_content_tag_try_learn);
                    } else {
                        holder.tag.setImageResource(R.drawable.cc_group_content_tag_reviewed);
                    }
                    boolean blocked = contentInfo.getBlockStatus() != 0;
                    if (blocked) {
                        String smartTime = DateTimeUtils.formatSmartLabel(AppPreferences.getInstance()
                                .getServerTime(), contentInfo.getLiveStartDate());
                        descText = String.format(context.getResources().getString(R
                                .string.cc_content_update_time), smartTime);
                    } else {
                        descText = context.getString(R.string.cc_content_program_play_count_format,
                                NumberFormats.formatWanCount(context, contentInfo.getPlayCount()));
                        if (contentInfo.getContentDuration() > 0) {
                            // Same truncated percent as the rich bind: studyTime 27 of duration 30
                            // gives 2700 / 30 = 90, which unlocks.
                            progress = (int) (contentInfo.getStudyTime() * 100 / contentInfo.getContentDuration());
                        }
                        String studyText = "";
                        if (contentInfo.isStudyCompleted()) {
                            studyText = context.getResources().getString(R.string.cc_content_program_study_completed);
                        } else if (progress > 0) {
                            studyText = String.format(context.getResources().getString(R
                                    .string.cc_content_program_study_format), String.valueOf(progress)) + context
                                    .getResources().getString(R.string.cc_content_program_study_rate);
                        } else if (contentInfo.getStudyTime() == 0 && contentInfo.getContentDuration() == 0) {
                            studyText = String.format(context.getResources().getString(R
                                    .string.cc_content_program_study));
                        }
                        if (!TextUtils.isEmpty(studyText)) {
                            descText = String.format("%1$s | %2$s", descText, studyText);
                        }
                    }
                } else {
                    holder.tag.setVisibility(View.GONE);
                }
                boolean enableCourse = contentInfo.isValidContent();
                boolean bUnlock = progress >= 90 || contentInfo.isStudyCompleted();
                if (enableCourse) {
                    holder.name.setTextColor(bUnlock ? context.getResources().getColor(R.color
                            .cc_content_programme_item_sub_color) : context.getResources().getColor(R.color
                            .cc_content_programme_item_title_color));
                    holder.desc.setTextColor(context.getResources().getColor(R.color
                            .cc_content_programme_item_sub_color));
                } else {
                    holder.name.setTextColor(context.getResources().getColor(R.color.cc_black_color4));
                    holder.desc.setTextColor(context.getResources().getColor(R.color.cc_black_color4));
                }
                // The download text is handled after the status branch, so it applies to every
                // live status, whereas the rich bind adds it only for unblocked status 11.
                String downloadStatus = null;
                if (DownloadStatus.isDownloaded(contentInfo.getDownloadStatus())) {
                    downloadStatus = context.getResources().getString(R.string.cc_content_btn_downloaded);
                }
                // Both present gives "desc | downloaded", only the download text gives it alone,
                // and neither gives an empty string; desc alone is kept as is.
                if (!TextUtils.isEmpty(descText) && !TextUtils.isEmpty(downloadStatus)) {
                    descText = String.format("%1$s | %2$s", descText, downloadStatus);
                } else if (TextUtils.isEmpty(descText) && !TextUtils.isEmpty(downloadStatus)) {
                    descText = downloadStatus;
                } else if (TextUtils.isEmpty(descText) && TextUtils.isEmpty(downloadStatus)) {
                    descText = "";
                }
                String userName = "";
                UserBaseInfoVo user = contentInfo.getCreateUserInfo();
                if (user != null) {
                    userName = TextUtils.isEmpty(user.getNickName()) ? user.getUserName() : user.getNickName();
                    // With creator info the desc always gets a leading " | ", even when it is
                    // empty, so "X" becomes " | X"; without creator info the author is empty and
                    // desc has no prefix.
                    descText = " | " + descText;
                }
                holder.desc.setText(descText);
                holder.author.setText(userName);
            }
            // The selected highlight applies to deleted and non-deleted items alike.
            if (selectedVideoId == contentInfo.getVideoId()) {
                holder.programItem.setBackgroundResource(R.color.cc_content_selected_program_bg_color);
            } else {
                holder.programItem.setBackgroundResource(R.drawable.cc_content_item_selector);
            }
        }
    }

    private boolean isTryLearnAvailable(ContentListItemVo contentInfo) {
        // Try-learn applies only when the permission setting is 4, trials are enabled and they are
        // not yet unlocked.
        return contentInfo.getPermissionSetting() == 4 && trialEnabled && !trialUnlocked;
    }

    /**
     * A null or non-numeric string is printed and leaves the previous id in place. Nothing is
     * notified here, so rows change only on their next bind.
     */
    public void setSelectedVideoId(String strVideoId) {
        try {
            selectedVideoId = Long.valueOf(strVideoId);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Like the other setters here, takes effect on the next bind without notifying the list.
     */
    public void setTrialEnabled(boolean trialEnabled) {
        this.trialEnabled = trialEnabled;
    }

    /**
     * Supplies unit titles and content details by id; a null or empty answer is treated as nothing
     * to show.
     */
    public interface ContentLookup {

        String getUnitTitle(int unitId);

        ContentListItemVo getContentById(long contentId);
    }

    public boolean isHideUnitHeaders() {
        return hideUnitHeaders;
    }

    public void setHideUnitHeaders(boolean hideUnitHeaders) {
        this.hideUnitHeaders = hideUnitHeaders;
    }

    public void setTrialUnlocked(boolean trialUnlocked) {
        this.trialUnlocked = trialUnlocked;
    }

    public void setContentLookup(ContentLookup contentLookup) {
        this.contentLookup = contentLookup;
    }

    /**
     * Null until setContentLookup is called; while null, headers get empty names and child rows
     * keep their reset look.
     */
    ContentLookup contentLookup;
}
