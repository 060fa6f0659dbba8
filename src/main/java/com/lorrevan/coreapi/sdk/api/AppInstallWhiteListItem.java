/*
 * Describes one entry of an app-install allow list: a package pattern, an owner, how the pattern
 * is matched, and optional signature digests. fromString accepts either a JSON object or a bare
 * package name. fromJson reads the keys that toJson writes, and checkValid decides whether a
 * JSON-built item is kept. equals and hashCode use only the package and the owner.
 */
package com.lorrevan.coreapi.sdk.api;

import android.text.TextUtils;

import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

public class AppInstallWhiteListItem {
	/**
	 * 包名完全匹配
	 */
	public static final int MATCH_TYPE_EQUAL = 0;
	/**
	 * 包名包含匹配
	 */
	public static final int MATCH_TYPE_CONTAINS = 1;
	/**
	 * 包名开头匹配
	 */
	public static final int MATCH_TYPE_START_WITH = 2;
	/**
	 * 包名结尾匹配
	 */
	public static final int MATCH_TYPE_END_WIDTH = 3;
	/**
	 * 包名正则匹配
	 */
	public static final int MATCH_TYPE_REGEX = 4;

	protected String mPackageName;
	protected String mOwner;
	protected int mMatchType;
	/**
	 * 签名
	 */
	protected String mSignatureSha256, mSignatureSha1, mSignatureMd5;

	/**
	 * Empty input gives null. Text that contains a brace or bracket is parsed as a JSON object,
	 * and if parsing throws, the whole text becomes an exact-match package name. For example,
	 * "com.example.app" gives MATCH_TYPE_EQUAL with an empty owner. JSON that parses but fails
	 * checkValid returns null and does not fall back.
	 */
	public static AppInstallWhiteListItem fromString(String json) {
		if (TextUtils.isEmpty(json)) {
			return null;
		}
		if (json.contains("{") || json.contains("[")) {
			try {
				return fromJson(new JSONObject(json));
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		return new AppInstallWhiteListItem(json);
	}

	public static AppInstallWhiteListItem fromJson(JSONObject json) {
		if (json == null) {
			return null;
		}
		AppInstallWhiteListItem item = new AppInstallWhiteListItem();
		item.mPackageName = json.optString("package");
		item.mOwner = json.optString("owner");
		// A missing "match" key reads as 0, which is MATCH_TYPE_EQUAL, and missing string keys
		// read as "".
		item.mMatchType = json.optInt("match");
		item.mSignatureSha256 = json.optString("sig_sha256");
		item.mSignatureSha1 = json.optString("sig_sha1");
		item.mSignatureMd5 = json.optString("sig_md5");
		if (item.checkValid()) {
			return item;
		}
		return null;
	}

	public AppInstallWhiteListItem() {
	}

	public AppInstallWhiteListItem(String packageName) {
		mPackageName = packageName;
		mOwner = "";
		mMatchType = MATCH_TYPE_EQUAL;
	}

	public boolean checkValid() {
		// Valid match types are the five constants from 0 through 4, so 5 or -1 makes the item
		// invalid; an empty package name is also rejected.
		if (TextUtils.isEmpty(mPackageName) || mMatchType < MATCH_TYPE_EQUAL || mMatchType > MATCH_TYPE_REGEX) {
			return false;
		}
		return true;
	}

	/**
	 * Android's JSONObject.put drops a key whose value is null, so signatures that were never set
	 * are left out rather than written as null.
	 */
	public JSONObject toJson() {
		JSONObject json = new JSONObject();
		try {
			json.put("package", mPackageName);
			json.put("owner", mOwner);
			json.put("match", mMatchType);
			json.put("sig_sha256", mSignatureSha256);
			json.put("sig_sha1", mSignatureSha1);
			json.put("sig_md5", mSignatureMd5);
			return json;
		} catch (JSONException e) {
			e.printStackTrace();
			return null;
		}
	}

	@Override
	public boolean equals(Object o) {
		if (this == o) return true;
		if (o == null || getClass() != o.getClass()) return false;
		AppInstallWhiteListItem item = (AppInstallWhiteListItem) o;
		// Match type and signatures are ignored here, so items that differ only in those fields
		// count as duplicates in sets and as the same key in maps.
		return Objects.equals(mPackageName, item.mPackageName) &&
				Objects.equals(mOwner, item.mOwner);
	}

	@Override
	public int hashCode() {
		return Objects.hash(mPackageName, mOwner);
	}

	public String getPackageName() {
		return mPackageName;
	}

	public String getSignatureMd5() {
		return mSignatureMd5;
	}

	public String getSignatureSha1() {
		return mSignatureSha1;
	}

	public String getSignatureSha256() {
		return mSignatureSha256;
	}

	public AppInstallWhiteListItem setSignatureMd5(String signatureMd5) {
		mSignatureMd5 = signatureMd5;
		return this;
	}

	public AppInstallWhiteListItem setSignatureSha1(String signatureSha1) {
		mSignatureSha1 = signatureSha1;
		return this;
	}

	public AppInstallWhiteListItem setSignatureSha256(String signatureSha256) {
		mSignatureSha256 = signatureSha256;
		return this;
	}

}
