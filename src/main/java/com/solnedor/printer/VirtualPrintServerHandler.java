/*
 * Receives raw print data on a virtual printer port and forwards it to either the built-in printer
 * or a USB printer. One handler serves one connection: chunks from channelRead0 are appended to
 * content, channelReadComplete decides when the job has ended, prints it and closes. printContent
 * rereads the stored bindings to find the port's current target. Built-in jobs are decoded as a
 * bitmap, while USB jobs enter the application-wide contents queue, drained under a static lock so
 * handlers of all ports send bulk transfers one at a time.
 */
package com.solnedor.printer;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.hardware.usb.UsbDeviceConnection;
import android.hardware.usb.UsbEndpoint;
import android.os.RemoteException;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.solnedor.MyApplication;
import com.solnedor.util.AppUtil;
import com.sunmi.extprinterservice.ExtPrinterService;
import com.sunmi.peripheral.printer.ICallback;
import com.sunmi.peripheral.printer.SunmiPrinterService;

import io.netty.buffer.ByteBuf;
import io.netty.buffer.Unpooled;
import io.netty.channel.ChannelHandlerContext;
import io.netty.channel.SimpleChannelInboundHandler;
import io.netty.util.CharsetUtil;

import java.util.ArrayList;

public class VirtualPrintServerHandler extends SimpleChannelInboundHandler<ByteBuf> {

    /**
     * Static, so handlers of every port serialize on it when touching the shared contents queue
     * and the inPrintProcess flag.
     */
    private static final Object PRINT_LOCK = new Object();
    private PrinterBinding pb;
    /**
     * Bytes collected for the current job; reset to empty after each print.
     */
    public byte[] content = new byte[0];
    /**
     * loopNum1 is only ever reset to 0 here, so it is the base loopNum2 is compared against.
     */
    public int loopNum1 = 0;
    public int loopNum2 = 0;
    public MyApplication myapplication;
    public boolean isInner = false;
    UsbDeviceConnection printerConnect;
    public SunmiPrinterService service;
    UsbEndpoint endPoint;
    public VirtualPrintServerHandler(PrinterBinding pb){
        this.pb = pb;
        myapplication = (MyApplication) MyApplication.getMyApplication();

    }
    @Override
    public void channelReadComplete(ChannelHandlerContext ctx) throws Exception {
        Log.d("testprinter","--- get printer data");
        loopNum2++;
        // Each channelRead0 resets loopNum2 to loopNum1, so the job prints only on the second
        // completion in a row with no data between. Example: data arrives and loopNum2 becomes 0,
        // completion makes it 1, 1 > 1 fails and ctx.read asks for more; the next completion
        // without data makes it 2 and printing starts.
        if(loopNum2 > loopNum1+1){
            Log.d("testprinter","channelReadComplete: add to contents "+content.length+". contents size: "+myapplication.contents.size());
            printContent(ctx);
            content = new byte[0];
            loopNum1 = 0;
            loopNum2 = 0;
            // Counters and buffer are reset before closing; a connection carries one job.
            ctx.close();
        }else{
            ctx.read();
        }

    }
    @Override
    protected void channelRead0(ChannelHandlerContext ctx, ByteBuf msg) throws Exception {
        loopNum2 = loopNum1;
        byte[] req = new byte[msg.readableBytes()];

        msg.readBytes(req);

        // req is joined onto content with HexDump.byteMerger, so a job split over several reads is
        // printed as one array.
        content = HexDump.byteMerger(content,req);
    }

    public void exceptionCaught(ChannelHandlerContext ctx, Throwable cause) throws Exception {
        // Close the connection when an exception is raised.
        Log.d("testprinter","go exceptionCaught: "+cause.getLocalizedMessage());
        // Any pipeline exception drops the connection; collected content is not printed.
        ctx.close();
    }

