/*
 * One entry of a package list: a package-name pattern with a match mode, an owner string, and
 * optional SHA-256, SHA-1 and MD5 digests. Entries are built from plain text or JSON and written
 * back with toJson using the same keys; fromJson rejects invalid entries by returning null.
 * isMatch first tests a package name against the pattern, then requires every configured digest to
 * equal the digest of the supplied bytes. Equality and hashing use only the package name and
 * owner.
 */
package com.lorrevan.core.os.framework.feature.app;

import android.text.TextUtils;

import com.lorrevan.core.os.utils.IDataLog;
import com.lorrevan.core.os.utils.IDataUtils;

import java.util.Objects;
import java.util.regex.PatternSyntaxException;

import org.json.JSONException;
import org.json.JSONObject;

public class AppListItem {
    private static final String TAG = "AppInstallFeature";

    /**
     * Match modes run from 0 to 4; checkValid rejects any other value.
     */
    public static final int MATCH_TYPE_EQUAL = 0;
    public static final int MATCH_TYPE_CONTAINS = 1;
    public static final int MATCH_TYPE_START_WITH = 2;
    public static final int MATCH_TYPE_END_WIDTH = 3;
    public static final int MATCH_TYPE_REGEX = 4;

    // package name match type
    protected int mMatchType;
    // package name pattern
    protected String mPackageName;
    // owner
    protected String mOwner;

    /**
     * Expected digests, compared as strings with IDataUtils.byteToString of the computed digest; a
     * null or empty value means that algorithm is not checked.
     */
    protected String mSignatureSha1;
    protected String mSignatureMd5;
    protected String mSignatureSha256;

