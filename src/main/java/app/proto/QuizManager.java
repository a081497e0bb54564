package app.proto;

import android.text.TextUtils;

import app.proto.QuizProtos.AnswerCardProto;
import app.proto.QuizProtos.AnswerCardStatusExt;
import app.proto.QuizProtos.AnswerCardStatusProto;
import app.proto.QuizProtos.ChannelInfo2;
import app.proto.QuizProtos.QuizBaseProto;
import app.proto.QuizProtos.QuizInfoProto;

import raltedor.pb.tgroup.base.RalteDorTGroupBase;

import com.google.gson.reflect.TypeToken;
import com.quavivik.ralnotor.business.tgroup.quiz.object.ACInfo;
import com.quavivik.ralnotor.business.tgroup.quiz.object.ACOptionInfo;
import com.quavivik.ralnotor.business.tgroup.quiz.object.ACOptionItem;
import com.quavivik.ralnotor.business.tgroup.quiz.object.ACQuestionItem;
import com.quavivik.ralnotor.business.tgroup.quiz.object.TGroupQuizBaseVo;
import com.quavivik.ralnotor.business.tgroup.quiz.object.TGroupQuizInfosVo;
import com.quavivik.ralnotor.business.tgroup.quiz.object.TGroupQuizOtherAnswersVo;
import com.quavivik.ralnotor.business.tgroup.quiz.object.TGroupQuizPublishAnswersVo;
import com.quavivik.ralnotor.business.tgroup.quiz.object.UserInfoItem;
import com.quavivik.ralnotor.business.tgroup.object.TGroupNotifySubjectVo;
import com.quavivik.pb.PacketBase;
import com.quavivik.pb.PacketBase.TGroupResponse;
import com.quavivik.pb.PacketBase.TGroupNotify;
import com.quavivik.pb.tgroup.PacketTGroup;
import com.quavivik.pb.tgroup.PacketTGroup.EmptyMessage7;
import com.quavivik.pb.tgroup.PacketTGroup.Group2;
import com.quavivik.pb.tgroup.PacketTGroup.Group2.TGroupInfo;
import com.quavivik.pb.tgroup.PacketTGroup.GroupDetail;
import com.quavivik.pb.tgroup.PacketTGroup.GroupId;
import com.quavivik.pb.tgroup.PacketTGroup.GroupList2;
import com.quavivik.pb.tgroup.PacketTGroup.GroupList2.GroupInfo2;
import com.quavivik.pb.tgroup.PacketTGroup.GroupList2.GroupInfo2.GroupDetailHeaderItem;
import com.quavivik.pb.tgroup.PacketTGroup.GroupList3;
import com.quavivik.pb.tgroup.PacketTGroup.GroupList3.OptionCount;
import com.quavivik.pb.tgroup.PacketTGroup.GroupListResponse;
import com.quavivik.pb.tgroup.PacketTGroup.GroupListResponse.GroupItem;
import com.quavivik.pb.tgroup.PacketTGroup.Item;
import com.quavivik.pb.tgroup.PacketTGroup.ItemList;
import com.quavivik.pb.tgroup.PacketTGroup.PageInfo3;
import com.quavivik.pb.tgroup.PacketTGroup.PageInfo3.Question;
import com.quavivik.pb.tgroup.PacketTGroup.PageInfo3.Question.Member;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * Quiz 业务接口
 */
public class QuizManager implements QuizService
{

	/**
	 * TAG
	 */
	private static final String TAG = QuizManager.class.getSimpleName();
	// 同步锁对象 
    private static byte[] LOCK = new byte[0];
    /**
     * Created lazily by getInstance and never replaced once set.
     */
    private static QuizService instance = null;
    
    /**
     * Private, so getInstance is the only way to obtain the shared instance.
     */
    private QuizManager()
    {
    }

    /**
     * The unsynchronized null test skips locking once the instance exists. The second test inside
     * the LOCK block stops two threads that both saw null from each creating a QuizManager.
     */
    public static QuizService getInstance()
    {
        if (instance == null)
        {
            synchronized (LOCK)
            {
                if (instance == null)
                {
                    instance = new QuizManager();
                }
                return instance;
            }
        }

        return instance;
    }
	
