/*
 * Exposes GET requests and form-encoded POST requests to B4A. It converts B4A Maps of headers,
 * query parameters and form fields into Java string maps and passes them to a Retrofit-generated
 * HttpClient proxy. Each request method returns a Call without sending it; the caller enqueues
 * that Call with the Callback from getCallback, whose results arrive as ARResponse events.
 * Initialize must run first to create the proxy, and any map a method does not take is sent empty.
 */
package ir.torrovik.arretrofit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.Map;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.HashMap;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

@BA.ShortName("ARHttpClient")
public class ARHttpClient extends AbsObjectWrapper<HttpClient> {
/**
 * Stored by Initialize, but getCallback raises its events through its own BA argument.
 */
BA ba;

     public void Initialize(BA ba,Retrofit retrofit)
     {
         this.ba = ba;
         setObject(retrofit.create(HttpClient.class));
     }
    public Call<ResponseBody> GetRequest(String url){

         // Headers and queries are passed as empty maps, so only the URL shapes the request.
         return getObject().GetRequestWithAll(url,new HashMap<String, String>(),new HashMap<String, String>());
    }
    public Call<ResponseBody> GetRequestWithHeaders(String url,Map headers){

         java.util.Map<String,String> h = new HashMap<String,String>();

         // Keys and values are cast to String, so any entry that is not a string throws
         // ClassCastException.
         for (Object entry : ((Map.MyMap)headers.getObject()).entrySet()) {
             h.put((String)((java.util.Map.Entry)entry).getKey(),(String) ((java.util.Map.Entry)entry).getValue());
         }
         return getObject().GetRequestWithAll(url,h,new HashMap<String, String>());
    }
    /**
     * The error body goes through Retrofit's APIError converter, and an IOException yields an
     * empty APIError.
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
    /**
     * Headers and queries are copied into separate maps so that each reaches its own Retrofit
     * annotation.
     */
    public Call<ResponseBody> GetRequestWithAll(String url,Map headers,Map queries){

        java.util.Map<String,String> h = new HashMap<String,String>();
        java.util.Map<String,String> q = new HashMap<String,String>();

        for (Object entry : ((Map.MyMap)headers.getObject()).entrySet()) {
            h.put((String)((java.util.Map.Entry)entry).getKey(),(String) ((java.util.Map.Entry)entry).getValue());
        }
        for (Object entry : ((Map.MyMap)queries.getObject()).entrySet()) {
            q.put((String)((java.util.Map.Entry)entry).getKey(),(String) ((java.util.Map.Entry)entry).getValue());
        }

        return getObject().GetRequestWithAll(url,h,q);
    }
    /**
     * Sends the map as form-encoded fields with no extra headers or query parameters.
     */
    public Call<ResponseBody> PostRequest(String url,Map fields){

        java.util.Map<String,String> fi = new HashMap<String,String>();

        for (Object entry : ((Map.MyMap)fields.getObject()).entrySet()) {
            fi.put((String)((java.util.Map.Entry)entry).getKey(),(String) ((java.util.Map.Entry)entry).getValue());
        }

        return getObject().PostRequestWithAll(url,new HashMap<String, String>(),new HashMap<String, String>(),fi);
    }
    public Call<ResponseBody> PostRequestWithHeaders(String url,Map fields,Map headers){

        java.util.Map<String,String> fi = new HashMap<String,String>();
        java.util.Map<String,String> h = new HashMap<String,String>();

        for (Object entry : ((Map.MyMap)fields.getObject()).entrySet()) {
            fi.put((String)((java.util.Map.Entry)entry).getKey(),(String) ((java.util.Map.Entry)entry).getValue());
        }
        for (Object entry : ((Map.MyMap)headers.getObject()).entrySet()) {
            h.put((String)((java.util.Map.Entry)entry).getKey(),(String) ((java.util.Map.Entry)entry).getValue());
        }

        return getObject().PostRequestWithAll(url,h,new HashMap<String, String>(),fi);
    }
    public Call<ResponseBody> PostRequestWithQuery(String url,Map fields,Map queries){

        java.util.Map<String,String> fi= new HashMap<String,String>();
        java.util.Map<String,String> q = new HashMap<String,String>();

        for (Object entry : ((Map.MyMap)fields.getObject()).entrySet()) {
            fi.put((String)((java.util.Map.Entry)entry).getKey(),(String) ((java.util.Map.Entry)entry).getValue());
        }
        for (Object entry : ((Map.MyMap)queries.getObject()).entrySet()) {
            q.put((String)((java.util.Map.Entry)entry).getKey(),(String) ((java.util.Map.Entry)entry).getValue());
        }

        return getObject().PostRequestWithAll(url,new HashMap<String, String>(),q,fi);
    }
    /**
     * The parameters come in the order fields, queries, headers, but the proxy takes headers,
     * queries, fields, so the final call reorders them; keep that mapping if either signature
     * changes.
     */
    public Call<ResponseBody> PostRequestWithAll(String url,Map fields,Map queries,Map headers){

        java.util.Map<String, String> fi= new HashMap<String,String>();
        java.util.Map<String, String> q = new HashMap<String,String>();
        java.util.Map<String,String> h = new HashMap<String,String>();

        for (Object entry : ((Map.MyMap)fields.getObject()).entrySet()) {
            fi.put((String)((java.util.Map.Entry)entry).getKey(),(String) ((java.util.Map.Entry)entry).getValue());
        }
        for (Object entry : ((Map.MyMap)queries.getObject()).entrySet()) {
            q.put((String)((java.util.Map.Entry)entry).getKey(),(String) ((java.util.Map.Entry)entry).getValue());
        }
        for (Object entry : ((Map.MyMap)headers.getObject()).entrySet()) {
            h.put((String)((java.util.Map.Entry)entry).getKey(),(String) ((java.util.Map.Entry)entry).getValue());
        }

        return getObject().PostRequestWithAll(url,h,q,fi);
    }

    /**
     * Both outcomes are raised with this callback as the sender, under the lowercased prefix plus
     * _onhttpresponse or _onfailure, e.g. "Api" gives api_onhttpresponse.
     */
    public Callback<ResponseBody> getCallback(final BA ba,final String event){
      return new Callback<ResponseBody>() {
             @Override
             public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                                    ARResponse aRResponse = new ARResponse();
                                    aRResponse.Initialize(response);
                 ba.raiseEventFromUI(this,event.toLowerCase(BA.cul)+"_onHttpResponse".toLowerCase(),aRResponse);
             }

             @Override
             public void onFailure(Call<ResponseBody> call, Throwable t) {

                 // Only the throwable's message is delivered, so handlers receive a string rather
                 // than the exception.
                 ba.raiseEventFromUI(this,event.toLowerCase(BA.cul)+"_onFailure".toLowerCase(),t.getMessage());

             }
         };
     }
}
