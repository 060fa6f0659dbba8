/*
 * Exposes the advanced Wi-Fi feature through one facade: fixed tables of country codes and
 * per-country channel lists, key strings, mode values, and static helpers that switch between
 * display forms and bare forms of channels and countries. Each instance method checks the single
 * feature field set in the constructor. If that object implements AdvancedWifiInterface, the call
 * and its arguments go straight through to it. If not, IDataGlobal.handleNoFeature is called with
 * the method's qualified name and a fixed fallback is returned. The static helpers never touch
 * that field, so they work without an instance.
 */
package com.lorrevan.coreapi.sdk.api;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.feature.IDataBaseFeature;
import com.lorrevan.core.os.framework.feature.wifi.AdvancedWifiFeature;
import com.lorrevan.core.os.framework.feature.wifi.AdvancedWifiInterface;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Instances carry no state of their own besides the feature reference, so two instances forward to
 * whatever AdvancedWifiFeature.getInstance returned at each construction.
 */
public class AdvancedWifiProfile {
   
	/**
	 * The code "00" is the fallback that getCountry returns, and it is a key in both channel
	 * tables, so a fallback country still finds channel entries there.
	 */
	public static final String COUNTRY_UNLIMITED = "00";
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
	public static final String COUNTRY_BRAZIL = "br";
	public static final String COUNTRY_NEW_ZEALAND = "nz";
	public static final String COUNTRY_BAHRAIN = "bh";
	public static final String COUNTRY_VIETNAM = "vn";
	public static final String COUNTRY_INDONESIA = "id";
	public static final String COUNTRY_KAZAKHSTAN = "kz";
	public static final String COUNTRY_BELARUS = "by";
	public static final String COUNTRY_ARMENIA = "am";
	
