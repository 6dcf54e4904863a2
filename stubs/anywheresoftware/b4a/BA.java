// Stand-in for the B4A runtime's BA (the host program that loads these libraries; not rebuilt).
// Events go to the events target's subs: its methods named "_" + the event, looked up in lower case.
package anywheresoftware.b4a;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static final Locale cul = Locale.US;
    public static Context applicationContext;
    public static final ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();
    private static int nextRequestCode = 1;

    public Context context;
    public Activity activity;
    public BA processBA;
    public HashMap<String, Method> htSubs;
    private final Object eventsTarget;
    private final HashMap<Integer, IOnActivityResult> waitingResults = new HashMap<Integer, IOnActivityResult>();
    private Exception lastException;

    /** The host's part: a BA for an activity, with the object whose subs receive the events. */
    public BA(Activity activity, Object eventsTarget) {
        this(null, eventsTarget, null, eventsTarget.getClass().getName());
        this.context = activity;
        this.activity = activity;
        applicationContext = activity.getApplicationContext();
        loadHtSubs(eventsTarget.getClass());
    }

    public BA(BA ba, Object eventsTarget, HashMap<String, Method> htSubs, String className) {
        if (ba != null) {
            context = ba.context;
            activity = ba.activity;
        }
        this.eventsTarget = eventsTarget;
        this.htSubs = htSubs;
    }

    public void loadHtSubs(Class<?> c) {
        htSubs = subsOf(c);
    }

    public static HashMap<String, Method> subsOf(Class<?> c) {
        HashMap<String, Method> subs = new HashMap<String, Method>();
        for (Method m : c.getMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                subs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
        return subs;
    }

    public static Object invokeSub(Object target, Method m, Object[] params) {
        try {
            return m.invoke(target, params);
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    public static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    public boolean subExists(String sub) {
        return htSubs != null && htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub, Object... params) {
        String sub = event.toLowerCase(cul);
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(sub, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        Method m = htSubs == null ? null : htSubs.get(sub);
        if (m == null) {
            if (throwErrorIfMissingSub)
                throw new RuntimeException("Sub " + sub + " was not found.");
            return null;
        }
        return invokeSub(eventsTarget, m, params);
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    public void raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
                                              final boolean throwErrorIfMissingSub, final Object[] params) {
        post(new Runnable() {
            public void run() {
                raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
            }
        });
    }

    public void startActivityForResult(IOnActivityResult iOnActivityResult, Intent intent) {
        int requestCode = nextRequestCode++;
        waitingResults.put(requestCode, iOnActivityResult);
        activity.startActivityForResult(intent, requestCode);
    }

    /** The host's part: the activity passes its onActivityResult on to the BA. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        IOnActivityResult waiting = waitingResults.remove(requestCode);
        if (waiting != null)
            waiting.ResultArrived(resultCode, data);
    }

    public void setLastException(Exception e) {
        lastException = e;
    }

    public Exception getLastException() {
        return lastException;
    }

    /**
     * Always false in this stub, whereas the B4A runtime reports whether the app is running in its
     * debug shell.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void Log(String message) {
        android.util.Log.i("B4A", message);
    }

    public static void LogError(String message) {
        android.util.Log.e("B4A", message);
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        return o instanceof Boolean ? (Boolean) o : Boolean.parseBoolean(String.valueOf(o));
    }

    public static double ObjectToNumber(Object o) {
        return o instanceof Number ? ((Number) o).doubleValue() : Double.parseDouble(String.valueOf(o));
    }

    public static String NumberToString(double value) {
        return value == (long) value ? String.valueOf((long) value) : String.valueOf(value);
    }

    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Version {
        float value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ShortName {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Author {
        String value();
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface ActivityObject {
    }

    @Retention(RetentionPolicy.RUNTIME)
    public @interface Hide {
    }
}
