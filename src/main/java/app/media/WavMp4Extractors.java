/*
 * Combines an ExoPlayer extractor factory, an anticipate easing curve, a Firebase
 * device-form-factor extractor and a DRM keys-restored event in one class. The five shared
 * constants differ only by an integer type. Only createExtractors reads that type, so the other
 * methods behave the same for each constant.
 */
package app.media;

import android.content.Context;
import android.os.Build;

import androidx.constraintlayout.core.motion.utils.Easing;
import androidx.constraintlayout.core.state.Interpolator;

import com.google.android.exoplayer2.drm.DefaultDrmSessionEventListener;
import com.google.android.exoplayer2.extractor.Extractor;
import com.google.android.exoplayer2.extractor.ExtractorsFactory;
import com.google.android.exoplayer2.extractor.mp4.FragmentedMp4Extractor;
import com.google.android.exoplayer2.extractor.wav.WavExtractor;
import com.google.android.exoplayer2.util.EventDispatcher;
import com.google.firebase.platforminfo.LibraryVersionComponent;

public final class WavMp4Extractors implements Interpolator, EventDispatcher.Event, ExtractorsFactory, LibraryVersionComponent.VersionExtractor {
    public static final WavMp4Extractors WAV = new WavMp4Extractors(0);
    public static final WavMp4Extractors OPTION1 = new WavMp4Extractors(1);
    public static final WavMp4Extractors FMP4 = new WavMp4Extractors(2);
    public static final WavMp4Extractors OPTION3 = new WavMp4Extractors(3);
    public static final WavMp4Extractors OPTION4 = new WavMp4Extractors(4);
    /**
     * Value 2 selects fragmented MP4 in createExtractors; every other value, such as WAV's 0,
     * selects WAV.
     */
    public final int type;

    @Override // com.google.android.exoplayer2.extractor.ExtractorsFactory
    public Extractor[] createExtractors() {
        switch (type) {
            case 2:
                return new Extractor[]{new FragmentedMp4Extractor()};
            default:
                return new Extractor[]{new WavExtractor()};
        }
    }

    @Override // androidx.constraintlayout.core.state.Interpolator
    public float getInterpolation(float input) {
        return (float) Easing.getInterpolator("anticipate").get(input);
    }

    public WavMp4Extractors(int type) {
        this.type = type;
    }

    /**
     * Checks form factors in a fixed order and returns at the first match, so a device that
     * reports both television and watch features yields "tv". Automotive is tested only from API
     * 23, and embedded only from API 26. If nothing matches, the result is an empty string.
     */
    @Override // com.google.firebase.platforminfo.LibraryVersionComponent$VersionExtractor
    public String extract(Object context) {
        Context context2 = (Context) context;
        if (context2.getPackageManager().hasSystemFeature("android.hardware.type.television")) {
            return "tv";
        }
        if (context2.getPackageManager().hasSystemFeature("android.hardware.type.watch")) {
            return "watch";
        }
        if (Build.VERSION.SDK_INT >= 23 && context2.getPackageManager().hasSystemFeature("android.hardware.type.automotive")) {
            return "auto";
        }
        return Build.VERSION.SDK_INT < 26 || !context2.getPackageManager().hasSystemFeature("android.hardware.type.embedded") ? "" : "embedded";
    }

    /**
     * Fires the same keys-restored callback as the MP3/PS variant; the listener must be a
     * DefaultDrmSessionEventListener or the cast fails.
     */
    @Override // com.google.android.exoplayer2.util.EventDispatcher$Event
    public void sendTo(Object drmListener) {
        ((DefaultDrmSessionEventListener)drmListener).onDrmKeysRestored();
    }
}
