package ir.torrovik.arretrofit;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.FieldMap;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.QueryMap;
import retrofit2.http.Url;

public interface HttpClient {
    @POST
    Call<ResponseBody> PostRequestWithAll(
            @HeaderMap Map<String,String> headers,
            @QueryMap Map<String,String> queries,
            @FieldMap Map<String,String> fields,
            @Url String url
    );

    /**
     * No body; headers and queries are added from the maps, so empty maps add none.
     */
    @GET
    Call<ResponseBody> GetRequestWithAll(
            @HeaderMap Map<String,String> headers,
            @QueryMap Map<String,String> queries,
            @Url String url
    );
}
