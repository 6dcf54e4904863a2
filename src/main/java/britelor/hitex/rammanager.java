/*
 * Tracks device memory and kills background processes. Memory figures come from /proc/meminfo,
 * either on request or on each timer tick, and each tick sends free and used values to a callback
 * sub on the module given at initialisation. Package lists are loaded by the prepare methods,
 * optionally trimmed with the whitelist method, and then passed to the kill methods. Call order
 * matters: initialize, then prepare, then whitelist, then kill.
 */
package britelor.hitex;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.phone.PackageManagerWrapper;

import com.rootsoft.oslibrary.OSLibrary;

import java.lang.reflect.Method;
import java.util.HashMap;

public class rammanager extends B4AClass.ImplB4AClass implements BA.SubDelegator {
    /**
     * Static, so every instance shares it: the first instance to initialise loads the sub map, and
     * later instances reuse it.
     */
    private static HashMap<String, Method> htSubs;
    public Common __c = null;
    public List _lstram = null;
    public String _free = "";
    public String _mycache = "";
    public String _total = "";
    public String _used = "";
    public String _mevent = "";
    public Object _mmodule = null;
    public Timer _timer = null;
    public long _mfree = 0;
    public long _mused = 0;
    public PackageManagerWrapper _pack = null;
    public OSLibrary _os = null;
    public List _getall = null;
    public List _getinstalled = null;

	/**
	 * Creates this instance's BA only once, then resets all globals to fresh objects through
	 * class_globals. Those new lists still need Initialize, which _initialize does afterwards.
	 */
	private void innerInitialize(BA ba) throws Exception {
		if (this.ba == null) {
			this.ba = new BA(ba, this, htSubs, "britelor.hitex.rammanager");
			if (htSubs == null) {
				this.ba.loadHtSubs(this.getClass());
				htSubs = this.ba.htSubs;
			}
		}
		// In shell mode the globals sub is invoked by reflection; otherwise it is raised as the
		// class_globals event.
		if (BA.isShellModeRuntimeCheck(this.ba)) {
			this.getClass().getMethod("_class_globals", rammanager.class).invoke(this, new Object[] {null});
		} else {
			this.ba.raiseEvent2(null, true, "class_globals", false);
		}
	}

/**
 * Removes the first occurrence of the package from both kill lists, so it survives the next kill
 * call. It only has an effect after a prepare method, because preparing replaces the lists and
 * drops earlier removals.
 */
public String  _addtowhitelist(String _pkg) throws Exception{
if (_getall.IndexOf((Object)(_pkg))!=-1) { 
_getall.RemoveAt(_getall.IndexOf((Object)(_pkg)));};
if (_getinstalled.IndexOf((Object)(_pkg))!=-1) { 
_getinstalled.RemoveAt(_getinstalled.IndexOf((Object)(_pkg)));};
return "";
}
/**
 * Replaces every field with a new object or zero. It runs from innerInitialize, so calling
 * _initialize again discards prepared lists.
 */
public String  _class_globals() throws Exception{
_lstram = new anywheresoftware.b4a.objects.collections.List();
_free = "";
_mycache = "";
_total = "";
_used = "";
_mevent = "";
_mmodule = new Object();
_timer = new anywheresoftware.b4a.objects.Timer();
_mfree = 0L;
_mused = 0L;
_pack = new PackageManagerWrapper();
_os = new OSLibrary();
_getall = new anywheresoftware.b4a.objects.collections.List();
_getinstalled = new anywheresoftware.b4a.objects.collections.List();
return "";
}
public String  _enable(boolean _enabled) throws Exception{
if (_enabled==anywheresoftware.b4a.keywords.Common.True) { 
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.True);}
else {
_timer.setEnabled(anywheresoftware.b4a.keywords.Common.False);};
return "";
}
/**
 * Drops the first 8 and last 2 characters of the second meminfo line and parses the rest. For
 * "MemFree:   51200 kB" that leaves "   51200 ", which parseDouble trims to 51200.
 */
