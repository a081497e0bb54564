/*
 * Supplies the listener the factory returns for the EMAIL type; its onClick performs no action for
 * any view.
 */
package com.quavivik.account.app.templates.impl;

import android.view.View;

import com.quavivik.account.app.templates.EditTextUpdateActivity;
import com.quavivik.account.app.templates.EditTextUpdateClickImplFactory;

public class EditTextUpdateEmailImpl extends EditTextUpdateClickImplFactory.EditTextUpdateOnClickedAbstract {

	public EditTextUpdateEmailImpl(EditTextUpdateActivity context) {
		super(context);
	}

	@Override
	public void onClick(View v) {
	}

}
