/*
 * Hosts AllAssignmentFragment in a container and sets the title and back button from intent
 * extras. A type of 1, which is also the default, shows the all-assignment title. Any other type
 * shows the group title, which a non-empty business name overrides.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ActivityNavigator;

public class AllAssignmentActivity extends AbstractActivity {
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_group_space_activity_all_assignment);

        TextView textView = (TextView) findViewById(R.id.text_assignment_title);
        ImageView imgAssignment = (ImageView) findViewById(R.id.image_assignment_back);
        int type = getIntent().getIntExtra("extra_assignment_type",1);
        if (type  == 1){
            textView.setText(getResources().getString(R.string.cc_group_space_all_assignment));
        } else {
            textView.setText(getResources().getString(R.string.cc_group_space_all_group_assignment));

            String companyUserName = getIntent().getStringExtra("extra_assignment_business_name");
            // The business name is applied after the group title, so it replaces that title only
            // when present and non-empty.
            if (! TextUtils.isEmpty(companyUserName))textView.setText(companyUserName);
        }

        imgAssignment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
                // The navigator is notified after finish so it can react to this activity closing.
                ActivityNavigator.onActivityFinish(AllAssignmentActivity.this);
            }
        });
        // commitAllowingStateLoss does not throw if the activity state was already saved; the
        // transaction may then be lost on restore.
        getSupportFragmentManager().beginTransaction().replace(R.id.assignment_container, new AllAssignmentFragment()).commitAllowingStateLoss();

    }
}