    public void printContent(ChannelHandlerContext ctx){
        String existBinding = AppUtil.getPrinterBinding(myapplication.getMainContext());
        ArrayList<PrinterBinding> bingds = new ArrayList();
        if(!AppUtil.isEmpty(existBinding)){
            Gson gson = new Gson();
            bingds = gson.fromJson(existBinding, new TypeToken<ArrayList<PrinterBinding>>(){}.getType());
        }

        // The first stored entry with this port wins; if none matches, the constructor's pb is
        // kept, which lets a rebinding from the control port redirect a running port.
        for(int i=0;i<bingds.size();i++){
            if(bingds.get(i).getBind_port() == pb.getBind_port()){
                pb = bingds.get(i);
                break;
            }
        }
        // The vid InnerPrinter marks the built-in printer; otherwise the key vid-pid, such as
        // 1155-22304, selects the USB connection and endpoint.
        if(pb.getVid().equals("InnerPrinter")){
            isInner = true;
            service = myapplication.getSunmiPrinterService();

        }else{
            isInner = false;
            printerConnect = myapplication.getUsbConnections().get(pb.getVid()+"-"+pb.getPid());
            endPoint = myapplication.getUsbConnectionsPoint().get(pb.getVid()+"-"+pb.getPid());
        }

        if(isInner) {
            Log.d("testprinter","GO INNER PRINTER: "+content.length);
            // The whole job is decoded as an image; BitmapFactory returns null when the bytes are
            // not a decodable image.
            Bitmap bitmap = BitmapFactory.decodeByteArray(content, 0, content.length);
            // Without the SunmiPrinterService the external printer service is used: print, feed
            // two lines, cut.
            if (service == null) {
                try {
                    ExtPrinterService extPrinterService = myapplication.getSunmiExtPrinterService();
                    extPrinterService.printBitmap(bitmap,0);
                    extPrinterService.lineWrap(2);
                    extPrinterService.cutPaper(2,0);
                } catch (Exception e) {
                    Log.d("testprinter","inner Printer Service ERROR: "+Log.getStackTraceString(e));
                }
            }else{
                try {
                    // Feeding, cutting and opening the drawer run in the callback once printBitmap
                    // reports, whatever isSuccess is.
                    service.printBitmap(bitmap, new ICallback.Stub() {
                        @Override
                        public void onRunResult(boolean isSuccess) throws RemoteException {
                            try {
                                service.lineWrap(2, null);
                                service.cutPaper(null);
                                service.openDrawer(null);
                            }catch (Exception e){
                                Log.d("testprinter","Cut Paper ERROR: "+Log.getStackTraceString(e));
                            }

                        }

                        @Override
                        public void onReturnString(String result) throws RemoteException {

                        }

                        @Override
                        public void onRaiseException(int code, String msg) throws RemoteException {

                        }

                        @Override
                        public void onPrintResult(int code, String msg) throws RemoteException {

                        }
                    });
                } catch (Exception e) {
                    Log.d("testprinter","inner Printer Service ERROR: "+Log.getStackTraceString(e));
                }
            }

        }else{
            // Without a connection or endpoint for the key, error 1002 is written back and the job
            // dropped; channelReadComplete then closes the channel.
            if(printerConnect == null || endPoint ==null ){
                String error = "{\"code\":1002,\"msg\":\"没有找到对应的USB打印机!\"}";
                ctx.writeAndFlush(Unpooled.copiedBuffer(error, CharsetUtil.UTF_8));
                return;
            }
            synchronized (PRINT_LOCK) {
            myapplication.contents.add(content);
            int contentsSize = myapplication.contents.size();
            // If a drain is marked as running the job only waits in the queue; otherwise this
            // thread sends jobs from the head until the queue is empty.
            if(!myapplication.inPrintProcess) {

                while (contentsSize > 0) {
                    myapplication.inPrintProcess = true;
                    Log.d("testprinter","printContent: begin size: "+contentsSize);
                    myapplication.inPrintProcess = true;

                    byte[] curr = myapplication.contents.get(0);
                    try {
                        int allLength = curr.length;
                        Log.d("testprinter","GO USB printer : "+allLength);
                        int offset = 0;
                        // bulkTransfer returns the bytes sent, so each pass sends the rest from
                        // offset with a 10 second timeout. Example: a 5000-byte job that sends
                        // 4096 first moves offset to 4096 and leaves 904 for the next pass.
                        while(allLength > 0){

                            byte[] curByt = HexDump.subByte(curr, offset, allLength);
                            int status = printerConnect.bulkTransfer(endPoint, curByt, curByt.length, 10000);

                            // A negative status clears the whole shared queue and abandons this
                            // job.
                            if(status < 0){
                                myapplication.contents.clear();
                                Log.d("testprinter", "Printer bulkTransfer Error");
                                break;
                            }
                            offset += status;
                            allLength -= status;
                        }
                        Log.d("testprinter","printContent over");

                        myapplication.contents.remove(0);
                        contentsSize = myapplication.contents.size();
                        if(contentsSize == 0){
                            myapplication.inPrintProcess = false;
                        }
                        Log.d("testprinter","printContent: after size: "+contentsSize+", inPrintProcess: "+myapplication.inPrintProcess);
                    }catch (Exception e){
                        // Any exception empties the queue and clears inPrintProcess, so the next
                        // job starts a fresh drain.
                        myapplication.contents.clear();
                        // 队列已清空，结束打印流程
                        contentsSize = 0;
                        myapplication.inPrintProcess = false;
                        Log.d("testprinter","USB PRINTER ERROR: "+Log.getStackTraceString(e));
                    }

                }

            }
            }


        }

    }

}
