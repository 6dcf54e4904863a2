package ir.torrovik.arretrofit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import okhttp3.Request;

import retrofit2.Call;

/**
 * Exposes a Retrofit Call to B4A; getObject must already hold a call before any method here runs.
 */
@BA.ShortName("ARCall")
public class ARCall extends AbsObjectWrapper<Call> {

     /*
     * Cancels the request, if possible. Requests that are already complete cannot be canceled.
     */
     public void cancel()
     {
         getObject().cancel();
     }
     /** Returns true if this call has been canceled. */
     public boolean isCanceled()
     {
         return getObject().isCanceled();
     }
     /** Returns true if this call has been either executed or enqueued. It is an error to execute a
      * call more than once. */
     public boolean isExecuted()
     {
         return getObject().isExecuted();
     }
     /** Returns the original request that initiated this call. */
     public Request request()
     {
         return getObject().request();
     }
 }
