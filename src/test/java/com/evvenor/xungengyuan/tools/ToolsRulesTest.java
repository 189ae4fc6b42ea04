/*
 * Tests the helper classes one rule at a time. Each test inherits a fresh stub server and a
 * cleared login from JobTestBase. restart blanks the login fields held in memory, so checks made
 * after it can only pass from what AccountUtils stored. The other tests pin down date strings,
 * decimal arithmetic, phone-number checks, an RSA round trip and the double-click window, using
 * fixed inputs whose results are worked out in the assertions.
 */
package com.evvenor.xungengyuan.tools;

import com.evvenor.xungengyuan.JobTestBase;
import com.evvenor.xungengyuan.app.MyApplication;
import com.evvenor.xungengyuan.bean.UserInfo;

import org.junit.Test;
import org.robolectric.shadows.ShadowSystemClock;

import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.Calendar;
import java.util.List;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** The rules under the jobs: the stored login, date formats, money sums, input checks, RSA, the double-click guard. */
public class ToolsRulesTest extends JobTestBase {

    /** What a new process has: no login in memory, only what was stored. */
    private static void restart() {
        // With both static fields cleared, anything still readable afterwards must come from
        // storage.
        AccountUtils.sUserId = null;
        MyApplication.sUserInfoBean = null;
    }

    @Test
    public void loginIsStoredAcrossARestartUntilCleared() {
        // loginAs sets id 2 and waits until the stub's user info has been saved.
        loginAs("2");
        restart();
        assertTrue(AccountUtils.isLogin());
        assertEquals("张伟", AccountUtils.getUser().getTrueName());
        assertEquals("2", AccountUtils.getsUserId());

        // After clearing and a restart, nothing is left in memory or in storage.
        AccountUtils.clearUserInfo();
        restart();
        assertFalse(AccountUtils.isLogin());
        assertNull(AccountUtils.getUser());
        assertNull(AccountUtils.getsUserId());
    }

    @Test
    public void theIdSetAtLoginIsTheOneKept() {
        // The parsed info carries its own id, 9, which differs from the login id 7 set on the next
        // line.
        UserInfo info = GsonUtil.GsonToBean("{\"status\":\"200\",\"obj\":{\"id\":\"9\",\"name\":\"x\"}}", UserInfo.class);
        AccountUtils.sUserId = "7";
        // Saved while sUserId is 7, so 7 is the id that survives the restart.
        AccountUtils.saveUserInfo(info);
        restart();
        assertEquals("7", AccountUtils.getsUserId());
        // without an id from the login, the user info's own id is kept
        AccountUtils.clearUserInfo();
        AccountUtils.saveUserInfo(info);
        restart();
        assertEquals("9", AccountUtils.getsUserId());
    }

    @Test
    public void dateFormatsAreTheOnesTheScreensParse() {
        // All three read the clock separately. The day must be the first 10 characters of the full
        // stamp and the month the first 7 of the day.
        String all = DSDataUtil.getDateTimeAll(), day = DSDataUtil.getDateTime(), month = DSDataUtil.getYearAndMonthTime();
        assertTrue(all, all.matches("\\d{4}-\\d{2}-\\d{2} \\d{2}:\\d{2}:\\d{2}"));
        assertEquals(all.substring(0, 10), day);
        assertEquals(day.substring(0, 7), month);
        Calendar now = Calendar.getInstance();
        assertEquals(now.get(Calendar.YEAR), DSDataUtil.getYear());
        assertEquals(now.get(Calendar.MONTH) + 1, DSDataUtil.getMonth());
        // %02d pads a one-digit month to two digits, as in the month string.
        assertEquals(String.format("%d-%02d", DSDataUtil.getYear(), DSDataUtil.getMonth()), month);

        // PaiBanActivity: the month's days as calendar keys, and their week names
        List<String> feb = DSDataUtil.getAllMonthDays("2024-02");
        // A leap-year February gives 29 keys; the first and the last are checked.
        assertEquals(29, feb.size());
        assertEquals("2024-02-01", feb.get(0));
        assertEquals("2024-02-29", feb.get(28));
        assertEquals("星期一", DSDataUtil.dateToWeek("2024-01-01"));
        assertEquals("星期日", DSDataUtil.dateToWeek("2024-01-07"));
        assertEquals("星期四", DSDataUtil.dateToWeek(DSDataUtil.getAllMonthDays("2026-01").get(0)));

        // PoliceDetailActivity: alarm time since crtime, now first
        assertEquals("1天2小时3分钟", DSDataUtil.getTwonDayChaZhi("2026-12-18 11:15:00", "2026-12-17 09:12:00"));
        // The current time is the first argument and the earlier time the second. The first case
        // is 26 h 3 min apart and splits into days, hours and minutes as 1, 2 and 3. The case
        // below is 5 min 30 s apart: it keeps only the minutes and drops the seconds and the zero
        // day and hour parts.
        assertEquals("5分钟", DSDataUtil.getTwonDayChaZhi("2026-12-17 09:17:30", "2026-12-17 09:12:00"));

        // MyPaiBanAdapter: days left until the end date (its time part ignored), negative when overdue
        assertEquals(3, DSDataUtil.getDayNum("2026-02-27", "2026-03-02"));
        // Counts days from the first date to the second: 3 forward across a month end, and -2 when
        // the end is two days earlier. The end's time of day is ignored, and today against now
        // gives 0.
        assertEquals(-2, DSDataUtil.getDayNum("2026-03-02", "2026-02-28 18:00:00"));
        assertEquals(0, DSDataUtil.getDayNum(DSDataUtil.getDateTime(), DSDataUtil.getDateTimeAll()));
    }

