/*
 * A single activity exposes one public call method per library it uses. Each method sets the
 * library up with ba and, for most of them, an event prefix. Results that come back as events land
 * in the matching _prefix_event method, as the pairs Dlg/_dlg_buttonpress and
 * Http/_http_onhttpresponse show, and those methods print a line. onCreate must run before any
 * call method, because it creates ba and the layout that the methods use. The ram timer and the
 * store checker are kept in fields because their event handlers stop them.
 */
package com.evvito.aks.neveshtesaz;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.AbsoluteLayout;
import android.widget.ImageView;
import android.widget.TextView;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ImageViewWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ViewWrapper;

import aria.gp.amin.shahedi.bazaar.version.checker.AriaBazaarVersionChecker;
import britelor.hitex.rammanager;
import co.ronash.pushe.message.model.PushMessage;
import co.ronash.pushe.notification.NotificationBuilderApi21;
import com.evmebex.md.MaterialDialogsWrapper;
import com.evvito.aks.neveshtesaz.designerscripts.LS_main;
import com.example.EvviToToast;
import com.garsarex.imageeffect.ConvolutionMatrix;
import com.velrilix.VelriLix;
import cymevan.selectimage;
import ir.torrovik.arretrofit.ARHttpClient;
import ir.torrovik.arretrofit.ARResponse;
import misafen.magnet.SMMagnetNativeContentAd;
import misafen.util.activityfinishutil;

import java.io.FileOutputStream;
import java.util.LinkedHashMap;

import okhttp3.ResponseBody;
import retrofit2.Retrofit;

/**
 * The example app: one B4A-style activity. Its BA has the activity itself as the events target, so
 * the libraries' events run the _subs below. Each call method uses one library once.
 */
@SuppressWarnings("deprecation")
public class main extends Activity {
    /**
     * Created in onCreate, so it is null until then. Every library call in this class goes through
     * it.
     */
    public BA ba;
    /**
     * Set up in onCreate. callImageLoad loads into it, and printImage reads its drawable back.
     */
    public final ImageViewWrapper image = new ImageViewWrapper();
    /**
     * Kept as a field so _ram_getraminformation can switch off the same timer that callRam turned
     * on.
     */
    private final rammanager ram = new rammanager();
    /**
     * Kept as a field so _checker_done can release the service that callStoreVersion bound.
     */
    private final AriaBazaarVersionChecker checker = new AriaBazaarVersionChecker();

