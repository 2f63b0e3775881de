// Stand-in for the Alipay service's binder glue com.alipay.android.app.IRemoteServiceCallback$Stub: turns a binder into an IRemoteServiceCallback.
package com.alipay.android.app;

import android.os.IBinder;
import android.os.IInterface;

public abstract class IRemoteServiceCallback$Stub {

	static final String DESCRIPTOR = "com.alipay.android.app.IRemoteServiceCallback";

	/** The callback object itself if it lives in this process, else a wrapper of the remote binder. */
	public static IRemoteServiceCallback asInterface(final IBinder binder) {
		if (binder == null) {
			return null;
		}
		IInterface local = binder.queryLocalInterface(DESCRIPTOR);
		if (local instanceof IRemoteServiceCallback) {
			return (IRemoteServiceCallback) local;
		}
		return new IRemoteServiceCallback() {
			@Override
			public IBinder asBinder() {
				return binder;
			}
		};
	}
}
