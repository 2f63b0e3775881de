/*
 * Receives Binder transactions for the IAlixPay interface and routes codes one to five to the
 * matching abstract method after checking the interface token, with string arguments and results
 * carried in Parcels; asInterface hands callers either an in-process implementation or a Proxy
 * over a remote binder.
 */
package com.alipay.android.app;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class IAlixPay$Stub extends Binder implements IAlixPay
{
  /**
   * A null binder yields null; a local IAlixPay is returned directly with no marshalling,
   * otherwise calls go through a Proxy.
   */
  public static IAlixPay asInterface(IBinder binder)
  {
    IAlixPay pay;
    if (binder == null)
      pay = null;
    else
    {
      IInterface localInterface = binder.queryLocalInterface("com.alipay.android.app.IAlixPay");
      if ((localInterface != null) && ((localInterface instanceof IAlixPay)))
        pay = (IAlixPay)localInterface;
      else
        pay = new IAlixPay$Stub$Proxy(binder);
    }
    return pay;
  }

  @Override
  public boolean onTransact(int code, Parcel data, Parcel reply, int flags)
    throws RemoteException
  {
    boolean handled = true;
    switch (code)
    {
    case 1:
    {
      // A caller that did not write this descriptor first is rejected with an exception before Pay
      // runs.
      data.enforceInterface("com.alipay.android.app.IAlixPay");
      String payResult = Pay(data.readString());
      // The no-exception header must precede the result so the reading side can parse the reply in
      // order.
      reply.writeNoException();
      reply.writeString(payResult);
      break;
    }
    case 2:
    {
      data.enforceInterface("com.alipay.android.app.IAlixPay");
      String testResult = test();
      reply.writeNoException();
      reply.writeString(testResult);
      break;
    }
    case 3:
      data.enforceInterface("com.alipay.android.app.IAlixPay");
      // The callback binder is converted by the callback Stub's asInterface, so a null binder
      // arrives as a null callback.
      registerCallback(IRemoteServiceCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 4:
      data.enforceInterface("com.alipay.android.app.IAlixPay");
      unregisterCallback(IRemoteServiceCallback$Stub.asInterface(data.readStrongBinder()));
      reply.writeNoException();
      break;
    case 5:
    {
      data.enforceInterface("com.alipay.android.app.IAlixPay");
      String prePayResult = prePay(data.readString());
      reply.writeNoException();
      reply.writeString(prePayResult);
      break;
    }
    // interface descriptor query
    case 1598968902:
      reply.writeString("com.alipay.android.app.IAlixPay");
      break;
    default:
      // Unknown codes fall to Binder's default handling, whose result is returned.
      handled = super.onTransact(code, data, reply, flags);
      break;
    }
    return handled;
  }
}
