/*
 * Saves and restores the presenter's pictureReference through a Bundle, chained to the base
 * presenter's helper. Keys pass through Injector.Helper with this class's name as prefix. Save
 * calls super before writing the field, restore reads the field before calling super, and a null
 * bundle leaves the target untouched.
 */
package com.normevio.ui.pictureCropping

import android.os.Bundle
import com.normevio.views.base.`BasePresenterImpl$$Icepick`
import icepick.Bundler
import icepick.Injector
import java.util.HashMap

open class `PictureCroppingPresenterImpl$$Icepick`<T : PictureCroppingPresenterImpl> : `BasePresenterImpl$$Icepick`<T>() {

    companion object {
        private val BUNDLERS = HashMap<String, Bundler<*>>()
        private val helper = Injector.Helper("com.normevio.ui.pictureCropping.PictureCroppingPresenterImpl\$\$Icepick.", BUNDLERS)

    }

    override fun restore(target: T, state: Bundle?) {
        if (state == null) {
            return
        }
        target.pictureReference = helper.getString(state, "pictureReference")
        super.restore(target, state)
    }

    override fun save(target: T, state: Bundle?) {
        super.save(target, state)
        helper.putString(state, "pictureReference", target.pictureReference)
    }
}
