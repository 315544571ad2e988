/*
 * Splits a raw reader response into a payload and a trailing two-byte status word, each kept as
 * bytes or hex text. The status is then mapped to a ResponseCode or an ErrorCode.
 */
package com.valnetia.roamreaderunifiedapi.landi.communicationadapter;

import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;
import com.valnetia.roamreaderunifiedapi.utils.ByteUtils;
import com.valnetia.roamreaderunifiedapi.utils.LogUtils;

public final class LandiResponse {

    private static final String LOG_TAG = "LandiResponse";
    private byte[] dataBytes;

    private String data;

    private String responseCode;

    /**
     * Null input or fewer than 2 bytes throws InvalidResponseException. For example, 5 bytes give
     * a 3-byte payload and a status from the last 2 bytes, and exactly 2 bytes give an empty
     * payload.
     */
    public LandiResponse(byte[] responseData) throws InvalidResponseException{
        if(responseData == null || responseData.length < 2){
            LogUtils.write(LOG_TAG, "");
           throw new InvalidResponseException("Invalid data");
        }
        dataBytes = new byte[responseData.length - 2];

        System.arraycopy(responseData, 0, this.dataBytes, 0, responseData.length - 2);
        this.data = ByteUtils.byteArray2HexString(dataBytes);
        byte[] codeBytes = new byte[] {responseData[responseData.length -2], responseData[responseData.length - 1]};
        this.responseCode = ByteUtils.byteArray2HexString(codeBytes);
    }

    public String getData() {
        return data;
    }

    /**
     * Returns the internal array itself, so changes by a caller are seen through this object.
     */
    public byte[] getDataBytes() {
        return dataBytes;
    }

    public ErrorCode getErrorCode(){
        return ErrorCode.getEnum(getResponseCode());
    }

    public String getResponseCode() {
        return responseCode;
    }

    /**
     * A status of "9000" maps to Success and "63F2" to Suspended. Any other status, including one
     * the hex conversion writes in a different letter case, maps to Error.
     */
    public ResponseCode responseCode(){
        if("9000".equals(getResponseCode())){
            return ResponseCode.Success;
        }
        if("63F2".equals(getResponseCode())){
            return ResponseCode.Suspended;
        }
        return ResponseCode.Error;
    }
}
