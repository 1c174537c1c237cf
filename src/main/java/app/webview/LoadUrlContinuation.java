/*
 * Coroutine body started by WebViewModel.loadUrl that writes the given url into the view model's
 * urlState; invoke builds a fresh copy bound to the completion and runs it at once.
 */
package app.webview;

import coroutinecore.Continuation;

import coroutinelambda.ContinuationImpl;

import functions.SuspendLambdaFunction;

import coroutines.CoroutineScope;

import kotlincore.UnitObject;

import kotlinutil.ResultUtils;

public final class LoadUrlContinuation extends ContinuationImpl implements SuspendLambdaFunction {
    public final String url;
    public final WebViewModel viewModel;

    public LoadUrlContinuation(WebViewModel webViewModel, String url, Continuation continuation) {
        super(2, continuation);
        this.viewModel = webViewModel;
        this.url = url;
    }

    @Override // coroutinelambda.ContinuationImpl
    public final Continuation create(Continuation continuation, Object value) {
        return new LoadUrlContinuation(this.viewModel, this.url, continuation);
    }

    @Override // coroutinelambda.ContinuationImpl
    public final Object invokeSuspend(Object result) {
        // A failed resume rethrows here, before any state changes.
        ResultUtils.throwOnFailure(result);
        // There is no suspension point, so the url is written in the same call that starts the
        // body, and Unit is returned.
        this.viewModel.urlState.setValue(this.url);
        return UnitObject.instance;
    }

    @Override // functions.SuspendLambdaFunction
    public final Object invoke(Object scope, Object completion) {
        LoadUrlContinuation loadUrlContinuation = (LoadUrlContinuation) create((Continuation) completion, (CoroutineScope) scope);
        UnitObject unit = UnitObject.instance;
        loadUrlContinuation.invokeSuspend(unit);
        return unit;
    }
}
