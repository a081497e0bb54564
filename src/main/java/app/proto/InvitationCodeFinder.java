/*
 * Finds invitation codes in clipboard text and looks up their status on the server. findInviteCode
 * takes the first clipboard item, matches the code pattern, clears the clipboard and passes the
 * code to getInvitationCodeInfo. That method chooses a token by login state, calls
 * requestInvitationCodeInfo and reports every outcome, success or failure, to the invitation
 * callback from ProxyFactory. requestInvitationCodeInfo and getInvitationCodeGroup unwrap the same
 * response envelope and turn a missing envelope or empty data into error -400.
 * getInvitationCodeByRule extracts a code from any given string and clears the clipboard only when
 * it holds that code.
 */
package app.proto;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.text.TextUtils;

import com.quavivik.ralnotor.model.business.BaseResponseVo;
import com.quavivik.ralnotor.model.business.InvitationCodeGroupVo;
import com.quavivik.ralnotor.model.business.InvitationCodeInfoVo;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class InvitationCodeFinder implements InvitationCodeSource {
    private static final String TAG = InvitationCodeFinder.class.getSimpleName();
    /**
     * Matches 18 characters: v or V, seven digits, then ten letters or digits, e.g.
     * v1234567abcdefghij; find() also accepts it inside longer text.
     */
    private static final String INVITATION_CODE_REGEX = "[vV][0-9]{7}[0-9a-zA-Z]{10}";//邀请码格式
    private static InvitationCodeFinder instance;

    private InvitationCodeFinder() {
    }

    public static synchronized InvitationCodeFinder getInstance() {
        if (instance == null) {
            instance = new InvitationCodeFinder();
        }
        return instance;
    }

    /**
     * 从剪切板中提取邀请码
     */
    public void findInviteCode() {
        ClipboardManager clipboardManager = (ClipboardManager) AppContext2.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
        if (clipboardManager != null) {
            ClipData clipData = clipboardManager.getPrimaryClip();
            if (clipData != null) {
                ClipData.Item item = clipData.getItemAt(0);
                if (item != null && item.getText() != null) {
                    String clipText = item.getText().toString();
                    if (!TextUtils.isEmpty(clipText)) {
                        Logger4.d(TAG, "findInviteCode --> clipboardManager :: " + clipText);

                        Pattern pattern = Pattern.compile(INVITATION_CODE_REGEX);
                        Matcher matcher = pattern.matcher(clipText);
                        // Only the first match in the clip text is used, and the clipboard is
                        // cleared before the lookup, so a later call does not pick up the same
                        // code again.
                        if (matcher.find()) {
                            //先清空剪切板数据
                            clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
                            String invitationCodeByRule = matcher.group(0);
                            Logger4.d(TAG, "findInviteCode --> invitationCodeByRule :: " + invitationCodeByRule);
                            //去服务器获取邀请码对应的错误结果
                            getInvitationCodeInfo(invitationCodeByRule, "opeanapp");
                        }
                    }
                }
            }
        }
    }

    /**
     * 获取剪切板中最新的邀请码，每次都清除剪切板中对应的邀请码内容
     *
     * @param inputString :: 带处理的字符串，一般为剪切板中的数据
     */
    public String getInvitationCodeByRule(String inputString) {
        // Returns null for null or empty input, and also when no code matches.
        if (TextUtils.isEmpty(inputString)) {
            return null;
        }
        Pattern pattern = Pattern.compile(INVITATION_CODE_REGEX);
        Matcher matcher = pattern.matcher(inputString);
        if (matcher.find()) {
            String invitationCodeResult = matcher.group(0);
            if (!TextUtils.isEmpty(invitationCodeResult)) {
                Logger4.d(TAG, "getInvitationCodeByRule --> invitationCodeResult :: " + invitationCodeResult);
                ClipboardManager clipboardManager = (ClipboardManager) AppContext2.getInstance().getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                if (clipboardManager != null) {
                    ClipData clipData = clipboardManager.getPrimaryClip();
                    if (clipData != null) {
                        ClipData.Item item = clipData.getItemAt(0);
                        if (item != null && item.getText() != null) {
                            String clipText = item.getText().toString();
                            // The clipboard is cleared only when its first item contains the
                            // extracted code, so a code found in other text leaves the clipboard
                            // untouched.
                            if (!TextUtils.isEmpty(clipText) && clipText.contains(invitationCodeResult)) {
                                //如果与剪切板中的内容一致则清除剪切板
                                clipboardManager.setPrimaryClip(ClipData.newPlainText("", ""));
                            }
                        }
                    }
                }
                // The code is returned whether or not the clipboard could be read or was cleared.
                return invitationCodeResult;
            }
        }
        return null;
    }

    /**
     * 获取邀请码对应的错误码和错误结果
     */
    public void getInvitationCodeInfo(String invitationCode, final String source) {
        // Null or empty codes produce no request and no callback.
        if (TextUtils.isEmpty(invitationCode)) {
            return;
        }
        final boolean loggedIn = UserManager.getInstance().hasLoginToken();//->true login  false  not login
        // Logged-out users query with an empty token.
        String token = "";
        if (loggedIn) {//判断该用户是否登录
            token = AccountDataManager.getInstance().getUserToken();
        }
        final String finalInvitationCode = invitationCode;
        final String finalToken = token;
        requestInvitationCodeInfo(finalToken, finalInvitationCode, new ResultCallback<InvitationCodeInfoVo>() {
            @Override
            public void onSuccess(InvitationCodeInfoVo result) {
                if (result != null) {
                    Logger4.d(TAG, "getInvitationCodeInfo --> onSuccess --> result ::  " + result.toString());
                    //设置当前用户的邀请码状态
                    //如果用户未登录，邀请码无论是否被使用都显示为可用的: 未登录用户可以随意修改用户信息
                    //如果用户已登录，当邀请码未被使用或邀请码已绑定当前用户则显示为可用状态
                    boolean isEnable = !(loggedIn && result.isUsed() && (!result.isUsed() || result.getUsedUserId() != UserManager.getInstance().getCurrentUid()));

                    // State 1 is usable and 0 unusable; the failure path below reports 2.
                    result.setInvitationState(isEnable ? 1 : 0);
                    result.setInvitationCode(finalInvitationCode);
                    result.setInvitationSource(source);
                    // Only a non-null result stores the code in preferences.
                    AppPreferences.getInstance().setInvitationCode(finalInvitationCode);
                }
                // A null parsed result is still passed to the callback, with no state set on it.
                ProxyFactory.getInstance().getInvitationCallback().onInvitationCodeInfo(result);
            }

            @Override
            public void onFailure(Integer errorCode, String message) {
                Logger4.d(TAG, "findInviteCode --> onError --> throw :: " + message);
                InvitationCodeInfoVo infoVo = new InvitationCodeInfoVo();
                // State 2 marks a failed lookup; the server or transport error code and message
                // are carried as they arrive.
                infoVo.setInvitationState(2);
                infoVo.setInvitationErrorCode(errorCode);
                infoVo.setInvitationErrorMsg(message);
                infoVo.setInvitationSource(source);
                ProxyFactory.getInstance().getInvitationCallback().onInvitationCodeInfo(infoVo);
            }
        });
    }

    /**
     * 请求邀请码的详细信息
     * @param invitationCode  邀请码,
     * @param callback        回调函数
     */
    private void requestInvitationCodeInfo(String token, String invitationCode, final ResultCallback<InvitationCodeInfoVo> callback) {
        RemoteServiceHub.getInstance().getInvitationService().requestInvitationInfo(token, invitationCode, new ResultCallback<String>() {
            @Override
            public void onSuccess(String responseJsonString) {
                // Envelope outcomes: unparseable yields -400 with data is null, success with empty
                // data yields -400 with data is empty, a non-success status is forwarded with its
                // message, and otherwise the data JSON is parsed into the result type.
                BaseResponseVo data = ResponseMapper.parseBaseResponse(responseJsonString);
                if (data == null) {
                    Logger4.d(TAG, "result == null");
                    callback.onFailure(-400, "data is null");
                    return;
                }
                if (data.isSuccess()) {
                    String jsonData = data.getData();
                    if (TextUtils.isEmpty(jsonData)) {
                        callback.onFailure(-400, "data is empty");
                    } else {
                        // The result of fromJsonClass is passed on without a check.
                        InvitationCodeInfoVo result = JsonUtils3.fromJsonClass(jsonData, InvitationCodeInfoVo.class);
                        callback.onSuccess(result);
                    }
                } else {
                    callback.onFailure(data.getStatus(), data.getMessage());
                }
            }

            @Override
            public void onFailure(Integer errorCode, String message) {
                // Transport failures pass through unchanged.
                callback.onFailure(errorCode, message);
            }
        });
    }

    @Override
    public void getInvitationCodeGroup(String token, String invitationCode, final ResultCallback<InvitationCodeGroupVo> callback) {
        // Same envelope handling as requestInvitationCodeInfo, parsing the data as group info;
        // here the caller supplies the token.
        RemoteServiceHub.getInstance().getInvitationService().requestInvitationGroup(token, invitationCode, new ResultCallback<String>() {
            @Override
            public void onSuccess(String responseJsonString) {
                BaseResponseVo data = ResponseMapper.parseBaseResponse(responseJsonString);
                if (data == null) {
                    Logger4.d(TAG, "result == null");
                    callback.onFailure(-400, "data is null");
                    return;
                }
                if (data.isSuccess()) {
                    String jsonData = data.getData();
                    if (TextUtils.isEmpty(jsonData)) {
                        callback.onFailure(-400, "data is empty");
                    } else {
                        InvitationCodeGroupVo result = JsonUtils3.fromJsonClass(jsonData, InvitationCodeGroupVo.class);
                        callback.onSuccess(result);
                    }
                } else {
                    callback.onFailure(data.getStatus(), data.getMessage());
                }
            }

            @Override
            public void onFailure(Integer errorCode, String message) {
                callback.onFailure(errorCode, message);
            }
        });
    }

}
