package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.RBA_API;

import java.util.ArrayList;
import java.util.Arrays;

import javax.xml.bind.DatatypeConverter;

/**
 * Class for contactless key card processing (Classic, Ultralight, DESFire)
 */
public class ClessKeyProcess {

    private iConnectEFT m_eft           = null;
    private Delegate m_delegate                 = null;
    /**
     * A single instance is registered with both MerchantData and CardRead, so both sources feed
     * the same delegate routing.
     */
    private ClessKeyDelegate m_clessKeyDelegate = new ClessKeyDelegate();

    /**
     * Delegate for ClessKey callbacks
     */
    public interface Delegate
    {
        /**
         * Callback method that get called when card tape detected
         * @param type		Card type when tap detected
         * @param index		Daemon index
         * @param uiid			Unique identifier, for DESFire only
         */
        void ClessKeyTaped(MerchantData.ClessKeyType type, Integer index, String uiid);

        /**
         * Callback method that get called when tap sequence failed
         * @param status	One of the failed statuses, usually {@link MerchantData.Status#Failure}, {@link MerchantData.Status#Invalid} or {@link MerchantData.Status#Timeout}
         * @note	See description of each constant in {@link MerchantData.Status} for details
         */
        void ClessKeyFailed(MerchantData.Status status);

        /**
         * Callback method, called for event of successful tap sequence termination. Or error came during casrd read
         * @param exitType {@link CardRead.ExitType}
         */
        void ClessKeyCompleted(CardRead.ExitType exitType);
    }

    /**
     * Delegates to connect MerchanData API and CardRead API to ClessKey
     */
    private class ClessKeyDelegate implements MerchantDataProcess.Delegate, CardReadProcess.Delegate
    {
        public void Delegate(MerchantData.Result res)
        {
            // With no delegate registered, the callback is logged and dropped. This happens when a
            // callback arrives before Start.
            if (m_delegate == null) {
                RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <"+ m_eft.GetRbaSdkInstance().GetInstanceName() +">");
                return;
            }
            // Every MerchantData.Result reaching this delegate is reported as Invalid, whatever
            // its content.
            m_delegate.ClessKeyFailed(MerchantData.Status.Invalid);
        }

        public void Delegate(MerchantData.ClessKeyTapResult res)
        {
            if (m_delegate == null) {
                RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <"+ m_eft.GetRbaSdkInstance().GetInstanceName() +">");
                return;
            }

            // A tap that did not succeed is forwarded with its own status and never reaches
            // ClessKeyTaped.
            if (res.status != MerchantData.Status.Successful) {
                m_delegate.ClessKeyFailed(res.status);
                return;
            }

            m_delegate.ClessKeyTaped(res.type, res.index, res.uiid);
        }

        /**
         * Notifications are dropped without logging.
         */
        public void Delegate(MerchantData.NotifyResult res) {
        }

        public void Delegate(CardRead.Result res) {
            if (m_delegate == null) {
                RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <"+ m_eft.GetRbaSdkInstance().GetInstanceName() +">");
                return;
            }
            // Any card-read result ends the tap sequence for the delegate, with the reader's exit
            // type.
            m_delegate.ClessKeyCompleted(res.exitType);
        }

        public void Delegate(CardRead.ResultEncrypted resultEncrypted) {
            if (m_delegate == null) {
                RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <"+ m_eft.GetRbaSdkInstance().GetInstanceName() +">");
                return;
            }
            // Encrypted card-read results are never forwarded. They are only logged, even when a
            // delegate is set.
            RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "IGNORE CALLBACK FOR <"+ m_eft.GetRbaSdkInstance().GetInstanceName() +">");
        }

