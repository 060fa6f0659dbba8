/*
 * Stand-in for Honeywell's scanner SDK AidcManager, which no registry serves: the app's connection
 * to the device's scanner service. execute(Message) plays that service, answering the JSON-RPC 2.0
 * requests DcsJsonRpcHelper builds. The service state belongs to the device, so every AidcManager
 * shares it: the scanners, per scanner the wedge profiles and their properties, the decoder
 * settings written to the imager, the debug properties and the last captured image.
 *
 * Profiles: every scanner has a "DEFAULT" profile, which cannot be removed; other profiles must be
 * added before use and inherit any property they do not set themselves from DEFAULT. Default
 * properties of a profile are those it inherits (none for DEFAULT). Data intent config means the
 * properties named "DPR_DATA_INTENT*".
 *
 * Device state a test gives: setBarcodeDevices, setLastImage, resetDevice.
 */
package com.honeywell.aidc;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;

import com.honeywell.Message;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * execute parses the request text, keeps its id (JSON null when absent), and runs dispatch while
 * holding LOCK, so each call sees and changes the shared device state as a whole; a JSONException
 * thrown inside dispatch becomes an invalid-params error. An RpcError becomes an "error" object
 * carrying its code and message in place of "result", and the reply always ends with "jsonrpc" and
 * "id"; anything dispatch puts in extras is copied into the response Message. profilesOf first
 * checks that the scanner is one of sDevices and, on first use, creates that scanner's profile map
 * holding an empty DEFAULT profile. effective copies DEFAULT's properties and lays the profile's
 * own properties over them; decoderSettings takes DEFAULT of "dcs.scanner.imager" without its data
 * intent keys, which is what scanner.verifyRegisters compares the registers against.
 */
public final class AidcManager {
    public interface CreatedCallback {
        void onCreated(AidcManager manager);
    }

    private static final String DEFAULT_SCANNER = "dcs.scanner.imager";
    private static final String DEFAULT_PROFILE = "DEFAULT";
    private static final String DATA_INTENT_PREFIX = "DPR_DATA_INTENT";

    // Device state, guarded by LOCK.
    private static final Object LOCK = new Object();
    private static final List<BarcodeReaderInfo> sDevices = new ArrayList<>();
    /** scanner name -> profile name -> the properties the profile sets itself */
    private static final Map<String, Map<String, Map<String, Object>>> sProfiles = new HashMap<>();
    /** Decoder settings last written to the imager by scanner.decoderSettings. */
    private static final Map<String, Object> sRegisters = new HashMap<>();
    private static final Map<String, Object> sDebugProperties = new HashMap<>();
    private static Bitmap sLastImage;
    private static int sWhiteValue;
    private static int sExposure;
    private static int sGain;

    static {
        resetDevice();
    }

    private final Context mContext;
    private volatile boolean mClosed;

    private AidcManager(Context context) {
        mContext = context;
    }

    /**
     * Connects to the scanner service. As with a bound service, the callback runs later on the
     * main thread, never inside this call.
     */
    public static void create(Context context, CreatedCallback callback) {
        if (context == null || callback == null) {
            throw new IllegalArgumentException("The context and callback cannot be null.");
        }
        new Handler(Looper.getMainLooper()).post(() -> callback.onCreated(new AidcManager(context)));
    }

    public Context getContext() {
        return mContext;
    }

    public void close() {
        mClosed = true;
    }

    public List<BarcodeReaderInfo> listBarcodeDevices() {
        checkOpen();
        synchronized (LOCK) {
            return new ArrayList<>(sDevices);
        }
    }

    public Message execute(Message request) {
        checkOpen();
        JSONObject reply = new JSONObject();
        Bundle extras = new Bundle();
        Object id = JSONObject.NULL;
        try {
            JSONObject call;
            try {
                call = new JSONObject(request.action);
            } catch (JSONException | NullPointerException e) {
                throw new RpcError(DcsJsonRpcHelper.PARSE_ERROR, "The request is not JSON.");
            }
            id = call.opt("id") == null ? JSONObject.NULL : call.opt("id");
            if (!(call.opt("method") instanceof String method)) {
                throw new RpcError(DcsJsonRpcHelper.INVALID_REQUEST, "The request has no method.");
            }
            synchronized (LOCK) {
                try {
                    reply.put("result", dispatch(method, call.optJSONObject("params"), extras));
                } catch (JSONException e) {
                    throw invalid(method + ": " + e.getMessage());
                }
            }
        } catch (RpcError e) {
            try {
                reply.put("error", new JSONObject().put("code", e.code).put("message", e.getMessage()));
            } catch (JSONException impossible) {
                throw new IllegalStateException(impossible);
            }
        }
        try {
            reply.put("jsonrpc", "2.0").put("id", id);
        } catch (JSONException impossible) {
            throw new IllegalStateException(impossible);
        }
        Message response = new Message(reply.toString());
        response.extras.putAll(extras);
        return response;
    }

