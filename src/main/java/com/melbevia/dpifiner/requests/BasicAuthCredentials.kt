package com.melbevia.dpifiner.requests

/**
 * The user name and password that the device-info server asks for.
 */
class BasicAuthCredentials(val user: String, val password: String)
