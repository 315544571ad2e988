/*
 * Adapts CommunicationManagerBase to CommunicationAdapterInterface, so connection, command
 * exchange, audio-jack calibration, remote key injection and firmware download all run through one
 * shared communicationManager field. open picks a channel, stores the manager and reports open
 * success or failure, and close releases it. execute turns a hex command string into bytes and
 * passes the reply to a CommandExchangeCallback, which maps vendor results onto CommandCallback.
 * Key injection and firmware update on a USB_TLV connection first close it and reopen it as
 * USB_HID. The firmware retry callbacks go back through EnableFirmwareUpdateMode before each new
 * download attempt.
 */
package com.valnetia.roamreaderunifiedapi.landi.communicationadapter;

import android.content.Context;

import com.landicorp.download.download;
import com.landicorp.emv.comm.api.AudioJackManager;
import com.landicorp.emv.comm.api.BluetoothManager;
import com.landicorp.emv.comm.api.CalibrateParamCallback;
import com.landicorp.emv.comm.api.CommParameter;
import com.landicorp.emv.comm.api.CommunicationCallBack;
import com.landicorp.emv.comm.api.CommunicationManagerBase;
import com.landicorp.emv.comm.api.CommunicationManagerBase.DeviceCommunicationChannel;
import com.landicorp.emv.comm.api.DownloadCallback;
import com.landicorp.rkmssrc.RKMSInjection;
import com.valnetia.roamreaderunifiedapi.callback.CalibrationListener;
import com.valnetia.roamreaderunifiedapi.communicationadapter.CommandCallback;
import com.valnetia.roamreaderunifiedapi.communicationadapter.CommunicationAdapterInterface;
import com.valnetia.roamreaderunifiedapi.communicationadapter.ConnectionCallback;
import com.valnetia.roamreaderunifiedapi.constants.CalibrationResult;
import com.valnetia.roamreaderunifiedapi.constants.Command;
import com.valnetia.roamreaderunifiedapi.constants.CommunicationType;
import com.valnetia.roamreaderunifiedapi.constants.DeviceStatus;
import com.valnetia.roamreaderunifiedapi.constants.ErrorCode;
import com.valnetia.roamreaderunifiedapi.constants.ProgressMessage;
import com.valnetia.roamreaderunifiedapi.constants.ResponseCode;
import com.valnetia.roamreaderunifiedapi.data.CalibrationParameters;
import com.valnetia.roamreaderunifiedapi.data.Device;
import com.valnetia.roamreaderunifiedapi.data.DeviceConnectionInfo;
import com.valnetia.roamreaderunifiedapi.landi.communicationadapter.behaviors.USBHIDConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.landi.communicationadapter.behaviors.USBTLVConnectionBehavior;
import com.valnetia.roamreaderunifiedapi.utils.ByteUtils;
import com.valnetia.roamreaderunifiedapi.utils.LandiCommandHelper;
import com.valnetia.roamreaderunifiedapi.utils.LandiHelper;
import com.valnetia.roamreaderunifiedapi.utils.LogUtils;
import com.valnetia.roamreaderunifiedapi.utils.Runner;

import java.util.List;

/**
 * A later open overwrites the stored manager reference without calling closeDevice on the previous
 * one, so callers should close before reopening on another channel.
 */
public class LandiCommunicationAdapter implements CommunicationAdapterInterface
{
	private static final String TAG = "LandiCommunicationAdapter";
	/**
	 * Static, so every adapter instance shares it. It is written only for Error responses in
	 * CommandExchangeCallback.onReceive that are not reported as success, and nothing in this
	 * class clears it.
	 */
	public static ErrorCode lastErrorCode;

	/**
	 * Set inside open's Runner task and set to null by close. A null value makes isConnected
	 * false, makes execute report CardReaderNotConnected, and makes triggerRki and updateFirmware
	 * report ReaderNotInitialized.
	 */
	private CommunicationManagerBase communicationManager;
	private Context context;
	/**
	 * Used only when the channel is USB_HID, both by downloadFirmware and by cancelFirmwareUpdate.
	 * Other channels download and cancel through the manager itself.
	 */
	private download firmwareDownloader = new download();
	/**
	 * updateFirmware copies this value into the retry callback as its maximum retry count, so
	 * later changes do not affect an update already running. At the default of 0, the first
	 * download error is final.
	 */
	private int retryCount;

	public void setRetryCount(int retryCount)
	{
		this.retryCount = retryCount;
	}

	@Override
	public void setContext(Context context)
	{
		this.context = context;
	}

	@Override
	public boolean isConnected()
	{
		// Both a stored manager and its own connected flag are needed. After close the field is
		// null, so this returns false.
		return communicationManager != null && communicationManager.isConnected();
	}

	@Override
	public CommunicationType getActiveCommunicationType()
	{
		// Returns UNKNOWN when there is no manager or it is disconnected. Otherwise LandiHelper
		// maps the vendor channel to the public CommunicationType.
		return communicationManager != null && communicationManager.isConnected() ? LandiHelper.getCommunicationType(
				communicationManager.getDeviceCommunicationChannel()) : CommunicationType.UNKNOWN;
	}

	@Override
	public void startCalibration(CalibrationListener listener)
	{
		// Looks up the audio-jack manager through getInstance instead of using the stored field,
		// so calibration does not depend on a prior open. The outcome arrives through
		// CalibrationCallbackAdapter.
		CommunicationManagerBase
				.getInstance(CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK, context)
				.calibrateCommParameter("", new CalibrationCallbackAdapter(listener));
	}

