/*
 * Holds the short string keys used as JSON field names and request parameter names for ad calls,
 * plus a few plain-word keys and the download folder path. Other classes refer to the keys by
 * constant: AdRequestParams annotates its fields with PARAM_B2, PARAM_B3, PARAM_BJ and PARAM_BL,
 * and fetchSplash sends PARAM_B2, PARAM_B3, PARAM_BE and PARAM_BF, so changing a value changes the
 * wire format for every user.
 */
package app.proto;

import android.os.Environment;

public class DspParamKeys {

    /**
     * Plain-word keys, kept apart from the short parameter codes below.
     */
    public static final String TYPE = "type";
    public static final String REQUEST = "request";
    public static final String RESPONSE = "response";
    public static final String LOG = "log";
    public static final String STATUS = "status";
    public static final String TIMEOUT = "timeout";

    /**
     * PARAM_B2 and PARAM_B3 carry the sid and the request id, both in AdRequestParams and in
     * fetchSplash.
     */
    public static final String PARAM_B1 = "b1";
    public static final String PARAM_B2 = "b2";
    public static final String PARAM_B3 = "b3";
    public static final String PARAM_B4 = "b4";

    public static final String PARAM_D3 = "d3";
    public static final String PARAM_D2 = "d2";
    public static final String PARAM_D0 = "d0";
    public static final String PARAM_D1 = "d1";
    public static final String PARAM_D1_ALT = "d1";

    public static final String PARAM_D4 = "d4";
    public static final String PARAM_D10 = "d10";

    public static final String PARAM_F7 = "f7";
    public static final String PARAM_F4 = "f4";
    public static final String PARAM_F1 = "f1";
    public static final String PARAM_F2 = "f2";
    public static final String PARAM_F0 = "f0";
    public static final String PARAM_DZ = "dz";

    /**
     * Screen size parameter of fetchSplash.
     */
    public static final String PARAM_BE = "be";

    /**
     * App key parameter of fetchSplash.
     */
    public static final String PARAM_BF = "bf";

    public static final String PARAM_BG = "bg";

    public static final String PARAM_BH = "bh";

    public static final String PARAM_BI = "bi";

    /**
     * Key of the carrier field in AdRequestParams.
     */
    public static final String PARAM_BJ = "bj";

    /**
     * Key of the MAC field in AdRequestParams.
     */
    public static final String PARAM_BL = "bl";

    public static final String PARAM_BM = "bm";

    public static final String PARAM_BO = "bo";

    public static final String PARAM_BP = "bp";

    public static final String PARAM_BS = "bs";

    public static final String PARAM_BT = "bt";

    public static final String PARAM_BQ = "bq";

    public static final String PARAM_BR = "br";

    public static final String PARAM_BV = "bv";

    public static final String PARAM_BN = "bn";

    public static final String PARAM_BU = "bu";

    public static final String PARAM_G1 = "g1";

    public static final String PARAM_G2 = "g2";

    public static final String PARAM_G3 = "g3";

    public static final String PARAM_G4 = "g4";

    public static final String PARAM_DQ = "dq";


    /** Where ad downloads (APKs) are saved: the "dsp" folder of the external storage. */
    public static final String DSP_BASE_URL = Environment.getExternalStorageDirectory().getPath() + "/dsp/";
}
