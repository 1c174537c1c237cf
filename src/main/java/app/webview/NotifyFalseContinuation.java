/*
 * Coroutine body that reports false to a ChooserResultHandler; invoke creates a fresh instance
 * tied to the completion and runs it immediately, returning Unit without suspending.
 */
package app.webview;

import coroutinecore.Continuation;

import coroutinelambda.ContinuationImpl;

import functions.SuspendLambdaFunction;

import coroutines.CoroutineScope;

import kotlincore.UnitObject;

import kotlinutil.ResultUtils;

public final class NotifyFalseContinuation extends ContinuationImpl implements SuspendLambdaFunction {
    public final ChooserResultHandler callback;

    public NotifyFalseContinuation(ChooserResultHandler chooserResultHandler, Continuation continuation) {
        super(2, continuation);
        this.callback = chooserResultHandler;
    }

    @Override // coroutinelambda.ContinuationImpl
    public final Continuation create(Continuation continuation, Object value) {
        // The value argument is ignored, and only the handler is carried over to the new instance.
        return new NotifyFalseContinuation(this.callback, continuation);
    }

    @Override // coroutinelambda.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        // A failed resume rethrows here, so the handler is not called.
        ResultUtils.throwOnFailure(result);
        this.callback.invoke(Boolean.FALSE);
        return UnitObject.instance;
    }

    @Override // functions.SuspendLambdaFunction
    public final Object invoke(Object scope, Object completion) {
        NotifyFalseContinuation notifyFalseContinuation = (NotifyFalseContinuation) create((Continuation) completion, (CoroutineScope) scope);
        UnitObject unit = UnitObject.instance;
        notifyFalseContinuation.invokeSuspend(unit);
        return unit;
    }
}
