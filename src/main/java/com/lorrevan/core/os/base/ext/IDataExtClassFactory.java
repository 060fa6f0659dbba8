/*
 * Picks and instantiates an implementation of an IDataExtClassInterface type at run time. getImpl
 * tries a "_Custom" class from the custom jar, then a "_CoreApi" class from the CoreApi jar, and
 * finally the requested class's own no-arg constructor. getImplFormJarByName instead loads an
 * explicitly named class from a jar found in the extension directories. Each jar gets one lazily
 * created IDataClassLoader that caches lookups per requested type and wraps hits in LoadClassInfo,
 * which checks assignability and creates instances. A global system-property flag can block listed
 * class names and, under the system UID, record the names looked up.
 */
package com.lorrevan.core.os.base.ext;

import android.os.Build;
import android.os.Process;
import android.os.SystemProperties;
import android.text.TextUtils;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.core.os.utils.IDataLog;

import dalvik.system.PathClassLoader;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * IDataCore扩展类加载工厂 从扩展jar包中加载服务实现类 加载2种类型: CoreApi实现和客户定制实现:
 * a.加载{ApiService}_CoreApi为实现方式, b.加载{ApiService}_Custom为定制实现方式
 */
public class IDataExtClassFactory {

    private static final String TAG = "IDataExtClassFactory";

    private static final Boolean DEBUG = true;

    /** 标准实现代码 */
    public static final int CLASS_TYPE_DEFAULT = 0x01;
    /** COREAPI实现扩展包 */
    public static final int CLASS_TYPE_COREAPI = 0x02;
    /** 客户定制扩展包 */
    public static final int CLASS_TYPE_CUSTOM = 0x04;
    /** 其它扩展包名 */
    public static final int CLASS_TYPE_OTHER = 0x08;

    /** 客户定制扩展包文件名称 */
    public static final String IDATA_OS_CUSTOM_JAR_FILE = "CoreApi-framework-custom.jar";
    /** CoreApi接口扩展包文件名称 */
    public static final String IDATA_OS_COREAPI_JAR_FILE = "CoreApi-framework.jar";

    private static final String IDATA_OS_DATA_JAR_DIR = "/data/framework/";
    private static final String IDATA_OS_APEX_JAR_DIR = "/apex/com.lorrevan.core/javalib/";
    private static final String IDATA_OS_SYSTEM_JAR_DIR = "/system/framework/";

    /**
     * Searched in order, and the first readable jar wins; the data directory is consulted only on
     * non-user builds, ahead of the apex and system directories.
     */
    private static final List<String> JAR_DIRS = new ArrayList<String>() {
        {
            if (!Build.TYPE.equals("user")) {
                add(IDATA_OS_DATA_JAR_DIR);
            }
            add(IDATA_OS_APEX_JAR_DIR);
            add(IDATA_OS_SYSTEM_JAR_DIR);
        }
    };

    /******************** 类加载器定义和加载实现 BEGIN ***********************/

    private static class LoadClassInfo {
        /**
         * The error state is sticky: once mErr is set, every later getInstance on the same cached
         * info returns null.
         */
        public static final int ERR_TYPE_NULL = 0;
        /** 类没有实现默认接口 */
        public static final int ERR_TYPE_CLASS_NOT_CHILD = 2;
        ;
        /** 类构建实例化错误 */
        public static final int ERR_TYPE_NEW_INSTANCE = 1;
        ;

        /**
         * The type that was requested; mCls must be assignable to it.
         */
        Class<?> mDefaultCls;

        Class<?> mCls;

        boolean mChecked = false;
        ;
        int mErr = ERR_TYPE_NULL;
        String mMsg;

        /**
         * Checks assignability only on the first call; a class that does not extend or implement
         * the requested type is marked ERR_TYPE_CLASS_NOT_CHILD and is never instantiated.
         */
        private void checkValid() {
            if (!mChecked) {
                if (!mDefaultCls.isAssignableFrom(mCls)) {
                    mErr = ERR_TYPE_CLASS_NOT_CHILD;
                }
                mChecked = true;
            }
        }

        public Object getInstance() {
            checkValid();
            if (hasErr()) {
                return null;
            }
            try {
                // Class.newInstance needs an accessible no-arg constructor; the class was loaded
                // without initialization, so its static initialization happens no later than this
                // call.
                return mCls.newInstance();
            } catch (IllegalAccessException e) {
                mMsg = mCls.getName() + " newInstance error:" + e.getMessage();
            } catch (InstantiationException e) {
                mMsg = mCls.getName() + " newInstance error:" + e.getMessage();
            }
            mErr = ERR_TYPE_NEW_INSTANCE;
            return null;
        }

