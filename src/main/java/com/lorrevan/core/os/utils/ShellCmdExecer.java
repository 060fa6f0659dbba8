/*
 * Runs one shell command through Runtime.exec and passes each line of its standard output and
 * standard error to abstract callbacks that a subclass supplies. Each launch method marks the
 * object started once, posts the optional timeout to the work handler, and then runs mExecRunnable
 * on the caller, a new thread, a Handler or an Executor. The runnable starts the process, reads
 * stderr on a helper thread and stdout on its own thread, waits for the exit code, and then closes
 * every stream. cancel() and timeout() end the process from other threads, and the object lock
 * decides whether the runnable or the timeout path calls onFinished. setTimeout must be called
 * before launching, because the timeout is only scheduled at launch.
 */
package com.lorrevan.core.os.utils;

import android.os.Handler;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.util.concurrent.Executor;

public abstract class ShellCmdExecer {
    private static final String TAG = "ShellCmdExecer";
    /**
     * 命令自然完成 
     */
    public static final int FINISH_REASON_NORMAL = 0;
    /**
     * 命令执行被用户取消 
     */
    public static final int FINISH_REASON_CANCELED = 1;
    /**
     * 命令执行超时 
     */
    public static final int FINISH_REASON_TIMEOUT = 2;
    /**
     * 命令运行时发生异常
     */
    public static final int FINISH_REASON_EXCEPTION = 3;
    
    /**
     * Passed unchanged to Runtime.exec, where a null environment inherits the parent's environment
     * and a null directory uses the current working directory.
     */
    private String mCmd = null;
    private File mDir = null;
    private String[] mEnvp = null;
    /**
     * The process and its three streams exist only while mExecRunnable runs; its finally block
     * nulls them, so write() fails before onStart and after the run ends.
     */
    private Process mProcess = null;
    private BufferedReader mInputReader = null;
    private BufferedReader mErrorReader = null;
    private BufferedWriter mOutputWriter = null;
    private Thread mThread = null;
    private boolean mStarted = false;
    private boolean mFinished = false;
    private boolean mCanceled = false;
    private boolean mTimeouted = false;
    private int mTimeoutms = 0;
    /**
     * Stays -1 if waitFor is never reached, for example when exec throws or the runnable skipped
     * the launch.
     */
    private int mExitVal = -1;
    
    /**
     * onStart, onReadInput and the final onFinished run on whatever thread runs mExecRunnable,
     * while onReadError runs on the helper thread and so can overlap onReadInput.
     */
    public abstract void onStart();
    public abstract void onReadInput(String line);
    public abstract void onReadError(String line);
    public abstract void onFinished(int val, int reason);
    
    public ShellCmdExecer(String cmd, String[] envp, File dir) {
        mCmd = cmd;
        mEnvp = envp;
        mDir = dir;
    }
    
    public ShellCmdExecer(String cmd) {
        this(cmd, null, null);
    }
    
