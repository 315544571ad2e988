package com.alnolix.iConnectEFT;

/**
 * Details about finding terminals connected to the iConnectEFT.
 */
public class DiscoverTerminal  {
    
    /**
     * Destination delegate for discovered terminals.
     */    
    public static interface Delegate {
        
        /**
         * Delegate for when a terminal was discovered.
         */
        public void Delegate(Result result);
    }

    /**
     * Terminal details results
     */
    public static class Result {
        
        /**
         * MAC Address.
         */        
        public String macAddress;
        /**
         * Returned serial number
         */        
        public String serialNumber;

        /**
         * Returned IP address
         */        
        public String ipAddress;
    }

    /**
     * Action to perform
     */    
    public static enum Action {
        
        /**
         * Start service and send request.
         */
        StartServiceSendRequest,

        /**
         * Send request only.
         */
        SendRequest,

        /**
         * Stop the service.
         */
        StopService,

        /**
         * An unknown action
         */
        Unknown;

        /**
         * Wire codes for the P58 request action: StartServiceSendRequest is "0", SendRequest "1"
         * and StopService "2". Unknown has no code and yields an empty string.
         */
        protected String toRbaString() {
            switch(this) {
                case StartServiceSendRequest:
                    return "0";
                case SendRequest:
                    return "1";
                case StopService:
                    return "2";
                default:
                    return "";

            }
        }

        /**
         * Inverse of toRbaString. Any other text, including "", gives Unknown. A null argument
         * throws NullPointerException, as any switch on a null String does.
         */
        protected static Action fromString(String str) {
            switch (str) {
                case "0":
                    return Action.StartServiceSendRequest;
                case "1":
                    return Action.SendRequest;
                case "2":
                    return  Action.StopService;
                default:
                    return Action.Unknown;
            }
        }
    }
}
