/*
 * Picks one device identifier and tags it by kind. getDeviceIdentifier tries a cached UDID, then a
 * cached IMEI, then a cached serial number from the subclass, and then falls back to flag-driven
 * lookups. Those lookups read the shared store in SessionManager, filling any empty entry from
 * DeviceIdSource first so later calls reuse it. Whether the store holds a UDID decides both how a
 * cached serial number is reported and which of the two lookup orders runs.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.huawei.hianalytics.c.b;

// flag bits: 1 = serial number, 2 = IMEI, 4 = derive UDID from serial number
public abstract class DeviceIdProvider {

    /**
     * Stores a generated UDID only when none is stored yet; returns false only if the store is
     * still empty afterwards.
     */
    private boolean ensureUdidStored() {
        DeviceIdStore store = SessionManager.getInstance().getDeviceIdStore();
        if (TextUtils.isEmpty(store.getStoredUdid())) {
            store.setStoredUdid(DeviceIdSource.generateUdid());
        }
        return !TextUtils.isEmpty(store.getStoredUdid());
    }

    public abstract String getCachedUdid();

    public abstract String getCachedImei();

    public abstract String computeUdid(String serial);

    public abstract String getCachedSerial();

    public abstract int getIdFlags();

    /**
     * Any non-zero flags try the fallback UDID first, then IMEI under bit 2, then the serial
     * number under bit 1, which is returned even if empty. With flags 0 the result has the EMPTY
     * tag and an empty value.
     */
    private IdentifierResult resolveIdentifierPrimary(int flags, Context context) {
        String value = "";
        String serialNumber = "";
        if (flags != 0) {
            value = loadUdid();
            if (!TextUtils.isEmpty(value)) {
                return new IdentifierResult(b.UDID, value);
            }
        }
        if ((flags & 2) != 0) {
            value = getImei(context);
            if (!TextUtils.isEmpty(value)) {
                return new IdentifierResult(b.IMEI, value);
            }
        }

        if ((flags & 1) != 0) {
            serialNumber = getSerialNumber(context);
            return new IdentifierResult(b.SN, serialNumber);
        }
        return new IdentifierResult(b.EMPTY, value);
    }

    private String getSerialNumber(Context context) {
        final DeviceIdStore store = SessionManager.getInstance().getDeviceIdStore();
        if (TextUtils.isEmpty(store.getSerial())) {
            store.setSerial(DeviceIdSource.readSerialNumber(context));
        }
        return store.getSerial();
    }

    private String getImei(Context context) {
        final DeviceIdStore store = SessionManager.getInstance().getDeviceIdStore();
        if (TextUtils.isEmpty(store.getImei())) {
            store.setImei(DeviceIdSource.readImei(context));
        }
        return store.getImei();
    }

    /**
     * Flags with both bit 4 and bit 1, such as 5, return computeUdid of the serial number without
     * checking that it is non-empty. Otherwise a non-empty serial number wins, then IMEI under bit
     * 2 even if empty.
     */
    private IdentifierResult resolveIdentifierSecondary(int flags, Context context) {
        String serialNumber = "";
        String imei = "";
        if ((flags & 4) != 0 && (flags & 1) != 0) {
            return new IdentifierResult(b.UDID, computeUdid(getSerialNumber(context)));
        }
        if ((flags & 1) != 0) {
            serialNumber = getSerialNumber(context);
            if (!TextUtils.isEmpty(serialNumber)) {
                return new IdentifierResult(b.SN, serialNumber);
            }
        }
        if ((flags & 2) != 0) {
            imei = getImei(context);
            return new IdentifierResult(b.IMEI, imei);
        }
        return new IdentifierResult(b.EMPTY, serialNumber);
    }

    private String loadUdid() {
        final DeviceIdStore store = SessionManager.getInstance().getDeviceIdStore();
        if (TextUtils.isEmpty(store.getUdid())) {
            store.setUdid(DeviceIdSource.generateFallbackUdid());
        }
        return store.getUdid();
    }

    public IdentifierResult getDeviceIdentifier(Context context) {
        String udid = getCachedUdid();
        if (!TextUtils.isEmpty(udid)) {
            return new IdentifierResult(b.UDID, udid);
        }

        String imei = getCachedImei();
        if (!TextUtils.isEmpty(imei)) {
            return new IdentifierResult(b.IMEI, imei);
        }

        boolean udidFromStore = ensureUdidStored();
        String sn = getCachedSerial();
        if (!TextUtils.isEmpty(sn)) {
            // With a stored UDID the serial number is returned as is; without one it goes through
            // computeUdid and is tagged as a UDID.
            if (udidFromStore) {
                return new IdentifierResult(b.SN, sn);
            } else {
                udid = computeUdid(sn);
                return new IdentifierResult(b.UDID, udid);
            }
        }

        if (udidFromStore) {
            return resolveIdentifierPrimary(getIdFlags(), context);
        } else {
            return resolveIdentifierSecondary(getIdFlags(), context);
        }
    }

}
