/*
 * Sends merchant-data write requests to a terminal through a shared RBASDK parameter store and
 * turns the response parameters into result objects or exceptions. Each synchronized request
 * method (Write, ExecuteClessKeyCommand on a list, Vas on a list) sets request parameters, runs
 * ProcessMessage with M17_MERCHANT_DATA_WRITE, and reads the P17 response parameters back. It
 * throws when the SDK call fails or the reported status is not Successful. The wallet and softcard
 * helpers hex-encode their input and hand it to Write, and the other ExecuteClessKeyCommand and
 * Vas overloads wrap their arguments in a list. Messages arriving from the terminal go to
 * doCallback, which builds a Result, ClessKeyTapResult or NotifyResult and passes it to the
 * Delegate registered with Set.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.util.ArrayList;
import java.util.List;

public class MerchantDataProcess extends MerchantData
{
	
/**
 * delegate.<br><br>
 *
 */	
public interface Delegate
{
	/**
	 * Receives the Result that doCallback builds for any non-M36 message whose P16 type is not
	 * ContactlessKeyCard.
	 */
	void Delegate(Result rslt);//!<rslt
	/**
	 * Receives a tap result when doCallback sees a P16 response of type ContactlessKeyCard.
	 */
	void Delegate(ClessKeyTapResult rslt);//!<rslt
	/**
	 * Receives the notification id parsed from an M36_CONTACTLESS_NOTIFY message.
	 */
	void Delegate(NotifyResult rslt);//!<rslt
}
	
/**
 * Every request method and doCallback sets and reads parameters on this one SDK object, so the
 * synchronized methods keep one request's set, process and read sequence from interleaving with
 * another on the same instance.
 */
private RBASDK m_rbasdk=null;
/**
 * Stays null until Set is called; while it is null, doCallback only logs a warning.
 */
private Delegate m_delegate=null;
private final char FS=0x1c;

/**
 * Constructor.<br><br>
 *
 * @param	rbasdk	RbaSdk object<br><br>
 */
protected MerchantDataProcess(RBASDK rbasdk)
{
	m_rbasdk=rbasdk;
}

/**
 * Specify the Delegate.<br><br>
 * @param	delegate	
 */	
public void Set(Delegate delegate)
{
	// Passing null turns callbacks back into logged warnings.
	m_delegate=delegate;
}
	
/**
 * GoogleWalletSecretPair.<br><br>
 *
 */
public static class GoogleWalletSecretPair
{
	/**
	 * Written as at least four uppercase hex digits, so 255 becomes "00FF".
	 */
	protected Integer merchantId;				//!<merchantId
	protected byte[] secret;					//!<secret
	
	/**
	 * Constractor.<br><br>
	 *
	 * @param merchantId
	 * @param secret
	 */
	public GoogleWalletSecretPair(Integer merchantId, byte[] secret)
	{
		this.merchantId=merchantId;
		this.secret=secret;
	}
}

/**
 * GoogleWalletSecretPairInjection.<br><br>
 *
 * @param googleWallets
 * @return result
 * @throws 
 */
public Result GoogleWalletSecretPairInjection( ArrayList<GoogleWalletSecretPair> googleWallets) throws RbaSdkException,Exception
{
	// The secret must be exactly 24 bytes, which is 48 hex characters, so each entry is 4 + 48 =
	// 52 characters.
	int secretSize=24;
	StringBuilder sb=new StringBuilder();
	// Despite its name, the flag turns true once an entry has been written, so FS goes before
	// every entry except the first, for example "0001…" FS "00FF…".
	Boolean first=false;
	for(GoogleWalletSecretPair w:googleWallets)
	{
		if (first)
			sb.append(FS);
		// A single wrong-size secret aborts the whole injection before anything is sent, and a
		// null secret throws NullPointerException here.
		if (w.secret.length==secretSize)
		{
			sb.append(String.format("%04X", w.merchantId));
			for (byte b:w.secret)
				sb.append(String.format("%02X", b));
			first=true;
		}
		else
		{
        	// Builds a local Failed result with empty data, so a caller catching the inner
        	// Exception can call GetStatus without a terminal round trip.
        	Result r=new Result(Type.GoogleWallet);
        	r.status=Status.Failed;
    	    r.flag=Flag.NoAdditionalDataAvailable;
        	r.data=new ArrayList<String>();
			throw new Exception(r,"Wrong size for secret param. Required:" + secretSize + " bytes");					
		}
	}
	// An empty list sends an empty payload.
	return Write(Type.GoogleWallet,sb.toString());
}

