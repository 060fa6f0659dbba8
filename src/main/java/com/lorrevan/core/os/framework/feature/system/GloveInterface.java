/*
 * Operations a glove-mode client exposes: on/off state, a system-ready hook and the active nodes.
 */
package com.lorrevan.core.os.framework.feature.system;

import java.util.List;

public interface GloveInterface {
    // 获取是否生效
    boolean isEnable();

    // 设置生效状态
    void setEnable(boolean enable);

    // 系统准备完毕
    void onSystemReady();

    // 获取生效的节点
    List<String> getGloveNodes();

}
