/*
 * Runnable that calls CameraController.clearCache once; openCamera posts it after 1000 ms.
 */
package com.fenvetec.yaiqt.celia.activity

import lib.mirror.core.camera.control.CameraController

internal object ProtractorClearCacheTask : Runnable {
    override fun run() {
        CameraController.clearCache()
    }
}
