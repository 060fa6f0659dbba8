/*
 * Defines a Binder IPC contract for a system UI service: a quick settings tile filter mode with
 * its white and black string lists, and a status bar setting button flag. A client calls
 * Stub.asInterface on an IBinder and gets either the local object or a Proxy that packs each call
 * into a Parcel and sends it with a transaction code. Stub.onTransact on the service side unpacks
 * the same fields in the same order, calls the abstract method and writes back an exception marker
 * and the result. Proxy.sDefaultImpl is one static fallback shared by every proxy, set once
 * through Stub.setDefaultImpl.
 */
package com.lorrevan.coreapi.service;

import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ICoreApiSysUiService2 extends IInterface{

    /**
     * The boolean result crosses the process boundary as an int, 1 for true and 0 for false. The
     * Bundle may be null, which travels as a single 0 marker.
     */
    public abstract boolean setQSTileFilterMode(int mode, Bundle bundle) throws RemoteException;

    public abstract int getQSTileFilterMode() throws RemoteException;

    /**
     * The list, the flag and the Bundle are passed through unchanged; neither the stub nor the
     * proxy reads meaning into the flag. setQSTileBlackList has the same signature and wire
     * layout.
     */
    public abstract boolean setQSTileWhiteList(List<String> arrayList, boolean flag, Bundle bundle) throws RemoteException;

    public abstract List<String> getQSTileWhiteList() throws RemoteException;

    public abstract boolean setQSTileBlackList(List<String> arrayList, boolean flag, Bundle bundle) throws RemoteException;

    public abstract List<String> getQSTileBlackList() throws RemoteException;

    public abstract boolean isStatusBarSettingButtonEnable() throws RemoteException;

    public abstract boolean setStatusBarSettingButtonEnable(boolean enable) throws RemoteException;

    /**
     * Base class for the service side. A subclass implements the eight methods, and Binder
     * dispatches incoming transactions to them through onTransact.
     */
    public static abstract class Stub extends Binder implements ICoreApiSysUiService2 {
        private static final String DESCRIPTOR = "com.lorrevan.coreapi.service.ICoreApiSysUiService2";
        /**
         * These codes must match the remote side. Renumbering only one side routes calls to the
         * wrong method.
         */
        static final int TRANSACTION_getQSTileBlackList = 6;
        /**
         * The codes run from 1 to 8, starting at IBinder.FIRST_CALL_TRANSACTION. They are declared
         * alphabetically here, not in numeric order.
         */
        static final int TRANSACTION_getQSTileFilterMode = 2;
        static final int TRANSACTION_getQSTileWhiteList = 4;
        static final int TRANSACTION_isStatusBarSettingButtonEnable = 7;
        static final int TRANSACTION_setQSTileBlackList = 5;
        static final int TRANSACTION_setQSTileFilterMode = 1;
        static final int TRANSACTION_setQSTileWhiteList = 3;
        static final int TRANSACTION_setStatusBarSettingButtonEnable = 8;

        public Stub()
        {
            // Registering this object under the descriptor lets queryLocalInterface return it to
            // callers in the same process. asInterface can then hand back the object itself and
            // skip parceling entirely.
            attachInterface(this, "com.lorrevan.coreapi.service.ICoreApiSysUiService2");
        }

        /**
         * Returns null for a null binder, the object itself when it lives in this process, and
         * otherwise a new Proxy each call. Two calls with the same remote binder therefore give
         * two distinct Proxy objects sharing one mRemote.
         */
        public static ICoreApiSysUiService2 asInterface(IBinder ibinder)
        {
            if(ibinder == null)
                return null;
            IInterface iinterface = ibinder.queryLocalInterface("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
            // The instanceof check guards against a local interface registered under this
            // descriptor that does not implement this type. In that case the binder is wrapped in
            // a Proxy instead.
            if(iinterface != null && (iinterface instanceof ICoreApiSysUiService2))
                return (ICoreApiSysUiService2)iinterface;
            else
                return new com.lorrevan.coreapi.service.ICoreApiSysUiService2.Stub.Proxy(ibinder);
        }

        public IBinder asBinder()
        {
            return this;
        }

        /**
         * Accepts only the first non-null implementation. A second call, or any call with null,
         * returns false and leaves the stored one in place, so the fallback cannot be swapped once
         * set.
         */
        public static boolean setDefaultImpl(ICoreApiSysUiService2 coreapisysuiservice)
        {
            if(com.lorrevan.coreapi.service.ICoreApiSysUiService2.Stub.Proxy.sDefaultImpl == null && coreapisysuiservice != null)
            {
                com.lorrevan.coreapi.service.ICoreApiSysUiService2.Stub.Proxy.sDefaultImpl = coreapisysuiservice;
                return true;
            } else
            {
                return false;
            }
        }

        public static ICoreApiSysUiService2 getDefaultImpl()
        {
            return com.lorrevan.coreapi.service.ICoreApiSysUiService2.Stub.Proxy.sDefaultImpl;
        }

        /**
         * Each case reads arguments in exactly the order the matching Proxy method wrote them,
         * after checking the interface token. It then writes the no-exception header before the
         * result, because the proxy calls readException before reading the value.
         */
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
            throws RemoteException
        {
            switch(code)
            {
            default:
                // Unknown codes go to Binder.onTransact, which handles the framework's own codes
                // and returns false for anything else. That false reaches the calling proxy as the
                // result of transact.
                return super.onTransact(code, data, reply, flags);

            // reply with the interface descriptor
            case IBinder.INTERFACE_TRANSACTION:
                reply.writeString("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                return true;

            case TRANSACTION_setQSTileFilterMode:
                // Throws SecurityException if the caller's token is not this descriptor, so a
                // parcel built for another interface is rejected before any argument is read.
                data.enforceInterface("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                // Java evaluates arguments left to right, so the mode int is read first, then the
                // null marker, then the Bundle only if the marker was non-zero. For example, a
                // call with mode 3 and a Bundle arrives as token, 3, 1 and the Bundle bytes.
                boolean flag = setQSTileFilterMode(data.readInt(), data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data));
                reply.writeNoException();
                reply.writeInt(flag ? 1 : 0);
                return true;

            case TRANSACTION_getQSTileFilterMode:
                data.enforceInterface("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                int k = getQSTileFilterMode();
                reply.writeNoException();
                reply.writeInt(k);
                return true;

            case TRANSACTION_setQSTileWhiteList:
                data.enforceInterface("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                // The string list comes first, then the flag int where any non-zero value is true,
                // then the Bundle marker. Reordering these reads without changing both proxy
                // methods would misread every later field.
                boolean flag1 = setQSTileWhiteList(data.createStringArrayList(), data.readInt() != 0, data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data));
                reply.writeNoException();
                reply.writeInt(flag1 ? 1 : 0);
                return true;

            case TRANSACTION_getQSTileWhiteList:
                data.enforceInterface("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                // The list returned by the implementation may be null; writeStringList encodes
                // that so the proxy's createStringArrayList gives null back.
                List list1 = getQSTileWhiteList();
                reply.writeNoException();
                reply.writeStringList(list1);
                return true;

            case TRANSACTION_setQSTileBlackList:
                data.enforceInterface("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                boolean flag2 = setQSTileBlackList(data.createStringArrayList(), data.readInt() != 0, data.readInt() == 0 ? null : Bundle.CREATOR.createFromParcel(data));
                reply.writeNoException();
                reply.writeInt(flag2 ? 1 : 0);
                return true;

            case TRANSACTION_getQSTileBlackList:
                data.enforceInterface("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                List list = getQSTileBlackList();
                reply.writeNoException();
                reply.writeStringList(list);
                return true;

            case TRANSACTION_isStatusBarSettingButtonEnable:
                data.enforceInterface("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                boolean flag3 = isStatusBarSettingButtonEnable();
                reply.writeNoException();
                reply.writeInt(flag3 ? 1 : 0);
                return true;

            case TRANSACTION_setStatusBarSettingButtonEnable:
                data.enforceInterface("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                // Any non-zero int from the caller counts as true, though the proxy only ever
                // sends 1 or 0.
                boolean flag4 = setStatusBarSettingButtonEnable(data.readInt() != 0);
                reply.writeNoException();
                reply.writeInt(flag4 ? 1 : 0);
                return true;
            }
        }

        /**
         * Client-side implementation used when the service is in another process. Every method
         * obtains two parcels, writes the token and arguments, makes a blocking transact call and
         * reads the reply.
         */
        private static class Proxy
            implements ICoreApiSysUiService2
        {

            private IBinder mRemote;
            /**
             * Static, so one fallback serves every Proxy in the process. It is used only when
             * transact returns false.
             */
            public static ICoreApiSysUiService2 sDefaultImpl;

            public boolean setQSTileFilterMode(int mode, Bundle bundle) throws RemoteException
            {
                Parcel _data;
                Parcel _reply;
                // Both parcels come from the framework pool and are handed back in the finally
                // block on every exit path, including exceptions and the fallback call.
                _data = Parcel.obtain();
                _reply = Parcel.obtain();
                try {
                    // Must be the first thing written, because onTransact's enforceInterface reads
                    // and checks it before any argument.
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                    _data.writeInt(mode);
                    // The marker tells the stub whether a Bundle follows; writing the Bundle
                    // without it would shift the stub's reads.
                    if(bundle == null)
                        _data.writeInt(0);
                    else
                        _data.writeInt(1);
                    if(bundle != null)
                        bundle.writeToParcel(_data, 0);
                    // Flags 0 make this a synchronous two-way call that waits for the reply. The
                    // reply is parsed when the remote handled the code, or when there is no
                    // fallback to try. readException rethrows an exception the service reported
                    // before the result is read.
                    if(mRemote.transact(Stub.TRANSACTION_setQSTileFilterMode, _data, _reply, 0) || ICoreApiSysUiService2.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if(_reply.readInt() == 0)
                            return false;
                        return true;
                    }
                    // Reached only when the remote returned false and a default implementation is
                    // set. The original arguments are passed to it directly, not the parcel.
                    return ICoreApiSysUiService2.Stub.getDefaultImpl().setQSTileFilterMode(mode, bundle);
                } finally {
                    // The reply is recycled before the request. Neither parcel may be touched
                    // after this method returns.
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public int getQSTileFilterMode() throws RemoteException
            {
                Parcel _data;
                Parcel _reply;
                _data = Parcel.obtain();
                _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                    // The int comes back exactly as the service's getQSTileFilterMode returned it;
                    // no range is checked here.
                    if(mRemote.transact(Stub.TRANSACTION_getQSTileFilterMode, _data, _reply, 0) || ICoreApiSysUiService2.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.readInt();
                    }
                    return ICoreApiSysUiService2.Stub.getDefaultImpl().getQSTileFilterMode();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean setQSTileWhiteList(List<String> list, boolean flag, Bundle bundle) throws RemoteException
            {
                Parcel _data;
                Parcel _reply;
                _data = Parcel.obtain();
                _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                    // The write order here (list, flag, marker, Bundle) is the order onTransact
                    // reads in. setQSTileBlackList uses the same layout.
                    _data.writeStringList(list);
                    // Converts the flag to 1 or 0, the encoding onTransact decodes with readInt()
                    // != 0.
                    int flagValue;
                    if(flag)
                        flagValue = 1;
                    else
                        flagValue = 0;
                    _data.writeInt(flagValue);
                    if(bundle == null)
                        _data.writeInt(0);
                    else
                        _data.writeInt(1);
                    if(bundle != null)
                        bundle.writeToParcel(_data, 0);
                    if(mRemote.transact(Stub.TRANSACTION_setQSTileWhiteList, _data, _reply, 0) || ICoreApiSysUiService2.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if(_reply.readInt() == 0)
                            return false;
                        return true;
                    }
                    return ICoreApiSysUiService2.Stub.getDefaultImpl().setQSTileWhiteList(list, flag, bundle);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List<String> getQSTileWhiteList() throws RemoteException
            {
                Parcel _data;
                Parcel _reply;
                _data = Parcel.obtain();
                _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                    if(mRemote.transact(Stub.TRANSACTION_getQSTileWhiteList, _data, _reply, 0) || ICoreApiSysUiService2.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Builds a new ArrayList from the reply, or returns null if the service
                        // returned a null list.
                        return _reply.createStringArrayList();
                    }
                    return ICoreApiSysUiService2.Stub.getDefaultImpl().getQSTileWhiteList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean setQSTileBlackList(List<String> list, boolean flag, Bundle bundle) throws RemoteException
            {
                Parcel _data;
                Parcel _reply;
                _data = Parcel.obtain();
                _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                    _data.writeStringList(list);
                    int flagValue;
                    if(flag)
                        flagValue = 1;
                    else
                        flagValue = 0;
                    _data.writeInt(flagValue);
                    if(bundle == null)
                        _data.writeInt(0);
                    else
                        _data.writeInt(1);
                    if(bundle != null)
                        bundle.writeToParcel(_data, 0);
                    if(mRemote.transact(Stub.TRANSACTION_setQSTileBlackList, _data, _reply, 0) || ICoreApiSysUiService2.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if(_reply.readInt() == 0)
                            return false;
                        return true;
                    }
                    return ICoreApiSysUiService2.Stub.getDefaultImpl().setQSTileBlackList(list, flag, bundle);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public List<String> getQSTileBlackList() throws RemoteException
            {
                Parcel _data;
                Parcel _reply;
                _data = Parcel.obtain();
                _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                    if(mRemote.transact(Stub.TRANSACTION_getQSTileBlackList, _data, _reply, 0) || ICoreApiSysUiService2.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return _reply.createStringArrayList();
                    }
                    return ICoreApiSysUiService2.Stub.getDefaultImpl().getQSTileBlackList();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean isStatusBarSettingButtonEnable() throws RemoteException
            {
                Parcel _data;
                Parcel _reply;
                _data = Parcel.obtain();
                _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                    if(mRemote.transact(Stub.TRANSACTION_isStatusBarSettingButtonEnable, _data, _reply, 0) || ICoreApiSysUiService2.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if(_reply.readInt() == 0)
                            return false;
                        return true;
                    }
                    return ICoreApiSysUiService2.Stub.getDefaultImpl().isStatusBarSettingButtonEnable();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            public boolean setStatusBarSettingButtonEnable(boolean enable) throws RemoteException
            {
                Parcel _data;
                Parcel _reply;
                _data = Parcel.obtain();
                _reply = Parcel.obtain();
                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiSysUiService2");
                    // Encodes the flag as 1 or 0, matching the readInt() != 0 check on the stub
                    // side.
                    _data.writeInt(enable ? 1 : 0);
                    if(mRemote.transact(Stub.TRANSACTION_setStatusBarSettingButtonEnable, _data, _reply, 0) || ICoreApiSysUiService2.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        if(_reply.readInt() == 0)
                            return false;
                        return true;
                    }
                    return ICoreApiSysUiService2.Stub.getDefaultImpl().setStatusBarSettingButtonEnable(enable);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }
            }

            /**
             * Returns the wrapped remote binder, not this proxy. Passing it to asInterface again
             * yields a new Proxy for the same service.
             */
            public IBinder asBinder()
            {
                return mRemote;
            }

            public String getInterfaceDescriptor()
            {
                return "com.lorrevan.coreapi.service.ICoreApiSysUiService2";
            }

            /**
             * Only asInterface creates proxies; the binder is stored as given and never
             * null-checked here.
             */
            Proxy(IBinder ibinder)
            {
                mRemote = ibinder;
            }
        }
    }

    /**
     * No-op implementation: every query returns null, 0 or false, and every setter reports false
     * without doing anything. It can be registered with Stub.setDefaultImpl as the fallback for
     * unhandled transactions.
     */
    public static class Default
        implements ICoreApiSysUiService2
    {

        public IBinder asBinder()
        {
            // Returns null because this object is not backed by any binder; it cannot be sent to
            // another process.
            return null;
        }

        public List<String> getQSTileBlackList() throws RemoteException
        {
            return null;
        }

        public int getQSTileFilterMode() throws RemoteException
        {
            // A filter mode of 0 is returned unconditionally, the same value a caller gets when no
            // mode is reported.
            return 0;
        }

        public List<String> getQSTileWhiteList() throws RemoteException
        {
            return null;
        }

        public boolean isStatusBarSettingButtonEnable() throws RemoteException
        {
            return false;
        }

        public boolean setQSTileBlackList(List<String> list, boolean flag, Bundle bundle) throws RemoteException
        {
            return false;
        }

        public boolean setQSTileFilterMode(int mode, Bundle bundle) throws RemoteException
        {
            return false;
        }

        public boolean setQSTileWhiteList(List<String> list, boolean flag, Bundle bundle) throws RemoteException
        {
            return false;
        }

        public boolean setStatusBarSettingButtonEnable(boolean enable) throws RemoteException
        {
            return false;
        }
    }

    }
