/*
 * Builds a filter for settings writes from one config list item's XML node. The filter holds a
 * table number plus optional string conditions on the setting key, the new value and the caller
 * package. isMatch selects writes by table and key, and canModify then judges the value and
 * caller. isMatch dereferences the key condition, so callers need isValid to have returned true
 * first.
 */
package com.lorrevan.core.os.framework.feature.common;

import com.lorrevan.core.os.base.config.IConfigClient.IConfigListItemClient;
import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.config.xml.XmlNode;
import com.lorrevan.core.os.base.match.Condition;
import com.lorrevan.core.os.base.match.StringCondition;

import java.util.List;

public class SettingsModifyFilter {
    private IConfigListItemClient mConfigListItem;
    private String mUuid;

    /**
     * -1 marks a table that was missing or could not be parsed.
     */
    private int mTable = -1;
    private StringCondition mKeyCondition;
    private StringCondition mValueCondition;
    private StringCondition mCallerCondition;

    public SettingsModifyFilter(IConfigListItemClient ic) {
        mConfigListItem = ic;

        final XmlNode xmlItem = ic.getXmlNode();

        // Without a table attribute nothing is read, so the key condition stays null and isValid
        // returns false.
        if (xmlItem != null && xmlItem.hasAttr("table")) {
            mUuid = ic.getUuid();
            try {
                // A non-numeric table throws NumberFormatException. So does a condition that is
                // not a StringCondition, through a ClassCastException from the casts below. Either
                // way the catch block resets the table.
                int table = Integer.valueOf(xmlItem.getAttr("table"));
                mTable = table;

                // The attribute form takes priority. The child-node form is used only when exactly
                // one child has name="key"; zero or several such children leave the condition
                // null. The value and caller blocks below follow the same rule.
                if(xmlItem.hasAttr("key")) {
                    mKeyCondition = (StringCondition) Condition.parseString(xmlItem.getAttr("key"));
                }else {
                    List<XmlNode> listKey = xmlItem.getChildrenByAttr("name", "key");
                    if (listKey != null && listKey.size() == 1) {
                        mKeyCondition = (StringCondition) Condition.parseXmlNode(listKey.get(0));
                    }
                }

                if(xmlItem.hasAttr("value")) {
                    mValueCondition = (StringCondition) Condition.parseString(xmlItem.getAttr("value"));
                }else {
                    List<XmlNode> listValue = xmlItem.getChildrenByAttr("name", "value");
                    if (listValue != null && listValue.size() == 1) {
                        mValueCondition = (StringCondition) Condition.parseXmlNode(listValue.get(0));
                    }
                }

                if(xmlItem.hasAttr("callerPackage")) {
                    mCallerCondition = (StringCondition) Condition.parseString(xmlItem.getAttr("callerPackage"));
                }else {
                    List<XmlNode> listCaller = xmlItem.getChildrenByAttr("name", "callerPackage");
                    if (listCaller != null && listCaller.size() == 1) {
                        mCallerCondition = (StringCondition) Condition.parseXmlNode(listCaller.get(0));
                    }
                }
            }catch (Exception e) {
                mTable = -1;
            }
        }
    }

    /**
     * Both the table and the key must match.
     */
    public boolean isMatch(int table, String name) {
        return mTable == table && mKeyCondition.isMatch(name);
    }

    /**
     * A missing condition counts as matched. For example, with a value condition that accepts "1"
     * and no caller condition, canModify("1", any) gives matched true and so returns false, while
     * canModify("0", any) returns true.
     */
    public boolean canModify(String value, String caller) {
        boolean matched = true;

        if(mValueCondition != null && !mValueCondition.isMatch(value)) {
            matched = false;
        }

        if(mCallerCondition != null && !mCallerCondition.isMatch(caller)) {
            matched = false;
        }

        // Returns true when value and caller are not both matched by this filter
        return !matched;
    }

    public IDataEffect getEffect() {
        return mConfigListItem.getEffect();
    }

    public StringCondition getCallerCondition() {
        return mCallerCondition;
    }

    public StringCondition getKeyCondition() {
        return mKeyCondition;
    }

    public int getTable() {
        return mTable;
    }

    public String getUuid() {
        return mUuid;
    }

    public StringCondition getValueCondition() {
        return mValueCondition;
    }

    /**
     * Valid means the table lies between the global and secure table constants, inclusive, and a
     * key condition exists.
     */
    public boolean isValid() {
        if(mTable < SettingsFeature.SETTINGS_TABLE_GLOBAL || mTable > SettingsFeature.SETTINGS_TABLE_SECURE) return false;
        if(mKeyCondition == null) return false;

        return true;
    }
}
