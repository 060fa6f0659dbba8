/*
 * Defines the abstract matcher that tests a value of type T, plus two persisted forms and the
 * factories that rebuild conditions from them. The JSON save string holds the class name and the
 * subclass's param string; the XML node holds name and cls attributes plus whatever the subclass
 * adds. Rebuilding creates the class reflectively through its no-argument constructor, then lets
 * the subclass fill its fields from the saved form.
 */
package com.lorrevan.core.os.base.match;

import android.text.TextUtils;

import com.lorrevan.core.os.base.config.xml.XmlNode;
import com.lorrevan.core.os.utils.IDataLog;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class Condition<T> {

    public static final String TAG = "Condition";

    public static final String XML_TAG = "condition";
    public static final String XML_ATTR_NAME = "name";
    public static final String XML_ATTR_CLS = "cls";

    /**
     * Short aliases accepted in the XML cls attribute; any other value is treated as a fully
     * qualified class name.
     */
    public static final Map<String, Class<? extends Condition>> mDefaultClassMap = new HashMap<String, Class<? extends Condition>>() {
        {
            put("String", StringCondition.class);
            put("Int", IntCondition.class);
        }
    };

    /**
     * Subclasses return false when their fields are out of range, for example after a failed
     * parse.
     */
    public abstract boolean isValid();
    public abstract boolean isMatch(T t);
    public abstract String getParamString();
    public abstract void parseParam(String paramString);

    public abstract void toXmlNode(XmlNode node);
    public abstract void fromXmlNode(XmlNode node);

    /**
     * Resolves cls through the alias map or Class.forName, instantiates it, fills it from the node
     * and returns it only if isValid, so cls="Int" with valid attributes gives an IntCondition; an
     * unknown class, failed instantiation or invalid result yields null.
     */
    public static Condition parseXmlNode(XmlNode valueNode) {
        if (valueNode == null) {
            return null;
        }

        String clsName = valueNode.getAttr(XML_ATTR_CLS);
        try {
            Class<? extends Condition> cls = mDefaultClassMap.get(clsName);
            if (cls == null) {
                cls = (Class<? extends Condition>) Class.forName(clsName);
            }
            if (cls != null && Condition.class.isAssignableFrom(cls)) {
                Condition condition = cls.newInstance();
                condition.fromXmlNode(valueNode);
                if (condition.isValid()) {
                    return condition;
                }
            } else {
                IDataLog.w(TAG, "parseXmlNode failed " + valueNode.toDetailString());
            }
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Wraps non-empty text as an exact-equality StringCondition; null or empty text gives null.
     */
    public static Condition parseString(String data) {
        if (TextUtils.isEmpty(data)) {
            return null;
        } else {
            return new StringCondition(data, StringCondition.MATCH_TYPE_EQUAL);
        }
    }

    /**
     * Reverses toSaveString; unlike parseXmlNode it takes no aliases and does not check isValid,
     * so callers such as MutiCondition.parseParam check validity themselves. Parse or reflection
     * failures return null.
     */
    public static Condition parse(String saveStr) {
        if (TextUtils.isEmpty(saveStr)) {
            return null;
        }

        Condition condition = null;
        try {
            JSONObject savedJson = new JSONObject(saveStr);
            String cls = savedJson.getString("cls");
            String params = savedJson.optString("params", null);
            condition = (Condition) Class.forName(cls).newInstance();
            condition.parseParam(params);
        } catch (JSONException | ClassNotFoundException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return condition;
    }

    /**
     * Produces JSON like {"cls":"...IntCondition","params":"{\"data\":5,\"match_type\":1}"}: the
     * subclass's params are nested as a string value, not as an object.
     */
    public final String toSaveString() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("cls", this.getClass().getName());
            jsonObject.put("params", getParamString());
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return jsonObject.toString();
    }

    /**
     * Writes the shared condition tag with name and fully qualified cls attributes, then lets the
     * subclass add its own attributes or children; parseXmlNode reads this layout back.
     */
    public final XmlNode toXmlNode(String name) {
        XmlNode node = new XmlNode();
        node.setTag(XML_TAG);
        node.addAttr(XML_ATTR_NAME, name);
        node.addAttr(XML_ATTR_CLS, this.getClass().getName());
        toXmlNode(node);
        return node;
    }
}
