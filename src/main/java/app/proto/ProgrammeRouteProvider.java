/*
 * Registers three JS routes, each pairing a route name with a value object and a handler: entering
 * a programme page, entering a programme list, and adding a group browse record. Arrays.asList
 * returns a fixed-size list, so callers cannot add or remove routes from it.
 */
package app.proto;

import com.quavivik.ralnotor.browser.vo.BrowseGroupRecord;
import com.quavivik.ralnotor.browser.vo.EnterProgramVo;
import com.quavivik.ralnotor.browser.vo.EnterProgrammeVo;

import java.util.Arrays;
import java.util.List;

public class ProgrammeRouteProvider extends AbstractJsRegistry{
    @Override
    public List<RouteEntry> createRouteList() {
        return Arrays.asList(new RouteEntry("enter_programme_page",new EnterProgramVo(),new EnterProgramProcessor()),
                new RouteEntry("enter_programme_list",new EnterProgrammeVo(),new EnterProgrammeJsHandler()),
                new RouteEntry("addBrowseGroupRecord",new BrowseGroupRecord(),new CourseBrowseJsHandler())
        );
    }
}
