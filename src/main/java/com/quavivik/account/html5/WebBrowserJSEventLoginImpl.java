/*
 * Supplies the JS bridge of the login web page with action handlers, choosing for each action
 * between an X5 variant and a plain variant. Every getter reads isX5Enable from the account SDK's
 * options at the moment it is called, logs the value, and returns a new handler instance. A change
 * to the option therefore affects only handlers obtained afterwards, and the object itself keeps
 * no state between calls.
 */
package com.quavivik.account.html5;

import com.quavivik.account.HJAccountSDK;
import com.quavivik.browser.AbsWebBrowserJSEvent;
import com.quavivik.browser.processor.BaseHideActionBarDataProcessor;
import com.quavivik.browser.processor.BaseHideLoadingDataProcessor;
import com.quavivik.browser.processor.BaseSetBackgroundNotTransparentDataProcessor;
import com.quavivik.browser.processor.BaseSetBackgroundTransparentDataProcessor;
import com.quavivik.browser.processor.BaseShowActionBarDataProcessor;
import com.quavivik.browser.processor.BaseShowLoadingDataProcessor;
import com.quavivik.browser.processor.HNFPProcessor;
import com.quavivik.browser.processor.HideActionBarDataProcessor;
import com.quavivik.browser.processor.HideLoadingDataProcessor;
import com.quavivik.browser.processor.ServiceEnvironmentDataProcessor;
import com.quavivik.browser.processor.SetBackgroundNotTransparentDataProcessor;
import com.quavivik.browser.processor.SetBackgroundTransparentDataProcessor;
import com.quavivik.browser.processor.ShowActionBarDataProcessor;
import com.quavivik.browser.processor.ShowLoadingDataProcessor;
import com.quavivik.browser.processor.X5HNFPProcessor;
import com.quavivik.browser.processor.X5HideActionBarDataProcessor;
import com.quavivik.browser.processor.X5HideLoadingDataProcessor;
import com.quavivik.browser.processor.X5ServiceEnvironmentDataProcessor;
import com.quavivik.browser.processor.X5SetBackgroundNotTransparentDataProcessor;
import com.quavivik.browser.processor.X5SetBackgroundTransparentDataProcessor;
import com.quavivik.browser.processor.X5ShowActionBarDataProcessor;
import com.quavivik.browser.processor.X5ShowLoadingDataProcessor;

import app.proto.JSActionHandler;
import app.proto.Logger;

public class WebBrowserJSEventLoginImpl extends AbsWebBrowserJSEvent {

	/**
	 * Returns X5HNFPProcessor when the X5 option is on and HNFPProcessor when it is off, building
	 * a new object on each call, so two calls never return the same instance.
	 */
	protected JSActionHandler getX2HNFPProcessor() {
		boolean x5EnableX2 = HJAccountSDK.getInstance().getAccountOption().isX5Enable();
		Logger.d("AccountOption -- X5Enable: " + x5EnableX2);
		if (x5EnableX2) {
			// The fingerprint processors take no argument here, so the 2, 3 and 5 variants below
			// give the same handler.
			return new X5HNFPProcessor();
		} else {
			return new HNFPProcessor();
		}
	}

	/**
	 * Makes the same choice as getX2HNFPProcessor and reads the option again rather than sharing a
	 * value cached by another getter.
	 */
	protected JSActionHandler getX3HNFPProcessor() {
		boolean x5EnableX3 = HJAccountSDK.getInstance().getAccountOption().isX5Enable();
		Logger.d("AccountOption -- X5Enable: " + x5EnableX3);
		if (x5EnableX3) {
			return new X5HNFPProcessor();
		} else {
			return new HNFPProcessor();
		}
	}

	/**
	 * Makes the same choice as the two getters above, with its own read of the option and its own
	 * log line.
	 */
	protected JSActionHandler getX5HNFPProcessor() {
		boolean x5EnableX5 = HJAccountSDK.getInstance().getAccountOption().isX5Enable();
		Logger.d("AccountOption -- X5Enable: " + x5EnableX5);
		if (x5EnableX5) {
			return new X5HNFPProcessor();
		} else {
			return new HNFPProcessor();
		}
	}

