/*
 * Shows either the followed-users list or the fans list for one user, chosen by the intent extras.
 * The title depends on whether that user is the logged-in one. Titles first show the count passed
 * in the intent, then are rewritten from a server count fetch. The list itself is a
 * FocusFansFragment given the same tab and user. The activity observes follow-relation changes,
 * and on the follow tab also the fans observable; notifications only set needsRefresh, and the
 * counts and list reload at the next onResume.
 */
package com.quavivik.ralnotor.personal.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.quavivik.ralnotor.business.person.object.PersonFollowCountVo;
import com.quavivik.ralnotor.business.tgroup.object.UserFollowRelationNotify;
import com.quavivik.ralnotor.personal.R;
import com.quavivik.ralnotor.uikit.AbstractActivity;

import java.util.Observable;
import java.util.Observer;

import app.proto.UserManager;
import app.proto.CallbackWrapper;
import app.proto.ChangeNotifyObservable;
import app.proto.NumberFormats;
import app.proto.ProxyFactory;
import app.proto.ResultCallback;
import app.proto.UserFollowObservable;

/**
 * 关注/粉丝列表页
 */
public class FocusFansActivity extends AbstractActivity implements View.OnClickListener, Observer {
    /**
     * 当前选中的标签页（1：关注，2：粉丝）
     */
    private int tabIndex = 1;

    /**
     * 标题
     */
    private TextView titleView;

    /**
     * 次标题
     */
    private TextView subtitleView;

    /**
     * 列表页
     */
    private FocusFansFragment fansFragment;

    /**
     * 用户ID
     */
    private int userId;

