/*
 * Provides static file helpers: reading a whole file into a string, writing strings to paths,
 * descriptors or streams, walking and emptying directory trees, and copying streams or files with
 * progress callbacks. A copy is built in two steps. First, copyFile, copyMutiFile or the asset
 * variants open every stream up front inside CopyFileRunnable objects registered on a CopyControl.
 * Nothing moves until the caller calls start on that control, which posts the work to a Handler,
 * so copying and every listener callback run on that handler's thread. cancel sets a volatile flag
 * that the copy loop polls between 4 KB chunks.
 */
package com.lorrevan.core.os.utils;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.ParcelFileDescriptor;
import android.util.Log;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.List;

public class IDataFile {

    private static String TAG = IDataFile.class.getSimpleName();

    /**
     * Returns the whole file as text decoded with the platform default charset, or an empty string
     * when the file is missing or any read error occurs, so an empty file and a failure look the
     * same to the caller.
     */
    public static String readFile(String filePath) {

        File file = new File(filePath);
        if (!file.exists()) {
            Log.d(TAG, "File " + filePath + " not exist");
            return "";
        }
        String content = null;
        FileReader reader = null;
        try {
            StringBuilder builder = new StringBuilder();
            reader = new FileReader(filePath);
            char[] buff = new char[1024 * 4];
            int count = -1;
            // Reads in 4 KB chunks until read returns -1; only the count returned each time is
            // appended, since the last chunk usually fills just part of buff.
            while (true) {
                count = reader.read(buff);
                if (count == -1)
                    break;
                builder.append(new String(buff, 0, count));
            }
            reader.close();
            content = builder.toString();
        } catch (Exception e) {
            Log.e(TAG, "" + "readFile failed", e);
        } finally {
            // Makes sure the reader is closed when an exception skipped the close inside the try
            // block.
            if (reader != null) {
                try {
                    reader.close();
                } catch (IOException e) {
                    Log.e(TAG, "close reader failed", e);
                }
            }
        }
        // content stays null after a failed read and is mapped to an empty string here.
        return content == null ? "" : content;
    }

    /**
     * Overwrites the file rather than appending to it.
     */
    public static boolean writeFile(String filePath, String content) {
        return writeFile(filePath,content,false);
    }

