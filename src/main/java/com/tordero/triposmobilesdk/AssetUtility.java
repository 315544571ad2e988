/*
 * Copies a bundled Android asset into the app's private file storage and returns the absolute path
 * of the copy, so code that needs a real file path can use it. Any failure while copying or
 * closing the streams is rethrown as a DeviceConfigurationException.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;
import android.content.res.AssetManager;

import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.io.FileOutputStream;
import java.io.InputStream;

import org.apache.logging.log4j.Logger;

public class AssetUtility {

   static String getFilePathFromAssets(String strFileName, Context context) throws DeviceConfigurationException
   {
	    Logger logger = Log4jHelper.getLogger( "AssetUtility");
	    String msg = String.format("getFilePathFromAssets: fileName=%s", strFileName);
        logger.info(msg);
        String strFilePath = null;
        AssetManager assetManager = context.getAssets();
        InputStream input = null;
        FileOutputStream output = null;
        try
        {
            // Removes any earlier copy of the same name before a new one is written.
            context.deleteFile(strFileName);
            output = context.openFileOutput(strFileName, Context.MODE_PRIVATE);
            input = assetManager.open(strFileName);
            // The asset is copied in 2048-byte chunks, and only the bytes read in each pass are
            // written.
            byte[] buffer = new byte[2048];
            int length;
            // Copy until the end of the asset stream is reached
            while ((length = input.read(buffer)) != -1)
            {
                output.write(buffer, 0, length);
            }

            // Reached only after the whole asset has been copied, so the returned path points to a
            // complete file.
            strFilePath = context.getFileStreamPath(strFileName).getAbsolutePath();
        }
        catch (Exception e)
        {
            // A missing asset, an I/O error or any other exception in the copy ends up as this
            // configuration exception, with the cause attached.
            throw new DeviceConfigurationException("Error getting file from assets", e);
        }
        finally
        {
        	// Both streams are closed whether or not the copy worked; an exception thrown here
        	// replaces any exception already thrown from the catch block.
        	try {
				if (input != null) {
					input.close();
				}
				if (output != null) {
					output.close();
				}
			} catch (Exception e) {
				throw new DeviceConfigurationException("Error getting file from assets", e);
			} 
        }
        return strFilePath;
}

}
