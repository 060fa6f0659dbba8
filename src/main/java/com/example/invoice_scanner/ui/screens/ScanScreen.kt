/*
 * Shows the invoice fields that ScanViewModel produces from scans, and hooks ScannerBridge to that
 * view model only while the screen is in composition. When the screen appears, it sets
 * ScannerBridge.onScanResult to forward raw data into processScanResult, and it clears the hook
 * again on dispose. The mode depends on MainActivity.isIscanActive: in dispatchKeyEvent mode the
 * activity's IME is also cleared and reset several times on a timer. Every field is read from one
 * uiState snapshot, so an update from a scan or a dropdown recomposes the whole form. The person,
 * organisation and tax rate pickers report choices back through the view model's update methods
 * and keep no value of their own.
 */
package com.example.invoice_scanner.ui.screens

import android.os.Handler
import android.os.Looper
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.filled.Check
import androidx.compose.material.icons.filled.QrCodeScanner
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExposedDropdownMenuBox
import androidx.compose.material3.ExposedDropdownMenuDefaults
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.key
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.sp
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.example.invoice_scanner.MainActivity
import com.example.invoice_scanner.ui.components.CheckDropdownRow
import com.example.invoice_scanner.ui.components.DebugLogPanel
import com.example.invoice_scanner.ui.components.StatusHeader
import com.example.invoice_scanner.ui.theme.BluePrimary
import com.example.invoice_scanner.util.ScannerBridge
import com.example.invoice_scanner.viewmodel.ScanViewModel
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ScanScreen(
    navController: NavController,
    viewModel: ScanViewModel = viewModel()
) {
    // Collected as Compose state, so each new uiState emission recomposes this function and every
    // row below reads the same snapshot.
    val state by viewModel.uiState.collectAsState()
    val debugLogs by viewModel.debugLogs.collectAsState()
    // Only used to reach MainActivity, so the effect below can ask for the scan mode and drive IME
    // resets.
    val context = LocalContext.current

    // 页面显示时开始扫码，离开时停止
    DisposableEffect(Unit) {
        // The safe cast yields null when the context is not a MainActivity; isIscan is then false
        // and the dispatchKeyEvent branch runs, but every activity?. call in it does nothing.
        val activity = context as? MainActivity
        // 检测 iScan 状态
        val isIscan = activity?.isIscanActive == true
        // Logged once per entry, because DisposableEffect(Unit) runs again only after the screen
        // leaves composition and comes back.
        viewModel.log("进入扫码 — ${if (isIscan) "iScan SDK 模式" else "dispatchKeyEvent 模式"}")

        if (!isIscan) {
            // ── dispatchKeyEvent 模式：清除 IME，并延时多次重置 ──
            activity?.clearIME()
            // Posting to the main looper runs the resets on the UI thread. They fire 200, 500 and
            // 1000 ms after entry.
            val handler = Handler(Looper.getMainLooper())
            // Each reset is a separate Runnable instance because removeCallbacks matches by
            // instance; the three lambdas have the same body, but each needs its own reference so
            // onDispose can cancel it.
            val r1 = Runnable { activity?.clearIME(); activity?.performImeReset() }
            val r2 = Runnable { activity?.clearIME(); activity?.performImeReset() }
            val r3 = Runnable { activity?.clearIME(); activity?.performImeReset() }
            handler.postDelayed(r1, 200)
            handler.postDelayed(r2, 500)
            handler.postDelayed(r3, 1000)

            // Set in both branches together with the callback; onDispose sets both back, so the
            // flag and the callback are only live while this screen is shown.
            ScannerBridge.isScanning = true
            // The lambda captures this screen's viewModel, so a result delivered after disposal
            // would reach a stale view model; onDispose nulls it for that reason.
            ScannerBridge.onScanResult = { data ->
                viewModel.processScanResult(data)
            }

            // Runs when the screen leaves composition. Pending resets are removed so they cannot
            // touch the IME afterwards; for example, leaving at 300 ms cancels r2 and r3, while r1
            // has already run.
            onDispose {
                ScannerBridge.isScanning = false
                ScannerBridge.onScanResult = null
                handler.removeCallbacks(r1)
                handler.removeCallbacks(r2)
                handler.removeCallbacks(r3)
            }
        } else {
            // ── iScan SDK 模式：不动 IME，设置 ScannerBridge ──
            ScannerBridge.isScanning = true
            // Same forwarding as the other branch; in this mode the IME is left alone and no
            // timers are scheduled, so onDispose only has to undo the bridge.
            ScannerBridge.onScanResult = { data ->
                viewModel.processScanResult(data)
            }

            onDispose {
                ScannerBridge.isScanning = false
                ScannerBridge.onScanResult = null
            }
        }
    }

    // 持续收集扫描数据流
    LaunchedEffect(Unit) {
        // collect suspends for as long as the effect lives and is cancelled when the screen leaves
        // composition. Each item is only logged here: take(80) keeps at most 80 characters, and
        // "..." is appended whatever the length.
        viewModel.scanDataFlow.collect { data ->
            viewModel.log("收到扫描数据: ${data.take(80)}...")
        }
    }

    Scaffold(
        topBar = {
            TopAppBar(
                title = {
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        Icon(
                            imageVector = Icons.Default.QrCodeScanner,
                            contentDescription = null,
                            modifier = Modifier.size(18.dp)
                        )
                        Spacer(Modifier.width(6.dp))
                        Text("发票扫描", style = MaterialTheme.typography.titleMedium)
                    }
                },
                navigationIcon = {
                    IconButton(onClick = { navController.popBackStack() }) {
                        Icon(
                            Icons.AutoMirrored.Filled.ArrowBack,
                            contentDescription = "返回",
                            modifier = Modifier.size(20.dp)
                        )
                    }
                },
                colors = TopAppBarDefaults.topAppBarColors(
                    containerColor = BluePrimary,
                    titleContentColor = MaterialTheme.colorScheme.onPrimary,
                    navigationIconContentColor = MaterialTheme.colorScheme.onPrimary
                )
            )
        }
    ) { padding ->
        Column(
            modifier = Modifier
                .padding(padding)
                .fillMaxSize()
                .verticalScroll(rememberScrollState())
                .padding(horizontal = 12.dp, vertical = 8.dp),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Message and colour both come from uiState, so the view model decides the status text
            // and its colour.
            StatusHeader(state.statusMessage, state.statusColor)

            Spacer(Modifier.height(10.dp))

            // 报销人 + 记录人 + 公司 + 部门 + 项目
            CheckDropdownRow(
                label = "报销人",
                value = state.reimburser,
                options = state.reimburserOptions,
                isUsed = state.useReimburser,
                onSelected = { viewModel.updateReimburser(it) },
                onUseChanged = { viewModel.updateUseReimburser(it) }
            )
            Spacer(Modifier.height(6.dp))
            // Like the row above, this row holds no selection of its own: it shows uiState's value
            // and options, and both the pick and the checkbox go through view model updaters, so
            // it changes only after uiState emits.
            CheckDropdownRow(
                label = "记录人",
                value = state.recorder,
                options = state.recorderOptions,
                isUsed = state.useRecorder,
                onSelected = { viewModel.updateRecorder(it) },
                onUseChanged = { viewModel.updateUseRecorder(it) }
            )
            Spacer(Modifier.height(6.dp))
            CheckDropdownRow(
                label = "公司",
                value = state.company,
                options = state.companyOptions,
                isUsed = state.useCompany,
                onSelected = { viewModel.updateCompany(it) },
                onUseChanged = { viewModel.updateUseCompany(it) }
            )
            Spacer(Modifier.height(6.dp))
            CheckDropdownRow(
                label = "部门",
                value = state.department,
                options = state.departmentOptions,
                isUsed = state.useDepartment,
                onSelected = { viewModel.updateDepartment(it) },
                onUseChanged = { viewModel.updateUseDepartment(it) }
            )
            Spacer(Modifier.height(6.dp))
            // 项目下拉框
            CheckDropdownRow(
                label = "项目",
                value = state.project,
                options = state.projectOptions,
                isUsed = state.useProject,
                onSelected = { viewModel.updateProject(it) },
                onUseChanged = { viewModel.updateUseProject(it) }
            )

            Spacer(Modifier.height(6.dp))

            // 发票号码（只读，自动填入）
            ReadOnlyFieldRow("发票号码:", state.invoiceNumber, "扫描后自动填入", Color(0xFFE53935))

            Spacer(Modifier.height(6.dp))

            // 税率 + 税额（只读）
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // The fixed 90dp label width matches ReadOnlyFieldRow, so the values in this row
                // line up with the single-field rows.
                Text("税率:", style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                    modifier = Modifier.width(90.dp))
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Only whether the menu is open is kept locally; the chosen rate itself lives
                    // in uiState.
                    var expandedTax by remember { mutableStateOf(false) }
                    ExposedDropdownMenuBox(
                        expanded = expandedTax,
                        onExpandedChange = { expandedTax = it }
                    ) {
                        // onValueChange is empty, so typing does nothing and only a menu pick
                        // changes the value. When useTaxRate is false the field is disabled and
                        // its text is drawn grey instead of blue.
                        OutlinedTextField(
                            value = state.taxRate,
                            onValueChange = {},
                            modifier = Modifier.menuAnchor().weight(1f),
                            enabled = state.useTaxRate,
                            placeholder = { Text("扫描后自动填入", color = Color.Gray, style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp)) },
                            textStyle = MaterialTheme.typography.bodyMedium.copy(
                                color = if (state.useTaxRate) BluePrimary else Color(0xFFC9C9C9),
                                fontSize = 14.sp, fontWeight = FontWeight.W500
                            ),
                            trailingIcon = { ExposedDropdownMenuDefaults.TrailingIcon(expanded = expandedTax) },
                            colors = ExposedDropdownMenuDefaults.outlinedTextFieldColors(),
                            singleLine = true
                        )
                        // This is the ExposedDropdownMenu from the ExposedDropdownMenuBox scope;
                        // it opens and closes with expandedTax.
                        ExposedDropdownMenu(
                            expanded = expandedTax,
                            onDismissRequest = { expandedTax = false }
                        ) {
                            // 触发重组以刷新选中高亮（用 key 强制刷新）
                            val stateSnapshot = state.taxRate
                            // Because the key includes the current rate, every item is rebuilt
                            // when the rate changes. The item whose text equals the rate gets a
                            // check mark, and the others get a 16dp spacer of the same size so all
                            // labels stay aligned; if no option equals the rate, no item is
                            // checked.
                            state.taxRateOptions.forEach { opt ->
                                key(opt, stateSnapshot) {
                                    DropdownMenuItem(
                                        text = { Text(opt, style = MaterialTheme.typography.bodyMedium.copy(fontSize = 13.sp)) },
                                        onClick = {
                                            viewModel.updateTaxRate(opt)
                                            expandedTax = false
                                        },
                                        modifier = Modifier.heightIn(min = 36.dp),
                                        leadingIcon = {
                                            if (stateSnapshot == opt) Icon(Icons.Default.Check, null, tint = BluePrimary, modifier = Modifier.size(16.dp))
                                            else Spacer(Modifier.size(16.dp))
                                        }
                                    )
                                }
                            }
                        }
                    }
                    Spacer(Modifier.width(8.dp))
                    // 50dp matches the other secondary label, so the second field's start lines up
                    // between the two paired rows.
                    Text("税额:", style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp), modifier = Modifier.width(50.dp))
                    // An empty tax amount is shown as "0.00", so this field never shows a blank
                    // value.
                    OutlinedTextField(
                        value = state.taxAmount.ifEmpty { "0.00" },
                        onValueChange = {},
                        modifier = Modifier.weight(1f),
                        enabled = false, readOnly = true,
                        textStyle = MaterialTheme.typography.bodyMedium.copy(
                            color = BluePrimary, fontSize = 14.sp,
                            fontWeight = FontWeight.W500
                        ),
                        singleLine = true
                    )
                }
            }

            Spacer(Modifier.height(6.dp))

            // 金额(不含税)（只读）
            ReadOnlyFieldRow("金额(不含税):", state.amountExTax.ifEmpty { "0.00" }, "0.00", BluePrimary)

            Spacer(Modifier.height(6.dp))

            // 价税合计（只读）
            ReadOnlyFieldRow("价税合计:", state.totalAmount, "扫描后自动填入", Color(0xFFE53935))

            Spacer(Modifier.height(6.dp))

            // 开票日期 + 校验码（只读）
            Row(
                modifier = Modifier.fillMaxWidth(),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                Text("开票日期:", style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
                    modifier = Modifier.width(90.dp))
                Row(
                    modifier = Modifier.weight(1f),
                    verticalAlignment = Alignment.CenterVertically,
                    horizontalArrangement = Arrangement.Start
                ) {
                    // Weights 1.5 and 1 split the width left after the spacer and label: the date
                    // gets 60% and the verify code 40%.
                    OutlinedTextField(
                        value = state.issueDate,
                        onValueChange = {},
                        modifier = Modifier.weight(1.5f),
                        enabled = false, readOnly = true,
                        textStyle = MaterialTheme.typography.bodyMedium.copy(
                            color = Color(0xFFFF9800), fontSize = 14.sp,
                            fontWeight = FontWeight.W500
                        ),
                        singleLine = true
                    )
                    Spacer(Modifier.width(8.dp))
                    Text("校验码:", style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp), modifier = Modifier.width(50.dp))
                    // No colour is set here, unlike the date field, so the text uses the style's
                    // default colour.
                    OutlinedTextField(
                        value = state.verifyCode,
                        onValueChange = {},
                        modifier = Modifier.weight(1f),
                        enabled = false, readOnly = true,
                        textStyle = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp, fontWeight = FontWeight.W500),
                        singleLine = true
                    )
                }
            }

            Spacer(Modifier.height(6.dp))

            // 发票类型（只读）
            ReadOnlyFieldRow("发票类型:", state.invoiceType, "扫描后自动识别")

            Spacer(Modifier.height(6.dp))

            // 报销时间（只读）
            val reportDate = remember {
                // remember with no keys formats the time once, when the screen first composes;
                // later recompositions keep that value, and it is only recomputed after the screen
                // leaves and comes back. SimpleDateFormat uses the device's default time zone.
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA).format(Date())
            }
            ReadOnlyFieldRow("报销时间:", reportDate, "")

            Spacer(Modifier.height(10.dp))

            // Shows the list collected from viewModel.debugLogs, which includes the lines logged
            // by this screen's effects.
            DebugLogPanel(debugLogs)
        }
    }
}

