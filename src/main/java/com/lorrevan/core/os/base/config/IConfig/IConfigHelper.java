/*
 * Converts configuration data between XmlNode or JSONObject form and typed values with their
 * effect metadata. The translate pair turns values into text and back, using the VALUE_TYPE codes
 * that getValueType derives from an object or from a node's coreapi_type attribute.
 * getIDataEffect, getFlags, getAttrs and getUniqueKey read the reserved coreapi_ attributes from a
 * node or JSON object, and removeCoreApiAttrs deletes them. Every member is static and no state is
 * kept, but reserved attributes must be read before removeCoreApiAttrs runs, since it deletes
 * them.
 */
package com.lorrevan.core.os.base.config.IConfig;

import android.text.TextUtils;
import android.util.Pair;

import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.config.xml.XmlNode;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

public class IConfigHelper {
    /**
     * 用来解析lifecycle字段的时候使用，表示普通生命周期，对应生命周期值0
     * @hide
     */
    public static final String LIFECYCLE_NORMAL_STR = "LIFECYCLE_NORMAL";
    /**
     * 用来解析lifecycle字段的时候使用，表示只在当前启动有效，对应生命周期值1
     * @hide
     */
    public static final String LIFECYCLE_THIS_BOOT_STR = "LIFECYCLE_THIS_BOOT";
    /**
     * 用来解析lifecycle字段的时候使用，表示当内容数据提供者存活时有效，对应生命周期值2
     * @hide
     */
    public static final String LIFECYCLE_CALLER_ALIVE_STR = "LIFECYCLE_CALLER_ALIVE";
    /**
     * 用来解析lifecycle字段的时候使用，表示当持有者安装时有效，对应生命周期值3
     * @hide
     */
    public static final String LIFECYCLE_PACKAGE_EXIST_STR = "LIFECYCLE_PACKAGE_EXIST";

    /**
     * Maps a trimmed lifecycle name to its IDataEffect constant, so " LIFECYCLE_THIS_BOOT " gives
     * IDataEffect.LIFECYCLE_THIS_BOOT. Null, empty and unknown text return -1, and so does numeric
     * text such as "2", because the default branch always falls through to -1.
     */
    public static int StringToLifecycle(String lifecycle) {
        if (TextUtils.isEmpty(lifecycle)) {
            return -1;
        }
        lifecycle = lifecycle.trim();
        switch (lifecycle) {
            case LIFECYCLE_NORMAL_STR:
                return IDataEffect.LIFECYCLE_NORMAL;
            case LIFECYCLE_THIS_BOOT_STR:
                return IDataEffect.LIFECYCLE_THIS_BOOT;
            case LIFECYCLE_CALLER_ALIVE_STR:
                return IDataEffect.LIFECYCLE_CALLER_ALIVE;
            case LIFECYCLE_PACKAGE_EXIST_STR:
                return IDataEffect.LIFECYCLE_PACKAGE_EXIST;
            default:
                try {
                    Integer.valueOf(lifecycle);
                } catch (Exception e) {}
                break;
        }
        return -1;
    }

    /**
     * Gives the four known constants their names and writes any other value as decimal text. For
     * example, -1 becomes "-1", which StringToLifecycle reads back as -1.
     */
    public static String LifecycleToString(int lifecycle) {
        switch (lifecycle) {
            case IDataEffect.LIFECYCLE_NORMAL:
                return LIFECYCLE_NORMAL_STR;
            case IDataEffect.LIFECYCLE_THIS_BOOT:
                return LIFECYCLE_THIS_BOOT_STR;
            case IDataEffect.LIFECYCLE_CALLER_ALIVE:
                return LIFECYCLE_CALLER_ALIVE_STR;
            case IDataEffect.LIFECYCLE_PACKAGE_EXIST:
                return LIFECYCLE_PACKAGE_EXIST_STR;
        }
        return Integer.toString(lifecycle);
    }

    /**
     * 用来解析{@link #ATTR_NAME_FLAGS}字段使用，表示该值为{@link #CONFIG_VALUE_FLAG_CONST}属性
     * @hide
     */
    public static final String CONFIG_VALUE_FLAG_CONST_STR = "FLAG_CONST";

