/*
 * BaseCard subclass that forwards its ITEM type parameter and has no members of its own.
 */
package com.quavivik.ralnotor.discover.core.ancient.data.convert.mock;

public class MockContentCard<ITEM> extends BaseCard<ITEM> {
}
