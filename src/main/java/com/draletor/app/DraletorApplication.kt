package com.draletor.app

import android.app.Application
import dagger.hilt.android.HiltAndroidApp

/**
 * Hilt builds its application-level component from this class, which the SingletonComponent
 * bindings rely on.
 */
@HiltAndroidApp()
class DraletorApplication : Application()
