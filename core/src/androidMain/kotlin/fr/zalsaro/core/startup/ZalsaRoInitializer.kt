/*
 * Stores the application context in a companion field when create is called, so code without a
 * Context parameter can still reach it.
 */
package fr.zalsaro.core.startup

import android.content.Context

import androidx.startup.Initializer

class ZalsaRoInitializer : Initializer<Context> {

    override fun create(context: Context): Context {
        applicationContext = context.applicationContext
        return context
    }

    override fun dependencies(): MutableList<Class<out Initializer<*>>> {
        return mutableListOf()
    }

    companion object {
        /**
         * Reading this before create has run throws UninitializedPropertyAccessException.
         */
        lateinit var applicationContext: Context
    }
}
