/*
 * Shows a screen that lists supplier categories with their active packages, plus one extra entry,
 * and opens the private demand intro screen when an entry is tapped. onCreate injects and attaches
 * the presenter, sets up the toolbar and the list, then either subscribes with the launch
 * arguments or restores the saved state. The presenter pushes results back through the View
 * methods: loading and error states, the category list (flattened into adapter cells here), and
 * navigation. onSaveInstanceState stores the presenter's state, which a later onCreate hands back
 * through onRestoreState.
 */
package com.normevio.ui.requestService

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.recyclerview.widget.LinearLayoutManager
import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.extension.putSavedInstance
import com.normevio.models.SupplierCategory
import com.normevio.models.User
import com.normevio.ui.apply.customer.privateDemandIntro.PrivateDemandIntroActivity
import com.normevio.ui.requestService.RequestServiceContract.Presenter
import com.normevio.ui.requestService.RequestServiceContract.View
import com.normevio.views.adapters.Cell
import com.normevio.views.adapters.HeaderItemDecoration
import com.normevio.views.base2.BaseActivity
import com.normevio.views.base2.Error
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_ask_service.*

class RequestServiceActivity : BaseActivity(), View {

    companion object

    @Inject
    lateinit var presenter: Presenter
    private var adapter: RequestServiceAdapter? = null

    /** Lifecycle **/
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection must run before the presenter is touched, because presenter is a lateinit
        // field.
        activityViewComponent?.inject(this)
        presenter.onAttach(this)
        setContentView(R.layout.activity_ask_service)

        // Set up the Toolbar.
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayHomeAsUpEnabled(true)
        supportActionBar?.setDisplayShowHomeEnabled(true)
        supportActionBar?.setDisplayShowTitleEnabled(true)
        supportActionBar?.setTitle(R.string.profile_ask_service)

        // The adapter is built before the presenter is subscribed at the end of onCreate, so
        // showSupplierCategories has an adapter to fill; that method silently does nothing while
        // adapter is null.
        adapter = RequestServiceAdapter(applicationContext, object : RequestServiceAdapter.Listener {
            override fun onBalmClicked() = presenter.onBalmClicked()
            override fun onPackageClicked(packageId: String) = presenter.onPackageSelected(packageId)
        })
        recyclerVw.layoutManager = LinearLayoutManager(this)
        recyclerVw.adapter = adapter
        adapter?.let {
            // Header cells are the ones of type 0, so the decoration can pin the current category
            // name at the top while scrolling.
            recyclerVw.addItemDecoration(HeaderItemDecoration(recyclerVw, it, 0))
        }

        // Load Activity Args
        if (savedInstanceState == null) {
            // A first launch requires StateArgs.Args in the intent; the !! throws if they are
            // missing.
            presenter.onSubscribe(getActivityArgs<StateArgs.Args>()!!)
        } else {
            // After recreation, the state stored by onSaveInstanceState is handed back to the
            // presenter instead of the launch args.
            presenter.onRestoreState(savedInstanceState.getSavedInstance<StateArgs.State>()!!)
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // The presenter drops its view reference here, so later load callbacks through view?.
        // reach nothing.
        presenter.onUnSubscribe()
    }

    /** View **/
    override fun showSupplierCategories(supplierCategories: List<SupplierCategory>) {
        adapter?.let {
            // The cells are rebuilt in full: a header cell for each category, one package cell per
            // active package, and one trailing extra cell. For example, categories with 2 and 1
            // packages give 1+2+1+1+1 = 6 cells.
            it.cells.clear()
            supplierCategories.forEach { category ->
                it.cells.add(Cell(0, category.name))
                category.activePackages.forEach { packageCategory ->
                    it.cells.add(Cell(it.packageViewType, packageCategory))
                }
            }
            // Binding ignores this cell's data; the row title comes from a string resource.
            it.cells.add(Cell(it.balmViewType, "00000000-0000-0000-0000-000000000000"))
            it.notifyDataSetChanged()
        }
    }

    override fun openPrivateDemandIntro(packageId: String, user: User, originTrackingKey: String, isGuest: Boolean) {
        val intent = Intent(applicationContext, PrivateDemandIntroActivity::class.java)
        // The arguments class is fully qualified because this package has its own StateArgs.
        intent.putIntentArgs(com.normevio.ui.apply.customer.privateDemandIntro.StateArgs.Args(packageId, user, originTrackingKey, isGuest))
        startActivity(intent)
    }

    override fun showLoading() {
        // The refresh layout is enabled only while loading, which stops pull-to-refresh gestures
        // at other times.
        swipeRefreshLyt.isRefreshing = true
        swipeRefreshLyt.isEnabled = true
    }

    override fun hideLoading() {
        swipeRefreshLyt.isRefreshing = false
        swipeRefreshLyt.isEnabled = false
    }

    override fun showError(error: Error) = handleError(error)

    /** Optional **/
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The toolbar up arrow closes the screen.
            android.R.id.home -> {
                finish()
                true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // This is the state that onRestoreState receives after recreation.
        outState.putSavedInstance(presenter.getState())
    }
}
