/*
 * Shared composable block wrapping HomeContent under a fixed key.
 */
package app.webview;

import lambdas.ComposableBlock;

public abstract class PlaceholderComposables {
    public static final ComposableBlock placeholderLambda = new ComposableBlock(-849029653, HomeContent.instance, false);
}
