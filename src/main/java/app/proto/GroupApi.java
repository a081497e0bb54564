/*
 * Declares the group operations the app calls, from creation, update, pricing and joining to paged
 * reads of members, updates and summaries. Most calls return a raw String that callers parse,
 * while category, charge permission, invite and update calls name a model type. Some calls take a
 * token and others, such as getGroupStatus, getGroupCount, getGroupSummary and getGroupDetail,
 * take only ids.
 */
package app.proto;

import com.quavivik.ralnotor.model.GroupUpdateVO;
import com.quavivik.ralnotor.model.business.GroupCategoryVo;
import com.quavivik.ralnotor.model.business.GroupChargePermissionVo;
import com.quavivik.ralnotor.model.business.InviteEnterGroupVo;
import com.quavivik.ralnotor.model.business.group.GroupSaleTagVo;

import java.util.List;

/**
 * Network contract for group data. Results arrive asynchronously through the ResultCallback
 * argument.
 */
public interface GroupApi {

    void getGroupStatus(int groupId, int type, ResultCallback<String> resultCallback8);

    void getGroupCategory(String token, ResultCallback<GroupCategoryVo> resultCallback8);

    /**
     * Same parameters and result type as getGroupUpdate; paging is by a time value plus a cursor
     * string.
     */
    void getGroupUpdateList(String token, int groupId, long time, String cursor, ResultCallback<GroupUpdateVO> resultCallback8);

    void getGroupPage(String token, int start, int limit, ResultCallback<String> resultCallback8);

    void getGroupByType(String token, int type, ResultCallback<String> resultCallback8);

    void getGroupChargePermission(String token, ResultCallback<GroupChargePermissionVo> resultCallback8);

    /**
     * Tags go in twice: plain ids in tagIds and GroupSaleTagVo entries in saleTags.
     */
    void createGroup(String token, int type, String name, int category, String description, String avatar, String cover, String notice, List<Integer> tagIds, List<GroupSaleTagVo> saleTags, ResultCallback<String> resultCallback8);

    void setGroupEnabled(int groupId, boolean enabled, ResultCallback<String> resultCallback8);

    void getGroupCount(int groupId, int type, ResultCallback<String> resultCallback8);

    void getGroupMembers(String token, long userId, int limit, String cursor, ResultCallback<String> resultCallback8);

    /**
     * Takes the group id as a String and a leading tag object, unlike the int ids used elsewhere
     * in this interface.
     */
    void joinGroup(Object tag, String token, String groupId, String code, String source, ResultCallback<String> resultCallback8);

    void getGroupInfo(String token, int groupId, ResultCallback<String> resultCallback8);

    /**
     * Carries the price as an int, while setGroupPrice takes a double with a currency.
     */
    void updateGroup(String token, String name, int groupId, int type, int category, int price, String description, String avatar, String cover, boolean isPublic, String notice, String extra, List<Integer> tagIds, List<GroupSaleTagVo> saleTags, ResultCallback<String> resultCallback8);

    void getGroupUpdate(String token, int groupId, long time, String cursor, ResultCallback<GroupUpdateVO> resultCallback8);

    void getGroupByName(String token, int groupId, String name, int type, ResultCallback<String> resultCallback8);

    void getGroupSummary(int groupId, int start, int limit, ResultCallback<String> resultCallback8);

    void getGroupDetail(int groupId, ResultCallback<String> resultCallback8);

    void setGroupPrice(String token, int groupId, String currency, double price, ResultCallback<String> resultCallback8);

    void setGroupLimit(String token, int groupId, String name, int limit, ResultCallback<String> resultCallback8);

    void getInviteEnterGroup(String token, long userId, ResultCallback<InviteEnterGroupVo> resultCallback8);
}
