/*
 * Sets up process-wide state when the app starts. It builds the AppOpenManager, enables vector
 * drawables from resources for AppCompat, publishes itself through the static instance, gets the
 * Firebase Analytics instance and starts Koin with five dependency modules. Other code can reach
 * this object through MyApplication.instance once onCreate has run.
 */
package com.pritanor.maker.cover.art.maker.watermark.application

import android.app.Application

import androidx.appcompat.app.AppCompatDelegate

import com.google.firebase.analytics.FirebaseAnalytics
import com.pritanor.maker.cover.art.maker.watermark.ads.AppOpenManager

import app.di.AppModules.ModulesCompanion.apiHelperModule
import app.di.AppModules.ModulesCompanion.apiServiceModule
import app.di.AppModules.ModulesCompanion.networkModule
import app.di.AppModules.ModulesCompanion.repositoryModule
import app.di.AppModules.ModulesCompanion.viewModelModule

import org.koin.android.ext.koin.androidContext
import org.koin.android.ext.koin.androidLogger
import org.koin.core.context.startKoin
import org.koin.core.logger.Level

class MyApplication : Application() {

    companion object {
        /**
         * Assigned only in onCreate, so reading it before the application's onCreate runs throws
         * UninitializedPropertyAccessException. The private setter makes it read-only outside this
         * class.
         */
        lateinit var instance: MyApplication
        private set
    }

    /**
     * Stays null until onCreate assigns it, so callers must handle null.
     */
    var appOpenManager: AppOpenManager? = null
        private set

    override fun onCreate() {
        super.onCreate()

        // initialize appOpenManager
        appOpenManager = AppOpenManager(this)
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        instance = this

        val firebaseAnalytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this)

        //start Koin
        startKoin {
            // DEBUG logging makes Koin report its definitions and resolutions. androidContext
            // gives module definitions this Application as their Context.
            androidLogger(Level.DEBUG)
            androidContext(this@MyApplication)
            modules(
                //list of modules
                listOf(
                    networkModule,
                    apiHelperModule,
                    apiServiceModule,
                    repositoryModule,
                    viewModelModule
                )
            )
        }


    }


}