	@Override
	public void open(DeviceConnectionInfo connectionInfo, ConnectionCallback connectionCallback)
	{
		Runner.getInstance().run(new Runnable()
		{
			@Override
			public void run()
			{
				// The manager is stored in the shared field before openDevice is called, so
				// cancelOpen can reach it while the open is still in progress.
				CommunicationManagerBase.DeviceCommunicationChannel channel = LandiHelper.getDeviceCommunicationChannel(
						connectionInfo.getCommunicationChannel());
				communicationManager = CommunicationManagerBase.getInstance(channel, context);
				Device device = connectionInfo.getDevice();
				CalibrationParameters calibrationParameters = connectionInfo.getCalibrationParameters();
				int flag;
				// A missing device yields a null identifier rather than an exception here.
				String identifier = device != null ? device.getIdentifier() : null;
				// Only the Bluetooth manager takes an opening timeout, so the cast is limited to
				// that channel.
				if (channel == CommunicationManagerBase.DeviceCommunicationChannel.BLUETOOTH)
				{
					((BluetoothManager)communicationManager).setOpeningBreakTimeout(connectionInfo.getBluetoothConnectionTimeout());
				}
				// The overload depends on calibration data. The parameters are of the type
				// CalibrationCallbackAdapter.onComplete builds after an audio-jack calibration.
				if (calibrationParameters == null)
				{
					// The ConnectionEventCallback stays attached to this connection and can close
					// it later when the manager reports an error.
					flag = communicationManager.openDevice(identifier, new ConnectionEventCallback(connectionCallback),
							CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
				}
				else
				{
					flag = communicationManager.openDevice(identifier, calibrationParameters.getParams(),
							new ConnectionEventCallback(connectionCallback),
							CommunicationManagerBase.CommunicationMode.MODE_DUPLEX);
				}
				// openDevice returns an int flag that DeviceStatus.getReaderState maps. Only
				// OPEN_DEVICE_SUCCESS counts as success; any other status goes to onOpenError
				// unchanged. A null connectionCallback is allowed.
				DeviceStatus deviceStatus = DeviceStatus.getReaderState(flag);
				LogUtils.write(TAG, "openDevice::deviceStatus::" + deviceStatus.toString());
				switch (deviceStatus)
				{
					case OPEN_DEVICE_SUCCESS:
						if (connectionCallback != null)
						{
							connectionCallback.onOpenSuccess();
						}
						break;
					default:
						if (connectionCallback != null)
						{
							connectionCallback.onOpenError(deviceStatus);
						}
				}
			}
		});
	}

	@Override
	public void stopCalibration()
	{
		CommunicationManagerBase
				.getInstance(CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK, context)
				.stopCalibrate();
	}

	@Override
	public void cancelOpen()
	{
		if (communicationManager != null)
		{
			// Acts on whatever manager the field holds at the time of the call. Nothing happens
			// when it is null.
			communicationManager.breakOpenProcess();
		}
	}

	@Override
	public boolean cancelExecute()
	{
		if (communicationManager != null)
		{
			// Returns true as soon as cancellation is requested, not when it completes. The
			// resulting CANCEL_EXCHANGE_SUCCESS error is dropped in
			// CommandExchangeCallback.onError, so the command's client gets no error for it.
			communicationManager.cancelExchange();
			return true;
		}
		return false;
	}

	@Override
	public void cancelFirmwareUpdate()
	{
		// USB_HID downloads are cancelled on firmwareDownloader. Every other channel cancels
		// on the manager.
		if (getDeviceChannel() != DeviceCommunicationChannel.USB_HID)
		{
			// With no manager, getDeviceChannel reports AUDIOJACK, so this branch is taken and the
			// null check turns the call into a no-op.
			if (communicationManager != null)
			{
				communicationManager.cancelDownload();
			}
		}
		else
		{
			firmwareDownloader.cancelDownload();
		}
	}

	@Override
	public void close(final String channel, ConnectionCallback clientConnectionCallback)
	{
		final ConnectionCallback connectionCallback = clientConnectionCallback;
		Runner.getInstance().run(new Runnable()
		{
			@Override
			public void run()
			{
				// getDeviceChannel below is read while the field still holds the manager, so the
				// audio-jack check sees the channel of the connection just closed.
				if (communicationManager != null)
				{
					communicationManager.closeDevice();
				}
				if (getDeviceChannel() == DeviceCommunicationChannel.AUDIOJACK && communicationManager != null)
				{
					// A failure while releasing the audio resource is only logged, so the field is
					// still cleared and onClose still fires.
					try
					{
						((AudioJackManager)communicationManager).closeAudioResource();
					}
					catch (Exception e)
					{
						LogUtils.write(TAG, e);
					}
					communicationManager = null;
				}
				// Cleared for every channel. Until the next open, execute reports
				// CardReaderNotConnected and the channel checks fall back to AUDIOJACK.
				communicationManager = null;
				if (connectionCallback != null)
				{
					// onClose receives the channel argument exactly as passed.
					// ConnectionEventCallback passes the error message in that slot.
					connectionCallback.onClose(channel);
				}
			}
		});
	}

	@Override
	public void execute(final Command command, String commandData, int commandTimeoutMs, final CommandCallback
			commandCallback)
	{
		final int timeoutMs = commandTimeoutMs;
		final String data = commandData;
		Runner.getInstance().run(new Runnable()
		{
			@Override
			public void run()
			{
				// The connection is checked inside the task, just before sending, so a close
				// queued earlier on Runner is already reflected here.
				if (communicationManager == null || !communicationManager.isConnected())
				{
					commandCallback.onError(command, ErrorCode.CardReaderNotConnected, "", null);
					return;
				}
				// Spaces are removed before parsing; for example "02 0A 1F" becomes "020A1F" and
				// then three bytes. A null or empty result is rejected before anything is sent.
				List<Byte> dataList = ByteUtils.hexString2ByteArrayList(data.replaceAll(" ", ""));
				if (dataList == null || dataList.size() <= 0)
				{
					commandCallback.onError(command, ErrorCode.InvalidParameters, "", null);
					return;
				}
				LogUtils.write(TAG, "Sent command");
				// A return of 0 means the exchange was accepted, and the reply then arrives
				// through CommandExchangeCallback. Any non-zero value means nothing was sent.
				int busy = communicationManager.exchangeData(dataList, timeoutMs, new CommandExchangeCallback(command,
						data, commandCallback));
				switch (busy)
				{
					// -1, -3, -4 and every unlisted non-zero value are treated as busy. They emit
					// DeviceBusy progress first and then CardReaderBusy; only -2 maps to
					// CardReaderNotConnected.
					case -4:
					case -3:
					case -1:
						commandCallback.onProgress(command, ProgressMessage.DeviceBusy, null);
						commandCallback.onError(command, ErrorCode.CardReaderBusy, "", null);
						break;
					case -2:
						commandCallback.onError(command, ErrorCode.CardReaderNotConnected, "", null);
						break;
					case 0:
						break;
					default:
						commandCallback.onProgress(command, ProgressMessage.DeviceBusy, null);
						commandCallback.onError(command, ErrorCode.CardReaderBusy, "", null);
						break;
				}
			}
		});
	}

	@Override
	public void triggerRki(final String rkiData, final DeviceConnectionInfo connectionInfo, final CommandCallback
			callback)
	{
		// This check reports on the caller's thread; only the injection itself is queued on
		// Runner.
		if (communicationManager == null)
		{
			callback.onError(Command.TriggerRki, ErrorCode.ReaderNotInitialized, null, null);
		}
		else
		{
			LogUtils.write(TAG, "Triggering RKI via " + getActiveCommunicationType());
			// Injection needs USB_HID, so a USB_TLV connection is closed and reopened through
			// USBHIDConnectionBehavior. onOpenSuccess re-reads getDeviceChannel, so
			// runRkiInjection sees USB_HID and switches back to USB_TLV afterwards.
			if (getDeviceChannel() == DeviceCommunicationChannel.USB_TLV)
			{
				LogUtils.write(TAG, "Closing USB_TLV connection");
				communicationManager.closeDevice();
				LogUtils.write(TAG, "Opening USB_HID connection");
				new USBHIDConnectionBehavior().connect(this, connectionInfo, new ConnectionCallback()
				{
					@Override
					public void onClose(String closeMessage)
					{
						LogUtils.write(TAG, "triggerRki()::onClose");
					}

					@Override
					public void onOpenError(DeviceStatus deviceStatus)
					{
						LogUtils.write(TAG, "triggerRki()::onOpenError");
						// The USB_TLV connection is already closed at this point, and no injection
						// is attempted.
						callback.onError(Command.TriggerRki, ErrorCode.CardReaderNotConnected, null, null);
					}

					@Override
					public void onOpenSuccess()
					{
						LogUtils.write(TAG, "triggerRki()::onOpenSuccess::Starting RKI");
						runRkiInjection(rkiData, getDeviceChannel(), connectionInfo, callback);
					}
				});
			}
			else
			{
				// Injects on the current channel. A connection that was already USB_HID is still
				// moved to USB_TLV by runRkiInjection once injection finishes.
				runRkiInjection(rkiData, getDeviceChannel(), connectionInfo, callback);
			}
		}
	}

	@Override
	public void updateFirmware(final String filepath, final DeviceConnectionInfo connectionInfo, final
	CommandCallback commandCallback, final ConnectionCallback connectionCallback)
	{
		// Reported on the caller's thread; downloads themselves run on Runner through
		// downloadFirmware.
		if (communicationManager == null)
		{
			commandCallback.onError(Command.UpdateFirmware, ErrorCode.ReaderNotInitialized, null, null);
		}
		else
		{
			LogUtils.write(TAG, "Updating firmware via " + getActiveCommunicationType());
			// FirmwareRetryCallback is used on this path because its retries must move the reader
			// between USB_TLV and USB_HID. SimpleFirmwareRetryCallback retries on the connection
			// already open.
			if (getDeviceChannel() == DeviceCommunicationChannel.USB_TLV)
			{
				LogUtils.write(TAG, "Closing USB_TLV connection");
				communicationManager.closeDevice();
				LogUtils.write(TAG, "Opening USB_HID connection");
				new USBHIDConnectionBehavior().connect(this, connectionInfo, new ConnectionCallback()
				{
					@Override
					public void onClose(String closeMessage)
					{
						LogUtils.write(TAG, "updateFirmware()::onClose");
					}

					@Override
					public void onOpenError(DeviceStatus deviceStatus)
					{
						LogUtils.write(TAG, "updateFirmware()::onOpenError");
						commandCallback.onError(Command.UpdateFirmware, ErrorCode.CardReaderNotConnected, null, null);
					}

					@Override
					public void onOpenSuccess()
					{
						LogUtils.write(TAG, "updateFirmware()::onOpenSuccess::Starting firmware update");
						// retryCount is read when the reopen succeeds and fixes the maximum number
						// of retries for this update.
						downloadFirmware(getDeviceChannel(), filepath, new FirmwareRetryCallback(filepath,
								connectionInfo, retryCount, commandCallback, connectionCallback));
					}
				});
			}
			else
			{
				downloadFirmware(getDeviceChannel(), filepath, new SimpleFirmwareRetryCallback(filepath,
						retryCount, commandCallback, connectionCallback));
			}
		}
	}

	private void runRkiInjection(final String rkiData, final CommunicationManagerBase.DeviceCommunicationChannel channel, final DeviceConnectionInfo connectionInfo, final CommandCallback callback)
	{
		// A new RKMSInjection is made for each call. InjectionJob works on the stored manager and
		// returns a byte in which 0 means success.
		final RKMSInjection RKMSInjectManager = new RKMSInjection();
		Runner.getInstance().run(new Runnable()
		{
			@Override
			public void run()
			{
				byte rc = RKMSInjectManager.InjectionJob(context, communicationManager, rkiData, null);
				// channel is the value captured when the injection was scheduled, not re-read
				// after injection.
				if (channel == DeviceCommunicationChannel.USB_HID)
				{
					LogUtils.write(TAG, "Closing USB_HID connection");
					communicationManager.closeDevice();
					LogUtils.write(TAG, "Opening USB_TLV connection");
					new USBTLVConnectionBehavior().connect(LandiCommunicationAdapter.this, connectionInfo, new ConnectionCallback()
					{
						@Override
						public void onClose(String closeMessage)
						{
							LogUtils.write(TAG, "triggerRki()::onClose");
						}

						@Override
						public void onOpenError(DeviceStatus deviceStatus)
						{
							LogUtils.write(TAG, "triggerRki()::onOpenError::Finished RKI, reopen in TLV error");
							callback.onError(Command.TriggerRki, ErrorCode.CardReaderNotConnected, null, null);
						}

						@Override
						public void onOpenSuccess()
						{
							LogUtils.write(TAG, "triggerRki()::onOpenSuccess::Finished RKI, reopen in TLV success");
							// The injection result is reported only after USB_TLV is open again.
							// If that reopen fails, CardReaderNotConnected is reported instead,
							// even when rc was 0.
							if (rc == 0)
							{
								callback.onSuccess(Command.TriggerRki, null);
							}
							else
							{
								// Formatter prints a Byte with %X as unsigned, so rc 5 gives "0x05
								// " and rc -3 gives "0xFD ", each with a trailing space.
								LogUtils.write(TAG, "RKI failed with error::" + String.format("0x%02X ", rc));
								callback.onError(Command.TriggerRki, ErrorCode.TriggerRkiFailed, String
										.format("0x%02X ", rc), null);
							}
						}
					});
				}
				else
				{
					if (rc == 0)
					{
						callback.onSuccess(Command.TriggerRki, null);
					}
					else
					{
						LogUtils.write(TAG, "RKI failed with error::" + String.format("0x%02X ", rc));
						callback.onError(Command.TriggerRki, ErrorCode.TriggerRkiFailed, String.format("0x%02X ", rc),
								null);
					}
				}
			}
		});
	}

	private CommunicationManagerBase.DeviceCommunicationChannel getDeviceChannel()
	{
		// AUDIOJACK is the fallback when no manager is stored. cancelFirmwareUpdate and close rely
		// on their own null checks for that case.
		return communicationManager != null ? communicationManager
				.getDeviceCommunicationChannel() : CommunicationManagerBase.DeviceCommunicationChannel.AUDIOJACK;
	}

	private void downloadFirmware(
			final CommunicationManagerBase.DeviceCommunicationChannel channel,
			final String filepath,
			final FirmwareDownloadCallback firmwareDownloadCallback)
	{
		Runner.getInstance().run(new Runnable()
		{
			@Override
			public void run()
			{
				// The same USB_HID split as cancelFirmwareUpdate, so a cancel reaches whichever
				// object is running the download. The callback receives completion, error and
				// progress for either path.
				if (channel == CommunicationManagerBase.DeviceCommunicationChannel.USB_HID)
				{
					firmwareDownloader.downLoad(communicationManager, filepath, firmwareDownloadCallback, true);
				}
				else
				{
					communicationManager.downLoad(filepath, firmwareDownloadCallback);
				}
			}
		});
	}

	/**
	 * Listens for events on an open connection. Only onError acts, by closing; the other events
	 * are logged.
	 */
	private class ConnectionEventCallback implements CommunicationCallBack
	{
		private ConnectionCallback connectionCallback;

		public ConnectionEventCallback(ConnectionCallback connectionCallback)
		{
			this.connectionCallback = connectionCallback;
		}

		@Override
		public void onSendOK()
		{
			LogUtils.write(TAG, "LandiConnectionCallback::onSendOK::");
		}

		@Override
		public void onError(int result, String errorMessage)
		{
			LogUtils.write(TAG, "LandiConnectionCallback::onError::" + ErrorCode.getEnum(result) + "::message::" +
					errorMessage);

			// Over Bluetooth only error code 20 closes the connection
			if (result == 20)
			{
				// close runs on Runner and passes the error message to onClose as its channel
				// argument.
				close(errorMessage, connectionCallback);
			}
			else if (getDeviceChannel() != DeviceCommunicationChannel.BLUETOOTH)
			{
				// On every channel other than Bluetooth, any error closes the connection.
				close(errorMessage, connectionCallback);
			}
		}

		@Override
		public void onReceive(byte[] receivedData)
		{
			try
			{
				// Unsolicited data is parsed only for logging. A parse failure is logged and
				// dropped.
				LandiResponse response = new LandiResponse(receivedData);
				if (response.responseCode() == ResponseCode.Success)
				{
					LogUtils.write(TAG, "LandiReaderConnectionHandler::onReceive::" + response.getData());
				}
				else
				{
					LogUtils.write(TAG, "LandiReaderConnectionHandler::onReceive::" + response.getResponseCode());
				}
			}
			catch (Exception ex)
			{
				LogUtils.write(TAG, ex);
			}
		}

		@Override
		public void onTimeout()
		{
			LogUtils.write(TAG, "LandiConnectionCallback::onTimeout::");
		}

		@Override
		public void onProgress(byte[] progressData)
		{
			// Progress on the connection itself is logged as hex and not forwarded.
			String initials = ByteUtils.byteArray2HexString(progressData);
			LogUtils.write(TAG, "LandiConnectionCallback::onProgress::" + initials);
		}
	}

	/**
	 * One instance is created per execute call. It keeps the command and the original hex string
	 * so its results can be matched to that command.
	 */
	private class CommandExchangeCallback implements CommunicationCallBack
	{
		final private CommandCallback commandCallback;
		final private Command command;
		final private String data;

		public CommandExchangeCallback(Command command, String data, CommandCallback commandCallback)
		{
			this.command = command;
			this.data = data;
			this.commandCallback = commandCallback;
		}

		@Override
		public void onSendOK()
		{
			LogUtils.write(TAG, "LandiCommandCallback::onSendOK");
			// Forwards the command string as the caller gave it, spaces included, not the bytes
			// that were sent.
			commandCallback.onCommandSent(command, data);
		}

		@Override
		public void onError(int msgInt, String msg)
		{
			LogUtils.write(TAG, "LandiCommandCallback::onError::msgInt::" + msgInt + "::msg::" + msg);
			ErrorCode errorCode = ErrorCode.getEnum(msgInt);
			// A cancelled exchange ends silently, so cancelExecute does not produce an onError.
			if (ErrorCode.CANCEL_EXCHANGE_SUCCESS == errorCode)
			{
				return;
			}
			if (errorCode != null)
			{
				// Transport-loss codes collapse into CardReaderNotConnected.
				// DOWNLOAD_ERROR_EXCHANGE_ERROR_STATE does so only when the message matches that
				// exact text. Every other code is forwarded unchanged, and a null from getEnum
				// skips the switch and is forwarded as null.
				switch (errorCode)
				{
					case BLUETOOTH_CHANNEL_DISCONNECTED:
					case AUDIO_STREAM_INTERRUPTED:
					case MEDIA_SERVICE_TERMINATED_OR_RESTARTED:
					case AUDIO_PLAYED_BY_ANOTHER_APPLICATION:
					case DEVICE_NOT_DETECTED:
						errorCode = ErrorCode.CardReaderNotConnected;
						break;
					case DOWNLOAD_ERROR_EXCHANGE_ERROR_STATE:
						if (msg.equals("usb device unpluged"))
						{
							errorCode = ErrorCode.CardReaderNotConnected;
						}
						break;
				}
			}

			commandCallback.onError(command, errorCode, msg, null);
		}

		@Override
		public void onReceive(byte[] receivedData)
		{
			LogUtils.write(TAG, "LandiCommandCallback::onReceive::command::" + command + "::data::" + ByteUtils.byteArray2HexString(receivedData));
			// Any reply to the LED sequence commands counts as success. The raw bytes are passed
			// on without being parsed as a LandiResponse.
			if (command == Command.InternalUseOnly_StartLedSequence || command == Command.InternalUseOnly_RestartLedSequence
					|| command == Command.InternalUseOnly_CancelLedSequence
					|| command == Command.InternalUseOnly_ConfirmLedSequence)
			{
				commandCallback.onSuccess(command, receivedData);
				return;
			}
			LandiResponse response = null;
			try
			{
				// A parse failure lands in the catch and becomes InvalidCommandResponse. An
				// exception thrown by a client callback inside this try is caught the same way.
				response = new LandiResponse(receivedData);
				ResponseCode responseCode = response.responseCode();
				ErrorCode errorCode = response.getErrorCode();

				if (command == Command.EchoCommand)
				{
					// The echo succeeds only when the response data string equals this exact
					// constant. Any other reply, even one with a Success response code, is
					// reported as an error together with the response's error code.
					if ("FFFFFFFF000901020304050607".equals(response.getData()))
					{
						commandCallback.onSuccess(command, response.getDataBytes());
					}
					else
					{
						commandCallback.onError(command, response.getErrorCode(), "Error Message: " + response
								.getResponseCode(), response.getDataBytes());
					}
					return;
				}

				// A response code other than these three cases produces no callback.
				switch (responseCode)
				{
					case Success:
						commandCallback.onSuccess(command, response.getDataBytes());
						break;
					case Suspended:
						commandCallback.onSuspended(command);
						break;
					case Error:
						if (errorCode == ErrorCode.CardNotYetValid ||
							errorCode == ErrorCode.RSAKeyNotFound ||
							errorCode == ErrorCode.CardExpired)
						{
							// These error codes are reported as success
							commandCallback.onSuccess(command, response.getDataBytes());
						}
						else
						{
							// Recorded before the callback is made. TimeoutExpired is reported
							// through onCommandTimeout rather than onError.
							lastErrorCode = errorCode;
							if (errorCode == ErrorCode.TimeoutExpired)
							{
								commandCallback.onCommandTimeout(command,
										"Error Message: " + response.getResponseCode());
							}
							else
							{
								commandCallback.onError(command, response.getErrorCode(), "Error Message: " +
										response.getResponseCode(), response.getDataBytes());
							}
						}
						break;
				}
			}
			catch (Exception ex)
			{
				LogUtils.write(TAG, ex);
				commandCallback.onError(command, ErrorCode.InvalidCommandResponse, "received empty response", null);
			}
		}

		@Override
		public void onTimeout()
		{
			LogUtils.write(TAG, "LandiCommandCallback::onTimeout");
			// A timeout raised by the manager for this exchange goes to the client's timeout
			// callback, not its error callback.
			commandCallback.onCommandTimeout(command, "Timeout exceeded");
		}

		@Override
		public void onProgress(byte[] progressData)
		{
			String message = ByteUtils.byteArray2HexString(progressData);

			// LandiHelper maps the hex text to a ProgressMessage. The raw hex is passed along as
			// the progress data.
			ProgressMessage progressMessage = LandiHelper.getProgressMessage(message);
			LogUtils.write(TAG, "LandiCommandCallback::onProgress::" + message + "::" + progressMessage);

			commandCallback.onProgress(command, progressMessage, message);
		}
	}

	/**
	 * Base class for both retry callbacks. It turns vendor download results into UpdateFirmware
	 * results on commandCallback and reports closes through connectionCallback.
	 */
	private class FirmwareDownloadCallback implements DownloadCallback
	{
		CommandCallback commandCallback;
		private ConnectionCallback connectionCallback;

		public FirmwareDownloadCallback(CommandCallback commandCallback, ConnectionCallback connectionCallback)
		{
			this.commandCallback = commandCallback;
			this.connectionCallback = connectionCallback;
		}

		@Override
		public void onDownloadComplete()
		{
			LogUtils.writeInfo(TAG, "LandiDownloadCallback::onDownloadComplete");
			// Success is reported before onClose(null), so clients see the result first.
			commandCallback.onSuccess(Command.UpdateFirmware, null);
			connectionCallback.onClose(null);
		}

		@Override
		public void onDownloadError(int code)
		{
			LogUtils.writeError(TAG, "LandiDownloadCallback::onDownloadError::" + code);

			ErrorCode errorCode;
			// For example, -4 maps to DOWNLOAD_ERROR_FILEPATH_WRONG. A code not listed, such as
			// -16 or any positive value, maps to DOWNLOAD_ERROR_UNKNOWN_ERROR.
			switch (code)
			{
				case -1:
					errorCode = ErrorCode.DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE;
					break;
				case -2:
					errorCode = ErrorCode.DOWNLOAD_ERROR_NOT_SURPPORT_FILE_TYPE_IN_UNS;
					break;
				case -4:
					errorCode = ErrorCode.DOWNLOAD_ERROR_FILEPATH_WRONG;
					break;
				case -5:
					errorCode = ErrorCode.DOWNLOAD_ERROR_FILE_OPERATE_FAILED;
					break;
				case -6:
					errorCode = ErrorCode.DOWNLOAD_ERROR_DEVICE_NOT_OPEN;
					break;
				case -7:
					errorCode = ErrorCode.DOWNLOAD_ERROR_IS_DOWNLOADING_STATE;
					break;
				case -3:
					errorCode = ErrorCode.DOWNLOAD_ERROR_HANDSHAKE_FAILED;
					break;
				case -12:
					errorCode = ErrorCode.DOWNLOAD_ERROR_HANDSHAKE_TIMEOUT;
					break;
				case -13:
					errorCode = ErrorCode.DOWNLOAD_ERROR_UNS_FILE_CRC_ERROR;
					break;
				case -8:
					errorCode = ErrorCode.DOWNLOAD_ERROR_NO_RESPOND_ACK;
					break;
				case -9:
					errorCode = ErrorCode.DOWNLOAD_ERROR_WRONG_FRAM;
					break;
				case -10:
					errorCode = ErrorCode.DOWNLOAD_ERROR_EXCHANGE_ERROR_STATE;
					break;
				case -15:
					errorCode = ErrorCode.DOWNLOAD_ERROR_SUSPEND_FAILED;
					break;
				case -14:
					errorCode = ErrorCode.DOWNLOAD_ERROR_SUSPEND_OK;
					break;
				case -11:
					errorCode = ErrorCode.DOWNLOAD_ERROR_BLUETOOTH_DISCONNECTED;
					// Bluetooth disconnection also reports a close, before the error callback
					// below.
					connectionCallback.onClose(null);
					break;
				default:
					errorCode = ErrorCode.DOWNLOAD_ERROR_UNKNOWN_ERROR;
					break;
			}
			commandCallback.onError(Command.UpdateFirmware, errorCode, null, null);
		}

		@Override
		public void onDownloadProgress(int currentLineNumber, int totalLineNumber)
		{

			LogUtils.write(TAG, "LandiDownloadCallback::onDownloadProgress::" + currentLineNumber +
					"/" + String.valueOf(totalLineNumber));
			commandCallback.onProgress(Command.UpdateFirmware, ProgressMessage.UpdatingFirmware,
					currentLineNumber +
							"/" + String.valueOf(totalLineNumber));
		}
	}

	/**
	 * Relays audio-jack calibration events to the public CalibrationListener and converts the
	 * final int result.
	 */
	private class CalibrationCallbackAdapter implements CalibrateParamCallback
	{
		private final CalibrationListener listener;

		CalibrationCallbackAdapter(CalibrationListener listener)
		{
			this.listener = listener;
		}

		@Override
		public void onProgress(double progressPercentage)
		{
			listener.onProgress(progressPercentage);
		}

		@Override
		public void onInformation(String information)
		{
			listener.onInformation(information);
		}

		private CalibrationResult toCalibrationResult(int r)
		{
			// 0 maps to Succeeded and -2 to Interrupted. -1 and every other value, for example -7,
			// map to Failed.
			switch (r)
			{
				case 0:
					return CalibrationResult.Succeeded;
				case -1:
					return CalibrationResult.Failed;
				case -2:
					return CalibrationResult.Interrupted;
				default:
					return CalibrationResult.Failed;
			}
		}

		@Override
		public void onComplete(int result, CommParameter commParameter)
		{
			// The vendor CommParameter is wrapped so it can later be passed to open through
			// DeviceConnectionInfo.
			listener.onComplete(toCalibrationResult(result), new CalibrationParameters(commParameter));
		}
	}

	/**
	 * Used when the update started on USB_TLV. Each retry returns to USB_TLV to enable update mode
	 * and then downloads again on USB_HID.
	 */
	private class FirmwareRetryCallback extends FirmwareDownloadCallback
	{
		private final String firmwarePath;
		private int maxRetries;
		/**
		 * Counts retries already started for this update. It persists across attempts because the
		 * same callback instance is handed to every new download.
		 */
		private int retryCount = 0;
		private final String logTag = FirmwareRetryCallback.class.getSimpleName();
		private final DeviceConnectionInfo connectionInfo;

		public FirmwareRetryCallback(String filepath, DeviceConnectionInfo connectionInfo, Integer maxRetries, CommandCallback commandCallback, ConnectionCallback connectionCallback)
		{
			super(commandCallback, connectionCallback);
			this.firmwarePath = filepath;
			this.connectionInfo = connectionInfo;
			this.maxRetries = maxRetries;
		}

		@Override
		public void onDownloadComplete()
		{
			super.onDownloadComplete();
		}

		@Override
		public void onDownloadError(int code)
		{
			LogUtils.write(logTag, "onDownloadError::" + code);
			// -14 maps to DOWNLOAD_ERROR_SUSPEND_OK and ends retrying at once. With maxRetries 2,
			// the first two errors start retries 1/2 and 2/2, and the third is final, giving at
			// most three download attempts.
			boolean isSuspendedError = code == -14;
			if (retryCount == maxRetries || isSuspendedError)
			{
				// On giving up, the USB_HID connection is closed and USB_TLV reopened.
				// super.onDownloadError is called right after connect, so the mapped error is
				// reported whatever the reopen outcome; a failed reopen also reports
				// CardReaderNotConnected.
				communicationManager.closeDevice();
				new USBTLVConnectionBehavior().connect(getAdapter(), connectionInfo, new ConnectionCallback()
				{
					@Override
					public void onClose(String closeMessage)
					{
						LogUtils.write(logTag, "onClose, reopen USB_TLV connection");
					}

					@Override
					public void onOpenError(DeviceStatus deviceStatus)
					{
						LogUtils.write(logTag, "onOpenError, reopen USB_TLV connection");

						commandCallback.onError(Command.UpdateFirmware, ErrorCode.CardReaderNotConnected,
								null, null);

					}

					@Override
					public void onOpenSuccess()
					{
						LogUtils.write(logTag, "onOpenSuccess reopen USB_TLV connection");
					}
				});

				super.onDownloadError(code);
			}
			else
			{
				retryCount++;
				// For example, with maxRetries 3 the first retry reports "Failed, retry attempt: 1
				// / 3".
				commandCallback.onProgress(Command.UpdateFirmware, ProgressMessage.UpdatingFirmware,
						String.format("Failed, retry attempt: %s / %s", retryCount, maxRetries));
				LogUtils.write(logTag,
						String.format("retry firmware update : %s / %s", retryCount, maxRetries));
				if (communicationManager != null)
				{
					// 1. Switch to TLV
					LogUtils.write(logTag, "Closing USB_HID connection");
					// 2. Enable firmware update mode
					// 3. Switch to  USB_HID
					// 4. Attempt download
					communicationManager.closeDevice();

					LogUtils.write(logTag, "Opening USB_TLV connection");
					// If USB_TLV cannot be reopened, the update ends with CardReaderNotConnected
					// and no further retry is made.
					new USBTLVConnectionBehavior().connect(getAdapter(), connectionInfo, new ConnectionCallback()
					{
						@Override
						public void onClose(String closeMessage)
						{
							LogUtils.write(logTag, "onClose, reopen USB_TLV connection");
						}

						@Override
						public void onOpenError(DeviceStatus deviceStatus)
						{
							LogUtils.write(logTag, "onOpenError, reopen USB_TLV connection");

							commandCallback.onError(Command.UpdateFirmware, ErrorCode.CardReaderNotConnected,
									null, null);

						}

						@Override
						public void onOpenSuccess()
						{
							// Timeouts and progress are relabelled as UpdateFirmware. onError
							// passes on the command it receives, which is
							// EnableFirmwareUpdateMode.
							CommandCallback enableFirmwareUpdateCallback = new CommandCallback()
							{
								@Override
								public void onCommandSent(Command command, String data)
								{
								}

								@Override
								public void onCommandTimeout(Command command, String error)
								{
									commandCallback.onCommandTimeout(Command.UpdateFirmware, error);
								}

								@Override
								public void onError(Command command, ErrorCode errorCode, String errorMessage, byte[] responseData)
								{
									commandCallback.onError(command, errorCode, errorMessage, responseData);
								}

								@Override
								public void onProgress(Command command, ProgressMessage progressMessage, String progressData)
								{
									commandCallback.onProgress(Command.UpdateFirmware, progressMessage, progressData);
								}

								@Override
								public void onSuccess(Command command, byte[] responseData)
								{
									LogUtils.write(logTag, "Closing USB_TLV connection");
									// Once update mode is enabled, USB_TLV is closed and USB_HID
									// opened. The next download then reports back to this same
									// callback.
									communicationManager.closeDevice();
									LogUtils.write(logTag, "Opening USB_HID connection");
									new USBHIDConnectionBehavior().connect(getAdapter(), connectionInfo, new ConnectionCallback()
									{
										@Override
										public void onClose(String closeMessage)
										{
											LogUtils.write(logTag, "onClose, reopen USB_HID connection");
										}

										@Override
										public void onOpenError(DeviceStatus deviceStatus)
										{
											LogUtils.write(logTag, "onOpenError, reopen USB_HID connection");
											commandCallback.onError(Command.UpdateFirmware, ErrorCode.CardReaderNotConnected, null, null);
										}

										@Override
										public void onOpenSuccess()
										{
											LandiCommunicationAdapter li = getAdapter();
											li.firmwareDownloader.downLoad(li.communicationManager, firmwarePath, FirmwareRetryCallback.this, true);
										}
									});
								}

								@Override
								public void onSuspended(Command command)
								{
									commandCallback.onSuspended(command);
								}
							};

							// Goes through execute, with its connection check and a 10 second
							// timeout, so the enable command is handled by a
							// CommandExchangeCallback like any other command.
							getAdapter().execute(Command.EnableFirmwareUpdateMode, LandiCommandHelper.getEnableFirmwareUpdateCommand(), 10 * 1000,
									enableFirmwareUpdateCallback);
						}
					});
				}
				else
				{
					// Without a manager no retry can be attempted, so the error is reported
					// through the base mapping.
					super.onDownloadError(code);
				}
			}
		}

		@Override
		public void onDownloadProgress(int currentLineNumber, int totalLineNumber)
		{
			super.onDownloadProgress(currentLineNumber, totalLineNumber);
		}

		/**
		 * Lets the nested anonymous callbacks reach the enclosing adapter, where this refers to
		 * the anonymous class.
		 */
		final LandiCommunicationAdapter getAdapter()
		{
			return LandiCommunicationAdapter.this;
		}
	}

	/**
	 * Used when the update did not start on USB_TLV. It counts retries the same way but never
	 * switches channel.
	 */
	private class SimpleFirmwareRetryCallback extends FirmwareDownloadCallback
	{
		private final String firmwarePath;
		private int maxRetries;
		private int retryCount = 0;
		private final String logTag = SimpleFirmwareRetryCallback.class.getSimpleName();

		public SimpleFirmwareRetryCallback(String filepath, Integer maxRetries,
										   CommandCallback commandCallback, ConnectionCallback connectionCallback)
		{
			super(commandCallback, connectionCallback);
			this.firmwarePath = filepath;
			this.maxRetries = maxRetries;
		}

		@Override
		public void onDownloadComplete()
		{
			super.onDownloadComplete();
		}

		@Override
		public void onDownloadError(int code)
		{
			LogUtils.write(logTag, "onDownloadError::" + code);
			boolean isSuspendedError = code == -14;
			// Reports the error directly, without any reconnection.
			if (retryCount == maxRetries || isSuspendedError)
			{
				super.onDownloadError(code);
			}
			else
			{
				retryCount++;
				commandCallback.onProgress(Command.UpdateFirmware, ProgressMessage.UpdatingFirmware,
						String.format("Failed, retry attempt: %s / %s", retryCount, maxRetries));
				LogUtils.write(logTag,
						String.format("retry firmware update : %s / %s", retryCount, maxRetries));
				if (communicationManager != null)
				{
					// Sends the enable command on the current connection with a 10 second timeout.
					// Only its success starts a new download.
					execute(Command.EnableFirmwareUpdateMode, LandiCommandHelper.getEnableFirmwareUpdateCommand(), 10 * 1000,
							new CommandCallback()
							{
								@Override
								public void onCommandSent(Command command,
														  String data)
								{
								}

								@Override
								public void onCommandTimeout(
										Command command, String error)
								{
									commandCallback.onCommandTimeout(Command.UpdateFirmware, error);
								}

								@Override
								public void onError(
										Command command, ErrorCode errorCode,
										String errorMessage,
										byte[] responseData)
								{
									commandCallback.onError(command, errorCode, errorMessage, responseData);
								}

								@Override
								public void onProgress(
										Command command, ProgressMessage progressMessage,
										String progressData)
								{
									commandCallback.onProgress(Command.UpdateFirmware, progressMessage, progressData);
								}

								@Override
								public void onSuccess(
										Command command,
										byte[] responseData)
								{
									// The download restarts on the current channel with this same
									// callback, so the retry count carries over.
									getAdapter().downloadFirmware(getDeviceChannel(), firmwarePath, SimpleFirmwareRetryCallback.this);
								}

								@Override
								public void onSuspended(Command command)
								{
									commandCallback.onSuspended(command);
								}
							});
				}
				else
				{
					super.onDownloadError(code);
				}
			}
		}

		@Override
		public void onDownloadProgress(int currentLineNumber, int totalLineNumber)
		{
			super.onDownloadProgress(currentLineNumber, totalLineNumber);
		}

		/**
		 * Gives the anonymous CommandCallback access to the enclosing adapter's downloadFirmware.
		 */
		final LandiCommunicationAdapter getAdapter()
		{
			return LandiCommunicationAdapter.this;
		}
	}
}
