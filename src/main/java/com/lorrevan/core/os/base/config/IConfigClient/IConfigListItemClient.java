/*
 * Describes one entry of a config list, with deletion, flags, identity, value and attribute
 * operations, but in this class every method returns a fixed result: null from object and string
 * getters, false from boolean checks and put, 0 from getFlags and getValueType, the supplied
 * default from typed getters that take one, and no effect from every setter or reset.
 */
package com.lorrevan.core.os.base.config.IConfigClient;

import com.lorrevan.core.os.base.config.IDataEffect;
import com.lorrevan.core.os.base.config.xml.XmlNode;

import org.json.JSONArray;
import org.json.JSONObject;

public class IConfigListItemClient {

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

  public boolean isNew() {
    return false;
  }

  public boolean isModified() {
    return false;
  }

  public String getUuid() {
    return null;
  }

  public String getKey() {
    return null;
  }

  public int getValueType() {
    return 0;
  }

  public Object get() {
    return null;
  }

  /**
   * Always reports failure and stores nothing, so get and the typed getters never reflect a value
   * passed here.
   */
  public boolean put(Object value, int valueType) {
    return false;
  }

  public String getUniqueKey() {
    return null;
  }

  public void setUniqueKey(String uniqueKey) {
  }

  public IDataEffect getEffect() {
    return null;
  }

  public void setEffect(IDataEffect effect) {
  }

  /************** Get item value *****************/

  public String getString() {
    return null;
  }

  /**
   * The default is handed back unchanged, including when it is null.
   */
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

  /************** Set and get item attribute *****************/

  public void setAttr(String name, String value) {
  }

  public String getAttr(String name) {
    return null;
  }

  public void resetAttrs() {
  }
}
