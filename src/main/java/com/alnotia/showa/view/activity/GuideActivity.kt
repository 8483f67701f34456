package com.alnotia.showa.view.activity

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.alnotia.showa.R
import com.alnotia.showa.databinding.ActivityGuideBinding
import com.lorratix.adfactory.etc.ClickAction

/**
 * The app's guide: a page the app ships, shown in a WebView, with a back button.
 */
class GuideActivity : AppCompatActivity() {
    lateinit var binding: ActivityGuideBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityGuideBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.tvTitle.setText(R.string.nav_guide)
        binding.btnBack.setOnClickListener(ClickAction(this))
        binding.webView.loadUrl(GUIDE_URL)
    }

    companion object {
        const val GUIDE_URL = "file:///android_asset/guide.html"

        fun openGuideActivity(act: Activity) {
            act.startActivity(Intent(act, GuideActivity::class.java))
        }
    }
}
