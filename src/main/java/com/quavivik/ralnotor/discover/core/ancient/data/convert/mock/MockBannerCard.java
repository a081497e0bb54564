/*
 * Specializes BaseCard to items of raw MockBannerItem type, adding no members.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.convert.mock;

public class MockBannerCard extends BaseCard<MockBannerItem> {
}
