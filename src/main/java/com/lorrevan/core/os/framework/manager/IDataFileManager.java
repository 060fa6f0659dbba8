/*
 * Base file manager whose single instance comes from IDataExtClassFactory. Its file operations all
 * report failure or emptiness here: checks and mutations return false, reads, listings and opens
 * return null, and copies do nothing. getContext is the only method with behaviour, returning the
 * process-wide context from IDataGlobal. The one-argument openFile is final, so it always opens
 * read-only through the overridable two-argument form.
 */
package com.lorrevan.core.os.framework.manager;

import android.content.Context;
import android.os.ParcelFileDescriptor;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.ext.IDataExtClassFactory;
import com.lorrevan.core.os.base.ext.IDataExtClassInterface;
import com.lorrevan.core.os.base.util.Singleton;

import java.util.List;

/**
 * 文件管理
 */
public class IDataFileManager implements IDataExtClassInterface {
    public static final String TAG = "IDataFileManager";

    public static final String SERVICE_NAME = "idata_os_file";

    private static Singleton<IDataFileManager> mInstance = new Singleton<IDataFileManager>() {
        protected IDataFileManager create() {
            return IDataExtClassFactory.getImpl(IDataFileManager.class);
        }
    };

    public static IDataFileManager getInstance() {
        return mInstance.get();
    }

    /**
     * The Context passed here is not stored; getContext ignores it and reads IDataGlobal instead.
     */
    public void init(Context context) {
    }

    public Context getContext() {
        return IDataGlobal.getContext();
    }

    public boolean hasFile(String path) {
        return false;
    }

    public boolean isDirectory(String path) {
        return false;
    }

    public List<String> listFiles(String path) {
        return null;
    }

    public boolean deleteFile(String path) {
        return false;
    }

    public boolean renameFile(String oldPath, String newPath) {
        return false;
    }

    public String readFile(String path, int flags) {
        return null;
    }

    public boolean writeFile(String path, String content, int flags) {
        return false;
    }

    public final ParcelFileDescriptor openFile(String path) {
        return openFile(path, ParcelFileDescriptor.MODE_READ_ONLY);
    }

    public ParcelFileDescriptor openFile(String path, int mode) {
        return null;
    }

    public void copyFile(ParcelFileDescriptor src, String path) {
    }

    public void copyFile(String src, String dest) {
    }
}
