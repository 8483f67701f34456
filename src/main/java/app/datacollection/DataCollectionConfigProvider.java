/*
 * Supplies Firebase's data-collection configuration storage through the Provider interface. Each
 * get call builds a new DataCollectionConfigStorage from the stored context, the app's persistence
 * key and the Publisher taken from the app's component runtime. Both inputs are fixed at
 * construction.
 */
package app.datacollection;

import android.content.Context;

import com.google.firebase.FirebaseApp;
import com.google.firebase.events.Publisher;
import com.google.firebase.inject.Provider;
import com.google.firebase.internal.DataCollectionConfigStorage;

public final class DataCollectionConfigProvider implements Provider {
    public final FirebaseApp firebaseApp;

    public final Context context;

    @Override // com.google.firebase.inject.Provider
    public final Object get() {
        return new DataCollectionConfigStorage(this.context, this.firebaseApp.getPersistenceKey(), this.firebaseApp.componentRuntime.get(Publisher.class));
    }

    public DataCollectionConfigProvider(final FirebaseApp firebaseApp, final Context context) {
        this.firebaseApp = firebaseApp;
        this.context = context;
    }
}
