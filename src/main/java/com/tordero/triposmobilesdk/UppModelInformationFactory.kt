/*
 * Assembles the set of files a device needs for one model, locale, validated flag and current
 * application version. The set covers firmware images with version and checksum, a leading cleaner
 * and a backport chosen by version range, EMV contact and contactless configurations, P2PE, forms,
 * patch and prompt files, and a deletion list. getRbaModelInformation is the only entry point: it
 * picks a Bundle from the current version, lets getBackportFile append to the same list, looks the
 * firmware up through getFirmwareFile and getModelFamily, and returns null when no firmware exists
 * for that combination. All tables are read-only maps built lazily on first access, keyed by the
 * Boolean validated flag, Locale, model family string and Bundle.
 */
package com.tordero.triposmobilesdk

import java.util.Locale

internal object UppModelInformationFactory {
    /**
     * These Boolean aliases are used as map keys in firmwarePatches, p2peFiles and deletionFiles,
     * so the isValidated argument indexes those maps directly: true selects the validated entry
     * and false the unvalidated one.
     */
    private const val VALIDATED = true
    private const val UNVALIDATED = false

    /**
     * Version strings are stored in each FirmwareFile, and getRbaModelInformation parses the first
     * firmware file's value into the DeviceApplicationVersion it returns.
     */
    private const val UPP_7_83_44 = "7.83.44-0007"
    private const val UPP_7_83_49 = "7.83.49-0002"

    /**
     * Custom prompt files, returned through promptsFiles with one entry per keyed locale.
     */
    private const val UPP_CUSTOM_PROMPTS_US = "CB5B_US_CUSTPROMPT.PGZ.0001"
    private const val UPP_CUSTOM_PROMPTS_CA = "CB5B_CA_CUSTPROMPT.PGZ.0001"

    /**
     * P2PE file names are reached through p2peFiles. Canada has only an unvalidated entry, but a
     * validated Canadian request already returns null earlier because no validated Canadian
     * firmware exists.
     */
    private const val VALIDATED_US_UPP_7_83_44_P2PE = "CB5B_US_RCC_SEC_OGSDE_IDX5.PGZ.78300"
    private const val UNVALIDATED_US_UPP_7_83_44_P2PE = "CB5B_US_RCC_SEC_3DES_IDX4.PGZ.78300"
    private const val UNVALIDATED_CA_UPP_7_83_44_P2PE = "CB5B_CA_RCC_SEC_3DES_IDX4.PGZ"

    /**
     * Link 2500 names: the validated build has one STANDARD and one MODIFIED image. The
     * unvalidated build is split into four numbered sequence files, of which the MODIFIED bundle
     * uses only the first three. Canada gets one separate unvalidated file.
     */
    private const val LINK_2500_FIRMWARE_VALIDATED = "VUTKI78P078349S.OGZ"
    private const val LINK_2500_FIRMWARE_VALIDATED_MODIFIED = "VUTKI78P078349M.OGZ"
    /**
     * Checksum strings are copied unchanged into the FirmwareFile entry next to their file name.
     * In the tables below, each firmware name constant is paired with exactly one checksum
     * constant.
     */
    private const val LINK_2500_FIRMWARE_CHECKSUM_VALIDATED = "46B920B01D8A3875AF8934E1A103B514185CB51CE42DD9C92308138B833E6388"
    private const val LINK_2500_FIRMWARE_CHECKSUM_VALIDATED_MODIFIED = "ABC6F04DF78A3ADB958FF04C419EA9CD7C2C908401FC44DF1A7AA878280BD82D"
    private const val LINK_2500_FIRMWARE_UNVALIDATED_SEQ1 = "UTKI78P0783491.OGZ"
    private const val LINK_2500_FIRMWARE_UNVALIDATED_SEQ2 = "UTKI78P0783492.OGZ"
    private const val LINK_2500_FIRMWARE_UNVALIDATED_SEQ3 = "UTKI78P0783493.OGZ"
    private const val LINK_2500_FIRMWARE_UNVALIDATED_SEQ4 = "UTKI78P0783494.OGZ"
    private const val LINK_2500_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ1 = "A3D8BD79EFA626A4C532DD8F4F4FD35CC72C02D8B992BB754797577866DAB454"
    private const val LINK_2500_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ2 = "9EECF42A07E9479D3D5F2F8E1FAE2FB0D54B9FD3C11AF73716482005E1252596"
    private const val LINK_2500_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ3 = "1EE8440EF0444BE686D6F1C38512E9D4CA35DD8794CCF51DDB622D50BDCC92A3"
    private const val LINK_2500_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ4 = "9CC6B91D13BA2F721B3B07BAE6FA3F994FB8010A326C8C365BCE20649304C897"
    private const val LINK_2500_FIRMWARE_UNVALIDATED_CANADA = "LINK2500_CA_UNV_TKI_7.83.49.OGZ"
    private const val LINK_2500_FIRMWARE_CHECKSUM_UNVALIDATED_CANADA = "5B14C009CC63CC7DB840CEFF6F53A12737F1B1192CB0B55758F6EA5962297615"

