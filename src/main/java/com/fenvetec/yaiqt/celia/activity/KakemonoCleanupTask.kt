package com.fenvetec.yaiqt.celia.activity

import f.a.a.c.a.a

/**
 * Posted once, 1 s after the MirrorView is added; it runs a.a() a single time.
 */
object KakemonoCleanupTask : Runnable {
    override fun run() {
        a.a()
    }
}
