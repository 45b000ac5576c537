/*
 * Turns a four-line text block into LCD output code for one of three targets chosen by the
 * translator. The constructor registers headers, macros or init calls for that target. toCode
 * reads four required sockets and appends one string-writing call per line to the target's init or
 * setup section. Nothing is returned inline, so the block contributes only to those sections.
 */
package com.brivovio.translator.block.wifirobots;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class WR_12864_Display extends TranslatorBlock
{

	/**
	 * Targets are tested in a fixed order, so a program flagged as both 51duino and STMduino takes
	 * only the 51duino branch.
	 */
	public WR_12864_Display(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
		if (translator.is51duinoProgram())
		{
			translator.add51duinoHeaderFile("Include.h");
			translator.add51duinoInitFunction("Lcd_Init();");
		}
		else if (translator.isSTMduinoProgram()) 
		{
			translator.addSTMduinoInitFunction("SystemInit();");
			translator.addSTMduinoInitFunction("SysTick_Configuration();");
			translator.addSTMduinoInitFunction("LCD_12864_init();");
			translator.addSTMduinoInitFunction("GPIO_ALL_Config();");
			translator.addSTMduinoInitFunction("Init_Steer();");			
			translator.addSTMduinoInitFunction("TIM2_PWM_Init();");
			translator.addSTMduinoInitFunction("TIM4_Init();");
			translator.addSTMduinoInitFunction("TIM5_PWM_Init();");
			translator.addSTMduinoInitFunction("USART1_Config();");
		}
		else
		{
			translator.addHeaderFile("LCD12864RSPI.h");
			// AR_SIZE yields an array's element count by dividing total size by one element's
			// size; for example, an array of 10 elements of any type gives 10.
			translator.addDefinitionCommand("#define AR_SIZE( a ) sizeof( a ) / sizeof( a[0] )");
		}
	}
	
	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		String ret = "";
		String dat ="";
		// Each socket is fetched as required, which is where SocketNullException can arise, before
		// any line of output is built.
		TranslatorBlock socketBlock0 = getRequiredTranslatorBlockAtSocket(0);
		TranslatorBlock socketBlock1 = getRequiredTranslatorBlockAtSocket(1);
		TranslatorBlock socketBlock2 = getRequiredTranslatorBlockAtSocket(2);
		TranslatorBlock socketBlock3 = getRequiredTranslatorBlockAtSocket(3);
		String display0 = socketBlock0.toCode();
		String display1 = socketBlock1.toCode();
		String display2 = socketBlock2.toCode();
		String display3 = socketBlock3.toCode();
		
		
		if(translator.is51duinoProgram()){
			// Each socket's code is placed between literal double quotes, so it becomes a C string
			// argument; the first argument steps from 0 to 3 for each socket while the second
			// stays 0.
			dat = dat + "Dis_string(0,0,\""+display0+"\");\n";
			dat = dat + "Dis_string(1,0,\""+display1+"\");\n";
	        dat = dat + "Dis_string(2,0,\""+display2+"\");\n";
	        dat = dat + "Dis_string(3,0,\""+display3+"\");\n";
	        translator.add51duinoInitFunction(dat);
		}
		else if (translator.isSTMduinoProgram()) {
			dat = dat + "lcd_string(0,0,\""+display0+"\");\n";
			dat = dat + "lcd_string(1,0,\""+display1+"\");\n";
	        dat = dat + "lcd_string(2,0,\""+display2+"\");\n";
	        dat = dat + "lcd_string(3,0,\""+display3+"\");\n";
	        translator.addSTMduinoInitFunction(dat);			
		}
		else{
			 // Initialise and CLEAR are emitted first, in this order, ahead of the four
			 // DisplayString calls, all as one setup command.
			 dat = dat + "LCDA.Initialise();\n";
		     dat = dat + "LCDA.CLEAR();\n";
		     dat = dat + "LCDA.DisplayString(0,0,\""+display0+"\");\n";
		     dat = dat + "LCDA.DisplayString(1,0,\""+display1+"\");\n";
	         dat = dat + "LCDA.DisplayString(2,0,\""+display2+"\");\n";
	         dat = dat + "LCDA.DisplayString(3,0,\""+display3+"\");\n";
	         translator.addSetupCommand(dat);
		}
		
		// ret stays empty because the generated lines went into init or setup sections, not into
		// the caller's expression.
		return ret;
	}
}
