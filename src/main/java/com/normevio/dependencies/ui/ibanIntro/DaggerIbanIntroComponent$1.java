/*
 * Memberless type, used only as the parameter type of the builder's constructor.
 */
package com.normevio.dependencies.ui.ibanIntro;

public class DaggerIbanIntroComponent$1 {
}