    /**
     * Text containing a brace or bracket is parsed as a JSON object. A parsed object that fails
     * checkValid returns null. A parse failure, or text with neither character, makes the whole
     * string an exact-match package name with an empty owner and empty SHA-256; for example,
     * "com.foo" yields an EQUAL item for com.foo.
     */
    public static AppListItem fromString(String item) {
        if (TextUtils.isEmpty(item)) {
            return null;
        }

        if (item.contains("{") || item.contains("[")) {
            try {
                return fromJson(new JSONObject(item));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new AppListItem(item, "", "", MATCH_TYPE_EQUAL);
    }

    public static AppListItem fromJson(JSONObject jsonObject) {
        if (jsonObject == null) {
            return null;
        }

        AppListItem appListItem = new AppListItem();
        // optString and optInt give "" and 0 for absent keys, so a missing package fails
        // checkValid and a missing match mode means exact match.
        appListItem.mPackageName = jsonObject.optString("package");
        appListItem.mOwner = jsonObject.optString("owner");
        appListItem.mMatchType = jsonObject.optInt("match");
        appListItem.mSignatureSha256 = jsonObject.optString("sig_sha256");
        appListItem.mSignatureSha1 = jsonObject.optString("sig_sha1");
        appListItem.mSignatureMd5 = jsonObject.optString("sig_md5");
        if (!appListItem.checkValid()) {
            return null;
        }
        return appListItem;
    }

    public AppListItem() {
    }

    /**
     * SHA-1 and MD5 stay null here; the chained setters can fill them in.
     */
    public AppListItem(String packageName, String owner, String signatureSha256, int matchType) {
        mPackageName = packageName;
        mOwner = owner;
        mSignatureSha256 = signatureSha256;
        mMatchType = matchType;
    }

    /**
     * All three digests stay null, so isMatch checks the package name only.
     */
    public AppListItem(String packageName) {
        mPackageName = packageName;
        mOwner = "";
        mMatchType = MATCH_TYPE_EQUAL;
    }

    public boolean checkValid() {
        if (TextUtils.isEmpty(mPackageName)) {
            return false;
        }

        if (mMatchType < MATCH_TYPE_EQUAL || mMatchType > MATCH_TYPE_REGEX) {
            return false;
        }

        return true;
    }

    /**
     * Returns false for an empty name, an unknown mode or a pattern miss. After the pattern
     * matches, each non-empty digest is checked in turn (SHA-256, then SHA-1, then MD5) against
     * the digest of s, and all must agree. A null s fails as soon as any digest is configured;
     * with none configured, the pattern alone decides.
     */
    public boolean isMatch(String packageName, byte[] s, int flag) {
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }

        boolean res;
        // Example: START_WITH "com.foo" matches "com.foo.bar". REGEX must match the whole name,
        // and a malformed pattern matches nothing.
        switch (mMatchType) {
            case MATCH_TYPE_EQUAL:
                res = packageName.equals(mPackageName);
                break;
            case MATCH_TYPE_CONTAINS:
                res = packageName.contains(mPackageName);
                break;
            case MATCH_TYPE_START_WITH:
                res = packageName.startsWith(mPackageName);
                break;
            case MATCH_TYPE_END_WIDTH:
                res = packageName.endsWith(mPackageName);
                break;
            case MATCH_TYPE_REGEX:
                try {
                    res = packageName.matches(mPackageName);
                } catch (PatternSyntaxException e) {
                    res = false;
                }
                break;
            default:
                return false;
        }

        if (!res) {
            return false;
        }

        if (!TextUtils.isEmpty(mSignatureSha256)) {
            if (s == null) {
                return false;
            }

            byte[] digestBytes = IDataUtils.getDigest(s, "SHA-256");
            String digest = IDataUtils.byteToString(digestBytes);
            if (!mSignatureSha256.equals(digest)) {
                IDataLog.d(TAG, "Mismatch signature mSignatureSha256=" + mSignatureSha256 + ",app sig=" + digest);
                return false;
            } else {
                IDataLog.d(TAG, "match mSignatureSha256");
            }
        }

        if (!TextUtils.isEmpty(mSignatureSha1)) {
            if (s == null) {
                return false;
            }

            byte[] digestBytes = IDataUtils.getDigest(s, "SHA-1");
            String digest = IDataUtils.byteToString(digestBytes);
            if (!mSignatureSha1.equals(digest)) {
                IDataLog.d(TAG, "Mismatch signature mSignatureSha1=" + mSignatureSha1 + ",app sig=" + digest);
                return false;
            } else {
                IDataLog.d(TAG, "match mSignatureSha1");
            }
        }

        if (!TextUtils.isEmpty(mSignatureMd5)) {
            if (s == null) {
                return false;
            }

            byte[] digestBytes = IDataUtils.getDigest(s, "MD5");
            String digest = IDataUtils.byteToString(digestBytes);
            if (!mSignatureMd5.equals(digest)) {
                IDataLog.d(TAG, "Mismatch signature mSignatureMd5=" + mSignatureMd5 + ",app sig=" + digest);
                return false;
            } else {
                IDataLog.d(TAG, "match mSignatureMd5");
            }
        }
        return true;
    }

    /**
     * Writes the keys fromJson reads. org.json's put drops null values, and fromJson then reads
     * those keys back as empty strings.
     */
    public JSONObject toJson() {
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("package", mPackageName);
            jsonObject.put("owner", mOwner);
            jsonObject.put("match", mMatchType);
            jsonObject.put("sig_sha256", mSignatureSha256);
            jsonObject.put("sig_sha1", mSignatureSha1);
            jsonObject.put("sig_md5", mSignatureMd5);
            return jsonObject;
        } catch (JSONException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Only the package name and owner count, so items that differ just in match mode or digests
     * are equal and collapse to one entry in a hash set; hashCode uses the same two fields.
     */
    @Override
    public boolean equals(Object o) {
        if (this == o)
            return true;
        if (o == null || getClass() != o.getClass())
            return false;
        AppListItem that = (AppListItem) o;
        return Objects.equals(mPackageName, that.mPackageName) && Objects.equals(mOwner, that.mOwner);
    }

    /**
     * True for anything beyond a plain exact-name entry: a non-EQUAL mode or any configured
     * digest. Example: new AppListItem("com.foo") is not special until a digest setter gives it a
     * value.
     */
    public boolean isSpecial() {
        if (mMatchType != MATCH_TYPE_EQUAL) {
            return true;
        }

        if (!TextUtils.isEmpty(mSignatureSha256)) {
            return true;
        }

        if (!TextUtils.isEmpty(mSignatureSha1)) {
            return true;
        }

        if (!TextUtils.isEmpty(mSignatureMd5)) {
            return true;
        }
        return false;
    }


    @Override
    public int hashCode() {
        return Objects.hash(mPackageName, mOwner);
    }

    public String getOwner() {
        return mOwner;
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

    /**
     * Setters return this so calls can be chained, e.g. new
     * AppListItem(pkg).setSignatureSha1(a).setSignatureMd5(b).
     */
    public AppListItem setSignatureMd5(String signatureMd5) {
        mSignatureMd5 = signatureMd5;
        return this;
    }

    public AppListItem setSignatureSha1(String signatureSha1) {
        mSignatureSha1 = signatureSha1;
        return this;
    }

    public AppListItem setSignatureSha256(String signatureSha256) {
        mSignatureSha256 = signatureSha256;
        return this;
    }

}