    /**
     * Only "FLAG_CONST" (after trimming) maps to CONFIG_VALUE_FLAG_CONST. Empty, unknown and
     * numeric text all give CONFIG_VALUE_FLAG_NONE, so they add nothing when getFlags ORs them in.
     */
    public static long StringToConfigValueFlag(String flag) {
        if (TextUtils.isEmpty(flag)) {
            return CONFIG_VALUE_FLAG_NONE;
        }
        flag = flag.trim();
        switch (flag) {
            case CONFIG_VALUE_FLAG_CONST_STR:
                return CONFIG_VALUE_FLAG_CONST;
        }
        try {
            Long.valueOf(flag);
        } catch (Exception e) {
        }
        return CONFIG_VALUE_FLAG_NONE;
    }

    /**
     * Any value other than CONFIG_VALUE_FLAG_CONST, including combined bits such as 3, is written
     * as decimal text, and StringToConfigValueFlag reads that text back as CONFIG_VALUE_FLAG_NONE.
     */
    public static String ConfigValueFlagToString(long flag) {
        if (flag == CONFIG_VALUE_FLAG_CONST) {
            return CONFIG_VALUE_FLAG_CONST_STR;
        } else {
            return Long.toString(flag);
        }
    }

    //用来解析{@link #ATTR_NAME_VALUE_TYPE}字段时使用，表示字符串类型
    public static final String ATTR_VALUE_STRING = "string";

    //用来解析{@link #ATTR_NAME_VALUE_TYPE}字段时使用，表示整形
    public static final String ATTR_VALUE_INT = "int";

    //用来解析{@link #ATTR_NAME_VALUE_TYPE}字段时使用，表示长整型
    public static final String ATTR_VALUE_LONG = "long";

    //用来解析{@link #ATTR_NAME_VALUE_TYPE}字段时使用，表示浮点型
    public static final String ATTR_VALUE_DOUBLE = "double";

    //用来解析{@link #ATTR_NAME_VALUE_TYPE}字段时使用，表示布尔型
    public static final String ATTR_VALUE_BOOLEAN = "boolean";

    //用来解析{@link #ATTR_NAME_VALUE_TYPE}字段时使用，表示列表类型
    public static final String ATTR_VALUE_LIST = "list";

    //用来解析{@link #ATTR_NAME_VALUE_TYPE}字段时使用，表示xmlNode类型
    public static final String ATTR_VALUE_LIST_XMLNODE = "xmlnode";

    /**
     * Type codes shared by both translate methods and both getValueType methods.
     * VALUE_TYPE_INVALID marks null or unsupported objects. VALUE_TYPE_LIST has no case in
     * translate(String, int), so text given that type converts to null.
     */
    public static final int VALUE_TYPE_INVALID      = 0;
    public static final int VALUE_TYPE_STRING       = 1;
    public static final int VALUE_TYPE_INT          = 2;
    public static final int VALUE_TYPE_LONG         = 3;
    public static final int VALUE_TYPE_DOUBLE       = 4;
    public static final int VALUE_TYPE_BOOLEAN      = 5;
    public static final int VALUE_TYPE_JSONARRAY    = 6;
    public static final int VALUE_TYPE_JSONOBJECT   = 7;
    public static final int VALUE_TYPE_XMLNODE      = 8;
    public static final int VALUE_TYPE_LIST         = 9;

    /**
     * 用来生成xmlNode或JSONObject中属性的前缀，如：coreapi_ext_id，如果再好几个内层JSONObject中在定义一个名字
     * 就不好区分。加上了这个前缀后，就可以区分开
     */
    public static final String ATTR_NAME_PREFIX = "coreapi_attr_";

    /**
     * 用来表示JSONObject中的实际值
     * {@link #getRealValueAndType(JSONObject)}会用到
     * @hide
     */
    public static final String ATTR_NAME_VALUE      = "coreapi_value";

    /**
     * 用来表示XmlNode或JSONObject中的类型
     * @hide
     */
    public static final String ATTR_NAME_VALUE_TYPE = "coreapi_type";

    /**
     * 用来表示XmlNode或JSONObject的唯一值，这个值可以根据应用做自定义，用来最为一个唯一值去区分XmlNode或JSONObject
     * 因为如果不做自定义，有可能并不是真正唯一的，如：联系人，可能会出现个相同数据
     * @hide
     */
    public static final String ATTR_NAME_UNIQUE_KEY = "coreapi_unique_key";

