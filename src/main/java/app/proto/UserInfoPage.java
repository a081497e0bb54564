/*
 * Plain holder for one page of user info items, with its page index, page size and total count.
 */
package app.proto;

import com.quavivik.ralnotor.model.business.UserInfoItem;

import java.util.List;

public class UserInfoPage {
    private int pageIndex;
    private int pageSize;
    private int totalCount;
    private List<UserInfoItem> users;

    public UserInfoPage() {
    }

    public int getPageIndex() {
        return pageIndex;
    }

    public void setPageIndex(int pageIndex) {
        this.pageIndex = pageIndex;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public List<UserInfoItem> getUsers() {
        return users;
    }

    public void setUsers(List<UserInfoItem> users) {
        this.users = users;
    }

    /**
     * Emptiness follows totalCount alone, not the users list: totalCount 0 with a filled list
     * counts as empty, while totalCount 5 with a null list does not.
     */
    public boolean isEmpty() {
        return totalCount == 0;
    }
}
