/*
 * Runs as a WorkManager coroutine job that downloads a tar archive of bin data, extracts its
 * gzipped bin file and replaces the stored bin entries with the lines that parse. The constructor
 * builds the gateway and the credentials from the worker's input data, so these must be in place
 * before the job is queued. doWork returns success only when at least one entry was stored. Any
 * exception, or an empty result, leads to a retry.
 */
package com.tordero.triposmobilesdk.binlookup

import android.content.Context
import android.os.Environment
import androidx.work.CoroutineWorker
import androidx.work.WorkerParameters
import com.tordero.triposmobilesdk.binlookup.api.TriposGateway
import com.tordero.triposmobilesdk.binlookup.model.BinEntry
import com.tordero.triposmobilesdk.express.Credentials
import com.tordero.triposmobilesdk.logger.Log4jHelper
import com.tordero.triposmobilesdk.storeandforward.RealmStoredBinFileDatabase
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.nio.charset.Charset
import java.util.ArrayList
import java.util.zip.GZIPInputStream
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.logging.HttpLoggingInterceptor
import org.apache.commons.compress.archivers.tar.TarArchiveInputStream
import org.apache.commons.io.IOUtils
import org.apache.logging.log4j.Logger
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory

class BinDataRefreshWorker(
    var context: Context,
    var workerParameters: WorkerParameters
) : CoroutineWorker(context, workerParameters) {

  /**
   * Adds an IO dispatcher and a SupervisorJob, so the download and file work stay off the caller's
   * thread.
   */
  internal val coContext = Dispatchers.IO + SupervisorJob()
  private var logger: Logger
  private var gateway: TriposGateway
  private val path: File
  private val account: Credentials

  init {
    Log4jHelper.configureLog4j(context)
    logger = Log4jHelper.getLogger(TAG)

    gateway = provideTriposGateway()

    val root = Environment.getExternalStorageDirectory()
    val package_name = context.applicationInfo.packageName
    // The temp file lives under the app's files folder on external storage.
    val dir = "$root/Android/data/$package_name/files/"
    path = File(dir)

    val inputData = workerParameters.inputData
    val accountId = inputData.getString("account-id")
    val accountToken = inputData.getString("account-token")
    val terminalID = inputData.getString("terminal-id")
    // Any missing input key gives a null field. The call below turns a null field into an empty
    // string.
    account = Credentials(accountId, accountToken, terminalID)


  }

  private companion object {
    const val TAG = "BinDataRefreshWorker"
    const val BIN_FILE_NAME = "UsBinFile"
    const val BIN_TEMP_FILE_NAME = "UsBinFile.gz"
    const val BUFFER_DEFAULT_SIZE = 1024 * 4


  }

  override suspend fun doWork(): Result {
    val tempFile = File(path, BIN_TEMP_FILE_NAME)

    // Each failure inside this block is logged and yields 0, so only a full pass through parsing
    // and storing produces a count above zero.
    val elementsAdded = withContext(CoroutineScope(coContext).coroutineContext) {
      var elementCount = 0

      try {
        logger.info("Running Bin Data Download")
        tempFile.reset()

        val responseBody =
          gateway.getBinFile(
            account.accountID.orEmpty(),
            account.acceptorID.orEmpty(),
            account.accountToken.orEmpty()
          ).execute()

        // An unsuccessful response is only logged. Its body still goes through the unpacking
        // below, and any exception from that ends in the catch.
        logger.debug("call successful? ${responseBody.isSuccessful} ~ ${responseBody.code()}")

        val inStream = responseBody.body()?.byteStream()

        val tarFile = TarArchiveInputStream(GZIPInputStream(inStream))
        tarFile.use { tarBall ->
          // The archive carries the gzipped bin file; extract it to the temp file first
          while (tarBall.nextTarEntry != null) {
            // Only entries named like the temp file are copied. If several match, the last one
            // overwrites the earlier copies.
            if (tarBall.currentEntry.name == BIN_TEMP_FILE_NAME) {
              val outFileStream = FileOutputStream(tempFile)
              outFileStream.use { outStream ->
                IOUtils.copy(tarBall, outStream)
              }
            }
          }

          GZIPInputStream(FileInputStream(tempFile)).use { gzipStream ->
            tempFile.delete()

            // Reads the whole decompressed file into memory, decoding it with the platform default
            // charset.
            val binFileLines = IOUtils.readLines(gzipStream, Charset.defaultCharset())

            logger.debug("bind lines read: ${binFileLines.size}")

            val binEntriesFromLines: MutableList<BinEntry> = ArrayList()

            for (line in binFileLines) {
              val binEntry: BinEntry? = BinDataParser.getBinEntryFromTextLine(line)
              // Lines that BinDataParser rejects with null are dropped.
              binEntry?.let {
                binEntriesFromLines.add(it)
              }
            }

            logger.debug("bind lines mapped to BinEntry: ${binEntriesFromLines.size}")

            // With no parsed entries, the existing database is left untouched.
            if (binEntriesFromLines.isNotEmpty()) {
              val storedBinFileDatabase = RealmStoredBinFileDatabase()
              storedBinFileDatabase.init(context)
              // Clearing before storing makes the new download replace the old entries rather than
              // add to them.
              storedBinFileDatabase.deleteAll()
              storedBinFileDatabase.storeBinFile(binEntriesFromLines)
              elementCount = binEntriesFromLines.size
            }

          }
        }

      } catch (e: Throwable) {
        logger.error("Something went wrong", e)
      }
      return@withContext (elementCount)
    }
    logger.debug("Downloaded $elementsAdded bin entries")
    // For example, 0 stored entries gives Result.retry(), while 1500 gives Result.success().
    return if (elementsAdded > 0) Result.success() else Result.retry()
  }


  private fun provideTriposGateway(): TriposGateway {

    // A missing "server-url" becomes the text "null", which Retrofit rejects as a base URL.
    val baseUrl = workerParameters.inputData.getString("server-url").toString()

    val logging = HttpLoggingInterceptor()
    logging.level = HttpLoggingInterceptor.Level.HEADERS
    val okHttpClient = OkHttpClient.Builder().addInterceptor(logging).build()

    val retrofit: Retrofit = Retrofit.Builder().baseUrl(baseUrl)
      .addConverterFactory(GsonConverterFactory.create())
      .client(okHttpClient)
      .build()

    return retrofit.create(TriposGateway::class.java)

  }


}
