package com.quavivik.account.app.interfaces;

import android.content.Intent;
import android.os.Bundle;

/**
 * Lifecycle hooks for an activity; the comments below say which of them EditTextUpdateActivity
 * relies on being called from its base class's onCreate.
 */
public interface IFlowControl {

	/**
	 * handle intent and save in activity
	 * @param intent intent param
	 */
	void handleIntentData(Intent intent);
	
	/**
	 * save all in the saveInstanceState
	 * @param outState bundle.
	 */
	void onSaveState(Bundle outState);
	
	/**
	 *  restore all by the state 
	 * @param savedInstanceState saveInstanceState
	 */
	void onRestoreState(Bundle savedInstanceState);
	
	/**
	 * do your all init method here.
	 */
	void onInitView();
	
	/**
	 * update data for the views on the views.
	 */
	void onUpdateView();
}