    /**
     * 是否需要刷新
     */
    private boolean needsRefresh;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.cc_personal_activity_fans);
        // Views must exist before initData, which writes the titles.
        initViews();
        initData();

        // Registered after initData, so tabIndex already holds the intent value; the fans
        // observable is observed only on tab 1.
        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().addObserver(this);

        if(tabIndex == 1) {
            ProxyFactory.getInstance().getPersonProxy().getFansObservable().addObserver(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Several notifications while paused collapse into one reload, because the flag is cleared
        // before reloading.
        if (needsRefresh) {
            needsRefresh = false;
            loadFollowCount();
            if (fansFragment != null) {
                fansFragment.refresh();
            }
        }
    }

    @Override
    public void onDestroy() {
        // tabIndex does not change after initData, so this removes exactly the observers added in
        // onCreate.
        ProxyFactory.getInstance().getNotifyProxy().getFollowObservable().deleteObserver(this);
        if(tabIndex == 1) {
            ProxyFactory.getInstance().getPersonProxy().getFansObservable().deleteObserver(this);
        }
        super.onDestroy();
    }

    /**
     * 初始化控件
     */
    private void initViews() {
        titleView = (TextView) findViewById(R.id.actionbar_title);
        subtitleView = (TextView) findViewById(R.id.actionbar_subtitle);
        findViewById(R.id.image_back).setOnClickListener(this);
    }

    /**
     * 从服务端加载粉丝数和关注数
     */
    private void loadFollowCount() {
        ResultCallback<PersonFollowCountVo> callback = new ResultCallback<PersonFollowCountVo>() {
            @Override
            public void onSuccess(PersonFollowCountVo userInfo) {
                updateFollowCount(userInfo);
            }

            @Override
            public void onFailure(Integer errCode, String errMsg) {
                // Ignored
            }

            public void updateFollowCount(PersonFollowCountVo countVo) {
                // A null result keeps the current text. Tab 1 shows how many users this user
                // follows, and any other tab how many follow them. The title differs for the
                // current user versus someone else, while the subtitle format is shared.
                if (countVo != null) {
                    int userID = UserManager.getInstance().getCurrentUid();
                    // 关注列表页
                    if (tabIndex == 1) {
                        String followCount = NumberFormats.formatWanCount(FocusFansActivity.this, countVo.getMeFollowedCount());
                        // 当前用户关注列表页
                        if (userId == userID) {
                            titleView.setText(getString(R.string.cc_personal_title_focus));
                            subtitleView.setText(getString(R.string.cc_personal_title_focus_count, followCount));

                        }
                        // 他人关注列表页
                        else {
                            titleView.setText(getString(R.string.cc_personal_title_focus_other));
                            subtitleView.setText(getString(R.string.cc_personal_title_focus_count, followCount));
                        }
                    }
                    // 粉丝列表页
                    else {
                        String fansCount = NumberFormats.formatWanCount(FocusFansActivity.this, countVo.getFollowedMeCount());
                        // 当前用户粉丝列表页
                        if (userId == userID) {
                            titleView.setText(getString(R.string.cc_personal_title_fans));
                            subtitleView.setText(getString(R.string.cc_personal_title_fans_count, fansCount));

                        }
                        // 他人粉丝列表页
                        else {
                            titleView.setText(getString(R.string.cc_personal_title_fans_other));
                            subtitleView.setText(getString(R.string.cc_personal_title_fans_count, fansCount));
                        }
                    }
                }
            }

        };

        // Fetches counts for the shown user, who is not necessarily the current one.
        ProxyFactory.getInstance().getPersonProxy().fetchFollowCount(userId, CallbackWrapper.wrap(callback));
    }

    /**
     * 初始化数据
     */
    private void initData() {
        int userID = UserManager.getInstance().getCurrentUid();
        int followCount = 0;
        Intent intent = getIntent();
        if (intent != null) {
            // A missing intent or missing extras fall back to tab 1, user 0 and a total of 0.
            tabIndex = intent.getIntExtra("index", 1);
            userId = intent.getIntExtra("userID", 0);
            followCount = intent.getIntExtra("total", 0);
        }
        // This count comes only from the caller and stays visible until loadFollowCount succeeds.
        String totalCount = NumberFormats.formatWanCount(this, followCount);
        if (tabIndex == 1) {
            // 当前用户关注列表页
            if (userId == userID) {
                titleView.setText(getString(R.string.cc_personal_title_focus));
                subtitleView.setText(getString(R.string.cc_personal_title_focus_count, totalCount));
            }
            // 他人关注列表页
            else {
                titleView.setText(getString(R.string.cc_personal_title_focus_other));
                subtitleView.setText(getString(R.string.cc_personal_title_focus_count, totalCount));
            }
        } else {
            // 当前用户粉丝列表页
            if (userId == userID) {
                titleView.setText(getString(R.string.cc_personal_title_fans));
                subtitleView.setText(getString(R.string.cc_personal_title_fans_count, totalCount));
            }
            // 他人粉丝列表页
            else {
                titleView.setText(getString(R.string.cc_personal_title_fans_other));
                subtitleView.setText(getString(R.string.cc_personal_title_fans_count, totalCount));
            }
        }
        // Started before the fragment is attached; its result updates only the titles.
        loadFollowCount();

        fansFragment = new FocusFansFragment();
        Bundle arguments = new Bundle();
        // The fragment gets the same keys and values the activity read from its intent.
        arguments.putInt("index", tabIndex);
        arguments.putInt("userID", userId);
        fansFragment.setArguments(arguments);
        // commitAllowingStateLoss lets the replace run even after state has been saved, at the
        // cost of that transaction not being restored.
        getSupportFragmentManager().beginTransaction().replace(R.id.fl_content, fansFragment).commitAllowingStateLoss();
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        if (id == R.id.image_back) {
            finish();
        }
    }

    @Override
    public void update(final Observable observable, final Object arg) {
        // Observers may be notified on any thread; posting to the UI thread keeps needsRefresh
        // written on the thread that reads it in onResume.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                int userID = UserManager.getInstance().getCurrentUid();
                if (observable instanceof UserFollowObservable) {
                    // For a follow-relation change, arg must be a UserFollowRelationNotify. On the
                    // fans tab a refresh is needed when the shown user is the notification's user;
                    // on any other tab, only when the shown list belongs to the current user.
                    int targetUserID = ((UserFollowRelationNotify) arg).getUserId();
                    if (tabIndex == 2) {
                        if (userId == targetUserID) {
                            needsRefresh = true;
                        }
                    } else {
                        if (userId == userID) {
                            needsRefresh = true;
                        }
                    }
                } else if(observable instanceof ChangeNotifyObservable) {
                    // Other change notifications refresh only the current user's own page.
                    if (userId == userID) {
                        needsRefresh = true;
                    }
                }
            }
        });
    }
}
