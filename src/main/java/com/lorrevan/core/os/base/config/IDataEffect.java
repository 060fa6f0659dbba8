/*
 * Describes how long a stored config value lives and who owns it. It holds a lifecycle code plus
 * an optional uid, package, tag and binder token. Instances are built with the static factories or
 * chained setters and checked by checkValid. They are carried across processes as a Bundle through
 * toBundle or getParams and rebuilt by fromBundle, which discards invalid ones. isEqual and
 * isMatchOwner compare two effects, treating owner fields left unset on the receiving side as
 * wildcards.
 */
package com.lorrevan.core.os.base.config;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

/**
 * <p>IConfig Service的一些数据生效策略选项，这有助于各模块更好的组织自己的配置使用</p>
 */
public class IDataEffect {

    /**
     * 配置项生命周期为常规情况，生效于开机之间
     */
    public static final int LIFECYCLE_NORMAL = 0;

    /**
     * 配置项生命周期延续至开机，重启机器或下次开机即失效
     */
    public static final int LIFECYCLE_THIS_BOOT = 1;

    /**
     * 配置项生命周期延续至创建这些配置项的进程消失后就失效
     */
    public static final int LIFECYCLE_CALLER_ALIVE = 2;

    /**
     * 配置项生命周期延续至创建者所在包卸载之前
     */
    public static final int LIFECYCLE_PACKAGE_EXIST = 3;

    /**
     * Bundle keys written by toBundle and read back by the private Bundle constructor; both sides
     * must use the same strings.
     */
    public static final String KEY_LIFECYCLE = "effect:lifecycle";
    public static final String KEY_OWNER_UID = "effect:owner_uid";
    public static final String KEY_OWNER_PKG = "effect:owner_pkg";
    public static final String KEY_OWNER_TAG = "effect:owner_tag";
    public static final String KEY_OWNER_TOKEN = "effect:owner_token";
    public static final String KEY_OWNER_TOKEN_ID = "effect:owner_token_id";
    //默认的一个IBinder，只要一个进程在运行，则除非进程挂了，否则该Binder一直存在
    private static final IBinder mDefaultBinder = new Binder();
    private int mLifecycle = LIFECYCLE_NORMAL;
    /**
     * -1 means no uid owner; every check treats any negative uid as unset.
     */
    private int mOwnerUid = -1;
    private String mOwnerPkg = null;
    private String mOwnerTag = null;
    private IBinder mOwnerToken = null;
    /**
     * 0 means no token; checkValid and isMatchOwner both test the id, not the binder.
     */
    private int mOwnerTokenId = 0;

    public IDataEffect() {
    }

    /**
     * Missing keys fall back to the field defaults, and a null bundle gives the same result as the
     * no-argument constructor.
     */
    private IDataEffect(Bundle params) {
        if (params != null) {
            mLifecycle = params.getInt(KEY_LIFECYCLE, LIFECYCLE_NORMAL);
            mOwnerUid = params.getInt(KEY_OWNER_UID, -1);
            mOwnerPkg = params.getString(KEY_OWNER_PKG);
            mOwnerTag = params.getString(KEY_OWNER_TAG);
            mOwnerToken = params.getBinder(KEY_OWNER_TOKEN);
            mOwnerTokenId = params.getInt(KEY_OWNER_TOKEN_ID, 0);
        }
    }

    /**
     * The binder reference is shared with origin rather than duplicated; a null origin yields a
     * default effect.
     */
    public IDataEffect(IDataEffect origin) {
        if (origin != null) {
            mLifecycle = origin.mLifecycle;
            mOwnerUid = origin.mOwnerUid;
            mOwnerPkg = origin.mOwnerPkg;
            mOwnerTag = origin.mOwnerTag;
            mOwnerToken = origin.mOwnerToken;
            mOwnerTokenId = origin.mOwnerTokenId;
        }
    }

    /**
     * 常规项，具有一定的共通属性，一般用于开发或模块调试，也是绝大多数情况下使用的
     */
    public static IDataEffect getCommon() {
        return new IDataEffect();
    }

    /**
     * 系统与自身进程的私有项, 不同进程的值互不影响
     */
    public static IDataEffect getSelf() {
        // Owner uid is the uid of the process making the call, so values set this way are
        // separated per uid.
        return new IDataEffect().setOwnerUid(android.os.Process.myUid());
    }

    /**
     * 系统与自身进程的私有项, 不同tag的值互不影响
     */
    public static IDataEffect getWithTag(String tag) {
        return new IDataEffect().setOwnerTag(tag);
    }

    public static IDataEffect getWithBinder(IBinder binder) {
        IDataEffect effect = new IDataEffect();
        // Lifecycle stays LIFECYCLE_NORMAL, so toBundle will not send this token unless
        // setLifecycle(LIFECYCLE_CALLER_ALIVE) is called afterwards.
        effect.setOwnerToken(binder);
        return effect;
    }

    public static IDataEffect getWithDefaultBinder() {
        IDataEffect effect = new IDataEffect();
        effect.setOwnerToken(mDefaultBinder);
        return effect;
    }

    public static IDataEffect fromBundle(Bundle params) {
        IDataEffect effect = new IDataEffect(params);
        // Returns null for invalid input, for example a lifecycle of 5, or LIFECYCLE_CALLER_ALIVE
        // with no token id.
        return effect.checkValid() ? effect : null;
    }

    public static void releaseAllBinder() {

    }

    public static void releaseDefaultBinder() {

    }

    public int getLifecycle() {
        return mLifecycle;
    }

    public String getOwnerPackage() {
        return mOwnerPkg;
    }

    public String getOwnerTag() {
        return mOwnerTag;
    }

