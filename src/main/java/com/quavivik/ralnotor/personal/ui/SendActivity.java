/*
 * Shows a screen for forwarding one message, read from the launching intent, to one chat or to
 * several chosen chats. In single mode, removeSend records the target and opens a confirmation
 * dialog. In multiple mode, addSend and removeSendById maintain selectedVos, which is copied into
 * selectedList for the header strip, and the done button opens the same dialog. The dialog's
 * preview is built from the message's content type. On confirmation with a network connection,
 * sendToTarget works out each target's domain, id, parent and sequence, then sends through
 * MessageSender2. A search overlay hosting SendSearchFragment is swapped in for the action bar and
 * swapped out again.
 */
package com.quavivik.ralnotor.personal.ui;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.LayoutTransition;
import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.os.Bundle;
import android.os.IBinder;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.business.message.vo.PictureVo;
import com.quavivik.ralnotor.emoticon.core.widget.gifspan.GifSpanTextView;
import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.ShareVo;
import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.personal.vo.SendVO;
import com.quavivik.ralnotor.uikit.AbstractActivity;
import com.quavivik.ralnotor.widget.HorizontalListView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;

import java.io.File;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import app.proto.ChatSendCallback;
import app.proto.AccountCallback;
import app.proto.MessageSender2;
import app.proto.SendSelectAdapter;
import app.proto.DensityUtils;
import app.proto.ActivityNavigator;
import app.proto.StorageUtils;
import app.proto.ImageLoaderHelper;
import app.proto.DeviceInfo5;
import app.proto.DialogInfo;
import app.proto.ActionDialog;
import app.proto.EmoticonUtils;
import app.proto.EmoticonImageLoader;
import app.proto.Logger4;
import app.proto.MessageFactory;
import app.proto.ProxyFactory;
import app.proto.BiEventBuilder;
import app.proto.ImageViewExtKt;
import app.proto.ToastUtils;

/**
 * The activity is its own click, touch and head-list item listener. The callback methods near the
 * end are the only code that changes the multiple-mode selection held in selectedVos.
 */
public class SendActivity extends AbstractActivity implements View.OnClickListener, View.OnTouchListener, ChatSendCallback, AccountCallback, AdapterView.OnItemClickListener
{
    /**
     * Timing in milliseconds for the sibling-move animations of the container's LayoutTransition.
     * Disappearing changes wait this long before moving.
     */
    private static final int ANIMATION_START_DELAY = 40;
    private static final int ANIMATION_DURATION = 200;
    /**
     * Used only as a zero start delay for the CHANGE_APPEARING transition.
     */
    private static final int STATE_NONE = 0;
    /**
     * Tag under which the search fragment is added, so showSearch can find an existing instance
     * again.
     */
    private static final String SEARCH_FRAGMENT_TAG = "search";
    private static final String TAG = "SendFragment";
    /**
     * Upper bound, in dp, that getPictureHeight scales preview images against.
     */
    private static final int MAX_PICTURE_HEIGHT_DP = 216;
    private HorizontalListView headList;

    private SendSelectAdapter headAdapter;

    private EditText searchEdit;

    private TextView clearText;

    private TextView textBack;

    private TextView multipleButton;

    private TextView descriptionText;

    private LinearLayout searchHeader;

    private RelativeLayout addContainer;

    private Button addMemberButton;

    private RelativeLayout actionBar;

    private FrameLayout searchContainer;

    private RelativeLayout container;

    /**
     * Recent-conversation list placed in fl_recently. sendToTarget looks conversations up through
     * it and sends nothing while it is null.
     */
    private SendFragment sendFragment;

    /**
     * Created in showSearch and removed from the fragment manager in hideSearch, but the reference
     * is kept and used later by clearSelection and onItemClick.
     */
    private SendSearchFragment searchFragment;

    /**
     * Kept so that the next showSearch can detach it before it attaches a new watcher.
     */
    private TextWatcher searchWatcher;

    /**
     * Message to forward, deserialized in initViews. The activity finishes when it is missing.
     */
    private MessageVo transmitMessage;

    private FragmentManager fragmentManager;

    /**
     * Holds either "single" or "multiple". Only isSingleMode reads it, and only toggleMode
     * switches it.
     */
    private String sendMode = "single";

