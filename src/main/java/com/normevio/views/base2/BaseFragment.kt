/*
 * Base fragment that inflates the layout given by fragmentLayout, enables its options menu and
 * shows messages against the host's content view. getContentView uses BaseActivity's own lookup
 * when it can. Otherwise it searches the activity for android.R.id.content, and it returns null
 * when the fragment has no context.
 */
package com.normevio.views.base2

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import com.normevio.utils.UtilsMessageToUser

/**
 * Base fragment handling errors through [ErrorHandler] and inflating [fragmentLayout].
 */
abstract class BaseFragment : Fragment(), ErrorHandler {

    override fun getContentView(): View? {
            // Context is null while the fragment is detached, so no view is returned then.
            val context = context ?: return null

            return when (context) {
                is BaseActivity -> context.getContentView()
                else -> activity?.findViewById<View>(android.R.id.content)
            }
        }

    abstract val fragmentLayout: Int

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(fragmentLayout, container, false)
    }

    /**
     * Show message to user
     */
    fun showMessage(message: String) {
        // Does nothing while the fragment is detached.
        context?.let { UtilsMessageToUser.showTextMessage(it, getContentView(), message) }
    }

    /**
     * Show message to user
     */
    fun showMessage(@StringRes messageRes: Int) {
        context?.let { UtilsMessageToUser.showMessage(it, getContentView(), messageRes) }
    }
}
