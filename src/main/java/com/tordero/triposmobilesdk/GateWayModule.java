/*
 * Dagger module that binds each abstract payment flow type to either its A4P or its Express
 * implementation, depending on the payment processor in the host configuration. It also builds the
 * Retrofit clients for the A4P gateway and the BIN lookup service. isA4PHost() is the shared
 * switch for almost every choice. The constructor captures the context and both configurations
 * once, and three provider methods hand those same objects back to the graph.
 */
package com.tordero.triposmobilesdk;

import android.content.Context;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.tordero.triposmobilesdk.access4pos.Access4PosConnection;
import com.tordero.triposmobilesdk.access4pos.api.Access4PosGateway;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pAuthorizationCompletionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pEmvPreAuthorizationOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pEmvPreAuthorizationOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pIncrementalAuthorizationParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.authorization.A4pSwipedCreditPreAuthorizationParentFlow;
import com.tordero.triposmobilesdk.access4pos.flows.cancellation.A4pPreAuthorizationVoidParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.cancellation.A4pVoidParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.linkedRefund.A4pLinkedRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pCreditRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pDebitRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.refund.A4pEmvRefundTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4PCardBuilderFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pCreditSaleTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pDebitSaleTransactionParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pEmvOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.access4pos.flows.sale.A4pEmvOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.binlookup.api.TriposGateway;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.PaymentProcessor;
import com.tordero.triposmobilesdk.express.Connection;
import com.tordero.triposmobilesdk.express.Express;
import com.tordero.triposmobilesdk.flows.ExpressAuthorizationCompletionParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressCardBuilderFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressEmvAuthorizationOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressEmvAuthorizationOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressEmvOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressEmvOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressEmvRefundParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressEmvReturnParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressIncrementalAuthorizationParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressSwipedCreditAuthorizationParentFlow;
import com.tordero.triposmobilesdk.flows.ExpressSwipedCreditRefundParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressSwipedCreditSaleParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressSwipedDebitRefundParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressSwipedDebitSaleParentFlowStep;
import com.tordero.triposmobilesdk.flows.ExpressVoidParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.AuthorizationCompletionParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.CardBuilderFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvAuthorizationOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvOfflineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvOnlineProcessingParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.EmvRefundProcessingGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.EmvReturnProcessingGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.IncrementalAuthorizationParentFlowStep;
import com.tordero.triposmobilesdk.flows.generic.PreAuthorizationVoidGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.SwipedCreditAuthorizationGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.SwipedCreditRefundGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.SwipedCreditSaleGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.SwipedDebitRefundGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.SwipedDebitSaleGatewayFlow;
import com.tordero.triposmobilesdk.flows.generic.VoidGatewayFlow;
import com.tordero.triposmobilesdk.logger.Log4jHelper;

import dagger.Provides;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.concurrent.TimeUnit;

import javax.inject.Singleton;

import okhttp3.ConnectionPool;
import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;
import okhttp3.tls.HandshakeCertificates;
import okhttp3.tls.HeldCertificate;

import org.apache.logging.log4j.Logger;

import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Including VtpModule adds its bindings to any component that installs this module.
 */
@dagger.Module(includes = {VtpModule.class})
public class GateWayModule {
    private final static String TAG = "GateWayModule";
    // Log4j logger used here to trace which card builder variant gets injected.
    private static final Logger logger = Log4jHelper.getLogger(TAG);

    // Its payment processor drives every A4P/Express choice below, and the same object also serves
    // as the GatewayConfiguration binding.
    private final HostConfiguration hostConfiguration;
    // May be null: provideAccess4PosGateway guards against that case, and a null value there falls
    // back to the test base URL.
    private final ApplicationConfiguration applicationConfiguration;
    // Used to open the certificate assets for the A4P client and also exposed as the Context
    // binding.
    private final Context context;

    public GateWayModule(Context context, HostConfiguration hostConfiguration, ApplicationConfiguration applicationConfiguration) {
        this.hostConfiguration = hostConfiguration;
        this.applicationConfiguration = applicationConfiguration;
        this.context = context;
    }

