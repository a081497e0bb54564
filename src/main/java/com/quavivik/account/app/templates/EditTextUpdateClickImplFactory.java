package com.quavivik.account.app.templates;

import android.view.View;

import com.quavivik.account.app.templates.impl.EditTextUpdateEmailImpl;
import com.quavivik.account.app.templates.impl.EditTextUpdateNicknameImpl;
import com.quavivik.account.app.templates.impl.EditTextUpdateUsernameImpl;

/**
 * 控制 {@link EditTextUpdateActivity} 用 {@link EditTextUpdateClickImplFactory#createViewListener(EditTextUpdateActivity, EditTextUpdateType) }
 * 来创建相应的类处理不同的信息修改。
 * <ul>
 *  <li> {@link EditTextUpdateUsernameImpl} 用户名修改 </li>
 *  <li> {@link EditTextUpdateNicknameImpl} 昵称修改 </li>
 *  <li> {@link EditTextUpdateEmailImpl} email修改 </li>
 * </ul>
 * 
 */
public class EditTextUpdateClickImplFactory {

	/**
	 * 创建View的这个点击事件的 OnClickListener，抽象类 {@link #EditTextUpdateOnClickedAbstract}
	 */
	public static View.OnClickListener createViewListener(
			EditTextUpdateActivity context, EditTextUpdateActivity.EditTextUpdateType type) {
		// Throws NullPointerException on a null type; a default that returns null leaves the
		// button with no listener.
		switch (type) {
		case USERNAME:
			return new EditTextUpdateUsernameImpl(context);
		case NICKNAME:
			return new EditTextUpdateNicknameImpl(context);
		case EMAIL:
			return new EditTextUpdateEmailImpl(context);
		default:
			return null;
		}
	}

	/**
	 * 抽象类，获取 {@link EditTextUpdateActivity}
	 *  
	 */
	public static abstract class EditTextUpdateOnClickedAbstract implements
			View.OnClickListener {
		/**
		 * Public and not final; subclasses use it for views, resources and finishing the activity.
		 */
		public EditTextUpdateActivity context;

		public EditTextUpdateOnClickedAbstract(EditTextUpdateActivity context) {
			this.context = context;
		}
	}
}
