/*
 * Identifies a key by scan code and key code, where -1 in either field matches any value.
 * checkValid lowers any more negative code to -1 and requires at least one specific code. The
 * constructor, fromJson and KeyConfig rely on it to reject all-wildcard keys. matchKey compares an
 * event against the specific fields only.
 */
package com.lorrevan.core.os.framework.feature.key;

import android.view.KeyEvent;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class KeyInfo {
    private int mScanCode;
    private int mKeyCode;

    /**
     * A missing field defaults to 0, which is a specific code. For example, {"keyCode":29} gives
     * scan code 0, so matchKey then also requires the event's scan code to be 0.
     */
    public static KeyInfo fromJson(JSONObject jsonObject) {
        KeyInfo keyInfo = null;
        if (jsonObject != null) {
            keyInfo = new KeyInfo();

            int scanCode = jsonObject.optInt("scanCode", 0);
            keyInfo.mScanCode = scanCode;

            int keyCode = jsonObject.optInt("keyCode", 0);
            keyInfo.mKeyCode = keyCode;

            if(keyInfo.checkValid() == false) {
                keyInfo = null;
            }
        }

        return keyInfo;
    }

    private KeyInfo() {

    }

    /**
     * Throws when both codes are -1 or lower, since that key would match every event.
     */
    public KeyInfo(int keyCode, int scanCode) {
        mKeyCode = keyCode;
        mScanCode = scanCode;

        if(!checkValid()) {
            throw new IllegalArgumentException("Invalid KeyInfo");
        }
    }

    /**
     * For example, scanCode -1 with keyCode 66 matches every event whose key code is 66, whatever
     * its scan code.
     */
    public boolean matchKey(KeyEvent event) {
        if (mScanCode >= 0 && event.getScanCode() != mScanCode) {
            return false;
        }

        if (mKeyCode >= 0 && event.getKeyCode() != mKeyCode) {
            return false;
        }

        return true;
    }

    public void toJson(JSONObject jsonObject) {
        if (jsonObject != null) {
            try {
                jsonObject.put("scanCode", mScanCode);
                jsonObject.put("keyCode", mKeyCode);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KeyInfo keyInfo = (KeyInfo) o;
        return mScanCode == keyInfo.mScanCode && mKeyCode == keyInfo.mKeyCode;
    }

    @Override
    public int hashCode() {
        return Objects.hash(mScanCode, mKeyCode);
    }

    @Override
    public String toString() {
        return "KeyInfo{" +
                "mScanCode=" + mScanCode +
                ", mKeyCode=" + mKeyCode +
                '}';
    }


    /**
     * This check also changes the fields. For example, scan -5 with key 10 is stored as scan -1,
     * key 10 and returns true. Scan -1 with key -3 returns false and leaves both values unchanged.
     * Normalizing here means equals and hashCode see -1 for every wildcard.
     */
    public boolean checkValid(){
        if (mScanCode > KeyFeature.KEYINFO_ALL_SCANCODE || mKeyCode > KeyFeature.KEYINFO_ALL_KEYCODE) {
            if (mScanCode <= KeyFeature.KEYINFO_ALL_SCANCODE) {
                mScanCode = KeyFeature.KEYINFO_ALL_SCANCODE;
            }
            if (mKeyCode <= KeyFeature.KEYINFO_ALL_KEYCODE) {
                mKeyCode = KeyFeature.KEYINFO_ALL_KEYCODE;
            }
            return true;
        }
        return false;
    }

    public int getKeyCode() {
        return mKeyCode;
    }

    public int getScanCode() {
        return mScanCode;
    }
}