    /**
     * 用来表示XmlNode或JSONObject中的属性是生命周期类型
     * @hide
     */
    public static final String ATTR_NAME_EFFECT_LIFECYCLE = "coreapi_lifecycle";

    /**
     * 用来表示XmlNode或JSONObject中的属性中持有者的uid
     * @hide
     */
    public static final String ATTR_NAME_EFFECT_OWNER_UID = "coreapi_owner_uid";

    /**
     * 用来表示XmlNode或JSONObject中的属性中持有者的包名
     * @hide
     */
    public static final String ATTR_NAME_EFFECT_OWNER_PKG = "coreapi_owner_pkg";

    /**
     * 用来表示XmlNode或JSONObject中的属性中持有者的标识，用来给不同功能途中的不同IConfig来实现、区分
     * @hide
     */
    public static final String ATTR_NAME_EFFECT_OWNER_TAG = "coreapi_owner_tag";

    /**
     * 用来表示XmlNode或JSONObject中的flag，多个flag用"|"分隔，以"-"开头的表示要去掉的flag
     * @hide
     */
    public static final String ATTR_NAME_FLAGS = "coreapi_flags";

    /**
     * 用来表示XmlNode或JSONObject中的值没有任何flag
     * @hide
     */
    public static final long CONFIG_VALUE_FLAG_NONE       = 0L;

    /**
     * 用来表示XmlNode或JSONObject中的值被当置为const类型
     * @hide
     */
    public static final long CONFIG_VALUE_FLAG_CONST = 1L;


    /**
     * 把本地数据转换为实际数值
     */
    public static Object translate(String v, int valueType) {
        // Parses stored text into the object for valueType, so ("42", VALUE_TYPE_INT) gives
        // Integer 42. A parse failure such as ("4x", VALUE_TYPE_INT) is caught and yields null, as
        // do VALUE_TYPE_INVALID and VALUE_TYPE_LIST. Boolean.valueOf never throws: any text other
        // than "true", ignoring case, gives false.
        Object value = null;
        try {
            switch (valueType) {
                case VALUE_TYPE_STRING:
                    value = v;
                    break;
                case VALUE_TYPE_INT:
                    value = Integer.valueOf(v);
                    break;
                case VALUE_TYPE_LONG:
                    value = Long.valueOf(v);
                    break;
                case VALUE_TYPE_DOUBLE:
                    value = Double.valueOf(v);
                    break;
                case VALUE_TYPE_BOOLEAN:
                    value = Boolean.valueOf(v);
                    break;
                case VALUE_TYPE_JSONARRAY:
                    value = new JSONArray(v);
                    break;
                case VALUE_TYPE_JSONOBJECT:
                    value = new JSONObject(v);
                    break;
                case VALUE_TYPE_XMLNODE:
                    value = XmlNode.loadFromParcelableString(v);
                    break;
                default:
                    break;
            }
        } catch (Exception e) {
        }
        return value;
    }

    /**
     * 把数据转化为本地数据
     */
    public static String translate(Object v) {
        // Reverse of translate(String, int): each supported class becomes text that the matching
        // type code parses back. Null or any other class, such as a Float, gives null.
        String value = null;
        if (v != null) {
            if (v instanceof String) {
                value = (String) v;
            } else if (v instanceof Integer) {
                value = Integer.toString((Integer) v);
            } else if (v instanceof Long) {
                value = Long.toString((Long) v);
            } else if (v instanceof Double) {
                value = Double.toString((Double) v);
            } else if (v instanceof Boolean) {
                value = Boolean.toString((Boolean) v);
            } else if (v instanceof JSONArray) {
                // JSONArray and JSONObject toString produce JSON text that their constructors in
                // translate(String, int) accept again.
                value = v.toString();
            } else if (v instanceof JSONObject) {
                value = v.toString();
            } else if (v instanceof XmlNode) {
                value = XmlNode.saveToParcelableString((XmlNode) v);
            }
        }

        return value;
    }

