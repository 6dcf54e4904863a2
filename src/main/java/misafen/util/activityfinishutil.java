/*
 * Tracks activities in a static Map keyed by an owner object and finishes them by calling their
 * "finish" method reflectively through JavaObject. _process_globals must run first to create the
 * map; _add then initializes it lazily and stores only non-null pairs. _finish2 skips an owner
 * whose activity is already finishing and optionally drops its entry, while _finishallexcept
 * finishes every other owner and rebuilds the map holding only the kept entry.
 */
package misafen.util;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4j.object.JavaObject;

@SuppressWarnings("all")
public class activityfinishutil {
	private static activityfinishutil mostCurrent = new activityfinishutil();
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	public static Map _activities = null;
	public Common __c = null;

	public static String _add(BA ba, Object _owner,Object _activity) throws Exception{
		if (anywheresoftware.b4a.keywords.Common.Not(_activities.IsInitialized()))
			_activities.Initialize();
		if (_owner != null && _activity != null)
			_activities.Put(_owner, _activity);
		return "";
	}

	public static boolean _containsactivity(BA ba, Object _owner) throws Exception{
		if (_activities.IsInitialized())
			return _activities.ContainsKey(_owner);
		return false;
	}

	public static String _finish(BA ba, Object _owner) throws Exception{
		_finish2(ba,_owner,true);
		return "";
	}

	public static String _finish2(BA ba, Object _owner,boolean _remove) throws Exception{
		// _isfinishingactivity removes the entry when the activity is finishing, and returns true
		// when the lookup or call throws, so such owners are skipped rather than finished.
		if (_owner != null && !_isfinishingactivity(ba,_owner)) {
			try {
				JavaObject jo = new JavaObject();
				jo.setObject(_activities.Get(_owner));
				// Common.Null as the argument array calls the no-argument method.
				jo.RunMethod("finish", (Object[]) anywheresoftware.b4a.keywords.Common.Null);
			}catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)));
			}
			// _finishallexcept passes false here because it rebuilds the whole map itself
			// afterwards.
			if (_remove)
				_remove(ba,_owner);
		}
		return "";
	}

	public static String _finishall(BA ba) throws Exception{
		_finishallexcept(ba,anywheresoftware.b4a.keywords.Common.Null);
		_activities.Initialize();
		return "";
	}

	public static String _finishallexcept(BA ba, Object _owner) throws Exception{
		BA.IterableList group1 = _activities.Keys();
		int groupLen1 = group1.getSize()
;		// Walked from the end: the finishing check may remove the current key, which moves only
		// the keys after it.
		for (int index1 = groupLen1 - 1;index1 >= 0;index1--){
			Object key = group1.Get(index1);
			// With a Null owner, equals is false for every key, so every activity is finished.
			if (!key.equals(_owner)) {
				_finish2(ba,key,false);
			}	
		}
		// The kept activity is read before Initialize empties the map; for a Null owner nothing is
		// put back, so the map ends empty.
		Object kept = _activities.GetDefault(_owner,anywheresoftware.b4a.keywords.Common.Null);
		_activities.Initialize();
		if (_owner != null && kept != null)
			_activities.Put(_owner, kept);
		return "";
	}

	public static boolean _isfinishingactivity(BA ba, Object _owner) throws Exception{
		try {
			JavaObject jo = new JavaObject();
			jo.setObject(_activities.Get(_owner));
			Object _r = jo.RunMethod("isFinishing", (Object[]) anywheresoftware.b4a.keywords.Common.Null);
			// Any failure here is logged and counts as finishing, so _finish2 skips the owner.
			if (BA.ObjectToBoolean(_r)) {
				_remove(ba,_owner);
				return true;
			}
			return false;
		}catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(ba)));return true;
		}
	}

	public static String _process_globals() throws Exception{
		_activities = new Map();
		return "";
	}

	public static String _remove(BA ba, Object _owner) throws Exception{
		if (_containsactivity(ba,_owner))
			_activities.Remove(_owner);
		return "";
	}
}
