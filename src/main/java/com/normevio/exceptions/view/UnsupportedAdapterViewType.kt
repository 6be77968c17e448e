/*
 * View error whose message is just the given adapter name, with no other text.
 */
package com.normevio.exceptions.view

class UnsupportedAdapterViewType(adapterName: String) : BaseViewException(adapterName)