public long  _getfreeram() throws Exception{
_lstram = anywheresoftware.b4a.keywords.Common.File.ReadList("/proc","meminfo");
_free = BA.ObjectToString(_lstram.Get((int) (1)));
_free = _free.substring((int) (8),(int) (_free.length()-2));
return (long) (Double.parseDouble(_free));
}
/**
 * Walks every installed package through reflection on the context's PackageManager and collects
 * the names of those without the system flag bit. The result is a new list each call.
 */
public anywheresoftware.b4a.objects.collections.List  _getinstalledpackages() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _manager = null;
anywheresoftware.b4a.agraham.reflection.Reflection _rr = null;
anywheresoftware.b4a.agraham.reflection.Reflection _appinfo = null;
int _s = 0;
int _flags = 0;
String _pack1 = "";
String _report = "";
anywheresoftware.b4a.objects.collections.List _list = null;
_manager = new anywheresoftware.b4a.agraham.reflection.Reflection();
_rr = new anywheresoftware.b4a.agraham.reflection.Reflection();
_appinfo = new anywheresoftware.b4a.agraham.reflection.Reflection();
_s = 0;
_flags = 0;
_pack1 = "";
_report = "";
_list = new anywheresoftware.b4a.objects.collections.List();
_list.Initialize();
_manager.Target = (Object)(_manager.GetContext(ba));
_manager.Target = _manager.RunMethod("getPackageManager");
_manager.Target = _manager.RunMethod2("getInstalledPackages",BA.NumberToString(0),"java.lang.int");
{
final double step1 = 1;
// With zero packages the limit is -1, so the loop body never runs and an empty list is returned.
final double limit1 = (double)(BA.ObjectToNumber(_manager.RunMethod("size")))-1;
for (_s = (int)(0) ; (step1 > 0 && _s <= limit1) || (step1 < 0 && _s >= limit1); _s += step1) {
_rr.Target = _manager.RunMethod2("get",BA.NumberToString(_s),"java.lang.int");
_pack1 = BA.ObjectToString(_rr.GetField("packageName"));
_appinfo.Target = _rr.GetField("applicationInfo");
_flags = (int)(BA.ObjectToNumber(_appinfo.GetField("flags")));
// skip system apps (ApplicationInfo.FLAG_SYSTEM)
if (anywheresoftware.b4a.keywords.Common.Bit.And(_flags,1)==0) { 
_report = _report+_pack1+" : "+BA.NumberToString(_flags)+anywheresoftware.b4a.keywords.Common.CRLF;
_list.Add((Object)(_pack1));
 };
 }
};
return _list;
}
/**
 * Same parsing as _getfreeram on the first line, with a 9-character prefix. For example,
 * "MemTotal:  2048000 kB" gives 2048000.
 */
public long  _gettotalram() throws Exception{
_lstram = anywheresoftware.b4a.keywords.Common.File.ReadList("/proc","meminfo");
_total = BA.ObjectToString(_lstram.Get((int) (0)));
_total = _total.substring((int) (9),(int) (_total.length()-2));
return (long) (Double.parseDouble(_total));
}
/**
 * Reads three lines in one pass. With total 2048000 and free 51200 it returns 1996800; the cached
 * value only feeds _mfree.
 */
public long  _getusedram() throws Exception{
_lstram = anywheresoftware.b4a.keywords.Common.File.ReadList("/proc","meminfo");
_free = BA.ObjectToString(_lstram.Get((int) (1)));
_free = _free.substring((int) (8),(int) (_free.length()-2));
_mycache = BA.ObjectToString(_lstram.Get((int) (4)));
_mycache = _mycache.substring((int) (7),(int) (_mycache.length()-2));
_total = BA.ObjectToString(_lstram.Get((int) (0)));
_total = _total.substring((int) (9),(int) (_total.length()-2));
// Free here is free plus the line-4 value (Cached); used is total minus free without that value.
_mfree = (long) (Double.parseDouble(_free)+Double.parseDouble(_mycache));
_mused = (long) (Double.parseDouble(_total)-Double.parseDouble(_free));
return _mused;
}
/**
 * Must be the first call after construction, because the lists, timer and OS helper are unusable
 * until their Initialize runs here. The interval is in milliseconds and the timer starts disabled
 * until _enable(true).
 */
