/*
 * Emits a Serial.print call for the value in socket 1, using println when socket 0 translates to
 * "true". A quoted literal is re-escaped as a C string. A value containing
 * _sbeRoundToDecimalPlaces also passes its trailing digit count as a second argument. Any other
 * value is passed as it stands.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PrintSerialBlock extends TranslatorBlock
{

	public PrintSerialBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
	}

	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		String ret = null;
		String newline = getRequiredTranslatorBlockAtSocket(0).toCode();
		String displayVal = getRequiredTranslatorBlockAtSocket(1).toCode();
		// Matches a value that starts and ends with a double quote.
		Pattern patternString = Pattern.compile("^\".*\"$");
		Matcher matcherString = patternString.matcher(displayVal);
		if( matcherString.find() ) {
			// displayValの先頭と末尾のダブルクォートを取り除く
			displayVal = displayVal.replaceAll("^\"|\"$", "");
			// displayVal 中の"を\"に、\を\\にエスケープ処理
			displayVal = displayVal.replaceAll("\\\\", "\\\\\\\\");
			// Backslashes are doubled before quotes are escaped. In the reverse order, the
			// backslash added before each quote would itself be doubled.
			displayVal = displayVal.replaceAll("\"", "\\\\\"");
			ret = String.format(
					"Serial.print%s(\"%s\");",
					newline.equals("true") ? "ln" : "",
					displayVal
			);
		} else {
			// 少数以下の有効桁数を指定するオプションを取り出す
			Pattern patternDecimalPlaces = Pattern.compile("_sbeRoundToDecimalPlaces");
			Matcher matcherDecimalPlaces = patternDecimalPlaces.matcher(displayVal);
			if( matcherDecimalPlaces.find() ) {
				// The digit count is taken after the last comma with ")" removed. For example,
				// "_sbeRoundToDecimalPlaces(x, 2)" gives 2 and emits
				// Serial.print(_sbeRoundToDecimalPlaces(x, 2), 2);. A non-integer in that position
				// throws NumberFormatException.
				int lastCommaIndex = displayVal.lastIndexOf(',');
				String numberString = displayVal.substring(lastCommaIndex + 1).trim();
				numberString = numberString.replace(")", ""); //閉じカッコを除去

				int digit = Integer.parseInt(numberString);
				ret = String.format(
						"Serial.print%s(%s, %s);",
						newline.equals("true") ? "ln" : "",
						displayVal,
						digit
				);
			} else {
				ret = String.format(
						"Serial.print%s(%s);",
						newline.equals("true") ? "ln" : "",
						displayVal
				);
			}
		}
		return ret;
	}
}
