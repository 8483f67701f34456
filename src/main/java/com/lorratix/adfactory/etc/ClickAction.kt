/*
 * Routes clicks from many screens through one View.OnClickListener class. Each public constructor
 * pairs one target type with a fixed integer kind, and the primary constructor is private, so kind
 * and target always match and the casts in onClick hold. onClick switches on kind and runs that
 * screen's action: closing an activity, opening search or a photo viewer, sending a dialog result,
 * adding links to favorites, toggling playback, or showing a request dialog.
 */
package com.lorratix.adfactory.etc

import android.view.View
import android.widget.Toast

import app.listener.addSelectedToFavorites

import com.alnotia.showa.R
import com.alnotia.showa.service.PlayService
import com.alnotia.showa.view.activity.GroupLinkActivity
import com.alnotia.showa.view.activity.GuideActivity
import com.alnotia.showa.view.activity.MainActivity
import com.alnotia.showa.view.activity.PhotoViewPagerActivity
import com.alnotia.showa.view.activity.RequestInquiryDetailActivity
import com.alnotia.showa.view.activity.SearchActivity
import com.alnotia.showa.view.dialog.AskRequestDialog
import com.alnotia.showa.view.dialog.BaseDialog
import com.alnotia.showa.view.dialog.ReviewDialog
import com.alnotia.showa.view.fragment.AskRequestDialogListener
import com.alnotia.showa.view.fragment.FavoriteFragment
import com.alnotia.showa.view.fragment.PopularFragment
import com.alnotia.showa.view.fragment.RequestSongFragment

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/**
 * kind picks the branch in onClick; target is cast to the type its constructor accepted.
 */
class ClickAction private constructor(val kind: Int, val target: Any): View.OnClickListener {

	override fun onClick(view: View?) {
		when (kind) {
			0 -> {
				val activity = target as AdfitInterstitial
				AdfitInterstitial.closeOnClick(activity, view)
			}
			1 -> {
				val activity = target as GroupLinkActivity
				// Counts only links that are selected and not already favorites.
				val count: Int = activity.detailLinks.count { it.bSelected && !it.bFav }
				// Mutable boolean holder handed to addSelectedToFavorites, which runs on the IO
				// dispatcher in a new scope.
				val success = Ref.BooleanRef()
				// With 51 eligible links the toast shows, with 50 formatted into its message; with
				// 50 the links are added.
				when {
					// at most 50 links can be added to the favorites at once
					count > 50 ->
						Toast.makeText(
							activity, String.format(
								activity.resources.getString(R.string.fav_add_excess), 50
							), Toast.LENGTH_SHORT
						).show()
					
					else -> CoroutineScope(Dispatchers.IO).launch { addSelectedToFavorites(this, activity, success) }
				}
			}
			2 -> {
				val activity = target as GuideActivity
				activity.finish()
			}
			3 -> {
				val activity = target as MainActivity
				SearchActivity.openSearchActivity(activity, activity.wholeLinkArr)
			}
			4 -> {
				val activity = target as PhotoViewPagerActivity
				activity.finish()
			}
			5 -> {
				val activity = target as RequestInquiryDetailActivity
				activity.openPhotoViewer(1)
			}
			6 -> {
				val activity = target as SearchActivity
				activity.filterSearchResults()
			}
			7 -> {
				val dialog = target as AskRequestDialog
				// Both dialogs report RES_OK with 0 through BaseDialog's sendResult.
				dialog.sendResult(BaseDialog.RES_OK, 0)
			}
			8 -> {
				val dialog = target as ReviewDialog
				dialog.sendResult(BaseDialog.RES_OK, 0)
			}
			9 -> {
				val fragment = target as FavoriteFragment
				if (fragment.currentLink == null) {
					Toast.makeText(fragment.act, fragment.resources.getString(R.string.play_guide), Toast.LENGTH_SHORT).show()
				} else {
					// With no PlayService instance, state defaults to 2, so the 2, 3 branch runs,
					// and its safe call on the null instance does nothing; a state outside 0 to 4
					// matches no branch.
					val state = if (PlayService.instance != null) PlayService.instance!!.state else 2
					when (state) {
						0, 1 -> Toast.makeText(fragment.act, fragment.resources.getString(R.string.play_ready_msg), Toast.LENGTH_SHORT).show()
						
						2, 3 -> PlayService.instance?.onBtnPlay()
						
						4 -> Toast.makeText(fragment.act, fragment.getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
					}
				}
			}
			10 -> {
				val fragment = target as PopularFragment
				if (fragment.currentLinkVo == null) {
					Toast.makeText(fragment.act, fragment.resources.getString(R.string.play_guide), Toast.LENGTH_SHORT).show()
				} else {
					// Same playback logic as kind 9, but it checks currentLinkVo.
					val state = if (PlayService.instance != null) PlayService.instance!!.state else 2
					when (state) {
						0, 1 -> Toast.makeText(fragment.act, fragment.resources.getString(R.string.play_ready_msg), Toast.LENGTH_SHORT).show()
	
						2, 3 -> PlayService.instance?.onBtnPlay()
						
						4 -> Toast.makeText(fragment.act, fragment.getString(R.string.play_error_msg), Toast.LENGTH_SHORT).show()
					}
				}
			}
			else ->
				(target as RequestSongFragment).requireActivity().run {
					// Only kind 11, from the RequestSongFragment constructor, reaches here; the
					// dialog takes the hosting activity as context, and its result listener is
					// attached before show.
					val askRequestDialog = AskRequestDialog(this)
					askRequestDialog.setOnDialogResult(AskRequestDialogListener(target, askRequestDialog))
					askRequestDialog.show()
				}
		}
	}
	
	/**
	 * Each constructor fixes one kind, from 0 for AdfitInterstitial to 11 for RequestSongFragment.
	 */
	constructor(activity: MainActivity) : this(3, activity)
	
	constructor(activity: SearchActivity) : this(6, activity)
	
	constructor(activity: GroupLinkActivity) : this(1, activity)
	
	constructor(activity: PhotoViewPagerActivity) : this(4, activity)
	
	constructor(activity: GuideActivity) : this(2, activity)
	
	constructor(fragment: FavoriteFragment) : this(9, fragment)
	
	constructor(fragment: PopularFragment) : this(10, fragment)
	
	constructor(fragment: RequestSongFragment) : this(11, fragment)
	
	constructor(dialog: ReviewDialog) : this(8, dialog)
	
	constructor(dialog: AskRequestDialog) : this(7, dialog)
	
	constructor(activity: RequestInquiryDetailActivity) : this(5, activity)
	
	constructor(activity: AdfitInterstitial) : this(0, activity)
}
