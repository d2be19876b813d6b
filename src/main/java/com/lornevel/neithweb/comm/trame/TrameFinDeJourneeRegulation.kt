/*
 * Carries the end-of-day time for regulation as unparsed text.
 */
package com.lornevel.neithweb.comm.trame

data class TrameFinDeJourneeRegulation(val dhFinDeJournee: String)
