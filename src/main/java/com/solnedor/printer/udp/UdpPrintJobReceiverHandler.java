/*
 * Collects the bytes of one print job from a TCP connection and, once the job is judged complete,
 * either opens the cash drawer or prints the job. channelRead0 appends data and
 * channelReadComplete decides when the job ends. handleJobContent then sends the job to the
 * built-in printer as a bitmap or to a USB printer by bulk transfer. All state lives in one
 * handler per connection and is reset after each job.
 */
package com.solnedor.printer.udp;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.util.Log;

import com.solnedor.MyApplication;
import com.solnedor.printer.HexDump;
import com.solnedor.printer.PrinterTool;
import com.solnedor.printer.model.PrinterConfigInfo;
import com.solnedor.util.Logger;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.util.CharsetUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * UDP接收打印任务
 */
public class UdpPrintJobReceiverHandler extends SimpleChannelInboundHandler<ByteBuf> {
	private PrinterConfigInfo configInfo;
	public byte[] content = new byte[0];
	/**
	 * Queue of finished jobs waiting for USB output; entries are removed from the front as they
	 * are written.
	 */
	public ArrayList<byte[]> jobAllContents = new ArrayList<>();
	public Boolean isPrintProcessing = false;
	/**
	 * loopNum1 stays 0, and loopNum2 counts read-complete events since the last read; together
	 * they detect the end of a job.
	 */
	public int loopNum1 = 0;
	public int loopNum2 = 0;
	public MyApplication myapplication;
	public boolean isInner = false;
	UsbDeviceConnection printerConnect;
	UsbEndpoint endPoint;

	public UdpPrintJobReceiverHandler(PrinterConfigInfo configInfo) {
		super();
		this.configInfo = configInfo;
		myapplication = (MyApplication) MyApplication.getMyApplication();
	}

	@Override
	public void channelInactive(ChannelHandlerContext ctx) throws Exception {
		super.channelInactive(ctx);
		Logger.i("udp-print-job", "inactive");
	}

	@Override
	public void channelActive(ChannelHandlerContext ctx) throws Exception {
		super.channelActive(ctx);
		Logger.i("udp-print-job", "active");
	}


	@Override
	protected void channelRead0(ChannelHandlerContext context, ByteBuf msg) throws Exception {
		// Each read resets the counter, so a job ends only after a read-complete that follows no
		// new data.
		loopNum2 = loopNum1;
		byte[] bytes = new byte[msg.readableBytes()];
		msg.readBytes(bytes);
		// 累加本次收到的数据
		content = HexDump.byteMerger(content,bytes);
	}

	@Override
	public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
		loopNum2 += 1;
		// Example: a read sets loopNum2 to 0, and its read-complete raises it to 1 and asks for
		// more. A second read-complete with no read in between raises it to 2, which exceeds 1 and
		// ends the job.
		if (loopNum2 > loopNum1 + 1) {
			Logger.i("udp-print-job", "获取到完整任务数据");
			jobAllContents.add(content);
			//循环输出数据
			handleJobContent(ctx);
			content = new byte[0];
			loopNum1 = 0;
			loopNum2 = 0;
			// Each connection serves a single job, so the state is reset and the channel closed
			// right after handling.
			ctx.close();
		}else{
			ctx.read();
		}
	}

	@Override
	public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
		Logger.e("udp-print-job", "任务接收异常:" + Log.getStackTraceString(cause));
		ctx.close();
	}

	/**
	 * 处理接收的打印任务数据
	 */
	public void handleJobContent(ChannelHandlerContext ctx) {
		if (isDrawerCommand())
		{
			Logger.i("udp-print-job", "任务：打开钱箱");
			myapplication.openDrawer();
		}else {
			Logger.i("udp-print-job", "任务：开始打印");
			List<PrinterConfigInfo> printerConfigInfoList = myapplication.getPrinterConfigInfoList();
			for (int i = 0; i < printerConfigInfoList.size(); i++) {
				PrinterConfigInfo thisConfig = printerConfigInfoList.get(i);
				// Looks the config up again by port, so a VID or PID changed in the application
				// after this handler was built is used.
				if (thisConfig.getPort() == configInfo.getPort()) {
					configInfo = thisConfig;
					break;
				}
			}

			if (configInfo.getVid().equals(PrinterConfigInfo.VID_INNER_PRINTER))
			{
				isInner = true;
			}else {
				isInner = false;
				// USB connections and endpoints are keyed as vid-pid. A missing key leaves them
				// null, which leads to the error reply below.
				printerConnect = myapplication.getUsbConnections().get(configInfo.getVid() + "-" + configInfo.getPid());
				endPoint = myapplication.getUsbConnectionsPoint().get(configInfo.getVid() + "-" + configInfo.getPid());
			}
			if (isInner)
			{
				Bitmap bitmap = BitmapFactory.decodeByteArray(content, 0, content.length);
				PrinterTool.printBitmap(bitmap,true);
			} else if (printerConnect != null && endPoint != null) {
				int contentSize = jobAllContents.size();
				if (!isPrintProcessing) {
					while (contentSize > 0) {
						isPrintProcessing = true;
						byte[] printerContent = jobAllContents.get(0);
						try {
							int len = printerContent.length;
							Logger.i("udp-print-job", "USB printer:" + len);
							// 按实际传输的字节数推进，直到全部写出
							int offrset = 0;
							// bulkTransfer may write fewer bytes than asked, so the offset moves
							// by its return value. For example, a 1000-byte job written as 600 and
							// then 400 takes two calls, the second sending the last 400 bytes.
							while (offrset < len) {
								byte[] bytes = HexDump.subByte(printerContent, offrset, len - offrset);
								// 超时 10000 毫秒
								int r = printerConnect.bulkTransfer(endPoint, bytes, bytes.length, 10000);
								if (r >= 0) {
									offrset += r;
								} else {
									jobAllContents.clear();
									Logger.i("udp-print-job", "打印机批量传输错误");
									// 传输出错，跳出循环
									break;
								}
							}
							jobAllContents.remove(0);
							contentSize = jobAllContents.size();
							if (contentSize == 0) {
								isPrintProcessing = false;
							}
						} catch (Exception e) {
							jobAllContents.clear();
							Logger.e("udp-print-job", "USB打印机错误:" + Log.getStackTraceString(e));
						}
					}
				}
			} else {
				String errorMessage = "{\"code\":1002,\"msg\":\"没有找到对应的USB打印机!\"}";
				ctx.writeAndFlush(Unpooled.copiedBuffer(errorMessage, CharsetUtil.UTF_8));
			}
		}
	}

	static final byte[][] DRAWER_PATTERNS = new byte[][] {
			// ESC p m t1 t2 (ESC/POS and EPSON)
			new byte[] { 0x1b, 0x70, 0 },
			// ESC p m t1 t2 (ESC/POS and EPSON)
			new byte[] { 0x1b, 0x70, 0, 50, -1 },
			// ESC p m t1 t2 (ESC/POS and EPSON)
			new byte[] { 0x1b, 0x70, 0, 50, -6 },
	};

	public boolean isDrawerCommand() {

		for (byte[] pattern : DRAWER_PATTERNS) {
			// Only an exact match of the whole job counts: a 3-byte job 1b 70 00 matches the first
			// pattern, while the same bytes followed by more data match none.
			if (content.length != pattern.length) {
				continue;
			}
			boolean match = true;
			for (int i = 0; i < content.length; i++) {
				if (content[i] != pattern[i]) {
					match = false;
					break;
				}
			}

			if (match) {
				return true;
			}
		}

		return false;
	}


}
