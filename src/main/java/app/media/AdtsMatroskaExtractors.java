/*
 * Bundles several small callbacks in one class: an ExoPlayer extractor factory, an easing curve
 * for ConstraintLayout, a Firebase deferred handler and a DRM event that is dispatched to
 * listeners. The shared constants are created once, each with an integer type. Only the extractor
 * factory reads that type, so the other callbacks behave the same for every instance.
 */
package app.media;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mkv.MatroskaExtractor;
import com.google.android.exoplayer2.extractor.ts.AdtsExtractor;
import com.google.android.exoplayer2.util.EventDispatcher;
import com.google.firebase.inject.Deferred;
import com.google.firebase.inject.Provider;

public final class AdtsMatroskaExtractors implements Interpolator, EventDispatcher.Event, ExtractorsFactory, Deferred.DeferredHandler {
    public static final AdtsMatroskaExtractors ADTS = new AdtsMatroskaExtractors(0);
    public static final AdtsMatroskaExtractors OPTION1 = new AdtsMatroskaExtractors(1);
    public static final AdtsMatroskaExtractors MATROSKA = new AdtsMatroskaExtractors(2);
    public static final AdtsMatroskaExtractors OPTION3 = new AdtsMatroskaExtractors(3);
    public static final AdtsMatroskaExtractors OPTION4 = new AdtsMatroskaExtractors(4);
    /**
     * Read only by createExtractors: 2 picks Matroska, and any other value, such as ADTS's 0 or
     * OPTION4's 4, picks ADTS.
     */
    public final int type;

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        switch (type) {
            case 2:
                return new Extractor[]{new MatroskaExtractor()};
            default:
                return new Extractor[]{new AdtsExtractor()};
        }
    }

    /**
     * Maps an input in the 0 to 1 range through the named accelerate curve, whatever the type.
     */
    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float input) {
        return (float) Easing.getInterpolator("accelerate").get(input);
    }

    public AdtsMatroskaExtractors(int type) {
        this.type = type;
    }

    @Override // com.google.firebase.inject.Deferred$DeferredHandler
    public void handle(Provider provider) {
    }

    /**
     * Tells the listener a DRM session was released; the cast means any listener other than a
     * DefaultDrmSessionEventListener throws ClassCastException.
     */
    @Override // com.google.android.exoplayer2.util.EventDispatcher$Event
    public void sendTo(Object drmListener) {
        ((DefaultDrmSessionEventListener)drmListener).onDrmSessionReleased();
    }
}
