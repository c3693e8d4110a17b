/*
 * Checks that OrderInfoBean stores each of its string properties and returns them unchanged
 * through the matching getter. Every property gets three tests: a typical value, null and the
 * empty string, so a setter that trimmed, defaulted or rejected input would fail one of them.
 * JUnit 3 runs setUp before and tearDown after each test method, so every test starts from a
 * freshly built bean and no value carries over from another test.
 */
package com.unicom.zworeader.epay.bean;

import junit.framework.TestCase;

public class OrderInfoBeanTest extends TestCase {
	private OrderInfoBean instance;
	
	protected void setUp() throws Exception {
		super.setUp();
		instance = new OrderInfoBean();
	}

	protected void tearDown() throws Exception {
		super.tearDown();
		instance = null;
	}

	public void testGetPartner() {
		instance.setPartner("9000900");
		assertEquals("9000900", instance.getPartner());
	}

	public void testGetPartnerNull() {
		instance.setPartner(null);
		// assertNull rather than a comparison with an empty string, so the getter must not swap
		// null for a default.
		assertNull(instance.getPartner());
	}

	public void testGetPartnerEmpty() {
		instance.setPartner("");
		assertEquals("", instance.getPartner());
	}

	public void testGetSeller() {
		instance.setSeller("seller@example.com");
		assertEquals("seller@example.com", instance.getSeller());
	}

	public void testGetSellerNull() {
		instance.setSeller(null);
		assertNull(instance.getSeller());
	}

	public void testGetSellerEmpty() {
		instance.setSeller("");
		assertEquals("", instance.getSeller());
	}

	public void testGetOut_trade_no() {
		instance.setOut_trade_no("10011001");
		assertEquals("10011001", instance.getOut_trade_no());
	}

	public void testGetOut_trade_no_Null() {
		instance.setOut_trade_no(null);
		assertNull(instance.getOut_trade_no());
	}

	public void testGetOut_trade_no_Empty() {
		instance.setOut_trade_no("");
		assertEquals("", instance.getOut_trade_no());
	}

	public void testGetSubject() {
		// The subject is made of non-ASCII characters to show that the bean keeps multi-byte text
		// exactly as given.
		instance.setSubject("红楼梦");
		assertEquals("红楼梦", instance.getSubject());
	}

	public void testGetSubjectNull() {
		instance.setSubject(null);
		assertNull(instance.getSubject());
	}

	public void testGetSubjectEmpty() {
		instance.setSubject("");
		assertEquals("", instance.getSubject());
	}

	public void testGetBody() {
		instance.setBody("红楼梦全集精彩来信");
		assertEquals("红楼梦全集精彩来信", instance.getBody());
	}

	public void testGetBodyNull() {
		instance.setBody(null);
		assertNull(instance.getBody());
	}

	public void testGetBodyEmpty() {
		instance.setBody("");
		assertEquals("", instance.getBody());
	}

	public void testGetTotal_fee() {
		// The fee is kept as text, so "1.01" must come back character for character, with no
		// numeric rounding or reformatting.
		instance.setTotal_fee("1.01");
		assertEquals("1.01", instance.getTotal_fee());
	}

	public void testGetTotal_fee_Null() {
		instance.setTotal_fee(null);
		assertNull(instance.getTotal_fee());
	}

	public void testGetTotal_fee_Empty() {
		instance.setTotal_fee("");
		assertEquals("", instance.getTotal_fee());
	}

	public void testGetNotify_url() {
		instance.setNotify_url("http://iread.example");
		assertEquals("http://iread.example", instance.getNotify_url());
	}

	public void testGetNotify_url_Null() {
		instance.setNotify_url(null);
		assertNull(instance.getNotify_url());
	}

	public void testGetNotify_url_Empty() {
		instance.setNotify_url("");
		assertEquals("", instance.getNotify_url());
	}

}