        public boolean hasErr() {
            return mErr != ERR_TYPE_NULL;
        }
    }

    /**
     * 扩展类加载器定义
     */
    private static class IDataClassLoader {
        private File mFile;
        private int mType;
        /**
         * Per-loader cache from a requested type to its lookup result; a null value records a
         * failed lookup.
         */
        private Map<Class<?>, LoadClassInfo> mClsMap = new HashMap<Class<?>, LoadClassInfo>();
        private ClassLoader mClassLoader;
        private List<String> mClassNameList = new ArrayList<String>();
        /**
         * Read from system properties on first use and then kept for this loader's lifetime.
         */
        private List<String> mClassForbiddenList = null;

        /**
         * Fallback used when no jar is found; lookups then go to this factory's own class loader.
         */
        public IDataClassLoader(int type) {
            mFile = null;
            mType = type;
            mClassLoader = IDataExtClassFactory.class.getClassLoader();
            if (DEBUG) {
                IDataLog.d(TAG, "new IDataClassLoader type=" + type + ",use default loader " + mClassLoader);
            }
        }

        /**
         * The parent decides which classes the jar can see; the custom loader passes the CoreApi
         * loader's class loader here.
         */
        public IDataClassLoader(File file, int type, ClassLoader parent) {
            mFile = file;
            mType = type;
            mClassLoader = new PathClassLoader(file.getAbsolutePath(), parent);
            if (DEBUG) {
                IDataLog.d(TAG, "new IDataClassLoader type=" + type + ",load file " + file.getAbsolutePath());
            }
        }

        /**
         * With global flag bit 0x1 clear, nothing is blocked and no names are recorded. With it
         * set, the name is recorded and then matched against persist.sys.ext_cls.forbid.name0 up
         * to forbid.name(count-1).
         */
        private boolean isClassForbidden(String name) {
            if ((mGlobalFlags & 0x1) == 0) {
                return false;
            }
            addClassName(name);
            if (mClassForbiddenList == null) {
                mClassForbiddenList = new ArrayList<String>();
                int count = SystemProperties.getInt("persist.sys.ext_cls.forbid.count", 0);
                for (int i = 0; i < count; i++) {
                    String className = SystemProperties.get("persist.sys.ext_cls.forbid.name" + i, "");
                    mClassForbiddenList.add(className);
                }
            }
            return mClassForbiddenList.contains(name);
        }

        // system用户下把加载过的实现类名记录到系统属性中
        private void addClassName(String name) {
            // Only the system UID writes these properties. The local list caches what was last
            // read, and a miss reloads it from persist.sys.ext_cls.name0 onward before deciding,
            // so names already stored are not added twice. For example, count 2 plus a new name
            // sets the count to 3 and name2 to that name.
            if (Process.myUid() != Process.SYSTEM_UID) {
                return;
            }
            if (mClassNameList.contains(name)) {
                return;
            }
            mClassNameList.clear();
            int count = SystemProperties.getInt("persist.sys.ext_cls.count", 0);
            for (int i = 0; i < count; i++) {
                String className = SystemProperties.get("persist.sys.ext_cls.name" + i, "");
                mClassNameList.add(className);
            }
            if (!mClassNameList.contains(name)) {
                mClassNameList.add(name);
                SystemProperties.set("persist.sys.ext_cls.count", Integer.toString(mClassNameList.size()));
                SystemProperties.set("persist.sys.ext_cls.name" + (mClassNameList.size() - 1), name);
            }
        }

        public LoadClassInfo getClass(Class<?> c) {
            return getClass(c, null);
        }

