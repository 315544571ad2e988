/*
 * Serves as the shared XML envelope for Express requests and responses. Each section, such as
 * Credentials, Transaction, Card or Response, is an optional element, and message classes extend
 * Message under their own root element name. Requests are built through the setters or through the
 * constructor that takes credentials and application. The Response section is filled by Simple on
 * reading, or by code in the same package through the package-private setResponse. clone copies
 * every section into a new instance, giving only Credentials its own object and sharing the rest.
 */
package com.tordero.triposmobilesdk.express;

import org.simpleframework.xml.Attribute;
import org.simpleframework.xml.Element;
import org.simpleframework.xml.Root;

/**
 * Root class used for deserialization of Express responses and serialization of Express requests.
 */
@Root(strict = false)
public class Message {

    /**
     * Every section defaults to null and is optional, so Simple writes only the sections that are
     * set and leaves absent ones null when reading.
     */
    @Element(name = "Application", required = false)
    private Application Application = null;

    @Element(name = "Credentials", required = false)
    private Credentials Credentials = null;

    @Element(name = "Transaction", required = false)
    private Transaction Transaction = null;

    @Element(name = "Terminal", required = false)
    private Terminal Terminal = null;

    @Element(name = "Card", required = false)
    private Card Card = null;

    @Element(name = "PaymentAccount", required = false)
    private PaymentAccount PaymentAccount = null;

    @Element(name = "PaymentAccountParameters", required = false)
    private PaymentAccountParameters PaymentAccountParameters = null;

    @Element(name = "Address", required = false)
    private Address Address = null;

    @Element(name = "Parameters", required = false)
    private Parameters Parameters = null;

    @Element(name = "Batch", required = false)
    private Batch Batch = null;

    @Element(name = "TransactionSetup", required = false)
    private TransactionSetup TransactionSetup = null;

    /**
     * The Java field name differs in case from the element name, but the annotation fixes the XML
     * name as EnhancedBIN either way.
     */
    @Element(name = "EnhancedBIN", required = false)
    private EnhancedBIN enhancedBIN = null;

    @Element(name = "ExtendedParameters", required = false)
    private ExtendedParameters ExtendedParameters = null;

    @Element(name = "Paging", required = false)
    private Paging Paging = null;

    @Element(name = "Token", required = false)
    private Token Token = null;

    /**
     * Mapped to the Response element. Outside code can only read it, because its setter is
     * package-private.
     */
    @Element(name = "Response", required = false)
    private Response response = null;

    @Element(name = "EBT", required = false)
    private Ebt Ebt = null;

    public Ebt getEbt() {
        return Ebt;
    }

    public void setEbt(Ebt ebt) {
        this.Ebt = ebt;
    }

    public Application getApplication() {

        return Application;
    }

    public void setApplication(Application Application) {

        this.Application = Application;
    }

    public Credentials getCredentials() {

        return Credentials;
    }

    public void setCredentials(Credentials Credentials) {

        this.Credentials = Credentials;
    }

    public Transaction getTransaction() {

        return Transaction;
    }

    public void setTransaction(Transaction Transaction) {

        this.Transaction = Transaction;
    }

    public Terminal getTerminal() {

        return Terminal;
    }

    public void setTerminal(Terminal Terminal) {

        this.Terminal = Terminal;
    }

    public Card getCard() {

        return Card;
    }

    public void setCard(Card Card) {

        this.Card = Card;
    }

    public PaymentAccount getPaymentAccount() {

        return PaymentAccount;
    }

    public void setPaymentAccount(PaymentAccount PaymentAccount) {

        this.PaymentAccount = PaymentAccount;
    }

    public PaymentAccountParameters getPaymentAccountParameters() {

        return PaymentAccountParameters;
    }

    public void setPaymentAccountParameters(PaymentAccountParameters PaymentAccountParameters) {

        this.PaymentAccountParameters = PaymentAccountParameters;
    }

