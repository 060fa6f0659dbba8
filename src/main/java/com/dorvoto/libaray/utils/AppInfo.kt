/*
 * Resolves a device serial number for the app and caches it in AuthPreferences under "deviceSN".
 * getDeviceId first returns any non-empty, non-"unknown" cached value. Otherwise it initializes
 * the DeviceApi, CoreApiGlobal and Honeywell services, then tries a reader picked by
 * Build.MANUFACTURER, then a shared fallback chain. An empty result triggers a warning and a toast
 * and is cached too. Because an empty cache entry is never returned, the next call queries the
 * hardware again.
 */
package com.dorvoto.libaray.utils

import android.content.Context
import android.device.DeviceManager
import android.os.Build
import android.util.Log
import com.dorvoto.libaray.auth.AuthPreferences
import com.honeywell.mservice.HoneywellMServiceManager
import com.lorrevan.api.DeviceApi
import com.lorrevan.coreapi.sdk.CoreApiGlobal
import com.lorrevan.coreapi.sdk.api.CoreApiCommon
import java.io.BufferedReader
import java.io.FileReader
import java.util.Locale

/**
 * 应用信息管理类
 */
object AppInfo {
    /**
     * Used only as the log tag for every message in this object.
     */
    private const val TAG = "AppInfo"
    /**
     * Marker for "no value", and the default for getSystemProperty; getDeviceId treats it the same
     * as an empty string.
     */
    private const val UNKNOWN = "unknown"

    /**
     * Matched by exact equality against the trimmed, lowercased manufacturer, so " UBX " becomes
     * "ubx" and selects the Urovo reader.
     */
    private val MANUFACTURER_UROVO = listOf("urovo", "ubx", "codex")
    private val MANUFACTURER_IDATA = listOf("idata")
    private val MANUFACTURER_BLD = listOf("bld")

    /**
     * Sysfs file that the fallback chain reads as its third attempt.
     */
    private const val NEWLAND_SN_PATH = "/sys/bus/platform/devices/newland-misc/SN"


    /**
     * 获取设备序列号（主入口）
     * 优先从缓存返回，避免重复查询
     */
    fun getDeviceId(context: Context): String {
        // 尝试从缓存读取
        val cachedSn = getCachedDeviceSn(context)
        // Both checks are needed, because an empty string can be cached after a failed lookup.
        if (cachedSn.isNotEmpty() && cachedSn != UNKNOWN) {
            Log.d(TAG, "从缓存读取设备序列号: $cachedSn")
            return cachedSn
        }

        // 初始化 DeviceApi
        val deviceApi = DeviceApi.getInstance(context)

        // 初始化内核
        try {
            // Init failures are only logged, so the later deviceSN reads still run and fail on
            // their own inside their own try blocks.
            deviceApi.init()
            Log.d(TAG, "DeviceApi 初始化成功")
        } catch (t: Throwable) {
            Log.w(TAG, "DeviceApi 初始化失败: ${t.javaClass.simpleName}, ${t.message}")
        }

        // 初始化CoreApi
        try {
            // CoreApiGlobal is initialized before getIDataSerialNumber can call
            // CoreApiCommon.getSn().
            CoreApiGlobal.init(context)
            Log.d(TAG, "CoreApiGlobal 初始化成功")
        } catch (t: Throwable) {
            Log.w(TAG, "CoreApiGlobal 初始化失败: ${t.javaClass.simpleName}, ${t.message}")
        }

        // Honeywell 服务初始化
        val honeywellManager = initializeHoneywellService(context)

        // 根据厂商获取序列号
        var deviceSN = getSerialNumberByManufacturer(deviceApi)

        // 如果厂商特定方法失败，尝试其他方式
        if (deviceSN.isEmpty() || deviceSN == UNKNOWN) {
            // The fallback chain runs both when no manufacturer matched and when the matched
            // reader produced nothing.
            deviceSN = getFallbackSerialNumber(deviceApi, honeywellManager)
        }

        // 处理最终结果
        if (deviceSN == UNKNOWN) {
            // Mapping "unknown" to "" means that only a real serial or an empty string is ever
            // cached.
            deviceSN = ""
        }

        // This branch runs on every call while no serial can be found, since the empty string
        // cached below is ignored by the cache check.
        if (deviceSN.isEmpty()) {
            Log.w(
                TAG, "不支持该品牌${Build.VERSION.RELEASE}:" +
                        "商米，华为，Urovo,一迈,傧仕达，邦利德，新大陆，华创，大华，思镭"
            )
            ToastUtil.show(
                "不支持该品牌${Build.VERSION.RELEASE}:" +
                        "商米，华为，Urovo,一迈,傧仕达，邦利德，新大陆，华创，大华，思镭"
            )
        }
        // 缓存设备序列号
        saveDeviceSnToCache(context, deviceSN)

        return deviceSN
    }

