/*
 * Drives the idle screen of an Ingenico device over the RBA API, showing a configured idle image,
 * a configured text prompt or the default TriPOS logo. displayIdle reads both settings from the
 * device configuration and picks one of three private helpers. Each helper builds one M70
 * update-form-element message that changes three elements, sends it, and throws
 * DisplayFormException unless the device reports success. displayIdle then clears the parameters
 * and sends the offline message. All calls go through the wrapper, configuration and listener held
 * by the shared IngenicoRbaDevice.
 */
package com.tordero.triposmobilesdk;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.exceptions.DeviceConfigurationException;
import com.tordero.triposmobilesdk.exceptions.DisplayFormException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

public class IngenicoUppDisplay extends IngenicoRbaDisplay {
    private final static String TAG = "IngenicoUppDisplay";
    private static Logger logger = Log4jHelper.getLogger(TAG);

    /**
     * Same device object passed to the superclass; every method here uses its configuration, API
     * wrapper and connection listener directly.
     */
    private IngenicoRbaDevice ingenicoRbaDevice;

    IngenicoUppDisplay( IngenicoRbaDevice ingenicoRbaDevice ) {
        super(ingenicoRbaDevice);
        this.ingenicoRbaDevice = ingenicoRbaDevice;
    }

    //
    // Display the idle screen: either image or text prompt
    //
    @Override
    void displayIdle() throws DisplayFormException {
        String idlePrompt = null;
        String idleLogo = null;
        // If a configuration read throws, any value not yet read stays null. The error is reported
        // to the connection listener, and the method still goes on to draw a screen and enter
        // idle.
        try {
            idleLogo = this.ingenicoRbaDevice.ingenicoRbaConfiguration.getConfiguration( "0014_0002" );
            idlePrompt = this.ingenicoRbaDevice.ingenicoRbaConfiguration.getConfiguration( "0014_0001" );
        } catch (DeviceConfigurationException e) {
            logger.error( "Error obtaining the idle prompt message.");
            this.ingenicoRbaDevice.deviceConnectionListener.onError( e );
        }

        // A non-empty image takes priority over any prompt. The image check uses isEmpty, so an
        // image name made only of spaces still counts. The prompt check uses isBlank, so a prompt
        // made only of spaces falls through to the TriPOS logo.
        if( idleLogo != null && !StringUtils.isEmpty( idleLogo )) {
            showIdleLogoAndHideTriposAndText( idleLogo );
        } else if( idlePrompt != null && !StringUtils.isBlank( idlePrompt )) {
            hideTriPOSLogoAndDisplayIdlePrompt( idlePrompt );
        } else {
            showTriPOSLogoAndHideIdlePrompt();
        }

        // tell the Ingenico to enter the idle state
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam( PARAMETER_ID.P_ALL_PARAMS );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage( MESSAGE_ID.M00_OFFLINE );
    }

    // show the idle logo
    private void showIdleLogoAndHideTriposAndText( String idleImage ) throws DisplayFormException {
        logger.info( String.format( "showIdleLogoAndHideTriposAndText: idleImage=%s", idleImage ));

        // hide the TriPOS logo:
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam( PARAMETER_ID.P_ALL_PARAMS );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam( PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, "I" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam( PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, "offlineDefault" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam( PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, "H" );

        // hide the prompt
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, "T" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, "VAR10" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, " " );

        // show the specified image
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, "I" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, "VAR11" );
        // The image name gets the /HOST/ prefix, so an idle image of logo.png is sent as
        // /HOST/logo.png.
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, "/HOST/" + idleImage );

        // VAR11 is named twice: first its data is set to the image path, then this triple sends S,
        // the same value the TriPOS-logo helper uses to show offlineDefault.
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, "I" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, "VAR11" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, "S" );

        // Any result other than RESULT_SUCCESS becomes a DisplayFormException that carries the
        // result in its message and has no cause, and it propagates out of displayIdle.
        ERROR_ID result = this.ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage( MESSAGE_ID.M70_UPDATE_FORM_ELEMENT );
        if( result != ERROR_ID.RESULT_SUCCESS ) {
            throw new DisplayFormException( String.format( "IngenicoUpp error with update form element %s", result ), null );
        }
    }

    // show the standard TriPOS logo
    private void showTriPOSLogoAndHideIdlePrompt( ) throws DisplayFormException {
        logger.info( "showTriPOSLogoAndHideIdlePrompt");

        // Show the TriPOS logo:
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam( PARAMETER_ID.P_ALL_PARAMS );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam( PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, "I" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam( PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, "offlineDefault" );
        // Opposite of the image helper: offlineDefault gets S instead of H, and VAR11 is hidden
        // with H rather than loaded with an image.
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam( PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, "S" );

        // hide the prompt
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, "T" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, "VAR10" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, " " );

        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, "I" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, "VAR11" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, "H" );

        ERROR_ID result = this.ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage( MESSAGE_ID.M70_UPDATE_FORM_ELEMENT );
        if( result != ERROR_ID.RESULT_SUCCESS ) {
            throw new DisplayFormException( String.format( "IngenicoUpp error with update form element %s", result ), null );
        }
    }

    // Hide the TriPOS Logo and display the specified idle prompt
    private void hideTriPOSLogoAndDisplayIdlePrompt( String idlePrompt ) throws DisplayFormException {
        logger.info( String.format( "hideTriPOSLogoAndDisplayIdlePrompt: idlePrompt=%s", idlePrompt ));

        // hide the logo
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam( PARAMETER_ID.P_ALL_PARAMS );
        // Only this helper puts caller text into VAR10; both image elements, offlineDefault and
        // VAR11, receive H.
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam( PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, "I" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam( PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, "offlineDefault" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam( PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, "H" );

        // show the specified prompt
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, "T" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, "VAR10" );
        // A prompt of only whitespace is rejected by the blank check in displayIdle; the prompt
        // is trimmed before it is sent to the device.
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, idlePrompt.trim() );

        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_ELEMENT_TYPE_TO_CHANGE, "I" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_ID_OF_FIELD_TO_CHANGE, "VAR11" );
        this.ingenicoRbaDevice.ingenicoRbaApiWrapper.addParam( PARAMETER_ID.P70_REQ_NEW_FIELD_DATA, "H" );

        ERROR_ID result = this.ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage( MESSAGE_ID.M70_UPDATE_FORM_ELEMENT );
        if( result != ERROR_ID.RESULT_SUCCESS ) {
            throw new DisplayFormException( String.format( "IngenicoUpp error with update form element %s", result ), null );
        }
    }

}
