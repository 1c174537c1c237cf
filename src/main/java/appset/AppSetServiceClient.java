/*
 * Supplies what ClientBase needs to reach the app set service: the service descriptor, the start
 * action, the feature list and the value from getMinVersion. It also turns the service binder into
 * an AppSetServiceProxy. usesLocalService returns true, and the constructor only forwards its
 * arguments.
 */
package appset;

import android.content.Context;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Looper;

import appsetid.Features;
import gmsapi.ConnectionListener;
import gmsapi.FailureListener;
import gmsclient.ClientBase;
import gmscommon.TimedEntry;
import gmscore.ConnectionCallbacks;

public final class AppSetServiceClient extends ClientBase {
    @Override
    public final int getMinVersion() {
        return 212800000;
    }

    @Override
    public final IInterface createServiceInterface(IBinder iBinder) {
        if (iBinder == null) {
            return null;
        }
        // If the binder lives in this process and already holds an AppSetServiceProxy under the
        // descriptor, that object is reused; otherwise a new proxy wraps the remote binder.
        IInterface localInterface = iBinder.queryLocalInterface("com.google.android.gms.appset.internal.IAppSetService");
        return localInterface instanceof AppSetServiceProxy ? (AppSetServiceProxy) localInterface : new AppSetServiceProxy(iBinder);
    }

    @Override
    public final TimedEntry[] getApiFeatures() {
        return Features.features;
    }

    @Override
    public final String getServiceDescriptor() {
        return "com.google.android.gms.appset.internal.IAppSetService";
    }

    @Override
    public final String getStartServiceAction() {
        return "com.google.android.gms.appset.service.START";
    }

    @Override
    public final boolean usesLocalService() {
        return true;
    }

    public AppSetServiceClient(Context context, Looper looper, int i, ConnectionCallbacks connectionCallbacks, ConnectionListener connectionListener, FailureListener failureListener) {
        super(context, looper, i, connectionCallbacks, connectionListener, failureListener);
    }
}