/**
 * IsisSoftcardConfigure.<br><br>
 *
 * @param data
 * @return result
 * @throws 
 */
public Result IsisSoftcardConfigure(byte[] data) throws RbaSdkException,Exception
{
	StringBuilder sb=new StringBuilder();
	// Each byte becomes two uppercase hex digits, so {0x0A, 0xFF} gives "0AFF", and an empty array
	// sends an empty string.
	for (byte b:data)
			sb.append(String.format("%02X", b));
	return Write(Type.IsisSoftcard,sb.toString());
}

/**
 * ClessKeyCmdAndData.<br><br>
 *
 */
public static class ClessKeyCmdAndData
{

	/**
	 * -1 is the sentinel for "no notification requested"; ExecuteClessKeyCommand sends NEED_NOTIFY
	 * "0" and id "00" for it.
	 */
	public Integer idForNotify=-1;
	public ClessKeyCmd cmd;						//!<cmd
	public Integer cardIndex;					//!<cardIndex
	public String data;							//!<data
	
	/**
	 * Constructor<br><br>
	 *
	 * @param	cmd
	 * @param	cardIndex
	 * @param	data
	 * @param	idForNotify
	 * <br>	Please see below.<br>
	 * If the parameter is omitted, then Terminal notice is disable.<br><br>
	 * @see		MerchantDataProcess.Delegate#Delegate(NotifyResult)
	 */
	public ClessKeyCmdAndData(ClessKeyCmd cmd, Integer cardIndex, String data)
	{
		this.cmd=cmd;
		this.cardIndex=cardIndex;
		this.data=data;
	}

	public ClessKeyCmdAndData(ClessKeyCmd cmd, Integer cardIndex, String data, Integer idForNotify)
	{
		this.cmd=cmd;
		this.cardIndex=cardIndex;
		this.data=data;
		this.idForNotify=idForNotify;
	}
}

/**
 * ExecuteClessKeyCommand.	( Single key process )<br><br>
 *
 * @param cmd
 * @param	cardIndex
 * @param	payload
 * <br>	Please see below.<br>
 * If the parameter is omitted, then Terminal notice is disable.<br><br>
 * @return result
 * @throws 
 * @see		MerchantDataProcess.Delegate#Delegate(NotifyResult)
 */
public ArrayList<ClessKeyCmdAndData> ExecuteClessKeyCommand(ClessKeyCmd cmd, Integer cardIndex, String payload) throws RbaSdkException,ClessKeyException
{
	// This overload leaves idForNotify at -1, so no notification is requested.
	ClessKeyCmdAndData keyCmd=new ClessKeyCmdAndData(cmd,cardIndex,payload);
	ArrayList<ClessKeyCmdAndData> keyCommandsList=new ArrayList<>();
	keyCommandsList.add(keyCmd);
	return ExecuteClessKeyCommand(keyCommandsList);
}
public ArrayList<ClessKeyCmdAndData> ExecuteClessKeyCommand(ClessKeyCmd cmd, Integer cardIndex, String payload,Integer idForNotify) throws RbaSdkException,ClessKeyException
{
	ClessKeyCmdAndData keyCmd=new ClessKeyCmdAndData(cmd,cardIndex,payload,idForNotify);
	ArrayList<ClessKeyCmdAndData> keyCommandsList=new ArrayList<>();
	keyCommandsList.add(keyCmd);
	return ExecuteClessKeyCommand(keyCommandsList);
}

