/*
 * Saves and restores the browse-and-search presenter's state fields in an Android Bundle, one
 * string key per field, and chains to the base presenter's generated handler for inherited state.
 * restore returns at once on a null bundle, then reads each field and calls super last. save calls
 * super first, then writes each field. Each key in save must match the one in restore, or that
 * field comes back at its default.
 */
package com.normevio.ui.browseAndSearch

import android.os.Bundle
import com.normevio.utils.ParcelableStringPair
import com.normevio.views.base.`BasePresenterImpl$$Icepick`
import icepick.Bundler
import icepick.Injector
import java.util.HashMap

class `BrowseAndSearchPresenterImpl$$Icepick`<T : BrowseAndSearchPresenterImpl> : `BasePresenterImpl$$Icepick`<T>() {

    override fun restore(target: T, bundle: Bundle?) {
        // With no saved bundle, every field keeps the value it was constructed with.
        if (bundle == null) return

        target.nextCategoryPairInfo = helper.getParcelable(bundle, "nextCategoryPairInfo") as ParcelableStringPair?
        target.browseOrdering = helper.getParcelableArrayList(bundle, "browseOrdering")
        target.isSearch = helper.getBoolean(bundle, "isSearch")
        target.isGuest = helper.getBoolean(bundle, "isGuest")
        target.searchCount = helper.getInt(bundle, "searchCount")
        target.currentTerm = helper.getString(bundle, "currentTerm")
        super.restore(target, bundle)
    }

    override fun save(target: T, bundle: Bundle) {
        super.save(target, bundle)
        helper.putParcelable(bundle, "nextCategoryPairInfo", target.nextCategoryPairInfo)
        helper.putParcelableArrayList(bundle, "browseOrdering", target.browseOrdering)
        helper.putBoolean(bundle, "isSearch", target.isSearch)
        helper.putBoolean(bundle, "isGuest", target.isGuest)
        helper.putInt(bundle, "searchCount", target.searchCount)
        helper.putString(bundle, "currentTerm", target.currentTerm)
    }

    companion object {

        private val BUNDLERS = HashMap<String, Bundler<*>>()

        /**
         * BUNDLERS is never filled here, so no custom Bundler is registered for any field.
         */
        private val helper = Injector.Helper("com.normevio.ui.browseAndSearch.BrowseAndSearchPresenterImpl\$\$Icepick.", BUNDLERS)
    }
}
