/*
 * Shows an element's HTML-like text directly as a selectable text view, placed from layout
 * attributes. Each constructor chains to the full one, which stores the inputs, creates the
 * Handler and calls readLayoutAttributes, which sets up the effect player and calls renderContent.
 * renderContent rewrites the markup, sets spacing and gravity, hands parsing to a background
 * thread, and makes the view open an extend page through its parent when the element names one.
 * Parsed spans return in handleMessage, where links become HJURLSpan handlers that show a note or
 * image dialog or open a web page.
 */
package com.quavivik.ocs.player.ui.ele;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Handler;
import android.os.Message;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.URLSpan;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ocs.player.djinni.EffectInfo;
import com.quavivik.ocs.player.djinni.LayoutAttributes;
import com.quavivik.ocs.player.djinni.TxtElementInfo;
import com.quavivik.ocs.player.entity.OCSItemEntity;
import com.quavivik.ocs.playv5.widget.EffectSelectableTextView;
import com.quavivik.ocs.player.ui.page.BasePageView;

import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import app.proto.AnimationHost;
import app.proto.EffectAnimator2;
import app.proto.HtmlCleaner;
import app.proto.HtmlSpanParser;
import app.proto.OcsPlayerModel;
import app.proto.ScreenAdapter;
import app.proto.StringUtils3;

public class EleTextView extends EffectSelectableTextView implements AnimationHost.AnimationCallback,Handler.Callback  {

	/**
	 * Static; holds the application context of the most recently built
	 * instance.
	 */
	private static Context appContext;
	private TxtElementInfo elementInfo;
	private LayoutAttributes layoutAttributes;
	private List<EffectInfo> effects;
	private EffectAnimator2 effectPlayer;
	private int left;
	private int top;
	private int width ;
	private int height;
	private String sessionKey;
	/**
	 * Bound to the constructing thread; the parsing thread posts its Spannable here and
	 * handleMessage applies it on that thread.
	 */
	private Handler handler;
	
	public EleTextView(Context context, AttributeSet attrs, int defStyle, 
			TxtElementInfo info, LayoutAttributes attributes, List<EffectInfo> effects) {
		super(context, attrs, defStyle);
		elementInfo = info;
		layoutAttributes = attributes;
		this.effects = effects;
		// Created before readLayoutAttributes because that call leads into renderContent, whose
		// worker thread posts to this handler.
		this.handler = new Handler(this);
		appContext = context.getApplicationContext();
		readLayoutAttributes();
	}
	public EleTextView(Context context, AttributeSet attrs,  
			TxtElementInfo info, LayoutAttributes attributes, List<EffectInfo> effects) {
		this(context, attrs, 0, info, attributes,effects); 
	}
	/**
	 * Passes null attributes and, through the next constructor, a default style of 0.
	 */
	public EleTextView(Context context, TxtElementInfo info,
			LayoutAttributes attributes, List<EffectInfo> effects) {
		this(context, null, info,attributes, effects);
	}
	