	/**
	 * Maps display names to country codes. getRealCountry reads it forward and getShowCountry
	 * searches its values. Names are written without spaces, as in "UnitedStates". All 24 values
	 * are distinct, so each code maps back to exactly one name.
	 */
	public static final Map<String, String> COUNTRY_MAP = new HashMap<String, String>() {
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
			put("Unlimited", COUNTRY_UNLIMITED);
		}
	};

	/**
	 * Only five codes have a 2.4 GHz entry here: tw, jp, us, ca and 00. A get for any other code
	 * returns null. Each value is a comma-separated list of "CH.n" labels, the same form that
	 * getRealChannel strips. For example, jp runs to CH.14 while 00 stops at CH.13.
	 */
	public static final Map<String, String> COUNTRY_CHANNEL_SUPPORT_24G = new HashMap<String, String>() {
		{
			put(COUNTRY_TAIWAN, "CH.1,CH.2,CH.3,CH.4,CH.5,CH.6,CH.7,CH.8,CH.9,CH.10,CH.11");
			put(COUNTRY_JAPAN, "CH.1,CH.2,CH.3,CH.4,CH.5,CH.6,CH.7,CH.8,CH.9,CH.10,CH.11,CH.12,CH.13,CH.14");
			put(COUNTRY_UNITED_STATES, "CH.1,CH.2,CH.3,CH.4,CH.5,CH.6,CH.7,CH.8,CH.9,CH.10,CH.11");
			put(COUNTRY_CANADA, "CH.1,CH.2,CH.3,CH.4,CH.5,CH.6,CH.7,CH.8,CH.9,CH.10,CH.11");
			put(COUNTRY_UNLIMITED, "CH.1,CH.2,CH.3,CH.4,CH.5,CH.6,CH.7,CH.8,CH.9,CH.10,CH.11,CH.12,CH.13");
		}
	};

	/**
	 * Entry and section name strings, in the same string form that getProperty, setProperty and
	 * removeProperty take as their section and entry arguments.
	 */
	public static final String PROPERTY_24G_SUPPORT = "24_Support";
	public static final String PROPERTY_5G_SUPPORT = "5G_Support";
	public static final String PROPERTY_COUNTRY = "country";
	public static final String PROPERTY_24G_BLACK = "chan_24_0";
	public static final String PROPERTY_5G_BLACK = "chan_5G_0";
	public static final String SECTION_WIFI_CHANEL = "Chanel_Set";
	
	
	/**
	 * Unlike the 2.4 GHz table, this one has an entry for every code in COUNTRY_MAP, 24 in all.
	 * Lists differ by which ranges they include. For example, cn has no CH.100 to CH.144, and id
	 * holds only CH.149 to CH.161.
	 */
	public static final Map<String,String> COUNTRY_CHANNEL_SUPPORT_5G = new HashMap<String,String>() {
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
	 * Further entry and section strings for the SSID filter lists and the general Wi-Fi and
	 * roaming settings.
	 */
	public static final String PROPERTY_WIFI_FILTER_POLICY_MODE = "filter_policy_mode";
	public static final String PROPERTY_BLACK_LIST = "blacklist";
	public static final String PROPERTY_WHITE_LIST = "whitelist";
	
	public static final String SECTION_WIFI_BLACKWHITELIST = "blackwhitelist";
	
	public static final String PROPERTY_ROAM_ENABLE = "Roam_Helper_Enable";
	public static final String PROPERTY_WIFI_CONFIG_ENABLE = "WifiCfgEnable";
	public static final String PROPERTY_POWER_MODE = "power_mode";
	public static final String SECTION_WIFI_SETTING = "wifi_setting";
	public static final String PROPERTY_ROAM_TRIGGER = "Roam_Trigger";
	public static final String PROPERTY_ROAM_DELTA = "Roam_Delta";
	
	/**
	 * Values for getWifiFilterPolicy and setWifiFilterPolicy. INVALID is -1, so it cannot collide
	 * with the real modes 0 to 2.
	 */
	public static final int WIFI_FILTER_POLICY_INVALID = -1;
	public static final int WIFI_FILTER_POLICY_NULL = 0;
	public static final int WIFI_FILTER_POLICY_WHITE_LIST = 1;
	public static final int WIFI_FILTER_POLICY_BLACK_LIST = 2;

	/**
	 * Values for the power save mode. getPowerSaveMode returns INVALID when no feature is present,
	 * which keeps that case apart from SAVE, whose value is 0.
	 */
	public static final int POWER_SAVE_MODE_INVALID = -1;
	public static final int POWER_SAVE_MODE_SAVE = 0;
	public static final int POWER_SAVE_MODE_FULL = 1;
	public static final int POWER_SAVE_MODE_SAVE_WHILE_SLEEP = 2;
	
	/**
	 * Values for the Wi-Fi band. getWifiBand returns INVALID on a missing feature, so a caller can
	 * tell that case from AUTO, whose value is 0.
	 */
	public static final int WIFI_BAND_INVALID = -1;
	public static final int WIFI_BAND_AUTO = 0;
	public static final int WIFI_BAND_5G_ONLY = 1;
	public static final int WIFI_BAND_24G_ONLY = 2;
	
	public static final String FEATURE_NAME = "FEATURE_ADVANCED_WIFI";
	
	public static final String SECTION_ROAM_SETTING = "Roam_setting";


	/**
	 * Strips a leading "CH." so that "CH.36" becomes "36". Anything without that exact,
	 * case-sensitive prefix, such as "36" or "ch.36", comes back unchanged, and null stays null.
	 */
	public static String getRealChannel(String channel)
	{
		if(channel != null && channel.startsWith("CH."))
		{
			return channel.substring(3);
		}
		return channel;
	}
	
	/**
	 * Builds a new list with each element converted by the single-channel overload, in the same
	 * order. The input list is not changed. A null list returns null, and null elements stay null.
	 */
	public static List<String> getRealChannel(List<String> list)
	{
		if (list != null) {
			List<String> realChannels = new ArrayList<String>();
			for (String channel : list)
			{
				realChannels.add(getRealChannel(channel));
			}
			return realChannels;
		} else {
			return list;
		}
	}
		
	/**
	 * Does the inverse of getRealChannel: "36" becomes "CH.36". An already prefixed value is
	 * returned as is, so calling it twice never gives "CH.CH.36". Null is passed through.
	 */
	public static String getShowChannel(String channel)
	{
		if(channel != null && !channel.startsWith("CH."))
		{
			return "CH." + channel;
		}
		return channel;
	}
	
	/**
	 * Converts each element through getShowChannel into a new list, keeping the order. A null list
	 * returns null.
	 */
	public static List<String> getShowChannel(List<String> list)
	{
		if (list != null) {
			List<String> showChannels = new ArrayList<String>();
			for (String channel : list)
			{
				showChannels.add(getShowChannel(channel));
			}
			return showChannels;
		} else {
			return list;
		}
	}
	
	/**
	 * Turns a display name into its code, so "Japan" becomes "jp". A value that is not a key,
	 * including a code like "jp" or an unknown name, is returned unchanged. Calling it on an
	 * already converted value therefore does no harm.
	 */
	public static String getRealCountry(String country)
	{
		if (country != null && COUNTRY_MAP.containsKey(country))
		{
			country = COUNTRY_MAP.get(country);
		}
		return country;
	}
	
	/**
	 * Reverse lookup by linear scan over the map's names: "jp" becomes "Japan". Because the codes
	 * are distinct, at most one name can match, so HashMap iteration order cannot change the
	 * result. An unmatched value or null is returned unchanged.
	 */
	public static String getShowCountry(String country)
	{
		if (country != null)
		{
			for (String name: COUNTRY_MAP.keySet())
			{
				if(country.equals(COUNTRY_MAP.get(name)))
				{	
					country = name;
					break;
				}
			}
		}
		return country;
	}
	/**
	 * Set only by the constructor. Every method tests that it is non-null and an
	 * AdvancedWifiInterface before casting. A missing or different feature object therefore leads
	 * to handleNoFeature and a fallback value instead of a NullPointerException or
	 * ClassCastException.
	 */
	IDataBaseFeature mAdvancedWifiFeature;
	
	/**
	 * Looks up the feature once. Later calls on this instance never ask getInstance again.
	 */
	public AdvancedWifiProfile() {
		mAdvancedWifiFeature = AdvancedWifiFeature.getInstance();
	}

	/**
	 * Reads a raw value by section and entry name. Null is the fallback when no feature is
	 * present, so null can mean either a missing feature or whatever the feature itself returns.
	 */
	public String getProperty(String section, String entry) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).getProperty(section, entry);
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.getProperty");
		return null;
	}

	/**
	 * Writes a raw section/entry value. Without the feature, the value is dropped after
	 * handleNoFeature and nothing signals that to the caller.
	 */
	public void setProperty(String section, String entry,String value) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).setProperty(section,entry, value);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.setProperty");
		}
	}
	
	/**
	 * Removes a section/entry pair through the feature. If the feature is absent, handleNoFeature
	 * is called and nothing else happens.
	 */
	public void removeProperty(String section,String entry) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).removeProperty(section,entry);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.removeProperty");
		}
	}
	
	/**
	 * The band value goes through unchecked; the WIFI_BAND_* constants are the values this class
	 * names for it.
	 */
	public void setWifiBand(int WifiBand) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).setWifiBand(WifiBand);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.setWifiBand");
		}
	}
	
	/**
	 * Returns WIFI_BAND_INVALID (-1) when no feature is present, never AUTO.
	 */
	public int getWifiBand() {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).getWifiBand();
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.getWifiBand");
		return WIFI_BAND_INVALID;
	}
	
	/**
	 * Returns POWER_SAVE_MODE_INVALID (-1) when the feature is missing, so 0 still means SAVE.
	 */
	public int getPowerSaveMode() {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).getPowerSaveMode();
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.getPowerSaveMode");
		return POWER_SAVE_MODE_INVALID;
	}
	
	/**
	 * The mode is forwarded without range checking against the POWER_SAVE_MODE_* constants.
	 */
	public void setPowerSaveMode(int mode) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).setPowerSaveMode(mode);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.setPowerSaveMode");
		}
	}

	/**
	 * Forwards the roaming flag to the feature, or calls handleNoFeature when the feature is
	 * absent.
	 */
	public void setWifiRoamEnable(boolean enable) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).setWifiRoamEnable(enable);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.setWifiRoamEnable");
		}
	}
	
	/**
	 * The false fallback looks the same as roaming being turned off, so callers cannot tell the
	 * two cases apart from the result.
	 */
	public boolean getWifiRoamEnable() {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).getWifiRoamEnable();
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.getWifiRoamEnable");
		return false;
	}
	
	/**
	 * Unlike band and power mode, this fallback is an ordinary value, not a sentinel.
	 */
	public int getWifiRoamTrigger() {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).getWifiRoamTrigger();
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.getWifiRoamTrigger");
		// return default 65
		return 65;
	}
	
	/**
	 * The trigger value is forwarded as given, with no range check here.
	 */
	public void setWifiRoamTrigger(int trigger) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).setWifiRoamTrigger(trigger);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.setWifiRoamTrigger");
		}
	}
	
	/**
	 * Zero is the fallback, and it cannot be told apart from a real delta of zero.
	 */
	public int getWifiRoamDelta() {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).getWifiRoamDelta();
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.getWifiRoamDelta");
		return 0;
	}
	
	/**
	 * The delta is passed to the feature unchanged.
	 */
	public void setWifiRoamDelta(int delta) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).setWifiRoamDelta(delta);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.setWifiRoamDelta");
		}
	}

	public int getWifiFilterPolicy() {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).getWifiFilterPolicy();
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.getWifiFilterPolicy");
		// The fallback is WIFI_FILTER_POLICY_NULL, not WIFI_FILTER_POLICY_INVALID, so
		// callers see "no filtering" when the feature is missing.
		return WIFI_FILTER_POLICY_NULL;
	}
	
	/**
	 * The mode is forwarded unchecked; the WIFI_FILTER_POLICY_* constants name the expected
	 * values.
	 */
	public void setWifiFilterPolicy(int mode) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).setWifiFilterPolicy(mode);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.setWifiFilterPolicy");
		}
	}
	
	/**
	 * Returns whatever list the feature gives. On a missing feature it returns null rather than an
	 * empty list, so callers must null-check before iterating.
	 */
	public List<String> getWhiteList() {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).getWhiteList();
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.getWhiteList");
		return null;
	}
	
	/**
	 * The single SSID overload; the array overload below forwards to the feature's array method
	 * instead of looping here.
	 */
	public void addWhiteList(String ssid) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).addWhiteList(ssid);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.addWhiteList");
		}
	}
	
	/**
	 * Passes the whole array to the feature in one call.
	 */
	public void addWhiteList(String[] ssid) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).addWhiteList(ssid);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.addWhiteList");
		}
	}

	/**
	 * Forwards one SSID for removal, with no check here that it is present.
	 */
	public void removeWhiteList(String ssid) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).removeWhiteList(ssid);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.removeWhiteList");
		}
	}

	/**
	 * Forwards the clear request to the feature, or calls handleNoFeature when the feature is
	 * absent.
	 */
	public void clearWhiteList() {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).clearWhiteList();
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.clearWhiteList");
		}
	}

	/**
	 * Like getWhiteList, this yields null, not an empty list, when no feature is present.
	 */
	public List<String> getBlackList() {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).getBlackList();
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.getBlackList");
		return null;
	}
	
	/**
	 * Forwards one SSID to the feature's black-list add method.
	 */
	public void addBlackList(String ssid) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).addBlackList(ssid);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.addBlackList");
		}
	}
	
	/**
	 * Hands the full array to the feature in a single call.
	 */
	public void addBlackList(String[] ssid) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).addBlackList(ssid);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.addBlackList");
		}
	}
	
	/**
	 * Forwards one SSID for removal from the black list.
	 */
	public void removeBlackList(String ssid) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).removeBlackList(ssid);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.removeBlackList");
		}
	}
	
	/**
	 * Forwards the clear request for the black list.
	 */
	public void clearBlackList() {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).clearBlackList();
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.clearBlackList");
		}
	}
	
	/**
	 * Falls back to COUNTRY_UNLIMITED ("00"), which has entries in both channel tables, instead of
	 * null.
	 */
	public String getCountry() {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).getCountry();
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.getCountry");
		return COUNTRY_UNLIMITED;
	}
	
	/**
	 * The country string goes to the feature unconverted; getRealCountry can turn a display name
	 * into a code beforehand.
	 */
	public void setCountry(String country) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).setCountry(country);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.setCountry");
		}
	}

	/**
	 * Forwards the country argument as given and returns the feature's list, or null when the
	 * feature is missing.
	 */
	public List<String> getChannelSupportList24g(String country) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).getChannelSupportList24g(country);
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.getChannelSupportList24g");
		return null;
	}

	/**
	 * Same pattern as the 2.4 GHz query: the country is passed through, and the fallback is null.
	 */
	public List<String> getChannelSupportList5g(String country) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).getChannelSupportList5g(country);
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.getChannelSupportList5g");
		return null;
	}

	/**
	 * Null on a missing feature. getRealChannel can convert the list elements if they carry the
	 * "CH." prefix.
	 */
	public List<String> getChannelBlackList24g() {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).getChannelBlackList24g();
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.getChannelBlackList24g");
		return null;
	}

	/**
	 * Null fallback, as for the 2.4 GHz black list.
	 */
	public List<String> getChannelBlackList5g() {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).getChannelBlackList5g();
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.getChannelBlackList5g");
		return null;
	}

	/**
	 * The list is handed over unchanged. Elements are not converted between "CH.n" and bare form
	 * here.
	 */
	public void setChannelBlackList24g(List<String> channelList) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).setChannelBlackList24g(channelList);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.setChannelBlackList24g");
		}
	}

	/**
	 * The list goes to the feature as is, with no prefix conversion.
	 */
	public void setChannelBlackList5g(List<String> channelList) {
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).setChannelBlackList5g(channelList);
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.setChannelBlackList5g");
		}
	}
	
	/**
	 * Returns false when the feature is absent, the same value as "not modified".
	 */
	public boolean isModified()
	{
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).isModified();
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.isModified");
		return false;
	}
	
	/**
	 * False covers both a missing feature and whatever false the feature's own save returns.
	 */
	public boolean save()
	{
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			return ((AdvancedWifiInterface)mAdvancedWifiFeature).save();
		}
		IDataGlobal.handleNoFeature("AdvancedWifiProfile.save");
		return false;
	}
	
	/**
	 * Forwards the reset request, or calls handleNoFeature when the feature is absent.
	 */
	public void reset()
	{
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			((AdvancedWifiInterface)mAdvancedWifiFeature).reset();
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.reset");
		}
	}
	
	
	/**
	 * Starts as true, and only a thrown Exception or a missing feature turns it false. The
	 * exception is swallowed, so its details are lost and callers see only the boolean.
	 */
	public boolean factoryReset()
	{
		boolean success = true;
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			try
			{
				((AdvancedWifiInterface)mAdvancedWifiFeature).factoryReset();
			} catch (Exception e){
				success = false;
			}
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.factoryReset");
			success = false;
		}
		return success;
	}
	
	
	/**
	 * The path goes to the feature unchanged. Any Exception from the import becomes a false result
	 * instead of propagating.
	 */
	public boolean importConfig(String fullFilePath)
	{
		boolean success = true;
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			try
			{
				((AdvancedWifiInterface)mAdvancedWifiFeature).importConfig(fullFilePath);
			} catch (Exception e){
				success = false;
			}
		
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.importConfig");
			success = false;
		}
	
		return success;
	}
	
	/**
	 * Same error handling as importConfig: a thrown Exception or an absent feature gives false,
	 * and otherwise the result is true.
	 */
	public boolean exportConfig(String fullFilePath)
	{
		boolean success = true;
		if (mAdvancedWifiFeature != null && mAdvancedWifiFeature instanceof AdvancedWifiInterface)
		{
			try
			{
				((AdvancedWifiInterface)mAdvancedWifiFeature).exportConfig(fullFilePath);
			} catch (Exception e){
				success = false;
			}
		} else {
			IDataGlobal.handleNoFeature("AdvancedWifiProfile.exportConfig");
			success = false;
		}

		return success;
	}
}