    // GatewayConfiguration resolves to the host configuration object itself, so both types share
    // one instance.
    @Provides
    public GatewayConfiguration provideGatewayConfiguration(){
        return hostConfiguration;
    }

    // Dagger must construct both candidate steps before this method runs, because both are
    // parameters, so each step's own dependencies must be resolvable even for the variant that is
    // thrown away.
    @Provides
    CardBuilderFlowStep providesExpressCardBuilderFlowStepData(ExpressCardBuilderFlowStep expressCardBuilderFlowStep, A4PCardBuilderFlowStep a4PCardBuilderFlowStep) {
        if(isA4PHost()) {
            logger.debug("injecting A4P class");
            return a4PCardBuilderFlowStep;
        }
        logger.debug("injecting express class");
        return expressCardBuilderFlowStep;
    }
    // The providers from here on follow the same rule: the A4P step when isA4PHost() is true,
    // otherwise the Express step; none of them log.
    @Provides
    EmvAuthorizationOnlineProcessingParentFlowStep providesEmvAuthorizationOnlineProcessingParentFlowStep (ExpressEmvAuthorizationOnlineProcessingParentFlowStep expressStep, A4pEmvPreAuthorizationOnlineProcessingParentFlowStep a4pStep)
    {
        if (isA4PHost()) {
            return a4pStep;
        }
        return expressStep;
    }
    @Provides
    EmvAuthorizationOfflineProcessingParentFlowStep providesEmvAuthorizationOfflineProcessingParentFlowStep (ExpressEmvAuthorizationOfflineProcessingParentFlowStep expressStep, A4pEmvPreAuthorizationOfflineProcessingParentFlowStep a4pStep)
    {
        if (isA4PHost()) {
            return a4pStep;
        }
        return expressStep;
    }
    @Provides
    EmvOnlineProcessingParentFlowStep providesEmvOnlineProcessingParentFlowStep (ExpressEmvOnlineProcessingParentFlowStep expressStep, A4pEmvOnlineProcessingParentFlowStep a4pStep)
    {
        if (isA4PHost()) {
            return a4pStep;
        }
        return expressStep;
    }

    @Provides
    EmvOfflineProcessingParentFlowStep providesEmvOfflineProcessingParentFlowStep (ExpressEmvOfflineProcessingParentFlowStep expressStep, A4pEmvOfflineProcessingParentFlowStep a4pStep)
    {
        if (isA4PHost()) {
            return a4pStep;
        }
        return expressStep;
    }

    @Provides
    EmvRefundProcessingGatewayFlow providesEmvRefundProcessingGatewayFlow (ExpressEmvRefundParentFlowStep expressStep, A4pEmvRefundTransactionParentFlowStep a4pStep)
    {
        if (isA4PHost()) {
            return a4pStep;
        }
        return expressStep;
    }

    // Unlike the other providers, this one tests only one processor value instead of isA4PHost().
    // A host with the other A4P processor value therefore gets the Express return step here while
    // getting A4P steps everywhere else.
    @Provides
    EmvReturnProcessingGatewayFlow providesEmvReturnProcessingGatewayFlow (ExpressEmvReturnParentFlowStep expressStep, A4pLinkedRefundTransactionParentFlowStep a4pStep)
    {
        if (hostConfiguration.getPaymentProcessor().equals(PaymentProcessor.WorldpayUK)) {
            return a4pStep;
        }
        return expressStep;
    }

    @Provides
    SwipedCreditAuthorizationGatewayFlow providesExpressSwipedCreditAuthorizationParentFlow (ExpressSwipedCreditAuthorizationParentFlow expressStep, A4pSwipedCreditPreAuthorizationParentFlow a4pStep)
    {
        if (isA4PHost()) {
            return a4pStep;
        }
        return expressStep;
    }

    @Provides
    SwipedDebitSaleGatewayFlow providesSwipedDebitSaleGatewayFlow (ExpressSwipedDebitSaleParentFlowStep expressStep, A4pDebitSaleTransactionParentFlowStep a4pStep)
    {
        if (isA4PHost()) {
            return a4pStep;
        }
        return expressStep;
    }

