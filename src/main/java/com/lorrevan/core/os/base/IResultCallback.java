/*
 * Defines a binder interface with two one-way callbacks, onProcess and onResult, each carrying an
 * optional Bundle. Stub is the receiving side: onTransact unpacks incoming parcels and calls the
 * abstract methods on the implementing object. Proxy is the sending side: it writes the token, a
 * presence int and the Bundle, then transacts without waiting for a reply. asInterface chooses
 * between the local object and a new Proxy, and an optional default implementation can take calls
 * whose transaction reports failure.
 */
package com.lorrevan.core.os.base;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public interface IResultCallback extends IInterface {
    abstract class Stub extends Binder implements IResultCallback {

        private static final String DESCRIPTOR = "com.lorrevan.core.os.base.IResultCallback";

        public Stub() {
            // Registers this object under DESCRIPTOR, so queryLocalInterface in the same process
            // returns it directly instead of a proxy.
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * Cast an IBinder object into an com.lorrevan.core.os.base.IResultCallback interface,
         * generating a proxy if needed.
         */
        public static IResultCallback asInterface(IBinder obj) {
            if ((obj == null)) {
                return null;
            } else {
                // A non-null local interface means the binder lives in this process, so calls go
                // straight to the object without parceling.
                IInterface iface = obj.queryLocalInterface(DESCRIPTOR);
                if (((iface != null) && (iface instanceof IResultCallback))) {
                    return ((IResultCallback) iface);
                } else {
                    return new Proxy(obj);
                }
            }
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case INTERFACE_TRANSACTION:
                    // Answers the framework's descriptor query with the interface name.
                    reply.writeString(DESCRIPTOR);
                    return true;
                case TRANSACTION_onProcess: {
                    // Rejects the parcel unless it starts with the same interface token that Proxy
                    // writes.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    // The leading int mirrors Proxy's encoding: 0 means a null Bundle, and any
                    // other value means a Bundle follows.
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onProcess(_arg0);
                    return true;
                }
                case TRANSACTION_onResult: {
                    data.enforceInterface(DESCRIPTOR);
                    Bundle _arg0;
                    if ((0 != data.readInt())) {
                        _arg0 = Bundle.CREATOR.createFromParcel(data);
                    } else {
                        _arg0 = null;
                    }
                    this.onResult(_arg0);
                    return true;
                }
            }
            // Unknown codes fall through to Binder's default handling.
            return super.onTransact(code, data, reply, flags);
        }

        private static class Proxy implements IResultCallback {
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
            public void onProcess(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    // Write order here must match the read order in onTransact: token, presence
                    // int, then the Bundle.
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((bundle != null)) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    // FLAG_ONEWAY makes transact return without waiting for the receiver, so no
                    // reply parcel is passed and nothing is read back.
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onProcess, _data,
                            null, IBinder.FLAG_ONEWAY);
                    // When the transaction reports failure and a default implementation was set,
                    // the call is handed to that implementation locally instead.
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onProcess(bundle);
                        return;
                    }
                } finally {
                    // Recycling in finally returns the parcel to the pool even if writing or
                    // transacting throws.
                    _data.recycle();
                }
            }

            @Override
            public void onResult(Bundle bundle) throws RemoteException {
                Parcel _data = Parcel.obtain();
                try {
                    _data.writeInterfaceToken(DESCRIPTOR);
                    if ((bundle != null)) {
                        _data.writeInt(1);
                        bundle.writeToParcel(_data, 0);
                    } else {
                        _data.writeInt(0);
                    }
                    boolean _status = mRemote.transact(Stub.TRANSACTION_onResult, _data,
                            null, IBinder.FLAG_ONEWAY);
                    if (!_status && Stub.getDefaultImpl() != null) {
                        Stub.getDefaultImpl().onResult(bundle);
                        return;
                    }
                } finally {
                    _data.recycle();
                }
            }

            public static IResultCallback sDefaultImpl;
        }

        /**
         * These codes identify the method on the wire; Proxy and onTransact must use the same
         * values.
         */
        static final int TRANSACTION_onProcess = IBinder.FIRST_CALL_TRANSACTION + 0;
        static final int TRANSACTION_onResult = IBinder.FIRST_CALL_TRANSACTION + 1;

        /**
         * Only the first non-null implementation is kept. Later calls and null arguments return
         * false and change nothing.
         */
        public static boolean setDefaultImpl(IResultCallback impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        /**
         * Retrieve the default implementation for com.lorrevan.core.os.base.IResultCallback, or null if there is none.
         */
        public static IResultCallback getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }
    }

    /**
     * No-op implementation whose asBinder returns null, usable where a callback object is required
     * but no events matter.
     */
    class Default implements IResultCallback {
        /**
         * @hide
         */
        @Override
        public IBinder asBinder() {
            return null;
        }

        @Override
        public void onProcess(Bundle extras) throws RemoteException {
        }

        @Override
        public void onResult(Bundle extras) throws RemoteException {
        }

    }

    public abstract void onProcess(Bundle extras) throws RemoteException;

    public abstract void onResult(Bundle extras) throws RemoteException;
}
