/*
 * Nav-bar policy state: whether the bar is shown, and setting it.
 */
package com.lorrevan.core.os.framework.feature.sysui;

public interface NavBarInterface {
    // 获取策略是否显示
    boolean isShow();

    // 设置策略显示与否
    void setShow(boolean isShow);
}
