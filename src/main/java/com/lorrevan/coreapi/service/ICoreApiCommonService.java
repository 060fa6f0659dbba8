/*
 * Exposes a service over Binder that reports version and device information and a package's
 * signature bytes, and that reads and writes system properties and settings values.
 * Stub.asInterface gives the caller either the local Stub or a Proxy wrapped around a remote
 * IBinder. Each Proxy method writes the interface token and its arguments into a pooled Parcel,
 * sends it with a transaction code, and reads back an exception header and then the result.
 * Stub.onTransact mirrors this on the serving side. A Bundle in a reply is preceded by an int
 * presence marker, so a null Bundle arrives as null. When the remote side reports a code as
 * unhandled, Proxy passes the call to a single process-wide default implementation, if one was
 * registered.
 */
package com.lorrevan.coreapi.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import java.util.List;

public interface ICoreApiCommonService extends IInterface {
    /**
     * May return null; the reply then carries a 0 marker and no Bundle.
     */
    Bundle getVersions() throws RemoteException;

    /**
     * The byte array may be null, and a null array reaches the caller as null.
     */
    byte[] getSignature(String packageName) throws RemoteException;

    String getSystemProp(String key, String defVal) throws RemoteException;

    void setSystemProp(String key, String value) throws RemoteException;

    /**
     * The int type goes on the wire ahead of key and defVal, and both ends must keep that order.
     */
    String getSettingsValue(int type, String key, String defVal) throws RemoteException;

    void setSettingsValue(int type, String key, String value) throws RemoteException;

    /**
     * keys travels as a string list; a null list is rebuilt as null on the serving side.
     */
    Bundle getDeviceInfo(List<String> keys) throws RemoteException;

    /**
     * Serving-side base class: a subclass implements the seven methods, and onTransact routes each
     * incoming code to one of them.
     */
    abstract class Stub extends Binder implements ICoreApiCommonService {
        /**
         * Written as the interface token by every Proxy call and checked by enforceInterface, so
         * caller and service must use the same string.
         */
        private static final String DESCRIPTOR = "com.lorrevan.coreapi.service.ICoreApiCommonService";
        /**
         * Each code must match the remote side, from 1 for getVersions to 7 for getDeviceInfo.
         * Changing one side alone routes calls to the wrong method.
         */
        static final int TRANSACTION_getDeviceInfo = 7;
        static final int TRANSACTION_getSettingsValue = 5;
        static final int TRANSACTION_getSignature = 2;
        static final int TRANSACTION_getSystemProp = 3;
        static final int TRANSACTION_getVersions = 1;
        static final int TRANSACTION_setSettingsValue = 6;
        static final int TRANSACTION_setSystemProp = 4;

