package app.ui.callbacks

import androidx.browser.trusted.TrustedWebActivityServiceConnection
import androidx.concurrent.futures.CallbackToFutureAdapter
import com.google.android.gms.ads.nativead.NativeAd
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.lorratix.adfactory.template.RdAdmob
import com.alnotia.showa.R
import com.alnotia.showa.view.activity.MainActivity
import gun0912.tedimagepicker.builder.TedRxImagePicker
import gun0912.tedimagepicker.builder.`TedRxImagePicker$Builder$start$1$1`
import gun0912.tedimagepicker.builder.type.SelectType
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe

/**
 * 여러 콜백 인터페이스를 한 클래스에서 구현함
 * @param target 클래스 인스턴스
 */
class AdapterCallbacks private constructor(private val target: Any) :
    CallbackToFutureAdapter.Resolver<TrustedWebActivityServiceConnection>, NativeAd.OnNativeAdLoadedListener,
    TabLayoutMediator.TabConfigurationStrategy, SingleOnSubscribe<Any> {
    /**
     * Each constructor fixes the type of target, and each override casts target to one type, so
     * only the callback matching that constructor may be invoked.
     */
    constructor(target: RdAdmob) : this(target as Any)
    constructor(target: MainActivity) : this(target as Any)
    constructor(target: ConnectionHolder) : this(target as Any)
    constructor(target: TedRxImagePicker.Builder) : this(target as Any)

    @Throws(Exception::class)
    override fun attachCompleter(completer: CallbackToFutureAdapter.Completer<TrustedWebActivityServiceConnection>): Any {
        val connection = target as ConnectionHolder
        when (connection.state) {
            // 연결됨
            1 -> {
                // State 1 with a null connection is inconsistent and fails rather than completing
                // with null.
                val service = connection.connection
                    ?: throw IllegalStateException("ConnectionHolder state is incorrect.")
                completer.set(service)
            }
            // 연결 대기 중
            0 -> connection.completers.add(completer)
            // 연결 끊김
            2 -> throw IllegalStateException("Service has been disconnected.")
            // 연결 실패
            3 -> throw connection.failure
            else -> throw IllegalStateException("Connection state is invalid")
        }

        // This return value is only the future's debug label; it does not affect the result.
        return "ConnectionHolder, state = " + connection.state
    }

    /**
     * 탭 위치에 따라 탭 제목 설정
     * @param tab 탭
     * @param position 탭 포지션
     */
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        // Positions other than 0 and 1 leave the tab text unset; position 1 takes tab3.
        when (position) {
            0 -> tab.text = (target as MainActivity).getString(R.string.tab1)
            1 -> tab.text = (target as MainActivity).getString(R.string.tab3)
        }
    }

    override fun subscribe(emitter: SingleEmitter<Any>) {
        val picker = target as TedRxImagePicker.Builder
        // The listener wrapping the emitter is set before the call on the next line, which gets
        // the same emitter.
        picker.setOnSelectedListener(`TedRxImagePicker$Builder$start$1$1`(emitter))
        picker.a(SelectType.SINGLE, emitter)
    }

    override fun onNativeAdLoaded(ad: NativeAd) {
        // Forwards the loaded ad to the RdAdmob target through its static a.
        RdAdmob.a(target as RdAdmob, ad)
    }
}
