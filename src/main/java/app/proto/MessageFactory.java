/*
 * Builds chat messages for the current user and converts messages between the objects the app
 * keeps and the XML or JSON text exchanged with the server. The build methods fill a MessageVo
 * with content, server time, domains and the current account as sender, and the text and picture
 * XML builders render an M element whose attributes the parsers read back. parseMessages picks a
 * parser by incoming content type. Most parsers cut their element out of the payload, walk it with
 * an XmlPullParser and hand the resulting list to fillMessageDefaults for status, routing and
 * sequence numbers. The get methods return a message's typed content object, and most of them
 * deserialize its JSON content when no object is attached. Everything is static, with no state
 * kept between calls; the current uid, the account names and the server time come from app
 * singletons.
 */
package app.proto;

import android.text.TextUtils;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.business.R;
import com.quavivik.ralnotor.business.message.vo.AtElement;
import com.quavivik.ralnotor.business.message.vo.AtUserInfo;
import com.quavivik.ralnotor.business.message.vo.BaseElement;
import com.quavivik.ralnotor.business.message.vo.EmoticonStickerElement;
import com.quavivik.ralnotor.business.message.vo.PictureVo;
import com.quavivik.ralnotor.business.message.vo.RewardTipVo;
import com.quavivik.ralnotor.business.message.vo.RichText;
import com.quavivik.ralnotor.business.message.vo.SystemVo;
import com.quavivik.ralnotor.business.message.vo.TextElement;
import com.quavivik.ralnotor.business.tgroup.live.model.GroupFileVo;
import com.quavivik.ralnotor.business.tgroup.live.model.VoiceResourceInfo;
import com.quavivik.ralnotor.model.business.GroupTopicVo;
import com.quavivik.ralnotor.model.business.MessageVo;
import com.quavivik.ralnotor.model.business.RecordCardVo;
import com.quavivik.ralnotor.model.business.ShareVo;
import com.quavivik.ralnotor.model.business.UserInfoVo;

import java.io.ByteArrayInputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserFactory;

public class MessageFactory {
	
	/**
	 * Codes of incoming payloads that parseMessages switches on. The parsers store their results
	 * under other local codes (for example 18 to 26, or 3 for voice parsed from type 8), so a code
	 * on a stored MessageVo does not always mean the same thing as the same code on the wire.
	 */
	public static final int CONTENT_TYPE_TEXT = 0;	//文本
	public static final int CONTENT_TYPE_ONE = 1;
	public static final int CONTENT_TYPE_TWO = 2;
	public static final int CONTENT_TYPE_VOICE = 3;	//[语音]
	public static final int CONTENT_TYPE_EMOTICON = 4;	//自定义表情
	/**
	 * Incoming types 1 and 5 fall into an empty case in parseMessages and yield an empty list
	 * rather than null.
	 */
	private static final int CONTENT_TYPE_FIVE = 5;
	private static final int CONTENT_TYPE_SIX = 6;
	public static final int CONTENT_TYPE_LIVE_RECORD = 7;	//直播记录
	/**
	 * Incoming voice payloads; parseVoiceMessage stores the result as CONTENT_TYPE_VOICE (3), the
	 * code getVoiceInfo checks.
	 */
	private static final int CONTENT_TYPE_EIGHT = 8;	//语音类型
	/**
	 * Incoming type 10 goes to parseImageMessages, but as a stored code 10 marks a live-record
	 * card: parseRecordCard sets it and getRecordCard checks for it.
	 */
	public static final int CONTENT_TYPE_TEN = 10;	//图片
	public static final int CONTENT_TYPE_ELEVEN = 11;	//群话题
	/**
	 * As an incoming code, 12 is sent to parseGroupTopic and stored as 21. As a local code it
	 * marks a RichText message, the code buildRichTextMessage serializes for and getRichText
	 * checks.
	 */
	public static final int CONTENT_TYPE_RICH_TEXT = 12;	//含@的文本消息
	public static final int CONTENT_TYPE_THIRTEEN = 13;
	public static final int CONTENT_TYPE_FOURTEEN = 14;	//分享
	/**
	 * Incoming type 15 carries JSON rather than XML and is handled by parseSystemMessage.
	 */
	public static final int CONTENT_TYPE_FIFTEEN = 15;	//系统通知消息
	public static final int CONTENT_TYPE_SIXTEEN = 16;	//群话题
	/**
	 * Shared-file payloads; each file in the list becomes its own message with stored code 22.
	 */
	public static final int CONTENT_TYPE_HUNDRED_FOUR = 104;	//群共享文件
	
	
	/**
	 * Line break that parseRichTextMessages appends to the last parsed part when that part is not
	 * an emoticon.
	 */
	private static final String CRLF = "\r\n";
	/**
	 * Added by addSnOffset to the codes of generically parsed messages, so incoming type 13 is
	 * stored as 100013, far above the small codes set elsewhere in this class.
	 */
	public static final int SN_OFFSET = 100000;
	/**
	 * 构建emoticon消息
	 * @param emoticon
	 * @param domain
	 * @param uid
	 * @return
	 */
	public static MessageVo buildEmoticonMessage(EmoticonStickerElement emoticon, int domain, long uid) {
		MessageVo message = new MessageVo();
		// Sticker type 1 is sent as a picture: its URL and sizes become PictureVo JSON under code
		// 19, a code getPicture accepts. Any other sticker sends only its code string under code
		// 18, and that string must be non-null or getBytes throws.
		if (emoticon.getType() == 1) {
			PictureVo picture = new PictureVo();
			picture.setUploadUrl(emoticon.getUrl());
			picture.setWidth(emoticon.getOriginalWidth());
			picture.setHeight(emoticon.getOriginalHeight());
			picture.setLogicWidth(emoticon.getLogicWidth());
			picture.setLogicHeight(emoticon.getLogicHeight());

			String contentStr = JsonUtils3.toJson2(picture);
			// The PictureVo is also attached as the content object, so getPicture can return it
			// without parsing the JSON again.
			message.setContentObject(picture);
			message.setContent(contentStr);
			message.setContentByte(contentStr.getBytes());
			message.setContentType(19);
		} else {
			message.setContent(emoticon.getCode());
			message.setContentByte(emoticon.getCode().getBytes());
			message.setContentType(18);
		}
		
		// Creation time comes from the stored server time rather than the device clock.
		message.setCreateTime(AppPreferences.getInstance().getServerTime());

		// Only the user and group domains set sender, recipient and category; any other domain
		// value leaves them unset, while subjectId below is still set to uid.
		if (domain == MessageVo.DOMAIN.User.getValue()) {
			message.setSubjectDomain(MessageVo.DOMAIN.User);

			message.setToDomain(MessageVo.DOMAIN.User);
			message.setToId(uid);

			message.setFromDomain(MessageVo.DOMAIN.User);
			message.setFromId(UserManager.getInstance().getCurrentUid());

			message.setCategory(MessageVo.CATEGORY.Chat);
		} else if (domain == MessageVo.DOMAIN.Group.getValue()) {
			message.setSubjectDomain(MessageVo.DOMAIN.Group);

			message.setToDomain(MessageVo.DOMAIN.Group);
			message.setToId(uid);

			message.setFromDomain(MessageVo.DOMAIN.User);
			message.setFromId(UserManager.getInstance().getCurrentUid());

			message.setCategory(MessageVo.CATEGORY.GroupChat);
		}

		// A message the current user writes starts as read, and its send status starts at Ing.
		message.setReadStatus(MessageVo.READSTATUS.Read);
		message.setSendStatus(MessageVo.SENDSTATUS.Ing);

		message.setSubjectId(uid);
		
		// Sender details come from the current account, so the message carries the user's own id,
		// user name and nick name.
		UserInfoVo fromObject = new UserInfoVo();
		fromObject.setUserId(UserManager.getInstance().getCurrentUid());
		fromObject.setUserName(AccountDataManager.getInstance().getUserName());
		fromObject.setNickName(AccountDataManager.getInstance().getNickName());
		message.setFromObject(fromObject);
		return message;
	}
	
	/**
	 * 构建富文本消息
	 * @param contentObj 消息内容
	 * @param text 文本消息内容
	 * @param contentType 消息类型
	 * @param domain 消息与知识单元关系
	 * @param uid 知识单元id
	 * @return
	 */
	public static MessageVo buildRichTextMessage(RichText contentObj, String text, int contentType, int domain, long uid) {
		MessageVo message = new MessageVo();
		// Only a non-null RichText with code 12 is stored as JSON. The subtype list lets
		// TextElement and AtElement entries be written with their concrete types, and getRichText
		// reads them back with the same list. Otherwise the plain text is used and must be
		// non-null, or getBytes throws.
		if (contentObj != null && contentType == CONTENT_TYPE_RICH_TEXT) {
			String contentStr = JsonUtils3.toJsonWithSubtypes(contentObj, BaseElement.class, TextElement.class, AtElement.class);
			message.setContent(contentStr);
			message.setContentByte(contentStr.getBytes());
			message.setContentObject(contentObj);
		} else {
			message.setContent(text);
			message.setContentByte(text.getBytes());
		}
		
		message.setContentType(contentType);
		// Routing repeats buildEmoticonMessage: the user domain gives a one-to-one chat to uid,
		// the group domain a group chat, and any other value leaves domains and category unset.
		message.setCreateTime(AppPreferences.getInstance().getServerTime());
		if (domain == MessageVo.DOMAIN.User.getValue()) {
			message.setSubjectDomain(MessageVo.DOMAIN.User);

			message.setToDomain(MessageVo.DOMAIN.User);
			message.setToId(uid);

			message.setFromDomain(MessageVo.DOMAIN.User);
			message.setFromId(UserManager.getInstance().getCurrentUid());

			message.setCategory(MessageVo.CATEGORY.Chat);
		} else if (domain == MessageVo.DOMAIN.Group.getValue()) {
			message.setSubjectDomain(MessageVo.DOMAIN.Group);

			message.setToDomain(MessageVo.DOMAIN.Group);
			message.setToId(uid);

			message.setFromDomain(MessageVo.DOMAIN.User);
			message.setFromId(UserManager.getInstance().getCurrentUid());

			message.setCategory(MessageVo.CATEGORY.GroupChat);
		}
		
		message.setReadStatus(MessageVo.READSTATUS.Read);

		message.setSubjectId(uid);

		UserInfoVo fromObject = new UserInfoVo();
		fromObject.setUserId(UserManager.getInstance().getCurrentUid());
		fromObject.setUserName(AccountDataManager.getInstance().getUserName());
		fromObject.setNickName(AccountDataManager.getInstance().getNickName());
		message.setFromObject(fromObject);
		return message;
	}
	
