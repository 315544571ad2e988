/*
 * Extension registration hook for the voidpayment messages; its body is empty, so it adds nothing
 * to the registry.
 */
package com.welvelia.service.voidpayment;

import com.google.protobuf.ExtensionRegistryLite;

public final class VoidPaymentProto {
  private VoidPaymentProto() {}
  public static void registerAllExtensions(
      ExtensionRegistryLite registry) {
  }

}
