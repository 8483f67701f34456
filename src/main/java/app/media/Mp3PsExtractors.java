/*
 * Packs several single-purpose callbacks for ExoPlayer, ConstraintLayout and Firebase into one
 * class: an extractor factory, an easing curve, a string predicate, a library-version extractor
 * and a DRM event. The six constants differ only in their integer type. Only createExtractors
 * reads that type, so every other callback acts the same for all six instances.
 */
package app.media;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp3.Mp3Extractor;
import com.google.android.exoplayer2.extractor.ts.PsExtractor;
import com.google.android.exoplayer2.util.EventDispatcher;
import com.google.android.exoplayer2.util.Predicate;
import com.google.firebase.platforminfo.LibraryVersionComponent;

import filters.StringFilter;

public final class Mp3PsExtractors implements Interpolator, EventDispatcher.Event, ExtractorsFactory, Predicate, LibraryVersionComponent.VersionExtractor {
    public static final Mp3PsExtractors PS = new Mp3PsExtractors(0);
    public static final Mp3PsExtractors OPTION1 = new Mp3PsExtractors(1);
    public static final Mp3PsExtractors MP3 = new Mp3PsExtractors(2);
    public static final Mp3PsExtractors OPTION3 = new Mp3PsExtractors(3);
    public static final Mp3PsExtractors OPTION4 = new Mp3PsExtractors(4);
    public static final Mp3PsExtractors OPTION5 = new Mp3PsExtractors(5);
    /**
     * Set in the constructor: 2 selects MP3, and every other value selects MPEG-PS.
     */
    public final int type;

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        switch (type) {
            case 2:
                return new Extractor[]{new Mp3Extractor()};
            default:
                return new Extractor[]{new PsExtractor()};
        }
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float input) {
        return (float) Easing.getInterpolator("decelerate").get(input);
    }

    public Mp3PsExtractors(int type) {
        this.type = type;
    }

    /**
     * Casts the argument to String, so a non-String input throws ClassCastException; the
     * accept-or-reject decision is left entirely to StringFilter.
     */
    @Override // com.google.android.exoplayer2.util.Predicate
    public boolean evaluate(Object obj) {
        String str = (String) obj;
        return StringFilter.accepts(str);
    }

    /**
     * Reports the app's target SDK as a decimal string, so a target of 33 becomes "33". The result
     * is an empty string when the context has no ApplicationInfo; a non-Context argument fails the
     * cast.
     */
    @Override // com.google.firebase.platforminfo.LibraryVersionComponent$VersionExtractor
    public String extract(Object context) {
        ApplicationInfo applicationInfo = ((Context)context).getApplicationInfo();
        return applicationInfo != null ? String.valueOf(applicationInfo.targetSdkVersion) : "";
    }

    /**
     * Notifies the listener that DRM keys were restored; the cast requires a
     * DefaultDrmSessionEventListener.
     */
    @Override // com.google.android.exoplayer2.util.EventDispatcher$Event
    public void sendTo(Object drmListener) {
        ((DefaultDrmSessionEventListener)drmListener).onDrmKeysRestored();
    }
}
