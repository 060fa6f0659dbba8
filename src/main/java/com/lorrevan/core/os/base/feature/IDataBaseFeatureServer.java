/*
 * Default server-side hooks for a feature: each beforeBuildDatabase overload returns its XML, INI
 * or JSON input unchanged, getExtFile returns null, needBootInit returns true, and the change and
 * finish callbacks do nothing. initAsServer keeps the given IConfig in the public field mIConfig.
 */
package com.lorrevan.core.os.base.feature;

import android.util.Pair;

import com.lorrevan.core.os.base.config.IConfig.IConfig;
import com.lorrevan.core.os.base.config.ini.IniConfig;
import com.lorrevan.core.os.base.config.xml.XmlNode;

import java.util.List;

import org.json.JSONObject;

public class IDataBaseFeatureServer {

    public IConfig mIConfig;

    /**
     * Overriding one format's overload leaves the other formats passing through untouched.
     */
    public XmlNode beforeBuildDatabase(String service, XmlNode node) {

        return node;
    }

    public IniConfig beforeBuildDatabase(String service, IniConfig config) {

        return config;
    }

    public JSONObject beforeBuildDatabase(String service, JSONObject config) {

        return config;
    }

    public List<Pair<String, Integer>> getExtFile(String configFile, String pkg) {

        return null;
    }

    public boolean needBootInit() {

        return true;
    }

    /**
     * mIConfig stays null until this runs.
     */
    public void initAsServer(IConfig config) {
        mIConfig = config;
    }

    public void onDataChanged(List<String> keys) {

    }

    public void onInitFinish(int variant) {

    }
}
