/*
 * Maps the transaction type numbers 0 through 30 to enum constants and back, in the shape the
 * protobuf lite runtime expects of an enum. Each number appears three times: in the constant's
 * declaration, in a matching _VALUE constant and as a case in forNumber, and the three must agree.
 * forNumber is the single lookup that the deprecated valueOf, the value map and the verifier all
 * call, so an unlisted number yields null or false on every path. getNumber goes the other way and
 * refuses the UNRECOGNIZED placeholder.
 */
package com.welvelia.service.sale;

import com.google.protobuf.Internal;

/**
 * Enum TransactionType
 */
public enum TransactionType
        implements Internal.EnumLite {
    /**
     * Zero maps to this constant, so a type number of 0 reads back as TypeUnknown rather than as
     * null.
     */
    TypeUnknown(0),
    CreditSale(1),
    CashSale(2),
    CreditRefund(3),
    CashRefund(4),
    CreditSaleVoid(5),
    CreditAuth(6),
    CreditAuthVoid(7),
    CreditAuthCompletion(8),
    CreditAuthCompletionVoid(9),
    DebitSale(10),
    DebitSaleVoid(11),
    DebitRefund(12),
    CreditRefundVoid(13),
    DebitRefundVoid(14),
    CreditForceSale(15),
    CreditForceSaleVoid(16),
    CreditBalanceInquiry(17),
    TokenEnrollment(18),
    CreditSaleAdjust(19),
    SaleAdjustVoid(20),
    CreditAuthAdjust(21),
    CreditAuthAdjustVoid(22),
    DebitBalanceInquiry(23),
    AVSOnly(24),
    /**
     * The numbers run from 0 to 30 without gaps, with one case each in forNumber. For example,
     * forNumber(25) returns TypeSale, while CreditSale and DebitSale keep their own numbers, 1 and
     * 10.
     */
    TypeSale(25),
    Refund(26),
    BalanceInquiry(27),
    CreditAuthPartialVoid(28),
    CreditAuthAdjustPartialVoid(29),
    VasOnly(30),
    /**
     * -1 is a placeholder that no case in forNumber matches, so this constant never comes from a
     * number lookup, and getNumber throws when called on it.
     */
    UNRECOGNIZED(-1),
    ;

    /**
     * <code>TypeUnknown = 0;</code>
     */
    public static final int TypeUnknown_VALUE = 0;
    /**
     * <code>CreditSale = 1;</code>
     */
    public static final int CreditSale_VALUE = 1;
    /**
     * <code>CashSale = 2;</code>
     */
    public static final int CashSale_VALUE = 2;
    /**
     * <code>CreditRefund = 3;</code>
     */
    public static final int CreditRefund_VALUE = 3;
    /**
     * <code>CashRefund = 4;</code>
     */
    public static final int CashRefund_VALUE = 4;
    /**
     * <code>CreditSaleVoid = 5;</code>
     */
    public static final int CreditSaleVoid_VALUE = 5;
    /**
     * <code>CreditAuth = 6;</code>
     */
    public static final int CreditAuth_VALUE = 6;
    /**
     * <code>CreditAuthVoid = 7;</code>
     */
    public static final int CreditAuthVoid_VALUE = 7;
    /**
     * <code>CreditAuthCompletion = 8;</code>
     */
    public static final int CreditAuthCompletion_VALUE = 8;
    /**
     * <code>CreditAuthCompletionVoid = 9;</code>
     */
    public static final int CreditAuthCompletionVoid_VALUE = 9;
    /**
     * <code>DebitSale = 10;</code>
     */
    public static final int DebitSale_VALUE = 10;
    /**
     * <code>DebitSaleVoid = 11;</code>
     */
    public static final int DebitSaleVoid_VALUE = 11;
    /**
     * <code>DebitRefund = 12;</code>
     */
    public static final int DebitRefund_VALUE = 12;
    /**
     * <code>CreditRefundVoid = 13;</code>
     */
    public static final int CreditRefundVoid_VALUE = 13;
    /**
     * <code>DebitRefundVoid = 14;</code>
     */
    public static final int DebitRefundVoid_VALUE = 14;
    /**
     * <code>CreditForceSale = 15;</code>
     */
    public static final int CreditForceSale_VALUE = 15;
    /**
     * <code>CreditForceSaleVoid = 16;</code>
     */
    public static final int CreditForceSaleVoid_VALUE = 16;
    /**
     * <code>CreditBalanceInquiry = 17;</code>
     */
    public static final int CreditBalanceInquiry_VALUE = 17;
    /**
     * <code>TokenEnrollment = 18;</code>
     */
    public static final int TokenEnrollment_VALUE = 18;
    /**
     * <code>CreditSaleAdjust = 19;</code>
     */
    public static final int CreditSaleAdjust_VALUE = 19;
    /**
     * <code>SaleAdjustVoid = 20;</code>
     */
    public static final int SaleAdjustVoid_VALUE = 20;
    /**
     * <code>CreditAuthAdjust = 21;</code>
     */
    public static final int CreditAuthAdjust_VALUE = 21;
    /**
     * <code>CreditAuthAdjustVoid = 22;</code>
     */
    public static final int CreditAuthAdjustVoid_VALUE = 22;
    /**
     * <code>DebitBalanceInquiry = 23;</code>
     */
    public static final int DebitBalanceInquiry_VALUE = 23;
    /**
     * <code>AVSOnly = 24;</code>
     */
    public static final int AVSOnly_VALUE = 24;
    /**
     * <code>TypeSale = 25;</code>
     */
    public static final int TypeSale_VALUE = 25;
    /**
     * <code>Refund = 26;</code>
     */
    public static final int Refund_VALUE = 26;
    /**
     * <code>BalanceInquiry = 27;</code>
     */
    public static final int BalanceInquiry_VALUE = 27;
    /**
     * <code>CreditAuthPartialVoid = 28;</code>
     */
    public static final int CreditAuthPartialVoid_VALUE = 28;
    /**
     * <code>CreditAuthAdjustPartialVoid = 29;</code>
     */
    public static final int CreditAuthAdjustPartialVoid_VALUE = 29;
    /**
     * <code>VasOnly = 30;</code>
     */
    public static final int VasOnly_VALUE = 30;


    /**
     * Gives the wire number a constant was declared with; for example, TokenEnrollment gives 18.
     */
    @Override
    public final int getNumber() {
        // Identity comparison suffices because each enum constant is a single instance, and every
        // other constant returns the number from its declaration.
        if (this == UNRECOGNIZED) {
            throw new IllegalArgumentException(
                    "Can't get the number of an unknown enum value.");
        }
        return value;
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     * @deprecated Use {@link #forNumber(int)} instead.
     */
    @Deprecated
    public static TransactionType valueOf(int value) {
        // Kept only as a deprecated alias, it gives exactly the result of forNumber, including
        // null for unknown numbers.
        return forNumber(value);
    }

    /**
     * @param value The numeric wire value of the corresponding enum entry.
     * @return The enum associated with the given numeric wire value.
     */
    public static TransactionType forNumber(int value) {
        // Returns null for any number outside 0..30 instead of throwing; for example,
        // forNumber(31) and forNumber(-1) are both null. A constant added above without a matching
        // case here would also come back null.
        switch (value) {
            case 0:
                return TypeUnknown;
            case 1:
                return CreditSale;
            case 2:
                return CashSale;
            case 3:
                return CreditRefund;
            case 4:
                return CashRefund;
            case 5:
                return CreditSaleVoid;
            case 6:
                return CreditAuth;
            case 7:
                return CreditAuthVoid;
            case 8:
                return CreditAuthCompletion;
            case 9:
                return CreditAuthCompletionVoid;
            case 10:
                return DebitSale;
            case 11:
                return DebitSaleVoid;
            case 12:
                return DebitRefund;
            case 13:
                return CreditRefundVoid;
            case 14:
                return DebitRefundVoid;
            case 15:
                return CreditForceSale;
            case 16:
                return CreditForceSaleVoid;
            case 17:
                return CreditBalanceInquiry;
            case 18:
                return TokenEnrollment;
            case 19:
                return CreditSaleAdjust;
            case 20:
                return SaleAdjustVoid;
            case 21:
                return CreditAuthAdjust;
            case 22:
                return CreditAuthAdjustVoid;
            case 23:
                return DebitBalanceInquiry;
            case 24:
                return AVSOnly;
            case 25:
                return TypeSale;
            case 26:
                return Refund;
            case 27:
                return BalanceInquiry;
            case 28:
                return CreditAuthPartialVoid;
            case 29:
                return CreditAuthAdjustPartialVoid;
            case 30:
                return VasOnly;
            // Any number not listed above, including negative values, falls through to here.
            default:
                return null;
        }
    }

    /**
     * Returns the same map object on each call.
     */
    public static Internal.EnumLiteMap<TransactionType>
    internalGetValueMap() {
        return internalValueMap;
    }

    /**
     * Created once at class initialization and shared. It adds no lookup of its own and simply
     * forwards to forNumber.
     */
    private static final Internal.EnumLiteMap<
            TransactionType> internalValueMap =
            new Internal.EnumLiteMap<TransactionType>() {
                @Override
                public TransactionType findValueByNumber(int number) {
                    return TransactionType.forNumber(number);
                }
            };

    public static Internal.EnumVerifier
    internalGetVerifier() {
        return TransactionTypeVerifier.INSTANCE;
    }

    /**
     * Held as a single static instance reached through internalGetVerifier, and it keeps no state.
     */
    private static final class TransactionTypeVerifier implements
            Internal.EnumVerifier {
        static final Internal.EnumVerifier INSTANCE = new TransactionTypeVerifier();

        @Override
        public boolean isInRange(int number) {
            // In range means forNumber found a constant, so 30 passes, 31 fails, and -1 fails
            // because UNRECOGNIZED is not matched.
            return TransactionType.forNumber(number) != null;
        }
    }

    /**
     * Set once by the constructor from each declaration (for example, 30 for VasOnly) and read
     * back through getNumber.
     */
    private final int value;

    TransactionType(int value) {
        this.value = value;
    }
}