/**
 * ExecuteClessKeyCommand.<br><br>
 *
 * @param keyCommandsList
 * <br>	Please see below.<br>
 * If the parameter is omitted, then Terminal notice is disable.<br><br>
 * @return result
 * @throws 
 * @see		MerchantDataProcess.Delegate#Delegate(NotifyResult)
 */	
synchronized public ArrayList<ClessKeyCmdAndData> ExecuteClessKeyCommand(ArrayList<ClessKeyCmdAndData> keyCommandsList) throws RbaSdkException,ClessKeyException
{
	// The request type is set once, and each command in the list then adds one group of five
	// parameters, in list order.
	m_rbasdk.SetParam(PARAMETER_ID.P17_REQ_TYPE,Type.ContactlessKeyCard.toRbaString());
	for(ClessKeyCmdAndData keyComm:keyCommandsList)
	{
		m_rbasdk.AddParam(PARAMETER_ID.P17_REQ_CLESS_CARD_CMD_TYPE,keyComm.cmd.toRbaString());
		m_rbasdk.AddParam(PARAMETER_ID.P17_REQ_CLESS_CARD_IDX,String.format("%d", keyComm.cardIndex));
		m_rbasdk.AddParam(PARAMETER_ID.P17_REQ_CLESS_CARD_DATA,keyComm.data);
		
		// The Integer is unboxed for this comparison, so a null idForNotify throws
		// NullPointerException.
		if( keyComm.idForNotify == -1 )
		{
			m_rbasdk.AddParam(PARAMETER_ID.P17_REQ_CLESS_CARD_NEED_NOTIFY,"0");
			m_rbasdk.AddParam(PARAMETER_ID.P17_REQ_CLESS_CARD_CMD_ID_FOR_NOTIFY,"00");
		}
		else
		{
			m_rbasdk.AddParam(PARAMETER_ID.P17_REQ_CLESS_CARD_NEED_NOTIFY,"1");
			// Zero-padded to two digits, so 5 is sent as "05", while values above 99 produce three
			// or more digits.
			m_rbasdk.AddParam(PARAMETER_ID.P17_REQ_CLESS_CARD_CMD_ID_FOR_NOTIFY,String.format("%02d", keyComm.idForNotify));
		}
	}
	
	ERROR_ID err;
	// If the SDK call fails, no response is read and RbaSdkException carries the SDK error.
	err=m_rbasdk.ProcessMessage(MESSAGE_ID.M17_MERCHANT_DATA_WRITE);
	if (err!=ERROR_ID.RESULT_SUCCESS)
	    throw new RbaSdkException(err);
	
	Result result=new Result(Type.fromString(m_rbasdk.GetParam(PARAMETER_ID.P17_RES_TYPE)));
	result.status=Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P17_RES_STATUS));
    result.flag=Flag.fromString(m_rbasdk.GetParam(PARAMETER_ID.P17_RES_IS_ADDITIONAL_DATA));
	result.data=new ArrayList<String>();
	// Collects each P17_RES_DATA value while IsParam reports one is present.
	while (m_rbasdk.IsParam(PARAMETER_ID.P17_RES_DATA))
		result.data.add(m_rbasdk.GetParam(PARAMETER_ID.P17_RES_DATA));

	ArrayList<ClessKeyCmdAndData> clessKeyResult=new ArrayList<>();
	// Reads one per-key group per pass and stops at the first command type that maps to
	// ClessKeyCmd.Unknown.
	while (true)
	{
		ClessKeyCmd cmd=ClessKeyCmd.fromString(m_rbasdk.GetParam(PARAMETER_ID.P17_RES_CLESS_CARD_CMD_TYPE));
		if (cmd==ClessKeyCmd.Unknown)
			break;
		String strIdx=m_rbasdk.GetParam(PARAMETER_ID.P17_RES_CLESS_CARD_IDX);
		// An empty index becomes 0, and any non-numeric text throws NumberFormatException.
		Integer cardIdx= (strIdx.length()==0 ? 0 : Integer.parseInt(strIdx));
		String data=m_rbasdk.GetParam(PARAMETER_ID.P17_RES_CLESS_CARD_DATA);
		
		ClessKeyCmdAndData cardInfo=new ClessKeyCmdAndData(cmd,cardIdx,data);
		// Only the exact text "1" counts as a notification request.
		Boolean needNotify = m_rbasdk.GetParam(PARAMETER_ID.P17_RES_CLESS_CARD_NEED_NOTIFY).equals("1");
		
		String strIdForNotify=m_rbasdk.GetParam(PARAMETER_ID.P17_RES_CLESS_CARD_CMD_ID_FOR_NOTIFY);

		if (needNotify)
		{
			// For example, "05" gives 5, and an empty field gives 0 rather than the -1 sentinel.
			cardInfo.idForNotify=(strIdForNotify.length()==0 ? 0 : Integer.parseInt(strIdForNotify));
		}
		else
		{
			cardInfo.idForNotify=-1;
		}

		clessKeyResult.add(cardInfo);
	}
	
	// The per-key results are parsed before this check, so ClessKeyException can hand them to the
	// caller even on failure.
	if (result.status!=Status.Successful)
	    throw new ClessKeyException(result,clessKeyResult);
		    			
	return clessKeyResult;
}

