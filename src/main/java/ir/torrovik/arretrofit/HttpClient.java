/*
 * Declares the Retrofit interface behind ARHttpClient; Retrofit builds its implementation, and the
 * @Url parameter lets each call supply its own address instead of a fixed path.
 */
package ir.torrovik.arretrofit;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HttpClient {
    /**
     * The fields are form-encoded into the request body, the queries are appended to the URL, and
     * the headers are added to the request.
     */
    @FormUrlEncoded
    @POST
    Call<ResponseBody> PostRequestWithAll(
            @Url String url,
            @HeaderMap Map<String,String> headers,
            @QueryMap Map<String,String> queries,
            @FieldMap Map<String,String> fields
    );

    @GET
    Call<ResponseBody> GetRequestWithAll(
            @Url String url,
            @HeaderMap Map<String,String> headers,
            @QueryMap Map<String,String> queries
    );
}
