package app.proto;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.app.Application;

import com.quavivik.ralnotor.http.model.BaseResponseItemListData;
import com.quavivik.ralnotor.interestguide.vo.CategoryVo;
import com.quavivik.ralnotor.interestguide.vo.UserTagVo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;

import stubs.server.StandIn;

/**
 * The interest guide: the tags the server offers come through the guide's CategoryApi, the
 * user's pick is saved on the server and read back, and the guide keeps it per user in
 * InterestGuideCache.
 */
@RunWith(RobolectricTestRunner.class)
public class InterestGuideTest {

    private CategoryApi api;
    private Application app;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // The last argument is the parent: 0 marks a role, and a child gives its role's id (1 or
        // 2). The test relies on this tree shape.
        StandIn.server().addLikeCategory(1, "Student", 1, 0);
        StandIn.server().addLikeCategory(11, "Languages", 101, 1);
        StandIn.server().addLikeCategory(12, "Exams", 102, 1);
        StandIn.server().addLikeCategory(2, "Teacher", 2, 0);
        StandIn.server().addLikeCategory(21, "Teaching skills", 201, 2);
        api = ApiFactory.createServiceForBaseUrl(CategoryApi.class, ApiConfig.getInstance().getBaseUrl());
    }

    @Test
    public void pickedTagIsSavedOnTheServerAndCachedForTheUser() {
        // The picked tag is the second child of the first offered role, so that role must have at
        // least two children.
        List<CategoryVo> offered = api.getLikeTags().blockingFirst().getData().getItems();
        CategoryVo role = offered.get(0);
        CategoryVo picked = role.getChildren().get(1);

        // The save body is built by pick from the chosen tag's tag id and category id.
        assertTrue(api.saveUserLikeTags(pick(picked.getTagId(), picked.getCategoryId())).blockingFirst().isSuccess());
        BaseResponseItemListData<CategoryVo> mine = api.getUserLikeTags().blockingFirst();
        // Exactly one tag comes back, so the server keeps only what was just saved for this user.
        assertEquals(1, mine.getData().getItems().size());
        assertEquals(picked.getCategoryName(), mine.getData().getItems().get(0).getCategoryName());

        // The cache is keyed by user id. User 43 was never saved, so its lookup returns null,
        // while user 42 gets its saved categories back.
        InterestGuideCache.INSTANCE.saveUserCategories(app, 42L, mine.getData().getItems());
        assertEquals(picked.getCategoryId(), InterestGuideCache.INSTANCE.getUserCategories(app, 42L).get(0).getCategoryId());
        assertEquals(null, InterestGuideCache.INSTANCE.getUserCategories(app, 43L));
    }

    @Test
    public void aTagTheServerDoesNotOfferIsRefused() {
        try {
            // The refusal surfaces from blockingFirst as a RuntimeException. The message is
            // wrapped in String.valueOf, so a null message fails the contains check instead of
            // throwing.
            api.saveUserLikeTags(pick(999, 999)).blockingFirst();
            fail("saved a tag that is not offered");
        } catch (RuntimeException refused) {
            assertTrue(String.valueOf(refused.getMessage()).contains("400"));
        }
    }

    private static HashMap<String, Object> pick(int tagId, int categoryId) {
        HashMap<String, Object> params = new HashMap<>();
        // The request body maps userLikeTagListKey to a one-element list holding the picked tag.
        params.put(CategoryApi.userLikeTagListKey, Collections.singletonList(new UserTagVo(tagId, categoryId)));
        return params;
    }
}
