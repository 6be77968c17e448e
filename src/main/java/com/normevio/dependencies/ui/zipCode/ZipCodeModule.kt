/*
 * Holds the fixed zip-code view that its presenter factory passes on.
 */
package com.normevio.dependencies.ui.zipCode

import com.normevio.ui.zipCode.ZipCodeView

class ZipCodeModule(val view: ZipCodeView)
