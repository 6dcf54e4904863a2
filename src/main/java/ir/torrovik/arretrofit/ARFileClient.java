/*
 * Wraps a Retrofit-generated FileClient proxy to download and upload files, and reports the
 * results as B4A events. Initialize must run first, because every request method calls through the
 * stored proxy. Most methods only build Call objects, which the caller enqueues with a Callback
 * from getFileCallback or uploadCallback. downloadLargeFile instead enqueues its call itself from
 * a background task. Upload bodies come from createPartFromString and prepareFilePart, and
 * prepareFilePart raises progress events while the file is written.
 */
package ir.torrovik.arretrofit;

import android.os.AsyncTask;
import android.support.annotation.NonNull;
import android.webkit.MimeTypeMap;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.File;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.ArrayList;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

@BA.ShortName("ARFileClient")
public class ARFileClient extends AbsObjectWrapper<FileClient> {

     /**
      * Builds the proxy from the given Retrofit instance, so that instance's base URL and
      * converters apply to every call made here.
      */
     public void Initialize(Retrofit retrofit) {
         setObject(retrofit.create(FileClient.class));
     }
     public Call<ResponseBody> getFile(String url){return getObject().downloadFileWithDynamicUrlSync(url);}

    @BA.Hide
    public Call<ResponseBody> getLargeFile(String url){return getObject().downloadLargeFileWithDynamicUrlSync(url);}

     /**
      * The tag is passed as the event sender, so handlers can tell which request answered.
      */
     public Callback<ResponseBody> getFileCallback(final BA ba, final String event, final Object tag) {
         return new Callback<ResponseBody>() {
             @Override
             public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                 ARResponse aRResponse = new ARResponse();
                 aRResponse.Initialize(response);
                 // The event name is the lowercased prefix plus the suffix, e.g. prefix "Dl"
                 // raises dl_onfileresponse with the ARResponse.
                 ba.raiseEventFromUI(tag, event.toLowerCase(BA.cul) + "_onFileResponse".toLowerCase(), aRResponse);
             }

             @Override
             public void onFailure(Call<ResponseBody> call, Throwable t) {
                 // Failure delivers only the throwable's message, not the exception itself.
                 ba.raiseEventFromUI(tag, event.toLowerCase(BA.cul) + "_onFailure".toLowerCase(),t.getMessage());

             }
         };
     }
    @BA.Hide
     public void downloadLargeFile(BA _ba,String event,String url){
         // The arguments go to FileAsync in the order it reads them: BA, event prefix, URL.
         new FileAsync().execute(_ba,event,url);
     }
     /**
      * Converts an error response body into an APIError with Retrofit's configured converter; if
      * reading fails, it returns an empty APIError instead of throwing.
      */
     public APIError parseError(Retrofit retrofit, Response<?> response) {

         Converter<ResponseBody, APIError> converter =
                 retrofit.responseBodyConverter(APIError.class, new Annotation[0]);

         APIError error;
         try {
             error = converter.convert(response.errorBody());
         } catch (IOException e) {
             return new APIError();
         }

         return error;
     }
     //upload
    @NonNull
    public RequestBody createPartFromString(String descriptionString ) {
        return RequestBody.create(
                MultipartBody.FORM, descriptionString);
    }
    @NonNull
    public MultipartBody.Part prepareFilePart(final BA ba,String partName,final String partEvent,String fileDir,String extension) {
        // MimeTypeMap returns null for an unknown extension, and that null is passed to
        // ProgressRequestBody as is.
        String mime = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);

        File file = new File(fileDir);

        // create RequestBody instance from file
        ProgressRequestBody requestFile =
                new ProgressRequestBody(file,new ProgressRequestBody.UploadCallbacks() {
                    @Override
                    public void onProgressUpdate(long bytesWritten, long totalLen) {
                        // Raised at each progress step with the bytes written so far and the total
                        // length; the sender is this callbacks object, not a tag.
                        ba.raiseEventFromUI(this,partEvent.toLowerCase(BA.cul)+"_onUploadProgress".toLowerCase(),bytesWritten,totalLen);
                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFinish() {

                    }
                },mime);

        // MultipartBody.Part is used to send also the actual file name
        return MultipartBody.Part.createFormData(partName, file.getName(), requestFile);
    }
    /**
     * Copies the B4A List into a typed list; the cast is unchecked, so an element that is not a
     * Part throws ClassCastException inside the loop.
     */
    public Call<ResponseBody> uploadMultipleFiles(String url, RequestBody headers, anywheresoftware.b4a.objects.collections.List files){

        java.util.List<MultipartBody.Part> newFiles = new ArrayList<>();

        for (MultipartBody.Part item : (java.util.List<MultipartBody.Part>)(java.util.List)files.getObject()) {
            newFiles.add(item);
        }

        return getObject().uploadMultipleFilesDynamic(url,headers,newFiles);
    }
    public Call<ResponseBody> upload(String fileKey,RequestBody description,MultipartBody.Part file) {
        return getObject().upload(fileKey,description,file);
    }
     /**
      * Unlike getFileCallback, this takes no tag, and the anonymous callback itself is the event
      * sender.
      */
     public Callback<ResponseBody> uploadCallback(final BA ba, final String event) {
         return new Callback<ResponseBody>() {
             @Override
             public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                 ARResponse aRResponse = new ARResponse();
                 aRResponse.Initialize(response);
                 ba.raiseEventFromUI(this, event.toLowerCase(BA.cul) + "_onUploadResponse".toLowerCase(), aRResponse);
             }

             @Override
             public void onFailure(Call<ResponseBody> call, Throwable t) {
                 ba.raiseEventFromUI(this, event.toLowerCase(BA.cul) + "_onFailure".toLowerCase(),t.getMessage());
             }
         };
     }


    /**
     * Only the enqueue runs on the worker thread; doInBackground returns as soon as the call is
     * queued, and the result arrives later through the callback.
     */
    class FileAsync extends AsyncTask<Object, Long, Void> {
        @Override
        protected Void doInBackground(Object... objects) {
            final BA ba = (BA) objects[0];
            final String event = (String) objects[1];
            String url = (String) objects[2];

            // The events carry the same names as getFileCallback's, so one set of handlers serves
            // both download paths.
            getLargeFile(url).enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, final Response<ResponseBody> response) {
                    ARResponse aRResponse = new ARResponse();
                    aRResponse.Initialize(response);
                    ba.raiseEventFromUI(this, event.toLowerCase(BA.cul) + "_onFileResponse".toLowerCase(), aRResponse);
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    ba.raiseEventFromUI(this, event.toLowerCase(BA.cul) + "_onFailure".toLowerCase(),t.getMessage());
                }
            });


            return null;
        }
    }
}
