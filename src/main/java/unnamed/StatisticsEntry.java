/*
 * Immutable record of one statistics event: DbDateUtil fixes the timestamp when the entry is
 * built, and toString joins module code, action code and timestamp with '|', as in "050|0056|"
 * followed by the formatted time.
 */
package unnamed;

import java.util.Date;

public final class StatisticsEntry {
	
	private static final String SEPARATOR = "|";
	
	public final String moduleCode;
	
	public final String actionCode;
	
	public final String timestamp;
	
	public StatisticsEntry(String mCode, String aCode) {
		moduleCode = mCode;
		actionCode = aCode;
		timestamp = DbDateUtil.formatDate(new Date());
	}
	
	@Override
	public String toString() {
		StringBuilder builder = new StringBuilder();
		builder.append(moduleCode).append(SEPARATOR).append(actionCode)
				.append(SEPARATOR).append(timestamp);
		return builder.toString();
	}

}
