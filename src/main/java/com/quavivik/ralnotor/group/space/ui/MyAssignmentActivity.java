/*
 * Hosts a single MyAssignmentFragment in a container under a back button that closes the screen.
 * On creation it reuses a fragment already held by the fragment manager in the container and adds
 * a new one only when there is none.
 */
package com.quavivik.ralnotor.group.space.ui;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;

import com.quavivik.ralnotor.group.space.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import app.proto.ActivityNavigator;

public class MyAssignmentActivity extends AbstractActivity implements View.OnClickListener {

    private MyAssignmentFragment fragment;
    private FragmentManager fragmentManager;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      setContentView(R.layout.cc_group_space_activity_my_assignment);
      initViews();
    }

    private void initViews() {
      fragmentManager = getSupportFragmentManager();
      ImageView backImage = (ImageView) findViewById(R.id.assignment_image_back);
      backImage.setOnClickListener(this);
      // The fragment is added only when the system has not restored one into the container.
      fragment = (MyAssignmentFragment) fragmentManager.findFragmentById(R.id.assignment_container);
      if (fragment == null) {
        fragment = getOrCreateFragment();
        FragmentTransaction transaction = fragmentManager.beginTransaction();
        transaction.add(R.id.assignment_container, fragment);
        transaction.commitAllowingStateLoss();
      }
    }

    @Override
    public void onClick(View view) {
      if (view.getId() == R.id.assignment_image_back) {
        // Finishes first and then applies the slide-out transition to this closing activity.
        finish();
        ActivityNavigator.closeWithSlideOut(this);
      }
    }

    /**
     * Creates the fragment only if the field is still null; it is only called after the lookup in
     * initViews has found nothing.
     */
    private MyAssignmentFragment getOrCreateFragment() {
      if (fragment == null) {
        fragment = new MyAssignmentFragment();
      }
      return fragment;
    }
}
