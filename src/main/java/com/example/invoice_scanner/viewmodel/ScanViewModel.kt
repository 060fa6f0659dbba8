/*
 * Drives an invoice-scanning screen: QR strings from the scan receiver manager are parsed into
 * invoice fields, checked for duplicates, shown through one ScanUiState flow and auto-saved
 * through InvoiceRepository. Dropdown option lists come from SettingRepository at startup.
 * recalcAmounts keeps the amount fields consistent whenever the parsed amount or the chosen tax
 * rate changes. The isProcessing flag in the shared state lets only one scan run at a time:
 * processScanResult sets it, and it is cleared on a parse failure, a duplicate, a database error,
 * or in the finally block of the auto-save. A rolling list of the last 20 debug lines is exposed
 * for on-screen diagnostics.
 */
package com.example.invoice_scanner.viewmodel

import android.app.Application
import android.util.Log
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.example.invoice_scanner.data.model.Invoice
import com.example.invoice_scanner.data.model.SettingCategory
import com.example.invoice_scanner.data.repository.InvoiceRepository
import com.example.invoice_scanner.data.repository.SettingRepository
import com.example.invoice_scanner.util.InvoiceQrParser
import com.example.invoice_scanner.util.ParseResult
import com.example.invoice_scanner.util.ScanReceiverManager
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

/**
 * The receiver is registered in init and unregistered in onCleared, so it lives exactly as long as
 * the ViewModel.
 */
class ScanViewModel(application: Application) : AndroidViewModel(application) {

    private val invoiceRepository = InvoiceRepository(application)
    private val settingRepository = SettingRepository(application)
    private val scanReceiverManager = ScanReceiverManager(application)

    /**
     * Form fields, option lists, status text and the processing flag all live in this one state.
     * Every change goes through update, so each write from an IO coroutine or the main thread is
     * applied as a single atomic copy.
     */
    private val _uiState = MutableStateFlow(ScanUiState())
    val uiState: StateFlow<ScanUiState> = _uiState.asStateFlow()

    /**
     * Only log writes here, and readers never see more than 20 entries.
     */
    private val _debugLogs = MutableStateFlow<List<String>>(emptyList())
    val debugLogs: StateFlow<List<String>> = _debugLogs.asStateFlow()

    /**
     * These read through to the receiver manager. The counters are plain values read at call time,
     * not flows, so the UI must read them again to see changes.
     */
    val scanDataFlow: SharedFlow<String> get() = scanReceiverManager.scanData
    val broadcastDebugFlow: SharedFlow<String> get() = scanReceiverManager.debugLog
    val isReceiverRegistered: Boolean get() = scanReceiverManager.isRegistered
    val broadcastCount: Int get() = scanReceiverManager.diagBroadcastCount
    val extractSuccessCount: Int get() = scanReceiverManager.diagExtractSuccessCount

    /**
     * The receiver is registered before options finish loading in the background, so a scan can
     * arrive while the dropdowns are still empty.
     */
    init {
        scanReceiverManager.register()
        loadOptions()
    }

