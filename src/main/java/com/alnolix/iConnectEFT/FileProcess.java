/*
 * Carries out file operations on a device through the shared RBASDK instance. Each operation sets
 * request parameters with SetParam, sends one message with ProcessMessage, then reads response
 * parameters with GetParam. A failed send becomes an RbaSdkException, and a non-success device
 * status becomes a status-specific exception. Writing splits the source into escaped chunks
 * produced by getEncodedData and sends them as one or more records, then checks the
 * device-reported length against the raw bytes read. Reading requests block one, then the
 * remaining blocks, and hands each to a ReadDelegate; Equals compares a local CRC32 with one the
 * device computes through Find.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.Comm_Timeout;
import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.util.zip.CRC32;

/**
 * @class A FileProcess osztály
 *
 *        A FileProcess osztály nyújt lehetőséget fájlok kezelésére (írás, olvasás, másolás, installálás, törlés, keresés)
 *
 **/
public class FileProcess  extends File{
	
	/**
	 * Used when the caller passes null or a non-positive value; multiplied by 1000 into a receive
	 * timeout in milliseconds, so the default gives 180000 ms for the last-record response.
	 */
	public static final Integer  				DEFAULT_TIMEOUT_FOR_LAST_RESPONSE_SEC = 180; //sec
	
	/**
	 * Every request sets its parameters on this one SDK object and reads results back from it,
	 * which is why the public message-sending methods are synchronized or delegate to one that is.
	 */
	private RBASDK     m_rbasdk = null;
	
	/**
	 * Upper bound for one chunk of encoded file data; SetChunkDataMaxSize never lets
	 * m_maxFileDataSize go above it.
	 */
	final Integer P62_REQ_FILE_DATA_MAX_SIZE = 8146;  //maximum length of the chunk data  
	/**
	 * Current chunk limit read by getEncodedData; it counts encoded characters, not source bytes,
	 * so a chunk full of escaped bytes holds fewer source bytes than this value.
	 */
	Integer m_maxFileDataSize = P62_REQ_FILE_DATA_MAX_SIZE;
	
	
	/**
	 * Protected, so instances come from this package or subclasses, which supply the SDK object
	 * all operations go through.
	 */
	protected FileProcess(RBASDK p_RBASDK) {
		m_rbasdk = p_RBASDK;
	}
	/**
     * @brief   Writes a file to the PED. 
     * @param   p_filePath   File name and path of the local file you want to write to the device. 
     * @param   p_fileName The name of the file on the device.
     */
    
	public synchronized void Write(String p_filePath, String p_fileName) throws RbaSdkException
    , WriteException
    , IOException
    , FileNotFoundException
	{
		// Defaults: 7-bit encoding, standard download with the status checked after every record,
		// SendToHost unpack flag, no RKI version, default last-response timeout and no progress
		// callbacks.
		write(p_filePath, p_fileName, EncodingFormat._7Bits, FastDownload.Standard, UnpackFlag.SendToHost, null, null, null);
	}
	
	/**
     * @brief   Writes a file to the PED. 
     * @param   p_filePath   File name and path of the local file you want to write to the device. 
     * @param   p_fileName The name of the file on the device.
     * @param   delegate Receives the progress of the write; returning false aborts it.
     */
    
	public synchronized void Write(String p_filePath, String p_fileName, ProgressDelegate delegate) throws RbaSdkException
    , WriteException
    , IOException
    , FileNotFoundException
	{
		// Same defaults as the two-argument form, but reports progress to the delegate; a false
		// return aborts with a WriteException of status Unknown.
		write(p_filePath, p_fileName, EncodingFormat._7Bits, FastDownload.Standard, UnpackFlag.SendToHost, null, null, delegate);
	}
	
	
	/**
     * @brief   Writes a file to the PED. 
     * @param   p_filePath   File name and path of the local file you want to write to the device. 
     * @param   p_fileName The name of the file on the device.
     */
    
	public synchronized void Write(String p_filePath, String p_fileName
			, EncodingFormat encodingFormat
			, FastDownload fastDownload
			, UnpackFlag unpackFlag
			, String rkiVersion //null -> doesn't send RKI version
			, Integer timeoutForLastResponseSec
			, ProgressDelegate delegate
			 ) throws RbaSdkException, WriteException, IOException, FileNotFoundException
	{
		// A null rkiVersion skips the RKI parameters; a null or non-positive timeout falls back to
		// DEFAULT_TIMEOUT_FOR_LAST_RESPONSE_SEC.
		write(p_filePath, p_fileName, encodingFormat, fastDownload, unpackFlag, rkiVersion, timeoutForLastResponseSec, delegate);
	}
	
	/**
	 * Stream form: the caller owns p_in, which this path reads from but never closes.
	 */
	public synchronized void Write(InputStream p_in, String p_fileName
			, EncodingFormat encodingFormat
			, FastDownload fastDownload
			, UnpackFlag unpackFlag
			, String rkiVersion //null -> doesn't send RKI version
			, Integer timeoutForLastResponseSec
			, ProgressDelegate delegate
			) throws RbaSdkException, WriteException, IOException
	{
		write(p_in, p_fileName, encodingFormat, fastDownload, unpackFlag, rkiVersion, timeoutForLastResponseSec, delegate);
	}
	
