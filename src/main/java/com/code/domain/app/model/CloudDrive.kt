package com.code.domain.app.model

/**
 * A row of the cloud tab: one drive (or the Wi-Fi transfer entry) with its sign-in state.
 */
class CloudDrive : DisplayModel() {

    override var title: String = ""

    override var subtitle: String? = null

    /** Drawable id of the drive's icon. */
    @JvmField var icon: Int = 0

    @JvmField var cloudDriveType: CloudDriveType = CloudDriveType.Default

    @JvmField var signedIn: Boolean = false

    /** False for entries without an account, such as Wi-Fi transfer. */
    @JvmField var signInAvailable: Boolean = true

    override val thumbnail: Any?
        get() = icon

    override fun isSameContent(that: Any): Boolean {
        if (that !is CloudDrive) return false
        return cloudDriveType == that.cloudDriveType && title == that.title && subtitle == that.subtitle &&
                icon == that.icon && signedIn == that.signedIn && signInAvailable == that.signInAvailable
    }

    override fun equals(other: Any?): Boolean {
        if (other === this) return true
        if (other !is CloudDrive) return false
        return cloudDriveType == other.cloudDriveType && title == other.title
    }

    override fun hashCode(): Int = 31 * cloudDriveType.hashCode() + title.hashCode()

    override fun toString(): String = "CloudDrive(type=$cloudDriveType, title=$title, signedIn=$signedIn)"

    companion object {
        private const val serialVersionUID = 1L
    }
}