    /**
     * Loads every settings category on the IO dispatcher, then picks out six by category. A
     * category missing from allCategories yields an empty list.
     */
    fun loadOptions() {
        viewModelScope.launch(Dispatchers.IO) {
            val allCategories = SettingCategory.allCategories
            val optionsList = allCategories.map { category ->
                category to settingRepository.getValuesByCategory(category)
            }

            val reimburserOptions = optionsList.firstOrNull { it.first == SettingCategory.REIMBURSER }?.second ?: emptyList()
            val recorderOptions = optionsList.firstOrNull { it.first == SettingCategory.RECORDER }?.second ?: emptyList()
            val companyOptions = optionsList.firstOrNull { it.first == SettingCategory.COMPANY }?.second ?: emptyList()
            val departmentOptions = optionsList.firstOrNull { it.first == SettingCategory.DEPARTMENT }?.second ?: emptyList()
            val projectOptions = optionsList.firstOrNull { it.first == SettingCategory.PROJECT }?.second ?: emptyList()
            val taxRateOptions = optionsList.firstOrNull { it.first == SettingCategory.TAX_RATE }?.second ?: emptyList()

            // A current selection is kept only if it is non-empty and still in its new list;
            // otherwise the first option is taken, or "" if the list is empty. Example: reimburser
            // "B" with options ["A","C"] becomes "A", and with no options it becomes "". The
            // taxRate selection is not adjusted here.
            _uiState.update { state ->
                state.copy(
                    reimburserOptions = reimburserOptions,
                    recorderOptions = recorderOptions,
                    companyOptions = companyOptions,
                    departmentOptions = departmentOptions,
                    projectOptions = projectOptions,
                    taxRateOptions = taxRateOptions,
                    // 默认选中第一个选项（如果当前值为空或不在列表中）
                    reimburser = if (state.reimburser.isEmpty() ||
                        !reimburserOptions.contains(state.reimburser)) reimburserOptions.firstOrNull() ?: ""
                        else state.reimburser,
                    recorder = if (state.recorder.isEmpty() ||
                        !recorderOptions.contains(state.recorder)) recorderOptions.firstOrNull() ?: ""
                        else state.recorder,
                    company = if (state.company.isEmpty() ||
                        !companyOptions.contains(state.company)) companyOptions.firstOrNull() ?: ""
                        else state.company,
                    department = if (state.department.isEmpty() ||
                        !departmentOptions.contains(state.department)) departmentOptions.firstOrNull() ?: ""
                        else state.department,
                    project = if (state.project.isEmpty() ||
                        !projectOptions.contains(state.project)) projectOptions.firstOrNull() ?: ""
                        else state.project
                )
            }
        }
    }

    /**
     * Parsing runs synchronously on the caller's thread. Only the duplicate lookup and the steps
     * after it move to the IO dispatcher.
     */
    fun processScanResult(qrData: String) {
        // Long input is shortened for the log: a 100-character string is logged as its first 60
        // characters followed by "...".
        log("processScanResult: \"${qrData.take(60)}${if (qrData.length > 60) "..." else ""}\"")

        // Drops a new scan while the previous one still holds the flag set below.
        if (_uiState.value.isProcessing) {
            log("processScanResult: 跳过，正在处理中")
            return
        }

        // lastScanData is stored now because saveInvoice later writes it out as rawQrData.
        _uiState.update { it.copy(isProcessing = true, lastScanData = qrData) }

        val result = InvoiceQrParser.parse(qrData)
        log("parse: success=${result.success}, number=${result.invoiceNumber}, date=${result.issueDate}, amount=${result.amountExTax}, verifyCode=${result.verifyCode}")

        // A parse failure ends the attempt here and frees the flag. Form fields from any earlier
        // scan are left as they were.
        if (!result.success) {
            _uiState.update {
                it.copy(
                    isProcessing = false,
                    statusMessage = "解析失败：${result.errorMessage}",
                    statusColor = 0xFFFF9800
                )
            }
            return
        }

        // isProcessing stays true until fillForm sets its status, the auto-save finishes, or the
        // catch below runs.
        viewModelScope.launch(Dispatchers.IO) {
            try {
                log("DB: 检查重复 number='${result.invoiceNumber}' code='${result.verifyCode}'")
                // A duplicate is matched on invoice number plus verification code.
                val exists = invoiceRepository.exists(result.invoiceNumber, result.verifyCode)
                log("DB: exists=$exists")

                // A duplicate still fills the form so the user can see the invoice, but fillForm
                // skips the save for it.
                if (exists) {
                    log("DB: 发票已存在，填入表单但提示重复")
                    fillForm(result, isDuplicate = true)
                } else {
                    fillForm(result)
                }
            } catch (e: Exception) {
                log("DB异常: ${e.javaClass.simpleName}: ${e.message}")
                _uiState.update {
                    it.copy(
                        isProcessing = false,
                        statusMessage = "数据库异常：${e.message}",
                        statusColor = 0xFFE53935
                    )
                }
            }
        }
    }

