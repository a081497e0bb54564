/*
 * String constants for analytics. The _click and _show names are event names, and the others serve
 * as parameter keys or values. start equals the default source that InterestGuideManager2.start
 * records. The class adds no methods of its own to BaseAnalytics.
 */
package app.proto;

public class InterestGuideEvents extends BaseAnalytics {
    public static final String category1PageClick = "category1page_click"; // 用户在一级页面点击按钮
    public static final String category1PageShow = "category1page_show"; // 用户进入一级页面
    public static final String category2PageClick = "category2page_click"; // 用户在二级页面点击按钮
    public static final String category2PageShow = "category2page_show"; // 用户进入二级页面

    public static final String start = "start"; // 订阅页面触发点
    public static final String tagId = "tagid"; // 标签ID
    public static final String firstTagId = "firsttagid";
    public static final String passPageClick = "passpage_click"; // 用户点击完成按钮
    public static final String isOtherTag = "isothertag"; // 是否是其他的标签
    public static final String myTab = "mytab"; // 点击我的选项卡
    public static final String from = "from"; // 从哪个按钮点击进入订阅页面
    public static final String isCancel = "iscancel"; // 用户是否取消订阅
    /**
     * yes and no are the two values for flags such as isCancel and isOtherTag.
     */
    public static final String yes = "yes";
    public static final String no = "no";
    public static final String chosenBtwClick = "chosenbtw_click";
    public static final String selectedBtwClick = "selectedbtw_click";

    public static final String page1 = "page1";
    public static final String page2 = "page2";
    public static final String number = "number";
}
