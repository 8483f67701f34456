package com.alnotia.showa.global

import android.content.pm.PackageManager
import com.google.firebase.provider.FirebaseInitProvider

/**
 * The app as its host runs it: Robolectric takes Test<Application> when the tests hold one. A device
 * creates the manifest's content providers before the application's onCreate, FirebaseInitProvider
 * among them, which starts FirebaseApp; Robolectric makes providers only when asked, so this makes
 * that one from the manifest's entry. (The others stay on demand: FileProvider keeps its paths in a
 * static cache, which would outlive a test's own data folder.)
 */
class TestMyApp : MyApp() {
    override fun onCreate() {
        packageManager.getPackageInfo(packageName, PackageManager.GET_PROVIDERS).providers.orEmpty()
            .filter { it.name == FirebaseInitProvider::class.java.name }
            .forEach { FirebaseInitProvider().attachInfo(this, it) }
        super.onCreate()
    }
}
