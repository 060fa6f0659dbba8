/*
 * Serves a set of string literals and one integer literal through zero-argument accessors, so
 * their values can be changed while the app runs when the Compose runtime's live-literal flag is
 * on. Each literal is built from three pieces: a private backing var holding the default, a
 * nullable State slot, and an accessor whose @LiveLiteralInfo key is the same text it passes to
 * liveLiteral. Control goes from an accessor to the flag check, then either straight to the
 * backing field or through the slot, which is filled on that accessor's first enabled call.
 * Accessors share no state with each other and can be called in any order. The file-level opt-in
 * is needed because the annotations, the flag and liveLiteral are marked InternalComposeApi.
 */
@file:OptIn(InternalComposeApi::class)

package com.dorvoto.libaray.utils

import androidx.compose.runtime.InternalComposeApi
import androidx.compose.runtime.State
import androidx.compose.runtime.internal.LiveLiteralFileInfo
import androidx.compose.runtime.internal.LiveLiteralInfo
import androidx.compose.runtime.internal.isLiveLiteralsEnabled
import androidx.compose.runtime.internal.liveLiteral

// Each accessor returns the plain literal unless live literals are enabled; then the value is
// served from a State that is created on first use and cached in the matching State$ field.
@LiveLiteralFileInfo(file = "C:/Users/developer/Desktop/project/libaray/src/main/java/com/dorvoto/libaray/utils/AppInfo.kt")
object `LiveLiterals$AppInfoKt` {
    /**
     * One slot per literal, named after its accessor with a State$ prefix. A slot stays null until
     * its own accessor runs with live literals enabled, is written only by that accessor, and is
     * never reset to null here, so every later enabled call reuses the same State. Nothing but the
     * accessor body links a slot to its key and backing field, so renaming one without the others
     * would make an accessor cache into, or read from, the wrong slot.
     */
    private var `State$Int$class_AppInfo`: State<Int>? = null
    private var `State$String$$this$call_plus$$this$call_plus$arg_0$call_show$branch$if_3$fun_getDeviceId$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_d$branch$if$fun_getDeviceId$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_d$branch$if$try$branch$if$fun_getFallbackSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_d$branch$if$try$branch$if$fun_getIDataSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_d$branch$if$try$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_d$branch$if$try$fun_getFallbackSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_d$branch$if$try$fun_getIDataSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_d$branch$if$try_1$fun_getFallbackSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_d$branch$if_1$fun_getIDataSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_d$fun_$anonymous$$arg_0$call_also$try$fun_getBldSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_d$fun_$anonymous$$arg_0$call_also$try$fun_getUrovoSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_d$fun_getSerialNumberByManufacturer$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_d$try_1$fun_getIDataSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_e$catch$fun_getBldSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_e$catch$fun_getSystemProperty$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_e$catch$fun_getUrovoSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_e$catch$fun_readSysFile$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_i$fun_saveDeviceSnToCache$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_w$branch$if_3$fun_getDeviceId$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_w$catch$branch$if$fun_getFallbackSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_w$catch$branch$if$fun_getIDataSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_w$catch$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_w$catch$fun_getDeviceId$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_w$catch$fun_getFallbackSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_w$catch$fun_getIDataSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_w$catch$fun_initializeHoneywellService$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_w$catch_1$fun_getDeviceId$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_w$catch_1$fun_getFallbackSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$0$str$arg_1$call_w$catch_1$fun_getIDataSerialNumber$class_AppInfo`: State<String>? = null
    /**
     * The slots whose names carry a 2 segment cache separator fragments such as ', error: ', while
     * the matching 0 slots cache the leading text. The two halves of one pair are created and
     * updated independently, so editing one leaves the other as it was.
     */
    private var `State$String$2$str$arg_1$call_e$catch$fun_getSystemProperty$class_AppInfo`: State<String>? = null
    private var `State$String$2$str$arg_1$call_e$catch$fun_readSysFile$class_AppInfo`: State<String>? = null
    private var `State$String$2$str$arg_1$call_w$branch$if_3$fun_getDeviceId$class_AppInfo`: State<String>? = null
    private var `State$String$2$str$arg_1$call_w$catch$fun_getDeviceId$class_AppInfo`: State<String>? = null
    private var `State$String$2$str$arg_1$call_w$catch$fun_initializeHoneywellService$class_AppInfo`: State<String>? = null
    private var `State$String$2$str$arg_1$call_w$catch_1$fun_getDeviceId$class_AppInfo`: State<String>? = null
    /**
     * These two slots belong to literals that hold a class name and a method name rather than
     * message text. They still follow the same lazy rule and are filled only when their accessors
     * are first read with the flag on.
     */
    private var `State$String$arg_0$call_forName$val_systemProperties$try$fun_getSystemProperty$class_AppInfo`: State<String>? = null
    private var `State$String$arg_0$call_getMethod$val_getMethod$try$fun_getSystemProperty$class_AppInfo`: State<String>? = null
    private var `State$String$arg_0$call_getSystemProperty$set_serialNumber$fun_getIDataSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$arg_0$call_plus$arg_0$call_show$branch$if_3$fun_getDeviceId$class_AppInfo`: State<String>? = null
    private var `State$String$arg_1$call_d$else$when$fun_getSerialNumberByManufacturer$class_AppInfo`: State<String>? = null
    private var `State$String$arg_1$call_d$try$fun_getDeviceId$class_AppInfo`: State<String>? = null
    private var `State$String$arg_1$call_d$try$fun_initializeHoneywellService$class_AppInfo`: State<String>? = null
    private var `State$String$arg_1$call_d$try_1$fun_getDeviceId$class_AppInfo`: State<String>? = null
    /**
     * The elvis_lhs part of this name survives into the key with its underscores intact, unlike
     * the other segments; the accessor's comment explains why keys have to be copied rather than
     * derived.
     */
    private var `State$String$arg_2$call_get$val_tmp0_elvis_lhs$fun_getCachedDeviceSn$class_AppInfo`: State<String>? = null
    private var `State$String$branch$if$1$str$arg_1$call_i$fun_saveDeviceSnToCache$class_AppInfo`: State<String>? = null
    private var `State$String$branch$when$fun_getCachedDeviceSn$class_AppInfo`: State<String>? = null
    private var `State$String$branch$when$set_serialNumber$try$branch$if$fun_getIDataSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$branch$when$val_serial$try$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$branch$when$val_serial$try_1$fun_getFallbackSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$catch$fun_getBldSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$catch$fun_getUrovoSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$else$when$fun_getSerialNumberByManufacturer$class_AppInfo`: State<String>? = null
    private var `State$String$fun_getFallbackSerialNumber$class_AppInfo`: State<String>? = null
    private var `State$String$set_deviceSN$branch$if_2$fun_getDeviceId$class_AppInfo`: State<String>? = null
    private var `State$String$val_serialNumber$fun_getIDataSerialNumber$class_AppInfo`: State<String>? = null

