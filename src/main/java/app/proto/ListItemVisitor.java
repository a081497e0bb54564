/*
 * Callback that walks FloatItem entries through a ListIterator.
 */
package app.proto;

import java.util.ListIterator;

interface ListItemVisitor {

	void visitItems(ListIterator<FloatItem> itemIterator);

}
