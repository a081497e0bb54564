/*
 * Hosts InviteFansFragment under a title bar with a back button and copies the group id and
 * entrance extras into the fragment's arguments. When a result with request code 1 and result code
 * 2 arrives, its selected fans list is passed on to that fragment.
 */
package com.quavivik.ralnotor.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.List;

public class InviteFansActivity extends AbstractActivity implements View.OnClickListener {
    private TextView titleView;
    private InviteFansFragment fragment;
    private long groupId;
    private String entrance;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.cc_personal_activity_invite_fans);
        initTitleBar();
        initFragment();
    }

    private void initTitleBar() {
        titleView = (TextView) findViewById(R.id.actionbar_title);
        titleView.setText(getResources().getString(R.string.cc_personal_invite_fans));
        TextView backTextView = (TextView) findViewById(R.id.image_back);
        backTextView.setVisibility(View.VISIBLE);
        backTextView.setOnClickListener(this);
    }

    private void initFragment() {
        // The starting intent must carry extras. Both values are passed on under the same keys.
        groupId = getIntent().getExtras().getLong("extra_group_id");
        entrance = getIntent().getExtras().getString("entrance");
        fragment = new InviteFansFragment();
        Bundle bundle = new Bundle();
        bundle.putLong("extra_group_id", groupId);
        bundle.putString("entrance", entrance);
        fragment.setArguments(bundle);
        // Replaces whatever occupies the container, and the commit is allowed even after state
        // saving.
        getSupportFragmentManager().beginTransaction()
                .replace(R.id.fl_content, fragment)
                .commitAllowingStateLoss();

    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.image_back) {
            this.finish();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request or result codes are ignored.
        if (requestCode == 1 && resultCode == 2) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // Raw list, passed to the fragment unchecked.
                List selectedFans = (List) bundle.getSerializable("selected_fans_list");
                if (selectedFans != null && fragment != null) {
                    fragment.setSelectedFans(selectedFans);
                }
            }
        }
    }

}