	/**
	 * Opens the local file, sends it through the stream overload, and closes the stream on both
	 * the success and the failure path.
	 */
	private void write(String p_filePath, String p_fileName
			, EncodingFormat encodingFormat
			, FastDownload fastDownload
			, UnpackFlag unpackFlag
			, String rkiVersion //null -> doesn't send RKI version
			, Integer timeoutForLastResponseSec //the timeout for the last write operation, which verify the file length
			, ProgressDelegate delegate
			) throws RbaSdkException, WriteException, IOException, FileNotFoundException
	{
	    InputStream  in = null;
	    
    	try {
            in = new FileInputStream(p_filePath);
            write(in, p_fileName, encodingFormat, fastDownload, unpackFlag, rkiVersion, timeoutForLastResponseSec, delegate);
    	} 
    	catch (Exception ex) {
    		if( in != null )
    			in.close();
    		// Rethrowing the caught Exception still fits the narrower throws clause because Java's
    		// precise rethrow tracks only the types the try block can throw.
    		throw ex;
    	}
    	
        in.close();    		    
	}
	
	/**
	 * The first chunk decides the record type: if it already reached end of stream, the whole file
	 * goes in one NewFileOneRecord message; otherwise a NewFileMultiRecord message is followed by
	 * Continue records and a final LastRecord. allReadLen counts raw source bytes, and the
	 * device's reported file length must match it at the end.
	 */
	private void write(InputStream p_in, String p_fileName
			, EncodingFormat encodingFormat
			, FastDownload fastDownload
			, UnpackFlag unpackFlag
			, String rkiVersion //null -> doesn't send RKI version
			, Integer timeoutForLastResponseSec //the timeout for the last write operation, which verify the file length
			, ProgressDelegate delegate
		   ) throws RbaSdkException, WriteException
    {	 
	    // The timeouts object is changed in place for the last record, so the original receive
	    // timeout is saved first and written back on exit.
	    Comm_Timeout   comm_TimeOuts = m_rbasdk.GetCommTimeouts();
	    int origReceiveTimeOut = comm_TimeOuts.receiveTimeOut;
				    
    	//<-- Start first record
	    String segmentNbr = String.format("%02d", 1); 
	    // For example, null or 0 gives 180 s, and 30 gives 30 s.
	    Integer timeoutSec = timeoutForLastResponseSec != null && timeoutForLastResponseSec > 0 ?
	    		timeoutForLastResponseSec : DEFAULT_TIMEOUT_FOR_LAST_RESPONSE_SEC; //sec
	    
	    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_ENCODING_FORMAT,encodingFormat.toRbaString());
	    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_UNPACK_FLAG,unpackFlag.toRbaString());
	    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_FAST_DOWNLOAD,fastDownload.toRbaString());
	    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_FILE_NAME, p_fileName);
	    
	    // The first chunk is read before the record type is chosen because its result, endOfFile
	    // or success, decides between single-record and multi-record.
	    EncodedData encodedData = getEncodedData( p_in, encodingFormat);
	    if( encodedData.result == EncodedResult.error )
	    	throw new WriteException( WriteStatus.DataError, "Encoding error");
	    
	    int allReadLen = encodedData.readLen; 
	    RecordType recordType = RecordType.NewFileOneRecord;
	    if( encodedData.result != EncodedResult.endOfFile )
	    	recordType = RecordType.NewFileMultiRecord;
	    
	    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_RECORD_TYPE, recordType.toRbaString());
	    
	    //<-- Send the first message with the first record	    
	    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_FILE_DATA,encodedData.encData);
	    // The first message always carries segment "01".
	    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_SEGMENT_NBR,segmentNbr);
	    
		// StartFileWrite runs before the first message, so refusing here aborts before anything is
		// sent; later refusals stop after data is already on the device.
		if( delegate != null && !delegate.StartFileWrite() )
			throw new WriteException( WriteStatus.Unknown, "Start File Write delegate returns false." );
	    
	    ERROR_ID rbaErrCode = m_rbasdk.ProcessMessage(MESSAGE_ID.M62_FILE_WRITE);
	    if( rbaErrCode != ERROR_ID.RESULT_SUCCESS )
	    	throw new RbaSdkException( rbaErrCode );
	    
	    // Progress is the cumulative count of raw bytes read so far, not encoded characters.
	    if( delegate != null && !delegate.ProgressFileWrite( allReadLen ) )
	    	throw new WriteException( WriteStatus.Unknown, "Progress File Write delegate returns false." );
	    
	    // In fast mode the status of the first message is not checked; for a one-record file only
	    // the length check below then remains.
	    if( fastDownload == FastDownload.Standard ) {
			String status = m_rbasdk.GetParam(PARAMETER_ID.P62_RES_STATUS);
			if( !status.equals("0") )
				throw new WriteException( WriteStatus.fromString(status) );
	    }
	    // Single-record file: the response must carry the written length, e.g. a 500-byte file
	    // needs "500"; an empty string or a different number is a DataError.
	    if( recordType == RecordType.NewFileOneRecord ) {
	    	String fileSize = m_rbasdk.GetParam(PARAMETER_ID.P62_RES_FILE_LENGTH);
	    	if( fileSize.equals("") )
	    		throw new WriteException( WriteStatus.DataError, "Actual file lenght="+allReadLen+". RBA doesn't send the actual length");
	    	int actLen = Integer.parseInt(fileSize);
	    	if( actLen != allReadLen )
	    		throw new WriteException( WriteStatus.DataError, "Actual file lenght="+allReadLen+". RBA writes "+actLen+" bytes");
	    	
	    	if( delegate != null && !delegate.FinishedFileWrite( allReadLen ) )
	        	throw new WriteException( WriteStatus.Unknown, "Finish File Write delegate returns false." );
	    }
	    else {
		    // The RKI parameters are set at most once, on the first pass of the loop; that pass
		    // reads no chunk and sends no message.
		    boolean writeRkiVersion = rkiVersion != null ? true : false;
		    // Segment numbers run from 01 to 99 and then wrap, so the 100th message carries "01"
		    // again.
		    int segmentCounter = 1;
		    
		    // Loops while the last chunk was full. A chunk that hits end of stream is sent as
		    // LastRecord and ends the loop. That chunk is empty when the previous one ended
		    // exactly at the limit.
		    while( encodedData.result == EncodedResult.success ) {
			    if( writeRkiVersion ) {
				    //<-- Set the RKI version parameters
				    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_RECORD_TYPE, RecordType.RKIversion.toRbaString());
				    
				    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_ENCODING_FORMAT,encodingFormat.toRbaString());
				    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_UNPACK_FLAG,unpackFlag.toRbaString());
				    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_FAST_DOWNLOAD,fastDownload.toRbaString());
				    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_RKI_VERSION, rkiVersion);
				    writeRkiVersion = false; //do not set again				    
			    }
			    else {
				    encodedData = getEncodedData( p_in, encodingFormat );
				    if( encodedData.result == EncodedResult.error )
				    	throw new WriteException( WriteStatus.DataError, "Encoding error");
				    
				    // Running total of raw bytes, compared with the device-reported length after
				    // the last record.
				    allReadLen += encodedData.readLen;
				    
				    boolean endWriting = encodedData.result == EncodedResult.endOfFile ? true : false;
				    
				    //<-- Set record type:
				    if( endWriting )
				    	m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_RECORD_TYPE, RecordType.LastRecord.toRbaString());
				    else
				    	m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_RECORD_TYPE, RecordType.Continue.toRbaString());
				    
				    //<-- Set other parametres
				    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_ENCODING_FORMAT,encodingFormat.toRbaString());
				    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_UNPACK_FLAG,unpackFlag.toRbaString());
				    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_FAST_DOWNLOAD,fastDownload.toRbaString());
				    
				    //<--- LastRecord
				    if( endWriting ) {
						// Only the last record waits for the device to finish and report the
						// length, so only it gets the longer receive timeout, e.g. 180 s becomes
						// 180000 ms.
						comm_TimeOuts.receiveTimeOut  = timeoutSec*1000; //Set timeout 
						m_rbasdk.SetCommTimeouts( comm_TimeOuts); 
				    }
				       	
				    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_FILE_DATA,encodedData.encData);
    			
				    if( ++segmentCounter > 99 ) 
				    	segmentCounter = 1;
				    segmentNbr = String.format("%02d", segmentCounter); 
				    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_SEGMENT_NBR,segmentNbr);
				    
				    //<-- Send the message with the next records
					rbaErrCode = m_rbasdk.ProcessMessage(MESSAGE_ID.M62_FILE_WRITE);
				    // The receive timeout is restored before throwing. A timeout on the last
				    // record becomes a WriteException that suggests raising
				    // timeoutForLastResponseSec, and any other error becomes an RbaSdkException.
				    if( rbaErrCode != ERROR_ID.RESULT_SUCCESS ) {
				     	//<-- Restore original communication timeout value
				    	comm_TimeOuts.receiveTimeOut = origReceiveTimeOut;
				    	m_rbasdk.SetCommTimeouts( comm_TimeOuts );
				    	if( endWriting && rbaErrCode == ERROR_ID.RESULT_ERROR_TIMEOUT )
							throw new WriteException( WriteStatus.FileInputOutputError, "Timeout for last message. Try to increase the timeout for last response - parameter:timeoutForLastResponseSec");
				    	throw new RbaSdkException( rbaErrCode );
				    }
				    if( delegate != null && !delegate.ProgressFileWrite( allReadLen ) )
				    	throw new WriteException( WriteStatus.Unknown, "Progress File Write delegate returns false." );
				    
				    //<-- In case of LastRecord or standard download, check the result
				    if( fastDownload == FastDownload.Standard || endWriting ) {
						// Fast mode checks the status only on the last record; standard mode
						// checks it after every record. "0" means success, and anything else
						// becomes a WriteException mapped by WriteStatus.fromString.
						String statusWrite = m_rbasdk.GetParam( PARAMETER_ID.P62_RES_STATUS);
						if( !statusWrite.equals("0") ) {
					     	//<-- Restore original communication timeout value
							comm_TimeOuts.receiveTimeOut = origReceiveTimeOut;
							m_rbasdk.SetCommTimeouts( comm_TimeOuts );
							throw new WriteException( WriteStatus.fromString(statusWrite), "RBA returns error");
						}
				    
						//<--- LastRecord
						if( endWriting ) {
							// The device's total length must equal allReadLen summed over all
							// chunks, e.g. chunks of 8000, 8000 and 1234 source bytes need
							// "17234".
							String fileSize = m_rbasdk.GetParam(PARAMETER_ID.P62_RES_FILE_LENGTH);
							if( fileSize.equals("") )
								throw new WriteException( WriteStatus.DataError, "Actual file lenght="+allReadLen+", RBA doesn't send the actual length");
					    	int actLen = Integer.parseInt(fileSize);
					    	if( actLen != allReadLen ) {
						     	//<-- Restore original communication timeout value
								comm_TimeOuts.receiveTimeOut = origReceiveTimeOut;
								m_rbasdk.SetCommTimeouts( comm_TimeOuts );
								throw new WriteException( WriteStatus.DataError, "File Write Error: Actual file lenght="+allReadLen+", RBA writes "+actLen+" bytes");
					    	}
					
							if( delegate != null && !delegate.FinishedFileWrite( allReadLen ) )
					        	throw new WriteException( WriteStatus.Unknown, "Finish File Write delegate returns false." );
						}
				    }
			    }
		    } //while( encodedData.result == EncodedResult.success )
	     	//<-- Restore original communication timeout value
	    	comm_TimeOuts.receiveTimeOut = origReceiveTimeOut;
	    	// Normal end of the multi-record path restores the receive timeout that was raised for
	    	// the last record.
	    	m_rbasdk.SetCommTimeouts( comm_TimeOuts );
	    } //<-- if recordType == NewFileOneRecord
    }
    
    /**
     * success means the chunk is full and more may follow; endOfFile means the stream ended inside
     * this chunk; error means the read or the string conversion failed.
     */
    private enum EncodedResult { success, endOfFile, error };
    
    /**
     * One encoded chunk: encData is sent as file data, and readLen counts the source bytes it came
     * from.
     */
    private class EncodedData {
    	public String encData;
    	public int readLen = 0;
    	EncodedResult result = EncodedResult.success;
    };
    
    ///Reads the next chunk of the stream and escapes the bytes according to the encoding format.
	private EncodedData getEncodedData(InputStream in, EncodingFormat encodingFormat) {
		// Reads one byte at a time and stops once the encoded length reaches m_maxFileDataSize-1
		// or more. An escape adds two characters, so for limits of 1 or more a chunk never exceeds
		// the limit, e.g. 8144 characters plus an escape gives 8146. With a limit of 0 the
		// do-while body still runs once, giving one source byte per chunk.
		EncodedData encodedData = new EncodedData();
		
		int c;
    	byte[] ret = new byte[0];

		// Characters only ever hold values 0 to 255, so each one maps back to a single byte by the
		// cast below.
		StringBuilder encData = new StringBuilder(0);
    	do {
            try {
				c = in.read();
	            // End of stream: whatever was encoded so far, possibly nothing, becomes the final
	            // chunk.
	            if( c == -1 ) {
	            	encodedData.result = EncodedResult.endOfFile;
	                ret = new byte[encData.length()];
	                for( int i=0; i<encData.length(); i++ )
	                	ret[i] = (byte)encData.charAt(i);
	                
	                // ISO-8859-1 maps each byte 0 to 255 to the same char value, so the string
	                // carries the escaped bytes unchanged to the SDK.
	                encodedData.encData = new String(ret, "ISO-8859-1");
	            	return encodedData;
	            }
			} catch (IOException e) {
            	// A read failure is reported as error, which the caller turns into a DataError
            	// WriteException.
            	encodedData.result = EncodedResult.error;
				e.printStackTrace();
            	return encodedData;
			}

            // Counted before encoding, so an escaped byte still counts as one.
            encodedData.readLen++;
            if( encodingFormat == EncodingFormat._7Bits ) { 
	            // 7-bit format: 0x00 to 0x1F become 0x7D followed by byte+0x20, e.g. 0x0A gives
	            // 0x7D 0x2A.
	            if( c >= 0 && c <= 0x1f ) {
	            	c+=0x20;
	            	encData.append((char)0x7d);
	            	encData.append((char)c);
	            }
	            else if( c >= 0x20 && c <= 0x7c ) {
	            	encData.append((char)c);
	            }
	            else if( c >= 0x7d && c <= 0x9f ) {
	            	// 0x7D to 0x9F become 0x7E followed by byte-0x20, e.g. 0x80 gives 0x7E 0x60;
	            	// this range includes the three marker bytes themselves.
	            	c-=0x20;
	            	encData.append((char)0x7e);
	            	encData.append((char)c);
	            }
	            else if( c >= 0xa0 && c <= 0xff ) {
	            	// 0xA0 to 0xFF become 0x7F followed by byte-0x80, e.g. 0xC1 gives 0x7F 0x41,
	            	// so every output character stays below 0x80.
	            	c-=0x80;
	            	encData.append((char)0x7f);
	            	encData.append((char)c);
	            }
            }
            else { //EncodingFormat._8Bits
            	    // 8-bit format: control bytes become 0xFF followed by byte+0x20, e.g. 0x05
            	    // gives 0xFF 0x25; 0xFF itself is doubled, and 0x20 to 0xFE pass through.
            	    if( c <= 0x1f ) {
                    	c+=0x20;
                    	encData.append((char)0xff);
                    	encData.append((char)c);
                    }
                    else if( c >= 0x20 && c <= 0xfe ) {
                    	encData.append((char)c);
                    }
                    else if( c == 0xff ) {
                    	encData.append((char)0xff);
                    	encData.append((char)0xff);
                    }
            }
        	
    	} while( encData.length() < m_maxFileDataSize-1 );
    		
        // Full chunk: converted the same way as at end of stream, and the result stays success so
        // the caller reads another chunk.
        ret = new byte[encData.length()];
        for( int i=0; i<encData.length(); i++ )
        	ret[i] = (byte)encData.charAt(i);
        
        try {
			encodedData.encData = new String(ret, "ISO-8859-1");
        	return encodedData;
		} catch (UnsupportedEncodingException e) {
        	encodedData.result = EncodedResult.error;
			e.printStackTrace();
        	return encodedData;
		}
	}
    
	/**
	 * @brief Set the size of the max chunk file data 
	 * @param p_chunkDataMaxSize
	 */

	public void SetChunkDataMaxSize(Integer p_chunkDataMaxSize){
		
		// Out-of-range values fall back to the maximum instead of being rejected: 10000 or -5
		// gives 8146, while 4000 is kept.
		if( p_chunkDataMaxSize > P62_REQ_FILE_DATA_MAX_SIZE ||		
			p_chunkDataMaxSize < 0 )
			m_maxFileDataSize= P62_REQ_FILE_DATA_MAX_SIZE;
		else
			m_maxFileDataSize = p_chunkDataMaxSize;
	}

    
    /**
	 * @brief Installs a file from the RAM to the flash.	 
	 * @throws WriteException, RbaSdkException
	 **/
    
	public void Install(String p_filePath) throws RbaSdkException
    , WriteException
	{
		// Convenience form that always asks the device to unpack.
		Install(p_filePath, UnpackFlag.Unpack); 
	}

	
    /**
	 * @brief Installs a file from the RAM to the flash.	 
	 * @param p_wU Unpack control of the installation.
	 * @throws WriteException, RbaSdkException
	 **/
	public synchronized void Install(String p_filePath, UnpackFlag p_wU) throws RbaSdkException, WriteException
	{
		// Install reuses the M62 write message with record type InstallFile and no file data;
		// p_filePath is sent as the device file name, as in write.
		m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_RECORD_TYPE, RecordType.InstallFile.toRbaString());			
		m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_ENCODING_FORMAT, EncodingFormat._8Bits.toRbaString());			
	    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_SEGMENT_NBR,"00");
	    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_RESERVED,"0000");
	    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_UNPACK_FLAG,p_wU.toRbaString());
	    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_FAST_DOWNLOAD,FastDownload.Fast.toRbaString());
	    m_rbasdk.SetParam(PARAMETER_ID.P62_REQ_FILE_NAME, p_filePath);
	    
	    // The response timeout is raised to 300000 ms for this one message and put back right
	    // after, before the result is checked.
	    int timeout = m_rbasdk.GetResponseTimeout();
	    m_rbasdk.SetResponseTimeout( 300 * 1000 );
		ERROR_ID rbaErrCode = m_rbasdk.ProcessMessage(MESSAGE_ID.M62_FILE_WRITE);
	    m_rbasdk.SetResponseTimeout( timeout );
	    if( rbaErrCode != ERROR_ID.RESULT_SUCCESS )
	    	throw new RbaSdkException( rbaErrCode );
	    
		// Any status other than Successful, as mapped by WriteStatus.fromString, is thrown as a
		// WriteException.
		String statusStr = m_rbasdk.GetParam(PARAMETER_ID.P62_RES_STATUS); 
		WriteStatus status = WriteStatus.fromString(statusStr);
		if( status != WriteStatus.Successful )
			throw new WriteException( status );
	}
	
	/**
	 * @brief Find a file in the flash
	 * @param p_fileName The name of the file you want to find on the device.
	 * @throws RbaSdkException
	 **/
	
	public synchronized FindResult Find(String p_fileName) throws RbaSdkException
	{	
		// Plain lookup without a CRC request, so the normal response timeout applies.
		return Find( p_fileName, false);
	}	
	
	/**
	 * @brief Find a file in the flash
	 * @param p_fileName The name of the file you want to find on the device.
	 * @param p_crc32Check If enabled then request the CRC32 checksum as well
	 * @throws RbaSdkException
	 **/
	
	public synchronized FindResult Find(String p_fileName, Boolean p_crc32Check) throws RbaSdkException
	{	
		m_rbasdk.SetParam(PARAMETER_ID.P63_REQ_FILE_NAME,p_fileName);
		
	    // Saved so that the 60000 ms timeout used while the device computes the CRC can be undone
	    // after the message.
	    int timeout = m_rbasdk.GetResponseTimeout();
		if( p_crc32Check ) {
		    //<--- Longer response timeout for the CRC32 calculation
		    m_rbasdk.SetResponseTimeout( 60000 );
		    
			//<--- Request CRC32 checksum
			m_rbasdk.SetParam(PARAMETER_ID.P63_REQ_REQUEST_CRC,RequestCRC32.RequestCRC32Checksum.toRbaString());
		}
	    
		ERROR_ID rbaErrCode = m_rbasdk.ProcessMessage(MESSAGE_ID.M63_FIND_FILE);
	    //<-- Restore original response timeout value
	    m_rbasdk.SetResponseTimeout( timeout );
	    if( rbaErrCode != ERROR_ID.RESULT_SUCCESS )
	    	throw new RbaSdkException( rbaErrCode );
	    
	    // getFindResponse reads whatever M63 response the SDK holds, so it depends on the message
	    // just sent.
	    return getFindResponse();
	}
	
	/**
	 * Length and CRC default to 0 when missing or not numeric. The CRC is parsed as hex, e.g.
	 * "1A2B" gives 6699.
	 */
	protected FindResult getFindResponse() {
		FindResult result = new FindResult();
		//<--- get the values
		String findResult = m_rbasdk.GetParam(PARAMETER_ID.P63_RES_RESULT);

		result.status =  FindStatus.fromString(findResult);
		result.fileLength = 0;
		result.crc32 = 0L;
		
		try {
			findResult = m_rbasdk.GetParam( PARAMETER_ID.P63_RES_FILE_LENGTH);
			result.fileLength = Integer.parseInt(findResult);
		} catch(Exception ex) {
		}
		
		try {
			findResult = m_rbasdk.GetParam(PARAMETER_ID.P63_RES_CRC);
			result.crc32 = Long.parseLong(findResult, 16);
		} catch(Exception ex) {
		}
		
		return result;
	}
	
	/**
	 * @brief Deletes a file from the flash. 
	 * @param p_fileName The name of the file you want to delete from the device.
	 * @throws DeleteException, RbaSdkException
	 **/
	
	public synchronized void Delete(String p_fileName) throws RbaSdkException
    , DeleteException
	{	
		m_rbasdk.SetParam(PARAMETER_ID.P64_REQ_FILE_NAME, p_fileName);
		
	    ERROR_ID rbaErrCode = m_rbasdk.ProcessMessage( MESSAGE_ID.M64_DELETE_FILE);
	    if( rbaErrCode != ERROR_ID.RESULT_SUCCESS )
	    	throw new RbaSdkException( rbaErrCode );

	    // The device result must map to Found; any other value becomes a DeleteException carrying
	    // that status.
	    String statusStr = m_rbasdk.GetParam(PARAMETER_ID.P64_RES_RESULT);
	    DeleteStatus status = DeleteStatus.fromString(statusStr);
	    if( status != DeleteStatus.Found )
	    	throw new DeleteException( status );
	}
		
	/**
     * @brief   Compares the remote file with local one by their CRC32 checksums. 
     * @param   p_localFile The file to compare<br>
     * @param   p_remoteName The name of the file on the RBA.<br>
     * @retval  boolean(true) - the checksums are equal, boolean(false)  - the file on the RBA is different from the local file 
	 * @throws FileNotFoundException, IOException, RbaSdkException
     */
	public synchronized Boolean Equals(String p_localFile, String p_remoteName) throws RbaSdkException
    , FileNotFoundException
    , IOException
	{	
		// The local CRC is computed first, so an unreadable local file fails before any message is
		// sent.
		long crc32_local = 0;
		long crc32_rba = 0;
        crc32_local = calculateCrc32(p_localFile);
        // Throws RbaSdkException if the device does not report the file as Found.
        crc32_rba = getCrc32( p_remoteName);
            
        // Both checksums are logged in hex at info level before the comparison.
        RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_INFO, String.format("Local Crc32=0x%x  Remote Crc32=0x%x",  crc32_local, crc32_rba));
            
        return crc32_local == crc32_rba;
	}	
	
	/**
	 * @brief Reads a file from the flash. 
	 * @param p_fileName The name of the file you want to read from the device.
	 * @param readDataType The data type of the read blocks
	 * @throws ReadException, RbaSdkException
	 **/
	
	public synchronized void Read( String p_fileName, File.ReadDataType readDataType, ReadDelegate delegate ) throws RbaSdkException
    , ReadException
	{
		// The delegate is called unconditionally, so it must be non-null; any callback returning
		// false aborts with ReadStatus.Unknown.
		if( !delegate.StartFileRead( p_fileName ) )
		    throw new ReadException( ReadStatus.Unknown, "Start Delegate returns false." );   					
			
		// The first block's response carries the total block count, and blocks 2 to total are then
		// requested with Continue. A total of 3 gives one FirstBlock and two Continue requests; a
		// total of 1 skips the loop.
		ReadResult readResult = Read(p_fileName, ReadRecordType.FirstBlock, readDataType);
		Integer totalNumberOfBlocks = readResult.totalNumberOfBlocks;
		
		if( !delegate.FileRead( p_fileName, readResult ) )
		    throw new ReadException( ReadStatus.Unknown, "Read Delegate returns false." );   					
			
		for( Integer i=2; i <= totalNumberOfBlocks; i++ ) {
			readResult = Read(p_fileName, ReadRecordType.Continue, readDataType);
			if( !delegate.FileRead( p_fileName, readResult ) )
			    throw new ReadException( ReadStatus.Unknown, "Read Delegate returns false." );   					
		}
			
		if( !delegate.FinishedFileRead( p_fileName ) )
		    throw new ReadException( ReadStatus.Unknown, "Finish Delegate returns false." );   					
			
	}
	
	/**
	 * One M65 round trip: a non-Success result throws a ReadException, and any failure parsing the
	 * block fields is reported with status NotFound.
	 */
	private ReadResult Read( String p_fileName, ReadRecordType readRecordType, ReadDataType readDataType ) throws RbaSdkException
    , ReadException
	{	
		m_rbasdk.SetParam(PARAMETER_ID.P65_REQ_RECORD_TYPE, readRecordType.toRbaString());		
		m_rbasdk.SetParam(PARAMETER_ID.P65_REQ_DATA_TYPE, readDataType.toRbaString());			
		m_rbasdk.SetParam(PARAMETER_ID.P65_REQ_FILE_NAME, p_fileName);
		
	    ERROR_ID rbaErrCode = m_rbasdk.ProcessMessage( MESSAGE_ID.M65_RETRIEVE_FILE);
	    if( rbaErrCode != ERROR_ID.RESULT_SUCCESS )
	    	throw new RbaSdkException( rbaErrCode );

	    String statusStr = m_rbasdk.GetParam(PARAMETER_ID.P65_RES_RESULT);
	    ReadStatus status = ReadStatus.fromString(statusStr);
	    if( status != ReadStatus.Success ) {
	    	throw new ReadException( status );
	    }
	    
	    ReadResult result = new ReadResult();
	    try {
		    String resultStr = m_rbasdk.GetParam(PARAMETER_ID.P65_RES_TOTAL_NUMBER_OF_BLOCKS);
		    result.totalNumberOfBlocks = Integer.parseInt(resultStr);
		    resultStr = m_rbasdk.GetParam(PARAMETER_ID.P65_RES_BLOCK_NUMBER);
		    result.blockNumber = Integer.parseInt(resultStr);
		    resultStr = m_rbasdk.GetParam(PARAMETER_ID.P65_RES_CRC);
		    // The block CRC arrives as hex text.
		    result.crc32 = Long.parseLong(resultStr, 16);
		    resultStr = m_rbasdk.GetParam(PARAMETER_ID.P65_RES_DATA_TYPE);
		    result.dataType = ReadDataType.fromString(resultStr);
		    result.data = m_rbasdk.GetParam(PARAMETER_ID.P65_RES_DATA);
	    } catch( Exception ex ) {
	    	throw new ReadException( ReadStatus.NotFound, "Exception happened during parsing the integer values from received result." );
	    }
	    
	    return result;
	}
	
	/**
	 * Streams the whole local file through java.util.zip.CRC32 in 64 KiB reads; the stream is
	 * closed in finally whether or not reading fails.
	 */
	private long calculateCrc32( String p_localFile ) throws FileNotFoundException, IOException {
        java.io.File localFile = new java.io.File( p_localFile );
		FileInputStream localFileInputStream = new FileInputStream(localFile);
        
        CRC32 crc32 = new CRC32();
        final int BUFF_LEN = 65536;
        byte buff[] = new byte[BUFF_LEN];
        
        try {
	        for (int nLength = -1; (nLength = localFileInputStream.read(buff)) != -1; ) {
	            crc32.update(buff, 0, nLength);
		    }
        }
        catch( IOException ex ) {
        	throw ex;
        }
        finally {
        	localFileInputStream.close();
        }
        
        return crc32.getValue();
    }
	
	/**
	 * Copies a file on the device. The overwrite flag maps to Overwrite.Yes or No, and any result
	 * other than Success becomes a CopyException.
	 */
	public synchronized void Copy( String p_source, String p_dest, Boolean p_canOverwrite ) throws RbaSdkException
    , CopyException
	{
		m_rbasdk.SetParam(PARAMETER_ID.P66_REQ_SOURCE, p_source);
		m_rbasdk.SetParam(PARAMETER_ID.P66_REQ_DESTINATION, p_dest);
		if( p_canOverwrite )
			m_rbasdk.SetParam(PARAMETER_ID.P66_REQ_OWERWRITE, Overwrite.Yes.toRbaString());
		else
			m_rbasdk.SetParam(PARAMETER_ID.P66_REQ_OWERWRITE, Overwrite.No.toRbaString());
			
		
	    ERROR_ID rbaErrCode = m_rbasdk.ProcessMessage( MESSAGE_ID.M66_COPY_FILE);
	    if( rbaErrCode != ERROR_ID.RESULT_SUCCESS )
	    	throw new RbaSdkException( rbaErrCode );

	    String statusStr = m_rbasdk.GetParam(PARAMETER_ID.P66_RES_RESULT);
	    CopyResult status = CopyResult.fromString(statusStr);
	    if( status != CopyResult.Success ) {
	    	throw new CopyException( status );
	    }
	}
	
	private long getCrc32( String p_remoteFile) throws RbaSdkException {
		// Requesting the CRC makes Find raise the response timeout while the device computes the
		// checksum.
		FindResult result = Find( p_remoteFile, true);
		if( result.status != FindStatus.Found )
		    throw new RbaSdkException( ERROR_ID.RESULT_ERROR, "No remote file found");   					

		return result.crc32; 
	}
	
	 /**
	  * Callbacks for Read: any of them returning false aborts, which Read reports as a
	  * ReadException with status Unknown.
	  */
	 public interface ReadDelegate {
			public Boolean StartFileRead( String p_filename);
			public Boolean FileRead(String p_filename, ReadResult fileBlock );
			public Boolean FinishedFileRead( String p_filename);
	 }
	 
	 /**
	  * Callbacks for writing: progress values are cumulative raw bytes, and returning false aborts
	  * with a WriteException of status Unknown.
	  */
	 public interface ProgressDelegate {
			public Boolean StartFileWrite();
			public Boolean ProgressFileWrite( Integer p_actProgress);
			public Boolean FinishedFileWrite( Integer p_actProgress);
	 }
	   
	/**
	 * Non-static inner class, so each instance belongs to a FileProcess; the no-argument form
	 * keeps the default Found status.
	 */
	public class DeleteException extends Exception {
		private DeleteStatus m_status = DeleteStatus.Found;
		private String       m_description = "";
		
		public DeleteException() {
		}
		public DeleteException(DeleteStatus p_status) {
			m_status = p_status;
		}
		public DeleteException(DeleteStatus p_status, String p_description) {
			m_status = p_status;
			m_description = p_description;
		}
		
		public DeleteStatus GetStatus() { return m_status; }
		
		/**
		 * The binary class name, then "Status:", the status and the description, which stays empty
		 * unless one is given.
		 */
		@Override public String toString() {
			return getClass().getName()+ ": Status:" + m_status.toString()+" "+m_description;
		}
	}
	
	/**
	 * Carries either the device's WriteStatus or a local cause such as DataError for a length
	 * mismatch; the no-argument form leaves Successful.
	 */
	public class WriteException extends Exception {
		private WriteStatus m_status = WriteStatus.Successful;
		private String       m_description = "";
		
		public WriteException() {
		}
		public WriteException(WriteStatus p_status) {
			m_status = p_status;
		}
		public WriteException(WriteStatus p_status, String p_description) {
			m_status = p_status;
			m_description = p_description;
		}
		
		public WriteStatus GetStatus() { return m_status; }
		
		@Override public String toString() {
			return getClass().getName()+ ": Status:" + m_status.toString()+" "+m_description;
		}
	}
	
	/**
	 * Holds a ReadStatus; parse failures in the single-block Read use NotFound.
	 */
	public class ReadException extends Exception {
		private ReadStatus m_status = ReadStatus.Success;
		private String       m_description = "";
		
		public ReadException() {
		}
		public ReadException(ReadStatus p_status) {
			m_status = p_status;
		}
		public ReadException(ReadStatus p_status, String p_description) {
			m_status = p_status;
			m_description = p_description;
		}
		
		public ReadStatus GetStatus() { return m_status; }
		
		@Override public String toString() {
			return getClass().getName()+ ": Status:" + m_status.toString()+" "+m_description;
		}
	}
	
	/**
	 * Holds the CopyResult returned by the device for a failed Copy.
	 */
	public class CopyException extends Exception {
		private CopyResult m_status = CopyResult.Success;
		private String       m_description = "";
		
		public CopyException() {
		}
		public CopyException(CopyResult p_status) {
			m_status = p_status;
		}
		public CopyException(CopyResult p_status, String p_description) {
			m_status = p_status;
			m_description = p_description;
		}
		
		public CopyResult GetStatus() { return m_status; }
		
		@Override public String toString() {
			return getClass().getName()+ ": Status:" + m_status.toString()+" "+m_description;
		}
	}
}
