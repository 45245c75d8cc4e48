package pl.edu.sybeto.unicore.accounting.utils;

/**
 * String helpers.
 */
public class StringUtils {

	/**
	 * Returns the text before the first separator, or the whole string when there is none.
	 */
	public static String substringBefore(String str, String separator) {
		int pos = str.indexOf(separator);
		return pos == -1 ? str : str.substring(0, pos);
	}

	/**
	 * Joins the elements with the separator between them, e.g. {a, b} and " " give "a b".
	 */
	public static String join(Object[] array, String separator) {
		StringBuilder ret = new StringBuilder();
		for (int i = 0; i < array.length; i++) {
			if (i > 0) {
				ret.append(separator);
			}
			ret.append(array[i]);
		}
		return ret.toString();
	}

}
