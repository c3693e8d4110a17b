package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Volume titles of the catalogues (第X卷) and the book index taken from a chapter index. */
@RunWith(RobolectricTestRunner.class)
public class StringUtilTest {

	@Test
	public void numbersInChineseWords() {
		assertEquals("一", StringUtil.numberToChinese(1, false));
		assertEquals("十", StringUtil.numberToChinese(10, false));
		assertEquals("十二", StringUtil.numberToChinese(12, false));
		assertEquals("二十", StringUtil.numberToChinese(20, false));
		assertEquals("一百零五", StringUtil.numberToChinese(105, false));
		assertEquals("一千零一十", StringUtil.numberToChinese(1010, false));
		assertEquals("二万零一十", StringUtil.numberToChinese(20010, false));
		assertEquals("一亿零一", StringUtil.numberToChinese(100000001, false));
		assertEquals("壹拾贰", StringUtil.numberToChinese(12, true));
	}

	@Test
	public void tokensAndNumbers() {
		assertEquals("1024", StringUtil.getToken("1024_7", "_", 0));
		assertEquals("7", StringUtil.getToken("1024_7", "_", 1));
		assertEquals("1024", StringUtil.getToken("1024", "_", 0));
		assertEquals("", StringUtil.getToken("1024", "_", 1));
		assertEquals(0, StringUtil.toInt("x3"));
		assertEquals(12, StringUtil.toInt(" 12 "));
	}
}