    /**
     * 从缓存获取设备序列号
     */
    private fun getCachedDeviceSn(context: Context): String {
        // A stored value that is not a String is treated as absent and yields "".
        return (AuthPreferences.get(context, "deviceSN", "") as? String) ?: ""
    }

    /**
     * 保存设备序列号到缓存
     */
    private fun saveDeviceSnToCache(context: Context, deviceSN: String) {
        // The value is stored even when it is empty.
        AuthPreferences.save(context, "deviceSN", deviceSN)
        Log.i(TAG, "保存设备序列号到缓存: ${deviceSN.ifEmpty { "(空)" }}")
    }

    /**
     * 初始化 Honeywell 服务
     */
    private fun initializeHoneywellService(context: Context): HoneywellMServiceManager? {
        return try {
            // The callback passed here is empty, so nothing reacts when the service connects.
            val manager = HoneywellMServiceManager(context) { }
            Log.d(TAG, "Honeywell 服务初始化成功")
            manager
        } catch (t: Throwable) {
            Log.w(TAG, "Honeywell 服务初始化失败: ${t.javaClass.simpleName}, ${t.message}")
            null
        }
    }

    /**
     * 根据厂商获取序列号
     */
    private fun getSerialNumberByManufacturer(deviceApi: DeviceApi): String {
        // Trimming and lowercasing happen before the list lookups, so the lists must hold
        // lowercase entries.
        val manufacturer = Build.MANUFACTURER.trim().lowercase(Locale.getDefault())
        Log.d(TAG, "设备厂商: $manufacturer")

        return when (manufacturer) {
            in MANUFACTURER_UROVO -> getUrovoSerialNumber()
            in MANUFACTURER_IDATA -> getIDataSerialNumber(deviceApi)
            in MANUFACTURER_BLD -> getBldSerialNumber()
            else -> {
                // Returning "" here hands control to getFallbackSerialNumber in getDeviceId.
                Log.d(TAG, "非特定品牌设备或未知厂商")
                "" // 让后续代码走兜底逻辑
            }
        }
    }

