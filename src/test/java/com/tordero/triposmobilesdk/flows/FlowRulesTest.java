/*
 * Exercises the cashback and amount verification steps and the status rules of steppers and parent
 * steps through small in-test types. The input devices are fakes that answer at once. A choice
 * device records the options it is shown and returns a picked index. A yes/no device records
 * prompts and returns a fixed answer, and a proxied interaction listener feeds typed amounts from
 * a queue. Step wraps a Work lambda and logs its name to a list, so each test checks both the
 * resulting FlowStatusResponse and which steps ran.
 */
package com.tordero.triposmobilesdk.flows;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import com.tordero.triposmobilesdk.ChoiceInputDevice;
import com.tordero.triposmobilesdk.ChoiceInputListener;
import com.tordero.triposmobilesdk.DeviceInteractionListener;
import com.tordero.triposmobilesdk.DeviceInteractionListenerHandler;
import com.tordero.triposmobilesdk.VtpStatus;
import com.tordero.triposmobilesdk.YesNoInputDevice;
import com.tordero.triposmobilesdk.YesNoInputListener;
import com.tordero.triposmobilesdk.enums.ApplicationMode;
import com.tordero.triposmobilesdk.enums.TotalAmountConfirmation;
import com.tordero.triposmobilesdk.express.Application;
import com.tordero.triposmobilesdk.express.Credentials;
import com.tordero.triposmobilesdk.express.Terminal;
import com.tordero.triposmobilesdk.triPOSMobileSDK;

import java.lang.reflect.Proxy;
import java.math.BigDecimal;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Deque;
import java.util.List;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.ToIntFunction;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Rules the SDK's flows rest on: the cashback and total-amount checks, and how a flow or parent
 * step ends on a failed, cancelled or interrupted step. Steps are run through their own
 * runStep/runStepWork with small data objects; the shared VTP only supplies the context that
 * LocalizationUtility reads the SDK's strings from.
 */
@RunWith(RobolectricTestRunner.class)
public class FlowRulesTest {

    @Before
    public void setUp() {
        triPOSMobileSDK.getSharedVtp().setApplicationContext(RuntimeEnvironment.getApplication());
    }

    @After
    public void tearDown() {
        // the VTP is never initialized here, so only the context set above is taken back
        triPOSMobileSDK.getSharedVtp().setApplicationContext(null);
    }

    // ---- amount rules ----

    @Test(timeout = 30000)
    public void typedCashbackIsRepromptedUntilWithinMaximumAndAnIncrement() throws Exception {
        // CashData fixes maximum 40, increment 20 and options 10, 20 and 30.
        CashData data = new CashData();
        List<String> shown = new ArrayList<>();
        // Each numeric prompt takes one entry; typed.isEmpty() later proves exactly three prompts
        // were made.
        Deque<String> typed = new ArrayDeque<>(Arrays.asList("50", "30", "40"));
        // onNumericInput hands the next queued amount to the listener in args[1]; onDisplayText
        // records each message shown, here the rejection texts.
        DeviceInteractionListener listener = listener((name, args) -> {
            if (name.equals("onNumericInput")) {
                ((DeviceInteractionListener.NumericInputListener) args[1]).enterNumericInput(typed.poll());
            } else if (name.equals("onDisplayText")) {
                shown.add((String) args[0]);
            }
        });
        AtomicReference<String[]> offered = new AtomicReference<>();
        ChoiceInputDevice choices = choices(4, offered, c -> c.length - 1); // "Other": typed entry
        // The yes/no device answers yes; the declined case in the next test shows that a no stores
        // no cashback.
        CashbackRetrieverFlowStep step = new CashbackRetrieverFlowStep(yesNo(true), choices, null, null,
                listener, null, new DeviceInteractionListenerHandler(30000));

        step.runStep(data);

        // three discrete options fit beside "Other" in four slots
        assertEquals(4, offered.get().length);
        // Other takes the last slot, after the three options.
        assertEquals("Other", offered.get()[3]);
        // 50 > max 40 is refused, 30 is no multiple of 20, 40 (equal to the maximum) is taken
        assertEquals(Arrays.asList("Amount must not exceed 40", "Amount must be an increment of 20"), shown);
        assertTrue(typed.isEmpty());
        // compareTo is used so 40 and 40.00 count as equal whatever their scale.
        assertEquals(0, new BigDecimal("40").compareTo(data.cashback));
        assertEquals(FlowStatus.Finished, step.getStatus().getStatus());
    }

