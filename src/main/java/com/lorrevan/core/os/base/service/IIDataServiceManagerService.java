/*
 * Binder interface with a single call that turns a service name into that service's IBinder. Stub
 * is the receiving side: onTransact unpacks a request and dispatches to getIDataService, which a
 * subclass supplies. Proxy is the calling side: it packs the name into a parcel, sends it through
 * the remote binder and unpacks the reply. asInterface picks between the two, and Default is a
 * do-nothing implementation that can be installed as the fallback through setDefaultImpl.
 */
package com.lorrevan.core.os.base.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IIDataServiceManagerService extends IInterface {
    /** Local-side IPC implementation stub class. */
    public static abstract class Stub extends Binder implements IIDataServiceManagerService {

        private static final String DESCRIPTOR = "com.lorrevan.core.os.base.service.IIDataServiceManagerService";

        /**
         * Both sides must use the same code, because onTransact and Proxy.getIDataService both
         * switch on it.
         */
        static final int TRANSACTION_getIDataService = (IBinder.FIRST_CALL_TRANSACTION + 0);

        /** Construct the stub and attach it to the interface. */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an IIDataServiceManagerService interface, generating a proxy if needed.
         */
        public static IIDataServiceManagerService asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            // In the same process the binder is the Stub itself, so it is returned directly with
            // no marshalling; otherwise a Proxy wraps the remote binder.
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof IIDataServiceManagerService))) {
                return ((IIDataServiceManagerService) iin);
            }
            return new IIDataServiceManagerService.Stub.Proxy(obj);
        }

        public static boolean setDefaultImpl(IIDataServiceManagerService impl) {
            // Only the first non-null implementation is kept; later calls return false and leave
            // it unchanged.
            if (IIDataServiceManagerService.Stub.Proxy.sDefaultImpl == null && impl != null) {
                IIDataServiceManagerService.Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static IIDataServiceManagerService getDefaultImpl() {
            return Proxy.sDefaultImpl;
        }

        /**
         * Returns this local binder.
         */
        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
            case INTERFACE_TRANSACTION:
                reply.writeString(DESCRIPTOR);
                return true;
            case TRANSACTION_getIDataService:
                // The reads must mirror the Proxy's writes: the interface token comes first and is
                // checked against DESCRIPTOR, then the name string.
                data.enforceInterface(DESCRIPTOR);
                java.lang.String _arg0;
                _arg0 = data.readString();
                android.os.IBinder _result = this.getIDataService(_arg0);
                // The exception header goes before the binder because the Proxy calls
                // readException before readStrongBinder.
                reply.writeNoException();
                reply.writeStrongBinder(_result);
                return true;
            default:
                return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Client-side proxy forwarding calls to the remote binder
         */
        private static class Proxy implements IIDataServiceManagerService {
            /**
             * Static, so all proxies share it; it is set once through Stub.setDefaultImpl.
             */
            public static IIDataServiceManagerService sDefaultImpl;
            /**
             * Remote binder interface
             */
            private IBinder mRemote;

            /**
             * Construct Proxy on the remote binder
             */
            Proxy(IBinder remote) {
                mRemote = remote;
            }

            /**
             * Returns the remote binder used to make IPC calls.
             */
            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            /**
             * Get the interface's descriptor
             */
            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public IBinder getIDataService(String name) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                IBinder _result;
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    _data.writeString(name);
                    boolean _status = mRemote.transact(Stub.TRANSACTION_getIDataService, _data, _reply, 0);
                    // The call goes to the default implementation only when transact reports it
                    // was not handled and a fallback is installed; otherwise the reply is parsed
                    // normally.
                    if (!_status && getDefaultImpl() != null) {
                        return getDefaultImpl().getIDataService(name);
                    }
                    _reply.readException();
                    _result = _reply.readStrongBinder();
                } finally {
                    // Runs on every exit, including the early fallback return, so both pooled
                    // parcels are always returned to the pool.
                    _reply.recycle();
                    _data.recycle();
                }
                return _result;
            }
        }
    }

    class Default implements IIDataServiceManagerService {
        @Override
        public IBinder getIDataService(String name) throws RemoteException {
            // Always null, so a proxy that falls back to Default behaves as if no service is
            // registered under the name.
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    /**
     * Get [IBinder] from base service.
     * @param name
     */
    public IBinder getIDataService(String name) throws RemoteException;
}
