/*
 * Stand-in for the iScan scanner SDK's listener interface (android.os.IScanListener), which ships
 * only with the SDK on the device: the SDK calls onScanResults for each code the scanner decodes.
 */
package android.os;

public interface IScanListener {
    void onScanResults(String data, int type, long decodeTime, long keyDownTime, String imagePath);
}