    @Test(timeout = 30000)
    public void cashbackOptionsAreCutToTheDeviceSlotsAndTheChosenOneIsStored() throws Exception {
        CashData data = new CashData();
        // With typed entry off no slot goes to Other, and the three options are cut to the
        // device's two slots.
        data.entryAllowed = false;
        AtomicReference<String[]> offered = new AtomicReference<>();
        // Picks index 1, so the stored 20 shows the options were kept in order from the front.
        ChoiceInputDevice choices = choices(2, offered, c -> 1);
        CashbackRetrieverFlowStep step = new CashbackRetrieverFlowStep(yesNo(true), choices, null, null,
                null, null, null);

        step.runStep(data);

        assertEquals(2, offered.get().length);
        assertEquals(0, new BigDecimal("20").compareTo(data.cashback));

        // a cardholder who declines cashback gets none
        CashData declined = new CashData();
        // A no answer leaves cashback null.
        new CashbackRetrieverFlowStep(yesNo(false), choices, null, null, null, null, null).runStep(declined);
        assertNull(declined.cashback);
    }

    @Test(timeout = 30000)
    public void withNothingToTypeOnEveryCashbackOptionIsOfferedAndNoOther() throws Exception {
        CashData data = new CashData(); // typed entry is allowed, but there is no keypad or listener
        AtomicReference<String[]> offered = new AtomicReference<>();
        // The picker still takes the last index, which is now the option 30 rather than Other.
        ChoiceInputDevice choices = choices(4, offered, c -> c.length - 1);
        // With a null listener and no numeric device typed entry is impossible, so Other is left
        // out and all three options fit in the four slots.
        new CashbackRetrieverFlowStep(yesNo(true), choices, null, null, null, null, null).runStep(data);

        assertEquals(3, offered.get().length);
        assertFalse(Arrays.asList(offered.get()).contains("Other"));
        assertEquals(0, new BigDecimal("30").compareTo(data.cashback));
    }

    @Test(timeout = 30000)
    public void rejectedTotalCancelsTheStepWithTheSummedAmount() throws Exception {
        // Amount 10.00, fee 1.50 and surcharge 0.30 come from AmountData; only cashback is added
        // here.
        AmountData data = new AmountData();
        data.cashback = new BigDecimal("20.00");
        List<String> prompts = new ArrayList<>();
        // Answers no and records each prompt.
        AmountVerifierFlowStep step = new AmountVerifierFlowStep(yesNo(false, prompts), null, null);

        step.runStep(data);

        // 10.00 + fee 1.50 + surcharge 0.30 + cashback 20.00
        assertEquals(0, new BigDecimal("31.80").compareTo(data.total));
        assertEquals(1, prompts.size());
        assertTrue(prompts.get(0), prompts.get(0).startsWith("Confirm amount") && prompts.get(0).contains("31.80"));
        // A no answer is a cardholder cancel, and the error text repeats the summed total.
        assertEquals(FlowStatus.CancelledByCardholder, step.getStatus().getStatus());
        assertTrue(step.getStatus().getErrorText(), step.getStatus().getErrorText().startsWith("Total amount rejected")
                && step.getStatus().getErrorText().contains("31.80"));
    }

