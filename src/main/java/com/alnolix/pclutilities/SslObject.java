package com.alnolix.pclutilities;

/**
 * Where a key store or trust store is found: a file path, or a file of another package's private
 * files, with its password.
 */
public class SslObject {
    private final String mPath;
    private final String mPackage;
    private final String mName;
    private final String mPassword;

    public SslObject(String pPath, String pPackage, String pName, String pPassword) {
        mPath = pPath;
        mPackage = pPackage;
        mName = pName;
        mPassword = pPassword;
    }

    public String getPath() {
        return mPath;
    }

    public String getPackage() {
        return mPackage;
    }

    public String getName() {
        return mName;
    }

    public String getPassword() {
        return mPassword;
    }
}