	/**
	 * 构建通用空消息
	 * @param contentType 消息类型
	 * @param domain 消息与知识单元关系
	 * @param uid 知识单元id
	 * @return
	 */
	public static MessageVo buildEmptyMessage(int contentType, int domain, long uid) {
		MessageVo message = new MessageVo();
		// Content starts empty and has no byte form.
		message.setContent("");
		message.setContentByte(null);
		message.setContentType(contentType);
		message.setCreateTime(AppPreferences.getInstance().getServerTime());

		if (domain == MessageVo.DOMAIN.User.getValue()) {
			message.setSubjectDomain(MessageVo.DOMAIN.User);

			message.setToDomain(MessageVo.DOMAIN.User);
			message.setFromDomain(MessageVo.DOMAIN.User);

			message.setCategory(MessageVo.CATEGORY.Chat);
		} else if (domain == MessageVo.DOMAIN.Group.getValue()) {
			message.setSubjectDomain(MessageVo.DOMAIN.Group);

			message.setToDomain(MessageVo.DOMAIN.Group);
			message.setFromDomain(MessageVo.DOMAIN.User);

			message.setCategory(MessageVo.CATEGORY.GroupChat);
		}

		// Unlike the other builders, this one sets the recipient, subject and sender ids for every
		// domain value, even when no domain or category was chosen above.
		message.setToId(uid);
		message.setSubjectId(uid);
		message.setFromId(UserManager.getInstance().getCurrentUid());
		message.setReadStatus(MessageVo.READSTATUS.Read);

		UserInfoVo fromObject = new UserInfoVo();
		fromObject.setUserId(UserManager.getInstance().getCurrentUid());
		fromObject.setUserName(AccountDataManager.getInstance().getUserName());
		fromObject.setNickName(AccountDataManager.getInstance().getNickName());
		message.setFromObject(fromObject);

		// Codes 4 and 19, the picture-backed kinds that getPicture reads, start as Uploading;
		// every other code starts as Ing.
		if (contentType == 4 || contentType == 19){
			message.setSendStatus(MessageVo.SENDSTATUS.Uploading);
		}else {
			message.setSendStatus(MessageVo.SENDSTATUS.Ing);
		}

		return message;
	}

	/**
	 * 构建文本消息xml
	 * @param message 消息vo
	 * @return
	 */
	public static String buildTextMessageXml(MessageVo message, long serverTime, String fromId, String toDomain, String toId) {

		// Returns an empty string when the message has no content.
		String messageXml = "";
		if (!TextUtils.isEmpty(message.getContent())) {
			String broadText = message.getContent();

			// The preview text defaults to the raw content. It uses the RichText display form
			// instead when getRichText yields an object, which happens only for code 12.
			RichText richText = getRichText(message);
			if (richText != null) {
				broadText = richText.getDisplayContent();
			}

			// A preview longer than 20 characters is passed to truncateContent with a limit of 20
			// and then gets "..." appended.
			if (broadText.length() > 20) {
				broadText = EmoticonUtils.parser.truncateContent(broadText, 20) + "...";
			}
			// D, user, gnick and nick are the attributes parseRichTextMessages reads back. D is
			// the server time in GMT form, user is the sender, and gnick is written only when toId
			// is non-empty.
			messageXml += "<M ftname=\"微软雅黑\" ftsize=\"10\" ftcolor=\"0\" ftStyle=\"0\" ver=\"1\" D=\"" + DateTimeUtils.formatLocalToGmtDateTime(serverTime) + "\" ";
			messageXml += "user=\"" + XmlUtils.escape(fromId) + "\" ";
			if (!TextUtils.isEmpty(toId)) {
				messageXml += "gnick=\"" + XmlUtils.escape(toId) + "\" ";
			}
			messageXml += "nick=\"" + XmlUtils.escape(toDomain) + "\">";

			// A message that mentions users writes its plain text with @names, followed by the
			// mention markup from buildAtXml; any other message puts its escaped content inside a
			// text element.
			if (richText != null && richText.hasAtUser()) {
				messageXml += "" + XmlUtils.escape(extractPlainText(richText)) + "";

				String atXml = buildAtXml(richText);
				messageXml += atXml;
			} else {
				messageXml += "<text>" + XmlUtils.escape(message.getContent()) + "</text>";
			}

			{

				// The preview is escaped first, then passed through EmojiTextUtils with the app
				// context, and appended ahead of the closing M tag.
				String text = EmojiTextUtils.convertEmoji(XmlUtils.escape(broadText), AppContextHolder.getInstance().getContext(), true);

				messageXml += "" + text + "";
			}

			messageXml += "</M>";
		}
		return messageXml;
	}

	/**
	 * 构建图片消息xml
	 * @param message 消息vo
	 * @param fromId 发送者id
	 * @param toDomain 消息与用户关系类型
	 * @param toId 消息与用户关系类型id
	 * @param format 图片后缀
	 * @return
	 */
	public static String  buildPictureMessageXml(MessageVo message,String fromId, String toDomain, String toId, String format){
		String messageXml = "";
		if (!TextUtils.isEmpty(message.getContent())) {
			String content = message.getContent();
			
			// Content must parse as PictureVo JSON; when parsing yields null the method returns an
			// empty string.
			PictureVo pictureVo = JsonUtils3.fromJsonClass(message.getContent(), PictureVo.class);
			if (pictureVo != null){

				// Unlike the text builder, the timestamp comes from the message's own creation
				// time, not a server-time argument.
				messageXml += "<M ftname=\"微软雅黑\" ftsize=\"10\" ftcolor=\"0\" ftStyle=\"0\" ver=\"1\" D=\"" + DateTimeUtils.formatLocalToGmtDateTime(message.getCreateTime()) + "\" ";
				messageXml += "user=\"" + XmlUtils.escape(fromId) + "\" ";
				if (!TextUtils.isEmpty(toId)) {
					messageXml += "gnick=\"" + XmlUtils.escape(toId) + "\" ";
				}
				messageXml += "nick=\"" + XmlUtils.escape(toDomain) + "\">";

				messageXml += "<img ";
				messageXml += "src=\"" + pictureVo.getUploadUrl() + "\" ";
				// The format is written with a leading dot, so "gif" becomes ext=".gif", the exact
				// value parseRichTextMessages treats as code 19. w, h, lw and lh carry the
				// original and logic sizes that parser reads back.
				messageXml += "ext=\"." + format + "\" w=\"";
				messageXml += pictureVo.getWidth() + "\" h=\"";
				messageXml += pictureVo.getHeight() + "\" lw=\"";
				messageXml += pictureVo.getLogicWidth() + "\" lh=\"";
				messageXml += pictureVo.getLogicHeight() + "\"/></M>";
			}
		}
		return messageXml;
		
	}
	/**
	 * 构建语音消息xml
	 * @param voiceInfo 语音实体类
	 * @param serverTime 时间戳
	 * @param fromId 发送者id
	 * @param toDomain 消息与用户关系类型
	 * @param toId 消息与用户关系类型id
	 * @return
	 */
	public static String buildVoiceMessageXml(VoiceResourceInfo voiceInfo, long serverTime, String fromId, String toDomain, String toId) {
		String messageXml = "";
		// Returns an empty string for a null voiceInfo. Otherwise it writes the time, sender,
		// domain, optional toId, voice key, type and duration in that order, escaping all of them
		// except the time.
		if (voiceInfo != null){
			messageXml += "" + DateTimeUtils.formatLocalToGmtDateTime(serverTime) + "\" ";
			messageXml += "" + XmlUtils.escape(fromId) + "\" ";
			messageXml += "" + XmlUtils.escape(toDomain) + "\" ";
			if (!TextUtils.isEmpty(toId)) {
				messageXml += "" + XmlUtils.escape(toId) + "\" ";
			}
			messageXml += "" + XmlUtils.escape(voiceInfo.key) + "\" ";
			messageXml += "" + XmlUtils.escape(voiceInfo.type) + "\" ";
			messageXml += "" + XmlUtils.escape(String.valueOf(voiceInfo.duration)) + "\" ";

			messageXml += "/>";
		}
		return messageXml;

	}
	/**
	 * 构建分享消息xml
	 * @param message 消息vo
	 * @param fromId 发送者id
	 * @param toDomain 消息与用户关系类型
	 * @param toId 消息与用户关系类型id
	 * @return
	 */
	public static String buildShareMessageXml(MessageVo message, long serverTime, String fromId, String toDomain, String toId) {
		// getShare yields an object only for code 24 messages, so any other message produces an
		// empty string.
		ShareVo share = getShare(message);
		if (share == null) {
			return "";
		}
		
		// A share type of 0 is replaced by 3 on the object itself, which getShare has attached to
		// the message, so the change persists there. parseShare falls back to 3 the same way.
		if (share.getType() == 0) {
			share.setType(3);
		}
		
		String broadText = share.getDescription();

        // A description longer than 105 characters is cut to its first 99 (105 minus 6), so a
        // 150-character description keeps 99. Shorter or null descriptions are left alone.
        if (broadText != null && broadText.length() > 105) {
            broadText = broadText.substring(0, 105 - 6) + "";
        }

		String messageXml = "<M ftname=\"微软雅黑\" ftsize=\"10\" ftcolor=\"0\" ftStyle=\"0\" ver=\"1\" D=\"" + DateTimeUtils.formatLocalToGmtDateTime(serverTime) + "\" ";
		messageXml += "" + XmlUtils.escape(fromId)+ "\" ";
        if (!TextUtils.isEmpty(toId)) {
			messageXml += "" + XmlUtils.escape(toId) + "\" ";
        }
        messageXml += "" + XmlUtils.escape(toDomain)+ "\">";
		
		// type, title, detail, image and url are the attribute names parseShare reads back into a
		// ShareVo.
		messageXml += "<Share type=\"" + share.getType() + "\" ";
		messageXml += "title=\"" + XmlUtils.escape(share.getShareTitle()) + "\" ";
		messageXml += "detail=\"" + XmlUtils.escape(broadText) + "\" ";
		messageXml += "image=\"" + share.getImageUrl() + "\" ";
		messageXml += "url=\"" + XmlUtils.escape(share.getLink()) + "";
		messageXml += "" + XmlUtils.escape(share.getShareTitle()) + "";
		messageXml += "";
		return messageXml;
	}

