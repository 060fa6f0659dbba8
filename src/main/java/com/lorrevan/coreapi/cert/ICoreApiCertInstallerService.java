/*
 * Defines a Binder interface with one call, installCert, which carries an optional Bundle between
 * processes. asInterface returns the local object when the binder belongs to the same process, and
 * otherwise wraps it in Proxy. Proxy writes the descriptor token, a presence flag and the Bundle
 * into a Parcel and transacts. Stub.onTransact reads the same fields in the same order and calls
 * the implementation. Default is a no-op implementation, and setDefaultImpl installs a fallback
 * once for transactions that return false.
 */
package com.lorrevan.coreapi.cert;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface ICoreApiCertInstallerService extends IInterface {

    public abstract class Stub extends Binder implements ICoreApiCertInstallerService {

        /**
         * Both sides must use the same string, because enforceInterface checks the token written
         * by writeInterfaceToken.
         */
        private static final String DESCRIPTOR = "com.lorrevan.coreapi.cert.ICoreApiCertInstallerService";

        static final int TRANSACTION_installCert = IBinder.FIRST_CALL_TRANSACTION;

        public Stub() {
            // Registering the descriptor lets queryLocalInterface return this object to callers in
            // the same process, avoiding a Proxy.
            attachInterface(this, DESCRIPTOR);
        }

        public static ICoreApiCertInstallerService asInterface(
                IBinder obj) {
            if ((obj == null)) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (((iin != null) && (iin instanceof ICoreApiCertInstallerService))) {
                return ((ICoreApiCertInstallerService) iin);
            }
            return new Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply,
                int flags) throws RemoteException {
            switch (code) {
                // Answers the standard descriptor query by writing DESCRIPTOR.
                case INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                case TRANSACTION_installCert: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    // A leading int of 1 means a Bundle follows and 0 means null, matching the
                    // flag the Proxy writes.
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.installCert(_arg0);
                    reply.writeNoException();
                    return true;
                }
            }
            // Codes not handled here go to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements ICoreApiCertInstallerService {
            private IBinder mRemote;

            Proxy(IBinder remote) {
                mRemote = remote;
            }

            @Override
            public IBinder asBinder() {
                return mRemote;
            }

            public String getInterfaceDescriptor() {
                return DESCRIPTOR;
            }

            @Override
            public void installCert(Bundle param) throws RemoteException {
                // Both parcels come from the pool and go back in finally, even when transact
                // throws.
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((param != null)) {
                        _data.writeInt(1);
                        param.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // Flags 0 make this a blocking two-way call that waits for the reply parcel.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_installCert, _data, _reply,
                            0);
                    if (!_status && getDefaultImpl() != null) {
                        getDefaultImpl().installCert(param);
                        return;
                    }
                    // Rethrows on this side any exception the remote side wrote in place of
                    // writeNoException.
                    _reply.readException();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public static ICoreApiCertInstallerService sDefaultImpl;
        }

        public static boolean setDefaultImpl(
                ICoreApiCertInstallerService impl) {
            // Only the first non-null implementation is kept; later calls and null return false.
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ICoreApiCertInstallerService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    void installCert(Bundle param) throws RemoteException;

    /**
     * Returns a null binder and ignores every installCert call.
     */
    class Default implements ICoreApiCertInstallerService {
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void installCert(Bundle param) throws RemoteException {
        }
    }
}