    private AbsoluteLayout layout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ba = new BA(this, this);
        layout = new AbsoluteLayout(this);
        setContentView(layout);
        image.setObject(new ImageView(this));
        layout.addView(image.getObject());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes every activity result on to ba. Without this, the picker's result delivered to
        // this activity would never reach _pick_result.
        ba.onActivityResult(requestCode, resultCode, data);
    }

    private static void print(String line) {
        System.out.println(line);
    }

    /**
     * Registers nine plain TextViews under the names in the array, each added to the layout. It
     * then runs LS_main.LS_general over the map and prints the position and size that btnnew ends
     * up with.
     */
    public void callDesignerLayout() {
        LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (String name : new String[]{"pnlload", "lblload", "pnlallveiw", "imglogo", "btnnew", "btnamozesh",
                "btnbest", "btnmypic", "pleditpicture"}) {
            ViewWrapper<View> vw = new ViewWrapper<>();
            vw.setObject(new TextView(this));
            layout.addView(vw.getObject());
            views.put(name, new LayoutBuilder.ViewWrapperAndAnchor(vw));
        }
        LS_main.LS_general(views, 720, 1280, 1f);
        // get returns null for a name missing from the array above, so only names listed there can
        // be read back.
        ViewWrapper<?> b = views.get("btnnew").vw;
        print("layout: btnnew at " + b.getLeft() + "," + b.getTop() + " size " + b.getWidth() + "x" + b.getHeight());
    }

    public void callDialog() {
        MaterialDialogsWrapper dlg = new MaterialDialogsWrapper();
        // With the prefix "Dlg", the button event is delivered to _dlg_buttonpress.
        dlg.Initialize(ba, "Dlg");
        dlg.Show("Save?", Typeface.DEFAULT_BOLD, Gravity.LEFT, "Keep your drawing", Typeface.DEFAULT, Gravity.LEFT,
                "Yes", "No", "", null, null, false, false, true, true, true);
    }

    public void _dlg_buttonpress(int which) {
        print("dialog: button " + which);
    }

    public void callToast() {
        EvviToToast toast = new EvviToToast();
        toast.Initialize(ba);
        // Launcher waits 3000 ms of looper time after this call before it reads the toast.
        toast.Show("Saved", 3000, Gravity.BOTTOM, 0, 50);
    }

    /**
     * Writes a 30x20 blue PNG named logo.png into folder, then asks VelriLix to load it at 30x20,
     * center-cropped, into image. The load can finish later, which is why Launcher runs the looper
     * before calling printImage.
     */
    public void callImageLoad(String folder) throws Exception {
        Bitmap b = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
        b.eraseColor(Color.BLUE);
        // try-with-resources closes the file, so the PNG is complete before the load below reads
        // it.
        try (FileOutputStream out = new FileOutputStream(new java.io.File(folder, "logo.png"))) {
            b.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        new VelriLix().Load(ba, folder, "logo.png").Override(30, 20).CenterCrop().Into(image);
    }

    public void callHttp(Retrofit retrofit) {
        ARHttpClient http = new ARHttpClient();
        http.Initialize(ba, retrofit);
        // The callback uses the prefix "Http", so success goes to _http_onhttpresponse and failure
        // to _http_onfailure.
        http.GetRequest("version").enqueue(http.getCallback(ba, "Http"));
    }

    public void _http_onhttpresponse(ARResponse response) throws Exception {
        retrofit2.Response<ResponseBody> r = response.getObject();
        // An OkHttp body can be read only once, so calling string() a second time would fail. With
        // Launcher's server this prints 200 and {"version":"2.1"}.
        print("http: " + r.code() + " " + r.body().string());
    }

    public void _http_onfailure(String message) {
        print("http: failure " + message);
    }

    /**
     * Fills only messageId, title, content and priority; every other field stays null, 0 or false.
     * It then prints the title and text extras of the built notification and its priority field.
     */
    public void callNotification() throws Exception {
        PushMessage m = new PushMessage();
        m.messageId = "1";
        m.title = "Drawing of the day";
        m.content = "Open to see it";
        m.priority = 1;
        android.app.Notification n = new NotificationBuilderApi21(this, m, 1).build();
        print("notification: " + n.extras.getCharSequence(android.app.Notification.EXTRA_TITLE) + " / "
                + n.extras.getCharSequence(android.app.Notification.EXTRA_TEXT) + ", priority " + n.priority);
    }

    /**
     * Prints the three figures right away, then starts the timer at an interval of 1000.
     * RamManagerTest shows one event per 1000 ms while the timer is enabled, so Launcher's 1100 ms
     * wait yields one event.
     */
    public void callRam() throws Exception {
        ram._initialize(ba, this, "Ram", 1000);
        print("ram: total " + ram._gettotalram() + " kB, free " + ram._getfreeram() + " kB, used " + ram._getusedram() + " kB");
        ram._enable(true);
    }

    public void _ram_getraminformation(long free, long used) throws Exception {
        print("ram: timer event, free " + free + " kB, used " + used + " kB");
        // Turning the timer off here means only the first tick prints.
        ram._enable(false);
    }

    public void callPickImage() {
        selectimage picker = new selectimage();
        picker.Initialize(ba, "Pick");
        // The result comes back through onActivityResult and is delivered as _pick_result.
        picker.ChooseImageFromGalley();
    }

    public void _pick_result(boolean success, String dir, String path) {
        print("picked image: " + success + " \"" + dir + "\" " + path);
    }

    public void callStoreVersion() {
        // Binding happens asynchronously. The version code arrives as _checker_done, which in
        // Launcher's run is 21.
        checker.InitializeService(ba, "Checker");
    }

    public void _checker_done(long versionCode) {
        print("store version: " + versionCode);
        // Released after the first answer; AriaBazaarVersionCheckerTest expects exactly one
        // unbound connection after this call.
        checker.releaseService();
    }

    public void callAd() {
        PanelWrapper panel = AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), new AbsoluteLayout(this));
        LabelWrapper title = AbsObjectWrapper.ConvertToWrapper(new LabelWrapper(), new TextView(this));
        panel.getObject().addView(title.getObject());
        SMMagnetNativeContentAd ad = new SMMagnetNativeContentAd();
        ad.Initialize(ba, "Ad");
        // Only the sixth view, the title label, is bound; the other five are null.
        ad.BindViews(null, null, null, null, null, title);
        ad.BuildNativeAdView(ba, panel);
        ad.Load("home", panel);
    }

    public void _ad_receive() {
        print("ad: received");
    }

    public void _ad_fail(int code, String reason) {
        print("ad: failed " + code + " " + reason);
    }

    /**
     * Calls _process_globals before anything is added. It then registers this activity and other
     * under the names "main" and "other", finishes every registered activity except "main", and
     * prints whether other is finishing and whether "main" is still registered.
     */
    public void callActivityFinish(Activity other) throws Exception {
        activityfinishutil._process_globals();
        activityfinishutil._add(ba, "main", this);
        activityfinishutil._add(ba, "other", other);
        activityfinishutil._finishallexcept(ba, "main");
        print("activity finish: other finishing " + other.isFinishing() + ", main kept "
                + activityfinishutil._containsactivity(ba, "main"));
    }

    /**
     * Blurs a uniform 3x3 image with a kernel of all ones and prints the centre pixel. Every
     * neighbourhood holds nine equal pixels, so the red sum is 9 × 90 = 810, and a Factor of 9
     * matches that count of nine.
     */
    public void callImageEffect() {
        Bitmap src = Bitmap.createBitmap(3, 3, Bitmap.Config.ARGB_8888);
        src.eraseColor(Color.rgb(90, 45, 9));
        ConvolutionMatrix m = new ConvolutionMatrix(3);
        m.setAll(1);
        m.Factor = 9;
        int p = ConvolutionMatrix.computeConvolution3x3(src, m).getPixel(1, 1);
        print("image effect: centre pixel " + Color.red(p) + "," + Color.green(p) + "," + Color.blue(p));
    }

    public void printImage() {
        Drawable d = image.getObject().getDrawable();
        // Prints "none" while no drawable has been set; otherwise it prints the drawable's
        // intrinsic width and height.
        print("image: " + (d == null ? "none" : d.getIntrinsicWidth() + "x" + d.getIntrinsicHeight()));
    }
}
