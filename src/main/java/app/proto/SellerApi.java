/*
 * Seller lookups cover records, trades, fans, permissions, sign info and class reminders. Most
 * return a raw String for the caller to parse, and only the fan, permission, seller info, sign
 * info and reminder calls name a model type.
 */
package app.proto;

import com.quavivik.ralnotor.model.personal.ClassToRemindVo;
import com.quavivik.ralnotor.model.personal.FocusFansVo;
import com.quavivik.ralnotor.model.personal.SellerInfoVo;
import com.quavivik.ralnotor.model.personal.SellerSignInfoVo;
import com.quavivik.ralnotor.model.personal.SellerUserPermission;

import java.util.List;

/**
 * Network contract for seller data. Every call is asynchronous and delivers its outcome through
 * the ResultCallback passed as the last argument.
 */
public interface SellerApi {
    /**
     * Marked deprecated; it pages by start and limit plus a time value.
     */
    @Deprecated void getSellerRecords(String token, int type, int start, int limit, long time, ResultCallback<String> resultCallback8);

    void getSellerList(String token, int id, ResultCallback<String> resultCallback8);

    /**
     * Looks sellers up by a list of ids and a type, without a token.
     */
    void getSellersByIds(List<Integer> ids, int type, ResultCallback<String> resultCallback8);

    void getSellerStatus(String token, ResultCallback<String> resultCallback8);

    void getSellerDetail(int id, ResultCallback<String> resultCallback8);

    void getSellerSummary(String token, int id, ResultCallback<String> resultCallback8);

    /**
     * Puts the id before the token, the reverse of most calls here.
     */
    void getSellerTrades(int id, String token, long time, int start, int limit, ResultCallback<String> resultCallback8);

    void getSellerProfile(int id, ResultCallback<String> resultCallback8);

    void searchFans(String token, int id, String keyword, int limit, ResultCallback<FocusFansVo> resultCallback8);

    void searchSellers(String token, int type, String keyword, String tag, int start, int limit, ResultCallback<String> resultCallback8);

    void getSellerFlag(String token, int id, ResultCallback<String> resultCallback8);

    /**
     * Pages fans with a cursor string, whereas getSellerTrades and searchSellers page with start
     * and limit.
     */
    void getFansPage(String token, int id, String cursor, int limit, ResultCallback<FocusFansVo> resultCallback8);

    void getFansCount(String token, int id, ResultCallback<String> resultCallback8);

    void getClassRemindList(String token, int id, ResultCallback<ClassToRemindVo> resultCallback8);

    void getSellerCount(int id, int type, ResultCallback<String> resultCallback8);

    void queryOrders(String token, int type, int status, long time, String keyword, ResultCallback<String> resultCallback8);

    void queryFansByName(String token, int id, String name, ResultCallback<String> resultCallback8);

    void queryCategory(String token, int id, ResultCallback<String> resultCallback8);

    void getSellerByName(int id, String name, ResultCallback<String> resultCallback8);

    /**
     * Takes the user id as a long, while getUserPermission takes it as a String.
     */
    void getFocusFans(String token, long userId, int type, String cursor, int limit, ResultCallback<FocusFansVo> resultCallback8);

    void getUserPermission(String token, String userId, ResultCallback<SellerUserPermission> resultCallback8);

    void getSellerInfo(String token, ResultCallback<SellerInfoVo> resultCallback8);

    void getSignInfo(int id, ResultCallback<SellerSignInfoVo> resultCallback8);

    /**
     * Same parameters and result type as getClassRemindList.
     */
    void getClassRemind(String token, int id, ResultCallback<ClassToRemindVo> resultCallback8);
}
