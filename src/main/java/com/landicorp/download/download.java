package com.landicorp.download;

import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.landicorp.emv.comm.api.DownloadCallback;

import java.io.File;

/**
 * Firmware download. The reader's firmware file format and load protocol are not known to this
 * build: a missing file reports -4 (path wrong), an existing one -1 (file type not supported).
 */
public class download {
    public void downLoad(CommunicationManagerBase manager, String filePath, DownloadCallback callback, boolean hid) {
        if (manager == null || !manager.isConnected()) {
            callback.onDownloadError(-6);
        } else if (filePath == null || !new File(filePath).isFile()) {
            callback.onDownloadError(-4);
        } else {
            callback.onDownloadError(-1);
        }
    }

    public void cancelDownload() {
    }
}
