// Stand-in for the TEM update library (com.alnolix.temlibrary), which no registry serves. Only the
// members the reader API calls. There is no update server: the folder of the configuration file
// given to init is the update store, an update or key file named by the metadata is available when
// it is in that folder, and the state JSON is kept there as state.json. Results are 0 on success,
// -122 before init, -5 on an I/O failure.
package com.alnolix.temlibrary;

import com.alnolix.temlibrary.config.Ntpt3Config;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public class TemLibrary {

    private static final int NOT_INITIALIZED = -122;
    private static final int IO_ERROR = -5;
    private static TemLibrary instance;
    private File store;
    private String readerContext = "";

    public static synchronized TemLibrary getInstance() {
        if (instance == null) instance = new TemLibrary();
        return instance;
    }

    public int init(String configFilePath, String address, Ntpt3Config configuration) {
        File folder = new File(configFilePath).getAbsoluteFile().getParentFile();
        if (folder == null || !folder.isDirectory()) return IO_ERROR;
        store = folder;
        return 0;
    }

    public int initReaderContext(String context) {
        if (store == null) return NOT_INITIALIZED;
        readerContext = context;
        return 0;
    }

    public int performCall(int code) {
        return store == null ? NOT_INITIALIZED : 0;
    }

    public boolean isUpdateAvailable(String metaData) {
        return getUpdateFilePath(metaData) != null;
    }

    public String getUpdateFilePath(String metaData) {
        File file = store == null || metaData == null ? null : new File(store, metaData);
        return file != null && file.isFile() ? file.getPath() : null;
    }

    public String getRKIFileName(String rkiMetaData) {
        String path = getUpdateFilePath(rkiMetaData);
        return path == null ? null : new File(path).getName();
    }

    public int saveStateJson(String stateJson) {
        return store == null ? NOT_INITIALIZED : write(new File(store, "state.json"), stateJson);
    }

    /** Writes the reader context and the saved state to the given file. */
    public int exportReaderLog(String readerLogFileName) {
        if (store == null) return NOT_INITIALIZED;
        File state = new File(store, "state.json");
        try {
            String saved = state.isFile() ? new String(Files.readAllBytes(state.toPath()), StandardCharsets.UTF_8) : "";
            return write(new File(readerLogFileName), readerContext + "\n" + saved);
        } catch (IOException e) {
            return IO_ERROR;
        }
    }

    private int write(File file, String text) {
        try {
            Files.write(file.toPath(), text.getBytes(StandardCharsets.UTF_8));
            return 0;
        } catch (IOException e) {
            return IO_ERROR;
        }
    }
}
