/*
 * Callback contract that hands a finished list of attachment documents to its caller.
 */
package com.lornevel.neithweb.tools

import com.lornevel.neithweb.beans.IPieceJointe

interface OnComplete<T : IPieceJointe> {
    fun onComplete(documents: List<T>)
}
