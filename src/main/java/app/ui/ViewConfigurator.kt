package app.ui

import androidx.core.app.ActivityCompat
import androidx.core.app.SharedElementCallback
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.alnotia.showa.R
import com.alnotia.showa.view.activity.MainActivity
import com.alnotia.showa.view.activity.RequestSongActivity
import gun0912.tedimagepicker.base.FastScroller
import gun0912.tedimagepicker.builder.TedRxImagePicker
import gun0912.tedimagepicker.builder.`TedRxImagePicker$Builder$startMultiImage$1$1`
import gun0912.tedimagepicker.builder.type.SelectType
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.functions.Predicate

/**
 * kind selects the behaviour of each interface method, and any cast that does not match kind
 * throws ClassCastException.
 */
class ViewConfigurator private constructor(
    private val kind: Int,
    private val target: Any,
) : SharedElementCallback.OnSharedElementsReadyListener,
    TabLayoutMediator.TabConfigurationStrategy,
    Predicate<Boolean>, SingleOnSubscribe<Any> {

    constructor(listener: android.app.SharedElementCallback.OnSharedElementsReadyListener) : this(
        kind = 0, target = listener
    )

    constructor(activity: MainActivity) : this(kind = 1, target = activity)

    constructor(activity: RequestSongActivity) : this(kind = 2, target = activity)

    constructor(scroller: FastScroller) : this(kind = 3, target = scroller)

    constructor(builder: TedRxImagePicker.Builder) : this(kind = 4, target = builder)

    override fun onSharedElementsReady() {
        // This is meaningful only for kind 0.
        ActivityCompat.e_2.a((target as android.app.SharedElementCallback.OnSharedElementsReadyListener))
    }

    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Any kind other than 1 is treated as RequestSongActivity.
        when (kind) {
            1 -> {
                (target as MainActivity).apply {
                    // Positions above 2 leave the tab text unset.
                    when (position) {
                        0 -> {
                            tab.text = getString(R.string.tab1)
                        }

                        1 -> {
                            tab.text = getString(R.string.tab2)
                        }

                        2 -> {
                            tab.text = getString(R.string.tab3)
                        }
                    }
                }
            }

            else -> {
                (target as RequestSongActivity).apply {
                    when (position) {
                        0 -> {
                            tab.text = getString(R.string.request_song_text)
                        }

                        1 -> {
                            tab.text = getString(R.string.request_history_text)
                        }
                    }
                }
            }
        }
    }

    override fun subscribe(emitter: SingleEmitter<Any>) {
        (target as TedRxImagePicker.Builder).run {
            // The listener is attached before a(...) starts the picker with the same emitter.
            setOnMultiSelectedListener(`TedRxImagePicker$Builder$startMultiImage$1$1`(emitter))
            a(SelectType.MULTI, emitter)
        }
    }

    /**
     * This returns true only while the scroller view is not selected.
     */
    override fun test(t: Boolean) = !(target as FastScroller).binding.viewScroller.isSelected
}