    /**
     * Lane 3000, Lane 3600 and Move 5000 constants follow the Link 2500 layout: validated S and M
     * images, four unvalidated sequence files and one Canadian file, each paired with its own
     * checksum.
     */
    private const val LANE_3000_FIRMWARE_VALIDATED = "VUTKI83P078349S.OGZ"
    private const val LANE_3000_FIRMWARE_VALIDATED_MODIFIED = "VUTKI83P078349M.OGZ"
    private const val LANE_3000_FIRMWARE_CHECKSUM_VALIDATED = "4FAAA1740EAF7A4F86D21EA92F8448C3E6BFDE0DF323405157BBEB7EA20AA6E1"
    private const val LANE_3000_FIRMWARE_CHECKSUM_VALIDATED_MODIFIED = "86A6BB11F97A57810B858D10CD3ECCBAEDB18AE90CCEFDB85CD9CBBA2FDCADCA"
    private const val LANE_3000_FIRMWARE_UNVALIDATED_SEQ1 = "UTKI83P0783491.OGZ"
    private const val LANE_3000_FIRMWARE_UNVALIDATED_SEQ2 = "UTKI83P0783492.OGZ"
    private const val LANE_3000_FIRMWARE_UNVALIDATED_SEQ3 = "UTKI83P0783493.OGZ"
    private const val LANE_3000_FIRMWARE_UNVALIDATED_SEQ4 = "UTKI83P0783494.OGZ"
    private const val LANE_3000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ1 = "B99725C83EB3B03F3D0A0902A6023DD26E270F73AFF7A7AA333CBE2CC451F971"
    private const val LANE_3000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ2 = "89AB25C41F69ADCABB97C22E04B53877B8C9F13AA99DC90B4B728D87A8E1D814"
    private const val LANE_3000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ3 = "98090F665BF48CEC9839BD2CCEE4BE2CDCB8EB239D69F2D7D26D3031D2F9C35C"
    private const val LANE_3000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ4 = "DE6EC006F43744CA662C288EBE14AE5A8AAE5F7E4D503D4486770096B4401925"
    private const val LANE_3000_FIRMWARE_UNVALIDATED_CANADA = "LANE3000_CA_UNV_TKI_7.83.49.OGZ"
    private const val LANE_3000_FIRMWARE_CHECKSUM_UNVALIDATED_CANADA = "6EAF273FFE79FFCC0BFB6480CD3CAAE972983BCA9E9037D04B21792BD17DF962"

    private const val LANE_3600_FIRMWARE_VALIDATED = "VUTKI92P078349S.OGZ"
    private const val LANE_3600_FIRMWARE_VALIDATED_MODIFIED = "VUTKI92P078349M.OGZ"
    private const val LANE_3600_FIRMWARE_CHECKSUM_VALIDATED = "5367BE6B458044254C6FE63230163F95DF7ED205364F910E9581C90FB524EB36"
    private const val LANE_3600_FIRMWARE_CHECKSUM_VALIDATED_MODIFIED = "547E3117419DA9193721D8DFF6519ACD15F364DE00337F3AB630BADE07E749C5"
    private const val LANE_3600_FIRMWARE_UNVALIDATED_SEQ1 = "UTKI92P0783491.OGZ"
    private const val LANE_3600_FIRMWARE_UNVALIDATED_SEQ2 = "UTKI92P0783492.OGZ"
    private const val LANE_3600_FIRMWARE_UNVALIDATED_SEQ3 = "UTKI92P0783493.OGZ"
    private const val LANE_3600_FIRMWARE_UNVALIDATED_SEQ4 = "UTKI92P0783494.OGZ"
    private const val LANE_3600_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ1 = "DBE5B3FD1167422105859EAED36CD8F708B810A76CB81705EC2519C5BD790C61"
    private const val LANE_3600_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ2 = "3C1B0C9F0F9B79DBBAC4BDE4FA426F12BE2402B6BA4944585EF4EF32CED162C6"
    private const val LANE_3600_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ3 = "1E8DF6243D81B565502C03615C46F57D01DD7AE28917A4552E927720A3D2CF09"
    private const val LANE_3600_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ4 = "E1AD336F9BF71E1AB242D54F302D3529E13C38D4001FBBD2A5154292C29DB3B5"
    private const val LANE_3600_FIRMWARE_UNVALIDATED_CANADA = "LANE3600_CA_UNV_TKI_7.83.49.OGZ"
    private const val LANE_3600_FIRMWARE_CHECKSUM_UNVALIDATED_CANADA = "56D021400A842BB6E177AF5CBE48FCF5E21D62AC2EF6B7992F787B6F6547C22B"

    private const val MOVE_5000_FIRMWARE_VALIDATED = "VUTKI71P078349S.OGZ"
    private const val MOVE_5000_FIRMWARE_VALIDATED_MODIFIED = "VUTKI71P078349M.OGZ"
    private const val MOVE_5000_FIRMWARE_CHECKSUM_VALIDATED = "2BDF400C3DEB5ACAA3587C66C1DC1A578A428985098630039180FEB4E2749957"
    private const val MOVE_5000_FIRMWARE_CHECKSUM_VALIDATED_MODIFIED = "7A114E265F2BD3CB27B319F67F5F547B13B186FA621CD8CBFB8EF55B63AEE670"
    private const val MOVE_5000_FIRMWARE_UNVALIDATED_SEQ1 = "UTKI71P0783491.OGZ"
    private const val MOVE_5000_FIRMWARE_UNVALIDATED_SEQ2 = "UTKI71P0783492.OGZ"
    private const val MOVE_5000_FIRMWARE_UNVALIDATED_SEQ3 = "UTKI71P0783493.OGZ"
    private const val MOVE_5000_FIRMWARE_UNVALIDATED_SEQ4 = "UTKI71P0783494.OGZ"
    private const val MOVE_5000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ1 = "5FE5B7B9EAE2174907D6C7C49BDFE3064A01A06267A38607205EC69FB40CD6F8"
    private const val MOVE_5000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ2 = "792C21CF45A33F7120F8845B79C28C7D895F0546B4845CD9E2A3FC16E2422C26"
    private const val MOVE_5000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ3 = "C5FC20AF4950881D449FF2D4D938B72B6449A3CE9B21E2511018AD1C80B953F0"
    private const val MOVE_5000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ4 = "AE929B9E842B098BBCBD8E79B282DE9E9849AA8C81A238B7A05791728FDCAE2D"
    private const val MOVE_5000_FIRMWARE_UNVALIDATED_CANADA = "MOVE5000_CA_UNV_TKI_7.83.44.OGZ"
    private const val MOVE_5000_FIRMWARE_CHECKSUM_UNVALIDATED_CANADA = "3C459B6673230AED7137F2BE9BB6128E986202FCDFA77C98799FB4E14C199A56"

