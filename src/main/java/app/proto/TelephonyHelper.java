package app.proto;

import android.annotation.SuppressLint;
import android.content.Context;
import android.telephony.CellLocation;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import java.util.HashMap;
import java.util.Map;

/**
 * Mobile network facts for one journal (by name): the operator (MCC + MNC) and the serving cell.
 */
public class TelephonyHelper {
    private static final Map<String, TelephonyHelper> helpers = new HashMap<>();

    public static synchronized TelephonyHelper getInstance(String name) {
        TelephonyHelper helper = helpers.get(name);
        if (helper == null) {
            helper = new TelephonyHelper();
            helpers.put(name, helper);
        }
        return helper;
    }

    /** MCC + MNC of the registered network; empty when unknown. */
    public String getOperator(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        String operator = telephony == null ? null : telephony.getNetworkOperator();
        return operator == null ? "" : operator;
    }

    /** The serving GSM cell; null on other networks. The platform no longer reports neighbouring cells. */
    @SuppressLint("MissingPermission")
    public CellLocationInfo getCellLocation(Context context) {
        TelephonyManager telephony = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        CellLocation location = telephony == null ? null : telephony.getCellLocation();
        if (!(location instanceof GsmCellLocation)) {
            return null;
        }
        CellLocationInfo info = new CellLocationInfo();
        info.lac = ((GsmCellLocation) location).getLac();
        info.cid = ((GsmCellLocation) location).getCid();
        return info;
    }
}
