/*
 * Restartable composable body that shows the permission dialog for a web page PermissionRequest,
 * passing the onDecision handler along; both variants render the same dialog.
 */
package app.webview;

import android.webkit.PermissionRequest;

import functions.SuspendLambdaFunction;

import kotlincore.UnitObject;

import permissions.PermissionUi;

import runtime.ComposeRuntime;
import runtime.ComposerHandle;

public final class PermissionContent implements SuspendLambdaFunction {
    public final int variant;
    public final ChooserResultHandler onDecision;
    public final PermissionRequest request;
    public final int changed;

    public PermissionContent(PermissionRequest permissionRequest, ChooserResultHandler chooserResultHandler, int changed, int variant) {
        this.variant = variant;
        this.request = permissionRequest;
        this.onDecision = chooserResultHandler;
        this.changed = changed;
    }

    @Override // functions.SuspendLambdaFunction
    public final Object invoke(Object composer, Object changedFlags) {
        UnitObject unit = UnitObject.instance;
        // changedFlags from the composer is not read; the captured changed value, with its lowest
        // bit forced on, goes through updateChangedFlags before the dialog call.
        switch (this.variant) {
            case 0:
                PermissionUi.permissionDialog(this.request, this.onDecision, (ComposerHandle) composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return unit;
            default:
                PermissionUi.permissionDialog(this.request, this.onDecision, (ComposerHandle) composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return unit;
        }
    }
}
