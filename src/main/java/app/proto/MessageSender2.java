/*
 * Builds an outgoing chat message from a template, stores and caches it, and sends it through the
 * account manager. sendMessage copies the content fields into a fresh MessageVo, fills addressing,
 * sender and status fields, and inserts it into the message store. The object the store returns is
 * the one cached and sent. On success or failure the session for that subject is refreshed, and a
 * forwarded message also logs a share_click event with result "suc" or "fail".
 */
package app.proto;

import android.content.Context;

import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.ShareVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;

/**
 * 负责消息发送管理
 */
public class MessageSender2 {

    private static volatile MessageSender2 instance;

    /**
     * Holds the context from the first getInstance call; it is later used to start analytics
     * events.
     */
    private Context context;

    private MessageSender2(Context context) {
        this.context = context;
    }

    /**
     * 获取实例
     * @return
     */
    public static MessageSender2 getInstance(Context context) {
        // Double-checked lock; instance is volatile, so no thread sees it before it is
        // fully built.
        if (null == instance) {
            synchronized (MessageSender2.class) {
                if (null == instance) {
                    // Only the first caller's context is stored; contexts passed on later calls
                    // are ignored.
                    instance = new MessageSender2(context);
                }
            }
        }
        return instance;
    }



    /**
     * 发送消息
     * @param message
     */
    public void sendMessage(final MessageVo message, int toDomainValue, long toId, long serverMsgId, int subSn) {
        // A new object is built rather than changing the caller's message; only id, content
        // object, content, content type and content bytes are copied from it.
        final MessageVo vo = new MessageVo();
        vo.setId(message.getId());
        vo.setContentObject(message.getContentObject());
        vo.setContent(message.getContent());
        vo.setContentType(message.getContentType());
        vo.setContentByte(message.getContentByte());
        // Any serverMsgId of 0 or more is used together with the given subSn; -1 or lower falls
        // back to Integer.MAX_VALUE and the start subSn.
        if (serverMsgId > -1) {
            vo.setServerMsgId(serverMsgId);
            vo.setSubSn(subSn);
        } else {
            // 设置为最大值，避免误判
            vo.setServerMsgId(2147483647L);
            vo.setSubSn(MessageVo.SUBSN.STARTSN.getValue());
        }
        // 先设置本地创建时间
         vo.setCreateTime(AppPreferences.getInstance().getServerTime());

        // 分类
        if(toDomainValue == MessageVo.DOMAIN.User.getValue()){
            vo.setSubjectDomain(MessageVo.DOMAIN.User);
            vo.setToDomain(MessageVo.DOMAIN.User);
            vo.setFromDomain(MessageVo.DOMAIN.User);
            vo.setCategory(MessageVo.CATEGORY.Chat);
        }else if(toDomainValue == MessageVo.DOMAIN.Group.getValue()){
            vo.setSubjectDomain(MessageVo.DOMAIN.Group);
            vo.setToDomain(MessageVo.DOMAIN.Group);
            vo.setFromDomain(MessageVo.DOMAIN.User);
            vo.setCategory(MessageVo.CATEGORY.GroupChat);
        }
        vo.setToId(toId);
        vo.setSubjectId(toId);
        // The sender id and the embedded sender profile both come from the currently logged-in
        // user.
        vo.setFromId(UserManager.getInstance().getCurrentUid());
        UserInfoVo userInfo = new UserInfoVo();
        userInfo.setUserId(UserManager.getInstance().getCurrentUid());
        userInfo.setUserName(AccountDataManager.getInstance().getUserName());
        userInfo.setNickName(AccountDataManager.getInstance().getNickName());
        vo.setFromObject(userInfo);
        // An own outgoing message is stored as already read and in the sending state until the
        // send callback arrives.
        vo.setReadStatus(MessageVo.READSTATUS.Read);
        vo.setSendStatus(MessageVo.SENDSTATUS.Ing);

        // The store's returned object, not vo, is cached and sent, and onFailure reads its fields.
        final MessageVo proxy = ProxyFactory.getInstance().getMessageStore().insertMessage(vo);
        // 加入缓存
        ProxyFactory.getInstance().getMessageCache().cacheMessage(proxy);

        ProxyFactory.getInstance().getAccountManager().sendMessage(proxy, false,new ResultCallback() {
            @Override
            public void onSuccess(Object data) {
                // onSuccess works on the object the send callback delivers, cast to MessageVo,
                // while onFailure uses the stored proxy.
                handleSent((MessageVo) data);
            }

            public void handleSent(MessageVo vo) {
                //会话更新
                ProxyFactory.getInstance().getSessionManager().updateSession(vo.getCategory().getValue(),
                        vo.getSubjectDomain().getValue(), vo.getSubjectId());
                // The share event's url is empty when the content object is not a ShareVo; type
                // and content id come from the original message, not the copy.
                if (message.getTransmitType() == 2) {   //使用转发
                    ShareVo s = null;
                    if (message.getContentObject() instanceof ShareVo)
                        s = (ShareVo) message.getContentObject();

                    BiEventBuilder.getInstance()
                            .begin(context, "share_click")
                            .addParam("type", ContentTypeNames.toTypeName(message.getSharePageType()))
                            .addParam("url", s == null ? "" : s.getLink())
                            .addParam("shareto", "RalnoTor")
                            .addParam("result", "suc")
                            .addParam("ispromotion", message.isPromotion() ? "yes" : "no")
                            .addParam("contentid", message.getContentId())
                            .commit();
                }
            }

            @Override
            public void onFailure(Integer errCode, String errMessage) {
                //会话更新
                ProxyFactory.getInstance().getSessionManager().updateSession(proxy.getCategory().getValue(),
                        proxy.getSubjectDomain().getValue(), proxy.getSubjectId());
                // Failure mirrors the success path: the session is still refreshed and the event
                // differs only in its "fail" result.
                if (message.getTransmitType() == 2) {   //使用转发
                    ShareVo s = null;
                    if (message.getContentObject() instanceof ShareVo)
                        s = (ShareVo) message.getContentObject();

                    BiEventBuilder.getInstance()
                            .begin(context, "share_click")
                            .addParam("type", ContentTypeNames.toTypeName(message.getSharePageType()))
                            .addParam("url", s == null ? "" : s.getLink())
                            .addParam("shareto", "RalnoTor")
                            .addParam("result", "fail")
                            .addParam("ispromotion", message.isPromotion() ? "yes" : "no")
                            .addParam("contentid", message.getContentId())
                            .commit();
                }

            }
        });
    }

}
