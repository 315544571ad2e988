/*
 * Runs a signature capture on the terminal through the RBA SDK and turns the terminal's compressed
 * pen data into a BufferedImage or an array of points. A caller stores one kind of result delegate
 * through Subscribe or a Request overload. Every Request overload ends in startToGetSignature,
 * which sends the signature message, and the SDK later calls doCallback. doCallback takes the
 * encoded data from the response parameter or from terminal variables read through the iConnectEFT
 * variable service, decodes it with the 3-byte ASCII converters, flips any image vertically and
 * passes the result to the stored delegate.
 */
package com.alnolix.iConnectEFT;

import com.alnolix.rba_sdk.ERROR_ID;
import com.alnolix.rba_sdk.MESSAGE_ID;
import com.alnolix.rba_sdk.PARAMETER_ID;
import com.alnolix.rba_sdk.RBASDK;
import com.alnolix.rba_sdk.RBA_API;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.geom.AffineTransform;
import java.awt.image.BufferedImage;
import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.Iterator;

public class SignatureProcess extends Signature{

    /**
     * The point-based alternative to Signature.Delegate. It receives decoded coordinates instead
     * of a rendered image.
     */
    public interface RawPointsDelegate {
        void Delegate(RawPointsResult result);
    }
    /**
     * One decoded pen position. The converters also use (-1, -1) as a pen-lift marker between
     * strokes.
     */
    public static class Point{
        public Integer x;
        public Integer y;
        public Point(Integer ix, Integer iy){
            x = ix;
            y = iy;
        }
    }
    /**
     * Counterpart of Signature.Result for the raw-points path. key and rawPoints are filled in by
     * doCallback after construction.
     */
    public static class RawPointsResult{
        public Status status;
        public char key;
        public SignatureProcess.Point[] rawPoints;
        protected RawPointsResult(Status status){
            this.status = status;
        }
    }

    /**
     * Each subscription and each request sets one of m_delegate and m_rawPointDelegate and clears
     * the other. doCallback relies on this to pick a single output form.
     */
    private Delegate m_delegate = null;
    private RawPointsDelegate m_rawPointDelegate = null;
    /**
     * Receives the M05_20 asynchronous status notifications for the signature prompt. Any Request
     * overload that takes no async delegate resets it to null.
     */
    private AsyncStatus.Delegate m_dlgtAsyncStatus = null;
    private RBASDK m_rbasdk = null;
    private iConnectEFT m_eft = null;
    /**
     * Tag used on every log line this class writes.
     */
    private String m_moduleName = getClass().getName();

    /**
     * Caches the SDK instance from the iConnectEFT object. The iConnectEFT object itself is kept
     * so that terminal variables can be read later.
     */
    protected SignatureProcess(iConnectEFT eft) {
        m_eft = eft;
        m_rbasdk = eft.GetRbaSdkInstance();
    }

    /**
     * The Subscribe overloads register callbacks without sending anything to the terminal. The
     * single-argument forms also drop any async-status delegate.
     */
    public synchronized void Subscribe(Signature.Delegate delegate) throws RbaSdkException {
        m_delegate = delegate;
        m_rawPointDelegate = null;
        m_dlgtAsyncStatus = null;
    }

    public synchronized void Subscribe(SignatureProcess.RawPointsDelegate delegate) throws RbaSdkException {
        m_rawPointDelegate = delegate;
        m_delegate = null;
        m_dlgtAsyncStatus = null;
    }

    public synchronized void Subscribe(Signature.Delegate delegate, AsyncStatus.Delegate asDelegate) throws RbaSdkException {
        m_delegate = delegate;
        m_rawPointDelegate = null;
        m_dlgtAsyncStatus = asDelegate;
    }

    public synchronized void Subscribe(SignatureProcess.RawPointsDelegate delegate, AsyncStatus.Delegate asDelegate) throws RbaSdkException {
        m_rawPointDelegate = delegate;
        m_delegate = null;
        m_dlgtAsyncStatus = asDelegate;
    }

    /**
     * Each Request overload fills in null for the form name, the signature-in-response flag or the
     * async delegate where it does not take them, and then sends the request at once. The Integer
     * variants convert the prompt index with String.valueOf.
     */
    public synchronized void Request(String promptIndex, Signature.Delegate delegate) throws RbaSdkException {
        startToGetSignature(promptIndex, null, null, delegate, null);
    }

