/*
 * Holds the state of the current quiz question in one lazily created, process-wide instance: the
 * question, its progress, the learner's own answer and a tally of answers for each option.
 * loadQuestion has to run first, because updateProgress, recordAnswer and countAnswer return
 * without doing anything while no question is loaded. loadQuestion sizes the tally to the
 * question's option count, and countAnswer adds one to the slot named by an answer's index. reset
 * clears the question, progress, tally and current answer, but keeps the question count, current
 * index, token and attempt count.
 */
package app.proto;

public class QuizStateManager {
	private QuizQuestion question = null;
	private QuizProgress progress = null;
	private int[] answerCounts = null;
	private int questionCount;
	private int currentIndex;
	private String token;
	private int attemptCount;
	private ClasswareAnswer currentAnswer = null;
	private static QuizStateManager _manager = null;
	
	private QuizStateManager() {
	
	}
	
	public static QuizStateManager getInstance() {
		
		// Checking and creating under the class lock keeps two threads from each making their own
		// instance.
		synchronized (QuizStateManager.class) {
			if (_manager == null) {
				_manager = new QuizStateManager();
			}
		}
		return _manager;
	}
	
	public void reset() {
		currentAnswer = null;
		question = null;
		answerCounts = null;
		progress = null;
	}
	
	
	public void loadQuestion(QuizQuestion question) {
		if (question == null) {
			return;
		}
		this.question = question;
		
		// The tally gets one slot per option, so a four-option question gives slots 0 to 3, all
		// starting at zero.
		int choiceCount = question.getOptions().length;
		
		answerCounts = new int[choiceCount];
		
		for (int i = 0; i < choiceCount; i++) {
			answerCounts[i] = 0;
		}
	}
	
	public void updateProgress(QuizProgress progress) {
		if (this.question == null) {
			return;
		}
		this.progress = progress;
	}
	
	public void recordAnswer(ClasswareAnswer answer) {
		if (this.question == null) {
			return;
		}
		
		this.currentAnswer = answer;
	}
	
	public void countAnswer(ClasswareAnswer answer) {
		if (this.question == null) {
			return;
		}
		
		if (answer == null || answerCounts == null) {
			return;
		}
		int index = answer.getAnswer();
		// Indices out of range are dropped: with four options, an answer of 4 or -1 leaves the
		// tally unchanged.
		if (index < 0 || index >= answerCounts.length) {
			return;
		}
		answerCounts[index]++;
	}
	
	public void copyAnswerCounts(int[] counts) {
		// Copies into the existing tally element by element, so a question must be loaded first
		// and counts must be no longer than the tally.
		for (int i = 0, len = counts.length; i < len; i++) {
			this.answerCounts[i] = counts[i];
		}
	}

	public ClasswareAnswer getCurrentAnswer() {
		return currentAnswer;
	}

	public void setCurrentAnswer(ClasswareAnswer currentAnswer) {
		this.currentAnswer = currentAnswer;
	}

	public QuizQuestion getQuestion() {
		return question;
	}

	/**
	 * Unlike loadQuestion, this does not resize or clear the tally.
	 */
	public void setQuestion(QuizQuestion question) {
		this.question = question;
	}

	public QuizProgress getProgress() {
		return progress;
	}

	public void setProgress(QuizProgress progress) {
		this.progress = progress;
	}

	public int[] getAnswerCounts() {
		return answerCounts;
	}

	public void setAnswerCounts(int[] answerCounts) {
		this.answerCounts = answerCounts;
	}

	public int getQuestionCount() {
		return questionCount;
	}

	public void setQuestionCount(int questionCount) {
		this.questionCount = questionCount;
	}

	public int getCurrentIndex() {
		return currentIndex;
	}

	public void setCurrentIndex(int currentIndex) {
		this.currentIndex = currentIndex;
	}

	public String getToken() {
		return token;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public int getAttemptCount() {
		return attemptCount;
	}

	public void setAttemptCount(int attemptCount) {
		this.attemptCount = attemptCount;
	}
}
