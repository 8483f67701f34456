package com.alnotia.showa.view.fragment

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.alnotia.showa.view.activity.MainActivity

/**
 * A tab of MainActivity. Once MainActivity has loaded its lists (loadDataCompleted), the tab fills
 * its view (initCompleted): at once if it has a view, else when the view is made.
 */
abstract class BaseFragment : Fragment() {
    lateinit var act: MainActivity
    private var dataLoaded = false

    override fun onAttach(context: Context) {
        super.onAttach(context)
        act = context as MainActivity
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        if (dataLoaded) {
            initCompleted()
        }
    }

    fun loadDataCompleted() {
        dataLoaded = true
        if (view != null) {
            initCompleted()
        }
    }

    abstract fun initCompleted()

    open fun doSelPlayReal(pos: Int) {
    }

    open fun onPlayStateChange(state: Int) {
    }
}
