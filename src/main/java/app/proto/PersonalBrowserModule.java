/*
 * Declares this module's JS routes: each name is paired with a data prototype and the handler that
 * processes it. PersonalModuleInit registers it with BrowserLauncher.
 */
package app.proto;

import com.quavivik.ralnotor.browser.vo.EnterFansVo;
import com.quavivik.ralnotor.browser.vo.EnterFavoriteVo;
import com.quavivik.ralnotor.browser.vo.EnterUserHomepage;

import java.util.Arrays;
import java.util.List;

/**
 * JS组件星系
 */
public class PersonalBrowserModule extends AbstractJsRegistry {
    @Override
    public List<RouteEntry> createRouteList() {
        // Route strings must match exactly what the page sends; the list from Arrays.asList is
        // fixed-size.
        return Arrays.asList(
                new RouteEntry("enter_faverites_page", new EnterFavoriteVo(), new EnterFavoritesHandler()),
                new RouteEntry("enter_user_homepage", new EnterUserHomepage(), new EnterUserHomepageHandler()),
                new RouteEntry("enter_fans_page", new EnterFansVo(), new EnterFansHandler())
        );
    }
}
