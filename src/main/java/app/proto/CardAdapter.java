/*
 * Feeds a RecyclerView of card thumbnails for a playback screen, one row per CardVo, with the
 * layout chosen by the card's template type. createCardViewHolder builds a shared outer item for
 * every row, lays out its inner content at full playback-area size and scales it down to card
 * width, then inflates the horizontal, vertical or text body and wraps it in the matching holder.
 * For a full bind, bindCard resets the holder and then fills title, text, cover image, select
 * frame, audio control and a 1-based index. updateCard lets a "changedIndex" payload refresh only
 * the index text.
 */
package app.proto;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.course.common.remote.model.vo.CardVo;
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.weike.ui.widget.AudioPlayView;
import com.quavivik.ralnotor.weike.ui.widget.AudioPlayView.AudioStatus;

import java.util.List;

/**
 * 卡片播放页面Adapter
 *
 */
public class CardAdapter extends RecyclerView.Adapter
{
    /** 水平卡片 */
    public final static int TYPE_HORIZONTAL = 0;

    /** 垂直卡片 */
    public final static int TYPE_VERTICAL = 1;

    /** 文字卡片 */
    public final static int TYPE_TEXT = 2;

    /** 当前上下文 */
    private Context context;

    /** 当前卡片列表 */
    private List<CardVo> cards;

    /** 卡片宽度 */
    private int cardWidthDp = 80;

    /** 卡片高度 */
    private int cardHeightDp = 196;

    /** 播放界面左右边距 */
    private int horizontalMarginDp = 32;

    /** 播放界面上下边距 */
    private int topMarginDp = 50;
    /**
     * Subtracted together with topMarginDp from the screen height to get the full playback-area
     * height in createCardViewHolder.
     */
    private int bottomMarginDp = 60;

    /**
     * Built once in the constructor from the adapter context and reused to inflate every row and
     * its body layout.
     */
    private LayoutInflater inflater;

    /**
     * Reached through the payload overload: updateCard hands every bind it does not handle to the
     * superclass method, whose default forwards here.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindCard((CardViewHolder) holder, position);
    }

    /**
     * RecyclerView calls this overload for every bind, passing an empty payload list when a full
     * bind is wanted.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        updateCard((CardViewHolder) holder, position, payloads);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int position) {
        // The int RecyclerView passes here is the view type from getItemViewType, which
        // createCardViewHolder maps to a body layout.
        return createCardViewHolder(parent, position);
    }

    /** CardViewHolder */
    class CardViewHolder extends RecyclerView.ViewHolder {
        /** 图片 */
        ImageView coverImage;
        /** 标题 */
        EditText titleView;
        /** 内容 */
        EditText contentView;
        /** 卡片下标 */
        TextView indexView;
        /** 录音布局 */
        AudioPlayView audioView;


        /** 选中卡片背景框 */
        View selectFrame;
        /** 选中卡片图片 */
        ImageView selectImage;

        /**
         * The base looks up only the audio and index views from the shared item; the title,
         * content, image and select fields stay unset until a subclass assigns them from its own
         * body layout.
         */
        public CardViewHolder(View itemView) {
            super(itemView);
            audioView = (AudioPlayView) itemView.findViewById(R.id.weike_item_audio_play_view);

            indexView = (TextView) itemView.findViewById(R.id.weike_item_index_tv);
            indexView.setVisibility(View.VISIBLE);
        }

        /**
         * Only makes the audio view non-focusable; each subclass overrides this and clears its own
         * text and image instead.
         */
        public void reset(){
            audioView.setFocusable(false);
            audioView.setFocusableInTouchMode(false);
        }

        /**
         * Does nothing by default, so a holder without a select frame ignores the call.
         */
        protected void applySelectState(boolean selected) {

        }
    }

    /** TextCardViewHolder */
    class TextCardViewHolder extends CardViewHolder {

        public TextCardViewHolder(View itemView) {
            super(itemView);
            titleView = (EditText) itemView.findViewById(R.id.weike_item_title_tv);
            contentView = (EditText) itemView.findViewById(R.id.weike_item_content_tv);
            disableEditFocus();
        }

        /**
         * The EditTexts serve as display-only fields here: turning off both focus modes keeps a
         * tap from focusing them or raising the keyboard inside the list.
         */
        private void disableEditFocus() {
            titleView.setFocusable(false);
            titleView.setFocusableInTouchMode(false);

            contentView.setFocusable(false);
            contentView.setFocusableInTouchMode(false);
        }

