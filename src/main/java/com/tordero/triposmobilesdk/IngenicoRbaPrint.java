/*
 * Builds receipt text in a shared StringBuilder and sends text to the terminal printer through the
 * RBA printer message. The add helpers append formatted pieces to receiptStringBuilder, padding
 * rows to lineWidth columns. buildReceipt chains them from a ReceiptData object and returns the
 * accumulated text without clearing it, so callers clear it first with startNewReceipt.
 * printReceipt(ReceiptData) clears, builds, sends, then feeds and cuts the paper, and printBarCode
 * sends its own tagged job directly. Every job goes through sendJobToPrinter, which raises
 * PrintException when the message fails or the printer result is not "0".
 */
package com.tordero.triposmobilesdk;

import android.text.format.DateFormat;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.tordero.triposmobilesdk.enums.PrintBarcodeAlignment;
import com.tordero.triposmobilesdk.enums.PrintBarcodeOrientation;
import com.tordero.triposmobilesdk.enums.PrintBarcodeType;
import com.tordero.triposmobilesdk.exceptions.DeviceNotConnectedException;
import com.tordero.triposmobilesdk.exceptions.DeviceNotInitializedException;
import com.tordero.triposmobilesdk.exceptions.PrintException;
import com.tordero.triposmobilesdk.logger.Log4jHelper;
import com.tordero.triposmobilesdk.utilities.LoggingUtility;

import java.math.BigDecimal;
import java.text.NumberFormat;
import java.util.ArrayList;

import org.apache.commons.lang3.StringUtils;
import org.apache.logging.log4j.Logger;

/**
 * Printing interface for IngenicoRba devices.
 */
class IngenicoRbaPrint {
  private static Logger logger = Log4jHelper.getLogger("IngenicoRbaPrint");
  private final IngenicoRbaDevice ingenicoRbaDevice;
  final String P91PrintResultSuccess = "0";
  final String P91PrintResultPaperOut = "3";
  final String P91PrintResultPrinterError = "4";
  final String P91PrintResultRequestError = "5";
  final String P91PrintResultNoPrinterFound = "N";
  final String P91PrintResultLimitExceeded = "O";
  /**
   * Characters per printed row. The padding, centring, separator and column helpers size their
   * rows from it.
   */
  int lineWidth = 42;
  /**
   * Holds the receipt being built. Content persists across calls until startNewReceipt deletes it.
   */
  private StringBuilder receiptStringBuilder;

  /**
   * Creates the printing interface for the printer attached to the device.
   *
   * @param ingenicoRbaDevice Ingenico Rba device object.
   */
  IngenicoRbaPrint(IngenicoRbaDevice ingenicoRbaDevice) {
    this.ingenicoRbaDevice = ingenicoRbaDevice;
    receiptStringBuilder = new StringBuilder();
  }

  public void startNewReceipt() {
    receiptStringBuilder.delete(0, receiptStringBuilder.length());
  }

  /**
   * Appends lineWidth underscores with no line break, so the caller ends the row with
   * addNewLineOnReceipt.
   */
  void addSeparatorLine() {
    String separator = StringUtils.repeat("_", lineWidth);
    receiptStringBuilder.append(separator);
  }

  /**
   * Each string is written on its own line, in list order.
   */
  void addStringArray(ArrayList<String> strings) {
    for (String s : strings) {
      addTextToReceipt(s);
      addNewLineOnReceipt();
    }
  }

  /**
   * Puts lineWidth / 3 underscores (14 at width 42) at the right edge of an otherwise blank row,
   * under the right-justified amounts.
   */
  void addAmountSeparatorLine() {
    addLeftJustifiedTextWithRightJustifiedText("", StringUtils.repeat("_", lineWidth / 3));
  }

  /**
   * Advances the paper out of the printer and past the cutter.
   *
   * @param linesToAdvance number of lines to advance.
   */
  void forwardReceipt(int linesToAdvance) throws PrintException {
    StringBuilder linefeedString = new StringBuilder();
    // The loop runs linesToAdvance + 1 times and one cut tag follows it. For 7 lines, 8 line feeds
    // are sent before the cut.
    for (int i = 0; i <= linesToAdvance; i++)
      linefeedString.append("\r\n");

    // The cut tag comes after the feeds, so the paper is advanced before it is cut.
    linefeedString.append("<@Cut>");
    sendJobToPrinter(linefeedString.toString());
  }

