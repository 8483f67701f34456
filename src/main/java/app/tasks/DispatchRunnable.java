/*
 * Bundles a kind code with up to two objects so that one of many deferred steps can be handed
 * around as a single Runnable, and run() casts them back by that code. Each constructor fixes the
 * kind and decides which argument lands in target and which in payload, so a constructor and its
 * case in run() have to change together. The cases cover a sign-in result, ads-package queueing
 * and media-track reporting, measurement start-up, conditional properties and screen reporting,
 * task continuations, and connection and timeout steps for an a_2 client. Apart from the objects
 * each case touches, no state is shared between instances.
 */
package app.tasks;

import android.content.ComponentName;
import android.media.MediaFormat;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.TextUtils;
import android.util.Log;
import android.webkit.WebView;

import com.google.android.gms.ads.internal.client.zzba;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.internal.zact;
import com.google.android.gms.common.internal.Preconditions;
import com.google.android.gms.common.internal.zav;
import com.google.android.gms.internal.ads.zzako;
import com.google.android.gms.internal.ads.zzalc;
import com.google.android.gms.internal.ads.zzbax;
import com.google.android.gms.internal.ads.zzbbf;
import com.google.android.gms.internal.ads.zzcbb;
import com.google.android.gms.internal.ads.zzcbc;
import com.google.android.gms.measurement.internal.AppMeasurementDynamiteService;
import com.google.android.gms.measurement.internal.zzab;
import com.google.android.gms.measurement.internal.zzap;
import com.google.android.gms.measurement.internal.zzav;
import com.google.android.gms.measurement.internal.zzeo;
import com.google.android.gms.measurement.internal.zzep;
import com.google.android.gms.measurement.internal.zzer;
import com.google.android.gms.measurement.internal.zzew;
import com.google.android.gms.measurement.internal.zzfq;
import com.google.android.gms.measurement.internal.zzgi;
import com.google.android.gms.measurement.internal.zzhl;
import com.google.android.gms.measurement.internal.zzin;
import com.google.android.gms.measurement.internal.zziu;
import com.google.android.gms.measurement.internal.zzka;
import com.google.android.gms.measurement.internal.zzkb;
import com.google.android.gms.measurement.internal.zzkd;
import com.google.android.gms.measurement.internal.zzku;
import com.google.android.gms.measurement.internal.zzli;
import com.google.android.gms.measurement.internal.zzlj;
import com.google.android.gms.measurement.internal.zzll;
import com.google.android.gms.signin.internal.zak;
import com.google.android.gms.tasks.Continuation;
import com.google.android.gms.tasks.RuntimeExecutionException;
import com.google.android.gms.tasks.SuccessContinuation;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.TaskExecutors;

import java.util.HashMap;
import java.util.concurrent.CancellationException;

import callbacks.MeasurementCallback;
import continuations.ContinuationListener;
import measurement.UploadChecker;
import measurement.UploadQueue;
import measurement.UploadScheduler;
import measurement.UploadStore;
import messaging.MessengerWrapper;
import messaging.PendingRequest;

// Runs one of several deferred actions; the constructor used selects the kind.
public final class DispatchRunnable implements Runnable {
    /**
     * Case selector for run(); each constructor writes its own fixed value from 0 to 14, and no
     * two constructors share one.
     */
    public final int kind;
    /**
     * Most constructors store their first argument here, but the WebView and both a_2 constructors
     * store their second argument here, so each cast in run() follows the constructor rather than
     * the argument position.
     */
    public final Object target;
    public final Object payload;

    /**
     * Kind 10: on run, the finished task itself is handed to the listener's Continuation, so that
     * continuation also sees failed tasks.
     */
    public DispatchRunnable(ContinuationListener listener, Task task){
        this.kind = 10;
        this.target = listener;
        this.payload = task;
    }

    /**
     * Kind 12: on run, the task's getResult() value, not the task, is handed to the listener's
     * SuccessContinuation.
     */
    public DispatchRunnable(ContinuationListener listener, Task task, androidx.appcompat.app.q_2 marker){
        this.kind = 12;
        this.target = listener;
        this.payload = task;
    }

    /**
     * Kind 3: the WebView goes into payload and the URL into target, the reverse of most
     * constructors.
     */
    public DispatchRunnable(WebView webview, String url){
        this.kind = 3;
        this.payload = webview;
        this.target = url;
    }

