package com.fenvetec.yaiqt.celia.activity

import lib.mirror.core.camera.control.CameraController

/**
 * Posted once, 1 s after the MirrorView is added; it runs CameraController.clearCache() a single time.
 */
object KakemonoCleanupTask : Runnable {
    override fun run() {
        CameraController.clearCache()
    }
}
