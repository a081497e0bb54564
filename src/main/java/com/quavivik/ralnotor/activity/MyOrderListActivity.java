/*
 * Activity that only runs the base class creation and adds no views or behaviour.
 */
package com.quavivik.ralnotor.activity;

import android.os.Bundle;

import com.quavivik.ralnotor.uikit.AbstractActivity;

public class MyOrderListActivity extends AbstractActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
}
