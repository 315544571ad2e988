/*
 * Builds the XML configuration text that an EMV terminal receives, assembled from an
 * EmvConfiguration plus the ICS text that the terminal itself returned. Every call starts a new
 * DOM document, so no state carries over between calls. The structure is a tlvtree root holding
 * one node tagged 0x0. Under that node sit three sections in fixed order: AIDs (0x1000), CA public
 * keys (0x1100) and ICS tags (0x1300). Each leaf is a node element whose tag attribute names the
 * TLV tag and whose text is space-separated hex byte pairs, produced by createNodeWithContent
 * through formatByteString. The finished tree is serialized to a string by a JAXP Transformer.
 */
package com.tordero.triposmobilesdk.emv;

import com.tordero.triposmobilesdk.EmvConfiguration;
import com.tordero.triposmobilesdk.utilities.ByteArrayUtility;

import java.io.StringWriter;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.apache.commons.lang3.StringUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * This class is used to build an EMV configuration file.
 * It takes in an EmvConfiguration object and an ICS string returned from the terminal.
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class RbaEmvConfigFactory {
    // The first three fields name the XML elements and the attribute; the rest are tag strings
    // written into a node's tag attribute. Some ICS tags are given inline as literals instead of
    // as fields here.
    private final String TLV_ROOT_NAME = "tlvtree";
    private final String NODE_NODE_NAME = "node";
    private final String TAG_NODE_NAME = "tag";
    private final String AID_NAME_TAG = "0x9FFF00";
    private final String AID_VALUE_TAG = "0x9F06";
    private final String COUNTRY_CODE_TAG = "0x9F1A";
    private final String CURRENCY_CODE_TAG = "0x5F2A";
    private final String CURRENCY_EXPONENT_TAG = "0x5F36";
    private final String RANDOM_SELECTION_THRESHOLD_VALUE_TAG = "0x9F812B";
    private final String DDOL_TAG = "0x9F8124";
    private final String TDOL_TAG = "0x9F8125";
    private final String RANDOM_SELECTION_MAX_TARGET_PERCENTAGE_TAG = "0x9F8126";
    private final String RANDOM_SELECTION_TARGET_PERCENTAGE_TAG = "0x9F8127";
    private final String TAC_DEFAULT_TAG = "0x9F8128";
    private final String TAC_DENIAL_TAG = "0x9F8129";
    private final String TAC_ONLINE_TAG = "0x9F812A";
    private final String VERSION_TAG = "0x9F09";
    private final String TERMINAL_FLOOR_LIMIT_TAG = "0x9F1B";
    private final String PARTIAL_NAME_SELECTION_TAG = "0x9F841D";

    // Tags for the children of each CA public key node. That node's RID child reuses AID_VALUE_TAG
    // rather than a separate constant.
    private final String CA_PUBLIC_KEY_INDEX_TAG = "0x9F22";
    private final String CA_PUBLIC_KEY_MODULUS_TAG = "0x9F8123";
    private final String CA_PUBLIC_KEY_EXPONENT_TAG = "0x9F8122";
    private final String CA_PUBLIC_KEY_SHA_TAG = "0x9F8121";

    // Values are already hex byte text. US_ISO_COUNTRY_CODE fills both the country code and the
    // currency code nodes, in every AID node and in the ICS node.
    private final String US_ISO_COUNTRY_CODE = "0840";
    private final String YES_HEX = "01";
    private final String NO_HEX = "00";


    /**
     * Creates the EMV configuration string ready to be sent to the terminal
     * @param emvConfig EmvConfiguration of RID and AID and CAPK
     * @param icsData Ics data returned from the terminal
     * @return String formatted xml string ready for terminal.
     */
    public String createEmvConfigString(EmvConfiguration emvConfig, String icsData) {

        // Sections are appended in the order AID, CA public key, ICS, and that call order is their
        // order in the output XML.
        Document doc = createDocument();
        // Works together with the STANDALONE output property set in createStringOutput, so the XML
        // declaration carries standalone="yes".
        doc.setXmlStandalone(true);
        Element root = createRootNodes(doc);

        createAidSection(emvConfig, doc, root);
        createCaPublicKeySection(emvConfig, doc, root);
        createIcsTagsSection(emvConfig, doc, root, icsData);

        return createStringOutput(doc);
    }

    private void createIcsTagsSection(EmvConfiguration emvConfig, Document doc, Element root, String icsData) {
        short icsTagsSectionIndex = 0x1300;
        // "0x%04X" renders the short as a four-digit uppercase tag with prefix, so 0x1300 becomes
        // "0x1300".
        Element icsTagSection = createNode(doc, String.format("0x%04X", icsTagsSectionIndex));
        root.appendChild(icsTagSection);
        short icsNodeIndex = 0x1301;
        // The ICS section always has exactly one child, 0x1301, which holds every ICS tag.
        icsTagSection.appendChild(createIcsTagsNode(doc, emvConfig, icsNodeIndex, icsData));
    }

    private void createCaPublicKeySection(EmvConfiguration emvConfig, Document doc, Element root) {
        short caPublicKeySectionIndex = 0x1100;
        Element caPublicKeySection = createNode(doc, String.format("0x%04X", caPublicKeySectionIndex));
        root.appendChild(caPublicKeySection);
        short ridInitialIndex = 0x1101;
        // If the key list is null, the 0x1100 section is still written but left empty.
        if (emvConfig.getCaPublicKeys() != null) {
            for (CaPublicKey caPublicKey : emvConfig.getCaPublicKeys()) {
                // The post-increment numbers the keys in list order: the first key gets 0x1101,
                // the second 0x1102, and so on.
                caPublicKeySection.appendChild(createCaPublicKeyNode(doc, caPublicKey, ridInitialIndex++));
            }
        }
    }

    private void createAidSection(EmvConfiguration emvConfig, Document doc, Element root) {
        short aidSectionIndex = 0x1000;
        Element aidSection = createNode(doc, String.format("0x%04X", aidSectionIndex));
        root.appendChild(aidSection);
        short aidInitialIndex = 0x1001;
        // One node per RID/AID pair
        if (emvConfig.getRidConfigurations() != null) {
            // Numbering runs across all RIDs without restarting. A first RID with two AIDs yields
            // 0x1001 and 0x1002, and a second RID's first AID then gets 0x1003.
            for (EmvRidConfiguration ridConfig : emvConfig.getRidConfigurations()) {
                for (EmvAidConfiguration aidConfig : ridConfig.getAidConfigurations()) {
                    aidSection.appendChild(createRidNode(doc, ridConfig, aidConfig, aidInitialIndex++));
                }
            }
        }
    }

    private Document createDocument() {
        Document doc = null;
        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        factory.setValidating(true);
        try {
            DocumentBuilder db = factory.newDocumentBuilder();
            // If the builder cannot be created, the stack trace is printed and null is returned.
            doc = db.newDocument();
        } catch (ParserConfigurationException e) {
            e.printStackTrace();
        }
        return doc;
    }

    private String createStringOutput(Document doc) {
        String output = "";
        try {
            // A transformer with no stylesheet copies the DOM unchanged into the writer.
            Transformer transformer = TransformerFactory.newInstance().newTransformer();

            transformer.setOutputProperty(OutputKeys.STANDALONE, "yes");

            StringWriter writer = new StringWriter();
            transformer.transform(new DOMSource(doc), new StreamResult(writer));
            // If transform fails, the method returns the initial empty string instead of throwing.
            output = writer.getBuffer().toString();

        } catch (TransformerException e) {
            e.printStackTrace();
        }

        return output;
    }

    private Element createRootNodes(Document doc) {
        short nodeIndex = 0;

        // The tlvtree element becomes the document element; its ver attribute is fixed at "1.0".
        Element root = doc.createElement(TLV_ROOT_NAME);
        root.setAttribute("ver", "1.0");
        doc.appendChild(root);

        Element node = doc.createElement(NODE_NODE_NAME);
        // "0x%01X" of 0 gives "0x0". This inner node, not tlvtree, is returned, so all three
        // sections become its children.
        node.setAttribute(TAG_NODE_NAME, String.format("0x%01X", nodeIndex++));
        root.appendChild(node);

        return node;
    }

    private Element createRidNode(Document doc, EmvRidConfiguration ridConfig, EmvAidConfiguration emvAidConfiguration, short index) {
        // The children below are appended in a fixed order, and that is the order they appear in
        // each AID node. Every node is built from the RID's shared settings, the specific AID's
        // settings, or fixed defaults.
        Element ridNode = createNode(doc, String.format("0x%04X", index));

        //Add all the sub elements of a RID
        ridNode.appendChild(createAidNameNode(doc, emvAidConfiguration));
        // Content is the RID followed by the PIX, with a leading byte-length prefix added by
        // createAidWithLength.
        ridNode.appendChild(createAidValueNode(doc, ridConfig, emvAidConfiguration));
        ridNode.appendChild(createCountryCodeNode(doc));
        ridNode.appendChild(createCurrencyCodeNode(doc));
        ridNode.appendChild(createCurrencyExponentNode(doc));
        ridNode.appendChild(createRandomSelectionThresholdNode(doc, ridConfig));
        ridNode.appendChild(createDefaultDdolNode(doc, ridConfig));
        ridNode.appendChild(createDefaultTdolNode(doc, ridConfig));
        ridNode.appendChild(createRandomSelectionMaxTargetPercentageNode(doc));
        ridNode.appendChild(createRandomSelectionTargetPercentageNode(doc));
        ridNode.appendChild(createDefaultTacNode(doc, ridConfig));
        ridNode.appendChild(createDenialTacNode(doc, ridConfig));
        ridNode.appendChild(createOnlineTacNode(doc, ridConfig));
        ridNode.appendChild(createAidVersionNode(doc, emvAidConfiguration));
        ridNode.appendChild(createTerminalFloorLimitNode(doc, ridConfig));
        ridNode.appendChild(createPartialNameSelectionNode(doc));

        return ridNode;
    }

    private Element createAidNameNode(Document doc, EmvAidConfiguration emvAidConfiguration) {
        // AID_NAME_TAG is the tag, set the content to the AID Name converted to hex bytes
        return createNodeWithContent(doc, AID_NAME_TAG, convertStringAsciiToHexString(emvAidConfiguration.getName()));
    }

    private Element createAidValueNode(Document doc, EmvRidConfiguration ridConfig, EmvAidConfiguration emvAidConfiguration) {
        return createNodeWithContent(doc, AID_VALUE_TAG, createAidWithLength(ridConfig.getRid(), emvAidConfiguration.getPix()));
    }

    //region Terminal RID default values.
    //NOTE-These should generally not have to change. They can, however, be changed here if absolutely necessary.

    private Element createCountryCodeNode(Document doc) {
        //ISO 3166 country code of the issuer
        //Default to U.S. (0840)
        return createNodeWithContent(doc, COUNTRY_CODE_TAG, US_ISO_COUNTRY_CODE);
    }

    private Element createCurrencyCodeNode(Document doc) {
        //Default to U.S. currency code
        return createNodeWithContent(doc, CURRENCY_CODE_TAG, US_ISO_COUNTRY_CODE);
    }

    private Element createCurrencyExponentNode(Document doc) {
        //Default to the number of places to move the decimal to the left
        return createNodeWithContent(doc, CURRENCY_EXPONENT_TAG, "02");
    }

    private Element createRandomSelectionThresholdNode(Document doc, EmvRidConfiguration ridConfig) {
        // The threshold is written as 4 bytes (8 hex digits) scaled by 100, as
        // convertBigDecimalToHex traces. A null threshold produces an empty node.
        return createNodeWithContent(doc, RANDOM_SELECTION_THRESHOLD_VALUE_TAG, convertBigDecimalToHex(ridConfig.getRandomSelectionThreshold(), 4));
    }

    private Element createDefaultDdolNode(Document doc, EmvRidConfiguration ridConfig) {
        // DDOL, TDOL and the three TAC values are passed through as given. They must already be
        // unspaced hex, since formatByteString only splits text into pairs.
        return createNodeWithContent(doc, DDOL_TAG, ridConfig.getDefaultDynamicDataAuthenticationDataObjectList());
    }

    private Element createDefaultTdolNode(Document doc, EmvRidConfiguration ridConfig) {
        return createNodeWithContent(doc, TDOL_TAG, ridConfig.getDefaultTransactionCertificateDataObjectList());
    }

    private Element createRandomSelectionMaxTargetPercentageNode(Document doc) {
        //Default to 0x00
        return createNodeWithContent(doc, RANDOM_SELECTION_MAX_TARGET_PERCENTAGE_TAG, NO_HEX);
    }

    private Element createRandomSelectionTargetPercentageNode(Document doc) {
        //Default to 0x00
        return createNodeWithContent(doc, RANDOM_SELECTION_TARGET_PERCENTAGE_TAG, NO_HEX);
    }

    private Element createDefaultTacNode(Document doc, EmvRidConfiguration ridConfig) {
        return createNodeWithContent(doc, TAC_DEFAULT_TAG, ridConfig.getTerminalActionCodeDefault());
    }

    private Element createDenialTacNode(Document doc, EmvRidConfiguration ridConfig) {
        return createNodeWithContent(doc, TAC_DENIAL_TAG, ridConfig.getTerminalActionCodeDenial());
    }

    private Element createOnlineTacNode(Document doc, EmvRidConfiguration ridConfig) {
        return createNodeWithContent(doc, TAC_ONLINE_TAG, ridConfig.getTerminalActionCodeOnline());
    }

    private Element createAidVersionNode(Document doc, EmvAidConfiguration emvAidConfiguration) {
        // Written as given, with no length prefix or conversion.
        return createNodeWithContent(doc, VERSION_TAG, emvAidConfiguration.getApplicationVersionNumber());
    }

    private Element createTerminalFloorLimitNode(Document doc, EmvRidConfiguration ridConfig) {
        // Same 4-byte, times-100 encoding as the random selection threshold. For example, a floor
        // limit of 15.00 becomes "000005dc", written " 00 00 05 dc ".
        return createNodeWithContent(doc, TERMINAL_FLOOR_LIMIT_TAG, convertBigDecimalToHex(ridConfig.getTerminalFloorLimit(), 4));
    }

    private Element createPartialNameSelectionNode(Document doc) {
        return createNodeWithContent(doc, PARTIAL_NAME_SELECTION_TAG, YES_HEX);
    }

    private Element createCaPublicKeyNode(Document doc, CaPublicKey caPublicKey, short index) {
        // Children follow in this order: RID, index, modulus, exponent, SHA-1 hash.
        Element caPublicKeyNode = createNode(doc, String.format("0x%04X", index));

        //Add all the sub elements of a CAPK Node
        caPublicKeyNode.appendChild(createRidNode(doc, caPublicKey));
        caPublicKeyNode.appendChild(createCaPublicKeyIndexNode(doc, caPublicKey));
        caPublicKeyNode.appendChild(createCaPublicKeyModulusNode(doc, caPublicKey));
        caPublicKeyNode.appendChild(createCaPublicKeyExponentNode(doc, caPublicKey));
        caPublicKeyNode.appendChild(createCaPublicKeyShaNode(doc, caPublicKey));
        return caPublicKeyNode;
    }

    private Element createRidNode(Document doc, CaPublicKey caPublicKey) {
        // Unlike the AID value node, the RID content here has no length prefix.
        return createNodeWithContent(doc, AID_VALUE_TAG, caPublicKey.getRid());
    }

    private Element createCaPublicKeyIndexNode(Document doc, CaPublicKey caPublicKey) {
        // Formatted as uppercase hex padded to at least two digits, so an index of 9 becomes "09".
        return createNodeWithContent(doc, CA_PUBLIC_KEY_INDEX_TAG, String.format("%02X", caPublicKey.getIndex()));
    }

    private Element createCaPublicKeyModulusNode(Document doc, CaPublicKey caPublicKey) {
        return createNodeWithContent(doc, CA_PUBLIC_KEY_MODULUS_TAG, caPublicKey.getModulus());
    }

    private Element createCaPublicKeyExponentNode(Document doc, CaPublicKey key) {
        // Same formatting as the index: an exponent of 3 becomes "03".
        return createNodeWithContent(doc, CA_PUBLIC_KEY_EXPONENT_TAG, String.format("%02X", key.getExponent()));
    }

    private Element createCaPublicKeyShaNode(Document doc, CaPublicKey caPublicKey) {
        // The modulus and hash are written exactly as the CaPublicKey supplies them, split into
        // byte pairs.
        return createNodeWithContent(doc, CA_PUBLIC_KEY_SHA_TAG, caPublicKey.getSha1Hash());
    }

    private Element createIcsTagsNode(Document doc, EmvConfiguration emvConfiguration, short index, String icsData) {
        Element icsNode = createNode(doc, String.format("0x%04X", index));

        //Add all the sub elements of a ICS TAGS Node
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8450", convertStringAsciiToHexString("Tordero-Tripos")));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F35", "22"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F33", emvConfiguration.getTerminalCapability()));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F1A", US_ISO_COUNTRY_CODE));
        icsNode.appendChild(createNodeWithContent(doc, CURRENCY_CODE_TAG, US_ISO_COUNTRY_CODE));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F40", emvConfiguration.getAdditionalTerminalCapability()));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8142", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8195", "00"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F844B", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8440", "00"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8441", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8442", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F840A", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F844D", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8443", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8444", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F844C", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F840E", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F840F", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F840B", "00"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8445", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8446", "00"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8447", "00"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8448", "00"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F844E", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F39", "81"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8449", "00"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F844A", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8452", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8453", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8454", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8455", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9f8456", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F841E", "00"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F845A", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F845B", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8458", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8459", "00"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F845C", "01"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F845D", "00"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F845E", "00"));
        icsNode.appendChild(createNodeWithContent(doc, "0x9F8431", "656E"));

        icsNode.appendChild(createNodeWithContent(doc, "0x9F8460", "01"));
        // The ICS text from the terminal goes last, hex-encoded from its ASCII bytes. A null
        // icsData gives an empty node, and a blank one is written unchanged.
        icsNode.appendChild(createNodeWithContent(doc, "0x9F1C", convertStringAsciiToHexString(icsData)));


        return icsNode;
    }

    private Element createNodeWithContent(Document doc, String name, String content) {
        Element node = createNode(doc, name);
        // All content passes through formatByteString, so callers pass plain unspaced hex and
        // never add the spacing themselves.
        node.setTextContent(formatByteString(content));
        return node;
    }

    private Element createNode(Document doc, String nodeName) {
        Element node = doc.createElement(NODE_NODE_NAME);
        node.setAttribute(TAG_NODE_NAME, nodeName);
        return node;
    }

    /**
     * Converts a Big Decimal to a hex number for use when setting tags
     *  @param bigDecimal The Big Decimal to convert
     * @param size The number of bytes to map the hex number to
     */
    String convertBigDecimalToHex(BigDecimal bigDecimal, int size) {
        // Null maps to "", which createNodeWithContent then writes as an empty node.
        if (bigDecimal == null) {
            return "";
        }
        //make the bigDecimal a hex string
        int intValue = (int) bigDecimal.multiply(new BigDecimal("100")).doubleValue();
        String hexValue = Integer.toHexString(intValue);

        //now add proper number of 0's to left size*2 is for bytes to Nibbles because it takes two hex characters to make 1 Byte
        return StringUtils.leftPad(hexValue, size * 2, "0");
    }

    /**
     * Converts string with no format to string in format acceptable by terminal
     */
    String formatByteString(String contents) {

        if (contents == null) {
            return "";
        }

        //just return if we don't have much to format
        if (StringUtils.isBlank(contents) || contents.length() < 2) {
            // Null was handled above. Blank text and single characters come back unchanged,
            // without the surrounding spaces that longer values get.
            return contents;
        }

        // The output starts with a space and each pair is followed by one, so "9F02" becomes " 9F
        // 02 ". Input is expected to have an even length, because each step reads two characters.
        String newContents = " ";
        for (int i = 0; i < contents.length(); i = i + 2) {
            newContents += contents.substring(i, i + 2) + " ";
        }

        return newContents;
    }

    /**
     * Creates an aid (RID followed by PIX) prefixed with its length in bytes
     * Note RID is 5 bytes (A0 00 00 08 20), PIX is up to 7 bytes
     */
    String createAidWithLength(String rid, String pix){
        if(rid == null)
        {
            rid = "";
        }
        if(pix == null)
        {
            pix = "";
        }
        // StringUtils.isWhitespace is true for "" as well as for spaces, so empty or
        // whitespace-only parts are dropped from the concatenation.
        String aid = (StringUtils.isWhitespace(rid) ? "" : rid) + (StringUtils.isWhitespace(pix) ? "" : pix);

        //Get the length
        return String.format("%02X%s", aid.length()/2, aid);
    }

    /**
     * Converts a string written in Ascii to a hex representation
     */
    String convertStringAsciiToHexString(String stringToConvert){
        if(stringToConvert == null)
        {
            return "";
        }
        else if(StringUtils.isBlank(stringToConvert))
        {
            // Blank strings are returned as they are rather than hex-encoded.
            return stringToConvert;
        }
        //convert string to byte array then use ByteArrayUtility to get bytes in hex format
        byte[] asciiBytes = new byte[0];
        try {
            // If the ASCII charset were unavailable, the empty array would stay in place and the
            // result would be ByteArrayUtility's rendering of zero bytes. Non-ASCII characters are
            // replaced by the charset's replacement byte.
            asciiBytes = stringToConvert.getBytes("ASCII");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }

        return ByteArrayUtility.byteArrayToHexString(asciiBytes);
    }
}
