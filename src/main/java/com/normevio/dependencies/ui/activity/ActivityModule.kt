/*
 * Dagger module that keeps the ActivityView passed in at construction.
 */
package com.normevio.dependencies.ui.activity

import com.normevio.ui.activity.connected.ActivityView

import dagger.Module

@Module
class ActivityModule(val view: ActivityView)
