/*
 * Receives the answer to an app set ID request over Binder and completes a pending ListenerKey
 * with it. onTransact handles only call code 1. That call's parcel holds a nullable Status and
 * then a nullable NamedCode, and an int presence flag comes before each. A positive status code
 * fails the key: with an ExtrasWrapper when the status has its c field set, and with a
 * StatusException otherwise. Any other code completes the key with an AppSetIdInfo built from the
 * id and scope, or with null when no NamedCode was sent.
 */
package appset;

import android.os.Binder;
import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.Parcelable;
import android.os.RemoteException;

import appsetid.AppSetIdInfo;
import appsetid.NamedCode;

import com.google.android.gms.common.api.Status;

import completion.ListenerKey;

import gmsapi.ExtrasWrapper;
import gmsapi.StatusException;

public final class AppSetIdCallbackStub extends Binder implements IInterface {
    public final ListenerKey callback;

    public AppSetIdCallbackStub(ListenerKey listenerKey) {
        super();
        this.callback = listenerKey;
        // Registering under the descriptor makes queryLocalInterface on this binder return the
        // stub itself, and lets enforceInterface check callers against the same string.
        attachInterface(this, "com.google.android.gms.appset.internal.IAppSetIdCallback");
    }

    @Override
    public final IBinder asBinder() {
        return this;
    }

    @Override
    public final boolean onTransact(int code, Parcel data, Parcel reply, int flags) throws RemoteException {
        Status status;
        NamedCode namedCode;
        AppSetIdInfo appSetIdInfo;
        // Codes above IBinder.LAST_CALL_TRANSACTION are the system transactions handled
        // by Binder. Call codes must first carry this interface's token.
        if (code > IBinder.LAST_CALL_TRANSACTION) {
            if (super.onTransact(code, data, reply, flags)) {
                return true;
            }
        } else {
            data.enforceInterface(getInterfaceDescriptor());
        }
        if (code != 1) {
            return false;
        }
        Parcelable.Creator<Status> statusCreator = Status.CREATOR;
        int parcelFlags = ParcelCompat.flags;
        // A zero flag means the sender wrote no Status; any other value means the Status bytes
        // follow at once.
        if (data.readInt() == 0) {
            status = null;
        } else {
            status = statusCreator.createFromParcel(data);
        }
        Parcelable.Creator<NamedCode> namedCodeCreator = NamedCode.CREATOR;
        if (data.readInt() == 0) {
            namedCode = null;
        } else {
            namedCode = namedCodeCreator.createFromParcel(data);
        }
        if (namedCode == null) {
            appSetIdInfo = null;
        } else {
            appSetIdInfo = new AppSetIdInfo(namedCode.id, namedCode.scope);
        }
        int statusCode = status.a;
        ListenerKey listenerKey = this.callback;
        if (statusCode > 0) {
            if (status.c != null) {
                listenerKey.setError(new ExtrasWrapper(status));
                return true;
            }
            listenerKey.setError(new StatusException(status));
            return true;
        }
        listenerKey.setResult(appSetIdInfo);
        return true;
    }
}
