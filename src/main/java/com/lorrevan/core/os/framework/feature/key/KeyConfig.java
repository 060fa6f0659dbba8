/*
 * Represents one key binding: an action code from KeyFeature plus the KeyInfo it applies to.
 * fromJson decodes the action name, parses the KeyInfo and picks a class by action. It then runs
 * the initFromJson hook so a subclass can read its own fields, and returns the object only if
 * checkValid accepts it. AAKeyConfig adds a number key and lower- and upper-case key lists.
 * RemapKeyConfig adds a target key code. toJson writes the same field names that fromJson reads.
 */
package com.lorrevan.core.os.framework.feature.key;

import android.text.TextUtils;
import android.view.KeyEvent;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class KeyConfig {
    private int mAction;
    private KeyInfo mKeyInfo;

    public static KeyConfig fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        // A missing action becomes "", which stringToAction turns into -1, so the range check
        // rejects it.
        int action = KeyFeature.stringToAction(jsonObject.optString("action", ""));
        if (action < KeyFeature.KEY_ACTION_DISABLE || action > KeyFeature.KEY_ACTION_MAX) {
            return null;
        }

        KeyInfo keyInfo = KeyInfo.fromJson(jsonObject);
        if (keyInfo == null) {
            return null;
        }

        KeyConfig keyConfig = null;
        // In-range actions without a case here (start activity, start service, send broadcast, to
        // user, skip IME, control IME) leave keyConfig null, so fromJson returns null for them.
        switch (action) {
            case KeyFeature.KEY_ACTION_DISABLE:
            case KeyFeature.KEY_ACTION_SCAN:
            case KeyFeature.KEY_ACTION_AA1_CONTROL:
            case KeyFeature.KEY_ACTION_FN_CONTROL:
            case KeyFeature.KEY_ACTION_ARROW_CONTROL:
            case KeyFeature.KEY_ACTION_WAKE_UP:
                keyConfig = new KeyConfig(action, keyInfo);
                break;

            case KeyFeature.KEY_ACTION_AA1:
                keyConfig = new AAKeyConfig(action, keyInfo);
                break;
            case KeyFeature.KEY_ACTION_REMAP:
            case KeyFeature.KEY_ACTION_FN:
            case KeyFeature.KEY_ACTION_ARROW:
                keyConfig = new RemapKeyConfig(action, keyInfo);
                break;
        }

        if (keyConfig != null) {
            // This must run before checkValid, because the subclass checks depend on the fields
            // this hook fills.
            keyConfig.initFromJson(jsonObject);
        }

        if (keyConfig != null && keyConfig.checkValid()) {
            return keyConfig;
        }

        return null;
    }

    /**
     * Only disable, scan and remap produce an object; other in-range actions return null. A remap
     * config starts with key code 0, which fails checkValid until setRemapKeyCode is called.
     */
    public static KeyConfig createKeyConfig(int action, KeyInfo keyInfo) {
        if (action < KeyFeature.KEY_ACTION_DISABLE || action > KeyFeature.KEY_ACTION_MAX) {
            return null;
        }

        if (keyInfo == null) {
            return null;
        }

        if(keyInfo.checkValid() == false) {
            return null;
        }

        KeyConfig keyConfig = null;
        switch (action) {
            case KeyFeature.KEY_ACTION_DISABLE:
            case KeyFeature.KEY_ACTION_SCAN:
                keyConfig = new KeyConfig(action, keyInfo);
                break;

            case KeyFeature.KEY_ACTION_REMAP:
                keyConfig = new RemapKeyConfig(action, keyInfo);
                break;
        }

        if (keyConfig != null) {
            return keyConfig;
        }

        return null;
    }

    /**
     * Private, so instances come only from the two factories or the nested subclasses.
     */
    private KeyConfig(int action, KeyInfo keyInfo) {
        mAction = action;
        mKeyInfo = keyInfo;
    }

    public boolean checkValid() {
        if (mAction < KeyFeature.KEY_ACTION_DISABLE || mAction > KeyFeature.KEY_ACTION_MAX) {
            return false;
        }

        if (mKeyInfo == null) {
            return false;
        }

        if (!mKeyInfo.checkValid()) {
            return false;
        }

        return true;
    }


    /**
     * mKeyInfo is non-null for objects built by the factories, which reject a null KeyInfo.
     */
    public boolean matchKey(KeyEvent event) {
        return mKeyInfo.matchKey(event);
    }

    /**
     * Returns null on a JSONException, and subclasses then add nothing.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();

        try {
            jsonObject.put("action", KeyFeature.actionToString(mAction));
            mKeyInfo.toJson(jsonObject);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }

        return jsonObject;
    }

    /**
     * Requires the same runtime class and compares only the action and KeyInfo; subclass fields
     * take no part.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        KeyConfig keyConfig = (KeyConfig) o;
        return mAction == keyConfig.mAction && Objects.equals(mKeyInfo, keyConfig.mKeyInfo);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mAction, mKeyInfo);
    }

    public int getAction() {
        return mAction;
    }

    public KeyInfo getKeyInfo() {
        return mKeyInfo;
    }

    /**
     * Hook for subclasses; the base class reads nothing beyond action and key.
     */
    protected void initFromJson(JSONObject jsonObject) {
    }

    public static class AAKeyConfig extends KeyConfig {

        private String mNumKey;
        private List<String> mLowerKeys = new ArrayList<>();
        private List<String> mUpperKeys = new ArrayList<>();

        private AAKeyConfig(int action, KeyInfo keyInfo) {
            super(action, keyInfo);
        }

        /**
         * At least one of the number key, the lower list or the upper list must be non-empty.
         */
        @Override
        public boolean checkValid() {
            if (super.checkValid() &&
                    (!TextUtils.isEmpty(mNumKey) || mLowerKeys.size() > 0 || mUpperKeys.size() > 0)) {
                return true;
            }
            return false;
        }

        @Override
        protected void initFromJson(JSONObject jsonObject) {
            super.initFromJson(jsonObject);

            try {
                // Clearing first keeps a repeated call from appending to entries left by an
                // earlier parse.
                mLowerKeys.clear();
                mUpperKeys.clear();

                // A missing num_key yields null.
                mNumKey = jsonObject.optString("num_key", null);
                // If lower_keys exists but is not an array, getJSONArray throws. The catch then
                // leaves both lists empty and also skips upper_keys.
                JSONArray lowerKeyArray = jsonObject.has("lower_keys") ? jsonObject.getJSONArray("lower_keys") : null;
                if (lowerKeyArray != null) {
                    for (int i = 0; i < lowerKeyArray.length(); i++) {
                        String lowerKey = lowerKeyArray.optString(i);
                        if (!TextUtils.isEmpty(lowerKey)) {
                            mLowerKeys.add(lowerKey);
                        }
                    }
                }

                JSONArray upperKeyArray = jsonObject.has("upper_keys") ? jsonObject.getJSONArray("upper_keys") : null;
                if (upperKeyArray != null) {
                    for (int i = 0; i < upperKeyArray.length(); i++) {
                        String upperKey = upperKeyArray.optString(i);
                        if (!TextUtils.isEmpty(upperKey)) {
                            mUpperKeys.add(upperKey);
                        }
                    }
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }

        @Override
        public JSONObject toJson() {
            JSONObject jsonObject = super.toJson();
            if (jsonObject != null) {
                try {
                    // org.json drops a key put with a null value, so a null number key produces no
                    // num_key entry.
                    jsonObject.put("num_key", mNumKey);
                    jsonObject.put("lower_keys", new JSONArray(mLowerKeys));
                    jsonObject.put("upper_keys", new JSONArray(mUpperKeys));
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
            return jsonObject;
        }

        public List<String> getLowerKey() {
            return mLowerKeys;
        }

        public String getNumberKey() {
            return mNumKey;
        }

        public List<String> getUpperKey() {
            return mUpperKeys;
        }
    }

    public static class RemapKeyConfig extends  KeyConfig {
        int mRemapKeyCode;
        private RemapKeyConfig(int action, KeyInfo keyInfo) {
            super(action, keyInfo);
        }

        /**
         * Rejects values of zero or less, because checkValid treats them as invalid.
         */
        public void setRemapKeyCode(int remapKeyCode) {
            if (remapKeyCode <= 0) {
                throw new IllegalArgumentException("Invalid remap keyCode " + remapKeyCode);
            }

            mRemapKeyCode = remapKeyCode;
        }

        @Override
        protected void initFromJson(JSONObject jsonObject) {
            super.initFromJson(jsonObject);
            // A missing field gives KEYCODE_UNKNOWN (0), so the config fails checkValid.
            mRemapKeyCode = jsonObject.optInt("remapKeyCode", KeyEvent.KEYCODE_UNKNOWN);
        }

        @Override
        public boolean checkValid() {
            if(super.checkValid() && mRemapKeyCode > 0) {
                return true;
            }
            return false;
        }

        @Override
        public JSONObject toJson() {
            JSONObject jsonObject = super.toJson();
            if (jsonObject != null) {
                try {
                    jsonObject.put("remapKeyCode", mRemapKeyCode);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }

            return jsonObject;
        }

        public int getRemapKeyCode() {
            return mRemapKeyCode;
        }
    }

}
