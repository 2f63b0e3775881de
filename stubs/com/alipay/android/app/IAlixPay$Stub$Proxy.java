// Stand-in for the Alipay service's binder proxy com.alipay.android.app.IAlixPay$Stub$Proxy: IAlixPay over a remote binder. Payments are never made here: Pay and prePay answer unpaid.
package com.alipay.android.app;

import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public class IAlixPay$Stub$Proxy implements IAlixPay {

	private static final String DESCRIPTOR = "com.alipay.android.app.IAlixPay";
	/** transaction codes, as IAlixPay$Stub.onTransact reads them */
	private static final int TRANSACTION_TEST = 2;
	private static final int TRANSACTION_REGISTER_CALLBACK = 3;
	private static final int TRANSACTION_UNREGISTER_CALLBACK = 4;

	/** the outcome of every payment request: failed, nothing paid */
	static final String UNPAID = "resultStatus={4000};memo={支付服务不可用，未支付};result={}";

	private final IBinder remote;

	public IAlixPay$Stub$Proxy(IBinder remote) {
		this.remote = remote;
	}

	@Override
	public IBinder asBinder() {
		return remote;
	}

	/** No payment goes out from here: the answer is always unpaid. */
	@Override
	public String Pay(String info) throws RemoteException {
		return UNPAID;
	}

	/** No payment goes out from here: the answer is always unpaid. */
	@Override
	public String prePay(String info) throws RemoteException {
		return UNPAID;
	}

	@Override
	public String test() throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			remote.transact(TRANSACTION_TEST, data, reply, 0);
			reply.readException();
			return reply.readString();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}

	@Override
	public void registerCallback(IRemoteServiceCallback callback) throws RemoteException {
		sendCallback(TRANSACTION_REGISTER_CALLBACK, callback);
	}

	@Override
	public void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException {
		sendCallback(TRANSACTION_UNREGISTER_CALLBACK, callback);
	}

	private void sendCallback(int code, IRemoteServiceCallback callback) throws RemoteException {
		Parcel data = Parcel.obtain();
		Parcel reply = Parcel.obtain();
		try {
			data.writeInterfaceToken(DESCRIPTOR);
			data.writeStrongBinder(callback != null ? callback.asBinder() : null);
			remote.transact(code, data, reply, 0);
			reply.readException();
		} finally {
			reply.recycle();
			data.recycle();
		}
	}
}
