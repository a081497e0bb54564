/*
 * Shows an element's HTML-like text in a scrolling container, placed and sized from layout
 * attributes that ScreenAdapter converts to screen units. The constructor reads the attributes,
 * wraps an EffectSelectableTextView in a LinearLayout, then calls renderContent. renderContent
 * rewrites the markup, picks the line spacing and alignment, and parses the cleaned markup into
 * spans on a background thread. The spans come back through a Handler to handleMessage, which sets
 * them and swaps each URLSpan for an HJURLSpan whose click shows a note, opens a web page or shows
 * an image. An optional EffectAnimator2 is driven by the AnimationCallback methods.
 */
package com.quavivik.ocs.player.ui.ele;

import android.app.AlertDialog;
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
import android.text.method.LinkMovementMethod;
import android.text.style.URLSpan;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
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

public class EleTextAreaView extends ScrollView implements AnimationHost.AnimationCallback,Handler.Callback  {

	/**
	 * Holds the content; it is created in the constructor before renderContent sets its spacing,
	 * gravity and text.
	 */
	private EffectSelectableTextView textView = null;
	/**
	 * Static; holds the application context of the latest constructed instance. HJURLSpan clicks
	 * build dialogs and start activities from the clicked view's context.
	 */
	private static Context appContext;
	private TxtElementInfo elementInfo;
	private LayoutAttributes layoutAttributes;
	private List<EffectInfo> effects;
	private EffectAnimator2 effectPlayer;
	/**
	 * Position and size are in layout units, not pixels; applyLayoutParams converts them when
	 * building the layout params.
	 */
	private int left;
	private int top;
	private int width ;
	private int height;
	/**
	 * Created on the constructing thread with this class as callback, so spans posted by the
	 * parsing thread reach handleMessage on that thread.
	 */
	private Handler handler;

	public EleTextAreaView(Context context, TxtElementInfo info,
			LayoutAttributes attributes, List<EffectInfo> effects) {
		super(context);
		elementInfo = info;
		layoutAttributes = attributes;
		this.effects = effects;
		// Must exist before renderContent starts the worker thread, which posts its result to this
		// handler.
		this.handler = new Handler(this);
		readLayoutAttributes();
		
		setBackgroundColor(0xFFEEEEEE);
		setOverScrollMode(View.OVER_SCROLL_NEVER);
		
		appContext = context.getApplicationContext();
		textView = new EffectSelectableTextView(context, null, 0);
		LinearLayout layout = new LinearLayout(context);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
				LinearLayout.LayoutParams.MATCH_PARENT);
		layout.addView(textView);
		layout.setLayoutParams(params);
		addView(layout);
		
