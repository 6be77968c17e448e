/*
 * Holds the Application that app-level provider factories read from.
 */
package com.normevio.di.module

import android.app.Application

class AppModule(val application: Application)
