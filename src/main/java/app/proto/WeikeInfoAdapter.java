/*
 * Shows a mixed list in which each TypedValue2 item's getType picks one of eight row kinds: info
 * text, teacher, lesson header, lesson outline, expand-all, updating tip, group recommendation,
 * and no-data. onCreateViewHolder maps the type to a layout and holder, and onBindViewHolder
 * dispatches on the holder class, casting the item value to the type that row expects. Binding
 * also asks the ActionListener for shared state: whether the view is expanded, the current lesson
 * id, lesson lookups and teacher info. Clicks are sent back to the listener with adapter positions
 * read at click time. A payload bind updates only the teacher row's follow button.
 */
package app.proto;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.course.common.remote.model.vo.GroupRecommendVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.LessonSimpleVo;
import com.quavivik.ralnotor.course.common.remote.model.vo.SellerInfo;
import com.quavivik.ralnotor.course.common.remote.model.vo.TeacherInfoVo;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.widget.recyclerview.BaseViewHolder;
import com.quavivik.ralnotor.widget.recyclerview.adapter.BaseRecyclerViewAdapter;

import java.util.List;

/**
 * 微课信息、讲师信息、课程简介
 */
public class WeikeInfoAdapter extends BaseRecyclerViewAdapter<TypedValue2> {

    /**
     * Set once in the constructor and may be null. Every bind and click checks it first, so a null
     * listener leaves rows with default content and clicks do nothing.
     */
    private ActionListener listener;

    public WeikeInfoAdapter(List<TypedValue2> mDataList, ActionListener listener) {
        super(mDataList);
        this.listener = listener;
    }

