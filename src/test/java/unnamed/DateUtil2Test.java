package unnamed;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;
import java.util.Date;

import org.junit.Test;

/** Times from the server and times kept in the local database (read history, shelf order). */
public class DateUtil2Test {

	@Test
	public void databaseTimesSortAsText() {
		Calendar c = Calendar.getInstance();
		c.set(2014, Calendar.MARCH, 9, 8, 5, 7);
		String early = DateUtil2.formatDate(c.getTime());
		assertEquals("2014-03-09   08:05:07", early);
		c.set(2014, Calendar.NOVEMBER, 9, 8, 5, 7);
		assertTrue(early.compareTo(DateUtil2.formatDateTime(c.getTime())) < 0);
	}

	@Test
	public void serverTimes() {
		assertEquals("2014-03-09", DateUtil2.formatDay("20140309080507"));
		assertEquals("2014-03-09 08:05", DateUtil2.formatDateTime("20140309080507"));
		assertNull(DateUtil2.parse("not a time"));
		assertEquals(0, DateUtil2.parseTime(""));
		assertEquals("2014/3/9", DateFormatHelper.reformat("20140309080507", "yyyyMMddHHmmss", "yyyy/M/d"));
		assertEquals("?", DateFormatHelper.reformat("?", "yyyyMMddHHmmss", "yyyy/M/d"));
		assertEquals(90_000L, DateFormatHelper.diffMillis("20140309080000", "20140309080130", "yyyyMMddHHmmss"));
	}

	@Test
	public void storedHistoryTimesCompareInOrder() {
		// the history replaces a record only with a later read; the stored form has dashes
		Date stored = DateUtil2.parseDate("2026-03-01   10:00:00");
		Date later = DateUtil2.parseDate("2026-03-02   08:00:00");
		assertTrue(later.getTime() - stored.getTime() > 0);
		assertEquals(DateUtil2.parseDate("20260301100000"), stored);
		assertEquals(stored, DateUtil2.parseDate("2026-03-01 10:00:00"));
		assertNull(DateUtil2.parseDate("2026-03-xx"));
	}

	@Test
	public void daysLeftOfATicket() {
		long now = System.currentTimeMillis();
		assertEquals(9, DateUtil2.daysUntil(new Date(now + 9L * 86400000L + 3600000L)));
		assertEquals(-1, DateUtil2.daysUntil(new Date(now - 3600000L)));
		assertEquals(-1, DateUtil2.getDaysLeft(null));
	}
}
