/*
 * Shows a rating page for one piece of content inside a panel that can be closed. newInstance
 * packs the group, business type, content id, visibility, score and membership flag into the
 * arguments. onViewCreated wires the close button, then setupRatingPage reads those arguments
 * back, adds a RatingPageFragment as a child and polls every 300 ms until that child's presenter
 * exists. Once found, the presenter gets a header listener whose checks read the membership flag,
 * the network state and whether this fragment's view still exists.
 */
package com.quavivik.ralnotor.content.ui.content;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.quavivik.ralnotor.content.R;
import com.quavivik.ralnotor.uikit.AbstractFragment;
import com.quavivik.hsrating.model.Rating;
import com.quavivik.hsrating.page.RatingPageFragment;
import com.quavivik.hsrating.page.RatingPagePresenter;
import com.quavivik.hsrating.view.RatingHeaderView;

import kotlin.jvm.functions.Function0;

import app.proto.NetworkUtils;
import kotlin.Unit;
import android.support.annotation.NonNull;
import app.proto.AsyncTaskRunner;
import app.proto.ToastUtils;

/**
 * 评价页
 */
public class ContentEvaluateFragment extends AbstractFragment {
    public static final String ARG_BUSINESS_TYPE = "businessType";
    public static final String ARG_CONTENT_ID = "contentID";
    public static final String ARG_VISIBLE = "visible";
    public static final String ARG_GROUP_ID = "groupId";
    public static final String ARG_SCORE = "score";
    public static final String ARG_IS_GROUP_MEMBER = "isGroupMember";

    private RatingPageFragment ratingFragment;

    private boolean isGroupMember;

    /**
     * groupId is unboxed when it is stored, so a null argument throws NullPointerException here.
     * The other values go into the Bundle as they are and are read back under the same keys in
     * setupRatingPage.
     */
    public static ContentEvaluateFragment newInstance(Long groupId, int businessType, String contentId, boolean visible, int ratingScore, boolean isGroupMember) {
        ContentEvaluateFragment fragment = new ContentEvaluateFragment();
        Bundle args = new Bundle();
        args.putInt(ARG_BUSINESS_TYPE, businessType);
        args.putString(ARG_CONTENT_ID, contentId);
        args.putLong(ARG_GROUP_ID, groupId);
        args.putBoolean(ARG_VISIBLE, visible);
        args.putInt(ARG_SCORE, ratingScore);
        args.putBoolean(ARG_IS_GROUP_MEMBER, isGroupMember);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.cc_content_fragment_evaluate, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.content_evaluate_close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Until setOnCloseListener has been called, the button does nothing.
                if (closeListener != null) {
                    closeListener.onClose();
                }
            }
        });
        // This runs after this fragment's view exists, so the child's container from the inflated
        // layout is present when the child is added.
        setupRatingPage();
    }

    private void setupRatingPage() {
        // With no arguments nothing is added and isGroupMember stays false. A missing key falls
        // back to 0 for type and score, -1 for the group id and false for the flags.
        if (getArguments() != null) {
            int businessType = getArguments().getInt(ARG_BUSINESS_TYPE, 0);
            String contendId = getArguments().getString(ARG_CONTENT_ID);
            boolean visible = getArguments().getBoolean(ARG_VISIBLE, false);
            long groupId = getArguments().getLong(ARG_GROUP_ID, -1);
            int score = getArguments().getInt(ARG_SCORE, 0);
            // Kept in a field because the listener callbacks read it long after this method
            // returns.
            isGroupMember = getArguments().getBoolean(ARG_IS_GROUP_MEMBER, false);

            ratingFragment = RatingPageFragment.newInstance(businessType, groupId, contendId, visible, score);
            getChildFragmentManager().beginTransaction().add(R.id.content_evaluate_fragment_container, ratingFragment).commitAllowingStateLoss();
            // the presenter is only available once the child fragment has been attached
            AsyncTaskRunner.runDelayed(300L, new Function0<Unit>() {
                @Override
                public Unit invoke() {
                    // the rating page makes its presenter in onViewCreated: without its view there is none yet
                    RatingPagePresenter presenter = ratingFragment.getView() != null ? (RatingPagePresenter) ratingFragment.getPresenter() : null;
                    if (presenter != null) {
                        presenter.setHeaderListener(new RatingHeaderView.RatingHeaderListener() {
                            @Override
                            public boolean canModifyRating(@NonNull Rating rating) {
                                if (isViewDestroyed()) {
                                    return true;
                                }
                                if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                    ToastUtils.showShortRes(getActivity(), R.string.cc_pubres_network_error_tip);
                                    return true;
                                }
                                if (!isGroupMember) {
                                    ToastUtils.showShortRes(getActivity(), R.string.cc_content_evaluate_member_limit);
                                    return true;
                                }
                                return false;
                            }

                            @Override
                            public boolean canAddRating() {
                                if (isViewDestroyed()) {
                                    return true;
                                }
                                if (getActivity() != null && !NetworkUtils.isNetworkAvailable(getActivity())) {
                                    ToastUtils.showShortRes(getActivity(), R.string.cc_pubres_network_error_tip);
                                    return true;
                                }
                                if (!isGroupMember) {
                                    ToastUtils.showShortRes(getActivity(), R.string.cc_content_evaluate_member_limit);
                                    return true;
                                }
                                return false;
                            }
                        });
                    } else if (!isViewDestroyed()) {
                        // Re-posts this same callback, so polling repeats every 300 ms until the
                        // presenter appears or the view is gone. For example, a child whose view
                        // arrives after 700 ms is found on the third try, at about 900 ms.
                        AsyncTaskRunner.runDelayed(300L, this);
                    }
                    return null;
                }
            });

        }
    }

    /**
     * Held only in this field and not in the arguments, so a fragment recreated by the system has
     * no listener until one is set again.
     */
    private OnCloseListener closeListener;

    public void setOnCloseListener(OnCloseListener listener) {
        this.closeListener = listener;
    }

    public interface OnCloseListener {
        void onClose();
    }
}
