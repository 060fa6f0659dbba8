/*
 * Binder interface for a remote request service, with Stub as the receiving side and Proxy as the
 * calling side. A caller turns an IBinder into an IRequestService with asInterface, which gives
 * the local object in the same process and a Proxy otherwise. Each Proxy call writes the interface
 * token and arguments into a Parcel, sends it under one transaction code and reads the reply.
 * Stub.onTransact reads the same fields in the same order, calls the matching method and writes
 * the result back. Default is a do-nothing implementation returning neutral values.
 */
package com.lorrevan.core.os.base.request;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IResultCallback;

import java.util.List;

public interface IRequestService extends IInterface {
    public static abstract class Stub extends Binder implements IRequestService {
        /**
         * Interface token written first by every Proxy call and checked by enforceInterface in
         * onTransact; both sides must use the same string or the call is refused.
         */
        private static final String DESCRIPTOR = "com.lorrevan.core.os.base.request.IRequestService";
        /**
         * Transaction codes are offsets from FIRST_CALL_TRANSACTION, one per method; Proxy and
         * Stub must agree on each, so changing one on a single side routes calls to the wrong
         * method.
         */
        static final int TRANSACTION_listRequest = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_startRequest = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_updateRequest = (IBinder.FIRST_CALL_TRANSACTION + 2);
        static final int TRANSACTION_getRequestInfo = (IBinder.FIRST_CALL_TRANSACTION + 3);
        static final int TRANSACTION_cancelRequest = (IBinder.FIRST_CALL_TRANSACTION + 4);

