/*
 * Holds a snapshot of one Android NetworkStats.Bucket as plain fields, so it can be passed as a
 * Parcelable. The bucket constructor copies each value once. The Parcel constructor and
 * writeToParcel must move the twelve fields in the same order, six ints then six longs. toString
 * prints raw values, while toFormatString needs a Context to turn the uid into a package name and
 * makes timestamps and byte counts readable.
 */
package com.lorrevan.core.os.framework.feature.net;

import android.app.usage.NetworkStats;
import android.content.Context;
import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.lorrevan.core.os.utils.IDataUtils;

import java.text.SimpleDateFormat;

public class IDataBucket implements Parcelable {
    private int mUid;
    private int mTag;
    private int mState;
    private int mDefaultNetworkStatus;
    private int mMetered;
    private int mRoaming;
    private long mBeginTimeStamp;
    private long mEndTimeStamp;
    private long mRxBytes;
    private long mRxPackets;
    private long mTxBytes;
    private long mTxPackets;

    /**
     * Shared by all instances; formats epoch milliseconds in the default time zone and locale.
     */
    private static final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Below API level P no getter is called, so every field keeps its default of zero and the
     * object describes an empty bucket.
     */
    public IDataBucket(NetworkStats.Bucket bucket) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            mUid = bucket.getUid();
            mTag = bucket.getTag();
            mState = bucket.getState();
            mDefaultNetworkStatus = bucket.getDefaultNetworkStatus();
            mMetered = bucket.getMetered();
            mRoaming = bucket.getRoaming();
            mBeginTimeStamp = bucket.getStartTimeStamp();
            mEndTimeStamp = bucket.getEndTimeStamp();
            mRxBytes = bucket.getRxBytes();
            mRxPackets = bucket.getRxPackets();
            mTxBytes = bucket.getTxBytes();
            mTxPackets = bucket.getTxPackets();
        }
    }

    /**
     * Reads in exactly the order writeToParcel writes. Adding or reordering a field in one place
     * without the other shifts every later value.
     */
    protected IDataBucket(Parcel in) {
        mUid = in.readInt();
        mTag = in.readInt();
        mState = in.readInt();
        mDefaultNetworkStatus = in.readInt();
        mMetered = in.readInt();
        mRoaming = in.readInt();
        mBeginTimeStamp = in.readLong();
        mEndTimeStamp =  in.readLong();
        mRxBytes = in.readLong();
        mRxPackets = in.readLong();
        mTxBytes = in.readLong();
        mTxPackets = in.readLong();
    }

    /**
     * Lets the framework rebuild instances from a Parcel and allocate typed arrays, as the
     * Parcelable contract requires.
     */
    public static final Creator<IDataBucket> CREATOR = new Creator<IDataBucket>() {
        @Override
        public IDataBucket createFromParcel(Parcel in) {
            return new IDataBucket(in);
        }

        @Override
        public IDataBucket[] newArray(int size) {
            return new IDataBucket[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero: no file descriptors are written into the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeInt(mUid);
        dest.writeInt(mTag);
        dest.writeInt(mState);
        dest.writeInt(mDefaultNetworkStatus);
        dest.writeInt(mMetered);
        dest.writeInt(mRoaming);
        dest.writeLong(mBeginTimeStamp);
        dest.writeLong(mEndTimeStamp);
        dest.writeLong(mRxBytes);
        dest.writeLong(mRxPackets);
        dest.writeLong(mTxBytes);
        dest.writeLong(mTxPackets);
    }

    @Override
    public String toString() {
        return "IDataBucket{" +
                "mUid=" + mUid +
                ", mTag=" + mTag +
                ", mState=" + mState +
                ", mDefaultNetworkStatus=" + mDefaultNetworkStatus +
                ", mMetered=" + mMetered +
                ", mRoaming=" + mRoaming +
                ", mBeginTimeStamp=" + mBeginTimeStamp +
                ", mEndTimeStamp=" + mEndTimeStamp +
                ", mRxBytes=" + mRxBytes +
                ", mRxPackets=" + mRxPackets +
                ", mTxBytes=" + mTxBytes +
                ", mTxPackets=" + mTxPackets +
                '}';
    }

    /**
     * Prints the same fields as toString, with these changes: mUid is shown as the package name
     * from IDataUtils.getPackageForUid, the timestamps go through sdf (the boxed long is taken as
     * epoch milliseconds), and byte counts go through IDataUtils.formatBytes. Packet counts stay
     * raw.
     */
    public String toFormatString(Context context) {
        String pkgName = IDataUtils.getPackageForUid(context, mUid);
        return "IDataBucket{" +
                "mUid=" + pkgName +
                ", mTag=" + mTag +
                ", mState=" + mState +
                ", mDefaultNetworkStatus=" + mDefaultNetworkStatus +
                ", mMetered=" + mMetered +
                ", mRoaming=" + mRoaming +
                ", mBeginTimeStamp=" + sdf.format(mBeginTimeStamp) +
                ", mEndTimeStamp=" + sdf.format(mEndTimeStamp) +
                ", mRxBytes=" + IDataUtils.formatBytes(mRxBytes) +
                ", mRxPackets=" + mRxPackets +
                ", mTxBytes=" + IDataUtils.formatBytes(mTxBytes) +
                ", mTxPackets=" + mTxPackets +
                '}';
    }

    /**
     * Getters only; no setters exist, so the shown methods never change an instance after
     * construction.
     */
    public long getBeginTimeStamp() {
        return mBeginTimeStamp;
    }

    public int getDefaultNetworkStatus() {
        return mDefaultNetworkStatus;
    }

    public long getEndTimeStamp() {
        return mEndTimeStamp;
    }

    public int getMetered() {
        return mMetered;
    }

    public int getRoaming() {
        return mRoaming;
    }

    public long getRxBytes() {
        return mRxBytes;
    }

    public long getRxPackets() {
        return mRxPackets;
    }

    public int getState() {
        return mState;
    }

    public int getTag() {
        return mTag;
    }

    public long getTxBytes() {
        return mTxBytes;
    }

    public long getTxPackets() {
        return mTxPackets;
    }

    public int getUid() {
        return mUid;
    }
}
