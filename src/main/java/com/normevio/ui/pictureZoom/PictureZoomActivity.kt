/*
 * Full-screen pager on a black background that shows a list of picture paths one per page, opening
 * at a chosen index. createIntent clamps the index and packs it with the list into the intent
 * args. onCreate reads those args back from the intent, or from the saved state after recreation.
 * It then feeds them to ScreenSlidePagerAdapter, which hands each path to a PictureZoomFragment
 * under the "picture_url" argument key.
 */
package com.normevio.ui.pictureZoom

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.MenuItem
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter

import com.normevio.R
import com.normevio.di.activityViewComponent
import com.normevio.extension.getActivityArgs
import com.normevio.extension.getSavedInstance
import com.normevio.extension.putIntentArgs
import com.normevio.views.base2.BaseActivity

class PictureZoomActivity : BaseActivity() {


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        activityViewComponent
        setContentView(R.layout.activity_picture_zoom)
        window.decorView.setBackgroundColor(Color.BLACK)
        // First launch takes args from the intent and recreation takes them from the saved bundle;
        // if neither yields args, the pager gets no adapter and stays empty.
        val args = if (savedInstanceState == null) getActivityArgs<StateArgs.Args>()
        else savedInstanceState.getSavedInstance<StateArgs.State>()?.args

        if (args != null) {
            val mPagerAdapter = ScreenSlidePagerAdapter(supportFragmentManager, args)
            findViewById<ZoomViewPager>(R.id.pager).setPageTransformer(true, DepthPageTransformer())
            // A limit of 1 keeps one neighbour page alive on each side, so the depth transformer
            // has a page to animate while swiping.
            findViewById<ZoomViewPager>(R.id.pager).offscreenPageLimit = 1
            findViewById<ZoomViewPager>(R.id.pager).adapter = mPagerAdapter
            findViewById<ZoomViewPager>(R.id.pager).currentItem = args.position
        }

    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            // The Up button just finishes the activity.
            android.R.id.home -> {
                finish()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    companion object {
        /**
         * An out-of-range position maps to list.size, one past the last page: with three paths,
         * position_ -1 or 5 both become 3, while 1 stays 1.
         */
        fun createIntent(context: Context, list: ArrayList<String>, position_: Int): Intent {
            val position = when {
                position_ < 0 -> list.size
                position_ >= list.size -> list.size
                else -> position_
            }


            return Intent(context, PictureZoomActivity::class.java).apply { putIntentArgs(StateArgs.Args(list, position)) }

        }
    }

    /**
     * Pager adapter showing one PictureZoomFragment per picture path.
     */
    private class ScreenSlidePagerAdapter(fm: FragmentManager, val args: StateArgs.Args) : FragmentStatePagerAdapter(fm, FragmentStatePagerAdapter.BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT) {

        override fun getCount(): Int {
            return args.paths.size
        }

        /**
         * Each call builds a new fragment and passes the path as a bundle argument, which the
         * fragment framework restores if the fragment is recreated; with
         * BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT only the visible page is resumed.
         */
        override fun getItem(position: Int): Fragment {
            val fragment = PictureZoomFragment()
            val bundle = Bundle().apply { putString("picture_url", args.paths[position]) }
            fragment.arguments = bundle
            return fragment
        }
    }

}
