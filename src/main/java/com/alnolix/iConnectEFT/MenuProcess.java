/*
 * Sends menu requests (M35_MENU) through a shared RBASDK and routes the later callbacks to
 * delegates supplied by the caller. A Process overload sets the form name if given, the prompt
 * index, the selected index and one menu-item entry per list element. It then stores the Menu and
 * AsyncStatus delegates in fields and sends the message, throwing RbaSdkException on a non-success
 * ERROR_ID. doCallback later reads either the M35_MENU response or the M05_35_ASYNC_STATUS_MENU
 * status and hands it to the delegates stored most recently.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.util.ArrayList;

public class MenuProcess extends Menu
{
	// ========================================================================
	// ATTRIBUTES
	// ========================================================================
	private RBASDK m_rbasdk;
	/**
	 * Overwritten by every request, so a callback goes to the delegate of the most recent request;
	 * if it is null, doCallback logs a warning instead.
	 */
	private Menu.Delegate m_delegate = null;				// needed for callback handling
	private AsyncStatus.Delegate m_dlgtAsyncStatus = null;	// needed for asynchronous callback handling
	
	// ========================================================================
	// METHODS (protected)
	// ========================================================================
	protected MenuProcess(RBASDK p_rbasdk)
	{
		m_rbasdk = p_rbasdk;
	}

	// ========================================================================
	// METHODS (public)
	// ========================================================================
	public void Process(String p_promptIndex, Integer p_selectedIndex, ArrayList<String> p_items, Menu.Delegate p_delegate) throws RbaSdkException
	{
		// A null form name skips P35_REQ_FORM_NAME, and a null async delegate means asynchronous
		// status callbacks are only logged.
		Process(null, p_promptIndex, p_selectedIndex, p_items, p_delegate, null);
	}
	
	public void Process(String p_promptIndex, Integer p_selectedIndex, ArrayList<String> p_items, Menu.Delegate p_delegate, AsyncStatus.Delegate p_dlgtAsyncStatus) throws RbaSdkException
	{
		Process(null, p_promptIndex, p_selectedIndex, p_items, p_delegate, p_dlgtAsyncStatus);
	}

	/**
	 * Items are appended in list order with AddParam, one entry each, and an empty list adds none.
	 * A null selected index or null list throws NullPointerException after some parameters have
	 * already been set.
	 */
	public synchronized void Process(String p_formName, String p_promptIndex, Integer p_selectedIndex, ArrayList<String> p_items, Menu.Delegate p_delegate) throws RbaSdkException
	{
		// Set data parameters
		if (p_formName != null) m_rbasdk.SetParam(PARAMETER_ID.P35_REQ_FORM_NAME, p_formName);
		m_rbasdk.SetParam(PARAMETER_ID.P35_REQ_PROMPT_INDEX, p_promptIndex);
		m_rbasdk.SetParam(PARAMETER_ID.P35_REQ_SELECTED_INDEX, Integer.toString(p_selectedIndex));

		// Add menu items
		for(String item : p_items)
			m_rbasdk.AddParam(PARAMETER_ID.P35_REQ_MENU_ITEM_TEXT, item);

		// Process request
		process(p_delegate, null);
	}
	
	public synchronized void Process(String p_formName, String p_promptIndex, Integer p_selectedIndex, ArrayList<String> p_items, Menu.Delegate p_delegate, AsyncStatus.Delegate p_dlgtAsyncStatus) throws RbaSdkException
	{
		// Set data parameters
		if (p_formName != null) m_rbasdk.SetParam(PARAMETER_ID.P35_REQ_FORM_NAME, p_formName);
		m_rbasdk.SetParam(PARAMETER_ID.P35_REQ_PROMPT_INDEX, p_promptIndex);
		m_rbasdk.SetParam(PARAMETER_ID.P35_REQ_SELECTED_INDEX, Integer.toString(p_selectedIndex));

		// Add menu items
		for(String item : p_items)
			m_rbasdk.AddParam(PARAMETER_ID.P35_REQ_MENU_ITEM_TEXT, item);

		// Process request
		process(p_delegate, p_dlgtAsyncStatus);
	}

	// ========================================================================
	// METHODS (private)
	// ========================================================================
	void process(Menu.Delegate p_delegate, AsyncStatus.Delegate p_dlgtAsyncStatus) throws RbaSdkException
	{
		// Save Menu delegate to use it for the synchronous callback
		m_delegate = p_delegate;

		// Save AsyncStatus delegate to use it for the asynchronous callback
		m_dlgtAsyncStatus = p_dlgtAsyncStatus;
		
		// Execute the request
		ERROR_ID error = m_rbasdk.ProcessMessage(MESSAGE_ID.M35_MENU);
		
		// Check result
		if (error != ERROR_ID.RESULT_SUCCESS)
			throw new RbaSdkException(error);
	}

	// ------------------------------------------------------------------------
	// callback methods
	// ------------------------------------------------------------------------
	protected void doCallback(MESSAGE_ID p_id)
	{
		switch(p_id)
		{
			case M35_MENU:
				// The delegate runs on whichever thread calls doCallback. Its status comes from
				// P35_RES_STATUS, mapped by Menu.Status.fromString, and its id from P35_RES_ID.
				if (m_delegate != null)
				{
					// Create extended result object
					Result result = new Menu.Result(Menu.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P35_RES_STATUS)));
					result.id = m_rbasdk.GetParam(PARAMETER_ID.P35_RES_ID);
					
					// Callback synchronous
					m_delegate.Delegate(result);
				}
				else
				{
					RBA_API.LogOut(this.getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
				}
				break;
				
			// Asynchronous status events are mapped with AsyncStatus.Status.fromString and passed
			// on without an id; if no async delegate is stored, they are logged as unhandled.
			case M05_35_ASYNC_STATUS_MENU:
				// Callback asynchronous
				if (m_dlgtAsyncStatus != null)
				{
					// Status of asynchronous event
					AsyncStatus.Status asyncStatus = AsyncStatus.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P05_35_STATUS));
					
					// Create extended result object
					AsyncStatus.Result result = new AsyncStatus.Result(asyncStatus);

					// Callback asynchronous
					m_dlgtAsyncStatus.Delegate(result);
				}
				else
					RBA_API.LogOut(this.getClass().getName(), RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
				break;
				
			// Any other message ID is ignored without logging.
			default:
		}
	}
}
