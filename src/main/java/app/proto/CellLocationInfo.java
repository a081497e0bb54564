package app.proto;

import android.telephony.NeighboringCellInfo;

import java.util.List;

/**
 * The serving GSM cell (location area code and cell id) and the neighbouring cells, if known.
 */
public class CellLocationInfo {
    public int lac;
    public int cid;
    public List<NeighboringCellInfo> neighboringCells;
}
