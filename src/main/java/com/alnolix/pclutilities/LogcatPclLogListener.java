/*
 * Starts at most one logcat child process, on the first log event after a file path is set, to
 * write device logs to that file. Tags in the list are kept at every level, and all other tags
 * only at error level; remove() stops the process.
 */
package com.alnolix.pclutilities;

//**********************************
/**
 * Private class that manages things related to the exchanges between the
 * mobile (Smartphone or tablet) and the companion (printer or electronic desk)
 * in debug mode.
 */
class LogcatPclLogListener extends FilePclLogListener {

    /**
     * Logcat process
     */
    private Process mLogcatProcess = null;

    /**
     * {@inheritDoc}
     */
    @Override
    public void onLogEvent(final PclLog.Log pLog) {
        // mLogcatProcess acts as the guard, so events while a process runs, or before a path
        // exists, do nothing.
        if (mLogcatProcess != null || mPath.get() == null)
            return;

        try {
            // -n 2 keeps two rotated files beside the current one, and -r sets the size at which
            // logcat rotates.
            mLogcatProcess = Runtime.getRuntime().exec("logcat -f " + mPath.get() + " -n 2 -r 1048576 "
                    + "PCLUTIL_2.21.02:V "
                    + "PCLUTIL_2.21.02:V "
                    + "PCLNET_2.21.02:V "
                    + "PCLSERVICE-C_2.21.02:V "
                    + "Cp21xxSerialDriver:V "
                    + "FtdiSerialDriver:V "
                    + "ProlificSerialDriver:V "
                    + "SerialInputOutputManager:V "
                    + "SerialPort:V "
                    + "CdcAcmSerialDriver:V "
                    + "PCL_FILE_SHARING:V "
                    + "PCLUTIL_2.21.02_BitmapConvertor:V "
                    + "PCLTESTAPP:V "
                    + "PCL_FILE_SHARING_SAMPLE:V "
                    + "PCL_AUTO_TEST_APP:V "
                    + "SPICE:V "
                    + "*:E");
        } catch (Exception e) {
            // Any start failure, such as an IOException, is rethrown as an unchecked
            // SecurityException that keeps only the message.
            throw new SecurityException(e.getMessage());
        }
    }

    @Override
    void remove() {
        super.remove();

        if (mLogcatProcess != null) {
            mLogcatProcess.destroy();

            // Clearing the field lets a later onLogEvent start a new process.
            mLogcatProcess = null;
        }
    }
}