    @Test(timeout = 30000)
    public void totalIsConfirmedWhenAnExtraIsAddedUnlessSetToNever() throws Exception {
        // confirmation disabled, no extras: no prompt
        AmountData plain = new AmountData();
        // With fee and surcharge nulled only the 10.00 amount remains, so no extra is added;
        // confirmation is disabled and no TotalAmountConfirmation is set, hence no prompt.
        plain.fee = null;
        plain.surcharge = null;
        List<String> prompts = new ArrayList<>();
        new AmountVerifierFlowStep(yesNo(true, prompts), null, null).runStep(plain);
        assertEquals(0, prompts.size());

        // confirmation disabled, but cashback is added: the cardholder is asked
        AmountData withCashback = new AmountData();
        withCashback.fee = null;
        withCashback.surcharge = null;
        withCashback.cashback = new BigDecimal("5");
        // Cashback 5 is an extra, so one prompt is made even though isAmountConfirmationEnabled
        // returns false; the yes answer finishes the step.
        AmountVerifierFlowStep asked = new AmountVerifierFlowStep(yesNo(true, prompts), null, null);
        asked.runStep(withCashback);
        assertEquals(1, prompts.size());
        assertEquals(FlowStatus.Finished, asked.getStatus().getStatus());

        // Never wins over the extras
        withCashback.confirmation = TotalAmountConfirmation.Never;
        new AmountVerifierFlowStep(yesNo(true, prompts), null, null).runStep(withCashback);
        // prompts is shared with the earlier runs, so a count still at 1 means this run asked
        // nothing.
        assertEquals(1, prompts.size());
    }

    // ---- flow status rules ----

    @Test(timeout = 30000)
    public void firstFailedOrCardholderCancelledStepEndsTheFlowWithItsStatus() throws Exception {
        List<String> ran = new ArrayList<>();
        // Throwing from the work makes the step fail with the exception's message as its error
        // text.
        Step failing = new Step("failing", ran, () -> { throw new IllegalStateException("reader gone"); });
        // run returns the flow's final status; assertSame shows it is the failing step's own
        // status object, and the step named never is not reached.
        FlowStatusResponse failed = run(new Step("first", ran, null), failing, new Step("never", ran, null));
        assertSame(failing.getStatus(), failed);
        assertEquals(FlowStatus.Failed, failed.getStatus());
        assertEquals("reader gone", failed.getErrorText());
        assertEquals(Arrays.asList("first", "failing"), ran);

        ran.clear();
        // The array lets the lambda reach the step it is passed to, which is not yet assigned when
        // the lambda is created.
        Step[] holder = new Step[1];
        // The step ends normally but sets its own status to CancelledByCardholder, which stops the
        // flow as a failure does.
        holder[0] = new Step("declined", ran, () -> holder[0].getStatus().setStatus(FlowStatus.CancelledByCardholder));
        FlowStatusResponse cancelled = run(holder[0], new Step("never", ran, null));
        assertEquals(FlowStatus.CancelledByCardholder, cancelled.getStatus());
        assertEquals(Arrays.asList("declined"), ran);

        ran.clear();
        // With no failure the flow runs every step in order and ends Finished.
        FlowStatusResponse done = run(new Step("a", ran, null), new Step("b", ran, null));
        assertEquals(FlowStatus.Finished, done.getStatus());
        assertEquals(Arrays.asList("a", "b"), ran);
    }

    @Test(timeout = 30000)
    public void cancelledFutureStopsTheFlowBeforeTheNextStep() throws Exception {
        // CopyOnWriteArrayList because the steps run on the stepper's thread while the test thread
        // reads ran.
        List<String> ran = new CopyOnWriteArrayList<>();
        AtomicReference<Future<FlowStatusResponse>> future = new AtomicReference<>();
        Stepper stepper = new Stepper();
        stepper.setFlowSteps(Arrays.asList(
                new Step("first", ran, () -> {
                    // Waits until the test has stored the future, since the step may start before
                    // runFlowSteps returns it.
                    while (future.get() == null) {
                        Thread.sleep(5);
                    }
                    future.get().cancel(false); // the POS cancels while this step runs
                }),
                new Step("next", ran, null)));
        // initializeFlow gets the data before runFlowSteps, as in run below.
        stepper.initializeFlow(new PlainData());
        future.set(stepper.runFlowSteps());

        // Waits up to one second for next to appear; when the cancel holds it never does and the
        // loop runs out.
        long end = System.currentTimeMillis() + 1000;
        while (System.currentTimeMillis() < end && !ran.contains("next")) {
            Thread.sleep(20);
        }
        assertTrue(future.get().isCancelled());
        assertEquals(Arrays.asList("first"), ran);
    }

