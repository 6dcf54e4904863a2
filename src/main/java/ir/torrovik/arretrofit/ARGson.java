/*
 * Wraps a Gson instance to convert B4A objects to and from JSON; Initialize must be called first.
 */
package ir.torrovik.arretrofit;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import com.google.gson.Gson;

import java.lang.reflect.Type;

@BA.ShortName("ARGson")
public class ARGson extends AbsObjectWrapper<Gson> {

     public void Initialize()
     {
         setObject(new Gson());
     }
    public String toJson(Object o){return getObject().toJson(o);}
    /**
     * The second argument only supplies the target type through its runtime class; its contents
     * are ignored.
     */
    public Object fromJson(String s,Object o){return getObject().fromJson(s, o.getClass());}
    public List listFromJson(String s,Object o){
        // The element type comes from o's class in the same way, and the parsed ArrayList is
        // wrapped in a B4A List.
        Type type = ARArrayList.get(o.getClass());
        List l = new List();
        l.setObject((java.util.List)getObject().fromJson(s,type));
        return l;
    }
}