	/**
	 * Flattens the element list in order: text elements contribute their content and at elements
	 * an @ followed by the user name, and any other element kind is skipped. Returns null for a
	 * missing or empty list.
	 */
	private static String extractPlainText(RichText richText) {
		if (richText == null) {
			return null;
		}
		List<BaseElement> elements = richText.getList();
		if (elements == null || elements.size() == 0) {
			return null;
		}
		int iEleCount = elements.size();
		StringBuffer ret = new StringBuffer();
		for (int i = 0; i < iEleCount; i++) {
			BaseElement ele = elements.get(i);
			if (ele instanceof TextElement) {
				TextElement textEle = (TextElement) ele;
				ret.append(textEle.getContent());
			} else if (ele instanceof AtElement) {
				ret.append("");
				ret.append("@");
				AtElement atEle = (AtElement) ele;
				ret.append(atEle.getUserName());
				ret.append("");
			}
		}
		return ret.toString();
	}

	/**
	 * Writes one entry per AtElement with the quoted user id, user name, escaped nick name and,
	 * when present, escaped group nick name. Text elements add nothing. With no AtElement the
	 * buffer stays empty and an empty string is returned, while a null or empty list returns null.
	 */
	private static String buildAtXml(RichText richText) {
		if (richText == null) {
			return null;
		}
		List<BaseElement> elements = richText.getList();
		if (elements == null || elements.size() == 0) {
			return null;
		}
		int iEleCount = elements.size();
		StringBuffer messageXml = new StringBuffer();
		StringBuffer atXml = new StringBuffer();
		for (int i = 0; i < iEleCount; i++) {
			BaseElement ele = elements.get(i);
			if (ele instanceof AtElement) {
				AtElement atEle = (AtElement) ele;
				atXml.append("");
				atXml.append("");
				atXml.append("\"");
				atXml.append(String.valueOf(atEle.getUserId()));
				atXml.append("\"");
				atXml.append("");
				atXml.append("\"");
				atXml.append(atEle.getUserName());
				atXml.append("\"");
				atXml.append("");
				atXml.append("\"");
				atXml.append(XmlUtils.escape(atEle.getNickName()));
				atXml.append("\"");
				atXml.append("");
				atXml.append("\"");

				if (TextUtils.isEmpty(atEle.getgNickName())) {
					atXml.append("");
				} else {
					atXml.append(XmlUtils.escape(atEle.getgNickName()));
				}

				atXml.append("\"");
				atXml.append("/>");
			}
		}
		// The wrapper is added only when at least one entry was written.
		if (!TextUtils.isEmpty(atXml.toString())) {
			messageXml.append("");
			messageXml.append(atXml.toString());
			messageXml.append("");
		}
		return messageXml.toString();
	}

	/**
	 * 构建聊天消息vo
	 * @param avatar 头像
	 * @param contentType 消息类型
	 * @param fromId 发送者id
	 * @param toId 消息与用户关系类型id
	 * @param messageXml 消息xml
	 * @param category 消息科目
	 * @param sn 序列号
	 * @param groupChatFlag 群聊消息标记
	 * @return
	 */
	public static List<MessageVo> parseMessages(String avatar, int contentType, int fromId, int toId, String messageXml, int category, long sn, int groupChatFlag) {
		List<MessageVo> messages = new ArrayList<MessageVo>();

		//缓存发送者头像
		if (fromId > 0 && fromId != UserManager.getInstance().getCurrentUid() && !TextUtils.isEmpty(avatar)){
			ProxyFactory.getInstance().getUserHeadService().cacheAvatar(fromId, avatar);
		}


		// Each parser returns a list, or null when parsing fails; types 1 and 5 give an empty
		// list, and any unlisted code is parsed generically.
		switch(contentType){
            // Type 0 is the M-element text format that buildTextMessageXml produces.
            case CONTENT_TYPE_TEXT: {
                messages = parseRichTextMessages(avatar, fromId, toId, messageXml, category, sn,
                        groupChatFlag);
                break;
            }
            // These codes keep their payload as raw content through parseGenericMessages; type 6
            // is also marked deleted there.
            case CONTENT_TYPE_TWO:
            case CONTENT_TYPE_VOICE:
            case CONTENT_TYPE_THIRTEEN:
            case CONTENT_TYPE_EMOTICON:
            case CONTENT_TYPE_SIX:
            {
                messages = parseGenericMessages(avatar, contentType, fromId, toId, messageXml, category, sn, groupChatFlag);
                break;
            }
            case CONTENT_TYPE_LIVE_RECORD: {
                //直播记录
                messages = parseRecordCard(avatar, fromId, toId, messageXml, category, sn, groupChatFlag);
                break;
            }

            // Codes 12, 11 and 16 all carry a liverec element and are parsed as group topics,
            // stored as 21, 20 and 26 respectively.
            case CONTENT_TYPE_RICH_TEXT:
            case CONTENT_TYPE_ELEVEN:
                //群话题
            case CONTENT_TYPE_SIXTEEN: {
                //群话题
                messages = parseGroupTopic(contentType, avatar, fromId, toId, messageXml, category, sn, groupChatFlag);
                break;
            }
            case CONTENT_TYPE_FOURTEEN: {
                //分享
                messages = parseShare(avatar, fromId, toId, messageXml, category, sn, groupChatFlag);
                break;
            }
            case CONTENT_TYPE_TEN: {
                //图片
                messages = parseImageMessages(avatar, fromId, toId, messageXml, category, sn, groupChatFlag);
                break;
            }
            case CONTENT_TYPE_EIGHT: {
                //语音
                messages = parseVoiceMessage(avatar, fromId, toId, messageXml, category, sn, groupChatFlag);
                break;
            }
            case CONTENT_TYPE_HUNDRED_FOUR: {
                //群共享文件
                messages = parseFileMessages(avatar, fromId, toId, messageXml, category, sn, groupChatFlag);
                break;
            }
            // System notices are parsed without the avatar, and parseSystemMessage reassigns their
            // sender to the system domain.
            case CONTENT_TYPE_FIFTEEN: {
                messages = parseSystemMessage(fromId, toId, messageXml, category, sn, groupChatFlag);
                break;
            }
            case CONTENT_TYPE_FIVE:
            case CONTENT_TYPE_ONE:
                break;
            default:
                messages = parseGenericMessages(avatar, contentType, fromId, toId, messageXml, category, sn, groupChatFlag);
                break;
		}

		return messages;
	}

	private static List<MessageVo> parseRecordCard(String avatar, int fromId, int toId, String messageXml,
	                                        int category, long sn, int groupChatFlag) {
		// The parsed fragment runs from the first <liverec to the end of the first </liverec>,
		// whose 10 characters are added back: a close tag starting at 200 ends the fragment at
		// 210. If either tag is missing the method returns null.
		int ibs = messageXml.indexOf("<liverec");
		if (ibs == -1) {
			return null;
		}

		int ibe = messageXml.indexOf("</liverec>");
		if (ibe == -1) {
			return null;
		}

		String xmlStr = messageXml.substring(ibs, ibe + 10);

		RecordCardVo recordCard = new RecordCardVo();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			// getBytes uses the platform charset while the parser is told utf-8; on Android the
			// default charset is UTF-8, so the two agree.
			xpp.setInput(new ByteArrayInputStream(xmlStr.getBytes()), "utf-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG: {
						// Attributes on the liverec element fill the card's user names and time. A
						// time longer than 19 characters loses its last 4 before parsing, so a
						// 23-character value is cut to 19.
						if (xpp.getName().equals("liverec")) {
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								if (xpp.getAttributeName(i).equals("")) {
									String username = emptyToNull(xpp.getAttributeValue(i));
									recordCard.setUserName(username);
								} else if (xpp.getAttributeName(i).equals("")) {
									String nickname = emptyToNull(xpp.getAttributeValue(i));
									recordCard.setNickName(nickname);
								} else if (xpp.getAttributeName(i).equals("")) {
									String groupNickname = emptyToNull(xpp.getAttributeValue(i));
									recordCard.setrNickName(groupNickname);
								} else if (xpp.getAttributeName(i).equals("")) {
									String time = emptyToNull(xpp.getAttributeValue(i));
									if (!TextUtils.isEmpty(time)) {
										if (time.length() > 19) {
											time = time.substring(0, time.length() - 4);
										}
										recordCard.setCreateTime(DateTimeUtils.parseSecondGmtMillis(time));
									}
								}
							}
						}

						// Child elements are read with nextText, which consumes their text and end
						// tag. livetype must be an integer: a non-numeric value throws, and the
						// outer catch makes the whole method return null.
						if (xpp.getName().equals("title")) {
							recordCard.setTitle(xpp.nextText());
						} else if (xpp.getName().equals("name")) {
							recordCard.setName(xpp.nextText());
						} else if (xpp.getName().equals("coverurl")) {
							recordCard.setCoverUrl(xpp.nextText());
						} else if (xpp.getName().equals("copycontent")) {
							recordCard.setCopyContent(xpp.nextText());
						} else if (xpp.getName().equals("reviewurl")) {
							recordCard.setReivewUrl(xpp.nextText());
						} else if (xpp.getName().equals("time")) {
							recordCard.setTimePeriod(xpp.nextText());
						} else if (xpp.getName().equals("scheme")) {
							recordCard.setSchemaUrl(xpp.nextText());
						} else if (xpp.getName().equals("livetype")) {
							recordCard.setLiveType(Integer.valueOf(xpp.nextText()));
						} else if (xpp.getName().equals("livecount")) {
							recordCard.setLiveCount(xpp.nextText());
						} else if (xpp.getName().equals("")) {
						}
					}

