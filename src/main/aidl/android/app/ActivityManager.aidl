package android.app;

parcelable ActivityManager.RecentTaskInfo;
