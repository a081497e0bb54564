/*
 * Static helpers that build display names for users and turn JSON response strings and
 * conversation objects into the app's value objects and back. resolveUserName fills any blank
 * username, nickname or alias from the UserInfoStore singleton, then chooseName picks the first
 * non-empty value in a fixed order, and resolveDisplayName can mask that result. Most parsers read
 * each field through JsonUtils3 with its own default, such as -1, 0, an empty string or null. The
 * class has no fields, so its methods depend on each other only through arguments and the shared
 * store.
 */
package app.proto;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.business.content.vo.ContentBaseListVo;
import com.quavivik.ralnotor.business.content.vo.ContentBaseVo;
import com.quavivik.ralnotor.business.content.vo.SubjectVo;
import com.quavivik.ralnotor.business.group.object.GroupProgramVo;
import com.quavivik.ralnotor.business.logic.object.TGroupDemonstrateInfo;
import com.quavivik.ralnotor.business.logic.object.TGroupPptInfo;
import com.quavivik.ralnotor.business.person.object.PersonFollowCountVo;
import com.quavivik.ralnotor.business.person.object.PersonFollowResVo;
import com.quavivik.ralnotor.business.person.object.ReportTypeItem;
import com.quavivik.ralnotor.business.person.object.ReportTypeVo;
import com.quavivik.ralnotor.business.person.object.UserBaseInfoVo;
import com.quavivik.ralnotor.business.tgroup.ppt.object.DemonstrateVo;
import com.quavivik.ralnotor.business.tgroup.ppt.object.PptVo;
import com.quavivik.ralnotor.model.ConversationModel;
import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.business.CommonResultVo;
import com.quavivik.ralnotor.model.business.ConversationVo;
import com.quavivik.ralnotor.model.business.GroupPropertyVo;
import com.quavivik.ralnotor.model.business.GroupVo;
import com.quavivik.ralnotor.model.business.StudyRecordSimpleVo;
import com.quavivik.ralnotor.model.business.StudyRecordVo;
import com.quavivik.ralnotor.model.business.UserInfoItem;
import com.quavivik.ralnotor.model.business.UserInfoVo;
import com.quavivik.pb.tgroup.PacketTGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class NameFormatter {


    /**
     * When sign is true the resolved name is shortened by maskName, so a resolved name of
     * Alexander becomes Al***; when false it is returned unchanged.
     */
    public static String resolveDisplayName(int userId, String absUsername, String nickname, String alias, String gNick, boolean sign) {
        String name = resolveUserName(userId, absUsername, nickname, alias, gNick);
        return sign ? maskName(name) : name;
    }

    /**
     * Names of one or two characters keep their first character and longer names keep two, then
     * three asterisks are appended: Bo gives B***, Anna gives An***. Null or empty input returns
     * an empty string rather than null.
     */
    public static String maskName(String showName) {
        if (!TextUtils.isEmpty(showName)) {
            if (showName.length() <= 2) {
                showName = showName.substring(0, 1) + "***";
            } else {
                showName = showName.substring(0, 2) + "***";
            }
        } else {
            showName = "";
        }
        return showName;
    }

    /**
     * Every string argument is empty, so each store lookup runs; the group nick is never looked
     * up, so it can never be chosen on this path.
     */
    public static String getUserDisplayName(int userId) {
        return resolveUserName(userId, "", "", "", "");
    }

    /**
     * Each blank argument is filled from the store before choosing: username and nickname come
     * from a UserInfoVo, and alias comes from a separate alias lookup. Non-empty arguments take
     * priority over stored values, and the group nick is only used when the caller passes it.
     */
    public static String resolveUserName(int userId, String absUsername, String nickname, String alias, String gNick) {
        UserInfoVo userInfoVo = null;
        if (TextUtils.isEmpty(absUsername)) {
            userInfoVo = getUserInfo(userId);
            if (userInfoVo != null) {
                absUsername = userInfoVo.getUserName();
            }
        }
        if (TextUtils.isEmpty(nickname)) {
            // The record is still null here either because a username was supplied or because the
            // first lookup found nothing, so in both cases the store is queried again.
            if (userInfoVo == null) {
                userInfoVo = getUserInfo(userId);
                if (userInfoVo != null) {
                    nickname = userInfoVo.getNickName();
                }
            } else {
                nickname = userInfoVo.getNickName();
            }
        }
        if (TextUtils.isEmpty(alias)) {
            alias = getUserAlias(userId);
        }
        // With an alias of Boss set, it wins over every other value; with all four names blank,
        // the numeric id is returned.
        return chooseName(userId, absUsername, nickname, gNick, alias);
    }

    /**
     * Uses a shorter order than chooseName: alias, then the stored nickname, then defaultImid if
     * it is non-empty, else defaultName. The stored username is never consulted, and the result is
     * null when nothing else is set and defaultName is null.
     */
    public static String getNickNameOrDefault(int userId, String defaultImid, String defaultName) {
        String alias = getUserAlias(userId);
        String username;
        if (!TextUtils.isEmpty(alias)) {
            username = alias;
        } else {
            UserInfoVo userInfoVo = getUserInfo(userId);
            if (userInfoVo != null && !TextUtils.isEmpty(userInfoVo.getNickName())) {
                username = userInfoVo.getNickName();
            } else if (TextUtils.isEmpty(defaultImid)) {
                username = defaultName;
            } else {
                username = defaultImid;
            }
        }
        return username;
    }

    /**
     * The result can be null; resolveUserName and getNickNameOrDefault both check for that before
     * reading from it.
     */
    public static UserInfoVo getUserInfo(int userId) {
        return UserInfoStore.getInstance().findUser(userId);
    }

    public static String getUserAlias(int userId) {
        return UserInfoStore.getInstance().getAlias(userId);
    }

    // Picks the first non-empty of alias, group nick, nickname and user name, else the numeric id.
    private static String chooseName(int userId, String userInfo, String nickName, String gNick, String alias) {
        // Starts empty, so an id of 0 with every name blank returns an empty string rather than
        // "0".
        String result = "";
        if (!TextUtils.isEmpty(alias)) {
            result = alias;
        } else if (!TextUtils.isEmpty(gNick)) {
            result = gNick;
        } else if (!TextUtils.isEmpty(nickName)) {
            result = nickName;
        } else if (!TextUtils.isEmpty(userInfo)) {
            result = userInfo;
        } else if (userId != 0) {
            result = String.valueOf(userId);
        }

        return result;
    }


    /**
     * Gson maps the JSON onto TGroupDemonstrateInfo, then its ppt fields are copied into a new
     * PptVo wrapped in a DemonstrateVo. The method returns null for empty input, for a parse
     * exception (which is only logged), for a null parse result or for missing ppt info.
     */
    public static DemonstrateVo parseDemonstrate(String obj) {
        if (TextUtils.isEmpty(obj)) {
            return null;
        }
        Gson gson = new Gson();
        TGroupDemonstrateInfo res = null;
        try {
            // The anonymous TypeToken subclass supplies the target type. An exception from
            // malformed JSON is caught and leaves res null.
            res = gson.fromJson(obj, new TypeToken<TGroupDemonstrateInfo>() {
            }.getType());
        } catch (Exception e) {
            Logger4.d(e.getMessage());
        }
        if (res == null) {
            return null;
        }
        TGroupPptInfo pptInfo = res.getPptInfo();
        if (pptInfo == null) {
            return null;
        }
        DemonstrateVo demonstrateVo = new DemonstrateVo();
        PptVo pptVo = new PptVo();
        pptVo.setPageCount(pptInfo.getPageCount());
        pptVo.setModifyTime(pptInfo.getModifyTime());
        pptVo.setTitle(pptInfo.getTitle());
        pptVo.setImageUrlList(pptInfo.getImageUrlList());
        // The dynamic item is optional; when it is absent the H5 part is set to null rather than
        // an empty object.
        pptVo.setH5PPTVo(convertDynamicItem(pptInfo.getDynamicItem()));
        demonstrateVo.setPptVo(pptVo);
        // The ppt type is read from the outer record, not from the ppt info.
        demonstrateVo.setPptType(res.getPptType());
        return demonstrateVo;
    }

    /**
     * Copies the four fields into a new H5PptVo; null input returns null.
     */
    private static H5PptVo convertDynamicItem(TGroupPptInfo.DynamicItem item) {
        if (item == null) {
            return null;
        }
        H5PptVo vo = new H5PptVo();
        vo.setPptId(item.getPptId());
        vo.setPptHost(item.getPptHost());
        vo.setPptRootUrl(item.getPptRootUrl());
        vo.setPreviewUrl(item.getPreviewUrl());
        return vo;
    }

    /**
     * Returns null for empty input or when reading any element throws. It returns an empty list
     * when there is no items array or it has no elements, so callers must treat null and empty
     * differently. Elements that map to null are skipped.
     */
    public static List<GroupProgramVo> parseGroupPrograms(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        List<GroupProgramVo> vos = new ArrayList<>();
        JSONArray array = JsonUtils3.getJSONArrayFromJson(result, "items", null);
        try {
            if (array != null) {
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    GroupProgramVo vo = parseGroupProgram(array.getJSONObject(i));
                    if (vo != null) {
                        vos.add(vo);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            // Elements already added are discarded, so a failure returns null rather than a
            // shortened list.
            vos = null;
        }
        return vos;
    }

    /**
     * Keys here are capitalised, unlike the camel-case keys the other parsers read. Some setters
     * differ from their keys: ScreenShot feeds setScreenShotUrl, and CnBeginDate and CnBeginTime
     * feed the Cnm setters.
     */
    private static GroupProgramVo parseGroupProgram(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        GroupProgramVo groupProgramVo = new GroupProgramVo();
        // Numeric fields pass -1 as their default and text fields pass an empty string, so -1
        // marks an unknown id, status, type or count.
        groupProgramVo.setId(JsonUtils3.getIntValue(jsonObject, "Id", -1));
        groupProgramVo.setProgramName(JsonUtils3.getString(jsonObject, "ProgramName", ""));
        groupProgramVo.setDescription(JsonUtils3.getString(jsonObject, "Description", ""));
        groupProgramVo.setScreenShotUrl(JsonUtils3.getString(jsonObject, "ScreenShot", ""));
        groupProgramVo.setStatus(JsonUtils3.getIntValue(jsonObject, "Status", -1));
        groupProgramVo.setSecretType(JsonUtils3.getIntValue(jsonObject, "SecretType", -1));
        groupProgramVo.setGroupId(JsonUtils3.getIntValue(jsonObject, "GroupId", -1));
        groupProgramVo.setBeginTime(JsonUtils3.getString(jsonObject, "BeginTime", ""));
        groupProgramVo.setCnmBeginDate(JsonUtils3.getString(jsonObject, "CnBeginDate", ""));
        groupProgramVo.setCnmBeginTime(JsonUtils3.getString(jsonObject, "CnBeginTime", ""));
        groupProgramVo.setProgramType(JsonUtils3.getIntValue(jsonObject, "ProgramType", -1));
        groupProgramVo.setProgramUrl(JsonUtils3.getString(jsonObject, "ProgramUrl", ""));
        groupProgramVo.setTotalPlayCount(JsonUtils3.getIntValue(jsonObject, "TotalPlayCount", -1));
        return groupProgramVo;
    }

    /**
     * Takes the code from the code key; parseStatusResult fills the same type from the status key
     * instead. The code defaults to -1 and the text fields to null.
     */
    public static CommonResultVo parseCommonResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        CommonResultVo resultVo = new CommonResultVo();
        resultVo.setCode(JsonUtils3.getIntValueFromJson(result, "code", -1));
        resultVo.setMessage(JsonUtils3.getStringFromJson(result, "message", null));
        resultVo.setData(JsonUtils3.getStringFromJson(result, "data", null));
        resultVo.setTime(JsonUtils3.getStringFromJson(result, "time", null));
        return resultVo;
    }


    /**
     * Copies field by field into a new ConversationVo; null input returns null.
     */
    public static ConversationVo toConversationVo(ConversationModel conversation) {
        ConversationVo vo = null;
        if (conversation != null) {
            vo = new ConversationVo();
            vo.setId(conversation.getId());
            vo.setCategory(conversation.getCategory());
            vo.setSubjectId(conversation.getSubjectId());
            vo.setSubjectDomain(conversation.getSubjectDomain());
            vo.setUpdateTime(conversation.getUpdateTime());
            vo.setLastLocalIdIndex(conversation.getLastLocalIdIndex());
            vo.setLastMsgIdIndex(conversation.getLastMsgIdIndex());
            vo.setReadMsgIdIndex(conversation.getReadMsgIdIndex());
            vo.setUnreadMessageCount(conversation.getUnreadMessageCount());
            vo.setLastServerMsgId(conversation.getLastServerMsgId());
            vo.setAtMsgType(conversation.getAtMsgType());
            vo.setTopMessageFlag(conversation.getTopMessageFlag());
            vo.setOperateTime(conversation.getOperateTime());
            vo.setNeedUpdateTopMessageFlag(conversation.needUpdateTopMessageFlag());
            // Only the stored integer 1 becomes true; 0, 2 or any other value becomes false.
            vo.setNew(conversation.isNew() == 1);
            vo.setConversationStatus(conversation.getConversationStatus());
            vo.setMessageVo(conversation.getMessageVo());
        }
        return vo;
    }

    /**
     * Reverses toConversationVo and also copies the need-update-new flag, which the other
     * direction does not set from the model. A model to vo to model round trip therefore does not
     * carry that flag from the original model.
     */
    public static ConversationModel toConversationModel(ConversationVo conversationVo) {
        ConversationModel model = null;
        if (conversationVo != null) {
            model = new ConversationModel();
            model.setId(conversationVo.getId());
            model.setCategory(conversationVo.getCategory());
            model.setSubjectId(conversationVo.getSubjectId());
            model.setSubjectDomain(conversationVo.getSubjectDomain());
            model.setUpdateTime(conversationVo.getUpdateTime());
            model.setLastLocalIdIndex(conversationVo.getLastLocalIdIndex());
            model.setLastMsgIdIndex(conversationVo.getLastMsgIdIndex());
            model.setReadMsgIdIndex(conversationVo.getReadMsgIdIndex());
            model.setUnreadMessageCount(conversationVo.getUnreadMessageCount());
            model.setLastServerMsgId(conversationVo.getLastServerMsgId());
            model.setAtMsgType(conversationVo.getAtMsgType());
            model.setTopMessageFlag(conversationVo.getTopMessageFlag());
            model.setOperateTime(conversationVo.getOperateTime());
            model.setNeedUpdateTopMessageFlag(conversationVo.needUpdateTopMessageFlag());
            model.setNeedUpdateNew(conversationVo.needUpdateNew());
            // true is stored as 1 and false as 0, the only two values this direction writes.
            model.setNew(conversationVo.isNew() ? 1 : 0);
            model.setConversationStatus(conversationVo.getConversationStatus());
            model.setMessageVo(conversationVo.getMessageVo());
        }
        return model;
    }

    /**
     * A null list gives null. Elements are converted in order, and a null element becomes a null
     * entry, so the output has the same size as the input.
     */
    public static List<ConversationVo> toConversationVoList(List<com.quavivik.ralnotor.model.ConversationModel> conversationModelList) {
        if (conversationModelList == null) {
            return null;
        }
        List<ConversationVo> voList = new ArrayList<>();
        for (ConversationModel model : conversationModelList) {
            voList.add(toConversationVo(model));
        }
        return voList;
    }

    /**
     * Same contract as toConversationVoList in the other direction: null stays null, sizes match,
     * and null elements map to null.
     */
    public static List<ConversationModel> toConversationModelList(List<ConversationVo> conversationModelList) {
        if (conversationModelList == null) {
            return null;
        }
        List<ConversationModel> list = new ArrayList<>();
        for (ConversationVo vo : conversationModelList) {
            list.add(toConversationModel(vo));
        }
        return list;
    }

    /**
     * The group id is read as a long with a default of -1, the category defaults to -1 and the
     * text fields default to an empty string.
     */
    public static GroupVo parseGroup(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        GroupVo vo = new GroupVo();
        vo.setCategory(JsonUtils3.getIntValueFromJson(result, "category", -1));
        vo.setGroupAvatar(JsonUtils3.getStringFromJson(result, "avatar", ""));
        vo.setGroupTags(JsonUtils3.getStringFromJson(result, "tags", ""));
        vo.setGroupId(JsonUtils3.getLongValueFromJson(result, "groupId", -1));
        vo.setGroupName(JsonUtils3.getStringFromJson(result, "groupName", ""));
        return vo;
    }

    /**
     * Reads the flat fields first, with maxLimitMember defaulting to 500 rather than -1. The
     * string is then parsed a second time to reach the nested superviseInfo object.
     */
    public static GroupPropertyVo parseGroupProperty(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        GroupPropertyVo propertyVo = new GroupPropertyVo();
        propertyVo.setGroupId(JsonUtils3.getLongValueFromJson(result, "groupId", -1));
        propertyVo.setGroupName(JsonUtils3.getStringFromJson(result, "groupName", ""));
        propertyVo.setPrice(JsonUtils3.getDoubleValueFromJson(result, "price", -1));
        propertyVo.setMaxPrice(JsonUtils3.getDoubleValueFromJson(result, "maxPrice", -1));
        propertyVo.setVerifyType(JsonUtils3.getIntValueFromJson(result, "verifyType", -1));
        propertyVo.setPublic(JsonUtils3.getIntValueFromJson(result, "isPublic", -1));
        propertyVo.setIsCharge(JsonUtils3.getIntValueFromJson(result, "isCharge", -1));
        propertyVo.setMaxLimitMember(JsonUtils3.getIntValueFromJson(result, "maxLimitMember", 500));
        try {
            JSONObject object = new JSONObject(result);
            // getJSONObject throws JSONException when the key is missing or not an object. The
            // handler only prints it, so the flat fields are still returned and superviseInfo
            // stays unset.
            JSONObject child = object.getJSONObject("superviseInfo");
            // The nested object is turned back into text so that Gson can map it onto
            // SuperviseInfo.
            GroupPropertyVo.SuperviseInfo info = new Gson().fromJson(child.toString(), GroupPropertyVo.SuperviseInfo.class);
            propertyVo.setSuperviseInfo(info);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return propertyVo;
    }

    /**
     * Same keys and defaults as parseStatusResult, but it fills a BaseResponseVo: status defaults
     * to -1, and data, message and time to null.
     */
    public static BaseResponseVo parseBaseResponse(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        BaseResponseVo vo = new BaseResponseVo();
        vo.setData(JsonUtils3.getStringFromJson(result, "data", null));
        vo.setStatus(JsonUtils3.getIntValueFromJson(result, "status", -1));
        vo.setMessage(JsonUtils3.getStringFromJson(result, "message", null));
        vo.setTime(JsonUtils3.getStringFromJson(result, "time", null));
        return vo;
    }

    /**
     * Success defaults to false and relation state to 0. The key is relationStatus, while the
     * setter is setRelationState.
     */
    public static PersonFollowResVo parseFollowResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        PersonFollowResVo resVo = new PersonFollowResVo();
        resVo.setSuccess(JsonUtils3.getBooleanFromJson(result, "isSuccess", false));
        resVo.setRelationState(JsonUtils3.getIntValueFromJson(result, "relationStatus", 0));
        return resVo;
    }

    /**
     * The user id defaults to -1, while both counts default to 0.
     */
    public static PersonFollowCountVo parseFollowCount(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        PersonFollowCountVo vo = new PersonFollowCountVo();
        vo.setUserId(JsonUtils3.getIntValueFromJson(result, "userId", -1));
        vo.setMeFollowedCount(JsonUtils3.getIntValueFromJson(result, "meFollowedCount", 0));
        vo.setFollowedMeCount(JsonUtils3.getIntValueFromJson(result, "followedMeCount", 0));
        return vo;
    }

    /**
     * Identical to parseCommonResult except that the code comes from the status key, so a status
     * of 200 gives a code of 200.
     */
    public static CommonResultVo parseStatusResult(String result) {
        if (TextUtils.isEmpty(result)) {
            return null;
        }
        CommonResultVo vo = new CommonResultVo();
        vo.setCode(JsonUtils3.getIntValueFromJson(result, "status", -1));
        vo.setMessage(JsonUtils3.getStringFromJson(result, "message", null));
        vo.setData(JsonUtils3.getStringFromJson(result, "data", null));
        vo.setTime(JsonUtils3.getStringFromJson(result, "time", null));
        return vo;
    }

    /**
     * Null or empty input returns null rather than an empty list. Otherwise each id becomes its
     * decimal string, so [7, 12] gives ["7", "12"]; a null element becomes the string "null"
     * through String.valueOf(Object).
     */
    public static List<String> toStringList(List<Integer> subjectIds) {
        List<String> list = null;
        if (subjectIds != null && subjectIds.size() != 0) {
            list = new ArrayList<>();
            int count = subjectIds.size();
            for (int i = 0; i < count; i++) {
                list.add(String.valueOf(subjectIds.get(i)));
            }
        }
        return list;
    }

    /**
     * Wraps the given points in a drawing record whose color, pen width and type are constants.
     * The points are put as a string value, so they are escaped inside quotes rather than nested
     * as a JSON array.
     */
    public static String buildDrawingJson(String originJson) {
        JSONObject object = new JSONObject();
        try {
            object.put("color", 255);
            object.put("pen", 1.6f);
            object.put("points", originJson);
            object.put("type", 1);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return object.toString();
    }

    /**
     * Always returns a new list object, even when no array is found; the paging fields pass 0 as
     * their default. Every element is parsed and added, including ones whose nested content is
     * missing, so entries can have unset fields.
     */
    public static ContentBaseListVo parseUserContentList(String result) {
        ContentBaseListVo listVo = new ContentBaseListVo();
        listVo.setLastTimeline(JsonUtils3.getLongValueFromJson(result, "lastTimeline", 0));
        listVo.setRemainCount(JsonUtils3.getIntValueFromJson(result, "remainCount", 0));
        JSONArray array = JsonUtils3.getJSONArrayFromJson(result, "userMessageList", null);
        List<ContentBaseVo> volist = new ArrayList<>();
        if (array != null && array.length() > 0) {
            try {
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    // If a JSONException is caught, the loop stops and the items added before it
                    // are kept.
                    JSONObject item = (JSONObject) array.get(i);
                    ContentBaseVo vo = parseUserContent(item);
                    volist.add(vo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        listVo.setContentBaseVoList(volist);
        return listVo;
    }

    /**
     * The content fields sit two levels down, under contentInfo and then contentDetail; if either
     * is missing, the VO keeps only what userInfo supplies. The live count is read from liveNum
     * here but from liveCount in parseDiscoverContent.
     */
    private static ContentBaseVo parseUserContent(JSONObject object) {
        ContentBaseVo vo = new ContentBaseVo();
        JSONObject message = JsonUtils3.getJSONObject(object, "contentInfo", null);
        if (message != null) {
            JSONObject child = JsonUtils3.getJSONObject(message, "contentDetail", null);
            if (child != null) {
                vo.setContentId(JsonUtils3.getString(child, "videoId", null));
                vo.setCoverUrl(JsonUtils3.getString(child, "coverUrl", null));
                vo.setContentName(JsonUtils3.getString(child, "videoName", null));

                vo.setForecastStartDate(JsonUtils3.getString(child, "forecastStartDate", null));
                vo.setForecastEndDate(JsonUtils3.getString(child, "forecastEndDate", null));
                vo.setVideoStartDate(JsonUtils3.getString(child, "videoStartDate", null));
                vo.setVideoEndDate(JsonUtils3.getString(child, "videoEndDate", null));

                vo.setLiveStatus(JsonUtils3.getIntValue(child, "liveStatus", -1));
                vo.setPlayCount(JsonUtils3.getIntValue(child, "playCount", 0));
                vo.setReserveCount(JsonUtils3.getIntValue(child, "reserveCount", 0));
                vo.setLiveCount(JsonUtils3.getIntValue(child, "liveNum", 0));
            }

        }
        // userInfo is read through getString and then mapped separately onto UserBaseInfoVo; an
        // empty or missing value leaves the user info unset.
        String userInfo = JsonUtils3.getString(object, "userInfo", null);
        if (!TextUtils.isEmpty(userInfo)) {
            UserBaseInfoVo baseInfoBo = JsonUtils3.fromJsonClass(userInfo, UserBaseInfoVo.class);
            vo.setUserInfo(baseInfoBo);
        }
        return vo;
    }

    /**
     * Built like parseUserContentList, but it reads discoverList and also an algoId that defaults
     * to an empty string.
     */
    public static ContentBaseListVo parseDiscoverList(String result) {
        ContentBaseListVo listVo = new ContentBaseListVo();
        // A long literal default is passed here, while parseUserContentList passes an int 0 for
        // the same field.
        listVo.setLastTimeline(JsonUtils3.getLongValueFromJson(result, "lastTimeline", 0L));
        listVo.setRemainCount(JsonUtils3.getIntValueFromJson(result, "remainCount", 0));
        listVo.setAlgoId(JsonUtils3.getStringFromJson(result, "algoId", ""));
        JSONArray array = JsonUtils3.getJSONArrayFromJson(result, "discoverList", null);
        List<ContentBaseVo> volist = new ArrayList<>();
        if (array != null && array.length() > 0) {
            try {
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    JSONObject item = (JSONObject) array.get(i);
                    ContentBaseVo vo = parseDiscoverContent(item);
                    volist.add(vo);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        listVo.setContentBaseVoList(volist);
        return listVo;
    }

    /**
     * discoverTypeId chooses the source of the fields. Type 1 reads video fields from
     * contentVideo, and type 2 reads cover, title, link and start date from contentLink. Any other
     * type, such as 0 when the key is missing, fills only the ids, the type, the recommend flag
     * and the user info.
     */
    private static ContentBaseVo parseDiscoverContent(JSONObject msg) {
        ContentBaseVo vo = new ContentBaseVo();
        int type = JsonUtils3.getIntValue(msg, "discoverTypeId", 0);
        vo.setDiscoverId(JsonUtils3.getIntValue(msg, "discoverId", 0));
        vo.setPageId(JsonUtils3.getIntValue(msg, "pageId", -1));
        // contentLink is read before the branch because the recommend flag below comes from it for
        // every type, not only type 2.
        JSONObject link = JsonUtils3.getJSONObject(msg, "contentLink", null);
        if (type == 1) {
            JSONObject content = JsonUtils3.getJSONObject(msg, "contentVideo", null);
            // A type 1 item without contentVideo keeps its content fields unset instead of
            // failing.
            if (content != null) {
                vo.setCoverUrl(JsonUtils3.getString(content, "coverUrl", null));
                vo.setContentId(JsonUtils3.getString(content, "videoId", null));
                vo.setContentName(JsonUtils3.getString(content, "videoName", null));
                vo.setForecastStartDate(JsonUtils3.getString(content, "forecastStartDate", null));
                vo.setForecastEndDate(JsonUtils3.getString(content, "forecastEndDate", null));
                vo.setVideoStartDate(JsonUtils3.getString(content, "videoStartDate", null));
                vo.setVideoEndDate(JsonUtils3.getString(content, "videoEndDate", null));
                vo.setLiveStatus(JsonUtils3.getIntValue(content, "liveStatus", -1));
                vo.setLiveCount(JsonUtils3.getIntValue(content, "liveCount", 0));
                vo.setReserveCount(JsonUtils3.getIntValue(content, "reserveCount", 0));
                vo.setPlayCount(JsonUtils3.getIntValue(content, "playCount", 0));
            }
        } else if (type == 2 && link != null) {
            vo.setCoverUrl(JsonUtils3.getString(link, "picUrl", null));
            vo.setContentName(JsonUtils3.getString(link, "title", null));
            vo.setLinkUrl(JsonUtils3.getString(link, "linkUrl", null));
            vo.setStartDate(JsonUtils3.getString(link, "startDate", null));
        }
        // The raw type is stored even when neither branch matched, so an unrecognised value such
        // as 3 is still recorded.
        vo.setDiscoveryTypeId(type);
        if (link != null) {
            // A type 1 item that also carries a contentLink can still be marked as recommended.
            vo.setRecommend(JsonUtils3.getBoolean(link, "isRecommend", false));
        }
        String userInfo = JsonUtils3.getString(msg, "userInfo", null);
        if (!TextUtils.isEmpty(userInfo)) {
            UserBaseInfoVo baseInfoBo = JsonUtils3.fromJsonClass(userInfo, UserBaseInfoVo.class);
            vo.setUserInfo(baseInfoBo);
        }
        return vo;
    }

    /**
     * Each element is turned back into text and mapped onto SubjectVo; null results are dropped.
     * When the array is absent or empty the result is an empty list, not null.
     */
    public static List<SubjectVo> parseSubjectList(String result) {

        List<SubjectVo> subjectVoList = new ArrayList<>();
        JSONArray array = JsonUtils3.getJSONArrayFromJson(result, "subjectList", null);
        if (array != null && array.length() > 0) {
            try {
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    // A JSONException from get stops the loop, and the subjects added before it
                    // are kept.
                    SubjectVo subjectVo = JsonUtils3.fromJsonClass(array.get(i).toString(), SubjectVo.class);
                    if (subjectVo != null) {
                        subjectVoList.add(subjectVo);
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return subjectVoList;
    }

    /**
     * Reads size() without a null check, so a null list throws. Each item maps onto a UserInfoItem
     * in a fixed pairing: result code to user id, info to account, page count to nick, status to
     * group nick and fourth text to identity.
     */
    public static List<UserInfoItem> toUserInfoItems(List<PacketTGroup.Item> memberList) {
        int size = memberList.size();
        List<UserInfoItem> itemList = new ArrayList<>();
        for (int i = 0; i < size; i++) {
            UserInfoItem item = new UserInfoItem();
            item.setUserId(memberList.get(i).getResultCode());
            item.setAccount(memberList.get(i).getInfo());
            item.setNick(memberList.get(i).getPageCount());
            item.setGNick(memberList.get(i).getStatus());
            item.setIdentity(memberList.get(i).getFourthText());

            itemList.add(item);
        }
        return itemList;
    }

    /**
     * The English array fills the English list and the Chinese array fills the Chinese list.
     */
    public static ReportTypeVo parseReportTypes(String result) {
        ReportTypeVo report = new ReportTypeVo();
        // A missing english array passes null, and parseReportTypeItems turns that into an empty
        // list, so both lists set on the result are non-null.
        JSONArray englishArray = JsonUtils3.getJSONArrayFromJson(result, "english", null);
        List<ReportTypeItem> list = parseReportTypeItems(englishArray);
        report.setEnglishReportTypeList(list);
        JSONArray chineseArray = JsonUtils3.getJSONArrayFromJson(result, "chinese", null);
        list = parseReportTypeItems(chineseArray);
        report.setChineseReportTypeList(list);

        return report;
    }

    /**
     * Each element is an object whose keys are numeric type codes and whose values are names, and
     * every key becomes one item. An element such as {"3":"A","4":"B"} yields two items, with
     * types 3 and 4. Within one element, items follow the order of the object's key iterator.
     */
    private static List<ReportTypeItem> parseReportTypeItems(JSONArray array) {
        List<ReportTypeItem> reportItems = new ArrayList<>();
        if (array != null && array.length() > 0) {
            try {
                int count = array.length();
                for (int i = 0; i < count; i++) {
                    JSONObject item = array.getJSONObject(i);
                    Iterator<String> keys = item.keys();
                    while (keys.hasNext()) {
                        String s = keys.next();
                        String v = item.getString(s);
                        ReportTypeItem reportItem = new ReportTypeItem();
                        reportItem.setReportName(v);
                        // The key string is converted to its integer type code; the name is the
                        // value stored under that key.
                        reportItem.setReportType(Integer.valueOf(s));
                        reportItems.add(reportItem);
                    }
                }
            } catch (JSONException e) {
                // Items added before the failing element stay in the returned list.
                e.printStackTrace();
            }
        }
        return reportItems;
    }

    /**
     * Returns null rather than an empty list when the report or its Chinese list is null or empty.
     * Otherwise the names come back in list order, with no de-duplication.
     */
    public static List<String> toChineseReportNames(ReportTypeVo reportTypeVo) {
        if (reportTypeVo == null) {
            return null;
        }
        List<ReportTypeItem> reportTypeItemList = reportTypeVo.getChineseReportTypeList();
        if (reportTypeItemList == null || reportTypeItemList.size() == 0) {
            return null;
        }
        int count = reportTypeItemList.size();
        List<String> list = new ArrayList<>();
        for (int i = 0; i < count; i++) {
            list.add(reportTypeItemList.get(i).getReportName());
        }
        return list;
    }

    /**
     * Throws on a null record. Only the creation time is converted, from its ISO string to
     * milliseconds; the other fields are copied as-is.
     */
    public static StudyRecordSimpleVo toStudyRecordSimple(StudyRecordVo studyRecord) {
        StudyRecordSimpleVo simpleVo = new StudyRecordSimpleVo();
        simpleVo.setContentId(studyRecord.getContentId());
        simpleVo.setContentType(studyRecord.getContentType());
        simpleVo.setContentDuration(studyRecord.getContentDuration());
        simpleVo.setStudyTime(studyRecord.getStudyTime());
        // The creation time is the only value passed through a converter; the stored milliseconds
        // are whatever parseIsoMillis returns for this string.
        simpleVo.setCreatedTime(DateTimeUtils.parseIsoMillis(studyRecord.getCreatedTime()));
        simpleVo.setParentId(studyRecord.getParentId());
        simpleVo.setStudyVersion(studyRecord.getStudyVersion());
        return simpleVo;
    }
}
