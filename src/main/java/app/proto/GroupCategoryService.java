package app.proto;

import com.quavivik.ralnotor.model.business.GroupCategoryDetailVo;
import com.quavivik.ralnotor.model.business.GroupCategoryVo;

import java.util.List;

/**
 * The group categories a group is filed under (GroupCategoryActivity): the top-level categories,
 * each with its children, from GroupRemoteApi's category list.
 */
public class GroupCategoryService {

    private static final GroupCategoryService INSTANCE = new GroupCategoryService();

    public static GroupCategoryService getInstance() {
        return INSTANCE;
    }

    /** The categories, or the server's status and message when it refused. */
    public void getCategories(final ResultCallback<List<GroupCategoryDetailVo>> callback) {
        GroupRemoteApi.getInstance().getGroupCategory(AccountDataManager.getInstance().getAccessToken(),
                new ResultCallback<GroupCategoryVo>() {
                    @Override
                    public void onSuccess(GroupCategoryVo vo) {
                        if (vo.getStatus() != 0 || vo.getData() == null) {
                            callback.onFailure(vo.getStatus(), vo.getMessage());
                            return;
                        }
                        callback.onSuccess(vo.getData().getCategoryDetailVoList());
                    }

                    @Override
                    public void onFailure(Integer code, String msg) {
                        callback.onFailure(code, msg);
                    }
                });
    }
}
