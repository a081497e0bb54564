// Stand-in for SmartRefreshLayout 1.x's constant.SpinnerStyle: how the header moves (only translation is done here).
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate, Scale, FixedBehind, FixedFront, MatchLayout
}
