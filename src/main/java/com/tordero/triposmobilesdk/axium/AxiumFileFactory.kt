/*
 * Selects bundled EMV configuration assets by Locale (US, UK or en-IE) and copies each one to a
 * temp file in the app cache directory. It returns AxiumFile pairs of each local copy path and the
 * name Axium should use for it. An ARC config, filled with the app package name, is generated from
 * a template and appended to every result. StreamProvider lets callers replace how output files
 * are opened. The object also reports the config version per locale and writes the available AIDs
 * to a text file.
 */
package com.tordero.triposmobilesdk.axium

import android.content.Context
import android.os.Environment
import android.os.FileUtils
import com.google.gson.JsonParser
import com.tordero.triposmobilesdk.axium.model.ArcConfig
import com.tordero.triposmobilesdk.axium.model.AxiumFile
import com.tordero.triposmobilesdk.logger.Log4jHelper
import java.io.File
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.FileWriter
import java.io.IOException
import java.io.InputStream
import java.io.InputStreamReader
import java.io.OutputStream
import java.util.Locale

/**
 * Class for creating and cataloguing Axium file information
 */
object AxiumFileFactory {
    /**
     * Get the current version of the configuration files
     * @param country Locale code of configuration to return
     */
    @JvmStatic
    fun getConfigurationFileVersion(country: Locale): String? {
        // Locale equality compares language and country, so, for example, es_US matches no branch
        // and returns null.
        if (country == Locale.US) return EMV_CONFIG_VERSION_US
        if (country == Locale.UK) return EMV_CONFIG_VERSION_UK
        if (country == Locale("en", "IE")) return EMV_CONFIG_VERSION_ROI
        return null
    }

    /**
     * Get the file information for Axium
     * @param context AppContext from the Android Application
     * @param country The country (Locale) of the device
     * @return Collection of file information needed by Axium
     */
    @JvmStatic
    @JvmOverloads
    fun getFiles(context: Context, country: Locale, appPackageName: String, streamProvider: StreamProvider = object : StreamProvider {}): List<AxiumFile> {
        logger.debug("getFiles() for locale: $country")

        // The capacity of 4 fits the two shared files plus the two country-specific ones.
        val files = ArrayList<AxiumFile>(4).apply {
            // always get eft file from here
            add(AxiumFile(UPP_EFT, UPP_EFT))
            // always get emv tag list from here
            add(AxiumFile(EMV_MSG_TAG_LIST, EMV_MSG_TAG_LIST))
        }

        // An unsupported locale clears the list, so the returned list then holds only the ARC
        // config.
        when (country) {
            Locale.US -> {
                files.add(AxiumFile(EMV_CAPK_US, DESTINATION_EMV_CAPK_FILENAME))
                files.add(AxiumFile(EMV_CONFIG_US, DESTINATION_EMV_CONFIG_FILENAME))
            }
            Locale.UK -> {
                files.add(AxiumFile(EMV_CAPK_UK, DESTINATION_EMV_CAPK_FILENAME))
                files.add(AxiumFile(EMV_CONFIG_UK, DESTINATION_EMV_CONFIG_FILENAME))
            }
            Locale("en", "IE") -> {
                files.add(AxiumFile(EMV_CAPK_ROI, DESTINATION_EMV_CAPK_FILENAME))
                files.add(AxiumFile(EMV_CONFIG_ROI, DESTINATION_EMV_CONFIG_FILENAME))
            }
            else -> {
                // do not provide AxiumFiles as we are not in a supported country
                files.clear()
            }
        }

        logger.debug("getFiles() has chosen: ${files.joinToString(", ") { file -> file.localFilePath } }")

        // Only the source path changes. For example, EmvCapk_UK.json is copied to a temp path but
        // still goes out under the destination name EmvCapk.json.
        val filesWithPaths = ArrayList<AxiumFile>(files.size).also { listToCreate ->
            files.forEach { file ->
                val copyPath = AxiumFileFactory.copyAssetToTempFile(context, file.localFilePath, streamProvider)
                listToCreate.add(AxiumFile(copyPath, file.destinationFileName))
            }
        }
        // The ARC config is added last, giving 5 entries for a supported locale and 1 otherwise.
        return ArrayList(filesWithPaths).apply {
            add(prepareArcConfig(context, appPackageName, streamProvider))
        }
    }

