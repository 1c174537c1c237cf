/*
 * Implements Density on top of a UnitConverter. toSp converts a float and packs the count with a
 * fixed unit tag, while toPx unpacks a value, requires that same tag and converts its count back.
 * Equality and hashing cover density, fontScale and converter.
 */
package units.density

import packing.UnitPacker
import scaling.UnitConverter

class DensityWithConverter(
    override val density: Float,
    override val fontScale: Float,
    val converter: UnitConverter
) : Density {

    override fun toPx(packed: Long): Float {
        val unit = PackedUnit.unitOf(packed)
        // Any other unit tag makes check throw IllegalStateException instead of converting.
        check(UnitType.isSame(unit, 4294967296L)) { "Only Sp can convert to Px" }
        return converter.convertFromSp(PackedUnit.countOf(packed)).toFloat()
    }

    override fun toSp(value: Float): Long {
        val count = converter.convertToSp(value)
        return UnitPacker.pack(4294967296L, count)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is DensityWithConverter) return false

        // compareTo makes NaN equal NaN and 0.0f differ from -0.0f, matching Float.hashCode below.
        if (density.compareTo(other.density) != 0) return false
        if (fontScale.compareTo(other.fontScale) != 0) return false
        if (converter != other.converter) return false

        return true
    }

    override fun hashCode(): Int {
        var result = density.hashCode()
        result = 31 * result + fontScale.hashCode()
        result = 31 * result + converter.hashCode()
        return result
    }

    override fun toString(): String {
        return "DensityWithConverter(density=$density, fontScale=$fontScale, converter=$converter)"
    }
}
