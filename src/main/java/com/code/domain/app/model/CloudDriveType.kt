package com.code.domain.app.model

/**
 * The enum names are the keys of the cloud services and loaders (AppComponent2 maps, the
 * CloudFileListFragment providers) and the drive names stored with cloud media.
 */
enum class CloudDriveType {
    Default,
    WifiTransfer,
    GoogleDrive,
    Dropbox,
    BoxDrive,
    OneDrive
}
