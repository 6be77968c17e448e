/*
 * Hosts a three-step flow (intro, SIRET input, company) as fragments swapped into one container,
 * each tagged so the current step can be found again. Step fragments report back through a
 * listener installed in onAttachFragment, which forwards text changes and step transitions to the
 * presenter. The presenter holds the form values, which the activity saves to and restores from
 * the instance state Bundle. showStep builds the fragment for a step from presenter values and
 * pushes it on the back stack.
 */
package com.normevio.ui.legalStatus.professional

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import com.normevio.R
import com.normevio.dependencies.Injector
import com.normevio.views.base.BaseActivity
import javax.inject.Inject

class ProfessionalStatusActivity : BaseActivity(), ProfessionalStatusView {

    companion object {
        private const val DEFAULT_CODE = 0

        /**
         * These are Bundle keys for the saved step tag and the presenter's form values;
         * TEMPORARY_SIRET_KEY is also the extra read from the launching Intent.
         */
        private const val CURRENT_TAG_KEY = "current_tag_key"
        private const val TEMPORARY_SIRET_KEY = "temporary_siret_key"
        private const val SIRET_KEY = "siret_key"
        private const val NAME_KEY = "name_key"
        private const val CREATION_DATE_KEY = "creation_date_key"
        private const val NAF_KEY = "naf_key"
        private const val SIREN_KEY = "siren_key"
        private const val ADDRESS_KEY = "address_key"

        /**
         * showStep stores one of these in currentTag, which setLoading and showInvalidSiretError
         * use to find the visible fragment.
         */
        private const val INTRO_FRAGMENT_TAG = "intro_tag"
        private const val INPUT_SIRET_TAG = "input_siret_tag"
        private const val COMPANY_TAG = "company_tag"
    }

    @Inject
    lateinit var presenter: ProfessionalStatusPresenter

    //region LIFECYCLE
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        Injector.inject(this)
        setContentView(R.layout.activity_professional_status)

