/*
 * Runs the live quiz panel for one group. It reads the group id from the arguments, swaps
 * question, result and right-answer child fragments into the question container, and shows an
 * anonymous-quiz panel when there is no login token. Quiz observers are registered only after both
 * onCreateView and markReady have run, in either order. Each event, and each server fetch, pushes
 * question data into the shared QuizStateManager singleton, then picks a child fragment. A
 * weak-referenced Handler calls onDismiss on the last shown child fragment 200 ms later, and
 * isPending keeps only one such message queued. Broadcasts can close or skip the quiz, which
 * slides the panel out.
 */
package com.quavivik.ralnotor.module.tgroup.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.Toast;

import com.quavivik.ralnotor.account.notify.ListenerPriority;
import com.quavivik.ralnotor.business.tgroup.quiz.object.ACInfo;
import com.quavivik.ralnotor.business.tgroup.quiz.object.ACOptionInfo;
import com.quavivik.ralnotor.business.tgroup.quiz.object.ACOptionItem;
import com.quavivik.ralnotor.lib.quiz.fragments.ClasswareQuesResultFragment;
import com.quavivik.ralnotor.lib.quiz.fragments.ClasswareQuesRightAnswerFragment;
import com.quavivik.ralnotor.lib.quiz.fragments.ClasswareQuestionFragment;
import com.quavivik.ralnotor.live.R;
import com.quavivik.ralnotor.module.tgroup.quiz.ui.AnonymousQuizFragment;

import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.List;

import app.proto.AccountDataManager;
import app.proto.UserManager;
import app.proto.CallbackWrapper;
import app.proto.Callback3;
import app.proto.ClasswareAnswer;
import app.proto.CompleteListener;
import app.proto.DialogHelper;
import app.proto.DismissListener;
import app.proto.FlowerListener;
import app.proto.GroupServiceImpl;
import app.proto.ItemEventListener;
import app.proto.ListenerRegistry4;
import app.proto.Logger4;
import app.proto.MediaActivityHolder;
import app.proto.PrioritizedListener;
import app.proto.ProxyFactory;
import app.proto.QuizProgress;
import app.proto.QuizQuestion;
import app.proto.QuizStateManager;
import app.proto.ResponseListener;
import app.proto.ResultCallback;
import app.proto.Startable;
import app.proto.ToastUtils;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Also listens for media item events, which can trigger a server fetch of the current quiz card.
 */
public class AnswerFragment extends BaseLiveFragment implements ItemEventListener {

	/**
	 * The "what" code of the only message QuizHandler handles; it is posted DELAY_MILLIS (ms)
	 * after question data changes.
	 */
	private final static int MSG_RESET_SHOWING = 0x01;
	private final static int DELAY_MILLIS = 200;

	/**
	 * Maps the keys 1 and 2 to sample ids returned by SoundPool.load; it is filled in
	 * initSoundPool and cleared in onDestroyView.
	 */
	private HashMap<Integer, Integer> soundIds;
	private SoundPool soundPool;

	private ActionReceiver actionReceiver;
    LayoutInflater inflater;
	private long groupId;
	private View question;
	private View anonymousQuizLayout;
    View rootView;
    private FlowerListener callback;

	/**
	 * The child fragment most recently put into the question container; QuizHandler calls
	 * onDismiss on it, so it must be set before a reset message runs.
	 */
	private DismissListener currentFragment = null;
	private QuizHandler handler;
	/**
	 * True from the moment a reset message is posted until QuizHandler handles it; onOptionsUpdate
	 * checks it so that a burst of count updates queues only one message.
	 */
	private boolean isPending = false;

	private static final String KEY_ANSWER = "answer";

	/**
	 * Option index taken from the fetched question item, with -1 meaning none; sendAnswerResult
	 * falls back to it and resetPendingOption clears it.
	 */
	private int option = -1;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        this.inflater = inflater;

        Bundle data = getArguments();
        if (data != null) {
            // Stays -1 when the argument is missing; the question fragment's onResult then drops
            // answers instead of submitting them.
            groupId = data.getLong("extra_group_id", -1);
        }

        // The root view is kept in a field, so it is inflated once and reused when the view is
        // created again.
        if(rootView == null){
            rootView = inflater.inflate(R.layout.live_frag_quiz, container, false);
        }
        question = rootView.findViewById(R.id.framelayout_question);
        anonymousQuizLayout = rootView.findViewById(R.id.framelayout_anonymous_quiz);

