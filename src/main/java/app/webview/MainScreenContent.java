/*
 * Composable bodies for the main activity, chained by variant into one tree. The root, variant 3
 * and above, handles launch intents and provides a right-to-left layout direction around variant
 * 2. Variant 2 applies the app theme around variant 1. Variant 1 draws a surface padded by the
 * system bars around variant 0, the main screen for the activity's view model and strings. Each
 * nested body is remembered under its own key and gets the same activity.
 */
package app.webview;

import compose.Surfaces;

import runtime.ComposeRuntime;
import runtime.ComposerHandle;
import runtime.LocalKey;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;

import androidx.compose.foundation.layout.b_2;

import com.example.bmbzrtest.MainActivity;
import com.example.bmbzrtest.R;
import com.google.android.gms.internal.measurement.k0_2;
import com.google.android.gms.internal.measurement.s0_2;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.WeakHashMap;

import platform.Locals;

import insets.InsetsHolder;
import insets.InsetsLookup;

import units.density.Density;
import units.Direction;

import kotlincore.UnitObject;

import functions.SuspendLambdaFunction;

import textops.StringUtils;

import analytics.AnalyticsProvider;

import graphics.Palette;

import lambdas.ComposableLambdas;

import screens.MainScreens;

import theme.Themes;

public final class MainScreenContent implements SuspendLambdaFunction {
    public final int variant;
    public final MainActivity activity;

    public MainScreenContent(MainActivity mainActivity, int variant) {
        this.variant = variant;
        this.activity = mainActivity;
    }

    /**
     * True only when url has both a scheme and a host and both match baseUrl's, ignoring case;
     * paths, queries and ports are not compared. A url with scheme HTTPS and the base host in
     * capitals matches, while a relative path such as /page has no scheme and gives false.
     */
    private static boolean isAppUrl(String url, String baseUrl) {
        Uri uri = Uri.parse(url);
        Uri base = Uri.parse(baseUrl);
        String scheme = uri.getScheme();
        String host = uri.getHost();
        return scheme != null && host != null && scheme.equalsIgnoreCase(base.getScheme()) && host.equalsIgnoreCase(base.getHost());
    }

