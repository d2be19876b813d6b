/*
 * Base entity carrying a numeric id and nullable modification and creation dates.
 */
package com.lornevel.neithweb.db

import java.util.Date

abstract class AbstractEntite(
    var id : Long,
    var dateDerniereModification : Date? = null,
    var dateCreation : Date? = null
)
