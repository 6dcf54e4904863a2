// Stand-in for the Reflection B4A library (no registry serves it): only the members that the
// project calls, working by Java reflection on Target.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    public Object GetContext(BA ba) {
        return ba.context;
    }

    public Object RunMethod(String method) throws Exception {
        return invoke(Target.getClass().getMethod(method));
    }

    /** argType names the parameter's type, a primitive as "java.lang.int" and so on. */
    public Object RunMethod2(String method, String arg, String argType) throws Exception {
        Class<?> type;
        Object value;
        // Only int, long and boolean are parsed here; the Reflection library also takes other
        // primitives.
        switch (argType) {
            case "java.lang.int":
                type = int.class;
                value = Integer.parseInt(arg);
                break;
            case "java.lang.long":
                type = long.class;
                value = Long.parseLong(arg);
                break;
            case "java.lang.boolean":
                type = boolean.class;
                value = Boolean.parseBoolean(arg);
                break;
            default:
                type = Class.forName(argType);
                value = arg;
        }
        return invoke(Target.getClass().getMethod(method, type), value);
    }

    public Object GetField(String field) throws Exception {
        return Target.getClass().getField(field).get(Target);
    }

    private Object invoke(Method m, Object... args) throws Exception {
        try {
            return m.invoke(Target, args);
        } catch (InvocationTargetException e) {
            throw (Exception) e.getCause();
        }
    }
}
