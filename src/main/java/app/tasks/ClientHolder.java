/*
 * Immutable holder for one zadc reference, set once in the constructor.
 */
package app.tasks;

import com.google.android.gms.common.api.internal.zadc;

public final class ClientHolder{
    public ClientHolder(zadc client){
        this.client = client;
    }

    public final zadc client;
}
