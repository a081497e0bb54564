/*
 * Declares the entry points other modules use to open a user's pages, so a caller holds only this
 * interface. Several methods come in pairs whose longer form adds one trailing argument
 * (isPlayback, total, isCanChat). User ids are long in openHomepage but int elsewhere, so a caller
 * holding a long id must narrow it for the other pages.
 */
package app.proto;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;

/**
 * Opens personal pages (home page, person card, fans, send...) for other modules; UserProfileNavigator is registered in ServiceLocator2.
 */
public interface BoxNavigator {

    void openHomepage(Context context, long userId, int channel);

    void openHomepage(Context context, long userId, int channel, boolean isPlayback);

    void openFocusFans(Context context, int index, int userId);

    void openFocusFans(Context context, int index, int userId, int total);

    void openPersonCard(Context context, int userID, int groupID, boolean isFromUserChat, int from);

    void openPersonCard(Context context, int userID, int groupID, boolean isFromUserChat, int from, boolean isCanChat);

    void openUserMoreInfo(Context context, int userID, int cardFrom);

    /**
     * Takes an Activity and a request code, like openSearchFans, unlike the Context-based forms.
     */
    void openRemarkEdit(Activity activity, int targetUserID, String originText, int requestCode);

    void openInviteFans(Context context, long groupId, String type);

    void openSearchFans(Activity activity, Bundle bundle, int REQUEST_CODE);

    void openSend(Context context, Bundle bundle);
}
