// Stand-in for the Arduino IDE's translations: texts stay as written and are formatted in place.
package processing.app;

import java.text.MessageFormat;

public class I18n {
	/**
	 * Returns text untranslated, unlike the Arduino IDE.
	 */
	public static String tr(String text) {
		return text;
	}

	public static String format(String pattern, Object... arguments) {
		return MessageFormat.format(pattern, arguments);
	}
}
