// Stand-in for the B4A runtime's keywords (host program; not rebuilt): only those the files call.
package anywheresoftware.b4a.keywords;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.collections.List;

import java.lang.reflect.Method;
import java.util.Arrays;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();

    public static boolean Not(boolean value) {
        return !value;
    }

    public static void Log(String message) {
        BA.Log(message);
    }

    public static B4AException LastException(BA ba) {
        BA holder = ba.processBA == null ? ba : ba.processBA;
        return AbsObjectWrapper.ConvertToWrapper(new B4AException(), holder.getLastException());
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
        return list;
    }

    public static boolean SubExists(BA ba, Object module, String sub) {
        return module != null && BA.subsOf(module.getClass()).containsKey(sub.toLowerCase(BA.cul));
    }

    /** Calls the module's sub with two arguments once the main thread's queue reaches it. */
    public static void CallSubDelayed3(BA ba, final Object module, String sub, final Object arg1, final Object arg2) {
        // B4A's CallSubDelayed3 can start a paused activity or service so that it can receive the
        // call; this stub only posts a direct call on the object it is given.
        final Method m = BA.subsOf(module.getClass()).get(sub.toLowerCase(BA.cul));
        BA.post(new Runnable() {
            public void run() {
                BA.invokeSub(module, m, new Object[]{arg1, arg2});
            }
        });
    }

    public static class Bit {
        public static int And(int a, int b) {
            return a & b;
        }
    }
}