	/**
	 * Sends an empty AnswerCardStatusProto for uid and reports the interval from the reply's
	 * SCHEDULE_INFO extension through callback. Transport failures reach callback unchanged.
	 */
	@Override
	public void getAnswerCardStatus(final int uid, final ResultCallback<Integer> callback)
	{
		AnswerCardStatusProto.Builder builder = AnswerCardStatusProto.newBuilder();
		
		// Adapts the raw BuddyNotify reply to the caller's Integer callback.
		ResultCallback<RalteDorTGroupBase.BuddyNotify> packetCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>()
		{
			@Override
			public void onSuccess(RalteDorTGroupBase.BuddyNotify response)
			{
				AnswerCardStatusExt answerCardStatusExt = response
						.getExtension(QuizProtos.SCHEDULE_INFO);
				// A missing extension is reported as a failure whose error code is the
				// SCMD_TGRP_OPEN sub-command number, not a code sent by the server.
				if (answerCardStatusExt == null)
				{
					Logger.e(
							"subCmd = " + RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_ANSWER_CARD_STATUS_RES
									+",TGroupAnwserCardStatusResponse extension error");
					callback.onFailure(
							RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_OPEN.getNumber(),
							"TGroupAnwserCardStatusResponse extension error");
					// Returning here keeps onSuccess from also running, so the caller sees a
					// single outcome.
					return;
				}

				callback.onSuccess(answerCardStatusExt.getInterval());

			}
			
			@Override
			public void onFailure(Integer errCode, String errMsg)
			{
				callback.onFailure(errCode, errMsg);
			}
		};
		
		// 发送数据
        HttpApi.sendLiteExtensionWithType(12, RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_ANSWER_CARD_STATUS_REQ.getNumber(), QuizProtos.ANSWER_CARD_STATUS, builder.build(), uid, packetCallback);
	}
	
	/**
	 * Acts only when the proto is non-null, its channel name is non-empty and hasInterval()
	 * returns 0. The channel name string is then parsed as JSON into a TGroupQuizBaseVo and passed
	 * to the UI proxy's onQuizBase. Any other input is dropped without logging.
	 */
	@Override
	public void onQuizBaseReceived(int uid, QuizBaseProto quizBaseProto) {
		if(null != quizBaseProto && !TextUtils.isEmpty(quizBaseProto.getChannelName())
				&& 0 == quizBaseProto.hasInterval()) {
			TGroupQuizBaseVo info = this.parseQuizBase(quizBaseProto.getChannelName());
			// 通知互动答题基础信息
			ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onQuizBase(uid, info);
		}
	}
	
	/**
	 * Sends an AnswerCardProto for uid that carries id as its name and a fixed name id of 1.
	 */
	@Override
	public void submitAnswerCard(int uid, String id, final ResultCallback<String> callback)
	{
		AnswerCardProto.Builder builder = AnswerCardProto.newBuilder();
		builder.setName(id);
		builder.setNameId(1);
		
		ResultCallback<RalteDorTGroupBase.BuddyNotify> packetCallback = new ResultCallback<RalteDorTGroupBase.BuddyNotify>()
		{
			@Override
			public void onSuccess(RalteDorTGroupBase.BuddyNotify response)
			{
				handleResponse(response);
			}

			private void handleResponse(RalteDorTGroupBase.BuddyNotify response)
			{
				ChannelInfo2 channelInfo = response.getExtension(QuizProtos.CHANNEL_INFO);
				// A reply without the CHANNEL_INFO extension becomes a failure keyed by the
				// SCMD_TGRP_OPEN number, as in getAnswerCardStatus.
				if (channelInfo == null)
				{
					Logger.e("subCmd = " + RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_ANSWER_CARD_RES
							+ ",TGroupAnwserCardResponse extension error");
					callback.onFailure(
							RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_OPEN.getNumber(),
							"TGroupAnwserCardResponse extension error");
					return;
				}
			}
			
			// Transport errors are forwarded to the caller with their original code and message.
			@Override
			public void onFailure(Integer errCode, String errMsg)
			{
				callback.onFailure(errCode, errMsg);
			}
		};
		
		// 发送数据
        HttpApi.sendLiteExtensionWithType(12, RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_ANSWER_CARD_REQ.getNumber(), QuizProtos.ANSWER_CARD, builder.build(), uid, packetCallback);
	}

