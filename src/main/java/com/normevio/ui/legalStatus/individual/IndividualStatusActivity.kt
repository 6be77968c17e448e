/*
 * Shows scrollable content whose single button first moves the user down and, once the end is
 * reached or the content fits, turns into a validate button that calls the presenter. A one-shot
 * layout listener decides whether a scroll listener is needed, and the scrollPending flag ties
 * that listener, the click handler and onRestart together. onStop disposes the presenter and
 * detaches the scroll listener, and onRestart reattaches it while scrolling is still pending.
 */
package com.normevio.ui.legalStatus.individual

import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewTreeObserver
import android.widget.ScrollView
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.views.base.BaseActivity
import com.normevio.views.listeners.OnSingleClickListener
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_individual_status.*

class IndividualStatusActivity : BaseActivity(), IndividualStatusView {

    companion object {
        private const val DEFAULT_INT = 0
    }

    @Inject
    lateinit var presenter: IndividualStatusPresenter

    //region LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.inject(this)
        setContentView(R.layout.activity_individual_status)

        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setHomeButtonEnabled(true)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)

        val title = getString(R.string.legal_status_individual_activity_title)
        supportActionBar?.setTitle(title)

        val scrollView = scrollVw
        scrollView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                val actionBuScrollOffset = DEFAULT_INT
                val scrollViewHeight = scrollVw.getChildAt(actionBuScrollOffset).height
                // Heights are known only after layout: an 800 px viewport over a 1200 px child
                // needs the scroll listener, while a 600 px child switches the button at once.
                if (scrollVw.height < scrollViewHeight) {
                    scrollVw.viewTreeObserver.addOnScrollChangedListener(scrollListener)
                } else {
                    scrollPending = false
                    ctaBtn.setText(R.string.validate)
                }
                // Removing itself limits the measurement to the first layout pass.
                scrollVw.viewTreeObserver.removeOnGlobalLayoutListener(this)
            }
        })

        val singleOnClickListener = object : OnSingleClickListener() {
            override fun onSingleClick(v: View) {
                if (scrollPending) {
                    // While scrolling is pending, a tap jumps to a fixed 200 px offset instead of
                    // validating.
                    scrollVw.scrollY = 200
                } else {
                    presenter.validate()
                }
            }
        }
        ctaBtn.setOnClickListener(singleOnClickListener)
    }

    override fun onStop() {
        super.onStop()
        presenter.dispose()
        // Pairs with the registration made in the layout callback or in onRestart.
        scrollVw.viewTreeObserver.removeOnScrollChangedListener(scrollListener)
    }

    override fun onRestart() {
        super.onRestart()
        if (scrollPending) {
            scrollVw.viewTreeObserver.addOnScrollChangedListener(scrollListener)
        }
    }

    //endregion

    //region SCROLLING
    private val scrollListener = ViewTreeObserver.OnScrollChangedListener {
        val scrollView: ScrollView? = scrollVw
        scrollView?.let {
            val childOfLinearLayout = scrollView
                    .getChildAt(DEFAULT_INT)
            // The end is reached when the child's bottom fits in the visible window, e.g. bottom
            // 1200 ≤ height 800 + scrollY 400.
            if (scrollPending &&
                    childOfLinearLayout.bottom <= scrollView.height + scrollView.scrollY) {
                scrollPending = false
                ctaBtn.setText(R.string.validate)
            }
        }
    }

    private var scrollPending = true

    //endregion

    override fun onBackPressed() {
        // Back and the toolbar home button both end the screen with RESULT_CANCELED.
        setResult(RESULT_CANCELED)
        finish()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }
}
