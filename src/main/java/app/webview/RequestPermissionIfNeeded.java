/*
 * Coroutine body that resolves a permission through a PermissionRequester and reports the outcome
 * to onResult. A granted status calls it with true, and a status that asks for a rationale calls
 * it with false. Otherwise the permission request is launched.
 */
package app.webview;

import coroutinecore.Continuation;

import coroutinelambda.ContinuationImpl;

import functions.SuspendLambdaFunction;
import functions.UnaryFunction;

import coroutines.CoroutineScope;

import kotlincore.UnitObject;

import kotlinutil.ResultUtils;

import launching.PermissionLauncher;

import permissions.PermissionUi;

import permissionstate.PermissionRequester;

public final class RequestPermissionIfNeeded extends ContinuationImpl implements SuspendLambdaFunction {
    public final UnaryFunction onResult;
    public final PermissionRequester permissionState;

    public RequestPermissionIfNeeded(PermissionRequester permissionRequester, UnaryFunction unaryFunction, Continuation continuation) {
        super(2, continuation);
        this.permissionState = permissionRequester;
        this.onResult = unaryFunction;
    }

    @Override // coroutinelambda.ContinuationImpl
    public final Continuation create(Continuation continuation, Object value) {
        return new RequestPermissionIfNeeded(this.permissionState, this.onResult, continuation);
    }

    @Override // coroutinelambda.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        PermissionRequester requester = this.permissionState;
        boolean granted = PermissionUi.isGranted(requester.getStatus());
        UnitObject unit = UnitObject.instance;
        UnaryFunction unaryFunction = this.onResult;
        // Granted takes precedence: the rationale check runs only when the permission is not
        // granted.
        if (granted) {
            unaryFunction.invoke(Boolean.TRUE);
        } else if (PermissionUi.shouldShowRationale(requester.getStatus())) {
            unaryFunction.invoke(Boolean.FALSE);
        } else {
            PermissionLauncher launcher = requester.launcher;
            UnitObject launched = null;
            if (launcher != null) {
                launcher.launch(requester.permission);
                launched = unit;
            }
            // launched stays null only when the requester has no launcher, and that case becomes
            // an IllegalStateException.
            if (launched == null) {
                throw new IllegalStateException("ActivityResultLauncher cannot be null");
            }
            // The status is read again right after launch; if it is not granted yet, this body
            // does not call onResult, so a pending or denied request produces no callback here.
            if (PermissionUi.isGranted(requester.getStatus())) {
                unaryFunction.invoke(Boolean.TRUE);
            }
        }
        return unit;
    }

    @Override // functions.SuspendLambdaFunction
    public final Object invoke(Object scope, Object completion) {
        // A fresh instance bound to the completion runs immediately without suspending, and Unit
        // is always returned.
        RequestPermissionIfNeeded requestPermissionIfNeeded = (RequestPermissionIfNeeded) create((Continuation) completion, (CoroutineScope) scope);
        UnitObject unit = UnitObject.instance;
        requestPermissionIfNeeded.invokeSuspend(unit);
        return unit;
    }
}
