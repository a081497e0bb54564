/*
 * Shows a prompt asking a guest viewer to log in before answering a quiz, with separate landscape
 * and portrait layouts. Only the layout that matches the current orientation is visible. Each
 * layout has its own login button, and both buttons lead to the same click handler. The login
 * itself is left to a CompleteListener that the host passes in through the setter. The fragment
 * only calls that listener and reports an analytics event.
 */
package com.quavivik.ralnotor.module.tgroup.quiz.ui;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.quavivik.ralnotor.live.R;

import app.proto.AnalyticsTracker;
import app.proto.CompleteListener;
import app.proto.Logger4;

public class AnonymousQuizFragment extends Fragment
{

    /**
     * Set from outside through setQuizLoginHandler. While it is null a login tap does nothing, and
     * onDestroy clears it again.
     */
    private CompleteListener quizLoginHandler;
    /**
     * 游客进行横屏答题相关布局
     */
    private LinearLayout     landLayout;

    /**
     * 游客进行竖屏答题相关布局
     */
    private LinearLayout     portraitLayout;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
    {
        getArguments();
        View rootView = inflater.inflate(R.layout.live_anonymous_quiz, container, false);
        bindViews(rootView);
        return rootView;
    }

    private void bindViews(View rootView)
    {
        landLayout = (LinearLayout) rootView.findViewById(R.id.anonymous_quiz_land);
        portraitLayout = (LinearLayout) rootView.findViewById(R.id.anonymous_quiz_portrait);
        // This must run after both layouts are looked up, because it dereferences each of them.
        updateLayoutForOrientation();

        // 登录
        Button btnLoing = (Button) landLayout.findViewById(R.id.btn_login_quiz);
        // Each layout contains its own button under the same id, so the two buttons are looked up
        // and wired one by one.
        btnLoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                handleLoginClick();
            }
        });

        btnLoing = (Button) portraitLayout.findViewById(R.id.btn_login_quiz);
        btnLoing.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v)
            {
                handleLoginClick();
            }
        });
    }

    private void handleLoginClick()
    {
        // The analytics event is sent only when a handler exists, and only after that handler has
        // been called.
        if (getQuizLoginHandler() != null)
        {
            getQuizLoginHandler().onComplete();

            AnalyticsTracker.reportEvent(getActivity(), "roomquizcard_loginclick", null);
        }
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig)
    {
        super.onConfigurationChanged(newConfig);
        // Re-applies the visibility choice when an orientation change reaches the fragment without
        // the view being rebuilt.
        updateLayoutForOrientation();

    }

    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // Drops the view and listener references, so the destroyed fragment no longer holds them.
        landLayout = null;
        portraitLayout = null;
        setQuizLoginHandler(null);
    }

    private void updateLayoutForOrientation()
    {
        if (isLandscape())
        {
            landLayout.setVisibility(View.VISIBLE);
            portraitLayout.setVisibility(View.GONE);
        }
        else
        {
            landLayout.setVisibility(View.GONE);
            portraitLayout.setVisibility(View.VISIBLE);

        }
    }

    private boolean isLandscape()
    {
        // Reads the live configuration at call time. Any orientation other than landscape,
        // including an undefined one, takes the portrait branch.
        return getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Logs only the request code, then lets the base class dispatch the result.
        Logger4.d("---------------------", "" + requestCode);
        super.onActivityResult(requestCode, resultCode, data);
    }

    public CompleteListener getQuizLoginHandler()
    {
        return quizLoginHandler;
    }

    public void setQuizLoginHandler(CompleteListener quizLoginHandler)
    {
        this.quizLoginHandler = quizLoginHandler;
    }
}
