/*
 * Interactive quiz (answer card) operations, in two kinds. The get, submit and fetch methods
 * answer through a ResultCallback. The on methods take what arrives from the server: a proto keyed
 * by uid, or a TGroupNotify packet.
 */
package app.proto;

import app.proto.QuizProtos.QuizBaseProto;
import app.proto.QuizProtos.QuizInfoProto;

import com.quavivik.pb.PacketBase.TGroupNotify;
import com.quavivik.ralnotor.business.tgroup.quiz.object.ACInfo;

/**
 * 互动答题（答题卡）服务：QuizManager 实现的请求与推送处理
 */
public interface QuizService
{
	void getAnswerCardStatus(int uid, ResultCallback<Integer> callback);

	void onQuizBaseReceived(int uid, QuizBaseProto quizBaseProto);

	void submitAnswerCard(int uid, String id, ResultCallback<String> callback);

	void onQuizInfoReceived(int uid, QuizInfoProto quizInfoProto);

	void fetchQuizInfo(int channelId, ResultCallback<ACInfo> callback);

	/**
	 * The TGroupNotify handlers return nothing and take the pushed group packet as it arrived.
	 */
	void onQuizPacket(TGroupNotify fieldTwelveMessage);

	void onQuizAnswerStatus(TGroupNotify fieldTwelveMessage);

	void submitOption(int channelId, int option, ResultCallback<Integer> callback);

	void onOptionPacket(TGroupNotify fieldTwelveMessage);

	void onRightOption(TGroupNotify fieldTwelveMessage);

	void onQuizCount(TGroupNotify fieldTwelveMessage);
}
