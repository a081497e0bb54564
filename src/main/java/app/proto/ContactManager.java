/*
 * Contract for contact lookups. Several getters both return a contact list and take a callback. It
 * also covers converting followed users into contacts, follow counts and a followed check.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.ContactVo;
import com.quavivik.ralnotor.model.business.FollowUserInfo;

import java.util.List;

public interface ContactManager {

    List<ContactVo> getContacts(final ResultCallback<List<ContactVo>> callback);
    List<ContactVo> getFollowContacts(final ResultCallback<List<ContactVo>> callback);
    List<ContactVo> toContactList(final List<FollowUserInfo> list);
    void updateRange(final int start, final int end);
    List<ContactVo> getAllContacts(final ResultCallback<List<ContactVo>> callback);
    List<ContactVo> getRecentContacts(final ResultCallback<List<ContactVo>> callback);
    List<FollowUserInfo> getFollowUsers();
    int getFollowCount(final int userId, final int groupId);
    boolean isContactFollowed(int userId);
}