		// Runs last because it sets spacing and gravity on textView, which must already exist and
		// sit in the layout.
		renderContent();
	}

	/**
	 * Copies the text into a SpannableStringBuilder and puts an HJURLSpan over each URLSpan's
	 * range, then sets the copy on the given view with the given buffer type. Link taps are
	 * enabled through LinkMovementMethod only when at least one URLSpan exists. Text that is not
	 * Spannable is ignored and nothing is set.
	 */
	public void applyLinkSpans(TextView textView, CharSequence text,
			TextView.BufferType type) {
		boolean igNoActivity = false;

		if (text instanceof Spannable) {
			int end = text.length();
			Spannable sp = (Spannable) text;
			URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
			SpannableStringBuilder style = new SpannableStringBuilder(text);

			if (urls.length > 0) {
				textView.setMovementMethod(LinkMovementMethod.getInstance());
			}
			// 遍历超链接实现跳转
			for (URLSpan span : urls) {
				HJURLSpan l = new HJURLSpan(textView, span.getURL());
				// Only the original URLSpan is removed; other links and styling stay.
				style.removeSpan(span);
				// Start and end are read from the original text sp, not the builder.
				// SPAN_EXCLUSIVE_INCLUSIVE means text typed at the link's end extends it, but text
				// at its start does not.
				style.setSpan(l, sp.getSpanStart(span), sp.getSpanEnd(span),
						Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			}
			if (urls.length == 0) {
				igNoActivity = true;
			}
			// Acts on this class's own text view, not the textView argument; it receives true
			// exactly when the text has no links.
			this.textView.setWordEnable(igNoActivity);
			textView.setText(style, type);
		}
	}

	/**
	 * Float values are truncated to ints and the height is padded by 20 layout units, so a height
	 * of 100.7 becomes 120. The effect player is built only for a non-empty effect list; otherwise
	 * effectPlayer stays null and the animation callbacks do nothing.
	 */
	private void readLayoutAttributes() {
		try {
			left = (int) layoutAttributes.getX();
			top = (int) layoutAttributes.getY();
			width = (int) layoutAttributes.getWidth();
			height = (int) layoutAttributes.getHeight();
			height += 20;
			
			if (effects != null && effects.size() > 0) {
				effectPlayer = new EffectAnimator2(this, effects);
				effectPlayer.reset();
			}

		} catch (NumberFormatException ex) {
			ex.printStackTrace();
		}
	}

	/**
	 * Blank content returns at once, before any layout params are applied.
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
		// The user name comes from the current item; with no item or no name the tag is replaced
		// by an empty string.
		retContent = retContent.replace("{user}", userName);

		// 替换段落标签
		retContent = retContent.replace("<P", "<d");
		// The replacements are case-sensitive; for example "<P ALIGN=\"LEFT\">Hi</P>" becomes "<d
		// ALIGN=\"LEFT\">Hi</d><br/>".
		retContent = retContent.replace("</P>", "</d><br/>");
		retContent = retContent.replace("SIZE", "font-size");

		// 行间距
		final String LINE_SPACING = retContent;
		final float lineSpacingTimes;
		String tmpLineSpacing = "";
		// Only the first LEADING value is used; LEADING="4" gives 4, and with no match the spacing
		// is 2. The pattern accepts digits only, so parseFloat gets a plain integer string.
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
		
		
		
		// Alignment is read from the first rewritten paragraph tag after cleaning; with no match
		// the text is left-aligned.
		pattern = Pattern.compile("<d ALIGN=\"(LEFT|CENTER|RIGHT)\">");
		matcher = pattern.matcher(FONT_ALIGNMENT);

		String align;
		if (matcher.find()) {

			align = matcher.group(1);
		} else {
			align = "left";
		}

		// Left alignment, the default included, widens the view by 20 layout units, so a width of
		// 300 becomes 320 before scaling.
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
			// When cleaning yields null, only the layout is applied; text, spacing and gravity
			// stay as they are.
			applyLayoutParams(left, top, width, height);
			return;
		}
		
		// The extra spacing is the leading times the screen scale, with a multiplier of 1; for
		// example, leading 4 at scale 1.5 adds 6.
		textView.setLineSpacing(lineSpacingTimes * ScreenAdapter.getScale(), 1f);
		
		final String cleaned = temp;
		// Parsing runs off the calling thread and the resulting Spannable is sent to handler.
		// Gravity and layout params below are set before the parsed text arrives.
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
		
		textView.setGravity(gravity);
		
		applyLayoutParams(left, top, width, height);
	}

	/**
	 * Converts position with toScreenX/toScreenY and size with scaleX/scaleY, then builds the
	 * params through BasePageView.
	 */
	private void applyLayoutParams(int left, int top, int width, int height) {
		setLayoutParams(BasePageView.createLayoutParams(
						ScreenAdapter.getInstance(getContext()).toScreenX(left),
						ScreenAdapter.getInstance(getContext()).toScreenY(top),
						ScreenAdapter.getInstance(getContext()).scaleX(width),
						ScreenAdapter.getInstance(getContext()).scaleY(height)));
	}

	/**
	 * Passes the time value on to the effect player; without effects this does nothing.
	 */
	@Override
	public void onKeyboardHeightChanged(int gameTime) {
		if (effectPlayer != null) {
			effectPlayer.applyAtTime(gameTime);
		}
	}

	@Override
	public void onKeyboardHidden() {
		// Stops any running view animation and puts the effect player back to its reset state.
		if (effectPlayer != null) {
			this.clearAnimation();
			effectPlayer.reset();
		}	
	}

	/**
	 * obj holds the Spannable built by the worker thread; returning true marks the message as
	 * handled.
	 */
	@Override
	public boolean handleMessage(Message arg0) {
		Spanned spanned = (Spanned)arg0.obj;
		
		TextView.BufferType type = TextView.BufferType.SPANNABLE;
		// Sets the raw spanned text first; applyLinkSpans then replaces it with the text carrying
		// the HJURLSpan replacements.
		textView.setText(spanned);
		applyLinkSpans(textView,spanned,type);
		
		return true;
	}

	// 链接跳转--------------------------------------------------
	static class HJURLSpan extends URLSpan {
		/**
		 * Raw link target; onClick splits it on "||" to choose an action.
		 */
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
			String[] urlArray = url.split("\\|\\|");

			// The length check guards index 2; a note with fewer parts falls to the else branch
			// and, not being http, does nothing.
			if (urlArray[0].equals("event:note") && urlArray.length > 2) {
				AlertDialog.Builder builder = new AlertDialog.Builder(
						view.getContext());
				builder.setMessage(Html.fromHtml(urlArray[2]));
				AlertDialog dialog = builder.create();
				dialog.show();
			} else {
				if (url.startsWith("http://") || url.startsWith("https://")) {

					try {
						Intent intent = new Intent();
						intent.setAction("android.intent.action.VIEW");
						Uri content_url = Uri.parse(url);
						intent.setData(content_url);
						view.getContext().startActivity(intent);
					} catch (Exception e) {
						e.printStackTrace();
					}
				} else {
					if (urlArray[0].equals("event:show")) {
						OCSItemEntity itemEntity = OcsPlayerModel
								.getInstance().getCurrentItem();
						String path = itemEntity != null ? itemEntity.mMediaPath
								: "";
						// No dialog is shown when there is no current item, since the path is then
						// empty.
						if (!path.equals("")) {
							AlertDialog.Builder builder = new AlertDialog.Builder(
									view.getContext());
							ImageView image = new ImageView(view.getContext());
							image.setImageBitmap(BitmapFactory
									.decodeFile(path + "/" + urlArray[1]));
							builder.setView(image);
							AlertDialog dialog = builder.create();
							dialog.show();
						}
					}
				}
			}
		}
	}
}