    // ---- Device state given by a test ----

    /** Sets the scanners the device has; the default is one internal "dcs.scanner.imager". */
    public static void setBarcodeDevices(List<BarcodeReaderInfo> devices) {
        synchronized (LOCK) {
            sDevices.clear();
            sDevices.addAll(devices);
        }
    }

    /** Sets the image the imager captured last, with its capture values; null means none yet. */
    public static void setLastImage(Bitmap image, int whiteValue, int exposure, int gain) {
        synchronized (LOCK) {
            sLastImage = image;
            sWhiteValue = whiteValue;
            sExposure = exposure;
            sGain = gain;
        }
    }

    /** Returns the scanner service to a freshly booted device with the default scanner. */
    public static void resetDevice() {
        synchronized (LOCK) {
            sDevices.clear();
            sDevices.add(new BarcodeReaderInfo(DEFAULT_SCANNER));
            sProfiles.clear();
            sRegisters.clear();
            sDebugProperties.clear();
            sLastImage = null;
            sWhiteValue = 0;
            sExposure = 0;
            sGain = 0;
        }
    }

    // ---- The scanner service ----

    private static Object dispatch(String method, JSONObject params, Bundle extras) throws RpcError, JSONException {
        switch (method) {
            case "wedge.listProfiles": {
                JSONArray values = new JSONArray();
                for (BarcodeReaderInfo device : sDevices) {
                    for (String profile : profilesOf(device.getName()).keySet()) {
                        values.put(new JSONObject().put("profile", device.getName() + "/" + profile));
                    }
                }
                return new JSONObject().put("values", values);
            }
            case "wedge.addProfile": {
                Map<String, Map<String, Object>> profiles = profilesOf(string(params, "scanner"));
                String profile = string(params, "profile");
                if (profiles.containsKey(profile)) {
                    throw invalid("The profile already exists: " + profile);
                }
                profiles.put(profile, new HashMap<>());
                return new JSONObject();
            }
            case "wedge.removeProfile": {
                String scanner = string(params, "scanner");
                String profile = string(params, "profile");
                profileOf(scanner, profile);
                if (profile.equals(DEFAULT_PROFILE)) {
                    throw invalid("The DEFAULT profile cannot be removed.");
                }
                profilesOf(scanner).remove(profile);
                return new JSONObject();
            }
            case "wedge.setProfileProperties": {
                Map<String, Object> profile = profileOf(string(params, "scanner"), string(params, "profile"));
                JSONObject values = params.getJSONObject("values");
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    profile.put(key, values.get(key));
                }
                return new JSONObject();
            }
            case "wedge.getProfileProperties":
            case "wedge.getDefaultProfileProperties": {
                String scanner = string(params, "scanner");
                String profile = string(params, "profile");
                Map<String, Object> source = method.equals("wedge.getProfileProperties")
                        ? effective(scanner, profile) : inherited(scanner, profile);
                JSONArray names = params.getJSONArray("names");
                JSONObject values = new JSONObject();
                for (int i = 0; i < names.length(); ++i) {
                    if (!(names.get(i) instanceof String name)) {
                        throw invalid("Property names must be strings.");
                    }
                    if (source.containsKey(name)) {
                        values.put(name, source.get(name));
                    }
                }
                return new JSONObject().put("values", values);
            }
            case "wedge.copyDataIntentConfig": {
                Map<String, Object> origin = effective(string(params, "originScanner"), string(params, "originProfile"));
                copyDataIntentConfig(origin, profileOf(string(params, "targetScanner"), string(params, "targetProfile")));
                return new JSONObject();
            }
            case "wedge.setAllDataIntentConfigSameAs": {
                String scanner = string(params, "scanner");
                String profile = string(params, "profile");
                Map<String, Object> origin = effective(scanner, profile);
                Map<String, Object> self = profileOf(scanner, profile);
                for (BarcodeReaderInfo device : sDevices) {
                    for (Map<String, Object> target : profilesOf(device.getName()).values()) {
                        if (target != self) {
                            copyDataIntentConfig(origin, target);
                        }
                    }
                }
                return new JSONObject();
            }
            case "scanner.decoderSettings": {
                // Writes the imager's decoder settings (its DEFAULT profile, less the wedge's data
                // intent config) into the scanner registers.
                Map<String, Object> settings = decoderSettings();
                sRegisters.clear();
                sRegisters.putAll(settings);
                return new JSONObject();
            }
            case "scanner.verifyRegisters": {
                if (!sRegisters.equals(decoderSettings())) {
                    throw new RpcError(DcsJsonRpcHelper.SERVER_ERROR,
                            "The scanner registers do not match the decoder settings.");
                }
                return new JSONObject();
            }
            case "debug.setProperties": {
                JSONObject properties = requireParams(params);
                for (Iterator<String> keys = properties.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    sDebugProperties.put(key, properties.get(key));
                }
                return new JSONObject();
            }
            case "test.decodeImage": {
                // Decodes the image file named by "path" and reports how long that took.
                String path = string(params, "path");
                long start = System.nanoTime();
                Bitmap image = new File(path).isFile() ? BitmapFactory.decodeFile(path) : null;
                long elapsedMs = (System.nanoTime() - start) / 1_000_000L;
                if (image == null) {
                    throw invalid("Cannot decode the image: " + path);
                }
                return new JSONObject().put("timeTakenToDecode", (int) elapsedMs);
            }
            case "scanner.getLastImage": {
                if (sLastImage == null) {
                    throw new RpcError(DcsJsonRpcHelper.SERVER_ERROR, "No image has been captured.");
                }
                extras.putParcelable("image", sLastImage);
                return new JSONObject().put("whiteValue", sWhiteValue).put("exposure", sExposure).put("gain", sGain);
            }
            default:
                throw new RpcError(DcsJsonRpcHelper.METHOD_NOT_FOUND, "Unknown method: " + method);
        }
    }

    private static Map<String, Map<String, Object>> profilesOf(String scanner) throws RpcError {
        boolean present = false;
        for (BarcodeReaderInfo device : sDevices) {
            present |= device.getName().equals(scanner);
        }
        if (!present) {
            throw invalid("No such scanner: " + scanner);
        }
        return sProfiles.computeIfAbsent(scanner, s -> {
            Map<String, Map<String, Object>> profiles = new LinkedHashMap<>();
            profiles.put(DEFAULT_PROFILE, new HashMap<>());
            return profiles;
        });
    }

    private static Map<String, Object> profileOf(String scanner, String profile) throws RpcError {
        Map<String, Object> properties = profilesOf(scanner).get(profile);
        if (properties == null) {
            throw invalid("No such profile: " + scanner + "/" + profile);
        }
        return properties;
    }

    /** What the profile inherits: the DEFAULT profile's properties, or nothing for DEFAULT. */
    private static Map<String, Object> inherited(String scanner, String profile) throws RpcError {
        profileOf(scanner, profile);
        return profile.equals(DEFAULT_PROFILE) ? new HashMap<>() : new HashMap<>(profileOf(scanner, DEFAULT_PROFILE));
    }

    private static Map<String, Object> effective(String scanner, String profile) throws RpcError {
        Map<String, Object> properties = inherited(scanner, profile);
        properties.putAll(profileOf(scanner, profile));
        return properties;
    }

    private static void copyDataIntentConfig(Map<String, Object> origin, Map<String, Object> target) {
        target.keySet().removeIf(key -> key.startsWith(DATA_INTENT_PREFIX));
        origin.forEach((key, value) -> {
            if (key.startsWith(DATA_INTENT_PREFIX)) {
                target.put(key, value);
            }
        });
    }

    private static Map<String, Object> decoderSettings() throws RpcError {
        Map<String, Object> settings = new HashMap<>(profileOf(DEFAULT_SCANNER, DEFAULT_PROFILE));
        settings.keySet().removeIf(key -> key.startsWith(DATA_INTENT_PREFIX));
        return settings;
    }

    private static JSONObject requireParams(JSONObject params) throws RpcError {
        if (params == null) {
            throw invalid("The request has no params.");
        }
        return params;
    }

    /** A non-empty string parameter; JSON null or any other type is rejected. */
    private static String string(JSONObject params, String key) throws RpcError {
        if (!(requireParams(params).opt(key) instanceof String value) || value.isEmpty()) {
            throw invalid("Missing or invalid \"" + key + "\".");
        }
        return value;
    }

    private static RpcError invalid(String message) {
        return new RpcError(DcsJsonRpcHelper.INVALID_PARAMS, message);
    }

    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("The AidcManager has been closed.");
        }
    }

    private static final class RpcError extends Exception {
        final int code;

        RpcError(int code, String message) {
            super(message);
            this.code = code;
        }
    }
}
