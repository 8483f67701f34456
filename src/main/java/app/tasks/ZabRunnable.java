/*
 * A BaseRunnable subclass built with a zabf, whose execute() passes null to zab on service.a.o.
 */
package app.tasks;

import com.google.android.gms.common.api.internal.zaaj;
import com.google.android.gms.common.api.internal.zabf;

public final class ZabRunnable extends BaseRunnable {
    public ZabRunnable(zaaj zaaj, zabf zabf){
        super(zabf);
        this.service = zaaj;
    }

    public final zaaj service;

    @Override
    public final void execute() {
        this.service.a.o.zab(null);
    }
}
