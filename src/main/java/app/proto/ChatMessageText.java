/*
 * Builds the notice shown in place of a recalled chat message. It works out who recalled the
 * message, caches that name on the message, then picks one of four strings. The choice depends on
 * whether the sender recalled their own message or another member did, and whether the current
 * user is that person. Messages that were not recalled yield null.
 */
package app.proto;

import android.content.Context;
import android.text.TextUtils;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;

/**
 * <p>
 * 类描述：直播消息文字构建类
 * </p>
 **/
public class ChatMessageText
{

    /**
     * Prefers the user object attached to the message; in a group chat the user's nickname in that
     * group is passed as the alias. Without a user object it falls back to a lookup by sender id.
     */
    private static String buildSenderName(MessageVo messageVo)
    {
        String senderName;

        // The sender id is cut to int for the fallback lookup.
        int       fromUserId = (int) messageVo.getFromId();
        UserInfoVo userInfo  = (UserInfoVo) messageVo.getFromObject();
        if (userInfo != null)
        {
            if (messageVo.getSubjectDomain() == MessageVo.DOMAIN.Group)
            {
                String aliasName = ProxyFactory.getInstance().getGroupNickService().getGroupNickName(messageVo.getSubjectId(), userInfo.getUserId());
                senderName = NameFormatter.resolveDisplayName(userInfo.getUserId(), userInfo.getUserName(), userInfo.getNickName(), userInfo.getMarkName(), aliasName, false);
            } else
            {
                senderName = NameFormatter.resolveDisplayName(userInfo.getUserId(), userInfo.getUserName(), userInfo.getNickName(), userInfo.getMarkName(), "", false);
            }
        } else
        {
            senderName = NameFormatter.getUserDisplayName(fromUserId);
        }
        return senderName;
    }

    /**
     * 获取消息撤回的提示文字
     * @param context 上下文
     * @param messageVo 消息
     * @return 提示内容
     */
    public static String getRecallMessageText(Context context, MessageVo messageVo)
    {
        String recallText = null;
        if (messageVo != null)
        {
            if (messageVo.getProperty() == MessageVo.PROPERTY.Recall)
            {
                // Name order: a name already stored on the message, then the sender's built name
                // when the sender is the recaller, else a lookup by the recaller's id.
                String operatorDisplayName = !TextUtils.isEmpty(messageVo.getOperatorDisplayName()) ? messageVo.getOperatorDisplayName() : messageVo.getFromId() == messageVo.getOperatorId() ? buildSenderName(messageVo)
                                                                                                                                                                                                : NameFormatter.getUserDisplayName((int) messageVo.getOperatorId());
                // Storing the name lets later calls for the same message skip the lookup.
                messageVo.setOperatorDisplayName(operatorDisplayName);

                // Same id for recaller and sender means a sender withdrew their own message;
                // otherwise another member such as an admin did it. Either way, the viewer's own
                // id decides between the "you" string and the string that takes the name.
                if (messageVo.getOperatorId() == messageVo.getFromId())
                {//自己撤回的消息
                    recallText = messageVo.getOperatorId() == UserManager.getInstance().getCurrentUid() ? context.getString(R.string.live_chat_recall_self_to_self)
                                                                                              : context.getString(R.string.live_chat_recall_self_to_other, operatorDisplayName);

                } else
                {//群成员撤回的消息
                    recallText = messageVo.getOperatorId() == UserManager.getInstance().getCurrentUid() ? context.getString(R.string.live_chat_recall_member_to_self)
                                                                                              : context.getString(R.string.live_chat_recall_member_to_other, operatorDisplayName);

                }
            }
        }
        // Null for a null message or one that is not a recall.
        return recallText;
    }
}
