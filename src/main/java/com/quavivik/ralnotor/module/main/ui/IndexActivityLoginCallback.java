/*
 * Login callback for IndexActivity: it first completes the login result. Then, only if the user is
 * now logged in, it routes to the index screen through the activity's application, passing 0.
 */
package com.quavivik.ralnotor.module.main.ui;

import app.proto.ActivityRouter;
import app.proto.UserManager;
import app.proto.LoginCallback2;

class IndexActivityLoginCallback extends LoginCallback2 {
    final IndexActivity activity;

    IndexActivityLoginCallback(IndexActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoginResult(LoginCallback2.LoginResult loginResult) {
        loginResult.complete();
        if (UserManager.getInstance().isLoggedIn()) {
            ActivityRouter.goIndexActivity(activity.getApplication(), 0);
        }
    }
}
