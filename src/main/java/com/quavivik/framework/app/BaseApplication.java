/*
 * Holds the running Application and its application context in static fields set in onCreate, so
 * getInstance and getAppContext return null until the application has been created.
 */
package com.quavivik.framework.app;

import android.app.Application;
import android.content.Context;

/**
 * Application 基类
 * 
 */

public class BaseApplication extends Application {

	private static BaseApplication instance;
	private static Context appContext;

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		appContext = getApplicationContext();
	}

	public static BaseApplication getInstance() {
		return instance;
	}

	public static Context getAppContext() {
		return appContext;
	}
}
