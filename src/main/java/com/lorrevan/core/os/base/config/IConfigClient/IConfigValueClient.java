package com.lorrevan.core.os.base.config.IConfigClient;

import com.lorrevan.core.os.base.config.IConfig.IConfigHelper;
import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.config.xml.XmlNode;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Handle for one config value, which can also hold a list of items. In this class the getters
 * return false, 0, null or the caller's default, and the mutators do nothing.
 */
public class IConfigValueClient {

  public boolean isNew() {
    return false;
  }

  public boolean isModified() {
    return false;
  }

  public void delete() {
  }

  public void resetDelete() {
  }

  public boolean isDeleted() {
    return false;
  }

  public void addFlags(long flags) {
  }

  public void delFlags(long flags) {
  }

  public long getFlags() {
    return 0;
  }

  public void resetFlags() {
  }

  public String getUuid() {
    return null;
  }

  public String getKey() {
    return null;
  }

  public IDataEffect getEffect() {
    return null;
  }

  public void setEffect(IDataEffect effect) {
  }

  public void resetEffect() {
  }

  /************************ Config value *****************************/

  public int getValueType() {
    return 0;
  }

  public Object get() {
    return null;
  }

  /**
   * Returns false in this class, so a false result does not show why a put failed.
   */
  public boolean put(Object value, int valueType) {
    return false;
  }

  public void reset() {
  }

  public String getString() {
    return null;
  }

  public String getString(String defaultValue) {
    return defaultValue;
  }

  public long getLong(long defaultValue) {
    return defaultValue;
  }

  public int getInt(int defaultValue) {
    return defaultValue;
  }

  public boolean getBoolean(boolean defaultValue) {
    return defaultValue;
  }

  public double getDouble(double defaultValue) {
    return defaultValue;
  }

  public XmlNode getXmlNode() {
    return null;
  }

  public JSONObject getJSONObject() {
    return null;
  }

  public JSONArray getJSONArray() {
    return null;
  }

  /************************ Config list *****************************/

  public IConfigListItemClient putListItemString(String uniqueKey, String value) {
    // Type codes match IConfigClient: 1 string, 7 JSONObject, 6 JSONArray, 8 XmlNode.
    return putListItem(uniqueKey, value, IConfigHelper.VALUE_TYPE_STRING);
  }

  public IConfigListItemClient putListItemJsonObject(String uniqueKey, JSONObject value) {
    return putListItem(uniqueKey, value, IConfigHelper.VALUE_TYPE_JSONOBJECT);
  }

  public IConfigListItemClient putListItemJsonArray(String uniqueKey, JSONArray value) {
    return putListItem(uniqueKey, value, IConfigHelper.VALUE_TYPE_JSONARRAY);
  }

  public IConfigListItemClient putListItemXmlNode(String uniqueKey, XmlNode value) {
    return putListItem(uniqueKey, value, IConfigHelper.VALUE_TYPE_XMLNODE);
  }

  public IConfigListItemClient putListItem(String uniqueKey, Object value, int valueType) {
    // Non-unique puts pass null as uniqueKey and the caller's uniqueKey as valueKey, mirroring
    // IConfigClient.createListItem.
    return putListItem(null, uniqueKey, value, valueType);
  }

  public IConfigListItemClient putListItemStringUnique(String uniqueKey, String value) {
    return putListItemUnique(uniqueKey, value, IConfigHelper.VALUE_TYPE_STRING);
  }

  public IConfigListItemClient putListItemJsonObjectUnique(String uniqueKey, JSONObject value) {
    return putListItemUnique(uniqueKey, value, IConfigHelper.VALUE_TYPE_JSONOBJECT);
  }

  public IConfigListItemClient putListItemJsonArrayUnique(String uniqueKey, JSONArray value) {
    return putListItemUnique(uniqueKey, value, IConfigHelper.VALUE_TYPE_JSONARRAY);
  }

  public IConfigListItemClient putListItemXmlNodeUnique(String uniqueKey, XmlNode value) {
    return putListItemUnique(uniqueKey, value, IConfigHelper.VALUE_TYPE_XMLNODE);
  }

  public IConfigListItemClient putListItemUnique(String uniqueKey, Object value, int valueType) {
    // Unique puts pass the same string as both uniqueKey and valueKey.
    return putListItem(uniqueKey, uniqueKey, value, valueType);
  }

  public IConfigListItemClient putListItem(String uniqueKey, String valueKey, Object value, int valueType) {
    // Returns null in this class, so all putListItem helpers above return null here.
    return null;
  }

  /**
   * Remove a item from list.
   *
   * @param itemUuid UUID of given item.
   * @see #removeListItem(IConfigListItemClient)
   */
  public void removeListItemByUuid(String itemUuid) {
  }

  /**
   * Remove a item from list.
   *
   * @param item The item to remove.
   */
  public void removeListItem(IConfigListItemClient item) {
  }

  /**
   * Get IConfigListItem instance with given uuid to operate singly.
   *
   * @param itemUuid UUID of given item.
   * @return An IConfigListItem instance.
   */
  public IConfigListItemClient getListItemByUuid(String itemUuid) {
    return null;
  }

  /**
   * Get IConfigListItem instance with given unique key to operate singly.
   *
   * @param uniqueKey Unique key of given item.
   * @return An IConfigListItem instance.
   */
  public IConfigListItemClient getListItemByUniqueKey(String uniqueKey) {
    return null;
  }

  /**
   * Get IConfigListItem instance list with given key to get its value.
   *
   * @param key Key of list.
   * @return The IConfigListItem instance list which has the item with given key,
   * or null if the list is not existed.
   */
  public List<IConfigListItemClient> getListItems(String key) {
    // Returns null here, the same result documented for a missing list, so callers must null-check
    // before iterating.
    return null;
  }

  public IConfigListItemClient getFirstListItem(String key) {
    return null;
  }

  public List<IConfigListItemClient> getList() {
    return null;
  }

  /************************ Attributes of config value *****************************/

  public void setAttr(String name, String value) {
  }

  public String getAttr(String name) {
    return null;
  }

  public void resetAttrs() {
  }
}