        /**
         * Clears both texts so a recycled holder shows nothing from its previous card before
         * bindCard fills it again.
         */
        @Override
        public void reset() {
            titleView.setText("");
            contentView.setText("");
        }

    }

    /** VerticalCardViewHolder */
    class VerticalCardViewHolder extends CardViewHolder {

        public VerticalCardViewHolder(View itemView) {
            super(itemView);
            titleView = (EditText) itemView.findViewById(R.id.weike_item_title_tv);
            contentView = (EditText) itemView.findViewById(R.id.weike_item_content_tv);
            coverImage = (ImageView) itemView.findViewById(R.id.weike_item_iv);

            selectImage = (ImageView) itemView.findViewById(R.id.weike_item_select_iv);
            selectFrame = itemView.findViewById(R.id.weike_item_select_fm);


            disableEditFocus();
        }

        private void disableEditFocus() {
            titleView.setFocusable(false);
            titleView.setFocusableInTouchMode(false);

            contentView.setFocusable(false);
            contentView.setFocusableInTouchMode(false);
        }

        /**
         * bindCard passes true when the card has no image URL, so an empty card gets the add
         * background and icon, and a card with an image gets the load ones; this vertical variant
         * uses the rounded backgrounds.
         */
        @Override
        public void applySelectState(boolean selected) {
            int selectBackgroundResId = 0;
            int selectImageId = 0;

            if (selected) {
                selectBackgroundResId = R.drawable.cc_weike_add_image_round_bg;
                selectImageId = R.drawable.cc_weike_iamge_add_icon;
            } else {
                selectBackgroundResId = R.drawable.cc_weike_load_image_round_bg;
                selectImageId = R.drawable.cc_weike_load_icon;
            }
            selectFrame.setBackgroundResource(selectBackgroundResId);
            selectImage.setImageDrawable(context.getResources().getDrawable(selectImageId));
        }

        /**
         * Also clears the cover, since bindCard loads an image only for a non-empty URL and an old
         * picture would otherwise stay on a recycled row.
         */
        @Override
        public void reset() {
            titleView.setText("");
            contentView.setText("");
            coverImage.setImageDrawable(null);
        }

    }

    /** HorizontalCardViewHolder */
    class HorizontalCardViewHolder extends CardViewHolder {


        public HorizontalCardViewHolder(View itemView) {
            super(itemView);

            titleView = (EditText) itemView.findViewById(R.id.weike_item_title_tv);
            contentView = (EditText) itemView.findViewById(R.id.weike_item_content_tv);
            coverImage = (ImageView) itemView.findViewById(R.id.weike_item_iv);

            selectImage = (ImageView) itemView.findViewById(R.id.weike_item_select_iv);
            selectFrame = itemView.findViewById(R.id.weike_item_select_fm);

            disableEditFocus();

        }

        private void disableEditFocus() {
            titleView.setFocusable(false);
            titleView.setFocusableInTouchMode(false);

            contentView.setFocusable(false);
            contentView.setFocusableInTouchMode(false);
        }

        /**
         * Same choice as the vertical holder, driven by the same empty-image flag, but with the
         * non-rounded backgrounds.
         */
        @Override
        public void applySelectState(boolean selected) {
            int selectBackgroundResId = 0;
            int selectImageId = 0;

            if (selected) {
                selectBackgroundResId = R.drawable.cc_weike_add_image_bg;
                selectImageId = R.drawable.cc_weike_iamge_add_icon;
            } else {
                selectBackgroundResId = R.drawable.cc_weike_load_image_bg;
                selectImageId = R.drawable.cc_weike_load_icon;
            }
            selectFrame.setBackgroundResource(selectBackgroundResId);
            selectImage.setImageDrawable(context.getResources().getDrawable(selectImageId));
        }

        @Override
        public void reset() {
            titleView.setText("");
            contentView.setText("");
            coverImage.setImageDrawable(null);
        }
    }

