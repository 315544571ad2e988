package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.enums.PaymentProcessor;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import java.security.InvalidParameterException;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * The host configuration for a specific mobile application.
 */
public class HostConfiguration extends ConfigurationValidation implements GatewayConfiguration
{
    /**
     * Tag used to look up the logger for this class.
     */
    private static final String TAG = "HostConfiguration";

    private static final int EXPRESS_REQUEST_TIMEOUT_MAX = 75;

    private static final int EXPRESS_REQUEST_TIMEOUT_MIN = 35;

    /**
     * Starts at the minimum of 35 so a fresh instance passes the range check in
     * validateConfiguration; an int field left alone would start at 0 and fail it.
     */
    public HostConfiguration() {
        expressRequestTimeout = EXPRESS_REQUEST_TIMEOUT_MIN;
    }
    /**
     * Null or white space are considered invalid value
     */
    private String acceptorId;

    /**
     * Null or white space are considered invalid value.
     */
    private String accountId;

    /**
     * Null or white space are considered invalid value.
     */
    private String accountToken;

    /**
     * Null or white space are considered invalid value
     */
    private String applicationId;

    /**
     * Null or white space are considered invalid value
     */
    private String applicationName;

    /**
     * Null or white space are considered invalid value
     */
    private String applicationVersion;

    /**
     * Only set when setCertificationLogIpAddress is called with the check value 1016486.
     * The default is null.
     */
    private String certificationLogIpAddress;

    private String storeCardId;

    private String storeCardPassword;

    private String vaultId;

    /**
     * Worldpay unless changed; the setter stores any value, null included, without checks.
     */
    private PaymentProcessor paymentProcessor = PaymentProcessor.Worldpay;

    /**
     * The maximum number of reversal retries.
     */
    private final int reversalRetryLimitMax = 4;

    /**
     * The default number of reversal retries.
     */
    private final int reversalRetryLimitDefault = 1;

    /**
     * The number of reversal retries. If the value is not positive,
     * reversalRetryLimitDefault is used instead.
     */
    private int reversalRetryLimit = reversalRetryLimitDefault;

    /**
     * Timeout in seconds, kept between 35 and 75.
     */
    private int expressRequestTimeout;

    /**
     * Clamps rather than rejects, so callers always get a value in 35..75: a stored 20 gives 35,
     * 90 gives 75, 50 stays 50.
     */
    public int getExpressRequestTimeout()
    {
        // return expressRequestTimeout when it is between 35 and 75, including 35 and 75.
        int retval = 0;
        if(expressRequestTimeout >= EXPRESS_REQUEST_TIMEOUT_MIN && expressRequestTimeout <= EXPRESS_REQUEST_TIMEOUT_MAX) {
            retval = expressRequestTimeout;
        } else if(expressRequestTimeout < EXPRESS_REQUEST_TIMEOUT_MIN){
            retval = EXPRESS_REQUEST_TIMEOUT_MIN;
        } else {
            retval = EXPRESS_REQUEST_TIMEOUT_MAX;
        }
        return retval;
    }

    /**
     * Out-of-range input is clamped, not rejected, and the warning logs the value actually stored:
     * 100 stores 75, 10 stores 35.
     */
    public void setExpressRequestTimeout(int value)
    {
        Logger logger = Log4jHelper.getLogger(TAG);

        // set expressRequestTimeout to value when it is between 35 and 75, including 35 and 75.
        if(value >= EXPRESS_REQUEST_TIMEOUT_MIN && value <= EXPRESS_REQUEST_TIMEOUT_MAX) {
            expressRequestTimeout = value;
            logger.info(String.format("setExpressRequestTimeout: expressRequestTimeout = %s", Integer.toString(expressRequestTimeout)));
        } else {
            if(value < EXPRESS_REQUEST_TIMEOUT_MIN) expressRequestTimeout = EXPRESS_REQUEST_TIMEOUT_MIN;
            else expressRequestTimeout = EXPRESS_REQUEST_TIMEOUT_MAX;

            logger.warn(String.format("setExpressRequestTimeout: expressRequestTimeout must be set >=35 and <=75. " +
                    "expressRequestTimeout = %s seconds.", Integer.toString(expressRequestTimeout)));
        }
    }

