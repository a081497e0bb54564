/*
 * Subtype of MockContentItem that passes its type parameter through unchanged, adding nothing.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.convert.mock;

public class MockBannerItem<T> extends MockContentItem<T> {
}