    /**
     * Per-table version aliases. MOVE_5000_VERSION is the alias used by the unvalidated US M5000
     * entries, while the validated ones use MOVE_5000_VERSION_VALIDATED.
     */
    private const val MOVE_5000_VERSION = UPP_7_83_49
    private const val LINK_2500_VERSION_VALIDATED = UPP_7_83_49
    private const val LINK_2500_VERSION_UNVALIDATED = UPP_7_83_49
    private const val LINK_2500_VERSION_UNVALIDATED_CANADA = UPP_7_83_49
    private const val LANE_3000_VERSION_VALIDATED = UPP_7_83_49
    private const val LANE_3000_VERSION_UNVALIDATED = UPP_7_83_49
    private const val LANE_3000_VERSION_UNVALIDATED_CANADA = UPP_7_83_49
    private const val LANE_3600_VERSION_VALIDATED = UPP_7_83_49
    private const val LANE_3600_VERSION_UNVALIDATED = UPP_7_83_49
    private const val LANE_3600_VERSION_UNVALIDATED_CANADA = UPP_7_83_49
    private const val MOVE_5000_VERSION_VALIDATED = UPP_7_83_49
    /**
     * This is the only alias set to UPP_7_83_44. It reaches the result through the Canadian M5000
     * entry, so that request reports firmware version 7.83.44-0007 while every other entry reports
     * 7.83.49-0002.
     */
    private const val MOVE_5000_VERSION_CANADA = UPP_7_83_44

    /**
     * The LE variant has a single firmware file per validation state. That file serves both
     * bundles, carries no sequence number and uses the Link 2500 version aliases.
     */
    private const val LINK_2500LE_FIRMWARE_VALIDATED = "VUTKI97P078349S.OGZ"
    private const val LINK_2500LE_FIRMWARE_UNVALIDATED = "UTKI97P078349S.OGZ"
    private const val LINK_2500LE_FIRMWARE_CHECKSUM_VALIDATED = "BC3E03F19DE119D704247A47319586C2A66A8DFF6E8C36CF046313E25441DBF3"
    private const val LINK_2500LE_FIRMWARE_CHECKSUM_UNVALIDATED = "408C281963D6845487412A308A6C1579F94793850A43F8922B039D730578A422"

    /**
     * getUppContactConfiguration and getUppContactlessConfiguration pick the Canadian file only
     * for Locale.CANADA and the US file for every other locale.
     */
    private const val EMV_CONTACTLESS_CONFIGURATION_UPP_CA = "EMVCLESS_CANADA.XML"
    private const val EMV_CONTACTLESS_CONFIGURATION_UPP_USA = "EMVCLESS_UPP.XML"
    private const val EMV_CONTACT_CONFIGURATION_UPP_CA = "EMVCONTACT_CANADA.XML"
    private const val EMV_CONTACT_CONFIGURATION_UPP_USA = "EMVCONTACT2.XML"


    /**
     * Deletion lists are reached only through deletionFiles, keyed by validated flag and model
     * family, and LK2500_LE reuses the Link 2500 arrays. The unvalidated Link 2500 list holds ten
     * names against four in the validated one.
     */
    private val LINK_2500_FILES_FOR_DELETION_UNVALIDATED = arrayOf(
            "UTKI78P078349S.OGZ",
            "UTKI78P078349S.TAR",
            "UTKI78P078349M.OGZ",
            "UTKI78P078349M.TAR",
            "UTKI78P078338.OGZ",
            "UTKI78P078338.TAR",
            "U78P068111.OGZ",
            "U78P068111.TAR",
            "U78P067100.OGZ",
            "U78P067100.TAR")

    /**
     * Each validated list names the four V-prefixed OGZ and TAR files of its model.
     */
    private val LINK_2500_FILES_FOR_DELETION_VALIDATED = arrayOf(
            "VUTKI78P078349S.OGZ",
            "VUTKI78P078349S.TAR",
            "VUTKI78P078349M.OGZ",
            "VUTKI78P078349M.TAR")

    private val LANE_3000_FILES_FOR_DELETION_UNVALIDATED = arrayOf(
            "UTKI83P078349S.OGZ",
            "UTKI83P078349M.OGZ",
            "UTKI83P078349S.TAR",
            "UTKI83P078349M.TAR",
            "UTKI83P078338.OGZ",
            "UTKI83P078338.TAR",
            "U83P068111.OGZ",
            "U83P068111.TAR",
            "U83P067100.OGZ",
            "U83P067100.TAR")

