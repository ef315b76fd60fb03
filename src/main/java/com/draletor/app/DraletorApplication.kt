/*
 * Marks the application class as the entry point for Hilt dependency injection.
 */
package com.draletor.app

import dagger.hilt.android.HiltAndroidApp

@HiltAndroidApp()
class DraletorApplication : Hilt_DraletorApplication()
