// Stand-in for the B4A runtime's Map (host program; not rebuilt).
package anywheresoftware.b4a.objects.collections;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.LinkedHashMap;

public class Map extends AbsObjectWrapper<Map.MyMap> {

    public void Initialize() {
        setObject(new MyMap());
    }

    public Object Put(Object key, Object value) {
        return getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public Object GetDefault(Object key, Object defaultValue) {
        return getObject().containsKey(key) ? getObject().get(key) : defaultValue;
    }

    public boolean ContainsKey(Object key) {
        return getObject().containsKey(key);
    }

    public Object Remove(Object key) {
        return getObject().remove(key);
    }

    /** A live view of the keys, read by index: it follows the map as it changes. */
    public BA.IterableList Keys() {
        final MyMap map = getObject();
        return new BA.IterableList() {
            public int getSize() {
                return map.size();
            }

            public Object Get(int index) {
                return new ArrayList<Object>(map.keySet()).get(index);
            }
        };
    }

    public static class MyMap extends LinkedHashMap<Object, Object> {
    }
}