    /**
     * Applies the same rule as the setter, so the result is always in 1..4.
     */
    public int getReversalRetryLimit() {
        // return reversalRetryLimitDefault if reversalRetryLimit is not positive.
        // return reversalRetryLimitMax if reversalRetryLimit is set too high
        if (reversalRetryLimit > 0) {
            return Math.min(reversalRetryLimit,
                            reversalRetryLimitMax);
        } else {
            return reversalRetryLimitDefault;
        }
    }
    /**
     * Non-positive input falls back to the default and large input is capped: 0 or -3 store 1, 10
     * stores 4, 3 stays 3.
     */
    public void setReversalRetryLimit(int value) {
        if (value > 0) {
          reversalRetryLimit = Math.min(value,
                                        reversalRetryLimitMax);
        } else {
          reversalRetryLimit = reversalRetryLimitDefault;
        }
    }

    public String getAcceptorId() {
        return acceptorId;
    }
    public void setAcceptorId(String value) {
        acceptorId  = value;
    }

    public String getAccountId() {
        return accountId;
    }
    public void setAccountId(String value) {
        accountId  = value;
    }

    public String getAccountToken() {
        return accountToken;
    }
    public void setAccountToken(String value) {
        accountToken  = value;
    }

    public String getApplicationId() {
        return applicationId;
    }
    public void setApplicationId(String value) {
        applicationId  = value;
    }

    public String getApplicationName() {
        return applicationName;
    }
    public void setApplicationName(String value) {
        applicationName  = value;
    }

    public String getApplicationVersion() {
        return applicationVersion;
    }
    public void setApplicationVersion(String value) {
        applicationVersion  = value;
    }

    /**
     * Sets certificationLogIpAddress only when port is 1016486; otherwise the call is ignored.
     */
    public void setCertificationLogIpAddress(String certificationLogIpAddress, int port) {
        // Second parameter is just to prevent a mistake in calling this method.
        if (port == 1016486) this.certificationLogIpAddress  = certificationLogIpAddress;
    }
    public String getCertificationLogIpAddress() {
        return certificationLogIpAddress;
    }

    public String getStoreCardId() {
        return storeCardId;
    }
    public void setStoreCardId(String value) {
        storeCardId  = value;
    }

    public String getStoreCardPassword() {
        return storeCardPassword;
    }
    public void setStoreCardPassword(String value) {
        storeCardPassword  = value;
    }

    public String getVaultId() {
        return vaultId;
    }
    public void setVaultId(String value) {
        vaultId  = value;
    }

    @Override
    public PaymentProcessor getPaymentProcessor() {
        return paymentProcessor;
    }

    public void setPaymentProcessor(PaymentProcessor paymentProcessor) {
        this.paymentProcessor = paymentProcessor;
    }

    /**
     * Checks run in this order and stop at the first failure, so only the first bad field is
     * reported. StringUtils.isBlank treats null, "" and white space alike, although the messages
     * say only "empty".
     */
    @Override
    protected void validateConfiguration() throws Exception
    {
        Logger logger;
        logger = Log4jHelper.getLogger(TAG);

        // acceptorId must not be null or white space.
        if (StringUtils.isBlank(acceptorId))
            throw new InvalidParameterException("acceptorId must not be null or empty.");

        // accountId must not be null or white space.
        if (StringUtils.isBlank(accountId))
            throw new InvalidParameterException("accountId must not be null or empty.");

        // accountToken must not be null or white space.
        if (StringUtils.isBlank(accountToken))
            throw new InvalidParameterException("accountToken must not be null or empty.");

        // applicationId must not be null or white space.
        if (StringUtils.isBlank(applicationId))
            throw new InvalidParameterException("applicationId must not be null or empty.");

        // applicationName must not be null or white space.
        if (StringUtils.isBlank(applicationName))
            throw new InvalidParameterException("applicationName must not be null or empty.");

        // applicationVersion must not be null or white space.
        if (StringUtils.isBlank(applicationVersion))
            throw new InvalidParameterException("applicationVersion must not be null or empty.");

        // Validating expressRequestTimeout.
        if(expressRequestTimeout < EXPRESS_REQUEST_TIMEOUT_MIN || expressRequestTimeout > EXPRESS_REQUEST_TIMEOUT_MAX) {
            throw new InvalidParameterException("expressRequestTimeout must be >=35 and <=75.");
        }

        // Reached only when every check above has passed.
        logger.info("validateConfiguration: HostConfiguration successfully validated.");
    }
}
