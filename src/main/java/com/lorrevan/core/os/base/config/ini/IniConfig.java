/*
 * Holds INI-style settings as a map from section name to Properties in two layers: a committed
 * layer loaded from a file, stream, string or Bundle, and a pending layer that receives every
 * setProperty and removeProperty. Reads look in the pending layer first and fall back to the
 * committed one. applyModified or a successful save merges pending into committed, with pending
 * values winning, then clears pending, while resetModified simply discards it. Static helpers
 * parse text line by line, write sections back to text, a file or a Bundle, and merge or deep-copy
 * section maps into new maps.
 */
package com.lorrevan.core.os.base.config.ini;

import android.os.Bundle;
import android.text.TextUtils;

import com.lorrevan.core.os.utils.IDataFile;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

public class IniConfig {
    public static final String TAG = "IniConfig";
    /**
     * Committed values; never null after any constructor, since each falls back to an empty map.
     */
    private Map<String, Properties> mSections;
    /**
     * Pending edits, keyed like mSections; isModified reports any entry here, even an empty
     * Properties left by removeProperty.
     */
    private Map<String, Properties> mModifiedSections;

    public static boolean validSection(String section) {
        return !TextUtils.isEmpty(section);
    }

    public static boolean validKey(String key) {
        return !TextUtils.isEmpty(key);
    }

    public static boolean validValue(String value) {
        return value != null;
    }

