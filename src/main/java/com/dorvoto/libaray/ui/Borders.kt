/*
 * Groups four optional Border sides: start, end, top and bottom. Every side defaults to null, so
 * Borders() has no sides and Borders(top = b) has only a top. equals, hashCode and toString are
 * written by hand and walk the fields in that same order. Their constants come from
 * `LiveLiterals$DorvoToListKt` accessors, as in Border.
 */
package com.dorvoto.libaray.ui

data class Borders(
    val start: Border? = null,
    val end: Border? = null,
    val top: Border? = null,
    val bottom: Border? = null
) {

    /**
     * Returns at the first differing side in the order start, end, top, bottom, using that check's
     * accessor Boolean. The last accessor is reached only when all four sides match.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return `LiveLiterals$DorvoToListKt`.`Boolean$branch$when$fun_equals$class_Borders`()
        if (other !is Borders) {
            return `LiveLiterals$DorvoToListKt`.`Boolean$branch$when_1$fun_equals$class_Borders`()
        }

        // != on Border? is null-aware. Two null sides count as matching, a null and a non-null
        // side differ, and Border.equals runs only when the left side is not null.
        if (start != other.start) {
            return `LiveLiterals$DorvoToListKt`.`Boolean$branch$when_2$fun_equals$class_Borders`()
        }
        if (end != other.end) {
            return `LiveLiterals$DorvoToListKt`.`Boolean$branch$when_3$fun_equals$class_Borders`()
        }
        if (top != other.top) {
            return `LiveLiterals$DorvoToListKt`.`Boolean$branch$when_4$fun_equals$class_Borders`()
        }
        if (bottom != other.bottom) {
            return `LiveLiterals$DorvoToListKt`.`Boolean$branch$when_5$fun_equals$class_Borders`()
        }

        return `LiveLiterals$DorvoToListKt`.`Boolean$fun_equals$class_Borders`()
    }

    /**
     * A null side adds an accessor Int in place of a hash, so the same side being absent always
     * adds the same amount. Each step computes result = result * k + sideHash.
     */
    override fun hashCode(): Int {
        var result = start?.hashCode()
            ?: `LiveLiterals$DorvoToListKt`.`Int$branch$when$val_result$fun_hashCode$class_Borders`()
        // Int multiplication here can overflow, and it wraps silently, as Kotlin Int arithmetic
        // does, without throwing.
        result =
            (result * `LiveLiterals$DorvoToListKt`.`Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_Borders`()) + (end?.hashCode()
                ?: `LiveLiterals$DorvoToListKt`.`Int$branch$when$arg_0$call_plus$set_result$fun_hashCode$class_Borders`())
        result =
            (result * `LiveLiterals$DorvoToListKt`.`Int$arg_0$call_times$$this$call_plus$set_result_1$fun_hashCode$class_Borders`()) + (top?.hashCode()
                ?: `LiveLiterals$DorvoToListKt`.`Int$branch$when$arg_0$call_plus$set_result_1$fun_hashCode$class_Borders`())
        result =
            (result * `LiveLiterals$DorvoToListKt`.`Int$arg_0$call_times$$this$call_plus$set_result_2$fun_hashCode$class_Borders`()) + (bottom?.hashCode()
                ?: `LiveLiterals$DorvoToListKt`.`Int$branch$when$arg_0$call_plus$set_result_2$fun_hashCode$class_Borders`())

        return result
    }

    /**
     * Null sides are appended as the text "null" by string concatenation. Non-null sides render
     * through Border.toString.
     */
    override fun toString(): String {
        return `LiveLiterals$DorvoToListKt`.`String$0$str$fun_toString$class_Borders`() +
                `LiveLiterals$DorvoToListKt`.`String$1$str$fun_toString$class_Borders`() + start + `LiveLiterals$DorvoToListKt`.`String$3$str$fun_toString$class_Borders`() +
                `LiveLiterals$DorvoToListKt`.`String$4$str$fun_toString$class_Borders`() +
                end + `LiveLiterals$DorvoToListKt`.`String$6$str$fun_toString$class_Borders`() + `LiveLiterals$DorvoToListKt`.`String$7$str$fun_toString$class_Borders`() + top + `LiveLiterals$DorvoToListKt`.`String$9$str$fun_toString$class_Borders`() +
                `LiveLiterals$DorvoToListKt`.`String$10$str$fun_toString$class_Borders`() + bottom + `LiveLiterals$DorvoToListKt`.`String$12$str$fun_toString$class_Borders`()
    }
}
