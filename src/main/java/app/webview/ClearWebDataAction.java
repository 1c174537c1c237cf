/*
 * No-argument action that clears web data for the captured context. Both variants make the same
 * static clear call, and the WebViewCleaner passed to the constructor is not stored.
 */
package app.webview;

import android.content.Context;

import app.parcel.WebViewCleaner;

import functions.NullaryFunction;

import kotlincore.UnitObject;

public final class ClearWebDataAction implements NullaryFunction {
    public final Context context;
    public final int variant;

    public ClearWebDataAction(WebViewCleaner webViewCleaner, Context context, int variant) {
        this.variant = variant;
        this.context = context;
    }

    @Override // functions.NullaryFunction
    public final Object invoke() {
        UnitObject unit = UnitObject.instance;
        switch (this.variant) {
            case 0:
                WebViewCleaner.clear(this.context);
                return unit;
            default:
                WebViewCleaner.clear(this.context);
                return unit;
        }
    }
}