    /**
     * Single-mode target, set by removeSend just before the dialog opens and read when the dialog
     * confirms.
     */
    private SendVO selectedVo;

    /**
     * Multiple-mode selection keyed by id. LinkedHashMap keeps insertion order, so sending, the
     * header and the dialog title all follow selection order. Re-adding an existing id replaces
     * the value but keeps its original position.
     */
    private Map<String, SendVO> selectedVos = new LinkedHashMap<>();

    /**
     * Copy of selectedVos' values that backs the header adapter. syncSelectedList clears and
     * refills this same instance instead of replacing it, so the list given to the
     * SendSelectAdapter constructor is the one that changes.
     */
    private List<SendVO> selectedList = new ArrayList<>();

    /**
     * Values compared against SendVO.getType(). Any other type is never sent by sendToTarget.
     */
    public static final int TYPE_USER = 1;

    public static final int TYPE_GROUP = 2;

    private DisplayImageOptions imageOptions;

    /**
     * A 4dp corner radius converted to pixels in initViews, used for the thumbnail of shared
     * content.
     */
    private int cornerRadius;

    /**
     * Confirmation listener used by both removeSend and clearAll. Nothing is sent or closed until
     * the network check passes.
     */
    private ActionDialog.DismissButtonListener dialogCallback = new ActionDialog.DismissButtonListener()
    {
        @Override
        public void onDialogShown(Dialog dialog)
        {
            // Without any network connection only a toast appears. The super call, the sending and
            // finish() are all skipped, so the user stays on this screen.
            if (!DeviceInfo5.hasAnyNetworkConnection(SendActivity.this))
            {
                ToastUtils.showShort(SendActivity.this, getString(R.string.cc_personal_load_net_error));
            }
            else
            {
                super.onDialogShown(dialog);
                // The mode picks the source: selectedVo in single mode, or every entry of
                // selectedVos in multiple mode.
                if (isSingleMode())
                {
                    if (selectedVo != null)
                    {
                        sendToTarget(selectedVo);
                    }
                }
                else
                {
                    sendToAll();
                }
                ToastUtils.showShort(SendActivity.this, getResources().getString(R.string.cc_personal_has_send));
                // The screen closes once the sends have been handed to MessageSender2.
                finish();
            }
        }
    };

    /**
     * Dialog text and preview are computed each time the dialog asks for them, so they reflect the
     * selection at that moment. getPolicyUrl supplies the cancel label here.
     */
    private DialogInfo dialogConfig = new DialogInfo()
    {
        @Override
        public String getTitle()
        {
            return getSendTitle();
        }

        @Override
        public String getMessage()
        {
            return getSendButtonText();
        }

        @Override
        public String getPolicyUrl()
        {
            return getCancelText();
        }

        @Override
        public View getContentView()
        {
            return buildContentView();
        }
    };

    /**
     * Joins the chosen names into the cc_personal_send_to template. For example, targets A, B and
     * C become "A, B, C". If nothing is selected, an empty name is formatted in.
     */
    private String getSendTitle()
    {
        String titleName = "";
        if (isSingleMode())
        {
            if (null != selectedVo)
            {
                titleName = selectedVo.getName();
            }
        }
        else
        {

            // Reads selectedList, which refreshMultipleState keeps in step with selectedVos after
            // every change.
            int count = selectedList.size();

            if (count == 1)
            {
                titleName = selectedList.get(0).getName();
            }
            else if (count > 1)
            {
                StringBuilder titleBuilder = new StringBuilder(selectedList.get(0).getName());
                for (int i = 1; i < count; i = i + 1)
                {
                    titleBuilder.append(", ");
                    titleBuilder.append(selectedList.get(i).getName());
                }
                titleName = titleBuilder.toString();
            }
        }
        return getResources().getString(R.string.cc_personal_send_to, titleName);
    }

