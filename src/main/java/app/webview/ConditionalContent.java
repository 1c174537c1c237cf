/*
 * Restartable composable body around a content function: variant 0 renders it through
 * PermissionUi.renderContent and any other variant through renderFallback.
 */
package app.webview;

import functions.SuspendLambdaFunction;
import functions.UnaryFunction;

import kotlincore.UnitObject;

import permissions.PermissionUi;

import runtime.ComposeRuntime;
import runtime.ComposerHandle;

public final class ConditionalContent implements SuspendLambdaFunction {
    public final UnaryFunction content;
    public final int variant;
    public final int changed;

    public ConditionalContent(int changed, int variant, UnaryFunction unaryFunction) {
        this.content = unaryFunction;
        this.variant = variant;
        this.changed = changed;
    }

    @Override // functions.SuspendLambdaFunction
    public final Object invoke(Object composer, Object changedFlags) {
        UnitObject unit = UnitObject.instance;
        ((Integer) changedFlags).intValue();
        // changedFlags is unboxed, which throws on null, but not used; each branch passes the
        // captured changed value, with its lowest bit set, through updateChangedFlags.
        switch (this.variant) {
            case 0:
                PermissionUi.renderContent(this.content, (ComposerHandle) composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return unit;
            default:
                PermissionUi.renderFallback(this.content, (ComposerHandle) composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return unit;
        }
    }
}
