// Stand-in for Google Mobile Ads' RequestConfiguration (the ads SDK is not in this build); the app only builds a default one.
package com.google.android.gms.ads

class RequestConfiguration private constructor() {
    class Builder {
        fun build(): RequestConfiguration = RequestConfiguration()
    }
}