  /**
   * Three line breaks leave space above the line, which is "X" followed by 41 underscores, for 42
   * characters in all.
   */
  void addSignatureLine() {
    addNewLineOnReceipt();
    addNewLineOnReceipt();
    addNewLineOnReceipt();
    String signatureLine = "";
    signatureLine = StringUtils.rightPad("X", 42, "_");
    receiptStringBuilder.append(signatureLine);
  }

  void addCenteredTextLineOnReceipt(String val) {
    // For a 10-character value at width 42, (42 - 10) / 2 = 16 spaces are prepended, and no
    // trailing padding is added. A value longer than lineWidth gives a negative count, and leftPad
    // then returns the value unchanged.
    int spaceBeforePrint = (lineWidth - val.length()) / 2;
    val = StringUtils.leftPad(val, val.length() + spaceBeforePrint);
    receiptStringBuilder.append(val);
  }

  /**
   * Lays out three columns whose first two widths are fractions of lineWidth, with the third
   * taking the rest. Text too long for its column wraps onto further rows. Each row is lineWidth
   * characters, and rows are appended with no line breaks between them.
   */
  void addThreeColumns(double col1Perc, double col2Perc, String column1Text, String column2Text, String column3Text) {
    // Widths are truncated. With percentages 0.5 and 0.25 at width 42, the columns are 21, 10 and
    // 42 - 31 = 11 characters.
    final int col1Width = (int) (lineWidth * col1Perc);
    final int col2Width = (int) (lineWidth * col2Perc);
    final int col3Width = lineWidth - (col1Width + col2Width);

    String col1Buffer = column1Text;
    String col2Buffer = column2Text;
    String col3Buffer = column3Text;
    StringBuilder rowBuilder = new StringBuilder();
    for (int row = 0; ; row++) {
      // Always start with a blank row that we can replace with our data
      rowBuilder.append(StringUtils.leftPad("", lineWidth, " "));

      // Update the buffers
      col1Buffer = "";
      // Overflow is cut off here and kept for the next row. For example, 26 characters in a
      // 21-wide column print 21 now and 5 on the next row.
      if (column1Text.length() > col1Width) {
        col1Buffer = column1Text.substring(col1Width);
        column1Text = column1Text.substring(0, col1Width);
      }
      // Offsets include lineWidth * row because rowBuilder holds all rows written so far. Column 2
      // starts col1Width characters into the row.
      rowBuilder.replace(lineWidth * row, (lineWidth * row) + column1Text.length(), column1Text);

      col2Buffer = "";
      if (column2Text.length() > col2Width) {
        col2Buffer = column2Text.substring(col2Width);
        column2Text = column2Text.substring(0, col2Width);
      }
      rowBuilder.replace(lineWidth * row + col1Width, (lineWidth * row) + col1Width + column2Text.length(), column2Text);

      col3Buffer = "";
      if (column3Text.length() > col3Width) {
        col3Buffer = column3Text.substring(col3Width);
        column3Text = column3Text.substring(0, col3Width);
      }
      // Column 3 is written against the end of the builder, which is the right edge of the current
      // row, so it is right-aligned.
      rowBuilder.replace(rowBuilder.length() - column3Text.length(), rowBuilder.length(), column3Text);

      // If all of the column buffers are empty, we are done.  Otherwise, stuff
      // the buffers in and keep going.
      if (col1Buffer.length() == 0
          && col2Buffer.length() == 0
          && col3Buffer.length() == 0) {
        // Nothing left to print, so just save what we have and get out of here
        receiptStringBuilder.append(rowBuilder);
        return;
      }

      // Leftover text becomes the input for the next row. A column with nothing left is written as
      // an empty string there.
      column1Text = col1Buffer;
      column2Text = col2Buffer;
      column3Text = col3Buffer;
    }
  }

  /**
   * Starts from a blank row of lineWidth spaces, puts val at the left and align at the right. For
   * example, "Total" and "$12.50" leave 42 - 5 - 6 = 31 spaces between them.
   */
  void addLeftJustifiedTextWithRightJustifiedText(String val, String align) {
    StringBuilder row = new StringBuilder();
    row.append(StringUtils.leftPad("", lineWidth, " "));
    row.replace(0, val.length(), val);
    // If the texts overlap, the right-hand text overwrites the shared positions. A left text
    // longer than lineWidth replaces the whole blank row and makes it longer.
    row.replace(row.length() - align.length(), row.length(), align);
    receiptStringBuilder.append(row);
  }

  void addNewLineOnReceipt() {
    receiptStringBuilder.append("\r\n");
  }

  void addTextToReceipt(String val) {
    receiptStringBuilder.append(val);
  }

