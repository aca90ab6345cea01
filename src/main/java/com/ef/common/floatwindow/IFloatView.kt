package com.ef.common.floatwindow

import android.view.View

/**
 * A view shown in a floating window: its content, its offset from the window's corner and how
 * the host may move it.
 */
interface IFloatView {
    val view: View
    var xoffset: Int
    var yoffset: Int
    val moveType: Int

    fun setCloseFloatListener(closeFloatListener: ClostFloatListener?)
}
