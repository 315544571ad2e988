package com.tordero.triposmobilesdk.flows;
import com.tordero.triposmobilesdk.GateWayModule;
import com.tordero.triposmobilesdk.VtpModule;
import dagger.internal.Preconditions;

/**
 * Dependency graph built from a GateWayModule; the Builder below is its only source of instances.
 */
public final class DaggerVtpDependencyBuilder {
  public static final class Builder {
    private GateWayModule gateWayModule;

    private Builder() {
    }

    /**
     * Only rejects null. The module is not kept, so calling this or leaving it out yields the same
     * graph.
     */
    @Deprecated
    public DaggerVtpDependencyBuilder.Builder vtpModule(VtpModule vtpModule) {
      Preconditions.checkNotNull(vtpModule);
      return this;
    }

    /**
     * Same as vtpModule: a null throws, any other value is dropped.
     */
    @Deprecated
    public DaggerVtpDependencyBuilder.Builder serializerModule(SerializerModule serializerModule) {
      Preconditions.checkNotNull(serializerModule);
      return this;
    }

    /**
     * Required before build(). A null throws here rather than later at build time.
     */
    public DaggerVtpDependencyBuilder.Builder gateWayModule(GateWayModule gateWayModule) {
      this.gateWayModule = Preconditions.checkNotNull(gateWayModule);
      return this;
    }

    public VtpDependencyBuilder build() {
      // Throws IllegalStateException if gateWayModule(...) was never called.
      Preconditions.checkBuilderRequirement(gateWayModule, GateWayModule.class);
      return new DaggerVtpDependencyBuilder.VtpDependencyBuilderImpl(gateWayModule);
    }
  }

  private static final class VtpDependencyBuilderImpl implements VtpDependencyBuilder {
    /**
     * Sets the stepper's members and returns the same instance. The message creator and response
     * builder are new objects on each call, so two steppers never share them.
     */
    private RefundWithTokenFlowStepper injectRefundWithTokenFlowStepper(RefundWithTokenFlowStepper instance) {
      RefundWithTokenFlowStepper_MembersInjector.injectExpressRefundWithTokenMessageCreatorFlowStep(instance, new ExpressRefundWithTokenMessageCreatorFlowStep());
      RefundWithTokenFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStep());
      RefundWithTokenFlowStepper_MembersInjector.injectRefundWithTokenResponseBuilderFlowStep(instance, new RefundWithTokenResponseBuilderFlowStep());
      return instance;
    }

    private IncrementalAuthorizationStepper injectIncrementalAuthorizationStepper(IncrementalAuthorizationStepper instance) {
      IncrementalAuthorizationStepper_MembersInjector.injectIncrementalAuthorizationParentFlowStep(instance, incrementalAuthorizationParentFlowStep());
      IncrementalAuthorizationStepper_MembersInjector.injectIncrementalAuthorizationResponseBuilderFlowStep(instance, new IncrementalAuthorizationResponseBuilderFlowStep());
      return instance;
    }

    private AuthorizationCompletionFlowStepper injectAuthorizationCompletionFlowStepper(AuthorizationCompletionFlowStepper instance) {
      AuthorizationCompletionFlowStepper_MembersInjector.injectAuthorizationCompletionParentFlowStep(instance, authorizationCompletionParentFlowStep());
      AuthorizationCompletionFlowStepper_MembersInjector.injectAuthorizationCompletionResponseBuilderFlowStep(instance, new AuthorizationCompletionResponseBuilderFlowStep());
      return instance;
    }

    private TransactionSetupFlowStepper injectTransactionSetupFlowStepper(TransactionSetupFlowStepper instance) {
      TransactionSetupFlowStepper_MembersInjector.injectExpressTransactionSetupMessageCreatorFlowStep(instance, new ExpressTransactionSetupMessageCreatorFlowStep());
      TransactionSetupFlowStepper_MembersInjector.injectExpressRequestSenderFlowStep(instance, expressRequestSenderFlowStep());
      TransactionSetupFlowStepper_MembersInjector.injectTransactionSetupResponseBuilderFlowStep(instance, new TransactionSetupResponseBuilderFlowStep());
      return instance;
    }
  }
}
