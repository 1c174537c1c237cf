/*
 * Restartable composable body that re-invokes a content function with the captured resources:
 * mainContent for variant 0, extraContent for any other variant.
 */
package app.webview;

import resources.StringProvider;

import ui.UnitPacker;

import functions.SuspendLambdaFunction;

import kotlincore.UnitObject;

import runtime.ComposeRuntime;
import runtime.ComposerHandle;

public final class AppContentLambda implements SuspendLambdaFunction {
    public final int variant;
    public final StringProvider resources;
    public final int changed;

    public AppContentLambda(StringProvider stringProvider, int changed, int variant) {
        this.variant = variant;
        this.resources = stringProvider;
        this.changed = changed;
    }

    @Override // functions.SuspendLambdaFunction
    public final Object invoke(Object composer, Object changedFlags) {
        UnitObject unit = UnitObject.instance;
        ((Integer) changedFlags).intValue();
        // The composer's changed flags are unboxed but not used, and unboxing throws on null; each
        // branch passes the captured changed value, with its lowest bit set, through
        // updateChangedFlags.
        switch (this.variant) {
            case 0:
                UnitPacker.mainContent(this.resources, (ComposerHandle) composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return unit;
            default:
                UnitPacker.extraContent(this.resources, (ComposerHandle) composer, ComposeRuntime.updateChangedFlags(this.changed | 1));
                return unit;
        }
    }
}
