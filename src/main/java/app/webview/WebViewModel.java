/*
 * View model holding the web view's url, padding and loading state. The constructor starts a
 * config fetch in the view model's scope and sets urlState to the base URL plus channel and
 * version query parameters. loadUrl later replaces that url through LoadUrlContinuation.
 */
package app.webview;

import runtime.ComposeRuntime;
import runtime.EqualityPolicy;
import runtime.StringState;

import resources.StringProvider;

import flows.MutableStateFlow;
import flows.StateFlows;

import coroutines.DelayUtil;

import textops.StringUtils;

import units.DpValue;

import android.net.Uri;

import com.example.bmbzrtest.R;
import com.example.bmbzrtest.Network.ApiInterface;
import com.example.bmbzrtest.Network.RetrofitInstance;

public final class WebViewModel extends androidx.lifecycle.N_2 {
    public final ApiInterface api = RetrofitInstance.INSTANCE.getApi();
    /**
     * initialUrlFlow and urlFlow are one flow object, as are loadingFlow and isLoadingFlow, so a
     * write through either name is seen through the other.
     */
    public final MutableStateFlow initialUrlFlow;
    public final MutableStateFlow isLoadingFlow;
    public final MutableStateFlow loadingFlow;
    public final String version;
    public final int versionCode;
    public final StringState urlState;
    public final StringState topPaddingState;
    public final StringState bottomPaddingState;
    public final MutableStateFlow urlFlow;

    public WebViewModel(StringProvider stringProvider) {
        this.version = "5.0.3";
        this.versionCode = 5000300;
        MutableStateFlow initialUrl = StateFlows.create(null);
        this.initialUrlFlow = initialUrl;
        this.urlFlow = initialUrl;
        EqualityPolicy policy = EqualityPolicy.structural;
        this.urlState = ComposeRuntime.mutableStateOf(stringProvider.getString(R.string.base_url), policy);
        this.topPaddingState = ComposeRuntime.mutableStateOf(new DpValue(0), policy);
        this.bottomPaddingState = ComposeRuntime.mutableStateOf(new DpValue(0), policy);
        MutableStateFlow loading = StateFlows.create(Boolean.FALSE);
        this.loadingFlow = loading;
        this.isLoadingFlow = loading;
        DelayUtil.launch(androidx.lifecycle.I_2.i(this), null, 0, new DynamicConfigFetcher(this, null), 3);
        StringState state = this.urlState;
        // Any -alpha suffix is cut from the version, so 5.0.3-alpha2 would be sent as 5.0.3; this
        // version has none, giving channel=app&version=5.0.3 appended to the base URL.
        state.setValue(Uri.parse((String) state.getValue()).buildUpon().appendQueryParameter("channel", "app").appendQueryParameter("version", StringUtils.contains(this.version, "-alpha", false) ? StringUtils.substringBefore(this.version, "-alpha") : this.version).build().toString());
    }

    public final void loadUrl(String url) {
        // Each call launches a new coroutine, and the url state is set there, not synchronously
        // here.
        DelayUtil.launch(androidx.lifecycle.I_2.i(this), null, 0, new LoadUrlContinuation(this, url, null), 3);
    }
}
