/*
 * No-argument action over one MutableState, chosen by variant: 0 clears it to null, 1 sets false,
 * and 4 and above set true. Variant 2 treats the value as a WebView and steps back in its history
 * when one is held. Variant 3 passes the state with true to a_2.e.
 */
package app.webview;

import runtime.MutableState;

import android.webkit.WebView;

import functions.NullaryFunction;

import kotlincore.UnitObject;

public final class WebViewStateAction implements NullaryFunction {
    public final int variant;
    public final MutableState state;

    public WebViewStateAction(MutableState mutableState, int variant) {
        this.variant = variant;
        this.state = mutableState;
    }

    @Override // functions.NullaryFunction
    public final Object invoke() {
        UnitObject unit = UnitObject.instance;
        MutableState mutableState = this.state;
        switch (this.variant) {
            case 0:
                mutableState.setValue(null);
                return unit;
            case 1:
                mutableState.setValue(Boolean.FALSE);
                return unit;
            case 2:
                WebView webView = (WebView) mutableState.getValue();
                // A null value means no WebView is held, and the action then does nothing.
                if (webView != null) {
                    webView.goBack();
                }
                return unit;
            case 3:
                io.sentry.config.a_2.e(mutableState, true);
                return unit;
            case 4:
                mutableState.setValue(Boolean.TRUE);
                return unit;
            default:
                mutableState.setValue(Boolean.TRUE);
                return unit;
        }
    }
}
