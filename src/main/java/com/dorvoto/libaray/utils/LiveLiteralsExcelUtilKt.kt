/*
 * Serves twenty-four literal values used by ExcelUtil. Each value is either a fixed default or,
 * when live literals are enabled, the current value of a Compose State looked up by a string key.
 * Every literal has three parts: a private field holding the default, a private nullable field
 * caching its State, and a public accessor that chooses between them on each call. The accessor
 * checks isLiveLiteralsEnabled first. When the flag is false, the cache is never touched; when it
 * is true, the first call builds the State through liveLiteral and stores it, so later calls only
 * read its value.
 */
package com.dorvoto.libaray.utils

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.LiveLiteralFileInfo
import androidx.compose.runtime.internal.LiveLiteralInfo
import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

/**
 * The opt-in is needed because LiveLiteralFileInfo, LiveLiteralInfo, liveLiteral and
 * isLiveLiteralsEnabled are internal Compose runtime APIs. The annotation on the next line records
 * the source file that every key below belongs to.
 */
@OptIn(InternalComposeApi::class)
@LiveLiteralFileInfo(file = "C:/Users/devuser/Desktop/Workspace/Software/sample-library/libaray/src/main/java/com/dorvoto/libaray/utils/ExcelUtil.kt")
object `LiveLiterals$ExcelUtilKt` {
  /**
   * Default for the boolean literal that its key places in an if branch of exportDataIntoExcel. It
   * is returned as is whenever live literals are off, and it seeds the State the first time they
   * are on.
   */
  private var `Boolean$branch$if$fun_exportDataIntoExcel$class_ExcelUtil`: Boolean = false
  /**
   * Cache for that literal's State. It stays null until the accessor first runs with live literals
   * enabled. After that, nothing in this object resets it to null, so liveLiteral is reached at
   * most once for this key.
   */
  private var `State$Boolean$branch$if$fun_exportDataIntoExcel$class_ExcelUtil`: State<Boolean>? = null

  /**
   * The key string here is identical to the one passed to liveLiteral below. Both name the same
   * literal, so any edit must change both strings together.
   */
  @LiveLiteralInfo(key = "Boolean\$branch\$if\$fun-exportDataIntoExcel\$class-ExcelUtil", offset = 1837)
  fun `Boolean$branch$if$fun_exportDataIntoExcel$class_ExcelUtil`(): Boolean {
    // With live literals off, the plain default is returned and the State is skipped entirely, so
    // no State is created or read on this path.
    if (!isLiveLiteralsEnabled) {
      return `Boolean$branch$if$fun_exportDataIntoExcel$class_ExcelUtil`
    }
    // The cached State is copied into a local so the null check and the final read use one
    // reference.
    var tmp0 = `State$Boolean$branch$if$fun_exportDataIntoExcel$class_ExcelUtil`
    if (tmp0 == null) {
      // This is the first enabled call. liveLiteral returns a State for this key, with the backing
      // default false passed as the value to start from.
      tmp0 = liveLiteral("Boolean\$branch\$if\$fun-exportDataIntoExcel\$class-ExcelUtil", `Boolean$branch$if$fun_exportDataIntoExcel$class_ExcelUtil`)
      // Storing the State means later calls skip liveLiteral and go straight to the read.
      `State$Boolean$branch$if$fun_exportDataIntoExcel$class_ExcelUtil` = tmp0
    }
    // The read goes through the State, so callers get the live value. For example, if the value
    // under this key is switched to true, this returns true while the default field still holds
    // false.
    return tmp0.value
  }

  /**
   * Default false for the literal keyed as the value assigned to isSuccess in the first catch
   * block of storeExcelInStorage.
   */
  private var `Boolean$set_isSuccess$catch$fun_storeExcelInStorage$class_ExcelUtil`: Boolean = false
  private var `State$Boolean$set_isSuccess$catch$fun_storeExcelInStorage$class_ExcelUtil`: State<Boolean>? = null

