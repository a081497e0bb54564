/*
 * Binds a list of CardVo items to RecyclerView rows of six templates, picking each row's layout
 * from the card's template type and drawing unknown types as horizontal cards. Full binds go
 * through bindViewHolder, which first resets the recycled holder and then fills text, image, audio
 * state and click tags. Partial binds with CardVo or Boolean payloads go through bindPartial and
 * only refresh audio state or enable flags. Text edits flow back into the same CardVo objects
 * through one TextChangeWatcher per field, and onClick routes clicks by view id to the
 * CardActionListener using the position or id stored in each view's tag. The editable flag, fixed
 * at construction, decides whether fields accept typing and whether empty fields stay visible.
 */
package app.proto;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.quavivik.ralnotor.course.common.remote.model.vo.CardVo;
import com.quavivik.ralnotor.imageloader.RequestOptionsConfig;
import com.quavivik.ralnotor.weike.R;
import com.quavivik.ralnotor.weike.ui.widget.AudioPlayView;

import java.util.List;

/**
 * The adapter is the click listener for every clickable row view. onClick tells them apart by view
 * id and reads the row position or other data from the view's tag, so each bind must set the tag
 * together with the listener.
 */
public class CardAdapter2 extends RecyclerView.Adapter implements View.OnClickListener {
    /**
     * These view type values must match what CardVo.getCardTempletType returns.
     * createCardViewHolder maps each one to a layout and holder, and any other value falls back to
     * the horizontal card.
     */
    public static final int TYPE_HORIZONTAL = 0;
    public static final int TYPE_VERTICAL = 1;
    public static final int TYPE_TEXT = 2;
    public static final int TYPE_INSERT = 3;
    public static final int TYPE_DATA_FULL = 4;
    public static final int TYPE_LESSONS_ASSESS = 5;

    /**
     * Held by reference: TextChangeWatcher writes title and content edits straight into these
     * CardVo objects, so the caller's list sees edits as they happen.
     */
    private List<CardVo> cards;
    private LayoutInflater inflater;
    private Context context;

    private CardActionListener listener = null;
    /**
     * Fixed for the adapter's life and passed to each editing holder. When false, fields are not
     * focusable and empty fields are hidden on bind.
     */
    private boolean editable;

    /**
     * Read during each bind. setAudioHidden only flips it, so rows already on screen change only
     * after they are bound again.
     */
    private boolean audioHidden = false;

    public CardAdapter2(Context context,
                       CardActionListener listener,
                       List<CardVo> cards,
                       boolean editable) {
        this.editable = editable;
        this.context = context;
        this.cards = cards;
        this.inflater = LayoutInflater.from(this.context);
        this.listener = listener;
    }

    /**
     * The same filter arrays are shared by all holders. Title length is capped at 80 and content
     * at 800, as counted by CjkWeightedLengthFilter.
     */
    private InputFilter[] titleFilters = new InputFilter[]{
            new CjkWeightedLengthFilter(80)
    };

    private InputFilter[] contentFilters = new InputFilter[]{
            new CjkWeightedLengthFilter(800)
    };

