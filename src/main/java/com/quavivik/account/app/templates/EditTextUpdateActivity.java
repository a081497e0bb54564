/*
 * Shows a screen for editing one account text field and returns to the caller through
 * startActivityForResult. start packs the title, original text and the type's enum name into the
 * intent, and onNewIntent copies them into fields. onCreate then wires the OK button to the
 * listener the factory builds for that type, and attaches a watcher that enables the button only
 * for new, non-empty text. mEditText and mModifyOKButton are assigned only in onInitView, and
 * onCreate and onApplyTheme both dereference them, so onInitView must run before either.
 */
package com.quavivik.account.app.templates;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.quavivik.account.AccountTheme;
import com.quavivik.account.R;
import com.quavivik.account.app.BaseActivity;
import com.quavivik.account.view.ClearEditText;

/**
 * 用户 登陆信息修改模版
 * <ul>
 * EditTextUpdateActivityplus in {@link #onCreate(Bundle)}
 * <li> {@link #onNewIntent(Intent)} </li>
 * <li> {@link #onLoadContentViewResId()} </li> 
 * <li> {@link #onApplyTheme()} </li>
 * <li> {@link #onInitView()}
 * </ul> 
 *  
 */
public class EditTextUpdateActivity extends BaseActivity {
	
	/** 标题设置  extra_templates_activity_title */
	public static final String EXTRA_ACTIVITY_TITLE = "extra_templates_activity_title";
	/** 信息原内容，即原用户名，昵称，email等等 extra_templates_edit_text   */
	public static final String EXTRA_EDIT_TEXT = "extra_templates_edit_text";
	/** 信息类型，即要修改的信息类型 exta_template_edit_type */
	public static final String EXTRA_EDIT_TYPE = "exta_template_edit_type";
	/** 备用，用于输入框 */
	public static final String EXTRA_EDIT_HINT = "";
	
	/** 修改信息类型 */
	public static enum EditTextUpdateType {USERNAME, NICKNAME, EMAIL};
	// Activity 参数
	private String mTitle;
	private String mOriginalText;
	private String mOriginalType;
	
	// 控件变量
	private ClearEditText mEditText;
	private Button mModifyOKButton;
	
	/**
	 * 启动信息修改页面
	 * @param activity 启动的Activity
	 * @param title 标题头
	 * @param original 源文本 
	 * @param requestCode 请求码
	 * @param type 具体信息类型
	 */
	public static void start(Activity activity, String title, String original,
			int requestCode, EditTextUpdateType type) {
		Intent intent = new Intent(activity, EditTextUpdateActivity.class);
		// A null or empty title or original text is stored as "", so the fields read back are
		// never null when launched through start.
		intent.putExtra(EditTextUpdateActivity.EXTRA_ACTIVITY_TITLE, TextUtils
				.isEmpty(title) ? "" : title);
		intent.putExtra(EditTextUpdateActivity.EXTRA_EDIT_TEXT, TextUtils
				.isEmpty(original) ? "" : original);
		// The enum name is stored so that onCreate can rebuild the type with valueOf; a null type
		// throws here before anything is launched.
		intent.putExtra(EditTextUpdateActivity.EXTRA_EDIT_TYPE, type.name());
		activity.startActivityForResult(intent, requestCode);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// Extras are read before super.onCreate, so the fields already hold the intent values when
		// later steps run.
		onNewIntent(getIntent());
		super.onCreate(savedInstanceState);

		setTitle(mTitle);
		// valueOf throws if the type extra is missing or is not an exact enum name, so intents
		// built outside start must carry one.
		mModifyOKButton.setOnClickListener(EditTextUpdateClickImplFactory.createViewListener(this, EditTextUpdateType.valueOf(mOriginalType)));
		// The watcher is added before setText, so setting the original text fires it and leaves
		// the button disabled: with original "bob", setText("bob") gives a non-empty text equal to
		// the original, so setEnabled(false).
		mEditText.addTextChangedListener(new SelfTextWatch(mModifyOKButton, mOriginalText));
		mEditText.setText(mOriginalText);
		
		switch (EditTextUpdateType.valueOf(mOriginalType)) {
			case USERNAME:
				mEditText.setHint(R.string.edit_username_hint);
				break;
			case NICKNAME:
				mEditText.setHint(R.string.edit_nickname_hint);
				break;
			// EMAIL leaves the hint unchanged.
			case EMAIL:
				break;
			default:
				mEditText.setHint(EXTRA_EDIT_HINT);
				break;
		}

	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent makes later getIntent calls return this newest intent.
		setIntent(intent);
		// A null intent leaves the previous field values as they were.
		if (intent != null) {
			mTitle = intent.getStringExtra(EXTRA_ACTIVITY_TITLE);
			mOriginalText = intent.getStringExtra(EXTRA_EDIT_TEXT);
			mOriginalType = intent.getStringExtra(EXTRA_EDIT_TYPE);
		}
	}

	@Override
	public int onLoadContentViewResId() {
		return R.layout.activity_modify_username;
	}

	@Override
	public void onApplyTheme() {
		super.onApplyTheme();
		
		mEditText.setTextColor(AccountTheme.mainNormalColor);
		mEditText.setHintTextColor(AccountTheme.mainThinColor);
		mModifyOKButton.setBackgroundResource(AccountTheme.buttonBgId);
	}

	@Override
	public void onInitView() {
		mEditText = (ClearEditText) findViewById(R.id.user_name_edit);
		mModifyOKButton = (Button) findViewById(R.id.button_ok);
	}
	
	/**
	 * Click handlers read the user's input through this accessor.
	 */
	public ClearEditText getEditText(){
		return mEditText;
	}
	
	/**
	 * Enables the given view only when the text is non-empty and differs from the original. With
	 * original "bob", "" disables it, "bob" disables it, and "bobby" enables it. A null original
	 * never equals real text, so any non-empty input would enable it.
	 */
	static class SelfTextWatch implements TextWatcher {

		/**
		 * Holds the view whose enabled state is toggled, which is the OK button here.
		 */
		private View mTextWatcher;
		private String originalText;
		
		public SelfTextWatch(View textView, String originalText) {
			mTextWatcher = textView;
			this.originalText = originalText;
		}

		@Override
		public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			// beforeTextChanged sees the old text, and onTextChanged runs after it and overrides
			// the result, so the empty check is repeated there.
			mTextWatcher.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.equals(s.toString(), originalText));
		}

		@Override
		public void onTextChanged(CharSequence s, int start, int before, int count) {
			mTextWatcher.setEnabled(!TextUtils.isEmpty(s) && !TextUtils.equals(s.toString(), originalText));
		}

		@Override
		public void afterTextChanged(Editable s) {
		}
	};
}