    /**
     * 构造函数
     */
    public CardAdapter(Context context, List<CardVo> cards) {
        this.context = context;
        // The given list is kept by reference, so getItemCount and bindCard read whatever the
        // caller's list holds at that moment.
        this.cards = cards;
        this.inflater = LayoutInflater.from(this.context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as zero rows.
        return cards != null ? cards.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The template type becomes the view type; only values equal to one of the TYPE_ constants
        // get their own layout, and any other value falls back to the horizontal one in
        // createCardViewHolder.
        CardVo cardVo = cards.get(position);
        return cardVo.getCardTempletType();
    }

    /**
     * 创建CardViewHolder
     */
    public CardViewHolder createCardViewHolder(ViewGroup viewGroup, int type) {
        // Inflated against the parent but not attached, so the root carries RecyclerView layout
        // params that can be cast and resized below.
        View rootView = inflater.inflate(R.layout.cc_weike_card_item, viewGroup, false);
        RecyclerView.LayoutParams layoutParams = (RecyclerView.LayoutParams) rootView.getLayoutParams();
        // The row itself takes the small card size, and its 20dp left margin is the gap between
        // neighbouring cards.
        layoutParams.width = DensityUtils.dpToPx(context, cardWidthDp);
        layoutParams.height = DensityUtils.dpToPx(context, cardHeightDp);
        layoutParams.setMargins(DensityUtils.dpToPx(context, 20f), 0, 0, 0);//item item 间隔
        rootView.setLayoutParams(layoutParams);

        DisplayMetrics metrics = context.getResources().getDisplayMetrics();
        int screenWidth = metrics.widthPixels;
        int screenHeight = metrics.heightPixels;

        //兼容 设置放大区域大小
        RelativeLayout realRootView = (RelativeLayout) rootView.findViewById(R.id.weike_item_root_rl);
        FrameLayout.LayoutParams realRootParams = (FrameLayout.LayoutParams) realRootView.getLayoutParams();

        // The inner layout gets the full playback-area size: screen width minus both side margins,
        // and screen height minus the top and bottom margins.
        realRootParams.width = screenWidth - DensityUtils.dpToPx(context, horizontalMarginDp) - DensityUtils.dpToPx(context, horizontalMarginDp); //播放界面宽度
        realRootParams.height = screenHeight - DensityUtils.dpToPx(context, topMarginDp) - DensityUtils.dpToPx(context, bottomMarginDp);
        realRootParams.setMargins(0, 0, 0, 0);
        // The scale is the card width divided by the playback-area width, applied to both axes.
        // For example, if the card width comes to 240 px and each side margin to 96 px on a 1080
        // px screen, the area is 1080 - 96 - 96 = 888 px wide and the scale is 240 / 888 ≈ 0.27.
        float scaleValue = (float) (1.0 * DensityUtils.dpToPx(context, cardWidthDp) / realRootParams.width * 1.0f);
        realRootView.setScaleX(scaleValue);
        realRootView.setScaleY(scaleValue);
        // A top-left pivot keeps the scaled content anchored at the row's origin instead of
        // shrinking toward its centre.
        realRootView.setPivotX(0);
        realRootView.setPivotY(0);

        realRootView.setLayoutParams(realRootParams);

        LinearLayout layout = (LinearLayout) rootView.findViewById(R.id.weike_item_ll);

        CardViewHolder holder = null;
        // The chosen body is inflated into the shared inner LinearLayout before the holder is
        // built, because the holder constructors look up the body's views.
        if (type == TYPE_HORIZONTAL) {
            inflater.inflate(R.layout.cc_weike_card_item_horizontal, layout);
            holder = new HorizontalCardViewHolder(rootView);
        } else if (type == TYPE_VERTICAL) {
            inflater.inflate(R.layout.cc_weike_card_item_vertical, layout);
            holder = new VerticalCardViewHolder(rootView);
        } else if (type == TYPE_TEXT) {
            inflater.inflate(R.layout.cc_weike_card_item_text, layout);
            holder = new TextCardViewHolder(rootView);
        } else {
            inflater.inflate(R.layout.cc_weike_card_item_horizontal, layout);
            holder = new HorizontalCardViewHolder(rootView);
        }
        return holder;
    }

    public void updateCard(CardViewHolder holder, int position, List<Object> payloads) {
        // An empty payload list means a full bind, which goes to the superclass and from there to
        // bindCard.
        if (payloads.isEmpty() || payloads.size() == 0) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            Object payload = payloads.get(0);
            // Only the first payload is read: a String equal to "changedIndex" rewrites just the
            // 1-based index, any other String changes nothing, and a non-String payload falls
            // through to a full bind.
            if (payload instanceof String) {
                String payloadStr = String.valueOf(payload);
                if (TextUtils.equals(payloadStr, "changedIndex")) {
                    holder.indexView.setText(String.valueOf(position + 1));
                }
            } else {
                super.onBindViewHolder(holder, position, payloads);
            }
        }
    }


