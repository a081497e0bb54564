/*
 * Joins both creator contracts into the single type PushSdkService implements.
 */
package com.quavivik.pushsdk.service;

public interface IPushSdkService extends IActionEventCreator, INotifyCreator {
}