    /**
     * Creates missing parent directories and the file, then writes content's bytes in the platform
     * default charset, truncating unless append is true. Returns false on a null path or on any
     * exception, including a null content, which throws inside the try and is caught.
     */
    public static boolean writeFile(String filePath, String content, boolean append) {
        if (filePath == null) {
            return false;
        }

        File writeFile = new File(filePath);
        try {
            if (!writeFile.exists()) {
                if(writeFile.getParentFile() != null)
                    writeFile.getParentFile().mkdirs();
                writeFile.createNewFile();
            }
            FileOutputStream fos = new FileOutputStream(writeFile, append);
            // The inner finally closes the stream even when write fails; the exception still
            // reaches the outer catch and the method returns false.
            try {
                fos.write(content.getBytes());
                fos.flush();
            } finally {
                fos.close();
            }
            return true;
        } catch (Exception e) {
            Log.e(TAG, "" + "writeFile failed", e);
        }
        return false;
    }
    /**
     * Wraps the descriptor in a stream and delegates, so that stream is closed after the write;
     * returns false if either argument is null.
     */
    public static boolean writeFile(ParcelFileDescriptor fd, String content){
        if(fd != null && content != null){
            FileOutputStream stream = new FileOutputStream(fd.getFileDescriptor());
            return writeFile(stream,content);
        }
        return false;
    }
    /**
     * Writes content's bytes and closes outputStream whether or not the write succeeded, so the
     * caller must not use the stream afterwards. With a null content the stream is left open and
     * false is returned.
     */
    public static boolean writeFile(OutputStream outputStream, String content){
        if(outputStream != null && content != null){
            try {
                outputStream.write(content.getBytes());
                return  true;
            } catch (IOException e) {
                Log.e(TAG, "writeFile failed", e);
            }finally {
                try {
                    outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    /**
     * Walks dir depth first, adding each subdirectory to dirs before descending into it and every
     * other entry to files, so in dirs a parent always precedes its descendants. Either list may
     * be null to skip collecting that kind; a missing path, a non-directory or a null listing adds
     * nothing.
     */
    public static void listFiles(File dir, List<File> files, List<File> dirs) {
        if (dir != null && dir.exists() && dir.isDirectory()) {
            File[] list = dir.listFiles();
            if (list == null) {
                return;
            }
            for(File f : list) {
                if (f.isDirectory()) {
                    if (dirs != null) {
                        dirs.add(f);
                    }
                    listFiles(f, files, dirs);
                } else {
                    if (files != null) {
                        files.add(f);
                    }
                }
            }
        }
    }

    /**
     * Deletes everything under dir but keeps dir itself, since it is never added to either list.
     * Files go first so each directory is empty when its turn comes; e.g. for dir/a/b, dirs holds
     * [a, a/b] and the loop removes a/b, then a. Results of delete are ignored.
     */
    public static void clearDir(File dir) {
        if (dir != null && dir.exists()) {
            List<File> files = new ArrayList<>();
            List<File> dirs = new ArrayList<>();
            listFiles(dir, files, dirs);
            for(File f : files) {
                f.delete();
            }
            // dirs lists each parent before its children, so delete in reverse order.
            for (int i = dirs.size() - 1; i >= 0; i--) {
                dirs.get(i).delete();
            }
        }
    }

    /**
     * Callbacks for one copy. speed is overall bytes per millisecond since the copy started, and
     * rowspeed is the rate since the previous report (see getSpeed).
     */
    public static interface CopyFileProgressListener {
        void onProgress(long total, long current, int percent, double speed, double rowspeed);
        void onSuccess(File target);
        void onFail(String msg);
    }
    /**
     * Multi-file counterpart. currentfileCount is the zero-based index of the file being copied,
     * in the order given, and onProgressTotal carries the running sum across all files.
     */
    public static interface CopyMutiFileProgressListener {
        void onProgressTotal(int totalfile, int currentfileCount,long totalsize, long current, int percent);
        void onProgress(int currentfileCount,long total, long current, int percent, double speed, double rowspeed);
        void onSuccess(int currentfileCount,File target);
        void onFail(int currentfileCount,String msg);
    }
    /**
     * Opens the asset and hands the stream to copyFile, which takes ownership and closes it when
     * the copy ends or construction fails. Returns an idle control; call start to begin.
     */
    public static CopyControl copyAssetsFile(Context context, String assetPath,String targetFile,
                                             Bundle params, Handler handler,
                              CopyFileProgressListener copyFileProgressListener) throws IOException {
       if(context == null || assetPath==null || targetFile==null){
           throw new RuntimeException("Invalid params");
       }
       InputStream is = context.getAssets().open(assetPath);
       return copyFile(is,targetFile,params,handler,copyFileProgressListener);

    }
    public static CopyControl copyMutiAssetsFile(Context context, String[] assetPaths,String[] target,
                                             Bundle params, Handler handler,
                                             CopyMutiFileProgressListener listener) throws IOException {
        // Rejects null arguments, an empty array or arrays of different lengths, since sources and
        // targets are paired by index.
        if(context == null ||assetPaths==null || target==null || assetPaths.length <=0 || assetPaths.length !=target.length){
            throw new RuntimeException("Invalid params");
        }
        InputStream[] is = new InputStream[assetPaths.length];
        // All assets are opened before any copy is set up; if one fails to open, those already
        // opened are closed and the IOException is rethrown.
        try {
            for (int i = 0; i < assetPaths.length; i++) {
                is[i] = context.getAssets().open(assetPaths[i]);
            }
        }catch (IOException e){
            for(int i = 0; i <assetPaths.length;i ++){
                if(is[i] != null){
                    try {
                        is[i].close();
                    } catch (IOException ex) {

                    }
                }
            }
            throw e;
        }
        return copyMutiFile(is,target,params,handler,listener);
    }
    /**
     * Sources and targets accept the same types as CopyFileRunnable (stream, File or path String)
     * and are paired by index. The control is switched to multi-file mode before any runnable is
     * added.
     */
    public static CopyControl copyMutiFile(Object[] source, Object[] target,
                                             Bundle params, Handler handler,
                                             CopyMutiFileProgressListener listener) throws IOException {
        if(source == null ||target==null || source.length <=0 || source.length !=target.length){
            throw new RuntimeException("Invalid params");
        }
        CopyControl control = new CopyControl(handler);
        control.setMutiFile(listener);
        for(int i = 0; i < source.length; i ++){
            try {
                control.addCopyFileRunnable(new CopyFileRunnable(source[i],target[i],params));
            } catch (IOException | RuntimeException e) {
                // If a pair fails to open, the runnables already added are released to close their
                // streams, and the failing one has already released itself in its constructor;
                // then the error propagates.
                for (CopyFileRunnable r : control.mCopyFileRunnableList) {
                    r.release();
                }
                throw e;
            }
        }
        return control;
    }
    /**
     * Builds one runnable with the listener and the default report intervals, then wraps it in a
     * control; copying starts only when start is called on the result.
     */
    public static CopyControl copyFile(Object source, Object targetFile,
                                       Bundle params, Handler handler,
                                             CopyFileProgressListener copyFileProgressListener) throws IOException {
        if(source == null ||targetFile==null){
            throw new RuntimeException("Invalid params");
        }
        CopyFileRunnable copyFileRunnable = new CopyFileRunnable(source,targetFile,params);
        copyFileRunnable.setProgressListener(copyFileProgressListener);
        CopyControl control = new CopyControl(handler);
        control.addCopyFileRunnable(copyFileRunnable);
        return control;
    }
    /**
     * Owns the list of runnables, the handler they run on and the cancel flag they poll. mTotal is
     * the sum of each runnable's size at registration and is used for the overall percent in
     * multi-file mode.
     */
    public static class CopyControl{
        private CopyFileProgressListener mSingleCopyFileProgressListener;
        private CopyMutiFileProgressListener mCopyMutiFileProgressListener;
        private Handler mHandler;
        private boolean mMutiFile;
        private boolean mStart;
        private volatile boolean mCancel;
        private List<CopyFileRunnable> mCopyFileRunnableList;

        /**
         * Written on the handler thread before each file runs, and read by the adapter listener on
         * that same thread to find the current index.
         */
        private
        CopyFileRunnable mCurrentRunnable;

        private long mTotal;
        private long mCurrent;

        /**
         * A null handler falls back to the one from IDataUtils.getBgHandler.
         */
        public CopyControl(Handler mHandler) {
            mCopyFileRunnableList = new ArrayList<>();
            mStart = false;
            mCancel = false;
            this.mHandler = mHandler;
            if(mHandler == null){
                this.mHandler = IDataUtils.getBgHandler("coreapi-copy-file");
            }
        }

        /**
         * Installs an adapter that turns per-file callbacks into indexed multi-file ones. With a
         * null listener no adapter is made, so the runnables get a null listener and report
         * nothing.
         */
        private void setMutiFile(CopyMutiFileProgressListener listener) {
            mMutiFile = true;
            mCopyMutiFileProgressListener = listener;
            if(mCopyMutiFileProgressListener != null){
                mSingleCopyFileProgressListener = new CopyFileProgressListener() {
                    @Override
                    public void onProgress(long total, long current, int percent, double speed, double rowspeed) {
                        int count = mCopyFileRunnableList.size();
                        int index = mCopyFileRunnableList.indexOf(mCurrentRunnable);
                        mCopyMutiFileProgressListener.onProgress(index,total,current,percent,speed,rowspeed);
                        //compute total current,percent
                        mCurrent = 0;
                        // Overall progress is the full size of every earlier file plus current.
                        // E.g. sizes 100, 200 and 300 (mTotal 600) with file 1 at 50 bytes give
                        // mCurrent 150 and total_percent 150*100/600 = 25. It stays 0 when no size
                        // is known.
                        int total_percent = 0;
                        for(int i = 0; i < index;i++){
                           mCurrent += mCopyFileRunnableList.get(i).mTotal; 
                        }
                        mCurrent += current;
                        if(mTotal > 0){
                            total_percent = (int)(mCurrent * 100/mTotal);
                        }
                        mCopyMutiFileProgressListener.onProgressTotal(count,index,mTotal,mCurrent,total_percent);

                    }

                    @Override
                    public void onSuccess(File target) {
                        mCopyMutiFileProgressListener.onSuccess(mCopyFileRunnableList.indexOf(mCurrentRunnable),target);
                    }

                    @Override
                    public void onFail(String msg) {
                        mCopyMutiFileProgressListener.onFail(mCopyFileRunnableList.indexOf(mCurrentRunnable),msg);
                    }
                };
            }

        }
        /**
         * Links the runnable back so it can poll the cancel flag, and adds its size to the overall
         * total.
         */
        private void addCopyFileRunnable(CopyFileRunnable runnable){
            mCopyFileRunnableList.add(runnable);
            runnable.setCopyControl(this);
            mTotal += runnable.getTotalSize();
        }
        /**
         * Acts at most once: a repeated call returns without effect. A call after the empty-list
         * exception also returns without effect, because mStart is set before the check.
         */
        public synchronized void start(){
            if(mStart){
                return;
            }
            mStart = true;
            if(mCopyFileRunnableList.size() <=0){
                throw new RuntimeException("nothing to copy");
            }
            // In multi-file mode one posted task copies the files in sequence on the handler
            // thread, each getting the adapter listener just before it runs, so a file starts only
            // after the previous one has closed its streams.
            if(mMutiFile){
                mHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        for(CopyFileRunnable runnable:mCopyFileRunnableList){
                            mCurrentRunnable = runnable;
                            mCurrentRunnable.setProgressListener(mSingleCopyFileProgressListener);
                            mCurrentRunnable.run();
                        }
                    }
                });

            }else{
                // In single mode the runnable keeps the listener set by copyFile and is posted
                // directly.
                mCurrentRunnable = mCopyFileRunnableList.get(0);
                mHandler.post(mCurrentRunnable);
            }
        }
        /**
         * Only sets the flag. A running copy notices it after its current chunk, and any file not
         * yet started reports onFail with "canceled" without copying.
         */
        public void cancel(){
            mCancel = true;
        }

        public boolean isCanceled() {
            return  mCancel;
        }
    }

    /**
     * Copies one source stream to one target stream and reports progress and a final outcome. Once
     * constructed it owns both streams, including ones the caller passed in, and closes them in
     * release.
     */
    public static class CopyFileRunnable implements Runnable{
        private CopyFileProgressListener mCopyFileProgressListener;
        private InputStream mInputStream;
        private OutputStream mOutputStream;
        private Bundle mParams;
        private long mLastReportSize;
        private long mLastReportTime;
        private int mReportIntervalPercent;
        private int mReportIntervalTime;
        private int mLastReportPercent;
        private long mStopTime;
        private long mStartTime;
        private long mTotal;
        private long mCurrent;
        private CopyControl mCopyControl;
        private File mSourceFile;
        private File mTargetFile;
        /**
         * Any failure while opening closes whatever was already opened, then rethrows.
         */
        public CopyFileRunnable(Object source, Object targetFile, Bundle params) throws IOException,RuntimeException {
            try {
                init(source,targetFile,params);
            } catch (IOException | RuntimeException e) {
                release();
                throw e;
            }
        }
        /**
         * Defaults: report at least every 5000 ms of copying and at every 10 percent step.
         */
        public void setProgressListener(CopyFileProgressListener listener){
            this.setProgressListener(listener,5 * 1000,10);
        }

        /**
         * @param reportIntervalTime  if > 0, report every interval time
         * @param reportIntervalPercent if > 0, report every interval percent
         */
        public void setProgressListener(CopyFileProgressListener listener,int reportIntervalTime,int reportIntervalPercent){
            mCopyFileProgressListener = listener;
            mReportIntervalTime = reportIntervalTime;
            mReportIntervalPercent = reportIntervalPercent;
        }
        /**
         * Sources may be an InputStream, a File or a path String, and targets an OutputStream, a
         * File or a path String; anything else throws. A file target gets missing parents and the
         * file created, must be writable, and is opened for overwrite, so existing content is
         * truncated. mTotal comes from available() on the opened source, which InputStream defines
         * as an estimate.
         */
        private void init(Object source, Object targetFile, Bundle params) throws IOException{
            mParams = params;
            //source
            if(source instanceof  InputStream){
                mInputStream = (InputStream) source;
            }else if(source instanceof File){
                mSourceFile = (File) source;
                mInputStream = new FileInputStream((File)source);
            }else if(source instanceof String){
                mSourceFile = new File((String)source);
                mInputStream = new FileInputStream(mSourceFile);
            }else{
                throw new RuntimeException("Invalid source " + source);
            }
            //target
            if(targetFile instanceof  OutputStream){
                mOutputStream = (OutputStream) targetFile;
            }else if(targetFile instanceof  File){
                mTargetFile = (File)targetFile;
            }else if(targetFile instanceof  String){
                mTargetFile = new File((String) targetFile);
            }else{
                throw new RuntimeException("Invalid target " + targetFile);
            }
            if(mSourceFile != null && (!mSourceFile.exists() || ! mSourceFile.canRead())){
                throw new RuntimeException("Invalid source " + source);
            }
            if(mTargetFile != null){
                if(!mTargetFile.exists()){
                    File parent = mTargetFile.getParentFile();
                    if(parent != null){
                        parent.mkdirs();
                    }
                    mTargetFile.createNewFile();
                }
                if(!mTargetFile.canWrite()){
                    throw new RuntimeException("Invalid target " + targetFile);
                }
                mOutputStream = new FileOutputStream(mTargetFile);
            }

            mTotal = mInputStream.available();
        }

        /**
         * Closes and clears both streams; a second call finds both fields null and does nothing.
         * Close failures are only logged.
         */
        public void release(){
            if (mInputStream != null) {
                try {
                    mInputStream.close();
                } catch (IOException e) {
                    IDataLog.e(TAG,"close inputStream["+mSourceFile+"] failed " + e.getMessage());
                }finally {
                    mInputStream = null;
                }
            }

            if(mOutputStream != null){
                try {
                    mOutputStream.close();
                } catch (IOException e) {
                    IDataLog.e(TAG,"close outputStream["+mTargetFile+"] failed " + e.getMessage());
                }finally {
                    mOutputStream = null;
                }
            }
        }

        /**
         * Records the start time, copies, then reports "canceled" if the flag is set afterwards,
         * success otherwise, or the IOException message on failure, and finally closes both
         * streams.
         */
        @Override
        public void run() {
            mStartTime = System.currentTimeMillis();
            try {
                copyFile();
                if(mCopyControl != null
                        && mCopyControl.isCanceled()) {
                    onFail("canceled");
                }else{
                    onSuccess();
                }
            } catch (IOException e) {
                onFail(e.getMessage());
            }
            release();
        }
        /**
         * Returns at once if already canceled. Progress is reported after every chunk written and
         * the flag is checked after it, so a cancel stops within one chunk and skips the final
         * forced report.
         */
        private void copyFile() throws IOException {
            if(mCopyControl != null
            && mCopyControl.isCanceled()){
                return;
            }
            byte[] buff = new byte[1024 * 4];
            long current = 0;
            int count = -1;
            while (true) {
                count = mInputStream.read(buff);
                if (-1 == count) {
                    break;
                }
                // write buff to target file
                mOutputStream.write(buff, 0, count);
                // compute the progrss
                current += count;
                onProgress(current, false);
                
                if(mCopyControl != null
                        && mCopyControl.isCanceled()) {
                    return;
                }
            }

            // finished=true forces a report even when neither interval has passed, so the final
            // byte count reaches the listener.
            onProgress(current,true);
        }


        /**
         * Zero until the copy has started or when no size is known; e.g. 2048 of 8192 bytes gives
         * 25.
         */
        public int getPercent(){
            if(mTotal <=0){
                return 0;
            }if(mStartTime <=0){
                return 0;
            }
            return (int) (mCurrent * 100/ mTotal);
        }
        /**
         * Bytes per millisecond; e.g. 4096 bytes over 2 ms gives 2048.0. Returns 0 when no time
         * has passed or nothing was copied, which also avoids dividing by zero.
         */
        private double getSpeed(long endTime, long startTime, long currentSize){
            long time = endTime - startTime;
            if(time <=0 || currentSize <=0){
                return 0F;
            }
            return (double) currentSize / time;
        }
        /**
         * mCurrent is kept even with no listener, so getPercent stays current.
         */
        private void onProgress(long current,boolean finished) {
            mCurrent = current;
            if(mCopyFileProgressListener == null){
                return;
            }
            long currentTime = System.currentTimeMillis();
            int percent = getPercent();
            // The first call always reports; after that, a report needs finished, the time
            // interval or the percent step.
            boolean report = mLastReportTime <= 0?true:finished;
            //try to report by time
            if(mReportIntervalTime > 0 && mLastReportTime > 0){
                if((currentTime - mLastReportTime) >= mReportIntervalTime){
                    report = true;
                }
            }
            //try to report by percent
            if(mReportIntervalPercent >0 && mLastReportPercent >=0){
                if(percent - mLastReportPercent >= mReportIntervalPercent){
                    report = true;
                }
            }

            if(!report){
                return;
            }
            double speed = getSpeed(currentTime,mStartTime,mCurrent);
            // rowspeed covers only the bytes since the previous report over the time since it; on
            // the first report it equals the overall speed.
            double rowspeed = mLastReportTime > 0?getSpeed(currentTime,mLastReportTime,mCurrent - mLastReportSize):speed;
            mCopyFileProgressListener.onProgress(mTotal,mCurrent,percent,speed,rowspeed);
            mLastReportTime = currentTime;
            mLastReportSize = mCurrent;
            mLastReportPercent = percent;
        }

        /**
         * mStopTime makes onSuccess and onFail one-shot and mutually exclusive. The target passed
         * is null when the target was an OutputStream.
         */
        private void onSuccess(){
            if(mStopTime<=0){
                mStopTime = System.currentTimeMillis();
                if(mCopyFileProgressListener != null){
                    mCopyFileProgressListener.onSuccess(mTargetFile);
                }
            }
        }
        private void onFail(String msg){
            if(mStopTime<=0){
                mStopTime = System.currentTimeMillis();
                if(mCopyFileProgressListener != null){
                    mCopyFileProgressListener.onFail(msg);
                }
            }
        }

        public long getTotalSize() {
            return  mTotal;
        }

        /**
         * True once the copy has started and an outcome has been reported.
         */
        public boolean isStop() {
            return (mStartTime > 0 && mStopTime > 0);
        }

        public void setCopyControl(CopyControl copyControl) {
            mCopyControl = copyControl;
        }
    }
}
