package app.proto;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The rules the in-class quiz tally rests on: the answers students send (JSON in chat) are
 * counted per option of the loaded question; answers outside the options and answers that come
 * before any question are dropped, and the right option is kept once answering closes.
 */
@RunWith(RobolectricTestRunner.class)
public class QuizStateManagerTest {

    @Test
    public void answersAreCountedPerOptionOfTheLoadedQuestion() {
        QuizStateManager quiz = QuizStateManager.getInstance();
        quiz.reset();
        quiz.countAnswer(ClasswareAnswer.parseJson(ClasswareAnswer.toJson(1, "early", 0)));
        assertNull(quiz.getAnswerCounts());

        QuizQuestion question = new QuizQuestion();
        question.setText("2 + 2 = ?");
        question.setOptions(new String[]{"3", "4", "5"});
        quiz.loadQuestion(question);
        quiz.countAnswer(ClasswareAnswer.parseJson(ClasswareAnswer.toJson(1, "ann", 1)));
        quiz.countAnswer(ClasswareAnswer.parseJson(ClasswareAnswer.toJson(2, "bob", 1)));
        quiz.countAnswer(ClasswareAnswer.parseJson(ClasswareAnswer.toJson(3, "cid", 2)));
        quiz.countAnswer(ClasswareAnswer.parseJson(ClasswareAnswer.toJson(4, "dan", 7)));
        quiz.countAnswer(ClasswareAnswer.parseJson("not json"));
        assertArrayEquals(new int[]{0, 2, 1}, quiz.getAnswerCounts());

        QuizProgress progress = new QuizProgress();
        progress.setRightOption(1);
        quiz.updateProgress(progress);
        assertEquals(1, quiz.getProgress().getRightOption());
        assertEquals("2 + 2 = ?", quiz.getQuestion().getText());
    }
}
