/*
 * Two shared composable blocks, each wrapping a ButtonContent instance under its own fixed key,
 * created once at class load.
 */
package app.webview;

import lambdas.ComposableBlock;

public abstract class AppComposables {
    public static final ComposableBlock contentLambda;
    public static final ComposableBlock overlayLambda;

    static {
        contentLambda = new ComposableBlock(1758735220, ButtonContent.mainInstance, false);
        overlayLambda = new ComposableBlock(-1878375678, ButtonContent.overlayInstance, false);
    }
}
