package com.lornevel.neithweb.ui.fragment

/**
 * Declares no supertype and no members, so it holds no Fragment behaviour.
 */
class ScanBarcodeFragment
