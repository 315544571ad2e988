/*
 * Turns the query string of a hosted payments return URL into a Response attached to this message.
 * The URL constructor reads each key=value pair in order and matches keys without regard to case.
 * It copies values into the Response, or into Transaction, TransactionSetup, Card and
 * PaymentAccount objects that it creates only when a key first needs one. A missing URL or a
 * missing query gives an error response without any parsing, and on every path the Response is
 * stored through setResponse at the end.
 */
package com.tordero.triposmobilesdk.express;

import java.net.URL;

import org.simpleframework.xml.Root;

/**
 * With strict=false, Simple ignores XML elements and attributes that have no matching field when
 * it reads.
 */
@Root(name="HostedPaymentsResponse", strict=false)
public final class HostedPaymentsResponseMessage extends Message {

    public HostedPaymentsResponseMessage() {

        super();
    }

    /**
     * testCertification is only copied onto the Response. A null url or a url without a query both
     * give HostedPaymentsError, with a message saying which part was null.
     */
    public HostedPaymentsResponseMessage(URL url, boolean testCertification) {

        this();

        Response response = new Response();

        // Tags the Response with this message's runtime class.
        response.setType(getClass());

        response.setTestCertification(testCertification);

        if (url == null ) {

            response.setExpressResponseCode(Response.Code.HostedPaymentsError);
            response.setExpressResponseMessage("Hosted Payments return URL is null");

        } else if (url.getQuery() == null) {

            response.setExpressResponseCode(Response.Code.HostedPaymentsError);
            response.setExpressResponseMessage("Hosted Payments return URL query is null");

        } else {

            // default response values
            response.setExpressResponseCode(Response.Code.HostedPaymentsError);
            // These defaults stand unless a later pair replaces them, so a query with no status,
            // code or message keys still reports HostedPaymentsError with "Unknown error".
            response.setExpressResponseMessage("Unknown error");

            // Pairs are handled left to right, and a repeated key overwrites the earlier value.
            // Values are used as they appear in the raw query text, with no URL decoding here. For
            // a pair like a=b=c, only b is kept.
            for (String arguments : url.getQuery().split("&")) {

                String[] split = arguments.split("=");

                // A pair with an empty value or no "=" carries nothing to store and is skipped.
                if (split.length < 2) {

                    continue;
                }

                // Only the value Cancelled, in any case, changes the result: it sets
                // HostedPaymentsCancelled and sets the message to the value as sent. Any other
                // status leaves the code and message as they were.
                if (split[0].equalsIgnoreCase("HostedPaymentStatus")) {

                    if (split[1].equalsIgnoreCase("Cancelled")) {

                        response.setExpressResponseCode(Response.Code.HostedPaymentsCancelled);
                        response.setExpressResponseMessage(split[1]);
                    }

                } else if (split[0].equalsIgnoreCase("TransactionSetupID")) {

                    // The setup ID is written to both TransactionSetup and Transaction, and each
                    // holder is created if no earlier pair made it.
                    if (response.getTransactionSetup() == null) {

                        response.setTransactionSetup(new TransactionSetup());
                    }
                    response.getTransactionSetup().setTransactionSetupID(split[1]);

                    if (response.getTransaction() == null) {

                        response.setTransaction(new Transaction());
                    }
                    response.getTransaction().setTransactionSetupID(split[1]);

                } else if (split[0].equalsIgnoreCase("TransactionID")) {

                    if (response.getTransaction() == null) {

                        response.setTransaction(new Transaction());
                    }
                    response.getTransaction().setTransactionID(split[1]);

                } else if (split[0].equalsIgnoreCase("ExpressResponseCode")) {

                    // The text is converted to a Response.Code through EnumTransform. Because
                    // pairs run in order, this overwrites a Cancelled code set earlier, and a
                    // Cancelled status later in the query overwrites it.
                    response.setExpressResponseCode(
                            (Response.Code) new EnumTransform(Response.Code.class).read(split[1]));

                } else if (split[0].equalsIgnoreCase("ExpressResponseMessage")) {

                    response.setExpressResponseMessage(split[1]);

                } else if (split[0].equalsIgnoreCase("AVSResponseCode")) {

                    if (response.getCard() == null) {

                        response.setCard(new Card());
                    }
                    response.getCard().setAVSResponseCode(split[1]);

                } else if (split[0].equalsIgnoreCase("CVVResponseCode")) {

                    if (response.getCard() == null) {

                        response.setCard(new Card());
                    }
                    response.getCard().setCVVResponseCode(split[1]);

                } else if (split[0].equalsIgnoreCase("ApprovalNumber")) {

                    if (response.getTransaction() == null) {

                        response.setTransaction(new Transaction());
                    }
                    response.getTransaction().setApprovalNumber(split[1]);

                } else if (split[0].equalsIgnoreCase("LastFour")) {

                    if (response.getCard() == null) {

                        response.setCard(new Card());
                    }
                    // Only the last digits arrive, so twelve asterisks are put in front:
                    // LastFour=1234 becomes ************1234.
                    response.getCard().setCardNumberMasked("************" + split[1]);

                } else if (split[0].equalsIgnoreCase("ValidationCode")) {

                    if (response.getTransactionSetup() == null) {

                        response.setTransactionSetup(new TransactionSetup());
                    }
                    response.getTransactionSetup().setValidationCode(split[1]);

                } else if (split[0].equalsIgnoreCase("CardLogo")) {

                    if (response.getCard() == null) {

                        response.setCard(new Card());
                    }

                    response.getCard().setCardLogo(split[1]);

                } else if (split[0].equalsIgnoreCase("Bin")) {

                    if (response.getCard() == null) {

                        response.setCard(new Card());
                    }
                    response.getCard().setBIN(split[1]);

                } else if (split[0].equalsIgnoreCase("ApprovedAmount")) {

                    if (response.getTransaction() == null) {

                        response.setTransaction(new Transaction());
                    }
                    // The amount text is parsed into a BigDecimal by BigDecimalTransform before it
                    // is stored.
                    response.getTransaction().setApprovedAmount(new BigDecimalTransform().read(split[1]));

                } else if (split[0].equalsIgnoreCase("ServicesID")) {

                    response.setServicesID(split[1]);

                } else if (split[0].equalsIgnoreCase("PaymentAccountID")) {

                    if (response.getPaymentAccount() == null) {

                        response.setPaymentAccount(new PaymentAccount());
                    }
                    response.getPaymentAccount().setPaymentAccountID(split[1]);

                } else if (split[0].equalsIgnoreCase("CommercialCardResponseCode")) {

                    if (response.getTransaction() == null) {

                        response.setTransaction(new Transaction());
                    }
                    response.getTransaction().setCommercialCardResponseCode(split[1]);

                } else if (split[0].equalsIgnoreCase("TipAmount")) {

                    if (response.getTransaction() == null) {

                        response.setTransaction(new Transaction());
                    }
                    response.getTransaction().setTipAmount(new BigDecimalTransform().read(split[1]));

                } else if (split[0].equalsIgnoreCase("TranDT")) {

                    // Kept as the raw text taken from the query.
                    response.setHostTransactionDateTime(split[1]);
                }
            }
        }

        // Reached on every path, including the null url and null query cases, so getResponse
        // returns a Response once this constructor finishes.
        setResponse(response);
    }
}
