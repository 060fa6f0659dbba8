package com.lorrevan.core.os.base.util;

/**
 * Singleton helper class for lazily initialization.
 */
public abstract class Singleton<T> {
    private volatile T mInstance;
    private Object mArgs;

    protected abstract T create();

    /**
     * Get instance of the object. If the instance is not initialized, create it.
     */
    public final T get() {
        return get(null);
    }

    /**
     * Get instance of the object. If the instance is not initialized, create it with arguments.
     */
    public final T get(Object args) {
        // Reads the field without locking; the lock is taken only while no instance exists yet.
        T instance = mInstance;
        if (instance == null) {
            synchronized (this) {
                if (mInstance == null) {
                    // create() can see the arguments through getArgs() only during this call.
                    // Arguments passed after the instance exists are ignored.
                    mArgs = args;
                    // If create() returns null, the next get() tries to create the instance again.
                    mInstance = create();
                    mArgs = null;
                }
                instance = mInstance;
            }
        }
        return instance;
    }

    /**
     * Check whether the instance is initialized.
     */
    public boolean hasInstance() {
        return mInstance != null;
    }

    /**
     * Get the arguments of initializing. This function should be called in the {@link #create} function when the caller use
     * {@link #get(Object)} to initialize the instance.
     */
    protected Object getArgs() {
        return mArgs;
    }

    /**
     * Reset the instance to re-create it. This function should be called when the global context changed such as
     * after switching user.
     */
    public void reset() {
        // After a reset, the next get() calls create() again.
        synchronized (this) {
            if (mInstance != null) {
                mInstance = null;
            }
        }
    }
}
