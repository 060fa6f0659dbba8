/*
 * Contract for the screen-lock client: saving a credential, unlocking, switching the lock to none,
 * swipe, pattern, PIN or password, and reading the current type.
 */
package com.lorrevan.core.os.framework.feature.sysui;

import com.android.internal.widget.LockPatternView;

import java.util.List;

public interface ScreenLockInterface {
    // 保存密码
    void saveScreenCredential(int type, byte[] pattern);

    // 解锁
    void unlockScreen();

    // 设置密码模式为无密码
    void setScreenLockNone();

    // 设置密码模式为图案密码
    void setScreenLockPattern(List<LockPatternView.Cell> pattern);

    // 设置密码模式为滑动密码
    void setScreenLockSwipe();

    // 设置密码模式为数字密码
    void setScreenLockPin(String pin);

    // 设置密码模式为字符密码
    void setScreenLockPassword(String password);

    // 获取密码类型
    int getScreenLockType();
}
