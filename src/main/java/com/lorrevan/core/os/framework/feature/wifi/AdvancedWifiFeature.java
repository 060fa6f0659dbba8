/*
 * Caches Wi-Fi restrictions from a feature client in static fields and applies them to SSIDs, scan
 * frequencies and cached scan results. init() runs lazily at the start of each public filter
 * method. It fetches the client from IDataFeatureFactory once, copies its country, band, channel
 * blacklists, SSID filter policy and lists into the fields, and registers a listener that re-reads
 * them on every change. isSsidHide, getScanFreqs and evictOldScans read these fields, using the
 * channel/frequency helpers to compare frequencies against blacklists held as bare channel
 * numbers. checkUpdate() reports each listener refresh once, and the country tables and "CH."
 * helpers convert between display and numeric channel forms.
 */
package com.lorrevan.core.os.framework.feature.wifi;

import android.content.Context;
import android.net.wifi.ScanResult;
import android.net.wifi.WifiManager;

import com.lorrevan.core.os.base.IDataBuild;
import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.config.IConfig.IConfigListener;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.IDataFeatureFactory;
import com.lorrevan.core.os.utils.IDataLog;
import com.lorrevan.core.os.utils.IDataUtils;

import java.io.ByteArrayOutputStream;
import java.lang.reflect.Method;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CoderResult;
import java.nio.charset.CodingErrorAction;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Every member is static, so the cached settings are shared by all callers in the process.
 */
public class AdvancedWifiFeature {
	/** Flag indicating feature name  **/
	public static final String FEATURE_NAME     = "FEATURE_ADVANCED_WIFI";
	/** TAG indicating log tag */
	public static final String TAG = "AdvancedWifiFeature";

	/**
	 * Section and property key strings for the feature's configuration; this class reads its
	 * values through AdvancedWifiInterface getters instead of these keys.
	 */
	public static final String SECTION_WIFI_SETTING = "wifi_setting";
	public static final String SECTION_WIFI_CHANEL = "Chanel_Set";
	public static final String SECTION_WIFI_BLACKWHITELIST = "blackwhitelist";
	public static final String SECTION_ROAM_SETTING = "Roam_setting";

	public static final String PROPERTY_POWER_MODE  = "power_mode";
	public static final String PROPERTY_COUNTRY     	  = "country";
	public static final String PROPERTY_24G_SUPPORT	  = "24_Support";
	public static final String PROPERTY_5G_SUPPORT	  = "5G_Support";
	public static final String PROPERTY_24G_BLACK	  = "chan_24_0";
	public static final String PROPERTY_5G_BLACK	  = "chan_5G_0";
	public static final String PROPERTY_WIFI_FILTER_POLICY_MODE = "filter_policy_mode";
	public static final String PROPERTY_WHITE_LIST                = "whitelist";
	public static final String PROPERTY_BLACK_LIST               = "blacklist";
	public static final String PROPERTY_ROAM_ENABLE               = "Roam_Helper_Enable";
	public static final String PROPERTY_ROAM_TRIGGER              = "Roam_Trigger";
	public static final String PROPERTY_ROAM_DELTA                = "Roam_Delta";
	public static final String PROPERTY_WIFI_CONFIG_ENABLE       = "WifiCfgEnable";


	public static final int POWER_SAVE_MODE_INVALID 						= -1;
	public static final int POWER_SAVE_MODE_SAVE                             	= 0;
	public static final int POWER_SAVE_MODE_FULL                              		= 1;
	public static final int POWER_SAVE_MODE_SAVE_WHILE_SLEEP                 	= 2;
	/**
	 * Only WHITE_LIST and BLACK_LIST change a result in isSsidHide; NULL, INVALID or any other
	 * value hides nothing by SSID.
	 */
	public static final int WIFI_FILTER_POLICY_INVALID = -1;
	public static final int WIFI_FILTER_POLICY_NULL = 0;
	public static final int WIFI_FILTER_POLICY_WHITE_LIST = 1;
	public static final int WIFI_FILTER_POLICY_BLACK_LIST = 2;
	/**
	 * Compared with getWifiBand(); any value other than 5G_ONLY or 24G_ONLY, INVALID included,
	 * behaves like AUTO in every filter of this class.
	 */
	public static final int WIFI_BAND_INVALID = -1;
	public static final int WIFI_BAND_AUTO = 0;
	public static final int WIFI_BAND_5G_ONLY = 1;
	public static final int WIFI_BAND_24G_ONLY = 2;