    @Override // functions.SuspendLambdaFunction
    public final Object invoke(Object composer, Object changedFlags) {
        UnitObject unit = UnitObject.instance;
        MainActivity mainActivity = this.activity;
        switch (this.variant) {
            case 0:
                ComposerHandle screenComposer = (ComposerHandle) composer;
                // The body runs unless the low two bits of changedFlags equal 2 and the composer
                // reports it may skip; in that case skipToGroupEnd keeps the earlier content.
                if ((((Number) changedFlags).intValue() & 3) != 2 || !screenComposer.isSkipping()) {
                    MainScreens.mainScreen(mainActivity.getViewModel(), mainActivity.getStringProvider(), screenComposer, 0);
                    break;
                } else {
                    screenComposer.skipToGroupEnd();
                    break;
                }
            case 1:
                ComposerHandle surfaceComposer = (ComposerHandle) composer;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !surfaceComposer.isSkipping()) {
                    // The top padding is computed in its own group: the local density and the
                    // current insets turn the system bars' top inset from pixels into dp.
                    surfaceComposer.startGroup(484265614);
                    LocalKey densityKey = Locals.density;
                    Density topDensity = (Density) surfaceComposer.consume(densityKey);
                    // loads the insets holder class before the lookup
                    WeakHashMap insetsInstances = InsetsHolder.instances;
                    InsetsHolder topInsets = InsetsLookup.current(surfaceComposer);
                    Density repeatedTopDensity = (Density) surfaceComposer.consume(densityKey);
                    float topPadding = topDensity.toDp(topInsets.systemBars.getInsets().top);
                    surfaceComposer.endGroup(false);
                    // The same conversion is done for the bottom inset in a second group, so top
                    // and bottom are computed independently.
                    surfaceComposer.startGroup(484271696);
                    Density bottomDensity = (Density) surfaceComposer.consume(densityKey);
                    InsetsHolder bottomInsets = InsetsLookup.current(surfaceComposer);
                    Density repeatedBottomDensity = (Density) surfaceComposer.consume(densityKey);
                    float bottomPadding = bottomDensity.toDp(bottomInsets.systemBars.getInsets().bottom);
                    surfaceComposer.endGroup(false);
                    // Padding is applied only at the top and bottom, with start and end at 0; the
                    // surface uses the palette's surface color and hosts the main screen body.
                    Surfaces.surface(b_2.j(b_2.b, 0.0f, topPadding, 0.0f, bottomPadding, 5), null, Palette.surfaceColor, 0L, 0.0f, ComposableLambdas.remember(493629269, new MainScreenContent(mainActivity, 0), surfaceComposer), surfaceComposer, 12583296, 122);
                    break;
                } else {
                    surfaceComposer.skipToGroupEnd();
                    break;
                }
            case 2:
                ComposerHandle themeComposer = (ComposerHandle) composer;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !themeComposer.isSkipping()) {
                    // Wraps the surface body in the app theme; the remembered lambda keeps the
                    // same activity.
                    Themes.appTheme(false, false, null, ComposableLambdas.remember(1834571472, new MainScreenContent(mainActivity, 1), themeComposer), themeComposer, 3078);
                    break;
                } else {
                    themeComposer.skipToGroupEnd();
                    break;
                }
            default:
                ComposerHandle rootComposer = (ComposerHandle) composer;
                if ((((Number) changedFlags).intValue() & 3) != 2 || !rootComposer.isSkipping()) {
                    // A url query parameter in the intent data is loaded only when it matches the
                    // base URL's scheme and host. The data is then dropped from the intent, so a
                    // recreated activity does not load it again.
                    Intent intent = mainActivity.getIntent();
                    if (intent != null) {
                        Uri data = intent.getData();
                        if (data != null) {
                            String queryParameter = data.getQueryParameter("url");
                            // A missing parameter, or one that fails isAppUrl, loads nothing and
                            // leaves the intent data in place.
                            if (queryParameter != null && isAppUrl(queryParameter, mainActivity.getStringProvider().getString(R.string.base_url))) {
                                mainActivity.getViewModel().loadUrl(queryParameter);
                                intent.setData(null);
                            }
                        }
                    }
                    mainActivity.getIntent();
                    // The url extra must contain the base URL text and match its scheme and host.
                    // It is then logged as a notification_open event before loading, and removed
                    // from the intent so that a recreated activity does neither again. If the data
                    // parameter also qualified, this load is started second.
                    String stringExtra = mainActivity.getIntent().getStringExtra("url");
                    // The contains check is case-sensitive, while isAppUrl compares scheme and
                    // host ignoring case, so the extra must pass both.
                    if (stringExtra != null && StringUtils.contains(stringExtra, mainActivity.getStringProvider().getString(R.string.base_url), false) && isAppUrl(stringExtra, mainActivity.getStringProvider().getString(R.string.base_url))) {
                        // The event carries the full extra under notification_url.
                        FirebaseAnalytics analytics = AnalyticsProvider.getAnalytics();
                        Bundle bundle = new Bundle();
                        bundle.putString("notification_url", stringExtra);
                        k0_2 measurement = analytics.a;
                        measurement.b(new s0_2(measurement, null, "notification_open", bundle, false));
                        mainActivity.getViewModel().loadUrl(stringExtra);
                        mainActivity.getIntent().removeExtra("url");
                    }
                    // Everything below, including the theme, the surface and the main screen, sees
                    // a right-to-left layout direction.
                    ComposeRuntime.provideLocal(Locals.layoutDirection.provides(Direction.Rtl), ComposableLambdas.remember(-1411980024, new MainScreenContent(mainActivity, 2), rootComposer), rootComposer, 56);
                    break;
                } else {
                    rootComposer.skipToGroupEnd();
                    break;
                }
        }
        return unit;
    }
}