    @Test
    public void moneyIsComputedWithoutBinaryFloatError() {
        // ParkingBillDetailActivity / ParkPayActivity: total minus coupon
        double shouldPay = CalcUtils.sub(0.3, 0.1);
        // Plain double subtraction of 0.1 from 0.3 gives 0.19999999999999998, so sub must return
        // the decimal result. Likewise 10.1 minus 2.2 must print as 7.9.
        assertEquals("0.2", String.valueOf(shouldPay));
        assertEquals("7.9", String.valueOf(CalcUtils.sub(Double.valueOf("10.1"), Double.valueOf(2.2)).doubleValue()));
        // TigerListAdapter: rates shown as percent
        assertEquals("7.0%", CalcUtils.multiply(0.07, 100.d) + "%");
        // Plain doubles put 0.07 x 100 slightly above 7, yet multiply prints 7.0. With scale 2 and
        // FLOOR, 12.349 is cut to 12.34 rather than rounded up, and 56.7 prints without a trailing
        // zero.
        assertEquals("12.34%", CalcUtils.multiply(0.12349, 100., 2, RoundingMode.FLOOR) + "%");
        assertEquals("56.7%", CalcUtils.multiply(0.567, 100., 2, RoundingMode.FLOOR) + "%");
    }

    @Test
    public void inputChecksAndTexts() {
        assertEquals("早班", LanguageUtil.getFinalLanguage("早班"));
        // The cases pin the rule: 11 digits with the 13 and 19 prefixes accepted. Rejected are
        // null, empty input, a 12 prefix, 10 or 12 digits, a letter and a leading space.
        assertTrue(MyUtil.isPhoneNumber("13800000002"));
        assertTrue(MyUtil.isPhoneNumber("19912345678"));
        for (String bad : new String[]{null, "", "12800000002", "1380000000", "138000000021", "1380000000a", " 13800000002"}) {
            assertFalse(bad, MyUtil.isPhoneNumber(bad));
        }
    }

    @Test
    public void rsaRoundTripsBothWays() throws Exception {
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < 30; i++) {
            text.append("令牌token").append(i);
        }
        String token = text.toString(); // longer than one RSA block
        // Checks both directions: public-key encrypt then private-key decrypt, and private-key
        // encrypt then public-key decrypt. The text goes in as a String one way and as UTF-8 bytes
        // the other way.
        byte[] sealed = RSACoder.encryptByPublicKey(token);
        assertEquals(token, new String(RSACoder.decryptByPrivateKey(sealed), StandardCharsets.UTF_8));
        byte[] signed = RSACoder.encryptByPrivateKey(token.getBytes(StandardCharsets.UTF_8));
        assertArrayEquals(token.getBytes(StandardCharsets.UTF_8), RSACoder.decryptByPublicKey(signed));
    }

    @Test
    public void aSecondClickWithinHalfASecondIsIgnored() {
        // A 10 s jump puts the first call outside the window left by any earlier click.
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertFalse(CommonUtils.isFastDoubleClick());
        // A second call at the same instant falls inside the window.
        assertTrue(CommonUtils.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        // Still inside 300 ms after the last call; another 500 ms then puts the next call outside
        // the window.
        assertTrue(CommonUtils.isFastDoubleClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(500));
        assertFalse(CommonUtils.isFastDoubleClick());
    }
}
