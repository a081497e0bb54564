/*
 * Adapter delegate for the course intro row, which renders the intro HTML held in a TimedGroup's
 * title in a rich text view. On the first bind of a holder and title, bindRichIntro strips empty
 * paragraphs that follow images, sets the HTML and listens for layout. Once the laid-out text is
 * taller than collapsedHeight it shows a mask and a tip and clamps the height, and a tap on the
 * tip expands it to full height. applyExpandState posts height changes and uses the shared
 * expanded flag so only the first posted change after a reset takes effect. Image taps open a
 * preview of all the intro's images.
 */
package com.quavivik.ralnotor.course.adapterdelegate;

import org.wordpress.aztec.AztecAttributes;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.course.R;
import com.quavivik.ralnotor.course.view.ExpandableRichTextView;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.proto.BaseLessonGroup;
import app.proto.DensityUtils;
import app.proto.ImagePreviewService;
import app.proto.LessonGroupViewHolder;
import app.proto.Logger4;
import app.proto.ServiceLocator2;
import app.proto.TimedGroup;
import app.proto.BiEventBuilder;
import app.proto.UserManager;

import org.wordpress.aztec.AztecText;
import org.wordpress.aztec.glideloader.GlideImageLoader;

public class CourseDetailIntroDelegate extends CourseDetailBaseDelegate {
    /**
     * Matches an img tag with no '<' inside it, followed as group 2 by optional whitespace and
     * newlines, an empty paragraph <p><br></p> and newlines; removing group 2 keeps the tag, so
     * <img src=a> followed by a newline and <p><br></p> becomes <img src=a> alone.
     */
    private static final String IMG_PARAGRAPH_REGEX = "<img((?!<).)*>(\\s*\\n*<p><br></p>\\n*)";
    /**
     * Set on the first rich bind. Later binds of the same holder and title skip the HTML parsing,
     * since this delegate is shared and state lives in its fields.
     */
    private boolean introBound;
    /**
     * Only the latest holder and title are remembered, so binding a different holder or title
     * resets expanded and parses again.
     */
    private IntroViewHolder boundHolder;
    private String boundTitle;
    private boolean expanded;//为 true 时不再重复设置简介高度

    /**
     * 400 dp converted to pixels; both the threshold for showing the expand tip and the collapsed
     * height.
     */
    private int collapsedHeight;
    /**
     * One image loader shared by every holder's rich text view.
     */
    private GlideImageLoader imageLoader;

    public CourseDetailIntroDelegate(Context context) {
        super(context);
        collapsedHeight = DensityUtils.dpToPx(context, 400.0F);
        imageLoader = new GlideImageLoader(context, true, 320);
    }

    class IntroViewHolder extends LessonGroupViewHolder {
        /*
         * 课程简介相关视图
         */
        RelativeLayout richTextLayout;
        ExpandableRichTextView richTextView;
        ImageView maskView;
        LinearLayout expandTip;
        TextView expandTipText;
        ImageView expandTipArrow;

        IntroViewHolder(View itemView) {
            super(itemView);

            richTextLayout = (RelativeLayout) itemView.findViewById(R.id.cc_course_detail_intro_rich_text_layout);
            richTextView = (ExpandableRichTextView) itemView.findViewById(R.id.cc_course_detail_intro_rich_view);
            maskView = (ImageView) itemView.findViewById(R.id.cc_course_detail_intro_rich_mask);
            expandTip = (LinearLayout) itemView.findViewById(R.id.cc_course_detail_expandable_tip);
            expandTipText = (TextView) itemView.findViewById(R.id.cc_course_detail_expandable_tip_text);
            expandTipArrow = (ImageView) itemView.findViewById(R.id.cc_course_detail_expandable_tip_arrow);

            richTextView.setCalypsoMode(false);
            richTextView.setImageGetter(imageLoader);
            richTextView.setRawInputType(0);
        }
    }

    protected boolean isIntroItem(@NonNull BaseLessonGroup items, int position) {
        return items instanceof TimedGroup;
    }

