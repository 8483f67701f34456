package focus

import android.view.View
import android.widget.EditText
import androidx.core.content.ContextCompat
import com.alnotia.showa.R
import com.alnotia.showa.databinding.FragmentRequestSongBinding

/**
 * The title's label shows teal_200 while its empty field has the focus, else black_black_100.
 */
class TitleFocusListener(private val binding: FragmentRequestSongBinding, private val editText: EditText) : View.OnFocusChangeListener {
    override fun onFocusChange(v: View, hasFocus: Boolean) {
        val color = if (hasFocus && editText.text.isEmpty()) R.color.teal_200 else R.color.black_black_100
        binding.titleTv.setTextColor(ContextCompat.getColor(binding.root.context, color))
    }
}
