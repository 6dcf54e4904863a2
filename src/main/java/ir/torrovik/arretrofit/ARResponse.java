package ir.torrovik.arretrofit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import retrofit2.Response;

/**
 * Carries a Retrofit Response in the response events, so that a B4A app can read it or pass it on
 * to parseError.
 */
@BA.ShortName("ARResponse")
public class ARResponse extends AbsObjectWrapper<Response> {

    /**
     * Holds the Response as given; getObject returns the same instance.
     */
    public void Initialize(Response response) {
        setObject(response);
    }
}
