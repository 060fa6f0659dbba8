package com.lorrevan.core.os.base.config.IConfigClient;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.config.IConfig.IConfigListener;
import com.lorrevan.core.os.base.config.IConfig.IConfigHelper;
import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.config.xml.XmlNode;
import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Per-name config handle. In this class most operations return neutral results: false, null, 0 or
 * the caller's default. Only factoryReset, importConfig and exportConfig also report through
 * IDataGlobal.handleNoExtImpl. The typed helpers pass value type codes: 1 string, 6 JSONArray, 7
 * JSONObject, 8 XmlNode, and 0 for auto-detect.
 */
public class IConfigClient implements IDataExtClassInterface {

  public static final String TAG = "IConfigClient";

  /**
   * Holds one client per config name. This class only ever adds entries and never removes them.
   */
  private static Map<String, IConfigClient> mConfigMap = new HashMap<String, IConfigClient>();

  /**
   * Returns the cached client for the name. Otherwise it creates one through
   * IDataExtClassFactory.getImpl, initialises it with the name and caches it.
   */
  public static IConfigClient getConfig(String name) {
    synchronized (mConfigMap) {
      if (mConfigMap.containsKey(name)) {
        return mConfigMap.get(name);
      } else {
        IConfigClient configClient = IDataExtClassFactory.getImpl(IConfigClient.class);
        // init runs before the client is stored, so any client read from the map has already been
        // given its name.
        configClient.init(name);
        mConfigMap.put(name, configClient);
        return configClient;
      }
    }
  }

  public void init(String configName) {
  }

  public void reset() {
  }

  public boolean save() {
    return false;
  }

  public void registerListener(IConfigListener listener) {
  }

  public void unregisterListener(IConfigListener listener) {
  }

  /**
   * Reset config state.
   *
   * @return true if successful, false otherwise.
   */
  public boolean factoryReset() {
    // handleNoExtImpl receives the method name as a string, so keep that string in step if the
    // method is renamed.
    IDataGlobal.handleNoExtImpl("factoryReset");
    return false;
  }

  /**
   * Import configs from file.
   *
   * @param path     Source file's path.
   * @param fileType Type of the source file.
   * @return true if successfully, false otherwise.
   */
  public boolean importConfig(String path, int fileType) {
    IDataGlobal.handleNoExtImpl("importConfig");
    return false;
  }

  /**
   * Export configs to file.
   *
   * @param path     Destination file's path.
   * @param fileType Type of the destination file.
   * @return true if successfully, false otherwise.
   */
  public boolean exportConfig(String path, int fileType) {
    IDataGlobal.handleNoExtImpl("exportConfig");
    return false;
  }

  /**
   * @see #createListItem(String, String, String, Object, int)
   */
  public IConfigListItemClient createListItemString(String key, String uniqueKey, String value) {
    // Non-unique variants pass null as the uniqueKey argument and the caller's uniqueKey as
    // valueKey. The Unique variants below pass the caller's uniqueKey as both.
    return createListItem(key, null, uniqueKey, value, IConfigHelper.VALUE_TYPE_STRING);
  }

  /**
   * @see #createListItem(String, String, String, Object, int)
   */
  public IConfigListItemClient createListItemJsonObject(String key, String uniqueKey, JSONObject value) {
    return createListItem(key, null, uniqueKey, value, IConfigHelper.VALUE_TYPE_JSONOBJECT);
  }

  /**
   * @see #createListItem(String, String, String, Object, int)
   */
  public IConfigListItemClient createListItemJsonArray(String key, String uniqueKey, JSONArray value) {
    return createListItem(key, null, uniqueKey, value, IConfigHelper.VALUE_TYPE_JSONARRAY);
  }

  /**
   * @see #createListItem(String, String, String, Object, int)
   */
  public IConfigListItemClient createListItemXmlNode(String key, String uniqueKey, XmlNode value) {
    return createListItem(key, null, uniqueKey, value, IConfigHelper.VALUE_TYPE_XMLNODE);
  }

  /**
   * Create a IConfigListItem but not put to config.
   */
  public IConfigListItemClient createListItem(String key, String uniqueKey, Object value) {
    // Type 0 leaves the value type to be detected, as put(key, value) does.
    return createListItem(key, null, uniqueKey, value, 0);
  }