	/**
	 * Strips the display prefix, e.g. "CH.36" -> "36"; null and unprefixed strings come back
	 * unchanged.
	 */
	public static String getRealChannel(String str) {
		if (str != null) {
			if (str.startsWith("CH.")) {
				return str.substring(3);
			}
		}
		return str;
	}
	/**
	 * Builds a new list by converting each element, so the caller's list is left as it was; a null
	 * list returns null and null elements stay null.
	 */
	public static List<String> getRealChannel(List<String> list) {
		if (list != null) {
			List<String> ret = new ArrayList<String>();
			for (String str : list) {
				ret.add(getRealChannel(str));
			}
			return ret;
		}
		return list;
	}
	/**
	 * Adds the display prefix, e.g. "36" -> "CH.36"; strings already prefixed and null come back
	 * unchanged, so the call can be repeated safely.
	 */
	public static String getShowChannel(String str) {
		if (str != null) {
			if (!str.startsWith("CH.")) {
				return "CH."+str;
			}
		}
		return str;
	}
	/**
	 * Same element-wise conversion as the list form of getRealChannel, in the other direction.
	 */
	public static List<String> getShowChannel(List<String> list) {
		if (list != null) {
			List<String> ret = new ArrayList<String>();
			for (String str : list) {
				ret.add(getShowChannel(str));
			}
			return ret;
		}
		return list;
	}
	public static final String COUNTRY_CHINA = "cn";
	public static final String COUNTRY_TAIWAN = "tw";
	public static final String COUNTRY_AUSTRALIA = "au";
	public static final String COUNTRY_UNITED_STATES = "us";
	public static final String COUNTRY_CANADA = "ca";
	public static final String COUNTRY_UNITED_KINGDOM = "uk";
	public static final String COUNTRY_EUROPE = "eur";
	public static final String COUNTRY_RUSSIA = "ru";
	public static final String COUNTRY_JAPAN = "jp";
	public static final String COUNTRY_INDIA = "in";
	public static final String COUNTRY_SINGAPORE = "sg";
	public static final String COUNTRY_ISRAEL = "il";
	public static final String COUNTRY_KOREA = "kr";
	public static final String COUNTRY_TURKEY = "tr";
	public static final String COUNTRY_SOUTH_AFRICA = "za";
	public static final String COUNTRY_UNLIMITED = "00";
	public static final String COUNTRY_BRAZIL = "br";
	public static final String COUNTRY_NEW_ZEALAND = "nz";
	public static final String COUNTRY_BAHRAIN = "bh";
	public static final String COUNTRY_VIETNAM = "vn";
	public static final String COUNTRY_INDONESIA = "id";
	public static final String COUNTRY_KAZAKHSTAN = "kz";
	public static final String COUNTRY_BELARUS = "by";
	public static final String COUNTRY_ARMENIA = "am";
	/**
	 * Maps display names to codes; getCountry() accepts a cached code only when it is one of these
	 * values. The anonymous subclass fills the map in its instance initializer, and the map stays
	 * mutable.
	 */
	public static final Map<String, String> COUNTRY_MAP = new HashMap<String,String>() {
		{
			put("China", COUNTRY_CHINA);
			put("Taiwan", COUNTRY_TAIWAN);
			put("Australia", COUNTRY_AUSTRALIA);
			put("UnitedStates", COUNTRY_UNITED_STATES);
			put("Canada", COUNTRY_CANADA);
			put("UnitedKingdom", COUNTRY_UNITED_KINGDOM);
			put("Europe", COUNTRY_EUROPE);
			put("Russia", COUNTRY_RUSSIA);
			put("Japan", COUNTRY_JAPAN);
			put("India", COUNTRY_INDIA);
			put("Singapore", COUNTRY_SINGAPORE);
			put("Israel", COUNTRY_ISRAEL);
			put("Korea", COUNTRY_KOREA);
			put("Turkey", COUNTRY_TURKEY);
			put("SouthAfrica", COUNTRY_SOUTH_AFRICA);
			put("Brazil", COUNTRY_BRAZIL);
			put("NewZealand", COUNTRY_NEW_ZEALAND);
			put("Bahrain", COUNTRY_BAHRAIN);
			put("Vietnam", COUNTRY_VIETNAM);
			put("Indonesia", COUNTRY_INDONESIA);
			put("Kazakhstan", COUNTRY_KAZAKHSTAN);
			put("Belarus", COUNTRY_BELARUS);
			put("Armenia", COUNTRY_ARMENIA);
			put("Unlimited",COUNTRY_UNLIMITED);
		}
	};
	/**
	 * Comma-separated channels in "CH." display form, keyed by country code; only tw, jp, us, ca
	 * and 00 have entries, so get() for any other code such as "cn" returns null.
	 */
	public static final Map<String, String> COUNTRY_CHANNEL_SUPPORT_24G = new HashMap<String,String>() {
		{
			put(COUNTRY_TAIWAN, "CH.1,CH.2,CH.3,CH.4,CH.5,CH.6,CH.7,CH.8,CH.9,CH.10,CH.11");
			put(COUNTRY_JAPAN, "CH.1,CH.2,CH.3,CH.4,CH.5,CH.6,CH.7,CH.8,CH.9,CH.10,CH.11,CH.12,CH.13,CH.14");
			put(COUNTRY_UNITED_STATES, "CH.1,CH.2,CH.3,CH.4,CH.5,CH.6,CH.7,CH.8,CH.9,CH.10,CH.11");
			put(COUNTRY_CANADA, "CH.1,CH.2,CH.3,CH.4,CH.5,CH.6,CH.7,CH.8,CH.9,CH.10,CH.11");
			put(COUNTRY_UNLIMITED, "CH.1,CH.2,CH.3,CH.4,CH.5,CH.6,CH.7,CH.8,CH.9,CH.10,CH.11,CH.12,CH.13");
		}
	};
	/**
	 * Has an entry for each of the 24 codes in COUNTRY_MAP, so a code accepted by getCountry()
	 * always finds a 5G channel list here.
	 */
	public static final Map<String, String> COUNTRY_CHANNEL_SUPPORT_5G = new HashMap<String,String>() {
		{
			put(COUNTRY_CHINA, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.149,CH.153,CH.157,CH.161,CH.165");
			put(COUNTRY_TAIWAN, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.120,CH.124,CH.128,CH.132,CH.136,CH.140,CH.144,CH.149,CH.153,CH.157,CH.161,CH.165");
			put(COUNTRY_AUSTRALIA, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.132,CH.136,CH.140,CH.149,CH.153,CH.157,CH.161,CH.165");
			put(COUNTRY_UNITED_STATES, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.120,CH.124,CH.128,CH.132,CH.136,CH.140,CH.144,CH.149,CH.153,CH.157,CH.161,CH.165");
			put(COUNTRY_CANADA, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.120,CH.124,CH.128,CH.132,CH.136,CH.140,CH.144,CH.149,CH.153,CH.157,CH.161,CH.165");
			put(COUNTRY_UNITED_KINGDOM, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.120,CH.124,CH.128,CH.132,CH.136,CH.140,CH.144,CH.149,CH.153,CH.157,CH.161,CH.165");
			put(COUNTRY_EUROPE, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.132,CH.136,CH.140,CH.144,CH.149,CH.153,CH.157,CH.161,CH.165");
			put(COUNTRY_RUSSIA, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.132,CH.136,CH.140,CH.144,CH.149,CH.153,CH.157,CH.161,CH.165");
			put(COUNTRY_JAPAN, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.120,CH.124,CH.128,CH.132,CH.136,CH.140");
		   put(COUNTRY_INDIA, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.149,CH.153,CH.157,CH.161,CH.165");
		   put(COUNTRY_SINGAPORE, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.120,CH.124,CH.128,CH.132,CH.136,CH.140,CH.149,CH.153,CH.157,CH.161,CH.165");
		   put(COUNTRY_ISRAEL, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64");
		   put(COUNTRY_KOREA, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.120,CH.124,CH.128,CH.132,CH.136,CH.140,CH.149,CH.153,CH.157,CH.161,CH.165");
		   put(COUNTRY_TURKEY, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.120,CH.124,CH.128,CH.132,CH.136,CH.140,CH.149,CH.153,CH.157,CH.161,CH.165");
		   put(COUNTRY_SOUTH_AFRICA, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.120,CH.124,CH.128,CH.132,CH.136,CH.140,CH.149,CH.153,CH.157,CH.161,CH.165");
		   put(COUNTRY_BRAZIL, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.120,CH.124,CH.128,CH.132,CH.136,CH.140,CH.149,CH.153,CH.157,CH.161,CH.165");
		   put(COUNTRY_NEW_ZEALAND, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.132,CH.136,CH.140,CH.149,CH.153,CH.157,CH.161,CH.165");
		   put(COUNTRY_BAHRAIN, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.149,CH.153,CH.157,CH.161,CH.165");
		   put(COUNTRY_VIETNAM, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.120,CH.124,CH.128,CH.132,CH.136,CH.140,CH.149,CH.153,CH.157,CH.161,CH.165");
		   put(COUNTRY_INDONESIA, "CH.149,CH.153,CH.157,CH.161");
		   put(COUNTRY_KAZAKHSTAN, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.120,CH.124,CH.128,CH.132,CH.136,CH.140,CH.149,CH.153,CH.157,CH.161,CH.165");
		   put(COUNTRY_BELARUS, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.120,CH.124,CH.128,CH.132,CH.136,CH.140,CH.149,CH.153,CH.157,CH.161,CH.165");
		   put(COUNTRY_ARMENIA, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64");
		   put(COUNTRY_UNLIMITED, "CH.36,CH.40,CH.44,CH.48,CH.52,CH.56,CH.60,CH.64,CH.100,CH.104,CH.108,CH.112,CH.116,CH.120,CH.124,CH.128,CH.132,CH.136,CH.140,CH.144,CH.149,CH.153,CH.157,CH.161,CH.165");
		}
	};

	/**
	 * Stays null until getInstance() returns a client; while null, every init() call tries again.
	 */
	private static IDataBaseFeature mFeature;
	/**
	 * Raw value from the feature; getCountry() checks it before returning it.
	 */
	private static String mCountry;
	/**
	 * WIFI_BAND_AUTO is in force until a feature supplies a value.
	 */
	private static int mWifiBand = WIFI_BAND_AUTO;
	/**
	 * Held without the "CH." prefix so that contains(Integer.toString(channel)) matches, e.g.
	 * feature value "CH.6" is stored as "6" and matches frequency 2437.
	 */
	private static List<String> mChannelBlackList24g;
	private static List<String> mChannelBlackList5g;
	/**
	 * WIFI_FILTER_POLICY_NULL: no SSID filtering until a feature supplies a value.
	 */
	private static int mFilterPolicy = WIFI_FILTER_POLICY_NULL;
	/**
	 * null means no list; with the whitelist policy a null whitelist lets every SSID through.
	 */
	private static List<String> mBlacklist;
	private static List<String> mWhitelist;
	/**
	 * Raised by the config listener and cleared by checkUpdate(), so each change is reported once.
	 */
	private static boolean mUpdated = false;

	/**
	 * The context is ignored; both overloads resolve the client by FEATURE_NAME.
	 */
	public static IDataBaseFeature getInstance(Context context) {
		return getInstance();
	}
	public static IDataBaseFeature getInstance() {
		return IDataFeatureFactory.getFeatureClient(FEATURE_NAME);
	}

	/**
	 * Fetches settings only while mFeature is null. A missing client logs an error and leaves the
	 * defaults, and the next call retries. A client that is not an AdvancedWifiInterface is kept,
	 * so there is no retry, no listener, and the default band and policy stay in force.
	 */
	private static void init() {
		if (mFeature == null) {
			mFeature = getInstance();
			if (mFeature != null) {
				if (mFeature instanceof AdvancedWifiInterface) {
					mCountry = ((AdvancedWifiInterface)mFeature).getCountry();
					mWifiBand = ((AdvancedWifiInterface)mFeature).getWifiBand();
					// The blacklists go through getRealChannel here and in the listener so they
					// always hold bare numbers.
					mChannelBlackList24g = getRealChannel(((AdvancedWifiInterface)mFeature).getChannelBlackList24g());
					mChannelBlackList5g = getRealChannel(((AdvancedWifiInterface)mFeature).getChannelBlackList5g());
					mFilterPolicy = ((AdvancedWifiInterface)mFeature).getWifiFilterPolicy();
					mBlacklist = ((AdvancedWifiInterface)mFeature).getBlackList();
					mWhitelist = ((AdvancedWifiInterface)mFeature).getWhiteList();
					// Registered only once, because this block runs only on the call that first
					// sets mFeature. The action and values arguments are only logged; every field
					// is re-read from the feature instead.
					mFeature.registerIConfigListener(new IConfigListener() {
						@Override
						public void onChanged(String action, List<String> values) {
							IDataLog.d(TAG, "onChanged "+ IDataUtils.ListToString(values));
							mCountry = ((AdvancedWifiInterface)mFeature).getCountry();
							mWifiBand = ((AdvancedWifiInterface)mFeature).getWifiBand();
							mChannelBlackList24g = getRealChannel(((AdvancedWifiInterface)mFeature).getChannelBlackList24g());
							mChannelBlackList5g = getRealChannel(((AdvancedWifiInterface)mFeature).getChannelBlackList5g());
							mFilterPolicy = ((AdvancedWifiInterface)mFeature).getWifiFilterPolicy();
							mBlacklist = ((AdvancedWifiInterface)mFeature).getBlackList();
							mWhitelist = ((AdvancedWifiInterface)mFeature).getWhiteList();
							// Set after all fields are reassigned, so checkUpdate() reports a
							// change only once the new values are stored.
							mUpdated = true;
							IDataLog.d(TAG, "mCountry["+mCountry+"],mWifiBand["+mWifiBand+"],"
									+ "mChannelBlackList24g["+IDataUtils.ListToString(mChannelBlackList24g)+"]"
									+",mChannelBlackList5g["+IDataUtils.ListToString(mChannelBlackList5g)+"]"
									+",mFilterPolicy["+mFilterPolicy+"],mBlacklist["+IDataUtils.ListToString(mBlacklist)+"]"
									+",mWhitelist["+IDataUtils.ListToString(mWhitelist)+"]");
						}
					});
				}
			} else {
				IDataLog.e(TAG, "No AdvancedWifiFeature found");
			}
		}
	}
	/**
	 * Returns the cached code only if COUNTRY_MAP lists it; null or an unlisted code such as "de"
	 * yields "".
	 */
	public static String getCountry() {
		init();
		if (COUNTRY_MAP.containsValue(mCountry)) {
			return mCountry;
		} else {
			return "";
		}
	}
	/**
	 * Does not call init(): the answer depends only on whether the build is a GMS build.
	 */
	public static String getDefaultCountry() {
		if (IDataBuild.isGms()) {
			return "";
		} else {
			return COUNTRY_CHINA;
		}
	}
	/**
	 * Calls WifiManager.getCountryCode through reflection. Any exception is printed and turned
	 * into "", including a missing method, a failing invocation, or a missing service. A null
	 * returned by the method is passed through unchanged.
	 */
	public static String getEffectCountryCode() {
		WifiManager wifiManager = (WifiManager)IDataGlobal.getContext().getApplicationContext().getSystemService(Context.WIFI_SERVICE);
		try {
			Method method = wifiManager.getClass().getMethod("getCountryCode");
			String code = (String)method.invoke(wifiManager);
			IDataLog.d(TAG, "getEffectCountryCode = "+code);
			return code;
		} catch (Exception e) {
		    e.printStackTrace();
		}
		return "";
	}

	/**
	 * The raw SSID is decoded by createFromByteArray, so null or all-zero bytes are tested as "".
	 */
	public static boolean isSsidHide(byte[] ssid, boolean b24g) {
		return isSsidHide(createFromByteArray(ssid), b24g);
	}
	public static boolean isSsidHide(byte[] ssid, int freq) {
		return isSsidHide(createFromByteArray(ssid), freq);
	}
	/**
	 * Band rules come first, then the SSID policy. With the whitelist policy and a non-null
	 * whitelist, membership alone decides and the blacklist is never consulted. Example: whitelist
	 * ["Office"], so "Guest" is hidden and "Office" is shown. The blacklist is checked only under
	 * the blacklist policy.
	 */
	public static boolean isSsidHide(String ssid, boolean b24g) {
		init();
		if (mWifiBand == WIFI_BAND_5G_ONLY && b24g) {
			IDataLog.e(TAG, "hide "+ssid+" for 5G only");
			return true;
		}
		if (mWifiBand == WIFI_BAND_24G_ONLY && !b24g) {
			IDataLog.e(TAG, "hide "+ssid+" for 2.4G only");
			return true;
		}
		if (mFilterPolicy == WIFI_FILTER_POLICY_WHITE_LIST) {
			if (mWhitelist != null) {
				if (!mWhitelist.contains(ssid)) {
					IDataLog.d(TAG, "hide "+ssid+" for not in whitelist");
					return true;
				}
				return false;
			}
		}
		if (mFilterPolicy == WIFI_FILTER_POLICY_BLACK_LIST) {
			if (mBlacklist != null) {
				if (mBlacklist.contains(ssid)) {
					IDataLog.d(TAG, "hide "+ssid+" for in blacklist");
					return true;
				}
			}
		}
		return false;
	}
	/**
	 * The inner isSsidHide call runs init() before the channel blacklists below are read, so this
	 * order must stay. Example: 2437 gives channel 6, which is hidden if the 2.4G list holds "6".
	 */
	public static boolean isSsidHide(String ssid, int freq) {
		int channel = getChannelByFrequency(freq);
		IDataLog.d(TAG, "isSsidHide["+ssid+"]["+freq+"]["+channel+"]");
		if (isSsidHide(ssid, is24GFreq(freq))) {
			return true;
		}

		// Both lists are checked whatever band the frequency is in; a frequency outside both bands
		// gives channel 0, which matches only a "0" entry.
		if (mChannelBlackList24g != null) {
			if (mChannelBlackList24g.contains(Integer.toString(channel))) {
				IDataLog.e(TAG, "hide "+ssid+" for in 2.4G channel blacklist");
				return true;
			}
		}
		if (mChannelBlackList5g != null) {
			if (mChannelBlackList5g.contains(Integer.toString(channel))) {
				IDataLog.e(TAG, "hide "+ssid+" for in 5G channel blacklist");
				return true;
			}
		}
		return false;
	}

	/**
	 * Returns scanFreqs itself, possibly null, when no band restriction or channel blacklist is
	 * set; otherwise works on a copy. allFreqs must not be null, and null arrays among its values
	 * are skipped.
	 */
	public static Set<Integer> getScanFreqs(Set<Integer> scanFreqs, Map<Integer, int[]> allFreqs) {
		Map<Integer, Integer> allFreqsMap = new LinkedHashMap<Integer, Integer>();
		init();
		boolean bNeedFilter = false;
		// the filtered copy is only handed back once it has been changed
		boolean bChanged = false;
		IDataLog.d(TAG, "getScanFreqs freqs["+IDataUtils.SetToString(scanFreqs)+"]");
		// Only builds a log line per entry of allFreqs; nothing here affects the result.
		for (int key : allFreqs.keySet()) {
			int[] freqs = allFreqs.get(key);
			String freqList = null;
			if (freqs != null && freqs.length > 0) {
				for (int freq : freqs) {
					if (freqList == null) {
						freqList = Integer.toString(freq);
					} else {
						freqList += ("," + Integer.toString(freq));
					}
				}
			}
			IDataLog.d(TAG, "getScanFreqs allFreqs["+key+"]["+freqList+"]");
		}
		// Filtering is needed only for a one-band setting or a non-empty blacklist; an empty list
		// counts as none.
		if (mWifiBand == WIFI_BAND_5G_ONLY || mWifiBand == WIFI_BAND_24G_ONLY) {
			bNeedFilter = true;
			IDataLog.d(TAG, "getScanFreqs mWifiBand["+mWifiBand+"]");
		}
		if (mChannelBlackList24g != null && !mChannelBlackList24g.isEmpty()) {
			bNeedFilter = true;
			IDataLog.d(TAG, "getScanFreqs mChannelBlackList24g["+IDataUtils.ListToString(mChannelBlackList24g)+"]");
		}
		if (mChannelBlackList5g != null && !mChannelBlackList5g.isEmpty()) {
			bNeedFilter = true;
			IDataLog.d(TAG, "getScanFreqs mChannelBlackList5g["+IDataUtils.ListToString(mChannelBlackList5g)+"]");
		}

		if (!bNeedFilter) {
			IDataLog.d(TAG, "getScanFreqs return ["+IDataUtils.SetToString(scanFreqs)+"]");
			return scanFreqs;
		}

		//copy freqs
		Set<Integer> freqs = null;
		// The copy keeps the caller's set untouched, and LinkedHashSet keeps the original order
		// with added frequencies after it.
		if (scanFreqs == null) {
			freqs = new LinkedHashSet<Integer>();
		} else {
			freqs = new LinkedHashSet<Integer>(scanFreqs);
		}

		//step 1 : filter by band
		if (mWifiBand == WIFI_BAND_24G_ONLY) {
			for (int[] allfreq : allFreqs.values()) {
				if (allfreq != null && allfreq.length > 0) {
					for (int freq : allfreq) {
						if (is24GFreq(freq)) {
							freqs.add(freq);
						}
					}
				}
			}
			// Removals are collected first because removing from freqs while iterating it would
			// throw ConcurrentModificationException.
			Set<Integer> rms = new HashSet<Integer>();
			for (int freq : freqs) {
				if (!is24GFreq(freq)) {
					rms.add(freq);
				}
			}
			freqs.removeAll(rms);
			IDataLog.d(TAG, "getScanFreqs add all 24G freq ["+IDataUtils.SetToString(freqs)+"]");
			bChanged = true;
		} else if (mWifiBand == WIFI_BAND_5G_ONLY) {
			for (int[] allfreq : allFreqs.values()) {
				if (allfreq != null && allfreq.length > 0) {
					for (int freq : allfreq) {
						if (is5GFreq(freq)) {
							freqs.add(freq);
						}
					}
				}
			}
			Set<Integer> rms = new HashSet<Integer>();
			for (int freq : freqs) {
				if (!is5GFreq(freq)) {
					rms.add(freq);
				}
			}
			freqs.removeAll(rms);
			IDataLog.d(TAG, "getScanFreqs add all 5G freq ["+IDataUtils.SetToString(freqs)+"]");
			bChanged = true;
		}else {
			// In AUTO the merge leaves bChanged false, so the merged set is returned only if a
			// blacklisted frequency is later removed from it.
			for (int[] allfreq : allFreqs.values()) {
				if (allfreq != null && allfreq.length > 0) {
					for (int freq : allfreq) {
						freqs.add(freq);
					}
				}
			}
			IDataLog.d(TAG, "getScanFreqs add all freq ["+IDataUtils.SetToString(freqs)+"]");
		}
		//step 2 : filter black list
		if (mChannelBlackList24g != null && !mChannelBlackList24g.isEmpty()) {
			List<Integer> blackFreqList24g = new ArrayList<Integer>();
			for (String strChannel : mChannelBlackList24g) {
				try {
					int freq = getFrequencyByChannel(Integer.valueOf(strChannel));
					blackFreqList24g.add(freq);
					if (freqs.contains(freq)) {
						freqs.remove(freq);
						try {
							IDataLog.d(TAG, "getScanFreqs remove freq ["+freq+"]");
						} catch (Exception e) {
						}
						bChanged = true;
					}
				} catch (Exception ex) {
					continue;
				}
			}
			IDataLog.d(TAG, "getScanFreqs after remove 24G black freq ["+IDataUtils.SetToString(freqs)+"]");
		}
		if (mChannelBlackList5g != null && !mChannelBlackList5g.isEmpty()) {
			List<Integer> blackFreqList5g = new ArrayList<Integer>();
			for (String strChannel : mChannelBlackList5g) {
				try {
					int freq = getFrequencyByChannel(Integer.valueOf(strChannel));
					blackFreqList5g.add(freq);
					if (freqs.contains(freq)) {
						freqs.remove(freq);
						try {
							IDataLog.d(TAG, "getScanFreqs remove freq ["+freq+"]");
						} catch (Exception e) {
						}
						bChanged = true;
					}
				} catch (Exception ex) {
					continue;
				}
			}
			IDataLog.d(TAG, "getScanFreqs after remove 5G black freq ["+IDataUtils.SetToString(freqs)+"]");
		}
		// Example in AUTO: scanFreqs {2412}, allFreqs {2412, 2437, 2462} and 2.4G blacklist ["11"]
		// merge to the three frequencies, remove 2462 and return {2412, 2437}. With ["12"],
		// nothing is removed and the original {2412} comes back.
		if (bChanged) {
			scanFreqs = freqs;
		}
		IDataLog.d(TAG, "getScanFreqs return ["+IDataUtils.SetToString(scanFreqs)+"]");
		return scanFreqs;
	}

	/**
	 * Maps a frequency in MHz to its channel number with integer division, e.g. 2412 -> 1, 2437 ->
	 * 6, 5180 -> (5180-5170)/5+34 = 36; 2484 is channel 14. Anything outside both bands gives 0,
	 * which matches no blacklist entry.
	 */
	public static int getChannelByFrequency(int freq) {
		// 2484 is tested first because the 2.4G formula would give (2484-2412)/5+1 = 15.
		if (freq == 2484) {
			return 14;
		} else if (is24GFreq(freq)) {
			return ((freq-2412)/5 + 1);
		} else if (is5GFreq(freq)) {
			// Frequencies below 5170 that is5GFreq still accepts give negative channels, e.g. 4915
			// -> -255/5+34 = -17.
			return ((freq-5170)/5 + 34);
		}
		return 0;
	}

	/**
	 * Runs init() so the listener exists. It returns true on the first call after one or more
	 * changes and false until the next change.
	 */
	public static boolean checkUpdate() {
		init();
		if (mUpdated) {
			mUpdated = false;
			return true;
		} else {
			return false;
		}
	}

	/**
	 * Uses only the band setting and the channel blacklists; the SSID policy is not applied, and
	 * entries whose value is not a ScanResult are kept. The map must support remove().
	 */
	public static void evictOldScans(Map mScanResultMap) {
		init();
		IDataLog.d(TAG, "evictOldScans");
		List<Object> rms = new ArrayList<Object>();
		Set<Map.Entry> entries = mScanResultMap.entrySet();
        for (Map.Entry entry : entries) {
        	Object key = entry.getKey();
        	Object value = entry.getValue();
        	if (value instanceof ScanResult) {
        		ScanResult result = ((ScanResult)value);
        		//step 1 : filter by band
        		if (is24GFreq(result.frequency) && mWifiBand == WIFI_BAND_5G_ONLY) {
        			IDataLog.d(TAG, "remove cache result ["+result+"]");
        			rms.add(key);
        			continue;
        		} else if (is5GFreq(result.frequency) && mWifiBand == WIFI_BAND_24G_ONLY) {
        			IDataLog.d(TAG, "remove cache result ["+result+"]");
        			rms.add(key);
        			continue;
        		}
        		//step 2 : black list
        		int channel = getChannelByFrequency(result.frequency);
        		if (mChannelBlackList24g != null) {
        			if (mChannelBlackList24g.contains(Integer.toString(channel))) {
        				IDataLog.d(TAG, "remove cache result ["+result+"]");
            			rms.add(key);
            			continue;
        			}
        		}
        		if (mChannelBlackList5g != null) {
        			if (mChannelBlackList5g.contains(Integer.toString(channel))) {
        				IDataLog.d(TAG, "remove cache result ["+result+"]");
            			rms.add(key);
            			continue;
        			}
        		}
        	}
        }
        // Keys are removed only after the loop, since removing during the entrySet iteration would
        // throw ConcurrentModificationException.
        for (Object key : rms) {
        	mScanResultMap.remove(key);
        }
	}

	/**
	 * Decodes SSID bytes as UTF-8; null, empty or all-zero input gives "".
	 */
	public static String createFromByteArray(byte[] bytes) {
		if (bytes == null) {
			return "";
		}
		// Copies the input into a new array; the stream grows past 32 as needed, so length equals
		// the input length.
		ByteArrayOutputStream baos = new ByteArrayOutputStream(32);
		baos.write(bytes, 0, bytes.length);
		bytes = baos.toByteArray();

		int length = baos.size();

		// Checking length first means isArrayAllZeroes never sees an empty array here.
		if (length <= 0 || isArrayAllZeroes(bytes)) {
			return "";
		}
		// REPLACE turns malformed or unmappable byte sequences into replacement characters instead
		// of stopping the decode.
		CharsetDecoder decoder = Charset.forName("UTF-8").newDecoder().
									onMalformedInput(CodingErrorAction.REPLACE).
									onUnmappableCharacter(CodingErrorAction.REPLACE);
		// Holds at most 32 characters; longer input stops with an overflow result, which isError()
		// does not report, so only the first 32 characters are returned.
		CharBuffer out = CharBuffer.allocate(32);

		// The decode runs as final input, and the flip that follows sets position 0 and the limit
		// at the decoded length, so toString() returns exactly the decoded text.
		CoderResult result = decoder.decode(ByteBuffer.wrap(bytes), out, true);
		((Buffer) out).flip();
		if (result.isError()) {
			return "<unknown ssid>";
		}
		return out.toString();
	}
	/**
	 * Returns true for an empty array, since no element differs from zero.
	 */
	private static boolean isArrayAllZeroes(byte[] ssidBytes) {
		for (int i = 0; i < ssidBytes.length; i++) {
			if (ssidBytes[i] != 0) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Inverse of getChannelByFrequency, chosen by number alone: channels up to 13 use the 2.4G
	 * formula (6 -> 2437), 14 is 2484, all others use the 5G one (36 -> 5180).
	 */
	public static int getFrequencyByChannel(int channel) {
		// 14 is matched first because the 2.4G formula would give (14-1)*5+2412 = 2477.
		if (channel == 14) {
			return 2484;
		} else if (channel <= 14) {
			return ((channel-1)*5+2412);
		} else {
			return ((channel-34)*5+5170);
		}
	}

	/**
	 * Both bounds are exclusive: 2400 and 2500 are false, while 2412 through 2484 are true.
	 */
	public static boolean is24GFreq(int freq) {
		return freq > 2400 && freq < 2500;
	}
	/**
	 * Bounds are exclusive, so 4900 and 5900 are false; everything between counts as 5G here, 4.9
	 * GHz frequencies included.
	 */
	public static boolean is5GFreq(int freq) {
		return freq > 4900 && freq < 5900;
	}
}
