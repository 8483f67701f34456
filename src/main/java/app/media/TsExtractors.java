/*
 * Gathers callbacks for ExoPlayer, ConstraintLayout and Firebase in one class: a transport-stream
 * extractor factory, a linear easing curve, a cache-key rule, an ID3 frame filter, a min-SDK
 * version extractor and a DRM acquire event. No method reads instance state. As a result, all six
 * constants give identical results, and callers may pass any of them.
 */
package app.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Build;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.ts.TsExtractor;
import com.google.android.exoplayer2.metadata.id3.Id3Decoder;
import com.google.android.exoplayer2.upstream.DataSpec;
import com.google.android.exoplayer2.upstream.cache.CacheKeyFactory;
import com.google.android.exoplayer2.upstream.cache.CacheUtil;
import com.google.android.exoplayer2.util.EventDispatcher;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class TsExtractors implements Interpolator, EventDispatcher.Event, Id3Decoder.FramePredicate, ExtractorsFactory, CacheKeyFactory, LibraryVersionComponent.VersionExtractor {
    public static final TsExtractors variant0 = new TsExtractors(0);
    public static final TsExtractors variant1 = new TsExtractors(1);
    public static final TsExtractors variant2 = new TsExtractors(2);
    public static final TsExtractors variant3 = new TsExtractors(3);
    public static final TsExtractors variant4 = new TsExtractors(4);
    public static final TsExtractors variant5 = new TsExtractors(5);

    /**
     * Returns a new one-element array on each call, so every extraction gets its own TsExtractor.
     */
    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        return new Extractor[]{new TsExtractor()};
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float input) {
        return (float) Easing.getInterpolator("linear").get(input);
    }

    public TsExtractors(int variant) {}

    /**
     * Defers to ExoPlayer's default cache-key rule, so keys match those produced by code that
     * calls CacheUtil directly.
     */
    @Override // com.google.android.exoplayer2.upstream.cache.CacheKeyFactory
    public String buildCacheKey(DataSpec dataSpec) {
        return CacheUtil.getKey(dataSpec);
    }

    /**
     * For majorVersion 2, the fourth id is ignored, so any id3 passes once the first three match;
     * for every other version, all four ids must match.
     */
    @Override // com.google.android.exoplayer2.metadata.id3.Id3Decoder$FramePredicate
    public boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3) {
        // Accepts "COMM" and "MLLT" frames (three-character "COM" / "MLL" in ID3v2.2).
        return id0 == 67 && id1 == 79 && id2 == 77 && (id3 == 77 || majorVersion == 2)
                || id0 == 77 && id1 == 76 && id2 == 76 && (id3 == 84 || majorVersion == 2);
    }

    /**
     * Returns the app's minimum SDK only on API 24 and later, where ApplicationInfo exposes
     * minSdkVersion; on older devices, or with no ApplicationInfo, the result is an empty string.
     */
    @Override // com.google.firebase.platforminfo.LibraryVersionComponent$VersionExtractor
    public String extract(Object context) {
        ApplicationInfo applicationInfo = ((Context) context).getApplicationInfo();
        return (applicationInfo == null || Build.VERSION.SDK_INT < 24) ? "" : String.valueOf(applicationInfo.minSdkVersion);
    }

    @Override // com.google.android.exoplayer2.util.EventDispatcher$Event
    public void sendTo(Object drmListener) {
        ((DefaultDrmSessionEventListener)drmListener).onDrmSessionAcquired();
    }
}
