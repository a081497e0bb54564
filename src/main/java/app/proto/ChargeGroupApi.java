package app.proto;

import com.quavivik.ralnotor.business.tgroup.fission.object.ChargeGroupListResVo;

/**
 * The paid groups a user teaches, a page at a time.
 */
public interface ChargeGroupApi {

    /**
     * timeline is the one the previous page answered (0 for the first page); from names the
     * listing ("charge").
     */
    void getChargeGroups(String userId, int offset, int pageSize, long timeline, String from,
                         ResultCallback<ChargeGroupListResVo> callback);
}
