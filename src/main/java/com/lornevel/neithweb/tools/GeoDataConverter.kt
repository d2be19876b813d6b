/*
 * Converts between planar projected coordinates, held as integer vectors, and latitude/longitude
 * in degrees, using a conic projection built from the constants in the companion object. The
 * forward direction turns latitude into an isometric latitude, then into a distance from the cone
 * apex, and turns longitude into an angle around that apex. The inverse recovers the distance and
 * the angle from the shifted coordinates, then runs latFromLatISO to undo the isometric latitude.
 */
package com.lornevel.neithweb.tools

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.atan
import kotlin.math.cos
import kotlin.math.exp
import kotlin.math.ln
import kotlin.math.pow
import kotlin.math.sin
import kotlin.math.sqrt

class GeoDataConverter {
    /**
     * Immutable integer vector: every operation returns a new instance, and multByScalar truncates
     * each product toward zero, so (3, -3) scaled by 0.5 gives (1, -1).
     */
    open class Vec2i(val x: Int, val y: Int) {
        fun add(value: Vec2i): Vec2i {
            return Vec2i(x + value.x, y + value.y)
        }

        fun sub(value: Vec2i): Vec2i {
            return Vec2i(x - value.x, y - value.y)
        }

        fun multByScalar(s: Double): Vec2i {
            return Vec2i((x * s).toInt(), (y * s).toInt())
        }

        fun dot(value: Vec2i): Int {
            return x * value.x + y * value.y
        }

        fun length(): Double {
            return sqrt((x * x + y * y).toDouble())
        }
    }

    /**
     * Typed planar coordinate; the Vec2i constructor lets results of add or sub be wrapped back as
     * a Lambert.
     */
    class Lambert(x: Int, y: Int) : Vec2i(x, y) {
        constructor(vec: Vec2i) : this(vec.x, vec.y)
    }

    data class LatLong(val lat: Double = 0.0, val long: Double = 0.0)

    companion object {
        // WGS84 eccentricity
        const val E_WGS84 = 0.08181919106

        // Half of the eccentricity
        const val E2 = 0.04090959553
        // Reference meridian longitude, in radians
        const val LON_MERID_IERS = 0.05235987755982988
        /**
         * Subtracted from 2·atan(...) so that the result falls in the latitude range −π/2..π/2.
         */
        const val M_PI_2 = (PI / 2)

        // Projection exponent
        const val N = 0.725607765
        // False easting
        const val XS = 700000.0
        // False northing
        const val YS = 1.265561205E07

        // Projection constant
        const val C = 1.1754255426E07

        // Convergence threshold of the latitude iteration
        const val DEFAULT_EPS = 1.0e-10

        /**
         * @param latIso isometric latitude
         * @return latitude, in radians
         */
        private fun latFromLatISO(latIso: Double): Double {
            // Compute phi0
            var phi0 = 2 * atan(exp(latIso)) - M_PI_2
            // Compute phi(i+1)
            var phi1 = 2 * atan(
                (exp(latIso) * ((1 + E_WGS84 * sin(phi0)) / (1 - E_WGS84 * sin(phi0))).pow(
                    E2
                ))
            ) -
                    M_PI_2
            // First comparison
            var delta = Math.abs(phi1 - phi0)
            // While loop.
            while (delta > DEFAULT_EPS) {
                // Copy previous
                phi0 = phi1
                // Compute phi(i+1)
                phi1 = 2 * atan(
                    (exp(latIso) * ((1 + E_WGS84 * sin(phi0)) / (1 - E_WGS84 * sin(phi0))).pow(
                        E2
                    ))
                ) -
                        M_PI_2
                // Set new delta
                delta = Math.abs(phi1 - phi0)
            }
            // Starting from the spherical value phi0, each pass applies the ellipsoid correction
            // again until two successive values differ by at most DEFAULT_EPS radians; phi1, the
            // last value, is the one returned.
            return phi1
        }

        /**
         * @param lambert lambert coordinate
         * @return latitude / longitude coordinate
         */
        fun lambertToLatLong(lambert: Lambert): LatLong {
            // Removing the false easting and northing leaves coordinates measured from the
            // projected cone apex.
            val xp = lambert.x - XS
            val yp = lambert.y - YS
            val R = sqrt(xp * xp + yp * yp)
            // Angle from the central meridian; a point with x equal to XS gives xp 0 and so gamma
            // 0, which makes lon come out as exactly LON_MERID_IERS.
            val gamma = atan(xp / -yp)
            // Inverts radius = C·exp(−N·L) from latLongToLambert, so L = −ln(R/C)/N is the
            // isometric latitude.
            val tempts =
                ln(abs(R / C)) * (-1 / N)
            val lat = latFromLatISO(tempts)
            val lon = gamma / N + LON_MERID_IERS
            return LatLong(Math.toDegrees(lat), Math.toDegrees(lon))
        }

        /**
         * @param latLong latitude / longitude coordinate
         * @return lambert coordinate
         */
        fun latLongToLambert(latLong: LatLong): Lambert {
            val lat = Math.toRadians(latLong.lat)
            val lng = Math.toRadians(latLong.long)
            // freactLat is sin φ and freactLatRec is e·sin φ, the two terms that make up the
            // isometric latitude below.
            val freactLat = sin(lat)
            val freactLatRec = E_WGS84 * freactLat
            // Distance to the cone apex, from the isometric latitude
            val radius = exp(
                -((ln((1 + freactLat) / (1 - freactLat)) * 0.5
                        - ln((1 + freactLatRec) / (1 - freactLatRec)) * E2) * N)
            ) * C
            // The longitude offset from the reference meridian, scaled by the cone exponent; on
            // that meridian gamma is 0, so lambertX is exactly XS and lambertY is YS − radius.
            val gamma = (lng - LON_MERID_IERS) * N
            val lambertX = sin(gamma) * radius + XS
            val lambertY = YS - radius * cos(gamma)
            // toInt drops the fractional part toward zero, so 700000.9 becomes 700000.
            return Lambert(lambertX.toInt(), lambertY.toInt())
        }
    }
}
