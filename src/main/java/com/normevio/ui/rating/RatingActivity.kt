/*
 * Acts as the view of the older presenter style. onCreate injects, sets the layout, lets the
 * presenter restore from the saved bundle, then hands it the two extras. Rating bar changes only
 * toggle the validate button. The tap sends the whole-star rating with the trimmed comment, and
 * onRatingSent closes the screen.
 */
package com.normevio.ui.rating

import android.app.Activity
import android.os.Bundle
import android.view.MenuItem
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.extension.setOnSingleClick
import com.normevio.models.Demand
import com.normevio.models.PropositionDetail
import com.normevio.views.base.BaseActivity
import kotlinx.android.synthetic.main.activity_rating.*

/**
 * Lets the customer rate the supplier of a proposition. Opened by PropositionActivity with the
 * demand under EXTRA_DEMAND and the proposition under EXTRA_PROPOSITION; returns RESULT_OK once
 * the rating is sent.
 */
class RatingActivity : BaseActivity(), RatingView {

    lateinit var presenter: RatingPresenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs before every presenter call below, all of which need presenter set.
        Injector.inject(this)
        setContentView(R.layout.activity_rating)
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setTitle(R.string.rating_title)

        presenter.onCreate(savedInstanceState)
        presenter.init(
            intent.getSerializableExtra(EXTRA_DEMAND) as? Demand,
            intent.getSerializableExtra(EXTRA_PROPOSITION) as? PropositionDetail
        )
        // The float rating is cut to an Int: 3.5 becomes 3, and 0 keeps validate disabled.
        ratingBar.setOnRatingBarChangeListener { _, rating, _ ->
            presenter.onRatingChanged(rating.toInt())
        }
        validateBtn.setOnSingleClick {
            presenter.rate(ratingBar.rating.toInt(), commentEditTxt.text.toString().trim())
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        presenter.onSaveInstanceState(outState)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Releases the requests the presenter started under its instance tag.
        presenter.dispose()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            // Up behaves like back and sets no result, so the caller gets RESULT_CANCELED.
            onBackPressed()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    override fun showSupplierName(name: String) {
        titleTxtVw.text = getString(R.string.rating_question, name)
    }

    override fun setValidateEnabled(enabled: Boolean) {
        validateBtn.isEnabled = enabled
    }

    override fun onRatingSent() {
        setResult(Activity.RESULT_OK)
        finish()
    }

    companion object {
        const val EXTRA_DEMAND = "EXTRA_DEMAND"
        const val EXTRA_PROPOSITION = "EXTRA_PROPOSITION"
    }
}
