/*
 * Declares a no-argument constructor plus overloads taking a Context with an ImageButton or
 * Button, both delegating to it.
 */
package com.lornevel.neithweb.ui.helper

import android.content.Context
import android.widget.Button
import android.widget.ImageButton

class MessageRepondreHelper {
    constructor()

    constructor(ctx: Context, imgBtn: ImageButton) : this() {
    }

    constructor(ctx: Context, btn: Button) : this() {
    }
}
