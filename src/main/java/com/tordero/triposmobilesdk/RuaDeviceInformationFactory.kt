/*
 * Maps each supported device model string to the firmware and whitelist versions and file names
 * that model expects. The constants build the file names, the lazy map pairs them up per model,
 * and getModelInfo looks a model up by its exact string.
 */
package com.tordero.triposmobilesdk

object RuaDeviceInformationFactory {

    const val defaultWhitelistFileVersion = "0007.03"
    const val defaultWhitelistFileVersionCL3 = "0007.03"

    const val DeviceModelMoby5500Dev = "Moby5500-Dev"
    const val DeviceModelMoby5500 = "Moby5500"
    const val DeviceModelMoby5500CL3Dev = "Moby5500-CL3-Dev"
    const val DeviceModelMoby5500CL3 = "Moby5500-CL3"
    const val FirmwareVersionCL1 = "15.01"
    const val FirmwareVersionCL3 = "16.02"
    /**
     * The firmware file name embeds FirmwareVersionCL1 through a string template, so changing the
     * version constant also renames the file.
     */
    const val FirmwareFileNameCL1 = "P-FIS-5500-${FirmwareVersionCL1}.0001.uns"
    const val FirmwareFileNameCL1Dev = "D-FIS-5500-${FirmwareVersionCL1}.0001.uns"
    const val FirmwareFileNameCL3 = "P-FIS-55L3-$FirmwareVersionCL3.uns"
    const val FirmwareFileNameCL3Dev = "D-FIS-55L3-$FirmwareVersionCL3.1.uns"
    /**
     * CL1 and CL3 use the same whitelist file names, differing only by the P- or D- prefix for
     * production and dev builds.
     */
    const val WhitelistFileNameCL1Dev= "D-FIS-NoWhitelist.uns"
    const val WhitelistFileNameCL1= "P-FIS-NoWhitelist.uns"
    const val WhitelistFileNameCL3= "P-FIS-NoWhitelist.uns"
    const val WhitelistFileNameCL3Dev= "D-FIS-NoWhitelist.uns"

    /**
     * Built on first access and then reused. Each entry passes firmware version, whitelist
     * version, firmware file and whitelist file in that order. Each dev model differs from its
     * production twin only in file names.
     */
    val ruaModels by lazy {
        mapOf(
            DeviceModelMoby5500 to IngenicoRuaModelInformation(
                DeviceApplicationVersion(FirmwareVersionCL1),
                DeviceApplicationVersion(defaultWhitelistFileVersion),
                DeviceFile(FirmwareFileNameCL1),
                DeviceFile(WhitelistFileNameCL1)
            ),
            DeviceModelMoby5500Dev to IngenicoRuaModelInformation(
                DeviceApplicationVersion(FirmwareVersionCL1),
                DeviceApplicationVersion(defaultWhitelistFileVersion),
                DeviceFile(FirmwareFileNameCL1Dev),
                DeviceFile(WhitelistFileNameCL1Dev)
            ),
            DeviceModelMoby5500CL3 to IngenicoRuaModelInformation(
                DeviceApplicationVersion(FirmwareVersionCL3),
                DeviceApplicationVersion(defaultWhitelistFileVersionCL3),
                DeviceFile(FirmwareFileNameCL3),
                DeviceFile(WhitelistFileNameCL3)
            ),
            DeviceModelMoby5500CL3Dev to IngenicoRuaModelInformation(
                DeviceApplicationVersion(FirmwareVersionCL3),
                DeviceApplicationVersion(defaultWhitelistFileVersionCL3),
                DeviceFile(FirmwareFileNameCL3Dev),
                DeviceFile(WhitelistFileNameCL3Dev)
            )
        )
    }

    /**
     * Returns null for any string other than the four exact, case-sensitive model keys.
     */
    fun getModelInfo(model:String):IngenicoRuaModelInformation? = ruaModels[model]

}