    /**
     * Runs inside the IO coroutine of processScanResult. It copies the parsed fields and
     * recalculates amounts. A duplicate is then reported and the flag freed here. Otherwise it
     * sets the success status and hands off to saveInvoice, whose finally block frees the flag.
     */
    private fun fillForm(result: ParseResult, isDuplicate: Boolean = false) {
        log("fillForm: 开始填充 number=${result.invoiceNumber} total=${result.totalAmount} isDuplicate=$isDuplicate")

        // The total text starts from the parsed total, so 106.5 becomes "106.50" and 0 or less
        // becomes "". The recalcAmounts call after this update overwrites it whenever a positive
        // base or document total exists.
        _uiState.update { state ->
            state.copy(
                invoiceCode = result.invoiceCode,
                invoiceNumber = result.invoiceNumber,
                issueDate = result.issueDate,
                verifyCode = result.verifyCode,
                invoiceType = result.invoiceType,
                baseAmountExTax = result.amountExTax,         // 基础金额
                docTotalAmount = result.totalAmount,            // 原始总金额
                totalAmount = if (result.totalAmount > 0) "%.2f".format(result.totalAmount) else "",  // 输入框默认显示原始值
                isDocFormat = result.isDocFormat
            )
        }
        log("fillForm: uiState已更新 invoiceNumber='${_uiState.value.invoiceNumber}'")

        // 根据税率重新计算金额
        recalcAmounts()

        if (isDuplicate) {
            _uiState.update {
                it.copy(
                    isProcessing = false,
                    statusMessage = "重复报销！该发票已录入过 (${result.invoiceNumber})",
                    statusColor = 0xFFE53935
                )
            }
            log("fillForm: 重复发票，不保存")
        } else {
            // The success message is set before the insert finishes. saveInvoice replaces it if
            // the record turns out to be a duplicate or the insert fails.
            _uiState.update {
                it.copy(
                    statusMessage = "扫描成功！发票号码：${result.invoiceNumber} 已自动保存",
                    statusColor = 0xFF4CAF50
                )
            }
            log("fillForm: 调用saveInvoice")
            saveInvoice(autoSave = true)
        }

        log("fillForm: 完成")
    }

    /**
     * 根据税率重新计算不税金额和税额
     */
    fun recalcAmounts() {
        // Reads one snapshot of the state and writes the results with separate updates. The
        // outcome therefore depends on taxRate, isDocFormat and the stored base amount or total at
        // the moment of the call.
        val state = _uiState.value
        val taxRate = ParseResult.parseTaxRateString(state.taxRate)

        // In document format the stored docTotalAmount is treated as the fixed total and the
        // ex-tax amount is derived from it. Otherwise baseAmountExTax is the ex-tax amount and the
        // total is derived from it.
        if (state.isDocFormat) {
            // 文档格式：总金额保持原值
            val totalWithTax = state.docTotalAmount
            if (totalWithTax > 0) {
                val amountExTax = if (taxRate > 0) {
                    ParseResult.calcAmountExTax(totalWithTax, taxRate)
                } else {
                    totalWithTax  // 税率为空，不税金额=总金额
                }
                // Tax is whatever is left after calcAmountExTax, so the ex-tax amount plus the tax
                // equals the total before rounding.
                val taxAmount = if (taxRate > 0) totalWithTax - amountExTax else 0.0
                _uiState.update {
                    it.copy(
                        amountExTax = "%.2f".format(amountExTax),
                        taxAmount = "%.2f".format(taxAmount),
                        totalAmount = "%.2f".format(totalWithTax)
                    )
                }
            } else {
                // With no positive total, the ex-tax and tax fields are cleared but totalAmount is
                // left untouched, so a value seeded or typed earlier stays.
                _uiState.update { it.copy(amountExTax = "", taxAmount = "") }
            }
        } else {
            // 基础金额是不税金额，含税金额=基础金额×(1+税率)
            val baseAmount = state.baseAmountExTax
            if (baseAmount > 0) {
                val amountExTax = baseAmount
                // Example: a base of 100 with rate 0.06 gives a total of 106.00 and tax of 6.00.
                // With rate 0, the total and ex-tax amount are both 100.00 and the tax is 0.00.
                val totalWithTax = if (taxRate > 0) baseAmount * (1 + taxRate) else baseAmount
                val taxAmount = if (taxRate > 0) baseAmount * taxRate else 0.0
                _uiState.update {
                    it.copy(
                        amountExTax = "%.2f".format(amountExTax),
                        taxAmount = "%.2f".format(taxAmount),
                        totalAmount = "%.2f".format(totalWithTax)
                    )
                }
            } else {
                _uiState.update { it.copy(amountExTax = "", taxAmount = "") }
            }
        }
    }