	/**
	 * Dispatches on the value returned by hasId(). 0 parses the text as TGroupQuizInfosVo, 1 as
	 * TGroupQuizOtherAnswersVo and 2 as TGroupQuizPublishAnswersVo. Any other value, a null proto
	 * or empty text publishes nothing. In each branch the operator id is copied from hasEndHour()
	 * before the object is wrapped with uid in a TGroupNotifySubjectVo and published.
	 */
	@Override
	public void onQuizInfoReceived(int uid, QuizInfoProto quizInfoProto) {
		if(null != quizInfoProto && !TextUtils.isEmpty(quizInfoProto.getText())) {
			if(quizInfoProto.hasId() == 0) {
				TGroupQuizInfosVo info = parseQuizInfos(quizInfoProto.getText());
				info.setOperatorId(quizInfoProto.hasEndHour());
				// 通知基本信息
				ProxyFactory.getInstance().getUiNotifyProxyForTGroup().publish(new TGroupNotifySubjectVo(uid, info));
			} else if(quizInfoProto.hasId() == 1) {
				TGroupQuizOtherAnswersVo info = parseOtherAnswers(quizInfoProto.getText());
				info.setOperatorId(quizInfoProto.hasEndHour());
				// 通知答案更新
				ProxyFactory.getInstance().getUiNotifyProxyForTGroup().publish(new TGroupNotifySubjectVo(uid, info));
			} else if(quizInfoProto.hasId() == 2) {
				TGroupQuizPublishAnswersVo info = parsePublishAnswers(quizInfoProto.getText());
				info.setOperatorId(quizInfoProto.hasEndHour());
				// 通知答案公布
				ProxyFactory.getInstance().getUiNotifyProxyForTGroup().publish(new TGroupNotifySubjectVo(uid, info));
			}
		}		
	}
	
	/**
	 * 解析quiz基础数据
	 */
	private TGroupQuizBaseVo parseQuizBase(String message) {
		// The anonymous TypeToken subclass captures the target type for Gson.
		// JsonUtils2.fromJsonType does the parsing, and the cast relies on it returning an object
		// of that type. The three parse helpers below follow the same pattern.
		Type type = new TypeToken<TGroupQuizBaseVo>() {}.getType();
		return (TGroupQuizBaseVo)JsonUtils2.fromJsonType(message, type);
	}
	
	/**
	 * 解析 quiz 各项 JSON 数据
	 */
	private TGroupQuizInfosVo parseQuizInfos(String content) {
		Type type = new TypeToken<TGroupQuizInfosVo>() {}.getType();
		return (TGroupQuizInfosVo)JsonUtils2.fromJsonType(content, type);
	}
	
	/**
	 * 解析 quiz 各项 JSON 数据
	 */
	private TGroupQuizPublishAnswersVo parsePublishAnswers(String content) {
		Type type = new TypeToken<TGroupQuizPublishAnswersVo>() {}.getType();
		return (TGroupQuizPublishAnswersVo)JsonUtils2.fromJsonType(content, type);
	}
	
	/**
	 * 解析 quiz 各项 JSON 数据
	 */
	private TGroupQuizOtherAnswersVo parseOtherAnswers(String content) {
		Type type = new TypeToken<TGroupQuizOtherAnswersVo>() {}.getType();
		return (TGroupQuizOtherAnswersVo)JsonUtils2.fromJsonType(content, type);
	}
	
	
	