    /**
     * Defaults, one per accessor. They are declared var, but nothing in this object assigns them
     * after initialization, so with live literals off each accessor always returns exactly the
     * text written here. With the flag on, a field is read only once more, as the seed handed to
     * liveLiteral on its accessor's first call. Any later change to the field would not reach
     * callers, because from then on they read the State instead.
     */
    private var `String$0$str$arg_1$call_d$branch$if$fun_getDeviceId$class_AppInfo`: String = "Using cached device SN: "
    private var `String$arg_1$call_d$try$fun_getDeviceId$class_AppInfo`: String = "DeviceApi initialized successfully"
    private var `String$0$str$arg_1$call_w$catch$fun_getDeviceId$class_AppInfo`: String = "DeviceApi initialization failed: "
    /**
     * Three defaults in this object are ' - ': this one, the catch_1 entry below, and the
     * service-initialization entry. Each has its own key and slot, so a live change to one leaves
     * the other two at ' - '.
     */
    private var `String$2$str$arg_1$call_w$catch$fun_getDeviceId$class_AppInfo`: String = " - "
    private var `String$arg_1$call_d$try_1$fun_getDeviceId$class_AppInfo`: String = "CoreApiGlobal initialized successfully"
    private var `String$0$str$arg_1$call_w$catch_1$fun_getDeviceId$class_AppInfo`: String = "CoreApiGlobal initialization failed: "
    private var `String$2$str$arg_1$call_w$catch_1$fun_getDeviceId$class_AppInfo`: String = " - "
    /**
     * Several defaults are the empty string. Like the others, each gets its own key and State, so
     * two entries holding the same text are still separate literals.
     */
    private var `String$set_deviceSN$branch$if_2$fun_getDeviceId$class_AppInfo`: String = ""
    private var `String$0$str$arg_1$call_w$branch$if_3$fun_getDeviceId$class_AppInfo`: String = "Android "
    private var `String$2$str$arg_1$call_w$branch$if_3$fun_getDeviceId$class_AppInfo`: String = " has restrictions on device serial number access"
    private var `String$$this$call_plus$$this$call_plus$arg_0$call_show$branch$if_3$fun_getDeviceId$class_AppInfo`: String = "\u5f53\u524d\u5b89\u5353\u7248\u672c"
    private var `String$arg_0$call_plus$arg_0$call_show$branch$if_3$fun_getDeviceId$class_AppInfo`: String = "\u6682\u672a\u517c\u5bb9\uff0c\u8bf7\u8054\u7cfb\u7ba1\u7406\u5458"
    private var `String$arg_2$call_get$val_tmp0_elvis_lhs$fun_getCachedDeviceSn$class_AppInfo`: String = ""
    private var `String$branch$when$fun_getCachedDeviceSn$class_AppInfo`: String = ""
    private var `String$0$str$arg_1$call_i$fun_saveDeviceSnToCache$class_AppInfo`: String = "Device SN saved to cache: "
    /**
     * This default, 'empty', is keyed with a branch$if$1 segment. It is a separate literal from
     * the 'Device SN saved to cache: ' text above it, and each is read through its own accessor
     * and slot.
     */
    private var `String$branch$if$1$str$arg_1$call_i$fun_saveDeviceSnToCache$class_AppInfo`: String = "empty"
    private var `String$arg_1$call_d$try$fun_initializeHoneywellService$class_AppInfo`: String = "Honeywell service initialized successfully"
    private var `String$0$str$arg_1$call_w$catch$fun_initializeHoneywellService$class_AppInfo`: String = "Honeywell service not available: "
    private var `String$2$str$arg_1$call_w$catch$fun_initializeHoneywellService$class_AppInfo`: String = " - "
    private var `String$0$str$arg_1$call_d$fun_getSerialNumberByManufacturer$class_AppInfo`: String = "Device manufacturer: "
    private var `String$arg_1$call_d$else$when$fun_getSerialNumberByManufacturer$class_AppInfo`: String = "Unknown manufacturer, skipping manufacturer-specific methods"
    private var `String$else$when$fun_getSerialNumberByManufacturer$class_AppInfo`: String = ""
    private var `String$0$str$arg_1$call_d$fun_$anonymous$$arg_0$call_also$try$fun_getUrovoSerialNumber$class_AppInfo`: String = "Got Urovo serial number: "
    private var `String$0$str$arg_1$call_e$catch$fun_getUrovoSerialNumber$class_AppInfo`: String = "Failed to get Urovo serial number: "
    private var `String$catch$fun_getUrovoSerialNumber$class_AppInfo`: String = ""
    private var `String$val_serialNumber$fun_getIDataSerialNumber$class_AppInfo`: String = ""
    private var `String$branch$when$set_serialNumber$try$branch$if$fun_getIDataSerialNumber$class_AppInfo`: String = ""
    private var `String$0$str$arg_1$call_d$branch$if$try$branch$if$fun_getIDataSerialNumber$class_AppInfo`: String = "Got iData serial via Build.getSerial(): "
    private var `String$0$str$arg_1$call_w$catch$branch$if$fun_getIDataSerialNumber$class_AppInfo`: String = "Build.getSerial() failed: "
    private var `String$0$str$arg_1$call_d$branch$if$try$fun_getIDataSerialNumber$class_AppInfo`: String = "Got iData serial via device API: "
    private var `String$0$str$arg_1$call_w$catch$fun_getIDataSerialNumber$class_AppInfo`: String = "iData device API failed: "
    /**
     * 'ro.boot.serialno' is an Android system property name rather than message text. Its key
     * marks it as the first argument of a getSystemProperty call, and with the flag off the
     * accessor returns it unchanged.
     */
    private var `String$arg_0$call_getSystemProperty$set_serialNumber$fun_getIDataSerialNumber$class_AppInfo`: String = "ro.boot.serialno"
    private var `String$0$str$arg_1$call_d$branch$if_1$fun_getIDataSerialNumber$class_AppInfo`: String = "Got iData serial via system property: "
    private var `String$0$str$arg_1$call_d$try_1$fun_getIDataSerialNumber$class_AppInfo`: String = "Got iData serial via CoreAPIGlobal API: "
    private var `String$0$str$arg_1$call_w$catch_1$fun_getIDataSerialNumber$class_AppInfo`: String = "iData device CoreAPIGlobal failed: "
    private var `String$0$str$arg_1$call_d$fun_$anonymous$$arg_0$call_also$try$fun_getBldSerialNumber$class_AppInfo`: String = "Got BLD serial number: "
    private var `String$0$str$arg_1$call_e$catch$fun_getBldSerialNumber$class_AppInfo`: String = "Failed to get BLD serial number: "
    private var `String$catch$fun_getBldSerialNumber$class_AppInfo`: String = ""
    private var `String$0$str$arg_1$call_d$branch$if$try$branch$if$fun_getFallbackSerialNumber$class_AppInfo`: String = "Got serial via Build.getSerial() in fallback: "
    private var `String$0$str$arg_1$call_w$catch$branch$if$fun_getFallbackSerialNumber$class_AppInfo`: String = "Build.getSerial() in fallback failed: "
    private var `String$0$str$arg_1$call_d$branch$if$try$fun_getFallbackSerialNumber$class_AppInfo`: String = "Got serial via iData API in fallback: "
    private var `String$0$str$arg_1$call_w$catch$fun_getFallbackSerialNumber$class_AppInfo`: String = "iData API in fallback failed: "
    private var `String$branch$when$val_serial$try_1$fun_getFallbackSerialNumber$class_AppInfo`: String = ""
    private var `String$0$str$arg_1$call_d$branch$if$try_1$fun_getFallbackSerialNumber$class_AppInfo`: String = "Got Newland serial in fallback: "
    private var `String$0$str$arg_1$call_w$catch_1$fun_getFallbackSerialNumber$class_AppInfo`: String = "Failed to read Newland SN file in fallback: "
    private var `String$branch$when$val_serial$try$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`: String = ""
    private var `String$0$str$arg_1$call_d$branch$if$try$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`: String = "Got Honeywell serial in fallback: "
    private var `String$0$str$arg_1$call_w$catch$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`: String = "Failed to get Honeywell serial number in fallback: "
    private var `String$fun_getFallbackSerialNumber$class_AppInfo`: String = ""
    /**
     * 'Failed to read system file: ' and ', error: ' form one 0/2 pair under readSysFile, and the
     * next pair repeats the same shape for getSystemProperty. Equal text in two pairs still means
     * four separate literals with four keys.
     */
    private var `String$0$str$arg_1$call_e$catch$fun_readSysFile$class_AppInfo`: String = "Failed to read system file: "
    private var `String$2$str$arg_1$call_e$catch$fun_readSysFile$class_AppInfo`: String = ", error: "
    /**
     * 'android.os.SystemProperties' is a fully qualified class name and 'get' is a method name.
     * The keys mark them as the first arguments of forName and getMethod calls, so these values
     * are lookup strings rather than text shown to anyone.
     */
    private var `String$arg_0$call_forName$val_systemProperties$try$fun_getSystemProperty$class_AppInfo`: String = "android.os.SystemProperties"
    private var `String$arg_0$call_getMethod$val_getMethod$try$fun_getSystemProperty$class_AppInfo`: String = "get"
    private var `String$0$str$arg_1$call_e$catch$fun_getSystemProperty$class_AppInfo`: String = "Failed to get system property: "
    private var `String$2$str$arg_1$call_e$catch$fun_getSystemProperty$class_AppInfo`: String = ", error: "
    /**
     * The only Int literal, seeded with 8. It has an Int-typed slot and accessor of its own and
     * shares nothing with the String entries.
     */
    private var `Int$class_AppInfo`: Int = 8

