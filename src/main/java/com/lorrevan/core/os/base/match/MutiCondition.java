/*
 * Combines named groups of conditions: inside a group every condition must match, and the whole
 * matches when any non-empty group does, an OR of ANDs. Groups keep insertion order in a linked
 * map keyed by name. It saves itself by nesting each member's save string or XML node under its
 * group name, and restores by parsing those members back through Condition's factories.
 */
package com.lorrevan.core.os.base.match;

import android.text.TextUtils;

import com.lorrevan.core.os.base.config.xml.XmlNode;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MutiCondition<T> extends Condition<T> {

    /**
     * Group used by the single-argument add and remove methods.
     */
    public static final String DEFAULT_CONDITION_NAME = "first_condition";

    /**
     * Maps each group name to the conditions that must all match together; a group can remain here
     * with an empty list after removals.
     */
    private Map<String, List<Condition>> mConditionMap = new LinkedHashMap<>();

    public MutiCondition() {

    }

    public void addCondition(Condition<T> condition) {
        addCondition(DEFAULT_CONDITION_NAME, condition);
    }

    public void removeCondition(Condition<T> condition) {
        removeCondition(DEFAULT_CONDITION_NAME, condition);
    }

    /**
     * Ignores empty names, null or invalid conditions, and conditions already in the group by
     * equals; StringCondition compares data and mode, so two such instances with the same values
     * are stored once.
     */
    public void addCondition(String conditionName, Condition<T> condition) {
        if (TextUtils.isEmpty(conditionName) || condition == null || !condition.isValid()) {
            return;
        }

        if (!mConditionMap.containsKey(conditionName)) {
            mConditionMap.put(conditionName, new ArrayList<>());
        }
        List<Condition> conditions = mConditionMap.get(conditionName);
        if (!conditions.contains(condition)) {
            conditions.add(condition);
        }
    }

    public void removeCondition(String conditionName, Condition<T> condition) {
        if (TextUtils.isEmpty(conditionName) || condition == null) {
            return;
        }
        if (mConditionMap.containsKey(conditionName)) {
            List<Condition> conditions = mConditionMap.get(conditionName);
            // The group stays in the map even when this removal empties it.
            conditions.remove(condition);
        }
    }

    public Map<String, List<Condition>> getConditions() {
        // The map is a new copy, but the group lists inside it are the same lists this object
        // holds.
        return new LinkedHashMap<>(mConditionMap);
    }

    public void clear() {
        mConditionMap.clear();
    }

    @Override
    public boolean isValid() {
        // With no groups the combination is invalid, so parseXmlNode and an enclosing
        // MutiCondition's addCondition both reject it.
        if (mConditionMap.size() <= 0) {
            return false;
        }

        for (List<Condition> valueList : mConditionMap.values()) {
            for (Condition condition : valueList) {
                if (condition == null || !condition.isValid()) {
                    return false;
                }
            }
        }
        return true;
    }

    @Override
    public boolean isMatch(T t) {
        // Example: groups {a: [x, y], b: [z]} match when x and y both match or when z matches.
        // Empty groups are skipped, so a map holding only empty groups matches nothing.
        for (List<Condition> valueList : mConditionMap.values()) {
            if (valueList.size() <= 0) {
                continue;
            }

            boolean isAllMatch = true;
            for (Condition condition : valueList) {
                if (!condition.isMatch(t)) {
                    isAllMatch = false;
                    break;
                }
            }
            if (isAllMatch) {
                return true;
            }
        }
        return false;
    }

    @Override
    public String getParamString() {
        // Maps each group name to an array of member save strings, each of which is itself a
        // cls-and-params JSON string.
        JSONObject valueStringJson = new JSONObject();
        for (String key : mConditionMap.keySet()) {
            List<Condition> values = mConditionMap.get(key);
            JSONArray valueJsonArray = new JSONArray();
            for (Condition condition : values) {
                valueJsonArray.put(condition.toSaveString());
            }
            try {
                valueStringJson.put(key, valueJsonArray);
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return valueStringJson.toString();
    }

    @Override
    public void parseParam(String paramString) {
        try {
            JSONObject jsonObject = new JSONObject(paramString);
            Iterator<String> jsonKeys = jsonObject.keys();
            while (jsonKeys.hasNext()) {
                String key = jsonKeys.next();
                // Each group enters the map before its members are parsed; one unparsable or
                // invalid member clears every group, including ones restored earlier, so a partly
                // restored combination is not kept.
                JSONArray jsonArray = (JSONArray) jsonObject.opt(key);
                List<Condition> valueList = new ArrayList<>();
                mConditionMap.put(key, valueList);
                for (int i = 0; i < jsonArray.length(); i++) {
                    Condition condition = parse(jsonArray.getString(i));
                    if (condition != null && condition.isValid()) {
                        valueList.add(condition);
                    } else {
                        mConditionMap.clear();
                        return;
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            mConditionMap.clear();
        }
    }

    @Override
    public void toXmlNode(XmlNode node) {
        // Each group becomes a condition child named after the group, whose children are the
        // members' own condition nodes carrying the same name; fromXmlNode reads this two-level
        // layout.
        for (String key : mConditionMap.keySet()) {
            List<Condition> conditions = mConditionMap.get(key);

            XmlNode conditionNode = new XmlNode();
            conditionNode.setTag(Condition.XML_TAG);
            conditionNode.addAttr(Condition.XML_ATTR_NAME, key);
            for (Condition c : conditions) {
                conditionNode.addChild(c.toXmlNode(key));
            }

            node.addChild(conditionNode);
        }
    }

    @Override
    public void fromXmlNode(XmlNode node) {
        // Members are re-added through addCondition, so an invalid or duplicate member is dropped
        // on its own rather than clearing everything as parseParam does.
        for (XmlNode conditionNode : node.getChildren()) {
            String name = conditionNode.getAttr(Condition.XML_ATTR_NAME);
            for (XmlNode valueNode : conditionNode.getChildren()) {
                Condition condition = Condition.parseXmlNode(valueNode);
                if (condition != null) {
                    addCondition(name, condition);
                }
            }
        }
    }
}
