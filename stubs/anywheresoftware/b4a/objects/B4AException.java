// Stand-in for the B4A runtime's exception wrapper (host program; not rebuilt).
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.AbsObjectWrapper;

public class B4AException extends AbsObjectWrapper<Exception> {
}
