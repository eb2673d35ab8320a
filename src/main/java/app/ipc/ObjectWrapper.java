package app.ipc;

import android.os.IInterface;

/* Binder interface registered under the IObjectWrapper descriptor */
public interface ObjectWrapper extends IInterface {
  /**
   * Stub base for this Binder interface.
   */
  class Stub extends com.google.android.gms.internal.common.zzb
      implements ObjectWrapper {
    public Stub() {
      // The descriptor string must match the remote side's descriptor exactly.
      super("com.google.android.gms.dynamic.IObjectWrapper");
    }
  }
}
