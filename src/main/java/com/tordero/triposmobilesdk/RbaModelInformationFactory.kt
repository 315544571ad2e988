/*
 * Maps a device model name to the application version and files that the model is expected to
 * carry, returned as an IngenicoRbaModelInformation. Four models are built here from the per-model
 * constants below. Seven other model names are passed on to UppModelInformationFactory, and any
 * other name gives null. The object keeps no state, so calls may come in any order.
 */
package com.tordero.triposmobilesdk

import java.util.Locale

object RbaModelInformationFactory {

    private const val RBA_CUSTOM_PROMPTS_US = "CUSTPROMPT.PGZ.0001"
    /**
     * All four models built here use this as their EMV contact configuration, with no checksum.
     */
    private const val EMV_CONTACT_CONFIGURATION_RBA_USA = "EMVCONTACT2.XML"

    /**
     * Each model block holds a firmware file name, the version paired with it, that file's
     * checksum, and the names of the P2PE, forms and custom-prompt files.
     */
    private const val ICMP_FIRMWARE = "R09230044.OGZ"
    private const val ICMP_VERSION = "23.0.44.0005"
    private const val ICMP_FIRMWARE_CHECKSUM = "A8386EF636149DA61D45AC086EA582DB7764C216B278C79C36C931B828D202A3"
    private const val ICMP_P2PE = "SECURITY.PGZ"
    private const val ICMP_FORMS = "iCM122.TGZ.0010"
    private const val ICMP_CUSTOM_PROMPTS = "CUSTPROMPT.PGZ.0001"

    /**
     * Same version and P2PE file as iCM122, but with its own firmware, checksum and forms file.
     */
    private const val IPP350_FIRMWARE = "R22230044.OGZ"
    private const val IPP350_VERSION = "23.0.44.0005"
    private const val IPP350_FIRMWARE_CHECKSUM = "63D61B34F8D3D954A1D013BA1E972B3004D991F9B95906F548FBF663ADE6357D"
    private const val IPP350_P2PE = "SECURITY.PGZ"
    private const val IPP350_FORMS = "iPP350.TGZ.0031"
    private const val IPP350_CUSTOM_PROMPTS = "CUSTPROMPT.PGZ.0001"

    /**
     * Used for the model name iSMP4n. It shares version, P2PE and forms files with the iSMP4 block
     * below and differs only in firmware and checksum.
     */
    private const val IMP627_FIRMWARE = "R65235016.OGZ"
    private const val IMP627_VERSION = "23.50.16.0001"
    private const val IMP627_FIRMWARE_CHECKSUM = "43B87E3DB7104B185BFB9D4DAE1344D1188A6D11A0ADE2C033F081101033F4D1"
    private const val IMP627_P2PE = "SEC235006.PGZ"
    private const val IMP627_FORMS = "iSMP4.TGZ.0032"
    private const val IMP627_CUSTOM_PROMPTS = "CUSTPROMPT.PGZ.0001"

    /**
     * Used for the model name iSMP4.
     */
    private const val IMP657_FIRMWARE = "R66235016.OGZ"
    private const val IMP657_VERSION = "23.50.16.0001"
    private const val IMP657_FIRMWARE_CHECKSUM = "9E464456EA28CAD0888FF5A578A4B3852312988305FF2A8C7258DB62ACC977D8"
    private const val IMP657_P2PE = "SEC235006.PGZ"
    private const val IMP657_FORMS = "iSMP4.TGZ.0032"
    private const val IMP657_CUSTOM_PROMPTS = "CUSTPROMPT.PGZ.0001"

    @JvmStatic
    fun getRbaModelInformation(locale: Locale,
                               model: String,
                               currentDeviceVersion: DeviceApplicationVersion,
                               isValidated: Boolean): IngenicoRbaModelInformation? {
        // Models built here set one firmware file and leave firmwareFilesForDeletion,
        // emvContactlessConfiguration and firmwarePatch at null. The delegate takes isValidated
        // before currentDeviceVersion. For example, "iSMP4n" gives version 23.50.16.0001 with
        // firmware R65235016.OGZ, while "ismp4n" gives null.
        return when (model) {
            "iCM122" -> IngenicoRbaModelInformation(
                    DeviceApplicationVersion(ICMP_VERSION),
                    firmwareFiles = listOf(DeviceFile(ICMP_FIRMWARE, ICMP_FIRMWARE_CHECKSUM)),
                    emvContactConfiguration = DeviceFile(EMV_CONTACT_CONFIGURATION_RBA_USA),
                    p2peFile = DeviceFile(ICMP_P2PE),
                    formsFileName = DeviceFile(ICMP_FORMS),
                    customPromptsFileName = DeviceFile(ICMP_CUSTOM_PROMPTS))
            "iPP350" -> IngenicoRbaModelInformation(
                    DeviceApplicationVersion(IPP350_VERSION),
                    firmwareFiles = listOf(DeviceFile(IPP350_FIRMWARE, IPP350_FIRMWARE_CHECKSUM)),
                    emvContactConfiguration = DeviceFile(EMV_CONTACT_CONFIGURATION_RBA_USA),
                    p2peFile = DeviceFile(IPP350_P2PE),
                    formsFileName = DeviceFile(IPP350_FORMS),
                    customPromptsFileName = DeviceFile(IPP350_CUSTOM_PROMPTS))
            "iSMP4n" -> IngenicoRbaModelInformation(
                    DeviceApplicationVersion(IMP627_VERSION),
                    firmwareFiles = listOf(DeviceFile(IMP627_FIRMWARE, IMP627_FIRMWARE_CHECKSUM)),
                    emvContactConfiguration = DeviceFile(EMV_CONTACT_CONFIGURATION_RBA_USA),
                    p2peFile = DeviceFile(IMP627_P2PE),
                    formsFileName = DeviceFile(IMP627_FORMS),
                    customPromptsFileName = DeviceFile(IMP627_CUSTOM_PROMPTS))
            "iSMP4" -> IngenicoRbaModelInformation(
                    DeviceApplicationVersion(IMP657_VERSION),
                    firmwareFiles = listOf(DeviceFile(IMP657_FIRMWARE, IMP657_FIRMWARE_CHECKSUM)),
                    emvContactConfiguration = DeviceFile(EMV_CONTACT_CONFIGURATION_RBA_USA),
                    p2peFile = DeviceFile(IMP657_P2PE),
                    formsFileName = DeviceFile(IMP657_FORMS),
                    customPromptsFileName = DeviceFile(IMP657_CUSTOM_PROMPTS))
            "LK2500",
            "TMF70913679A",
            "L3000",
            "L3600",
            "M5000",
            "TMF30910411A",
            "TMF30912009T" -> UppModelInformationFactory.getRbaModelInformation(locale, model, isValidated, currentDeviceVersion)
            else -> null
        }
    }
}
