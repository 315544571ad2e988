package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;

import java.util.ArrayList;

/**
 * This class provides methods to read and write configuration information.
 */
public class ConfigurationProcess extends Configuration {

    /**
     * An exception type thrown by the Read and Write methods.
     */
    public class Exception extends java.lang.Exception
    {
        /**
         * Inside ConfigurationProcess, the name Exception refers to this inner class, so the
         * throws clauses below mean it rather than java.lang.Exception. Status defaults to
         * Successful for the no-argument constructor.
         */
        private Status m_status = Status.Successful;
        private String m_description = "";
        private ArrayList<Result> m_results = null;

        /**
         * Basic constructor
         */
        public Exception(){}

        public Exception(Status status){
            m_status = status;
        }

        public Exception(Status status, String desc){
            m_status = status;
            m_description = desc;
        }

        /**
         * Carries the entries read before a non-successful status, so callers can still inspect
         * them.
         */
        public Exception(Status status, ArrayList<Configuration.Result> results){
            m_status = status;
            m_results = results;
        }

        /**
         * The status of the exception.
         *
         * @return        The status
         */
        public Status GetStatus(){ return m_status; }

        /**
         * The results of the configuration read
         *
         * @return        ArrayList of results if present.
         */
        public ArrayList<Result> GetResults(){ return m_results; }

        @Override
        public String toString(){
            // The description is empty unless the (Status, String) constructor was used.
            return this.getClass().getName()+": Status:"+ m_status.toString() + " " + m_description;
        }
    }

    /**
     * An exception type thrown by the Read by name methods.
     */
    public class ExceptionByName extends java.lang.Exception
    {
        /**
         * Mirrors Exception for the by-name reads, holding ResultByName entries instead.
         */
        private Status m_status = Status.Successful;
        private String m_description = "";
        private ArrayList<ResultByName> m_results = null;

        /**
         * Basic constructor
         */
        public ExceptionByName(){}

        public ExceptionByName(Status status){
            m_status = status;
        }

        public ExceptionByName(Status status, String desc){
            m_status = status;
            m_description = desc;
        }

        public ExceptionByName(Status status, ArrayList<ResultByName> results){
            m_status = status;
            m_results = results;
        }

        /**
         * The status of the exception.
         *
         * @return        The status
         */
        public Status GetStatus(){ return m_status; }

        /**
         * The results of the configuration read
         *
         * @return        ArrayList of results if present.
         */
        public ArrayList<ResultByName> GetResults(){ return m_results; }

        @Override
        public String toString(){
            return this.getClass().getName()+": Status:"+ m_status.toString() + " " + m_description;
        }
    }

    private RBASDK m_rbasdk;

    protected ConfigurationProcess(RBASDK rbasdk){
        m_rbasdk = rbasdk;
    }

    /**
     * Holds the group and index fields shared by the read and write parameter types. This base
     * class is private, so callers see only the final subclasses.
     */
    private static class Parameters {
        protected String group;
        protected String index;

        public Parameters(String group, String index){
            this.group = group;
            this.index = index;
        }
    }

    private static class ParametersByName {
        protected String name;

        public ParametersByName(String name){
            this.name = name;
        }
    }

    public static final class ParametersForWrite extends Parameters{
        protected String data;

        public ParametersForWrite(String group, String index, String data){
            super(group, index);
            this.data = data;
        }
    }

    public static final class ParametersForWriteByName extends ParametersByName {
        protected String data;

        public ParametersForWriteByName(String name, String data){
            super(name);
            this.data = data;
        }
    }

    /**
     * Reading needs only group and index, so this class adds no data field.
     */
    public static final class ParametersForRead extends Parameters{
        public ParametersForRead(String groupNum, String param){
            super(groupNum, param);
        }
    }

    public static final class ParametersForReadByName extends ParametersByName {
        public ParametersForReadByName(String name){
            super(name);
        }
    }

    /**
     * Method to write a configuration setting.
     *
     * @param group_num              Configuration group number
     * @param param_num              Configuration parameter number
     * @param configuration_data     Configuration parameter data
     * @throws                       Exception The set of data passed is not valid or not updated.
     */
    public synchronized void Write(String group_num, String param_num, String configuration_data) throws RbaSdkException, Exception{
        // Wraps the single setting in a list so the one-item and batch paths send the same
        // message.
        ArrayList<ParametersForWrite> settings = new ArrayList<>();
        settings.add(new ParametersForWrite(group_num, param_num, configuration_data));
        Write(settings);
    }