  void buildReceiptTransactionAmounts(ReceiptData receiptData) {
    // Amounts are formatted with the currency format of the default locale.
    NumberFormat currencyFormatter = NumberFormat.getCurrencyInstance();

    if (receiptData.getApprovedAmount() != null)
      addLeftJustifiedTextWithRightJustifiedText("Approved Amount",
          currencyFormatter.format(receiptData.getApprovedAmount()));
    // The line break is added even when there is no approved amount, leaving a blank line.
    addNewLineOnReceipt();

    // Total sums only the itemized lines printed below, not the approved amount. For example, a
    // transaction of 10.00, cashback of 5.00 and tip of 2.00 give a Total of 17.00, and with no
    // items it shows zero.
    BigDecimal itemizedTotal = new BigDecimal(0);
    if (!StringUtils.isBlank(receiptData.getTransactionType())
        && receiptData.getTransactionAmount() != null) {
      addLeftJustifiedTextWithRightJustifiedText(receiptData.getTransactionType(),
          currencyFormatter.format(receiptData.getTransactionAmount()));
      itemizedTotal = itemizedTotal.add(receiptData.getTransactionAmount());
    }

    // Cashback and tip are listed and added only when positive.
    if (receiptData.getCashbackAmount() != null
        && receiptData.getCashbackAmount().doubleValue() > 0) {
      addLeftJustifiedTextWithRightJustifiedText("Cashback", currencyFormatter.format(receiptData.getCashbackAmount()));
      itemizedTotal = itemizedTotal.add(receiptData.getCashbackAmount());
    }

    if (receiptData.getTipAmount() != null && receiptData.getTipAmount().doubleValue() > 0) {
      addLeftJustifiedTextWithRightJustifiedText("Tip", currencyFormatter.format(receiptData.getTipAmount()));
      itemizedTotal = itemizedTotal.add(receiptData.getTipAmount());
    }
    addAmountSeparatorLine();
    addLeftJustifiedTextWithRightJustifiedText("Total", currencyFormatter.format(itemizedTotal));
  }

  void buildReceiptEmvInfo(ReceiptData receiptData) {
    if (receiptData.getEmvData() != null) {
      String label = null;
      // The preferred name is used only when it is non-blank and the issuer code table index is
      // exactly "01". Otherwise the application label is used, and a blank result prints no line.
      if (!StringUtils.isBlank(receiptData.getEmvData().getApplicationPreferredName()) && (!StringUtils.isBlank(receiptData.getEmvData().getIssuerCodeTableIndex()) && receiptData.getEmvData().getIssuerCodeTableIndex().equals("01")))
        label = receiptData.getEmvData().getApplicationPreferredName();
      else
        label = receiptData.getEmvData().getApplicationLabel();
      if (!StringUtils.isBlank(label)) {
        addCenteredTextLineOnReceipt(label);
        addNewLineOnReceipt();
      }
      String aid = receiptData.getEmvData().getApplicationIdentifier();
      if (!StringUtils.isBlank(aid)) {
        addCenteredTextLineOnReceipt(aid);
        addNewLineOnReceipt();
      }
    }
  }

  void buildReceiptTrailer(ReceiptData receiptData) {
    for (String line : receiptData.getFooterLines()) {
      addCenteredTextLineOnReceipt(line);
      addNewLineOnReceipt();
    }
  }

  void buildReceiptHeader(ReceiptData receiptData) {
    // Text-based headers
    for (String line : receiptData.getHeaderLines()) {
      addCenteredTextLineOnReceipt(line);
      addNewLineOnReceipt();
    }
  }

