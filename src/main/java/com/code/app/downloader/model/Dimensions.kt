package com.code.app.downloader.model

import java.io.Serializable

/** Width and height of a video stream in pixels; 0x0 when unknown. */
data class Dimensions(val width: Int, val height: Int) : Serializable
