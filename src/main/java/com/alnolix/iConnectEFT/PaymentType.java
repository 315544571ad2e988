package com.alnolix.iConnectEFT;

/**
 * Base class of PaymentTypeProcess (04.x Set Payment Type): forces the payment type of the transaction on the
 * Payment Device, with an optional amount.
 */
public class PaymentType {
    /** Whether the type is forced even when the card read does not match it: Unconditional "1". */
    public enum ForceType {
        Unconditional;

        protected String toRbaString() {
            switch (this) {
                case Unconditional:
                    return "1";
            }
            return "";
        }
    }

    /** The payment type letter, as in BIN_Lookup.PaymentType ("G" is not used); other text gives Unknown. */
    public enum Type {
        A, B, C, D, E, F, H, I, J, K, L, M, N, O, P,
        Unknown;

        protected String toRbaString() {
            return this == Unknown ? "" : name();
        }

        protected static Type fromString(String value) {
            for (Type t : values()) {
                if (t != Unknown && t.name().equals(value)) {
                    return t;
                }
            }
            return Unknown;
        }
    }

    /** P04_RES_FORCE_PAYMENT_TYPE: Successful "0", Failed "1"; other text gives Unknown. */
    public enum ForceResult {
        Successful,
        Failed,
        Unknown;

        protected static ForceResult fromString(String value) {
            switch (value) {
                case "0":
                    return Successful;
                case "1":
                    return Failed;
                default:
                    return Unknown;
            }
        }
    }

    public static class Result {
        public ForceResult forceResult;
        public Type type;
        public Integer amount;

        public Result(ForceResult forceResult) {
            this.forceResult = forceResult;
        }
    }
}
