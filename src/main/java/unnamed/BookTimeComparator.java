/*
 * Orders AllBookInfo items by their last-time string, newest first. Colons, dashes and whitespace
 * are stripped so that each timestamp becomes a digit string, which is parsed as a long and
 * compared.
 */
package unnamed;

import com.unicom.zworeader.model.AllBookInfo;

import java.util.Comparator;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class BookTimeComparator implements Comparator {

    public int compare(Object arg0, Object arg1) {

        AllBookInfo user0 = (AllBookInfo) arg0;
        AllBookInfo user1 = (AllBookInfo) arg1;

        return compareByLasttime(user0, user1);
    }
    /**
     * Returns -1 when the first value is larger, which gives descending order. A value that still
     * holds non-digits after stripping throws NumberFormatException.
     */
    public int compareByLasttime(AllBookInfo user0, AllBookInfo user1) {
        return (Long.parseLong(stripSeparators(user0.getLasttime().replace(":","").replace("-","").trim())) > Long.parseLong(stripSeparators(user1.getLasttime().replace(":","").replace("-","").trim()))) ? (-1) : (Long
				.parseLong(stripSeparators(user0.getLasttime().replace(":","").replace("-","").trim())) == Long.parseLong(stripSeparators(user1.getLasttime().replace(":","").replace("-","").trim()))) ? (0) : (1);

    }
    public static String stripSeparators(String str) {
		if (str != null) {
			// The pattern removes every whitespace character. A null input yields an empty string.
			Pattern p = Pattern.compile("\\s*|\t|\r|\n");
			Matcher m = p.matcher(str);
			return m.replaceAll("");
		}
		return "";
	}
}
