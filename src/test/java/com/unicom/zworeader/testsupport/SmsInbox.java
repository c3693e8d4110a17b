package com.unicom.zworeader.testsupport;

import java.io.OutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The phone of the test user: the server stand-in "texts" a verification code by printing it, so
 * this reads the codes from standard output (which it still passes on).
 */
public final class SmsInbox {
    private static final StringBuffer seen = new StringBuffer();
    private static boolean listening;

    private SmsInbox() {
    }

    public static synchronized void listen() {
        if (listening) {
            return;
        }
        final PrintStream out = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                out.write(b);
                seen.append((char) b);
            }

            @Override
            public void write(byte[] b, int off, int len) {
                out.write(b, off, len);
                seen.append(new String(b, off, len, StandardCharsets.UTF_8));
            }
        }, true));
        listening = true;
    }

    /** The last code texted to a number, or null. */
    public static String codeFor(String number) {
        return lastText("verification code", number);
    }

    /** The last new password texted to a number, or null. */
    public static String passwordFor(String number) {
        return lastText("new password", number);
    }

    private static String lastText(String what, String number) {
        Matcher m = Pattern.compile(what + " for " + number + ": (\\d+)").matcher(seen);
        String code = null;
        while (m.find()) {
            code = m.group(1);
        }
        return code;
    }
}
