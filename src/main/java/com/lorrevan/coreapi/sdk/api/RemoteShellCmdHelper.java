/*
 * Runs one shell command through the "coreapi_shell_cmd" request service, with a subclass
 * supplying the callbacks. The constructor packs the command, environment and working directory
 * into custom args for the shared RemoteShellCmdManager. Progress steps route output lines to
 * onReadInput or onReadError. Success or failure ends in onFinished with an exit value, and write
 * sends input through update only while the request is started and not finished.
 */
package com.lorrevan.coreapi.sdk.api;

import android.os.Bundle;
import android.os.IBinder;
import android.text.TextUtils;

import com.lorrevan.core.os.base.request.IRequestService;
import com.lorrevan.core.os.base.request.client.RequestClient;
import com.lorrevan.core.os.base.request.client.RequestManager;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;

import java.io.File;

public abstract class RemoteShellCmdHelper extends RequestClient {
    public static final String SERVICE_NAME = "coreapi_shell_cmd";
    public static final int SHELL_PROCESS_STEP_READ_INPUT = 1;
    public static final int SHELL_PROCESS_STEP_READ_ERROR = 2;
    public static final String SHELL_RESULT_EXIT_VALUE = "exit_val";
    public static final String SHELL_PARAM_CMD = "cmd";
    public static final String SHELL_PARAM_ENVP = "envp";
    public static final String SHELL_PARAM_DIR = "dir";
    public static final String SHELL_UPDATE_WRITE_DATA = "write_data";

    /**
     * -1 until success sets 0 or a failure supplies an exit value.
     */
    private int mExitVal = -1;

    public RemoteShellCmdHelper(String cmd) {
        this(cmd, null, null);
    }

    /**
     * An empty or null command throws; envp and dir are added only when non-null, the directory as
     * its absolute path.
     */
    public RemoteShellCmdHelper(String cmd, String[] envp, File dir) {
        super(mRemoteShellCmdManager.get());
        if (TextUtils.isEmpty(cmd)){
            throw new RuntimeException("Invalid params, cmd is empty");
        }

        Bundle params = new Bundle();
        params.putString(SHELL_PARAM_CMD, cmd);
        if (null != envp){
            params.putStringArray(SHELL_PARAM_ENVP, envp);
        }

        if (null != dir){
            params.putString(SHELL_PARAM_DIR, dir.getAbsolutePath());
        }

        setCustomArgs(params);
    }

    @Override
    protected void onProgress(int step, String obj, Bundle extra) {
        if (step==SHELL_PROCESS_STEP_READ_INPUT){
            onReadInput(obj);
        } else if (step==SHELL_PROCESS_STEP_READ_ERROR){
            onReadError(obj);
        }
    }

    @Override
    protected void onSuccess(String obj, Bundle extra) {
        mExitVal = 0;
        onFinished(mExitVal, 0);
    }

    @Override
    protected void onFail(int code, String obj, Bundle extra) {
        if (null!=extra){
            mExitVal = extra.getInt(SHELL_RESULT_EXIT_VALUE, -1);
        }

        onFinished(mExitVal, code);
    }

    public abstract void onReadInput(String line);

    public abstract void onReadError(String line);

    public abstract void onFinished(int exitVal, int code);

    /**
     * Returns false without sending when the request is not started, already finished or data is
     * empty; otherwise returns update's result.
     */
    public boolean write(String data){
        if (!isStarted()
                || isFinished() || TextUtils.isEmpty(data)){
            return false;
        }

        Bundle params = new Bundle();
        params.putString(SHELL_UPDATE_WRITE_DATA, data);
        return update(params);
    }

    public int getExitValue(){
        return mExitVal;
    }

    /**
     * One manager shared by every helper in the process.
     */
    private static Singleton<RemoteShellCmdManager> mRemoteShellCmdManager = new Singleton<RemoteShellCmdManager>() {
        @Override
        protected RemoteShellCmdManager create() {
            return new RemoteShellCmdManager();
        }
    };

    /**
     * Request manager for IRequestService in the service package from CoreApiGlobal, named by
     * SERVICE_NAME.
     */
    private static class RemoteShellCmdManager extends RequestManager{

        public RemoteShellCmdManager() {
            super(CoreApiGlobal.getServicePackageName());
        }

        @Override
        protected String getServiceName() {
            return SERVICE_NAME;
        }

        @Override
        protected IRequestService getServiceByBinder(IBinder binder) {
            return IRequestService.Stub.asInterface(binder);
        }

        @Override
        protected IRequestService getServiceDefault() {
            return new IRequestService.Default();
        }
    }
}
