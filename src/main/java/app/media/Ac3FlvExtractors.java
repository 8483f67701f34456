/*
 * Supplies single-extractor factories for ExoPlayer and a fixed easing curve for ConstraintLayout
 * motion, all in one class whose instances differ only by an integer type. The type chooses the
 * extractor, and interpolation ignores it.
 */
package app.media;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.flv.FlvExtractor;
import com.google.android.exoplayer2.extractor.ts.Ac3Extractor;

public final class Ac3FlvExtractors implements Interpolator, ExtractorsFactory {
    public static final Ac3FlvExtractors AC3 = new Ac3FlvExtractors(0);
    public static final Ac3FlvExtractors FLV = new Ac3FlvExtractors(1);
    public static final Ac3FlvExtractors OTHER = new Ac3FlvExtractors(2);
    /**
     * Set once by the constructor: 1 selects FLV, and every other value, including OTHER's 2,
     * selects AC-3.
     */
    public final int type;

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        // Each call builds a fresh extractor in a new one-element array, so callers never share
        // extractor state.
        switch (type) {
            case 1:
                return new Extractor[]{new FlvExtractor()};
            default:
                return new Extractor[]{new Ac3Extractor()};
        }
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float input) {
        return (float) Easing.getInterpolator("standard").get(input);
    }

    public Ac3FlvExtractors(int type) {
        this.type = type;
    }
}