        public LoadClassInfo getClass(Class<?> c, String implClsName) {
            if (mClassLoader == null) {
                return null;
            }
            // Hits and misses are both cached per requested type. A null entry marks a class not
            // found, and containsKey stops it from being looked up again by rule. The key is c
            // alone, so with an explicit implClsName only a cached hit of that name is reused.
            synchronized (mClsMap) {
                if (mClsMap.containsKey(c)) {
                    LoadClassInfo cached = mClsMap.get(c);
                    if (implClsName == null
                            || (cached != null && cached.mCls.getName().equals(implClsName))) {
                        return cached;
                    }
                }
                if (implClsName == null) {
                    implClsName = getImplClassName(c);
                }
                if (isClassForbidden(implClsName)) {
                    return null;
                }
                if (implClsName != null) {
                    try {
                        if (DEBUG) {
                            IDataLog.d(TAG, "Try to find impl class " + implClsName);
                        }
                        // Passing initialize=false defers static initialization until an instance
                        // is created. The jar loader asks its parent first, so a class of the same
                        // name visible to the parent wins.
                        Class<?> cls = Class.forName(implClsName, false, mClassLoader);

                        LoadClassInfo info = new LoadClassInfo();
                        info.mDefaultCls = c;
                        info.mCls = cls;
                        mClsMap.put(c, info);
                        if (DEBUG) {
                            IDataLog.d(TAG, "find impl class " + cls + " for " + c);
                        }
                        return info;
                    } catch (ClassNotFoundException e) {
                    }
                    // Caches the miss so that later calls for this type return null at once
                    // without searching again.
                    mClsMap.put(c, null);
                    IDataLog.w(TAG, "Can not find impl class " + implClsName);
                } else {
                    IDataLog.e(TAG, "No rule to find impl class name for " + c + ",type=" + mType);
                }
                return null;
            }
        }

        /**
         * Appends a suffix to the full name: com.x.Foo becomes com.x.Foo_CoreApi for the CoreApi
         * loader and com.x.Foo_Custom for the custom loader. Other loader types have no rule and
         * give null, which is why explicit-jar lookups pass the class name themselves.
         */
        public String getImplClassName(Class<?> cls) {
            String className = cls.getName();
            switch (mType) {
                case CLASS_TYPE_COREAPI:
                    className += "_CoreApi";
                    break;
                case CLASS_TYPE_CUSTOM:
                    className += "_Custom";
                    break;
                default:
                    className = null;
                    break;
            }
            return className;
        }
    };

    /******************** 类加载器定义和加载实现 END *************************/

    private static Singleton<IDataClassLoader> mCoreApiLoader = new Singleton<IDataClassLoader>() {
        // Never yields null; without a jar, the loader falls back to the factory's own class
        // loader, so "_CoreApi" classes bundled there can still be found.
        @Override
        protected IDataClassLoader create() {
            for (String dir : JAR_DIRS) {
                File file = new File(dir, IDATA_OS_COREAPI_JAR_FILE);
                if (file.exists() && file.canRead()) {
                    return new IDataClassLoader(file, CLASS_TYPE_COREAPI, IDataExtClassFactory.class.getClassLoader());
                }
            }
            return new IDataClassLoader(CLASS_TYPE_COREAPI);
        }
    };
    private static Singleton<IDataClassLoader> mCustomLoader = new Singleton<IDataClassLoader>() {
        // Yields null when no custom jar exists, which getImpl checks. The CoreApi loader is its
        // parent so custom classes can reference CoreApi classes, and creating this loader
        // therefore also creates the CoreApi one.
        @Override
        protected IDataClassLoader create() {
            for (String dir : JAR_DIRS) {
                File file = new File(dir, IDATA_OS_CUSTOM_JAR_FILE);
                if (file.exists() && file.canRead()) {
                    return new IDataClassLoader(file, CLASS_TYPE_CUSTOM, mCoreApiLoader.get().mClassLoader);
                }
            }
            return null;
        }
    };

    // 全局标记
    // 0x1 启用按系统属性中的类名列表禁用扩展实现类
    private static int mGlobalFlags = SystemProperties.getInt("persist.sys.ext_cls.global_flags", 0);

    /**
     * Returns null when no CoreApi implementation is found, because the default flag is not set.
     */
    public static <T> T getCoreApiImpl(Class<T> c) {
        return getImpl(c, CLASS_TYPE_COREAPI);
    }

    public static <T> T getCustomImpl(Class<T> c) {
        return getImpl(c, CLASS_TYPE_CUSTOM);
    }

    /**
     * Tries all three sources in priority order (custom, CoreApi, then default), so this returns
     * an instance or throws, never null.
     */
    public static <T> T getImpl(Class<T> c) {
        return getImpl(c, CLASS_TYPE_COREAPI | CLASS_TYPE_CUSTOM | CLASS_TYPE_DEFAULT);
    }

