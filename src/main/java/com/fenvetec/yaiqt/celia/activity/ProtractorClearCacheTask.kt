package com.fenvetec.yaiqt.celia.activity

import lib.camera.core.preview.state.CameraController

/**
 * Stateless one-shot cache clear, posted once after the preview is attached.
 */
internal object ProtractorClearCacheTask : Runnable {
    override fun run() {
        CameraController.clearCache()
    }
}