	/**
	 * Returns a new list with one UserInfoItem per Item, in input order. The wire fields are
	 * renamed on the way: resultCode to userId, info to account, pageCount to nick, status to
	 * gNick and fourthText to identity. Every caller checks for at least one item before calling.
	 */
	private List<UserInfoItem> toUserInfoItems(List<Item> items) {
		int count = items.size();	
		List<UserInfoItem> userItems = new ArrayList<UserInfoItem>();
		for(int i = 0; i < count; i++) {
		  UserInfoItem oneData = new UserInfoItem();
		  oneData.setUserId(items.get(i).getResultCode());
		  oneData.setAccount(items.get(i).getInfo());
		  oneData.setNick(items.get(i).getPageCount());
		  oneData.setGNick(items.get(i).getStatus());
		  oneData.setIdentity(items.get(i).getFourthText());
		  userItems.add(oneData);
		}
		return userItems;
	}
	
	
	/**
	 * 解析答题卡信息
	 */
	private ACInfo toAcInfo(GroupList2 messageList) {
		// Copies code, option and operator id, then the question with its options, then the user
		// list. The question is attached only when getQuestion() is non-null. The option and user
		// lists are set only when non-empty, otherwise those ACInfo fields keep their initial
		// values.
		ACInfo aboutInfo = new ACInfo();
		aboutInfo.setCode(messageList.getCode());
		aboutInfo.setOption(messageList.getOption());
		aboutInfo.setOperatorId(messageList.getOperatorId());
		// Question
		ACQuestionItem questionItem = new ACQuestionItem();
		GroupInfo2 infoItem = messageList.getQuestion();
		if(null != infoItem) {
			// The question's id comes from the header's code, its title from message, its option
			// from total and its publish flag from enabled.
			questionItem.setId(infoItem.getCode());
			questionItem.setTitle(infoItem.getMessage());
			questionItem.setOption(infoItem.getTotal());
			questionItem.setPublish(infoItem.getEnabled());	
			// List		
			int countList = infoItem.getItemsCount();
			if(countList > 0) {
				List<ACOptionItem> options = new ArrayList<ACOptionItem>();
			  	List<GroupDetailHeaderItem> contentItems = infoItem.getItemsList();
			  	// Options keep wire order, each taking id, count and the header item's name as
			  	// content.
			  	for(int i = 0; i < countList; i++) {
				  ACOptionItem oneData = new ACOptionItem();
				  oneData.setId(contentItems.get(i).getId());
				  oneData.setCount(contentItems.get(i).getCount());
				  oneData.setContent(contentItems.get(i).getName());
				  options.add(oneData);
			  	}
				questionItem.setList(options);
			}
			aboutInfo.setQuestionItem(questionItem);
		}
		
		if(messageList.getItemsCount() > 0) {
			aboutInfo.setList(toUserInfoItems(messageList.getItemsList()));
		}
	
		return aboutInfo;
	}

	/**
	 * Requests quiz state for channelId with an empty body of type TYPE_QUIZ_INFO. It reports an
	 * ACInfo built by toAcInfo from the reply's groupInfo extension.
	 */
	@Override
	public void fetchQuizInfo(final int channelId, final ResultCallback<ACInfo> callback) {
		EmptyMessage7.EmptyMessageBuilder builder = EmptyMessage7.newBuilder();
		// Packet
        PacketBase.TGroupRequest base = PacketFactory.createPacket(channelId,PacketTGroup.TYPE_QUIZ_INFO,builder.build());
        
		// callback
		ResultCallback<TGroupResponse> futureCallback = new ResultCallback<TGroupResponse>()
        {
			@Override
			public void onSuccess(TGroupResponse base)
			{
				handlePacket(base);
			}

			private void handlePacket(TGroupResponse base)
			{
				// Outcomes: extension present with code 0 gives onSuccess with the converted
				// ACInfo. A non-zero code is passed as the error code, with an empty message. A
				// null extension value gives 100 and an absent extension gives 101, both with
				// empty messages.
				if(base.hasExtension(PacketTGroup.groupInfo)) {
					GroupList2 messageList = base.getExtension(PacketTGroup.groupInfo);
					if(null == messageList) {
						callback.onFailure(100, "");
					} else {
					  if(0 == messageList.getCode()) {
					      // 解析消息体
						  ACInfo info = toAcInfo(messageList);		  
						  callback.onSuccess(info);
					  } else {
						  callback.onFailure(messageList.getCode(), "");
					  }				
					}									
				} else {
					Logger.e("No Extension Data");
	   				callback.onFailure(101, "");
				}

			}
			
			@Override
			public void onFailure(Integer errCode, String errMsg)
			{
				callback.onFailure(errCode, errMsg);
			}
        };
        
        // 发送数据
        HttpApi.sendPacketBody(12, RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_AC_DEMONSTRATE_REQ.getNumber(), PacketBase.Packet.BodyCase.TGROUP_REQUEST, base, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, futureCallback);
	}
	
