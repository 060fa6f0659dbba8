/*
 * Wraps a LockPatternView.Cell built from a row and column, and converts a list of such wrappers
 * into the byte form produced by LockPatternUtils.patternToByteArray.
 */
package com.lorrevan.core.os.framework.feature.sysui;

import com.android.internal.widget.LockPatternUtils;
import com.android.internal.widget.LockPatternView;

import java.util.ArrayList;
import java.util.List;

/**
 * 图案密码节点
 */
public class PatternCell {
    LockPatternView.Cell mCell;

    public PatternCell(int row, int column) {
        mCell = LockPatternView.Cell.of(row, column);
    }

    /**
     * Convert pattern to byte array.
     */
    public static byte[] patternToByteArray(List<PatternCell> pattern) {
        List<LockPatternView.Cell> inner = new ArrayList<>();
        // A null list is treated as empty rather than throwing.
        if (null != pattern) {
            for (int i = 0; i < pattern.size(); i++) {
                inner.add(pattern.get(i).mCell);
            }
        }

        return LockPatternUtils.patternToByteArray(inner);
    }
}
