/*
 * An empty abstract base over AppCompatActivity that adds no behaviour of its own.
 */
package com.melbevia.dpifiner.activities

import androidx.appcompat.app.AppCompatActivity

abstract class BaseActivity : AppCompatActivity()