	/**
	 * 解析答题卡信息
	 */
	private ACInfo toAcInfoFromPacket(PageInfo3 pageInfo) {
		// Same shape as toAcInfo but reads a PageInfo3. No code is copied, the question gets no
		// publish flag, option content comes from each member's content, and users come from the
		// members list. Lists are set only when non-empty.
		ACInfo aboutInfo = new ACInfo();		
		aboutInfo.setOption(pageInfo.getOption());
		aboutInfo.setOperatorId(pageInfo.getOperatorId());
		// Question
		ACQuestionItem questionItem = new ACQuestionItem();
		Question infoItem = pageInfo.getQuestion();
		if(null != infoItem) {
			questionItem.setId(infoItem.getId());
			questionItem.setTitle(infoItem.getTitle());
			questionItem.setOption(infoItem.getOption());
			// List		
			int countList = infoItem.getItemsCount();
			if(countList > 0) {
				List<ACOptionItem> options = new ArrayList<ACOptionItem>();
			  	List<Member> contentItems = infoItem.getItemsList();
			  	for(int i = 0; i < countList; i++) {
				  ACOptionItem oneData = new ACOptionItem();
				  oneData.setId(contentItems.get(i).getId());
				  oneData.setCount(contentItems.get(i).getCount());
				  oneData.setContent(contentItems.get(i).getContent());
				  options.add(oneData);
			  	}
				questionItem.setList(options);
			}
			aboutInfo.setQuestionItem(questionItem);
		}

	
		// Users
		if(pageInfo.getMembersCount() > 0) {
			aboutInfo.setList(toUserInfoItems(pageInfo.getMembersList()));
		}
	
		return aboutInfo;
	}

	/**
	 * Reads the tgroupExtension180 payload and converts it with toAcInfoFromPacket. A notify
	 * without that extension is only logged.
	 */
	@Override
	public void onQuizPacket(TGroupNotify fieldTwelveMessage) {
		if (fieldTwelveMessage.hasExtension(PacketTGroup.tgroupExtension180)) {
		     
			PageInfo3 info = fieldTwelveMessage.getExtension(PacketTGroup.tgroupExtension180);
			@SuppressWarnings("unused")
			ACInfo aboutInfo = toAcInfoFromPacket(info);
				 
		} else {
			Logger.e("No Extension Data");
		}
	}
	

	/**
	 * 解析答题卡信息
	 */
	private ACInfo toAcInfoBrief(Group2 groupInfo) {
		// Lighter conversion from Group2 that fills only the operator id, the question id and
		// title, option ids and contents (without counts) and the users. The question is attached
		// only when getInfo() is non-null, and each list only when non-empty.
		ACInfo aboutInfo = new ACInfo();		
		aboutInfo.setOperatorId(groupInfo.getOperatorId());
		// Question
		ACQuestionItem questionItem = new ACQuestionItem();
		TGroupInfo infoItem = groupInfo.getInfo();
		if(null != infoItem) {
			questionItem.setId(infoItem.getId());
			questionItem.setTitle(infoItem.getTitle());
			// List		
			int countList = infoItem.getItemsCount();
			if(countList > 0) {
				List<ACOptionItem> options = new ArrayList<ACOptionItem>();
			  	List<TGroupInfo.OptionItem> contentItems = infoItem.getItemsList();
			  	for(int i = 0; i < countList; i++) {
				  ACOptionItem oneData = new ACOptionItem();
				  oneData.setId(contentItems.get(i).getId());
				  oneData.setContent(contentItems.get(i).getContent());
				  options.add(oneData);
			  	}
				questionItem.setList(options);
			}
			aboutInfo.setQuestionItem(questionItem);
		}
		
	
		// Users
		if(groupInfo.getItemsCount() > 0) {
			aboutInfo.setList(toUserInfoItems(groupInfo.getItemsList()));
		}
	
		return aboutInfo;
	}
	