    /**
     * Checks the same classes in the same order as translate(Object) and returns the code under
     * which translate(String, int) restores the value. Integer and Long get different codes, so a
     * Long 5 comes back as a Long.
     */
    public static int getValueType(Object v) {
        if (v == null) {
            return VALUE_TYPE_INVALID;
        } else if (v instanceof String) {
            return VALUE_TYPE_STRING;
        } else if (v instanceof Integer){
            return VALUE_TYPE_INT;
        } else if (v instanceof Long) {
            return VALUE_TYPE_LONG;
        } else if (v instanceof Double) {
            return VALUE_TYPE_DOUBLE;
        } else if (v instanceof Boolean) {
            return VALUE_TYPE_BOOLEAN;
        } else if (v instanceof JSONArray) {
            return VALUE_TYPE_JSONARRAY;
        } else if (v instanceof JSONObject) {
            return VALUE_TYPE_JSONOBJECT;
        } else if (v instanceof XmlNode){
            return VALUE_TYPE_XMLNODE;
        }
        return VALUE_TYPE_INVALID;
    }

    public static int getValueType(XmlNode node) {
        if (node == null) {
            return VALUE_TYPE_INVALID;
        }
        // coreapi_type is compared ignoring case, so "INT" and "Int" both give VALUE_TYPE_INT.
        // Note that "xmlnode" maps to VALUE_TYPE_XMLNODE, not to a list.
        String valueType = node.getAttr(ATTR_NAME_VALUE_TYPE);
        if (ATTR_VALUE_STRING.equalsIgnoreCase(valueType)) {
            return VALUE_TYPE_STRING;
        } else if (ATTR_VALUE_INT.equalsIgnoreCase(valueType)) {
            return VALUE_TYPE_INT;
        } else if (ATTR_VALUE_LONG.equalsIgnoreCase(valueType)) {
            return VALUE_TYPE_LONG;
        } else if (ATTR_VALUE_DOUBLE.equalsIgnoreCase(valueType)) {
            return VALUE_TYPE_DOUBLE;
        } else if (ATTR_VALUE_BOOLEAN.equalsIgnoreCase(valueType)) {
            return VALUE_TYPE_BOOLEAN;
        } else if (ATTR_VALUE_LIST.equalsIgnoreCase(valueType)) {
            return VALUE_TYPE_LIST;
        } else if (ATTR_VALUE_LIST_XMLNODE.equalsIgnoreCase(valueType)) {
            return VALUE_TYPE_XMLNODE;
        } else if (node.getChildren().size() > 0) {
            return VALUE_TYPE_LIST;
        } else {
            return VALUE_TYPE_XMLNODE;
        }
    }