    /**
     * 获取 Urovo 设备序列号
     */
    private fun getUrovoSerialNumber(): String {
        return try {
            // Any exception is reduced to "", which sends getDeviceId to the fallback chain.
            DeviceManager().deviceId.also {
                Log.d(TAG, "Urovo 设备序列号: $it")
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取 Urovo 序列号失败: ${e.message}")
            ""
        }
    }

    /**
     * 获取 IData 设备序列号
     */
    private fun getIDataSerialNumber(deviceApi: DeviceApi): String {
        var serialNumber: String

        // 优先级1: Build.getSerial()
        try {
            // Build.getSerial() can throw SecurityException without the required permission; the
            // catch lets the next source be tried.
            serialNumber = Build.getSerial() ?: ""
            if (serialNumber.isNotEmpty()) {
                Log.d(TAG, "IData 通过 Build.getSerial() 获取: $serialNumber")
                return serialNumber
            }
        } catch (e: Exception) {
            Log.w(TAG, "Build.getSerial() 失败: ${e.message}")
        }

        // 优先级2: deviceApi.getDeviceSN()
        try {
            serialNumber = deviceApi.deviceSN
            if (serialNumber.isNotEmpty()) {
                Log.d(TAG, "IData 通过 deviceApi.getDeviceSN() 获取: $serialNumber")
                return serialNumber
            }
        } catch (e: Exception) {
            Log.w(TAG, "deviceApi.getDeviceSN() 失败: ${e.message}")
        }

        // 优先级3: 系统属性
        serialNumber = getSystemProperty("ril.sn")
        if (serialNumber.isNotEmpty() && serialNumber != UNKNOWN) {
            Log.d(TAG, "IData 通过 ro.serialno 获取: $serialNumber")
            return serialNumber
        }

        // 优先级4: 使用 CoreApiCommon
        try {
            // Whatever getSn() returns is accepted here without an emptiness check.
            serialNumber = CoreApiCommon.getSn()
            Log.d(TAG, "IData 通过 CoreApiCommon.getSn() 获取: $serialNumber")
            return serialNumber
        } catch (e: Exception) {
            Log.w(TAG, "CoreApiCommon.getSn() 失败: ${e.message}")
        }

        // This line is reached only if getSn() threw. It then returns the property value, which
        // may be "unknown"; getDeviceId treats that as a failure.
        return serialNumber
    }

    /**
     * 获取 BLD 设备序列号
     */
    private fun getBldSerialNumber(): String {
        return try {
            // This DeviceManager comes from the android.bld package, not the one imported for
            // Urovo.
            android.bld.DeviceManager().sn.also {
                Log.d(TAG, "BLD 设备序列号: $it")
            }
        } catch (e: Exception) {
            Log.e(TAG, "获取 BLD 序列号失败: ${e.message}")
            ""
        }
    }

    /**
     * 兜底方案：尝试多种方式获取序列号
     */
    private fun getFallbackSerialNumber(
        deviceApi: DeviceApi,
        honeywellManager: HoneywellMServiceManager?
    ): String {
        // 尝试1: Build.getSerial()
        try {
            // Uses isNullOrEmpty, so a null serial moves on to the next attempt.
            val serial = Build.getSerial()
            if (!serial.isNullOrEmpty()) {
                Log.d(TAG, "兜底通过 Build.getSerial() 获取: $serial")
                return serial
            }
        } catch (e: Exception) {
            Log.w(TAG, "Build.getSerial() 失败: ${e.message}")
        }

        // 尝试2: deviceApi.getDeviceSN()
        try {
            val serial = deviceApi.deviceSN
            if (serial.isNotEmpty()) {
                Log.d(TAG, "兜底通过 deviceApi.getDeviceSN() 获取: $serial")
                return serial
            }
        } catch (e: Exception) {
            Log.w(TAG, "deviceApi.getDeviceSN() 失败: ${e.message}")
        }

        // 尝试3: 读取系统文件（Newland）
        try {
            // readSysFile returns null on error; orEmpty turns that into "" so the emptiness check
            // covers both cases.
            val serial = readSysFile(NEWLAND_SN_PATH)?.trim().orEmpty()
            if (serial.isNotEmpty()) {
                Log.d(TAG, "兜底通过系统文件获取: $serial")
                return serial
            }
        } catch (e: Exception) {
            Log.w(TAG, "系统文件读取失败: ${e.message}")
        }

        // 尝试4: Honeywell 服务
        if (honeywellManager != null) {
            // This attempt is skipped when the Honeywell service failed to construct.
            try {
                val serial = honeywellManager.serialNum ?: ""
                if (serial.isNotEmpty()) {
                    Log.d(TAG, "兜底通过 Honeywell 获取: $serial")
                    return serial
                }
            } catch (e: Exception) {
                Log.w(TAG, "Honeywell SerialNum 获取失败: ${e.message}")
            }
        }

        // An empty result means all four attempts failed.
        return ""
    }

    /**
     * 读取系统文件
     */
    private fun readSysFile(path: String): String? {
        return try {
            // use closes the reader even when readText throws.
            BufferedReader(FileReader(path)).use { it.readText().trim() }
        } catch (e: Exception) {
            Log.e(TAG, "读取系统文件失败: $path, ${e.message}")
            null
        }
    }

    /**
     * 反射获取系统属性
     */
    private fun getSystemProperty(key: String, defaultValue: String = UNKNOWN): String {
        return try {
            // SystemProperties is reached through reflection, calling its static get(key,
            // default); the null receiver matches that static method.
            Class.forName("android.os.SystemProperties")
                .getMethod("get", String::class.java, String::class.java)
                .invoke(null, key, defaultValue) as String
        } catch (e: Exception) {
            Log.e(TAG, "获取系统属性失败: $key, ${e.message}")
            // Any reflection or cast failure yields the default, which is "unknown" unless the
            // caller passes another value.
            defaultValue
        }
    }


}
