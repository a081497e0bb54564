/*
 * Builds the cell type key for WeikeListItemCell from the "cc_cell_" prefix and that class's
 * simple name.
 */
package app.proto;

import com.quavivik.ralnotor.discover.core.weike.viewmodel.view.WeikeListItemCell;

public class CellConstants {

    private static final String cardPrefix = "cc_card_";
    private static final String cellPrefix = "cc_cell_";

    public static final String weikeListItemCellType = cellPrefix + WeikeListItemCell.class.getSimpleName();
}
