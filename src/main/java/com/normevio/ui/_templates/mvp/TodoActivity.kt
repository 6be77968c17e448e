package com.normevio.ui._templates.mvp

import android.os.Bundle
import android.view.MenuItem
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putSavedInstance
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import kotlinx.android.synthetic.main.activity_todo.*

class TodoActivity : BaseActivity(), TodoContract.View {

    lateinit var presenter: TodoContract.Presenter

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection must run first because presenter is lateinit and is used right after.
        activityViewComponent()?.let {
            it.inject(this)
        }
        presenter.onAttach(this)

        setContentView(R.layout.activity_todo)
        setSupportActionBar(toolbar)

        supportActionBar?.apply {
            setDisplayShowTitleEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
        }
        toolbar.setNavigationIcon(getDrawable(R.drawable.ic_close))

        // A null bundle means a fresh launch, so the presenter starts from the intent args.
        // Otherwise it resumes from the state written in onSaveInstanceState.
        if (savedInstanceState == null) {
            val args = getActivityArgs<StateArgs.Args>()
            presenter.onSubscribe(args)
        } else {
            val state = savedInstanceState.getSavedInstance<StateArgs.State>()
            presenter.onRestoreState(state)
        }
    }

    // Loading callbacks do nothing on this screen.
    override fun showLoading() {}

    override fun hideLoading() {}

    override fun showError(error: Error) {
        handleError(error)
    }

    override fun onDestroy() {
        super.onDestroy()
        // Lets the presenter release work tied to this view once the activity is destroyed.
        presenter.onUnSubscribe()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar navigation icon reports as the home item, so tapping it finishes the
            // activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Pairs with getSavedInstance in onCreate, which reads this state back after recreation.
        outState.putSavedInstance(presenter.getState())
    }

}
