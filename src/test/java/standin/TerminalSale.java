package standin;

import com.tordero.triposmobilesdk.SaleRequestListener;
import com.tordero.triposmobilesdk.VTP;
import com.tordero.triposmobilesdk.enums.CardHolderPresentCode;
import com.tordero.triposmobilesdk.requests.SaleRequest;
import com.tordero.triposmobilesdk.responses.SaleResponse;

import java.lang.reflect.Field;
import java.math.BigDecimal;
import java.util.concurrent.CompletableFuture;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.TimeUnit;

/** Test wiring: the card-present sale the device tests start through VTP (lane 1, reference 1001, ticket 2001). */
public final class TerminalSale {
    private TerminalSale() {
    }

    public static SaleRequest request(String amount) {
        SaleRequest request = new SaleRequest();
        request.setTransactionAmount(new BigDecimal(amount));
        request.setLaneNumber("1");
        request.setReferenceNumber("1001");
        request.setTicketNumber("2001");
        request.setCardholderPresentCode(CardHolderPresentCode.Present);
        return request;
    }

    /** Starts the sale; its response, or the error the SDK reports, completes the future. */
    public static CompletableFuture<SaleResponse> start(VTP vtp, SaleRequest request) throws Exception {
        CompletableFuture<SaleResponse> done = new CompletableFuture<>();
        vtp.processSaleRequest(request, new SaleRequestListener() {
            @Override public void onSaleRequestCompleted(SaleResponse r) { done.complete(r); }
            @Override public void onSaleRequestError(Exception e) { done.completeExceptionally(e); }
        });
        return done;
    }

    /** Waits until the SDK's executor has run what it holds now: a sale's own clean-up runs there after its listener. */
    public static void awaitCleanUp(VTP vtp, int seconds) throws Exception {
        Field executor = VTP.class.getDeclaredField("executor");
        executor.setAccessible(true);
        ((ExecutorService) executor.get(vtp)).submit(() -> { }).get(seconds, TimeUnit.SECONDS);
    }
}