    @Provides
    SwipedDebitRefundGatewayFlow providesSwipedDebitRefundGatewayFlow (ExpressSwipedDebitRefundParentFlowStep expressStep, A4pDebitRefundTransactionParentFlowStep a4pStep)
    {
        if (isA4PHost()) {
            return a4pStep;
        }
        return expressStep;
    }

    @Provides
    SwipedCreditSaleGatewayFlow providesSwipedCreditSaleGatewayFlow (ExpressSwipedCreditSaleParentFlowStep expressStep, A4pCreditSaleTransactionParentFlowStep a4pStep)
    {
        if (isA4PHost()) {
            return a4pStep;
        }
        return expressStep;
    }

    @Provides
    SwipedCreditRefundGatewayFlow providesSwipedCreditRefundGatewayFlow (ExpressSwipedCreditRefundParentFlowStep expressStep, A4pCreditRefundTransactionParentFlowStep a4pStep)
    {
        if (isA4PHost()) {
            return a4pStep;
        }
        return expressStep;
    }



    @Provides
    IncrementalAuthorizationParentFlowStep providesIncrementalAuthorizationParentFlowStep (ExpressIncrementalAuthorizationParentFlowStep expressStep, A4pIncrementalAuthorizationParentFlowStep a4pStep)
    {
        if (isA4PHost()) {
            return a4pStep;
        }
        return expressStep;
    }
    @Provides
    AuthorizationCompletionParentFlowStep providesAuthorizationCompletionParentFlowStep (ExpressAuthorizationCompletionParentFlowStep expressStep, A4pAuthorizationCompletionParentFlowStep a4pStep)
    {
        if (isA4PHost()) {
            return a4pStep;
        }
        return expressStep;
    }

    // On the Express side, this and the pre-authorization void provider below both return
    // ExpressVoidParentFlowStep.
    @Provides
    VoidGatewayFlow providesVoidGatewayFlow (ExpressVoidParentFlowStep expressStep, A4pVoidParentFlowStep a4pStep)
    {
        if (isA4PHost()) {
            return a4pStep;
        }
        return expressStep;
    }

    // Only the A4P side has a separate pre-authorization void step; Express reuses its plain void
    // step for this binding.
    @Provides
    PreAuthorizationVoidGatewayFlow provideA4pPreAuthorizationVoidGatewayFlow (ExpressVoidParentFlowStep expressStep, A4pPreAuthorizationVoidParentFlowStep a4pStep)
    {
        if (isA4PHost()) {
            return a4pStep;
        }
        return expressStep;
    }



