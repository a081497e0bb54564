/*
 * Models a message as an ordered list of elements and derives from that list a display string,
 * whether anyone or the current user is mentioned, and the mentioned user ids. Text elements add
 * their content as it is, and at elements add "@", a resolved name and a space. getDisplayContent
 * builds the string on its first call and caches it. Elements added or a list swapped in later are
 * not reflected while the cached string is non-empty.
 */
package com.quavivik.ralnotor.business.message.vo;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.proto.NameFormatter;
import app.proto.UserManager;
import android.support.annotation.Keep;

@Keep
public class RichText {
    public static final String SPACE = " ";

    /**
     * Public, and also exposed through isAtAll and setAtAll; when true, hasAtMe answers yes
     * without looking at the elements.
     */
    public boolean isAtAll = false;
    /**
     * Only stored and returned by isAtMe and setAtMe; hasAtMe computes its own answer and never
     * reads this flag.
     */
    private boolean isAtMe = false;
    /**
     * setList replaces this with the caller's list object itself, so later changes to that list
     * show up here.
     */
    List<BaseElement> baseElementList = new ArrayList<BaseElement>();
    private String displayContent;

    public RichText() {
    }

    public List<BaseElement> getList() {
        return baseElementList;
    }

    public void setList(List<BaseElement> list) {
        baseElementList = list;
    }

    public void addElement(BaseElement baseElement) {
        baseElementList.add(baseElement);
    }

    /**
     * A null or empty result is not kept, so an empty list, or one without text or at elements, is
     * rescanned on every call.
     */
    public String getDisplayContent() {
        if (!TextUtils.isEmpty(displayContent)) {
            return displayContent;
        }
        displayContent = parseDisplayContent();
        return displayContent;
    }

    private String parseDisplayContent() {
        // An empty list yields null rather than an empty string.
        if (baseElementList.size() == 0) {
            return null;
        }

        int size = baseElementList.size();
        StringBuffer strBuff = new StringBuffer();
        for (int i = 0; i < size; i++) {
            BaseElement element = baseElementList.get(i);
            // Elements of any other subclass add nothing to the string.
            if (element instanceof TextElement) {
                strBuff.append(((TextElement) element).getContent());
            } else if (element instanceof AtElement) {
                AtElement atElement = (AtElement) element;
                strBuff.append("@");
                // Example: an element for user 12 whose name resolves to Ann adds "@Ann ", and the
                // trailing SPACE keeps it apart from the text that follows.
                strBuff.append(NameFormatter.resolveUserName(atElement.getUserId(),
                        atElement.getUserName(), atElement.getNickName(), "", atElement.getgNickName()));
                strBuff.append(SPACE);
            }
        }
        return strBuff.toString();
    }

    /**
     * Returns true at the first AtElement found and does not consult the at-all flag.
     */
    public boolean hasAtUser() {
        for (int i = 0; i < baseElementList.size(); i++) {
            BaseElement element = baseElementList.get(i);
            if (element instanceof AtElement) {
                return true;
            }
        }
        return false;
    }

    /**
     * The at-all flag is checked before the login check, so it gives true even without a token.
     * Without a token the answer is false even when the list mentions someone. Otherwise each
     * AtElement's user id is compared with the current uid.
     */
    public boolean hasAtMe() {
        if (isAtAll()) {
            return true;
        }
        if (!UserManager.getInstance().hasLoginToken()) {
            return false;
        }
        int uid = UserManager.getInstance().getCurrentUid();
        for (int i = 0; i < baseElementList.size(); i++) {
            BaseElement element = baseElementList.get(i);
            if (element instanceof AtElement) {
                if (((AtElement) element).getUserId() == uid) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Ids come out in list order, and a user mentioned twice appears twice. With no mentions the
     * result is an empty list, not null.
     */
    public List<Integer> getAtUserIdList() {
        List<Integer> ids = new ArrayList<>();
        for (int i = 0; i < baseElementList.size(); i++) {
            BaseElement element = baseElementList.get(i);
            if (element instanceof AtElement) {
                ids.add(((AtElement) element).getUserId());
            }
        }
        return ids;
    }

    public boolean isAtAll() {
        return isAtAll;
    }

    public void setAtAll(boolean atAll) {
        isAtAll = atAll;
    }

    public boolean isAtMe() {
        return isAtMe;
    }

    public void setAtMe(boolean atMe) {
        isAtMe = atMe;
    }
}