public String  _initialize(anywheresoftware.b4a.BA _ba,Object _module,String _eventname,long _interval) throws Exception{
innerInitialize(_ba);
_lstram.Initialize();
_mevent = _eventname;
_mmodule = _module;
// The event prefix "Timer" is what routes each tick to _timer_tick.
_timer.Initialize(ba,"Timer",_interval);
_os.Initialize(ba,"OS");
_getall.Initialize();
_getinstalled.Initialize();
return "";
}
public boolean  _isenabled() throws Exception{
return _timer.getEnabled();
}
public String  _isinitialized() throws Exception{
return "";
}
/**
 * Kills each package in _getall in index order. If nothing was prepared, the list is empty and
 * nothing happens.
 */
public String  _kill_allbackgroundprocess() throws Exception{
int _cnt = 0;
{
final int step2 = 1;
final int limit2 = (int) (_getall.getSize()-1);
for (_cnt = (int) (0) ; (step2 > 0 && _cnt <= limit2) || (step2 < 0 && _cnt >= limit2); _cnt += step2) {
_os.killBackgroundProcesses(BA.ObjectToString(_getall.Get(_cnt)));
 }
};
return "";
}
public String  _kill_backgroundprocess(String _pack) throws Exception{
_os.killBackgroundProcesses(_pack);
return "";
}
public String  _kill_backgroundprocessinstalledbyuser() throws Exception{
int _cnt = 0;
{
final int step2 = 1;
final int limit2 = (int) (_getinstalled.getSize()-1);
for (_cnt = (int) (0) ; (step2 > 0 && _cnt <= limit2) || (step2 < 0 && _cnt >= limit2); _cnt += step2) {
_os.killBackgroundProcesses(BA.ObjectToString(_getinstalled.Get(_cnt)));
 }
};
return "";
}
/**
 * Fills _getall with every installed package, system ones included, unlike the user-only list.
 */
public String  _prepareto_kill_allbackgroundprocess() throws Exception{
_getall = _pack.GetInstalledPackages();
return "";
}
public String  _prepareto_kill_backgroundprocessinstalledbyuser() throws Exception{
_getinstalled = _getinstalledpackages();
return "";
}
/**
 * Repeats the _getusedram parsing, then posts the results asynchronously. The free value (free
 * plus cached) is passed before used.
 */
public String  _timer_tick() throws Exception{
_lstram = anywheresoftware.b4a.keywords.Common.File.ReadList("/proc","meminfo");
_free = BA.ObjectToString(_lstram.Get((int) (1)));
_free = _free.substring((int) (8),(int) (_free.length()-2));
_mycache = BA.ObjectToString(_lstram.Get((int) (4)));
_mycache = _mycache.substring((int) (7),(int) (_mycache.length()-2));
_total = BA.ObjectToString(_lstram.Get((int) (0)));
_total = _total.substring((int) (9),(int) (_total.length()-2));
_mfree = (long) (Double.parseDouble(_free)+Double.parseDouble(_mycache));
_mused = (long) (Double.parseDouble(_total)-Double.parseDouble(_free));
// The callback is named from the event prefix, for example "Ram_GetRamInformation" for prefix
// "Ram". If the module lacks that sub, the tick only updates the fields.
if (anywheresoftware.b4a.keywords.Common.SubExists(getActivityBA(),_mmodule,_mevent+"_GetRamInformation")) { 
anywheresoftware.b4a.keywords.Common.CallSubDelayed3(getActivityBA(),_mmodule,_mevent+"_GetRamInformation",(Object)(_mfree),(Object)(_mused));
 };
return "";
}

	/**
	 * Delegates no subs by name: it records the sender and always reports not found.
	 */
	@Override
	public Object callSub(String sub, Object sender, Object[] args) throws Exception {
		BA.senderHolder.set(sender);
		return BA.SubDelegator.SubNotFound;
	}
}
