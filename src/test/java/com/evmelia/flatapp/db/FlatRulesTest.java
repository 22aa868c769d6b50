/*
 * Tests the number rules: how a number is normalized before lookup, and which new number a lookup
 * gives, where an exact route wins over a range rule and no match gives an empty string.
 */
package com.evmelia.flatapp.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FlatRulesTest {

	@Test
	public void normalizeStripsCountryCodeThenLeadingZero() {
		assertEquals("7112341234", FlatRules.normalizeNumber("+987112341234"));
		assertEquals("7112341234", FlatRules.normalizeNumber("00987112341234"));
		assertEquals("7112341234", FlatRules.normalizeNumber("07112341234"));
		// This number is too short to be treated as a full one, so it keeps its leading zero.
		assertEquals("071123", FlatRules.normalizeNumber("071123"));
		assertNull(FlatRules.normalizeNumber(null));
	}

	@Test
	public void exactRouteWinsElseRangeRuleElseEmpty() {
		FlatRules rules = new FlatRules(RuntimeEnvironment.getApplication());
		// 7112341500 lies in the range of rule 711/234 too, which would give 07100552500.
		assertEquals("07136201500", rules.getConvertedNumber("07112341500"));
		assertEquals("07100552234", rules.getConvertedNumber("+987112341234"));
		assertEquals("07100623678", rules.getConvertedNumber("07113455678"));
		// No route or rule matches this number, and the seven-digit one below gives an empty
		// string too.
		assertEquals("", rules.getConvertedNumber("07112342500"));
		assertEquals("", rules.getConvertedNumber("0711234"));
	}
}
