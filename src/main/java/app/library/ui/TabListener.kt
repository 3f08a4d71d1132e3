package app.library.ui

/** A library tab that reacts to its selection and to the library toolbar's menu. */
typealias TabListener = TabMenuCallback
