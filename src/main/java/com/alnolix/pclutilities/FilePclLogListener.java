package com.alnolix.pclutilities;

import java.io.FileWriter;
import java.io.IOException;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Appends each PCL log entry to the file at mPath while registered.
 */
class FilePclLogListener implements PclLog.Listener {

    /**
     * Path of the log file; null writes nothing.
     */
    final AtomicReference<String> mPath = new AtomicReference<>();

    FilePclLogListener() {
        PclLog.addListener(this);
    }

    @Override
    public void onLogEvent(final PclLog.Log pLog) {
        String lPath = mPath.get();
        if (lPath == null)
            return;
        synchronized (this) {
            try (FileWriter lWriter = new FileWriter(lPath, true)) {
                lWriter.write(pLog + "\n");
            } catch (IOException e) {
                android.util.Log.w("PCLUTIL_2.21.02", e.toString());
            }
        }
    }

    void remove() {
        PclLog.removeListener(this);
    }
}