	/**
	 * For the show-action-bar action, returns X5ShowActionBarDataProcessor if isX5Enable is true
	 * and ShowActionBarDataProcessor if it is false; the override's return type requires both to
	 * be BaseShowActionBarDataProcessor subtypes.
	 */
	@Override
	public BaseShowActionBarDataProcessor getShowActionBarDataProcessor() {
		boolean x5Enable = HJAccountSDK.getInstance().getAccountOption().isX5Enable();
		Logger.d("AccountOption -- X5Enable: " + x5Enable);
		if (x5Enable) {
			return new X5ShowActionBarDataProcessor();
		} else {
			return new ShowActionBarDataProcessor();
		}
	}

	/**
	 * Follows the same pattern for hiding the action bar; the option is read again here, so the
	 * show and hide handlers can differ if the option changes between the two calls.
	 */
	@Override
	public BaseHideActionBarDataProcessor getHideActionBarDataProcessor() {
		boolean x5Enable = HJAccountSDK.getInstance().getAccountOption().isX5Enable();
		Logger.d("AccountOption -- X5Enable: " + x5Enable);
		if (x5Enable) {
			return new X5HideActionBarDataProcessor();
		} else {
			return new HideActionBarDataProcessor();
		}
	}

	/**
	 * Picks the transparent-background handler for the current X5 setting; both classes must
	 * extend BaseSetBackgroundTransparentDataProcessor to match the override.
	 */
	@Override
	public BaseSetBackgroundTransparentDataProcessor getSetBackgroundTransparentDataProcessor() {
		boolean x5Enable = HJAccountSDK.getInstance().getAccountOption().isX5Enable();
		Logger.d("AccountOption -- X5Enable: " + x5Enable);
		if (x5Enable) {
			return new X5SetBackgroundTransparentDataProcessor();
		} else {
			return new SetBackgroundTransparentDataProcessor();
		}
	}

	/**
	 * Picks the opaque-background counterpart of the handler above, using the same true-means-X5
	 * rule.
	 */
	@Override
	public BaseSetBackgroundNotTransparentDataProcessor getSetBackgroundNotTransparentDataProcessor() {
		boolean x5Enable = HJAccountSDK.getInstance().getAccountOption().isX5Enable();
		Logger.d("AccountOption -- X5Enable: " + x5Enable);
		if (x5Enable) {
			return new X5SetBackgroundNotTransparentDataProcessor();
		} else {
			return new SetBackgroundNotTransparentDataProcessor();
		}

	}

	/**
	 * Returns the handler that hides the loading view, choosing the X5 class only when the option
	 * is true.
	 */
	@Override
	public BaseHideLoadingDataProcessor getHideLoadingDataProcessor() {
		boolean x5Enable = HJAccountSDK.getInstance().getAccountOption().isX5Enable();
		Logger.d("AccountOption -- X5Enable: " + x5Enable);
		if (x5Enable) {
			return new X5HideLoadingDataProcessor();
		} else {
			return new HideLoadingDataProcessor();
		}

	}

	/**
	 * Returns the handler that shows the loading view, chosen by the same rule as its hide
	 * counterpart.
	 */
	@Override
	public BaseShowLoadingDataProcessor getShowLoadingDataProcessor() {
		boolean x5Enable = HJAccountSDK.getInstance().getAccountOption().isX5Enable();
		Logger.d("AccountOption -- X5Enable: " + x5Enable);
		if (x5Enable) {
			return new X5ShowLoadingDataProcessor();
		} else {
			return new ShowLoadingDataProcessor();
		}
	}

	/**
	 * Unlike the overrides above, this one declares the general JSActionHandler type, so both
	 * service-environment variants need only implement that interface.
	 */
	@Override
	public JSActionHandler getServiceEnvironmentDataProcessor() {
		boolean x5Enable = HJAccountSDK.getInstance().getAccountOption().isX5Enable();
		Logger.d("AccountOption -- X5Enable: " + x5Enable);
		if (x5Enable) {
			return new X5ServiceEnvironmentDataProcessor();
		} else {
			return new ServiceEnvironmentDataProcessor();
		}
	}

	/**
	 * Always throws AbstractMethodError instead of returning a handler, so any caller that reaches
	 * this method gets an Error rather than a handler or null.
	 */
	protected JSActionHandler getTracetNoProcessor() {
		throw new AbstractMethodError();
	}

}
