/*
 * Keeps a kind code and one target object, and run() casts the target back according to the kind
 * from 0 to 7 that its constructor set. The steps include cancelling availability notifications,
 * calling a static method under a lock, running a wrapped Runnable at default priority, and a
 * guarded single run of zzaqd. The rest are player and surface callbacks, a deadline check, and
 * handing the measurement service ComponentName to zzkb.j.
 */
package app.tasks;

import android.content.ComponentName;
import android.content.Context;

import com.google.android.gms.common.api.internal.zaaw;
import com.google.android.gms.common.util.DefaultClock;
import com.google.android.gms.internal.ads.zzaqd;
import com.google.android.gms.internal.ads.zzcbb;
import com.google.android.gms.internal.ads.zzcbc;
import com.google.android.gms.internal.ads.zzcbl;
import com.google.android.gms.internal.appset.zzl;
import com.google.android.gms.measurement.internal.zzka;
import com.google.android.gms.measurement.internal.zzkb;

public final class TaskRunnable implements Runnable {
    public final int kind;
    public final Object target;

    public TaskRunnable(zaaw target) {
        this.kind = 0;
        this.target = target;
    }

    public TaskRunnable(com.google.android.gms.common.api.internal.a_2 target) {
        this.kind = 1;
        this.target = target;
    }

    public TaskRunnable(Runnable target) {
        this.kind = 2;
        this.target = target;
    }

    public TaskRunnable(zzaqd target){
        this.kind = 3;
        this.target = target;
    }

    public TaskRunnable(zzcbb target){
        this.kind = 4;
        this.target = target;
    }

    public TaskRunnable(zzcbl target){
        this.kind = 5;
        this.target = target;
    }

    public TaskRunnable(zzl target){
        this.kind = 6;
        this.target = target;
    }

    public TaskRunnable(zzka target){
        this.kind = 7;
        this.target = target;
    }

    @Override
    public void run(){
        switch (this.kind){
            case 0:
                zaaw zaaw = (zaaw)this.target;
                zaaw.d.cancelAvailabilityErrorNotifications(zaaw.c);
                return;
            // The lock m is held for the whole static f call and released in finally even if f
            // throws.
            case 1:
                ((com.google.android.gms.common.api.internal.a_2)this.target).m.lock();
                try {
                    com.google.android.gms.common.api.internal.a_2.f((com.google.android.gms.common.api.internal.a_2)this.target);
                } finally {
                    ((com.google.android.gms.common.api.internal.a_2)this.target).m.unlock();
                }
                return;
            case 2:
                // Priority 0 is Process.THREAD_PRIORITY_DEFAULT, so the wrapped Runnable runs at
                // default priority whatever the thread had before.
                android.os.Process.setThreadPriority(0);
                ((Runnable)this.target).run();
                return;
            // Setting o while holding n lets only one run through at a time; a second run while o
            // is true returns at once. a() runs without the lock held. Any Exception it throws is
            // reported through f.zzc and o is then cleared.
            case 3:
                Object object = ((zzaqd)this.target).n;
                synchronized (object) {
                    if (!((zzaqd)this.target).o) {
                        ((zzaqd)this.target).o = true;
                    } else {
                        return;
                    }
                }
                try {
                    zzaqd.a((zzaqd)this.target);
                }
                catch (Exception exception) {
                    ((zzaqd)this.target).f.zzc(2023, -1L, exception);
                }
                object = ((zzaqd)this.target).n;
                synchronized (object) {
                    ((zzaqd)this.target).o = false;
                    return;
                }
            case 4:
                zzcbc zzcbc = ((zzcbb)this.target).n;
                if (zzcbc != null) {
                    zzcbc.zzh();
                    return;
                }
                return;
            case 5:
                zzcbl zzcbl = (zzcbl)this.target;
                zzcbl.b("surfaceDestroyed", new String[0]);
                return;
            // A value of -1 from zza() skips the check. Otherwise zze(a) runs once the clock is
            // past the deadline: with a deadline of 5000, a time of 5001 calls it and a time of
            // 5000 does not.
            case 6:
                zzl zzl = (zzl)this.target;
                long l = zzl.zza();
                if (l == -1L) return;
                if (DefaultClock.getInstance().currentTimeMillis() > l){
                    zzl.zze(zzl.a);
                }
                return;
            // Builds the ComponentName from the Context returned by zzav() and passes it to
            // zzkb.j. DispatchRunnable's kind 7 makes the same call with a ComponentName it is
            // given.
            case 7:
                zzka zzka = (zzka)this.target;
                zzkb zzkb = zzka.c;
                Context context = zzkb.zzs.zzav();
                zzkb.zzs.zzax();
                zzkb.j(zzkb, new ComponentName(context, "com.google.android.gms.measurement.AppMeasurementService"));
                return;
        }
    }
}