    /**
     * Hides the soft keyboard and returns true to consume the event when the IME reports Done or a
     * hardware Enter key arrives. Any other action returns false so the view's default handling
     * runs. Only title fields get this listener.
     */
    private TextView.OnEditorActionListener editorActionListener = new TextView.OnEditorActionListener() {
        @Override
        public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
            if (actionId == EditorInfo.IME_ACTION_DONE || (event != null && event.getKeyCode() == KeyEvent.KEYCODE_ENTER)) {
                InputMethodManager imm = (InputMethodManager) v.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                return true;
            }
            return false;
        }
    };

    /**
     * Switches the hint colour between a focus colour and the title colour as an EditText gains or
     * loses focus, and ignores other view types. Only title fields get this listener.
     */
    private View.OnFocusChangeListener focusChangeListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            if (v instanceof EditText) {
                ((EditText) v).setHintTextColor(hasFocus ? context.getResources().getColor(R.color.cc_weike_hint_focus_text_color) : context.getResources().getColor(R.color.cc_weike_title_color));
            }
        }
    };

    @Override
    public int getItemCount() {
        // A null list counts as empty, giving zero rows.
        return cards != null ? cards.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // The template type stored on the card is used directly as the view type.
        CardVo card = cards.get(position);
        return card.getCardTempletType();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createCardViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createCardViewHolder only returns subclasses of CardViewHolder.
        bindViewHolder((CardViewHolder) holder, position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List payloads) {
        // bindPartial falls back to a full bind when the payload list is empty.
        bindPartial((CardViewHolder) holder, position, payloads);
    }

    public CardViewHolder createCardViewHolder(ViewGroup parent, int viewType) {
        // Every row starts from the shared shell layout, which holds the audio and delete views
        // that CardViewHolder looks up. The template layout is then inflated into the shell's
        // weike_item_ll container and attached to it, because a root is passed.
        View v = inflater.inflate(R.layout.cc_weike_card_item, parent, false);
        LinearLayout login = v.findViewById(R.id.weike_item_ll);
        CardViewHolder holder;
        if (viewType == TYPE_HORIZONTAL) {
            inflater.inflate(R.layout.cc_weike_card_item_horizontal, login);
            holder = new HorizontalViewHolder(v, editable);
        } else if (viewType == TYPE_LESSONS_ASSESS) {
            inflater.inflate(R.layout.cc_weike_card_item_lessons_assess, login);
            holder = new LessonsViewHolder(v);
        } else if (viewType == TYPE_VERTICAL){
            inflater.inflate(R.layout.cc_weike_card_item_vertical, login);
            holder = new VerticalViewHolder(v, editable);
        } else if (viewType == TYPE_TEXT) {
            inflater.inflate(R.layout.cc_weike_card_item_text, login);
            holder = new TextViewHolder(v, editable);
        } else if (viewType == TYPE_INSERT) {
            inflater.inflate(R.layout.cc_weike_card_item_insert, login);
            holder = new InsertViewHolder(v);
        } else if (viewType == TYPE_DATA_FULL) {
            inflater.inflate(R.layout.cc_weike_card_item_data_full, login);
            holder = new DataFullViewHolder(v);
        } else {
            // Unknown types get the horizontal layout and holder, for example a card whose
            // template type is 7.
            inflater.inflate(R.layout.cc_weike_card_item_horizontal, login);
            holder = new HorizontalViewHolder(v, editable);
        }

        return holder;
    }

    /**
     * With no payloads, the base adapter's three-argument bind runs; it calls the two-argument
     * onBindViewHolder and so a full bindViewHolder. A CardVo payload refreshes only the audio
     * widget and delete button from that card's flags. A Boolean payload turns the audio widget,
     * the text fields' focusability and the image frame on or off. Any other payload object
     * triggers one full bind per such object.
     */
    public void bindPartial(CardViewHolder holder, int position, List<Object> payloads) {
        if (payloads.isEmpty() || payloads.size() == 0) {
            super.onBindViewHolder(holder, position, payloads);
        } else {
            // When audio is hidden, the widget is hidden and every payload is skipped, Boolean
            // ones included.
            if (audioHidden) {
                holder.audioPlayView.setVisibility(View.GONE);
                return;
            }
            for (Object payload : payloads) {
                if (payload instanceof CardVo) {
                    CardVo card = (CardVo) payload;
                    if (editable) {
                        holder.audioPlayView.setVisibility(View.VISIBLE);
                    }

                    // An editable card without an audio URL shows a record state, disabled while
                    // audioIsUpload is set. Otherwise download wins over play, and play over
                    // ready. For example, a non-editable card with a URL, audioIsDownload false
                    // and audioIsPlay true gives AUDIO_PLAY. bindViewHolder applies the same rule.
                    if (editable && TextUtils.isEmpty(card.audioUrl)) {
                        holder.audioPlayView.setAudioStatus(
                                card.audioIsUpload ?  AudioPlayView.AudioStatus.AUDIO_DISABLE_RECORD:
                                        AudioPlayView.AudioStatus.AUDIO_RECORD);
                    } else {
                        holder.audioPlayView.setAudioStatus(card.audioIsDownload ? AudioPlayView.AudioStatus.AUDIO_DOWNLOAD :
                                card.audioIsPlay ? AudioPlayView.AudioStatus.AUDIO_PLAY : AudioPlayView.AudioStatus.AUDIO_PLAY_READY);
                    }
                    // The delete button shows only in edit mode while audioIsPlay is set.
                    if (editable && card.audioIsPlay) {
                        holder.deleteView.setVisibility(View.VISIBLE);
                    } else {
                        holder.deleteView.setVisibility(View.GONE);
                    }

                    // The float duration is rounded to the nearest int, so 12.6 becomes 13 and
                    // 12.4 becomes 12.
                    holder.audioPlayView.setDuration(Math.round(card.audioDuration));
                    holder.audioPlayView.setProgress(card.audioCurrentPlayDuration);
                } else if (payload instanceof Boolean) {
                    boolean isAudioEnabled = (Boolean) payload;
                    holder.audioPlayView.setEnabled(isAudioEnabled);
                    // Only the horizontal, vertical and text holders set both text fields. For the
                    // other holders the fields stay null and this step is skipped.
                    if (holder.titleEdit != null && holder.contentEdit != null) {
                        holder.titleEdit.setFocusable(isAudioEnabled);
                        holder.titleEdit.setFocusableInTouchMode(isAudioEnabled);
                        holder.contentEdit.setFocusable(isAudioEnabled);
                        holder.contentEdit.setFocusableInTouchMode(isAudioEnabled);
                    }

                    // Only these two holders set selectFrame; the text holder leaves it null.
                    if (holder instanceof VerticalViewHolder || holder instanceof HorizontalViewHolder) {
                        holder.selectFrame.setEnabled(isAudioEnabled);
                    }
                } else {
                    super.onBindViewHolder(holder, position, payloads);
                }
            }
        }
    }

    /**
     * reset() runs first so the previous bind's text watchers are detached before any setText.
     * Without that, the new card's text would be written into the old card's data. Watchers are
     * added only after setText, so loading the initial text does not count as an edit.
     */
    public void bindViewHolder(CardViewHolder holder, final int position) {
        holder.reset();

        final CardVo card = cards.get(position);
        // Conversion runs before any of the card's fields are read below, and is skipped for cards
        // already flagged isConvert.
        if (!card.isConvert) {
            CardVo.convertData(card);
        }
        String title = card.getCardName();
        card.getCardId();
        card.getCardTempletType();
        card.getCoursewareId();
        String imageUrl = card.imageUrl;
        final String audioUrl = card.audioUrl;
        float audioDuration = card.audioDuration;
        String content = card.content;
        // Horizontal and vertical cards share this path; they differ only in how the image loads
        // and which placeholder drawables are used.
        if (holder instanceof HorizontalViewHolder || holder instanceof VerticalViewHolder) {
            // In read-only mode each empty field is hidden rather than shown blank, for example
            // the image frame of a card with no image URL. In edit mode visibility is left alone,
            // so empty fields stay available for input.
            if (!editable) {
                setVisibleIfNotEmpty(holder.titleEdit, title);
                setVisibleIfNotEmpty(holder.contentEdit, content);
                setVisibleIfNotEmpty(holder.selectFrame, imageUrl);
                setVisibleIfNotEmpty(holder.audioPlayView, audioUrl);
            }

            // This position is what onClick passes to onSelectClicked.
            holder.selectFrame.setTag(position);
            holder.selectFrame.setOnClickListener(this);
            holder.titleEdit.setText(title);
            holder.contentEdit.setText(content);

            // With no URL nothing is loaded, and the image view stays cleared by reset.
            if (!TextUtils.isEmpty(imageUrl)) {
                if (holder instanceof HorizontalViewHolder) {
                    // Horizontal cards round only the top corners; vertical cards use the
                    // placeholder loader.
                    ImageViewExtKt.loadRoundedString(holder.imageView,imageUrl, RequestOptionsConfig.CCCornerType.TOP);
                } else {
                    ImageViewExtKt.loadStringPlaceholder(holder.imageView,imageUrl);
                }
            }

            // Picks the add-image drawables when there is no URL and the loading drawables
            // otherwise.
            holder.setImagePlaceholder(TextUtils.isEmpty(imageUrl));

            // Type 0 writes the title and type 1 the content. Each watcher keeps this bind's
            // position and is stored in its field's tag so reset can find and remove it.
            TextChangeWatcher titleWatcher = new TextChangeWatcher(0, position);
            TextChangeWatcher contentWatcher = new TextChangeWatcher(1, position);

            holder.titleEdit.setTag(titleWatcher);
            holder.titleEdit.addTextChangedListener(titleWatcher);
            holder.titleEdit.setOnEditorActionListener(editorActionListener);
            holder.titleEdit.setOnFocusChangeListener(focusChangeListener);
            holder.titleEdit.setFilters(titleFilters);
            holder.contentEdit.setTag(contentWatcher);
            holder.contentEdit.addTextChangedListener(contentWatcher);
            holder.contentEdit.setFilters(contentFilters);
            // With audio hidden, the widget stays gone and all remaining audio and delete setup is
            // skipped, including their click listeners and tags.
            if (audioHidden) {
                holder.audioPlayView.setVisibility(View.GONE);
                return;
            }
            // reset left the widget gone. Edit mode always shows it, while read-only mode keeps
            // the visibility set from the audio URL above.
            if (editable) {
                holder.audioPlayView.setVisibility(View.VISIBLE);
            }

            if (editable && TextUtils.isEmpty(audioUrl)) {
                holder.audioPlayView.setAudioStatus(
                        card.audioIsUpload ?  AudioPlayView.AudioStatus.AUDIO_DISABLE_RECORD:
                                AudioPlayView.AudioStatus.AUDIO_RECORD);
            } else {
                holder.audioPlayView.setAudioStatus(card.audioIsDownload ? AudioPlayView.AudioStatus.AUDIO_DOWNLOAD :
                        card.audioIsPlay ? AudioPlayView.AudioStatus.AUDIO_PLAY : AudioPlayView.AudioStatus.AUDIO_PLAY_READY);
            }
            if (editable && card.audioIsPlay) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }

            // Delete and audio taps both reach onClick's fallback branch and arrive as
            // onCardClicked with this position, so the receiver must tell them apart by view.
            holder.deleteView.setOnClickListener(this);
            holder.deleteView.setTag(position);

            holder.audioPlayView.setDuration(Math.round(audioDuration));
            holder.audioPlayView.setProgress(card.audioCurrentPlayDuration);
            holder.audioPlayView.setOnClickListener(this);
            holder.audioPlayView.setTag(position);
        } else if (holder instanceof TextViewHolder) {
            TextViewHolder textHolder = (TextViewHolder) holder;
            textHolder.titleEdit.setText(title);
            textHolder.contentEdit.setText(content);

            if (!editable) {
                setVisibleIfNotEmpty(textHolder.titleEdit,title);
                setVisibleIfNotEmpty(textHolder.contentEdit,content);
                setVisibleIfNotEmpty(holder.audioPlayView,audioUrl);
                // In read-only mode the rectangle icon shows only when both title and content are
                // non-empty.
                if (!TextUtils.isEmpty(title) && !TextUtils.isEmpty(content)) {
                    textHolder.rectangleIcon.setVisibility(View.VISIBLE);
                } else {
                    textHolder.rectangleIcon.setVisibility(View.GONE);
                }
            }

            TextChangeWatcher titleWatcher = new TextChangeWatcher(0, position);
            TextChangeWatcher contentWatcher = new TextChangeWatcher(1, position);

            textHolder.titleEdit.setTag(titleWatcher);
            textHolder.titleEdit.addTextChangedListener(titleWatcher);
            textHolder.titleEdit.setOnEditorActionListener(editorActionListener);
            textHolder.titleEdit.setOnFocusChangeListener(focusChangeListener);
            textHolder.titleEdit.setFilters(titleFilters);
            textHolder.contentEdit.setTag(contentWatcher);
            textHolder.contentEdit.addTextChangedListener(contentWatcher);
            textHolder.contentEdit.setFilters(contentFilters);
            if (audioHidden) {
                holder.audioPlayView.setVisibility(View.GONE);
                return;
            }
            if (editable) {
                holder.audioPlayView.setVisibility(View.VISIBLE);
            }

            if (editable && TextUtils.isEmpty(audioUrl)) {
                holder.audioPlayView.setAudioStatus(
                        card.audioIsUpload ?  AudioPlayView.AudioStatus.AUDIO_DISABLE_RECORD:
                                AudioPlayView.AudioStatus.AUDIO_RECORD);
            } else {
                holder.audioPlayView.setAudioStatus(card.audioIsDownload ? AudioPlayView.AudioStatus.AUDIO_DOWNLOAD :
                        card.audioIsPlay ? AudioPlayView.AudioStatus.AUDIO_PLAY : AudioPlayView.AudioStatus.AUDIO_PLAY_READY);
            }
            if (editable && card.audioIsPlay) {
                holder.deleteView.setVisibility(View.VISIBLE);
            } else {
                holder.deleteView.setVisibility(View.GONE);
            }

            holder.deleteView.setOnClickListener(this);
            holder.deleteView.setTag(position);

            holder.audioPlayView.setDuration(Math.round(audioDuration));
            holder.audioPlayView.setProgress(card.audioCurrentPlayDuration);
            holder.audioPlayView.setOnClickListener(this);
            holder.audioPlayView.setTag(position);
        } else if (holder instanceof LessonsViewHolder) {
            LessonsViewHolder lessonsViewHolder = (LessonsViewHolder) holder;

            lessonsViewHolder.notReachedTv.setOnClickListener(this);
            lessonsViewHolder.notReachedTv.setTag(lessonsViewHolder);
            lessonsViewHolder.reachedTv.setOnClickListener(this);
            lessonsViewHolder.reachedTv.setTag(lessonsViewHolder);

            // The title is shown wrapped in double quotes, so Unit 1 becomes "Unit 1".
            lessonsViewHolder.lessonsTv.setText("\"" + title + "\"");

            // The attachment label shows the card's audioUrl field.
            lessonsViewHolder.attachTv.setText(card.audioUrl);

            ImageViewExtKt.loadStringPlaceholder(lessonsViewHolder.attachIv, card.imageUrl);

            // onClick reads this tag back as a Long and passes it to onAttachClicked.
            lessonsViewHolder.attachLayout.setTag(card.getCoursewareId());
            lessonsViewHolder.attachLayout.setOnClickListener(this);

            // A content of exactly "0" shows the target row with the assess text. Any other value,
            // null included, hides the row and sets the alternative text.
            if (TextUtils.equals(card.content, "0")) {
                lessonsViewHolder.targetRow.setVisibility(View.VISIBLE);
                lessonsViewHolder.targetTv.setText(context.getResources().getString(R.string.cc_weike_card_item_lessons_assess_text));
            } else {
                lessonsViewHolder.targetRow.setVisibility(View.GONE);
                lessonsViewHolder.targetTv.setText(context.getResources().getString(R.string.cc_weike_card_item_lessons_assess_no_text));
            }
        } else if (holder instanceof InsertViewHolder) {
            InsertViewHolder insertViewHolder = (InsertViewHolder) holder;
            insertViewHolder.insertRoot.setOnClickListener(this);
            insertViewHolder.insertRoot.setTag(position);
        }
    }

    /**
     * Only stores the flag; visible rows pick it up on their next bind.
     */
    public void setAudioHidden(boolean audioHidden) {
        this.audioHidden = audioHidden;
    }

    @Override
    public void onClick(View v) {
        // Clicks that FastClickChecker reports as too quick are dropped before any dispatch, the
        // lesson buttons included.
        if(FastClickChecker.isFastClick()){
            return;
        }

        int id = v.getId();
        if (id == R.id.weike_item_select_fm) {
            if (listener != null) {
                listener.onSelectClicked(v, (Integer) v.getTag());
            }
        } else if (id == R.id.weike_item_lessons_not_reached_tv || id == R.id.weike_item_lessons_reached_tv) {
            // Both buttons are disabled so a lesson is marked only once per bind; reset enables
            // them again when the row is rebound.
            LessonsViewHolder holder = (LessonsViewHolder) v.getTag();
            holder.reachedTv.setEnabled(false);
            holder.notReachedTv.setEnabled(false);
            boolean reached = (id == R.id.weike_item_lessons_reached_tv);
            holder.setTargetReached(reached);
            playFeedbackAnimation(reached ? holder.reachedAnim : holder.notReachedAnim, reached);
        } else if (id == R.id.weike_item_attach_ll) {
            if (listener != null) {
                listener.onAttachClicked((Long) v.getTag());
            }
        } else {
            if (listener != null) {
                listener.onCardClicked(v, (Integer) v.getTag());
            }
        }
    }

    /**
     * Loads the happy or sad Lottie asset asynchronously and shows and plays it on the given view
     * once loaded. The onCardClicked call below fires right away, before loading finishes, and
     * passes the animation view with -1 instead of a row position.
     */
    private void playFeedbackAnimation(final LottieAnimationView animView, boolean reached) {
        LottieComposition.Factory.fromAssetFileName(
                context,
                reached ? "cc_weike_lottie_anim_happy.json" : "cc_weike_lottie_anim_sad.json",
                new OnCompositionLoadedListener() {
                    @Override
                    public void onCompositionLoaded(@Nullable LottieComposition composition) {
                        animView.setVisibility(View.VISIBLE);
                        animView.setComposition(composition);
                        animView.playAnimation();
                    }
                });
        if (listener != null) {
            listener.onCardClicked(animView, -1);
        }
    }

    /**
     * A null or zero-length value counts as empty and hides the view.
     */
    private void setVisibleIfNotEmpty(View view, String value) {
        view.setVisibility(TextUtils.isEmpty(value) ? View.GONE : View.VISIBLE);
    }

    /**
     * Pushes edits from one text field into the card at the bound position, then notifies the
     * listener after every change.
     */
    class TextChangeWatcher implements TextWatcher {

        private int position;
        private int type;

        public TextChangeWatcher(int type, int position) {
            this.type = type;
            this.position = position;
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Any negative position collapses to -1 and is ignored, so -3 becomes -1 and no card
            // is written.
            this.position = this.position < 0 ? -1 : this.position;
            if (position != -1) {
                String text = s.toString();
                if (type == 0) {
                    cards.get(position).setCardName(text);
                } else if (type == 1) {
                    // Content goes into the public field directly, while the title goes through
                    // setCardName.
                    cards.get(position).content = text;
                }
                if (listener != null) {
                    // Fires on every change, after the card already holds the new text.
                    listener.onTextEdited(position);
                }
            }
        }
    }

    /**
     * Holder for text-only cards. Focusability and hints are set once at creation from the
     * adapter's editable flag, so a holder's edit mode never changes after that.
     */
    class TextViewHolder extends CardViewHolder {
        View rectangleIcon;

        public TextViewHolder(View itemView, boolean isEditable) {
            super(itemView);
            this.editable = isEditable;
            this.titleEdit = itemView.findViewById(R.id.weike_item_title_tv);
            this.contentEdit = itemView.findViewById(R.id.weike_item_content_tv);
            // The icon's visibility is set only by read-only binds.
            rectangleIcon = itemView.findViewById(R.id.weike_rectangle_icon);
            setEditable();
        }

        /**
         * Edit mode makes both fields focusable by touch and shows input hints. Read-only mode
         * removes focus and hints so the fields act as labels.
         */
        private void setEditable() {
            if (editable) {
                this.titleEdit.setFocusable(true);
                this.titleEdit.setFocusableInTouchMode(true);
                this.contentEdit.setFocusable(true);
                this.contentEdit.setFocusableInTouchMode(true);
                this.titleEdit.setHint(context.getResources().getString(R.string.cc_weike_card_item_input_title_hint_text));
                this.contentEdit.setHint(context.getResources().getString(R.string.cc_weike_card_item_input_content_hint_text));
            } else {
                this.titleEdit.setFocusable(false);
                this.titleEdit.setFocusableInTouchMode(false);
                this.contentEdit.setFocusable(false);
                this.contentEdit.setFocusableInTouchMode(false);
                this.titleEdit.setHint("");
                this.contentEdit.setHint("");
            }
        }

        @Override
        public void reset() {
            super.reset();
            // Watchers must be removed before the text is cleared, or clearing would write empty
            // strings into the previously bound card.
            titleEdit.removeTextChangedListener((TextWatcher) titleEdit.getTag());
            contentEdit.removeTextChangedListener((TextWatcher) contentEdit.getTag());

            titleEdit.setText("");
            contentEdit.setText("");
        }
    }

    /**
     * Holder for horizontal image cards. Field setup matches the vertical holder, but the
     * placeholders use the non-round background drawables.
     */
    class HorizontalViewHolder extends CardViewHolder {
        public HorizontalViewHolder(View itemView, boolean isEditable) {
            super(itemView);
            this.editable = isEditable;
            this.titleEdit = itemView.findViewById(R.id.weike_item_title_tv);
            this.contentEdit = itemView.findViewById(R.id.weike_item_content_tv);
            this.imageView = itemView.findViewById(R.id.weike_item_iv);
            this.selectIcon = itemView.findViewById(R.id.weike_item_select_iv);
            this.selectFrame = itemView.findViewById(R.id.weike_item_select_fm);
            setEditable();
        }

        private void setEditable() {
            if (editable) {
                this.titleEdit.setFocusable(true);
                this.titleEdit.setFocusableInTouchMode(true);
                this.contentEdit.setFocusable(true);
                this.contentEdit.setFocusableInTouchMode(true);
                this.titleEdit.setHint(context.getResources().getString(R.string.cc_weike_card_item_input_title_hint_text));
                this.contentEdit.setHint(context.getResources().getString(R.string.cc_weike_card_item_input_content_hint_text));
            } else {
                this.titleEdit.setFocusable(false);
                this.titleEdit.setFocusableInTouchMode(false);
                this.contentEdit.setFocusable(false);
                this.contentEdit.setFocusableInTouchMode(false);
                this.titleEdit.setHint("");
                this.contentEdit.setHint("");
            }
        }

        /**
         * Only the frame background and icon change here; the picture itself is loaded into
         * imageView separately during bind.
         */
        @Override
        public void setImagePlaceholder(boolean isEmpty) {
            int bgColorId;
            int iconId;
            if (isEmpty) {
                bgColorId = R.drawable.cc_weike_add_image_bg;
                iconId = R.drawable.cc_weike_iamge_add_icon;
            } else {
                bgColorId = R.drawable.cc_weike_load_image_bg;
                iconId = R.drawable.cc_weike_load_icon;
            }
            selectFrame.setBackgroundResource(bgColorId);
            selectIcon.setImageDrawable(context.getResources().getDrawable(iconId));
        }

        @Override
        public void reset() {
            super.reset();
            titleEdit.removeTextChangedListener((TextWatcher) titleEdit.getTag());
            contentEdit.removeTextChangedListener((TextWatcher) contentEdit.getTag());

            titleEdit.setText("");
            contentEdit.setText("");
            // Clears the old picture so a card without an image URL does not show the previous
            // card's image.
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Holder for vertical cards, the same as the horizontal holder except that its placeholders
     * use the round background drawables.
     */
    class VerticalViewHolder extends CardViewHolder {
        public VerticalViewHolder(View itemView, boolean isEditable) {
            super(itemView);
            this.editable = isEditable;
            this.titleEdit = itemView.findViewById(R.id.weike_item_title_tv);
            this.contentEdit = itemView.findViewById(R.id.weike_item_content_tv);
            this.imageView = itemView.findViewById(R.id.weike_item_iv);
            this.selectIcon = itemView.findViewById(R.id.weike_item_select_iv);
            this.selectFrame = itemView.findViewById(R.id.weike_item_select_fm);
            setEditable();
        }

        private void setEditable() {
            if (editable) {
                this.titleEdit.setFocusable(true);
                this.titleEdit.setFocusableInTouchMode(true);
                this.contentEdit.setFocusable(true);
                this.contentEdit.setFocusableInTouchMode(true);
                this.titleEdit.setHint(context.getResources().getString(R.string.cc_weike_card_item_input_title_hint_text));
                this.contentEdit.setHint(context.getResources().getString(R.string.cc_weike_card_item_input_content_hint_text));
            } else {
                this.titleEdit.setFocusable(false);
                this.titleEdit.setFocusableInTouchMode(false);
                this.contentEdit.setFocusable(false);
                this.contentEdit.setFocusableInTouchMode(false);
                this.titleEdit.setHint("");
                this.contentEdit.setHint("");
            }
        }

        @Override
        public void setImagePlaceholder(boolean isEmpty) {
            int bgColorId;
            int iconId;
            if (isEmpty) {
                bgColorId = R.drawable.cc_weike_add_image_round_bg;
                iconId = R.drawable.cc_weike_iamge_add_icon;
            } else {
                bgColorId = R.drawable.cc_weike_load_image_round_bg;
                iconId = R.drawable.cc_weike_load_icon;
            }
            selectFrame.setBackgroundResource(bgColorId);
            selectIcon.setImageDrawable(context.getResources().getDrawable(iconId));
        }

        @Override
        public void reset() {
            super.reset();
            titleEdit.removeTextChangedListener((TextWatcher) titleEdit.getTag());
            contentEdit.removeTextChangedListener((TextWatcher) contentEdit.getTag());

            titleEdit.setText("");
            contentEdit.setText("");
            imageView.setImageDrawable(null);
        }
    }

    /**
     * Holder for lesson assessment rows. setTargetReached restyles the two choice buttons, so the
     * constructor snapshots their original look for reset to restore when the holder is reused.
     */
    class LessonsViewHolder extends CardViewHolder {
        TextView lessonsTv;
        TextView notReachedTv;
        TextView reachedTv;
        View targetRow;
        TextView targetTv;
        TextView attachTv;
        ImageView attachIv;
        View attachLayout;
        LottieAnimationView notReachedAnim;
        LottieAnimationView reachedAnim;
        Drawable[] reachedDrawables;
        Drawable[] notReachedDrawables;
        ColorStateList reachedColors;
        ColorStateList notReachedColors;
        int reachedPadding;
        int notReachedPadding;
        int reachedAnimVisibility;
        int notReachedAnimVisibility;

        public LessonsViewHolder(View itemView) {
            super(itemView);
            notReachedTv = itemView.findViewById(R.id.weike_item_lessons_not_reached_tv);
            reachedTv = itemView.findViewById(R.id.weike_item_lessons_reached_tv);
            lessonsTv = itemView.findViewById(R.id.weike_item_lessons_tv);
            targetRow = itemView.findViewById(R.id.item_lesson_target_rl);
            reachedAnim = itemView.findViewById(R.id.weike_item_lessons_reached_anim_view);
            notReachedAnim = itemView.findViewById(R.id.weike_item_lessons_not_reached_anim_view);
            attachTv = itemView.findViewById(R.id.weike_item_attach_tv);
            attachIv = itemView.findViewById(R.id.weike_item_attach_iv);
            attachLayout = itemView.findViewById(R.id.weike_item_attach_ll);
            targetTv = itemView.findViewById(R.id.weike_item_lessons_target);
            // getCompoundDrawables returns four entries (left, top, right, bottom), which reset
            // passes back in the same order.
            reachedDrawables = reachedTv.getCompoundDrawables();
            notReachedDrawables = notReachedTv.getCompoundDrawables();
            reachedColors = reachedTv.getTextColors();
            notReachedColors = notReachedTv.getTextColors();
            reachedPadding = reachedTv.getCompoundDrawablePadding();
            notReachedPadding = notReachedTv.getCompoundDrawablePadding();
            reachedAnimVisibility = reachedAnim.getVisibility();
            notReachedAnimVisibility = notReachedAnim.getVisibility();
        }

        /**
         * The chosen button gets a checked top drawable and blue text, and the other gets an
         * unchecked drawable and the title colour. Both get the same drawable padding.
         */
        public void setTargetReached(boolean reached) {
            if (reached) {
                Drawable checkDrawable = context.getResources().getDrawable(R.drawable.cc_weike_reached_check);
                // Bounds are set by hand because setCompoundDrawables draws each drawable at its
                // current bounds rather than its intrinsic size.
                checkDrawable.setBounds(0, 0, checkDrawable.getMinimumWidth(), checkDrawable.getMinimumHeight());

                Drawable notCheckDrawable = context.getResources().getDrawable(R.drawable.cc_weike_not_reached_not_check);
                notCheckDrawable.setBounds(0, 0, notCheckDrawable.getMinimumWidth(), notCheckDrawable.getMinimumHeight());

                int padding = DensityUtils.dp2px(context, 8.0F);
                reachedTv.setCompoundDrawablePadding(padding);
                reachedTv.setCompoundDrawables(null, checkDrawable, null, null);
                reachedTv.setTextColor(context.getResources().getColor(R.color.cc_weike_blue_color));

                notReachedTv.setCompoundDrawablePadding(padding);
                notReachedTv.setCompoundDrawables(null, notCheckDrawable, null, null);
                notReachedTv.setTextColor(context.getResources().getColor(R.color.cc_weike_title_color));
            } else {
                Drawable reachedDrawable = context.getResources().getDrawable(R.drawable.cc_weike_reached_not_check);
                reachedDrawable.setBounds(0, 0, reachedDrawable.getMinimumWidth(), reachedDrawable.getMinimumHeight());

                Drawable notReachedDrawable = context.getResources().getDrawable(R.drawable.cc_weike_not_reached_check);
                notReachedDrawable.setBounds(0, 0, notReachedDrawable.getMinimumWidth(), notReachedDrawable.getMinimumHeight());

                int padding = DensityUtils.dp2px(context, 8.0F);
                reachedTv.setCompoundDrawablePadding(padding);
                reachedTv.setCompoundDrawables(null, reachedDrawable, null, null);
                reachedTv.setTextColor(context.getResources().getColor(R.color.cc_weike_title_color));

                notReachedTv.setCompoundDrawablePadding(padding);
                notReachedTv.setCompoundDrawables(null, notReachedDrawable, null, null);
                notReachedTv.setTextColor(context.getResources().getColor(R.color.cc_weike_blue_color));
            }
        }

        /**
         * Restores the drawables, colours and padding captured in the constructor, enables both
         * buttons again, and stops both animations while putting back their original visibility.
         * This undoes any earlier choice before the holder shows another lesson.
         */
        @Override
        public void reset() {
            super.reset();

            lessonsTv.setText("");
            attachTv.setText("");
            attachIv.setImageDrawable(null);

            reachedTv.setEnabled(true);
            notReachedTv.setEnabled(true);
            reachedTv.setCompoundDrawablePadding(reachedPadding);
            reachedTv.setCompoundDrawables(reachedDrawables[0], reachedDrawables[1], reachedDrawables[2], reachedDrawables[3]);
            reachedTv.setTextColor(reachedColors);
            notReachedTv.setCompoundDrawablePadding(notReachedPadding);
            notReachedTv.setCompoundDrawables(notReachedDrawables[0], notReachedDrawables[1], notReachedDrawables[2], notReachedDrawables[3]);
            notReachedTv.setTextColor(notReachedColors);
            reachedAnim.cancelAnimation();
            reachedAnim.setVisibility(reachedAnimVisibility);
            notReachedAnim.cancelAnimation();
            notReachedAnim.setVisibility(notReachedAnimVisibility);
        }
    }

    /**
     * Base holder. The audio and delete views come from the shared shell layout, so reset can hide
     * them for every row type. The other fields are filled only by subclasses that have them and
     * stay null otherwise.
     */
    class CardViewHolder extends RecyclerView.ViewHolder {
        EditText titleEdit;
        EditText contentEdit;
        ImageView imageView;
        AudioPlayView audioPlayView;
        View deleteView;
        View selectFrame;
        ImageView selectIcon;
        /**
         * Copy of the adapter's editable flag, set by the editing subclasses before they configure
         * their fields.
         */
        boolean editable;

        public CardViewHolder(View itemView) {
            super(itemView);

            this.audioPlayView = itemView.findViewById(R.id.weike_item_audio_play_view);
            this.deleteView = itemView.findViewById(R.id.weike_item_audio_delete_view);
        }

        /**
         * Hides audio and delete before each bind; bindViewHolder shows them again where the card
         * calls for it.
         */
        public void reset() {
            audioPlayView.setVisibility(View.GONE);
            deleteView.setVisibility(View.GONE);
        }

        /**
         * Empty hook, overridden only by the horizontal and vertical holders.
         */
        public void setImagePlaceholder(boolean isEmpty) {
        }
    }

    /**
     * Insert rows have only their root view, which bindViewHolder wires to onCardClicked.
     */
    class InsertViewHolder extends CardViewHolder {
        View insertRoot;

        public InsertViewHolder(View itemView) {
            super(itemView);
            insertRoot = itemView.findViewById(R.id.weike_item_insert_root);
        }
    }

    /**
     * Only the shell layout; bindViewHolder does nothing for this holder beyond the reset.
     */
    class DataFullViewHolder extends CardViewHolder {
        public DataFullViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Callbacks from the adapter to its owner. The listener may be null: edits and lesson choices
     * still apply, but nobody is told.
     */
    public interface CardActionListener {
        /**
         * position is the bound row, or -1 when the view is a feedback animation.
         */
        void onCardClicked(View view, int position);

        void onSelectClicked(View view, int position);

        /**
         * Receives the lesson row's courseware id, read from the attachment area's tag.
         */
        void onAttachClicked(long itemId);

        /**
         * Called after each change to a title or content field, once the card at position holds
         * the new text.
         */
        void onTextEdited(int position);
    }
}
