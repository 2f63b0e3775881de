// Stand-in for the Alipay service interface com.alipay.android.app.IRemoteServiceCallback: the callback the app registers with the Alipay service.
package com.alipay.android.app;

import android.os.IInterface;

public interface IRemoteServiceCallback extends IInterface {
}
