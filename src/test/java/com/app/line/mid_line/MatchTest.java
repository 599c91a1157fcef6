/*
 * Unit tests of Match. The kickoff date and time are read as UTC-5 and formatted in the default
 * zone and locale. Conversion must happen once, even when hasStarted is called first. The
 * encrypted fields decrypt, and text that is not valid ciphertext reads as "". Tests change the
 * JVM-wide zone and locale, so both are saved at construction and restored after each test.
 */
package com.app.line.mid_line;

import com.app.line.mid_line.Line_Activities.Match;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Locale;
import java.util.TimeZone;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** Match's rules: the kickoff read as UTC-5 and shown in the device's zone, and the encrypted fields. */
@RunWith(RobolectricTestRunner.class)
public class MatchTest {

    /**
     * These are captured when each test instance is created, before any test changes them, and
     * restore puts them back.
     */
    private final TimeZone zone = TimeZone.getDefault();
    private final Locale locale = Locale.getDefault();

    @After
    public void restore() {
        TimeZone.setDefault(zone);
        Locale.setDefault(locale);
    }

    private static Match match(String date, String time) {
        Match match = new Match();
        match.setDate(date);
        match.setTime(time);
        return match;
    }

    @Test
    public void theKickoffIsReadAsUtcMinusFiveAndShownInTheDevicesZoneOnce() {
        // 20:00 at UTC-5 on 2020-05-01 is 01:00 UTC on May 2, and 10:00 on Saturday May 2 in Tokyo
        // (UTC+9).
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        Locale.setDefault(Locale.US);
        Match match = match("2020-05-01", "20:00:00");
        assertEquals("10:00", match.getTime());
        assertEquals("Sat, May 2", match.getDate());
        // The same values come back on a second read, so the getters do not shift an already
        // converted time again.
        assertEquals("10:00", match.getTime());
        assertEquals("Sat, May 2", match.getDate());
    }

    @Test
    public void aMatchHasStartedOnceItsConvertedKickoffIsPastWithoutAPriorGetTime() {
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Tokyo"));
        Locale.setDefault(Locale.US);
        Match past = match("2020-05-01", "20:00:00");
        // hasStarted is called before any getter and still converts the kickoff. The getters
        // afterwards show the same values as in the first test.
        assertTrue(past.hasStarted());
        assertEquals("10:00", past.getTime());
        assertEquals("Sat, May 2", past.getDate());
        // 18:30 at UTC-5 is 23:30 UTC on June 1, which is 08:30 on June 2 in Tokyo.
        Match future = match("2099-06-01", "18:30:00");
        assertFalse(future.hasStarted());
        assertEquals("08:30", future.getTime());
        assertEquals("Tue, Jun 2", future.getDate());
    }

    @Test
    public void theSecretFieldsAreDecryptedAndAnUndecryptableOneIsEmpty() throws Exception {
        Match match = new Match();
        // Each setter receives Base64 AES ciphertext, and the matching getter returns the plain
        // text.
        match.setStatus(encrypt("inprogress"));
        match.setLocalScore(encrypt("2"));
        match.setVisitorScore(encrypt("1"));
        match.setMinute(encrypt("45'"));
        match.setOds(encrypt("1.5-3.2-4.0"));
        assertEquals("inprogress", match.getStatus());
        assertEquals("2", match.getLocalScore());
        assertEquals("1", match.getVisitorScore());
        assertEquals("45'", match.getMinute());
        assertEquals("1.5-3.2-4.0", match.getOds());

        // Plain "inprogress" is not valid ciphertext under the key, so the getter gives an empty
        // string instead of throwing.
        match.setStatus("inprogress");
        assertEquals("", match.getStatus());
    }

    /**
     * Produces fields in the encoding Match decrypts: AES in ECB mode with PKCS5 padding, a fixed
     * 16-byte key, and the result as Base64.
     */
    private static String encrypt(String text) throws Exception {
        Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec("=%4~RX6q6~Se,rgX".getBytes(StandardCharsets.UTF_8), "AES"));
        return Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }
}
