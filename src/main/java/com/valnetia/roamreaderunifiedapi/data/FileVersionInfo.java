package com.valnetia.roamreaderunifiedapi.data;

/**
 * One file record of a reader version reply, split on blanks into file type, version and
 * version flag (build number), e.g. "USCFG 0102 0005".
 */
public class FileVersionInfo {

    public final String fileType;
    public final String version;
    public final String verFlag;

    public FileVersionInfo(String record) {
        String[] fields = record == null ? new String[0] : record.trim().split("\\s+");
        fileType = fields.length > 0 ? fields[0] : "";
        version = fields.length > 1 ? fields[1] : "";
        verFlag = fields.length > 2 ? fields[2] : "";
    }
}