  /**
   * Appends sections in a fixed order: header, date, EMV label and AID, merchant and terminal IDs,
   * card details, transaction codes, status, cryptogram, amounts, signature or PIN note, decline
   * tags, footer and copy type. Blank fields are skipped.
   */
  String buildReceipt(ReceiptData receiptData) {
    buildReceiptHeader(receiptData);
    addNewLineOnReceipt();

    // Date
    if (receiptData.getDateTime() != null) {
      DateFormat df = new DateFormat();
      // Date and time are formatted with the "MMMM dd, yyyy" and "hh:mm aa" patterns, separated by
      // eight spaces and centred together.
      addCenteredTextLineOnReceipt(String.format("%s        %s",
          (String) df.format("MMMM dd, yyyy", receiptData.getDateTime()),
          (String) df.format("hh:mm aa", receiptData.getDateTime())));
      addNewLineOnReceipt();
      addNewLineOnReceipt();
    }

    buildReceiptEmvInfo(receiptData);

    addNewLineOnReceipt();
    if (!StringUtils.isBlank(receiptData.getMerchantId())) {
      addLeftJustifiedTextWithRightJustifiedText("Merchant ID", receiptData.getMerchantId());
    }

    if (!StringUtils.isBlank(receiptData.getTerminalId())) {
      addLeftJustifiedTextWithRightJustifiedText("Terminal ID", receiptData.getTerminalId());
    }
    addNewLineOnReceipt();
    if (!StringUtils.isBlank(receiptData.getReferenceNumber()))
      addLeftJustifiedTextWithRightJustifiedText("Reference #", receiptData.getReferenceNumber());
    if (!StringUtils.isBlank(receiptData.getAccountNumber()))
      addLeftJustifiedTextWithRightJustifiedText("Account #", receiptData.getAccountNumber());
    if (!StringUtils.isBlank(receiptData.getCardType()))
      addLeftJustifiedTextWithRightJustifiedText("Card", receiptData.getCardType());
    if (!StringUtils.isBlank(receiptData.getEntryType()))
      addLeftJustifiedTextWithRightJustifiedText("Entry", receiptData.getEntryType());
    addNewLineOnReceipt();
    if (!StringUtils.isBlank(receiptData.getTransactionId()))
      addLeftJustifiedTextWithRightJustifiedText("Transaction ID", receiptData.getTransactionId());
    if (!StringUtils.isBlank(receiptData.getApprovalCode()))
      addLeftJustifiedTextWithRightJustifiedText("Approval Code", receiptData.getApprovalCode());
    if (!StringUtils.isBlank(receiptData.getResponseCode())) {
      addLeftJustifiedTextWithRightJustifiedText("Response Code", receiptData.getResponseCode());
    }
    addNewLineOnReceipt();
    if (!StringUtils.isBlank(receiptData.getTransactionStatus())) {
      addCenteredTextLineOnReceipt(receiptData.getTransactionStatus());
      addNewLineOnReceipt();
    }
    addNewLineOnReceipt();
    if (receiptData.getEmvData() != null)
      if (!StringUtils.isBlank(receiptData.getEmvData().getCryptogram())) {
        addCenteredTextLineOnReceipt(receiptData.getEmvData().getCryptogram());
        addNewLineOnReceipt();
      }
    addNewLineOnReceipt();
    buildReceiptTransactionAmounts(receiptData);
    addNewLineOnReceipt();
    // The agreement text is centred after the signature line, and "PIN Verified" is added
    // independently when that flag is set.
    if (receiptData.isSignatureRequired()) {
      addSignatureLine();
      addCenteredTextLineOnReceipt(receiptData.getSignatureAgreementText());
    }
    if (receiptData.isPinVerified()) {
      addCenteredTextLineOnReceipt("PIN Verified");
    }
    addNewLineOnReceipt();
    addNewLineOnReceipt();
    if (receiptData.getEmvData() != null)
      if (receiptData.getEmvData().getTagsForDecline() != null) {
        addStringArray(receiptData.getEmvData().getTagsForDecline());
      }
    addNewLineOnReceipt();
    buildReceiptTrailer(receiptData);
    addNewLineOnReceipt();
    addNewLineOnReceipt();
    if (!StringUtils.isBlank(receiptData.getCopyType()))
      addCenteredTextLineOnReceipt(receiptData.getCopyType());
    // The builder is not cleared here, so a second call without startNewReceipt would return both
    // receipts.
    return receiptStringBuilder.toString();
  }

  /**
   * Prints receipt.
   *
   * @param receiptText Receipt text.
   * @throws PrintException if printing error occurs.
   */
  void printReceipt(String receiptText) throws PrintException {
    // Clears the builder, then prints only the given text; the builder's content is not used.
    startNewReceipt();
    sendJobToPrinter(receiptText);
  }

  /**
   * Prints receipt.
   *
   * @param receiptData Receipt data to print.
   * @throws PrintException if printing error occurs.
   */
  void printReceipt(ReceiptData receiptData) throws PrintException {
    // Build a receipt from the ReceiptData object
    startNewReceipt();
    // The builder has already been cleared when a null argument throws.
    if (receiptData == null) {
      throw new PrintException("ReceiptData object is null", null);
    }

    sendJobToPrinter(buildReceipt(receiptData));
    // Seven lines means eight line feeds before the cut (see forwardReceipt).
    forwardReceipt(7);
  }