    @Test(timeout = 30000)
    public void parentStepTakesTheFailedOrInterruptedChildStatusAndStops() throws Exception {
        List<String> ran = new ArrayList<>();
        Parent parent = new Parent(new Step("first", ran, null),
                new Step("failing", ran, () -> { throw new Exception("host down"); }),
                new Step("never", ran, null));
        // The parent copies the failing child's status and error text onto its own and skips the
        // third child.
        parent.runStep(new PlainData());
        assertEquals(FlowStatus.Failed, parent.getStatus().getStatus());
        assertEquals("host down", parent.getStatus().getErrorText());
        assertEquals(Arrays.asList("first", "failing"), ran);

        ran.clear();
        // A bare FlowStep, not a FlowStepBase, that throws InterruptedException from runStep
        // itself; its getStatus always reports Running.
        FlowStep<FlowStepData> interrupted = new FlowStep<FlowStepData>() {
            public FlowStatusResponse getStatus() { return new FlowStatusResponse(FlowStatus.Running); }
            public void runStep(FlowStepData d) throws InterruptedException {
                ran.add("interrupted");
                throw new InterruptedException();
            }
        };
        Parent cancelled = new Parent(interrupted, new Step("never", ran, null));
        cancelled.runStep(new PlainData());
        // An InterruptedException from a child makes the parent CancelledByThread instead of
        // Failed and stops the remaining children.
        assertEquals(FlowStatus.CancelledByThread, cancelled.getStatus().getStatus());
        assertEquals(Arrays.asList("interrupted"), ran);

        // a step interrupted inside its own work is cancelled, not failed
        Step sleeper = new Step("sleeper", ran, () -> { throw new InterruptedException(); });
        sleeper.runStep(new PlainData());
        assertEquals(FlowStatus.CancelledByThread, sleeper.getStatus().getStatus());
    }

    // ---- helpers ----

    private static FlowStatusResponse run(FlowStep... steps) throws Exception {
        // Builds a stepper over the steps, initializes it with PlainData and waits up to 10 s on
        // the future runFlowSteps returns.
        Stepper stepper = new Stepper();
        stepper.setFlowSteps(Arrays.asList(steps));
        stepper.initializeFlow(new PlainData());
        return stepper.runFlowSteps().get(10, TimeUnit.SECONDS);
    }

    /** A choice device with this many slots that keeps what it is offered and picks the choice pick gives. */
    private static ChoiceInputDevice choices(int slots, AtomicReference<String[]> offered, ToIntFunction<String[]> pick) {
        return new ChoiceInputDevice() {
            public int getNumberOfChoicesAllowed() { return slots; }
            // The two-argument form goes through the three-argument one, so both record the
            // options and answer at once on the calling thread.
            public void enableChoiceInput(String[] c, ChoiceInputListener l) { enableChoiceInput(null, c, l); }
            public void enableChoiceInput(String m, String[] c, ChoiceInputListener l) {
                offered.set(c);
                // The listener is called synchronously inside enableChoiceInput with the index
                // pick returns for the offered array.
                l.onChoiceInputCompleted(pick.applyAsInt(c));
            }
        };
    }

    private static YesNoInputDevice yesNo(boolean answer) {
        return yesNo(answer, new ArrayList<>());
    }

    /**
     * Records each prompt, null when the one-argument overload is used, and answers at once on the
     * calling thread.
     */
    private static YesNoInputDevice yesNo(boolean answer, List<String> prompts) {
        return new YesNoInputDevice() {
            public void enableYesNoInput(YesNoInputListener l) { enableYesNoInput(null, l); }
            public void enableYesNoInput(String message, YesNoInputListener l) {
                prompts.add(message);
                l.onYesNoInputCompleted(answer);
            }
        };
    }

    interface Calls {
        void on(String name, Object[] args);
    }