/**
 * Exception.<br><br>
 *
 */
public class Exception extends java.lang.Exception
{
	/**
	 * Inside MerchantDataProcess the name Exception means this inner class, so the throws clauses
	 * and throw statements here refer to it, not java.lang.Exception; being non-static, it needs
	 * an enclosing instance to be created.
	 */
	private Result m_result;
	/**
	 * Empty by default, so toString adds no description suffix.
	 */
	private String m_description="";
	/**
	 * Constructor.<br><br>
	 * @param result
	 */
	public Exception(Result result)
	{
		m_result=result;
	}
	/**
	 * Constructor.<br><br>
	 * @param result
	 * @param	description
	 */
    public Exception(Result result, String description)
    {
    	m_result=result;
    	this.m_description=description;
    }
    /**
     * GetStatus.<br><br>
     * @return status
     */
    public Status GetStatus()
    {
    	// Dereferences m_result, so an exception built with a null Result throws
    	// NullPointerException here.
    	return m_result.status;
    }
    /**
     * GetResult.<br><br>
     * @return result
     */
    public Result GetResult()
    {
    	return m_result;
    }
    /** 
     Return human readable exception.<br><br>
     */
    public String toString()
    {
    	// Produces the class name, ":Status:", the status text, and then ":" plus the description
    	// only when one was given.
    	return this.getClass().getName() + ":" + "Status:" + GetStatus().toString() +
    			(m_description.length()>0?":"+m_description:"");
    }
}
	
/**
 * ClessKeyException.<br><br>
 *
 */
public class ClessKeyException extends Exception
{
	/**
	 * Holds the per-key entries that the terminal returned with the failed status.
	 */
	private ArrayList<ClessKeyCmdAndData> m_clessKeyResult;

	/**
	 * ClessKeyException.<br><br>
	 *
	 * @param result
	 * @param clessKeyResult
	 */
	public ClessKeyException(Result result, ArrayList<ClessKeyCmdAndData> clessKeyResult)
	{
		// Uses the constructor without a description, so toString shows only the status.
		super(result);
		m_clessKeyResult=clessKeyResult;
	}

	/**
	 * ClessKeyException.<br><br>
	 *
	 * @param result
	 * @param clessKeyResult
	 * @param description
	 */
	public ClessKeyException(Result result, ArrayList<ClessKeyCmdAndData> clessKeyResult, String description)
	{
		super(result,description);
		m_clessKeyResult=clessKeyResult;
	}

