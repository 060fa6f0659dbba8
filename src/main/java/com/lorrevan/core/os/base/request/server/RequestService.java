/*
 * Exposes requests to other processes through an IRequestService binder that the base class builds
 * once via onCreateService. Every binder method clears the calling identity, finds or creates the
 * Request, and restores the identity before returning. startRequest reuses a registered request
 * with the given id, or else asks the subclass to create one (id <= 0) or load one (id > 0), then
 * validates, registers and starts it. Subclasses supply queryRequest, createRequest and
 * loadRequest.
 */
package com.lorrevan.core.os.base.request.server;

import android.content.Context;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IResultCallback;
import com.lorrevan.core.os.base.request.IRequestService;
import com.lorrevan.core.os.base.request.client.RequestManager;
import com.lorrevan.core.os.base.service.IDataBaseService;
import com.lorrevan.core.os.utils.IDataLog;
import com.lorrevan.core.os.utils.IDataUtils;

import java.util.List;

/**
 * 请求服务，是一个远端服务，提供一些请求操作
 */
public abstract class RequestService extends IDataBaseService
{
    public static final String TAG = "IDataRequest";

    public RequestService(Context context)
    {
        super(context);
    }

    /**
     * 查询正在执行中request
     *
     * @param args 查询参数
     * @return 符合参数要求的request列表
     */
    protected abstract List<Bundle> queryRequest(Bundle args);

    /**
     * 创建一个新的request
     *
     * @param args     请求参数
     * @param callback 结果返回回调
     * @return 被创建好的request
     */
    protected abstract Request createRequest(Bundle args, IResultCallback callback);

    /**
     * 加载一个request
     *
     * @param id       request id
     * @param args     请求参数
     * @param callback 结果返回回调
     * @return 被加载的request
     */
    protected abstract Request loadRequest(long id, Bundle args, IResultCallback callback);

    @Override
    protected IBinder onCreateService()
    {
        return mBinder;
    }

    /**
     * Clearing the calling identity makes the subclass hooks and request code run as this process
     * rather than as the remote caller, for example when starting activities.
     */
    private IRequestService.Stub mBinder = new IRequestService.Stub()
    {
        @Override
        public List<Bundle> listRequest(Bundle args) throws RemoteException
        {
            IDataLog.d(TAG, "listRequest[" + IDataUtils.bundleToString(args) + "]");

            final long ident = Binder.clearCallingIdentity();

            List<Bundle> list = queryRequest(args);

            Binder.restoreCallingIdentity(ident);
            return list;
        }

        @Override
        public long startRequest(long id, Bundle args, IResultCallback callback) throws RemoteException
        {
            IDataLog.d(TAG, "startRequest[" + id + "][" + IDataUtils.bundleToString(args) + "][" + callback + "]");

            final long ident = Binder.clearCallingIdentity();

            // 查找一下对应的request，构建成功直接返回request id
            Request request = Request.getRequestById(id);
            // Example: id 7 already registered returns 7, ignoring the new args and callback; id 0
            // calls createRequest; an unregistered id 7 calls loadRequest.
            if (null == request)
            {
                if (id <= 0)
                {
                    request = createRequest(args, callback);
                }
                else
                {
                    request = loadRequest(id, args, callback);
                }

                if (null != request)
                {
                    try
                    {
                        request.checkValid();
                    }
                    catch (Exception e)
                    {
                        // The failure goes through the request's own callback and is silent if
                        // that callback is null; the request is neither registered nor started.
                        request.setFail(RequestManager.RESULT_CODE_INVALID_PARAM, e.getMessage(), null);
                        Binder.restoreCallingIdentity(ident);
                        return -1;
                    }

                    // Registering before start lets the start code, and any activities it opens,
                    // find the request by id.
                    Request.addRequest(request);
                    request.start();
                }
            }

            Binder.restoreCallingIdentity(ident);
            // Also -1 when the subclass hook returned null.
            return request != null ? request.mId : -1;
        }

        @Override
        public boolean updateRequest(long id, Bundle args) throws RemoteException
        {
            IDataLog.d(TAG, "updateRequest[" + id + "][" + args + "]");

            final long ident = Binder.clearCallingIdentity();
            Request request = Request.getRequestById(id);
            boolean result = false;
            if (null != request)
            {
                // An unknown id yields false.
                result = request.updateArg(args);
            }
            Binder.restoreCallingIdentity(ident);
            return result;
        }

        @Override
        public Bundle getRequestInfo(long id, Bundle args) throws RemoteException
        {
            IDataLog.d(TAG, "updateRequest[" + id + "][" + args + "]");

            final long ident = Binder.clearCallingIdentity();

            Bundle info = null;
            Request request = Request.getRequestById(id);
            if (null != request)
            {
                info = request.getRequestInfo(args);
            }

            Binder.restoreCallingIdentity(ident);

            return info;
        }

        @Override
        public void cancelRequest(long id) throws RemoteException
        {
            IDataLog.d(TAG, "cancelRequest[" + id + "]");

            final long ident = Binder.clearCallingIdentity();

            Request request = Request.getRequestById(id);
            if (null != request)
            {
                // Reports RESULT_CODE_CANCEL_BY_CALLER, then closes and unregisters the request;
                // an unknown id does nothing.
                request.callerCancel();
            }

            Binder.restoreCallingIdentity(ident);
        }
    };
}
