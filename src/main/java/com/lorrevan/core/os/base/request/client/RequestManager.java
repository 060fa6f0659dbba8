/*
 * Base manager that forwards RequestClient operations to an IRequestService obtained through
 * IDataBaseManager, and turns failures into results on the client instead of throwing. It also
 * defines the Bundle keys used for start arguments, progress and final results, and the result
 * codes that RequestClient checks.
 */
package com.lorrevan.core.os.base.request.client;

import android.os.Bundle;
import android.os.RemoteException;

import com.lorrevan.core.os.base.request.IRequestService;
import com.lorrevan.core.os.base.service.IDataBaseManager;

/**
 * 外部客户端调用 管理器
 */
public abstract class RequestManager extends IDataBaseManager<IRequestService> {

    public static final String TAG = "IDataRequest";
    public static final boolean DEBUG = true;

    /**
     * 任务开始时传递的配置 Bundle params
     */

    // 外部客户端同步等待超时时间
    public final static String REQUEST_PARAM_TIMEOUT = "request:timeout";

    // 自定义参数配置
    public final static String REQUEST_PARAM_CUSTOM = "request:custom";

    /**
     * 任务执行中间状态的回调参数
     */
    public final static String PROCESS_STEP = "step"; // 状态值
    public final static String PROCESS_MESSAGE = "message"; // 状态描述
    public final static String PROCESS_EXTRA = "extra"; //扩展数据


    /**
     * 任务执行结束时的回调参数
     */
    public final static String RESPONSE_ERROR_CODE = "errCode"; // 错误码 ==0 代表成功 其他代表错误
    public final static String RESPONSE_MESSAGE = "message"; // 错误描述
    public final static String RESPONSE_EXTRA = "extra"; //扩展数据

    /**
     * 默认的任务错误码
     */
    public final static int RESULT_CODE_SUCCESS = 0;
    public final static int RESULT_CODE_CREATE_REQUEST_FAIL = 1; //创建请求失败，返回任务ID <= 0
    public final static int RESULT_CODE_CANCEL_BY_USER = 2; //用户取消
    public final static int RESULT_CODE_CANCEL_BY_CALLER = 3; //外部取消
    public final static int RESULT_CODE_ERROE = 4; //错误
    public final static int RESULT_CODE_NO_SERVICE = 5; //没有Service
    public final static int RESULT_CODE_TIME_OUT = 6; //超时
    public final static int RESULT_CODE_INVALID_PARAM = 7; //无效参数
    public final static int RESULT_CODE_REMOTE_EXCEPTION = 8; //Binder远程错误

    /**
     * Any code other than 0, including these and ones from 100 up, reaches onFail in
     * RequestClient.
     */
    public final static int RESULT_CODE_CUSTOM_START = 100;

    public RequestManager() {
    }

    public RequestManager(String packageName) {
        super(packageName);
    }

    /**
     * Reports failure through the client: a missing service, a non-positive id, a RemoteException
     * or any other exception each call setResult with its own code, and the method returns false.
     * It returns true only when the service gives an id above zero, which is stored on the client
     * for later update, info and cancel calls.
     */
    protected boolean startRequest(RequestClient request) {
        try {
            IRequestService service = getService();
            if (!hasService()) {
                if(request.getCallback() != null) {
                    String msg = "Can not find service[" + getServiceName() + "] implements IRequestService";
                    // The message names the service's package when a context and package name are
                    // known, and system_server otherwise.
                    if (getContext() != null && getServicePackageName() != null) {
                        msg += " in App[" + getServicePackageName() + "]";
                    } else {
                        msg += " in system_server";
                    }
                    request.setResult(RESULT_CODE_NO_SERVICE, msg, null);
                }
                return false;
            }
            long id = service.startRequest(request.getId(), request.getArgs(), request.getCallback());
            if (id > 0) {
                request.setId(id);
                return true;
            } else {
                // For example a service returning 0, as Default does, ends the request with code 1
                // and the message "startRequest return 0".
                request.setResult(RESULT_CODE_CREATE_REQUEST_FAIL, "startRequest return " + id, null);
                return false;
            }
        } catch (RemoteException e) {
            request.setResult(RESULT_CODE_REMOTE_EXCEPTION, e.getMessage(), null);
        }catch (Exception e) {
            request.setResult(RESULT_CODE_ERROE, e.getMessage(), null);
        }
        return false;
    }

    /**
     * Only RemoteException is caught; it ends the whole request with code 8, wakes any waiter, and
     * the method returns false.
     */
    protected boolean updateRequest(RequestClient request, Bundle params) {
        try {
            return getService().updateRequest(request.getId(), params);
        } catch (RemoteException e) {
            request.setResult(RESULT_CODE_REMOTE_EXCEPTION, e.getMessage(), null);
        }
        return false;
    }

    /**
     * On RemoteException the request ends with code 8 and null is returned, the same value as a
     * service that has no info.
     */
    protected Bundle getRequestInfo(RequestClient request, Bundle params) {
        try {
            return getService().getRequestInfo(request.getId(), params);
        } catch (RemoteException e) {
            request.setResult(RESULT_CODE_REMOTE_EXCEPTION, e.getMessage(), null);
        }
        return null;
    }

    /**
     * Sends only the id; no result is set here unless the call throws RemoteException, which ends
     * the request with code 8.
     */
    protected void cancelRequest(RequestClient request) {
        try {
            getService().cancelRequest(request.getId());
        } catch (RemoteException e) {
            request.setResult(RESULT_CODE_REMOTE_EXCEPTION, e.getMessage(), null);
        }
    }
}
