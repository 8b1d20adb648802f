package com.dramerex.android.base.ext

import android.widget.ImageView
import app.ext.loadImageUrl

/** Runs the action that opens a room (the screen's entry points go through here). */
fun launchRoom(open: () -> Unit) = open()

fun ImageView.loadImage(url: String?) = loadImageUrl(url)