  /**
   * Sends the given text to the printer.
   *
   * @param receiptText Receipt text.
   * @throws PrintException if printing error occurs.
   */
  void sendJobToPrinter(String receiptText) throws PrintException {
    // The full receipt text goes to the log.
    logger.info(LoggingUtility.logInfo("printReceipt: receiptText=%s", receiptText));

    ingenicoRbaDevice.ingenicoRbaApiWrapper.resetParam(PARAMETER_ID.P_ALL_PARAMS);
    // Message type "0" with the receipt text as data; all other parameters were cleared by the
    // reset.
    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P91_REQ_MSG_TYPE, "0");
    ingenicoRbaDevice.ingenicoRbaApiWrapper.setParam(PARAMETER_ID.P91_REQ_DATA, receiptText);

    ERROR_ID returnValue = ingenicoRbaDevice.ingenicoRbaApiWrapper.processMessage(MESSAGE_ID.M91_PRINTER);
    // Two failure checks: the message exchange itself, then the printer's result code.
    if (returnValue != ERROR_ID.RESULT_SUCCESS) {
      throw new PrintException(String.format("Printing error %s", returnValue), null);
    }

    // Only "0" counts as success. Codes 3, 4, 5, N and O map to specific messages, and any other
    // code is reported as unknown.
    String status = ingenicoRbaDevice.ingenicoRbaApiWrapper.getParam(PARAMETER_ID.P91_RES_RESULT);
    if (!status.equals("0")) {
      String statusMessage;
      switch (status) {
        case "3":
          statusMessage = "out of paper.";
          break;
        case "4":
          statusMessage = "printer error.";
          break;
        case "5":
          statusMessage = "request error.";
          break;
        case "N":
          statusMessage = "no printer found.";
          break;
        case "O":
          statusMessage = "limit exceeded.";
          break;
        default:
          statusMessage = "unknown.";
          break;
      }
      throw new PrintException(String.format("Printing error: %s", statusMessage), null);
    }
  }

  /**
   * Sends current job to the spooler.
   *
   * @throws PrintException if printing error occurs.
   */
  void sendCurrentJobToPrinter() throws PrintException {
    sendJobToPrinter(receiptStringBuilder.toString());
  }

  public void printBarCode(String barcode, PrintBarcodeType barcodeType,
                           int heightInPixels, int widthInDots,
                           PrintBarcodeAlignment align, PrintBarcodeOrientation barcodeOrientation)
      throws PrintException, DeviceNotInitializedException, DeviceNotConnectedException {
    // Fix height and width to something reasonable
    if (heightInPixels > 999) {
      heightInPixels = 999;
    } else if (heightInPixels <= 0) {
      heightInPixels = 50;
    }

    if (widthInDots > 999) {
      widthInDots = 999;
    } else if (widthInDots <= 0) {
      widthInDots = 2;
    }

    // Format specifiers
    String heightFormat = String.format("<@BarCodeHeight%03d>", heightInPixels);
    String widthFormat = String.format("<@BarCodeWidth%03d>", widthInDots);

    // Barcode type
    String barcodeChar;
    // Any type other than the four listed prints as Code 39. Below, alignment other than Left or
    // Right is centred, and orientation other than Vertical is horizontal.
    switch (barcodeType) {
      case Ean8:
        barcodeChar = "<@BarCodeEAN8>";
        break;
      case Ean13:
        barcodeChar = "<@BarCodeEAN13>";
        break;
      case Code25:
        barcodeChar = "<@BarCode25>";
        break;
      case Code128:
        barcodeChar = "<@BarCode128>";
        break;
      case Code39:
      default:
        barcodeChar = "<@BarCode39>";
    }

    // Alignment
    String alignChar;
    switch (align) {
      case Left:
        alignChar = "<@BarCodeAlignLeft>";
        break;
      case Right:
        alignChar = "<@BarCodeAlignRight>";
        break;
      default:
        alignChar = "<@BarCodeAlignCenter>";
    }

    // Barcode orientation
    String orientationChar;
    switch (barcodeOrientation) {
      case Vertical:
        orientationChar = "<@BarCodeVertical>";
        break;
      default:
        orientationChar = "<@BarCodeHorizontal>";
    }

    StringBuilder sb = new StringBuilder();
    // Tag order is height, width, alignment, orientation and type, then the barcode data between
    // the on and off tags.
    sb.append(
        String.format("%s%s%s%s%s<@BarCodeOn>%s<@BarCodeOff>",
            heightFormat,
            widthFormat,
            alignChar,
            orientationChar,
            barcodeChar,
            barcode
        )
    );

    // Sent as its own job. receiptStringBuilder is neither read nor changed.
    sendJobToPrinter(sb.toString());
  }
}