	/**
	 * GetClessKeyResult.<br><br>
	 * 
	 * @return	Each Key Result.
	 */
	public ArrayList<ClessKeyCmdAndData> GetClessKeyResult()
	{
		return m_clessKeyResult;
	}
}

/**
 * ExecuteWrite [Synchronous].<br><br>
 *
 * @param type
 * @param payload
 * @return result
 * @throws RbaSdkException
 * @throws Exception
 */
synchronized public Result Write(Type type, String payload) throws RbaSdkException,Exception
{
    // Both request values are set with SetParam, so Write sends a single data payload.
    m_rbasdk.SetParam(PARAMETER_ID.P17_REQ_TYPE,type.toRbaString());
    m_rbasdk.SetParam(PARAMETER_ID.P17_REQ_DATA,payload);
    
	ERROR_ID err;
    err=m_rbasdk.ProcessMessage(MESSAGE_ID.M17_MERCHANT_DATA_WRITE);
    if (err!=ERROR_ID.RESULT_SUCCESS)
        throw new RbaSdkException(err);
    
    Result rslt=new Result(Type.fromString(m_rbasdk.GetParam(PARAMETER_ID.P17_RES_TYPE)));
    rslt.status=Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P17_RES_STATUS));
    rslt.flag=Flag.fromString(m_rbasdk.GetParam(PARAMETER_ID.P17_RES_IS_ADDITIONAL_DATA));
    rslt.data=new ArrayList<String>();
    // Gathers every repeated P17_RES_DATA value into rslt.data in the order IsParam and GetParam
    // return them.
    while (m_rbasdk.IsParam(PARAMETER_ID.P17_RES_DATA))
        rslt.data.add(m_rbasdk.GetParam(PARAMETER_ID.P17_RES_DATA));

    // A non-successful status throws the inner Exception, which carries the whole parsed result,
    // data included.
    if (rslt.status!=Status.Successful)
        throw new Exception(rslt);
            
    return rslt;
}

/**
 * Vas [Synchronous].	( no parameter )<br><br>
 * 
 * @param cmd
 * @return	vass result
 * @throws RbaSdkException
 * @throws VasException
 */
public VasResult Vas(VasCmd cmd) throws RbaSdkException,VasException
{
	// With an empty list, no VAS parameter is added to the request.
	return Vas(cmd, new ArrayList<String>());
}

/**
 * Vas [Synchronous].	( single parameter )<br><br>
 * 
 * @param cmd
 * @param	parameter	Parameter to be specified for VasCmd
 * @throws RbaSdkException
 * @throws VasException
 * @return	vass result
 * @exception RbaSdkException
 * @see MerchantDataProcess#Vas(VasCmd)
 */
public VasResult Vas(VasCmd cmd,String parameter) throws RbaSdkException,VasException
{
	ArrayList<String> parameters = new ArrayList<>();
	// The value is added as given, even if it is null.
	parameters.add(parameter);
	return Vas(cmd, parameters);
}

/**
 * Vas [Synchronous].<br><br>
 * 
 * <br>If the returned VasCmd differs from the requested one, a VasException with Status Invalid is thrown.<br><br>
 * 
 * @param	cmd	VasCmd
 * @param	parameters	Parameter to be specified for VasCmd
 * @throws RbaSdkException
 * @throws VasException
 * @return	vass result
 * @exception RbaSdkException
 */
synchronized public VasResult Vas(VasCmd cmd,ArrayList<String> parameters) throws RbaSdkException,VasException
{
	// The command is set first, then each parameter is appended in list order.
	m_rbasdk.SetParam(PARAMETER_ID.P17_REQ_TYPE,Type.Vas.toRbaString());
	m_rbasdk.SetParam(PARAMETER_ID.P17_REQ_VAS_CMD,cmd.toRbaString());
	for(String param: parameters)
		m_rbasdk.AddParam(PARAMETER_ID.P17_REQ_VAS_PARAMETER,param);

	// GetVasData may already throw a VasException carrying the terminal's status; the command
	// check runs only on success.
	VasResult result=GetVasData();
	// A reply for a different command is rejected with status Invalid, VasStatus Unknown and an
	// empty error code.
	if(cmd != result.cmd)	throw new VasException(Status.Invalid);
	return result;
}