    public DispatchRunnable(zzako target, zzalc request){
        this.kind = 1;
        this.target = target;
        this.payload = request;
    }

    public DispatchRunnable(zzcbb owner, MediaPlayer mediaPlayer){
        this.kind = 2;
        this.target = owner;
        this.payload = mediaPlayer;
    }

    public DispatchRunnable(zact target, zak response){
        this.kind = 0;
        this.target = target;
        this.payload = response;
    }

    public DispatchRunnable(AppMeasurementDynamiteService owner, MeasurementCallback callback){
        this.kind = 8;
        this.target = owner;
        this.payload = callback;
    }

    public DispatchRunnable(zzgi owner, zzhl data){
        this.kind = 4;
        this.target = owner;
        this.payload = data;
    }

    public DispatchRunnable(zzin owner, Bundle data){
        this.kind = 5;
        this.target = owner;
        this.payload = data;
    }

    public DispatchRunnable(zzka owner, ComponentName componentName){
        this.kind = 7;
        this.target = owner;
        this.payload = componentName;
    }

    public DispatchRunnable(zzkb owner, zziu payload){
        this.kind = 6;
        this.target = owner;
        this.payload = payload;
    }

    public DispatchRunnable(zzli owner, zzlj data){
        this.kind = 9;
        this.target = owner;
        this.payload = data;
    }

    public DispatchRunnable(com.google.android.gms.tasks.f_2 target, Task task) {
        this.kind = 11;
        this.target = target;
        this.payload = task;
    }

    /**
     * Kind 13: the client is stored in payload and the binder, which run() allows to be null, in
     * target.
     */
    public DispatchRunnable(com.google.firebase.iid.a_2 client, IBinder iBinder) {
        this.kind = 13;
        this.payload = client;
        this.target = iBinder;
    }

    /**
     * Kind 14: only the request's id is read in run(), and the live entry is looked up again in
     * the client at that time.
     */
    public DispatchRunnable(com.google.firebase.iid.a_2 client, PendingRequest request) {
        this.kind = 14;
        this.payload = client;
        this.target = request;
    }