    /**
     * Returns null for a null, missing or unreadable file; the catch covers the file vanishing
     * between the checks and the open. loadFromStream closes the opened stream.
     */
    public static Map<String, Properties> loadFromFile(File f) {
        if (f == null || !f.exists() || !f.canRead()) {
            return null;
        }

        try {
            return loadFromStream(new FileInputStream(f));
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * @param inStream InputStream instance.
     * @return Null if inStream is null or valid sections.
     */
    public static Map<String, Properties> loadFromStream(InputStream inStream) {
        if (inStream == null) {
            return null;
        }

        Map<String, Properties> sections = new HashMap<String, Properties>();
        // InputStreamReader without a charset decodes with the platform default charset.
        BufferedReader buf = new BufferedReader(new InputStreamReader(inStream));
        String curSection = null;
        String line;

        try {
            while ((line = buf.readLine()) != null) {
                // curSection is threaded through the calls so key lines attach to the last valid
                // header seen.
                curSection = parseLine(line, curSection, sections);
            }
        } catch (IOException e) {
            // Keep the sections parsed so far.
        } finally {
            try {
                buf.close(); // This will close inStream also.
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        return sections;
    }

    public static Map<String, Properties> loadFromString(String string) {
        // Null or empty text gives null, while text with no valid section gives an empty map.
        if (TextUtils.isEmpty(string)) {
            return null;
        }

        Map<String, Properties> sections = new HashMap<String, Properties>();

        // Lines ending in "\r\n" still parse, because parseLine trims the trailing carriage
        // return.
        String[] lines = string.split("\n");
        String curSection = null;

        if (lines != null && lines.length > 0) {
            for (int i = 0; i < lines.length; i++) {
                curSection = parseLine(lines[i], curSection, sections);
            }
        }
        return sections;
    }

    public static Map<String, Properties> loadFromBundle(Bundle bundle) {
        if (bundle == null) {
            return null;
        }

        Map<String, Properties> sections = new HashMap<String, Properties>();

        // Only entries whose value is a nested Bundle become sections; other entries are ignored.
        for (String item : bundle.keySet()) {
            if (!validSection(item)) {
                continue;
            }

            Object section = bundle.get(item);
            if (section instanceof Bundle) {
                Properties properties = new Properties();
                sections.put(item, properties);
                Bundle bundleSection = (Bundle) section;

                for (String key : bundleSection.keySet()) {
                    // Bundle.getString returns null for a non-String value, so such entries fail
                    // validValue and are skipped.
                    String value = bundleSection.getString(key);
                    if (!validKey(key) || !validValue(value)) {
                        continue;
                    }
                    properties.setProperty(key, value);
                }
            }
        }

        return sections;
    }

    /**
     * Handles one line and returns the section later lines belong to. Lines before any valid
     * header and lines matching neither pattern are dropped; no comment syntax is recognised, so
     * "#a=b" under a section stores key "#a".
     */
    private static String parseLine(String line, String curSection, Map<String, Properties> sections) {
        line = line.trim();
        if (line.matches("\\[.*\\]")) {
            // The name is the text between the outer brackets, untrimmed: "[ net ]" gives " net ".
            // A repeated header reopens the existing Properties, so later values for a key
            // overwrite earlier ones.
            curSection = line.replaceFirst("\\[(.*)\\]", "$1");
            if (validSection(curSection)) {
                if (!sections.containsKey(curSection)) {
                    sections.put(curSection, new Properties());
                }
            } else {
                // An empty header "[]" clears the current section, so key lines after it are
                // dropped until the next valid header.
                curSection = null;
            }
        } else if (line.matches(".*=.*")) {
            if (validSection(curSection) && sections.containsKey(curSection)) {
                Properties properties = sections.get(curSection);

                // Splits at the first '=': "url=a=b" yields key "url" and value "a=b"; "k=" stores
                // an empty value, while "=v" has an empty key and is skipped.
                int i = line.indexOf('=');
                String key = line.substring(0, i).trim();
                String value = line.substring(i + 1).trim();
                if (!validKey(key) || !validValue(value)) {
                    return curSection;
                }

                properties.setProperty(key, value);
            } else {
                // Invalid line that doesn't belong to any section, just ignore it.
            }
        } else {
            // Other invalid lines, just ignore it.
        }

        return curSection;
    }

    /**
     * Sections come out in the map's iteration order, and a section with null Properties still
     * gets its header line. Entries are cast to String, so every key and value must be a String.
     */
    public static String saveToString(Map<String, Properties> map) {
        String data = "";
        if (map == null) {
            return data;
        }

        for (String item : map.keySet()) {
            if (!validSection(item)) {
                continue;
            }

            data += "[" + item + "]\n";
            Properties properties = map.get(item);

            if (properties != null) {
                for (Object key : properties.keySet()) {
                    Object value = properties.get(key);

                    if (!validKey((String) key) || !validValue((String) value)) {
                        continue;
                    }

                    data += key + "=" + value + "\n";
                }
            }
        }

        return data;
    }

    public static boolean saveToFile(Map<String, Properties> map, String path) {

        if (map == null || TextUtils.isEmpty(path)) {
            return false;
        }

        // Returns whatever IDataFile.writeFile reports for this path.
        String data = saveToString(map);
        return IDataFile.writeFile(path, data);
    }

    /**
     * Writes each section into a nested Bundle, reusing one already stored under that name, so its
     * other entries survive. Returns true whenever both arguments are non-null, even if nothing
     * was written.
     */
    public static boolean saveToBundle(Map<String, Properties> sections, Bundle bundle) {
        if (sections == null || bundle == null) {
            return false;
        }

        for (String item : sections.keySet()) {
            if (!validSection(item)) {
                continue;
            }
            Properties properties = sections.get(item);

            if (properties != null) {
                Bundle bundleSection = bundle.getBundle(item);

                if (bundleSection == null) {
                    bundleSection = new Bundle();
                    bundle.putBundle(item, bundleSection);
                }

                for (Object key : properties.keySet()) {
                    Object value = properties.get(key);
                    if (!validKey((String) key) || !validValue((String) value)) {
                        continue;
                    }
                    bundleSection.putString((String) key, (String) value);
                }
            }
        }

        return true;
    }

    /**
     * Builds a new map in which sections2 overrides sections1 key by key: {a:{x=1,y=2}} with
     * {a:{y=3}, b:{z=4}} gives {a:{x=1,y=3}, b:{z=4}}. Returns null only when one side is null or
     * empty and the other is null.
     */
    public static Map<String, Properties> merge(Map<String, Properties> sections1, Map<String, Properties> sections2) {
        if (sections1 == null || sections1.size() == 0) {
            return deepCopy(sections2);
        }

        if (sections2 == null || sections2.size() == 0) {
            return deepCopy(sections1);
        }

        Map<String, Properties> mergedSections = deepCopy(sections1);

        for (String item : sections2.keySet()) {
            if (!validSection(item)) {
                continue;
            }

            Properties properties2 = sections2.get(item);
            if (properties2 != null) {
                Properties properties1 = mergedSections.get(item);
                if (properties1 == null) {
                    properties1 = new Properties();
                    mergedSections.put(item, properties1);
                }

                for (Object key : properties2.keySet()) {
                    properties1.put(key, properties2.get(key));
                }
            }
        }

        return mergedSections;
    }

    /**
     * Each section gets a fresh Properties, so later edits to the copy do not reach the source;
     * sections with invalid names or null Properties are dropped.
     */
    public static Map<String, Properties> deepCopy(Map<String, Properties> sections) {
        if (sections == null) {
            return null;
        }

        Map<String, Properties> copiedSections = new HashMap<String, Properties>();

        for (String item : sections.keySet()) {
            if (!validSection(item)) {
                continue;
            }

            Properties properties = sections.get(item);

            if (properties != null) {
                Properties copiedProperties = new Properties();
                copiedSections.put(item, copiedProperties);
                for (Object key : properties.keySet()) {
                    copiedProperties.put(key, properties.get(key));
                }
            }
        }

        return copiedSections;
    }

    public IniConfig() {
        mSections = new HashMap<String, Properties>();
        mModifiedSections = new HashMap<String, Properties>();
    }

    public IniConfig(Bundle bundle) {
        mModifiedSections = new HashMap<String, Properties>();
        mSections = loadFromBundle(bundle);
        if (mSections == null) {
            mSections = new HashMap<String, Properties>();
        }
    }

    /**
     * A missing or unreadable file leaves an empty config, the same as the no-argument
     * constructor.
     */
    public IniConfig(File file) {
        mModifiedSections = new HashMap<String, Properties>();
        mSections = loadFromFile(file);
        if (mSections == null) {
            mSections = new HashMap<String, Properties>();
        }
    }

    public IniConfig(InputStream inStream) {
        mModifiedSections = new HashMap<String, Properties>();
        mSections = loadFromStream(inStream);
        if (mSections == null) {
            mSections = new HashMap<String, Properties>();
            try {
                inStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public IniConfig(String data) {
        mModifiedSections = new HashMap<String, Properties>();
        mSections = loadFromString(data);
        if (mSections == null) {
            mSections = new HashMap<String, Properties>();
        }
    }

    /**
     * Union of both layers, so a section whose keys were all removed is still listed.
     */
    public Set<String> getSections() {

        Set<String> sections = new HashSet<String>();
        sections.addAll(mSections.keySet());
        sections.addAll(mModifiedSections.keySet());
        return sections;
    }

    public Set<String> getKeys(String section) {
        Set<String> keys = new HashSet<String>();

        if (mSections.containsKey(section)) {
            Properties properties = mSections.get(section);
            for (Object item : properties.keySet()) {
                keys.add((String) item);
            }
        }

        if (mModifiedSections.containsKey(section)) {
            Properties properties = mModifiedSections.get(section);
            for (Object item : properties.keySet()) {
                keys.add((String) item);
            }
        }
        return keys;
    }

    /**
     * Note that in order to indicate the difference between that property's
     * value is null and that property is not existed, this method will return
     * null when given property is not existed.
     *
     * @param section Section of property.
     * @param key     Key of property.
     * @return Value of given property, or null if section or key of given
     * property is not valid.
     */
    public String getProperty(String section, String key) {
        if (!validSection(section) || !validKey(key)) {
            return null;
        }

        // The pending layer wins only if it holds the key: with committed a.x=1 and pending a.y=2,
        // getProperty("a", "x") returns "1" from the committed layer.
        Properties properties = mModifiedSections.get(section);

        if (properties != null && properties.containsKey(key)) {
            return properties.getProperty(key);
        }

        properties = mSections.get(section);

        if (properties != null) {
            return properties.getProperty(key);
        }

        return null;
    }

    /**
     * An invalid section or key is ignored silently. Properties.setProperty throws
     * NullPointerException for a null value, so value must be non-null.
     */
    public void setProperty(String section, String key, String value) {
        if (!validSection(section) || !validKey(key)) {
            return;
        }

        Properties properties = mModifiedSections.get(section);

        if (properties == null) {
            properties = new Properties();
            properties.setProperty(key, value);
            mModifiedSections.put(section, properties);
        } else {
            properties.setProperty(key, value);
        }
    }

    /**
     * Properties cannot hold null, so a removal takes the key out of both layers at once; the
     * section is kept in the pending layer so isModified and save see the change.
     */
    public void removeProperty(String section, String key) {
        if (getProperty(section, key) == null) {
            return;
        }
        // The committed copy goes at once, so resetModified cannot bring the key back.
        if (mSections.containsKey(section)) {
            mSections.get(section).remove(key);
        }
        if (!mModifiedSections.containsKey(section)) {
            mModifiedSections.put(section, new Properties());
        }
        mModifiedSections.get(section).remove(key);
    }

    public boolean isModified() {
        return mModifiedSections.size() > 0;
    }

    public void applyModified() {
        if (isModified()) {
            // merge returns a new map, so mSections is replaced rather than edited in place.
            mSections = merge(mSections, mModifiedSections);
            mModifiedSections.clear();
        }
    }

    /**
     * Drops pending edits only; committed values, including keys already taken out by
     * removeProperty, stay as they are.
     */
    public void resetModified() {
        mModifiedSections.clear();
    }

    /**
     * Without pending edits and with forceSave false, nothing is written and true is returned. On
     * a write failure both layers stay unchanged, so the edits remain pending for a later attempt.
     */
    public boolean save(String filePath, boolean forceSave) {
        if (TextUtils.isEmpty(filePath)) {
            return false;
        }

        if (isModified() || forceSave) {
            Map<String, Properties> modifiedSections = merge(mSections, mModifiedSections);

            if (modifiedSections == null) {
                return false;
            }

            if (saveToFile(modifiedSections, filePath)) {
                mSections = modifiedSections;
                mModifiedSections.clear();
            } else {
                return false;
            }
        }

        return true;
    }

    /**
     * Exports only committed values; pending edits appear in getModifiedAsBundle instead.
     */
    public Bundle getAsBundle() {
        Bundle bundle = new Bundle();
        saveToBundle(mSections, bundle);
        return bundle;
    }

    public Bundle getModifiedAsBundle() {
        Bundle bundle = new Bundle();
        saveToBundle(mModifiedSections, bundle);
        return bundle;
    }

    /**
     * Commits the other config's pending edits first, which changes that config, then copies its
     * committed values into this config's pending layer, where they override this config's own
     * pending values for the same keys. Nothing reaches mSections until applyModified or save.
     */
    public void merge(IniConfig iniConfig) {
        if (iniConfig != null) {
            iniConfig.applyModified();
            mModifiedSections = merge(mModifiedSections, iniConfig.mSections);
        }
    }
}
