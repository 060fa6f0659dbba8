package com.honeywell.aidc.diagnostics;

import android.content.Context;
import android.content.Intent;

import com.honeywell.Message;
import com.honeywell.aidc.AidcManager;
import com.honeywell.aidc.DcsJsonRpcHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * This wedge class contains all functionality for controlling the "wedge" settings.
 */
public final class Wedge {
	/**
	 * Package-private and assigned only by the constructor, which rejects null.
	 */
	AidcManager mAidcManager = null;

    /**
     * Class constructor.
     * @param manager The AidcManager to use for message sending and intent requests.
     */
    public Wedge(AidcManager manager) {
        if (manager == null) {
            throw new IllegalArgumentException("The AidcManager cannot be null.");
        }

        mAidcManager = manager;
    }

    /**
     * Set profile properties.
     * @param profile The profile name to set the properties on.
     * @param newProperties The properties to set.
     */
    public void setProfileProperties(String profile, Map<String, Object> newProperties) {
        // Overloads without a scanner argument always target "dcs.scanner.imager".
        setProfileProperties("dcs.scanner.imager", profile, newProperties);
    }

    /**
     * Set profile properties.
     * @param scanner The associated scannerName.
     * @param profile The profile name to set the properties on.
     * @param newProperties The properties to set.
     */
    public void setProfileProperties(String scanner, String profile, Map<String, Object> newProperties) {
        // Build the request (the scanner and profile values are being set as properties in the bag)
        Map<String, Object> bag = new HashMap<String, Object>();
        // The service receives the new values nested under "values", beside the scanner and
        // profile names; a null scanner or profile goes into the bag unchecked.
        bag.put("values", newProperties);
        bag.put("scanner", scanner);
        bag.put("profile", profile);

        Message result = mAidcManager.execute(DcsJsonRpcHelper.build("wedge.setProfileProperties", bag));

        // Throw an exception if this fails
        DcsJsonRpcHelper.checkRuntimeError(result);
    }

    /**
     * Get profile properties.
     * @param profile The profile name to get the properties.
     * @param names The property names to retrieve.
     * @param defaults If true, request the default profile properties;
     *  if false, request the current profile properties.
     * @return A map containing the property names and values requested.
     */
    public Map<String, Object> getProfileProperties(String profile, Set<String> names, boolean defaults) {
        return this.getProfileProperties("dcs.scanner.imager", profile, names, defaults);
    }

    /**
     * Get profile properties.
     * @param scanner The associated scannerName.
     * @param profile The profile name to get the properties.
     * @param names The property names to retrieve.
     * @param defaults If true, request the default profile properties;
     *  if false, request the current profile properties.
     * @return A map containing the property names and values requested.
     */
    public Map<String, Object> getProfileProperties(String scanner, String profile, Set<String> names, boolean defaults) {
        // Only the names set is checked for null; scanner and profile are passed through as given.
        if (names == null) {
            throw new IllegalArgumentException("Names set cannot be null.");
        }

        // Return map
        Map<String, Object> props = new HashMap<String, Object>();

        // Build the request (the scanner and profile values are being set as properties in the bag)
        Map<String, Object> bag = new HashMap<String, Object>();
        bag.put("names", names);
        bag.put("scanner", scanner);
        bag.put("profile", profile);

        // Both calls take the same bag; only the method name decides between default and current
        // values.
        String call = defaults ? "wedge.getDefaultProfileProperties" : "wedge.getProfileProperties";

        Message result = mAidcManager.execute(DcsJsonRpcHelper.build(call, bag));

        // Throw an exception if this fails
        DcsJsonRpcHelper.checkRuntimeError(result);

        try {
            JSONObject response = new JSONObject(result.action);

            // Get the result object
            JSONObject resultEntry = response.getJSONObject("result");

            // Iterate over each returned property
            JSONObject valuesEntry = resultEntry.getJSONObject("values");

            // The map holds whatever keys the service returned under "values", which need not
            // match names; values are raw org.json objects, so a JSON null arrives as
            // JSONObject.NULL. An empty "values" object gives an empty map.
            Iterator<String> keys = valuesEntry.keys();

            while(keys.hasNext()) {
                String name = keys.next();
                props.put(name, valuesEntry.get(name));
            }

            return props;
        } catch (JSONException e) {
            // Service-side errors were already raised by checkRuntimeError; this covers a response
            // whose shape does not match, such as a missing "result" or "values".
            throw new RuntimeException("An error occurred while communicating with the scanner service.", e);
        }
    }

    /**
     * Start the profile editor activity.
     * @param ctxt The context from which to start the activity.
     */
    public void startProfileEditor(Context ctxt) {
        startProfileEditor(ctxt, null);
    }

    /**
     * Start the profile editor activity.
     * @param ctxt The context from which to start the activity.
     * @param scannerName The associated scannerName.
     */
    public void startProfileEditor(Context ctxt, String scannerName) {
        Intent intent = new Intent("com.honeywell.decode.intent.action.EDIT_PROFILE_LIST");
        // A null scanner name falls back to the same default scanner the other overloads use.
        if (null == scannerName) {
            intent.putExtra("scannerName", "dcs.scanner.imager");
        } else {
            intent.putExtra("scannerName", scannerName);
        }
        // No FLAG_ACTIVITY_NEW_TASK is added, so ctxt is expected to be an Activity context.
        ctxt.startActivity(intent);
    }