    /**
     * Prefers a local file that still exists, as a file URI, and otherwise falls back to the
     * upload URL. The same fallback applies when there is no local path at all.
     */
    private String getPictureUrl(PictureVo pictureVo)
    {
        String localPicPath = pictureVo.getLocalPicPath();
        // cached pictures are stored relative to the cache directory
        if (!TextUtils.isEmpty(localPicPath) && localPicPath.contains("local_cache_pic_prefix"))
        {
            File cacheDir = StorageUtils.getCacheDir(this);
            // For example, a stored path "local_cache_pic_prefix/a.jpg" becomes "<cache
            // dir>/local_cache_pic_prefix/a.jpg".
            localPicPath = cacheDir.getAbsolutePath() + '/' + localPicPath;
        }
        String pictureUrl = "";
        if (!TextUtils.isEmpty(localPicPath))
        {
            File localPicFile = new File(localPicPath);
            if (localPicFile.exists())
            {
                // Uri.decode reverses the percent-encoding that Uri.fromFile applies, so
                // characters such as spaces appear literally in the string passed to the image
                // loader.
                pictureUrl = Uri.decode(Uri.fromFile(localPicFile).toString());
            }
            else
            {
                pictureUrl = pictureVo.getUploadUrl();
            }
        }
        else
        {
            pictureUrl = pictureVo.getUploadUrl();
        }
        return pictureUrl;
    }

    /**
     * Works in pixels throughout. A tall picture (height greater than width) is capped at
     * aimHeight, or keeps its own height if it is shorter than that. A square or wide picture
     * always gets aimHeight scaled by height/width. For example, at density 2, aim is 432px, so a
     * 200px-high, 800px-wide picture gets 432*200/800 = 108px.
     */
    private int getPictureHeight(PictureVo pictureVo)
    {
        int childHeight = 0;
        int aimHeight = DensityUtils.dpToPx(this, MAX_PICTURE_HEIGHT_DP);
        int pictureHeight = DensityUtils.dpToPx(this, pictureVo.getHeight());
        int pictureWidth = DensityUtils.dpToPx(this, pictureVo.getWidth());
        if (aimHeight < pictureHeight)
        {
            if (pictureHeight > pictureWidth)
            {
                childHeight = aimHeight;
            }
            else
            {
                // Integer arithmetic: the multiplication happens before the division, so the
                // fraction is not truncated to zero.
                childHeight = aimHeight * pictureHeight / pictureWidth;
            }
        }
        else
        {
            if (pictureHeight > pictureWidth)
            {
                childHeight = pictureHeight;
            }
            else
            {
                childHeight = aimHeight * pictureHeight / pictureWidth;
            }
        }
        return childHeight;
    }

