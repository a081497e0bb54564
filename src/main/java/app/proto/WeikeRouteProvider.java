/*
 * Registers a single route, "enter_weike_page", pairing an EnterWeiKeVo with the
 * EnterWeikeJsMethod that handles it.
 */
package app.proto;

import com.quavivik.ralnotor.browser.vo.EnterWeiKeVo;

import java.util.Arrays;
import java.util.List;

public class WeikeRouteProvider extends AbstractJsRegistry {

	@Override
	public List<RouteEntry> createRouteList() {
		return Arrays.asList(new RouteEntry("enter_weike_page", new EnterWeiKeVo(), new EnterWeikeJsMethod()));
	}

}