	/**
	 * Converts the tgroupExtension183 payload with toAcInfoBrief and passes it to onAcInfo
	 * together with the notify's id. Without the extension it only logs.
	 */
	@Override
	public void onQuizAnswerStatus(TGroupNotify fieldTwelveMessage) {
		if (fieldTwelveMessage.hasExtension(PacketTGroup.tgroupExtension183)) {
		     
			Group2 navigationInfo = fieldTwelveMessage.getExtension(PacketTGroup.tgroupExtension183);
			ACInfo aboutInfo = toAcInfoBrief(navigationInfo);
			if(null != aboutInfo) {
			    // 通知收到互动答题需要回答
			    ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onAcInfo(fieldTwelveMessage.getId(), aboutInfo); 
			}
				 
		} else {
			Logger.e("No Extension Data");
			return;
		}

	}

	/**
	 * Sends the chosen option id for channelId with request type TYPE_QUIZ_COUNT and reports the
	 * outcome from the reply's groupProfile extension.
	 */
	@Override
	public void submitOption(int channelId, int option, final ResultCallback<Integer> callback) {
		GroupDetail.GroupListRequestBuilder builder = GroupDetail.newBuilder();
		builder.setOptionId(option);
		// Packet
        PacketBase.TGroupRequest base = PacketFactory.createPacket(channelId,PacketTGroup.TYPE_QUIZ_COUNT,builder.build());    
		// callback
		ResultCallback<TGroupResponse> futureCallback = new ResultCallback<TGroupResponse>()
        {
			@Override
			public void onSuccess(TGroupResponse base)
			{
				handlePacket(base);
			}

			private void handlePacket(TGroupResponse base)
			{
				// Success requires the reply's total to be 0, so onSuccess always receives 0. A
				// non-zero total becomes the error code; for example, a total of 5 gives
				// onFailure(5, ""). A null extension value gives 102 and an absent one gives 103.
				if(base.hasExtension(PacketTGroup.groupProfile)) {
					GroupId messageList = base.getExtension(PacketTGroup.groupProfile);
					if(null == messageList) {
						callback.onFailure(102, "");
					} else {
					  if(0 == messageList.getTotal()) {
						  callback.onSuccess(messageList.getTotal());
					  } else {
						  callback.onFailure(messageList.getTotal(), "");
					  }				
					}									
				} else {
					Logger.e("No Extension Data");
	   				callback.onFailure(103, "");
				}

			}
			
			@Override
			public void onFailure(Integer errCode, String errMsg)
			{
				callback.onFailure(errCode, errMsg);
			}
        };
        
        // 发送数据
        HttpApi.sendPacketBody(12, RalteDorTGroupBase.TGroupSubCmd.SCMD_TGRP_AC_COMMIT_ANSWER_REQ.getNumber(), PacketBase.Packet.BodyCase.TGROUP_REQUEST, base, PacketBase.Packet.BodyCase.TGROUP_RESPONSE, futureCallback);
		
	}
	
	/**
	 * 解析用户选项信息
	 */
	private ACOptionInfo toAcOptionInfo(GroupListResponse listRes) {
		// Builds an ACOptionInfo with operator id, the chosen option, each option's id and count
		// (no content) and the users. The options and users are each set only when the response
		// has at least one.
		ACOptionInfo aboutInfo = new ACOptionInfo();
		aboutInfo.setOperatorId(listRes.getOperatorId());
		aboutInfo.setOption(listRes.getOption());
		
		int countList = listRes.getItemsCount();
		if(countList > 0) {
			List<ACOptionItem> options = new ArrayList<ACOptionItem>();
		  	List<GroupItem> contentItems = listRes.getItemsList();
		  	for(int i = 0; i < countList; i++) {
			  ACOptionItem oneData = new ACOptionItem();
			  oneData.setId(contentItems.get(i).getId());
			  oneData.setCount(contentItems.get(i).getCount());
			  options.add(oneData);
		  	}
		  	aboutInfo.setOptions(options);
		}
		
		if(listRes.getUsersCount() > 0) {
			aboutInfo.setUsers(toUserInfoItems(listRes.getUsersList()));
		}
		
		return aboutInfo;
	}

