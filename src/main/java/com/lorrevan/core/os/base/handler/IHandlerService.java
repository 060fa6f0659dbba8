/*
 * Binder interface for a handler service that takes listener registrations and Bundle actions,
 * with results returned through IResultCallback. On the service side, Stub.onTransact reads each
 * call's arguments from the parcel and invokes the abstract methods. On the client side, Proxy
 * writes the same arguments in the same order and sends them with transact. asInterface picks
 * between the local Stub and a Proxy. If the remote side does not handle a code, the Proxy falls
 * back to a process-wide default implementation set through setDefaultImpl. Default is an
 * implementation in which every method does nothing.
 */
package com.lorrevan.core.os.base.handler;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IResultCallback;

public interface IHandlerService extends IInterface {

    public void registerListener(IResultCallback callback) throws RemoteException;

    public void unregisterListener(IResultCallback callback) throws RemoteException;

    public void doAction(Bundle action, IResultCallback callback) throws RemoteException;

    abstract class Stub extends Binder implements IHandlerService {

        /**
         * Every Proxy call writes this token first, and onTransact's enforceInterface rejects
         * parcels that carry a different token, so both processes must use the same string.
         */
        private static final String DESCRIPTOR = "com.lorrevan.core.os.base.handler.IHandlerService";
        /**
         * Codes start at FIRST_CALL_TRANSACTION, the range for user-defined calls; Proxy and
         * onTransact must agree on each value, or calls reach the wrong method.
         */
        static final int TRANSACTION_registerListener   = (IBinder.FIRST_CALL_TRANSACTION + 0);
        static final int TRANSACTION_unregisterListener = (IBinder.FIRST_CALL_TRANSACTION + 1);
        static final int TRANSACTION_doAction           = (IBinder.FIRST_CALL_TRANSACTION + 2);

        public Stub() {
            // Registering under DESCRIPTOR lets queryLocalInterface return this object to callers
            // in the same process.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A binder owned by this process yields the Stub itself, so calls skip parceling; any
         * other binder is wrapped in a Proxy, and a null binder gives null.
         */
        public static IHandlerService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }

            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);

            if ((iin != null) && (iin instanceof IHandlerService)) {

                return (IHandlerService) iin;
            }

            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_registerListener : {
                    data.enforceInterface(DESCRIPTOR);

                    IResultCallback callback;
                    // A null binder from the parcel becomes a null callback, which is passed on
                    // unchanged.
                    callback = IResultCallback.Stub.asInterface(data.readStrongBinder());

                    this.registerListener(callback);

                    // Writing no exception lets the Proxy's readException return normally.
                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_unregisterListener : {
                    data.enforceInterface(DESCRIPTOR);

                    IResultCallback callback;
                    callback = IResultCallback.Stub.asInterface(data.readStrongBinder());

                    this.unregisterListener(callback);

                    reply.writeNoException();
                    return true;
                }

                case TRANSACTION_doAction : {
                    data.enforceInterface(DESCRIPTOR);

                    Bundle action;
                    IResultCallback     resultCallback;

                    // Reads the presence flag that Proxy.doAction writes: 0 means a null Bundle,
                    // any other value means a Bundle follows in the parcel.
                    if (data.readInt() != 0) {

                        action = Bundle.CREATOR.createFromParcel(data);
                    } else {

                        action = null;
                    }

                    // The callback binder comes after the Bundle, matching the Proxy's write
                    // order.
                    resultCallback = IResultCallback.Stub.asInterface(data.readStrongBinder());

                    this.doAction(action, resultCallback);

                    reply.writeNoException();
                    return true;
                }

                case INTERFACE_TRANSACTION:
                    // Answers descriptor queries with DESCRIPTOR.
                    reply.writeString(DESCRIPTOR);
                    return true;

                default:
                    return super.onTransact(code, data, reply, flags);
            }
        }

        private static class Proxy implements IHandlerService {

            /**
             * Fallback that every Proxy method uses when transact reports an unhandled code;
             * setDefaultImpl sets it once.
             */
            public static IHandlerService sDefaultImpl;

            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public void registerListener(IResultCallback callback) throws RemoteException {

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {

                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);

                    // transact returns false when the remote did not handle the code; the call
                    // then goes to the default implementation if one exists, and otherwise falls
                    // through to reading the reply.
                    if (!mRemote.transact(TRANSACTION_registerListener, _data, _reply, 0)) {

                        if (IHandlerService.Stub.getDefaultImpl() != null) {

                            IHandlerService.Stub.getDefaultImpl().registerListener(callback);
                            return;
                        }
                    }

                    // readException rethrows any exception the remote side wrote into the reply.
                    _reply.readException();
                } finally {
                    // Both parcels are recycled on every path, including early returns and
                    // exceptions.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void unregisterListener(IResultCallback callback) throws RemoteException {

                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {

                    _data.writeInterfaceToken(DESCRIPTOR);

                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);

                    if (!mRemote.transact(TRANSACTION_unregisterListener, _data, _reply, 0)) {

                        if (IHandlerService.Stub.getDefaultImpl() != null) {

                            IHandlerService.Stub.getDefaultImpl().unregisterListener(callback);
                            return;
                        }
                    }

                    _reply.readException();

                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public void doAction(Bundle action, IResultCallback callback) throws RemoteException {

                Parcel _data  = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {

                    _data.writeInterfaceToken(DESCRIPTOR);

                    // Writes a 1 and then the Bundle, or a lone 0 for null; onTransact relies on
                    // this flag to know whether to read a Bundle.
                    if (action != null) {

                        _data.writeInt(1);

                        action.writeToParcel(_data, 0);
                    } else {

                        _data.writeInt(0);
                    }

                    _data.writeStrongBinder((callback != null) ? callback.asBinder() : null);

                    // Uses the same fallback to the default implementation as registerListener.
                    if (!mRemote.transact(Stub.TRANSACTION_doAction, _data, _reply, 0)) {

                        if (IHandlerService.Stub.getDefaultImpl() != null) {

                            IHandlerService.Stub.getDefaultImpl().doAction(action, callback);
                            return;
                        }
                    }

                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            @Override
            public IBinder asBinder() {

                // Returns the remote binder, not this proxy, so asInterface on it yields a Proxy
                // again.
                return mRemote;
            }

            public String getInterfaceDescriptor() {

                return DESCRIPTOR;
            }
        }

        /**
         * Only the first non-null implementation is kept: setDefaultImpl(a) returns true, then
         * setDefaultImpl(b) returns false, and getDefaultImpl still returns a; passing null also
         * returns false.
         */
        public static boolean setDefaultImpl(IHandlerService impl) {

            if (Proxy.sDefaultImpl == null && impl != null) {

                Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IHandlerService getDefaultImpl() {

            return Proxy.sDefaultImpl;
        }
    }

    /**
     * Ignores every call and has a null binder.
     */
    class Default implements IHandlerService {

        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void registerListener(IResultCallback callback) throws RemoteException {

        }

        @Override
        public void unregisterListener(IResultCallback callback) throws RemoteException {

        }

        @Override
        public void doAction(Bundle action, IResultCallback callback) throws RemoteException {

        }
    }
}