  /**
   * @see #createListItem(String, String, String, Object, int)
   */
  public IConfigListItemClient createListItemStringUnique(String key, String uniqueKey, String value) {
    return createListItemUnique(key, uniqueKey, value, IConfigHelper.VALUE_TYPE_STRING);
  }

  /**
   * @see #createListItem(String, String, String, Object, int)
   */
  public IConfigListItemClient createListItemJsonObjectUnique(String key, String uniqueKey, JSONObject value) {
    return createListItemUnique(key, uniqueKey, value, IConfigHelper.VALUE_TYPE_JSONOBJECT);
  }

  /**
   * @see #createListItem(String, String, String, Object, int)
   */
  public IConfigListItemClient createListItemJsonArrayUnique(String key, String uniqueKey, JSONArray value) {
    return createListItemUnique(key, uniqueKey, value, IConfigHelper.VALUE_TYPE_JSONARRAY);
  }

  /**
   * @see #createListItem(String, String, String, Object, int)
   */
  public IConfigListItemClient createListItemXmlNodeUnique(String key, String uniqueKey, XmlNode value) {
    return createListItemUnique(key, uniqueKey, value, IConfigHelper.VALUE_TYPE_XMLNODE);
  }

  /**
   * @see #createListItem(String, String, Object)
   */
  public IConfigListItemClient createListItemUnique(String key, String uniqueKey, Object value) {
    // The same string goes to both uniqueKey and valueKey, with type 0 as in createListItem(key,
    // uniqueKey, value).
    return createListItem(key, uniqueKey, uniqueKey, value, 0);
  }

  /**
   * @see #createListItem(String, String, String, Object, int)
   */
  public IConfigListItemClient createListItemUnique(String key, String uniqueKey, Object value, int valueType) {
    return createListItem(key, uniqueKey, uniqueKey, value, valueType);
  }

  /**
   * Create a IConfigListItem but not put to config.
   */
  public IConfigListItemClient createListItem(String key, String uniqueKey, String valueKey, Object value, int valueType) {
    // Returns null in this class, so every createListItem helper above returns null too.
    return null;
  }

  /**
   * Get config value instance by key.
   *
   * @param key Key of config value.
   * @return An IConfigValue instance.
   */
  public IConfigValueClient get(String key) {
    return null;
  }

  /**
   * Put a config value with auto type detect.
   *
   * @param key   Key of config value.
   * @param value Value of config value.
   * @return A IConfigValue instance.
   */
  public IConfigValueClient put(String key, Object value) {
    // Type 0 is the auto-detect code; the typed put methods below pass a fixed code instead.
    return put(key, value, 0);
  }

  /**
   * Put a string config value.
   *
   * @param key   Key of new config.
   * @param value Value of new config which allows null.
   */
  public IConfigValueClient putString(String key, String value) {
    return put(key, value, IConfigHelper.VALUE_TYPE_STRING);
  }

  /**
   * Put a JsonObject config value.
   *
   * @param key   Key of new config.
   * @param value Value of new config which allows null.
   */
  public IConfigValueClient putJsonObject(String key, JSONObject value) {
    return put(key, value, IConfigHelper.VALUE_TYPE_JSONOBJECT);
  }

  /**
   * Put a JsonArray config value.
   *
   * @param key   Key of new config.
   * @param value Value of new config which allows null.
   */
  public IConfigValueClient putJsonArray(String key, JSONArray value) {
    return put(key, value, IConfigHelper.VALUE_TYPE_JSONARRAY);
  }

  /**
   * Put a XmlNode config value.
   *
   * @param key   Key of new config.
   * @param value Value of new config which allows null.
   */
  public IConfigValueClient putXmlNode(String key, XmlNode value) {
    return put(key, value, IConfigHelper.VALUE_TYPE_XMLNODE);
  }

  /**
   * Put a config value with given type.
   *
   * @param key       Key of getConfig value.
   * @param value     Value of getConfig value.
   * @param valueType Value type of getConfig value.
   * @return A IConfigValue instance.
   */
  public IConfigValueClient put(String key, Object value, int valueType) {
    // Returns null in this class, so every put helper above returns null here.
    return null;
  }

