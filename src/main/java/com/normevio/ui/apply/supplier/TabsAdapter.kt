/*
 * Supplies the two pager pages: position 0 is a public demands fragment built from the current
 * FilterBuilder, and position 1 is a private demands fragment for the current user. Each fragment
 * reports its mission count back through the matching count callback. To refresh the public
 * results, a caller sets pendingRefresh and calls notifyDataSetChanged. getItemPosition then
 * reloads the public fragment's presenter with the current filter and clears the flag.
 */
package com.normevio.ui.apply.supplier

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.normevio.extension.putFragmentArgs
import com.normevio.ui.apply.supplier.demandList.privateList.PrivateDemandsFragment
import com.normevio.ui.apply.supplier.demandList.publicList.PublicDemandsFragment

class TabsAdapter(
    fm: FragmentManager,
    private val currentUserId: String,
    var filterBuilder: FilterBuilder,
    var onPublicMissionCount: (count: Int) -> Unit,
    var onPrivateMissionCount: (count: Int) -> Unit
) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_SET_USER_VISIBLE_HINT) {

    /**
     * Read and cleared in getItemPosition. It must be set before notifyDataSetChanged, or no
     * reload happens.
     */
    var pendingRefresh = false

    override fun getPageTitle(position: Int): CharSequence? {
        return null
    }

    override fun getItem(position: Int): Fragment {

        // Only positions 0 and 1 are valid, matching getCount of 2. Any other position throws.
        return when (position) {
            0 -> {
                // The public arguments are taken from filterBuilder when the page is created, so
                // later filter changes reach this fragment only through the pendingRefresh reload.
                val args = com.normevio.ui.apply.supplier.demandList.publicList.StateArgs.Args(
                    currentUserId,
                    filterBuilder.missingSkills,
                    filterBuilder.missingWorkingZone,
                    filterBuilder.mapToDemandPublicFilterRequest()
                )
                PublicDemandsFragment().apply {
                    putFragmentArgs(args)
                    missionCountListener =
                        object : ApplyFragment.OnMissionCountLister {
                            override fun onMissionCount(count: Int) {
                                onPublicMissionCount(count)
                            }
                        }
                }
            }
            1 -> {
                val args = com.normevio.ui.apply.supplier.demandList.privateList.StateArgs.Args(currentUserId)
                PrivateDemandsFragment().apply {
                    putFragmentArgs(args)
                    missionCountListener =
                        object : ApplyFragment.OnMissionCountLister {
                            override fun onMissionCount(count: Int) {
                                onPrivateMissionCount(count)
                            }
                        }
                }
            }
            else -> throw IllegalArgumentException("Fragment with position $position does not exist.")
        }
    }

    override fun getCount(): Int = 2

    /**
     * Called on notifyDataSetChanged(); when a refresh is pending, the public demands
     * are reloaded with the current filter.
     */
    override fun getItemPosition(f: Any): Int {
        (f as? PublicDemandsFragment)?.let {
            if (pendingRefresh) {
                // A local copy makes all three arguments come from the same FilterBuilder, even
                // though the property is a var.
                val filterBuilder = filterBuilder
                it.presenter.loadDemands(
                    missingSkills = filterBuilder.missingSkills,
                    missingWorkingZone = filterBuilder.missingWorkingZone,
                    demandPublicFilterParamsData = filterBuilder.mapToDemandPublicFilterRequest()
                )
            }

        }
        // Cleared on every call, whatever the fragment type, so one notifyDataSetChanged triggers
        // at most one reload.
        pendingRefresh = false

        // The default PagerAdapter result is POSITION_UNCHANGED, so existing fragments are kept
        // and reloaded in place rather than recreated.
        return super.getItemPosition(f)
    }
}