    /**
     * Builds a DeviceInteractionListener that passes every interface call to calls with its name
     * and arguments and returns null; Object methods get identity equals and hashCode and a fixed
     * toString.
     */
    private static DeviceInteractionListener listener(Calls calls) {
        return (DeviceInteractionListener) Proxy.newProxyInstance(FlowRulesTest.class.getClassLoader(),
                new Class<?>[]{DeviceInteractionListener.class}, (proxy, method, args) -> {
                    if (method.getDeclaringClass() == Object.class) {
                        return method.getName().equals("equals") ? proxy == args[0]
                                : method.getName().equals("hashCode") ? System.identityHashCode(proxy) : "listener";
                    }
                    calls.on(method.getName(), args);
                    return null;
                });
    }

    interface Work {
        void run() throws Exception;
    }

    /**
     * Adds its name to ran before running work, so a step whose work throws still counts as run;
     * status handling comes from FlowStepBase.
     */
    static class Step extends FlowStepBase<FlowStepData> {
        final String name;
        final List<String> ran;
        final Work work;

        Step(String name, List<String> ran, Work work) {
            this.name = name;
            this.ran = ran;
            this.work = work;
        }

        @Override
        public void runStepWork(FlowStepData data) throws Exception {
            ran.add(name);
            if (work != null) {
                work.run();
            }
        }
    }

    /**
     * Adds nothing, so the tests check FlowStepperBase's own behaviour.
     */
    static class Stepper extends FlowStepperBase<FlowStepData> {
    }

    /**
     * initializeSteps hands the fixed children to setFlowSteps, and runStep then runs them in that
     * order.
     */
    static class Parent extends ParentFlowStepBase<FlowStepData> {
        final List<FlowStep> children;

        Parent(FlowStep... children) {
            this.children = Arrays.asList(children);
        }

        @Override
        public void initializeSteps() {
            setFlowSteps(children);
        }
    }

    /**
     * Base data with TestCertification and null credentials, application and terminal;
     * setVtpStatus ignores its argument.
     */
    static class PlainData implements FlowStepData {
        public ApplicationMode getApplicationMode() { return ApplicationMode.TestCertification; }
        public Credentials getCredentials() { return null; }
        public Application getApplication() { return null; }
        public Terminal getTerminal() { return null; }
        public void setVtpStatus(VtpStatus vtpStatus) { }
    }

    static class CashData extends PlainData implements CashbackRetrieverFlowStepData {
        BigDecimal cashback;
        /**
         * True by default; the second cashback test turns it off.
         */
        boolean entryAllowed = true;

        public BigDecimal getCashbackAmount() { return cashback; }
        public int getCashbackEntryIncrement() { return 20; }
        public int getCashbackEntryMaximum() { return 40; }
        public BigDecimal[] getCashbackOptions() {
            return new BigDecimal[]{new BigDecimal("10"), new BigDecimal("20"), new BigDecimal("30")};
        }
        public boolean isCashbackAllowed() { return true; }
        public boolean isCashbackEntryAllowed() { return entryAllowed; }
        public void setCashbackAmount(BigDecimal cashbackAmount) { cashback = cashbackAmount; }
    }

    /**
     * Amount 10.00 with fee 1.50 and surcharge 0.30 by default; tests set cashback and may null
     * the fees, and the step writes its sum to total.
     */
    static class AmountData extends PlainData implements AmountVerifierFlowStepData {
        BigDecimal fee = new BigDecimal("1.50");
        BigDecimal surcharge = new BigDecimal("0.30");
        BigDecimal cashback;
        BigDecimal total;
        TotalAmountConfirmation confirmation;

        /**
         * Always false, so the tests show when the step asks even with confirmation disabled.
         */
        public boolean isAmountConfirmationEnabled() { return false; }
        public TotalAmountConfirmation getTotalAmountConfirmation() { return confirmation; }
        public BigDecimal getTransactionAmount() { return new BigDecimal("10.00"); }
        public BigDecimal getConvenienceFeeAmount() { return fee; }
        public BigDecimal getSurchargeFeeAmount() { return surcharge; }
        public BigDecimal getCashbackAmount() { return cashback; }
        public BigDecimal getTotalAmount() { return total; }
        public void setTotalAmount(BigDecimal totalAmount) { total = totalAmount; }
    }
}
