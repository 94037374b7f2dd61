package ralderel.tnclient;

import ralderel.http.GET;
import ralderel.http.POST;
import ralderel.http.UrlFactory;
import ralderel.tnobject.BaseServerResponse;

/**
 * The app's one HTTP service: every endpoint answers the envelope {success, errorCode, msg,
 * errorData, data}. Instances come from RestAdapter.create (through RetrofitProvider,
 * DnhRetrofitProvider or ServiceManager). Both calls block and throw TNError when the call fails.
 */
public interface RestService {

    /**
     * POSTs params (the JSON envelope text) to the factory's URL.
     */
    @POST
    BaseServerResponse postData(UrlFactory urlFactory, Object params);

    /**
     * GETs the factory's URL with params (the "?"-prefixed query text, or "") appended.
     */
    @GET
    BaseServerResponse loadData(UrlFactory urlFactory, Object params);
}
