/*
 * Routes lifecycle events to the app object. On ON_DESTROY it calls onAppBackgrounded, and it
 * returns at once on the catch-all onAny pass.
 */
package com.renbenia.standalone.features;

import androidx.lifecycle.GeneratedAdapter;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MethodCallsLogger;

public class AndroidApp_LifecycleAdapter implements GeneratedAdapter {
  final AndroidApp mReceiver;

  AndroidApp_LifecycleAdapter(AndroidApp receiver) {
    this.mReceiver = receiver;
  }

  @Override
  public void callMethods(LifecycleOwner owner, Lifecycle.Event event, boolean onAny,
      MethodCallsLogger logger) {
    boolean hasLogger = logger != null;
    if (onAny) {
      return;
    }
    if (event == Lifecycle.Event.ON_DESTROY) {
      // A non-null logger's approveCall can turn down a call already made under this name and
      // type.
      if (!hasLogger || logger.approveCall("onAppBackgrounded", 1)) {
        mReceiver.onAppBackgrounded();
      }
    }
  }
}