    // Singleton scope means the asset reads, TLS setup and Retrofit build run once per component,
    // and later injections share the same proxy.
    @Provides
    @Singleton
    Access4PosGateway provideAccess4PosGateway() {
        // Stays null if anything in the certificate block throws, and the client is then built
        // without a custom socket factory.
        HandshakeCertificates certificates = null;
        try{
            // Certificate and private key are concatenated into one PEM text for HeldCertificate.decode
            StringBuilder pemContent = new StringBuilder();
            // Each asset read fails softly: a missing or unreadable file is only logged and leaves
            // that part out of pemContent. Any exception from decoding the incomplete text is then
            // caught by the outer handler.
            try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("a4p_axium_public.pem")))){
                String line = null;
                while ((line = reader.readLine()) != null) {
                    pemContent.append(line).append('\n');
                }
            } catch (Exception e) {
                Log.w(TAG, "cannot load a4p_axium_public.pem from assets: "+e.getMessage());
            }
            // Empty line between the certificate and the private key
            pemContent.append('\n');

            try (BufferedReader reader = new BufferedReader(new InputStreamReader(context.getAssets().open("a4p_axium_private.key")))){
                String line = null;
                while ((line = reader.readLine()) != null) {
                    pemContent.append(line).append('\n');
                }
            } catch (Exception e) {
                Log.w(TAG, "cannot load a4p_axium_private.key from assets: "+e.getMessage());
            }


            // decode needs both the certificate and the private key blocks in this one text. The
            // held certificate becomes the client identity presented during the TLS handshake.
            HeldCertificate heldCertificate = HeldCertificate.decode(pemContent.toString());
            // Platform-trusted roots are kept, so the server is still verified against the device
            // trust store while the held certificate supplies the client side.
            certificates = new HandshakeCertificates.Builder().addPlatformTrustedCertificates().heldCertificate(heldCertificate).build();
        }
        catch (Exception e){
            Log.w(TAG, "unable to load certificates for A4P: "+e.getMessage());
        }

        // At BASIC level, only the request and response lines go to the "okhttp" log4j
        // logger at debug.
        HttpLoggingInterceptor logging = new HttpLoggingInterceptor(message -> {
            Log4jHelper.getLogger("okhttp").debug(message);
        });
        logging.level(HttpLoggingInterceptor.Level.BASIC);
        // Keeps at most 5 idle connections, each for up to 1 minute.
        ConnectionPool pool = new ConnectionPool(5, 1, TimeUnit.MINUTES);
        // callTimeout limits the whole call, covering connect, write and read, to 30 seconds in
        // total.
        OkHttpClient.Builder okHttpClientBuilder = new OkHttpClient.Builder()
                .connectionPool(pool).addInterceptor(logging).callTimeout(30, TimeUnit.SECONDS);

        // When certificates could not be built, OkHttp keeps its default TLS setup and presents no
        // client certificate.
        if (certificates != null){
            okHttpClientBuilder.sslSocketFactory(certificates.sslSocketFactory(),certificates.trustManager() );
        }
        String baseUrl = "https://gateway-test.example/";
        // The production URL is chosen only when a configuration exists and its mode is
        // Production; a null configuration or any other mode keeps the test URL.
        if (applicationConfiguration != null && applicationConfiguration.getApplicationMode() == ApplicationMode.Production)
        {
            baseUrl = "https://gateway-prod.example";
        }

        Gson gson = new GsonBuilder()
                .disableHtmlEscaping()
                .create();

        // Every request and response body of Access4PosGateway is converted with this Gson
        // instance.
        Retrofit retrofit = new Retrofit.Builder().baseUrl(baseUrl).addConverterFactory(GsonConverterFactory.create(gson)).client(okHttpClientBuilder.build()).build();
        return retrofit.create(Access4PosGateway.class);
    }

    @Provides
    ApplicationConfiguration provideApplicationConfiguration() {
        return applicationConfiguration;
    }

    @Provides
    @Singleton
    TriposGateway provideTriposGateway() {
        // The no-argument interceptor writes through OkHttp's own platform logger, not through
        // log4j as the A4P client does.
        HttpLoggingInterceptor httpLoggingInterceptor = new HttpLoggingInterceptor();
        httpLoggingInterceptor.level(HttpLoggingInterceptor.Level.BASIC);

        // Default OkHttp settings apply here: no custom pool, no call timeout and no custom TLS.
        OkHttpClient okHttpClient = new OkHttpClient.Builder().addInterceptor(httpLoggingInterceptor).build();
        // No converter factory is added, so TriposGateway methods can only use Retrofit's built-in
        // body types such as ResponseBody.
        Retrofit retrofit = new Retrofit
                .Builder()
                .baseUrl("https://binlookup.example/")
                .client(okHttpClient)
                .build();
        return retrofit.create(TriposGateway.class);
    }

    @Provides
    Context provideContext() {
        return context;
    }

    // Unscoped, so the processor is checked on every injection. A4P always yields the shared
    // Access4PosConnection.INSTANCE, while Express yields whatever Express.getConnection()
    // returns.
    @Provides
    Connection provideConnection()
    {
        if (isA4PHost())
        {
            return Access4PosConnection.INSTANCE;
        }

        return Express.getConnection();
    }

    // True for either of the two processor values listed. getPaymentProcessor() is dereferenced
    // directly, so a null processor throws NullPointerException in every caller.
    private boolean isA4PHost()
    {
        return hostConfiguration.getPaymentProcessor().equals(PaymentProcessor.WorldpayUK) ||
                hostConfiguration.getPaymentProcessor().equals(PaymentProcessor.WorldpayROI);
    }
}
