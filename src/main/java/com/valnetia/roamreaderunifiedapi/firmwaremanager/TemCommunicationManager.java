/*
 * Wraps the process-wide TemLibrary object, forwarding calls to it and turning its integer result
 * codes into a parameter map for a DeviceResponseHandler. Calls that report through a handler all
 * go through buildResponseMap. initialize runs on the Runner, and pollForUpdates and
 * reportFirmwareStatus run on AsyncTask's executor, so their handlers are called after the method
 * returns. initializeReaderContext and saveStateJson run on the caller's thread and call the
 * handler before returning. The methods that return a value pass the library's result back
 * unchanged.
 */
package com.valnetia.roamreaderunifiedapi.firmwaremanager;

import android.os.AsyncTask;

import com.alnolix.temlibrary.TemLibrary;
import com.alnolix.temlibrary.config.Ntpt3Config;
import com.valnetia.roamreaderunifiedapi.callback.DeviceResponseHandler;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.Parameter;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;
import com.valnetia.roamreaderunifiedapi.utils.Runner;

import java.util.HashMap;

public class TemCommunicationManager {

    private static TemCommunicationManager instance;

    private final TemLibrary temLibrary;

    private String deviceAddress;

    private TemCommunicationManager(TemLibrary temLibrary){
        this.temLibrary = temLibrary;
    }

    /**
     * Creates the single instance on the first call, bound to TemLibrary.getInstance(). Every
     * later call returns that same object.
     */
    public static TemCommunicationManager getInstance(){
        if(instance == null){
            TemLibrary temLibrary = TemLibrary.getInstance();
            instance = new TemCommunicationManager(temLibrary);
        }

        return instance;
    }

    /**
     * Returns the library's integer result as is; it is not mapped through buildResponseMap.
     */
    public int exportReaderLog(String readerLogFileName){
        return this.temLibrary.exportReaderLog(readerLogFileName);
    }

    public String getRkiFileName(String rkiMetaData){
        return this.temLibrary.getRKIFileName(rkiMetaData);
    }

    public String getUpdateFilePath(String updateMetaData){
        return temLibrary.getUpdateFilePath(updateMetaData);
    }

    /**
     * The address is stored before the work is queued. temLibrary.init runs through Runner, so
     * this method returns before initialization finishes, and the handler is called from the
     * Runner's thread.
     */
    public void initialize(DeviceResponseHandler responseHandler, String address, final String configFilePath, final Ntpt3Config configuration){
        this.deviceAddress = address;
        Runner.getInstance().run(() -> {
            int response = temLibrary.init(configFilePath, address, configuration);
            HashMap<Parameter, Object> parameters = buildResponseMap(response);
            responseHandler.onResponse(parameters);
        });
    }

    /**
     * Runs synchronously, so the handler has already received its map when this method returns.
     */
    public void initializeReaderContext(DeviceResponseHandler responseHandler, String context){
        int response = temLibrary.initReaderContext(context);
        HashMap<Parameter, Object> parameters = buildResponseMap(response);
        responseHandler.onResponse(parameters);
    }

    public Boolean isUpdateAvailable(String metaData){
        return temLibrary.isUpdateAvailable(metaData);
    }

    /**
     * performCall gets the code 0 and runs on AsyncTask's shared executor. The handler is
     * therefore called on a background thread, not on the caller's thread.
     */
    public void pollForUpdates(DeviceResponseHandler responseHandler){
        final int temDriverLibraryStartCode = 0;

        AsyncTask.execute(() -> {
            int temResponse = temLibrary.performCall(temDriverLibraryStartCode);
            HashMap<Parameter, Object> responseParameters = buildResponseMap(temResponse);
            responseHandler.onResponse(responseParameters);
        });
    }

    /**
     * Works like pollForUpdates but passes the code 4 to performCall.
     */
    public void reportFirmwareStatus(DeviceResponseHandler responseHandler){
        final int temDriverLibraryReportCode = 4;
        AsyncTask.execute(() -> {
            int temResponse = temLibrary.performCall(temDriverLibraryReportCode);
            HashMap<Parameter, Object> responseParameter = buildResponseMap(temResponse);
            responseHandler.onResponse(responseParameter);
        });
    }

    /**
     * Synchronous: the save and the handler call both finish on the caller's thread.
     */
    public void saveStateJson(String stateJson, DeviceResponseHandler responseHandler){
        int saveResponse = this.temLibrary.saveStateJson(stateJson);
        HashMap<Parameter, Object> responseParameters = buildResponseMap(saveResponse);
        responseHandler.onResponse(responseParameters);
    }

    /**
     * Every map has a ResponseCode key, and ErrorCode and ErrorDetails are added only on failure.
     * A result of 0 gives only Success. A result of -122 gives Error, TemLibraryNotInitialized and
     * "Tem lib not initialized". Any other value, for example -5, gives Error, InvalidParameters
     * and "TEM Error : -5".
     */
    private HashMap<Parameter, Object> buildResponseMap(int temLibraryResponse){
        HashMap<Parameter, Object> parametersResponse = new HashMap<>();

        final int temSuccessCode = 0;

        if(temLibraryResponse == temSuccessCode){
            parametersResponse.put(Parameter.ResponseCode, ResponseCode.Success);
        }else {
            parametersResponse.put(Parameter.ResponseCode, ResponseCode.Error);
            if(temLibraryResponse == -122 ){
                parametersResponse.put(Parameter.ErrorCode, ErrorCode.TemLibraryNotInitialized);
                parametersResponse.put(Parameter.ErrorDetails, "Tem lib not initialized");
            }else{
                parametersResponse.put(Parameter.ErrorCode, ErrorCode.InvalidParameters);
                parametersResponse.put(Parameter.ErrorDetails, "TEM Error : " + temLibraryResponse);
            }

        }

        return parametersResponse;
    }


}
