/*
 * Exposes an NTP interval and an NTP server list, which callers in other processes can read and
 * change over Binder. Stub.asInterface hands the caller either the local Stub itself or a Proxy
 * wrapped around a remote IBinder. Each Proxy method writes the interface token and its arguments
 * into a pooled Parcel, runs a blocking transaction and reads back an exception header followed by
 * any result. Stub.onTransact mirrors this on the serving side: it checks the token, reads the
 * arguments in the same order, calls the concrete method and writes the reply. When the remote
 * side reports a code as unhandled, Proxy passes the call to the one process-wide default
 * implementation registered through setDefaultImpl, if there is one.
 */
package com.lorrevan.coreapi.service;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.List;

public interface ICoreApiClockService extends IInterface {

    /**
     * Serving-side base class: a subclass supplies the four methods, and onTransact dispatches
     * incoming transactions to them by code.
     */
    abstract class Stub extends Binder implements ICoreApiClockService {
        /**
         * Every Proxy call writes this string as its interface token and enforceInterface checks
         * it, so both ends must use the same text.
         */
        private static final String DESCRIPTOR = "com.lorrevan.coreapi.service.ICoreApiClockService";
        /**
         * Transaction codes are part of the wire format, so renumbering a constant here breaks
         * every caller.
         */
        static final int TRANSACTION_getNtpInterval = 1;
        static final int TRANSACTION_getNtpServers = 3;
        static final int TRANSACTION_setNtpInterval = 2;
        static final int TRANSACTION_setNtpServers = 4;

        /**
         * Registers this object under DESCRIPTOR, which lets asInterface find it through
         * queryLocalInterface when caller and service share a process.
         */
        public Stub() {
            this.attachInterface(this, DESCRIPTOR);
        }

        /**
         * A null binder gives null. A local Stub is returned as is, so its calls skip parceling,
         * and any other binder is wrapped in a new Proxy.
         */
        public static ICoreApiClockService asInterface(IBinder obj) {
            if (obj == null) {
                return null;
            }
            IInterface iin = obj.queryLocalInterface(DESCRIPTOR);
            if (iin != null && iin instanceof ICoreApiClockService) {
                return (ICoreApiClockService) iin;
            }
            return new ICoreApiClockService.Stub.Proxy(obj);
        }

        @Override
        public IBinder asBinder() {
            return this;
        }