    /**
     * Posted with a delay of mTimeoutms on the handler from IDataUtils.getSimpleWorkHandler(), so
     * timeout() runs on that handler's thread.
     */
    private Runnable mTimeoutRunnable = new Runnable() {
        public void run() {
            timeout();
        }
    };
    private Runnable mExecRunnable = new Runnable() {
        public void run() {
            boolean failed = false;
            try {
                // Skips the launch when cancel() ran between posting and running. For example,
                // with exec(handler) followed at once by cancel(), no process starts and finally
                // reports FINISH_REASON_CANCELED.
                if (!isFinished()) {
                    mProcess = Runtime.getRuntime().exec(mCmd, mEnvp, mDir);
                    mInputReader = new BufferedReader(new InputStreamReader(mProcess.getInputStream()));
                    mErrorReader = new BufferedReader(new InputStreamReader(mProcess.getErrorStream()));
                    mOutputWriter = new BufferedWriter(new OutputStreamWriter(mProcess.getOutputStream()));
                    onStart();
                    
                    String line;
                    // Standard error is drained on a helper thread while standard output is read
                    // here. Each loop ends when the process closes the stream or is destroyed by
                    // cancel() or timeout().
                    final BufferedReader errorReader = mErrorReader;
                    Thread errorThread = new Thread() {
                        public void run() {
                            try {
                                String errorLine;
                                while ((errorLine = errorReader.readLine()) != null) {
                                    onReadError(errorLine);
                                }
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                        }
                    };
                    errorThread.start();
                    
                    while ((line = mInputReader.readLine()) != null) {
                        onReadInput(line);
                    }
                    
                    // Waiting for the helper thread ensures that every stderr line has been
                    // delivered before the exit code is read and onFinished fires.
                    errorThread.join();
                    
                    mExitVal = mProcess.waitFor();
                }
                
            } catch (Exception e) {
                // Catches the IOException from exec and also an InterruptedException from join or
                // waitFor, and turns either into FINISH_REASON_EXCEPTION.
                IDataLog.e(TAG, "run cmd[" + mCmd + "] exception:" + e.getMessage());
                failed = true;
            } finally {
                if (mProcess != null) {
                    mProcess.destroy();
                    mProcess = null;
                }
                
                if (mInputReader != null) {
                    try {
                        mInputReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mInputReader = null;
                }
                
                if (mErrorReader != null) {
                    try {
                        mErrorReader.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mErrorReader = null;
                }
                
                if (mOutputWriter != null) {
                    try {
                        mOutputWriter.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                    mOutputWriter = null;
                }
                
                if (mThread != null) {
                    mThread = null;
                }
                
                // After a timeout, timeout() reports onFinished, so this path stays silent.
                // Reason priority is canceled, then exception, then normal.
                boolean report;
                synchronized (ShellCmdExecer.this) {
                    report = !mTimeouted;
                    mFinished = true;
                }
                if (report) {
                    // Cancel outranks a clean exit. A cancelled command whose readLine simply
                    // returns null still reports CANCELED, not NORMAL.
                    int reason = mCanceled ? 
                            FINISH_REASON_CANCELED : 
                                (failed ? FINISH_REASON_EXCEPTION : FINISH_REASON_NORMAL);
                    
                    onFinished(mExitVal, reason);
                    
                    // Removes the pending timeout so that it cannot fire after the run has already
                    // been reported.
                    Handler handler = IDataUtils.getSimpleWorkHandler();
                    handler.removeCallbacks(mTimeoutRunnable);
                }
            }
        }                
    };
    
    /**
     * 开始运行命令
     */
    public void exec() {
        // A second launch call on the same object does nothing. This overload runs the command on
        // the caller's thread and blocks until onFinished has returned.
        if (!mStarted) {
            mStarted = true;
            if (mTimeoutms > 0) {
                Handler handler = IDataUtils.getSimpleWorkHandler();
                handler.postDelayed(mTimeoutRunnable, mTimeoutms);
            }
            mExecRunnable.run();
        }
    }
    
    /**
     * 开启新的线程运行命令
     */
    public void execNewThread() {
        // Same as exec(), but mThread runs the command so the caller returns at once.
        if (!mStarted) {
            mStarted = true;
            if (mTimeoutms > 0) {
                Handler handler = IDataUtils.getSimpleWorkHandler();
                handler.postDelayed(mTimeoutRunnable, mTimeoutms);
            }
            mThread = new Thread() {
                public void run() {
                    mExecRunnable.run();
                }
            };
            mThread.start();
        }
    }

    /**
     * 利用指定的Handler运行命令
     * 
     * @param handler 指定的handler
     */
    public void exec(Handler handler) {
        // A null handler leaves the object unstarted, so a later launch call can still run it.
        if (!mStarted && handler != null) {
            mStarted = true;
            if (mTimeoutms > 0) {
                Handler timeoutHandler = IDataUtils.getSimpleWorkHandler();
                timeoutHandler.postDelayed(mTimeoutRunnable, mTimeoutms);
            }
            handler.post(mExecRunnable);
        }
    }
    
    /**
     * 利用AutoQuitHandler运行命令
     * 
     * @param handler 指定的handler
     */
    public void exec(AutoQuitHandler handler) {
        // Posts the command to an AutoQuitHandler through its post method, with the same once-only
        // guard as the other overloads.
        if (!mStarted && handler != null) {
            mStarted = true;
            if (mTimeoutms > 0) {
                Handler timeoutHandler = IDataUtils.getSimpleWorkHandler();
                timeoutHandler.postDelayed(mTimeoutRunnable, mTimeoutms);
            }
            handler.post(mExecRunnable);
        }
    }
    
    /**
     * 利用指定的Executor运行命令
     * 
     * @param executor 指定的executor
     */
    public void exec(Executor executor) {
        // The executor decides which thread runs the command; a null executor leaves the object
        // unstarted.
        if (!mStarted && executor != null) {
            mStarted = true;
            if (mTimeoutms > 0) {
                Handler handler = IDataUtils.getSimpleWorkHandler();
                handler.postDelayed(mTimeoutRunnable, mTimeoutms);
            }
            executor.execute(mExecRunnable);
        }
    }
    
    /**
     * 取消正在运行中的命令
     */
    public void cancel() {
        // Destroying the process ends the readers in mExecRunnable, whose finally block then
        // reports FINISH_REASON_CANCELED. If the process does not exist yet, the isFinished check
        // at the start of the runnable skips the launch.
        if (isStarted() && !isFinished()) {
            mCanceled = true;
            Process process = mProcess;
            if (process != null) {
                process.destroy();
                mProcess = null;
            }
        }
    }
    
    /**
     * 超时处理
     */
    private void timeout() {
        // The lock pairs with the runnable's finally block, so only whichever side sets its flag
        // first calls onFinished.
        boolean report;
        synchronized (this) {
            report = isStarted() && !isFinished();
            if (report) {
                mTimeouted = true;
            }
        }
        if (report) {
            Process process = mProcess;
            if (process != null) {
                process.destroy();
                mProcess = null;
            }
            mFinished = true;
            
            // The exit value reported here is whatever waitFor has stored, which is -1 if it has
            // not returned.
            onFinished(mExitVal, FINISH_REASON_TIMEOUT);
            
        }
    }
    
    /**
     * 向命令的标准输入写入数据
     * 前提必须要调用exec,execNewThread命令，否则返回false。
     * 如果设置了Handler则不能保证绝对成功
     * @param str 待写入的数据
     * @param maxLen 待写入的数据的长度
     * @return 成功返回true,失败返回false
     */
    public boolean write(String str, int maxLen){
    	
    	// Returns false both before launch and once cancel, timeout or completion has marked the
    	// run finished.
    	if(!isStarted() || isFinished()){
    		return  false;
    	}
    	
    	if(mOutputWriter != null){
    		try {
				// Writes the first maxLen characters of str and flushes them, so the process sees
				// them on its standard input at once.
				mOutputWriter.write(str,0, maxLen);
				mOutputWriter.flush();
				return true;
			} catch (IOException e) {
				e.printStackTrace();
			}
    	}
    	
    	return false;
    }
    
    /**
     * 设置命令运行的Timeout值，单位为ms
     * 
     * @param ms 取值为0时表示永不超时，取值大于0时表示Timeout毫秒数
     */
    public void setTimeout(int ms) {
        mTimeoutms = ms;
    }
    
    public String getCmd() {
        return mCmd;
    }
    
    public File getDir() {
        return mDir;
    }
    
    public String[] getEnvp() {
        return mEnvp;
    }
    
    public int getExitValue() {
        return mExitVal;
    }
    
    public boolean isCanceled() {
        return mCanceled;
    }
    
    /**
     * Counting cancel and timeout as finished lets callers and timeout() treat the run as over
     * before the runnable's finally block sets mFinished.
     */
    public boolean isFinished() {
        return mFinished || mCanceled || mTimeouted;
    }
    
    public boolean isStarted() {
        return mStarted;
    }

    public boolean isTimeouted() {
        return mTimeouted;
    }
    
}