    /**
     * Inflates a preview layout that matches the message's content type and fills it. Types
     * without a branch return null, leaving the dialog without a content view.
     */
    private View buildContentView()
    {
        View contentView = null;

        int contentType = transmitMessage.getContentType();
        // Type 1 is shown as text, with emoticon codes turned into spans.
        if (contentType == 1)
        {
            contentView = LayoutInflater.from(this).inflate(R.layout.cc_personal_content_text, null);
            GifSpanTextView textContent = (GifSpanTextView) contentView.findViewById(R.id.text_content);

            String showText = transmitMessage.getContent();
            SpannableStringBuilder builder = new SpannableStringBuilder(showText);
            if (!TextUtils.isEmpty(showText))
            {
                // The parser runs only on non-empty text. Empty or null content keeps the plain
                // builder created above.
                builder = EmoticonUtils.parser.buildCompressedSpannable(this, showText, showText.length(), false);
            }
            textContent.setText(builder);
        }
        else if (transmitMessage.getContentType() == 4
                || transmitMessage.getContentType() == 2)
        {
            contentView = LayoutInflater.from(this).inflate(R.layout.cc_personal_content_image, null);
            ImageView imageContent = (ImageView) contentView.findViewById(R.id.image_content);
            String imageUrl = "";

            PictureVo pictureVo = MessageFactory.getPicture(transmitMessage);
            if (null != pictureVo)
            {
                // The preview height is overridden only when both dimensions are known. Otherwise
                // the layout's own height stays.
                if (pictureVo.getHeight() > 0 && pictureVo.getWidth() > 0)
                {
                    RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) imageContent.getLayoutParams();
                    int pictureHeight = getPictureHeight(pictureVo);
                    params.height = pictureHeight;
                }
                imageUrl = getPictureUrl(pictureVo);
            }
            else
            {
                // Without a PictureVo, the message content string itself is used as the image URL.
                imageUrl = transmitMessage.getContent();
            }

            ImageLoaderHelper.getChatPicLoader().displayImage(imageUrl, imageContent, imageOptions);
        }
        else if (transmitMessage.getContentType() == 19)
        {
            contentView = LayoutInflater.from(this).inflate(R.layout.cc_personal_content_emotion, null);
            ImageView emotionContent = (ImageView) contentView.findViewById(R.id.image_content);

            String imageUrl = "";
            PictureVo pictureVo = MessageFactory.getPicture(transmitMessage);
            if (null != pictureVo)
            {
                imageUrl = getPictureUrl(pictureVo);
            }
            else
            {
                imageUrl = transmitMessage.getContent();
            }
            ImageViewExtKt.loadObject(emotionContent, imageUrl);
        }
        else if (transmitMessage.getContentType() == 18)
        {
            contentView = LayoutInflater.from(this).inflate(R.layout.cc_personal_content_image, null);
            ImageView image = (ImageView) contentView.findViewById(R.id.image_content);
            String url = "";
            // The content object is used as the URL only when it is a String. Otherwise an empty
            // URL is passed to the loader.
            if (transmitMessage.getContentObject() instanceof String)
            {
                url = (String) transmitMessage.getContentObject();
            }

            EmoticonImageLoader.INSTANCE.displayImageAsFlag(url, image, true);
        }
        else if (transmitMessage.getContentType() == 24)
        {
            contentView = LayoutInflater.from(this).inflate(R.layout.cc_personal_content_rich_text, null);
            ShareVo shareVo = MessageFactory.getShare(transmitMessage);
            TextView textContent = (TextView) contentView.findViewById(R.id.text_content);
            ImageView image = (ImageView) contentView.findViewById(R.id.image_content);
            textContent.setText(shareVo.getShareTitle());
            if (!TextUtils.isEmpty(shareVo.getImageUrl()))
            {
                // Any image URL that does not contain "http" is replaced by an empty string before
                // loading. The loading and unknown-file drawables are still passed to the loader
                // below.
                if (!shareVo.getImageUrl().contains("http"))
                {
                    shareVo.setImageUrl("");
                }
            }
            ImageViewExtKt.loadStringWithSize(image, shareVo.getImageUrl(), cornerRadius, Integer.valueOf(R.drawable.cc_core_icon_loading), Integer.valueOf(R.drawable.cc_pubres_file_type_unknow));
        }

