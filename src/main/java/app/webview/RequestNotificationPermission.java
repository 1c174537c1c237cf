/*
 * Coroutine body that asks for the notification permission through the captured launcher; invoke
 * makes a fresh instance bound to the completion and runs it at once.
 */
package app.webview;

import coroutinecore.Continuation;

import android.Manifest;
import android.os.Build;

import coroutinelambda.ContinuationImpl;

import functions.SuspendLambdaFunction;

import coroutines.CoroutineScope;

import activity.FileChooserLauncher;

import kotlincore.UnitObject;

import kotlinutil.ResultUtils;

public final class RequestNotificationPermission extends ContinuationImpl implements SuspendLambdaFunction {
    public final FileChooserLauncher launcher;

    public RequestNotificationPermission(FileChooserLauncher fileChooserLauncher, Continuation continuation) {
        super(2, continuation);
        this.launcher = fileChooserLauncher;
    }

    @Override // coroutinelambda.ContinuationImpl
    public final Continuation create(Continuation continuation, Object value) {
        // Only the launcher is carried over, and the value argument is ignored.
        return new RequestNotificationPermission(this.launcher, continuation);
    }

    @Override // coroutinelambda.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        // A failed resume rethrows before any launch.
        ResultUtils.throwOnFailure(result);
        // POST_NOTIFICATIONS is a runtime permission only from API 33, so on older versions
        // nothing is launched and the body just returns Unit.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.launcher.launch(Manifest.permission.POST_NOTIFICATIONS);
        }
        return UnitObject.instance;
    }

    @Override // functions.SuspendLambdaFunction
    public final Object invoke(Object scope, Object completion) {
        RequestNotificationPermission requestNotificationPermission = (RequestNotificationPermission) create((Continuation) completion, (CoroutineScope) scope);
        UnitObject unit = UnitObject.instance;
        requestNotificationPermission.invokeSuspend(unit);
        return unit;
    }
}
