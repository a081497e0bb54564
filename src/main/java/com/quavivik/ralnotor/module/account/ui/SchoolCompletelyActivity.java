package com.quavivik.ralnotor.module.account.ui;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.R;
import com.quavivik.ralnotor.module.account.AccountListenerManager;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import org.aspectj.lang.JoinPoint;

/**
 * Tells the user that the chosen school has expired (its name comes in the "name" extra) and asks
 * to complete it: "enter" reports ENTER to the completely listener, back reports BACK. Either way
 * the screen closes; the listener decides where the login goes next.
 */
public class SchoolCompletelyActivity extends AbstractActivity implements View.OnClickListener {

    /** Extra with the school name (SchoolOptionalApi.KEY_NAME). */
    private static final String KEY_NAME = "name";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        onCreateBody(this, savedInstanceState, null);
    }

    /** The body of onCreate; SchoolCompletelyActivityClosure runs it where onCreate is woven. */
    public static final void onCreateBody(SchoolCompletelyActivity self, Bundle savedInstanceState, JoinPoint joinJP) {
        self.superOnCreate(savedInstanceState);
        self.setContentView(R.layout.activity_account_school_completely);
        String name = self.getIntent().getStringExtra(KEY_NAME);
        TextView message = (TextView) self.findViewById(R.id.text_school_completely_message);
        message.setText(self.getString(R.string.school_completely_message, name == null ? "" : name));
        self.findViewById(R.id.text_school_completely_enter).setOnClickListener(self);
        self.findViewById(R.id.text_school_completely_back).setOnClickListener(self);
    }

    private void superOnCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.text_school_completely_enter) {
            finish();
            AccountListenerManager.INSTANCE.dispatchCompletelyEvent(AccountListenerManager.CompletelyType.ENTER);
        } else {
            onBackPressed();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        AccountListenerManager.INSTANCE.dispatchCompletelyEvent(AccountListenerManager.CompletelyType.BACK);
    }
}