    public Address getAddress() {

        return Address;
    }

    public void setAddress(Address Address) {

        this.Address = Address;
    }

    public Parameters getParameters() {

        return Parameters;
    }

    public void setParameters(Parameters Parameters) {

        this.Parameters = Parameters;
    }

    public Batch getBatch() {

        return Batch;
    }

    public void setBatch(Batch Batch) {

        this.Batch = Batch;
    }

    public TransactionSetup getTransactionSetup() {

        return TransactionSetup;
    }

    public void setTransactionSetup(TransactionSetup TransactionSetup) {

        this.TransactionSetup = TransactionSetup;
    }

    public EnhancedBIN getEnhancedBIN() {

        return enhancedBIN;
    }

    public void setEnhancedBIN(EnhancedBIN enhancedBIN) {

        this.enhancedBIN = enhancedBIN;
    }

    public ExtendedParameters getExtendedParameters() {

        return ExtendedParameters;
    }

    public void setExtendedParameters(ExtendedParameters ExtendedParameters) {

        this.ExtendedParameters = ExtendedParameters;
    }

    public Paging getPaging() {

        return Paging;
    }

    public void setPaging(Paging Paging) {

        this.Paging = Paging;
    }

    public Token getToken() {

        return Token;
    }

    public void setToken(Token Token) {

        this.Token = Token;
    }

    public Response getResponse() {

        return response;
    }

    /**
     * Package-private, so only code in this package can replace the response, as message
     * constructors that build their own Response do.
     */
    void setResponse(Response response) {

        this.response = response;
    }

    public Message() {

    }

    /**
     * Only Credentials and Application are set here, and every other section stays null until it
     * is assigned.
     */
    public Message(Credentials credentials, Application application) {

        this();
        Credentials = credentials;
        Application = application;
    }

    /**
     * Holds the xmlns attribute, which is written only when non-null. clone carries it over so the
     * copy keeps the same namespace.
     */
    @Attribute(name = "xmlns", required = false)
    String xmlns;

    /**
     * Clones into an instance of the runtime class. If that class cannot be instantiated, the
     * stack trace is printed and null is returned, so callers must handle a null result.
     */
    @Override
    protected Object clone() throws CloneNotSupportedException {

        try {
            return clone(this.getClass());
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * clazz must be Message or a subclass with an accessible no-argument constructor. Any other
     * class gives CloneNotSupportedException, and a failed instantiation gives a reflection
     * exception. Passing a different subclass copies this message's sections into a message of
     * that type.
     */
    Message clone(Class<?> clazz) throws CloneNotSupportedException, InstantiationException, IllegalAccessException {

        Message message;
        if (Message.class.isAssignableFrom(clazz)) {

            message = (Message) clazz.newInstance();

        } else {

            throw new CloneNotSupportedException();
        }

        // Apart from Credentials, sections are shared by reference, so changing the copy's
        // Transaction or Card also changes the original's.
        message.xmlns = this.xmlns;
        message.Application = this.Application;
        if(this.Credentials != null){

            // Credentials alone is replaced by the result of its own clone rather than shared, and
            // it is skipped when null.
            message.Credentials = (Credentials) this.Credentials.clone();
        }
        message.Transaction = this.Transaction;
        message.Terminal = this.Terminal;
        message.Card = this.Card;
        message.PaymentAccount = this.PaymentAccount;
        message.PaymentAccountParameters = this.PaymentAccountParameters;
        message.Address = this.Address;
        message.Parameters = this.Parameters;
        message.Batch = this.Batch;
        message.TransactionSetup = this.TransactionSetup;
        message.enhancedBIN = this.enhancedBIN;
        message.ExtendedParameters = this.ExtendedParameters;
        message.Paging = this.Paging;
        message.Token = this.Token;
        message.response = this.response;
        message.Ebt = this.Ebt;

        return message;
    }
}