    /**
     * Unlike every String accessor, this key has no fun segment between the type and
     * class-AppInfo. Its offset is -1, where all other offsets in this object are positive.
     */
    @LiveLiteralInfo(key = "Int\$class-AppInfo", offset = -1)
    fun `Int$class_AppInfo`(): Int {
        // The flag is read on every call rather than once, so if the runtime switches it between
        // two calls, the second call takes the other path. While the flag is false, no State is
        // created at all.
        if (!isLiveLiteralsEnabled) {
            return `Int$class_AppInfo`
        }
        // Copied into a local because Kotlin cannot smart-cast a var property. After the null
        // check the local is known to be non-null, so state.value below needs no !!.
        var state = `State$Int$class_AppInfo`
        if (state == null) {
            // Worked case: the flag is on and the slot is empty, so liveLiteral gets key
            // Int$class-AppInfo and seed 8. The \$ escapes in the source make the dollar signs
            // plain key text, so they are never parsed as string templates.
            state = liveLiteral("Int\$class-AppInfo", `Int$class_AppInfo`)
            // Stored before returning so the next enabled call finds the slot set and skips
            // liveLiteral. The seed 8 is therefore read from the field only on this first call.
            `State$Int$class_AppInfo` = state
        }
        // Returns the State's current value, which is 8 until the runtime updates the literal
        // under this key. Reading value inside composition records the read, so composables that
        // used it recompose when it changes.
        return state.value
    }