    /**
     * 保存发票
     * @param autoSave 是否为扫描后自动保存
     */
    fun saveInvoice(autoSave: Boolean = false) {
        // The record is built from the displayed text fields, not from parsed numbers, so manual
        // edits are what get stored. Text that does not parse as a number is saved as 0.0.
        val state = _uiState.value

        // 直接使用 UI 状态中的值（已在 fillForm/recalcAmounts/updateTaxRate 中计算好）
        val totalAmount = state.totalAmount.toDoubleOrNull() ?: 0.0
        val taxRate = ParseResult.parseTaxRateString(state.taxRate)
        val amountExTax = state.amountExTax.toDoubleOrNull() ?: 0.0
        val taxAmount = state.taxAmount.toDoubleOrNull() ?: 0.0

        // All values are captured before the coroutine starts, so edits made after this call do
        // not change the saved record. A switched-off toggle stores "" for that field, and an
        // empty invoiceType falls back to a fixed default label. createdAt uses the device clock
        // at the time of the call.
        val invoice = Invoice(
            invoiceCode = state.invoiceCode,
            invoiceNumber = state.invoiceNumber,
            invoiceType = state.invoiceType.ifEmpty { "电子发票（普通发票）" },
            issueDate = state.issueDate,
            totalAmount = totalAmount,
            taxRate = taxRate,
            amountExTax = amountExTax,
            taxAmount = taxAmount,
            verifyCode = state.verifyCode,
            reimburser = if (state.useReimburser) state.reimburser else "",
            recorder = if (state.useRecorder) state.recorder else "",
            company = if (state.useCompany) state.company else "",
            department = if (state.useDepartment) state.department else "",
            project = if (state.useProject) state.project else "",
            rawQrData = state.lastScanData,
            createdAt = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA)
                .format(Date())
        )