    /**
     * 绑定卡片数据
     */
    public void bindCard(CardViewHolder holder, int position) {
        // The holder is reset before any field is set, so values left over from a recycled row
        // never remain.
        holder.reset();

        CardVo card = cards.get(position);
        // A card that has not been converted yet is run through CardVo.convertData before its
        // image, audio and text fields are read below.
        if (!card.isConvert) {
            CardVo.convertData(card);
        }
        String cardName = card.getCardName();
        card.getCardId();
        card.getCardTempletType();
        card.getCoursewareId();
        String imgUrl = card.imageUrl;
        String audioUrl = card.audioUrl;
        float audioDuration = card.audioDuration;
        String pageText = card.content;


        // Only picture cards reach this branch; text cards take the branch below, which sets the
        // same text and audio state but has no image or select frame.
        if (holder instanceof HorizontalCardViewHolder || holder instanceof VerticalCardViewHolder) {
            holder.titleView.setText(cardName);

            holder.contentView.setText(pageText);

            // An empty URL loads nothing, and reset has already cleared the cover. Horizontal
            // cards load with rounded top corners; vertical cards load with a placeholder.
            if (!TextUtils.isEmpty(imgUrl)) {
                // 水平卡片图片顶部圆角
                if (holder instanceof HorizontalCardViewHolder) {
                    ImageViewExtKt.loadRoundedString(holder.coverImage, imgUrl, RequestOptionsConfig.CCCornerType.TOP);
                } else {
                    ImageViewExtKt.loadStringPlaceholder(holder.coverImage, imgUrl);
                }
            }

            // Passes true exactly when there is no image, which picks the add look over the load
            // look.
            holder.applySelectState(TextUtils.isEmpty(imgUrl));


            holder.audioView.setVisibility(View.VISIBLE);

            // With no audio URL the control offers recording. Otherwise the download flag wins
            // over the play flag, and with neither set the control shows ready-to-play.
            if (TextUtils.isEmpty(audioUrl)) {
                // 需要录音
                holder.audioView.setAudioStatus(AudioStatus.AUDIO_RECORD);
            } else {
                if (card.audioIsDownload) {
                    holder.audioView.setAudioStatus(AudioStatus.AUDIO_DOWNLOAD);
                } else if (card.audioIsPlay) {
                    holder.audioView.setAudioStatus(AudioStatus.AUDIO_PLAY);
                } else {
                    holder.audioView.setAudioStatus(AudioStatus.AUDIO_PLAY_READY);
                }
            }
            // The duration is rounded to whole units before it is shown; for example, 2.5 gives 3
            // and 2.4 gives 2.
            holder.audioView.setDuration((int) Math.round(audioDuration));
            holder.audioView.setProgress(card.audioCurrentPlayDuration);


        } else if (holder instanceof TextCardViewHolder) {
            TextCardViewHolder textCardViewHolder = (TextCardViewHolder) holder;
            textCardViewHolder.titleView.setText(cardName);
            textCardViewHolder.contentView.setText(pageText);

            holder.audioView.setVisibility(View.VISIBLE);

            if (TextUtils.isEmpty(audioUrl)) {
                // 需要录音
                holder.audioView.setAudioStatus(AudioStatus.AUDIO_RECORD);
            } else {
                if (card.audioIsDownload) {
                    holder.audioView.setAudioStatus(AudioStatus.AUDIO_DOWNLOAD);
                } else if (card.audioIsPlay) {
                    holder.audioView.setAudioStatus(AudioStatus.AUDIO_PLAY);
                } else {
                    holder.audioView.setAudioStatus(AudioStatus.AUDIO_PLAY_READY);
                }
            }
            holder.audioView.setDuration((int) Math.round(audioDuration));
            holder.audioView.setProgress(card.audioCurrentPlayDuration);

        }

        // Shows the position 1-based, so the first card reads "1"; updateCard rewrites this same
        // text for a "changedIndex" payload.
        holder.indexView.setText(String.valueOf(position + 1));

    }
}
