/*
 * Retrofit service whose target URL is given per call through @Url. Each method returns a Call
 * carrying the raw ResponseBody. It covers plain and streamed downloads and multipart uploads of
 * one or several files.
 */
package ir.torrovik.arretrofit;

import java.util.List;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

public interface FileClient {
    @GET
    Call<ResponseBody> downloadFileWithDynamicUrlSync(@Url String url);

    /**
     * The body is streamed, not read into memory first.
     */
    @Streaming
    @GET
    Call<ResponseBody> downloadLargeFileWithDynamicUrlSync(@Url String url);

    /**
     * Sends a part named "description" followed by each file part in the list.
     */
    @Multipart
    @POST
    Call<ResponseBody> uploadMultipleFilesDynamic(
            @Url String url,
            @Part("description") RequestBody description,
            @Part List<MultipartBody.Part> files
    );

    @Multipart
    @POST
    Call<ResponseBody> upload(
            @Url String fileKey,
            @Part("description") RequestBody description,
            @Part MultipartBody.Part file
    );
}
