/*
 * Checks BookMarkUtil's text helpers. normalize keeps the name's length, so an index found in its
 * output also works on the raw name. The format helpers turn a newline, or a literal backslash-n,
 * into <br/>, escape &, < and >, turn null into empty text, and strip spaces and book-title marks.
 */
package unnamed;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Texts of the order, gift and back-issue screens. */
@RunWith(RobolectricTestRunner.class)
public class BookMarkUtilTest {

	@Test
	public void issueNumberIsFoundAtTheSamePlaceInTheRawName() {
		String name = "读者（2026年第3期）";
		// The full-width parenthesis comes out of normalize as an ASCII "(" at the same position,
		// so lastIndexOf finds it and substring cuts the raw name there.
		int index = BookMarkUtil.normalize(name).lastIndexOf("(");
		assertEquals("（2026年第3期）", name.substring(index));
		assertEquals(name.length(), BookMarkUtil.normalize(name).length());
	}

	@Test
	public void orderTextsBecomeHtml() {
		assertEquals("三元包月<br/>每月更新", BookMarkUtil.formatHtml("三元包月\n每月更新"));
		assertEquals("<font color='red'>3元</font><br/>", BookMarkUtil.formatOrderTip("<font color='red'>3元</font>\\n"));
		assertEquals("赠送《A&amp;B》给&lt;好友&gt;", BookMarkUtil.toHtml("赠送《A&B》给<好友>"));
		assertEquals("", BookMarkUtil.format(null));
		assertEquals("红楼梦", BookMarkUtil.formatBookName(" 《红楼梦》 "));
	}
}
