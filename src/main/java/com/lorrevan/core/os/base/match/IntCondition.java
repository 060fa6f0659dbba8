/*
 * Compares an integer input against a stored threshold using one of seven comparison modes, and
 * saves or restores threshold and mode as JSON params or as XML attributes.
 */
package com.lorrevan.core.os.base.match;

import com.lorrevan.core.os.base.config.xml.XmlNode;

import org.json.JSONException;
import org.json.JSONObject;

public class IntCondition extends Condition<Integer> {
    /**
     * Mode codes are persisted as plain numbers, so their values must stay stable; MATCH_TYPE_MAX
     * is the upper bound isValid checks.
     */
    public static final int MATCH_TYPE_ANY = 0;
    public static final int MATCH_TYPE_EQUAL = 1;
    public static final int MATCH_TYPE_NOT_EQUAL = 2;
    public static final int MATCH_TYPE_GREATER = 3;
    public static final int MATCH_TYPE_EQUAL_OR_GREATER = 4;
    public static final int MATCH_TYPE_LESSER = 5;
    public static final int MATCH_TYPE_EQUAL_OR_LESSER = 6;
    public static final int MATCH_TYPE_MAX = 6;

    /**
     * Stays 0, MATCH_TYPE_ANY, after the no-argument constructor; parse failures set it to -1,
     * which isValid rejects.
     */
    int mMatchType;
    int mData;

    /**
     * 通过反射生成实例时必须保证类带有默认构造函数
     * 也可以设置成protected或者private，但是反射的时候使用setAccessible方法设置可访问才能调用到！
     */
    public IntCondition() {
    }

    public IntCondition(int data, int matchType) {
        mData = data;
        mMatchType = matchType;
    }

    @Override
    public boolean isValid() {
        return mMatchType >= 0 && mMatchType <= MATCH_TYPE_MAX;
    }

    @Override
    public boolean isMatch(Integer data) {
        boolean result;
        // The input is the left operand: with mData 10 and MATCH_TYPE_GREATER, 11 matches and 10
        // does not. An unknown mode matches nothing.
        switch (mMatchType) {
            case MATCH_TYPE_ANY:
                result = true;
                break;
            case MATCH_TYPE_EQUAL:
                result = mData == data;
                break;
            case MATCH_TYPE_NOT_EQUAL:
                result = mData != data;
                break;
            case MATCH_TYPE_GREATER:
                result = data > mData;
                break;
            case MATCH_TYPE_EQUAL_OR_GREATER:
                result = data >= mData;
                break;
            case MATCH_TYPE_LESSER:
                result = data < mData;
                break;
            case MATCH_TYPE_EQUAL_OR_LESSER:
                result = data <= mData;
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
            // Missing keys fall back to data 0 and match type -1, so params without match_type
            // yield an invalid condition rather than one that matches everything.
            mData = jsonObject.optInt("data", 0);
            mMatchType = jsonObject.optInt("match_type", -1);
        } catch (JSONException e) {
            mData = 0;
            mMatchType = -1;
        }
    }

    @Override
    public void toXmlNode(XmlNode node) {
        node.addAttr("data", Integer.toString(mData));
        node.addAttr("match_type", Integer.toString(mMatchType));
    }

    @Override
    public void fromXmlNode(XmlNode valueNode) {
        try {
            // A missing or non-numeric attribute throws, and both fields are reset so the
            // condition is invalid and parseXmlNode discards it.
            mData = Integer.valueOf(valueNode.getAttr("data"));
            mMatchType = Integer.valueOf(valueNode.getAttr("match_type"));
        } catch (Exception e) {
            mData = 0;
            mMatchType = -1;
        }
    }

    public int getData() {
        return mData;
    }

    public int getMatchType() {
        return mMatchType;
    }
}