    private val LANE_3000_FILES_FOR_DELETION_VALIDATED = arrayOf(
            "VUTKI83P078349S.OGZ",
            "VUTKI83P078349M.OGZ",
            "VUTKI83P078349S.TAR",
            "VUTKI83P078349M.TAR")

    /**
     * The Lane 3600 and Move 5000 unvalidated lists hold six names each, against ten for Link 2500
     * and Lane 3000.
     */
    private val LANE_3600_FILES_FOR_DELETION_UNVALIDATED = arrayOf(
            "UTKI92P078349S.OGZ",
            "UTKI92P078349M.OGZ",
            "UTKI92P078349S.TAR",
            "UTKI92P078349M.TAR",
            "UTKI92P078338.OGZ",
            "UTKI92P078338.TAR")

    private val LANE_3600_FILES_FOR_DELETION_VALIDATED = arrayOf(
            "VUTKI92P078349S.OGZ",
            "VUTKI92P078349M.OGZ",
            "VUTKI92P078349S.TAR",
            "VUTKI92P078349M.TAR")

    private val MOVE_5000_FILES_FOR_DELETION_UNVALIDATED = arrayOf(
            "UTKI71P078349S.OGZ",
            "UTKI71P078349M.OGZ",
            "UTKI71P078349S.TAR",
            "UTKI71P078349M.TAR",
            "UTKI71P078338.OGZ",
            "UTKI71P078338.TAR")

    private val MOVE_5000_FILES_FOR_DELETION_VALIDATED = arrayOf(
            "VUTKI71P078349S.OGZ",
            "VUTKI71P078349M.OGZ",
            "VUTKI71P078349S.TAR",
            "VUTKI71P078349M.TAR")

    // JCB cleaner files and the device versions below which they are needed
    private val jcbCleanerSDK11 = DeviceFile("UPP6_81_xx_JCBCleaner.OGZ", null, 0, true)
    private val jcbRequiredVersionSDK11 = DeviceApplicationVersion("7.0.0.0")
    private val jcbCleanerSDK14 = DeviceFile("UPP7_8x_xx_JCBCleaner.OGZ", null, 0, true)
    private val jcbRequiredVersionSDK14 = DeviceApplicationVersion("7.81.49.0")

    internal enum class Bundle {
        STANDARD, //Normal config / firmware bundle
        MODIFIED //Bundle with modified firmware and patches
    }

    /**
     * Only the MODIFIED bundle has patches, so firmwarePatches[Bundle.STANDARD] is null and a
     * STANDARD result carries no patch. Link 2500 and its LE variant share one patch file per
     * validation state. Built once, on first access, by lazy.
     */
    private val firmwarePatches by lazy {
        mapOf(
                Bundle.MODIFIED to mapOf(
                        VALIDATED to mapOf(
                                "LK2500" to DeviceFile("Link2500-validated-patch.TGZ.0001"),
                                "LK2500_LE" to DeviceFile("Link2500-validated-patch.TGZ.0001"),
                                "L3000" to DeviceFile("Lane3000-validated-patch.TGZ.0001"),
                                "L3600" to DeviceFile("Lane3600-validated-patch.TGZ.0001"),
                                "M5000" to DeviceFile("Move5000-validated-patch.TGZ.0001")
                        ),
                        UNVALIDATED to mapOf(
                                "LK2500" to DeviceFile("Link2500-unvalidated-patch.TGZ.0001"),
                                "LK2500_LE" to DeviceFile("Link2500-unvalidated-patch.TGZ.0001"),
                                "L3000" to DeviceFile("Lane3000-unvalidated-patch.TGZ.0001"),
                                "L3600" to DeviceFile("Lane3600-unvalidated-patch.TGZ.0001"),
                                "M5000" to DeviceFile("Move5000-unvalidated-patch.TGZ.0001")
                        )
                )
        )
    }

    /**
     * Keyed by Locale, then by validated flag. Lookup uses Locale equality, so a locale that is
     * not exactly Locale.US or Locale.CANADA, such as Locale.CANADA_FRENCH, finds no entry and
     * yields a null P2PE file.
     */
    private val p2peFiles by lazy {
        mapOf(
                Locale.US to mapOf(
                        VALIDATED to DeviceFile(VALIDATED_US_UPP_7_83_44_P2PE),
                        UNVALIDATED to DeviceFile(UNVALIDATED_US_UPP_7_83_44_P2PE)
                ),
                Locale.CANADA to mapOf(
                        UNVALIDATED to DeviceFile(UNVALIDATED_CA_UPP_7_83_44_P2PE)
                )
        )
    }

    /**
     * Forms files depend only on the model family, not on locale or validation, and both Link 2500
     * families map to the same file.
     */
    private val formsFiles by lazy {
        mapOf(
                "LK2500" to DeviceFile("LINK2500.TGZ.0046"),
                "LK2500_LE" to DeviceFile("LINK2500.TGZ.0046"),
                "L3000" to DeviceFile("LANE3000.TGZ.0035"),
                "L3600" to DeviceFile("LANE3600.TGZ.0034"),
                "M5000" to DeviceFile("M5000.TGZ.0017")
        )
    }

    /**
     * Prompt files depend only on the locale; any locale other than these two keys yields a null
     * prompt file in the result.
     */
    private val promptsFiles by lazy {
        mapOf(Locale.US to DeviceFile(UPP_CUSTOM_PROMPTS_US),
                Locale.CANADA to DeviceFile(UPP_CUSTOM_PROMPTS_CA))
    }