    /**
     * Get the list of available wedge profiles.
     * @return The list of available wedge profiles.
     */
    public List<String> getProfileList() {
        List<String> list = new ArrayList<String>();

        Message result = mAidcManager.execute(DcsJsonRpcHelper.build("wedge.listProfiles"));

        // Throw an exception if this fails
        DcsJsonRpcHelper.checkRuntimeError(result);

        try {
            JSONObject response = new JSONObject(result.action);

            // Get the result object
            JSONObject resultEntry = response.getJSONObject("result");

            // Iterate over each returned profile
            JSONArray array = resultEntry.getJSONArray("values");

            // Each array element must be an object with a string "profile"; any other shape throws
            // and the partly built list is dropped. Order follows the service's array, and an
            // empty array gives an empty list.
            for(int i = 0; i < array.length(); ++i) {
                JSONObject current = array.getJSONObject(i);
                list.add(current.getString("profile"));
            }

            return list;
        } catch (JSONException e) {
            throw new RuntimeException("An error occurred while communicating with the scanner service.", e);
        }
    }

    /**
     * Add a new profile.
     * @param profile The name of the new profile to create.
     */
    public void addProfile(String profile) {
        addProfile("dcs.scanner.imager", profile);
    }

    /**
     * Add a new profile.
     * @param scanner The scannerName to use when adding the profile.
     * @param profile The name of the new profile to create.
     */
    public void addProfile(String scanner, String profile) {
        Map<String, Object> bag = new HashMap<String, Object>();
        bag.put("scanner", scanner);
        bag.put("profile", profile);

        Message result = mAidcManager.execute(DcsJsonRpcHelper.build("wedge.addProfile", bag));

        // Throw an exception if this fails
        DcsJsonRpcHelper.checkRuntimeError(result);
    }

    /**
     * Remove a profile.
     * @param profile The name of the profile to remove.
     */
    public void removeProfile(String profile) {
        removeProfile("dcs.scanner.imager", profile);
    }

    /**
     * Remove a profile.
     * @param scanner The scannerName to use when removing the profile.
     * @param profile The name of the profile to remove.
     */
    public void removeProfile(String scanner, String profile) {
        Map<String, Object> bag = new HashMap<String, Object>();
        bag.put("scanner", scanner);
        bag.put("profile", profile);

        Message result = mAidcManager.execute(DcsJsonRpcHelper.build("wedge.removeProfile", bag));

        // Throw an exception if this fails
        DcsJsonRpcHelper.checkRuntimeError(result);
    }

    /**
     * Copy the data intent config to a different profile.
     * @param srcProfile Profile to copy from.
     * @param dstProfile Profile to copy to.
     */
    public void copyDataIntentConfig(String srcProfile, String dstProfile) {
        // Source and target scanner both default to "dcs.scanner.imager", so this copies between
        // profiles of one scanner.
        copyDataIntentConfig("dcs.scanner.imager", "dcs.scanner.imager", srcProfile, dstProfile);
    }

    /**
     * Copy the data intent config to a different profile.
     * @param srcScanner ScannerName to copy from.
     * @param dstScanner ScannerName to copy to.
     * @param srcProfile Profile to copy from.
     * @param dstProfile Profile to copy to.
     */
    public void copyDataIntentConfig(String srcScanner, String dstScanner, String srcProfile, String dstProfile) {
        Map<String, Object> bag = new HashMap<String, Object>();
        // This call uses origin and target keys rather than the "scanner" and "profile" keys of
        // the other requests.
        bag.put("originScanner", srcScanner);
        bag.put("targetScanner", dstScanner);
        bag.put("originProfile", srcProfile);
        bag.put("targetProfile", dstProfile);

        Message result = mAidcManager.execute(DcsJsonRpcHelper.build("wedge.copyDataIntentConfig", bag));

        // Throw an exception if this fails
        DcsJsonRpcHelper.checkRuntimeError(result);
    }

    /**
     * Update all the data intent configs so they are the same as the one of the given profile.
     * @param srcProfile The source profile.
     */
    public void setAllDataIntentConfigSameAs(String srcProfile) {
        setAllDataIntentConfigSameAs("dcs.scanner.imager", srcProfile);
    }

    /**
     * Update all the data intent configs so they are the same as the one of the given profile.
     * @param srcScanner The scannerName to use for the data intent configs.
     * @param srcProfile The source profile.
     */
    public void setAllDataIntentConfigSameAs(String srcScanner, String srcProfile) {
        Map<String, Object> bag = new HashMap<String, Object>();
        // The source scanner goes under the plain "scanner" key, as in addProfile and
        // removeProfile.
        bag.put("scanner", srcScanner);
        bag.put("profile", srcProfile);

        Message result = mAidcManager.execute(DcsJsonRpcHelper.build("wedge.setAllDataIntentConfigSameAs", bag));

        // Throw an exception if this fails
        DcsJsonRpcHelper.checkRuntimeError(result);
    }
}
