/*
 * Shows one banner for an incoming group message: a show animation plays on the whole view, and
 * after a short countdown a dismiss animation plays and hides the banner at its end. showMessage
 * records the message id in GroupPrefs, fills the views through bindMessage and then restarts the
 * countdown, while hideMessage cancels the countdown and dismisses early. The animating and
 * canHide fields are shared with the dismiss animation's listener, so a message that arrives
 * mid-dismiss keeps the banner up. Taps go to the NotifyListener after FastClickChecker filtering.
 */
package com.quavivik.ralnotor.group.ui.content.widget;

import android.content.Context;
import android.support.annotation.NonNull;
import android.text.TextPaint;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.emoticon.core.widget.gifspan.GifSpanTextView;
import com.quavivik.ralnotor.group.R;
import com.quavivik.ralnotor.group.ui.content.message.GroupContentMessageShowVo;
import com.quavivik.ralnotor.group.ui.content.message.GroupContentMessageShowVo.GroupContentMessageShowType;
import com.quavivik.ralnotor.model.business.UserHeadInfoVo;

import java.util.concurrent.TimeUnit;

import app.proto.FastClickChecker;
import io.reactivex.functions.Consumer;
import app.proto.DensityUtils;
import io.reactivex.disposables.CompositeDisposable;
import app.proto.GroupPrefs;
import app.proto.ImageViewExtKt;
import app.proto.MainThreadScheduler;
import app.proto.EmojiTextUtils;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import io.reactivex.Observable;

public class GroupContentMessageNotifyView extends RelativeLayout
{
    /**
     * Number of one-second ticks per countdown. Because the first tick comes at once, the dismiss
     * starts about two seconds after a show.
     */
    private static final int COUNTDOWN_SECONDS = 3;
    private RelativeLayout messageLayout;
    private ImageView coverView;
    private TextView atView;
    private GifSpanTextView contentView;
    private ImageView contentLayer;
    private NotifyListener listener;
    private Animation showAnimation;
    private Animation dismissAnimation;
    private Animation.AnimationListener animationListener;
    private CompositeDisposable disposables = new CompositeDisposable();
    private GroupContentMessageShowVo boundMessage;
    private int countdown = COUNTDOWN_SECONDS;
    private boolean canHide = true; // 显示时若消失动画正在运行，设为false，动画结束时不隐藏布局
    /**
     * Set only by the dismiss animation's listener. The show animation has no listener, so this is
     * true only while dismissing.
     */
    private boolean animating = false;
    /**
     * The measured text plus EXTRA_WIDTH is compared with this to decide whether contentLayer is
     * shown.
     */
    private static final int MAX_TEXT_WIDTH = 236; // dp
    private static final int EXTRA_WIDTH = 60; // dp
    
    public GroupContentMessageNotifyView(Context context)
    {
        this(context, null);
    }
    
    public GroupContentMessageNotifyView(Context context, AttributeSet attrs)
    {
        this(context, attrs, 0);
    }
    
    public GroupContentMessageNotifyView(Context context, AttributeSet attrs, int defStyleAttr)
    {
        super(context, attrs, defStyleAttr);
        init(context);
    }
    