        viewModelScope.launch(Dispatchers.IO) {
            try {
                log("saveInvoice: 检查重复")
                // Checked again here because a manual save does not go through processScanResult.
                val isDuplicate = invoiceRepository.exists(
                    invoice.invoiceNumber,
                    invoice.verifyCode
                )
                if (isDuplicate) {
                    _uiState.update {
                        it.copy(
                            statusMessage = "重复报销！该发票已录入过",
                            statusColor = 0xFFE53935
                        )
                    }
                    return@launch
                }

                log("saveInvoice: 插入数据库")
                val id = invoiceRepository.insert(invoice)
                log("saveInvoice: 插入结果 id=$id")
                // Only a positive id counts as success. A successful manual save leaves the status
                // message unchanged.
                if (id > 0) {
                    if (autoSave) {
                        _uiState.update {
                            it.copy(
                                statusMessage = "扫描成功！发票号码：${invoice.invoiceNumber} 已自动保存",
                                statusColor = 0xFF4CAF50
                            )
                        }
                    }
                } else {
                    _uiState.update {
                        it.copy(
                            statusMessage = "保存失败，请重试",
                            statusColor = 0xFFE53935
                        )
                    }
                }
            } catch (e: Exception) {
                log("saveInvoice异常: ${e.javaClass.simpleName}: ${e.message}")
                _uiState.update {
                    it.copy(
                        statusMessage = "保存异常：${e.message}",
                        statusColor = 0xFFE53935
                    )
                }
            } finally {
                // Only the auto-save path holds the processing flag set by processScanResult; a
                // manual save leaves the flag alone. This runs on every exit, including the early
                // duplicate return and the exception path.
                if (autoSave) {
                    _uiState.update { it.copy(isProcessing = false) }
                }
            }
        }
    }

    /** 清空发票信息，保留人员下拉状态，等待下一次扫描 */
    fun clearForm() {
        // Builds a fresh ScanUiState, so every field not copied returns to its ScanUiState
        // default. That covers invoice data, amounts, tax rate, the use toggles, status and
        // isProcessing.
        _uiState.update { state ->
            ScanUiState(
                reimburser = state.reimburser,
                recorder = state.recorder,
                company = state.company,
                department = state.department,
                project = state.project,
                reimburserOptions = state.reimburserOptions,
                recorderOptions = state.recorderOptions,
                companyOptions = state.companyOptions,
                departmentOptions = state.departmentOptions,
                projectOptions = state.projectOptions,
                taxRateOptions = state.taxRateOptions
            )
        }
    }

    /**
     * clearForm must run first: it replaces the whole state, so a status set before it would be
     * lost.
     */
    fun resetForm() {
        clearForm()
        _uiState.update {
            it.copy(
                statusMessage = "请使用PDA扫描发票二维码",
                statusColor = 0xFF9E9E9E
            )
        }
    }

    /**
     * The recalculation reads the state just written, so the new rate applies at once.
     */
    fun updateTaxRate(taxRate: String) {
        _uiState.update { it.copy(taxRate = taxRate) }
        recalcAmounts()
    }

    /**
     * The toggles only decide which values saveInvoice stores; they do not clear the selection.
     */
    fun updateUseReimburser(value: Boolean) {
        _uiState.update { it.copy(useReimburser = value) }
    }

    fun updateUseRecorder(value: Boolean) {
        _uiState.update { it.copy(useRecorder = value) }
    }

    fun updateUseCompany(value: Boolean) {
        _uiState.update { it.copy(useCompany = value) }
    }

    fun updateUseDepartment(value: Boolean) {
        _uiState.update { it.copy(useDepartment = value) }
    }

    fun updateUseProject(value: Boolean) {
        _uiState.update { it.copy(useProject = value) }
    }

    /**
     * The value is not checked against the option list here; only loadOptions reconciles
     * selections with their lists.
     */
    fun updateReimburser(value: String) {
        _uiState.update { it.copy(reimburser = value) }
    }

    fun updateRecorder(value: String) {
        _uiState.update { it.copy(recorder = value) }
    }

    fun updateCompany(value: String) {
        _uiState.update { it.copy(company = value) }
    }

    fun updateDepartment(value: String) {
        _uiState.update { it.copy(department = value) }
    }

    fun updateProject(value: String) {
        _uiState.update { it.copy(project = value) }
    }

    /**
     * Each entry gets a wall-clock prefix, goes to Logcat under the tag ScanVM and is appended to
     * debugLogs.
     */
    fun log(msg: String) {
        val time = SimpleDateFormat("HH:mm:ss", Locale.CHINA).format(Date())
        Log.d("ScanVM", "[$time] $msg")
        // takeLast(20) caps the list, so adding a 21st entry drops the oldest.
        _debugLogs.update { logs ->
            (logs + "[$time] $msg").takeLast(20)
        }
    }

    /**
     * Unregisters the receiver registered in init, so broadcasts no longer reach a cleared
     * ViewModel.
     */
    override fun onCleared() {
        scanReceiverManager.unregister()
        super.onCleared()
    }
}
