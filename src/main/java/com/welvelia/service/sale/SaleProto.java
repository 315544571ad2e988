/*
 * Extension-registration hook for the sale proto; its body registers nothing.
 */
package com.welvelia.service.sale;

public final class SaleProto {
  private SaleProto() {}
  public static void registerAllExtensions(
      com.google.protobuf.ExtensionRegistryLite registry) {
  }
}
