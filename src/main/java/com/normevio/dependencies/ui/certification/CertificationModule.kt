/*
 * Dagger module keeping the CertificationView that the certification presenter factory reads.
 */
package com.normevio.dependencies.ui.certification

import com.normevio.ui.certification.CertificationView

import dagger.Module

@Module
class CertificationModule(val view: CertificationView)