        public void Delegate(CardRead.ResultEnableDevice resultEnableDevice) {
            if (m_delegate == null) {
                RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <"+ m_eft.GetRbaSdkInstance().GetInstanceName() +">");
                return;
            }
            // Enable-device results are likewise only logged.
            RBA_API.LogOut(getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "IGNORE CALLBACK FOR <"+ m_eft.GetRbaSdkInstance().GetInstanceName() +">");
        }
    }

    protected ClessKeyProcess(iConnectEFT eft)
    {
        m_eft = eft;
    }

    /**
     * Start listening card taps
     * @param params	String with parameters passed to the card read process
     * @param delegate	Reference to {@link Delegate}
     */
    public synchronized void Start(String params, Delegate delegate) throws RbaSdkException
    {
        // The delegate is stored before registering, so that callbacks fired by the two calls
        // below are forwarded and not logged as unhandled.
        m_delegate = delegate;

        // Initialize CLessKey
        m_eft.MerchantData().Set(m_clessKeyDelegate);

        // ...start listening card taps
        m_eft.CardRead().Process(params, m_clessKeyDelegate);
    }

    /**
     * Read block of Classic card with Key A
     * @param index                     Daemon index
     * @param sectorNumber              Sector's Number
     * @param blockNumber               Block's Number
     * @param authenticationKey         Sector's Key
     * @param automaticallyCompleteTap  If set to true - Complete Tap after performing command, the next command will be executed with next card tap.      *
     * @return What was read
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized byte[] ReadBlockClassicWithAuthenticateKeyA(Integer index, Integer sectorNumber, Integer blockNumber, String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        return readBlockClassic(index,sectorNumber,blockNumber, MerchantData.ClessKeyCmd.AuthenticateWithKeyA,authenticationKey,automaticallyCompleteTap);
    }

    /**
     * Read block of Classic card with Key B
     * @param index                     Daemon index
     * @param sectorNumber              Sector's Number
     * @param blockNumber               Block's Number
     * @param authenticationKey         Sector's Key
     * @param automaticallyCompleteTap  If set to true - Complete Tap after performing command, the next command will be executed with next card tap.      *
     * @return What was read
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized byte[] ReadBlockClassicWithAuthenticateKeyB(Integer index, Integer sectorNumber, Integer blockNumber, String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        return readBlockClassic(index,sectorNumber,blockNumber, MerchantData.ClessKeyCmd.AuthenticateWithKeyB,authenticationKey,automaticallyCompleteTap);
    }

    /**
     * Private section for reading block of Classic card.
     */

    private byte[] readBlockClassic(Integer index, Integer sectorNumber, Integer blockNumber, MerchantData.ClessKeyCmd clessKeyCmd
        , String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        // For example, sector 5 and block 2 give "05" and "0502". Values above 0xFF produce more
        // than two digits.
        String sectorString = String.format("%02X", sectorNumber);

        String sectorBlockString = String.format("%02X%02X", sectorNumber, blockNumber);

        // The 4 hex characters stripped from each Read response have the same width as the
        // sector-and-block string sent with it.
        Integer headerSize = 4;

        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> array = new ArrayList<MerchantDataProcess.ClessKeyCmdAndData>();

        // Authentication must come before the Read in the same batch, because the sector number
        // prefixes the key in the command data. For example, sector 5 gives "05" followed by the
        // key.
        array.add(new MerchantDataProcess.ClessKeyCmdAndData(clessKeyCmd, index, sectorString + authenticationKey));

        array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.Read, index, sectorBlockString));

        // CompleteTap is queued last so that it runs only after every Read in the batch. Unboxing
        // throws NullPointerException if the flag is null.
        if (automaticallyCompleteTap) {
            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.CompleteTap, index, ""));
        }

        return parseHexBinary(read(array,headerSize));
    }


    /**
     * Read sector of Classic card with Key A
     * @param index                     Daemon index
     * @param sectorNumber              Sector's Number
     * @param authenticationKey         Sector's Key
     * @param automaticallyCompleteTap  If set to true - Complete Tap after performing command, the next command will be executed with next card tap.      *
     * @return What was read
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized byte[] ReadSectorClassicWithAuthenticateKeyA(Integer index, Integer sectorNumber, String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        return readSectorClassic(index,sectorNumber,MerchantData.ClessKeyCmd.AuthenticateWithKeyA,authenticationKey,automaticallyCompleteTap);
    }

    /**
     * Read sector of Classic card with Key B
     * @param index                     Daemon index
     * @param sectorNumber              Sector's Number
     * @param authenticationKey         Sector's Key
     * @param automaticallyCompleteTap  If set to true - Complete Tap after performing command, the next command will be executed with next card tap.      *
     * @return What was read
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized byte[] ReadSectorClassicWithAuthenticateKeyB(Integer index, Integer sectorNumber, String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        return readSectorClassic(index,sectorNumber,MerchantData.ClessKeyCmd.AuthenticateWithKeyB,authenticationKey,automaticallyCompleteTap);
    }

    /**
     * Private section for reading sector of Classic card.
     */

    private byte[] readSectorClassic(Integer index, Integer sectorNumber, MerchantData.ClessKeyCmd clessKeyCmd, String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        // Sector 0 starts at block 1 and every other sector at block 0. Block 3 is excluded by the
        // loop bound, so a read of sector 0 returns 32 bytes and a read of any other sector
        // returns 48 bytes.
        Integer startBlock = (sectorNumber == 0) ? 1 : 0;

        Integer headerSize = 4;

        String sectorString = String.format("%02X", sectorNumber);

        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> array = new ArrayList<MerchantDataProcess.ClessKeyCmdAndData>();

        String sectorAuthKey = sectorString + authenticationKey;
        array.add(new MerchantDataProcess.ClessKeyCmdAndData(clessKeyCmd, index, sectorAuthKey));

        for(Integer i = startBlock; i < 3; i++){
            String sectorBlockString = String.format("%02X%02X", sectorNumber, i);
            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.Read, index, sectorBlockString));
        }

        if (automaticallyCompleteTap) {
            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.CompleteTap, index, ""));
        }

        return parseHexBinary(read(array,headerSize));
    }


    /**
     * Read all sectors of Classic card, starting from sectorNumber, with Key A
     * @param index                     Daemon index
     * @param sectorNumber              The initial sector number
     * @param amountOfSectors           The number of sectors, you want to read
     * @param authenticationKey         Sector's Key
     * @param automaticallyCompleteTap  If set to true - Complete Tap after performing command, the next command will be executed with next card tap.      *
     * @return What was read
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized byte[] ReadSectorsClassicWithAuthenticateKeyA(Integer index, Integer sectorNumber, Integer amountOfSectors, String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        return readSectorsClassic(index, sectorNumber,amountOfSectors,MerchantData.ClessKeyCmd.AuthenticateWithKeyA, authenticationKey, automaticallyCompleteTap);
    }


    /**
     * Read all sectors of Classic card, starting from sectorNumber, with Key B
     * @param index                     Daemon index
     * @param sectorNumber              The initial sector number
     * @param amountOfSectors           The number of sectors, you want to read
     * @param authenticationKey         Sector's Key
     * @param automaticallyCompleteTap  If set to true - Complete Tap after performing command, the next command will be executed with next card tap.      *
     * @return What was read
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized byte[] ReadSectorsClassicWithAuthenticateKeyB(Integer index, Integer sectorNumber, Integer amountOfSectors, String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        return readSectorsClassic(index, sectorNumber,amountOfSectors,MerchantData.ClessKeyCmd.AuthenticateWithKeyB, authenticationKey, automaticallyCompleteTap);
    }

    /**
     * Private section for reading sectors of Classic card.
     */

    private byte[] readSectorsClassic(Integer index, Integer sectorNumber, Integer amountOfSectors, MerchantData.ClessKeyCmd clessKeyCmd, String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        Integer amountOfBlockPerSection = 3;

        Integer headerSize = 4;

        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> array = new ArrayList<MerchantDataProcess.ClessKeyCmdAndData>();

        Integer currentSector = sectorNumber;

        // Each sector gets its own authenticate command ahead of its reads. For example, sector 0
        // with two sectors queues: auth "00", read "0001", "0002", auth "01", read "0100", "0101",
        // "0102". The data comes back in that order. A count of zero or less queues no reads and
        // returns an empty array.
        for (int sectorAmount = 0; sectorAmount < amountOfSectors; sectorAmount++) {
            Integer startBlock = (currentSector == 0) ? 1 : 0;

            String sectorString = String.format("%02X", currentSector);

            // The same key is used for every sector in the range.
            sectorString += authenticationKey;

            array.add(new MerchantDataProcess.ClessKeyCmdAndData(clessKeyCmd,index, sectorString));

            for (Integer i = startBlock; i < amountOfBlockPerSection; i++) {
                String blockString = String.format("%02X%02X", currentSector, i);
                array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.Read, index, blockString));
            }

            currentSector++;
        }

        if (automaticallyCompleteTap) {
            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.CompleteTap, index, ""));
        }

        return parseHexBinary(read(array,headerSize));

    }

    /**
     * Writes trailer data of Classic card with Key A
     * @param index                     Daemon index
     * @param sectorNumber              Sector number of the trailer
     * @param dataToWrite               The data to write
     * @param authenticationKey         Sector's Key
     * @param automaticallyCompleteTap  If set to true - Complete Tap after performing command, the next command will be executed with next card tap.      *
     * @return Amount of written bytes
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized int WriteTrailerClassicWithAuthenticateKeyA(Integer index, Integer sectorNumber, byte[] dataToWrite, String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        return writeTrailerClassic(index,sectorNumber,dataToWrite,MerchantData.ClessKeyCmd.AuthenticateWithKeyA,authenticationKey,automaticallyCompleteTap);
    }


    /**
     * Writes trailer data to sector of Classic card with Key B
     * @param index                     Daemon index
     * @param sectorNumber              Sector number of the trailer
     * @param dataToWrite               The data to write
     * @param authenticationKey         Sector's Key
     * @param automaticallyCompleteTap  If set to true - Complete Tap after performing command, the next command will be executed with next card tap.      *
     * @return Amount of written bytes
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized int WriteTrailerClassicWithAuthenticateKeyB(Integer index, Integer sectorNumber, byte[] dataToWrite, String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        return writeTrailerClassic(index,sectorNumber,dataToWrite,MerchantData.ClessKeyCmd.AuthenticateWithKeyB,authenticationKey,automaticallyCompleteTap);
    }

    /**
     * Private section for writing them to trailer sector of classic card.
     */

    private int writeTrailerClassic(Integer index, Integer sectorNumber, byte[] dataToWrite, MerchantData.ClessKeyCmd clessKeyCmd, String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        Integer amountOfBlockPerSection = 3;

        Integer headerSize = 4;

        Integer dataSizeOfTrailer = 16;

        // This check runs before any command is built, so data of the wrong length never reaches
        // the card. Only exactly 16 bytes are accepted, because the trailer is written as a single
        // block.
        if (dataToWrite.length != dataSizeOfTrailer) {
            throw new RbaSdkException(ERROR_ID.RESULT_ERROR_PARAMETER_LEN, "Wrong data length. The correct value is " + dataSizeOfTrailer + " bytes.");
        }

        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> array = new ArrayList<MerchantDataProcess.ClessKeyCmdAndData>();

        String sectorString = String.format("%02X", sectorNumber);

        // Block 3 is the trailer block, so the block-count constant doubles as its index. For
        // example, sector 1 gives "0103" followed by 32 hex characters of data.
        String sectorBlockString = String.format("%02X%02X", sectorNumber, amountOfBlockPerSection);

        array.add(new MerchantDataProcess.ClessKeyCmdAndData(clessKeyCmd, index, sectorString + authenticationKey));

        array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.Write, index, sectorBlockString + printHexBinary(dataToWrite)));

        if (automaticallyCompleteTap) {
            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.CompleteTap, index, ""));
        }

        return write(array,headerSize);
    }

    /**
     * Writes data of Classic card with Key A
     * @param index                     Daemon index
     * @param sectorNumber              The initial sector number
     * @param blockNumber               The initial block number
     * @param dataToWrite               The data to write
     * @param authenticationKey         Sector's Key
     * @param automaticallyCompleteTap  If set to true - Complete Tap after performing command, the next command will be executed with next card tap.      *
     * @return Amount of written bytes
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized int WriteClassicWithAuthenticateKeyA(Integer index, Integer sectorNumber, Integer blockNumber, byte[] dataToWrite, String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        return writeClassic(index,sectorNumber,blockNumber,dataToWrite,MerchantData.ClessKeyCmd.AuthenticateWithKeyA,authenticationKey,automaticallyCompleteTap);
    }

    /**
     * Writes data of Classic card with Key B
     * @param index                     Daemon index
     * @param sectorNumber              The initial sector number
     * @param blockNumber               The initial block number
     * @param dataToWrite               The data to write
     * @param authenticationKey         Sector's Key
     * @param automaticallyCompleteTap  If set to true - Complete Tap after performing command, the next command will be executed with next card tap.      *
     * @return Amount of written bytes
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized int WriteClassicWithAuthenticateKeyB(Integer index, Integer sectorNumber, Integer blockNumber, byte[] dataToWrite, String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        return writeClassic(index,sectorNumber,blockNumber,dataToWrite,MerchantData.ClessKeyCmd.AuthenticateWithKeyB,authenticationKey,automaticallyCompleteTap);
    }

    /**
     * Private section for writing to blocks of classic card.
     */

    private int writeClassic(Integer index, Integer sectorNumber, Integer blockNumber, byte[] dataToWrite, MerchantData.ClessKeyCmd clessKeyCmd, String authenticationKey, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        Integer amountOfBlockPerSection = 3;

        Integer headerSize = 4;

        Integer dataChunkSize = 16;

        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> array = new ArrayList<MerchantDataProcess.ClessKeyCmdAndData>();

        // Unboxing here throws NullPointerException if sectorNumber or blockNumber is null.
        // dataToWrite must also be non-null because its length is read below.
        int currentBlock = blockNumber;
        int currentSector = sectorNumber;

        if (currentSector < 0) {
            throw new RbaSdkException(ERROR_ID.RESULT_ERROR_PARAMETER,"Wrong sector index.");
        }

        // Block 3 is rejected here because that block is written only through writeTrailerClassic.
        // The sector has a lower bound only; a sector above 0xFF formats to more than two hex
        // digits.
        if (currentBlock < 0 || currentBlock >= amountOfBlockPerSection){
            throw new RbaSdkException(ERROR_ID.RESULT_ERROR_PARAMETER,"Wrong block index.");
        }

        // Block 0 of sector 0 is never written here: a request starting at sector 0, block 0 is
        // moved to block 1, matching the read methods, which also skip that block.
        currentBlock = (currentSector == 0 && currentBlock == 0) ? 1 : currentBlock;

        // Starts true so that the first Write is preceded by an authenticate for the starting
        // sector. With empty data, no authenticate and no Write is queued at all.
        boolean addSector = true;

        int start = 0;
        int end = dataChunkSize;

        // Writes whole 16-byte chunks to consecutive blocks. For example, sector 0, block 0 and 40
        // bytes give: authenticate "00", write "0001" with bytes 0-15, write "0002" with bytes
        // 16-31, authenticate "01", and then the tail block below writes "0100" with bytes 32-39.
        for (int i = 0; i < dataToWrite.length / dataChunkSize; i++) {
            if (addSector) {
                String sectorString = String.format("%02X", currentSector);
                array.add(new MerchantDataProcess.ClessKeyCmdAndData(clessKeyCmd, index, sectorString + authenticationKey));
                addSector = false;
            }

            String blockString = String.format("%02X%02X", currentSector, currentBlock);

            byte[] currentData = Arrays.copyOfRange(dataToWrite, start, end);

            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.Write, index, blockString + printHexBinary(currentData)));

            currentBlock++;

            // Only blocks 0-2 of a sector are data blocks here, so after block 2 the next chunk
            // goes to block 0 of the following sector. The following sector needs its own
            // authenticate command, which is why addSector is set again.
            if (currentBlock == amountOfBlockPerSection) {
                currentSector++;
                addSector = true;
                currentBlock = 0;
            }

            start += dataChunkSize;
            end += dataChunkSize;
        }

        // The tail shorter than 16 bytes is sent as is, without padding, so its Write carries
        // fewer than 32 hex characters. It reuses the sector and block reached by the loop, and it
        // authenticates first if the loop has just crossed into a new sector.
        if (dataToWrite.length % dataChunkSize > 0) {
            if (addSector) {
                String sectorString = String.format("%02X", currentSector);
                array.add(new MerchantDataProcess.ClessKeyCmdAndData(clessKeyCmd, index, sectorString + authenticationKey));
            }

            String blockString = String.format("%02X%02X", currentSector, currentBlock);

            byte[] currentData = Arrays.copyOfRange(dataToWrite, start, dataToWrite.length);

            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.Write, index, blockString + printHexBinary(currentData)));
        }
        if (automaticallyCompleteTap) {
            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.CompleteTap, index, ""));
        }

        return write(array,headerSize);
    }

    /**
     * Reads page of Ultralight
     * @param index                     Daemon index
     * @param pageNo                    Number of the read page
     * @param automaticallyCompleteTap  If set to true - Complete Tap after performing command, the next command will be executed with next card tap.      *
     * @return What was read
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized byte[] ReadPageUltralight(Integer index, Integer pageNo, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        String pageNoToStr = String.format("%02X", pageNo);

        // The Ultralight header is 2 hex characters, as opposed to 4 for Classic, because the
        // command data holds only the page number.
        Integer headerSize = 2;

        Integer dataChunkSize = 4;

        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> array = new ArrayList<MerchantDataProcess.ClessKeyCmdAndData>();

        array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.Read, index, pageNoToStr));

        if(automaticallyCompleteTap){
            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.CompleteTap, index, ""));
        }

        // Only the first 4 bytes, one page, are kept from the Read response.
        return cutArray(parseHexBinary(read(array,headerSize)), dataChunkSize);
    }

    /**
     * Reads pages of Ultralight starting with specified page
     * @param index                     Daemon index
     * @param pageNo                    The initial page
     * @param pageCount                 Amount of pages to read
     * @param automaticallyCompleteTap  If set to true - Complete Tap after performing command, the next command will be executed with next card tap.      *
     * @return What was read
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized byte[] ReadPageUltralight(Integer index,Integer pageNo, Integer pageCount, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        Integer headerSize = 2;

        Integer pageStep = 4;

        Integer dataChunkSize = 4;

        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> array = new ArrayList<MerchantDataProcess.ClessKeyCmdAndData>();

        // Each Read is issued only every fourth page and its response is kept whole, so one Read
        // is expected to cover four pages. For example, page 4 with a count of 6 reads at "04" and
        // "08" and then keeps 24 of the returned bytes.
        for(Integer currentPage = pageNo; currentPage < pageNo + pageCount; currentPage += pageStep){
            String currentPageToStr = String.format("%02X", currentPage);
            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.Read, index, currentPageToStr));
        }

        if(automaticallyCompleteTap){
            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.CompleteTap, index, ""));
        }

        // The result is trimmed to 4 bytes per requested page. A shorter response is returned
        // unchanged and is not padded.
        return cutArray(parseHexBinary(read(array,headerSize)),dataChunkSize * pageCount);
    }

    /**
     * Writes data to Ultralight starting with specified page
     * @param index                     Daemon index
     * @param pageNo                    The initial page
     * @param dataToWrite               The data to write
     * @param automaticallyCompleteTap  If set to true - Complete Tap after performing command, the next command will be executed with next card tap.      *
     * @return Amount of written bytes
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized int WriteUltralight(Integer index,Integer pageNo,byte[] dataToWrite, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        Integer headerSize = 2;

        Integer dataChunkSize = 4;

        Integer pageStep = 1;

        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> array = new ArrayList<MerchantDataProcess.ClessKeyCmdAndData>();

        int currentPage = pageNo;

        int start = 0;
        int end = dataChunkSize;

        // Pages are written 4 bytes at a time, one page per Write, advancing by one page. For
        // example, 17 bytes from page 5 give pages 05-08 with 4 bytes each and page 09 with 1
        // byte.
        for(int i = 0; i < dataToWrite.length / dataChunkSize; i++){
            String currentPageString = String.format("%02X", currentPage);

            byte[] currentData = Arrays.copyOfRange(dataToWrite,start,end);

            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.Write, index, currentPageString + printHexBinary(currentData)));

            currentPage+=pageStep;
            start+= dataChunkSize;
            end+= dataChunkSize;
        }

        // For the case. if data can't be divided to exact number of blocks. Like, data consists of 17 bytes.

        if(dataToWrite.length % dataChunkSize > 0){
            String currentPageString = String.format("%02X", currentPage);

            byte[] currentData = Arrays.copyOfRange(dataToWrite,start,dataToWrite.length);

            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.Write, index, currentPageString + printHexBinary(currentData)));
        }

        if(automaticallyCompleteTap){
            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.CompleteTap, index, ""));
        }

        return write(array,headerSize);
    }

    /**
     * Tap card and select specified app. Some functions might require explicit completion.
     *
     * @param index Daemon index
     * @param appId Application ID
     *
     * @return         void
     *
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized void SelectDESFire(Integer index, Integer appId) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        // The app id is sent as 6 hex digits, for example 1 becomes "000001". The command's
        // response is not examined.
        m_eft.MerchantData().ExecuteClessKeyCommand(MerchantData.ClessKeyCmd.Select, index, String.format("%06X", appId));
    }

    /**
     * Read file content of card. Automatically select application. File type should be "Standard data". Else an error appears.
     *
     * @param index Daemon index
     * @param fileNo Files number to read
     * @param automaticallyCompleteTap If set to true - Complete Tap after performing command, the next command will be executed with next card tap.
     *
     * @return Data from the file
     *
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized byte[] ReadDESFire(Integer index,Integer fileNo,Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        // An offset of 0 and a size of 0 ask for the file from its start, and the whole response
        // is returned.
        return ReadDESFire(index,fileNo,0,0,automaticallyCompleteTap);
    }

    /**
     * Read file content of card. Automatically select application. File type should be "Standard data". Else an error appears.
     *
     * @param index Daemon index
     * @param fileNo Files number to read
     * @param offset Read offset
     * @param dataSize Amount of bytes to read, 0 to return the whole response
     * @param automaticallyCompleteTap If set to true - Complete Tap after performing command, the next command will be executed with next card tap.
     *
     * @return Data from the file
     *
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized byte[] ReadDESFire(Integer index, Integer fileNo, Integer offset, Integer dataSize, Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        // Strips the first 14 hex characters of the Read response. That is the same length as the
        // command string built below (2 + 6 + 6).
        Integer headerSize = 14;

        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> array = new ArrayList<MerchantDataProcess.ClessKeyCmdAndData>();

        // File number, offset and size are encoded as 1, 3 and 3 bytes of hex. For example, file
        // 1, offset 0 and size 32 give "01000000000020".
        String command = String.format("%02X%06X%06X", fileNo, offset, dataSize);

        array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.Read, index, command));

        if(automaticallyCompleteTap){
            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.CompleteTap, index, ""));
        }

        // A size of 0 returns the whole response. Any other size trims the response to at most
        // that many bytes.
        if(dataSize == 0){
            return parseHexBinary(read(array,headerSize));
        }

        return cutArray(parseHexBinary(read(array,headerSize)),dataSize);
    }

    /**
     * Tap the card and get list of Application ID. Does not require explicit completion.
     *
     * @param index Daemon index
     *
     * @return        Array containing Application ID
     *
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized ArrayList<Integer> ListOfAppIdDESFire(Integer index) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        ArrayList<Integer> result = new ArrayList<Integer>();

        // This runs as a single command rather than a batch, and only GetAppIdList responses from
        // the result are used.
        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> executed = m_eft.MerchantData().ExecuteClessKeyCommand(MerchantData.ClessKeyCmd.GetAppIdList, index, "");

        for(MerchantDataProcess.ClessKeyCmdAndData cmdAndData : executed){
            if(cmdAndData.cmd == MerchantData.ClessKeyCmd.GetAppIdList) {
                for (int i = 0; i < cmdAndData.data.length();) {
                    // The response is split into 6-hex-character groups, for example "000001000002"
                    // gives [1, 2]. A trailing shorter group is parsed as it is. Empty data gives
                    // an empty list, and non-hex text throws NumberFormatException.
                    result.add(Integer.parseInt(cmdAndData.data.substring(i, Math.min(i + 6, cmdAndData.data.length())),16));
                    i += 6;
                }
            }
        }
        return result;
    }

    /**
     * Tap the card and get list of File ID. Does not require explicit completion.
     *
     * @param index Daemon index
     *
     * @return        Array containing File ID
     *
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized ArrayList<Integer> ListOfFileIdDESFire(Integer index) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        ArrayList<Integer> result = new ArrayList<Integer>();
        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> executed =  m_eft.MerchantData().ExecuteClessKeyCommand(MerchantData.ClessKeyCmd.GetFileIdList,index,"");
        for(MerchantDataProcess.ClessKeyCmdAndData cmdAndData : executed){
            if(cmdAndData.cmd == MerchantData.ClessKeyCmd.GetFileIdList) {
                for (int i = 0; i < cmdAndData.data.length();) {
                    // The response is split into 2-hex-character groups, for example "0102" gives
                    // [1, 2]. Empty data gives an empty list.
                    result.add(Integer.parseInt(cmdAndData.data.substring(i, Math.min(i + 2, cmdAndData.data.length())),16));
                    i += 2;
                }
            }
        }
        return result;
    }

    /**
     * Read content of all available files on DESFire card. Will read 'standard data', 'backup data', 'value file' and 'linear records' files type. When read, will return list of FileID bound with data. Requests explicit completion.
     *
     * @param index Daemon index
     * @param automaticallyCompleteTap If set to true - Complete Tap after performing command, the next command will be executed with next card tap.
     *
     * @return Data
     *
     * @throws RbaSdkException
     * @throws MerchantDataProcess.ClessKeyException
     */
    public synchronized byte[] ReadAllDESFire(Integer index,Boolean automaticallyCompleteTap) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> array = new ArrayList<MerchantDataProcess.ClessKeyCmdAndData>();

        // AutoMode is sent with no data, and the reader chooses which files to return.
        array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.AutoMode, index, ""));

        if(automaticallyCompleteTap){
            array.add(new MerchantDataProcess.ClessKeyCmdAndData(MerchantData.ClessKeyCmd.CompleteTap, index, ""));
        }

        return parseHexBinary(autoRead(array));
    }

    private String autoRead(ArrayList<MerchantDataProcess.ClessKeyCmdAndData> cmdAndData) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        StringBuilder result = new StringBuilder();

        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> executed = m_eft.MerchantData().ExecuteClessKeyCommand(cmdAndData);

        for(MerchantDataProcess.ClessKeyCmdAndData currentCmdAndData : executed){
            // AutoMode responses are appended whole with no header stripped, so the bytes keep
            // whatever layout the reader returns. Responses to all other commands, CompleteTap
            // included, are dropped.
            if(currentCmdAndData.cmd == MerchantData.ClessKeyCmd.AutoMode){
                result.append(currentCmdAndData.data);
            }
        }

        return result.toString();
    }

    /**
     * Complete tap sequence. Put designated card if explicit completion requested by other functions. Tap completion done even if card alredy removed from reader.
     *
     * @param index Daemon index
     */
    public synchronized void Complete(Integer index) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        // Sent as a single command, independent of any batch.
        m_eft.MerchantData().ExecuteClessKeyCommand(MerchantData.ClessKeyCmd.CompleteTap,index,"");
    }

    /**
    *   Sends command to reader and gets the response. Method used for reading cards.
    *
    *   @param cmdAndData - commands, needed to be executed.
    *   @param prefixSize - length of header. e.g. "0100"(4 bytes) or "02"(2 bytes).
    *
    *   @return Everything that were read.
    *
    *   @throws RbaSdkException
    *   @throws MerchantDataProcess.ClessKeyException
    */
    private String read(ArrayList<MerchantDataProcess.ClessKeyCmdAndData> cmdAndData, int prefixSize) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        StringBuilder builder = new StringBuilder();

        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> executed = m_eft.MerchantData().ExecuteClessKeyCommand(cmdAndData);

        for(MerchantDataProcess.ClessKeyCmdAndData currentCmdAndData : executed){
            if(currentCmdAndData.cmd == MerchantData.ClessKeyCmd.Read){
                // Only Read responses contribute, in the order they were executed. Authenticate
                // and CompleteTap responses are dropped. prefixSize counts hex characters, not
                // bytes, and a response shorter than prefixSize throws
                // StringIndexOutOfBoundsException.
                builder.append(currentCmdAndData.data.substring(prefixSize));
            }
        }

        return builder.toString();
    }

    /**
     *  Sends command to reader and gets the response. Method used for writing to cards.
     *
     *  @param cmdAndData - commands, needed to be executed.
     *  @param headerSize - length of header. e.g. "0100"(4 bytes) or "02"(2 bytes).
     *
     *  @return Amount of written data.
     *
     *  @throws RbaSdkException
     *  @throws MerchantDataProcess.ClessKeyException
     */
    private Integer write(ArrayList<MerchantDataProcess.ClessKeyCmdAndData> cmdAndData, int headerSize) throws RbaSdkException, MerchantDataProcess.ClessKeyException {
        Integer result = 0;

        ArrayList<MerchantDataProcess.ClessKeyCmdAndData> executed = m_eft.MerchantData().ExecuteClessKeyCommand(cmdAndData);

        for(MerchantDataProcess.ClessKeyCmdAndData currentCmdAndData : executed){
            if(currentCmdAndData.cmd == MerchantData.ClessKeyCmd.Write){
                // The count is the number of bytes the reader echoes back after the header in each
                // Write response, summed over all Writes. It is not taken from the length of the
                // input.
                result += parseHexBinary(currentCmdAndData.data.substring(headerSize)).length;
            }
        }

        return result;
    }

    /**
     * Throws IllegalArgumentException on odd-length or non-hex text, so a response whose stripped
     * part is malformed fails here.
     */
    private byte[] parseHexBinary(String str) {
        return DatatypeConverter.parseHexBinary(str);
    }

    /**
     * Produces uppercase hex, two characters per byte.
     */
    private String printHexBinary(byte[] arr) {
        return DatatypeConverter.printHexBinary(arr);
    }

    private byte[] cutArray(byte[] arr, Integer size) {
        // Returns the same array when it is null or no longer than size, and otherwise a copy of
        // the first size bytes.
        return (arr == null || arr.length <= size) ? arr : ((arr = Arrays.copyOfRange(arr, 0, size)));
    }
}
