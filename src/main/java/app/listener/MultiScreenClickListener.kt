/*
 * Handles clicks for several activities, dialogs and fragments with one listener class. Each
 * constructor records a mode constant for its target's type, and onClick casts the target back to
 * that type and acts on it. The inquiry-detail and song-request activities are closed. The search
 * activity skips to the next track through the running PlayService, or shows the play_guide toast
 * when there is none. The three dialogs report a result code through sendResult. The two fragments
 * open the play screen when they hold a current link, and otherwise show the same toast.
 */
package app.listener

import android.view.View
import android.widget.Toast
import com.alnotia.showa.R
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.activity.LinkPlayActivity
import com.alnotia.showa.view.activity.RequestInquiryDetailActivity
import com.alnotia.showa.view.activity.RequestSongActivity
import com.alnotia.showa.view.activity.SearchActivity
import com.alnotia.showa.view.dialog.AskActivityFinishDialog
import com.alnotia.showa.view.dialog.BaseDialog
import com.alnotia.showa.view.dialog.ReviewDialog
import com.alnotia.showa.view.dialog.SuccessInquiryDialog
import com.alnotia.showa.view.fragment.FavoriteFragment
import com.alnotia.showa.view.fragment.PopularFragment

/**
 * 여러 화면의 클릭 동작을 mode에 따라 처리합니다
 */
class MultiScreenClickListener : View.OnClickListener {
    /**
     * In expression positions, such as the mode assignments and when branches, these names resolve
     * to the Int constants. In type positions, such as parameter types and as casts, they still
     * refer to the imported classes.
     */
    companion object {
        private const val RequestInquiryDetailActivity = 0
        private const val RequestSongActivity = 1
        private const val SearchActivity = 2
        private const val AskActivityFinishDialog = 3
        private const val ReviewDialog = 4
        private const val SuccessInquiryDialog = 5
        private const val FavoriteFragment = 6
        private const val PopularFragment = 7
    }

    /**
     * Set only by the constructors. It must match the runtime type of target, because onClick
     * casts without checking.
     */
    val mode: Int
    val target: Any

    constructor(target: RequestInquiryDetailActivity) {
        mode = RequestInquiryDetailActivity
        this.target = target
    }

    constructor(target: RequestSongActivity) {
        mode = RequestSongActivity
        this.target = target
    }

    constructor(target: SearchActivity) {
        mode = SearchActivity
        this.target = target
    }

    constructor(target: AskActivityFinishDialog) {
        mode = AskActivityFinishDialog
        this.target = target
    }

    constructor(target: ReviewDialog) {
        mode = ReviewDialog
        this.target = target
    }

    constructor(target: SuccessInquiryDialog) {
        mode = SuccessInquiryDialog
        this.target = target
    }

    constructor(target: FavoriteFragment) {
        mode = FavoriteFragment
        this.target = target
    }

    constructor(target: PopularFragment) {
        mode = PopularFragment
        this.target = target
    }

    override fun onClick(v: View) {
        when (mode) {
            RequestInquiryDetailActivity -> (target as RequestInquiryDetailActivity).finish()
            RequestSongActivity -> (target as RequestSongActivity).finish()
            SearchActivity -> {
                val activity = target as SearchActivity
                // A null PlayService.instance means there is no running service to skip on, so the
                // toast is shown instead.
                if (PlayService.instance == null) {
                    Toast.makeText(activity, activity.resources.getString(R.string.play_guide), Toast.LENGTH_SHORT).show()
                } else {
                    PlayService.instance?.onBtnNext()
                }
            }

            AskActivityFinishDialog -> {
                val dialog = target as AskActivityFinishDialog
                // The confirm-style dialogs both report RES_OK, and the second argument is 0 in
                // every dialog branch.
                dialog.sendResult(BaseDialog.RES_OK, 0)
            }

            ReviewDialog -> {
                val dialog = target as ReviewDialog
                // The review dialog is the only one that reports RES_REVIEW instead of RES_OK.
                dialog.sendResult(BaseDialog.RES_REVIEW, 0)
            }

            SuccessInquiryDialog -> {
                val dialog = target as SuccessInquiryDialog
                dialog.sendResult(BaseDialog.RES_OK, 0)
            }

            FavoriteFragment -> {
                val fragment = target as FavoriteFragment
                // The play screen opens only when the fragment has a current link selected; with
                // none, the guide toast is shown.
                if (fragment.currentLink == null) {
                    Toast.makeText(fragment.act, fragment.resources.getString(R.string.play_guide), Toast.LENGTH_SHORT).show()
                } else {
                    LinkPlayActivity.playBoxClickOpenPlayActivity(fragment.act, LinkPlayActivity.PLAYBOX_CLICK)
                }
            }

            PopularFragment -> {
                val fragment = target as PopularFragment
                // Same rule as the favourites branch, but it checks the popular fragment's
                // currentLinkVo.
                if (fragment.currentLinkVo == null) {
                    Toast.makeText(fragment.act, fragment.resources.getString(R.string.play_guide), Toast.LENGTH_SHORT).show()
                } else {
                    LinkPlayActivity.playBoxClickOpenPlayActivity(fragment.act, LinkPlayActivity.PLAYBOX_CLICK)
                }
            }
        }
    }
}
