/*
 * Config resource type that adds nothing to the base resource fields.
 */
package com.quavivik.doraemon.model;

public class HJKitConfigResource extends HJKitResource {
}