					break;
					case XmlPullParser.END_TAG:

						break;
					case XmlPullParser.TEXT:

						break;
				}
				eventType = xpp.next();
			}

			List<MessageVo> messages = new ArrayList<MessageVo>();

			// The avatar goes onto the card's user object, which also becomes the message's
			// sender; an empty avatar leaves it unchanged.
			UserInfoVo userInfoVo = recordCard.getRecordUser();
			//拿头像
			if (!TextUtils.isEmpty(avatar)){
				userInfoVo.setAvatar(avatar);
			}

			MessageVo message = new MessageVo();
			// Stored under code 10, the code getRecordCard checks.
			message.setContentType(CONTENT_TYPE_TEN);
			String contentStr = JsonUtils3.toJson2(recordCard);
			message.setContent(contentStr);
			message.setCreateTime(recordCard.getCreateTime());
			message.setFromObject(userInfoVo);
			message.setFromGroupNickName(recordCard.getrNickName());

			// When a display name resolves, the brief text is the logic_conversation_content
			// string formatted with that name and the title; otherwise it is the title alone.
			String userName = NameFormatter.resolveUserName(userInfoVo.getUserId(), userInfoVo.getUserName(), recordCard.getNickName(), "", recordCard.getrNickName());
			if (!TextUtils.isEmpty(userName)){
				message.setBriefText(AppContextHolder.getInstance().getContext().getResources().getString(R.string.logic_conversation_content, userName, recordCard.getTitle()));
			}else {
	            message.setBriefText(recordCard.getTitle());
	        }
			messages.add(message);
			// fillMessageDefaults sets ids, status and routing. Any exception during parsing or
			// building returns null instead of a list.
			List<MessageVo> retMessages = fillMessageDefaults(fromId, toId, category, groupChatFlag, sn, messages);

			return retMessages;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	private static List<MessageVo> parseGroupTopic(int contentType, String avatar, int fromId, int toId, String messageXml,
	                                        int category, long sn, int groupChatFlag){
		// Uses the same liverec extraction as parseRecordCard; 10 is the length of </liverec>.
		int ibs = messageXml.indexOf("<liverec");
		if (ibs == -1){
			return null;
		}
		int ibe = messageXml.indexOf("</liverec>");
		if (ibe == -1){
			return null;
		}
		ibe += 10;
		String xmlStr = messageXml.substring(ibs, ibe);

		GroupTopicVo topic = new GroupTopicVo();
		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(xmlStr.getBytes()), "utf-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						// The liverec attributes fill the topic's user names and time, using the
						// same 19-character trimming rule as the record card.
						if (xpp.getName().equals("liverec")) {
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								if (xpp.getAttributeName(i).equals("")) {
									String userName = emptyToNull(xpp.getAttributeValue(i));
									topic.setUserName(userName);
								} else if (xpp.getAttributeName(i).equals("")) {
									String nickName = emptyToNull(xpp.getAttributeValue(i));
									topic.setNickName(nickName);
								} else if (xpp.getAttributeName(i).equals("")) {
									String groupNickName = emptyToNull(xpp.getAttributeValue(i));
									topic.setrNickName(groupNickName);
								} else if (xpp.getAttributeName(i).equals("")) {
									String strTime = emptyToNull(xpp.getAttributeValue(i));
									if (!TextUtils.isEmpty(strTime)){
										if (strTime.length() > 19){
											strTime = strTime.substring(0, strTime.length() - 4);
										}
										long time = DateTimeUtils.parseSecondGmtMillis(strTime);
										topic.setCreateTime(time);
									}
								}
							}
						}

						// type and questionNum go through Integer.parseInt and estimatedTime
						// through Long.parseLong. A missing or non-numeric value throws and the
						// method returns null.
						if (xpp.getName().equals("title")){
							topic.setTitle(xpp.nextText());
						}else if (xpp.getName().equals("coverurl")){
							topic.setCoverUrl(xpp.nextText());
						}else if (xpp.getName().equals("threadId")){
							topic.setThreadId(xpp.nextText());
						} else if (xpp.getName().equals("url")) {
							topic.setUrl(xpp.nextText());
						} else if (xpp.getName().equals("content")) {
							topic.setContent(xpp.nextText());
						} else if (xpp.getName().equals("type")) {
							topic.setType(Integer.parseInt(xpp.nextText()));
						} else if (xpp.getName().equals("exerciseid")){
							topic.setExerciseId(xpp.nextText());
						} else if (xpp.getName().equals("questionNum")){
							topic.setQuestionNum(Integer.parseInt(xpp.nextText()));
						} else if (xpp.getName().equals("estimatedTime")){
							topic.setEstimatedTime(Long.parseLong(xpp.nextText()));
						}
						break;
					case XmlPullParser.END_TAG:

						break;
					case XmlPullParser.TEXT:

						break;
				}
				eventType = xpp.next();
			}

			List<MessageVo> messages = new ArrayList<MessageVo>();

			UserInfoVo topicUser = topic.getTopicUser();
			//头像
			if (!TextUtils.isEmpty(avatar)) {
				topicUser.setAvatar(avatar);
			}

			MessageVo message = new MessageVo();

			// The incoming code picks the stored code: 12 becomes 21, 11 becomes 20 and 16 becomes
			// 26, the three codes getGroupTopic accepts.
			if (contentType == CONTENT_TYPE_RICH_TEXT){
				message.setContentType(21);
			} else if (contentType == CONTENT_TYPE_ELEVEN){
				message.setContentType(20);
			} else if (contentType == CONTENT_TYPE_SIXTEEN){
				message.setContentType(26);
			}
			String contentStr = JsonUtils3.toJson2(topic);
			message.setContent(contentStr);
			// Both the JSON and the object are kept, so getGroupTopic can return the object
			// without parsing.
			message.setContentObject(topic);
			message.setCreateTime(topic.getCreateTime());
			message.setFromObject(topicUser);
			message.setFromGroupNickName(topic.getrNickName());

			String userName = NameFormatter.resolveUserName(topicUser.getUserId(), topicUser.getUserName(), topic.getNickName(), "", topic.getrNickName());

			if (!TextUtils.isEmpty(userName)){
				message.setBriefText(AppContextHolder.getInstance().getContext().getResources().getString(R.string.logic_conversation_content, userName, topic.getTitle()));
			}else {
				message.setBriefText(topic.getTitle());
			}
			messages.add(message);
			List<MessageVo> retMessages = fillMessageDefaults(fromId, toId, category, groupChatFlag, sn, messages);

			return retMessages;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	private static List<MessageVo> parseSystemMessage(int fromId, int toId, String messageXml,
	                                                  int category, long sn, int groupChatFlag) {
		// The payload here is JSON for a SystemVo, not XML; a null result makes the method return
		// null.
		SystemVo systemVo = JsonUtils3.fromJsonClass(messageXml, SystemVo.class);
		if (systemVo != null){
			int subType = systemVo.getSubType();
			String content = "";
			// Sub type 1 uses the live-start string and 2 the live-stop string; any other sub type
			// leaves the content empty.
			switch (subType){
				case 1 : {

					content = AppContextHolder.getInstance().getContext().getString(R.string.logic_start_live);
					break;
				}
				case 2 :{
					content = AppContextHolder.getInstance().getContext().getString(R.string.logic_stop_live);
					break;


				}
			}
			List<MessageVo> messages = new ArrayList<>();

			// The date is parsed as given, without the 19-character trimming the XML parsers
			// apply.
			long date = DateTimeUtils.parseSecondGmtMillis(systemVo.getDate());
			MessageVo message = new MessageVo();
			message.setContent(content);
			message.setCreateTime(date);
			// Code 25 marks these notices.
			message.setContentType(25);
			messages.add(message);
			// fillMessageDefaults sets each sender to the user domain with fromId, so the loop
			// below must run after it to switch them to the system domain with id 1.
			List<MessageVo> retMessage = fillMessageDefaults(fromId, toId, category, groupChatFlag, sn, (List<MessageVo>) messages);
			int size = retMessage.size();
			for (int i = 0; i < size; i++){
				MessageVo messageVo = retMessage.get(i);
				messageVo.setFromDomain(MessageVo.DOMAIN.System);
				messageVo.setFromId(1);
			}
			return retMessage;


		}
		return null;

	}



	private static List<MessageVo> parseShare(String avatar, int fromId, int toId, String messageXml,
	                                   int category, long sn, int groupChatFlag) {
		int ibs = messageXml.indexOf("");
		if (ibs == -1) {
			return null;
		}
		int ibe = messageXml.indexOf("");
		if (ibe == -1) {
			return null;
		}
		ibe += 4;
		String xmlStr = messageXml.substring(ibs, ibe);

		// createTime stays 0 and the group nick name stays empty unless the matching attributes
		// are found.
		long createTime = 0;

		UserInfoVo userInfoVo = new UserInfoVo();
		userInfoVo.setAvatar(avatar);
		String groupNickName = "";
		ShareVo share = new ShareVo();

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(xmlStr.getBytes()), "utf-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (xpp.getName().equals("")) {
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								if (xpp.getAttributeName(i).equals("")) {
									String strTime = emptyToNull(xpp.getAttributeValue(i));
									if (!TextUtils.isEmpty(strTime)){
										if (strTime.length() > 19){
											strTime = strTime.substring(0, strTime.length() - 4);
										}
										createTime = DateTimeUtils.parseSecondGmtMillis(strTime);
									}
								} else if (xpp.getAttributeName(i).equals("")) {
									String userName = emptyToNull(xpp.getAttributeValue(i));
									userInfoVo.setUserName(userName);
								} else if (xpp.getAttributeName(i).equals("")) {
									String nickName = emptyToNull(xpp.getAttributeValue(i));
									userInfoVo.setNickName(nickName);
								} else if (xpp.getAttributeName(i).equals("")) {
									groupNickName = emptyToNull(xpp.getAttributeValue(i));
								}
							}
						}

						// Attributes of the Share element map onto the ShareVo; emptyToNull turns
						// an empty value into null.
						if (xpp.getName().equals("Share")) {
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								if (xpp.getAttributeName(i).equals("type")) {
									// The type falls back to 3 when its value is empty or not a
									// number: emptyToNull turns an empty value into null,
									// Integer.valueOf throws, and the catch keeps 3. With no type
									// attribute at all, setType is never called.
									int type = 3;
									try {
										type = Integer.valueOf(emptyToNull(xpp.getAttributeValue(i)));
									} catch (Exception e) {
										e.printStackTrace();
									}
									share.setType(type);
								} else if (xpp.getAttributeName(i).equals("title")) {
									String shareTitle = emptyToNull(xpp.getAttributeValue(i));
									share.setShareTitle(shareTitle);

								} else if (xpp.getAttributeName(i).equals("detail")) {
									String description = emptyToNull(xpp.getAttributeValue(i));
									share.setDescription(description);

								} else if (xpp.getAttributeName(i).equals("image")) {
									String imgUrl = emptyToNull(xpp.getAttributeValue(i));
									share.setImageUrl(imgUrl);

								} else if (xpp.getAttributeName(i).equals("url")) {
									String link = emptyToNull(xpp.getAttributeValue(i));
									share.setLink(link);
								}

							}
						}

						break;
					case XmlPullParser.END_TAG:

						break;
					case XmlPullParser.TEXT:

						break;
				}
				eventType = xpp.next();
			}

			List<MessageVo> messages = new ArrayList<MessageVo>();

			MessageVo message = new MessageVo();
			// Stored under code 24, the code getShare and buildShareMessageXml expect.
			message.setContentType(24);
			String contentStr = JsonUtils3.toJson2(share);
			message.setContent(contentStr);
			message.setContentObject(share);
			message.setCreateTime(createTime);
			message.setFromObject(userInfoVo);
			message.setFromGroupNickName(groupNickName);
			messages.add(message);

			List<MessageVo> retMessages = fillMessageDefaults(fromId, toId, category, groupChatFlag, sn, messages);

			return retMessages;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}

	}

	private static List<MessageVo> parseImageMessages(String avatar, int fromId, int toId, String messageXml,
	                                           int category, long sn, int groupChatFlag) {
		int ibs = messageXml.indexOf("");
		if (ibs == -1) {
			return null;
		}
		int ibe = messageXml.indexOf("");
		if (ibe == -1) {
			return null;
		}
		ibe += 4;
		String xmlStr = messageXml.substring(ibs, ibe);


		List<MessageVo> messages = new ArrayList<MessageVo>();

		// message tracks the most recent part; the object made here goes into the list only if the
		// loop below adds it.
		MessageVo message = new MessageVo();

		UserInfoVo userInfoVo = new UserInfoVo();
		userInfoVo.setAvatar(avatar);

		// Sizes default to 0 and stay 0 when an attribute is missing or not a number, because each
		// parse failure is only logged.
		String groupNickName = "";
		long createTime = 0;
		int picHeight = 0;
		int picWidth = 0;
		int logicWidth = 0;
		int logicHeight = 0;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(xmlStr.getBytes()), "utf-8");
			int eventType = xpp.getEventType();
			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (xpp.getName().equals("")) {
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								if (xpp.getAttributeName(i).equals("")) {
									String time = emptyToNull(xpp.getAttributeValue(i));
									if (!TextUtils.isEmpty(time)){
										if (time.length() > 19){
											time = time.substring(0, time.length() - 4);
										}
										createTime = DateTimeUtils.parseSecondGmtMillis(time);
									}
								} else if (xpp.getAttributeName(i).equals("")) {
									String userName = emptyToNull(xpp.getAttributeValue(i));
									userInfoVo.setUserName(userName);
								} else if (xpp.getAttributeName(i).equals("")) {
									String nickName = emptyToNull(xpp.getAttributeValue(i));
									userInfoVo.setNickName(nickName);
								} else if (xpp.getAttributeName(i).equals("")) {
									groupNickName = emptyToNull(xpp.getAttributeValue(i));
								}
							}
						}

						if (xpp.getName().equals("")){
							//文本节点
							message = new MessageVo();
							message.setContent(xpp.nextText());
							message.setContentType(18);
							messages.add(message);
						}

						if (xpp.getName().equals("")){
							//get picture node
							for (int i = 0; i < xpp.getAttributeCount(); i++){
								if (xpp.getAttributeName(i).equals("")){
									message.setContent(xpp.getAttributeValue(i));
									message.setContentType(19);
									messages.add(message);
								}else if (xpp.getAttributeName(i).equals("")){
									try {
										picHeight = Integer.parseInt(xpp.getAttributeValue(i));
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}else if (xpp.getAttributeName(i).equals("")){
									try {
										picWidth = Integer.parseInt(xpp.getAttributeValue(i));
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}else if (xpp.getAttributeName(i).equals("")){
									try {
										logicWidth = Integer.parseInt(xpp.getAttributeValue(i));
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}else if (xpp.getAttributeName(i).equals("")){
									try {
										logicHeight = Integer.parseInt(xpp.getAttributeValue(i));
									} catch (NumberFormatException e) {
										e.printStackTrace();
									}
								}
							}
						}
						break;
					case XmlPullParser.END_TAG:

						break;
					case XmlPullParser.TEXT:

						break;
				}
				eventType = xpp.next();
			}

			// Only the last part becomes a PictureVo, and only when its code is 19; the JSON and
			// the object replace its URL content.
			PictureVo pictureVo = null;
			if (19 == message.getContentType()){
				pictureVo = new PictureVo();
				pictureVo.setUploadUrl(message.getContent());

				pictureVo.setWidth(picWidth);
				pictureVo.setHeight(picHeight);

				pictureVo.setLogicWidth(logicWidth);
				pictureVo.setLogicHeight(logicHeight);

				String contentStr = JsonUtils3.toJson2(pictureVo);
				message.setContent(contentStr);
				message.setContentObject(pictureVo);
			}

			// Time, group nick name and sender are set on the last part only; earlier parts in the
			// list get just what fillMessageDefaults adds.
			message.setCreateTime(createTime);
			message.setFromGroupNickName(groupNickName);
			message.setFromObject(userInfoVo);

			List<MessageVo> retMessages = fillMessageDefaults(fromId, toId, category, groupChatFlag, sn, messages);

			return retMessages;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	private static List<MessageVo> parseRichTextMessages(String avatar, int fromId, int toId, String messageXml,
	                                              int category, long sn, int groupChatFlag) {

			// The fragment runs from the first "<M" to the end of the first "</M>" (4 characters);
			// if either marker is missing the method returns null.
			int ibs = messageXml.indexOf("<M");
			if (ibs == -1) {
				return null;
			}
			int ibe = messageXml.indexOf("</M>");
			if (ibe == -1) {
				return null;
			}
			ibe += 4;
			String xmlStr = messageXml.substring(ibs, ibe);

			List<MessageVo> messages = new ArrayList<MessageVo>();

			MessageVo message = new MessageVo();

		// One sender object is shared by every part produced from this payload.
		UserInfoVo userInfoVo = new UserInfoVo();
		//头像
		if (!TextUtils.isEmpty(avatar)){
			userInfoVo.setAvatar(avatar);
		}

			String groupNickName = "";
			long createTime = 0;
			int picHeight = 0;
			int picWidth = 0;
			int logicWidth = 0;
			int logicHeight = 0;
			List<AtUserInfo> atUsers = null;
			boolean atAll = false;

			try {
				XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
				factory.setNamespaceAware(true);
				XmlPullParser xpp = factory.newPullParser();
				xpp.setInput(new ByteArrayInputStream(xmlStr.getBytes()), "utf-8");
				int eventType = xpp.getEventType();
				// first decides whether the next text element opens a new part (true) or is
				// appended to the current one; it starts true, and every img attribute sets it
				// back to true.
				boolean first = true;
				while (eventType != XmlPullParser.END_DOCUMENT) {
					switch (eventType) {
						case XmlPullParser.START_DOCUMENT:
							break;
						case XmlPullParser.START_TAG:
							if (xpp.getName().equals("M")) {
								for (int i = 0; i < xpp.getAttributeCount(); i++) {
									// D is trimmed like the other timestamps: a value longer than
									// 19 characters loses its last 4 before parseSecondGmtMillis.
									if (xpp.getAttributeName(i).equals("D")) {

										String time = emptyToNull(xpp.getAttributeValue(i));
										if (!TextUtils.isEmpty(time)){
											if (time.length() > 19){
												time = time.substring(0, time.length() - 4);
											}
											createTime = DateTimeUtils.parseSecondGmtMillis(time);
										}
									} else if (xpp.getAttributeName(i).equals("user")) {
										String userName = emptyToNull(xpp.getAttributeValue(i));
										userInfoVo.setUserName(userName);
									} else if (xpp.getAttributeName(i).equals("nick")) {
										String nickName = emptyToNull(xpp.getAttributeValue(i));
										userInfoVo.setNickName(nickName);
									} else if (xpp.getAttributeName(i).equals("gnick")) {
										groupNickName = emptyToNull(xpp.getAttributeValue(i));
									} else if (xpp.getAttributeName(i).equals("at_all")
											&& emptyToNull(xpp.getAttributeValue(i)).equals("1")) {
										// An at_all value of 1 sets atAll, which decides below how
										// text parts become rich text.
										atAll = true;
									}
								}
							}
							// Each img element becomes its own emoticon part with code 4 once its
							// src is read. An ext of ".gif" switches it to 19, but src sets 4 when
							// it is read, so an ext read before src is overwritten.
							if (xpp.getName().equals("img")) {
								MessageVo emoticonMsg = new MessageVo();
								for (int i = 0; i < xpp.getAttributeCount(); i++) {
									if (xpp.getAttributeName(i).equals("src")) {
										emoticonMsg.setContent(xpp.getAttributeValue(i));
										emoticonMsg.setContentType(CONTENT_TYPE_EMOTICON);
										messages.add(emoticonMsg);
									} else if (xpp.getAttributeName(i).equals("ext")) {
										String extension = xpp.getAttributeValue(i);
										if (".gif".equals(extension)) {
											emoticonMsg.setContentType(19);
										}
									} else if (xpp.getAttributeName(i).equals("w")) {
										try {
											picWidth = Integer.parseInt(xpp.getAttributeValue(i));
										} catch (NumberFormatException e) {
											e.printStackTrace();
										}
									} else if (xpp.getAttributeName(i).equals("h")) {
										try {
											picHeight = Integer.parseInt(xpp.getAttributeValue(i));
										} catch (NumberFormatException e) {
											e.printStackTrace();
										}
									} else if (xpp.getAttributeName(i).equals("lw")) {
										try {
											logicWidth = Integer.parseInt(xpp.getAttributeValue(i));
										} catch (NumberFormatException e) {
											e.printStackTrace();
										}
									} else if (xpp.getAttributeName(i).equals("lh")) {
										try {
											logicHeight = Integer.parseInt(xpp.getAttributeValue(i));
										} catch (NumberFormatException e) {
											e.printStackTrace();
										}
									}

									first = true;
								}
							}

							// Consecutive text elements merge into one part with code 1, and text
							// after an img starts a new part. For text a, text b, img, text c, the
							// parts are "ab", the picture and "c".
							if (xpp.getName().equals("text")) {
								if (first) {
									message = new MessageVo();
									message.setContent(xpp.nextText());
									message.setContentType(CONTENT_TYPE_ONE);
									messages.add(message);
								} else {
									message.setContent(message.getContent() + xpp.nextText());
								}
								first = false;
							} else if (xpp.getName().equals("")) {
								// Appends CRLF to the last part unless that part is an emoticon.
								MessageVo msg = messages.get(messages.size() - 1);
								if (msg.getContentType() != CONTENT_TYPE_EMOTICON) {
									msg.setContent(msg.getContent() + CRLF);
								}
							} else if (xpp.getName().equals("")) {
								atUsers = new ArrayList<AtUserInfo>();
							} else if (xpp.getName().equals("")) {
								AtUserInfo atUserInfo = new AtUserInfo();
								for (int i = 0; i < xpp.getAttributeCount(); i++) {
									if (xpp.getAttributeName(i).equals("")) {
										atUserInfo.setId(Integer.valueOf(emptyToNull(xpp.getAttributeValue(i))));
									} else if (xpp.getAttributeName(i).equals("")) {
										atUserInfo.setAcc(emptyToNull(xpp.getAttributeValue(i)));
									} else if (xpp.getAttributeName(i).equals("")) {
										atUserInfo.setNk(emptyToNull(xpp.getAttributeValue(i)));
									} else if (xpp.getAttributeName(i).equals("")) {
										atUserInfo.setRnk(emptyToNull(xpp.getAttributeValue(i)));
									}
								}
								// Mention entries are added only after their list has been
								// created. Ids go through Integer.valueOf, so an empty id throws
								// and the method returns null.
								if (atUsers != null) {
									atUsers.add(atUserInfo);
								}
							}

							break;
						case XmlPullParser.END_TAG:

							break;
						case XmlPullParser.TEXT:

							break;
					}
					eventType = xpp.next();
				}
				// Post-processing applies the shared time, group nick name and sender to every
				// part, then converts each part according to its code.
				int msgSize = messages.size();
				for (int i = 0; i < msgSize; i++) {
					MessageVo msg = messages.get(i);

					msg.setCreateTime(createTime);
					msg.setFromGroupNickName(groupNickName);
					msg.setFromObject(userInfoVo);

					// A text part becomes rich text in two cases. With mention entries,
					// buildRichText splits it into text and at elements. With at_all and no
					// entries, it becomes a single text element flagged atAll. With neither,
					// buildRichText returns null and the part stays plain code 1. With both, the
					// first branch runs and the atAll flag is not set.
					if (msg.getContentType() == CONTENT_TYPE_ONE) {
						if ((atUsers != null && atUsers.size() > 0) || !atAll) {
							RichText contentObj = buildRichText(msg.getContent(), atUsers);
							if (contentObj != null) {
								msg.setContentObject(contentObj);
								msg.setContentType(CONTENT_TYPE_RICH_TEXT);
								msg.setContent(JsonUtils3.toJsonWithSubtypes(contentObj, BaseElement.class, TextElement.class, AtElement.class));
							}
						} else if (atAll) {
							RichText contentObj = new RichText();
							TextElement textEle = new TextElement();
							textEle.setContent(msg.getContent());
							contentObj.addElement(textEle);

							contentObj.setAtAll(atAll);

							msg.setContentObject(contentObj);
							msg.setContentType(CONTENT_TYPE_RICH_TEXT);
							msg.setContent(JsonUtils3.toJsonWithSubtypes(contentObj, BaseElement.class, TextElement.class));
						}
					} else if (msg.getContentType() == CONTENT_TYPE_EMOTICON || msg.getContentType() == 19) {
						PictureVo pictureVo = new PictureVo();
						pictureVo.setUploadUrl(msg.getContent());
						pictureVo.setWidth(picWidth);
						pictureVo.setHeight(picHeight);
						pictureVo.setLogicWidth(logicWidth);
						pictureVo.setLogicHeight(logicHeight);

						if (msg.getContent().toLowerCase().endsWith(".gif")) {
							msg.setContentType(19);
						}

						msg.setContentObject(pictureVo);
						String contentStr = JsonUtils3.toJson2(pictureVo);

						msg.setContent(contentStr);
					}
				}

				List<MessageVo> retMessages = fillMessageDefaults(fromId, toId, category, groupChatFlag, sn, messages);

				return retMessages;
			} catch (Exception e) {
				e.printStackTrace();
				return null;
			}
		}

	private static List<MessageVo> parseFileMessages(String avatar, int fromId, int toId, String messageXml,
										   int category, long sn, int groupChatFlag) {


		// The fragment runs from <sharef to the end of </sharef>, whose 9 characters are added
		// back.
		int indexStart = messageXml.indexOf("<sharef");
		if (indexStart == -1) {
			return null;
		}
		int indexEnd = messageXml.indexOf("</sharef>");
		if (indexEnd == -1) {
			return null;
		}
		indexEnd += 9;
		String xmlStr = messageXml.substring(indexStart, indexEnd);

		List<MessageVo> messages = new ArrayList<MessageVo>();

		UserInfoVo userInfoVo = new UserInfoVo();
		//头像
		if (!TextUtils.isEmpty(avatar)){
			userInfoVo.setAvatar(avatar);
		}

		String groupNickName = "";
		long createTime = 0;

		try {
			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(xmlStr.getBytes()), "utf-8");
			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:
						break;
					case XmlPullParser.START_TAG:
						if (xpp.getName().equals("sharef")) {
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								if (xpp.getAttributeName(i).equals("")) {

									String time = emptyToNull(xpp.getAttributeValue(i));
									if (!TextUtils.isEmpty(time)){
										if (time.length() > 19){
											time = time.substring(0, time.length() - 4);
										}
										createTime = DateTimeUtils.parseSecondGmtMillis(time);
									}
								} else if (xpp.getAttributeName(i).equals("")) {
									String userName = emptyToNull(xpp.getAttributeValue(i));
									userInfoVo.setUserName(userName);
								} else if (xpp.getAttributeName(i).equals("")) {
									String nickName = emptyToNull(xpp.getAttributeValue(i));
									userInfoVo.setNickName(nickName);
								} else if (xpp.getAttributeName(i).equals("")) {
									groupNickName = emptyToNull(xpp.getAttributeValue(i));
								}
							}
						}
						// nextText runs on every start tag. For sharef it yields the element's
						// text, which is parsed as a JSON list of GroupFileVo. Each file becomes
						// its own code 22 part holding that file as its object but the whole list
						// as content, so getGroupFile relies on the attached object to tell the
						// parts apart.
						String contentStr = xpp.nextText();
						if (!TextUtils.isEmpty(contentStr)){
							List<GroupFileVo> groupFileVos = JsonUtils3.fromJsonType(contentStr, new TypeToken<List<GroupFileVo>>(){}.getType());
							if (groupFileVos != null && groupFileVos.size() > 0){
								for (GroupFileVo vo : groupFileVos){
									MessageVo messageVo = new MessageVo();
									messageVo.setContentObject(vo);
									messageVo.setContent(contentStr);
									messageVo.setContentType(22);
									messages.add(messageVo);
								}
							}
						}
						break;
					case XmlPullParser.END_TAG:

						break;
					case XmlPullParser.TEXT:

						break;
				}
				eventType = xpp.next();
			}

			int msgSize = messages.size();
			for (int i = 0; i < msgSize; i++) {
				MessageVo msg = messages.get(i);
				msg.setCreateTime(createTime);
				msg.setFromGroupNickName(groupNickName);
				msg.setFromObject(userInfoVo);
			}

			List<MessageVo> retMessages = fillMessageDefaults(fromId, toId, category, groupChatFlag, sn, messages);

			return retMessages;
		}catch (Exception e){
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * Returns null when there are no mention entries, which parseRichTextMessages relies on to
	 * keep such text plain.
	 */
	private static RichText buildRichText(String text, List<AtUserInfo> atUsers) {
		RichText richText = new RichText();

		if (atUsers == null || atUsers.size() == 0) {
			return null;
		}

		// index marks where the unconsumed text starts. For each match, the text from index up to
		// the match becomes a TextElement. The match's first group is then looked up among the
		// entries by account, and the first entry with that account becomes an AtElement; a name
		// with no entry adds nothing for that match.
		int index = 0;
		String START_TAG = "";
		Pattern pattern = Pattern.compile(START_TAG);
		Matcher matcher = pattern.matcher(text);
		while (matcher.find()) {
			int start = matcher.start();
			if (start > 0) {
				TextElement textEle = new TextElement();
				textEle.setContent(text.substring(index, start));
				richText.addElement(textEle);
			}
			String userName = matcher.group(1);
			if (!TextUtils.isEmpty(userName)) {
				for (int i = 0; i < atUsers.size(); i++) {
					AtUserInfo curUser = atUsers.get(i);
					if (curUser.getAcc().equals(userName)) {
						AtElement atEle = new AtElement();
						atEle.setUserId(curUser.getId());
						atEle.setUserName(curUser.getAcc());
						atEle.setNickName(curUser.getNk());
						atEle.setgNickName(curUser.getRnk());
						richText.addElement(atEle);

						// A mention of the current uid sets atMe.
						if (curUser.getId() == UserManager.getInstance().getCurrentUid()) {
							richText.setAtMe(true);
						}
						break;
					}
				}
			}
			index = matcher.end();
		}
		// Text after the last match becomes the final TextElement.
		if (index < text.length()) {
			TextElement textEle = new TextElement();
			textEle.setContent(text.substring(index));
			richText.addElement(textEle);
		}

		return richText;
	}

	private static List<MessageVo> parseVoiceMessage(String avatar, int fromId, int toId, String messageXml,
	                                          int category, long sn, int groupChatFlag) {
		int ibs = messageXml.indexOf("");
		if (ibs == -1) {
			return null;
		}
		int ibe = messageXml.indexOf("/>");
		if (ibe == -1) {
			return null;
		}
		ibe += 2;
		String xmlStr = messageXml.substring(ibs, ibe);

		List<MessageVo> messages = new ArrayList<MessageVo>();

		// Each field keeps its starting value when its attribute is missing.
		long createTime = 0;
		String groupNickname = "";
		String voiceKey = "";
		String voiceType = "";
		String nickname = "";
		String username = "";
		String durationStr = "";
		try {

			XmlPullParserFactory factory = XmlPullParserFactory.newInstance();
			factory.setNamespaceAware(true);
			XmlPullParser xpp = factory.newPullParser();
			xpp.setInput(new ByteArrayInputStream(xmlStr.getBytes()), "utf-8");
			int eventType = xpp.getEventType();

			while (eventType != XmlPullParser.END_DOCUMENT) {
				switch (eventType) {
					case XmlPullParser.START_DOCUMENT:

						break;
					case XmlPullParser.START_TAG:
						if (xpp.getName().equals("")) {
							for (int i = 0; i < xpp.getAttributeCount(); i++) {
								if (xpp.getAttributeName(i).equals("")) {
									String strTime = emptyToNull(xpp.getAttributeValue(i));
									if (!TextUtils.isEmpty(strTime)){
										if (strTime.length() > 19){
											strTime = strTime.substring(0, strTime.length() - 4);
										}
										createTime = DateTimeUtils.parseSecondGmtMillis(strTime);
									}
								} else if (xpp.getAttributeName(i).equals("")) {
									username = emptyToNull(xpp.getAttributeValue(i));
								} else if (xpp.getAttributeName(i).equals("")) {
									nickname = emptyToNull(xpp.getAttributeValue(i));
								} else if (xpp.getAttributeName(i).equals("")) {
									groupNickname = emptyToNull(xpp.getAttributeValue(i));
								} else if (xpp.getAttributeName(i).equals("")) {
									voiceKey = emptyToNull(xpp.getAttributeValue(i));
								} else if (xpp.getAttributeName(i).equals("")) {
									voiceType = emptyToNull(xpp.getAttributeValue(i));
								} else if (xpp.getAttributeName(i).equals("")) {
									durationStr = emptyToNull(xpp.getAttributeValue(i));
								}
							}

						}
						break;
					case XmlPullParser.END_TAG:

						break;
					case XmlPullParser.TEXT:

						break;
				}
				eventType = xpp.next();
			}

			MessageVo message = new MessageVo();
			VoiceResourceInfo voiceInfo = new VoiceResourceInfo();
			voiceInfo.key = voiceKey;
			voiceInfo.type = voiceType;
			// The duration must be a whole number; when it is missing or not numeric, Long.valueOf
			// throws and the method returns null.
			voiceInfo.duration = Long.valueOf(durationStr);
			// Stored as code 3 with download status Ing and play status 0; getVoiceInfo reads code
			// 3.
			voiceInfo.downloadstatus = VoiceResourceInfo.DOWNLOADSTATUS.Ing;
			String contentStr = JsonUtils3.toJson2(voiceInfo);
			message.setContent(contentStr);
			message.setContentType(3);
			message.setVoicePlayStatus(0);
			message.setContentObject(voiceInfo);
			message.setCreateTime(createTime);

			message.setFromGroupNickName(groupNickname);
			UserInfoVo userInfoVo = new UserInfoVo();
			userInfoVo.setUserName(username);
			userInfoVo.setNickName(nickname);
			//头像
			if (!TextUtils.isEmpty(avatar)){
				userInfoVo.setAvatar(avatar);
			}
			message.setFromObject(userInfoVo);
			messages.add(message);

			List<MessageVo> retMessages = fillMessageDefaults(fromId, toId, category, groupChatFlag, sn, messages);

			return retMessages;
		} catch (Exception e) {
			e.printStackTrace();
			return null;
		}
	}

	/**
	 * 构建其他消息
	 * @param avatar 头像
	 * @param fromId 发送者id
	 * @param toId 消息与用户关系类型id
	 * @param messageXml 消息内容
	 * @param category 消息科目
	 * @param sn 序列号
	 * @param groupChatFlag 群聊消息标记
	 * @return
	 */
	private static List<MessageVo> parseGenericMessages(String avatar, int contentType, int fromId, int toId, String messageXml,
	                                             int category, long sn, int groupChatFlag) {
		List<MessageVo> messages = new ArrayList<MessageVo>();

		MessageVo message = new MessageVo();
		// The payload is kept unchanged as content, and the time is the current server time rather
		// than anything taken from the payload.
		String broadText = messageXml;
		message.setCreateTime(AppPreferences.getInstance().getServerTime());
		message.setFromGroupNickName("");
		message.setContent(broadText);
		// The code gets SN_OFFSET added, so type 2 is stored as 100002.
		message.setContentType(addSnOffset(contentType));

		UserInfoVo userInfoVo = new UserInfoVo();
		userInfoVo.setUserId(fromId);
		if (!TextUtils.isEmpty(avatar)) {
			userInfoVo.setAvatar(avatar);
		}
		message.setFromObject(userInfoVo);

		messages.add(message);

		List<MessageVo> retMessages = fillMessageDefaults(fromId, toId, category, groupChatFlag, sn, messages);

		// Type 6 is marked deleted after fillMessageDefaults, which sets every part to Succ;
		// marking it earlier would be overwritten.
		if (contentType == CONTENT_TYPE_SIX) {
			return markDeleted(retMessages);
		} else {
			return retMessages;
		}

	}

	/**
	 * Returns null for a null or empty list; otherwise every entry gets status Del and the same
	 * list is returned.
	 */
	private static List<MessageVo> markDeleted(List<MessageVo> messages) {
		if (messages == null || messages.size() == 0) {
			return null;
		} else {
			int iSize = messages.size();
			for (int i = 0; i < iSize; i++) {
				MessageVo curMsg = messages.get(i);
				curMsg.setSendStatus(MessageVo.SENDSTATUS.Del);
			}
		}
		return messages;
	}

	/**
	 * 填充消息vo
	 * @param fromId 发送者id
	 * @param toId 消息与用户关系类型id
	 * @param category 消息科目
	 * @param groupChatFlag 群聊消息标记
	 * @param sn 序列号
	 * @param messages 消息vo集合
	 * @return
	 */
	private static List<MessageVo> fillMessageDefaults(int fromId, int toId, int category, int groupChatFlag, long sn, List<MessageVo> messages) {
		// messages must be non-null, and each parser passes a list it created; the list is updated
		// in place and returned.
		int msgSize = messages.size();
		for (int i = 0; i < msgSize; i++) {
			// Parts of one payload share the server id sn and get consecutive sub numbers from
			// STARTSN, so the third part gets STARTSN plus 2.
			int subSN = MessageVo.SUBSN.STARTSN.getValue() + i;
			MessageVo message = messages.get(i);

			// Messages from the current user count as read and all others as unread; every message
			// is marked Succ.
			if (fromId == UserManager.getInstance().getCurrentUid()) {
				message.setReadStatus(MessageVo.READSTATUS.Read);
			} else {
				message.setReadStatus(MessageVo.READSTATUS.UnRead);
			}

			message.setSendStatus(MessageVo.SENDSTATUS.Succ);

			message.setSubSn(subSN);

			if (message.getFromObject() != null) {
				// The sender object's id is overwritten with fromId, replacing any id the parser
				// put there.
				UserInfoVo fromObj = (UserInfoVo) message.getFromObject();
				if (fromObj != null) {
					fromObj.setUserId(fromId);
					message.setFromObject(fromObj);
				}
			}

			message.setFromId(fromId);
			message.setFromDomain(MessageVo.DOMAIN.User);

			// In a chat the subject is the other party. With current uid 5, a message from 9 to 5
			// gets subject 9 through fromId, and one from 5 to 9 gets subject 9 through toId.
			if (category == MessageVo.CATEGORY.Chat.getValue()) {
				if (fromId == UserManager.getInstance().getCurrentUid()) {
					message.setToId(toId);
					message.setToDomain(MessageVo.DOMAIN.User);

					message.setSubjectId(message.getToId());
					message.setSubjectDomain(message.getToDomain());

					message.setCategory(MessageVo.CATEGORY.Chat);
				} else  {
					message.setToId(toId);
					message.setToDomain(MessageVo.DOMAIN.User);

					message.setSubjectId(message.getFromId());
					message.setSubjectDomain(message.getFromDomain());

					message.setCategory(MessageVo.CATEGORY.Chat);
				}
			} else if (category == MessageVo.CATEGORY.DiscussChat.getValue()) {
				// Discussion and group chats both use toId as the subject, in the matching domain.
				message.setToId(toId);
				message.setToDomain(MessageVo.DOMAIN.Discuss);

				message.setSubjectId(message.getToId());
				message.setSubjectDomain(message.getToDomain());

				message.setCategory(MessageVo.CATEGORY.DiscussChat);
			} else if (category == MessageVo.CATEGORY.GroupChat.getValue()) {
				message.setToId(toId);
				message.setToDomain(MessageVo.DOMAIN.Group);

				message.setSubjectId(message.getToId());
				message.setSubjectDomain(message.getToDomain());

				message.setCategory(MessageVo.CATEGORY.GroupChat);

				// groupChatFlag 0 sets contentBy 1 and 1 sets 2; other values leave it unchanged.
				// Categories other than chat, discussion and group leave recipient, subject and
				// category unset.
				if (groupChatFlag == 0) {
					message.setContentBy(1);
				} else if (groupChatFlag == 1) {
					message.setContentBy(2);
				}
			}

			message.setServerMsgId(sn);
		}
		return messages;
	}

	/**
	 * Maps null and empty strings to null and returns any other string as is.
	 */
	private static String emptyToNull(String str) {
		if (!TextUtils.isEmpty(str)) {
			return str;
		}
		return null;
	}

	/**
	 * Returns null unless the code is 12. An attached RichText is returned as is; otherwise the
	 * content is parsed with the same subtype list used to write it, and a non-null result is
	 * attached for later calls.
	 */
	public static RichText getRichText(MessageVo message) {
		RichText richText = null;
		if (message == null) {
			return null;
		}
		if (message.getContentType() == CONTENT_TYPE_RICH_TEXT) {
			if (message.getContentObject() != null && message.getContentObject() instanceof RichText) {
				richText = (RichText) message.getContentObject();
			} else {
				richText = JsonUtils3.fromJsonWithSubtypes(message.getContent(), RichText.class, BaseElement.class, TextElement.class, AtElement.class);
				if (richText != null) {
					message.setContentObject(richText);
				}
			}
		}
		return richText;
	}

	/**
	 * Only code 3 is read. A parsed result is attached even when it is null, in which case the
	 * next call parses again.
	 */
	public static VoiceResourceInfo getVoiceInfo(MessageVo message) {
		VoiceResourceInfo voiceInfo = null;
		if (message == null) {
			return null;
		}
		if (message.getContentType() == CONTENT_TYPE_VOICE) {
			if (message.getContentObject() != null
					&& message.getContentObject() instanceof VoiceResourceInfo) {
				voiceInfo = (VoiceResourceInfo) message.getContentObject();
			} else {
				voiceInfo = JsonUtils3.fromJsonType(message.getContent(), new TypeToken<VoiceResourceInfo>(){}.getType());
				message.setContentObject(voiceInfo);
			}
		}
		return voiceInfo;
	}

	/**
	 * Only code 22 is read. Without an attached file, the content is parsed as a list and its
	 * first entry attached; since parseFileMessages gives each part the full list, only an
	 * attached object identifies a later file.
	 */
	public static GroupFileVo getGroupFile(MessageVo message) {
		GroupFileVo groupFile = null;
		if (message == null) {
			return null;
		}
		if (message.getContentType() == 22) {
			if (message.getContentObject() != null
					&& message.getContentObject() instanceof GroupFileVo) {
				groupFile = (GroupFileVo) message.getContentObject();
			} else {
				List<GroupFileVo> fileList = JsonUtils3.fromJsonType(message.getContent(), new TypeToken<List<GroupFileVo>>(){}.getType());
				if (fileList != null && fileList.size() > 0){
					groupFile = fileList.get(0);
					message.setContentObject(groupFile);
				}
			}
		}
		return groupFile;
	}

	/**
	 * Only code 17 is read, and only an attached RewardTipVo is returned; the content is never
	 * parsed here.
	 */
	public static RewardTipVo getRewardTip(MessageVo message) {
		RewardTipVo tip = null;
		if (message == null) {
			return null;
		}
		if (message.getContentType() == 17) {
			if (message.getContentObject() != null
					&& message.getContentObject() instanceof RewardTipVo) {
				tip = (RewardTipVo) message.getContentObject();
			}
		}
		return tip;
	}

	/**
	 * Codes 4 and 19 are accepted. A parsed PictureVo is returned but not attached, so each call
	 * without an attached object parses again.
	 */
	public static PictureVo getPicture(MessageVo message) {
		PictureVo picture = null;
		if (message == null) {
			return null;
		}
		if (message.getContentType() == CONTENT_TYPE_EMOTICON
				|| message.getContentType() == 19) {
			if (message.getContentObject() != null
					&& message.getContentObject() instanceof PictureVo) {
				picture = (PictureVo) message.getContentObject();
			} else {
				picture = JsonUtils3.fromJsonClass(message.getContent(), PictureVo.class);
			}
		}
		return picture;
	}

	/**
	 * Code 4 is shared with getPicture. An attached PictureVo fails the type check here, so the
	 * content is parsed as an EmoticonStickerElement instead, and the result is not attached.
	 */
	public static EmoticonStickerElement getEmoticon(MessageVo message) {
		EmoticonStickerElement emoticon = null;
		if (message == null) {
			return null;
		}
		if (message.getContentType() == CONTENT_TYPE_EMOTICON) {
			if (message.getContentObject() != null
					&& message.getContentObject() instanceof EmoticonStickerElement) {
				emoticon = (EmoticonStickerElement) message.getContentObject();
			} else {
				emoticon = JsonUtils3.fromJsonClass(message.getContent(), EmoticonStickerElement.class);
			}
		}
		return emoticon;
	}

	/**
	 * Only code 24 is read. A parsed ShareVo is attached, so the type change in
	 * buildShareMessageXml lands on that object.
	 */
	public static ShareVo getShare(MessageVo message) {
		ShareVo share = null;
		if (message == null) {
			return null;
		}
		if (message.getContentType() == 24) {
			if (message.getContentObject() != null
					&& message.getContentObject() instanceof ShareVo) {
				share = (ShareVo) message.getContentObject();
			} else {
				share = JsonUtils3.fromJsonClass(message.getContent(), ShareVo.class);
				message.setContentObject(share);
			}
		}
		return share;
	}

	/**
	 * Accepts 20, 21 and 26, the codes parseGroupTopic stores; a parsed result is attached.
	 */
	public static GroupTopicVo getGroupTopic(MessageVo message) {
		GroupTopicVo topic = null;
		if (message == null) {
			return null;
		}

		if (message.getContentType() == 20 || message.getContentType() == 21 || message.getContentType() == 26) {
			if (message.getContentObject() != null
					&& message.getContentObject() instanceof GroupTopicVo) {
				topic = (GroupTopicVo) message.getContentObject();
			} else {
				topic = JsonUtils3.fromJsonClass(message.getContent(), GroupTopicVo.class);
				message.setContentObject(topic);
			}
		}

		return topic;
	}

	/**
	 * Only code 10 is read, the code parseRecordCard stores; a parsed card is attached.
	 */
	public static RecordCardVo getRecordCard(MessageVo message) {
		RecordCardVo recordCard = null;
		if (message == null) {
			return null;
		}
		if (message.getContentType() == 10) {
			if (message.getContentObject() != null
					&& message.getContentObject() instanceof RecordCardVo) {
				recordCard = (RecordCardVo) message.getContentObject();
			} else {
				recordCard = JsonUtils3.fromJsonClass(message.getContent(), RecordCardVo.class);
				message.setContentObject(recordCard);
			}
		}
		return recordCard;
	}
	/**
	 * The operator time converts seconds to milliseconds, so 1500 becomes 1500000, and the
	 * operator is each message's own sender. A null or empty list, or a time of 0 or less, leaves
	 * everything unchanged; the same list is returned either way.
	 */
	public static List<MessageVo> markRecalled(List<MessageVo> messages, long timeSecond) {
		if (messages != null && messages.size() >= 1 && timeSecond > 0) {
			int iSize = messages.size();
			for (int i = 0; i < iSize; i++) {
				MessageVo currentMsg = messages.get(i);
				currentMsg.setOperatorTime(timeSecond * 1000);
				currentMsg.setOperatorId(currentMsg.getFromId());
				currentMsg.setProperty(MessageVo.PROPERTY.Recall);
			}
		}
		return messages;
	}

	/**
	 * Same as markRecalled, except that the given operatorId is recorded instead of each message's
	 * sender.
	 */
	public static List<MessageVo> markRecalledBy(List<MessageVo> messages, long timeSecond, int operatorId) {
		if (messages != null && messages.size() >= 1 && timeSecond > 0) {
			int iSize = messages.size();
			for (int i = 0; i < iSize; i++) {
				MessageVo currentMsg = messages.get(i);
				currentMsg.setOperatorTime(timeSecond * 1000);
				currentMsg.setOperatorId(operatorId);
				currentMsg.setProperty(MessageVo.PROPERTY.Recall);
			}
		}
		return messages;
	}

	/**
	 * For example, 4 becomes 100004.
	 */
	private static int addSnOffset(int originalValue) {
		return originalValue + SN_OFFSET;
	}
}
