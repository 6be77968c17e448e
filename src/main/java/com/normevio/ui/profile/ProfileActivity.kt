/*
 * Hosts a single account fragment built from the ProfileArgs carried in the launch intent.
 * onCreate first looks for a fragment already attached under a fixed tag. After recreation, the
 * restored fragment is reused and no new instance is made. Only on a first start is the fragment
 * created and placed into the content frame. The back press finishes the activity directly, so the
 * back-stack entry added with the fragment is never popped by the user.
 */
package com.normevio.ui.profile

import android.content.Context
import android.content.Intent
import android.os.Bundle

import androidx.fragment.app.Fragment

import com.normevio.R
import com.normevio.extension.getActivityArgs
import com.normevio.extension.putIntentArgs
import com.normevio.ui.account.connected.AccountFragment
import com.normevio.ui.profile.StateArgs.ProfileArgs
import com.normevio.views.base2.BaseActivity

internal class ProfileActivity : BaseActivity() {

    private var accountFragment: Fragment? = null

    companion object {

        fun createIntent(context: Context?, userId: String?, origin: String?, isShownFromLeadList: Boolean,
                         achievedMissionsCount: Int): Intent {
            val intent = Intent(context, ProfileActivity::class.java)
            intent.putIntentArgs(ProfileArgs(userId, origin, isShownFromLeadList, achievedMissionsCount))

            return intent
        }

        /**
         * Delegates with origin set to null, which reaches AccountFragment.newInstance as its
         * first argument.
         */
        fun createIntentWithoutOrigin(context: Context?, userId: String?, isShownFromLeadList: Boolean,
                         achievedMissionsCount: Int): Intent {
            return createIntent(context, userId, null, isShownFromLeadList, achievedMissionsCount)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        setContentView(R.layout.activity_profile)

        accountFragment = supportFragmentManager.findFragmentByTag("ACCOUNT_FRAGMENT_TAG")

        if (accountFragment == null) {
            val profileArgs = getActivityArgs<ProfileArgs>()

            // Create
            profileArgs?.let {
                accountFragment = AccountFragment.newInstance(it.origin, it.userId, it.isShownFromLeadList,
                    it.achievedMissionsCount, false)
            }
        }

        // The transaction runs only on a first start. After recreation, the fragment manager
        // restores the tagged fragment on its own.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(R.id.contentFrameLyt, accountFragment!!, "ACCOUNT_FRAGMENT_TAG")
                .addToBackStack(null)
                .commit()
        }
    }

    override fun onBackPressed() {
        finish()
    }
}