    private fun prepareArcConfig(context: Context, appPackageName: String, streamProvider: StreamProvider): AxiumFile {
        val arcConfigTemplate = context.assets.open(ARC_CONFIG)
            .use { InputStreamReader(it).readText() }
        val arcConfig = ArcConfig(arcConfigTemplate).apply {
            setAppPackageName(appPackageName)
        }.text
        // createTempFile adds a unique part to the name, so repeated calls do not overwrite
        // earlier copies. The returned destination name stays Arc.json.
        val tempArcConfigFile = File.createTempFile(ARC_CONFIG, null, context.cacheDir)
        streamProvider.getFileWriter(tempArcConfigFile).use { writer ->
            writer.write(arcConfig)
        }
        return AxiumFile(tempArcConfigFile.canonicalPath, ARC_CONFIG)
    }

    private fun copyAssetToTempFile(context: Context, assetFilename: String, streamProvider: StreamProvider) : String {
        val file = File.createTempFile(assetFilename, null, context.cacheDir)
        val source: InputStream = context.assets.open(assetFilename)
        // Both use blocks close their streams even if the copy throws. android.os.FileUtils.copy
        // requires API level 29 or higher.
        source.use { sourceReal ->
            val target: OutputStream = streamProvider.getFileOutputStream(file)
            target.use {
                FileUtils.copy(sourceReal, it)
            }
        }
        return file.canonicalPath
    }

    /**
     * Both methods have defaults that open real files, so an implementer overrides only what it
     * needs.
     */
    interface StreamProvider {
        @Throws(FileNotFoundException::class)
        fun getFileOutputStream(file: File): FileOutputStream = FileOutputStream(file)

        @Throws(IOException::class)
        fun getFileWriter(file: File): FileWriter = FileWriter(file)
    }

    /**
     * Write the available AIDs to availableAids.txt in the app's external files directory
     * and return them
     */
    @JvmStatic
    @Throws(IOException::class)
    fun getAvailableAids(country: Locale, context: Context): String {
        // Here an unknown locale falls back to the UK config, whereas getFiles returns no config
        // files for it.
        val fileName = when (country) {
            Locale.US -> EMV_CONFIG_US
            Locale.UK -> EMV_CONFIG_UK
            Locale("en", "IE") ->  EMV_CONFIG_ROI
            else -> EMV_CONFIG_UK
        }

        val configJson = context.assets.open(fileName).use { inputStream ->
            val inputStreamReader = InputStreamReader(inputStream)
            inputStreamReader.readText()
        }

        // The config must have a top-level "aidList" array whose objects each hold an "aids"
        // array. Every aid becomes one line via JsonElement.toString, so string entries keep their
        // JSON quotes.
        val aidList = JsonParser.parseString(configJson).asJsonObject.getAsJsonArray("aidList")

        val fromElement = aidList.joinToString("\n") { jsonElement ->
            jsonElement.asJsonObject.getAsJsonArray("aids").joinToString("\n")
        }

        // This targets the app's files folder on external storage. If the folder does not exist,
        // FileWriter throws.
        val basePath = "${Environment.getExternalStorageDirectory()}/Android/data/${context.applicationInfo.packageName}/files/"
        val path = File(basePath, "availableAids.txt")

        // The file is overwritten on each call.
        FileWriter(path).use { it.write(fromElement) }

        return fromElement
    }

    private const val TAG : String = "AxiumFileFactory"

    private val logger = Log4jHelper.getLogger(TAG)

    // US assets
    private const val EMV_CAPK_US = "EmvCapk.json"
    /**
     * The version constants are returned as-is by getConfigurationFileVersion.
     */
    private const val EMV_CONFIG_US = "EmvConfig.json"
    private const val EMV_CONFIG_VERSION_US = "1.0.0"

    // UK assets
    private const val EMV_CAPK_UK = "EmvCapk_UK.json"
    private const val EMV_CONFIG_UK = "EmvConfig_UK.json"
    private const val EMV_CONFIG_VERSION_UK = "1.0.11-826"

    // ROI assets
    private const val EMV_CAPK_ROI = "EmvCapk_ROI.json"
    private const val EMV_CONFIG_ROI = "EmvConfig_ROI.json"
    private const val EMV_CONFIG_VERSION_ROI = "1.0.0"

    // static assets
    private const val UPP_EFT = "UppEft.json"
    private const val ARC_CONFIG = "Arc.json"
    private const val EMV_MSG_TAG_LIST = "EmvMsgTagLists.json"

    // internal Axium file destination names
    private const val DESTINATION_EMV_CAPK_FILENAME  = "EmvCapk.json"
    /**
     * The US asset names already equal these destination names, while the UK and en-IE assets are
     * renamed to them.
     */
    private const val DESTINATION_EMV_CONFIG_FILENAME  = "EmvConfig.json"
}
