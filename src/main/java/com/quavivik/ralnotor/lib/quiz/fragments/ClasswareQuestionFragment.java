/*
 * Shows the current quiz question from the QuizStateManager singleton and lets the user pick one
 * of its options, once per fragment instance. setupSelections chooses how options appear and sets
 * the column counts, both on creation and on each configuration change: as letter buttons in a
 * GrapeGridview when every option text is empty, otherwise as a text list in a GridView. A pick
 * goes through chooseOption, which locks out further picks, highlights the choice and stores the
 * answer in the state manager. It then gives the ResponseListener a JSON string followed by a
 * completion call. Taps on the question area or the skip label are sent out as broadcast intents.
 */
package com.quavivik.ralnotor.lib.quiz.fragments;

import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.quavivik.ralnotor.lib.quiz.R;
import com.quavivik.ralnotor.lib.quiz.view.GrapeGridview;

import app.proto.ClasswareAnswer;
import app.proto.DismissListener;
import app.proto.OptionAdapter;
import app.proto.QuizQuestion;
import app.proto.QuizStateManager;
import app.proto.ResponseListener;
import app.proto.SelectionCharAdapter;

public class ClasswareQuestionFragment extends Fragment implements
        AdapterView.OnItemClickListener, DismissListener, View.OnClickListener {
    /**
     * Optional veto that chooseOption checks before it accepts a pick; returning false drops the
     * pick before the answered latch is set, so a later tap can still succeed.
     */
    public interface AnswerGuard {
        public boolean canAnswer();
    }

    private TextView questionText;
    private TextView answerCountText;
    private SelectionCharAdapter charAdapter;
    private OptionAdapter selectionAdapter;
    private GrapeGridview charGrid;
    private GridView selectionGrid;
    private boolean landscape = false;
    /**
     * One-way latch set by the first accepted pick and never reset in this class, so each fragment
     * instance records at most one answer.
     */
    private boolean answered = false;
    private String hintText;
    private ResponseListener listener;
    private AnswerGuard answerGuard;
    /**
     * Length of the current option array; in landscape it becomes the letter grid's column count,
     * so all letters sit in one row.
     */
    private int optionCount = 0;

    /**
     * Actions of the broadcasts sent from onClick; receivers can match them only by these strings.
     */
    private static final String showBarAction = "show_bar";
    private static final String skipQuizAction = "action_skip_quiz";
    private LinearLayout questionLayout;
    private TextView skipQuizText;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_classware_question, null);
        hintText = getActivity().getString(R.string.classware_ques_hint);
        questionText = (TextView) rootView.findViewById(R.id.textview_classware_question);
        answerCountText = (TextView) rootView.findViewById(R.id.textview_classware_numanswer);
        questionLayout = (LinearLayout) rootView.findViewById(R.id.linearlayout_classware_question_layout);
        questionLayout.setOnClickListener(this);

        selectionGrid = (GridView) rootView.findViewById(R.id.gridview_classware_selections);
        charGrid = (GrapeGridview) rootView.findViewById(R.id.gridview_classware_selections_char);
        skipQuizText = (TextView) rootView.findViewById(R.id.tv_skip_quiz);
        skipQuizText.setOnClickListener(this);
        return rootView;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The resource and activity calls below need the fragment to be attached.
        if (!isAdded()) return;

        // With no current question the text view keeps its layout text; a question with empty text
        // shows the hint string instead.
        if (QuizStateManager.getInstance().getQuestion() != null) {
            if (!TextUtils.isEmpty(QuizStateManager.getInstance().getQuestion().getText())) {
                questionText.setText(QuizStateManager.getInstance().getQuestion().getText());
            } else {
                questionText.setText(hintText);
            }
        }
        setupSelections();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        listener = null;

        // Only the letter adapter has a release step here; the list adapter reference is just
        // dropped.
        if (charAdapter != null) {
            charAdapter.release();
        }

        if (selectionAdapter != null) {
            selectionAdapter = null;
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Rebuilds the adapters and column counts so the grids follow the new orientation, e.g.
        // the letter grid goes from two columns in portrait to optionCount columns in landscape.
        setupSelections();
    }

    private boolean isLandscape() {
        return getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE;
    }

    private void setupSelections() {
        if (!isAdded()) return;
        landscape = isLandscape();
        String[] options = null;
        QuizQuestion question = QuizStateManager.getInstance().getQuestion();
        if (question != null) {
            options = question.getOptions();
        }
        // A missing question or option array leaves both grids exactly as they were.
        if (options == null) return;
        optionCount = options.length;

        if (landscape) {
            charGrid.setNumColumns(optionCount);
            selectionGrid.setNumColumns(2);
        } else {
            charGrid.setNumColumns(2);
            selectionGrid.setNumColumns(1);
        }

        // Options without text are shown as letter buttons, otherwise as a text list
        if (areOptionsBlank()) {
            charGrid.setVisibility(View.VISIBLE);
            selectionGrid.setVisibility(View.GONE);
            // The letter grid gets no item click listener here; the adapter receives this fragment
            // instead.
            charAdapter = new SelectionCharAdapter(getActivity(), options, this, charGrid);
            charGrid.setAdapter(charAdapter);
            // ColorDrawable(0) is fully transparent, which hides the grid's default pressed
            // highlight.
            charGrid.setSelector(new ColorDrawable(0));
        } else {
            charGrid.setVisibility(View.GONE);
            selectionGrid.setVisibility(View.VISIBLE);
            selectionAdapter = new OptionAdapter(getActivity(), options);
            selectionGrid.setAdapter(selectionAdapter);
            selectionGrid.setSelector(new ColorDrawable(0));
            selectionGrid.setOnItemClickListener(this);
        }
    }

    /**
     * Returns true only when no option has text; a missing question or options array falls back to
     * two empty strings and so counts as blank, as does an empty array. Example: {"", "B"} returns
     * false on reaching "B".
     */
    private boolean areOptionsBlank() {
        String[] options = new String[] {"", ""};
        if (QuizStateManager.getInstance().getQuestion() != null
                && QuizStateManager.getInstance().getQuestion().getOptions() != null) {
            options = QuizStateManager.getInstance().getQuestion().getOptions();
        }

        for (String opt : options) {
            if (!TextUtils.isEmpty(opt))
                return false;
        }

        return true;
    }

    @Override
    public void onDismiss() {
        // Sums the per-option answer counts from the state manager, e.g. {3, 0, 2} shows "5"; a
        // null array shows "0".
        int[] counts = QuizStateManager.getInstance().getAnswerCounts();
        int count = 0;
        if (counts != null) {
            for (int p : counts) {
                count += Integer.valueOf(p);
            }
        }

        if (answerCountText != null) {
            answerCountText.setText(String.valueOf(count));
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View v, int idx, long id) {
        chooseOption(idx);
    }

    public void chooseOption(int idx) {
        // Checked before the guard, so once an answer is taken the guard is never asked again.
        if (answered) return;

        if (answerGuard != null && !answerGuard.canAnswer()) return;

        answered = true;
        // Blankness is recomputed from the state manager, not from whichever grid is currently
        // visible; the matching adapter may be null if setupSelections returned early.
        if (areOptionsBlank()) {
            if (charAdapter != null) {
                charAdapter.setSelectedIndex(idx);
                charAdapter.notifyDataSetChanged();
            }
        } else {
            if (selectionAdapter != null) {
                selectionAdapter.setSelectedIndex(idx);
                selectionAdapter.notifyDataSetChanged();
            }
        }


        // Recording runs before onComplete, so the listener receives onResult with the JSON before
        // it is told the question is finished.
        recordAnswer(idx);

        if (getListener() != null) {
            getListener().onComplete();
        }
    }

    private void recordAnswer(int chooseIdx) {
        int questionId = QuizStateManager.getInstance().getCurrentIndex();
        String token = QuizStateManager.getInstance().getToken();

        // Without an activity nothing is stored or sent, although the answered latch and the
        // highlight are already set.
        if (getActivity() == null) return;

        String json = ClasswareAnswer.toJson(questionId, token, chooseIdx);
        ClasswareAnswer ca = new ClasswareAnswer();
        ca.setAnswer(chooseIdx);
        ca.setUserId(String.valueOf(questionId));
        ca.setUserName(token);
        // The answer is stored and counted before the JSON check, so an empty JSON still leaves it
        // recorded in the state manager.
        QuizStateManager.getInstance().recordAnswer(ca);
        QuizStateManager.getInstance().countAnswer(ca);

        if (TextUtils.isEmpty(json)) return;

        if (getListener() != null) {
            getListener().onResult(json);
        }
    }

    public ResponseListener getListener() {
        return listener;
    }

    public void setListener(ResponseListener listener) {
        this.listener = listener;
    }

    public void setAnswerGuard(AnswerGuard guard) {
        this.answerGuard = guard;
    }

    @Override
    public void onClick(View v) {
        // Each tap only broadcasts an action string; what happens next is up to whichever
        // receivers listen for it.
        if (v.getId() == R.id.linearlayout_classware_question_layout) {
            if (getActivity() != null) {
                Intent intent = new Intent(showBarAction);
                getActivity().sendBroadcast(intent);
            }
        } else if (v.getId() == R.id.tv_skip_quiz) {
            if (getActivity() != null) {
                Intent intent = new Intent(skipQuizAction);
                getActivity().sendBroadcast(intent);
            }
        }
    }
}
