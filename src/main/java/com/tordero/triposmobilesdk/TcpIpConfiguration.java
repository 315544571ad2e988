/*
 * Holds the IP address and port for a TCP/IP device connection and checks them in
 * validateConfiguration. That method throws DeviceConfigurationException at the first bad value.
 * The address is checked first through isValidIPAddress, which accepts any non-empty IPv4 or IPv6
 * literal using Apache Commons Validator. The port is checked only after the address passes.
 */
package com.tordero.triposmobilesdk;

import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.validator.routines.InetAddressValidator;
import org.apache.logging.log4j.Logger;

public class TcpIpConfiguration extends ConfigurationValidation {

    private String ipAddress;
    private int port;

    /**
     * Leaves the address null and the port 0, so both must be set before validateConfiguration can
     * pass.
     */
    public TcpIpConfiguration(){
        this.ipAddress = null;
        this.port = 0;
    }

    public TcpIpConfiguration(String ipAddress, int port) {
        this.ipAddress = ipAddress;
        this.port = port;
    }

    public String getIpAddress() {
        return ipAddress;
    }

    public void setIpAddress(String ipAddress) {
        this.ipAddress = ipAddress;
    }

    public int getPort() {
        return port;
    }

    public void setPort(int port) {
        this.port = port;
    }
    @Override
    protected void validateConfiguration() throws Exception {
        Logger logger = Log4jHelper.getLogger("TcpIpConfiguration");

        if (!isValidIPAddress(ipAddress)) {
            logger.error("validateConfiguration: DeviceConfiguration: Invalid ipAddress.");
            throw new DeviceConfigurationException("Invalid ipAddress", null);
        }

        // Accepts only 1 to 65535, so the default port of 0 fails here.
        if (port <= 0 || port > 65535) {
            logger.error("validateConfiguration: DeviceConfiguration: Invalid port.");
            throw new DeviceConfigurationException("Invalid port", null);
        }
    }
    private boolean isValidIPAddress(String ipAddress){
        Logger logger = Log4jHelper.getLogger("TcpIpConfiguration");
        logger.info("Validating ipAddress: " + ipAddress);
        // Null and empty strings both fail here, before the validator is called.
        if (!StringUtils.isNotEmpty(ipAddress)) {
            logger.debug("isValidIPAddress:ipAddress is null or empty");
            return false;
        }
        InetAddressValidator validator = InetAddressValidator.getInstance();
        if (validator.isValidInet4Address(ipAddress)) {
            return true;
        }
        if (validator.isValidInet6Address(ipAddress)) {
            return true;
        }

        logger.error("isValidIPAddress:IP address is not a valid IPv4 or IPv6 address");
        return false;
    }


}