        // A reused rootView can still be attached to the old container, and returning an attached
        // view would make the framework's addView throw, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null)
            parent.removeView(rootView);

        // Sets the CREATED bit; if markReady already set READY, observers are registered now,
        // otherwise markReady will register them later.
        synchronized (this) {
            stateFlags |= STATE_CREATED;
            startIfReady();
        }

        initSoundPool();
        registerActionReceiver();
        initUserInfo();

        // A static Handler holding only a weak reference lets queued delayed messages avoid
        // keeping the fragment alive.
        handler = new QuizHandler(this);
        return rootView;
    }

    @Override
    public void onDestroyView() {
        // Teardown order: the callback is cleared, the receiver is unregistered, observers are
        // unregistered, the sound pool is released, and then the queued reset message is dropped
        // so it cannot call onDismiss after the view is gone.
        super.onDestroyView();
        clearCallback();
        if (null != actionReceiver) {
            getActivity().unregisterReceiver(actionReceiver);
            actionReceiver = null;
        }
        unregisterObservers();
        soundIds.clear();
        soundPool.release();
        soundPool = null;
        handler.removeMessages(MSG_RESET_SHOWING);
    }

    public void setCallback(FlowerListener callback) {
		this.callback = callback;
	}

	public void clearCallback() {
		callback = null;
	}

    @Override
    public void onItemEvent(MediaActivityHolder holder) {
        // A fetch happens only for an unselected holder whose activity info carries a nonzero
        // answer card value; any other event is ignored.
        if (!holder.isSelected()) {
            if (null != holder.getActivityInfo() && null != holder.getActivityInfo().getUserIds()
                    && 0 != holder.getActivityInfo().getUserIds().getAnswerCard()) {
                Logger4.d("Optimize", "request question card info...");
                requestQuestionInfo();
            }
        }
    }

    private void initSoundPool() {
		// Allows up to 5 simultaneous streams on the music stream; a source quality of 0 is the
		// default.
		soundPool = new SoundPool(5, AudioManager.STREAM_MUSIC, 0);
		soundIds = new HashMap<Integer, Integer>();
		soundIds.put(1, soundPool.load(getHostContext(), R.raw.live_getaflower, 1));
		soundIds.put(2, soundPool.load(getHostContext(), R.raw.live_keep, 1));
	}

	/**
	 * 注册广播接收器
	 */
	private void registerActionReceiver() {
		// The null check prevents a second registration; onDestroyView resets the field so the
		// next onCreateView registers again.
		if (null == actionReceiver) {
			actionReceiver = new ActionReceiver();
			IntentFilter filter = new IntentFilter();
			filter.addAction("show_bar");
			filter.addAction("action_skip_quiz");
			filter.addAction("action_close_quiz");
			getActivity().registerReceiver(actionReceiver, filter);
		}
	}

	/**
	 * Used when there is no login token. Its completion handler starts login and hides the
	 * question panel, and accountListener hides this layout once a token appears.
	 */
	private void showAnonymousQuiz() {
		anonymousQuizLayout.setVisibility(View.VISIBLE);
		AnonymousQuizFragment quizFragment = new AnonymousQuizFragment();
        quizFragment.setQuizLoginHandler(new CompleteListener() {
            @Override
            public void onComplete() {
                UserManager.getInstance().login(getActivity(), false, null);
                setQuestionVisible(false);
            }
        });
        // commitAllowingStateLoss lets this run from async callbacks after state has been saved
        // without throwing.
        getChildFragmentManager().beginTransaction().replace(R.id.framelayout_anonymous_quiz, quizFragment).commitAllowingStateLoss();
	}

	private void hideAnonymousQuiz(){
		anonymousQuizLayout.setVisibility(View.GONE);
	}

    /**
     * Resets the shared quiz state and builds a QuizQuestion from the title and each option's
     * content, in list order (three options give a three-element array). It then copies per-option
     * counts and schedules a dismiss of the current child fragment.
     */
    private void prepareQuestion(ACInfo info) {
        QuizStateManager.getInstance().reset();
        QuizQuestion question = new QuizQuestion();
        question.setText(info.getQuestionItem().getTitle());
        int count = info.getQuestionItem().getList().size();
        String[] options = new String[count];
        for (int i = 0; i < count; i++) {
            options[i] = info.getQuestionItem().getList().get(i).getContent();
        }
        question.setOptions(options);
        QuizStateManager.getInstance().loadQuestion(question);
        updateOptionCounts(info.getQuestionItem().getList());

        // Marked before posting so that onOptionsUpdate does not queue a second message while this
        // one waits.
        isPending = true;
        handler.sendEmptyMessageDelayed(MSG_RESET_SHOWING, DELAY_MILLIS);
    }

    /**
     * For {"answer":2} the result is 2; a string without the key, or one that is not valid JSON,
     * yields option 0.
     */
    private int parseAnswerOption(String answer) {
        try {
            JSONObject object = new JSONObject(answer);
            if (object.has(KEY_ANSWER)) {
                return object.getInt(KEY_ANSWER);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return 0;
    }

    private void submitAnswer(String answer) {
        int option = parseAnswerOption(answer);
        // The long group id is narrowed to int for the service call; both outcomes end in empty
        // handlers here.
        ProxyFactory.getInstance().getAnswerCardService().submitOption((int) groupId, option,
                CallbackWrapper.wrap(new ResultCallback<Integer>() {
                    @Override
                    public void onSuccess(Integer obj) {
                        onAnswerSubmitted(obj);
                    }

                    @Override
                    public void onFailure(Integer code, String reason) {
                    }

                    public void onAnswerSubmitted(Integer obj) {
                    }
                }));
    }

	private void showResultFragment() {
		ClasswareQuesResultFragment fragment = new ClasswareQuesResultFragment();
		currentFragment = fragment;
		getChildFragmentManager().beginTransaction().replace(R.id.framelayout_question, fragment).commitAllowingStateLoss();
	}

    /**
     * Order matters: the panel is made visible (which cancels any slide-out), the shared state is
     * prepared, and only then is the question fragment attached.
     */
    private void showQuestionFragment(ACInfo info) {
	    setQuestionVisible(true);

        prepareQuestion(info);

		ClasswareQuestionFragment fragment = new ClasswareQuestionFragment();
		currentFragment = fragment;
		fragment.setAnswerGuard(new ClasswareQuestionFragment.AnswerGuard() {
			@Override
			public boolean canAnswer() {
                // When the user lacks the answer-card permission, a toast is shown and the
                // question fragment is told that answering is not allowed.
                boolean ret = hasAnswerCardAuthority();
				if (!ret) {
                    ToastUtils.createToast(getHostContext(), getHostContext().getString(R.string.live_no_answer_card_authority), Toast.LENGTH_SHORT).show();
                }
                return ret;
			}
		});
		fragment.setListener(new ResponseListener() {
			@Override
			public void onResult(String answer) {
				// A negative id means no group id argument was supplied.
				if (groupId < 0L) {
					return;
				}
                submitAnswer(answer);
			}

			@Override
			public void onComplete() {
				showResultFragment();
			}
		});
		getChildFragmentManager().beginTransaction().replace(R.id.framelayout_question, fragment).commitAllowingStateLoss();
	}

    private boolean isQuestionHidden() {
        return question.getVisibility() == View.GONE;
    }

	/**
	 * Each count is placed at the index given by the option's id, not its list position, so ids
	 * must lie between 0 and size-1. For example, ids 1,0 with counts 5,3 give [3,5].
	 */
	private void updateOptionCounts(List<ACOptionItem> options) {
		int count = options.size();
		int[] counts = new int[count];
		for (int i = 0; i < count; i++) {
            counts[(int) options.get(i).getId()] = options.get(i).getCount();
		}
		QuizStateManager.getInstance().copyAnswerCounts(counts);
	}

	private void resetPendingOption() {
        option = -1;
	}

	/**
	 * Chooses the right option by fallback: the given answer if it is 0 or more, else the stored
	 * option, else count. With answer -1, option -1 and count 4, the right option becomes 4. The
	 * stored option is then cleared so the next question cannot reuse it.
	 */
	private void sendAnswerResult(int answer, int count) {
        QuizProgress progress = new QuizProgress();

        if (answer < 0) {
            answer = option;
        }
        if (answer < 0) {
            answer = count;
        }
        resetPendingOption();

        progress.setRightOption(answer);
		QuizStateManager.getInstance().updateProgress(progress);
	}

	/**
	 * reEnter adds a "reentry" argument. handleQuestionPublished passes true when rebuilding an
	 * already published question; a live option event passes false.
	 */
	private void showRightAnswerFragment(boolean reEnter) {
		ClasswareQuesRightAnswerFragment fragment = new ClasswareQuesRightAnswerFragment();

        if (reEnter) {
            Bundle args = new Bundle();
            args.putBoolean("reentry", true);
            fragment.setArguments(args);
        }

        currentFragment = fragment;
		getChildFragmentManager().beginTransaction().replace(R.id.framelayout_question, fragment).commitAllowingStateLoss();
	}

	private void showRightAnswer(ACOptionInfo info) {
        // The default of 4 is used only when the event carries no option list, and only as the
        // last fallback in sendAnswerResult.
        int count = 4;
        if (info.getOptions() != null) {
            count = info.getOptions().size();
        }
        sendAnswerResult(info.getRightOption(), count);
        showRightAnswerFragment(false);
	}

    /**
     * Compares the recorded answer (-1 if none) with the right option in the shared progress. It
     * must run after showRightAnswer has stored that progress. On a match with a callback set, it
     * reports the group id cast to int.
     */
    private void notifyCurrentAnswer() {
        int choose = -1;
        if (null != QuizStateManager.getInstance().getCurrentAnswer()) {
            choose = QuizStateManager.getInstance().getCurrentAnswer().getAnswer();
        }

        if (null == QuizStateManager.getInstance().getProgress()) {
            return;
        }

        int right = QuizStateManager.getInstance().getProgress().getRightOption();
        if (choose == right && null != callback) {
            callback.onCountSelected((int) groupId);
        }
    }
	/**
	 * Does nothing unless the panel is visible. The panel slides right by its own width over one
	 * second, then is hidden and the shared quiz state is reset.
	 */
	private void slideOutQuestion() {
		if (question.getVisibility() != View.VISIBLE) {
			return;
		}
		TranslateAnimation anim = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 1.0f,
				Animation.RELATIVE_TO_SELF, 0.0f, Animation.RELATIVE_TO_SELF, 0.0f);
		anim.setDuration(1000);
		anim.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}

			@Override
			public void onAnimationEnd(Animation animation) {
                setQuestionVisible(false);
				QuizStateManager.getInstance().reset();
			}

			@Override
			public void onAnimationRepeat(Animation animation) {
			}

		});
        question.startAnimation(anim);
	}

    /**
     * Notifies the quiz-state observers and the callback before deciding between the anonymous
     * panel and the question fragment.
     */
    private void handleQuestionStart(ACInfo info) {
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().getQuizState().notifyObservers();
        if (null != callback) {
            callback.onAction();
        }

        if (!UserManager.getInstance().hasLoginToken()) {
            showAnonymousQuiz();
        } else {
            showQuestionFragment(info);
        }
    }

    /**
     * Records the user's existing answer in shared state, together with the current uid as a
     * string and the account's user name.
     */
    private void sendQuizAnswer(int answer) {
        ClasswareAnswer classwareAnswer = new ClasswareAnswer();
        classwareAnswer.setAnswer(answer);
        classwareAnswer.setUserId(String.valueOf(UserManager.getInstance().getCurrentUid()));
        classwareAnswer.setUserName(AccountDataManager.getInstance().getUserName());
        QuizStateManager.getInstance().recordAnswer(classwareAnswer);
    }

    /**
     * Rebuilds the state for a question whose answer is already published. It records the user's
     * answer, takes the right option from the question item, and shows the right-answer fragment
     * in reentry mode.
     */
    private void handleQuestionPublished(ACInfo info) {
        if (null != callback) {
            callback.onAction();
        }
        if (!UserManager.getInstance().hasLoginToken()) {
            showAnonymousQuiz();
        } else {
            setQuestionVisible(true);
            prepareQuestion(info);
            sendQuizAnswer(info.getOption());
            sendAnswerResult(info.getQuestionItem().getOption(), info.getQuestionItem().getList().size());
            showRightAnswerFragment(true);
        }
    }

    /**
     * Handles a question that was answered but whose answer is not yet published, so it goes
     * straight to the result fragment.
     */
    private void handleQuestionResult(ACInfo info) {
        if (null != callback) {
            callback.onAction();
        }

        if (!UserManager.getInstance().hasLoginToken()) {
            showAnonymousQuiz();
        } else {
            setQuestionVisible(true);
            prepareQuestion(info);
            sendQuizAnswer(info.getOption());
            showResultFragment();
        }
    }

    /**
     * Registered at the lowest priority; once a login token exists, the anonymous quiz layout is
     * hidden.
     */
    private PrioritizedListener accountListener = new PrioritizedListener(ListenerPriority.LOWEST) {
        @Override
        public void onNotify() {
            if (UserManager.getInstance().hasLoginToken()) {
                hideAnonymousQuiz();
            }
        }
    };

    /**
     * Four subscriptions keyed by groupId, plus the account listener. This is reached only through
     * startIfReady, once both state bits are set.
     */
    private void registerObservers() {

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestAcInfo(groupId, new Callback3<ACInfo>() {
            @Override
            public void onResult(final ACInfo acInfo) {
                onQuestionStart(acInfo);
            }

            public void onQuestionStart(final ACInfo acInfo) {
                // A question id of 0 is treated as no question, just as in requestQuestionInfo.
                if (!isAdded() || null == acInfo
                        || null == acInfo.getQuestionItem()
                        || null == acInfo.getQuestionItem().getList()
                        || 0 == acInfo.getQuestionItem().getId()) {
                    return;
                }
                handleQuestionStart(acInfo);
            }
        });

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestQuizOption(groupId, new Callback3<ACOptionInfo>() {
            @Override
            public void onResult(final ACOptionInfo question) {
                onOptionsUpdate(question);
            }

            // Counts are always copied into shared state, but a dismiss message is posted only if
            // none is pending. Updates are ignored while the panel is hidden or the user is
            // anonymous.
            public void onOptionsUpdate(final ACOptionInfo info) {
                if (!isAdded() || null == info
                        || null == info.getOptions()
                        || info.getOptions().size() < 1
                        || isQuestionHidden()
                        || !UserManager.getInstance().hasLoginToken()) {
                    return;
                }
                updateOptionCounts(info.getOptions());

                if (isPending) {
                    return;
                }

                isPending = true;
                handler.sendEmptyMessageDelayed(MSG_RESET_SHOWING, DELAY_MILLIS);
            }
        });

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestPptOption(groupId, new Callback3<ACOptionInfo>() {
            @Override
            public void onResult(final ACOptionInfo acOptionInfo) {
                onOptionSelected(acOptionInfo);
            }

            // Shows the right answer and then checks the user's choice against it; nothing happens
            // while the panel is hidden.
            public void onOptionSelected(final ACOptionInfo acOptionInfo) {
                if (!isAdded() || null == acOptionInfo
                        || isQuestionHidden()
                        || !UserManager.getInstance().hasLoginToken()) {
                    return;
                }
                showRightAnswer(acOptionInfo);
                notifyCurrentAnswer();
            }
        });

        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().requestCount(groupId, new Callback3<Integer>() {
            @Override
            public void onResult(final Integer activityId) {
                onQuestionResult(activityId);
            }

            // For anonymous users, the anonymous layout is simply hidden; otherwise a visible
            // question panel slides out.
            public void onQuestionResult(final Integer activityId) {
                if (!isAdded()) {
                    return;
                }
                if (!UserManager.getInstance().hasLoginToken()) {
                    hideAnonymousQuiz();
                    return;
                }
                if (isQuestionHidden()) {
                    return;
                }
                slideOutQuestion();
            }
        });

        ListenerRegistry4.getInstance().addPriorityListener(accountListener);
    }

    private void unregisterObservers() {
        // Passes groupId to the proxy's four reset calls and then drops the account listener. Both
        // onDestroyView and release call this.
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onVideoReset(groupId);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onNotifyFlagReset(groupId);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onFlowReset(groupId);
        ProxyFactory.getInstance().getUiNotifyProxyForTGroup().onWhiteBoardReset(groupId);

        ListenerRegistry4.getInstance().removePriorityListener(accountListener);
    }

    private void initUserInfo() {
        // Stores the current uid and the account's user name in the shared quiz state before any
        // question is loaded.
        QuizStateManager.getInstance().setCurrentIndex(UserManager.getInstance().getCurrentUid());
        QuizStateManager.getInstance().setToken(AccountDataManager.getInstance().getUserName());
    }

    /**
     * Fetches the group's quiz card, validates it the same way onQuestionStart does, and routes it
     * by answered and published status.
     */
    private void requestQuestionInfo() {
        ProxyFactory.getInstance().getAnswerCardService().fetchQuizInfo((int) groupId,
                CallbackWrapper.wrap(new ResultCallback<ACInfo>() {
                    @Override
                    public void onSuccess(final ACInfo acInfo) {
                        onQuestionInfo(acInfo);
                    }

                    @Override
                    public void onFailure(Integer code, String reason) {}

                    public void onQuestionInfo(final ACInfo acInfo) {
                        if (!isAdded() || null == acInfo || null == acInfo.getQuestionItem()
                                || null == acInfo.getQuestionItem().getList()
                                || 0 == acInfo.getQuestionItem().getId()) {
                            return;
                        }

                        // Stored before routing so that sendAnswerResult can fall back to it when
                        // the published option is negative.
                        option = acInfo.getQuestionItem().getOption();
                        int count = acInfo.getQuestionItem().getList().size();
                        // With 4 options, an option of 2 counts as answered, while -1 or 4 count
                        // as unanswered. A published answer goes to handleQuestionPublished either
                        // way.
                        if (acInfo.getOption() >= 0 && acInfo.getOption() <= (count - 1)) {
                            //已经回答问题
                            if (acInfo.getQuestionItem().isPublish()) {
                                //已经发布答案
                                handleQuestionPublished(acInfo);
                            } else {
                                handleQuestionResult(acInfo);
                            }
                        } else {
                            if (acInfo.getQuestionItem().isPublish()) {
                                //已经发布答案
                                handleQuestionPublished(acInfo);
                            } else {
                                //未答题
                                handleQuestionStart(acInfo);
                            }
                        }
                    }
                }));
    }

    /**
     * A two-bit gate: CREATED is set in onCreateView and READY in markReady.
     */
    private Integer stateFlags = 0;
    private static final int STATE_CREATED = 1<<0;
    private static final int STATE_READY = 1<<1;

    private void startIfReady() {
        synchronized (this) {
            // Requires exactly both bits, that is 1|2 = 3; a value of 1 or 2 alone registers
            // nothing.
            if (stateFlags == (STATE_CREATED|STATE_READY)) {
                registerObservers();
            }
        }
    }

    /**
     * Clears READY but keeps CREATED, so a later markReady registers the observers again.
     */
    public void release() {
        synchronized (this) {
            stateFlags &= STATE_CREATED;
            unregisterObservers();
        }
    }

    /**
     * Sets READY and starts the observers if the view already exists.
     */
    public void markReady() {
        synchronized (this) {
            stateFlags |= STATE_READY;
            startIfReady();
        }
    }

    /**
     * When showing the panel, any slide-out is cancelled and its listener detached first, so the
     * end handler cannot hide the panel or reset state after a new question appears.
     */
    private void setQuestionVisible(boolean flag) {
        if (flag) {
            if (question.getAnimation() != null) {
                question.getAnimation().setAnimationListener(null);
                question.clearAnimation();
            }
            question.setVisibility(View.VISIBLE);
        } else {
            question.setVisibility(View.GONE);
        }
    }

    /**
     * Confirming clears the stored option and slides the panel out; cancelling leaves everything
     * as it is.
     */
    private void showSkipDialog() {
        DialogHelper.showConfirmDialog(getActivity(),
                getHostContext().getString(R.string.live_skip_quiz_confirm),
                getHostContext().getString(R.string.live_skip_quiz_ok),
                getHostContext().getString(R.string.live_action_cancel), new Startable() {

                    @Override
                    public void start() {
                        resetPendingOption();
                        slideOutQuestion();
                    }

                    @Override
                    public void stop() {
                    }
                });
    }

    /**
	 * 广播接收器，广播接收后自动隐藏
	 */
	class ActionReceiver extends BroadcastReceiver {
		/**
		 * Closing acts at once, like confirming the skip dialog, while skipping first asks for
		 * confirmation.
		 */
		@Override
		public void onReceive(Context context, Intent intent) {
			String action = intent.getAction();
			if (action.equals("action_close_quiz")) {
                resetPendingOption();
                slideOutQuestion();
			} else if (action.equals("action_skip_quiz")) {
                showSkipDialog();
			}
		}
	}

	/**
	 * Holds the fragment weakly so that a delayed message does not keep it alive.
	 */
	protected static class QuizHandler extends Handler {
		private WeakReference<AnswerFragment> fragmentRef;

		public QuizHandler(AnswerFragment fragment) {
			fragmentRef = new WeakReference<AnswerFragment>(fragment);
		}

		@Override
		public void handleMessage(Message msg) {
			AnswerFragment fragment = fragmentRef.get();
			switch (msg.what) {
				case MSG_RESET_SHOWING: {
					// Dismisses whichever child fragment was shown last, then clears isPending so
					// the next update can post again.
					fragment.currentFragment.onDismiss();
                    fragment.isPending = false;
					break;
				}
			}
		}
	}

    /**
     * Asks the group service whether the current user holds the given permission in this group;
     * canAnswer relies on it.
     */
    private boolean hasAnswerCardAuthority() {
        return GroupServiceImpl.INSTANCE.hasPower(groupId, 68);
    }

}
