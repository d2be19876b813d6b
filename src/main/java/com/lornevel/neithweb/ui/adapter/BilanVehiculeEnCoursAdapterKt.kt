/*
 * Day/month/year pattern used for the creation date in vehicle check rows.
 */
@file:JvmName("BilanVehiculeEnCoursAdapterKt")

package com.lornevel.neithweb.ui.adapter

import java.text.SimpleDateFormat

val DATE_FORMATTER = SimpleDateFormat("dd/MM/yyyy")