        /**
         * Registers this object under DESCRIPTOR so that queryLocalInterface in asInterface finds
         * it within the same process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local Stub is returned directly, so no parceling happens,
         * and any other binder is wrapped in a new Proxy.
         */
        public static ICoreApiCommonService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICoreApiCommonService) {
                return (ICoreApiCommonService) iin;
            }
            return new Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            // Reused across cases for the first string read from data; each case assigns it before
            // use.
            String _arg0;
            switch (code) {
                case TRANSACTION_getVersions:
                    // Throws SecurityException when the token in data is not DESCRIPTOR, before
                    // any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    Bundle versions = this.getVersions();
                    reply.writeNoException();
                    // A 1 followed by the Bundle, or a lone 0 for null. Proxy reads this int to
                    // decide whether a Bundle follows, so dropping the marker would shift every
                    // later read.
                    if (versions != null) {
                        reply.writeInt(1);
                        // The flag marks the Bundle as a return value rather than an argument.
                        versions.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                case TRANSACTION_getSignature:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    byte[] _result = this.getSignature(_arg0);
                    reply.writeNoException();
                    // A null array is written as a negative length, which createByteArray on the
                    // Proxy side turns back into null.
                    reply.writeByteArray(_result);
                    return true;
                case TRANSACTION_getSystemProp:
                    data.enforceInterface(DESCRIPTOR);
                    // key comes first and defVal second, matching the order of the writes in
                    // Proxy.getSystemProp.
                    String key = data.readString();
                    String defVal = data.readString();
                    String value = this.getSystemProp(key, defVal);
                    reply.writeNoException();
                    reply.writeString(value);
                    return true;
                case TRANSACTION_setSystemProp:
                    data.enforceInterface(DESCRIPTOR);
                    _arg0 = data.readString();
                    String _arg1___ = data.readString();
                    this.setSystemProp(_arg0, _arg1___);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getSettingsValue:
                    data.enforceInterface(DESCRIPTOR);
                    // The int type is read before the two strings because Proxy.getSettingsValue
                    // writes it first; reading a string here first would misread the whole parcel.
                    int _arg0__ = data.readInt();
                    _arg0 = data.readString();
                    String _arg1__ = data.readString();
                    String _result1__ = this.getSettingsValue(_arg0__, _arg0, _arg1__);
                    reply.writeNoException();
                    reply.writeString(_result1__);
                    return true;
                case TRANSACTION_setSettingsValue:
                    data.enforceInterface(DESCRIPTOR);
                    // Same layout as getSettingsValue: the int first, then key, then value.
                    int _arg0_1 = data.readInt();
                    _arg0 = data.readString();
                    String _arg1_ = data.readString();
                    this.setSettingsValue(_arg0_1, _arg0, _arg1_);
                    reply.writeNoException();
                    return true;
                case TRANSACTION_getDeviceInfo:
                    data.enforceInterface(DESCRIPTOR);
                    // Rebuilds the key list written by writeStringList; a null list from the
                    // caller comes back as null.
                    List<String> keys = data.createStringArrayList();
                    Bundle deviceInfo = this.getDeviceInfo(keys);
                    reply.writeNoException();
                    // Uses the same presence marker as getVersions, so Proxy.getDeviceInfo can
                    // return null for a 0.
                    if (deviceInfo != null) {
                        reply.writeInt(1);
                        deviceInfo.writeToParcel(reply, Parcelable.PARCELABLE_WRITE_RETURN_VALUE);
                    } else {
                        reply.writeInt(0);
                    }
                    return true;
                // Answers the descriptor query without a token check, since this query carries no
                // token.
                case IBinder.INTERFACE_TRANSACTION:
                    reply.writeString(DESCRIPTOR);
                    return true;
                default:
                    // Binder handles its own system codes and returns false for the rest, and the
                    // caller's transact then reports false.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Only the first non-null implementation is kept. Later calls and null arguments return
         * false and change nothing, and the value is static, so every Proxy shares it.
         */
        public static boolean setDefaultImpl(ICoreApiCommonService impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ICoreApiCommonService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Client-side implementation that turns each call into a blocking transaction on mRemote.
         */
        private static class Proxy implements ICoreApiCommonService {
            /**
             * Used only when transact returns false, meaning the remote side did not handle the
             * transaction code.
             */
            public static ICoreApiCommonService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            /**
             * Must stay equal to the token each method writes and to Stub's DESCRIPTOR.
             */
            public String getInterfaceDescriptor() {
                return "com.lorrevan.coreapi.service.ICoreApiCommonService";
            }

            public Bundle getVersions() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                Bundle _result;
                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiCommonService");
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getVersions, _data, _reply, 0);
                    // If the transaction was handled, or no default is registered, the reply is
                    // read. Only an unhandled code with a registered default goes to that default.
                    if (_status || ICoreApiCommonService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // A 0 marker means the service returned null, so no Bundle follows in the
                        // reply.
                        if (_reply.readInt() != 0) {
                            // The Bundle is built into a new object before the finally block
                            // recycles the reply parcel.
                            return Bundle.CREATOR.createFromParcel(_reply);
                        }

                        return null;
                    }

                    _result = ICoreApiCommonService.Stub.getDefaultImpl().getVersions();
                } finally {
                    // Both parcels come from a shared pool and are recycled on every path,
                    // including the early returns and any exception from readException.
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public byte[] getSignature(String packageName) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                byte[] _result;
                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiCommonService");
                    _data.writeString(packageName);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getSignature, _data, _reply, 0);
                    if (_status || ICoreApiCommonService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // A negative length in the reply becomes null here, so a null array from
                        // the service reaches the caller as null.
                        return _reply.createByteArray();
                    }

                    _result = ICoreApiCommonService.Stub.getDefaultImpl().getSignature(packageName);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public String getSystemProp(String key, String defVal) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiCommonService");
                    _data.writeString(key);
                    _data.writeString(defVal);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getSystemProp, _data, _reply, 0);
                    if (_status || ICoreApiCommonService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Read after readException, which rethrows any exception the service wrote
                        // instead of a value.
                        return _reply.readString();
                    }

                    _result = ICoreApiCommonService.Stub.getDefaultImpl().getSystemProp(key, defVal);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void setSystemProp(String key, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiCommonService");
                    _data.writeString(key);
                    _data.writeString(value);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_setSystemProp, _data, _reply, 0);
                    // A void call still reads the reply so that an exception thrown by the service
                    // is rethrown in the caller.
                    if (_status || ICoreApiCommonService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    ICoreApiCommonService.Stub.getDefaultImpl().setSystemProp(key, value);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public String getSettingsValue(int type, String key, String defVal) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                String _result;
                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiCommonService");
                    // Written before the strings because onTransact reads the int first.
                    _data.writeInt(type);
                    _data.writeString(key);
                    _data.writeString(defVal);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getSettingsValue, _data, _reply, 0);
                    if (_status || ICoreApiCommonService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readString();
                    }

                    _result = ICoreApiCommonService.Stub.getDefaultImpl().getSettingsValue(type, key, defVal);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void setSettingsValue(int type, String key, String value) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiCommonService");
                    _data.writeInt(type);
                    _data.writeString(key);
                    _data.writeString(value);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_setSettingsValue, _data, _reply, 0);
                    if (_status || ICoreApiCommonService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    ICoreApiCommonService.Stub.getDefaultImpl().setSettingsValue(type, key, value);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public Bundle getDeviceInfo(List<String> keys) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                Bundle _result;
                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiCommonService");
                    // A null list is sent as a negative count and reaches the service as null.
                    _data.writeStringList(keys);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getDeviceInfo, _data, _reply, 0);
                    if (_status || ICoreApiCommonService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Same presence marker as getVersions: 1 means a Bundle follows, 0 means
                        // null.
                        if (_reply.readInt() != 0) {
                            return Bundle.CREATOR.createFromParcel(_reply);
                        }

                        return null;
                    }

                    _result = ICoreApiCommonService.Stub.getDefaultImpl().getDeviceInfo(keys);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }
        }
    }

    /**
     * No-op implementation: getters return null, setters ignore their arguments and asBinder
     * returns null, so it can be registered with setDefaultImpl when no service is available.
     */
    class Default implements ICoreApiCommonService {
        public Default() {
        }

        public Bundle getVersions() throws RemoteException {
            return null;
        }

        public byte[] getSignature(String packageName) throws RemoteException {
            return null;
        }

        public String getSystemProp(String key, String defVal) throws RemoteException {
            return null;
        }

        public void setSystemProp(String key, String value) throws RemoteException {
        }

        public String getSettingsValue(int type, String key, String defVal) throws RemoteException {
            return null;
        }

        public void setSettingsValue(int type, String key, String value) throws RemoteException {
        }

        public Bundle getDeviceInfo(List<String> keys) throws RemoteException {
            return null;
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }
}
