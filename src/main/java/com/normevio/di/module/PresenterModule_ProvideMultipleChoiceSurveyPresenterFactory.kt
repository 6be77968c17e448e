/*
 * Returns a new MultipleChoiceSurveyPresenter from each get() call. It is built from the
 * OtherRepository and AnalyticsManager that its providers return, plus a DisposableManager created
 * for that call alone.
 */
package com.normevio.di.module

import com.normevio.module.analytics.AnalyticsManager
import com.normevio.repositories.OtherRepository
import com.normevio.ui.multipleChoiceSurvey.MultipleChoiceSurveyPresenter
import com.normevio.utils.DisposableManager

import javax.inject.Provider

class PresenterModule_ProvideMultipleChoiceSurveyPresenterFactory(
  val module: PresenterModule,
  val otherRepositoryProvider: Provider<OtherRepository>,
  val analyticsManagerProvider: Provider<AnalyticsManager>
) : Provider<Any> {

  override fun get(): Any {
    val otherRepository = otherRepositoryProvider.get()
    val analyticsManager = analyticsManagerProvider.get()
    // Arguments follow the fetch order above, with disposables last.
    return MultipleChoiceSurveyPresenter(otherRepository, analyticsManager, DisposableManager())
  }

}
