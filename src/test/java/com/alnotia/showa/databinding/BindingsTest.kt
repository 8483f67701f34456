/*
 * Inflates every generated view binding under the app theme and collects each failure, with the
 * binding's name, into one message. It then checks the views that code looks up by id outside the
 * bindings, including layouts from the ad library, against the classes those callers use them as.
 * Both tests gather every mismatch before asserting, so a single run lists all broken layouts
 * instead of stopping at the first.
 */
package com.alnotia.showa.databinding

import android.app.Application
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.view.ContextThemeWrapper
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.viewbinding.ViewBinding
import com.alnotia.showa.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * Every screen, dialog and row inflates its layout through a binding, and bind() throws when a
 * view it looks up is missing or of another class.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class BindingsTest {
    /**
     * A getter, so each use builds a fresh inflater. Wrapping the application in AppTheme gives
     * layouts that refer to theme attributes a theme to resolve them from.
     */
    private val inflater: LayoutInflater
        get() = LayoutInflater.from(ContextThemeWrapper(RuntimeEnvironment.getApplication(), R.style.AppTheme))

    /**
     * The keys serve only as labels in failure messages. Each value is the binding's one-argument
     * inflate, which inflates without a parent and then binds the views.
     */
    private val bindings: Map<String, (LayoutInflater) -> ViewBinding> = mapOf(
        "ActivityGroupLinkBinding" to ActivityGroupLinkBinding::inflate,
        "ActivityGuideBinding" to ActivityGuideBinding::inflate,
        "ActivityLinkPlayBinding" to ActivityLinkPlayBinding::inflate,
        "ActivityMainBinding" to ActivityMainBinding::inflate,
        "ActivityPhotoViewPagerBinding" to ActivityPhotoViewPagerBinding::inflate,
        "ActivityRequestInquiryDetailBinding" to ActivityRequestInquiryDetailBinding::inflate,
        "ActivityRequestSongBinding" to ActivityRequestSongBinding::inflate,
        "ActivitySearchBinding" to ActivitySearchBinding::inflate,
        "AppBarHomeBinding" to AppBarHomeBinding::inflate,
        "ContentHomeBinding" to ContentHomeBinding::inflate,
        "CustomEditTextViewBinding" to CustomEditTextViewBinding::inflate,
        "DialogAskCloseBinding" to DialogAskCloseBinding::inflate,
        "DialogAskRequestBinding" to DialogAskRequestBinding::inflate,
        "DialogExitBinding" to DialogExitBinding::inflate,
        "DialogReviewBinding" to DialogReviewBinding::inflate,
        "DialogSuscessInquiryBinding" to DialogSuscessInquiryBinding::inflate,
        "DialogSystemCheckBinding" to DialogSystemCheckBinding::inflate,
        "DialogTimerBinding" to DialogTimerBinding::inflate,
        "DialogWaitBinding" to DialogWaitBinding::inflate,
        "DrawerHeaderHomeBinding" to DrawerHeaderHomeBinding::inflate,
        "FragmentFavoriteBinding" to FragmentFavoriteBinding::inflate,
        "FragmentGroupBinding" to FragmentGroupBinding::inflate,
        "FragmentPopularBinding" to FragmentPopularBinding::inflate,
        "FragmentRequestInquiryListBinding" to FragmentRequestInquiryListBinding::inflate,
        "FragmentRequestSongBinding" to FragmentRequestSongBinding::inflate,
        "ItemAttachImageBinding" to ItemAttachImageBinding::inflate,
        "ItemFavoriteLinkBinding" to ItemFavoriteLinkBinding::inflate,
        "ItemGroupBinding" to ItemGroupBinding::inflate,
        "ItemImageBinding" to ItemImageBinding::inflate,
        "ItemLinkBinding" to ItemLinkBinding::inflate,
        "ItemPhotoBinding" to ItemPhotoBinding::inflate,
        "ItemPlayLinkBinding" to ItemPlayLinkBinding::inflate,
        "ItemRequestInquiryBinding" to ItemRequestInquiryBinding::inflate,
        "LinkPlayProgressBinding" to LinkPlayProgressBinding::inflate,
        "NotificationBigBinding" to NotificationBigBinding::inflate,
        "NotificationBinding" to NotificationBinding::inflate,
        "NotificationPBinding" to NotificationPBinding::inflate,
        "PlayBoxBinding" to PlayBoxBinding::inflate,
    )

    @Test
    fun everyBindingInflatesItsLayoutAndBinds() {
        // mapNotNull keeps only the failures: a successful inflate yields null, and a thrown
        // exception yields the binding's name with the exception text.
        val failures = bindings.mapNotNull { (name, inflate) ->
            try {
                inflate(inflater)
                null
            } catch (e: Exception) {
                "$name: $e"
            }
        }
        // Comparing the joined lines against nothing puts every collected failure into the
        // assertion message.
        assertEquals("", failures.joinToString("\n"))
    }

    /** Views that the code finds by id itself, outside the bindings, with the classes it expects. */
    @Test
    fun viewsTheCodeFindsByIdAreThere() {
        val failures = mutableListOf<String>()
        // Records a failure when the id is absent or the view has another class. isInstance
        // rejects the null that findViewById returns for a missing id, and getResourceName makes
        // the id readable in the message.
        fun check(layout: String, view: View, id: Int, type: Class<*>) {
            val found = view.findViewById<View>(id)
            if (!type.isInstance(found)) {
                failures += "$layout: ${view.resources.getResourceName(id)} is $found, not a ${type.simpleName}"
            }
        }
        // LinkListAdapter and PlayLinkListAdapter give the row's root_ll LinearLayout params.
        check("item_link", ItemLinkBinding.inflate(inflater).root, R.id.root_ll, LinearLayout::class.java)
        check("item_play_link", ItemPlayLinkBinding.inflate(inflater).root, R.id.root_ll, LinearLayout::class.java)
        // dialog_wait is inflated straight from its layout id with no parent, which is enough for
        // findViewById to reach wait_iv.
        check("dialog_wait", inflater.inflate(R.layout.dialog_wait, null), R.id.wait_iv, ImageView::class.java)
        // The ad library's own files read these through com.lorratix.adfactory.R.
        val adfit = inflater.inflate(com.lorratix.adfactory.R.layout.adfit_interstitial, null)
        // Both checks search the same inflated interstitial tree.
        check("adfit_interstitial", adfit, com.lorratix.adfactory.R.id.Interstital_Fl, LinearLayout::class.java)
        check("adfit_interstitial", adfit, com.lorratix.adfactory.R.id.adfit_interstitial_close_ll, LinearLayout::class.java)
        // The popup layout is inflated once and shared by the checks on its close text and its
        // container.
        val popup = inflater.inflate(com.lorratix.adfactory.R.layout.activity_popup, null)
        check("activity_popup", popup, com.lorratix.adfactory.R.id.v_tvXwPopupClose, TextView::class.java)
        // The container must be a ConstraintLayout so that the image's dimension ratio has a
        // layout to apply in.
        check("activity_popup", popup, com.lorratix.adfactory.R.id.v_clXwPopupContainer, ConstraintLayout::class.java)
        // XwPopupActivity sets a dimension ratio on the image, so it sits right in the container.
        val image = popup.findViewById<View>(com.lorratix.adfactory.R.id.v_ivXwPopup)
        // The ImageView check runs first, so a missing image fails with this message before the
        // parent is read. The parent's id must be the container's, not merely an ancestor's.
        if (image !is ImageView || (image.parent as ViewGroup).id != com.lorratix.adfactory.R.id.v_clXwPopupContainer) {
            failures += "activity_popup: v_ivXwPopup is not an ImageView right in v_clXwPopupContainer"
        }
        // Reports the findings of every check together.
        assertEquals("", failures.joinToString("\n"))
    }
}