        /**
         * Client-side wrapper around a remote IBinder that holds no state besides the binder;
         * every call uses flags 0, so it blocks until the remote side replies.
         */
        private static class Proxy implements IRequestService {
            /**
             * Fallback used when transact returns false; set at most once through
             * Stub.setDefaultImpl and, being static, shared by all proxies.
             */
            public static IRequestService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public List<Bundle> listRequest(Bundle params) throws RemoteException {
                // Parcels come from the pool through obtain and are recycled in the finally block,
                // on both the normal and the exception paths.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                List<Bundle> _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // A leading int says whether a Bundle follows: 1 followed by the Bundle, or 0
                    // for null; onTransact reads this flag before deciding to unparcel.
                    if (params != null) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // transact returning false means the remote side did not handle the code; with
                    // a default implementation registered, the call is redirected to it and the
                    // reply is not read, and without one the reply is read as usual.
                    if (!mRemote.transact(TRANSACTION_listRequest, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().listRequest(params);
                    }
                    // readException rethrows an exception the remote side reported in place of
                    // writeNoException, so it has to come before the result is read.
                    _reply.readException();
                    // Reads the list written by writeTypedList in onTransact; a null list on the
                    // remote side arrives as null.
                    _result = _reply.createTypedArrayList(Bundle.CREATOR);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public long startRequest(long id, Bundle params, IResultCallback callback) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                long _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    // The order written here (id, then Bundle flag and Bundle, then callback
                    // binder) is the order onTransact reads them in.
                    _data.writeLong(id);
                    if (params != null) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // The callback is sent as its binder so the service can call back into this
                    // process; a null callback is sent as a null binder.
                    _data.writeStrongBinder(callback != null ? callback.asBinder() : null);
                    if (!mRemote.transact(TRANSACTION_startRequest, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().startRequest(id, params, callback);
                    }
                    _reply.readException();
                    // The service's request id; RequestManager accepts only values above zero as a
                    // started request.
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public boolean updateRequest(long id, Bundle params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                boolean _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(id);
                    if (params != null) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!mRemote.transact(TRANSACTION_updateRequest, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().updateRequest(id, params);
                    }
                    _reply.readException();
                    // Booleans travel as an int, 1 for true and 0 for false.
                    _result = _reply.readInt() != 0;
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public Bundle getRequestInfo(long id, Bundle params) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                Bundle _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(id);
                    if (params != null) {
                        _data.writeInt(1);
                        params.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    if (!mRemote.transact(TRANSACTION_getRequestInfo, _data, _reply, 0) && Stub.getDefaultImpl() != null) {
                        return Stub.getDefaultImpl().getRequestInfo(id, params);
                    }
                    _reply.readException();
                    // Same presence flag as the arguments: 0 means the service returned null.
                    if (_reply.readInt() != 0) {
                        _result = Bundle.CREATOR.createFromParcel(_reply);
                    } else {
                        _result = null;
                    }
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }

            @Override
            public void cancelRequest(long id) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeLong(id);
                    if (!mRemote.transact(TRANSACTION_cancelRequest, _data, _reply, 0)
                            && Stub.getDefaultImpl() != null) {
                        // The forwarded call returns early, but the finally block still recycles
                        // both parcels.
                        Stub.getDefaultImpl().cancelRequest(id);
                        return;
                    }
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }
        }


        /**
         * Registers this object as the local implementation for DESCRIPTOR, so asInterface in the
         * same process finds it through queryLocalInterface and no parceling takes place.
         */
        public Stub() {
            attachInterface(this, DESCRIPTOR);
        }


        /**
         * Returns null for a null binder, the local Stub when the binder belongs to this process,
         * and otherwise a new Proxy on each call.
         */
        public static IRequestService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IRequestService))) {
                return (IRequestService) iin;
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                // Answers a descriptor query with the token string.
                case INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_listRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if (data.readInt() != 0) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    List<Bundle> _result = this.listRequest(_arg0);
                    reply.writeNoException();
                    reply.writeTypedList(_result);
                    return true;
                }
                case TRANSACTION_startRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    Bundle _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    IResultCallback _arg2;
                    // Turns the received binder back into an IResultCallback, which is a proxy
                    // when the caller lives in another process.
                    _arg2 = IResultCallback.Stub.asInterface(data.readStrongBinder());
                    long _result = this.startRequest(_arg0, _arg1, _arg2);
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_updateRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    Bundle _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    boolean _result = this.updateRequest(_arg0, _arg1);
                    reply.writeNoException();
                    reply.writeInt(((_result) ? (1) : (0)));
                    return true;
                }
                case TRANSACTION_getRequestInfo: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    Bundle _arg1;
                    if (data.readInt() != 0) {
                        _arg1 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg1 = null;
                    }
                    Bundle _result = this.getRequestInfo(_arg0, _arg1);
                    reply.writeNoException();
                    if (_result != null) {
                        reply.writeInt(1);
                        // PARCELABLE_WRITE_RETURN_VALUE marks the Bundle as being written as a
                        // return value.
                        _result.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                }
                case TRANSACTION_cancelRequest: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0;
                    _arg0 = data.readLong();
                    this.cancelRequest(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            return super.onTransact(code, data, reply, flags);
        }

        /**
         * Only the first non-null implementation is accepted; a null argument or any later call
         * returns false and leaves the existing one in place.
         */
        public static boolean setDefaultImpl(IRequestService impl) {
            if (Proxy.sDefaultImpl == null && impl != null) {
                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IRequestService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }
    }

    public List<Bundle> listRequest(Bundle params) throws RemoteException;

    public long startRequest(long id, Bundle params, IResultCallback callback) throws RemoteException;

    public boolean updateRequest(long id, Bundle params) throws RemoteException;

    public Bundle getRequestInfo(long id, Bundle params) throws RemoteException;

    public void cancelRequest(long id) throws RemoteException;

    /**
     * Do-nothing implementation: lists and info are null, startRequest gives 0 (which
     * RequestManager reports as a failed start), updateRequest false and asBinder null.
     */
    class Default implements IRequestService {

        @Override
        public List<Bundle> listRequest(Bundle params) throws RemoteException {
            return null;
        }

        @Override
        public long startRequest(long id, Bundle params, IResultCallback callback) throws RemoteException {
            return 0;
        }

        @Override
        public boolean updateRequest(long id, Bundle params) throws RemoteException {
            return false;
        }

        @Override
        public Bundle getRequestInfo(long id, Bundle params) throws RemoteException {
            return null;
        }

        @Override
        public void cancelRequest(long id) throws RemoteException {

        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

}
