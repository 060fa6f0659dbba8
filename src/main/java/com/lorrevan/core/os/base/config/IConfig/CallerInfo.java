/*
 * Holds a caller's uid, pid and flags, which IConfig methods take as an argument.
 */
package com.lorrevan.core.os.base.config.IConfig;

public class CallerInfo {
        public int mUid;
        public int mPid;
        public int mFlags;

}
