/*
 * toJson serializes the actual subclass instance with a new Gson on each call.
 */
package com.palib.framework.data

import com.google.gson.Gson

/**
 * A model that turns itself into JSON; transient fields are left out.
 */
abstract class AbstractBaseModel {
    fun toJson(): String = Gson().toJson(this)
}