/**
 * Assumes the caller has already set the VAS request parameters; its only caller is the
 * synchronized Vas, which keeps the set-then-process sequence together.
 */
private VasResult GetVasData() throws RbaSdkException,VasException
{
	ERROR_ID err;
	err=m_rbasdk.ProcessMessage(MESSAGE_ID.M17_MERCHANT_DATA_WRITE);
	if (err!=ERROR_ID.RESULT_SUCCESS) throw new RbaSdkException(err);
	
	VasResult result=new VasResult(Type.fromString(m_rbasdk.GetParam(PARAMETER_ID.P17_RES_TYPE)));
	result.status=Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P17_RES_STATUS));
	result.flag=Flag.fromString(m_rbasdk.GetParam(PARAMETER_ID.P17_RES_IS_ADDITIONAL_DATA));
	result.cmd=VasCmd.fromString((m_rbasdk.GetParam(PARAMETER_ID.P17_RES_VAS_CMD)));
	result.result=m_rbasdk.GetParam(PARAMETER_ID.P17_RES_VAS_RESULT);
	result.data=new ArrayList<String>();
	while (m_rbasdk.IsParam(PARAMETER_ID.P17_RES_VAS_DATA)) result.data.add(m_rbasdk.GetParam(PARAMETER_ID.P17_RES_VAS_DATA));
	
	if(result.status != Status.Successful)	ThrowVasException(result);
	return result;
}

private void ThrowVasException(VasResult result) throws VasException
{
	MerchantData.Status status=result.status;
	MerchantData.VasStatus vasStatus = MerchantData.VasStatus.Unknown;
	// The error code stays empty unless the first data entry contains a second field.
	String specificErrorCode = new String ();
	
	// First data entry holds the VAS status and the specific error code, separated by FS
	if ( result.data.size() >= 1 ) {
		// String.split drops trailing empty fields, so an entry with no FS, or one ending in FS,
		// yields one element and leaves the error code empty.
		String[] data = result.data.get(0).split( "\u001C" );
		int dataLen = data.length;

		if ( dataLen >= 1 ) vasStatus = MerchantData.VasStatus.fromString( data[0] );
		// For an entry "A" FS "B", vasStatus is parsed from "A" and the error code is "B"; any
		// further fields are ignored.
		if ( dataLen >= 2 ) specificErrorCode = data[1];
	}
	
	throw new VasException(status, vasStatus, specificErrorCode );
}

/**
 * VasException.<br><br>
 *
 */
public class VasException extends java.lang.Exception
{
	/**
	 * Both statuses default to Unknown, so the single-argument constructor reports VasStatus
	 * Unknown.
	 */
	private Status m_status = Status.Unknown;
	private VasStatus m_vasStatus = VasStatus.Unknown;
	private String m_specificErrorCode = new String();

	public VasException(Status status){	m_status = status; }
	public VasException(Status status,VasStatus vasStatus, String specificErrorCode){m_status = status; m_vasStatus = vasStatus; m_specificErrorCode= specificErrorCode; }

	/**
	 * GetStatus.<br><br>
	 * 
	 * @return	Status
	 */
	public Status GetStatus(){ return m_status; }
	/**
	 * GetVasStatus.<br><br>
	 * 
	 * @return	Vas Status
	 */
	public VasStatus GetVasStatus(){ return m_vasStatus; }
	/**
	 * GetSpecificErrorCode.<br><br>
	 * 
	 * @return	Specific Error Code
	 */
	public String GetSpecificErrorCode(){ return m_specificErrorCode; }

	/**
	 * The specific error code is not included; it is available only through GetSpecificErrorCode.
	 */
	public String toString(){ return this.getClass().getName()+":"+"Status="+GetStatus().toString()+":"+"VasStatus="+GetVasStatus().toString(); }
}

