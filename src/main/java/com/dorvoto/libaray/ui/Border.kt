/*
 * Pairs a Dp stroke width with a Color as one border side. equals, hashCode and toString are
 * written out by hand over these two fields, and they take every constant from
 * `LiveLiterals$DorvoToListKt` accessors.
 */
package com.dorvoto.libaray.ui

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp

/**
 * {@link DorvoToList} 的一个单元
 */
data class Border(
    //边框粗细
    val strokeWidth: Dp,
    //边框颜色
    val color: Color
) {

    /**
     * Checks identity, then type, then strokeWidth, then color. It returns the Boolean from the
     * accessor that matches the first check able to decide the result.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return `LiveLiterals$DorvoToListKt`.`Boolean$branch$when$fun_equals$class_Border`()
        if (other !is Border) {
            return `LiveLiterals$DorvoToListKt`.`Boolean$branch$when_1$fun_equals$class_Border`()
        }

        if (strokeWidth != other.strokeWidth) {
            return `LiveLiterals$DorvoToListKt`.`Boolean$branch$when_2$fun_equals$class_Border`()
        }
        if (color != other.color) {
            return `LiveLiterals$DorvoToListKt`.`Boolean$branch$when_3$fun_equals$class_Border`()
        }

        return `LiveLiterals$DorvoToListKt`.`Boolean$fun_equals$class_Border`()
    }

    /**
     * Folds the strokeWidth hash with the color hash through an accessor multiplier. It reads the
     * same two fields as equals, so equal values give equal hashes.
     */
    override fun hashCode(): Int {
        var result = strokeWidth.hashCode()
        result = result * `LiveLiterals$DorvoToListKt`.`Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_Border`() + color.hashCode()

        return result
    }

    /**
     * Interleaves accessor strings with strokeWidth and color, and each of those renders through
     * its own toString.
     */
    override fun toString(): String {
        return `LiveLiterals$DorvoToListKt`.`String$0$str$fun_toString$class_Border`() +
                `LiveLiterals$DorvoToListKt`.`String$1$str$fun_toString$class_Border`() + strokeWidth + `LiveLiterals$DorvoToListKt`.`String$3$str$fun_toString$class_Border`() +
                `LiveLiterals$DorvoToListKt`.`String$4$str$fun_toString$class_Border`() + color + `LiveLiterals$DorvoToListKt`.`String$6$str$fun_toString$class_Border`()
    }
}
