/*
 * Coroutine body that checks a PermissionRequester's status and reports to onResult. It reports
 * true when already granted, and false when a rationale should be shown. In any other case it
 * launches the permission request.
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

public final class RequestPermissionOnStart extends ContinuationImpl implements SuspendLambdaFunction {
    public final UnaryFunction onResult;
    public final PermissionRequester permissionState;

    public RequestPermissionOnStart(PermissionRequester permissionRequester, UnaryFunction unaryFunction, Continuation continuation) {
        super(2, continuation);
        this.permissionState = permissionRequester;
        this.onResult = unaryFunction;
    }

    @Override // coroutinelambda.ContinuationImpl
    public final Continuation create(Continuation continuation, Object value) {
        return new RequestPermissionOnStart(this.permissionState, this.onResult, continuation);
    }

    @Override // coroutinelambda.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        ResultUtils.throwOnFailure(result);
        PermissionRequester requester = this.permissionState;
        boolean granted = PermissionUi.isGranted(requester.getStatus());
        UnitObject unit = UnitObject.instance;
        UnaryFunction unaryFunction = this.onResult;
        // The rationale branch is reached only when the permission is not granted.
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
            // Without a launcher no request can be made, so launched stays null and an
            // IllegalStateException is thrown.
            if (launched == null) {
                throw new IllegalStateException("ActivityResultLauncher cannot be null");
            }
            // The status is checked again immediately after launch; unless it is already granted,
            // onResult gets no call from this body, which covers both pending and refused
            // requests.
            if (PermissionUi.isGranted(requester.getStatus())) {
                unaryFunction.invoke(Boolean.TRUE);
            }
        }
        return unit;
    }

    @Override // functions.SuspendLambdaFunction
    public final Object invoke(Object scope, Object completion) {
        // invoke builds a new instance tied to the completion and runs its body at once, returning
        // Unit without suspending.
        RequestPermissionOnStart requestPermissionOnStart = (RequestPermissionOnStart) create((Continuation) completion, (CoroutineScope) scope);
        UnitObject unit = UnitObject.instance;
        requestPermissionOnStart.invokeSuspend(unit);
        return unit;
    }
}
