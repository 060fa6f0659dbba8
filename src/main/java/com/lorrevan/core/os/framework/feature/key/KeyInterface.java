/*
 * Declares the key-handling contract: adding and removing KeyConfig entries under a virtual key
 * code, looking them up by physical key code with or without the triggering KeyEvent, a
 * dispatch-phase hook returning an int, key and string simulation, and on/off settings for Fn,
 * FnOnce, arrows and an AA1 mode.
 */
package com.lorrevan.core.os.framework.feature.key;

import android.view.KeyEvent;

import java.util.List;

public interface KeyInterface {
    void setAA1Mode(int mode);

    int getAA1Mode();

    // 添加自定义组合keyCode
    void addKeyConfig(int virtualKeyCode, KeyConfig keyConfig);

    void addKeyConfigs(int virtualKeyCode, List<KeyConfig> keyConfigList);

    // 移除自定义组合keyCode
    void removeKeyConfig(int virtualKeyCode, KeyConfig keyConfig);

    /**
     * Overload that removes by KeyInfo rather than by a whole KeyConfig.
     */
    void removeKeyConfig(int virtualKeyCode, KeyInfo keyInfo);

    void removeKeyConfigs(int virtualKeyCode, List<KeyConfig> keyConfigList);

    // 获取物理keyCode对应自定义组合keyCode列表
    List<KeyConfig> getKeyConfigs(int physicalKeyCode, KeyEvent keyEvent);

    List<KeyConfig> getKeyConfigs(int physicalKeyCode);

    // 获取物理keyCode对应自定义组合keyCode
    KeyConfig getKeyConfig(int physicalKeyCode, KeyEvent keyEvent);

    int onDispatchPhase(KeyEvent keyEvent, int dispatchPhase, int policyFlags, Object args);

    // 模拟按键
    void simulateKey(int keyCode, int type);

    void simulateKeySync(int keyCode, int type);

    // 模拟字符串输入
    void simulateString(String subString, int type);

    boolean isDisabled(KeyEvent keyEvent);

    void setFnEnable(boolean fnEnable);

    boolean isFnEnable();

    void setFnOnceEnable(boolean fnOnceEnable);

    boolean isFnOnceEnable();

    void setArrowEnable(boolean arrowEnable);

    boolean isArrowEnable();

}