    @NonNull
    protected LessonGroupViewHolder createIntroViewHolder(@NonNull ViewGroup parent) {
        return new IntroViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.cc_course_item_intro, parent, false));
    }

    protected void bindIntroItem(@NonNull BaseLessonGroup items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List<Object> payloads) {
        TimedGroup intro = (TimedGroup) items;
        IntroViewHolder viewHolder = (IntroViewHolder) holder;

        // An empty title hides the whole rich text block and leaves bindRichIntro, its listeners
        // and the bound state untouched.
        if (TextUtils.isEmpty(intro.getTitle())) {//无课程简介
            viewHolder.richTextLayout.setVisibility(View.GONE);
        } else {
            viewHolder.richTextLayout.setVisibility(View.VISIBLE);
            bindRichIntro(intro, viewHolder);
        }
    }

    private void bindRichIntro(@NonNull final TimedGroup intro, final IntroViewHolder holder) {
        // Runs once per holder and title; a rebind of the same holder and title only removes the
        // layout listener, so the already set content and listeners stay.
        if (!introBound || boundHolder != holder || !TextUtils.equals(boundTitle, intro.getTitle())) {
            introBound = true;
            boundHolder = holder;
            boundTitle = intro.getTitle();
            expanded = false;
            //去除图片后紧跟的空段落
            String preTmpSource = intro.getTitle().trim();
            StringBuffer sb = new StringBuffer();
            try {
                Pattern p = Pattern.compile(IMG_PARAGRAPH_REGEX);
                Matcher m = p.matcher(preTmpSource);
                // appendReplacement copies the text before each match plus the cleaned match into
                // sb, and appendTail adds the rest; quoteReplacement keeps dollar signs and
                // backslashes in the HTML literal.
                while (m.find()) {
                    String temp = m.group();
                    String replace = m.group(2);
                    if (temp.contains(replace)) {
                        m.appendReplacement(sb, Matcher.quoteReplacement(temp.replace(replace, "")));
                    }
                }
                m.appendTail(sb);
            } catch (Exception e) {
                Logger4.e("CourseDetailIntroDelegate", "bindCourseDetailRichIntro --> regex intro exception :: " + e.getMessage());
            }
            // An empty buffer, as when the regex throws before anything is appended, falls back to
            // the trimmed source.
            if (!TextUtils.isEmpty(sb.toString())) {
                holder.richTextView.setHtml(sb.toString());
            } else {
                holder.richTextView.setHtml(preTmpSource);
            }
            holder.richTextView.setOnRichTextLayoutListener(new ExpandableRichTextView.RichTextLayoutListener() {
                @Override
                public void onLayoutChanged(int left, int top, int right, int bottom) {
                    // Only a layout taller than collapsedHeight sets up the tip, and the listener
                    // then removes itself so this happens once; shorter layouts hide tip and mask
                    // and keep listening.
                    if ((bottom - top) > collapsedHeight) {//初始化完成后计算高度
                        holder.richTextView.setOnRichTextLayoutListener(null);
                        holder.expandTip.setVisibility(View.VISIBLE);
                        holder.maskView.setVisibility(View.VISIBLE);
                        holder.expandTipArrow.setSelected(false);
                        holder.expandTip.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                BiEventBuilder.getInstance().begin(context, "Course_Intro_MoreIntroduction")
                                        .addParam("userid", UserManager.getInstance().getCurrentUid())
                                        .addParam("courseid", intro.getEndTime())
                                        .commit();
                                // Reset first because the collapse before it set expanded to true,
                                // and applyExpandState ignores any request while it is true.
                                expanded = false;
                                holder.expandTip.setVisibility(View.GONE);
                                holder.maskView.setVisibility(View.GONE);
                                applyExpandState(true, holder);
                            }
                        });
                        // Collapses to collapsedHeight; the tip and mask shown above stay until
                        // the user taps.
                        applyExpandState(false, holder);//默认为收起状态
                    } else {
                        holder.expandTip.setVisibility(View.GONE);
                        holder.maskView.setVisibility(View.GONE);
                        holder.expandTip.setOnClickListener(null);
                    }
                }
            });
            holder.richTextView.setOnImageTappedListener(new AztecText.OnImageTappedListener() {
                @Override
                public void onImageTapped(AztecAttributes imageAttributes, int width, int height) {
                    // Without a registered preview service the tap is ignored; otherwise the
                    // tapped src and every image URL of the text are passed on, and getImageUrls
                    // must return an ArrayList for the cast.
                    ImagePreviewService imagePreviewService = ServiceLocator2.getInstance().getService(ImagePreviewService.class);
                    if (imagePreviewService != null) {
                        String src = imageAttributes.getValue("src");
                        ArrayList<String> imageUrls = (ArrayList<String>) holder.richTextView.getImageUrls();
                        imagePreviewService.onGroupsLoaded(context, src, imageUrls, false);
                    }
                }
            });
        } else {
            holder.richTextView.setOnRichTextLayoutListener(null);
        }
    }

    /**
     * The change is posted so it runs later on the view's thread rather than inside the layout
     * callback; synchronized only guards the posting. A posted run does nothing while expanded is
     * true, so of a collapse and an expand posted with no reset between, only the first applies.
     */
    private synchronized void applyExpandState(final boolean isExpand, final IntroViewHolder holder) {
        holder.richTextView.post(new Runnable() {
            @Override
            public void run() {
                if (expanded) {
                    return;
                }
                Logger4.d("ExpandableRichTextView", "onDetailIntroExpandClick --> mIntroRichView post run --> isExpand :: " + isExpand);
                expanded = true;
                RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) holder.richTextView.getLayoutParams();
                // Expanding sets WRAP_CONTENT so the full text shows; collapsing fixes the height
                // at collapsedHeight.
                params.height = isExpand ? RelativeLayout.LayoutParams.WRAP_CONTENT : collapsedHeight;
                holder.richTextView.setLayoutParams(params);
            }
        });
    }

    @Override
    public boolean isForViewType(@NonNull Object items, int position) {
        return isIntroItem((BaseLessonGroup) items, position);
    }

    @Override
    public void onBindViewHolder(@NonNull Object items, int position, @NonNull RecyclerView.ViewHolder holder, @NonNull List payloads) {
        bindIntroItem((BaseLessonGroup) items, position, holder, payloads);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent) {
        return createIntroViewHolder(parent);
    }
}
