/*
 * Runs owner.a's onSuccess and reports back through owner.h: message 0 carries the returned
 * PendingResult and message 1 any RuntimeException. The finally block first clears
 * BasePendingResult.n, then passes the result to zada.e, and calls zap(owner) when owner.g.get()
 * returns a client.
 */
package app.tasks;

import android.os.Handler;

import androidx.annotation.WorkerThread;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.api.PendingResult;
import com.google.android.gms.common.api.Result;
import com.google.android.gms.common.api.internal.BasePendingResult;
import com.google.android.gms.common.api.internal.zada;
import com.google.android.gms.common.internal.Preconditions;

public final class PendingResultRunnable implements Runnable {
    public PendingResultRunnable(zada zada, Result result){
        this.owner = zada;
        this.result = result;
    }

    public final Result result;
    public final zada owner;

    @Override
    @WorkerThread
    public final void run() {
        try{
            try{
                BasePendingResult.n.set(Boolean.TRUE);

                // A null owner.a makes checkNotNull throw a NullPointerException, which is a
                // RuntimeException and so is posted as message 1.
                PendingResult pendingResult = Preconditions.checkNotNull(this.owner.a).onSuccess(this.result);
                Handler handler = this.owner.h;
                handler.sendMessage(handler.obtainMessage(0, pendingResult));
            }
            catch (RuntimeException e) {
                Handler handler = this.owner.h;
                handler.sendMessage(handler.obtainMessage(1, e));
            }
        } finally {
            BasePendingResult.n.set(Boolean.FALSE);
            zada.e(this.result);
            GoogleApiClient googleApiClient = (GoogleApiClient)this.owner.g.get();
            if (googleApiClient != null) {
                googleApiClient.zap(this.owner);
            }
        }
    }
}