    /**
     * viewType comes from getItemViewType, that is, the item's getType. A value outside 1 to 8
     * creates no holder and returns null.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        if (viewType == 1) {
            View root = inflater.inflate(R.layout.cc_weike_item_weike_info, parent, false);
            // Resets right after creation, so the first bind starts with the collapse button
            // visible and unselected and the intro visible.
            holder = new WeikeInfoViewHolder(root);
            ((WeikeInfoViewHolder) holder).reset();
        } else if (viewType == 2) {
            View root = inflater.inflate(R.layout.cc_weike_item_teacher_info, parent, false);
            holder = new TeacherInfoViewHolder(root);
        } else if (viewType == 3) {
            View root = inflater.inflate(R.layout.cc_weike_info_lesson_header, parent, false);
            holder = new LessonHeaderViewHolder(root);
        } else if (viewType == 4) {
            View root = inflater.inflate(R.layout.cc_weike_item_lesson_outline, parent, false);
            holder = new LessonOutlineViewHolder(root);
        } else if (viewType == 5) {
            View root = inflater.inflate(R.layout.cc_weike_item_expand_all, parent, false);
            holder = new ExpandAllViewHolder(root);
        } else if (viewType == 6) {
            // Types 6 and 8 are plain holders with no branch in onBindViewHolder, so they show
            // their layouts as inflated.
            View root = inflater.inflate(R.layout.cc_weike_item_updating_tip, parent, false);
            holder = new UpdatingTipViewHolder(root);
        } else if (viewType == 7) {
            View root = inflater.inflate(R.layout.cc_weike_item_group_recommendation, parent, false);
            holder = new GroupRecommendViewHolder(root);
        } else if (viewType == 8) {
            View root = inflater.inflate(R.layout.cc_weike_item_no_data, parent, false);
            holder = new NoDataViewHolder(root);
        }
        return holder;
    }

    /**
     * Each holder needs a matching value class: StringPair for type 1, TeacherInfoVo for 2,
     * FlaggedCount for 3, Long for 4 and GroupRecommendVo for 7. Any other class fails the cast
     * with ClassCastException. Type 5 reads no value.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        TypedValue2 item = mDataList.get(position);
        if (holder instanceof WeikeInfoViewHolder) {
            StringPair pair = (StringPair) item.getValue();
            bindWeikeInfo((WeikeInfoViewHolder) holder, pair);
        } else if (holder instanceof TeacherInfoViewHolder) {
            TeacherInfoVo teacher = (TeacherInfoVo) item.getValue();
            bindTeacherInfo((TeacherInfoViewHolder) holder, teacher);
        } else if (holder instanceof LessonHeaderViewHolder) {
            FlaggedCount flaggedCount = (FlaggedCount) item.getValue();
            bindLessonHeader((LessonHeaderViewHolder) holder, flaggedCount);
        } else if (holder instanceof LessonOutlineViewHolder) {
            // The value must be a non-null Long, because the unboxing to long throws on null.
            long lessonId = (Long) item.getValue();
            bindLessonOutline((LessonOutlineViewHolder) holder, lessonId);
        } else if (holder instanceof ExpandAllViewHolder) {
            // The row's position is read when clicked, so the callback reports the current
            // adapter position even if items moved without a rebind.
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onExpandToggle(holder.getAdapterPosition());
                    }
                }
            });
        } else if (holder instanceof GroupRecommendViewHolder) {
            GroupRecommendVo group = (GroupRecommendVo) item.getValue();
            bindGroupRecommendation((GroupRecommendViewHolder) holder, group);
        }
    }

    /**
     * Only a teacher row with at least one payload is updated in place. The last payload wins and
     * must be a Boolean: payloads [true, false] gives false, which shows the follow style. The two
     * branches reproduce the follow and followed styles from bindTeacherInfo without rebinding the
     * rest of the row. Every other case goes to the superclass.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        if (holder instanceof TeacherInfoViewHolder && payloads.size() > 0) {
            TeacherInfoViewHolder teacherHolder = (TeacherInfoViewHolder) holder;
            Boolean followed = (Boolean) payloads.get(payloads.size() - 1);
            Context context = holder.itemView.getContext();
            if (!followed) {
                teacherHolder.followButton.setSelected(false);
                teacherHolder.followButton.setText(context.getString(R.string.cc_weike_btn_follow));
                teacherHolder.followButton.setBackgroundResource(R.drawable.cc_weike_btn_bg_follow);
                Drawable followAdd = ContextCompat.getDrawable(context, R.drawable.cc_weike_follow_add);
                // setCompoundDrawables draws a drawable only with bounds set, so the bounds are
                // set to its minimum size first.
                followAdd.setBounds(0, 0, followAdd.getMinimumWidth(), followAdd.getMinimumHeight());
                teacherHolder.followButton.setCompoundDrawables(followAdd, null, null, null);
            } else {
                teacherHolder.followButton.setSelected(true);
                teacherHolder.followButton.setText(context.getString(R.string.cc_weike_btn_followed));
                teacherHolder.followButton.setBackgroundResource(R.drawable.cc_weike_btn_bg_un_follow);
                teacherHolder.followButton.setCompoundDrawables(null, null, null, null);
            }
            return;
        }
        super.onBindViewHolder(holder, position, payloads);
    }

    /**
     * The pair's first value fills the suitable-people part and its second fills the
     * learning-target part. Each part is hidden when its text is empty. A null pair returns early
     * and leaves the holder as it was.
     */
    private void bindWeikeInfo(final WeikeInfoViewHolder holder, StringPair pair) {
        if (pair == null) {
            return;
        }
        holder.suitablePart.setVisibility(!TextUtils.isEmpty(pair.getFirst()) ? View.VISIBLE : View.GONE);
        holder.targetPart.setVisibility(!TextUtils.isEmpty(pair.getSecond()) ? View.VISIBLE : View.GONE);
        // When both texts are empty the row gets height 0. WRAP_CONTENT is restored otherwise, so
        // a recycled row collapsed for an earlier item can reappear.
        if (TextUtils.isEmpty(pair.getFirst()) && TextUtils.isEmpty(pair.getSecond())) {
            holder.itemView.getLayoutParams().height = 0;
        } else {
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        holder.suitPeople.setText(pair.getFirst());
        holder.learnTarget.setText(pair.getSecond());
        // The toggle lives only in the views, with selected meaning the intro is hidden. Clicking
        // while selected shows the intro and divider, sets the button height from 30f to 20f
        // through DensityUtils.toPixels, and deselects it. Clicking while unselected does the
        // reverse. The next bind overwrites this from listener.isExpanded().
        holder.collapseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean selected = holder.collapseButton.isSelected();
                holder.intro.setVisibility(selected ? View.VISIBLE : View.GONE);
                holder.divider.setVisibility(selected ? View.VISIBLE : View.GONE);
                holder.collapseButton.getLayoutParams().height = DensityUtils.toPixels(holder.itemView.getContext(), selected ? 20f : 30f);
                holder.collapseButton.setSelected(!selected);
            }
        });

        // Expanded shows the button selected at 30f with the intro and divider hidden. Not
        // expanded makes the button INVISIBLE, so it keeps its space, at 20f with the intro shown.
        // With no listener, the views keep whatever state they had.
        if (listener != null) {
            if (listener.isExpanded()) {
                holder.collapseButton.setVisibility(View.VISIBLE);
                holder.intro.setVisibility(View.GONE);
                holder.divider.setVisibility(View.GONE);
                holder.collapseButton.setSelected(true);
                holder.collapseButton.getLayoutParams().height = DensityUtils.toPixels(holder.itemView.getContext(), 30f);
            } else {
                holder.collapseButton.setVisibility(View.INVISIBLE);
                holder.intro.setVisibility(View.VISIBLE);
                holder.divider.setVisibility(View.VISIBLE);
                holder.collapseButton.setSelected(false);
                holder.collapseButton.getLayoutParams().height = DensityUtils.toPixels(holder.itemView.getContext(), 20f);
            }
        }
    }

    /**
     * A null teacher resets the text fields and hides the follow button, then returns.
     */
    private void bindTeacherInfo(final TeacherInfoViewHolder holder, final TeacherInfoVo teacherInfo) {
        if (teacherInfo == null) {
            holder.reset();
            return;
        }
        Context context = holder.itemView.getContext();
        ImageViewExtKt.loadImage(holder.avatar, teacherInfo.getAvatar());
        // The display name comes from NameFormatter using the user id, user name and nickname,
        // with empty strings for the last two arguments.
        holder.name.setText(NameFormatter.resolveUserName(teacherInfo.getUserId(), teacherInfo.getUserName(), teacherInfo.getNickName(), "", ""));
        String intro = "";
        SellerInfo sellerInfo = teacherInfo.getSellerInfo();
        // The icon is hidden first so it shows only for a signed or authenticated seller. Signed
        // is checked first, so it wins when both flags are true.
        holder.icon.setVisibility(View.GONE);
        if (sellerInfo != null) {
            // A null summary becomes an empty string, and an empty intro is hidden below.
            intro = sellerInfo.getSummary() == null ? "" : teacherInfo.getSellerInfo().getSummary();
            if (sellerInfo.isSign()) {
                holder.icon.setBackgroundResource(R.drawable.cc_weike_organization_sign);
                holder.icon.setVisibility(View.VISIBLE);
            } else if (sellerInfo.isAuth()) {
                holder.icon.setBackgroundResource(R.drawable.cc_weike_organization_auth);
                holder.icon.setVisibility(View.VISIBLE);
            }
        }

        holder.intro.setText(intro);
        // 如果全部展开了则不再显示TextView中的内容
        holder.intro.setVisibility((listener != null && listener.isExpanded()) || TextUtils.isEmpty(intro) ? View.GONE : View.VISIBLE);
        // Statuses 1 and 3 show the followed style, 0 and 2 show the follow style with an add
        // icon, and -1 hides the button. Any other value leaves the button as the recycled row had
        // it.
        switch (teacherInfo.getRelationStatus()) {
            case 1:
            case 3:
                holder.followButton.setVisibility(View.VISIBLE);
                holder.followButton.setSelected(true);
                holder.followButton.setText(context.getString(R.string.cc_weike_btn_followed));
                holder.followButton.setBackgroundResource(R.drawable.cc_weike_btn_bg_un_follow);
                holder.followButton.setCompoundDrawables(null, null, null, null);
                break;
            case -1:
                // The follow statuses set the button visible again, so a recycled row that was
                // bound with -1 shows the button for them.
                holder.followButton.setVisibility(View.GONE);
                break;
            case 0:
            case 2:
                holder.followButton.setVisibility(View.VISIBLE);
                holder.followButton.setSelected(false);
                holder.followButton.setText(context.getString(R.string.cc_weike_btn_follow));
                holder.followButton.setBackgroundResource(R.drawable.cc_weike_btn_bg_follow);
                Drawable followAdd = ContextCompat.getDrawable(context, R.drawable.cc_weike_follow_add);
                followAdd.setBounds(0, 0, followAdd.getMinimumWidth(), followAdd.getMinimumHeight());
                holder.followButton.setCompoundDrawables(followAdd, null, null, null);
                break;
        }
        // The follower count is formatted by NumberFormats.formatWanCount and placed into the
        // follow-count string resource.
        holder.followName.setText(context.getResources().getString(R.string.cc_weike_follow_count_tip,
                NumberFormats.formatWanCount(context, teacherInfo.getFollowedMeCount())));

        // The info area reports only the teacher's user id, while the follow button passes the
        // whole TeacherInfoVo. Both read getAdapterPosition at click time, which is
        // RecyclerView.NO_POSITION (-1) when the row has no current position.
        holder.infoContainer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onFollowClick(holder.getAdapterPosition(), teacherInfo.getUserId());
                }
            }
        });
        holder.followButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onTeacherFollowClick(holder.getAdapterPosition(), teacherInfo);
                }
            }
        });
    }

    /**
     * A null value returns without touching the row. Example: a count of 3 shows the count title
     * with the reverse button enabled. A count of 1 shows it disabled, since there is nothing to
     * reverse. A count of 0 shows the plain title with the button hidden. The selected state
     * mirrors the item's flag.
     */
    private void bindLessonHeader(LessonHeaderViewHolder holder, FlaggedCount data) {
        if (data == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        if (data.getCount() > 0) {
            holder.catalogue.setText(context.getString(R.string.cc_weike_catalogue_format, data.getCount()));
            holder.reverseButton.setVisibility(View.VISIBLE);
            holder.reverseButton.setEnabled(data.getCount() > 1);
        } else {
            holder.catalogue.setText(context.getString(R.string.cc_weike_catalogue));
            holder.reverseButton.setVisibility(View.GONE);
        }
        holder.reverseButton.setSelected(data.isFlagged());
        holder.reverseButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onCatalogueClick(holder.getAdapterPosition());
                }
            }
        });
    }

    /**
     * A lesson id of 0 or below, a null listener, or both return early and leave the recycled
     * content in place. The lesson data itself comes from listener.findLesson, not from the item.
     */
    private void bindLessonOutline(LessonOutlineViewHolder holder, long lessonId) {
        if (lessonId <= 0) {
            return;
        }
        if (listener != null) {
            final LessonSimpleVo lesson = listener.findLesson(lessonId);
            if (lesson != null) {
                holder.placeHolder.setVisibility(View.GONE);
                holder.lessonName.setText(lesson.getLessonName());
                Context context = holder.itemView.getContext();
                long lastStudiedLessonId = listener.getCurrentLessonId();
                // The current lesson is highlighted in blue with the learn-status mark. Other
                // lessons are colored by whether they have been learned. The line state follows
                // isHasLearned in both cases.
                if (lesson.getLessonId() == lastStudiedLessonId) {
                    holder.lessonName.setTextColor(context.getResources().getColor(R.color.cc_weike_blue_color));
                    holder.learnStatus.setVisibility(View.VISIBLE);
                } else {
                    if (lesson.isHasLearned()) {
                        holder.lessonName.setTextColor(context.getResources().getColor(R.color.cc_weike_lesson_off_color));
                    } else {
                        holder.lessonName.setTextColor(context.getResources().getColor(R.color.cc_weike_lesson_name_color));
                    }
                    holder.learnStatus.setVisibility(View.GONE);
                }
                holder.setLineState(lesson.isHasLearned());
                holder.lessonSubName.setText(context.getString(R.string.cc_weike_current_study_tip, NumberFormats.formatWanCount(context, lesson.getStudyCount())));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (listener != null) {
                            listener.onLessonClick(holder.getAdapterPosition(), lesson);
                        }
                    }
                });
            } else {
                // When the lookup misses, the placeholder covers the row and clicks are removed.
                // The name and sub-name text are left as they were.
                holder.itemView.setOnClickListener(null);
                // 未获取到课
                holder.placeHolder.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * A null group returns early. getIsCharge equal to 1 shows the charge tip, the price formatted
     * to two decimals, the divider and the detail label. Any other value hides these three and
     * shows the enter-group label.
     */
    private void bindGroupRecommendation(GroupRecommendViewHolder holder, GroupRecommendVo group) {
        if (group == null) {
            return;
        }
        Context context = holder.itemView.getContext();
        ImageViewExtKt.loadImageAlt(holder.avatar, group.getAvatar());
        if (group.getIsCharge() == 1) {
            holder.chargeTip.setVisibility(View.VISIBLE);
            holder.price.setText(context.getString(R.string.cc_weike_group_price_format, CountFormatUtils.formatTwoDecimals(group.getPrice())));
            holder.price.setVisibility(View.VISIBLE);
            holder.divider.setVisibility(View.VISIBLE);
            holder.enterButton.setText(context.getString(R.string.cc_weike_go_detail));
        } else {
            holder.chargeTip.setVisibility(View.GONE);
            holder.price.setVisibility(View.GONE);
            holder.divider.setVisibility(View.GONE);
            holder.enterButton.setText(context.getString(R.string.cc_weike_enter_group));
        }

        String teacherName = "";
        if (listener != null) {
            TeacherInfoVo teacherInfo = listener.getTeacherInfo();
            if (teacherInfo != null) {
                teacherName = NameFormatter.resolveUserName(teacherInfo.getUserId(), teacherInfo.getUserName(), teacherInfo.getNickName(), "", "");
            }
        }

        // A colon is appended only to a non-empty name, so "name" becomes "name:" and an empty
        // name stays empty.
        teacherName = !TextUtils.isEmpty(teacherName) ? teacherName + ":" : teacherName;
        holder.teacherName.setText(teacherName);
        holder.groupName.setText(group.getGroupName());
        holder.memberCount.setText(context.getString(R.string.cc_weike_group_member_count_format, group.getMemberCount()));
        holder.recommendation.setText(group.getRecommendReason());

        // The click is set on the root child view. The visibility below is applied to itemView.
        holder.root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (listener != null) {
                    listener.onGroupClick(holder.getAdapterPosition(), group);
                }
            }
        });

        // When not expanded, or with no listener, the row is GONE and has height 0, so the
        // recommendation takes no space. While expanded, each bind of this row calls onGroupShown,
        // including rebinds of the same group.
        if (listener != null && listener.isExpanded()) {
            holder.itemView.setVisibility(View.VISIBLE);
            holder.itemView.getLayoutParams().height = ViewGroup.LayoutParams.WRAP_CONTENT;
        } else {
            holder.itemView.setVisibility(View.GONE);
            holder.itemView.getLayoutParams().height = 0;
        }
        // onGroupShown fires only when the row is bound as shown.
        if (listener != null && listener.isExpanded()) {
            listener.onGroupShown(holder.getAdapterPosition(), group);
        }
    }

    /**
     * The item's own type is the view type, which must be one of the values 1 to 8 handled in
     * onCreateViewHolder.
     */
    @Override
    public int getItemViewType(int position) {
        return mDataList.get(position).getType();
    }

    /**
     * 课程subview
     */
    static class LessonOutlineViewHolder extends BaseViewHolder {
        View learnStatus;
        TextView lessonName;
        TextView lessonSubName;
        View lessonLine;
        View lessonLineFinished;
        View placeHolder;

        public LessonOutlineViewHolder(View itemView) {
            super(itemView);
            learnStatus = itemView.findViewById(R.id.learn_status);
            lessonName = (TextView) itemView.findViewById(R.id.lesson_name);
            lessonSubName = (TextView) itemView.findViewById(R.id.lesson_sub_name);
            placeHolder = itemView.findViewById(R.id.place_holder);
            lessonLine = itemView.findViewById(R.id.lesson_line);
            lessonLineFinished = itemView.findViewById(R.id.lesson_line_filsh);
        }

        /**
         * Both line views show together for a learned lesson and hide together otherwise.
         */
        public void setLineState(boolean learned) {
            lessonLine.setVisibility(learned ? View.VISIBLE : View.GONE);
            lessonLineFinished.setVisibility(learned ? View.VISIBLE : View.GONE);
        }

        /**
         * Clears both text lines and hides both line views.
         */
        @Override
        public void reset() {
            lessonName.setText("");
            lessonSubName.setText("");
            setLineState(false);
        }
    }

    /**
     * Has no child views. Its click handler is set in onBindViewHolder.
     */
    static class ExpandAllViewHolder extends BaseViewHolder {

        public ExpandAllViewHolder(View itemView) {
            super(itemView);
        }

        @Override
        public void reset() {

        }
    }

    static class UpdatingTipViewHolder extends RecyclerView.ViewHolder {
        public UpdatingTipViewHolder(View itemView) {
            super(itemView);
        }
    }

    static class NoDataViewHolder extends RecyclerView.ViewHolder {
        public NoDataViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Looks up all child views once, at creation. root is a child view separate from itemView.
     */
    static class GroupRecommendViewHolder extends BaseViewHolder {

        View root;
        ImageView avatar;
        TextView groupName;
        View chargeTip;
        TextView price;
        View divider;
        TextView memberCount;
        TextView enterButton;
        TextView teacherName;
        TextView recommendation;

        public GroupRecommendViewHolder(View itemView) {
            super(itemView);
            root = itemView.findViewById(R.id.recommendation_root);
            avatar = (ImageView) itemView.findViewById(R.id.group_avatar);
            groupName = (TextView) itemView.findViewById(R.id.group_name);
            chargeTip = itemView.findViewById(R.id.charge_tip);
            price = (TextView) itemView.findViewById(R.id.group_price);
            divider = itemView.findViewById(R.id.divider_line);
            memberCount = (TextView) itemView.findViewById(R.id.group_member_count);
            enterButton = (TextView) itemView.findViewById(R.id.btn_enter_group);
            teacherName = (TextView) itemView.findViewById(R.id.teacher_name);
            recommendation = (TextView) itemView.findViewById(R.id.recommendation);
        }

        @Override
        public void reset() {

        }
    }

    static class LessonHeaderViewHolder extends BaseViewHolder {
        TextView catalogue;
        View reverseButton;

        public LessonHeaderViewHolder(View itemView) {
            super(itemView);
            catalogue = (TextView) itemView.findViewById(R.id.lesson_catalogue);
            reverseButton = itemView.findViewById(R.id.btn_reverse);
        }

        /**
         * Makes the reverse button visible again. bindLessonHeader hides it when the count is 0.
         */
        @Override
        public void reset() {
            reverseButton.setVisibility(View.VISIBLE);
        }
    }

    static class TeacherInfoViewHolder extends BaseViewHolder {
        ImageView avatar;
        TextView name;
        TextView followButton;
        TextView intro;
        View infoContainer;
        View icon;
        TextView followName;

        public TeacherInfoViewHolder(View itemView) {
            super(itemView);
            avatar = (ImageView) itemView.findViewById(R.id.teacher_avatar);
            name = (TextView) itemView.findViewById(R.id.teacher_name);
            followButton = (TextView) itemView.findViewById(R.id.btn_follow);
            intro = (TextView) itemView.findViewById(R.id.teacher_intro);
            infoContainer = itemView.findViewById(R.id.teacher_info_container);
            icon = itemView.findViewById(R.id.teacher_icon);
            followName = (TextView) itemView.findViewById(R.id.follow_name);
        }

        /**
         * Used by bindTeacherInfo when the teacher is null. It hides the follow button and clears
         * the text fields.
         */
        @Override
        public void reset() {
            name.setText("");
            followButton.setVisibility(View.GONE);
            intro.setText("");
            followName.setText("");
        }
    }

    static class WeikeInfoViewHolder extends BaseViewHolder {
        TextView suitPeople;
        TextView learnTarget;
        View collapseButton;
        View intro;
        View divider;
        View suitablePart;
        View targetPart;

        public WeikeInfoViewHolder(View itemView) {
            super(itemView);
            suitPeople = (TextView) itemView.findViewById(R.id.weike_suit_people);
            learnTarget = (TextView) itemView.findViewById(R.id.weike_learn_target);
            collapseButton = itemView.findViewById(R.id.btn_collapse);
            intro = itemView.findViewById(R.id.weike_intro);
            divider = itemView.findViewById(R.id.divider);
            suitablePart = itemView.findViewById(R.id.weike_suitable_crowds_part);
            targetPart = itemView.findViewById(R.id.weike_target_part);
        }

        /**
         * Restores the same starting state applied in onCreateViewHolder.
         */
        @Override
        public void reset() {
            suitPeople.setText("");
            learnTarget.setText("");
            collapseButton.setVisibility(View.VISIBLE);
            collapseButton.setSelected(false);
            intro.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Besides the click callbacks, the adapter queries this interface while binding. isExpanded
     * drives the info, teacher and group rows, getCurrentLessonId and findLesson drive the outline
     * rows, and getTeacherInfo supplies the name on group rows.
     */
    public interface ActionListener {
        void onExpandToggle(int position);
        void onCatalogueClick(int position);
        void onLessonClick(int position, LessonSimpleVo lesson);
        void onFollowClick(int position, int followUserId);
        void onTeacherFollowClick(int position, TeacherInfoVo teacher);
        void onGroupClick(int position, GroupRecommendVo group);
        void onGroupShown(int position, GroupRecommendVo group);

        boolean isExpanded();
        long getCurrentLessonId();
        LessonSimpleVo findLesson(long lessonId);
        TeacherInfoVo getTeacherInfo();
    }
}