/**
 * VasData.<br><br>
 * 
 */
public static class VasData extends ArrayList<String>
{
	/**
	 * The ArrayList copy constructor copies the elements, so later changes to the source list do
	 * not affect this VasData.
	 */
	public VasData(ArrayList<String> data){ super(data); }
	public VasData(List<String> data)	{ super(data); }
}

/**
 * VasMerchantData.<br><br>
 * 
 */
public static class VasMerchantData
{
	public VasWalletType walletType;
	public List<VasData> data;
	/**
	 * Stores the list reference as given, without copying it.
	 */
	public VasMerchantData(VasWalletType walletType, List<VasData> data){ this.walletType = walletType; this.data = data; }
}
	
/**
 * doCallback.<br><br>
 *
 */
protected void doCallback(MESSAGE_ID msgID)
{
	// With no delegate set, control skips to the warning log, and the message is neither parsed
	// nor delivered.
	if (m_delegate!=null)
    {
		// Notifications are read from P36 parameters, while every other message ID is read as a
		// P16 response.
		if(msgID==MESSAGE_ID.M36_CONTACTLESS_NOTIFY)
		{
			Integer idForNotify;
			String notifyIdText=m_rbasdk.GetParam(PARAMETER_ID.P36_REQ_CLESS_CARD_CMD_ID_FOR_NOTIFY);
			
			// An empty id becomes 0, and non-numeric text throws NumberFormatException.
			if(!notifyIdText.equals("")){
				idForNotify=Integer.parseInt(notifyIdText);
			}else{
				idForNotify=0;
			}
			NotifyResult result=new NotifyResult(idForNotify);
			
			//Send as a callback
			m_delegate.Delegate(result);
		}
		else
		{
			// The response type decides whether the delegate receives a tap result or a generic
			// Result.
			Type type=Type.fromString(m_rbasdk.GetParam(PARAMETER_ID.P16_RES_TYPE));
			
	        if (type==Type.ContactlessKeyCard)
	        {
	        	ClessKeyTapResult result=new ClessKeyTapResult(Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P16_RES_STATUS)));
	        	result.flag=Flag.fromString(m_rbasdk.GetParam(PARAMETER_ID.P16_RES_IS_ADDITIONAL_DATA));
	            
	            String cardIndexText=m_rbasdk.GetParam(PARAMETER_ID.P16_RES_CLESS_CARD_IDX);
	            // An empty index becomes 0, so "3" gives 3 and "" gives 0.
	            result.index=(cardIndexText.equals("")?0:Integer.parseInt(cardIndexText));
	            
	        	result.type=ClessKeyType.fromString(m_rbasdk.GetParam(PARAMETER_ID.P16_RES_CLESS_CARD_TYPE));
	        	result.uiid=m_rbasdk.GetParam(PARAMETER_ID.P16_RES_CLESS_CARD_UID);
	            
	            //Send as a callback
	            m_delegate.Delegate(result);
	            // Returning here keeps the same message from also being delivered as a generic
	            // Result.
	            return;
	        }
	        
	        //Prepare a result
	        Result result=new Result(type);
	        result.status=Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P16_RES_STATUS));
	        result.flag=Flag.fromString(m_rbasdk.GetParam(PARAMETER_ID.P16_RES_IS_ADDITIONAL_DATA));
	        result.data=new ArrayList<String>();
	        
	        //Scrape strings from response
	        while (m_rbasdk.IsParam(PARAMETER_ID.P16_RES_DATA)) result.data.add(m_rbasdk.GetParam(PARAMETER_ID.P16_RES_DATA));

	        //Send back as a callback
	        m_delegate.Delegate(result);
		}
        // Skips the unhandled-callback warning once a delegate has been called.
        return;
    }
	//Unhandled callback.
	RBA_API.LogOut(this.getClass().getName(),RBA_API.LOG_LEVEL.LTL_WARNING,"UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
	return;

}

}
