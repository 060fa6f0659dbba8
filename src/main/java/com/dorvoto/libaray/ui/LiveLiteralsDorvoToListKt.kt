/*
 * Constant values behind the equality, hashing and text of Border and Borders, one no-argument
 * accessor per value.
 */
package com.dorvoto.libaray.ui

/**
 * Literals of Border and Borders (equals, hashCode, toString), one plain accessor each.
 */
object `LiveLiterals$DorvoToListKt` {
    // Border.equals
    fun `Boolean$branch$when$fun_equals$class_Border`(): Boolean = true
    /**
     * Border has three false values between its two true ones; Borders below has five, two more,
     * matching the two extra fields its toString lists.
     */
    fun `Boolean$branch$when_1$fun_equals$class_Border`(): Boolean = false
    fun `Boolean$branch$when_2$fun_equals$class_Border`(): Boolean = false
    fun `Boolean$branch$when_3$fun_equals$class_Border`(): Boolean = false
    /**
     * Each Boolean accessor returns its constant unchanged, so the true and false results never
     * vary between calls.
     */
    fun `Boolean$fun_equals$class_Border`(): Boolean = true

    // Border.hashCode
    fun `Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_Border`(): Int = 31

    // Border.toString
    fun `String$0$str$fun_toString$class_Border`(): String = "Border("
    /**
     * Field labels end in "=" and the separator is a comma and a space, so a value appended after
     * each label reads as name=value.
     */
    fun `String$1$str$fun_toString$class_Border`(): String = "strokeWidth="
    fun `String$3$str$fun_toString$class_Border`(): String = ", "
    fun `String$4$str$fun_toString$class_Border`(): String = "color="
    fun `String$6$str$fun_toString$class_Border`(): String = ")"

    // Borders.equals
    fun `Boolean$branch$when$fun_equals$class_Borders`(): Boolean = true
    fun `Boolean$branch$when_1$fun_equals$class_Borders`(): Boolean = false
    fun `Boolean$branch$when_2$fun_equals$class_Borders`(): Boolean = false
    fun `Boolean$branch$when_3$fun_equals$class_Borders`(): Boolean = false
    fun `Boolean$branch$when_4$fun_equals$class_Borders`(): Boolean = false
    fun `Boolean$branch$when_5$fun_equals$class_Borders`(): Boolean = false
    fun `Boolean$fun_equals$class_Borders`(): Boolean = true

    // Borders.hashCode
    fun `Int$branch$when$val_result$fun_hashCode$class_Borders`(): Int = 0
    /**
     * 31 is the multiplier: with a running result of 1 and a next hash of 2, 31 * 1 + 2 gives 33.
     */
    fun `Int$arg_0$call_times$$this$call_plus$set_result$fun_hashCode$class_Borders`(): Int = 31
    fun `Int$branch$when$arg_0$call_plus$set_result$fun_hashCode$class_Borders`(): Int = 0
    fun `Int$arg_0$call_times$$this$call_plus$set_result_1$fun_hashCode$class_Borders`(): Int = 31
    fun `Int$branch$when$arg_0$call_plus$set_result_1$fun_hashCode$class_Borders`(): Int = 0
    fun `Int$arg_0$call_times$$this$call_plus$set_result_2$fun_hashCode$class_Borders`(): Int = 31
    fun `Int$branch$when$arg_0$call_plus$set_result_2$fun_hashCode$class_Borders`(): Int = 0

    // Borders.toString
    fun `String$0$str$fun_toString$class_Borders`(): String = "Borders("
    /**
     * Borders lists four fields, start, end, top and bottom, each label followed by its value with
     * ", " between them and ")" at the close.
     */
    fun `String$1$str$fun_toString$class_Borders`(): String = "start="
    fun `String$3$str$fun_toString$class_Borders`(): String = ", "
    fun `String$4$str$fun_toString$class_Borders`(): String = "end="
    fun `String$6$str$fun_toString$class_Borders`(): String = ", "
    fun `String$7$str$fun_toString$class_Borders`(): String = "top="
    fun `String$9$str$fun_toString$class_Borders`(): String = ", "
    fun `String$10$str$fun_toString$class_Borders`(): String = "bottom="
    fun `String$12$str$fun_toString$class_Borders`(): String = ")"
}