  /**
   * Its key ends in catch, while the next literal's key ends in catch-1. That suffix is the only
   * difference that keeps these two false values from mapping to one key and one State.
   */
  @LiveLiteralInfo(key = "Boolean\$set-isSuccess\$catch\$fun-storeExcelInStorage\$class-ExcelUtil", offset = 5922)
  fun `Boolean$set_isSuccess$catch$fun_storeExcelInStorage$class_ExcelUtil`(): Boolean {
    // The flag is read on every call, so enabling live literals later still takes effect: the next
    // call builds the State at that point.
    if (!isLiveLiteralsEnabled) {
      return `Boolean$set_isSuccess$catch$fun_storeExcelInStorage$class_ExcelUtil`
    }
    var tmp0 = `State$Boolean$set_isSuccess$catch$fun_storeExcelInStorage$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("Boolean\$set-isSuccess\$catch\$fun-storeExcelInStorage\$class-ExcelUtil", `Boolean$set_isSuccess$catch$fun_storeExcelInStorage$class_ExcelUtil`)
      `State$Boolean$set_isSuccess$catch$fun_storeExcelInStorage$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default false for the isSuccess value set in the second catch block of storeExcelInStorage,
   * which the key suffix catch-1 marks.
   */
  private var `Boolean$set_isSuccess$catch_1$fun_storeExcelInStorage$class_ExcelUtil`: Boolean = false
  private var `State$Boolean$set_isSuccess$catch_1$fun_storeExcelInStorage$class_ExcelUtil`: State<Boolean>? = null

  /**
   * The key is separate from the catch literal above, so a live change to one leaves the other at
   * its own value.
   */
  @LiveLiteralInfo(key = "Boolean\$set-isSuccess\$catch-1\$fun-storeExcelInStorage\$class-ExcelUtil", offset = 6053)
  fun `Boolean$set_isSuccess$catch_1$fun_storeExcelInStorage$class_ExcelUtil`(): Boolean {
    if (!isLiveLiteralsEnabled) {
      return `Boolean$set_isSuccess$catch_1$fun_storeExcelInStorage$class_ExcelUtil`
    }
    var tmp0 = `State$Boolean$set_isSuccess$catch_1$fun_storeExcelInStorage$class_ExcelUtil`
    if (tmp0 == null) {
      // The default passed here is whatever the backing field holds at the moment of the first
      // enabled call.
      tmp0 = liveLiteral("Boolean\$set-isSuccess\$catch-1\$fun-storeExcelInStorage\$class-ExcelUtil", `Boolean$set_isSuccess$catch_1$fun_storeExcelInStorage$class_ExcelUtil`)
      `State$Boolean$set_isSuccess$catch_1$fun_storeExcelInStorage$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default true, the only boolean here that starts true. Its key places it as the isSuccess value
   * set in the try block of storeExcelInStorage, opposite the false values in the two catch
   * blocks.
   */
  private var `Boolean$set_isSuccess$try$fun_storeExcelInStorage$class_ExcelUtil`: Boolean = true
  private var `State$Boolean$set_isSuccess$try$fun_storeExcelInStorage$class_ExcelUtil`: State<Boolean>? = null

  /**
   * Callers see true unless live literals are on and the State under this key holds something
   * else.
   */
  @LiveLiteralInfo(key = "Boolean\$set-isSuccess\$try\$fun-storeExcelInStorage\$class-ExcelUtil", offset = 5803)
  fun `Boolean$set_isSuccess$try$fun_storeExcelInStorage$class_ExcelUtil`(): Boolean {
    if (!isLiveLiteralsEnabled) {
      return `Boolean$set_isSuccess$try$fun_storeExcelInStorage$class_ExcelUtil`
    }
    var tmp0 = `State$Boolean$set_isSuccess$try$fun_storeExcelInStorage$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("Boolean\$set-isSuccess\$try\$fun-storeExcelInStorage\$class-ExcelUtil", `Boolean$set_isSuccess$try$fun_storeExcelInStorage$class_ExcelUtil`)
      `State$Boolean$set_isSuccess$try$fun_storeExcelInStorage$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default 0.0 for the second argument of an ieee754equals comparison. The key nests it in
   * branch-2 of a when, inside a try, inside the cellValue val and two loops, within the lambda
   * passed to use in readExcelFromStorage.
   */
  private var `Double$arg_1$call_ieee754equals$cond$if$branch$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`: Double = 0.0
  /**
   * The State type follows the literal's type, so the value read back is already a Double and
   * needs no conversion.
   */
  private var `State$Double$arg_1$call_ieee754equals$cond$if$branch$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`: State<Double>? = null

  /**
   * This key differs from the next literal's key only before val-cellValue: branch-2 with a try,
   * against branch-1 with an else-if. That difference is enough to give the two 0.0 values
   * separate States.
   */
  @LiveLiteralInfo(key = "Double\$arg-1\$call-ieee754equals\$cond\$if\$branch\$when\$try\$branch-2\$when\$val-cellValue\$body\$loop\$body\$loop\$fun-\$anonymous\$\$arg-0\$call-use\$try\$fun-readExcelFromStorage\$class-ExcelUtil", offset = 8737)
  fun `Double$arg_1$call_ieee754equals$cond$if$branch$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`(): Double {
    if (!isLiveLiteralsEnabled) {
      return `Double$arg_1$call_ieee754equals$cond$if$branch$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`
    }
    var tmp0 = `State$Double$arg_1$call_ieee754equals$cond$if$branch$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("Double\$arg-1\$call-ieee754equals\$cond\$if\$branch\$when\$try\$branch-2\$when\$val-cellValue\$body\$loop\$body\$loop\$fun-\$anonymous\$\$arg-0\$call-use\$try\$fun-readExcelFromStorage\$class-ExcelUtil", `Double$arg_1$call_ieee754equals$cond$if$branch$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`)
      `State$Double$arg_1$call_ieee754equals$cond$if$branch$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil` = tmp0
    }
    // With live literals off, the same 0.0 comes straight from the field and no State is made.
    return tmp0.value
  }

  /**
   * Default 0.0 for the ieee754equals argument in the else-if condition of branch-1 of the when
   * that computes cellValue.
   */
  private var `Double$arg_1$call_ieee754equals$cond$if$else$if$branch_1$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`: Double = 0.0
  private var `State$Double$arg_1$call_ieee754equals$cond$if$else$if$branch_1$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`: State<Double>? = null

  /**
   * It looks up its own State even though its default equals the branch-2 literal above. A live
   * edit to this key moves only this comparison value.
   */
  @LiveLiteralInfo(key = "Double\$arg-1\$call-ieee754equals\$cond\$if\$else\$if\$branch-1\$when\$val-cellValue\$body\$loop\$body\$loop\$fun-\$anonymous\$\$arg-0\$call-use\$try\$fun-readExcelFromStorage\$class-ExcelUtil", offset = 7668)
  fun `Double$arg_1$call_ieee754equals$cond$if$else$if$branch_1$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`(): Double {
    if (!isLiveLiteralsEnabled) {
      return `Double$arg_1$call_ieee754equals$cond$if$else$if$branch_1$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`
    }
    var tmp0 = `State$Double$arg_1$call_ieee754equals$cond$if$else$if$branch_1$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("Double\$arg-1\$call-ieee754equals\$cond\$if\$else\$if\$branch-1\$when\$val-cellValue\$body\$loop\$body\$loop\$fun-\$anonymous\$\$arg-0\$call-use\$try\$fun-readExcelFromStorage\$class-ExcelUtil", `Double$arg_1$call_ieee754equals$cond$if$else$if$branch_1$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`)
      `State$Double$arg_1$call_ieee754equals$cond$if$else$if$branch_1$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default 0 for the first argument of the createRow call whose result is headerRow in
   * setHeaderRow.
   */
  private var `Int$arg_0$call_createRow$val_headerRow$fun_setHeaderRow$class_ExcelUtil`: Int = 0
  private var `State$Int$arg_0$call_createRow$val_headerRow$fun_setHeaderRow$class_ExcelUtil`: State<Int>? = null

  /**
   * With live literals on, this returns the State's Int, so by its key the row index handed to
   * createRow can differ from 0.
   */
  @LiveLiteralInfo(key = "Int\$arg-0\$call-createRow\$val-headerRow\$fun-setHeaderRow\$class-ExcelUtil", offset = 4118)
  fun `Int$arg_0$call_createRow$val_headerRow$fun_setHeaderRow$class_ExcelUtil`(): Int {
    if (!isLiveLiteralsEnabled) {
      return `Int$arg_0$call_createRow$val_headerRow$fun_setHeaderRow$class_ExcelUtil`
    }
    var tmp0 = `State$Int$arg_0$call_createRow$val_headerRow$fun_setHeaderRow$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("Int\$arg-0\$call-createRow\$val-headerRow\$fun-setHeaderRow\$class-ExcelUtil", `Int$arg_0$call_createRow$val_headerRow$fun_setHeaderRow$class_ExcelUtil`)
      `State$Int$arg_0$call_createRow$val_headerRow$fun_setHeaderRow$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default 0 for the argument to getSheetAt that yields sheet, inside the use lambda of
   * readExcelFromStorage. It shares the default 0 with the createRow literal above but has its own
   * key and State.
   */
  private var `Int$arg_0$call_getSheetAt$val_sheet$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`: Int = 0
  private var `State$Int$arg_0$call_getSheetAt$val_sheet$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$arg-0\$call-getSheetAt\$val-sheet\$fun-\$anonymous\$\$arg-0\$call-use\$try\$fun-readExcelFromStorage\$class-ExcelUtil", offset = 6794)
  fun `Int$arg_0$call_getSheetAt$val_sheet$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`(): Int {
    if (!isLiveLiteralsEnabled) {
      return `Int$arg_0$call_getSheetAt$val_sheet$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`
    }
    var tmp0 = `State$Int$arg_0$call_getSheetAt$val_sheet$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("Int\$arg-0\$call-getSheetAt\$val-sheet\$fun-\$anonymous\$\$arg-0\$call-use\$try\$fun-readExcelFromStorage\$class-ExcelUtil", `Int$arg_0$call_getSheetAt$val_sheet$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`)
      `State$Int$arg_0$call_getSheetAt$val_sheet$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default 3, the argument of a plus call whose result is the receiver of a times call. Both sit
   * in the second argument of setColumnWidth, in an if branch of the loop in exportDataIntoExcel.
   */
  private var `Int$arg_0$call_plus$$this$call_times$arg_1$call_setColumnWidth$branch$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`: Int = 3
  private var `State$Int$arg_0$call_plus$$this$call_times$arg_1$call_setColumnWidth$branch$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`: State<Int>? = null

  /**
   * By the keys' nesting, this 3 is added to a receiver and the sum is multiplied by the times
   * literal below, whose default is 256. For example, a receiver of 10 gives (10 + 3) * 256 =
   * 3328. The two literals have separate States, so changing one keeps the other at its default.
   */
  @LiveLiteralInfo(key = "Int\$arg-0\$call-plus\$\$this\$call-times\$arg-1\$call-setColumnWidth\$branch\$if\$body\$loop\$fun-exportDataIntoExcel\$class-ExcelUtil", offset = 2713)
  fun `Int$arg_0$call_plus$$this$call_times$arg_1$call_setColumnWidth$branch$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`(): Int {
    if (!isLiveLiteralsEnabled) {
      return `Int$arg_0$call_plus$$this$call_times$arg_1$call_setColumnWidth$branch$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`
    }
    var tmp0 = `State$Int$arg_0$call_plus$$this$call_times$arg_1$call_setColumnWidth$branch$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("Int\$arg-0\$call-plus\$\$this\$call-times\$arg-1\$call-setColumnWidth\$branch\$if\$body\$loop\$fun-exportDataIntoExcel\$class-ExcelUtil", `Int$arg_0$call_plus$$this$call_times$arg_1$call_setColumnWidth$branch$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`)
      `State$Int$arg_0$call_plus$$this$call_times$arg_1$call_setColumnWidth$branch$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default 1, the argument of a plus whose result goes to createRow for row, inside the
   * forEachIndexed lambda of fillDataIntoExcel. For example, a receiver of 0 gives createRow(1),
   * and a receiver of 4 gives createRow(5).
   */
  private var `Int$arg_0$call_plus$arg_0$call_createRow$val_row$fun_$anonymous$$arg_0$call_forEachIndexed$fun_fillDataIntoExcel$class_ExcelUtil`: Int = 1
  private var `State$Int$arg_0$call_plus$arg_0$call_createRow$val_row$fun_$anonymous$$arg_0$call_forEachIndexed$fun_fillDataIntoExcel$class_ExcelUtil`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$arg-0\$call-plus\$arg-0\$call-createRow\$val-row\$fun-\$anonymous\$\$arg-0\$call-forEachIndexed\$fun-fillDataIntoExcel\$class-ExcelUtil", offset = 4755)
  fun `Int$arg_0$call_plus$arg_0$call_createRow$val_row$fun_$anonymous$$arg_0$call_forEachIndexed$fun_fillDataIntoExcel$class_ExcelUtil`(): Int {
    if (!isLiveLiteralsEnabled) {
      return `Int$arg_0$call_plus$arg_0$call_createRow$val_row$fun_$anonymous$$arg_0$call_forEachIndexed$fun_fillDataIntoExcel$class_ExcelUtil`
    }
    var tmp0 = `State$Int$arg_0$call_plus$arg_0$call_createRow$val_row$fun_$anonymous$$arg_0$call_forEachIndexed$fun_fillDataIntoExcel$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("Int\$arg-0\$call-plus\$arg-0\$call-createRow\$val-row\$fun-\$anonymous\$\$arg-0\$call-forEachIndexed\$fun-fillDataIntoExcel\$class-ExcelUtil", `Int$arg_0$call_plus$arg_0$call_createRow$val_row$fun_$anonymous$$arg_0$call_forEachIndexed$fun_fillDataIntoExcel$class_ExcelUtil`)
      `State$Int$arg_0$call_plus$arg_0$call_createRow$val_row$fun_$anonymous$$arg_0$call_forEachIndexed$fun_fillDataIntoExcel$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default 1, the argument of a rem call whose result is the first argument of the branch-2
   * ieee754equals comparison; the 0.0 literal above is its second argument. Read together, a value
   * rem 1 is compared with 0.0: 3.0 rem 1 = 0.0 matches, while 3.5 rem 1 = 0.5 does not.
   */
  private var `Int$arg_0$call_rem$arg_0$call_ieee754equals$cond$if$branch$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`: Int = 1
  private var `State$Int$arg_0$call_rem$arg_0$call_ieee754equals$cond$if$branch$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`: State<Int>? = null

  /**
   * This literal and its sibling in branch-1 below play the same role against different 0.0
   * literals. Changing one live value leaves the other comparison at its default.
   */
  @LiveLiteralInfo(key = "Int\$arg-0\$call-rem\$arg-0\$call-ieee754equals\$cond\$if\$branch\$when\$try\$branch-2\$when\$val-cellValue\$body\$loop\$body\$loop\$fun-\$anonymous\$\$arg-0\$call-use\$try\$fun-readExcelFromStorage\$class-ExcelUtil", offset = 8732)
  fun `Int$arg_0$call_rem$arg_0$call_ieee754equals$cond$if$branch$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`(): Int {
    if (!isLiveLiteralsEnabled) {
      return `Int$arg_0$call_rem$arg_0$call_ieee754equals$cond$if$branch$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`
    }
    var tmp0 = `State$Int$arg_0$call_rem$arg_0$call_ieee754equals$cond$if$branch$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("Int\$arg-0\$call-rem\$arg-0\$call-ieee754equals\$cond\$if\$branch\$when\$try\$branch-2\$when\$val-cellValue\$body\$loop\$body\$loop\$fun-\$anonymous\$\$arg-0\$call-use\$try\$fun-readExcelFromStorage\$class-ExcelUtil", `Int$arg_0$call_rem$arg_0$call_ieee754equals$cond$if$branch$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`)
      `State$Int$arg_0$call_rem$arg_0$call_ieee754equals$cond$if$branch$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default 1 for the rem argument in the else-if condition of branch-1 under cellValue. It is
   * paired with the 0.0 literal keyed to the same condition, and that pair works the same way as
   * the branch-2 pair above.
   */
  private var `Int$arg_0$call_rem$arg_0$call_ieee754equals$cond$if$else$if$branch_1$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`: Int = 1
  private var `State$Int$arg_0$call_rem$arg_0$call_ieee754equals$cond$if$else$if$branch_1$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$arg-0\$call-rem\$arg-0\$call-ieee754equals\$cond\$if\$else\$if\$branch-1\$when\$val-cellValue\$body\$loop\$body\$loop\$fun-\$anonymous\$\$arg-0\$call-use\$try\$fun-readExcelFromStorage\$class-ExcelUtil", offset = 7663)
  fun `Int$arg_0$call_rem$arg_0$call_ieee754equals$cond$if$else$if$branch_1$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`(): Int {
    if (!isLiveLiteralsEnabled) {
      return `Int$arg_0$call_rem$arg_0$call_ieee754equals$cond$if$else$if$branch_1$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`
    }
    var tmp0 = `State$Int$arg_0$call_rem$arg_0$call_ieee754equals$cond$if$else$if$branch_1$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("Int\$arg-0\$call-rem\$arg-0\$call-ieee754equals\$cond\$if\$else\$if\$branch-1\$when\$val-cellValue\$body\$loop\$body\$loop\$fun-\$anonymous\$\$arg-0\$call-use\$try\$fun-readExcelFromStorage\$class-ExcelUtil", `Int$arg_0$call_rem$arg_0$call_ieee754equals$cond$if$else$if$branch_1$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`)
      `State$Int$arg_0$call_rem$arg_0$call_ieee754equals$cond$if$else$if$branch_1$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default 256, the argument of the times call that forms the second argument of setColumnWidth.
   * The plus literal above shows how 3 and 256 combine.
   */
  private var `Int$arg_0$call_times$arg_1$call_setColumnWidth$branch$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`: Int = 256
  private var `State$Int$arg_0$call_times$arg_1$call_setColumnWidth$branch$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`: State<Int>? = null

  /**
   * Nothing here checks the range, so a live value of 0 or a negative number reaches the caller
   * unchanged, the same as for every Int accessor in this object.
   */
  @LiveLiteralInfo(key = "Int\$arg-0\$call-times\$arg-1\$call-setColumnWidth\$branch\$if\$body\$loop\$fun-exportDataIntoExcel\$class-ExcelUtil", offset = 2718)
  fun `Int$arg_0$call_times$arg_1$call_setColumnWidth$branch$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`(): Int {
    if (!isLiveLiteralsEnabled) {
      return `Int$arg_0$call_times$arg_1$call_setColumnWidth$branch$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`
    }
    var tmp0 = `State$Int$arg_0$call_times$arg_1$call_setColumnWidth$branch$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("Int\$arg-0\$call-times\$arg-1\$call-setColumnWidth\$branch\$if\$body\$loop\$fun-exportDataIntoExcel\$class-ExcelUtil", `Int$arg_0$call_times$arg_1$call_setColumnWidth$branch$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`)
      `State$Int$arg_0$call_times$arg_1$call_setColumnWidth$branch$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default -1, the second argument of a greater comparison that forms an if condition in the loop
   * of exportDataIntoExcel. By that nesting, a left side of 0 or more passes (0 > -1), while -1
   * itself fails.
   */
  private var `Int$arg_1$call_greater$cond$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`: Int = -1
  private var `State$Int$arg_1$call_greater$cond$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`: State<Int>? = null

  @LiveLiteralInfo(key = "Int\$arg-1\$call-greater\$cond\$if\$body\$loop\$fun-exportDataIntoExcel\$class-ExcelUtil", offset = 2650)
  fun `Int$arg_1$call_greater$cond$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`(): Int {
    if (!isLiveLiteralsEnabled) {
      return `Int$arg_1$call_greater$cond$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`
    }
    var tmp0 = `State$Int$arg_1$call_greater$cond$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("Int\$arg-1\$call-greater\$cond\$if\$body\$loop\$fun-exportDataIntoExcel\$class-ExcelUtil", `Int$arg_1$call_greater$cond$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil`)
      `State$Int$arg_1$call_greater$cond$if$body$loop$fun_exportDataIntoExcel$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default 8 for the one literal keyed at class level, with no function, branch or call in its
   * key.
   */
  private var `Int$class_ExcelUtil`: Int = 8
  private var `State$Int$class_ExcelUtil`: State<Int>? = null

  /**
   * This is the only key made of just a type and the class, so it alone marks no position inside a
   * function. The accessor still follows the same flag check and lazy State.
   */
  @LiveLiteralInfo(key = "Int\$class-ExcelUtil", offset = -1)
  fun `Int$class_ExcelUtil`(): Int {
    if (!isLiveLiteralsEnabled) {
      return `Int$class_ExcelUtil`
    }
    var tmp0 = `State$Int$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("Int\$class-ExcelUtil", `Int$class_ExcelUtil`)
      `State$Int$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default 10 for the val minWidth in exportDataIntoExcel.
   */
  private var `Int$val_minWidth$fun_exportDataIntoExcel$class_ExcelUtil`: Int = 10
  private var `State$Int$val_minWidth$fun_exportDataIntoExcel$class_ExcelUtil`: State<Int>? = null

  /**
   * With live literals on, this returns the State's value, for example 12 after a live change to
   * this key. The backing field still holds 10, so turning the flag off again makes this return
   * 10.
   */
  @LiveLiteralInfo(key = "Int\$val-minWidth\$fun-exportDataIntoExcel\$class-ExcelUtil", offset = 2221)
  fun `Int$val_minWidth$fun_exportDataIntoExcel$class_ExcelUtil`(): Int {
    if (!isLiveLiteralsEnabled) {
      return `Int$val_minWidth$fun_exportDataIntoExcel$class_ExcelUtil`
    }
    var tmp0 = `State$Int$val_minWidth$fun_exportDataIntoExcel$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("Int\$val-minWidth\$fun-exportDataIntoExcel\$class-ExcelUtil", `Int$val_minWidth$fun_exportDataIntoExcel$class_ExcelUtil`)
      `State$Int$val_minWidth$fun_exportDataIntoExcel$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default text for piece 0 of the second argument to a call named e in the try block of
   * storeExcelInStorage.
   */
  private var `String$0$str$arg_1$call_e$try$fun_storeExcelInStorage$class_ExcelUtil`: String = "Writing file"
  private var `State$String$0$str$arg_1$call_e$try$fun_storeExcelInStorage$class_ExcelUtil`: State<String>? = null

  /**
   * The State's type parameter is String, so the text comes back with no cast. This holds for
   * every String accessor below.
   */
  @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-e\$try\$fun-storeExcelInStorage\$class-ExcelUtil", offset = 5567)
  fun `String$0$str$arg_1$call_e$try$fun_storeExcelInStorage$class_ExcelUtil`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$0$str$arg_1$call_e$try$fun_storeExcelInStorage$class_ExcelUtil`
    }
    var tmp0 = `State$String$0$str$arg_1$call_e$try$fun_storeExcelInStorage$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("String\$0\$str\$arg-1\$call-e\$try\$fun-storeExcelInStorage\$class-ExcelUtil", `String$0$str$arg_1$call_e$try$fun_storeExcelInStorage$class_ExcelUtil`)
      `State$String$0$str$arg_1$call_e$try$fun_storeExcelInStorage$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default message for the second argument of the e call in an if branch of exportDataIntoExcel.
   */
  private var `String$arg_1$call_e$branch$if$fun_exportDataIntoExcel$class_ExcelUtil`: String = "Storage not available or read only"
  private var `State$String$arg_1$call_e$branch$if$fun_exportDataIntoExcel$class_ExcelUtil`: State<String>? = null

  /**
   * The boolean literal at the top of this object is keyed to the same if branch. That branch
   * therefore has one message and one boolean here, and each can change on its own.
   */
  @LiveLiteralInfo(key = "String\$arg-1\$call-e\$branch\$if\$fun-exportDataIntoExcel\$class-ExcelUtil", offset = 1781)
  fun `String$arg_1$call_e$branch$if$fun_exportDataIntoExcel$class_ExcelUtil`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$arg_1$call_e$branch$if$fun_exportDataIntoExcel$class_ExcelUtil`
    }
    var tmp0 = `State$String$arg_1$call_e$branch$if$fun_exportDataIntoExcel$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("String\$arg-1\$call-e\$branch\$if\$fun-exportDataIntoExcel\$class-ExcelUtil", `String$arg_1$call_e$branch$if$fun_exportDataIntoExcel$class_ExcelUtil`)
      `State$String$arg_1$call_e$branch$if$fun_exportDataIntoExcel$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default message for the e call in the catch block of readExcelFromStorage. It is the only
   * literal keyed to that catch.
   */
  private var `String$arg_1$call_e$catch$fun_readExcelFromStorage$class_ExcelUtil`: String = "Error reading Excel file"
  private var `State$String$arg_1$call_e$catch$fun_readExcelFromStorage$class_ExcelUtil`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-1\$call-e\$catch\$fun-readExcelFromStorage\$class-ExcelUtil", offset = 9785)
  fun `String$arg_1$call_e$catch$fun_readExcelFromStorage$class_ExcelUtil`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$arg_1$call_e$catch$fun_readExcelFromStorage$class_ExcelUtil`
    }
    var tmp0 = `State$String$arg_1$call_e$catch$fun_readExcelFromStorage$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("String\$arg-1\$call-e\$catch\$fun-readExcelFromStorage\$class-ExcelUtil", `String$arg_1$call_e$catch$fun_readExcelFromStorage$class_ExcelUtil`)
      `State$String$arg_1$call_e$catch$fun_readExcelFromStorage$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default message for the e call in the first catch of storeExcelInStorage, the same block whose
   * isSuccess literal defaults to false. The text ends with a colon and a space.
   */
  private var `String$arg_1$call_e$catch$fun_storeExcelInStorage$class_ExcelUtil`: String = "Error writing Exception: "
  private var `State$String$arg_1$call_e$catch$fun_storeExcelInStorage$class_ExcelUtil`: State<String>? = null

  @LiveLiteralInfo(key = "String\$arg-1\$call-e\$catch\$fun-storeExcelInStorage\$class-ExcelUtil", offset = 5867)
  fun `String$arg_1$call_e$catch$fun_storeExcelInStorage$class_ExcelUtil`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$arg_1$call_e$catch$fun_storeExcelInStorage$class_ExcelUtil`
    }
    var tmp0 = `State$String$arg_1$call_e$catch$fun_storeExcelInStorage$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("String\$arg-1\$call-e\$catch\$fun-storeExcelInStorage\$class-ExcelUtil", `String$arg_1$call_e$catch$fun_storeExcelInStorage$class_ExcelUtil`)
      `State$String$arg_1$call_e$catch$fun_storeExcelInStorage$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default message for the e call in the second catch of storeExcelInStorage, paired with the
   * catch-1 isSuccess literal.
   */
  private var `String$arg_1$call_e$catch_1$fun_storeExcelInStorage$class_ExcelUtil`: String = "Failed to save file due to Exception: "
  private var `State$String$arg_1$call_e$catch_1$fun_storeExcelInStorage$class_ExcelUtil`: State<String>? = null

  /**
   * With this message, storeExcelInStorage has three isSuccess values and three e messages keyed
   * here, one pair per block. The try block pairs true with its message, and each catch block
   * pairs false with its own message.
   */
  @LiveLiteralInfo(key = "String\$arg-1\$call-e\$catch-1\$fun-storeExcelInStorage\$class-ExcelUtil", offset = 5985)
  fun `String$arg_1$call_e$catch_1$fun_storeExcelInStorage$class_ExcelUtil`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$arg_1$call_e$catch_1$fun_storeExcelInStorage$class_ExcelUtil`
    }
    var tmp0 = `State$String$arg_1$call_e$catch_1$fun_storeExcelInStorage$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("String\$arg-1\$call-e\$catch-1\$fun-storeExcelInStorage\$class-ExcelUtil", `String$arg_1$call_e$catch_1$fun_storeExcelInStorage$class_ExcelUtil`)
      `State$String$arg_1$call_e$catch_1$fun_storeExcelInStorage$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * String default for a when branch nested in branch-1 of a when. That when sits in the try of
   * branch-2 under cellValue in readExcelFromStorage.
   */
  private var `String$branch$when$branch_1$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`: String = ""
  private var `State$String$branch$when$branch_1$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`: State<String>? = null

  /**
   * Its key shares everything from try onward with the branch-2 Double and rem literals, so all
   * three belong to the same try in that cellValue branch.
   */
  @LiveLiteralInfo(key = "String\$branch\$when\$branch-1\$when\$try\$branch-2\$when\$val-cellValue\$body\$loop\$body\$loop\$fun-\$anonymous\$\$arg-0\$call-use\$try\$fun-readExcelFromStorage\$class-ExcelUtil", offset = 8968)
  fun `String$branch$when$branch_1$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$branch$when$branch_1$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`
    }
    var tmp0 = `State$String$branch$when$branch_1$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("String\$branch\$when\$branch-1\$when\$try\$branch-2\$when\$val-cellValue\$body\$loop\$body\$loop\$fun-\$anonymous\$\$arg-0\$call-use\$try\$fun-readExcelFromStorage\$class-ExcelUtil", `String$branch$when$branch_1$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`)
      `State$String$branch$when$branch_1$when$try$branch_2$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * String default for a branch of the when that computes cellValue directly, one level above the
   * nested branches keyed by the other cellValue literals.
   */
  private var `String$branch$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`: String = ""
  private var `State$String$branch$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`: State<String>? = null

  /**
   * This literal and the nested one above have the same default but separate keys. The outer when
   * branch and the inner one therefore change independently.
   */
  @LiveLiteralInfo(key = "String\$branch\$when\$val-cellValue\$body\$loop\$body\$loop\$fun-\$anonymous\$\$arg-0\$call-use\$try\$fun-readExcelFromStorage\$class-ExcelUtil", offset = 7183)
  fun `String$branch$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$branch$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`
    }
    var tmp0 = `State$String$branch$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("String\$branch\$when\$val-cellValue\$body\$loop\$body\$loop\$fun-\$anonymous\$\$arg-0\$call-use\$try\$fun-readExcelFromStorage\$class-ExcelUtil", `String$branch$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil`)
      `State$String$branch$when$val_cellValue$body$loop$body$loop$fun_$anonymous$$arg_0$call_use$try$fun_readExcelFromStorage$class_ExcelUtil` = tmp0
    }
    return tmp0.value
  }

  /**
   * Default for the parameter sheetName of exportDataIntoExcel. The non-ASCII text is stored and
   * returned exactly as given.
   */
  private var `String$param_sheetName$fun_exportDataIntoExcel$class_ExcelUtil`: String = "星辰工坊"
  private var `State$String$param_sheetName$fun_exportDataIntoExcel$class_ExcelUtil`: State<String>? = null

  /**
   * The key segment param-sheetName ties this literal to the parameter itself rather than to a
   * spot inside the function body. The accessor path is still the same check, create, cache and
   * read.
   */
  @LiveLiteralInfo(key = "String\$param-sheetName\$fun-exportDataIntoExcel\$class-ExcelUtil", offset = 1592)
  fun `String$param_sheetName$fun_exportDataIntoExcel$class_ExcelUtil`(): String {
    if (!isLiveLiteralsEnabled) {
      return `String$param_sheetName$fun_exportDataIntoExcel$class_ExcelUtil`
    }
    var tmp0 = `State$String$param_sheetName$fun_exportDataIntoExcel$class_ExcelUtil`
    if (tmp0 == null) {
      tmp0 = liveLiteral("String\$param-sheetName\$fun-exportDataIntoExcel\$class-ExcelUtil", `String$param_sheetName$fun_exportDataIntoExcel$class_ExcelUtil`)
      `State$String$param_sheetName$fun_exportDataIntoExcel$class_ExcelUtil` = tmp0
    }
    // When live literals are enabled, this returns the State's text, so a live edit changes the
    // sheet name returned here without altering the backing field.
    return tmp0.value
  }
}
