/*
 * Registers two JavaScript routes that share the EnterPromoteManageVo payload type but dispatch to
 * different processors: one for promoter management and one for promoted goods management.
 */
package app.proto;

import com.quavivik.ralnotor.browser.vo.EnterPromoteManageVo;

import java.util.Arrays;
import java.util.List;

public class EnterPromoteJsProvider extends AbstractJsRegistry {

    @Override
    public List<RouteEntry> createRouteList() {
        return Arrays.asList(
                new RouteEntry("enter_promoter_manage", new EnterPromoteManageVo(), new PromoterManageJsProcessor()),
                new RouteEntry("enter_promote_goods_manage", new EnterPromoteManageVo(), new PromoteGoodsManageJsProcessor())
        );
    }
}