/**
 * 只读字段行。
 */
@Composable
private fun ReadOnlyFieldRow(
    label: String,
    value: String,
    hint: String,
    textColor: Color = Color.Unspecified
) {
    // Lays out one label and one read-only value: the label takes a fixed 90dp and the field takes
    // the rest of the width. With the default Color.Unspecified, the text uses the theme's
    // onSurface colour. The hint is a placeholder, so it only shows when value is empty; callers
    // that pass ifEmpty { "0.00" } therefore never show it.
    Row(
        modifier = Modifier.fillMaxWidth(),
        verticalAlignment = Alignment.CenterVertically,
        horizontalArrangement = Arrangement.Start
    ) {
        Text(
            text = label,
            style = MaterialTheme.typography.bodyMedium.copy(fontSize = 14.sp),
            modifier = Modifier.width(90.dp)
        )
        // Both enabled = false and readOnly = true are set, so the field takes no focus or input
        // and its empty onValueChange is never needed.
        OutlinedTextField(
            value = value,
            onValueChange = {},
            modifier = Modifier.weight(1f),
            enabled = false,
            readOnly = true,
            textStyle = MaterialTheme.typography.bodyMedium.copy(
                color = if (textColor != Color.Unspecified) textColor else MaterialTheme.colorScheme.onSurface,
                fontSize = 14.sp,
                fontWeight = FontWeight.W500
            ),
            placeholder = { Text(hint, color = Color.Gray, style = MaterialTheme.typography.bodySmall.copy(fontSize = 12.sp)) },
            singleLine = true
        )
    }
}
