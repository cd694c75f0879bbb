// Plain stand-in for the zbar scanner library (not served by the registry; a camera scanner can't run
// here): its scan settings, kept as given.
package cn.bertsir.zbar

class QrConfig private constructor(val title: String, val description: String, val scanType: Int, val scanViewType: Int) {
    class Builder {
        private var title = ""
        private var description = ""
        private var scanType = 0
        private var scanViewType = 0

        fun setDesText(text: String) = apply { description = text }
        fun setCornerColor(color: Int) = this
        fun setLineColor(color: Int) = this
        fun setLineSpeed(speed: Int) = this
        fun setScanType(type: Int) = apply { scanType = type }
        fun setScanViewType(type: Int) = apply { scanViewType = type }
        fun setPlaySound(play: Boolean) = this
        fun setIsOnlyCenter(onlyCenter: Boolean) = this
        fun setTitleText(text: String) = apply { title = text }
        fun setAutoZoom(autoZoom: Boolean) = this
        fun create() = QrConfig(title, description, scanType, scanViewType)
    }
}