	/**
	 * When links exist, every AbsoluteSizeSpan is removed as well, so the text loses absolute
	 * sizes, and each URLSpan is replaced by an HJURLSpan over the same range. The result is set
	 * with the given buffer type; non-Spannable text sets nothing. setWordEnable acts on this
	 * view, not the argument, and gets true only when there are no links.
	 */
	public void applyLinkSpans(TextView textView, CharSequence text,
			BufferType type) {
		boolean igNoActivity = false;

		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) text;
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);
			if (urls.length > 0) {

				textView.setMovementMethod(LinkMovementMethod.getInstance());
				// 去掉绝对字号样式
				AbsoluteSizeSpan[] sizeSpans = sp.getSpans(0, end,
						AbsoluteSizeSpan.class);
				if (sizeSpans.length > 0) {
					for (AbsoluteSizeSpan span : sizeSpans) {
						style.removeSpan(span);
					}
				}
				// 遍历超链接实现跳转
				for (URLSpan span : urls) {
					HJURLSpan l = new HJURLSpan(textView, span.getURL());
					// Range is read from the original text before the span is removed from the
					// builder copy.
					int start = sp.getSpanStart(span);
					int endSpan = sp.getSpanEnd(span);
					style.removeSpan(span);
					style.setSpan(l, start, endSpan,
							Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				}
			}

			textView.setText(style, type);
			if (urls.length == 0) {
				igNoActivity = true;
			}
			setWordEnable(igNoActivity);
		}
	}
	
	/**
	 * Truncates the float attributes and pads the height by 20 layout units, so 80.9 becomes 100.
	 * The effect player is built only for a non-empty effect list. Ending with renderContent means
	 * every constructor renders content immediately.
	 */
	private void readLayoutAttributes() {
		try {
			left = (int) layoutAttributes.getX();
			top = (int) layoutAttributes.getY();
			width = (int) layoutAttributes.getWidth();
			height = (int) layoutAttributes.getHeight();
			height += 20;
			

		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
		
		sessionKey = OcsPlayerModel.getInstance().getXmlVersion();
		if (effects != null && effects.size() > 0) {
			effectPlayer = new EffectAnimator2(this,effects);
			effectPlayer.reset();
		}
		renderContent();
	}

	/**
	 * Blank content returns before layout params or the click listener are set.
	 */
	private void renderContent() {
		String htmlContent = elementInfo.getContent();
		if (StringUtils3.isBlank(htmlContent))
			return;

		String retContent = htmlContent;
		// 去掉前后空格
		retContent = StringUtils3.trimString(retContent);

		// 处理标签：{user}
		OCSItemEntity currentItem = OcsPlayerModel.getInstance().getCurrentItem();
		String userName = currentItem != null && currentItem.mUserName != null
				? currentItem.mUserName : "";
		// Falls back to an empty string when there is no current item or user name.
		retContent = retContent.replace("{user}", userName);

		// 替换段落标签
		retContent = retContent.replace("<P", "<d");
		// Case-sensitive; "<P ALIGN=\"CENTER\">x</P>" becomes "<d ALIGN=\"CENTER\">x</d><br/>",
		// which the alignment pattern below then matches.
		retContent = retContent.replace("</P>", "</d><br/>");

		// 行间距
		final String LINE_SPACING = retContent;
		final float lineSpacingTimes;
		String tmpLineSpacing = "";
		// Only the first LEADING value counts and the pattern takes digits only, so parseFloat
		// gets an integer string; with no match the spacing is 2.
		Pattern pattern = Pattern
				.compile("<TEXTFORMAT LEADING=\"(\\d+)\">");
		Matcher matcher = pattern.matcher(LINE_SPACING);
		if (matcher.find()) {
			tmpLineSpacing = matcher.group(1);
			lineSpacingTimes = Float.parseFloat(tmpLineSpacing);
		} else {
			lineSpacingTimes = 2;
		}

		final String temp = HtmlCleaner.clean(retContent);
		
		// 内容对齐方式
		final String FONT_ALIGNMENT = temp;
		int gravity;
		// Reads the first rewritten paragraph tag after cleaning; without one the text is treated
		// as left-aligned.
		pattern = Pattern.compile("<d ALIGN=\"(LEFT|CENTER|RIGHT)\">");
		matcher = pattern.matcher(FONT_ALIGNMENT);
		String align;
		if (matcher.find()) {

			align = matcher.group(1);
		} else {
			align = "left";
		}

		// Left alignment, including the default, adds 20 layout units of width; for example, 250
		// becomes 270 before scaling.
		if (align.equalsIgnoreCase("LEFT")) {
			gravity = Gravity.LEFT;
			width += 20;
		} else if (align.equalsIgnoreCase("CENTER")) {
			gravity = Gravity.CENTER;
		} else if (align.equalsIgnoreCase("RIGHT")) {
			gravity = Gravity.RIGHT;
		} else {
			gravity = Gravity.NO_GRAVITY;
		}

		
		// 装载内容
		if (temp == null) {
			// When cleaning yields null, only the layout is applied.
			applyLayoutParams(left, top, width, height);
			return;
		}
		
		// The leading is used directly as extra pixels with a multiplier of 1.0; LEADING="6" adds
		// 6 px per line.
		setLineSpacing(lineSpacingTimes, 1.0f);
		
		final String cleaned = temp;
		// Parsing happens off the calling thread; the text is set later in handleMessage, after
		// the gravity, layout and listener below.
		new Thread(new Runnable() {
			
			@Override
			public void run() {
				HtmlSpanParser parser = new HtmlSpanParser();
				Spannable spans = parser.parse(cleaned);
				Message message = handler.obtainMessage();
				message.obj = spans;
				handler.sendMessage(message);
			}
		}).start();
		
		setGravity(gravity);
		
		applyLayoutParams(left, top, width, height);
		
		// A click listener is added only for a non-empty extend page id; the id is read again from
		// elementInfo at click time.
		if (!TextUtils.isEmpty(elementInfo.getExtendPageId())) {
			setClickable(true);
			setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					openExtendPage(elementInfo.getExtendPageId());
				}
			});
		}
	}

	/**
	 * Position goes through toScreenX/toScreenY and size through scaleX/scaleY before BasePageView
	 * builds the params.
	 */
	private void applyLayoutParams(int left, int top, int width, int height) {
		setLayoutParams(BasePageView.createLayoutParams(
						ScreenAdapter.getInstance(getContext()).toScreenX(left),
						ScreenAdapter.getInstance(getContext()).toScreenY(top),
						ScreenAdapter.getInstance(getContext()).scaleX(width),
						ScreenAdapter.getInstance(getContext()).scaleY(height)));
	}

	/**
	 * Passes the time value on to the effect player; this does nothing when there are no effects.
	 */
	@Override
	public void onKeyboardHeightChanged(int gameTime) {
		if (effectPlayer != null) {
			effectPlayer.applyAtTime(gameTime);
		}
	}

	@Override
	public void onKeyboardHidden() {
		// Clears any running animation and resets the effect player; this does nothing when there
		// are no effects.
		if (effectPlayer != null) {
			this.clearAnimation();
			effectPlayer.reset();
		}	
	}

	@Override
	public boolean handleMessage(Message arg0) {
		Spanned spanned = (Spanned)arg0.obj;
		
		BufferType type = BufferType.SPANNABLE;
		// Text is set only through applyLinkSpans, so the parsed spans and the link handlers
		// appear together.
		applyLinkSpans(this,spanned,type);
		
		return true;
	}
	
	/**
	 * Acts only when the direct parent is a BasePageView; otherwise the click has no effect.
	 */
	private void openExtendPage(String pageId) {
		if (getParent() instanceof BasePageView) {
			((BasePageView) getParent()).showExtendPage(pageId);
		}
	}

	/**
	 * Replaces plain URLSpans so a tap shows a note dialog, opens an http(s) page through
	 * ACTION_VIEW, or shows an image from the current item's media path for "event:show||file".
	 */
	@SuppressLint("ParcelCreator")
	static class HJURLSpan extends URLSpan {
		private String url = null;
		private View view = null;

		public HJURLSpan(View mView, String url) {
			super(url);
			view = mView;
			this.url = url;
		}

		@SuppressWarnings("deprecation")
		@Override
		public void onClick(View view) {
			// Parts are split on "||"; for example "event:note||x||<b>Hi</b>" gives three parts,
			// and the third becomes the dialog text.
			String[] urlArray = url.split("\\|\\|");
			Context context = view.getContext();

			if (urlArray[0].equals("event:note") && urlArray.length > 2) {
				// The HTML is reduced to plain text, so bold, colour and other styling do not show
				// in the dialog.
				urlArray[2] = Html.fromHtml(urlArray[2]).toString();
				AlertDialog dialog = new AlertDialog.Builder(context)
						.setMessage(urlArray[2]).create();
				// Both dialogs here close when the user touches outside them.
				dialog.setCanceledOnTouchOutside(true);
				dialog.show();
			} else {
				if (url.startsWith("http://") || url.startsWith("https://")) {

					try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						// Launch failures, such as no activity to handle the link, are caught and
						// printed.
						context.startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (urlArray[0].equals("event:show")) {
						OCSItemEntity itemEntity = OcsPlayerModel
								.getInstance().getCurrentItem();
						String path = itemEntity != null ? itemEntity.mMediaPath
								: "";
						// No dialog is shown when there is no current item, because the path is
						// then empty.
						if (!path.equals("")) {
							ImageView image = new ImageView(context);
							image.setImageBitmap(BitmapFactory
									.decodeFile(path + "/" + urlArray[1]));
							Dialog dialog = new AlertDialog.Builder(context)
									.setView(image).create();
							dialog.setCanceledOnTouchOutside(true);
							dialog.show();
						}
					}
				}
			}
		}
	}
}
