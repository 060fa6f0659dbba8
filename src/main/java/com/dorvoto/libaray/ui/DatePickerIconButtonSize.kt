package com.dorvoto.libaray.ui

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

// 日期选择图标按钮的尺寸
internal val iconButtonSize: Dp = 40.dp
