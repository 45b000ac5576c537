/*
 * Generates code that reads temperature from a DHT11-style sensor. For the default target, the
 * constructor emits the same globals and Get_TempRH function as the humidity block, plus a
 * 9600-baud Serial setup. For the 51duino target it adds only a header, and for the STMduino
 * target only a fixed list of init calls. toCode returns an expression that calls Get_TempRH with
 * 0 and appends the socket's code. Whatever function reads the sensor, the block's value in the
 * generated program comes from that call.
 */
package com.brivovio.translator.block.wifirobots;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class WR_Dht11_TemperatureBlock extends TranslatorBlock
{
	public WR_Dht11_TemperatureBlock(Long blockId, Translator translator,String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
		if (translator.is51duinoProgram())
		{
			translator.add51duinoHeaderFile("DHT11.h");		
		}
		else if (translator.isSTMduinoProgram()) {
			// The STMduino branch adds an empty definition line and then the same init calls, in
			// the same order, as the humidity block.
			translator.addDefinitionCommand("");
			translator.addSTMduinoInitFunction("SystemInit();");
			translator.addSTMduinoInitFunction("SysTick_Configuration();");
			translator.addSTMduinoInitFunction("GPIO_ALL_Config();");
			translator.addSTMduinoInitFunction("Init_Steer();");
			translator.addSTMduinoInitFunction("TIM2_PWM_Init();");
			translator.addSTMduinoInitFunction("TIM4_Init();");
			translator.addSTMduinoInitFunction("TIM5_PWM_Init();");
			translator.addSTMduinoInitFunction("USART1_Config();");
		}
		else
		{
			translator.addDefinitionCommand("int temp,humi,tol,j;");
			translator.addDefinitionCommand("unsigned int loopCnt;");
			translator.addDefinitionCommand("int chr[40] = {0};");
			translator.addDefinitionCommand("unsigned long time;");
			translator.addDefinitionCommand("int dht11 = 2;");

			translator.addDefinitionCommand("int Get_TempRH(int a)");
			translator.addDefinitionCommand("{");
			translator.addDefinitionCommand(" bgn:");
			// The 1000 ms delay sits after the bgn label, so it runs on every attempt, including
			// retries, and each reading takes at least one second.
			translator.addDefinitionCommand("delay(1000);");
			translator.addDefinitionCommand("pinMode(dht11,OUTPUT);");
			// Start signal: the pin is driven LOW for 20 ms, HIGH for 40 microseconds, then LOW
			// again, before it is switched to input to listen.
			translator.addDefinitionCommand("digitalWrite(dht11,LOW);");
			translator.addDefinitionCommand("delay(20);");
			translator.addDefinitionCommand("digitalWrite(dht11,HIGH);");
			translator.addDefinitionCommand("delayMicroseconds(40);");
			translator.addDefinitionCommand("digitalWrite(dht11,LOW); ");
			translator.addDefinitionCommand("pinMode(dht11,INPUT);");
			translator.addDefinitionCommand("loopCnt=10000;");
			translator.addDefinitionCommand("while(digitalRead(dht11) != HIGH)");
			translator.addDefinitionCommand("  {");
			translator.addDefinitionCommand("if(loopCnt-- == 0)goto bgn;");
			translator.addDefinitionCommand("  }");
			// The second wait allows up to 30000 polls for the line to fall back to LOW before the
			// data bits begin; when the count runs out, the read restarts at bgn.
			translator.addDefinitionCommand("loopCnt=30000;");
			translator.addDefinitionCommand("while(digitalRead(dht11) != LOW)");
			translator.addDefinitionCommand("   {");
			translator.addDefinitionCommand("if(loopCnt-- == 0)goto bgn; ");
			translator.addDefinitionCommand("   }");
			translator.addDefinitionCommand("for(int i=0;i<40;i++)");
			translator.addDefinitionCommand("    {");
			// Each bit opens with a LOW phase, which is skipped; only the length of the HIGH phase
			// that follows decides the bit.
			translator.addDefinitionCommand("while(digitalRead(dht11) == LOW){}");
			translator.addDefinitionCommand("time = micros();");
			translator.addDefinitionCommand("while(digitalRead(dht11) == HIGH){}");
			translator.addDefinitionCommand("if (micros() - time >50)chr[i]=1;");
			translator.addDefinitionCommand("else chr[i]=0;");
			translator.addDefinitionCommand("     }");
			translator.addDefinitionCommand("humi=chr[0]*128+chr[1]*64+chr[2]*32+chr[3]*16+chr[4]*8+chr[5]*4+chr[6]*2+chr[7];");
			// For example, chr[16] to chr[23] holding 0,0,0,1,1,0,0,1 give tol = 16+8+1 = 25.
			translator.addDefinitionCommand("tol=chr[16]*128+chr[17]*64+chr[18]*32+chr[19]*16+chr[20]*8+chr[21]*4+chr[22]*2+chr[23];");
			translator.addDefinitionCommand("if(a==1){Serial.print(humi);return humi;}");
			// The argument 0 that toCode emits falls through to this branch, so the call prints
			// and returns tol.
			translator.addDefinitionCommand("else {Serial.print(tol);return tol;}");
			translator.addDefinitionCommand("}");
			translator.addDefinitionCommand(dat);
			// Serial.begin(9600) is added because every call to Get_TempRH prints its result.
			translator.addSetupCommand("Serial.begin(9600);");
		}

	}
	public String dat = "";
	public String dat1 ="";
	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		 // This emits Get_TempRH(0), which selects the tol branch of the generated function. The
		 // socket's code is appended immediately after the closing parenthesis.
		 String code = "";
		 String status = "";
		 code = "Get_TempRH(0)";
		 TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
		 status = translatorBlock.toCode();    
		 code = code + status;
		 return code;
	}
	
}
