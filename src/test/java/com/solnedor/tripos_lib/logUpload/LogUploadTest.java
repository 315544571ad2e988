/*
 * Checks that LoggerTool uploads log files to the POS host and reports the result through
 * SendCallback. posHost starts a local HTTP server on the fixed port and points ConfigData's host
 * at it. The server passes each request body to a function that picks the HTTP status, so a test
 * can capture the multipart body and also make chosen files fail. outcome starts a send and then
 * pumps the main looper until the callback reports "ok" or "failed". Both tests stop their server
 * in finally, which frees the fixed port for the next test.
 */
package com.solnedor.tripos_lib.logUpload;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.solnedor.tripos_lib.data.ConfigData;
import com.sun.net.httpserver.HttpServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.function.Consumer;
import java.util.function.Function;

/** A log sent to the POS host arrives as the multipart "file" part and is then deleted here. */
@RunWith(RobolectricTestRunner.class)
public class LogUploadTest {

    @Test
    public void logFileIsPostedToThePosHostAndDeleted() throws Exception {
        // One-element array because the handler lambda runs on the server's thread and can only
        // capture effectively final locals. The array lets it hand the body back to the test.
        String[] received = new String[1];
        HttpServer host = posHost(body -> {
            received[0] = body;
            return 200;
        });
        try {
            File log = File.createTempFile("triPos_20261217_", ".log");
            Files.write(log.toPath(), "sale approved".getBytes());
            // The single-file form of sendToPos. The result is "ok" only when onSuccess ran within
            // outcome's wait.
            assertEquals("ok", outcome(callback -> LoggerTool.sendToPos(log, callback)));
            // The body is the assertion message, so a failure prints what arrived. The part must
            // be named "file", and its filename must be the temp file's name prefixed with
            // "android_".
            assertTrue(received[0], received[0].contains("name=\"file\"; filename=\"android_" + log.getName() + "\"")
                    && received[0].contains("sale approved"));
            // After an accepted upload the log file must be gone.
            assertFalse(log.exists());
        } finally {
            host.stop(0);
        }
    }

    @Test
    public void aBatchWithARefusedFileEndsInFailure() throws Exception {
        // Any body containing "refused" gets a 500 and every other body gets a 200. In this test
        // only the second file fails.
        HttpServer host = posHost(body -> body.contains("refused") ? 500 : 200);
        try {
            File kept = File.createTempFile("triPos_20261216_", ".log");
            Files.write(kept.toPath(), "sale approved".getBytes());
            File refused = File.createTempFile("triPos_20261217_", ".log");
            Files.write(refused.toPath(), "refused".getBytes());
            // The batch form gets one accepted file and one refused file. Its callback must still
            // end in onFailure, so one refused file fails the whole batch.
            assertEquals("failed", outcome(callback -> LoggerTool.sendToPos(callback, new File[]{kept, refused})));
        } finally {
            host.stop(0);
        }
    }

    /** The POS host's log upload on 127.0.0.1:22080 (the saved host), answering each upload with the status given for its body. */
    private static HttpServer posHost(Function<String, Integer> status) throws Exception {
        // Backlog 0 takes the system default. The port is fixed because LoggerTool posts to the
        // saved host on this port; if the port is taken, create throws.
        HttpServer host = HttpServer.create(new InetSocketAddress("127.0.0.1", 22080), 0);
        host.createContext("/kpos/api/log/shell/upload", ex -> {
            // The declared response length of 2 matches the two bytes of "{}" written next. The
            // status is chosen from the request body decoded as UTF-8.
            ex.sendResponseHeaders(status.apply(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)), 2);
            ex.getResponseBody().write("{}".getBytes());
            ex.close();
        });
        host.start();
        // Set after start succeeds so that LoggerTool posts to this server.
        ConfigData.setHost("127.0.0.1");
        return host;
    }

    /** Sends and waits (up to 5 s) for the callback: "ok" or "failed". */
    private static String outcome(Consumer<LoggerTool.SendCallback> send) throws Exception {
        // The callbacks write here and the polling loop below reads it.
        String[] outcome = new String[1];
        send.accept(new LoggerTool.SendCallback() {
            @Override
            public void onSuccess() {
                outcome[0] = "ok";
            }

            @Override
            public void onFailure(String error) {
                outcome[0] = "failed";
            }
        });
        // Polls at most 100 times at 50 ms each, about 5 s. Each round idles Robolectric's main
        // looper so that callbacks posted there actually run. If neither callback fires in time
        // the method returns null, which fails the caller's assertEquals.
        for (int i = 0; i < 100 && outcome[0] == null; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        return outcome[0];
    }
}