    public synchronized void Request(String promptIndex, SignatureProcess.RawPointsDelegate delegate) throws RbaSdkException {
        startToGetSignature(promptIndex, null, null, delegate, null);
    }

    public synchronized void Request(String promptIndex, Signature.Delegate delegate, AsyncStatus.Delegate asDelegate) throws RbaSdkException {
        startToGetSignature(promptIndex, null, null, delegate, asDelegate);
    }

    public synchronized void Request(String promptIndex, SignatureProcess.RawPointsDelegate delegate, AsyncStatus.Delegate asDelegate) throws RbaSdkException {
        startToGetSignature(promptIndex, null, null, delegate, asDelegate);
    }

    public synchronized void Request(String promptIndex, String formName, Signature.Delegate delegate) throws RbaSdkException {
        startToGetSignature(promptIndex, formName, null, delegate, null);
    }

    public synchronized void Request(String promptIndex, String formName, SignatureProcess.RawPointsDelegate delegate) throws RbaSdkException {
        startToGetSignature(promptIndex, formName, null, delegate, null);
    }

    public synchronized void Request(String promptIndex, String formName, Signature.Delegate delegate, AsyncStatus.Delegate asDelegate) throws RbaSdkException {
        startToGetSignature(promptIndex, formName, null, delegate, asDelegate);
    }

    public synchronized void Request(String promptIndex, String formName, SignatureProcess.RawPointsDelegate delegate, AsyncStatus.Delegate asDelegate) throws RbaSdkException {
        startToGetSignature(promptIndex, formName, null, delegate, asDelegate);
    }

    public synchronized void Request(String promptIndex, Boolean signatureInResponse, Signature.Delegate delegate) throws RbaSdkException {
        startToGetSignature(promptIndex, null, signatureInResponse, delegate, null);
    }

    public synchronized void Request(String promptIndex, Boolean signatureInResponse, SignatureProcess.RawPointsDelegate delegate) throws RbaSdkException {
        startToGetSignature(promptIndex, null, signatureInResponse, delegate, null);
    }

    public synchronized void Request(String promptIndex, String formName, Boolean signatureInResponse, Signature.Delegate delegate) throws RbaSdkException {
        startToGetSignature(promptIndex, formName, signatureInResponse, delegate, null);
    }

    public synchronized void Request(String promptIndex, String formName, Boolean signatureInResponse, SignatureProcess.RawPointsDelegate delegate) throws RbaSdkException {
        startToGetSignature(promptIndex, formName, signatureInResponse, delegate, null);
    }

    public synchronized void Request(Integer promptIndex, String formName, Signature.Delegate delegate) throws RbaSdkException {
        startToGetSignature(String.valueOf(promptIndex), formName, null, delegate, null);
    }

    public synchronized void Request(Integer promptIndex, String formName, SignatureProcess.RawPointsDelegate delegate) throws RbaSdkException {
        startToGetSignature(String.valueOf(promptIndex), formName, null, delegate, null);
    }

    public synchronized void Request(Integer promptIndex, String formName, Signature.Delegate delegate, AsyncStatus.Delegate asDelegate) throws RbaSdkException {
        startToGetSignature(String.valueOf(promptIndex), formName, null, delegate, asDelegate);
    }

    public synchronized void Request(Integer promptIndex, String formName, SignatureProcess.RawPointsDelegate delegate, AsyncStatus.Delegate asDelegate) throws RbaSdkException {
        startToGetSignature(String.valueOf(promptIndex), formName, null, delegate, asDelegate);
    }

    public synchronized void Request(Integer promptIndex, Signature.Delegate delegate) throws RbaSdkException {
        startToGetSignature(String.valueOf(promptIndex), null, null, delegate, null);
    }

    public synchronized void Request(Integer promptIndex, SignatureProcess.RawPointsDelegate delegate) throws RbaSdkException {
        startToGetSignature(String.valueOf(promptIndex), null, null, delegate, null);
    }