    /**
     * The key follows the identifier with underscores turned into hyphens and each $ written as \$
     * so it stays plain text. Worked case: identifier segment branch$if_3 becomes key segment
     * branch$if-3, and call_plus becomes call-plus.
     */
    @LiveLiteralInfo(key = "String\$\$this\$call-plus\$\$this\$call-plus\$arg-0\$call-show\$branch\$if-3\$fun-getDeviceId\$class-AppInfo", offset = 3053)
    fun `String$$this$call_plus$$this$call_plus$arg_0$call_show$branch$if_3$fun_getDeviceId$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            // With the flag off, this returns the escaped-character default directly, so no State
            // is allocated and the slot stays null.
            return `String$$this$call_plus$$this$call_plus$arg_0$call_show$branch$if_3$fun_getDeviceId$class_AppInfo`
        }
        var state = `State$String$$this$call_plus$$this$call_plus$arg_0$call_show$branch$if_3$fun_getDeviceId$class_AppInfo`
        if (state == null) {
            // The key here is a second copy of the annotation's key, written out separately.
            // Nothing checks the two against each other, so an edit to one must be copied to the
            // other character for character.
            state = liveLiteral(
                "String\$\$this\$call-plus\$\$this\$call-plus\$arg-0\$call-show\$branch\$if-3\$fun-getDeviceId\$class-AppInfo",
                `String$$this$call_plus$$this$call_plus$arg_0$call_show$branch$if_3$fun_getDeviceId$class_AppInfo`
            )
            `State$String$$this$call_plus$$this$call_plus$arg_0$call_show$branch$if_3$fun_getDeviceId$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * With the flag off, returns 'Using cached device SN: '. With it on, the first call seeds a
     * State with that text, stores it, and returns its value. Later calls return the State's
     * value, which changes only if the runtime updates this key.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-d\$branch\$if\$fun-getDeviceId\$class-AppInfo", offset = 1502)
    fun `String$0$str$arg_1$call_d$branch$if$fun_getDeviceId$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_d$branch$if$fun_getDeviceId$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_d$branch$if$fun_getDeviceId$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-d\$branch\$if\$fun-getDeviceId\$class-AppInfo",
                `String$0$str$arg_1$call_d$branch$if$fun_getDeviceId$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_d$branch$if$fun_getDeviceId$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * The seed is the backing field's value at the first enabled call. Since nothing here writes
     * the field, the seed is always 'Got serial via Build.getSerial() in fallback: '.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-d\$branch\$if\$try\$branch\$if\$fun-getFallbackSerialNumber\$class-AppInfo", offset = 7762)
    fun `String$0$str$arg_1$call_d$branch$if$try$branch$if$fun_getFallbackSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_d$branch$if$try$branch$if$fun_getFallbackSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_d$branch$if$try$branch$if$fun_getFallbackSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-d\$branch\$if\$try\$branch\$if\$fun-getFallbackSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_d$branch$if$try$branch$if$fun_getFallbackSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_d$branch$if$try$branch$if$fun_getFallbackSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-d\$branch\$if\$try\$branch\$if\$fun-getIDataSerialNumber\$class-AppInfo", offset = 5743)
    fun `String$0$str$arg_1$call_d$branch$if$try$branch$if$fun_getIDataSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_d$branch$if$try$branch$if$fun_getIDataSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_d$branch$if$try$branch$if$fun_getIDataSerialNumber$class_AppInfo`
        if (state == null) {
            // A State made here stays in its slot even if the flag is later turned off. If the
            // flag comes back on, that same State is returned again rather than a new one seeded
            // from the field.
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-d\$branch\$if\$try\$branch\$if\$fun-getIDataSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_d$branch$if$try$branch$if$fun_getIDataSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_d$branch$if$try$branch$if$fun_getIDataSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-d\$branch\$if\$try\$branch\$if-1\$fun-getFallbackSerialNumber\$class-AppInfo", offset = 8980)
    fun `String$0$str$arg_1$call_d$branch$if$try$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`(): String {
        // The flag is tested before the slot, so a State cached during an earlier enabled period
        // is bypassed whenever the flag is off, and the plain field is returned.
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_d$branch$if$try$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_d$branch$if$try$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-d\$branch\$if\$try\$branch\$if-1\$fun-getFallbackSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_d$branch$if$try$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_d$branch$if$try$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-d\$branch\$if\$try\$fun-getFallbackSerialNumber\$class-AppInfo", offset = 8169)
    fun `String$0$str$arg_1$call_d$branch$if$try$fun_getFallbackSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_d$branch$if$try$fun_getFallbackSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_d$branch$if$try$fun_getFallbackSerialNumber$class_AppInfo`
        if (state == null) {
            // liveLiteral is given this accessor's own backing field as the seed. Copying an
            // accessor block without renaming the field, the slot and both keys would seed or
            // cache another literal's value under this name.
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-d\$branch\$if\$try\$fun-getFallbackSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_d$branch$if$try$fun_getFallbackSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_d$branch$if$try$fun_getFallbackSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-d\$branch\$if\$try\$fun-getIDataSerialNumber\$class-AppInfo", offset = 6154)
    fun `String$0$str$arg_1$call_d$branch$if$try$fun_getIDataSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_d$branch$if$try$fun_getIDataSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_d$branch$if$try$fun_getIDataSerialNumber$class_AppInfo`
        if (state == null) {
            // Worked case with the flag on: call one finds the slot null, creates and stores a
            // State, and returns its value. Call two finds the slot set and goes straight to the
            // return, so liveLiteral runs once per accessor.
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-d\$branch\$if\$try\$fun-getIDataSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_d$branch$if$try$fun_getIDataSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_d$branch$if$try$fun_getIDataSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-d\$branch\$if\$try-1\$fun-getFallbackSerialNumber\$class-AppInfo", offset = 8549)
    fun `String$0$str$arg_1$call_d$branch$if$try_1$fun_getFallbackSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_d$branch$if$try_1$fun_getFallbackSerialNumber$class_AppInfo`
        }
        // Its key differs from the getFallbackSerialNumber try key above only by try-1 against
        // try. That single segment is enough to give it a separate State and default.
        var state = `State$String$0$str$arg_1$call_d$branch$if$try_1$fun_getFallbackSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-d\$branch\$if\$try-1\$fun-getFallbackSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_d$branch$if$try_1$fun_getFallbackSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_d$branch$if$try_1$fun_getFallbackSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Always returns a non-null String. The backing field is a non-null String and it seeds a
     * State<String>, so both branches return the same non-null type.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-d\$branch\$if-1\$fun-getIDataSerialNumber\$class-AppInfo", offset = 6537)
    fun `String$0$str$arg_1$call_d$branch$if_1$fun_getIDataSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_d$branch$if_1$fun_getIDataSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_d$branch$if_1$fun_getIDataSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-d\$branch\$if-1\$fun-getIDataSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_d$branch$if_1$fun_getIDataSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_d$branch$if_1$fun_getIDataSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * The doubled \$\$ and the $anonymous segment are plain key text. Escaping yields
     * $anonymous$$arg-0 in the key, which matches the identifier's $anonymous$$arg_0 apart from
     * the hyphen.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-d\$fun-\$anonymous\$\$arg-0\$call-also\$try\$fun-getBldSerialNumber\$class-AppInfo", offset = 7132)
    fun `String$0$str$arg_1$call_d$fun_$anonymous$$arg_0$call_also$try$fun_getBldSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_d$fun_$anonymous$$arg_0$call_also$try$fun_getBldSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_d$fun_$anonymous$$arg_0$call_also$try$fun_getBldSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-d\$fun-\$anonymous\$\$arg-0\$call-also\$try\$fun-getBldSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_d$fun_$anonymous$$arg_0$call_also$try$fun_getBldSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_d$fun_$anonymous$$arg_0$call_also$try$fun_getBldSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Shares the $anonymous and call-also key shape with the accessor above. The two keys differ
     * only in their function segment, which keeps their defaults and States apart.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-d\$fun-\$anonymous\$\$arg-0\$call-also\$try\$fun-getUrovoSerialNumber\$class-AppInfo", offset = 5156)
    fun `String$0$str$arg_1$call_d$fun_$anonymous$$arg_0$call_also$try$fun_getUrovoSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_d$fun_$anonymous$$arg_0$call_also$try$fun_getUrovoSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_d$fun_$anonymous$$arg_0$call_also$try$fun_getUrovoSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-d\$fun-\$anonymous\$\$arg-0\$call-also\$try\$fun-getUrovoSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_d$fun_$anonymous$$arg_0$call_also$try$fun_getUrovoSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_d$fun_$anonymous$$arg_0$call_also$try$fun_getUrovoSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * With the flag off, returns 'Device manufacturer: '. With it on, the first call seeds a State
     * with that text; afterwards the return follows the State, so a live change shows up in the
     * next call's result.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-d\$fun-getSerialNumberByManufacturer\$class-AppInfo", offset = 4413)
    fun `String$0$str$arg_1$call_d$fun_getSerialNumberByManufacturer$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_d$fun_getSerialNumberByManufacturer$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_d$fun_getSerialNumberByManufacturer$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-d\$fun-getSerialNumberByManufacturer\$class-AppInfo",
                `String$0$str$arg_1$call_d$fun_getSerialNumberByManufacturer$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_d$fun_getSerialNumberByManufacturer$class_AppInfo` = state
        }
        return state.value
    }

    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-d\$try-1\$fun-getIDataSerialNumber\$class-AppInfo", offset = 6752)
    fun `String$0$str$arg_1$call_d$try_1$fun_getIDataSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_d$try_1$fun_getIDataSerialNumber$class_AppInfo`
        }
        // The slot is read only after the flag check passes. While live literals are off, this
        // accessor never touches its slot, which stays null if it was never filled.
        var state = `State$String$0$str$arg_1$call_d$try_1$fun_getIDataSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-d\$try-1\$fun-getIDataSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_d$try_1$fun_getIDataSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_d$try_1$fun_getIDataSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * call-e here, like call-d and call-w in other keys, is only key text. Every accessor runs the
     * same three steps whatever that segment holds.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-e\$catch\$fun-getBldSerialNumber\$class-AppInfo", offset = 7232)
    fun `String$0$str$arg_1$call_e$catch$fun_getBldSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_e$catch$fun_getBldSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_e$catch$fun_getBldSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-e\$catch\$fun-getBldSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_e$catch$fun_getBldSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_e$catch$fun_getBldSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Returns 'Failed to get system property: ' with the flag off. The accessor keyed with the 2
     * segment for the same catch supplies ', error: ', and the two are seeded and cached
     * independently.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-e\$catch\$fun-getSystemProperty\$class-AppInfo", offset = 10090)
    fun `String$0$str$arg_1$call_e$catch$fun_getSystemProperty$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_e$catch$fun_getSystemProperty$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_e$catch$fun_getSystemProperty$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-e\$catch\$fun-getSystemProperty\$class-AppInfo",
                `String$0$str$arg_1$call_e$catch$fun_getSystemProperty$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_e$catch$fun_getSystemProperty$class_AppInfo` = state
        }
        return state.value
    }

    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-e\$catch\$fun-getUrovoSerialNumber\$class-AppInfo", offset = 5258)
    fun `String$0$str$arg_1$call_e$catch$fun_getUrovoSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_e$catch$fun_getUrovoSerialNumber$class_AppInfo`
        }
        // Its key has call-e and catch where the success text for the same function above has
        // call-d and try. The two messages are therefore separate literals with separate slots.
        var state = `State$String$0$str$arg_1$call_e$catch$fun_getUrovoSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-e\$catch\$fun-getUrovoSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_e$catch$fun_getUrovoSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_e$catch$fun_getUrovoSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Returns 'Failed to read system file: ' with the flag off. The readSysFile entry keyed with
     * the 2 segment supplies ', error: ' on its own path.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-e\$catch\$fun-readSysFile\$class-AppInfo", offset = 9536)
    fun `String$0$str$arg_1$call_e$catch$fun_readSysFile$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_e$catch$fun_readSysFile$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_e$catch$fun_readSysFile$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-e\$catch\$fun-readSysFile\$class-AppInfo",
                `String$0$str$arg_1$call_e$catch$fun_readSysFile$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_e$catch$fun_readSysFile$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * The default is 'Device SN saved to cache: '. The branch$if$1 accessor further down holds
     * 'empty' for the same call, and each is read through its own slot.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-i\$fun-saveDeviceSnToCache\$class-AppInfo", offset = 3642)
    fun `String$0$str$arg_1$call_i$fun_saveDeviceSnToCache$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_i$fun_saveDeviceSnToCache$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_i$fun_saveDeviceSnToCache$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-i\$fun-saveDeviceSnToCache\$class-AppInfo",
                `String$0$str$arg_1$call_i$fun_saveDeviceSnToCache$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_i$fun_saveDeviceSnToCache$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Returns 'Android ' with a trailing space; its 2 partner is ' has restrictions on device
     * serial number access' with a leading space. If the two are joined around a value, a live
     * edit that drops either space would run words together.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-w\$branch\$if-3\$fun-getDeviceId\$class-AppInfo", offset = 2929)
    fun `String$0$str$arg_1$call_w$branch$if_3$fun_getDeviceId$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_w$branch$if_3$fun_getDeviceId$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_w$branch$if_3$fun_getDeviceId$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-w\$branch\$if-3\$fun-getDeviceId\$class-AppInfo",
                `String$0$str$arg_1$call_w$branch$if_3$fun_getDeviceId$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_w$branch$if_3$fun_getDeviceId$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * With the flag off, returns 'Build.getSerial() in fallback failed: '. Its key's catch segment
     * separates it from the success text keyed with try for the same branch.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-w\$catch\$branch\$if\$fun-getFallbackSerialNumber\$class-AppInfo", offset = 7935)
    fun `String$0$str$arg_1$call_w$catch$branch$if$fun_getFallbackSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_w$catch$branch$if$fun_getFallbackSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_w$catch$branch$if$fun_getFallbackSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-w\$catch\$branch\$if\$fun-getFallbackSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_w$catch$branch$if$fun_getFallbackSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_w$catch$branch$if$fun_getFallbackSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-w\$catch\$branch\$if\$fun-getIDataSerialNumber\$class-AppInfo", offset = 5922)
    fun `String$0$str$arg_1$call_w$catch$branch$if$fun_getIDataSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_w$catch$branch$if$fun_getIDataSerialNumber$class_AppInfo`
        }
        // Each accessor reads only its own slot, so whether other slots are filled has no effect
        // on this call.
        var state = `State$String$0$str$arg_1$call_w$catch$branch$if$fun_getIDataSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-w\$catch\$branch\$if\$fun-getIDataSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_w$catch$branch$if$fun_getIDataSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_w$catch$branch$if$fun_getIDataSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-w\$catch\$branch\$if-1\$fun-getFallbackSerialNumber\$class-AppInfo", offset = 9141)
    fun `String$0$str$arg_1$call_w$catch$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_w$catch$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_w$catch$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`
        if (state == null) {
            // The seed passed here is read at the moment of the first enabled call. If that call
            // never happens, liveLiteral is never called for this key.
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-w\$catch\$branch\$if-1\$fun-getFallbackSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_w$catch$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_w$catch$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * With the flag off, returns the leading failure text for the first catch in getDeviceId. Its
     * 2 partner is ' - ', and the catch_1 accessors below form a second pair of the same shape.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-w\$catch\$fun-getDeviceId\$class-AppInfo", offset = 1863)
    fun `String$0$str$arg_1$call_w$catch$fun_getDeviceId$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_w$catch$fun_getDeviceId$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_w$catch$fun_getDeviceId$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-w\$catch\$fun-getDeviceId\$class-AppInfo",
                `String$0$str$arg_1$call_w$catch$fun_getDeviceId$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_w$catch$fun_getDeviceId$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * The plain catch segment, with no branch, marks this as a different literal from the
     * branch$if catch above, even though both keys name getFallbackSerialNumber.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-w\$catch\$fun-getFallbackSerialNumber\$class-AppInfo", offset = 8318)
    fun `String$0$str$arg_1$call_w$catch$fun_getFallbackSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_w$catch$fun_getFallbackSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_w$catch$fun_getFallbackSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-w\$catch\$fun-getFallbackSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_w$catch$fun_getFallbackSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_w$catch$fun_getFallbackSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Same three steps as every accessor here: flag, slot, return. A new literal would need a
     * backing field, a slot and an accessor like this one, with matching keys in the annotation
     * and in the liveLiteral call.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-w\$catch\$fun-getIDataSerialNumber\$class-AppInfo", offset = 6310)
    fun `String$0$str$arg_1$call_w$catch$fun_getIDataSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_w$catch$fun_getIDataSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_w$catch$fun_getIDataSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-w\$catch\$fun-getIDataSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_w$catch$fun_getIDataSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_w$catch$fun_getIDataSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * The 0 entry of a pair whose 2 entry is one of the three ' - ' literals. Both are keyed under
     * the service-initialization function and are cached in separate slots.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-w\$catch\$fun-initializeHoneywellService\$class-AppInfo", offset = 4080)
    fun `String$0$str$arg_1$call_w$catch$fun_initializeHoneywellService$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_w$catch$fun_initializeHoneywellService$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_w$catch$fun_initializeHoneywellService$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-w\$catch\$fun-initializeHoneywellService\$class-AppInfo",
                `String$0$str$arg_1$call_w$catch$fun_initializeHoneywellService$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_w$catch$fun_initializeHoneywellService$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * The identifier's catch_1 becomes catch-1 in the key. With that change, this key differs from
     * the first getDeviceId catch key by one segment.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-w\$catch-1\$fun-getDeviceId\$class-AppInfo", offset = 2189)
    fun `String$0$str$arg_1$call_w$catch_1$fun_getDeviceId$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_w$catch_1$fun_getDeviceId$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_w$catch_1$fun_getDeviceId$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-w\$catch-1\$fun-getDeviceId\$class-AppInfo",
                `String$0$str$arg_1$call_w$catch_1$fun_getDeviceId$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_w$catch_1$fun_getDeviceId$class_AppInfo` = state
        }
        return state.value
    }

    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-w\$catch-1\$fun-getFallbackSerialNumber\$class-AppInfo", offset = 8692)
    fun `String$0$str$arg_1$call_w$catch_1$fun_getFallbackSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_w$catch_1$fun_getFallbackSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_w$catch_1$fun_getFallbackSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-w\$catch-1\$fun-getFallbackSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_w$catch_1$fun_getFallbackSerialNumber$class_AppInfo`
            )
            // The slot is assigned the new State before value is read, so even the first enabled
            // call returns through the State rather than the field.
            `State$String$0$str$arg_1$call_w$catch_1$fun_getFallbackSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * With the flag off, this is a plain field read, so calling it repeatedly allocates nothing;
     * the State is built only under the flag.
     */
    @LiveLiteralInfo(key = "String\$0\$str\$arg-1\$call-w\$catch-1\$fun-getIDataSerialNumber\$class-AppInfo", offset = 6865)
    fun `String$0$str$arg_1$call_w$catch_1$fun_getIDataSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$0$str$arg_1$call_w$catch_1$fun_getIDataSerialNumber$class_AppInfo`
        }
        var state = `State$String$0$str$arg_1$call_w$catch_1$fun_getIDataSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$0\$str\$arg-1\$call-w\$catch-1\$fun-getIDataSerialNumber\$class-AppInfo",
                `String$0$str$arg_1$call_w$catch_1$fun_getIDataSerialNumber$class_AppInfo`
            )
            `State$String$0$str$arg_1$call_w$catch_1$fun_getIDataSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Returns ', error: ' when the flag is off. It is the 2 half of the getSystemProperty pair and
     * has a different key from the readSysFile ', error: ' entry, so the two equal texts can
     * diverge under live edits.
     */
    @LiveLiteralInfo(key = "String\$2\$str\$arg-1\$call-e\$catch\$fun-getSystemProperty\$class-AppInfo", offset = 10125)
    fun `String$2$str$arg_1$call_e$catch$fun_getSystemProperty$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$2$str$arg_1$call_e$catch$fun_getSystemProperty$class_AppInfo`
        }
        var state = `State$String$2$str$arg_1$call_e$catch$fun_getSystemProperty$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$2\$str\$arg-1\$call-e\$catch\$fun-getSystemProperty\$class-AppInfo",
                `String$2$str$arg_1$call_e$catch$fun_getSystemProperty$class_AppInfo`
            )
            `State$String$2$str$arg_1$call_e$catch$fun_getSystemProperty$class_AppInfo` = state
        }
        return state.value
    }

    @LiveLiteralInfo(key = "String\$2\$str\$arg-1\$call-e\$catch\$fun-readSysFile\$class-AppInfo", offset = 9569)
    fun `String$2$str$arg_1$call_e$catch$fun_readSysFile$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$2$str$arg_1$call_e$catch$fun_readSysFile$class_AppInfo`
        }
        // Worked case: the flag is on and the slot is null, so liveLiteral(key, ', error: ') runs
        // once. A runtime update of this key to another separator then appears on the next call,
        // while the field still holds ', error: '.
        var state = `State$String$2$str$arg_1$call_e$catch$fun_readSysFile$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$2\$str\$arg-1\$call-e\$catch\$fun-readSysFile\$class-AppInfo",
                `String$2$str$arg_1$call_e$catch$fun_readSysFile$class_AppInfo`
            )
            `State$String$2$str$arg_1$call_e$catch$fun_readSysFile$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Returns ' has restrictions on device serial number access', with its leading space, when the
     * flag is off. It is the 2 half of the pair started by 'Android '.
     */
    @LiveLiteralInfo(key = "String\$2\$str\$arg-1\$call-w\$branch\$if-3\$fun-getDeviceId\$class-AppInfo", offset = 2961)
    fun `String$2$str$arg_1$call_w$branch$if_3$fun_getDeviceId$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$2$str$arg_1$call_w$branch$if_3$fun_getDeviceId$class_AppInfo`
        }
        var state = `State$String$2$str$arg_1$call_w$branch$if_3$fun_getDeviceId$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$2\$str\$arg-1\$call-w\$branch\$if-3\$fun-getDeviceId\$class-AppInfo",
                `String$2$str$arg_1$call_w$branch$if_3$fun_getDeviceId$class_AppInfo`
            )
            `State$String$2$str$arg_1$call_w$branch$if_3$fun_getDeviceId$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * The ' - ' default for the first getDeviceId catch. The keys carry catch here and catch-1 for
     * the second pair below, so the two ' - ' entries in getDeviceId are separate.
     */
    @LiveLiteralInfo(key = "String\$2\$str\$arg-1\$call-w\$catch\$fun-getDeviceId\$class-AppInfo", offset = 1921)
    fun `String$2$str$arg_1$call_w$catch$fun_getDeviceId$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$2$str$arg_1$call_w$catch$fun_getDeviceId$class_AppInfo`
        }
        var state = `State$String$2$str$arg_1$call_w$catch$fun_getDeviceId$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$2\$str\$arg-1\$call-w\$catch\$fun-getDeviceId\$class-AppInfo",
                `String$2$str$arg_1$call_w$catch$fun_getDeviceId$class_AppInfo`
            )
            `State$String$2$str$arg_1$call_w$catch$fun_getDeviceId$class_AppInfo` = state
        }
        return state.value
    }

    @LiveLiteralInfo(key = "String\$2\$str\$arg-1\$call-w\$catch\$fun-initializeHoneywellService\$class-AppInfo", offset = 4138)
    fun `String$2$str$arg_1$call_w$catch$fun_initializeHoneywellService$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$2$str$arg_1$call_w$catch$fun_initializeHoneywellService$class_AppInfo`
        }
        // This slot is the third ' - ' cache. It is filled independently of the other two, so one
        // may hold a State while the others are still null.
        var state = `State$String$2$str$arg_1$call_w$catch$fun_initializeHoneywellService$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$2\$str\$arg-1\$call-w\$catch\$fun-initializeHoneywellService\$class-AppInfo",
                `String$2$str$arg_1$call_w$catch$fun_initializeHoneywellService$class_AppInfo`
            )
            `State$String$2$str$arg_1$call_w$catch$fun_initializeHoneywellService$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Last of the three ' - ' accessors. With the flag off, all three return ' - ' from their own
     * fields.
     */
    @LiveLiteralInfo(key = "String\$2\$str\$arg-1\$call-w\$catch-1\$fun-getDeviceId\$class-AppInfo", offset = 2251)
    fun `String$2$str$arg_1$call_w$catch_1$fun_getDeviceId$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$2$str$arg_1$call_w$catch_1$fun_getDeviceId$class_AppInfo`
        }
        var state = `State$String$2$str$arg_1$call_w$catch_1$fun_getDeviceId$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$2\$str\$arg-1\$call-w\$catch-1\$fun-getDeviceId\$class-AppInfo",
                `String$2$str$arg_1$call_w$catch_1$fun_getDeviceId$class_AppInfo`
            )
            `State$String$2$str$arg_1$call_w$catch_1$fun_getDeviceId$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Returns 'android.os.SystemProperties' with the flag off. Unlike message text, this value is
     * a class name, and the key records it as the first argument of forName.
     */
    @LiveLiteralInfo(key = "String\$arg-0\$call-forName\$val-systemProperties\$try\$fun-getSystemProperty\$class-AppInfo", offset = 9821)
    fun `String$arg_0$call_forName$val_systemProperties$try$fun_getSystemProperty$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_0$call_forName$val_systemProperties$try$fun_getSystemProperty$class_AppInfo`
        }
        var state = `State$String$arg_0$call_forName$val_systemProperties$try$fun_getSystemProperty$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$arg-0\$call-forName\$val-systemProperties\$try\$fun-getSystemProperty\$class-AppInfo",
                `String$arg_0$call_forName$val_systemProperties$try$fun_getSystemProperty$class_AppInfo`
            )
            `State$String$arg_0$call_forName$val_systemProperties$try$fun_getSystemProperty$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Returns 'get' with the flag off. Its key marks it as the first argument of getMethod, in the
     * same try block as the class name above.
     */
    @LiveLiteralInfo(key = "String\$arg-0\$call-getMethod\$val-getMethod\$try\$fun-getSystemProperty\$class-AppInfo", offset = 9923)
    fun `String$arg_0$call_getMethod$val_getMethod$try$fun_getSystemProperty$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_0$call_getMethod$val_getMethod$try$fun_getSystemProperty$class_AppInfo`
        }
        var state = `State$String$arg_0$call_getMethod$val_getMethod$try$fun_getSystemProperty$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$arg-0\$call-getMethod\$val-getMethod\$try\$fun-getSystemProperty\$class-AppInfo",
                `String$arg_0$call_getMethod$val_getMethod$try$fun_getSystemProperty$class_AppInfo`
            )
            `State$String$arg_0$call_getMethod$val_getMethod$try$fun_getSystemProperty$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Returns 'ro.boot.serialno' with the flag off. Under the flag, the State seeded with it is
     * read instead; set-serialNumber in the key comes from the identifier's set_serialNumber.
     */
    @LiveLiteralInfo(key = "String\$arg-0\$call-getSystemProperty\$set-serialNumber\$fun-getIDataSerialNumber\$class-AppInfo", offset = 6426)
    fun `String$arg_0$call_getSystemProperty$set_serialNumber$fun_getIDataSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_0$call_getSystemProperty$set_serialNumber$fun_getIDataSerialNumber$class_AppInfo`
        }
        var state = `State$String$arg_0$call_getSystemProperty$set_serialNumber$fun_getIDataSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$arg-0\$call-getSystemProperty\$set-serialNumber\$fun-getIDataSerialNumber\$class-AppInfo",
                `String$arg_0$call_getSystemProperty$set_serialNumber$fun_getIDataSerialNumber$class_AppInfo`
            )
            `State$String$arg_0$call_getSystemProperty$set_serialNumber$fun_getIDataSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Second of the two escaped-character entries under the if-3 branch. Its key starts
     * arg-0$call-plus, where the first starts with the repeated $this$call-plus segments, so the
     * two are separate literals.
     */
    @LiveLiteralInfo(key = "String\$arg-0\$call-plus\$arg-0\$call-show\$branch\$if-3\$fun-getDeviceId\$class-AppInfo", offset = 3088)
    fun `String$arg_0$call_plus$arg_0$call_show$branch$if_3$fun_getDeviceId$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_0$call_plus$arg_0$call_show$branch$if_3$fun_getDeviceId$class_AppInfo`
        }
        var state = `State$String$arg_0$call_plus$arg_0$call_show$branch$if_3$fun_getDeviceId$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$arg-0\$call-plus\$arg-0\$call-show\$branch\$if-3\$fun-getDeviceId\$class-AppInfo",
                `String$arg_0$call_plus$arg_0$call_show$branch$if_3$fun_getDeviceId$class_AppInfo`
            )
            `State$String$arg_0$call_plus$arg_0$call_show$branch$if_3$fun_getDeviceId$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Returns 'Unknown manufacturer, skipping manufacturer-specific methods' with the flag off. It
     * shares the else$when segment with the empty default further down, but the leading
     * arg-1$call-d makes its key, and its slot, different.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-d\$else\$when\$fun-getSerialNumberByManufacturer\$class-AppInfo", offset = 4867)
    fun `String$arg_1$call_d$else$when$fun_getSerialNumberByManufacturer$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_1$call_d$else$when$fun_getSerialNumberByManufacturer$class_AppInfo`
        }
        var state = `State$String$arg_1$call_d$else$when$fun_getSerialNumberByManufacturer$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$arg-1\$call-d\$else\$when\$fun-getSerialNumberByManufacturer\$class-AppInfo",
                `String$arg_1$call_d$else$when$fun_getSerialNumberByManufacturer$class_AppInfo`
            )
            `State$String$arg_1$call_d$else$when$fun_getSerialNumberByManufacturer$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * The success text for the first try in getDeviceId. The try and try-1 keys separate it from
     * the second success text below.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-d\$try\$fun-getDeviceId\$class-AppInfo", offset = 1769)
    fun `String$arg_1$call_d$try$fun_getDeviceId$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_1$call_d$try$fun_getDeviceId$class_AppInfo`
        }
        var state = `State$String$arg_1$call_d$try$fun_getDeviceId$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$arg-1\$call-d\$try\$fun-getDeviceId\$class-AppInfo",
                `String$arg_1$call_d$try$fun_getDeviceId$class_AppInfo`
            )
            `State$String$arg_1$call_d$try$fun_getDeviceId$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Success text of the service-initialization try. Its failure counterparts are the 0 and 2
     * entries keyed call-w$catch for the same function.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-d\$try\$fun-initializeHoneywellService\$class-AppInfo", offset = 3958)
    fun `String$arg_1$call_d$try$fun_initializeHoneywellService$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_1$call_d$try$fun_initializeHoneywellService$class_AppInfo`
        }
        var state = `State$String$arg_1$call_d$try$fun_initializeHoneywellService$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$arg-1\$call-d\$try\$fun-initializeHoneywellService\$class-AppInfo",
                `String$arg_1$call_d$try$fun_initializeHoneywellService$class_AppInfo`
            )
            `State$String$arg_1$call_d$try$fun_initializeHoneywellService$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Second getDeviceId success text, keyed try-1. Its failure counterparts are the catch-1 pair
     * above.
     */
    @LiveLiteralInfo(key = "String\$arg-1\$call-d\$try-1\$fun-getDeviceId\$class-AppInfo", offset = 2058)
    fun `String$arg_1$call_d$try_1$fun_getDeviceId$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_1$call_d$try_1$fun_getDeviceId$class_AppInfo`
        }
        var state = `State$String$arg_1$call_d$try_1$fun_getDeviceId$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$arg-1\$call-d\$try-1\$fun-getDeviceId\$class-AppInfo",
                `String$arg_1$call_d$try_1$fun_getDeviceId$class_AppInfo`
            )
            `State$String$arg_1$call_d$try_1$fun_getDeviceId$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Here the key keeps val-tmp0_elvis_lhs with underscores inside the segment, while the
     * identifier has val_tmp0_elvis_lhs. Because the mapping from identifier to key is not
     * uniform, keys have to be copied, not rebuilt from identifiers.
     */
    @LiveLiteralInfo(key = "String\$arg-2\$call-get\$val-tmp0_elvis_lhs\$fun-getCachedDeviceSn\$class-AppInfo", offset = 3411)
    fun `String$arg_2$call_get$val_tmp0_elvis_lhs$fun_getCachedDeviceSn$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$arg_2$call_get$val_tmp0_elvis_lhs$fun_getCachedDeviceSn$class_AppInfo`
        }
        var state = `State$String$arg_2$call_get$val_tmp0_elvis_lhs$fun_getCachedDeviceSn$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$arg-2\$call-get\$val-tmp0_elvis_lhs\$fun-getCachedDeviceSn\$class-AppInfo",
                `String$arg_2$call_get$val_tmp0_elvis_lhs$fun_getCachedDeviceSn$class_AppInfo`
            )
            `State$String$arg_2$call_get$val_tmp0_elvis_lhs$fun_getCachedDeviceSn$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Returns 'empty' with the flag off. Its key segment branch$if$1 has no hyphen because the
     * identifier segment had no underscore.
     */
    @LiveLiteralInfo(key = "String\$branch\$if\$1\$str\$arg-1\$call-i\$fun-saveDeviceSnToCache\$class-AppInfo", offset = 3695)
    fun `String$branch$if$1$str$arg_1$call_i$fun_saveDeviceSnToCache$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$branch$if$1$str$arg_1$call_i$fun_saveDeviceSnToCache$class_AppInfo`
        }
        var state = `State$String$branch$if$1$str$arg_1$call_i$fun_saveDeviceSnToCache$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$branch\$if\$1\$str\$arg-1\$call-i\$fun-saveDeviceSnToCache\$class-AppInfo",
                `String$branch$if$1$str$arg_1$call_i$fun_saveDeviceSnToCache$class_AppInfo`
            )
            `State$String$branch$if$1$str$arg_1$call_i$fun_saveDeviceSnToCache$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Empty default for the branch$when key of getCachedDeviceSn. It is distinct from the
     * arg-2$call-get entry above, even though both hold the empty string.
     */
    @LiveLiteralInfo(key = "String\$branch\$when\$fun-getCachedDeviceSn\$class-AppInfo", offset = 3429)
    fun `String$branch$when$fun_getCachedDeviceSn$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$branch$when$fun_getCachedDeviceSn$class_AppInfo`
        }
        var state = `State$String$branch$when$fun_getCachedDeviceSn$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$branch\$when\$fun-getCachedDeviceSn\$class-AppInfo",
                `String$branch$when$fun_getCachedDeviceSn$class_AppInfo`
            )
            `State$String$branch$when$fun_getCachedDeviceSn$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Keyed set-serialNumber$try$branch$if, this is a second empty default for the same function
     * as the val-serialNumber entry below, kept separate by its longer key.
     */
    @LiveLiteralInfo(key = "String\$branch\$when\$set-serialNumber\$try\$branch\$if\$fun-getIDataSerialNumber\$class-AppInfo", offset = 5659)
    fun `String$branch$when$set_serialNumber$try$branch$if$fun_getIDataSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$branch$when$set_serialNumber$try$branch$if$fun_getIDataSerialNumber$class_AppInfo`
        }
        var state = `State$String$branch$when$set_serialNumber$try$branch$if$fun_getIDataSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$branch\$when\$set-serialNumber\$try\$branch\$if\$fun-getIDataSerialNumber\$class-AppInfo",
                `String$branch$when$set_serialNumber$try$branch$if$fun_getIDataSerialNumber$class_AppInfo`
            )
            `State$String$branch$when$set_serialNumber$try$branch$if$fun_getIDataSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * The val-serial$try$branch$if-1 key and the val-serial$try-1 key below differ in where the -1
     * sits, and that is all that separates them.
     */
    @LiveLiteralInfo(key = "String\$branch\$when\$val-serial\$try\$branch\$if-1\$fun-getFallbackSerialNumber\$class-AppInfo", offset = 8902)
    fun `String$branch$when$val_serial$try$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$branch$when$val_serial$try$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`
        }
        var state = `State$String$branch$when$val_serial$try$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$branch\$when\$val-serial\$try\$branch\$if-1\$fun-getFallbackSerialNumber\$class-AppInfo",
                `String$branch$when$val_serial$try$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo`
            )
            `State$String$branch$when$val_serial$try$branch$if_1$fun_getFallbackSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Like the accessor above, this one holds the empty string. Only the segment order, try-1
     * against try$branch$if-1, tells the two keys apart.
     */
    @LiveLiteralInfo(key = "String\$branch\$when\$val-serial\$try-1\$fun-getFallbackSerialNumber\$class-AppInfo", offset = 8479)
    fun `String$branch$when$val_serial$try_1$fun_getFallbackSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$branch$when$val_serial$try_1$fun_getFallbackSerialNumber$class_AppInfo`
        }
        var state = `State$String$branch$when$val_serial$try_1$fun_getFallbackSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$branch\$when\$val-serial\$try-1\$fun-getFallbackSerialNumber\$class-AppInfo",
                `String$branch$when$val_serial$try_1$fun_getFallbackSerialNumber$class_AppInfo`
            )
            `State$String$branch$when$val_serial$try_1$fun_getFallbackSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Empty default on the catch path of its function. Its key is just catch plus the function
     * segment.
     */
    @LiveLiteralInfo(key = "String\$catch\$fun-getBldSerialNumber\$class-AppInfo", offset = 7292)
    fun `String$catch$fun_getBldSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$catch$fun_getBldSerialNumber$class_AppInfo`
        }
        var state = `State$String$catch$fun_getBldSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$catch\$fun-getBldSerialNumber\$class-AppInfo",
                `String$catch$fun_getBldSerialNumber$class_AppInfo`
            )
            `State$String$catch$fun_getBldSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    @LiveLiteralInfo(key = "String\$catch\$fun-getUrovoSerialNumber\$class-AppInfo", offset = 5320)
    fun `String$catch$fun_getUrovoSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$catch$fun_getUrovoSerialNumber$class_AppInfo`
        }
        // As with every slot, null here only means this accessor has not yet run with the flag on;
        // it says nothing about other accessors.
        var state = `State$String$catch$fun_getUrovoSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$catch\$fun-getUrovoSerialNumber\$class-AppInfo",
                `String$catch$fun_getUrovoSerialNumber$class_AppInfo`
            )
            `State$String$catch$fun_getUrovoSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Empty default keyed else$when. Compare the longer arg-1$call-d$else$when key above, which
     * holds the unknown-manufacturer text.
     */
    @LiveLiteralInfo(key = "String\$else\$when\$fun-getSerialNumberByManufacturer\$class-AppInfo", offset = 4946)
    fun `String$else$when$fun_getSerialNumberByManufacturer$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$else$when$fun_getSerialNumberByManufacturer$class_AppInfo`
        }
        var state = `State$String$else$when$fun_getSerialNumberByManufacturer$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$else\$when\$fun-getSerialNumberByManufacturer\$class-AppInfo",
                `String$else$when$fun_getSerialNumberByManufacturer$class_AppInfo`
            )
            `State$String$else$when$fun_getSerialNumberByManufacturer$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Its key has no segment between the type and the function,
     * String$fun-getFallbackSerialNumber$class-AppInfo, and its default is the empty string.
     */
    @LiveLiteralInfo(key = "String\$fun-getFallbackSerialNumber\$class-AppInfo", offset = 9247)
    fun `String$fun_getFallbackSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$fun_getFallbackSerialNumber$class_AppInfo`
        }
        var state = `State$String$fun_getFallbackSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$fun-getFallbackSerialNumber\$class-AppInfo",
                `String$fun_getFallbackSerialNumber$class_AppInfo`
            )
            `State$String$fun_getFallbackSerialNumber$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Key set-deviceSN$branch$if-2, for an empty default in getDeviceId. The if-2 and if-3
     * segments keep it apart from the 'Android ' pair.
     */
    @LiveLiteralInfo(key = "String\$set-deviceSN\$branch\$if-2\$fun-getDeviceId\$class-AppInfo", offset = 2734)
    fun `String$set_deviceSN$branch$if_2$fun_getDeviceId$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$set_deviceSN$branch$if_2$fun_getDeviceId$class_AppInfo`
        }
        var state = `State$String$set_deviceSN$branch$if_2$fun_getDeviceId$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$set-deviceSN\$branch\$if-2\$fun-getDeviceId\$class-AppInfo",
                `String$set_deviceSN$branch$if_2$fun_getDeviceId$class_AppInfo`
            )
            `State$String$set_deviceSN$branch$if_2$fun_getDeviceId$class_AppInfo` = state
        }
        return state.value
    }

    /**
     * Keyed val-serialNumber for an empty default. The set-serialNumber key above holds another
     * empty default for the same function, with its own slot.
     */
    @LiveLiteralInfo(key = "String\$val-serialNumber\$fun-getIDataSerialNumber\$class-AppInfo", offset = 5472)
    fun `String$val_serialNumber$fun_getIDataSerialNumber$class_AppInfo`(): String {
        if (!isLiveLiteralsEnabled) {
            return `String$val_serialNumber$fun_getIDataSerialNumber$class_AppInfo`
        }
        var state = `State$String$val_serialNumber$fun_getIDataSerialNumber$class_AppInfo`
        if (state == null) {
            state = liveLiteral(
                "String\$val-serialNumber\$fun-getIDataSerialNumber\$class-AppInfo",
                `String$val_serialNumber$fun_getIDataSerialNumber$class_AppInfo`
            )
            `State$String$val_serialNumber$fun_getIDataSerialNumber$class_AppInfo` = state
        }
        // Returns the State's value, which is the empty string seeded from the field unless the
        // runtime has updated this key.
        return state.value
    }
}