    /**
     * Method to write a configuration setting.
     *
     * @param name                   Configuration parameter name
     * @param configuration_data     Configuration parameter data
     * @throws                       Exception The set of data passed is not valid or not updated.
     */
    public synchronized void WriteByName(String name, String configuration_data) throws RbaSdkException, Exception{
        ArrayList<ParametersForWriteByName> settings = new ArrayList<>();
        settings.add(new ParametersForWriteByName(name, configuration_data));
        WriteByName(settings);
    }

    /**
     * Method to write configuration settings.
     *
     * @param configuration_settings Configuration setting.
     * @throws                      Exception The set of data passed is not valid or not updated.
     */
    public synchronized void Write(ArrayList<ParametersForWrite> configuration_settings) throws RbaSdkException, Exception{

        // Every setting is added before a single ProcessMessage call, so the whole list goes out
        // as one M60 request. Group, index and data are added in that order for each entry, which
        // keeps each triple together.
        for(ParametersForWrite param: configuration_settings) {
            m_rbasdk.AddParam(PARAMETER_ID.P60_REQ_GROUP_NUM, param.group);
            m_rbasdk.AddParam(PARAMETER_ID.P60_REQ_INDEX_NUM, param.index);
            m_rbasdk.AddParam(PARAMETER_ID.P60_REQ_DATA_CONFIG_PARAM, param.data);
        }
        // An SDK failure throws RbaSdkException before the returned status is looked at.
        ERROR_ID result_id = m_rbasdk.ProcessMessage(MESSAGE_ID.M60_CONFIGURATION_WRITE);
        if (result_id != ERROR_ID.RESULT_SUCCESS){
            throw new RbaSdkException(result_id);
        }

        // An empty or unrecognised status maps to Unknown, which also throws below.
        Status status = Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P60_RES_STATUS));

        if (status != Status.Successful){
            throw new Exception(status);
        }
    }

    /**
     * Method to write configuration settings.
     *
     * @param configuration_settings Configuration setting.
     * @throws                      Exception The set of data passed is not valid or not updated.
     */
    public synchronized void WriteByName(ArrayList<ParametersForWriteByName> configuration_settings) throws RbaSdkException, Exception{

        // Uses the same batching as Write, but each entry is identified by name and data only.
        for(ParametersForWriteByName param: configuration_settings) {
            m_rbasdk.AddParam(PARAMETER_ID.P60_REQ_CONFIG_NAME, param.name);
            m_rbasdk.AddParam(PARAMETER_ID.P60_REQ_DATA_CONFIG_PARAM, param.data);
        }
        ERROR_ID result_id = m_rbasdk.ProcessMessage(MESSAGE_ID.M60_CONFIGURATION_WRITE);
        if (result_id != ERROR_ID.RESULT_SUCCESS){
            throw new RbaSdkException(result_id);
        }

        Status status = Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P60_RES_STATUS));

        if (status != Status.Successful){
            throw new Exception(status);
        }
    }

    /**
     * Method to read one configuration group parameter.
     *
     * @param group_num                 Configuration group number
     * @param param_num                 Configuration parameter number
     * @return Result                   The first result matching the request
     * @throws                          Exception The set of data passed is not valid or not updated.
     */
    public synchronized Result Read(String group_num, String param_num) throws RbaSdkException, Exception{
        ArrayList<ParametersForRead> list = new ArrayList<>();
        list.add(new ParametersForRead(group_num, param_num));
        // Returns only the first entry. A non-successful status throws before this point, and a
        // response with no entries makes get(0) throw IndexOutOfBoundsException.
        return Read(list).get(0);
    }

    /**
     * Method to read one configuration group parameter using its name.
     *
     * @param name                 Configuration parameter name
     * @return ResultByName         The first result matching the request
     * @throws                      ExceptionByName The set of data passed is not valid or not updated.
     */
    public synchronized ResultByName ReadByName(String name) throws RbaSdkException, ExceptionByName{
        ArrayList<ParametersForReadByName> list = new ArrayList<>();
        list.add(new ParametersForReadByName(name));
        // Works like Read: only the first entry is returned, and an empty response makes get(0)
        // throw IndexOutOfBoundsException.
        return ReadByName(list).get(0);
    }

    /**
     * Method to read configuration group parameters.
     *
     * @param configuration_settings    ArrayList of group and index pairs to read
     * @return ArrayList                A list of results matching the request
     * @throws                          Exception The set of data passed is not valid or not updated.
     */
    public synchronized ArrayList<Result> Read(ArrayList<ParametersForRead> configuration_settings) throws RbaSdkException, Exception{
        // All pairs go into one M61 request. With an empty list, the request is sent with no group
        // or index parameters.
        for(ParametersForRead param: configuration_settings){
            m_rbasdk.AddParam(PARAMETER_ID.P61_REQ_GROUP_NUM, param.group);
            m_rbasdk.AddParam(PARAMETER_ID.P61_REQ_INDEX_NUM, param.index);
        }
        ERROR_ID result_id = m_rbasdk.ProcessMessage(MESSAGE_ID.M61_CONFIGURATION_READ);
        if (result_id != ERROR_ID.RESULT_SUCCESS){
            throw new RbaSdkException(result_id);
        }

        // The status is read before the entries but acted on only after them, so a failing
        // Exception still carries whatever entries arrived.
        Status status = Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P61_RES_STATUS));

        ArrayList<Configuration.Result> results = new ArrayList<>();

        // Collect results until the SDK returns an empty group number
        boolean bReadParams = true;
        // The loop ends only when P61_RES_GROUP_NUM comes back empty. It relies on each GetParam
        // call yielding the next entry, with index and data read right after their group.
        while(bReadParams){
            String group_num = m_rbasdk.GetParam(PARAMETER_ID.P61_RES_GROUP_NUM);
            if(group_num.length() > 0) {
                Result result = new Result();
                result.group = group_num;
                result.index = m_rbasdk.GetParam(PARAMETER_ID.P61_RES_INDEX_NUM);
                result.data = m_rbasdk.GetParam(PARAMETER_ID.P61_RES_DATA_CONFIG_PARAMETER);
                results.add(result);
            }else{
                bReadParams = false;
            }
        }
        // The results collected so far travel inside the Exception instead of being returned.
        if (status != Status.Successful){
            throw new Exception(status, results);
        }
        return results;
    }

    /**
     * Method to read configuration parameters by name.
     *
     * @param configuration_settings    ArrayList of parameter names to read
     * @return ArrayList                A list of results matching the request
     * @throws                          ExceptionByName The set of data passed is not valid or not updated.
     */
    public synchronized ArrayList<ResultByName> ReadByName(ArrayList<ParametersForReadByName> configuration_settings) throws RbaSdkException, ExceptionByName{
        // Each name becomes one P61_REQ_CONFIG_NAME parameter in a single M61 request.
        for(ParametersForReadByName param: configuration_settings){
            m_rbasdk.AddParam(PARAMETER_ID.P61_REQ_CONFIG_NAME, param.name);
        }
        ERROR_ID result_id = m_rbasdk.ProcessMessage(MESSAGE_ID.M61_CONFIGURATION_READ);
        if (result_id != ERROR_ID.RESULT_SUCCESS){
            throw new RbaSdkException(result_id);
        }

        Status status = Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P61_RES_STATUS));

        ArrayList<ResultByName> results = new ArrayList<>();

        // Collect results until the SDK returns an empty name
        boolean bReadParams = true;
        // Stops at the first empty name. Each name is paired with the data value read right after
        // it.
        while(bReadParams){
            String name = m_rbasdk.GetParam(PARAMETER_ID.P61_RES_CONFIG_NAME);
            if(name.length() > 0) {
                ResultByName result = new ResultByName();
                result.name = name;
                result.data = m_rbasdk.GetParam(PARAMETER_ID.P61_RES_DATA_CONFIG_PARAMETER);
                results.add(result);
            }else{
                bReadParams = false;
            }
        }
        if (status != Status.Successful){
            throw new ExceptionByName(status, results);
        }
        return results;
    }

}
