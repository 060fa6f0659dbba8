/*
 * Turns Bluetooth on or off and reports its state through a remote "coreapi_bluetooth" service in
 * the configured CoreApi package. Both static methods delegate to one lazily created
 * BluetoothApiImpl, which resolves the binder through IDataBaseManager. On a RemoteException the
 * error goes to IDataGlobal.handleRunningException and, if that returns, both methods yield false.
 */
package com.lorrevan.coreapi.sdk.api;

import android.os.IBinder;
import android.os.RemoteException;

import com.lorrevan.core.os.base.IDataGlobal;
import com.lorrevan.core.os.base.service.IDataBaseManager;
import com.lorrevan.core.os.base.util.Singleton;
import com.lorrevan.coreapi.sdk.CoreApiGlobal;
import com.lorrevan.coreapi.service.ICoreApiBluetoothService;

public class CoreApiBluetooth {
    public final static String SERVICE_NAME = "coreapi_bluetooth";
	private static Singleton<BluetoothApiImpl> mBluetoothApiImpl = new Singleton<BluetoothApiImpl>() {
		@Override
		protected BluetoothApiImpl create() {
			return new BluetoothApiImpl();
		}
	};

	public static boolean setEnabled(boolean enable) {
		return mBluetoothApiImpl.get().setEnabled(enable);
	}

	public static boolean isEnabled() {
		return mBluetoothApiImpl.get().isEnabled();
	}


	private static class BluetoothApiImpl extends IDataBaseManager<ICoreApiBluetoothService> {
		@Override
		protected String getServiceName() {
			return SERVICE_NAME;
		}

		public BluetoothApiImpl() {
			// The package name is taken when the impl is constructed, so CoreApiGlobal.init must
			// come first if a non-default package is used.
			super(CoreApiGlobal.getServicePackageName());
		}

		@Override
		protected ICoreApiBluetoothService getServiceByBinder(IBinder service) {
			return ICoreApiBluetoothService.Stub.asInterface(service);
		}

		@Override
		protected ICoreApiBluetoothService getServiceDefault() {
			return new ICoreApiBluetoothService.Default();
		}

		/**
		 * Returns the service's own result, so false can mean either that the service refused or
		 * that the call failed.
		 */
		public boolean setEnabled(boolean enable) {
			try {
				return getService().setEnabled(enable);
			} catch (RemoteException e) {
				IDataGlobal.handleRunningException(e);
			}
			return false;
		}

		public boolean isEnabled() {
			try {
				return getService().isEnabled();
			} catch (RemoteException e) {
				IDataGlobal.handleRunningException(e);
			}
			return false;
		}

	}
}