    private static <T> T getImpl(Class<T> c, int flags) {
        if (c == null) {
            throw new IllegalArgumentException("Param cls is null");
        }
        if (!IDataExtClassInterface.class.isAssignableFrom(c)) {
            throw new IllegalArgumentException("cls[" + c + "] has not implements " + IDataExtClassInterface.class);
        }
        LoadClassInfo info = null;
        // Shell processes keep only CLASS_TYPE_DEFAULT; for example, getCoreApiImpl called from
        // the shell returns null.
        if (Process.myUid() == Process.SHELL_UID) {  //shell用户不加载扩展实现
            flags = flags & ~(CLASS_TYPE_COREAPI | CLASS_TYPE_CUSTOM);
        }
        // The custom loader is asked first; the CoreApi loader is asked only when that lookup
        // gives no info.
        if ((flags & CLASS_TYPE_CUSTOM) > 0 && mCustomLoader.get() != null) {
            info = mCustomLoader.get().getClass(c);
        }
        if (info == null && (flags & CLASS_TYPE_COREAPI) > 0 && mCoreApiLoader.get() != null) {
            info = mCoreApiLoader.get().getClass(c);
        }
        // A found class that fails the type check or cannot be instantiated throws rather than
        // falling back to the default class.
        if (info != null) {
            Object obj = info.getInstance();
            if (info.hasErr()) {
                throw new RuntimeException("IDataExtClassFactory.getImpl error:" + info.mMsg);
            }
            if (DEBUG) {
                IDataLog.d(TAG,
                        "IDataExtClassFactory.getImpl return instance of " + obj.getClass() + " for " + c);
            }
            return (T) obj;
        }
        // Default path: the requested class itself must be concrete and have an accessible no-arg
        // constructor.
        if ((flags & CLASS_TYPE_DEFAULT) > 0) {
            IDataGlobal.handleNoExtImpl(c);
            try {
                return c.newInstance();
            } catch (IllegalAccessException e) {
                throw new RuntimeException("IDataExtClassFactory.getImpl error:" + e.getMessage());
            } catch (InstantiationException e) {
                throw new RuntimeException("IDataExtClassFactory.getImpl error:" + e.getMessage());
            }
        }
        return null;
    }

    // 用于缓存其它通过包名和类名查找的类加载器
    private static Map<String, IDataClassLoader> mOtherLoaders = new HashMap<String, IDataExtClassFactory.IDataClassLoader>();

    /**
     * 按jar文件名在扩展目录中查找并缓存类加载器
     */
    private static IDataClassLoader getClassLoaderByName(String jarName) {
        // Keyed by jar file name; a null loader is cached when no directory holds the jar, so the
        // directories are scanned once per name.
        synchronized (mOtherLoaders) {
            if (mOtherLoaders.containsKey(jarName)) { // 允许返回为空的加载器
                return mOtherLoaders.get(jarName);
            }
            IDataClassLoader clsLoader = null;
            for (String dir : JAR_DIRS) {
                File file = new File(dir, jarName);
                if (file.exists() && file.canRead()) {
                    clsLoader = new IDataClassLoader(file,
                            IDataExtClassFactory.CLASS_TYPE_OTHER,
                            IDataExtClassFactory.class.getClassLoader());
                    break;
                }
            }
            mOtherLoaders.put(jarName, clsLoader);
            return clsLoader;
        }
    }

    /**
     * 从指定包名中，查找类名，并返回类对象
     *
     * @param c        扩展类
     * @param name     扩展类名称
     * @param jarName  包名，包括包名后缀名
     * @return 实现类
     */
    public static <T> T getImplFormJarByName(Class<T> c, final String name, String jarName) {
        if (c == null || TextUtils.isEmpty(name) || TextUtils.isEmpty(jarName)) {
            throw new IllegalArgumentException("Param invalid");
        }
        if (!IDataExtClassInterface.class.isAssignableFrom(c)) {
            throw new IllegalArgumentException("cls[" + c + "] has not implements " + IDataExtClassInterface.class);
        }
        // The OTHER loader type has no naming rule, so name must be the fully qualified class to
        // load. The per-type cache reuses a hit only if it has this same name.
        IDataClassLoader loader = getClassLoaderByName(jarName);
        if (loader != null) {
            LoadClassInfo info = loader.getClass(c, name);
            if (info != null) {
                Object obj = info.getInstance();
                if (info.hasErr()) {
                    throw new RuntimeException("IDataExtClassFactory.getImplFormJarByName error:" + info.mMsg);
                }
                if (DEBUG) {
                    IDataLog.d(TAG,
                            "IDataExtClassFactory.getImplFormJarByName return instance of " + obj.getClass() + " for "
                                    + c + "," + name + "," + jarName);
                }
                return (T) obj;
            }
        }
        // Null when the jar or class is missing; unlike getImpl, there is no fallback to the
        // default class.
        return null;
    }

}