    public synchronized void Request(Integer promptIndex, Signature.Delegate delegate, AsyncStatus.Delegate asDelegate) throws RbaSdkException {
        startToGetSignature(String.valueOf(promptIndex), null, null, delegate, asDelegate);
    }

    public synchronized void Request(Integer promptIndex, SignatureProcess.RawPointsDelegate delegate, AsyncStatus.Delegate asDelegate) throws RbaSdkException {
        startToGetSignature(String.valueOf(promptIndex), null, null, delegate, asDelegate);
    }

    /**
     * Reads the signature stored in terminal variables, renders it and flips it vertically. It
     * returns a 1x1 blank image when the variables give nothing.
     */
    public BufferedImage GetImage(){
        return Flipp(convert3ByteASCIItoImage(get3ByteASCIISignatureFromVariables()));
    }

    /**
     * Decodes the same variable data as GetImage, but returns points, with (-1, -1) separating
     * strokes.
     */
    public Point[] GetSignaturePoints(){
        return convert3ByteASCIItoSignaturePoints(get3ByteASCIISignatureFromVariables());
    }

    /**
     * Variable 712 holds the number of data blocks, and the blocks themselves are variables 700
     * upward, joined in order. For example, a count of "3" joins variables 700, 701 and 702. Any
     * failure is logged and gives an empty string, so callers never receive a partial signature
     * from an exception.
     */
    public String get3ByteASCIISignatureFromVariables(){
        String sImage = "";
        try {
            Integer i700 = 700;
            String sImageBlocks = getVariable(712);
            if (sImageBlocks.equals("")){
                RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_ERROR,"Empty number of signature blocks");
                return "";
            }
            Integer nImageBlocks = Integer.parseInt(sImageBlocks);
            // Allows at most 12 blocks, which keeps the read range below the count variable
            // itself. A count of 13 is rejected.
            if (i700 + nImageBlocks > 712){
                RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_ERROR,"Wrong number of signature blocks");
                return "";
            }
            // A count of zero is only a warning. The loop below then runs zero times and the
            // result is an empty string.
            if (i700 + nImageBlocks == 700){
                RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING,"Empty number of signature blocks");
            }
            for (int i = i700; i < i700 + nImageBlocks; i++){
                sImage += getVariable(i);
            }
        } catch (Exception e){
            RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_ERROR,"Exception:" + e.toString());
            return "";
        }
        return sImage;
    }

    /**
     * delegate is typed as Object so that one method can serve both callback kinds. Anything else,
     * including null, throws RESULT_ERROR before any parameter is set.
     */
    private void startToGetSignature(String promptIndex, String formName, Boolean signatureInResponse, Object delegate, AsyncStatus.Delegate asDelegate) throws RbaSdkException {
        if (delegate instanceof Delegate) {
            m_delegate = (Delegate) delegate;
            m_rawPointDelegate = null;
        } else if (delegate instanceof RawPointsDelegate) {
            m_delegate = null;
            m_rawPointDelegate = (RawPointsDelegate) delegate;
        } else {
            throw new RbaSdkException(ERROR_ID.RESULT_ERROR);
        }

        // The delegates are stored before the message is processed, so they are already in place
        // when the SDK calls doCallback. If the send fails they stay stored.
        m_dlgtAsyncStatus = asDelegate;

        m_rbasdk.SetParam(PARAMETER_ID.P20_REQ_PROMPT_INDEX, promptIndex);
        // The form name and the signature-in-response flag are set only when given. true is sent
        // as "1" and false as "0".
        if (formName != null) m_rbasdk.SetParam(PARAMETER_ID.P20_REQ_FORM_NAME, formName);
        if (signatureInResponse != null) m_rbasdk.SetParam(PARAMETER_ID.P20_REQ_SIGNATURE_IN_RESPONSE, signatureInResponse ? "1" : "0");
        ERROR_ID e = m_rbasdk.ProcessMessage(MESSAGE_ID.M20_SIGNATURE);
        if (e != ERROR_ID.RESULT_SUCCESS){
            throw new RbaSdkException(e);
        }
    }

    /**
     * Returns just the data string of the variable. Errors from the variable service propagate to
     * the caller.
     */
    private String getVariable(Integer RBA_id) throws RbaSdkException, VariableProcess.Exception {
        return m_eft.Variable().Get(RBA_id).data;
    }

    /**
     * Decodes the 3-byte ASCII stream in one pass. It collects points while tracking the bounding
     * box, then draws line segments between consecutive points of each stroke onto a bilevel image
     * sized to that box.
     */
    private BufferedImage convert3ByteASCIItoImage(String signature){
        byte[] chars;
        try {
            chars = signature.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e){
            RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_ERROR,"Exception:" + e.toString());
            return null;
        }
        // An empty signature gives a 1x1 image instead of a zero-sized one, which BufferedImage
        // would reject.
        if (signature.length() == 0){
            return new BufferedImage(1,1,BufferedImage.TYPE_BYTE_BINARY);
        }

        int Xval = 0;
        int Yval = 0;
        Integer minX = Integer.MAX_VALUE;
        Integer minY = Integer.MAX_VALUE;
        Integer maxX = Integer.MIN_VALUE;
        Integer maxY = Integer.MIN_VALUE;
        ArrayList<Point> rawPoints = new ArrayList<Point>();

        // Inside the loop, i is advanced by the block length minus one, so the loop's own i++
        // lands on the next block. A 4-byte block adds 3 and a 3-byte block adds 2.
        for (int i = 0; i<chars.length; i ++){
            short dX = 0;
            short dY = 0;
            // 0x70 marks a pen lift. It records (-1, -1) and does not change the running position.
            if (chars[i] == 0x70){
                rawPoints.add(new Point(-1, -1));
            } else {
                // A first byte from 0x60 to 0x6F starts an absolute position with 11-bit X and Y.
                // For example, the bytes 0x60, 0x21, 0x20, 0x28 give X = (1<<3) | 1 = 9 and Y = 0
                // | 0 | 0 = 0.
                if (chars[i] >= 0x60 && chars [i] <= 0x6F) {        //Four-byte block: absolute position
                    //X: bits 2-3 of 1st byte, 2nd byte, MS 3 bits of 4th byte
                    Xval = (((chars[i] - 0x60) & 0x0C) << 7) | ((chars[i+1] - 0x20) << 3) | (((chars[i+3] - 0x20) & 0x38) >> 3);
                    //Y: bits 0-1 of 1st byte, 3rd byte, LS 3 bits of 4th byte
                    Yval = (((chars[i] - 0x60) & 0x03) << 9) | ((chars[i+2] - 0x20) << 3) | ((chars[i+3] - 0x20) & 0x07);
                    i = i + 3;
                }
                else {      //Three-byte block: signed 9-bit offsets
                    //X offset: 1st byte and MS 3 bits of 3rd byte
                    dX = (short) ((short) ((short) (((chars[i] - 0x20) << 3) | (((chars[i + 2] - 0x20) & 0x38) >> 3)) << 7) >> 7);
                    //Y offset: 2nd byte and LS 3 bits of 3rd byte
                    dY = (short) ((short) ((short) (((chars[i + 1] - 0x20) << 3) | ((chars[i + 2] - 0x20) & 0x07)) << 7) >> 7);
                    // Each offset above is a 9-bit value: 6 bits from one byte and 3 bits from the
                    // shared third byte. It is sign-extended by shifting left 7 and back inside a
                    // 16-bit short. For example, a first byte of 0x5F with top bits 7 in the third
                    // byte gives 0x1FF, and that becomes dX = -1. A first byte of 0x20 with top
                    // bits 1 gives dX = +1.
                    i = i + 2;
                    Xval += dX;
                    Yval += dY;
                }

                // Absolute and relative blocks both add a point. A relative block adds its offsets
                // to the last position, so an offset stream has to follow an absolute block to
                // have a known origin.
                rawPoints.add(new Point(Xval, Yval));
                if (minX > Xval) minX = Xval;
                if (minY > Yval) minY = Yval;
                if (maxX < Xval) maxX = Xval;
                if (maxY < Yval) maxY = Yval;
            }

        }
        //Shift coordinates to fit image 1:1
        maxX = maxX - minX + 1;
        // Size is the span of the coordinates plus one, and each point is drawn shifted by minX and
        // minY so the smallest lands at 0. X from 100 to 400 gives width 301.
        maxY = maxY - minY + 1;
        // TYPE_BYTE_BINARY gives a one-bit image, so anything drawn is pure black on white.
        BufferedImage img = new BufferedImage(maxX, maxY,BufferedImage.TYPE_BYTE_BINARY);
        Graphics2D gr = img.createGraphics();
        gr.setColor(Color.WHITE);
        gr.setBackground(Color.WHITE);
        // Clears to white first, because a new binary image starts with every pixel at index 0,
        // which is black.
        gr.clearRect(0, 0, maxX, maxY );
        gr.setColor(Color.BLACK);
        Iterator<Point> i_rawPoints = rawPoints.iterator();
        Point oldPoint = null;
        while (i_rawPoints.hasNext()) {
            Point i_p = i_rawPoints.next();
            // A pen-lift marker resets oldPoint, so no line joins the end of one stroke to the
            // start of the next.
            if (i_p.x == -1 && i_p.y == -1){
                oldPoint = null;
                continue;
            }
            // The first point after a reset is only remembered. A stroke made of a single point
            // therefore draws nothing.
            if (oldPoint != null) gr.drawLine(oldPoint.x - minX, oldPoint.y - minY, i_p.x - minX, i_p.y - minY);
            oldPoint = i_p;
        }
        return img;
    }

    /**
     * Uses the same decoding as convert3ByteASCIItoImage but returns the collected points as they
     * are. The coordinates are not shifted, and the (-1, -1) pen-lift markers are kept in order.
     */
    private Point[] convert3ByteASCIItoSignaturePoints(String signature){
        byte[] chars;
        try {
            chars = signature.getBytes("US-ASCII");
        } catch (UnsupportedEncodingException e){
            RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_ERROR,"Exception:" + e.toString());
            return null;
        }
        // An empty signature gives an empty array, not null. null comes back only when the
        // US-ASCII encoding is unavailable.
        if (signature.length() == 0){
            return new Point[0];
        }

        int Xval = 0;
        int Yval = 0;
        Integer minX = Integer.MAX_VALUE;
        Integer minY = Integer.MAX_VALUE;
        Integer maxX = Integer.MIN_VALUE;
        Integer maxY = Integer.MIN_VALUE;
        ArrayList<Point> rawPoints = new ArrayList<Point>();

        for (int i = 0; i<chars.length; i ++){
            short dX = 0;
            short dY = 0;
            if (chars[i] == 0x70){
                rawPoints.add(new Point(-1, -1));
            } else {
                if (chars[i] >= 0x60 && chars [i] <= 0x6F) {        //Four-byte block: absolute position
                    //X: bits 2-3 of 1st byte, 2nd byte, MS 3 bits of 4th byte
                    Xval = (((chars[i] - 0x60) & 0x0C) << 7) | ((chars[i+1] - 0x20) << 3) | (((chars[i+3] - 0x20) & 0x38) >> 3);
                    //Y: bits 0-1 of 1st byte, 3rd byte, LS 3 bits of 4th byte
                    Yval = (((chars[i] - 0x60) & 0x03) << 9) | ((chars[i+2] - 0x20) << 3) | ((chars[i+3] - 0x20) & 0x07);
                    i = i + 3;
                }
                else {      //Three-byte block: signed 9-bit offsets
                    //X offset: 1st byte and MS 3 bits of 3rd byte
                    dX = (short) ((short) ((short) (((chars[i] - 0x20) << 3) | (((chars[i + 2] - 0x20) & 0x38) >> 3)) << 7) >> 7);
                    //Y offset: 2nd byte and LS 3 bits of 3rd byte
                    dY = (short) ((short) ((short) (((chars[i + 1] - 0x20) << 3) | ((chars[i + 2] - 0x20) & 0x07)) << 7) >> 7);
                    i = i + 2;
                    Xval += dX;
                    Yval += dY;
                }

                rawPoints.add(new Point(Xval, Yval));
                if (minX > Xval) minX = Xval;
                if (minY > Yval) minY = Yval;
                if (maxX < Xval) maxX = Xval;
                if (maxY < Yval) maxY = Yval;
            }

        }
        // Coordinates are returned as the terminal encoded them. The bounding box tracked above
        // plays no part in the result.
        return rawPoints.toArray(new Point[0]);
    }

    /**
     * Scaling by -1 and then translating by -height maps y to height - y. Pixel row 0 ends up in
     * row height - 1, so the image is turned upside down while width and height stay the same.
     */
    private BufferedImage Flipp(BufferedImage image) {
        AffineTransform transform = new AffineTransform();
        transform.concatenate(AffineTransform.getScaleInstance(1, -1));
        transform.concatenate(AffineTransform.getTranslateInstance(0, -image.getHeight()));
        return createTransformed(image, transform);
    }


    /**
     * Draws the source through the transform onto a new image of the same size. The output is
     * TYPE_INT_ARGB, so a binary input comes back as a full-colour image.
     */
    private BufferedImage createTransformed(
            BufferedImage image, AffineTransform transform)
    {
        BufferedImage destination = new BufferedImage(
                image.getWidth(),
                image.getHeight(),
                BufferedImage.TYPE_INT_ARGB);
        Graphics2D g = destination.createGraphics();
        g.transform(transform);
        g.drawImage(image, 0, 0, null);
        g.dispose();
        return destination;
    }

    /**
     * Called by the SDK dispatch for this module. A completed signature goes to the raw-points
     * delegate when one is set, and to the image delegate otherwise. An async status goes to
     * m_dlgtAsyncStatus. Any other message ID is ignored.
     */
    protected void doCallback(MESSAGE_ID messageId){
        switch (messageId) {
            case M20_SIGNATURE: {
                if (m_rawPointDelegate != null) {
                    RawPointsResult result = new RawPointsResult(Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P20_RES_STATUS)));
                    if (result.status == Status.EnterKeyPressed ||
                            result.status == Status.ButtonPressed){
                        // Only ButtonPressed reads a key, taking the first character of the key
                        // parameter. EnterKeyPressed stores 0. For every other status key keeps
                        // its default value.
                        result.key = result.status == Status.ButtonPressed ? m_rbasdk.GetParam(PARAMETER_ID.P20_RES_KEY).charAt(0) : 0;
                    }
                    // With SignatureInResponse the encoded stroke data arrives in the response
                    // parameter itself. For any other status it is read from variables 700 and
                    // upward through GetSignaturePoints.
                    if (result.status == Status.SignatureInResponse){
                        result.rawPoints = convert3ByteASCIItoSignaturePoints(m_rbasdk.GetParam(PARAMETER_ID.P20_RES_DATA));
                    } else {
                        result.rawPoints = GetSignaturePoints();
                    }
                    m_rawPointDelegate.Delegate(result);
                } else if (m_delegate != null) {
                    Result result = new Result(Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P20_RES_STATUS)));
                    if (result.status == Status.EnterKeyPressed ||
                            result.status == Status.ButtonPressed){
                        result.key = result.status == Status.ButtonPressed ? m_rbasdk.GetParam(PARAMETER_ID.P20_RES_KEY).charAt(0) : 0;
                    }
                    // Uses the same choice of data source as the raw-points branch, but renders
                    // and flips the data into an image.
                    if (result.status == Status.SignatureInResponse){
                        result.signature = Flipp(convert3ByteASCIItoImage(m_rbasdk.GetParam(PARAMETER_ID.P20_RES_DATA)));
                    } else {
                        result.signature = GetImage();
                    }
                    m_delegate.Delegate(result);
                } else {
                    // Reached when neither result delegate is set. The completion is logged and
                    // then dropped.
                    RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
                }
                break;
            }
            // Wraps the status parameter in an AsyncStatus.Result and passes it to the async
            // delegate, if one is set. Otherwise it logs the same warning as above.
            case M05_20_ASYNC_STATUS_SIGNATURE:{
                if (m_dlgtAsyncStatus != null) {
                    m_dlgtAsyncStatus.Delegate(new AsyncStatus.Result(
                            AsyncStatus.Status.fromString(m_rbasdk.GetParam(PARAMETER_ID.P05_20_STATUS))));
                } else {
                    RBA_API.LogOut(m_moduleName, RBA_API.LOG_LEVEL.LTL_WARNING, "UNHANDLED CALLBACK FOR <" + m_rbasdk.GetInstanceName() + ">");
                }
                break;
            }
        }
    }
}