	/**
	 * Reads tgroupExtension184 and notifies onOptionChanged with the notify id. It skips the
	 * notification when the operator id equals the current user's uid, so a user's own choice is
	 * not echoed back. Unlike the sibling handlers, a notify without the extension is ignored
	 * without logging.
	 */
	@Override
	public void onOptionPacket(TGroupNotify fieldTwelveMessage) {
		if (fieldTwelveMessage.hasExtension(PacketTGroup.tgroupExtension184)) {
		     
			GroupListResponse optionRes = fieldTwelveMessage.getExtension(PacketTGroup.tgroupExtension184);
			ACOptionInfo aboutInfo = toAcOptionInfo(optionRes);
			if(null != aboutInfo) {
			  // 只通知其他用户的选项
			  if(UserManager.getInstance().getCurrentUid() != aboutInfo.getOperatorId()) {
			    ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onOptionChanged(fieldTwelveMessage.getId(), aboutInfo); 
			  }
			}
				 
		}
	}

	/**
	 * 解析正确选项信息
	 */
	private ACOptionInfo toAcOptionInfoRight(GroupList3 rightInfo) {
		// Like toAcOptionInfo, but it carries the right option instead of the chosen one and takes
		// per-option counts from the options list.
		ACOptionInfo aboutInfo = new ACOptionInfo();
		aboutInfo.setOperatorId(rightInfo.getOperatorId());
		aboutInfo.setRightOption(rightInfo.getRightOption());
		
		int countList = rightInfo.getOptionsCount();
		if(countList > 0) {
			List<ACOptionItem> options = new ArrayList<ACOptionItem>();
		  	List<OptionCount> contentItems = rightInfo.getOptionsList();
		  	for(int i = 0; i < countList; i++) {
			  ACOptionItem oneData = new ACOptionItem();
			  oneData.setId(contentItems.get(i).getId());
			  oneData.setCount(contentItems.get(i).getCount());
			  options.add(oneData);
		  	}
		  	aboutInfo.setOptions(options);
		}
		
		if(rightInfo.getUsersCount() > 0) {
			aboutInfo.setUsers(toUserInfoItems(rightInfo.getUsersList()));
		}
		
		return aboutInfo;
	}
	
	/**
	 * Converts tgroupExtension185 and hands the result to onQuizOption with the notify id. Without
	 * the extension it only logs.
	 */
	@Override
	public void onRightOption(TGroupNotify fieldTwelveMessage) {
		if (fieldTwelveMessage.hasExtension(PacketTGroup.tgroupExtension185)) {
		     
			GroupList3 rightInfo = fieldTwelveMessage.getExtension(PacketTGroup.tgroupExtension185);
			ACOptionInfo aboutInfo = toAcOptionInfoRight(rightInfo);
			if(null != aboutInfo) {
			    ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onQuizOption(fieldTwelveMessage.getId(), aboutInfo); 
			}
				 
		} else {
			Logger.e("No Extension Data");
			return;
		}
	}
	
	/**
	 * Passes the count from tgroupExtension182 to onCountChanged with the notify id, skipping the
	 * call when the extension value is null. A missing extension is only logged.
	 */
	@Override
	public void onQuizCount(TGroupNotify fieldTwelveMessage) {
		if (fieldTwelveMessage.hasExtension(PacketTGroup.tgroupExtension182)) {
		     
			ItemList itemList = fieldTwelveMessage.getExtension(PacketTGroup.tgroupExtension182);
			if(null != itemList) {
			    ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onCountChanged(fieldTwelveMessage.getId(), itemList.getCount()); 
			}
				 
		} else {
			Logger.e("No Extension Data");
			return;
		}
	}


}
