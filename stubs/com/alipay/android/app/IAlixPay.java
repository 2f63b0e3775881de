// Stand-in for the Alipay service interface com.alipay.android.app.IAlixPay: payment requests to the Alipay service.
package com.alipay.android.app;

import android.os.IInterface;
import android.os.RemoteException;

public interface IAlixPay extends IInterface {

	/** Pays the order described by info; returns the outcome. */
	String Pay(String info) throws RemoteException;

	String test() throws RemoteException;

	void registerCallback(IRemoteServiceCallback callback) throws RemoteException;

	void unregisterCallback(IRemoteServiceCallback callback) throws RemoteException;

	/** Checks the order described by info before paying; returns the outcome. */
	String prePay(String info) throws RemoteException;
}