        // On recreation the fragment manager restores the fragments itself, so only the tag and
        // presenter values are reloaded, each missing entry falling back to the intro tag or an
        // empty string.
        if (savedInstanceState != null) {
            currentTag = savedInstanceState.getString(CURRENT_TAG_KEY, INTRO_FRAGMENT_TAG)

            val tempSiret = savedInstanceState.getString(TEMPORARY_SIRET_KEY, "")
            val siret = savedInstanceState.getString(SIRET_KEY, "")
            val name = savedInstanceState.getString(NAME_KEY, "")
            val creationDate = savedInstanceState.getString(CREATION_DATE_KEY, "")
            val naf = savedInstanceState.getString(NAF_KEY, "")
            val siren = savedInstanceState.getString(SIREN_KEY, "")
            val address = savedInstanceState.getString(ADDRESS_KEY, "")
            presenter.restoreState(tempSiret, siret, name, creationDate, naf,
                    siren, address)
        } else {
            // getStringExtra returns null when the extra is absent, so the presenter may receive
            // null here.
            presenter.setTemporarySiret(intent.getStringExtra(TEMPORARY_SIRET_KEY))
            currentTag = INTRO_FRAGMENT_TAG
            // currentTag was just set to the intro tag, so this opens the intro step.
            when (currentTag) {
                INPUT_SIRET_TAG -> showStep(ProfessionalStatusStep.SIRET_INPUT)
                INTRO_FRAGMENT_TAG -> showStep(ProfessionalStatusStep.INTRO)
                COMPANY_TAG -> showStep(ProfessionalStatusStep.COMPANY)
            }
        }

    }

    fun showStep(step: ProfessionalStatusStep) {
        // Each branch updates currentTag before the fragment is committed under that tag.
        val f: Fragment = when (step) {
            ProfessionalStatusStep.INTRO -> {
                currentTag = INTRO_FRAGMENT_TAG
                ProfessionalStatusIntroFragment()
            }
            ProfessionalStatusStep.SIRET_INPUT -> {
                currentTag = INPUT_SIRET_TAG
                val siret = presenter.getTemporarySiret()
                val fragment = ProfessionalStatusInputSiretFragment()
                val bundle = Bundle()
                bundle.putString("siret_key", siret)
                fragment.arguments = bundle
                fragment
            }
            ProfessionalStatusStep.COMPANY -> {
                currentTag = COMPANY_TAG
                val siret = presenter.getSiret()
                val name = presenter.getName()
                val creationDate = presenter.getCreationDate()
                val naf = presenter.getNaf()
                val fragment = ProfessionalStatusCompanyFragment()
                val bundle = Bundle()
                bundle.putString("siret_key", siret)
                bundle.putString("name_key", name)
                bundle.putString("creation_date_key", creationDate)
                bundle.putString("NAF_key", naf)
                fragment.arguments = bundle
                fragment
            }
        }

        // replace swaps out the step on screen, and addToBackStack lets Back return to the
        // previous step, which onBackPressed relies on.
        val tx = supportFragmentManager.beginTransaction()
        tx.replace(R.id.fragmentContainer, f, currentTag)
        tx.addToBackStack(null)
        tx.commit()
    }

    override fun setLoading(loading: Boolean) {
        // A missing fragment is skipped; a found one is cast to ProfessionalStatusStepFragment.
        val f = supportFragmentManager.findFragmentByTag(currentTag)
        f?.let { (it as ProfessionalStatusStepFragment?)?.setLoading(loading) }
    }

    fun showInvalidSiretError() {
        // The field error is shown only while the SIRET input step is current; on any other step
        // it falls back to showUnknownErrorToast.
        when {
            currentTag == INPUT_SIRET_TAG -> {
                val fragment = supportFragmentManager.findFragmentByTag(INPUT_SIRET_TAG) as ProfessionalStatusInputSiretFragment?
                fragment?.setInvalidSiret()
            }
            else -> showUnknownErrorToast()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // These keys mirror the ones read back in onCreate, so both lists must change together.
        outState.putString(CURRENT_TAG_KEY, currentTag)

        outState.putString(TEMPORARY_SIRET_KEY, presenter.getTemporarySiret())
        outState.putString(SIRET_KEY, presenter.getSiret())
        outState.putString(NAME_KEY, presenter.getName())
        outState.putString(CREATION_DATE_KEY, presenter.getCreationDate())
        outState.putString(NAF_KEY, presenter.getNaf())
        outState.putString(SIREN_KEY, presenter.getSiren())
        outState.putString(ADDRESS_KEY, presenter.getAddress())
    }

    override fun onStop() {
        super.onStop()
        // The presenter releases its work whenever the screen stops being visible.
        presenter.dispose()
    }

    //endregion

    //region STEP MANAGEMENT
    private lateinit var currentTag: String

    /**
     * This runs for every attached fragment, including ones restored after recreation, so restored
     * step fragments get a fresh listener too.
     */
    override fun onAttachFragment(fragment: Fragment) {
        super.onAttachFragment(fragment)
        if (fragment is ProfessionalStatusStepFragment) {
            fragment.setStepListener(object : ProfessionalStepListener {
                override fun onSiretTextChanged(siret: String) {
                    presenter.setTemporarySiret(siret)
                }

                override fun setLegalForm(legalForm: String?) {
                    presenter.setLegalForm(legalForm)
                }

                override fun onStepChanged(step: ProfessionalStatusStep, isNextReachable: Boolean) {
                    when (step) {
                        // Leaving the intro opens SIRET input, the company step hands its
                        // isNextReachable flag to the presenter, and other steps are ignored.
                        ProfessionalStatusStep.INTRO -> {
                            showStep(ProfessionalStatusStep.SIRET_INPUT)
                        }
                        ProfessionalStatusStep.COMPANY -> {
                            presenter.validateCompany(isNextReachable)
                        }
                        else -> {
                        }
                    }

                }

                override fun onSiretChanged(siret: String) {
                    // A SIRET reported as final starts the company lookup in the presenter.
                    presenter.getCompany(siret)
                }

                override fun onNameChanged(name: String) {
                    currentTag = name
                }

                // Passes the SIRET and the localized unknown-company text to the presenter, which
                // then shows the company step.
                override fun onCreationDateChanged(date: String) {
                    val unknownCompanyNameMsg = getString(R.string.legal_status_professional_input_unknown_company_field)
                    presenter.initFromSiret(date, unknownCompanyNameMsg)
                }
            })
        }
    }

    //endregion

    /**
     * Hands the saved SIRET back to the dispatcher, which reads it under "SIRET_RESULT_CODE".
     */
    fun finishWithResult(siret: String) {
        setResult(Activity.RESULT_OK, Intent().putExtra("SIRET_RESULT_CODE", siret))
        finish()
    }

    override fun onBackPressed() {
        // Only on the intro step does Back close the activity with RESULT_CANCELED; otherwise the
        // default handling pops the fragment back stack.
        if (currentTag == INTRO_FRAGMENT_TAG) {
            setResult(Activity.RESULT_CANCELED)
            finish()
        } else {
            super.onBackPressed()
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar home button behaves exactly like Back.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

}
