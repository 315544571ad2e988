package com.tordero.triposmobilesdk;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String LIBRARY_PACKAGE_NAME = "com.tordero.triposmobilesdk";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 6;
  public static final String VERSION_NAME = "4.3.1";
  public static final String FORMS_VERSION_LANE_3000 = "LANE3000.TGZ.0035";
  public static final String FORMS_VERSION_LANE_3600 = "LANE3600.TGZ.0034";
  public static final String FORMS_VERSION_LINK_2500 = "LINK2500.TGZ.0046";
  public static final String FORMS_VERSION_MOVE_5000 = "M5000.TGZ.0017";
  public static final String VALIDATED_PATCH_LANE_3000 = "Lane3000-validated-patch.TGZ.0001";
  public static final String VALIDATED_PATCH_LANE_3600 = "Lane3600-validated-patch.TGZ.0001";
  public static final String VALIDATED_PATCH_LINK_2500 = "Link2500-validated-patch.TGZ.0001";
  public static final String VALIDATED_PATCH_MOVE_5000 = "Move5000-validated-patch.TGZ.0001";
  public static final String UNVALIDATED_PATCH_LANE_3000 = "Lane3000-unvalidated-patch.TGZ.0001";
  public static final String UNVALIDATED_PATCH_LANE_3600 = "Lane3600-unvalidated-patch.TGZ.0001";
  public static final String UNVALIDATED_PATCH_LINK_2500 = "Link2500-unvalidated-patch.TGZ.0001";
  public static final String UNVALIDATED_PATCH_MOVE_5000 = "Move5000-unvalidated-patch.TGZ.0001";
}