    /**
     * 根据XmlNode中的属性在oldEffect基础上生成新的IDataEffect，无效时返回oldEffect
     */
    public static IDataEffect getIDataEffect(XmlNode node, IDataEffect oldEffect) {
        // A null node returns null rather than oldEffect.
        if (node == null) {
            return null;
        }
        // Starts from a copy of oldEffect, so any attribute missing from the node keeps its old
        // value and only the attributes present override it.
        IDataEffect effect = new IDataEffect(oldEffect);
        if (node.hasAttr(ATTR_NAME_EFFECT_LIFECYCLE)) {
            // An unrecognized lifecycle name sets -1 here.
            effect.setLifecycle(StringToLifecycle(node.getAttr(ATTR_NAME_EFFECT_LIFECYCLE)));
        }
        if (node.hasAttr(ATTR_NAME_EFFECT_OWNER_UID)) {
            // A non-numeric owner uid is caught and printed, leaving the uid copied from
            // oldEffect.
            try {
                effect.setOwnerUid(Integer.valueOf(node.getAttr(ATTR_NAME_EFFECT_OWNER_UID)));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (node.hasAttr(ATTR_NAME_EFFECT_OWNER_PKG)) {
            effect.setOwnerPackage(node.getAttr(ATTR_NAME_EFFECT_OWNER_PKG));
        }
        if (node.hasAttr(ATTR_NAME_EFFECT_OWNER_TAG)) {
            effect.setOwnerTag(node.getAttr(ATTR_NAME_EFFECT_OWNER_TAG));
        }
        // If the merged effect fails checkValid, all overrides are dropped and oldEffect itself,
        // not the copy, is returned.
        if (effect.checkValid()) {
            return effect;
        }
        return oldEffect;
    }

    /**
     * 返回JSONObject中的实际值及其类型，没有有效的实际值时返回JSONObject本身
     */
    public static Pair<Integer, Object> getRealValueAndType(JSONObject jsonObject) {
        // {"coreapi_value": "abc"} returns (VALUE_TYPE_STRING, "abc"). If coreapi_value is absent
        // or of a class getValueType does not know, the object itself comes back as
        // VALUE_TYPE_JSONOBJECT.
        if (jsonObject == null) {
            return null;
        }
        if (jsonObject.has(ATTR_NAME_VALUE)) {
            Object v = jsonObject.opt(ATTR_NAME_VALUE);
            int type = getValueType(v);
            if (type != VALUE_TYPE_INVALID) {
                return new Pair<>(type, v);
            }
        }
        return new Pair<>(VALUE_TYPE_JSONOBJECT, jsonObject);
    }

    /**
     * 根据JSONObject中的属性在oldEffect基础上生成新的IDataEffect，无效时返回oldEffect
     */
    public static IDataEffect getIDataEffect(JSONObject jsonObject, IDataEffect oldEffect) {
        if (jsonObject == null) {
            return null;
        }
        // Merges like the XmlNode version, but lifecycle is read with optInt instead of
        // StringToLifecycle. A name such as "LIFECYCLE_THIS_BOOT" therefore becomes -1 here, and
        // an unreadable uid becomes -1 instead of keeping the old uid.
        IDataEffect effect = new IDataEffect(oldEffect);
        if (jsonObject.has(ATTR_NAME_EFFECT_LIFECYCLE)) {
            effect.setLifecycle(jsonObject.optInt(ATTR_NAME_EFFECT_LIFECYCLE, -1));
        }
        if (jsonObject.has(ATTR_NAME_EFFECT_OWNER_UID)) {
            effect.setOwnerUid(jsonObject.optInt(ATTR_NAME_EFFECT_OWNER_UID, -1));
        }
        if (jsonObject.has(ATTR_NAME_EFFECT_OWNER_PKG)) {
            effect.setOwnerPackage(jsonObject.optString(ATTR_NAME_EFFECT_OWNER_PKG));
        }
        if (jsonObject.has(ATTR_NAME_EFFECT_OWNER_TAG)) {
            effect.setOwnerTag(jsonObject.optString(ATTR_NAME_EFFECT_OWNER_TAG));
        }
        if (effect.checkValid()) {
            return effect;
        }
        return oldEffect;
    }

    /**
     * 解析flag，返回(要添加的flag, 要去掉的flag)
     */
    public static Pair<Long, Long> getFlags(XmlNode node) {
        // Splits coreapi_flags on "|". Each trimmed part that starts with "-" is ORed into the
        // remove mask and every other part into the add mask. For example,
        // "FLAG_CONST|-FLAG_CONST" gives (1, 1), "-FLAG_CONST" alone gives (0, 1), and unknown
        // names contribute 0.
        if (node == null) {
            return new Pair<>(CONFIG_VALUE_FLAG_NONE, CONFIG_VALUE_FLAG_NONE);
        }
        if (node.hasAttr(ATTR_NAME_FLAGS)) {
            // The pattern is escaped because "|" alone is regex alternation and would split
            // between every character.
            String[] flagArrays = node.getAttr(ATTR_NAME_FLAGS).split("\\|");
            if (flagArrays != null && flagArrays.length > 0) {
                long addFlags = 0;
                long removeFlags = 0;
                for (String f : flagArrays) {
                    f = f.trim();
                    if (f.startsWith("-")) {
                        removeFlags |= StringToConfigValueFlag(f.substring(1));
                    } else {
                        addFlags |= StringToConfigValueFlag(f);
                    }
                }
                return new Pair<>(addFlags, removeFlags);
            }
        }
        return new Pair<>(CONFIG_VALUE_FLAG_NONE, CONFIG_VALUE_FLAG_NONE);
    }

    /**
     * 解析flag，返回(要添加的flag, 要去掉的flag)
     */
    public static Pair<Long, Long> getFlags(JSONObject jsonObject) {
        // Parses the same way as the XmlNode version. optString turns a non-string value into
        // text, so a numeric 1 becomes "1", which maps to no flag.
        if (jsonObject == null) {
            return new Pair<>(CONFIG_VALUE_FLAG_NONE, CONFIG_VALUE_FLAG_NONE);
        }
        if (jsonObject.has(ATTR_NAME_FLAGS)) {
            String[] flagArrays = jsonObject.optString(ATTR_NAME_FLAGS).split("\\|");
            if (flagArrays != null && flagArrays.length > 0) {
                long addFlags = 0;
                long removeFlags = 0;
                for (String f : flagArrays) {
                    f = f.trim();
                    if (f.startsWith("-")) {
                        removeFlags |= StringToConfigValueFlag(f.substring(1));
                    } else {
                        addFlags |= StringToConfigValueFlag(f);
                    }
                }
                return new Pair<>(addFlags, removeFlags);
            }
        }
        return new Pair<>(CONFIG_VALUE_FLAG_NONE, CONFIG_VALUE_FLAG_NONE);
    }

    /**
     * Collects only attributes whose names carry the coreapi_attr_ prefix and keys them without
     * it, so "coreapi_attr_color" = "red" becomes "color" -> "red". Reserved names such as
     * coreapi_type lack the prefix and are skipped. Returns an empty map when nothing matches and
     * null only for a null node.
     */
    public static Map<String, String> getAttrs(XmlNode node) {
        if (node == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        for (String name : node.getAttrNames()) {
            if (name.startsWith(ATTR_NAME_PREFIX)) {
                map.put(name.substring(ATTR_NAME_PREFIX.length()), node.getAttr(name));
            }
        }
        return map;
    }

    public static Map<String, String> getAttrs(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        Map<String, String> map = new HashMap<>();
        Iterator<String> keyIt = jsonObject.keys();
        while (keyIt.hasNext()) {
            String key = keyIt.next();
            // Non-string values are taken as their text, so a prefixed number 3 is stored as "3".
            String attr = jsonObject.optString(key, null);
            if (key.startsWith(ATTR_NAME_PREFIX) && attr != null) {
                map.put(key.substring(ATTR_NAME_PREFIX.length()), attr);
            }
        }
        return map;
    }

    /**
     * 返回uniquekey
     */
    public static String getUniqueKey(XmlNode node) {
        if (node == null) {
            return null;
        }
        // Gives the raw coreapi_unique_key attribute, which lets callers tell apart entries that
        // are otherwise identical.
        return node.getAttr(ATTR_NAME_UNIQUE_KEY);
    }

    /**
     * 返回uniquekey
     */
    public static String getUniqueKey(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }
        // The null fallback makes a missing key return null instead of an empty string.
        return jsonObject.optString(ATTR_NAME_UNIQUE_KEY, null);
    }

    /**
     * Deletes every reserved attribute and every coreapi_attr_ attribute. Anything that getAttrs,
     * getFlags, getIDataEffect or getUniqueKey needs must be read before this call.
     */
    public static void  removeCoreApiAttrs(XmlNode node) {
        if (node == null) {
            return ;
        }
        node.removeAttr(ATTR_NAME_VALUE_TYPE);
        node.removeAttr(ATTR_NAME_EFFECT_LIFECYCLE);
        node.removeAttr(ATTR_NAME_EFFECT_OWNER_UID);
        node.removeAttr(ATTR_NAME_EFFECT_OWNER_PKG);
        node.removeAttr(ATTR_NAME_EFFECT_OWNER_TAG);
        node.removeAttr(ATTR_NAME_FLAGS);
        node.removeAttr(ATTR_NAME_UNIQUE_KEY);

        // Loops over a copied list of names so that removing attributes cannot disturb the
        // iteration.
        for (String name : new ArrayList<String>(node.getAttrNames())) {
            if (name.startsWith(ATTR_NAME_PREFIX)) {
                node.removeAttr(name);
            }
        }
    }

    /**
     * Removes the same reserved names as the XmlNode version except coreapi_type. Neither version
     * removes coreapi_value.
     */
    public static void  removeCoreApiAttrs(JSONObject jsonObject) {
        if (jsonObject == null) {
            return ;
        }
        jsonObject.remove(ATTR_NAME_EFFECT_LIFECYCLE);
        jsonObject.remove(ATTR_NAME_EFFECT_OWNER_UID);
        jsonObject.remove(ATTR_NAME_EFFECT_OWNER_PKG);
        jsonObject.remove(ATTR_NAME_EFFECT_OWNER_TAG);
        jsonObject.remove(ATTR_NAME_FLAGS);
        jsonObject.remove(ATTR_NAME_UNIQUE_KEY);

        Iterator<String> keyIt = jsonObject.keys();
        while (keyIt.hasNext()) {
            String key = keyIt.next();
            if (key.startsWith(ATTR_NAME_PREFIX)) {
                // 通过迭代器删除，避免遍历时修改导致异常
                keyIt.remove();
            }
        }
    }
}