    /**
     * Keyed first by validated flag, then by family; a family string that is not one of the five
     * keys yields a null deletion list.
     */
    private val deletionFiles by lazy {
        mapOf(
                VALIDATED to mapOf(
                        "LK2500" to LINK_2500_FILES_FOR_DELETION_VALIDATED,
                        "LK2500_LE" to LINK_2500_FILES_FOR_DELETION_VALIDATED,
                        "L3000" to LANE_3000_FILES_FOR_DELETION_VALIDATED,
                        "L3600" to LANE_3600_FILES_FOR_DELETION_VALIDATED,
                        "M5000" to MOVE_5000_FILES_FOR_DELETION_VALIDATED
                ),
                UNVALIDATED to mapOf(
                        "LK2500" to LINK_2500_FILES_FOR_DELETION_UNVALIDATED,
                        "LK2500_LE" to LINK_2500_FILES_FOR_DELETION_UNVALIDATED,
                        "L3000" to LANE_3000_FILES_FOR_DELETION_UNVALIDATED,
                        "L3600" to LANE_3600_FILES_FOR_DELETION_UNVALIDATED,
                        "M5000" to MOVE_5000_FILES_FOR_DELETION_UNVALIDATED
                )
        )
    }

    /**
     * Validated firmware exists only for Locale.US, so a validated request for Canada or any other
     * locale gets null from getFirmwareFile, and getRbaModelInformation returns null. Each family
     * maps both bundles to a one-element array. For LK2500_LE both arrays name the same file,
     * while the other families use the M-suffixed image for MODIFIED and the S-suffixed one for
     * STANDARD.
     */
    private val validatedFirmware by lazy {
        mapOf(
                Locale.US to mapOf(
                        "LK2500" to mapOf(
                                Bundle.MODIFIED to arrayOf(
                                        FirmwareFile(
                                                LINK_2500_FIRMWARE_VALIDATED_MODIFIED,
                                                LINK_2500_VERSION_VALIDATED,
                                                LINK_2500_FIRMWARE_CHECKSUM_VALIDATED_MODIFIED)
                                ),
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                LINK_2500_FIRMWARE_VALIDATED,
                                                LINK_2500_VERSION_VALIDATED,
                                                LINK_2500_FIRMWARE_CHECKSUM_VALIDATED)
                                )
                        ),

                        "LK2500_LE" to mapOf(
                                Bundle.MODIFIED to arrayOf(
                                        FirmwareFile(
                                                LINK_2500LE_FIRMWARE_VALIDATED,
                                                LINK_2500_VERSION_VALIDATED,
                                                LINK_2500LE_FIRMWARE_CHECKSUM_VALIDATED)
                                ),
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                LINK_2500LE_FIRMWARE_VALIDATED,
                                                LINK_2500_VERSION_VALIDATED,
                                                LINK_2500LE_FIRMWARE_CHECKSUM_VALIDATED)
                                )
                        ),

                        "L3000" to mapOf(
                                Bundle.MODIFIED to arrayOf(
                                        FirmwareFile(
                                                LANE_3000_FIRMWARE_VALIDATED_MODIFIED,
                                                LANE_3000_VERSION_VALIDATED,
                                                LANE_3000_FIRMWARE_CHECKSUM_VALIDATED_MODIFIED)
                                ),
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                LANE_3000_FIRMWARE_VALIDATED,
                                                LANE_3000_VERSION_VALIDATED,
                                                LANE_3000_FIRMWARE_CHECKSUM_VALIDATED)
                                )
                        ),

                        "L3600" to mapOf(
                                Bundle.MODIFIED to arrayOf(
                                        FirmwareFile(
                                                LANE_3600_FIRMWARE_VALIDATED_MODIFIED,
                                                LANE_3600_VERSION_VALIDATED,
                                                LANE_3600_FIRMWARE_CHECKSUM_VALIDATED_MODIFIED)
                                ),
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                LANE_3600_FIRMWARE_VALIDATED,
                                                LANE_3600_VERSION_VALIDATED,
                                                LANE_3600_FIRMWARE_CHECKSUM_VALIDATED)
                                )
                        ),

                        "M5000" to mapOf(
                                Bundle.MODIFIED to arrayOf(
                                        FirmwareFile(
                                                MOVE_5000_FIRMWARE_VALIDATED_MODIFIED,
                                                MOVE_5000_VERSION_VALIDATED,
                                                MOVE_5000_FIRMWARE_CHECKSUM_VALIDATED_MODIFIED)
                                ),
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                MOVE_5000_FIRMWARE_VALIDATED,
                                                MOVE_5000_VERSION_VALIDATED,
                                                MOVE_5000_FIRMWARE_CHECKSUM_VALIDATED)
                                )
                        )
                )
        )
    }
    /**
     * In the US, LK2500, L3000, L3600 and M5000 ship as numbered sequences: STANDARD holds files 1
     * to 4 and MODIFIED files 1 to 3. isFragmentSequence is true only on the last entry of each
     * array, so MODIFIED flags file 3 and STANDARD flags file 4. LK2500_LE uses one file for both
     * bundles. Canada has only STANDARD entries, which covers every case because MODIFIED is
     * picked only for Locale.US. Array order is the order in which files are appended to the
     * result list.
     */
    private val unvalidatedFirmware by lazy {
        mapOf(
                Locale.US to mapOf(
                        "LK2500" to mapOf(
                                Bundle.MODIFIED to arrayOf(
                                        FirmwareFile(
                                                LINK_2500_FIRMWARE_UNVALIDATED_SEQ1,
                                                LINK_2500_VERSION_UNVALIDATED,
                                                LINK_2500_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ1,
                                                sequenceIndex = 1,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LINK_2500_FIRMWARE_UNVALIDATED_SEQ2,
                                                LINK_2500_VERSION_UNVALIDATED,
                                                LINK_2500_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ2,
                                                sequenceIndex = 2,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LINK_2500_FIRMWARE_UNVALIDATED_SEQ3,
                                                LINK_2500_VERSION_UNVALIDATED,
                                                LINK_2500_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ3,
                                                sequenceIndex = 3,
                                                isFragmentSequence = true)
                                ),
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                LINK_2500_FIRMWARE_UNVALIDATED_SEQ1,
                                                LINK_2500_VERSION_UNVALIDATED,
                                                LINK_2500_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ1,
                                                sequenceIndex = 1,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LINK_2500_FIRMWARE_UNVALIDATED_SEQ2,
                                                LINK_2500_VERSION_UNVALIDATED,
                                                LINK_2500_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ2,
                                                sequenceIndex = 2,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LINK_2500_FIRMWARE_UNVALIDATED_SEQ3,
                                                LINK_2500_VERSION_UNVALIDATED,
                                                LINK_2500_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ3,
                                                sequenceIndex = 3,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LINK_2500_FIRMWARE_UNVALIDATED_SEQ4,
                                                LINK_2500_VERSION_UNVALIDATED,
                                                LINK_2500_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ4,
                                                sequenceIndex = 4,
                                                isFragmentSequence = true)
                                )
                        ),

                        "LK2500_LE" to mapOf(
                                Bundle.MODIFIED to arrayOf(
                                        FirmwareFile(
                                                LINK_2500LE_FIRMWARE_UNVALIDATED,
                                                LINK_2500_VERSION_UNVALIDATED,
                                                LINK_2500LE_FIRMWARE_CHECKSUM_UNVALIDATED)
                                ),
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                LINK_2500LE_FIRMWARE_UNVALIDATED,
                                                LINK_2500_VERSION_UNVALIDATED,
                                                LINK_2500LE_FIRMWARE_CHECKSUM_UNVALIDATED)
                                )
                        ),

                        "L3000" to mapOf(
                                Bundle.MODIFIED to arrayOf(
                                        FirmwareFile(
                                                LANE_3000_FIRMWARE_UNVALIDATED_SEQ1,
                                                LANE_3000_VERSION_UNVALIDATED,
                                                LANE_3000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ1,
                                                sequenceIndex = 1,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LANE_3000_FIRMWARE_UNVALIDATED_SEQ2,
                                                LANE_3000_VERSION_UNVALIDATED,
                                                LANE_3000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ2,
                                                sequenceIndex = 2,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LANE_3000_FIRMWARE_UNVALIDATED_SEQ3,
                                                LANE_3000_VERSION_UNVALIDATED,
                                                LANE_3000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ3,
                                                sequenceIndex = 3,
                                                isFragmentSequence = true)
                                ),
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                LANE_3000_FIRMWARE_UNVALIDATED_SEQ1,
                                                LANE_3000_VERSION_UNVALIDATED,
                                                LANE_3000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ1,
                                                sequenceIndex = 1,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LANE_3000_FIRMWARE_UNVALIDATED_SEQ2,
                                                LANE_3000_VERSION_UNVALIDATED,
                                                LANE_3000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ2,
                                                sequenceIndex = 2,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LANE_3000_FIRMWARE_UNVALIDATED_SEQ3,
                                                LANE_3000_VERSION_UNVALIDATED,
                                                LANE_3000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ3,
                                                sequenceIndex = 3,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LANE_3000_FIRMWARE_UNVALIDATED_SEQ4,
                                                LANE_3000_VERSION_UNVALIDATED,
                                                LANE_3000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ4,
                                                sequenceIndex = 4,
                                                isFragmentSequence = true)
                                )
                        ),

                        "L3600" to mapOf(
                                Bundle.MODIFIED to arrayOf(
                                        FirmwareFile(
                                                LANE_3600_FIRMWARE_UNVALIDATED_SEQ1,
                                                LANE_3600_VERSION_UNVALIDATED,
                                                LANE_3600_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ1,
                                                sequenceIndex = 1,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LANE_3600_FIRMWARE_UNVALIDATED_SEQ2,
                                                LANE_3600_VERSION_UNVALIDATED,
                                                LANE_3600_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ2,
                                                sequenceIndex = 2,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LANE_3600_FIRMWARE_UNVALIDATED_SEQ3,
                                                LANE_3600_VERSION_UNVALIDATED,
                                                LANE_3600_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ3,
                                                sequenceIndex = 3,
                                                isFragmentSequence = true)
                                ),
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                LANE_3600_FIRMWARE_UNVALIDATED_SEQ1,
                                                LANE_3600_VERSION_UNVALIDATED,
                                                LANE_3600_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ1,
                                                sequenceIndex = 1,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LANE_3600_FIRMWARE_UNVALIDATED_SEQ2,
                                                LANE_3600_VERSION_UNVALIDATED,
                                                LANE_3600_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ2,
                                                sequenceIndex = 2,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LANE_3600_FIRMWARE_UNVALIDATED_SEQ3,
                                                LANE_3600_VERSION_UNVALIDATED,
                                                LANE_3600_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ3,
                                                sequenceIndex = 3,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                LANE_3600_FIRMWARE_UNVALIDATED_SEQ4,
                                                LANE_3600_VERSION_UNVALIDATED,
                                                LANE_3600_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ4,
                                                sequenceIndex = 4,
                                                isFragmentSequence = true)
                                )
                        ),

                        "M5000" to mapOf(
                                Bundle.MODIFIED to arrayOf(
                                        FirmwareFile(
                                                MOVE_5000_FIRMWARE_UNVALIDATED_SEQ1,
                                                MOVE_5000_VERSION,
                                                MOVE_5000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ1,
                                                sequenceIndex = 1,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                MOVE_5000_FIRMWARE_UNVALIDATED_SEQ2,
                                                MOVE_5000_VERSION,
                                                MOVE_5000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ2,
                                                sequenceIndex = 2,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                MOVE_5000_FIRMWARE_UNVALIDATED_SEQ3,
                                                MOVE_5000_VERSION,
                                                MOVE_5000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ3,
                                                sequenceIndex = 3,
                                                isFragmentSequence = true)
                                ),
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                MOVE_5000_FIRMWARE_UNVALIDATED_SEQ1,
                                                MOVE_5000_VERSION,
                                                MOVE_5000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ1,
                                                sequenceIndex = 1,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                MOVE_5000_FIRMWARE_UNVALIDATED_SEQ2,
                                                MOVE_5000_VERSION,
                                                MOVE_5000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ2,
                                                sequenceIndex = 2,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                MOVE_5000_FIRMWARE_UNVALIDATED_SEQ3,
                                                MOVE_5000_VERSION,
                                                MOVE_5000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ3,
                                                sequenceIndex = 3,
                                                isFragmentSequence = false),
                                        FirmwareFile(
                                                MOVE_5000_FIRMWARE_UNVALIDATED_SEQ4,
                                                MOVE_5000_VERSION,
                                                MOVE_5000_FIRMWARE_CHECKSUM_UNVALIDATED_SEQ4,
                                                sequenceIndex = 4,
                                                isFragmentSequence = true)
                                )
                        )
                ),

                Locale.CANADA to mapOf(
                        //Map usage for CA only supports bundle.Standard
                        "LK2500" to mapOf(
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                LINK_2500_FIRMWARE_UNVALIDATED_CANADA,
                                                LINK_2500_VERSION_UNVALIDATED_CANADA,
                                                LINK_2500_FIRMWARE_CHECKSUM_UNVALIDATED_CANADA)
                                )
                        ),

                        "LK2500_LE" to mapOf(
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                LINK_2500_FIRMWARE_UNVALIDATED_CANADA,
                                                LINK_2500_VERSION_UNVALIDATED_CANADA,
                                                LINK_2500_FIRMWARE_CHECKSUM_UNVALIDATED_CANADA)
                                )
                        ),

                        "L3000" to mapOf(
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                LANE_3000_FIRMWARE_UNVALIDATED_CANADA,
                                                LANE_3000_VERSION_UNVALIDATED_CANADA,
                                                LANE_3000_FIRMWARE_CHECKSUM_UNVALIDATED_CANADA)
                                )
                        ),

                        "L3600" to mapOf(
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                LANE_3600_FIRMWARE_UNVALIDATED_CANADA,
                                                LANE_3600_VERSION_UNVALIDATED_CANADA,
                                                LANE_3600_FIRMWARE_CHECKSUM_UNVALIDATED_CANADA)
                                )
                        ),

                        "M5000" to mapOf(
                                Bundle.STANDARD to arrayOf(
                                        FirmwareFile(
                                                MOVE_5000_FIRMWARE_UNVALIDATED_CANADA,
                                                MOVE_5000_VERSION_CANADA,
                                                MOVE_5000_FIRMWARE_CHECKSUM_UNVALIDATED_CANADA)
                                )
                        )
                )
        )
    }

    @JvmStatic
    fun getRbaModelInformation(locale: Locale, model: String, isValidated: Boolean, currentDeviceVersion: DeviceApplicationVersion): IngenicoRbaModelInformation? {

        // Assigned exactly once in each branch below; the value selects both the firmware array
        // and the patch.
        val bundle: Bundle
        // Collects, in order, the cleaner, the backport appended by getBackportFile and the
        // firmware files; the finished list is passed to the result as its file list.
        val backportFiles = mutableListOf<DeviceFile>()
        if (locale == Locale.US && jcbRequiredVersionSDK11.CompareTo(currentDeviceVersion) > 0) {
            // The list is still empty, so index 0 simply makes the cleaner the first file.
            backportFiles.add(0, jcbCleanerSDK11)
            // MODIFIED selects the three-file unvalidated sequence or the M-suffixed validated
            // image, and adds a patch from firmwarePatches.
            bundle = Bundle.MODIFIED
        } else if (jcbRequiredVersionSDK14.CompareTo(currentDeviceVersion) > 0 &&
                currentDeviceVersion.CompareTo(jcbRequiredVersionSDK11) > 0) {
            backportFiles.add(0, jcbCleanerSDK14)
            // A cleaner is added here, yet the bundle stays STANDARD, so the result carries no
            // patch file.
            bundle = Bundle.STANDARD
        } else
            bundle = Bundle.STANDARD
        // The return value is ignored: getBackportFile appends to backportFiles in place, after
        // the cleaner and before the firmware. This runs even when no firmware is found later, and
        // in that case the list is dropped.
        getBackportFile(isValidated, currentDeviceVersion, backportFiles)
        // Null when the locale, model family or bundle has no entry, for example any validated
        // request outside Locale.US.
        val firmwareFiles = getFirmwareFile(locale, model, bundle, isValidated)
        if (firmwareFiles != null) {
            // Firmware files go after the cleaner and backport and keep the sequence order they
            // have in the table.
            backportFiles.addAll(firmwareFiles)

            // Applies the same mapping getFirmwareFile used, so the side tables are read with the
            // family key rather than the raw model string.
            val modelFamily = getModelFamily(model)
            // Every entry in one firmware array carries the same version constant, so the first
            // file stands for the whole set. A US L3600 request gets 7.83.49-0002 and the Canadian
            // M5000 request gets 7.83.44-0007.
            val firmwareVersion = DeviceApplicationVersion(firmwareFiles.firstOrNull()?.version)

            // Side tables are read with plain map lookups, so a missing key becomes a null
            // argument rather than an error. The patch is null for STANDARD, P2PE and prompts are
            // null for locales other than the two keyed ones, and deletion and forms are null for
            // an unknown family. Contact and contactless configurations are never null because
            // their when falls back to the US file.
            return IngenicoRbaModelInformation(
                    firmwareVersion,
                    deletionFiles[isValidated]?.get(modelFamily),
                    backportFiles,
                    getUppContactConfiguration(locale),
                    getUppContactlessConfiguration(locale),
                    p2peFiles[locale]?.get(isValidated),
                    formsFiles[modelFamily],
                    firmwarePatches[bundle]?.get(isValidated)?.get(modelFamily),
                    promptsFiles[locale])
        }
        // Reached when no firmware matches; the cleaner and backport already collected are
        // discarded.
        return null
    }

    private fun getBackportFile(isValidatedOS: Boolean, currentDeviceVersion: DeviceApplicationVersion, files: MutableList<DeviceFile>): MutableList<DeviceFile> {
        // Each backport name is paired with the exclusive upper bound of the range that needs it,
        // and initBackport and initBackport79945 are the exclusive lower bounds.
        val backport68155 = "Backport68155.OGZ"
        val bp68155Version = "6.81.55.0"
        val backport79945 = "Backport79945.OGZ"
        val bp79945version = "7.99.45.0"
        val initBackport = "6.0.0.0"
        val initBackport79945 = "7.0.0.0"

        if (currentDeviceVersion.CompareTo(DeviceApplicationVersion(initBackport)) > 0 &&
                currentDeviceVersion.CompareTo(DeviceApplicationVersion(bp68155Version)) < 0) {
            // When a validated device falls inside this range, the else-if is not tried and
            // nothing is added.
            if (!isValidatedOS)
                files.add(DeviceFile(backport68155, null, 0, true))
        } else if (currentDeviceVersion.CompareTo(DeviceApplicationVersion(initBackport79945)) > 0 &&
                currentDeviceVersion.CompareTo(DeviceApplicationVersion(bp79945version)) < 0) {
            // Same validated-flag rule as the first range, applied to the 7.x backport.
            if (!isValidatedOS)
                files.add(DeviceFile(backport79945, null, 0, true))
        }
        // Returns the list it was given; the caller depends on the in-place change, not on the
        // return value.
        return files
    }

    /**
     * Exact Locale match: only Locale.CANADA, which is English Canada, gets the Canadian contact
     * file. Every other locale gets the US file, including locales that have no firmware.
     */
    private fun getUppContactConfiguration(locale: Locale) = when (locale) {
        Locale.CANADA -> DeviceFile(EMV_CONTACT_CONFIGURATION_UPP_CA)
        else -> DeviceFile(EMV_CONTACT_CONFIGURATION_UPP_USA)
    }

    /**
     * Same rule as the contact configuration, applied to the contactless file.
     */
    private fun getUppContactlessConfiguration(locale: Locale) = when (locale) {
        Locale.CANADA -> DeviceFile(EMV_CONTACTLESS_CONFIGURATION_UPP_CA)
        else -> DeviceFile(EMV_CONTACTLESS_CONFIGURATION_UPP_USA)
    }

    /**
     * Resolves the model to its family, then walks the validated or unvalidated table by locale,
     * family and bundle. A missing key at any level yields null through the safe calls.
     */
    private fun getFirmwareFile(locale: Locale, model: String, bundle: Bundle, isValidatedOS: Boolean): Array<FirmwareFile>? {
        val modelFamily = getModelFamily(model)
        // The validated table has only a Locale.US key, so this branch returns null for any other
        // locale.
        return if (isValidatedOS) {
            validatedFirmware[locale]?.get(modelFamily)?.get(bundle)
        } else
            unvalidatedFirmware[locale]?.get(modelFamily)?.get(bundle)
    }

    /**
     * Models listed in IngenicoUppDevice.Link2500Models become LK2500 and those in
     * Link2500LEModels become LK2500_LE. Other strings pass through unchanged, so they match the
     * tables only if they already equal L3000, L3600 or M5000.
     */
    private fun getModelFamily(model: String): String {
        return when {
            // Checked first, so a model present in both Link 2500 lists is treated as LK2500
            // rather than LK2500_LE.
            IngenicoUppDevice.Link2500Models.contains(model) -> "LK2500"
            IngenicoUppDevice.Link2500LEModels.contains(model) -> "LK2500_LE"
            else -> model
        }
    }
}