        return contentView;
    }

    private String getCancelText()
    {
        return getResources().getString(R.string.cc_personal_cancel);
    }

    /**
     * For example, with three targets in multiple mode the plural string is formatted with 3.
     * Single mode, or a single target, uses the plain send label.
     */
    private String getSendButtonText()
    {
        return !isSingleMode() && selectedList.size() > 1 ?
                getResources().getString(R.string.cc_personal_send_multiple, selectedList.size()) : getResources().getString(R.string.cc_personal_send_single);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_personal_activity_send);
        initViews();
    }

    private void initViews()
    {
        cornerRadius = DensityUtils.dpToPx(this, 4f);
        imageOptions = ImageLoaderHelper.getChatPicLoader().createDefaultOptions();

        if (getIntent().getExtras() != null)
        {
            // The message arrives serialized under "transmit_message" inside a nested bundle
            // stored as "transmit_bundle".
            Bundle bundle = getIntent().getExtras().getBundle("transmit_bundle");
            if (null != bundle)
            {
                transmitMessage = (MessageVo) bundle.getSerializable("transmit_message");
            }
        }

        // finish() only schedules the close, so the view setup below still runs when the message
        // is missing.
        if (null == transmitMessage)
        {
            Logger4.d(TAG, "mMessageVo must be not null...");
            finish();
        }

        fragmentManager = getSupportFragmentManager();

        textBack = (TextView) findViewById(R.id.text_back);
        multipleButton = (TextView) findViewById(R.id.text_multiple);
        addContainer = (RelativeLayout) findViewById(R.id.rl_send_add_container);
        actionBar = (RelativeLayout) findViewById(R.id.action_bar);
        container = (RelativeLayout) findViewById(R.id.rl_container);
        searchHeader = (LinearLayout) findViewById(R.id.local_search_header_ll);
        headList = (HorizontalListView) findViewById(R.id.lv_head);
        addMemberButton = (Button) findViewById(R.id.btn_add_member);
        searchEdit = (EditText) findViewById(R.id.local_search_edit);
        searchContainer = (FrameLayout) findViewById(R.id.fl_search);
        clearText = (TextView) findViewById(R.id.local_search_clear_text);
        descriptionText = (TextView) findViewById(R.id.text_description);

        // The clear button stays hidden until the search watcher sees non-empty text.
        clearText.setVisibility(View.GONE);

        LinearLayout searchText = (LinearLayout) findViewById(R.id.ll_search);
        TextView searchCancel = (TextView) findViewById(R.id.local_search_cancel_text);
        TextView searchEditText = (TextView) findViewById(R.id.search_edit);

        textBack.setOnClickListener(this);
        multipleButton.setOnClickListener(this);
        clearText.setOnClickListener(this);
        addMemberButton.setOnClickListener(this);
        searchCancel.setOnClickListener(this);
        searchText.setOnClickListener(this);
        searchEditText.setOnClickListener(this);
        headList.setOnItemClickListener(this);
        // A touch on the search container closes the search. See onTouch.
        searchContainer.setOnTouchListener(this);

        // Needs container, which is looked up above, to attach the transition to.
        setupLayoutAnimations();

        sendFragment = new SendFragment();

        // Allowing state loss lets the commit go through even if the activity's state has already
        // been saved.
        fragmentManager.beginTransaction().replace(R.id.fl_recently, sendFragment).commitAllowingStateLoss();
    }

    /**
     * The adapter is created once, on the first switch to multiple mode, and is bound to
     * selectedList. The done button starts disabled and shows its plain label until something is
     * selected.
     */
    private void showMultipleHeader()
    {
        if (headAdapter == null)
        {
            headAdapter = new SendSelectAdapter(this, selectedList);
            headList.setAdapter(headAdapter);
        }

        descriptionText.setVisibility(View.VISIBLE);
        addMemberButton.setEnabled(false);
        addMemberButton.setText(R.string.cc_pubres_action_done);
    }

    /**
     * Runs after every change to selectedVos. The list is rebuilt before notifying the adapter so
     * the header never shows stale entries. With two targets the button is enabled and labelled
     * through cc_personal_multiple_finish with 2. With none it goes back to disabled and shows the
     * description.
     */
    private void refreshMultipleState()
    {
        syncSelectedList();
        headAdapter.notifyDataSetChanged();

        int count = selectedList.size();
        if (count > 0)
        {
            addMemberButton.setEnabled(true);
            addMemberButton.setText(getResources().getString(R.string.cc_personal_multiple_finish, count));
            if (descriptionText.getVisibility() == View.VISIBLE)
            {
                descriptionText.setVisibility(View.GONE);
            }
        }
        else
        {
            addMemberButton.setEnabled(false);
            addMemberButton.setText(R.string.cc_pubres_action_done);
            descriptionText.setVisibility(View.VISIBLE);
        }
    }

    private void syncSelectedList()
    {
        selectedList.clear();
        selectedList.addAll(selectedVos.values());
    }

    /**
     * Children of container appear and disappear instantly, because those alpha animators have
     * zero duration. Siblings slide for ANIMATION_DURATION: disappearing changes start after
     * ANIMATION_START_DELAY, appearing changes start at once.
     */
    private void setupLayoutAnimations()
    {

        LayoutTransition layoutTransition = new LayoutTransition();

        container.setLayoutTransition(layoutTransition);

        // The target is left null because LayoutTransition sets each animating child as the target
        // itself.
        ObjectAnimator showAnimator = ObjectAnimator.ofFloat(null, "alpha", 0f, 1f);
        showAnimator.setDuration(0);
        showAnimator.setStartDelay(0);
        showAnimator.addListener(new AnimatorListenerAdapter()
        {
            @Override
            public void onAnimationEnd(Animator animation)
            {
            }
        });

        ObjectAnimator hideAnimator = ObjectAnimator.ofFloat(null, "alpha", 1f, 0f);
        hideAnimator.setDuration(0);
        hideAnimator.setStartDelay(0);
        hideAnimator.addListener(new AnimatorListenerAdapter()
        {

            @Override
            public void onAnimationEnd(Animator animation)
            {
                // If the action bar is gone, meaning the search has been opened, the search
                // container is revealed only when a disappearing animation ends.
                if (actionBar.getVisibility() == View.GONE)
                {
                    searchContainer.setVisibility(View.VISIBLE);
                }
            }
        });

        layoutTransition.setAnimator(LayoutTransition.DISAPPEARING, hideAnimator);
        layoutTransition.setAnimator(LayoutTransition.APPEARING, showAnimator);


        layoutTransition.setDuration(LayoutTransition.CHANGE_DISAPPEARING, ANIMATION_DURATION);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_DISAPPEARING, ANIMATION_START_DELAY);
        layoutTransition.setDuration(LayoutTransition.CHANGE_APPEARING, ANIMATION_DURATION);
        layoutTransition.setStartDelay(LayoutTransition.CHANGE_APPEARING, STATE_NONE);

    }

    private void showKeyboard()
    {
        InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
        inputMethodManager.showSoftInput(searchEdit, 0);
    }

    /**
     * A null token, which is what a view that is not attached to a window returns, skips the call.
     */
    private void hideKeyboard(IBinder token)
    {
        if (token != null)
        {
            InputMethodManager inputMethodManager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            inputMethodManager.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Reuses a search fragment already registered under the tag. Only a newly created one is
     * handed searchEdit. Its multi-select flag follows the current mode.
     */
    public void showSearch()
    {
        searchFragment = (SendSearchFragment) fragmentManager.findFragmentByTag(SEARCH_FRAGMENT_TAG);

        if (searchFragment == null)
        {
            searchFragment = new SendSearchFragment();
            searchFragment.setSearchInput(searchEdit);
        }

        if (isSingleMode())
        {
            searchFragment.setMultiSelect(false);
        }
        else
        {
            searchFragment.setMultiSelect(true);
        }

        // The fragment is attached and then hidden in a second transaction, so its view exists but
        // stays invisible until text is typed.
        fragmentManager.beginTransaction().replace(R.id.fl_search, searchFragment, SEARCH_FRAGMENT_TAG).commitAllowingStateLoss();

        fragmentManager.beginTransaction().hide(searchFragment).commitAllowingStateLoss();

        // The watcher from an earlier opening is removed first, so only one watcher is attached.
        if (searchWatcher != null)
        {
            searchEdit.removeTextChangedListener(searchWatcher);
        }
        searchWatcher = new TextWatcher()
        {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after)
            {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count)
            {
            }

            @Override
            public void afterTextChanged(Editable s)
            {
                // Non-empty text shows the clear button and the results fragment, and empty text
                // hides both. The visibility checks avoid committing a transaction when nothing
                // would change.
                if (!TextUtils.isEmpty(s.toString()))
                {
                    if (clearText.getVisibility() == View.GONE)
                    {
                        clearText.setVisibility(View.VISIBLE);
                    }

                    if (!searchFragment.isVisible())
                    {
                        fragmentManager.beginTransaction().show(searchFragment).commitAllowingStateLoss();
                    }
                }
                else
                {
                    if (clearText.getVisibility() == View.VISIBLE)
                    {
                        clearText.setVisibility(View.GONE);
                    }

                    if (searchFragment.isVisible())
                    {
                        fragmentManager.beginTransaction().hide(searchFragment).commitAllowingStateLoss();
                    }
                }

                // Every change, including clearing to empty, is forwarded to the fragment.
                searchFragment.onSearchTextChanged(s);
            }
        };
        searchEdit.addTextChangedListener(searchWatcher);

        // Hiding the action bar both swaps in the search header and, through the layout
        // transition's listener, later reveals searchContainer.
        actionBar.setVisibility(View.GONE);
        searchHeader.setVisibility(View.VISIBLE);
        searchEdit.requestFocus();

        showKeyboard();
    }

    public void hideSearch()
    {
        // Hidden first, so the results area disappears before the fragment is removed.
        searchContainer.setVisibility(View.GONE);

        if (null != searchFragment)
        {
            searchFragment.clearSelectedBuddies();
            fragmentManager.beginTransaction().remove(searchFragment).commitAllowingStateLoss();
        }

        searchEdit.clearFocus();
        // This still fires the attached watcher, which hides the clear button and passes the empty
        // text to searchFragment.
        searchEdit.setText("");
        hideKeyboard(searchEdit.getWindowToken());

        actionBar.setVisibility(View.VISIBLE);
        searchHeader.setVisibility(View.GONE);
    }

    /**
     * Clears the marks in both fragments and both selection collections. Button text is not
     * touched here, and callers set it separately.
     */
    private void clearSelection()
    {
        if (null != sendFragment)
        {
            sendFragment.clearSelection();
        }

        if (null != searchFragment)
        {
            searchFragment.clearSelectedBuddies();
        }

        selectedVos.clear();
        selectedList.clear();

        if (null != headAdapter)
        {
            headAdapter.notifyDataSetChanged();
        }
    }

    private boolean isSingleMode()
    {
        return "single".equals(sendMode);
    }

    /**
     * When entering multiple mode, showMultipleHeader runs before clearSelection so the adapter
     * already exists when it is notified. Both directions start from an empty selection.
     */
    private void toggleMode()
    {
        if (isSingleMode())
        {
            showMultipleHeader();
            clearSelection();
            sendMode = "multiple";
            multipleButton.setText(R.string.cc_personal_multiple_cancel);
            addContainer.setVisibility(View.VISIBLE);
            sendFragment.setMultiSelectMode(true);
        }
        else
        {
            clearSelection();
            sendMode = "single";
            multipleButton.setText(R.string.cc_personal_multiple);
            addContainer.setVisibility(View.GONE);
            sendFragment.setMultiSelectMode(false);
        }
    }

    /**
     * True only when the id parses to a number of at least 1 and the group service returns a group
     * with that exact id. A parse failure leaves groupId at 0, which gives false.
     */
    private boolean isExistingGroup(SendVO sendVo)
    {
        long groupId = 0;
        boolean isGroupExisting = false;
        try
        {
            groupId = Long.valueOf(sendVo.getId());
        }
        catch (Exception ex)
        {
            ex.printStackTrace();
        }
        if (groupId >= 1)
        {
            GroupVo group = ProxyFactory.getInstance().getGroupService().getGroupById(groupId);
            if (group != null && group.getGroupId() == groupId)
            {
                isGroupExisting = true;
            }
        }
        return isGroupExisting;
    }

    /**
     * User targets are always attempted. Group targets are attempted only when isExistingGroup
     * confirms the group.
     */
    private void sendToTarget(SendVO sendVo)
    {
        if (null != sendFragment && null != sendVo)
        {
            if (sendVo.getType() == TYPE_USER || (sendVo.getType() == TYPE_GROUP && isExistingGroup(sendVo)))
            {
                ConversationVo conversationVo = sendFragment.findConversation(sendVo.getId());

                long subjectId = -1;
                int subjectDomain = -1;
                long parentId = -1;
                int sequence = 0;
                // With an existing conversation, the message is chained after its last message.
                // For example, a last message with subSn 7 gives sequence 8, with that message's
                // server id as parent.
                if (conversationVo != null)
                {
                    subjectDomain = conversationVo.getSubjectDomain().getValue();
                    subjectId = conversationVo.getSubjectId();
                    if (conversationVo.getMessageVo() != null)
                    {
                        MessageVo lastMessASG = conversationVo.getMessageVo();
                        parentId = lastMessASG.getServerMsgId();
                        sequence = lastMessASG.getSubSn() + 1;
                    }
                }
                else
                {
                    // Without a conversation, parentId stays -1 and sequence 0, the domain comes
                    // from the target type, and the id is parsed from the SendVO. A parse failure
                    // sets it to 0.
                    subjectDomain = sendVo.getType() == TYPE_USER ? MessageVo.DOMAIN.User.getValue() : MessageVo.DOMAIN.Group.getValue();
                    try
                    {
                        subjectId = Long.valueOf(sendVo.getId());
                    }
                    catch (Exception ex)
                    {
                        ex.printStackTrace();
                        subjectId = 0;
                    }
                }

                // An id or domain below 1 is only logged, and nothing is sent for this target.
                if (subjectId < 1 || subjectDomain < 1)
                {
                    Logger4.d(TAG, "subjectId = " + subjectId + "; subjectDomain = " + subjectDomain);
                }
                else
                {
                    MessageSender2.getInstance(getApplicationContext()).sendMessage(transmitMessage, subjectDomain, subjectId, parentId, sequence);

                    // The content_forward event is recorded only when the message's transmit type
                    // is 1.
                    if (transmitMessage.getTransmitType() == 1)
                    {
                        BiEventBuilder.getInstance()
                                .begin(this, "content_forward")
                                .addParam("type", sendVo.getType() == TYPE_USER ? "user" : "group")
                                .addParam("sendtoid", Long.valueOf(subjectId))
                                .commit();
                    }
                }
            }
        }
    }

    private void sendToAll()
    {
        // Sends in the order the targets were selected, because selectedVos is a LinkedHashMap.
        for (SendVO convo : selectedVos.values())
        {
            sendToTarget(convo);
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event)
    {
        // While the search is open (the action bar is gone), Back closes the search instead of the
        // activity.
        if (keyCode == KeyEvent.KEYCODE_BACK && actionBar.getVisibility() == View.GONE)
        {
            hideSearch();
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public void onClick(View v)
    {
        if (v.getId() == R.id.text_back)
        {
            finish();
            ActivityNavigator.close(this);
        }
        else if (v.getId() == R.id.text_multiple)
        {
            toggleMode();
        }
        else if (v.getId() == R.id.local_search_clear_text)
        {
            searchEdit.setText("");
            searchEdit.requestFocus();
            showKeyboard();
        }
        else if (v.getId() == R.id.search_edit || v.getId() == R.id.ll_search)
        {
            showSearch();
        }
        else if (v.getId() == R.id.local_search_cancel_text)
        {
            hideSearch();
        }
        else if (v.getId() == R.id.btn_add_member)
        {
            // The done button opens the confirmation dialog. clearAll does not clear the
            // selection.
            clearAll();
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event)
    {
        // Every touch on the search container is consumed. A finger-down on it closes the search.
        if (event.getAction() == MotionEvent.ACTION_DOWN)
        {
            hideSearch();
        }
        return true;
    }

    @Override
    public void addSend(String id, SendVO vo)
    {
        // A duplicate id replaces the stored target. The header is refreshed either way.
        selectedVos.put(id, vo);
        refreshMultipleState();
    }

    @Override
    public void removeSendById(String id)
    {
        // Unknown ids are ignored, so the header is not refreshed needlessly.
        if (containsSend(id))
        {
            selectedVos.remove(id);
            refreshMultipleState();
        }
    }

    @Override
    public boolean containsSend(String id)
    {
        return selectedVos.containsKey(id);
    }

    @Override
    public int sendCount()
    {
        return selectedVos.size();
    }

    /**
     * Stores the target for single-mode sending and opens the shared confirmation dialog. It
     * removes nothing itself.
     */
    @Override
    public void removeSend(SendVO vo)
    {
        selectedVo = vo;
        ActionDialog.Builder builder = new ActionDialog.Builder();
        builder.setContent(dialogConfig)
                .setListener(dialogCallback);
        builder.build(SendActivity.this)
                .show();
    }

    /**
     * Opens the same dialog without touching selectedVo. In multiple mode, confirming sends to
     * every entry of selectedVos.
     */
    @Override
    public void clearAll()
    {
        ActionDialog.Builder builder = new ActionDialog.Builder();
        builder.setContent(dialogConfig)
                .setListener(dialogCallback);
        builder.build(SendActivity.this)
                .show();
    }

    @Override
    public void onSuccess(String id)
    {
        // Marks the row for this id in the recent list. onFailure below unmarks it.
        if (null != sendFragment)
        {
            sendFragment.selectConversation(id);
        }
    }

    @Override
    public void onFailure(String id)
    {
        if (null != sendFragment)
        {
            sendFragment.deselectConversation(id);
        }
    }

    @Override
    public void onCancel()
    {
        hideSearch();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // The bounds check guards against a stale position. The target is read before
        // removeSendById rebuilds selectedList. The removal also unmarks the row in the recent
        // list and in the search results.
        if (position >= 0 && position < selectedList.size())
        {
            SendVO target = selectedList.get(position);
            removeSendById(target.getId());
            onFailure(target.getId());

            if (null != searchFragment)
            {
                searchFragment.removeSelectedBuddy(target.getId());
            }
        }
    }
}