    public IBinder getOwnerToken() {
        return mOwnerToken;
    }

    public int getOwnerTokenId() {
        return mOwnerTokenId;
    }

    public int getOwnerUid() {
        return mOwnerUid;
    }

    /**
     * Not range-checked here; an out-of-range value only shows up as checkValid returning false.
     */
    public IDataEffect setLifecycle(int lifecycle) {
        mLifecycle = lifecycle;
        return this;
    }

    public IDataEffect setOwnerPackage(String pkgName) {
        mOwnerPkg = pkgName;
        return this;
    }

    public IDataEffect setOwnerTag(String tag) {
        mOwnerTag = tag;
        return this;
    }

    /**
     * Unlike the other setters this one is not chainable. A null binder is replaced by the
     * process-wide default binder, and the id becomes the binder's hashCode, which is what
     * matching compares.
     */
    public void setOwnerToken(IBinder binder) {
        if (binder == null) binder = mDefaultBinder;
        mOwnerToken = binder;
        mOwnerTokenId = binder.hashCode();
    }

    /**
     * Changes only the id, leaving mOwnerToken as it was, so the two can disagree.
     */
    public void setOwnerTokenId(int iBinderId) {
        mOwnerTokenId = iBinderId;
    }

    public IDataEffect setOwnerUid(int uid) {
        mOwnerUid = uid;
        return this;
    }

    /**
     * Lifecycle must lie in 0..3. LIFECYCLE_CALLER_ALIVE also needs a non-zero token id, and
     * LIFECYCLE_PACKAGE_EXIST needs a non-empty tag or a uid of 0 or more; a package name alone is
     * not enough. Example: PACKAGE_EXIST with uid -1 and tag "a" passes, but with uid -1 and no
     * tag it fails.
     */
    public boolean checkValid() {
        if (mLifecycle < LIFECYCLE_NORMAL || mLifecycle > LIFECYCLE_PACKAGE_EXIST) return false;
        if (mLifecycle == LIFECYCLE_CALLER_ALIVE && mOwnerTokenId == 0) return false;
        //关联包卸载，至少提供Tag和Uid之一，不允许二者均为空
        if (mLifecycle == LIFECYCLE_PACKAGE_EXIST && TextUtils.isEmpty(mOwnerTag) && mOwnerUid < 0) {
            return false;
        }
        return true;
    }

    /**
     * 是否指明了拥有者（给定生效策略的前提下）
     */
    public boolean hasOwner() {
        // Lifecycle is not considered; any one owner field being set is enough.
        return mOwnerUid >= 0 || !TextUtils.isEmpty(mOwnerPkg)
                || !TextUtils.isEmpty(mOwnerTag) || mOwnerTokenId != 0;
    }

    /**
     * 判断该策略属性，在生效生命周期和拥有者上是否一致
     */
    public boolean isEqual(IDataEffect other) {
        //如果生效周期不一样，属于不同的策略
        if (mLifecycle != other.mLifecycle) return false;
        // other must be non-null. The result is not symmetric because isMatchOwner ignores fields
        // unset on this side: an owner-less effect equals any effect with the same lifecycle, but
        // not the other way round.
        return isMatchOwner(other);
    }

    /**
     * 比较提供的生效策略中的拥有者
     *
     * @return 如果持有者一致或者没有指定持有者则返回true
     */
    public boolean isMatchOwner(IDataEffect other) {
        //如果都没有指定拥有者，则不比较
        if (!(TextUtils.isEmpty(mOwnerPkg) && mOwnerUid < 0)) {
            //如果有指定，则需要包名称或UID之一与拥有者匹配
            if (!((mOwnerPkg != null && mOwnerPkg.equals(other.mOwnerPkg)) || (mOwnerUid >= 0 && mOwnerUid == other.mOwnerUid))) {
                // Either a matching package or a matching uid is enough. Example: this has package
                // "p" and uid 1000, other has package "q" and uid 1000, so this passes through the
                // uid.
                return false;
            }
        }

        //比较标签
        if (!TextUtils.isEmpty(mOwnerTag)) {
            //如果指定了Tag，则必须匹配
            if (!mOwnerTag.equals(other.mOwnerTag)) {
                // The tag is checked only when this side has one; other's tag is ignored
                // otherwise.
                return false;
            }
        }

        //比较Token
        if (mOwnerTokenId != 0) {
            // Tokens are compared by id, so two different binders with equal ids count as the same
            // owner.
            if (mOwnerTokenId != other.mOwnerTokenId) return false;
        }

        return true;
    }

    /**
     * An invalid effect writes nothing into params. Token and id are written only for
     * LIFECYCLE_CALLER_ALIVE, so, for example, getWithDefaultBinder() at LIFECYCLE_NORMAL reads
     * back with a null token and id 0, and its copy then matches any token.
     */
    public void toBundle(Bundle params) {
        if (checkValid()) {
            params.putInt(KEY_LIFECYCLE, mLifecycle);
            params.putInt(KEY_OWNER_UID, mOwnerUid);
            params.putString(KEY_OWNER_PKG, mOwnerPkg);
            params.putString(KEY_OWNER_TAG, mOwnerTag);
            if (mLifecycle == LIFECYCLE_CALLER_ALIVE) {
                params.putBinder(KEY_OWNER_TOKEN, mOwnerToken);
                params.putInt(KEY_OWNER_TOKEN_ID, mOwnerTokenId);
            }
        }
    }

    /**
     * Returns null instead of an empty Bundle when the effect is invalid.
     */
    public Bundle getParams() {
        if (checkValid()) {
            Bundle args = new Bundle();
            toBundle(args);
            return args;
        }
        return null;
    }
}
