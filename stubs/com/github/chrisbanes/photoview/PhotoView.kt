// Stand-in for com.github.chrisbanes.photoview.PhotoView (the PhotoView library, not served here).
// It is a plain ImageView without the pinch zoom: the app only inflates it (item_photo), loads an
// image into it with Glide and sets a click listener.
package com.github.chrisbanes.photoview

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatImageView

class PhotoView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : AppCompatImageView(context, attrs, defStyleAttr)