    /**
     * Every branch returns on its own, and each cast assumes that the constructor that set this
     * kind also chose the objects.
     */
    @Override
    public final void run() {
        switch (this.kind){
            // Two checks in a row: first the ConnectionResult from zak, then the one from the zav
            // it carries. A failure at either step goes to target.g.zae, and target.f.disconnect()
            // runs on every path.
            case 0: {
                zact target = (zact)this.target;
                zak zak = (zak)this.payload;

                ConnectionResult connectionResult = zak.zaa();
                if (connectionResult.isSuccess()) {
                    // Only reached when the first result succeeded; checkNotNull throws instead of
                    // letting a null zav reach zaa().
                    zav zav = Preconditions.checkNotNull((zav)zak.zab());


                    connectionResult = zav.zaa();
                    if (!connectionResult.isSuccess()) {
                        String str = String.valueOf(connectionResult);
                        Exception exception = new Exception();
                        // Log.wtf with a new Exception records a stack trace for the case where
                        // the first check passed and the second failed.
                        Log.wtf("SignInCoordinator", "Sign-in succeeded with resolve account failure: ".concat(str), exception);
                        target.g.zae(connectionResult);
                        target.f.disconnect();
                    } else {
                        // On full success, zab() from zav and target.d go to zaf instead of zae.
                        target.g.zaf(zav.zab(), target.d);
                        target.f.disconnect();
                    }
                    return;
                }
                target.g.zae(connectionResult);
                target.f.disconnect();
                return;
            }
            // put may block and may throw InterruptedException. On interrupt the thread's
            // interrupt flag is set again, so later code on this thread still sees it, and the
            // payload is not added.
            case 1:
                try {
                    ((zzako)this.target).b.put((zzalc)this.payload);
                    return;
                } catch (InterruptedException interruptedException) {
                    Thread.currentThread().interrupt();
                    return;
                }
            // The metadata map is built only when the zzbI flag reads true and zzcbb.a is set; the
            // n.zzf() call further down runs either way.
            case 2: {
                zzcbb zzcbb = (zzcbb)this.target;
                MediaPlayer mediaPlayer = (MediaPlayer)this.payload;
                zzbax zzbax = zzbbf.zzbI;
                if (((Boolean)zzba.zzc().zzb(zzbax)).booleanValue() && zzcbb.a != null) {
                    if (mediaPlayer != null) {
                        HashMap hashMap;
                        // getTrackInfo can return null, and then no event is sent.
                        MediaPlayer.TrackInfo[] trackInfoArray = mediaPlayer.getTrackInfo();
                        if (trackInfoArray != null) {
                            hashMap = new HashMap();
                            int n = 0;
                            // With several video or audio tracks, a later track overwrites the
                            // values an earlier one put under the same key.
                            while (n < trackInfoArray.length) {
                                block21: {
                                    MediaFormat mediaFormat;
                                    int trackType;
                                    block20: {
                                        MediaPlayer.TrackInfo trackInfo = trackInfoArray[n];
                                        if (trackInfo == null) break block21;
                                        trackType = trackInfo.getTrackType();
                                        // Type 1 is MediaPlayer's video track type and 2 its audio
                                        // type. Null tracks, other types and tracks with no format
                                        // are skipped.
                                        if (trackType != 1) break block20;
                                        mediaFormat = trackInfo.getFormat();
                                        if (mediaFormat == null) break block21;
                                        // frame-rate can be stored as a float or as an int.
                                        // getFloat throws ClassCastException for an int, so the
                                        // int form is read instead; for example 30 becomes "30"
                                        // rather than "30.0".
                                        if (mediaFormat.containsKey("frame-rate")) {
                                            try {
                                                hashMap.put("frameRate", String.valueOf(mediaFormat.getFloat("frame-rate")));
                                            } catch (ClassCastException classCastException) {
                                                hashMap.put("frameRate", String.valueOf(mediaFormat.getInteger("frame-rate")));
                                            }
                                        }
                                        if (mediaFormat.containsKey("bitrate")) {
                                            // Besides filling the map, the bitrate is stored in
                                            // zzcbb.p.
                                            hashMap.put("bitRate", String.valueOf(zzcbb.p = Integer.valueOf(mediaFormat.getInteger("bitrate"))));
                                        }
                                        if (mediaFormat.containsKey("width") && mediaFormat.containsKey("height")) {
                                            // Both dimensions must be present; width 1920 and
                                            // height 1080 give "1920x1080".
                                            hashMap.put("resolution", mediaFormat.getInteger("width") + "x" + mediaFormat.getInteger("height"));
                                        }
                                        if (mediaFormat.containsKey("mime")) {
                                            hashMap.put("videoMime", mediaFormat.getString("mime"));
                                        }
                                        // codecs-string is read only on API 30 and up, where
                                        // MediaFormat defines that key.
                                        if (Build.VERSION.SDK_INT < 30) break block21;
                                        if (!mediaFormat.containsKey("codecs-string")) break block21;
                                        hashMap.put("videoCodec", mediaFormat.getString("codecs-string"));
                                        break block21;
                                    }
                                    if (trackType != 2) break block21;
                                    mediaFormat = trackInfo.getFormat();
                                    if (mediaFormat == null) break block21;
                                    if (mediaFormat.containsKey("mime")) {
                                        hashMap.put("audioMime", mediaFormat.getString("mime"));
                                    }
                                    if (Build.VERSION.SDK_INT < 30) break block21;
                                    if (!mediaFormat.containsKey("codecs-string")) break block21;
                                    hashMap.put("audioCodec", mediaFormat.getString("codecs-string"));
                                }
                                ++n;
                            }
                            // An empty map, for example when no track has a usable format, sends
                            // no event.
                            if (!hashMap.isEmpty()) {
                                zzcbb.a.zzd("onMetadataEvent", hashMap);
                            }
                        }
                    }
                }
                zzcbc zzcbc = zzcbb.n;
                if (zzcbc != null) {
                    zzcbc.zzf();
                    return;
                }
                return;
            }
            case 3:
                ((WebView)this.payload).loadUrl((String)this.target);
                return;
            // The four new components are each built, prepared and stored on zzgi before the next
            // one is made, and zzep also receives zzhl.f.
            case 4: {
                zzgi zzgi = (zzgi)this.target;
                zzhl zzhl = (zzhl)this.payload;
                zzgi.zzaA().zzg();
                zzgi.g.zzs.zzax();
                zzap zzap = new zzap(zzgi);
                zzap.zzv();
                zzgi.v = zzap;
                zzep zzep = new zzep(zzgi, zzhl.f);
                zzep.zzb();
                zzgi.w = zzep;
                zzer zzer = new zzer(zzgi);
                zzer.zzb();
                zzgi.t = zzer;
                zzkb zzkb = new zzkb(zzgi);
                zzkb.zzb();
                zzgi.u = zzkb;
                // These calls run only after all four new components have been stored.
                zzgi.l.zzw();
                zzgi.h.zzw();
                zzgi.w.zzc();
                zzew zzew = zzgi.zzaz().zzi();
                zzgi.g.zzh();
                zzew.zzb("App measurement initialized, version", Long.valueOf(61000L));
                zzgi.zzaz().zzi().zza("To enable debug logging run: adb shell setprop log.tag.FA VERBOSE");
                // The value from zzep.zzl() picks one of two debug hints, and only when zzgi.b is
                // empty. If zzv().v accepts it, the hint says faster logging is on; otherwise the
                // hint holds the command with that value filled in.
                String str = zzep.zzl();
                if (TextUtils.isEmpty((CharSequence)zzgi.b)) {
                    if (zzgi.zzv().v(str)) {
                        zzgi.zzaz().zzi().zza("Faster debug mode event logging enabled. To disable, run:\n  adb shell setprop debug.firebase.analytics.app .none.");
                    } else {
                        zzgi.zzaz().zzi().zza("To enable faster debug mode event logging run:\n  adb shell setprop debug.firebase.analytics.app " + str);
                    }
                }
                zzgi.zzaz().zzc().zza("Debug-level message logging enabled");
                // A mismatch between C and D.get() only logs a warning, and start-up still
                // finishes.
                if (zzgi.C != zzgi.D.get()) {
                    zzgi.zzaz().zzd().zzc("Not all components initialized", zzgi.C, zzgi.D.get());
                }
                // x is set to true before zzH runs with zzhl.g.
                zzgi.x = true;
                zzgi.zzH(zzhl.g);
                return;
            }
            // name and origin must be non-empty and value non-null; the Preconditions checks throw
            // before anything is logged or stored if one of them fails.
            case 5: {
                zzin zzin = (zzin)this.target;
                Bundle bundle = (Bundle)this.payload;
                zzin.zzg();
                zzin.zza();
                Preconditions.checkNotNull(bundle);
                String name = bundle.getString("name");
                String origin = bundle.getString("origin");
                Preconditions.checkNotEmpty(name);
                Preconditions.checkNotEmpty(origin);
                Preconditions.checkNotNull(bundle.get("value"));
                // When zzJ() is false the property is dropped with a log line, even though the
                // checks above passed.
                if (!zzin.zzs.zzJ()) {
                    zzin.zzs.zzaz().zzj().zza("Conditional property not set since app measurement is disabled");
                    return;
                } else {
                    // Missing long keys such as triggered_timestamp read as 0 through
                    // Bundle.getLong.
                    zzll zzll = new zzll(name, bundle.getLong("triggered_timestamp"), bundle.get("value"), origin);
                    zzav triggeredEvent;
                    zzav timedOutEvent;
                    zzav expiredEvent;
                    // All three events are built before anything is stored. If S throws
                    // IllegalArgumentException for any of them, the whole property is skipped
                    // without a log line.
                    try {
                        triggeredEvent = zzin.zzs.zzv().S(bundle.getString("app_id"), bundle.getString("triggered_event_name"), bundle.getBundle("triggered_event_params"), origin, 0L, true, true);
                        timedOutEvent = zzin.zzs.zzv().S(bundle.getString("app_id"), bundle.getString("timed_out_event_name"), bundle.getBundle("timed_out_event_params"), origin, 0L, true, true);
                        expiredEvent = zzin.zzs.zzv().S(bundle.getString("app_id"), bundle.getString("expired_event_name"), bundle.getBundle("expired_event_params"), origin, 0L, true, true);
                    } catch (IllegalArgumentException illegalArgumentException) {
                        return;
                    }
                    zzab zzab = new zzab(bundle.getString("app_id"), origin, zzll, bundle.getLong("creation_timestamp"), false, bundle.getString("trigger_event_name"), timedOutEvent, bundle.getLong("trigger_timeout"), triggeredEvent, bundle.getLong("time_to_live"), expiredEvent);
                    zzin.zzs.zzt().zzE(zzab);
                    return;
                }
            }
            // If c is null, only a failure message is logged and f() is not called.
            case 6: {
                zzkb zzkb = (zzkb)this.target;
                zzeo zzeo = zzkb.c;
                if (zzeo == null) {
                    zzkb.zzs.zzaz().zzd().zza("Failed to send current screen to service");
                } else {
                    try {
                        zziu zziu = (zziu)this.payload;
                        // A null zziu is still sent, as 0L and two nulls, together with the
                        // package name.
                        if (zziu == null) {
                            zzeo.zzq(0L, null, null, zzkb.zzs.zzav().getPackageName());
                        } else {
                            zzeo.zzq(zziu.zzc, zziu.zza, zziu.zzb, zzkb.zzs.zzav().getPackageName());
                        }
                        // f() runs only after zzq returned without a RemoteException.
                        zzkb.f();
                    } catch (RemoteException remoteException) {
                        zzkb.zzs.zzaz().zzd().zzb("Failed to send current screen to the service", remoteException);
                    }
                }
                return;
            }
            case 7:
                zzkb.j(((zzka)this.target).c, (ComponentName)this.payload);
                return;
            case 8:
                ((AppMeasurementDynamiteService)this.target).a.zzq().zzV((MeasurementCallback)this.payload);
                return;
            // Uses the same pattern as kind 4: each upload part is built, its zzX() is called, and
            // then it is stored on zzli before the next one is made.
            case 9: {
                zzli zzli = (zzli)this.target;
                zzlj zzlj = (zzlj)this.payload;
                zzli.zzaA().zzg();
                zzli.k = new zzfq(zzli);
                UploadStore uploadStore = new UploadStore(zzli);
                uploadStore.zzX();
                zzli.c = uploadStore;
                // zzli.a must be non-null at this point; otherwise checkNotNull throws before the
                // remaining parts are built.
                zzli.zzg().b = Preconditions.checkNotNull(zzli.a);
                zzkd zzkd = new zzkd(zzli);
                zzkd.zzX();
                zzli.i = zzkd;
                UploadQueue uploadQueue = new UploadQueue(zzli);
                uploadQueue.zzX();
                zzli.f = uploadQueue;
                UploadScheduler uploadScheduler = new UploadScheduler(zzli);
                uploadScheduler.zzX();
                zzli.h = uploadScheduler;
                zzku zzku = new zzku(zzli);
                zzku.zzX();
                zzli.e = zzku;
                zzli.d = new UploadChecker(zzli);
                // A mismatch between q and r only logs a warning.
                if (zzli.q != zzli.r) {
                    zzli.zzaz().zzd().zzc("Not all upload components initialized", zzli.q, zzli.r);
                }
                // m is set to true before zzR runs.
                zzli.m = true;
                zzli.zzR();
                return;
            }
            // The continuation returns another Task, and the listener then follows that task
            // instead of this one.
            case 10: {
                Task task;
                try {
                    task = ((Task)((Continuation)((ContinuationListener)this.target).continuation).then((Task)this.payload));
                }
                catch (RuntimeExecutionException runtimeExecutionException) {
                    // A RuntimeExecutionException is unwrapped to its cause when that cause is an
                    // Exception, so an IOException from the earlier task reaches result as that
                    // IOException. A cause that is not an Exception leaves the wrapper in place.
                    if (runtimeExecutionException.getCause() instanceof Exception) {
                        ((ContinuationListener)this.target).result.setException((Exception)runtimeExecutionException.getCause());
                        return;
                    }
                    ((ContinuationListener)this.target).result.setException(runtimeExecutionException);
                    return;
                }
                catch (Exception exception) {
                    ((ContinuationListener)this.target).result.setException(exception);
                    return;
                }
                // A null return counts as a failure with a NullPointerException, so result does
                // not stay pending.
                if (task == null) {
                    ((ContinuationListener)this.target).onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                // The listener is registered for success, failure and cancellation on
                // TaskExecutors.a, so it gets whichever outcome the returned task reaches.
                task.addOnSuccessListener(TaskExecutors.a, (ContinuationListener)this.target);
                task.addOnFailureListener(TaskExecutors.a, (ContinuationListener)this.target);
                task.addOnCanceledListener(TaskExecutors.a, (ContinuationListener)this.target);
                return;
            }
            // Delivery happens while holding the lock b, and nothing is sent if c is null by then.
            // checkNotNull requires that the task carries an exception.
            case 11: {
                com.google.android.gms.tasks.f_2 failureDispatch = (com.google.android.gms.tasks.f_2)this.target;
                Task task = (Task)this.payload;
                synchronized (failureDispatch.b) {
                    if (failureDispatch.c == null) {
                        return;
                    }
                    failureDispatch.c.onFailure(Preconditions.checkNotNull(task.getException()));
                    return;
                }
            }
            // Unlike kind 10, failures go through onFailure. getResult() on a failed task throws
            // RuntimeExecutionException, which is unwrapped in the same way.
            case 12: {
                Task task;
                try {
                    task = ((Task)((SuccessContinuation)((ContinuationListener)this.target).continuation).then(((Task)this.payload).getResult()));
                }
                catch (RuntimeExecutionException runtimeExecutionException) {
                    if (runtimeExecutionException.getCause() instanceof Exception) {
                        ((ContinuationListener)this.target).onFailure((Exception)runtimeExecutionException.getCause());
                        return;
                    }
                    ((ContinuationListener)this.target).onFailure(runtimeExecutionException);
                    return;
                }
                catch (CancellationException cancellationException) {
                    // A CancellationException, which getResult() throws for a canceled task,
                    // cancels result whatever value listener.kind holds.
                    ContinuationListener listener = (ContinuationListener)this.target;
                    switch (listener.kind) {
                        case 1:
                            listener.result.setCanceled();
                            return;
                        default:
                            listener.result.setCanceled();
                            return;
                    }
                }
                catch (Exception exception) {
                    ((ContinuationListener)this.target).onFailure(exception);
                    return;
                }
                if (task==null) {
                    ((ContinuationListener)this.target).onFailure(new NullPointerException("Continuation returned null"));
                    return;
                }
                task.addOnSuccessListener(TaskExecutors.a, (ContinuationListener)this.target);
                task.addOnFailureListener(TaskExecutors.a, (ContinuationListener)this.target);
                task.addOnCanceledListener(TaskExecutors.a, (ContinuationListener)this.target);
                return;
            }
            // Everything below runs while holding the client's monitor. A null binder and a
            // RemoteException while wrapping it both end in client.a(0, message). Otherwise the
            // field a is set to 2 and a ConnectedRunnable is queued on client.f.b.
            case 13: {
                IBinder iBinder = (IBinder)this.target;
                com.google.firebase.iid.a_2 client = (com.google.firebase.iid.a_2)this.payload;
                synchronized (client) {
                    if (iBinder == null) {
                        client.a(0, "Null service connection");
                        return;
                    }
                    try {
                        client.c = new MessengerWrapper(iBinder);
                    }
                    catch (RemoteException remoteException) {
                        client.a(0, remoteException.getMessage());
                        return;
                    }
                    client.a = 2;
                    client.f.b.execute(new ConnectedRunnable(client));
                    return;
                }
            }
            // If the id is still in client.e, the request is logged, removed, failed with code 3,
            // and client.c() runs. If the entry is already gone, nothing happens.
            case 14: {
                int requestId = ((PendingRequest)this.target).requestId;
                com.google.firebase.iid.a_2 client = (com.google.firebase.iid.a_2)this.payload;
                synchronized (client) {
                    final PendingRequest request = (PendingRequest)client.e.get(requestId);
                    if (request != null) {
                        // A capacity of 31 covers the 20 characters of the prefix plus up to 11
                        // for an int such as -2147483648.
                        StringBuilder stringBuilder = new StringBuilder(31);
                        stringBuilder.append("Timing out request: ");
                        stringBuilder.append(requestId);
                        Log.w("MessengerIpcClient", stringBuilder.toString());
                        client.e.remove(requestId);
                        request.fail(new com.google.firebase.iid.zzap(3, "Timed out waiting for response"));
                        client.c();
                    }
                    return;
                }
            }
        }
    }
}
