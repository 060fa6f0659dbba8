package com.honeywell.mservice;

/**
 * Implemented by the caller to receive the initialization outcome through onInitialized.
 */
public interface IHoneywellMServiceManagerCallback {
    /**
     * Callback when initialization complete
     */
    void onInitialized (int result);
}
