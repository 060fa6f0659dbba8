package com.lorrevan.coreapi.sdk.api;

import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.key.KeyConfig;
import com.lorrevan.core.os.framework.feature.key.KeyFeature;
import com.lorrevan.core.os.framework.feature.key.KeyInfo;
import com.lorrevan.core.os.framework.feature.key.KeyInterface;

/**
 * 按键功能接口
 *
 */
public class CoreApiKey {
    public static final String SERVICE_NAME = "coreapi_key";

    /**
     * 设置是否启用某个按键
     * @param KeyCode   按键码
     * @param enable    true:启用 其他:屏蔽
     * @param effect    作用范围
     */
    public static void setKeyEnable(int KeyCode, boolean enable, IDataEffect effect) {
        IDataBaseFeature feature = KeyFeature.getInstance();
        if(null == feature || !(feature instanceof KeyInterface)) {
            throw new UnsupportedOperationException();
        }

        // Enabling adds nothing. It removes the disable entry for this key code, so for a key that
        // was never disabled it only asks for a removal.
        if(enable) {
            ((KeyInterface)feature).removeKeyConfig(0, new KeyInfo(KeyCode, -1));
        }
        else {
            KeyConfig keyConfig = KeyConfig.createKeyConfig(KeyFeature.KEY_ACTION_DISABLE, new KeyInfo(KeyCode, -1));
            ((KeyInterface)feature).addKeyConfig(0, keyConfig);
        }
    }
    /**
     * 按扫描码设置某个按键重映射
     * @param scanCode      按键扫描码
     * @param keyCode       重映射对应目标按键码
     * @param effect        作用范围
     */
    public static void setKeyRemap(int scanCode, int keyCode, IDataEffect effect) {
        IDataBaseFeature feature = KeyFeature.getInstance();
        if(null == feature || !(feature instanceof KeyInterface)) {
            throw new UnsupportedOperationException();
        }

        // The cast holds only if createKeyConfig returns a RemapKeyConfig for KEY_ACTION_REMAP;
        // any other type fails here with ClassCastException.
        KeyConfig.RemapKeyConfig keyConfig = (KeyConfig.RemapKeyConfig)KeyConfig.createKeyConfig(KeyFeature.KEY_ACTION_REMAP, new KeyInfo(-1, scanCode));
        keyConfig.setRemapKeyCode(keyCode);
        ((KeyInterface)feature).addKeyConfig(5, keyConfig);
    }
    /**
     * 按按键码设置某个按键重映射
     * @param fromKeyCode   映射来源按键码
     * @param toKeyCode     重映射对应目标按键码
     * @param effect        作用范围
     */
    public static void setKeyRemapByKeyCode(int fromKeyCode, int toKeyCode, IDataEffect effect) {
        IDataBaseFeature feature = KeyFeature.getInstance();
        if(null == feature || !(feature instanceof KeyInterface)) {
            throw new UnsupportedOperationException();
        }

        // Works like setKeyRemap but is keyed by key code, so resetKeyRemapByKeyCode undoes it,
        // not resetKeyRemap.
        KeyConfig.RemapKeyConfig keyConfig = (KeyConfig.RemapKeyConfig)KeyConfig.createKeyConfig(KeyFeature.KEY_ACTION_REMAP, new KeyInfo(fromKeyCode, -1));
        keyConfig.setRemapKeyCode(toKeyCode);
        ((KeyInterface)feature).addKeyConfig(5, keyConfig);
    }

    /**
     * 重置某个按键重映射
     * @param scanCode  按键扫描码
     */
    public static void resetKeyRemap(int scanCode) {
        IDataBaseFeature feature = KeyFeature.getInstance();
        if(null == feature || !(feature instanceof KeyInterface)) {
            throw new UnsupportedOperationException();
        }
        ((KeyInterface)feature).removeKeyConfig(5, new KeyInfo(-1, scanCode));
    }

    /**
     * 重置某个按键重映射
     * @param keyCode  按键码
     */
    public static void resetKeyRemapByKeyCode(int keyCode) {
        IDataBaseFeature feature = KeyFeature.getInstance();
        if(null == feature || !(feature instanceof KeyInterface)) {
            throw new UnsupportedOperationException();
        }
        ((KeyInterface)feature).removeKeyConfig(5, new KeyInfo(keyCode, -1));
    }
}