  /**
   * Remove a config.
   *
   * @param key    Key of config.
   * @param effect Effect of getConfig.
   */
  public void remove(String key, IDataEffect effect) {
  }

  /**
   * Remove a item from a list.
   *
   * @param configKey The key of list config.
   * @param itemUUID  The UUID of list item.
   * @return The list item with given UUID, or null if not existed.
   */
  public IConfigListItemClient removeListItemByUuid(String configKey, String itemUUID) {
    return null;
  }

  /**
   * Does config with given key existed?
   *
   * @param key Key to check.
   * @return True if such key exists.
   */
  public boolean hasKey(String key) {
    return false;
  }

  public boolean isModified() {
    return false;
  }

  public boolean isUpdated() {
    return false;
  }

  public boolean isUpdated(String key) {
    return false;
  }

  /**
   * @see IConfigValueClient#getString(String)
   */
  public String getString(String key, String defaultValue) {
    // The typed getters here return the given default unchanged. A caller cannot tell that apart
    // from a stored value that equals the default.
    return defaultValue;
  }

  /**
   * Get a config in int.
   *
   * @param key          Key to given config.
   * @param defaultValue Default value in case of 'key' is not existed or its value
   *                     type is not int.
   * @return Int value of given key, or given default if 'key' is not existed or
   * its value type is not int.
   */
  public int getInt(String key, int defaultValue) {
    return defaultValue;
  }

  /**
   * @see IConfigValueClient#getLong(long)
   */
  public long getLong(String key, long defaultValue) {
    return defaultValue;
  }

  /**
   * Get a config in boolean.
   *
   * @param key          Key to given config.
   * @param defaultValue Default value in case of 'key' is not existed or its value
   *                     type is not a boolean.
   * @return Boolean value of given key, or given default if 'key' is not existed
   * or its value type is not boolean.
   */
  public boolean getBoolean(String key, boolean defaultValue) {
    return defaultValue;
  }

  /**
   * Get a config in double.
   *
   * @param key          Key to given config.
   * @param defaultValue Default value in case of 'key' is not existed or its value
   *                     type is not double.
   * @return Double value of given key, or given default if 'key' is not existed
   * or its value type is not double.
   */
  public double getDouble(String key, double defaultValue) {
    return defaultValue;
  }

  /**
   * Get a config in xml node.
   *
   * @param key Key to given config.
   * @return Value of given key.
   */
  public XmlNode getXmlNode(String key) {
    return null;
  }

  /**
   * @see IConfigValueClient#getJSONObject()
   */
  public JSONObject getJSONObject(String key) {
    return null;
  }

  /**
   * @see IConfigValueClient#getJSONArray()
   */
  public JSONArray getJSONArray(String key) {
    return null;
  }

  /**
   * Get value of attribute within a config item.
   *
   * @param key  Key to given config.
   * @param attr Name of given attribute.
   * @return The value of attribute within a config item if given attribute is
   * existed, or null if given config is not existed , its value is not a xml
   * node or given attribute is not existed.
   */
  public String getAttr(String key, String attr) {
    return null;
  }

  public IConfigListItemClient getFirstListItem(String listKey, String valueKey) {
    return null;
  }

  public List<IConfigListItemClient> getListItems(String listKey, String valueKey) {
    return null;
  }

  public List<IConfigListItemClient> getList(String listKey) {
    return null;
  }

  /**
   * Get a item from list with given key and unique key.
   *
   * @param listKey   Key of getConfig list.
   * @param uniqueKey Unique key in list.
   * @return A list item with given unique key in given list, or null if the list
   * is not existed or the item with given unique key is not existed in
   * list.
   */
  public IConfigListItemClient getListItemByUniqueKey(String listKey, String uniqueKey) {
    return null;
  }

  /**
   * @param key Key of getConfig value.
   * @return Value type of getConfig value.
   */
  public int getValueType(String key) {
    // Returns 0, which is the auto-detect code used by put(key, value), not one of the concrete
    // types 1, 6, 7 or 8.
    return 0;
  }

  /**
   * @see IConfigValue#getFlags()
   */
  public long getFlags(String key) {
    return 0;
  }

  /**
   * @see IConfigValue#isInited()
   */
  public boolean isInited(String key) {
    return false;
  }
}
