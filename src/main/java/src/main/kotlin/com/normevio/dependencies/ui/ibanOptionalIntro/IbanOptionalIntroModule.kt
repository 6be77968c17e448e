/*
 * Holds an IbanOptionalIntroView that is fixed at construction for the presenter factory.
 */
package com.normevio.dependencies.ui.ibanOptionalIntro

import com.normevio.ui.ibanOptionalIntro.IbanOptionalIntroView

class IbanOptionalIntroModule(val view: IbanOptionalIntroView)