        @Override
        public boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
            switch (code) {
                case TRANSACTION_getNtpInterval: {
                    // Throws SecurityException if the incoming token is not DESCRIPTOR, so a
                    // parcel built for another interface is rejected before any argument is read.
                    data.enforceInterface(DESCRIPTOR);
                    long _result = this.getNtpInterval();
                    reply.writeNoException();
                    reply.writeLong(_result);
                    return true;
                }
                case TRANSACTION_setNtpInterval: {
                    data.enforceInterface(DESCRIPTOR);
                    long _arg0 = data.readLong();
                    this.setNtpInterval(_arg0);
                    reply.writeNoException();
                    return true;
                }
                case TRANSACTION_getNtpServers: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _result = this.getNtpServers();
                    reply.writeNoException();
                    reply.writeStringList(_result);
                    return true;
                }
                case TRANSACTION_setNtpServers: {
                    data.enforceInterface(DESCRIPTOR);
                    List<String> _arg0 = data.createStringArrayList();
                    // The flag travels as an int: Proxy sends 1 or 0, and any nonzero value here
                    // becomes true.
                    boolean _arg1 = 0 != data.readInt();
                    this.setNtpServers(_arg0, _arg1);
                    reply.writeNoException();
                    return true;
                }
                // Answers the descriptor query without checking a token, because this query
                // carries none.
                case IBinder.INTERFACE_TRANSACTION: {
                    reply.writeString(DESCRIPTOR);
                    return true;
                }
                default:
                    // Binder handles its own system codes and returns false for any other code,
                    // and that false reaches the caller as transact's result.
                    return super.onTransact(code, data, reply, flags);
            }
        }

        /**
         * Only the first non-null implementation is stored. Later calls and null arguments leave
         * it unchanged and return false, and every Proxy in the process shares the stored value.
         */
        public static boolean setDefaultImpl(ICoreApiClockService impl) {
            if (Stub.Proxy.sDefaultImpl == null && impl != null) {
                Stub.Proxy.sDefaultImpl = impl;
                return true;
            }
            return false;
        }

        public static ICoreApiClockService getDefaultImpl() {
            return Stub.Proxy.sDefaultImpl;
        }

        /**
         * Client-side implementation that turns each interface call into a transaction on mRemote.
         */
        private static class Proxy implements ICoreApiClockService {
            /**
             * Consulted only when transact returns false, that is, when the remote onTransact did
             * not handle the code.
             */
            public static ICoreApiClockService sDefaultImpl;
            private IBinder mRemote;

            Proxy(IBinder remote) {
                this.mRemote = remote;
            }

            public IBinder asBinder() {
                return this.mRemote;
            }

            public String getInterfaceDescriptor() {
                return "com.lorrevan.coreapi.service.ICoreApiClockService";
            }

            public long getNtpInterval() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                long _result;
                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiClockService");
                    // Flags 0 makes the call wait for the reply rather than send one-way.
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getNtpInterval, _data, _reply, 0);
                    if (!_status && ICoreApiClockService.Stub.getDefaultImpl() != null) {
                        return ICoreApiClockService.Stub.getDefaultImpl().getNtpInterval();
                    }

                    // Rethrows an exception written by the remote side. Otherwise it consumes the
                    // header written by writeNoException, so the long that follows can be read.
                    _reply.readException();
                    _result = _reply.readLong();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void setNtpInterval(long interval) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiClockService");
                    _data.writeLong(interval);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_setNtpInterval, _data, _reply, 0);
                    // This condition is the inverse of the one in getNtpInterval and gives the
                    // same outcome: a handled transaction, or no registered default, ends with the
                    // reply being read.
                    if (_status || ICoreApiClockService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    ICoreApiClockService.Stub.getDefaultImpl().setNtpInterval(interval);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }

            public List<String> getNtpServers() throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                List<String> _result;
                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiClockService");
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_getNtpServers, _data, _reply, 0);
                    if (_status || ICoreApiClockService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        // Builds a new list from the reply before the finally block recycles the
                        // parcel.
                        return _reply.createStringArrayList();
                    }

                    _result = ICoreApiClockService.Stub.getDefaultImpl().getNtpServers();
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

                return _result;
            }

            public void setNtpServers(List<String> servers, boolean replace) throws RemoteException {
                Parcel _data = Parcel.obtain();
                Parcel _reply = Parcel.obtain();

                try {
                    _data.writeInterfaceToken("com.lorrevan.coreapi.service.ICoreApiClockService");
                    _data.writeStringList(servers);
                    // Written as 1 or 0 to match the int that onTransact reads after the list.
                    _data.writeInt(replace ? 1 : 0);
                    boolean _status = this.mRemote.transact(Stub.TRANSACTION_setNtpServers, _data, _reply, 0);
                    if (_status || ICoreApiClockService.Stub.getDefaultImpl() == null) {
                        _reply.readException();
                        return;
                    }

                    ICoreApiClockService.Stub.getDefaultImpl().setNtpServers(servers, replace);
                } finally {
                    _reply.recycle();
                    _data.recycle();
                }

            }
        }
    }

    /**
     * No-op implementation: getters return 0 or null, setters ignore their arguments and asBinder
     * returns null, so it can be registered with setDefaultImpl without a live service.
     */
    class Default implements ICoreApiClockService {
        public Default() {
        }

        public long getNtpInterval() throws RemoteException {
            return 0L;
        }

        public void setNtpInterval(long interval) throws RemoteException {
        }

        public List<String> getNtpServers() throws RemoteException {
            return null;
        }

        public void setNtpServers(List<String> servers, boolean replace) throws RemoteException {
        }

        @Override
        public IBinder asBinder() {
            return null;
        }
    }

    long getNtpInterval() throws RemoteException;

    void setNtpInterval(long interval) throws RemoteException;

    List<String> getNtpServers() throws RemoteException;

    void setNtpServers(List<String> servers, boolean replace) throws RemoteException;
}
