/*
 * Tests a string input against stored text using one of eleven modes: always-true, non-null,
 * equality, containment, prefix and suffix tests with their negated forms, and whole-string
 * regular expressions. Mode and text persist as JSON params or XML attributes, and equality covers
 * both fields so MutiCondition can skip duplicates.
 */
package com.lorrevan.core.os.base.match;

import android.text.TextUtils;

import com.lorrevan.core.os.base.config.xml.XmlNode;

import java.util.Objects;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class StringCondition extends Condition<String> {
    /**
     * Codes below MATCH_TYPE_CONTAINS need no stored text and isValid relies on that ordering; the
     * numbers are persisted, so new modes belong at the end with MATCH_TYPE_MAX raised.
     */
    public static final int MATCH_TYPE_ANY = 0;
    public static final int MATCH_TYPE_NOT_NULL = 1;
    public static final int MATCH_TYPE_EQUAL = 2;
    public static final int MATCH_TYPE_NOT_EQUAL = 3;
    public static final int MATCH_TYPE_CONTAINS = 4;
    public static final int MATCH_TYPE_NOT_CONTAINS = 5;
    public static final int MATCH_TYPE_START_WITH = 6;
    public static final int MATCH_TYPE_NOT_START_WITH = 7;
    public static final int MATCH_TYPE_END_WIDTH = 8;
    public static final int MATCH_TYPE_NOT_END_WIDTH = 9;
    public static final int MATCH_TYPE_REGEX = 10;           // 正则匹配
    public static final int MATCH_TYPE_MAX = 10;

    /**
     * MATCH_TYPE_ANY by default, so an instance from the no-argument constructor is valid and
     * matches every input.
     */
    private int mMatchType = MATCH_TYPE_ANY;
    private String mData;

    /**
     * 通过反射生成实例时必须保证类带有默认构造函数
     * 也可以设置成protected或者private，但是反射的时候使用setAccessible方法设置可访问才能调用到！
     */
    public StringCondition() {

    }

    /**
     * Text alone means exact equality.
     */
    public StringCondition(String data) {
        mData = data;
        mMatchType = MATCH_TYPE_EQUAL;
    }

    public StringCondition(String data, int matchType) {
        mData = data;
        mMatchType = matchType;
    }

    @Override
    public boolean isValid() {
        if (mMatchType < 0 || mMatchType > MATCH_TYPE_MAX) {
            return false;
        }

        // Text may be null only for ANY, NOT_NULL, EQUAL and NOT_EQUAL; EQUAL with null text then
        // matches only a null input.
        return mMatchType < MATCH_TYPE_CONTAINS || mData != null;
    }

    @Override
    public boolean isMatch(String data) {
        boolean result;
        switch (mMatchType) {
            case MATCH_TYPE_ANY:
                result = true;
                break;
            case MATCH_TYPE_NOT_NULL:
                result = data != null;
                break;
            case MATCH_TYPE_EQUAL:
                // TextUtils.equals treats two nulls as equal, so a null input equals a null stored
                // text.
                result = TextUtils.equals(this.mData, data);
                break;
            case MATCH_TYPE_NOT_EQUAL:
                result = !TextUtils.equals(this.mData, data);
                break;
            case MATCH_TYPE_CONTAINS:
                result = (data != null && mData != null && data.contains(mData));
                break;
            case MATCH_TYPE_NOT_CONTAINS:
                // Negated forms are true whenever either side is null: a null input fails CONTAINS
                // but passes NOT_CONTAINS.
                result = (data == null || mData == null || !data.contains(mData));
                break;
            case MATCH_TYPE_START_WITH:
                result = (data != null && mData != null && data.startsWith(mData));
                break;
            case MATCH_TYPE_NOT_START_WITH:
                result = (data == null || mData == null || !data.startsWith(mData));
                break;
            case MATCH_TYPE_END_WIDTH:
                result = (data != null && mData != null && data.endsWith(mData));
                break;
            case MATCH_TYPE_NOT_END_WIDTH:
                result = (data == null || mData == null || !data.endsWith(mData));
                break;
            case MATCH_TYPE_REGEX:
                // String.matches needs the whole input to match: "ab" fails for pattern "a" but
                // passes for "a.*". A bad pattern matches nothing.
                try {
                    result = data != null && mData != null && data.matches(mData);
                } catch (PatternSyntaxException e) {
                    result = false;
                }
                break;
            default:
                result = false;
                break;
        }
        return result;
    }

    @Override
    public String getParamString() {
        JSONObject params = new JSONObject();
        try {
            // A null mData leaves the data key out of the JSON, and parseParam reads that back as
            // null.
            params.put("data", mData);
            params.put("match_type", mMatchType);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return params.toString();
    }

    @Override
    public void parseParam(String paramString) {
        try {
            JSONObject jsonObject = new JSONObject(paramString);
            // The null fallback keeps a missing data key as null, which isValid rejects for modes
            // from CONTAINS up.
            mData = jsonObject.optString("data", null);
            mMatchType = jsonObject.optInt("match_type", -1);
        } catch (JSONException e) {
            mData = null;
            mMatchType = -1;
        }
    }

    @Override
    public void toXmlNode(XmlNode node) {
        node.addAttr("data", mData);
        node.addAttr("match_type", Integer.toString(mMatchType));
    }

    @Override
    public void fromXmlNode(XmlNode valueNode) {
        try {
            mData = valueNode.getAttr("data");
            // A missing or non-numeric match_type leaves the condition invalid with null text.
            mMatchType = Integer.valueOf(valueNode.getAttr("match_type"));
        } catch (Exception e) {
            mData = null;
            mMatchType = -1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null || getClass() != obj.getClass()) {
            return false;
        }
        StringCondition condition = (StringCondition) obj;
        // Used by MutiCondition.addCondition's duplicate check; hashCode uses the same two fields
        // so equal conditions hash alike.
        return this.mMatchType == condition.mMatchType && Objects.equals(this.mData, condition.mData);
    }

    @Override
    public int hashCode() {
        return Objects.hash(mData, mMatchType);
    }

    public String getData() {
        return mData;
    }

    public int getMatchType() {
        return mMatchType;
    }
}
