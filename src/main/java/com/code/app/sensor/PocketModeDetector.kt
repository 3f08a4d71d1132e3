package com.code.app.sensor

/** Pocket mode: the accelerometer sees the phone picked up (1) or put down (0). */
typealias PocketModeDetector = PickupDeviceDetector
