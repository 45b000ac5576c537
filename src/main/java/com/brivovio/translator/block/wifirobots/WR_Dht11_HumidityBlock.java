/*
 * Generates code that reads humidity from a DHT11-style single-wire sensor, with output depending
 * on the target. For the default target, the constructor defines globals and a Get_TempRH(int)
 * function that drives pin 2. That function sends a start signal, waits with bounded loops for the
 * replies, and restarts at bgn on timeout. It then times 40 pulses into chr and packs bits into
 * humi and tol. The other targets get only a header or a fixed list of init calls. toCode returns
 * an expression that calls that function with argument 1.
 */
package com.brivovio.translator.block.wifirobots;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.TranslatorBlock;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class WR_Dht11_HumidityBlock extends TranslatorBlock
{
	public WR_Dht11_HumidityBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
	{
		super(blockId, translator, codePrefix, codeSuffix, label);
		if (translator.is51duinoProgram())
		{
			translator.add51duinoHeaderFile("DHT11.h");		
		}
		else if (translator.isSTMduinoProgram()) {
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
			// These globals and the function below are emitted with exactly the same text by the
			// temperature block.
			translator.addDefinitionCommand("int temp,humi,tol,j;");
			translator.addDefinitionCommand("unsigned int loopCnt;");
			translator.addDefinitionCommand("int chr[40] = {0};");
			translator.addDefinitionCommand("unsigned long time;");
			translator.addDefinitionCommand("int dht11 = 2;");

			translator.addDefinitionCommand("int Get_TempRH(int a)");
			translator.addDefinitionCommand("{");
			// bgn is the retry label; each timeout below jumps back here, which repeats the 1000
			// ms wait and the start signal.
			translator.addDefinitionCommand(" bgn:");
			translator.addDefinitionCommand("delay(1000);");
			translator.addDefinitionCommand("pinMode(dht11,OUTPUT);");
			translator.addDefinitionCommand("digitalWrite(dht11,LOW);");
			translator.addDefinitionCommand("delay(20);");
			translator.addDefinitionCommand("digitalWrite(dht11,HIGH);");
			translator.addDefinitionCommand("delayMicroseconds(40);");
			translator.addDefinitionCommand("digitalWrite(dht11,LOW); ");
			translator.addDefinitionCommand("pinMode(dht11,INPUT);");
			// loopCnt-- tests the old value, so the read restarts on the 10001st poll that still
			// sees the pin not HIGH.
			translator.addDefinitionCommand("loopCnt=10000;");
			translator.addDefinitionCommand("while(digitalRead(dht11) != HIGH)");
			translator.addDefinitionCommand("  {");
			translator.addDefinitionCommand("if(loopCnt-- == 0)goto bgn;");
			translator.addDefinitionCommand("  }");
			translator.addDefinitionCommand("loopCnt=30000;");
			translator.addDefinitionCommand("while(digitalRead(dht11) != LOW)");
			translator.addDefinitionCommand("   {");
			translator.addDefinitionCommand("if(loopCnt-- == 0)goto bgn; ");
			translator.addDefinitionCommand("   }");
			// The 40 bits are stored in arrival order in chr; only indexes 0 to 7 and 16 to 23 are
			// read afterwards.
			translator.addDefinitionCommand("for(int i=0;i<40;i++)");
			translator.addDefinitionCommand("    {");
			translator.addDefinitionCommand("while(digitalRead(dht11) == LOW){}");
			// Timing starts when the pin goes HIGH and ends when it drops; a HIGH lasting over 50
			// microseconds is stored as 1, otherwise 0.
			translator.addDefinitionCommand("time = micros();");
			translator.addDefinitionCommand("while(digitalRead(dht11) == HIGH){}");
			translator.addDefinitionCommand("if (micros() - time >50)chr[i]=1;");
			translator.addDefinitionCommand("else chr[i]=0;");
			translator.addDefinitionCommand("     }");
			// chr[0] weighs 128 and chr[7] weighs 1; for example, bits 0,0,1,1,0,1,1,1 give
			// 32+16+4+2+1 = 55.
			translator.addDefinitionCommand("humi=chr[0]*128+chr[1]*64+chr[2]*32+chr[3]*16+chr[4]*8+chr[5]*4+chr[6]*2+chr[7];");
			// tol, the temperature, is built the same way from bits 16 to 23.
			translator.addDefinitionCommand("tol=chr[16]*128+chr[17]*64+chr[18]*32+chr[19]*16+chr[20]*8+chr[21]*4+chr[22]*2+chr[23];");
			// a selects the result: 1 prints and returns humi, and any other value prints and
			// returns tol.
			translator.addDefinitionCommand("if(a==1){Serial.print(humi);return humi;}");
			translator.addDefinitionCommand("else {Serial.print(tol);return tol;}");
			translator.addDefinitionCommand("}");
			translator.addDefinitionCommand(dat);
			// Serial is started in setup because Get_TempRH prints every value it returns.
			translator.addSetupCommand("Serial.begin(9600);");
		}

	}
	/**
	 * Field initializers run before the constructor body, so dat is already "" when the
	 * constructor passes it to addDefinitionCommand.
	 */
	public String dat = "";
	public String dat1 ="";
	@Override
	public String toCode() throws SocketNullException, SubroutineNotDeclaredException
	{
		// This emits Get_TempRH(1), which takes the humi branch. The socket's code is appended
		// directly, with no separator.
		String code = "";
	    String status = "";
	    code = "Get_TempRH(1)";
	    // The socket is fetched as required, so a missing socket throws instead of yielding a bare
	    // call.
	    TranslatorBlock translatorBlock = getRequiredTranslatorBlockAtSocket(0);
	    status = translatorBlock.toCode();    
	    code = code + status;
		return code;
	}
}