    private void init(Context context)
    {
        LayoutInflater.from(context).inflate(R.layout.cc_group_widget_content_message_notify, this);
        messageLayout = findViewById(R.id.cc_group_content_message_layout);
        coverView = findViewById(R.id.cc_group_content_message_cover);
        atView = findViewById(R.id.cc_group_content_message_at);
        contentView = findViewById(R.id.cc_group_content_message_content);
        contentLayer = findViewById(R.id.cc_group_content_message_content_layer);
        messageLayout.setOnClickListener(new OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                if (FastClickChecker.isFastClick())
                {
                    return;
                }
                if (listener != null)
                {
                    listener.onMessageClick();
                }
            }
        });
        // Starts hidden, so the first showMessage takes the branch that makes the banner visible
        // and plays the show animation.
        messageLayout.setVisibility(View.INVISIBLE);
        showAnimation = AnimationUtils.loadAnimation(context, R.anim.cc_group_message_show);
        dismissAnimation = AnimationUtils.loadAnimation(context, R.anim.cc_group_message_dismiss);
        // Attached only to dismissAnimation. At its end the banner becomes GONE, unless a new
        // message arrived during it; then the banner stays and canHide is reset for the next
        // dismiss.
        animationListener = new Animation.AnimationListener()
        {
            @Override
            public void onAnimationStart(Animation animation)
            {
                animating = true;
            }

            @Override
            public void onAnimationEnd(Animation animation)
            {
                animating = false;
                if (canHide)
                {
                    messageLayout.setVisibility(View.GONE);
                }
                else
                {
                    canHide = true;
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation)
            {

            }
        };
        dismissAnimation.setAnimationListener(animationListener);
    }
    
    /**
     * A null message is ignored. Otherwise the id is saved per group before the banner is bound
     * and shown, also when a banner is already up.
     */
    public void showMessage(GroupContentMessageShowVo messageShowVo)
    {
        if (messageShowVo == null)
        {
            return;
        }
        GroupPrefs.setLastShowMessageId(getContext(), messageShowVo.getGroupId(), messageShowVo.getServerMsgId());
        bindMessage(messageShowVo);
        showAndStartCountdown();
    }
    
    private void showAndStartCountdown()
    {
        // The animation runs on this whole view, while visibility is set on messageLayout, which
        // stays VISIBLE until the dismiss animation ends.
        if (messageLayout.getVisibility() != VISIBLE)
        {
            messageLayout.setVisibility(VISIBLE);
            startAnimation(showAnimation);
        }
        else
        {
            // 已经显示且动画还在进行时，把flag改成false，阻止动画结束时隐藏布局
            if (animating)
            {
                canHide = false;
            }
        }
        // Each show restarts from three ticks. Clearing the composite disposes the previous
        // countdown so only one runs, and clear, unlike dispose, leaves the composite usable.
        countdown = COUNTDOWN_SECONDS;
        disposables.clear();
        // take reads countdown once, at subscription, as 3. Ticks at 0, 1 and 2 seconds take it to
        // 2, 1 and 0, and the last tick starts the dismiss.
        disposables.add(Observable.interval(0, 1, TimeUnit.SECONDS)
                              .take(countdown)
                              .subscribeOn(MainThreadScheduler.getScheduler())
                              .observeOn(MainThreadScheduler.getScheduler())
                              .subscribe(new Consumer<Long>()
                              {
                                  @Override
                                  public void accept(Long aLong) throws Exception
                                  {
                                      countdown--;
                                      if (countdown <= 0)
                                      {
                                          startAnimation(dismissAnimation);
                                      }
                                  }
                              }));
    }
    
    /**
     * Resets the cover, text and overlay first, because the same views are reused for every
     * message. At-me and at-all messages swap the cover for an at label. When a nickname exists,
     * they format the nickname and text with the conversation string and pass the result to
     * EmojiTextUtils with 100 as the length. Other messages show the sender's avatar instead.
     */
    private void bindMessage(@NonNull GroupContentMessageShowVo messageShowVo)
    {
        boundMessage = messageShowVo;
        messageLayout.setEnabled(true);
        coverView.setImageResource(R.drawable.cc_core_default_holder_square);
        contentView.setText("");
        contentLayer.setVisibility(GONE);
        CharSequence text = "";
        GroupContentMessageShowType type = messageShowVo.getMessageShowType();
        if (type == GroupContentMessageShowType.GROUP_CONTENT_MESSAGE_SHOW_TYPE_AT_ME)
        {
            coverView.setVisibility(GONE);
            atView.setVisibility(VISIBLE);
            atView.setText(R.string.cc_group_chat_at_me);
            if (!TextUtils.isEmpty(messageShowVo.getUserNick()))
            {
                String content = getContext().getResources().getString(R.string.cc_group_conversation_content, messageShowVo.getUserNick(), messageShowVo.getMessageShowText());
                text = EmojiTextUtils.buildEmojiTextWithLength(getContext(), content.toString(), 100);
            }
            else
            {
                text = messageShowVo.getMessageShowText();
            }
        }
        else if (type == GroupContentMessageShowType.GROUP_CONTENT_MESSAGE_SHOW_TYPE_AT_ALL)
        {
            coverView.setVisibility(GONE);
            atView.setVisibility(VISIBLE);
            atView.setText(R.string.cc_group_chat_at_all);
            if (!TextUtils.isEmpty(messageShowVo.getUserNick()))
            {
                String content = getContext().getResources().getString(R.string.cc_group_conversation_content, messageShowVo.getUserNick(), messageShowVo.getMessageShowText());
                text = EmojiTextUtils.buildEmojiTextWithLength(getContext(), content.toString(), 100);
            }
            else
            {
                text = messageShowVo.getMessageShowText();
            }
        }
        else
        {
            coverView.setVisibility(VISIBLE);
            atView.setVisibility(GONE);
            // The avatar loads asynchronously. A late reply for an earlier message is ignored once
            // a newer one is bound. The user id is narrowed to int here.
            final GroupContentMessageShowVo requested = messageShowVo;
            ProxyFactory.getInstance().getUserProxy().getUserHeadInfo((int) messageShowVo.getUserId(), false, new ResultCallback() {
                @Override
                public void onSuccess(Object o) {
                    onHeadLoaded((UserHeadInfoVo)o);
                }

                public void onHeadLoaded(UserHeadInfoVo o) {
                    // A null result is ignored, and onFailure does nothing, so the placeholder set
                    // above stays.
                    if(o != null && requested == boundMessage){
                        ImageViewExtKt.loadImage(coverView, ((UserHeadInfoVo)o).getAvatarUrl());
                    }
                }

                @Override
                public void onFailure(Integer integer, String s) {

                }
            });
            
            text = messageShowVo.getMessageShowText();
        }
        // text must be non-null here, because toString is called on it for measuring.
        contentView.setText(text);
        // Width is measured on the plain string, so spans are not taken into account. Example at
        // density 2: text measuring 400 px plus 120 px extra gives 520 px, which is over the 472
        // px limit, so contentLayer is shown.
        TextPaint paint = contentView.getPaint();
        paint.setTextSize(contentView.getTextSize());
        int width = (int) paint.measureText(text.toString());
        width = width + DensityUtils.dpToPx(getContext(), EXTRA_WIDTH);
        int maxWidth = DensityUtils.dpToPx(getContext(), MAX_TEXT_WIDTH);
        contentLayer.setVisibility(width > maxWidth ? VISIBLE : GONE);
    }
    
    public void setGroupContentMessageNotifyListener(NotifyListener listener)
    {
        this.listener = listener;
    }
    
    /**
     * Cancels the countdown first so it cannot start the dismiss a second time, and animates only
     * a visible banner; a GONE or INVISIBLE banner is left as it is.
     */
    public void hideMessage()
    {
        disposables.clear();
        if (messageLayout.getVisibility() == VISIBLE)
        {
            startAnimation(dismissAnimation);
        }
    }
    
    public interface NotifyListener
    {
        void onMessageClick();
    }
}
