package com.alnolix.iConnectEFT;

/**
 * Base class of NonPaymentCardProcess (18.x Info Card): the tracks of a non-payment card swiped on the Payment
 * Device, handed to the subscribed delegate.
 */
public class NonPaymentCard {
    public static class Result {
        public String track1;
        public String track2;
    }

    public interface Delegate {
        void Delegate(Result result);
    }
}
