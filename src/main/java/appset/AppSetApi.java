/*
 * Declares the AppSet client API. A static block builds the shared GeneralHelper named
 * "AppSet.API" once per class load. Each instance passes that helper to ClientApi with no options
 * and default settings, and keeps its context and settings.
 */
package appset;

import android.content.Context;

import gmsapi.ApiFactories;
import gmsapi.ClientApi;
import gmsapi.Options;
import gmscommon.ClientSettings;
import gmscore.ObjectFactory;
import gmsmapping.Mapper;

public final class AppSetApi extends ClientApi {
    public static final GeneralHelper api;
    public final Context context;
    public final ClientSettings clientSettings;

    static {
        final ObjectFactory clientFactory = new ObjectFactory(7);
        Mapper mapper = new Mapper(3);
        api = new GeneralHelper("AppSet.API", mapper, clientFactory);
    }

    public AppSetApi(final Context context, final ClientSettings clientSettings) {
        super(context, api, ApiFactories.NO_OPTIONS, Options.DEFAULT);
        this.context = context;
        this.clientSettings = clientSettings;
    }
}
