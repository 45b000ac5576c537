/*
 * Provides a toolbar panel whose buttons turn the block program on the workspace into sketch
 * source, compile it and upload it through ArduinoUtil, reflash a fixed built-in sketch, or open a
 * serial monitor on a chosen port. The verify and upload buttons first call translateBlock, which
 * looks for a single top-level "loop" block and translates it with a fresh Translator; any failure
 * there returns null and highlights the offending blocks. Compile and upload then run on a new
 * worker thread per click, while the EDT returns at once. Each step reports through the shared
 * full-screen dialog from OpenblocksFrame: a progress message first, then a result whose
 * close-button colour is set just before it is shown. The panel also acts as a WorkspaceWidget
 * that ignores every block handed to it, and it repositions itself whenever the workspace is
 * resized.
 */
package com.welrevel.gui.component;

import com.brivovio.core.Context;
import com.brivovio.core.exception.CarryBlockInfo;
import com.brivovio.translator.Translator;
import com.brivovio.translator.block.exception.BlockException;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;
import com.brivovio.ui.OpenblocksFrame;
import com.welrevel.gui.widget.FlatButton;
import com.welrevel.util.ArduinoUtil;

import edu.mit.blocks.codeblocks.Block;
import edu.mit.blocks.renderable.RenderableBlock;
import edu.mit.blocks.workspace.PageChangeEventManager;
import edu.mit.blocks.workspace.PageChangeListener;
import edu.mit.blocks.workspace.WorkspaceWidget;

import java.awt.Color;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashSet;
import java.util.Set;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;

import processing.app.Platform;
import processing.app.SerialMonitor;

/**
 * Is a transparent, absolutely positioned strip of icon buttons that the workspace treats as a
 * widget and as a page-change listener. All real work happens in the button listeners built in the
 * constructor and in translateBlock. The state shared between clicks is the context, the buttons
 * and the last serial monitor.
 */
public class QuickAccessToolbar extends JPanel implements WorkspaceWidget, PageChangeListener {
	/**
	 * Fixed serialVersionUID for the Serializable contract that JPanel brings in. Keeping it
	 * constant means the serialized form stays stable while the class has no serializable state of
	 * its own.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Supplies the workspace whose renderable blocks translateBlock scans and translates. It also
	 * supplies highlightBlock, which is used to mark the block that caused a failed or ambiguous
	 * translation.
	 */
	private final Context context;
	/**
	 * Button fields are package-private and assigned once in the constructor, where each one is
	 * given its icon, its bounds and its click handler.
	 */
	JButton btnVerify;
	/**
	 * The upload button runs translation, compile and upload in that order. Each later step runs
	 * only when the step before it succeeded.
	 */
	JButton btnUpload;
	/**
	 * The restore button skips block translation altogether and compiles and uploads the fixed
	 * sketch text given inline in its handler.
	 */
	JButton btnRestore;
	/**
	 * The console button opens a serial monitor on the configured port, on the first native port
	 * found, or with no port name.
	 */
	JButton btnConsole;
	/**
	 * Holds the most recent serial monitor, or null before the first console click. Each console
	 * click closes and disposes the old monitor before building a new one, so at most one monitor
	 * created here stays open.
	 */
	SerialMonitor fMonitor;
		/**
		 * Holds an Arduino sketch as a single Java string with CRLF line endings. In it, setup
		 * starts Serial at 115200 baud, starts Wire, attaches the remote interrupt, enables a 2 s
		 * watchdog and starts a 100 ms MsTimer2 tick. Then loop resets the watchdog, polls USB and
		 * battery state, either plays recorded notes or processes the remote, and dispatches
		 * serial commands to I2C addresses.
		 */
		private static final String CODE_PATTERN = "#include <Wire.h>\r\n"
			+ "#include <avr/wdt.h>\r\n"
			+ "#include <MsTimer2.h>\r\n"
			+ "///////////////////////////////////////////////\r\n"
			+ "//               定义全局变量                //\r\n"
			+ "///////////////////////////////////////////////\r\n"
			+ "int Leader_Flag = 0;\r\n"
			+ "int sensor_read_flag = 0;//每0.5秒读一次传感器数据，在Tik函数里被改写\r\n"
			+ "int tik_counter = 0;\r\n"
			+ "int music_list[99] = {0}; // 记录的声音最多不超过30个音节\r\n"
			+ "bool usb_connected = 0;\r\n"
			+ "void setup() {\r\n"
			+ "  // put your setup code here, to run once:\r\n"
			+ "  Serial.begin(115200);\r\n"
			+ "  Serial.println(\"Sugarobots Version: 20200323\");\r\n"
			+ "  Serial.setTimeout(20);\r\n"
			+ "  Wire.begin();\r\n"
			+ "  StartRemote();\r\n"
			+ "  //name_random_declare();//产生随机蓝牙名\r\n"
			+ "  setupDisplay();\r\n"
			+ "  wdt_enable(WDTO_2S);\r\n"
			+ "  MsTimer2::set(100, Tik);//每100MS进入一次距离检测超声波中断\r\n"
			+ "  MsTimer2::start();\r\n"
			+ "  countBots();\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void loop() {\r\n"
			+ "  wdt_reset();\r\n"
			+ "  USB();\r\n"
			+ "  new_battery_display();\r\n"
			+ "  if (Leader_Flag == 0)\r\n"
			+ "  { //默认模式\r\n"
			+ "    //Serial.println(\"flag_0\");\r\n"
			+ "    //delay(1);\r\n"
			+ "    TYPE8_play_record_Music(music_list);\r\n"
			+ "  } else if (Leader_Flag == 1) {//收到遥控器信号，切换为遥控车模式，遥控车受控制的模块有：轮子36,37,4号机18,19，猫头\r\n"
			+ "    process_signal();\r\n"
			+ "    reset_car_speed();\r\n"
			+ "  } else {\r\n"
			+ "    Serial.println(Leader_Flag);\r\n"
			+ "  }\r\n"
			+ "  Serial_BT_i2c();\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void Tik() {\r\n"
			+ "  sei();//不打开没法开启I2C\r\n"
			+ "  distance_sensor_functions();\r\n"
			+ "  color_sensor_functions();\r\n"
			+ "  if (tik_counter <= 100) {\r\n"
			+ "    if (tik_counter % 50 == 0) {\r\n"
			+ "      countBots();\r\n"
			+ "      if (usb_connected == 1) { //如果在连接USB时，不停发'S'协议会卡死，所以转到定时器中发送，降低发送频率及卡死概率\r\n"
			+ "        for (int i = 2; i <= 67; i++) { // 让现有的所有动作模块都停止当前动作\r\n"
			+ "          Wire.beginTransmission(i);\r\n"
			+ "          Wire.write('S');\r\n"
			+ "          Wire.endTransmission();\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "    }\r\n"
			+ "    tik_counter++;\r\n"
			+ "  } else if (tik_counter == 101) {\r\n"
			+ "    tik_counter = 0;\r\n"
			+ "  }\r\n"
			+ "  if (sensor_read_flag == 0)sensor_read_flag = 1;\r\n"
			+ "}\r\n"
			+ "void name_random_declare() {\r\n"
			+ "  int randomRoot = (((analogRead(A2) - 400) * (analogRead(A2) - 400) * (analogRead(A2) - 400)) * analogRead(A5) / 100) * analogRead(A3);\r\n"
			+ "  randomSeed(randomRoot);\r\n"
			+ "  int BTsuffix = int(random(0, 99999));\r\n"
			+ "  Serial.setTimeout(25);\r\n"
			+ "  if (BTsuffix <= 0)BTsuffix = (-1) * BTsuffix;\r\n"
			+ "  String BTsuffix_string = String(BTsuffix);\r\n"
			+ "  delay(100);\r\n"
			+ "  Serial.print(\"AT+NAME=Sugar\" + BTsuffix_string);\r\n"
			+ "  Serial.println(\"\");\r\n"
			+ "  delay(100);\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "int B_D = A3; //检测电池电量\r\n"
			+ "int Blue = 7;                 //蓝灯\r\n"
			+ "int Green = 6;                //绿灯\r\n"
			+ "int Red = 5;                  //红灯\r\n"
			+ "int Low_Power_Flag = 0;\r\n"
			+ "\r\n"
			+ "int red_flag = 0; //低电量状态指示红色灯光\r\n"
			+ "int blue_flag = 0; //正常电量下的蓝光效果\r\n"
			+ "\r\n"
			+ "int light_number = 0;\r\n"
			+ "int light_module_mode = 0; //灯光模块3种变化\r\n"
			+ "///////////////////////////////////////////////\r\n"
			+ "//               电量显示初始化              //\r\n"
			+ "//                配置相关引脚               //\r\n"
			+ "///////////////////////////////////////////////\r\n"
			+ "\r\n"
			+ "int batcout = 0; //电池电压低于预设值的次数\r\n"
			+ "/*********************************************\r\n"
			+ " ****************USB插入检测******************\r\n"
			+ " *********************************************/\r\n"
			+ "int USB_Pin = 3; //定义USB检测的CPU引脚\r\n"
			+ "int USB_Sta = 0; //定义USB引脚电平状态\r\n"
			+ "int USB_Counts = 0; //定义USB检测到高电平的次数\r\n"
			+ "void USB()\r\n"
			+ "{\r\n"
			+ "  int USBState = digitalRead(USB_Pin);\r\n"
			+ "  if (USBState == 1)\r\n"
			+ "  {\r\n"
			+ "    USB_Counts++;\r\n"
			+ "    if (USB_Counts > 80)\r\n"
			+ "    {\r\n"
			+ "      USB_Sta = 1;\r\n"
			+ "      USB_Counts = 80;\r\n"
			+ "    }\r\n"
			+ "    else\r\n"
			+ "    {\r\n"
			+ "      USB_Sta = 0;\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "  else\r\n"
			+ "  {\r\n"
			+ "    USB_Counts = 0;\r\n"
			+ "    USB_Sta = 0;\r\n"
			+ "  }\r\n"
			+ "  //Serial.println(USB_Sta);\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "void setupDisplay()\r\n"
			+ "{\r\n"
			+ "  pinMode(USB_Pin, INPUT);\r\n"
			+ "  pinMode(B_D, INPUT);\r\n"
			+ "  pinMode(Blue, OUTPUT);\r\n"
			+ "  pinMode(Green, OUTPUT);\r\n"
			+ "  pinMode(Red, OUTPUT);\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void ledRed() {\r\n"
			+ "  digitalWrite(Green, LOW);\r\n"
			+ "  digitalWrite(Blue, LOW);\r\n"
			+ "  digitalWrite(Red, HIGH);\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void ledYellow() {\r\n"
			+ "  digitalWrite(Green, HIGH);\r\n"
			+ "  digitalWrite(Blue, LOW);\r\n"
			+ "  digitalWrite(Red, HIGH);\r\n"
			+ "}\r\n"
			+ "void ledPink()\r\n"
			+ "{\r\n"
			+ "  digitalWrite(Green, LOW);\r\n"
			+ "  digitalWrite(Blue, HIGH);\r\n"
			+ "  digitalWrite(Red, HIGH);\r\n"
			+ "}\r\n"
			+ "void ledCyan()\r\n"
			+ "{\r\n"
			+ "  digitalWrite(Red, LOW);\r\n"
			+ "  digitalWrite(Blue, HIGH);\r\n"
			+ "  digitalWrite(Green, HIGH);\r\n"
			+ "}\r\n"
			+ "void ledOff() {\r\n"
			+ "  digitalWrite(Green, LOW);\r\n"
			+ "  digitalWrite(Blue, LOW);\r\n"
			+ "  digitalWrite(Red, LOW);\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void ledBlue() {\r\n"
			+ "  digitalWrite(Green, HIGH);\r\n"
			+ "  digitalWrite(Blue, HIGH);\r\n"
			+ "  digitalWrite(Red, LOW);\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void ledGreen() {\r\n"
			+ "  digitalWrite(Green, HIGH);\r\n"
			+ "  digitalWrite(Blue, LOW);\r\n"
			+ "  digitalWrite(Red, LOW);\r\n"
			+ "}\r\n"
			+ "void ledGreenBreath() {\r\n"
			+ "  //利用占空比实现一个1ms左右的方波，模拟PWM,这个循环占空比不断减少，亮度增大，全部循环占用100ms\r\n"
			+ "  for (int i = 0; i <= 100; i ++)\r\n"
			+ "  {\r\n"
			+ "    digitalWrite(Green, HIGH);\r\n"
			+ "    delayMicroseconds(i * 100);\r\n"
			+ "    digitalWrite(Green, LOW);\r\n"
			+ "    delayMicroseconds((100 - i) * 100);\r\n"
			+ "  }\r\n"
			+ "  //利用占空比实现一个1ms左右的方波，模拟PWM,这个循环占空比不断增加，亮度减小，全部循环占用100ms\r\n"
			+ "  for (int i = 100; i >= 0; i --) {\r\n"
			+ "    digitalWrite(Green, HIGH);\r\n"
			+ "    delayMicroseconds(i * 100);\r\n"
			+ "    digitalWrite(Green, LOW);\r\n"
			+ "    delayMicroseconds((100 - i) * 100);\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "//软件呼吸灯不行--因为太耗时间啦\r\n"
			+ "//在正在呼吸的时候这是如果出现外部中断的话会使呼吸灯闪烁频率混乱\r\n"
			+ "//\r\n"
			+ "void ledBreath() {\r\n"
			+ "  digitalWrite(Blue, LOW);\r\n"
			+ "  digitalWrite(Red, LOW);\r\n"
			+ "  //利用占空比实现一个1ms左右的方波，模拟PWM,这个循环占空比不断减少，亮度增大，全部循环占用100ms\r\n"
			+ "  for (int i = 0; i <= 100; i ++)\r\n"
			+ "  {\r\n"
			+ "    digitalWrite(Green, HIGH);\r\n"
			+ "    delayMicroseconds(i * 100);\r\n"
			+ "    digitalWrite(Green, LOW);\r\n"
			+ "    delayMicroseconds((100 - i) * 100);\r\n"
			+ "  }\r\n"
			+ "  //利用占空比实现一个1ms左右的方波，模拟PWM,这个循环占空比不断增加，亮度减小，全部循环占用100ms\r\n"
			+ "  for (int i = 100; i >= 0; i --) {\r\n"
			+ "    digitalWrite(Green, HIGH);\r\n"
			+ "    delayMicroseconds(i * 100);\r\n"
			+ "    digitalWrite(Green, LOW);\r\n"
			+ "    delayMicroseconds((100 - i) * 100);\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "void light_change() { //大脑灯光在1-4之间循环\r\n"
			+ "  light_number++;\r\n"
			+ "  light_module_mode++;//灯光模块在1-3之间循环\r\n"
			+ "  Serial.println(light_module_mode);\r\n"
			+ "  TYPE7_changeMode_remote(44, light_module_mode); \r\n"
			+ "  if (light_number == 4)\r\n"
			+ "  {\r\n"
			+ "    light_number = 0;\r\n"
			+ "  }\r\n"
			+ "  if (light_module_mode == 3) {\r\n"
			+ "    light_module_mode=0;\r\n"
			+ "  }\r\n"
			+ "  blue_flag = 0;\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "///////////////////////////////////////////////\r\n"
			+ "//             检测电量并显示                //\r\n"
			+ "///////////////////////////////////////////////\r\n"
			+ "void new_battery_display() {\r\n"
			+ "  if (USB_Sta == 1) {//如果检测到USB的插入就关闭灯光---就是这里有高电平。\r\n"
			+ "    ledOff();//关闭所有灯光\r\n"
			+ "    usb_connected = 1;\r\n"
			+ "  } else { //没有检测到USB的插入\r\n"
			+ "    if (analogRead(B_D) <= 355) {\r\n"
			+ "      batcout++;\r\n"
			+ "      if (batcout > 1000) { //如果连续100次这样的话就代表是低啦----这个次数其实还可以调整。\r\n"
			+ "        Low_Power_Flag = 1;//电量低的标志变量\r\n"
			+ "        if (red_flag == 1) { //说明已经开启了红灯。\r\n"
			+ "          digitalWrite(Red, HIGH);\r\n"
			+ "          digitalWrite(Green, LOW);\r\n"
			+ "          digitalWrite(Blue, LOW);\r\n"
			+ "        } else {\r\n"
			+ "          ledOff();//关闭灯光效果\r\n"
			+ "          digitalWrite(Red, HIGH);\r\n"
			+ "          digitalWrite(Green, LOW);\r\n"
			+ "          digitalWrite(Blue, LOW);\r\n"
			+ "          red_flag = 1;\r\n"
			+ "        } batcout = 1000;\r\n"
			+ "      }\r\n"
			+ "      red_flag = 0;\r\n"
			+ "      blue_flag = 0;\r\n"
			+ "    } else if ((analogRead(B_D) > 355) && (Low_Power_Flag == 0) ) { //这个是正常灯光状态\r\n"
			+ "      batcout = 0;\r\n"
			+ "      if (blue_flag == 1) { //代表第二次进入到颜色设置。\r\n"
			+ "        if (light_number == 2) {\r\n"
			+ "          digitalWrite(Red, LOW);\r\n"
			+ "          digitalWrite(Green, HIGH);\r\n"
			+ "          digitalWrite(Blue, LOW);\r\n"
			+ "        } else if (light_number == 1) {\r\n"
			+ "          ledPink();\r\n"
			+ "        } else if (light_number == 3) {\r\n"
			+ "          ledCyan();\r\n"
			+ "        } else {\r\n"
			+ "          digitalWrite(Red, LOW);\r\n"
			+ "          digitalWrite(Green, LOW);\r\n"
			+ "          digitalWrite(Blue, HIGH);\r\n"
			+ "        }\r\n"
			+ "      } else { //代表第一次进入到这个设置。\r\n"
			+ "        if (light_number == 2) {\r\n"
			+ "          ledOff();\r\n"
			+ "          digitalWrite(Green, HIGH);\r\n"
			+ "          blue_flag = 1;\r\n"
			+ "        } else if (light_number == 1) {\r\n"
			+ "          ledOff();\r\n"
			+ "          ledPink();\r\n"
			+ "          blue_flag = 1;\r\n"
			+ "        } else if (light_number == 3) {\r\n"
			+ "          ledOff();\r\n"
			+ "          ledCyan();\r\n"
			+ "          blue_flag = 1;\r\n"
			+ "        } else {\r\n"
			+ "          ledOff();\r\n"
			+ "          digitalWrite(Blue, HIGH);\r\n"
			+ "          blue_flag = 1;\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "    } else {\r\n"
			+ "      blue_flag = 0;\r\n"
			+ "      batcout = 0;\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "int slaveList[128];                       //存储下位机地址\r\n"
			+ "bool info_valid = 0;                      //接收到的信息有效为1，无效为0\r\n"
			+ "bool active_modules = 0;                  //是否连接动作模块，如果连接到就+1,这里是为了猫头考虑，如果检测到动作模块，猫头就不能学舌，否则会有杂音\r\n"
			+ "bool character_modules = 0;               //是否连接猫头\r\n"
			+ "bool send_character_command = 0;          //用户是否发送过控制角色的数据\r\n"
			+ "void countBots() {\r\n"
			+ "  int temp_counter = 0; //这里必须赋值0，否则数据会乱\r\n"
			+ "  int temp_active = 0;//检测动作模块\r\n"
			+ "  int temp_character = 0; //检测角色模块\r\n"
			+ "  for (int i = 1; i < 67; i++) {\r\n"
			+ "\r\n"
			+ "    Wire.requestFrom(i, 1);\r\n"
			+ "    //delay(5);//目前在下位机不是中断触发回传时，暂时用一下\r\n"
			+ "    while (Wire.available()) {\r\n"
			+ "      int a = Wire.read();\r\n"
			+ "      slaveList[temp_counter] = i;\r\n"
			+ "      temp_counter++;\r\n"
			+ "      if ((i >= 2 && i <= 43) || (i >= 54 && i <= 67) ) {//是否有动作模块\r\n"
			+ "        temp_active++;\r\n"
			+ "      } else if (i >= 48 && i <= 53) {//是否有学舌模块\r\n"
			+ "        temp_character++;\r\n"
			+ "      }\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "  if (temp_active != 0)active_modules = 1;\r\n"
			+ "  else if (temp_active == 0)active_modules = 0;\r\n"
			+ "  if (temp_character != 0)character_modules = 1;\r\n"
			+ "  else if (temp_character == 0) {\r\n"
			+ "    character_modules = 0;\r\n"
			+ "    send_character_command = 0;\r\n"
			+ "  }\r\n"
			+ "  /*if (temp_counter != 0) {\r\n"
			+ "    for (int i = 0; i < temp_counter; i++) {\r\n"
			+ "      Serial.print(\"Add : \"); Serial.println(slaveList[i]);\r\n"
			+ "    }\r\n"
			+ "    Serial.print(\"Counter : \"); Serial.println(temp_counter);\r\n"
			+ "    }*/\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void Serial_BT_i2c() {\r\n"
			+ "  while (Serial.available()) {\r\n"
			+ "    String str = Serial.readString();\r\n"
			+ "    //////////////////////////////////////////////\r\n"
			+ "    boolean startswithA = str.startsWith(\"A\");\r\n"
			+ "    boolean startswithD = str.startsWith(\"D\");\r\n"
			+ "    boolean startswithE = str.startsWith(\"E\");\r\n"
			+ "    boolean startswithC = str.startsWith(\"C\");\r\n"
			+ "    boolean startswithH = str.startsWith(\"H\");\r\n"
			+ "    boolean startswithF = str.startsWith(\"F\");\r\n"
			+ "    boolean startswith_ = str.startsWith(\"_\");\r\n"
			+ "    boolean startswithV = str.startsWith(\"V\");\r\n"
			+ "    boolean startswithS = str.startsWith(\"S\");\r\n"
			+ "    boolean startswithL = str.startsWith(\"L\");\r\n"
			+ "    boolean startswithK = str.startsWith(\"K\");\r\n"
			+ "    boolean startswithX = str.startsWith(\"X\");\r\n"
			+ "    boolean startswithP = str.startsWith(\"P\");//用串口暂时模拟颜色识别传感器****************************\r\n"
			+ "    boolean startswithO = str.startsWith(\"O\");//用串口暂时模拟距离传感器&\r\n"
			+ "    //-----------General Communication Codes---------------//\r\n"
			+ "    General_startswithA(startswithA, str);\r\n"
			+ "    General_startswithD(startswithD, str);\r\n"
			+ "    General_startswithE(startswithE, str);\r\n"
			+ "    General_startswithS(startswithS, str);\r\n"
			+ "    General_startswithX(startswithX, str);\r\n"
			+ "    //-----------TYPE2 Communication Codes---------------//2-9\r\n"
			+ "    //-----------TYPE3 Communication Codes---------------//10-17\r\n"
			+ "    //-----------TYPE4 Communication Codes---------------//18-27\r\n"
			+ "    TYPE245_startswithC(startswithC, str);//旧的小车遥控模式\r\n"
			+ "    TYPE245_startswithH(startswithH, str);//新的小车遥控模式 H18H0,H18H8\r\n"
			+ "    //-----------TYPE5 Communication Codes---------------//28-35\r\n"
			+ "    //-----------TYPE6 Communication Codes---------------//36-43\r\n"
			+ "    TYPE6_startswithF(startswithF, str); //F\r\n"
			+ "    //-----------TYPE7 Communication Codes---------------//44-47\r\n"
			+ "    TYPE7_startswithL(startswithL, str); //L\r\n"
			+ "    //-----------TYPE8 Communication Codes---------------//48-TOM,49-ANGELA\r\n"
			+ "    TYPE8_startswith_(startswith_, str);\r\n"
			+ "    //-----------TYPE9 Communication Codes---------------//54-61\r\n"
			+ "    TYPE9_startswithK(startswithK, str);\r\n"
			+ "    //-----------TYPE10 Communication Codes---------------//109-127\r\n"
			+ "\r\n"
			+ "    //-----------TYPE11 Communication Codes---------------//\r\n"
			+ "    TYPE11_startswithV(startswithV, str);\r\n"
			+ "  }\r\n"
			+ "  //-----------TYPE8 Communication Without User Command Codes---------------//48-TOM,49-ANGELA\r\n"
			+ "  TYPE8_turnoff_mimic_if_has_activemodules();\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "int invalid_filter(int recv_new[], int recv[]) {\r\n"
			+ "  //STM在回传数据的时候会错位，多一位信息导致后面信息错乱，例如{30,60,2,4}会在第二次回传时变成{30,30,60,2} 到第三次时就顺延变成{4,30,60,2}\r\n"
			+ "  //所以这里要过滤信息\r\n"
			+ "  //首先建立recv[]和recv_new[]两个数组，一个用来存刚收到的，另一用来存有效信息\r\n"
			+ "  //recv_new[]填满255，STM会在前两次I2C访问中断时回传255（if(interrupt_counter>2){temp1=I2C_Tx_Buf[I2C_Tx_Index];I2C1->TXDR=temp1; I2C_Tx_Index++;}else if(interrupt_counter<=2){I2C1->TXDR=255; }，若接到信息为255，则return 0，若不是255，说明顺延后的数据{4,30，60,2}开始回传\r\n"
			+ "  //此时，将数组顺序回复为{30,60,2,4}同时return 1；\r\n"
			+ "  if (recv[0] == 255 && recv[0] == 0) {\r\n"
			+ "    return 0;\r\n"
			+ "  } else if (recv[0] != 255 && recv[0] != 0) {\r\n"
			+ "    int beginning = recv[0];\r\n"
			+ "    for (int i = 0; i < 3; i++) {\r\n"
			+ "      recv_new[i] = recv[i + 1];\r\n"
			+ "    }\r\n"
			+ "    recv_new[3] = beginning;\r\n"
			+ "    return 1;\r\n"
			+ "  } else return 0;\r\n"
			+ "}\r\n"
			+ "///////////////////////////////////////////////\r\n"
			+ "//                   截取字符串              //\r\n"
			+ "//                 data：原字符串            //\r\n"
			+ "//               separator：特殊字符         //\r\n"
			+ "//     index：要截取第几个特殊字符后的字符串 //\r\n"
			+ "//                 返回截取字符串            //\r\n"
			+ "//        例如：getValue(string, '\\', 1)     //\r\n"
			+ "///////////////////////////////////////////////\r\n"
			+ "String getValue(String data, char separator, int index)\r\n"
			+ "{\r\n"
			+ "  int found = 0;\r\n"
			+ "  int strIndex[] = {0, -1};\r\n"
			+ "  int maxIndex = data.length() - 1;\r\n"
			+ "  for (int i = 0; i <= maxIndex && found <= index; i++)\r\n"
			+ "  {\r\n"
			+ "    if (data.charAt(i) == separator || i == maxIndex)\r\n"
			+ "    {\r\n"
			+ "      found++;\r\n"
			+ "      strIndex[0] = strIndex[1] + 1;\r\n"
			+ "      strIndex[1] = (i == maxIndex) ? i + 1 : i;\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "  return found > index ? data.substring(strIndex[0], strIndex[1]) : \"\";\r\n"
			+ "}\r\n"
			+ "void General_startswithA(boolean yes, String str) {\r\n"
			+ "  if (yes) {\r\n"
			+ "    int indexM = str.indexOf(\"M\");\r\n"
			+ "    if (indexM > 0) {\r\n"
			+ "      String subAdd = str.substring(1, indexM);\r\n"
			+ "      int add = subAdd.toInt();\r\n"
			+ "      String dataType = str.substring(indexM + 1, indexM + 2);\r\n"
			+ "      int type = dataType.toInt();\r\n"
			+ "      String subData = str.substring(indexM + 2);\r\n"
			+ "      int data = subData.toInt();\r\n"
			+ "      Serial.print(\"add : \"); Serial.println(add);\r\n"
			+ "      Serial.print(\"type : \"); Serial.println(type);\r\n"
			+ "      Serial.print(\"data : \"); Serial.println(data);\r\n"
			+ "      Wire.beginTransmission(add);\r\n"
			+ "      Wire.write('M');\r\n"
			+ "      Wire.write(type);\r\n"
			+ "      Wire.write(data);\r\n"
			+ "      Wire.endTransmission();\r\n"
			+ "    }\r\n"
			+ "    ///////////////////////////////////////////////\r\n"
			+ "    //     A+地址+B：命令下位机运行半个周期      //\r\n"
			+ "    ///////////////////////////////////////////////\r\n"
			+ "    //针对性运行半个周期\r\n"
			+ "    int indexB = str.indexOf(\"B\");\r\n"
			+ "    if (indexB > 0) {\r\n"
			+ "      String subAdd = str.substring(1, indexB);\r\n"
			+ "      int add = subAdd.toInt();\r\n"
			+ "      Wire.beginTransmission(add);\r\n"
			+ "      Wire.write('B');\r\n"
			+ "      Wire.endTransmission();\r\n"
			+ "    }\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "void General_startswithD(boolean yes, String str) {\r\n"
			+ "  if (yes) {//D\r\n"
			+ "    for (int i = 2; i <= 67; i++) { // 让现有的所有动作模块都开始联动\r\n"
			+ "      Wire.beginTransmission(i);\r\n"
			+ "      Wire.write('D');\r\n"
			+ "      Wire.endTransmission();\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void General_startswithE(boolean yes, String str) {\r\n"
			+ "  if (yes) {//E10|100|50\r\n"
			+ "    String cutHead = str.substring(1);\r\n"
			+ "    String Eadd = getValue(cutHead, '|', 0);\r\n"
			+ "    String Eperiod = getValue(cutHead, '|', 1);\r\n"
			+ "    String Estarttime = getValue(cutHead, '|', 2);\r\n"
			+ "    int add = Eadd.toInt();\r\n"
			+ "    int period = Eperiod.toInt();\r\n"
			+ "    int starttime = Estarttime.toInt();\r\n"
			+ "    //      Serial.print(\"Eadd : \");Serial.println(Eadd);\r\n"
			+ "    //      Serial.print(\"Eperiod : \");Serial.println(Eperiod);\r\n"
			+ "    //      Serial.print(\"Estarttime : \");Serial.println(Estarttime);\r\n"
			+ "    Wire.beginTransmission(add);\r\n"
			+ "    Wire.write('E');\r\n"
			+ "    Wire.write(period);\r\n"
			+ "    Wire.write(starttime);\r\n"
			+ "    Wire.endTransmission();\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void General_startswithS(boolean yes, String str) {\r\n"
			+ "  if (yes) {//S\r\n"
			+ "    for (int i = 2; i <= 67; i++) { // 让现有的所有动作模块都停止当前动作\r\n"
			+ "      Wire.beginTransmission(i);\r\n"
			+ "      Wire.write('S');\r\n"
			+ "      Wire.endTransmission();\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void General_startswithX(boolean yes, String str) {//X X44X0\r\n"
			+ "  if (yes) {\r\n"
			+ "    String first_add_segment = getValue(str, 'X', 1);\r\n"
			+ "    String second_data_segment = getValue(str, 'X', 2);\r\n"
			+ "    int add = first_add_segment.toInt();\r\n"
			+ "    int leaderFlag = second_data_segment.toInt();\r\n"
			+ "    Wire.beginTransmission(add);\r\n"
			+ "    Wire.write('X');\r\n"
			+ "    Wire.write(leaderFlag);\r\n"
			+ "    Wire.endTransmission();\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "unsigned long duration;\r\n"
			+ "boolean _pullUp = false;\r\n"
			+ "boolean read_start = 0;\r\n"
			+ "boolean read_pulse = 0;\r\n"
			+ "boolean wheel_stop = 0;\r\n"
			+ "int temp_data[6] = {0};\r\n"
			+ "String data_string = \"\";\r\n"
			+ "String previous_data_string = \"\";\r\n"
			+ "uint8_t data_counter = 0;\r\n"
			+ "uint8_t forward_backward_counter = 2;\r\n"
			+ "uint8_t type4_angle_18 = 7;\r\n"
			+ "uint8_t stored_type4_angle_18 = 7;\r\n"
			+ "uint8_t type4_angle_19 = 7;\r\n"
			+ "uint8_t stored_type4_angle_19 = 7;\r\n"
			+ "boolean temp_stop = 0;\r\n"
			+ "boolean my_direct = 1;\r\n"
			+ "uint8_t my_speed = 3;\r\n"
			+ "boolean light_control = 0;//是否按下的是灯光按键\r\n"
			+ "boolean already_stoped_once = 0; //记录是否已经发送过停止码\r\n"
			+ "boolean color_influence_type4 = 0; //当有颜色传感器时才发挥作用，踩到湖蓝色蓝色（6-LAKEBLUE）或橙色（2-ORANGE）的时候4号机失去控制\r\n"
			+ "boolean color_trap_stop = 0; //当有颜色传感器时才发挥作用，踩到红色的区域，整个设备就停下来不受遥控器控制\r\n"
			+ "int color_trap_stop_counter = 0;\r\n"
			+ "boolean autoFlag = 0; //上电时候按一下播放.暂停键，转化为自动模式，autoFlag=1;\r\n"
			+ "int previous_tik_counter = 0;\r\n"
			+ "//输入捕获配置\r\n"
			+ "void StartRemote() {\r\n"
			+ "  pinMode(2, INPUT_PULLUP);\r\n"
			+ "  attachInterrupt(digitalPinToInterrupt(2), get_interrupt_signal, FALLING);\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void process_signal() {\r\n"
			// the remote's interrupt is held off while the received command is read and cleared
			+ "  detachInterrupt(digitalPinToInterrupt(2));\r\n"
			+ "  if (data_string != \"\" && data_counter == 8 && color_influence_type4 == 0 && color_trap_stop == 0) {\r\n"
			+ "    //Serial.println(\"process\");\r\n"
			+ "    //Serial.println(data_string);\r\n"
			+ "    //ledOff();\r\n"
			+ "    //轮子前进\r\n"
			+ "    if (data_string == \"00000001\") {////////////////////////////////////\r\n"
			+ "      already_stoped_once = 0;\r\n"
			+ "      light_control = 0;\r\n"
			+ "      Go_Where(37);\r\n"
			+ "      double_forward();//双轮麦克娜姆\r\n"
			+ "      double_bds_smallestPackage_forward();//bds小套装向前\r\n"
			+ "    }\r\n"
			+ "    //轮子后退\r\n"
			+ "    else if (data_string == \"00000010\") {\r\n"
			+ "      already_stoped_once = 0;\r\n"
			+ "      light_control = 0;\r\n"
			+ "      Go_Where(3);\r\n"
			+ "      double_backward();//双轮麦克娜姆\r\n"
			+ "      double_bds_smallestPackage_backward();//bds小套装向后\r\n"
			+ "    }\r\n"
			+ "    //针对四号机---18\r\n"
			+ "    //编号3\r\n"
			+ "    else if (data_string == \"01000000\") {\r\n"
			+ "      already_stoped_once = 0;\r\n"
			+ "      light_control = 0;\r\n"
			+ "      double_turn_RIGHT();//双轮向右旋转\r\n"
			+ "      double_bds_smallestPackage_left_backward_right_forward();//博思小套装左后右前\r\n"
			+ "      if (type4_angle_18 >= 1) {\r\n"
			+ "        type4_angle_18--;\r\n"
			+ "      } else if (type4_angle_18 == 0) {\r\n"
			+ "        type4_angle_18 = 0;\r\n"
			+ "      }\r\n"
			+ "      //Serial.print(\"type4_angle_18 : \"); Serial.println(type4_angle_18);\r\n"
			+ "      //Serial.print(\"stored_type4_angle_18 : \"); Serial.println(stored_type4_angle_18);\r\n"
			+ "      if (type4_angle_18 != stored_type4_angle_18)\r\n"
			+ "      {\r\n"
			+ "        type4_angle_remote(18, type4_angle_18);\r\n"
			+ "        stored_type4_angle_18 = type4_angle_18;\r\n"
			+ "        //Serial.print(\"S3 Left\");\r\n"
			+ "        //Serial.println(type4_angle_18);\r\n"
			+ "      }\r\n"
			+ "    }\r\n"
			+ "\r\n"
			+ "    //编号4\r\n"
			+ "    else if (data_string == \"10000000\") {\r\n"
			+ "      already_stoped_once = 0;\r\n"
			+ "      light_control = 0;\r\n"
			+ "      double_turn_LEFT();//双轮向左旋转\r\n"
			+ "      double_bds_smallestPackage_left_forward_right_backward();//博思小套装左前右后\r\n"
			+ "      if (type4_angle_18 <= 13) {\r\n"
			+ "        type4_angle_18++;\r\n"
			+ "      } else if (type4_angle_18 == 14) {\r\n"
			+ "        type4_angle_18 = 14;\r\n"
			+ "      }\r\n"
			+ "      //Serial.print(\"type4_angle_18 : \"); Serial.println(type4_angle_18);\r\n"
			+ "      //Serial.print(\"stored_type4_angle_18 : \"); Serial.println(stored_type4_angle_18);\r\n"
			+ "      if (type4_angle_18 != stored_type4_angle_18) {\r\n"
			+ "        type4_angle_remote(18, type4_angle_18);\r\n"
			+ "        stored_type4_angle_18 = type4_angle_18;\r\n"
			+ "        //Serial.print(\"S4 Right\");\r\n"
			+ "        // Serial.println(type4_angle_18);//角度制----（0-8）\r\n"
			+ "      }\r\n"
			+ "\r\n"
			+ "    }\r\n"
			+ "    else if (data_string == \"01000001\" || data_string == \"00000101\") { //前左\r\n"
			+ "      already_stoped_once = 0;\r\n"
			+ "      light_control = 0;\r\n"
			+ "      double_left_forward();//左前方移动\r\n"
			+ "      if (type4_angle_18 >= 1) {\r\n"
			+ "        type4_angle_18--;\r\n"
			+ "      } else if (type4_angle_18 == 0) {\r\n"
			+ "        type4_angle_18 = 0;\r\n"
			+ "      }\r\n"
			+ "      if (type4_angle_18 != stored_type4_angle_18)\r\n"
			+ "      {\r\n"
			+ "        type4_angle_remote(18, type4_angle_18);\r\n"
			+ "        //Serial.print(\"S3 Left\");\r\n"
			+ "        //Serial.println(type4_angle_18);\r\n"
			+ "      }\r\n"
			+ "      stored_type4_angle_18 = type4_angle_18;\r\n"
			+ "      Go_Where(37);\r\n"
			+ "    } else if (data_string == \"10000001\" || data_string == \"00001001\") { //前右\r\n"
			+ "      already_stoped_once = 0;\r\n"
			+ "      light_control = 0;\r\n"
			+ "      double_right_forward();//右前方移动\r\n"
			+ "      if (type4_angle_18 <= 13) {\r\n"
			+ "        type4_angle_18++;\r\n"
			+ "      } else if (type4_angle_18 == 14) {\r\n"
			+ "        type4_angle_18 = 14;\r\n"
			+ "      }\r\n"
			+ "      if (type4_angle_18 != stored_type4_angle_18) {\r\n"
			+ "        type4_angle_remote(18, type4_angle_18);\r\n"
			+ "        //Serial.print(\"S4 Right\");\r\n"
			+ "        // Serial.println(type4_angle_18);//角度制----（0-8）\r\n"
			+ "      }\r\n"
			+ "      stored_type4_angle_18 = type4_angle_18;\r\n"
			+ "      Go_Where(37);\r\n"
			+ "    }\r\n"
			+ "    else if (data_string == \"01000010\" || data_string == \"00000110\") { //后左\r\n"
			+ "      already_stoped_once = 0;\r\n"
			+ "      light_control = 0;\r\n"
			+ "      double_left_backward();//左后方移动\r\n"
			+ "      double_bds_smallestPackage_left_stop_right_backward();//博思小左停右后\r\n"
			+ "      if (type4_angle_18 >= 1) {\r\n"
			+ "        type4_angle_18--;\r\n"
			+ "      } else if (type4_angle_18 == 0) {\r\n"
			+ "        type4_angle_18 = 0;\r\n"
			+ "      }\r\n"
			+ "      if (type4_angle_18 != stored_type4_angle_18)\r\n"
			+ "      {\r\n"
			+ "        type4_angle_remote(18, type4_angle_18);\r\n"
			+ "        //Serial.print(\"S3 Left\");\r\n"
			+ "        //Serial.println(type4_angle_18);\r\n"
			+ "      }\r\n"
			+ "      stored_type4_angle_18 = type4_angle_18;\r\n"
			+ "      Go_Where(3);\r\n"
			+ "    }\r\n"
			+ "    else if (data_string == \"10000010\" || data_string == \"00001010\") { //后右\r\n"
			+ "      already_stoped_once = 0;\r\n"
			+ "      light_control = 0;\r\n"
			+ "      double_right_backward();//右后方移动\r\n"
			+ "      double_bds_smallestPackage_left_backward_right_stop();//博思小左后右停\r\n"
			+ "      if (type4_angle_18 <= 13) {\r\n"
			+ "        type4_angle_18++;\r\n"
			+ "      } else if (type4_angle_18 == 14) {\r\n"
			+ "        type4_angle_18 = 14;\r\n"
			+ "      }\r\n"
			+ "      if (type4_angle_18 != stored_type4_angle_18) {\r\n"
			+ "        type4_angle_remote(18, type4_angle_18);\r\n"
			+ "        //Serial.print(\"S4 Right\");\r\n"
			+ "        // Serial.println(type4_angle_18);//角度制----（0-8）\r\n"
			+ "      }\r\n"
			+ "      stored_type4_angle_18 = type4_angle_18;\r\n"
			+ "      Go_Where(3);\r\n"
			+ "    }\r\n"
			+ "    //这是针对另外两个按键的。\r\n"
			+ "    else if (data_string == \"00010000\") { //这个改成了大脑正常主灯颜色的变换\r\n"
			+ "      already_stoped_once = 0;\r\n"
			+ "      light_control = 1;\r\n"
			+ "      //tom_song_stop();\r\n"
			+ "      if (previous_data_string != data_string) {\r\n"
			+ "        light_change();//0-2//里面添加了遥控器控制灯光模块\r\n"
			+ "      }\r\n"
			+ "\r\n"
			+ "    }\r\n"
			+ "    else if (data_string == \"00100000\") {\r\n"
			+ "      light_control = 0;\r\n"
			+ "      //Serial.print(\"autoFlag : \");Serial.println(autoFlag);\r\n"
			+ "      //Serial.print(\"previous_tik_counter : \");Serial.println(previous_tik_counter);\r\n"
			+ "      //Serial.print(\"tik_counter : \");Serial.println(tik_counter);\r\n"
			+ "      if (autoFlag == 0 && abs(previous_tik_counter - tik_counter) >= 2) {\r\n"
			+ "\r\n"
			+ "        auto_everything();\r\n"
			+ "        Wire.beginTransmission(18);\r\n"
			+ "        Wire.write('M');\r\n"
			+ "        Wire.write(37);\r\n"
			+ "        Wire.endTransmission();\r\n"
			+ "        autoFlag = 1;\r\n"
			+ "\r\n"
			+ "\r\n"
			+ "      } else if (autoFlag == 1 && abs(previous_tik_counter - tik_counter) >= 2) {\r\n"
			+ "        wheel_stop_remote();\r\n"
			+ "        type4_angle_18 = 7;\r\n"
			+ "        type4_angle_19 = 7;\r\n"
			+ "\r\n"
			+ "        type4_angle_remote(18, 7);\r\n"
			+ "        type4_angle_remote(19, 7);\r\n"
			+ "\r\n"
			+ "        autoFlag = 0;\r\n"
			+ "      }\r\n"
			+ "      previous_tik_counter = tik_counter;\r\n"
			+ "\r\n"
			+ "      //Serial.println(\"S6 STOP\");\r\n"
			+ "      //tom_song_change();\r\n"
			+ "    }\r\n"
			+ "    //7---\r\n"
			+ "    else if (data_string == \"00000100\") {\r\n"
			+ "      already_stoped_once = 0;\r\n"
			+ "      double_LEFT();//双轮左平移\r\n"
			+ "      double_bds_smallestPackage_left_stop_right_forward();//博思小左停右前\r\n"
			+ "      if (previous_data_string != data_string) {\r\n"
			+ "        type4_angle_18 = 0;\r\n"
			+ "        type4_angle_19 = 0;\r\n"
			+ "        type4_angle_remote(18, 0);\r\n"
			+ "      }\r\n"
			+ "    }\r\n"
			+ "    //8---\r\n"
			+ "    else if (data_string == \"00001000\") {////////////////////\r\n"
			+ "      already_stoped_once = 0;\r\n"
			+ "      double_RIGHT();//双轮右平移\r\n"
			+ "      double_bds_smallestPackage_left_forward_right_stop();//博思小左前右停\r\n"
			+ "      if (previous_data_string != data_string) {\r\n"
			+ "        type4_angle_18 = 14;\r\n"
			+ "        type4_angle_19 = 14;\r\n"
			+ "        type4_angle_remote(18, 14);\r\n"
			+ "      }\r\n"
			+ "    }\r\n"
			+ "    else if (data_string == \"00000000\") {\r\n"
			+ "      if (light_control == 0 ) { //如果按下去的不是由于灯光控制的按键产生的00000000协议的话 电机会停下来，如果是灯光按键所产生的尾码0000000则不会控制轮子停下\r\n"
			+ "        if (autoFlag == 0) {\r\n"
			+ "          wheel_stop_remote();\r\n"
			+ "          double_stop();\r\n"
			+ "          double_bds_smallestPackage_stop();\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "      if (autoFlag == 1) {\r\n"
			+ "        Leader_Flag = 0;\r\n"
			+ "      }\r\n"
			+ "      //Serial.println(\"S9 STOP\");\r\n"
			+ "    }\r\n"
			+ "    previous_data_string = data_string;\r\n"
			+ "    //清空存储的指令\r\n"
			+ "    data_string = \"\";\r\n"
			+ "  }\r\n"
			+ "  attachInterrupt(digitalPinToInterrupt(2), get_interrupt_signal, FALLING);\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void reset_car_speed() {\r\n"
			+ "  if (wheel_stop == 0) {//没有再接受到信号，且车子还没停下来\r\n"
			+ "    wheel_stop_remote();\r\n"
			+ "    wheel_stop = 1;\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "//*******接受433MHZ遥控器的单线协议*******//\r\n"
			+ "//切换到Leader_Flag=1模式\r\n"
			+ "//6个有效数据，每次500microseconds的波长是新协议的提示\r\n"
			+ "//存储到全局变量data_string中\r\n"
			+ "//*************************************//\r\n"
			+ "void get_interrupt_signal()\r\n"
			+ "{\r\n"
			+ "  Leader_Flag = 1;\r\n"
			+ "  int temp_duration = 0;\r\n"
			+ "  temp_duration = pulseIn(2, HIGH, 3000);\r\n"
			+ "  if (temp_duration >= 480 && temp_duration <= 510)\r\n"
			+ "  {\r\n"
			+ "    data_string = \"\";\r\n"
			+ "    data_counter = 0;\r\n"
			+ "  }\r\n"
			+ "  else if (temp_duration >= 580 && temp_duration <= 610)\r\n"
			+ "  {\r\n"
			+ "    data_string += '1';\r\n"
			+ "    data_counter++;\r\n"
			+ "  }\r\n"
			+ "  else if ( temp_duration >= 180 && temp_duration <= 230)\r\n"
			+ "  {\r\n"
			+ "    data_string += '0';\r\n"
			+ "    data_counter++;\r\n"
			+ "  }\r\n"
			+ "  if (data_counter == 8)\r\n"
			+ "  {\r\n"
			+ "    //    Serial.println(\"original\");\r\n"
			+ "    //    Serial.println(data_string);\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "void tom_song_change() {\r\n"
			+ "  Wire.beginTransmission(48);\r\n"
			+ "  Wire.write('_');\r\n"
			+ "  Wire.write('+');\r\n"
			+ "  Wire.endTransmission();\r\n"
			+ "}\r\n"
			+ "void tom_song_stop() {\r\n"
			+ "  Wire.beginTransmission(48);\r\n"
			+ "  Wire.write('_');\r\n"
			+ "  Wire.write('-');\r\n"
			+ "  Wire.endTransmission();\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void type4_angle_remote(int add, int angle) {\r\n"
			+ "  Wire.beginTransmission(add);\r\n"
			+ "  Wire.write('H');\r\n"
			+ "  Wire.write(angle);\r\n"
			+ "  Wire.endTransmission();\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void singleWheel_Ftransfer(int add, int speedA) {\r\n"
			+ "  Wire.beginTransmission(add);\r\n"
			+ "  Wire.write('F');\r\n"
			+ "  Wire.write(speedA);\r\n"
			+ "  Wire.endTransmission();\r\n"
			+ "}\r\n"
			+ "void Go_Where(uint8_t temp_speed) {\r\n"
			+ "  singleWheel_Ftransfer(36, temp_speed);\r\n"
			+ "  singleWheel_Ftransfer(37, temp_speed);\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void My_Speed_Add() {\r\n"
			+ "  singleWheel_Ftransfer(36, my_speed);\r\n"
			+ "}\r\n"
			+ "void My_Speed_Sub() {\r\n"
			+ "  singleWheel_Ftransfer(36, my_speed);\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "//前进\r\n"
			+ "void wheel_forward_remote() {\r\n"
			+ "  singleWheel_Ftransfer(36, 37);\r\n"
			+ "  singleWheel_Ftransfer(37, 37);\r\n"
			+ "}\r\n"
			+ "//前进\r\n"
			+ "void wheel_forward_remote_half() {\r\n"
			+ "  singleWheel_Ftransfer(36, 28);\r\n"
			+ "  singleWheel_Ftransfer(37, 28);\r\n"
			+ "}\r\n"
			+ "//停止\r\n"
			+ "void wheel_stop_remote() {\r\n"
			+ "  if (light_control == 0) {\r\n"
			+ "    singleWheel_Ftransfer(36, 20);//这个是STOP就是速度将为零\r\n"
			+ "    singleWheel_Ftransfer(37, 20);\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "//后退\r\n"
			+ "void wheel_backward_remote() {\r\n"
			+ "  singleWheel_Ftransfer(36, 3);//这个是STOP就是速度将为零\r\n"
			+ "  singleWheel_Ftransfer(37, 3);\r\n"
			+ "}\r\n"
			+ "//后退\r\n"
			+ "void wheel_backward_remote_half() {\r\n"
			+ "  singleWheel_Ftransfer(36, 12);//这个是STOP就是速度将为零\r\n"
			+ "  singleWheel_Ftransfer(37, 12);\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void doubleWheel_Qtransfer(int add, int speedA, int speedB, int condition) {\r\n"
			+ "  Wire.beginTransmission(add);\r\n"
			+ "  Wire.write('Q');\r\n"
			+ "  Wire.write(speedA);\r\n"
			+ "  Wire.write(speedB);\r\n"
			+ "  Wire.write(condition);\r\n"
			+ "  Wire.endTransmission();\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void double_A_forward() {//前轮62地址位,双轮同时向前\r\n"
			+ "  doubleWheel_Qtransfer(62, 250, 250, 0); //前进\r\n"
			+ "}\r\n"
			+ "void double_A_backward() {//前轮62地址位,双轮同时向前\r\n"
			+ "  doubleWheel_Qtransfer(62, 250, 250, 1); //后退\r\n"
			+ "}\r\n"
			+ "void double_A_Left_forward() {//前轮62地址位,左轮前，右轮后\r\n"
			+ "  doubleWheel_Qtransfer(62, 250, 250, 2); //左轮前，右轮后\r\n"
			+ "}\r\n"
			+ "void double_A_Right_forward() {//前轮62地址位,右轮前，左轮后\r\n"
			+ "  doubleWheel_Qtransfer(62, 250, 250, 3); //左轮后，右轮前\r\n"
			+ "}\r\n"
			+ "void double_A_left_forward_right_stop() {//前轮62地址位,左轮向前，右轮不动\r\n"
			+ "  doubleWheel_Qtransfer(62, 250, 0, 0); //左轮前，右轮不动\r\n"
			+ "}\r\n"
			+ "void double_A_right_forward_left_stop() {//前轮62地址位,右轮向前，左轮不动\r\n"
			+ "  doubleWheel_Qtransfer(62, 0, 250, 0); //右轮前，左轮不动\r\n"
			+ "}\r\n"
			+ "void double_A_left_backward_right_stop() {//前轮62地址位,左轮向后，右轮不动\r\n"
			+ "  doubleWheel_Qtransfer(62, 250, 0, 1); //左轮后，右轮不动\r\n"
			+ "}\r\n"
			+ "void double_A_right_backward_left_stop() {//前轮62地址位,右轮向后，左轮不动\r\n"
			+ "  doubleWheel_Qtransfer(62, 0, 250, 1); //左轮不动，右轮后\r\n"
			+ "}\r\n"
			+ "void double_A_stop() {//前轮62地址位,不动\r\n"
			+ "  doubleWheel_Qtransfer(62, 0, 0, 0); //不动\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void double_B_forward() {//后轮63地址位\r\n"
			+ "  doubleWheel_Qtransfer(63, 250, 250, 0); //前进\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void double_B_backward() {//后轮63地址位\r\n"
			+ "  doubleWheel_Qtransfer(63, 250, 250, 1); //后退\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void double_B_Left_forward() {//后轮63地址，左轮前，右轮后\r\n"
			+ "  doubleWheel_Qtransfer(63, 250, 250, 2); //后轮63地址，左轮前，右轮后\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void double_B_Right_forward() {//后轮63地址，右轮前，左轮后\r\n"
			+ "  doubleWheel_Qtransfer(63, 250, 250, 3); //后轮63地址，右轮前，左轮后\r\n"
			+ "}\r\n"
			+ "void double_B_left_forward_right_stop() {\r\n"
			+ "  doubleWheel_Qtransfer(63, 250, 0, 0); //前轮63地址位,左轮向前，右轮不动\r\n"
			+ "}\r\n"
			+ "void double_B_right_forward_left_stop() {\r\n"
			+ "  doubleWheel_Qtransfer(63, 0, 250, 0); //前轮63地址位,右轮向前，左轮不动\r\n"
			+ "}\r\n"
			+ "void double_B_left_backward_right_stop() {\r\n"
			+ "  doubleWheel_Qtransfer(63, 250, 0, 1); //前轮63地址位,左轮向后，右轮不动\r\n"
			+ "}\r\n"
			+ "void double_B_right_backward_left_stop() {\r\n"
			+ "  doubleWheel_Qtransfer(63, 0, 250, 1); //前轮63地址位,右轮向后，左轮不动\r\n"
			+ "}\r\n"
			+ "void double_B_stop() {\r\n"
			+ "  doubleWheel_Qtransfer(63, 0, 0, 0); //前轮63地址位,不动\r\n"
			+ "}\r\n"
			+ "void double_forward() { //前后轮同时向前\r\n"
			+ "  double_A_forward();\r\n"
			+ "  double_B_forward();\r\n"
			+ "}\r\n"
			+ "void double_backward() { //前后轮同时向前\r\n"
			+ "  double_A_backward();\r\n"
			+ "  double_B_backward();\r\n"
			+ "}\r\n"
			+ "void double_stop() { //前后轮同时不动\r\n"
			+ "  double_A_stop();\r\n"
			+ "  double_B_stop();\r\n"
			+ "}\r\n"
			+ "void double_RIGHT() { //向右平移\r\n"
			+ "  double_A_Left_forward();\r\n"
			+ "  double_B_Right_forward();\r\n"
			+ "}\r\n"
			+ "void double_LEFT() { //向左平移\r\n"
			+ "\r\n"
			+ "  double_A_Right_forward();\r\n"
			+ "  double_B_Left_forward();\r\n"
			+ "}\r\n"
			+ "void double_turn_RIGHT() { //原地右转\r\n"
			+ "  double_A_Right_forward();\r\n"
			+ "  double_B_Right_forward();\r\n"
			+ "}\r\n"
			+ "void double_turn_LEFT() { //原地左转\r\n"
			+ "  double_A_Left_forward();\r\n"
			+ "  double_B_Left_forward();\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void double_right_forward() {//右前方移动，前轮左轮和后轮右轮前进\r\n"
			+ "  double_A_left_forward_right_stop();\r\n"
			+ "  double_B_right_forward_left_stop();\r\n"
			+ "}\r\n"
			+ "void double_right_backward() {//右后方移动，前轮左轮和后轮右轮后退\r\n"
			+ "  double_A_left_backward_right_stop();\r\n"
			+ "  double_B_right_backward_left_stop();\r\n"
			+ "}\r\n"
			+ "void double_left_forward() {//左前方移动，前轮右轮和后轮左轮前进\r\n"
			+ "  double_A_right_forward_left_stop();\r\n"
			+ "  double_B_left_forward_right_stop();\r\n"
			+ "}\r\n"
			+ "void double_left_backward() {//左后方移动，前轮右轮和后轮左轮后退\r\n"
			+ "  double_A_right_backward_left_stop();\r\n"
			+ "  double_B_left_backward_right_stop();\r\n"
			+ "}\r\n"
			+ "//下面是给BDS的博思最小套装（白金版)，地址位是64,发送协议以T开头，固不会和原本62，63地址的麦克纳姆轮冲突\r\n"
			+ "void double_bds_smallestPackage_forward() { //0000 0001\r\n"
			+ "  doubleWheel_Qtransfer(64, 250, 250, 0); //前进\r\n"
			+ "}\r\n"
			+ "void double_bds_smallestPackage_backward() { //0000 0010\r\n"
			+ "  doubleWheel_Qtransfer(64, 250, 250, 1); //后退\r\n"
			+ "}\r\n"
			+ "void double_bds_smallestPackage_left_forward_right_backward() { //1000 0000\r\n"
			+ "  doubleWheel_Qtransfer(64, 250, 250, 2); //左前右后\r\n"
			+ "}\r\n"
			+ "void double_bds_smallestPackage_left_backward_right_forward() { //0100 0000\r\n"
			+ "  doubleWheel_Qtransfer(64, 250, 250, 3); //左后右前\r\n"
			+ "}\r\n"
			+ "void double_bds_smallestPackage_left_forward_right_stop() { //0000 1000\r\n"
			+ "  doubleWheel_Qtransfer(64, 250, 0, 0); //左前右停\r\n"
			+ "}\r\n"
			+ "void double_bds_smallestPackage_left_stop_right_forward() { //0000 0100\r\n"
			+ "  doubleWheel_Qtransfer(64, 0, 250, 0); //左停右前\r\n"
			+ "}\r\n"
			+ "void double_bds_smallestPackage_left_backward_right_stop() { //0000 1010\r\n"
			+ "  doubleWheel_Qtransfer(64, 250, 0, 1); //左后右停\r\n"
			+ "}\r\n"
			+ "void double_bds_smallestPackage_left_stop_right_backward() { //0000 0110\r\n"
			+ "  doubleWheel_Qtransfer(64, 0, 250, 1); //左停右后\r\n"
			+ "}\r\n"
			+ "void double_bds_smallestPackage_stop() {//0000 0000\r\n"
			+ "  doubleWheel_Qtransfer(64, 0, 0, 0); //左停右后\r\n"
			+ "}\r\n"
			+ "int Type245_Angle = 4;\r\n"
			+ "void TYPE245_startswithC(boolean yes, String str) {\r\n"
			+ "  if (yes) {//CW+data1(2~37)+CA+data2(0~120)//C+data(2~37)+C+data(0~120)---前面没用了\r\n"
			+ "    //这个有用，C18C60\r\n"
			+ "    String Add = getValue(str, 'C', 1);\r\n"
			+ "    String Angle = getValue(str, 'C', 2);\r\n"
			+ "    int tempAdd = Add.toInt();\r\n"
			+ "    int angleChange = Angle.toInt();\r\n"
			+ "    if (angleChange <= 250 && angleChange >= 0) {\r\n"
			+ "      Serial.print(\"angleChange : \"); Serial.println(angleChange);\r\n"
			+ "      Wire.beginTransmission(tempAdd);\r\n"
			+ "      Wire.write('C');\r\n"
			+ "      Wire.write(angleChange);\r\n"
			+ "      Wire.endTransmission();\r\n"
			+ "    } else if (angleChange > 250) {\r\n"
			+ "      int angleMore=angleChange-250;\r\n"
			+ "      Wire.beginTransmission(tempAdd);\r\n"
			+ "      Wire.write('c');\r\n"
			+ "      Wire.write(angleMore);\r\n"
			+ "      Wire.endTransmission();\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void TYPE245_startswithH(boolean yes, String str) {\r\n"
			+ "  if (yes) {//蓝牙连接后，遥控4号机的协议，例如H40H0代表给40号机发送角度为0度的数据H18H8\r\n"
			+ "    String first_add_segment = getValue(str, 'H', 1);\r\n"
			+ "    String second_data_segment = getValue(str, 'H', 2);\r\n"
			+ "    int temp_add = first_add_segment.toInt();\r\n"
			+ "    int temp_data = second_data_segment.toInt();\r\n"
			+ "    //每接受1次H18H0，角度改变1点点，同理没接收1次H18H8，角度增大一点点\r\n"
			+ "\r\n"
			+ "    if (temp_data == 0) {//左键\r\n"
			+ "      if (Type245_Angle >= 1)Type245_Angle--;\r\n"
			+ "      else if (Type245_Angle == 0)Type245_Angle = 0;\r\n"
			+ "    } else if (temp_data == 8) {//右键\r\n"
			+ "      if (Type245_Angle <= 7)Type245_Angle++;\r\n"
			+ "      else if (Type245_Angle == 8)Type245_Angle = 8;\r\n"
			+ "    } else if (temp_data == 4) {//中键\r\n"
			+ "      Type245_Angle = 4;\r\n"
			+ "    }\r\n"
			+ "    if (temp_data != Type245_Angle) {\r\n"
			+ "      if (temp_add != 0) {\r\n"
			+ "        Wire.beginTransmission(temp_add);\r\n"
			+ "        Wire.write('H');\r\n"
			+ "        Wire.write(Type245_Angle);\r\n"
			+ "        Wire.endTransmission();\r\n"
			+ "      }\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "void TYPE6_startswithF(boolean yes, String str) {\r\n"
			+ "  if (yes) {//蓝牙连接后，遥控车轮子的协议，例如F60F3代表给60号机发送3的数据\r\n"
			+ "    String first_add_segment = getValue(str, 'F', 1);\r\n"
			+ "    String second_data_segment = getValue(str, 'F', 2);\r\n"
			+ "    int temp_add = first_add_segment.toInt();\r\n"
			+ "    int temp_data = second_data_segment.toInt();\r\n"
			+ "    if (temp_add != 0) {\r\n"
			+ "      //Serial.println(temp_add); Serial.println(temp_data);\r\n"
			+ "      Wire.beginTransmission(temp_add);\r\n"
			+ "      Wire.write('F');\r\n"
			+ "      Wire.write(temp_data);\r\n"
			+ "      Wire.endTransmission();\r\n"
			+ "      Serial.println(temp_add); Serial.println(temp_data);\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "void TYPE7_startswithL(boolean yes, String str) {\r\n"
			+ "  if (yes) {//L44R255G255GB255,L44S0-16L4\r\n"
			+ "    int indexR = str.indexOf(\"R\");//>0则代表是灯光指令\r\n"
			+ "    int indexS = str.indexOf(\"S\");//>0则代表是声音指令\r\n"
			+ "    if (indexR > 0) {\r\n"
			+ "      int indexG = str.indexOf(\"G\");\r\n"
			+ "      int indexB = str.indexOf(\"B\");\r\n"
			+ "      String subAdd = str.substring(1, indexR);\r\n"
			+ "      String subR = str.substring(indexR + 1, indexG);\r\n"
			+ "      String subG = str.substring(indexG + 1, indexB);\r\n"
			+ "      String subB = str.substring(indexB + 1);\r\n"
			+ "      int add = subAdd.toInt();\r\n"
			+ "      int R = subR.toInt();\r\n"
			+ "      int G = subG.toInt();\r\n"
			+ "      int B = subB.toInt();\r\n"
			+ "      if (R >= 250)R = 250;\r\n"
			+ "      else if (R <= 0)R = 0;\r\n"
			+ "      if (G >= 250)G = 250;\r\n"
			+ "      else if (G <= 0)G = 0;\r\n"
			+ "      if (B >= 250)B = 250;\r\n"
			+ "      else if (B <= 0)B = 0;\r\n"
			+ "      Serial.println(add+R+G+B);\r\n"
			+ "      Wire.beginTransmission(add);\r\n"
			+ "      Wire.write('L');\r\n"
			+ "      Wire.write(R);\r\n"
			+ "      Wire.write(G);\r\n"
			+ "      Wire.write(B);\r\n"
			+ "      Wire.endTransmission();\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void TYPE7_changeMode_remote(int add, int Mode) {\r\n"
			+ "  Wire.beginTransmission(add);\r\n"
			+ "  Wire.write('Y');\r\n"
			+ "  Wire.write(Mode);\r\n"
			+ "  Wire.endTransmission();\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void TYPE7_selectColor(int add, int R, int G, int B) {\r\n"
			+ "  if (R >= 250)R = 250;\r\n"
			+ "  else if (R <= 0)R = 0;\r\n"
			+ "  if (G >= 250)G = 250;\r\n"
			+ "  else if (G <= 0)G = 0;\r\n"
			+ "  if (B >= 250)B = 250;\r\n"
			+ "  else if (B <= 0)B = 0;\r\n"
			+ "  Wire.beginTransmission(add);\r\n"
			+ "  Wire.write('L');\r\n"
			+ "  Wire.write(R);\r\n"
			+ "  Wire.write(G);\r\n"
			+ "  Wire.write(B);\r\n"
			+ "  Wire.endTransmission();\r\n"
			+ "}\r\n"
			+ "void TYPE8_startswith_(boolean yes, String str) {// \"_T+\" \"_A+\"代表Tom下一首歌，安吉拉下一首歌，\"_T\"+N 数字代表选择第N首歌\r\n"
			+ "  if (yes) {\r\n"
			+ "    send_character_command = 1;\r\n"
			+ "    if (str.charAt(1) == 'T') {//TOM\r\n"
			+ "      char c = str.charAt(2);\r\n"
			+ "      if (c == '+') {//遥控器 _T+ 与_TM功能类似，循环播放猫头音乐\r\n"
			+ "        Wire.beginTransmission(48);//Tom的地址\r\n"
			+ "        Wire.write('m');\r\n"
			+ "        Wire.write(c);\r\n"
			+ "        Wire.endTransmission();\r\n"
			+ "      } else if (c == '-') {//遥控器 例如 _T- 停止播放\r\n"
			+ "        Wire.beginTransmission(48);//Tom的地址\r\n"
			+ "        Wire.write('m');\r\n"
			+ "        Wire.write(c);\r\n"
			+ "        Wire.endTransmission();\r\n"
			+ "      }  else if (c == 'M') {//遥控器 例如_TM 循环播放猫头音乐\r\n"
			+ "        Wire.beginTransmission(48);//Tom的地址\r\n"
			+ "        Wire.write('M');\r\n"
			+ "        Wire.endTransmission();\r\n"
			+ "      } else if (c == 'L') {//遥控器 例如_TL 调节猫头灯光\r\n"
			+ "        Wire.beginTransmission(48);//Tom的地址\r\n"
			+ "        Wire.write('L');\r\n"
			+ "        Wire.endTransmission();\r\n"
			+ "      } else {//例如:_T84 蓝牙用\r\n"
			+ "        String data_str = str.substring(2);\r\n"
			+ "        int data = data_str.toInt();\r\n"
			+ "        Wire.beginTransmission(48);//Tom的地址\r\n"
			+ "        Wire.write('m');\r\n"
			+ "        Wire.write(data);\r\n"
			+ "        Wire.endTransmission();\r\n"
			+ "      }\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void TYPE8_turnoff_mimic_if_has_activemodules() {\r\n"
			+ "\r\n"
			+ "  if (active_modules == 1 && character_modules == 1 && send_character_command == 0) { //有动作模块，有角色模块且用户没有发送控制角色模块的指令\r\n"
			+ "    //Serial.print(\"active_modules : \"); Serial.println(active_modules);\r\n"
			+ "    //Serial.print(\"character_modules : \"); Serial.println(character_modules);\r\n"
			+ "    //Serial.print(\"send_character_command : \"); Serial.println(send_character_command);\r\n"
			+ "    for (int i = 48; i < 53; i++) {\r\n"
			+ "      Wire.beginTransmission(i);\r\n"
			+ "      Wire.write('^');\r\n"
			+ "      Wire.endTransmission();\r\n"
			+ "    }\r\n"
			+ "    send_character_command++;\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void TYPE8_selectMusic(int add, int list) {\r\n"
			+ "  Wire.beginTransmission(add);\r\n"
			+ "  Wire.write('_');\r\n"
			+ "  Wire.write(list);\r\n"
			+ "  Wire.endTransmission();\r\n"
			+ "  //Serial.print(\"send list : \"); Serial.println(list);\r\n"
			+ "}\r\n"
			+ "void TYPE9_startswithK(boolean yes, String str) {// K+地址(54-61)+K+(0,1,2）//爪子的开合0合，1开，2停\r\n"
			+ "  if (yes) {\r\n"
			+ "    String Kadd = getValue(str, 'K', 1);\r\n"
			+ "    String Kmode = getValue(str, 'K', 2);\r\n"
			+ "    int add = Kadd.toInt();\r\n"
			+ "    int mode = Kmode.toInt();\r\n"
			+ "    Wire.beginTransmission(add);\r\n"
			+ "    Wire.write('K');\r\n"
			+ "    Wire.write(mode);\r\n"
			+ "    Wire.endTransmission();\r\n"
			+ "    //Serial.println(add);\r\n"
			+ "    //Serial.println(mode);\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "void TYPE9_OpenOrClose(int add, int mode) {\r\n"
			+ "  Wire.beginTransmission(add);\r\n"
			+ "  Wire.write('K');\r\n"
			+ "  Wire.write(mode);\r\n"
			+ "  Wire.endTransmission();\r\n"
			+ "}\r\n"
			+ "//距离传感器作用于轮子，4号机，灯光\r\n"
			+ "int sensor_distance = 0;\r\n"
			+ "boolean dist_sensor_valid = 0;\r\n"
			+ "boolean dist_influence_stop_counter_start = 0;\r\n"
			+ "int dist_influence_stop_counter = 0;\r\n"
			+ "boolean type4_run_once = 0;\r\n"
			+ "boolean just_turned = 0;\r\n"
			+ "boolean check_distance_sensor_109() {\r\n"
			+ "  //Serial.println(\"inside\");\r\n"
			+ "  //Serial.print(\"dist_influence_stop_counter_start :\");Serial.println(dist_influence_stop_counter_start);\r\n"
			+ "  if (just_turned == 0) {\r\n"
			+ "    if (sensor_read_flag == 1) {\r\n"
			+ "      sensor_distance = 0;\r\n"
			+ "      int recv[2] = {255, 255};\r\n"
			+ "      int recv_new[2] = {255, 255};\r\n"
			+ "      Wire.requestFrom(109, 2);\r\n"
			+ "      if (Wire.available()) {\r\n"
			+ "        recv[0] = Wire.read();\r\n"
			+ "        recv[1] = Wire.read();\r\n"
			+ "        //Serial.print(\"recv[0] :\"); Serial.println(recv[0]);\r\n"
			+ "        //Serial.print(\"recv[1] :\"); Serial.println(recv[1]);\r\n"
			+ "        if (invalid_filter(recv_new, recv, 2)) {\r\n"
			+ "          sensor_distance = recv_new[1];\r\n"
			+ "\r\n"
			+ "        }\r\n"
			+ "        dist_sensor_valid = 1;\r\n"
			+ "      } else {\r\n"
			+ "        dist_sensor_valid = 0;\r\n"
			+ "      }\r\n"
			+ "    }\r\n"
			+ "  } else if (just_turned == 1) {\r\n"
			+ "    if (sensor_read_flag == 1) {\r\n"
			+ "      for (int i = 0; i < 2; i++) {\r\n"
			+ "        sensor_distance = 0;\r\n"
			+ "        int recv[2] = {255, 255};\r\n"
			+ "        int recv_new[2] = {255, 255};\r\n"
			+ "        Wire.requestFrom(109, 2);\r\n"
			+ "        if (Wire.available()) {\r\n"
			+ "          recv[0] = Wire.read();\r\n"
			+ "          recv[1] = Wire.read();\r\n"
			+ "          if (invalid_filter(recv_new, recv, 2)) {\r\n"
			+ "            sensor_distance = recv_new[1];\r\n"
			+ "          }\r\n"
			+ "          dist_sensor_valid = 1;\r\n"
			+ "        } else {\r\n"
			+ "          dist_sensor_valid = 0;\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "  if (dist_sensor_valid) {//距离传感器的优先级最高\r\n"
			+ "    if (sensor_distance > 0 && sensor_read_flag == 1) {\r\n"
			+ "      //Serial.println(sensor_distance);\r\n"
			+ "      if (active_modules == 0 && character_modules == 1) {//没有动作模块，只有猫头和传感器的时候，传感器让猫头切换为吉他模式\r\n"
			+ "        Dist_Influence_Music(sensor_distance);\r\n"
			+ "      } else if (active_modules == 1 && character_modules == 1) {//既有动作模块，又有猫头的情况下，传感器只对动作模块做出反应\r\n"
			+ "        Dist_Influence(sensor_distance);\r\n"
			+ "      } else if (active_modules == 1 && character_modules == 0) {//只有动作模块的，没有猫头的情况下，传感器对动作模看做出反应\r\n"
			+ "        Dist_Influence(sensor_distance);\r\n"
			+ "      } else if (active_modules == 0 && character_modules == 0) {\r\n"
			+ "        Dist_Influence_Music(sensor_distance);\r\n"
			+ "      }\r\n"
			+ "\r\n"
			+ "      //读取成功一次之后清空数据\r\n"
			+ "      sensor_read_flag = 0;\r\n"
			+ "      sensor_distance = 0;\r\n"
			+ "      return 1;\r\n"
			+ "    } else if (dist_sensor_valid == 0) {\r\n"
			+ "      return 0;\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "  return 0;\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "int invalid_filter(int recv_new[], int recv[], int sizeofData) {\r\n"
			+ "  if (recv[0] == 255) {\r\n"
			+ "    return 0;\r\n"
			+ "  } else if (recv[0] != 255) {\r\n"
			+ "    int beginning = recv[0];\r\n"
			+ "    for (int i = 0; i < sizeofData - 1; i++) {\r\n"
			+ "      recv_new[i] = recv[i + 1];\r\n"
			+ "    }\r\n"
			+ "    recv_new[sizeofData - 1] = beginning;\r\n"
			+ "    return 1;\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void distance_sensor_functions() {\r\n"
			+ "  if (Leader_Flag == 0) {\r\n"
			+ "    if (dist_influence_stop_counter_start == 0) {\r\n"
			+ "      check_distance_sensor_109();//超声波模块\r\n"
			+ "    } else if (dist_influence_stop_counter_start == 1) {//在传感器感觉到前方有障碍物时，选择一个方向后退，持续30*100ms，这段时间内dist_influence_counter_start=1，不受传感器控制\r\n"
			+ "      dist_influence_stop_counter++;\r\n"
			+ "      just_turned = 1;\r\n"
			+ "      if (dist_influence_stop_counter >= 15) {//倒退时间为15*中断速度0.1s，持续倒退1.5s不监测距离\r\n"
			+ "        dist_influence_stop_counter_start = 0;\r\n"
			+ "        dist_influence_stop_counter = 0;\r\n"
			+ "      }\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void Dist_Influence(int dist) {//对4号机、轮子、爪子、灯光有反应\r\n"
			+ "  if (Leader_Flag == 0) {\r\n"
			+ "    if (dist <= 25  ) {//检测距离为25\r\n"
			+ "      type4_run_once = 0;\r\n"
			+ "      dist_influence_stop_counter_start = 1;\r\n"
			+ "      Go_Where(3);\r\n"
			+ "      double_bds_smallestPackage_forward();//有障碍物的时候前进\r\n"
			+ "      change_grabber_open(54);\r\n"
			+ "      change_light_red(44);\r\n"
			+ "      int randomRoot = (((analogRead(A2) - 400) * (analogRead(A2) - 400) * (analogRead(A2) - 400)) * analogRead(A5) / 100) * analogRead(A3);\r\n"
			+ "      randomSeed(randomRoot);\r\n"
			+ "      int Left_or_Right = int(random(0, 2));\r\n"
			+ "      if (Left_or_Right == 0) {\r\n"
			+ "        type4_angle_remote(18, 0);\r\n"
			+ "      } else if (Left_or_Right == 1) {\r\n"
			+ "        type4_angle_remote(18, 14);\r\n"
			+ "      }\r\n"
			+ "\r\n"
			+ "    } else if (dist > 25) {\r\n"
			+ "      //轮子和四号机倒退用\r\n"
			+ "      if (type4_run_once == 0) {\r\n"
			+ "        type4_angle_remote(18, 7);\r\n"
			+ "        change_light_blue(44);\r\n"
			+ "        type4_run_once = 1;\r\n"
			+ "        Go_Where(37);\r\n"
			+ "        double_bds_smallestPackage_stop();\r\n"
			+ "        change_grabber_close(54);\r\n"
			+ "      }\r\n"
			+ "      /////////////////////////////////\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void Dist_Influence_Music(int dist) {//对猫头、灯光有反应\r\n"
			+ "  if (Leader_Flag == 0) {\r\n"
			+ "    if (dist >= 40  ) { //检测距离为25\r\n"
			+ "\r\n"
			+ "    } else if (dist >= 22 && dist < 25) {\r\n"
			+ "      TYPE8_selectMusic(48, 96); //音A-0x60\r\n"
			+ "      TYPE7_selectColor(44, 255, 0, 125);\r\n"
			+ "    } else if (dist >= 19 && dist < 22) {\r\n"
			+ "      TYPE8_selectMusic(48, 95); //音A-0x5F\r\n"
			+ "      TYPE7_selectColor(44, 125, 0, 255);\r\n"
			+ "    } else if (dist >= 16 && dist < 19) {\r\n"
			+ "      TYPE8_selectMusic(48, 93); //音A-0x5D\r\n"
			+ "      TYPE7_selectColor(44, 0, 0, 255);\r\n"
			+ "    } else if (dist >= 13 && dist < 16) {\r\n"
			+ "      TYPE8_selectMusic(48, 91); //音G-0x5B\r\n"
			+ "      TYPE7_selectColor(44, 0, 125, 255);\r\n"
			+ "    } else if (dist >= 10 && dist < 13) {\r\n"
			+ "      TYPE8_selectMusic(48, 89); //音F\r\n"
			+ "      TYPE7_selectColor(44, 0, 255, 0);\r\n"
			+ "    } else if (dist >= 7 && dist < 10) {\r\n"
			+ "      TYPE8_selectMusic(48, 88); //音E\r\n"
			+ "      TYPE7_selectColor(44, 255, 255, 0);\r\n"
			+ "    } else if (dist >= 4 && dist < 7) {\r\n"
			+ "      TYPE8_selectMusic(48, 86); //音D\r\n"
			+ "      TYPE7_selectColor(44, 255, 125, 0);\r\n"
			+ "    } else if (dist >= 0 && dist < 4) {\r\n"
			+ "      TYPE8_selectMusic(48, 84); //音C\r\n"
			+ "      TYPE7_selectColor(44, 255, 0, 0);\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void change_grabber_close(int add) {\r\n"
			+ "  Wire.beginTransmission(add);\r\n"
			+ "  Wire.write('K');\r\n"
			+ "  Wire.write(1);\r\n"
			+ "  Wire.endTransmission();\r\n"
			+ "}\r\n"
			+ "void change_grabber_open(int add) {\r\n"
			+ "  Wire.beginTransmission(add);\r\n"
			+ "  Wire.write('K');\r\n"
			+ "  Wire.write(0);\r\n"
			+ "  Wire.endTransmission();\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void change_light_red(int add) {\r\n"
			+ "  Wire.beginTransmission(add);\r\n"
			+ "  Wire.write('L');\r\n"
			+ "  Wire.write(255);\r\n"
			+ "  Wire.write(0);\r\n"
			+ "  Wire.write(0);\r\n"
			+ "  Wire.endTransmission();\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void change_light_blue(int add) {\r\n"
			+ "  Wire.beginTransmission(add);\r\n"
			+ "  Wire.write('L');\r\n"
			+ "  Wire.write(0);\r\n"
			+ "  Wire.write(255);\r\n"
			+ "  Wire.write(0);\r\n"
			+ "  Wire.endTransmission();\r\n"
			+ "}\r\n"
			+ "void TYPE11_startswithV(boolean yes, String str) {//62-67 \r\n"
			+ "  if (yes) { //V+add+V+Speed+V+Position+V+Direction 双轮用协议\r\n"
			+ "    String Vadd = getValue(str, 'V', 1);\r\n"
			+ "    String Vspeed = getValue(str, 'V', 2);\r\n"
			+ "    String Vposition = getValue(str, 'V', 3);\r\n"
			+ "    String Vdirection = getValue(str, 'V', 4);\r\n"
			+ "    int add = Vadd.toInt();\r\n"
			+ "    int spd = Vspeed.toInt();\r\n"
			+ "    int pos = Vposition.toInt();\r\n"
			+ "    int direct = Vdirection.toInt();\r\n"
			+ "    //Serial.print(Vadd);Serial.print(\"+\");Serial.print(Vspeed);Serial.print(\"+\");Serial.print(Vposition);Serial.print(\"+\");\r\n"
			+ "    //Serial.println(Vdirection);\r\n"
			+ "    Wire.beginTransmission(add);\r\n"
			+ "    Wire.write('V');\r\n"
			+ "    Wire.write(spd);\r\n"
			+ "    Wire.write(pos);\r\n"
			+ "    Wire.write(direct);\r\n"
			+ "    Wire.endTransmission();\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "int sensor_color = 99; //默认是99表示没识别到任何颜色\r\n"
			+ "boolean color_sensor_valid = 0;\r\n"
			+ "int color_stopped_counter = 0;\r\n"
			+ "boolean color_stopped_once = 0; //连上颜色传感器，动作模块先不动\r\n"
			+ "int previous_color = 99; //记录当前上一次的颜色,若颜色产生变化才发声，不这样的话会一直不断的发同一个声音,\r\n"
			+ "int color_influence_type4_counter = 0; //当读取到底面颜色为橙色或湖蓝色ORANGE-2 OR LAKE BLUE-6时，记录当前中断值并且让4号机偏向一侧，然后再30次中断之后回复为直行\r\n"
			+ "boolean overwrite_LED = 0; //当开启声音记录、播放声音时，替换原来的LedDisplay功能\r\n"
			+ "boolean music_record = 0; //开始记录声音序列\r\n"
			+ "int music_record_counter = 0; //记录了多少个声音\r\n"
			+ "boolean playing_record = 0; //是否在不停的播放记录的声音，如果用户嫌时间过长，可以再次扫描粉色中断播放\r\n"
			+ "boolean check_color_sensor_108() {\r\n"
			+ "  if (sensor_read_flag == 1 && dist_sensor_valid == 0) {//如果进入中断且没连接距离传感器\r\n"
			+ "    sensor_color = 99;\r\n"
			+ "    int recv[2] = {255, 255};\r\n"
			+ "    int recv_new[2] = {255, 255};\r\n"
			+ "    Wire.requestFrom(108, 2);\r\n"
			+ "    if (Wire.available()) {\r\n"
			+ "      recv[0] = Wire.read();\r\n"
			+ "      recv[1] = Wire.read();\r\n"
			+ "      //Serial.println(recv[1]);\r\n"
			+ "      if (invalid_filter(recv_new, recv, 2)) {\r\n"
			+ "        sensor_color = recv_new[1];\r\n"
			+ "      }\r\n"
			+ "      color_sensor_valid = 1;\r\n"
			+ "    } else {\r\n"
			+ "      color_sensor_valid = 0;\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "\r\n"
			+ "  if (color_sensor_valid == 1 && dist_sensor_valid == 0) {//颜色传感器的优先级低于距离传感器\r\n"
			+ "    if (sensor_color < 99 && sensor_read_flag == 1) {\r\n"
			+ "      //0-white,1-red,2-orange,3-yellow,4-green,6-lakeblue,7-darkblue,8-purpleblue,9-purple,10-pink,5-lightblue,11-black,12-offground\r\n"
			+ "      //Serial.println(sensor_color);\r\n"
			+ "      Color_Influence(sensor_color);\r\n"
			+ "      //读取成功一次之后清空数据\r\n"
			+ "      sensor_read_flag = 0;\r\n"
			+ "      sensor_color = 0;\r\n"
			+ "      return 1;\r\n"
			+ "    } else if (color_sensor_valid == 0) {\r\n"
			+ "      return 0;\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "  return 0;\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void color_sensor_functions() {\r\n"
			+ "  if (Leader_Flag == 0 || Leader_Flag == 1) {\r\n"
			+ "    check_color_sensor_108();//颜色传感器\r\n"
			+ "  }\r\n"
			+ "  if (color_influence_type4 == 1) {\r\n"
			+ "    color_influence_type4_counter++;\r\n"
			+ "    if (color_influence_type4_counter >= 15 ) {\r\n"
			+ "      color_influence_type4 = 0;\r\n"
			+ "      color_influence_type4_counter = 0;\r\n"
			+ "      type4_angle_remote(18, 4);\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "\r\n"
			+ "  if (color_trap_stop == 1) {//踩到红色区域之后，强制停顿5秒钟不受遥控器控制\r\n"
			+ "    color_trap_stop_counter++;\r\n"
			+ "    if (color_trap_stop_counter >= 50) {\r\n"
			+ "      color_trap_stop_counter = 0;\r\n"
			+ "      color_trap_stop = 0;\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void Color_Influence(int color) {\r\n"
			+ "  if (Leader_Flag == 0 || Leader_Flag == 1) {\r\n"
			+ "    //0-white,1-red,2-orange,3-yellow,4-green,6-lakeblue,7-darkblue,8-purpleblue,9-purple,10-pink,5-lightblue,11-black,12-offground\r\n"
			+ "    //Serial.print(\"c: \"); Serial.println(color);\r\n"
			+ "    if (color == 0) {\r\n"
			+ "      if (color_stopped_once == 0) {\r\n"
			+ "        stop_everything();\r\n"
			+ "        color_stopped_once = 1;\r\n"
			+ "        TYPE7_selectColor(44, 255, 255, 255);\r\n"
			+ "      }\r\n"
			+ "      previous_color = color;\r\n"
			+ "    } else if (color == 1) {//red\r\n"
			+ "      for (int i = 2; i <= 67; i++) { // 让现有的所有动作模块都停止当前动作\r\n"
			+ "        Wire.beginTransmission(i);\r\n"
			+ "        Wire.write('S');\r\n"
			+ "        Wire.endTransmission();\r\n"
			+ "      }\r\n"
			+ "      if (previous_color != color) {\r\n"
			+ "        TYPE8_selectMusic(48, 84); //音C\r\n"
			+ "        TYPE7_selectColor(44, 255, 0, 0);\r\n"
			+ "        color_trap_stop = 1;\r\n"
			+ "        color_trap_stop_counter = 0;\r\n"
			+ "        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n"
			+ "          music_list[music_record_counter] = color;\r\n"
			+ "          music_record_counter++;\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "\r\n"
			+ "      previous_color = color;\r\n"
			+ "    } else if (color == 2) {//orange\r\n"
			+ "      if (previous_color != color) {\r\n"
			+ "        TYPE8_selectMusic(48, 86); //音D\r\n"
			+ "        TYPE7_selectColor(44, 255, 125, 0);\r\n"
			+ "        if (color_influence_type4 == 0) {//当没有连续进入橙色或湖蓝色区域时，也就是在30个中断之后，才能再次识别橙色或湖蓝色区域\r\n"
			+ "          type4_angle_remote(18, 8);\r\n"
			+ "          TYPE9_OpenOrClose(54, 1);\r\n"
			+ "          color_influence_type4_counter = 0;\r\n"
			+ "          color_influence_type4 = 1;\r\n"
			+ "        }\r\n"
			+ "        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n"
			+ "          music_list[music_record_counter] = color;\r\n"
			+ "          music_record_counter++;\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "      previous_color = color;\r\n"
			+ "    } else if (color == 3) {//yellow\r\n"
			+ "      if (previous_color != color) {\r\n"
			+ "        TYPE8_selectMusic(48, 88); //音E\r\n"
			+ "        TYPE7_selectColor(44, 255, 255, 0);\r\n"
			+ "        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n"
			+ "          music_list[music_record_counter] = color;\r\n"
			+ "          music_record_counter++;\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "      previous_color = color;\r\n"
			+ "    } else if (color == 4) {//green\r\n"
			+ "      for (int i = 2; i <= 67; i++) { // 让现有的所有动作模块都按自动模式运行\r\n"
			+ "        if ((i >= 2 && i <= 17) || (i >= 28 && i <= 43) || (i >= 54 && i <= 67)) {\r\n"
			+ "          Wire.beginTransmission(i);\r\n"
			+ "          Wire.write('X');\r\n"
			+ "          Wire.write(0);\r\n"
			+ "          Wire.endTransmission();\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "      if (previous_color != color) {\r\n"
			+ "        TYPE8_selectMusic(48, 89); //音F\r\n"
			+ "        TYPE7_selectColor(44, 0, 255, 0);\r\n"
			+ "        color_trap_stop = 0;\r\n"
			+ "        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n"
			+ "          music_list[music_record_counter] = color;\r\n"
			+ "          music_record_counter++;\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "      previous_color = color;\r\n"
			+ "    } else if (color == 6) {//lakeblue\r\n"
			+ "      if (previous_color != color) {\r\n"
			+ "        TYPE8_selectMusic(48, 91); //音G-0x5B\r\n"
			+ "        TYPE7_selectColor(44, 0, 125, 255);\r\n"
			+ "        if (color_influence_type4 == 0) {//当没有连续进入橙色或湖蓝色区域时，也就是在30个中断之后，才能再次识别橙色或湖蓝色区域\r\n"
			+ "          type4_angle_remote(18, 0);\r\n"
			+ "          TYPE9_OpenOrClose(54, 0);\r\n"
			+ "          color_influence_type4_counter = 0;\r\n"
			+ "          color_influence_type4 = 1;\r\n"
			+ "        }\r\n"
			+ "        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n"
			+ "          music_list[music_record_counter] = color;\r\n"
			+ "          music_record_counter++;\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "      previous_color = color;\r\n"
			+ "    } else if (color == 7) {//darkblue\r\n"
			+ "      if (previous_color != color) {\r\n"
			+ "        TYPE8_selectMusic(48, 93); //音A-0x5D\r\n"
			+ "        TYPE7_selectColor(44, 0, 0, 255);\r\n"
			+ "        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n"
			+ "          music_list[music_record_counter] = color;\r\n"
			+ "          music_record_counter++;\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "      previous_color = color;\r\n"
			+ "    } else if (color == 8) {//purpleblue\r\n"
			+ "      if (previous_color != color) {\r\n"
			+ "        TYPE8_selectMusic(48, 95); //音A-0x5F\r\n"
			+ "        TYPE7_selectColor(44, 125, 0, 255);\r\n"
			+ "        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n"
			+ "          music_list[music_record_counter] = color;\r\n"
			+ "          music_record_counter++;\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "      previous_color = color;\r\n"
			+ "    } else if (color == 9) {//purple\r\n"
			+ "      if (previous_color != color) {\r\n"
			+ "        TYPE8_selectMusic(48, 96); //音A-0x60\r\n"
			+ "        TYPE7_selectColor(44, 255, 0, 125);\r\n"
			+ "        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n"
			+ "          music_list[music_record_counter] = color;\r\n"
			+ "          music_record_counter++;\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "      previous_color = color;\r\n"
			+ "    } else if (color == 5) {//lightblue\r\n"
			+ "      if (previous_color != color) {\r\n"
			+ "        // TYPE8_selectMusic(48, 109); //音WOWOWOW-0x6D\r\n"
			+ "        TYPE7_selectColor(44, 0, 255, 255);\r\n"
			+ "        TYPE8_play_record_Music(music_list);\r\n"
			+ "        if (music_record == 1 && music_record_counter >= 2) {\r\n"
			+ "          //Serial.print(\"music_record_counter : \"); Serial.println(music_record_counter);\r\n"
			+ "          overwrite_LED = 1; //覆盖灯光，改为绿色播放\r\n"
			+ "          music_record = 0; //停止记录\r\n"
			+ "          playing_record = 1; //开启播放\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "      previous_color = color;\r\n"
			+ "    } else if (color == 10) {//pink\r\n"
			+ "      if (previous_color != color) {\r\n"
			+ "        TYPE8_selectMusic(48, 109); //音WOWOWOW-0x6D\r\n"
			+ "        TYPE7_selectColor(44, 255, 0, 0);\r\n"
			+ "        if (music_record == 0) {\r\n"
			+ "          overwrite_LED = 1; //覆盖灯光，改为黄色记录\r\n"
			+ "          music_record = 1; //识别到粉色开始声音记录\r\n"
			+ "          music_record_counter = 0; //清空记录的声音\r\n"
			+ "          playing_record = 0; //如果当前正在播放，关闭播放声音\r\n"
			+ "        } else if (music_record == 1) {\r\n"
			+ "          overwrite_LED = 0; //关闭灯光覆盖\r\n"
			+ "          music_record = 0;//重置声音记录标志位\r\n"
			+ "          playing_record = 0; //如果当前正在播放，关闭播放声音\r\n"
			+ "        }\r\n"
			+ "      }\r\n"
			+ "      previous_color = color;\r\n"
			+ "    } else if (color == 11) {//black\r\n"
			+ "      if (color_stopped_once == 0) {\r\n"
			+ "        stop_everything();\r\n"
			+ "        color_stopped_once = 1;\r\n"
			+ "      }\r\n"
			+ "      previous_color = color;\r\n"
			+ "    } else if (color == 12) {//offground\r\n"
			+ "      if (color_stopped_once == 0) {\r\n"
			+ "        stop_everything();\r\n"
			+ "        color_stopped_once = 1;\r\n"
			+ "      }\r\n"
			+ "      previous_color = color;\r\n"
			+ "    } else if (color == 99) {\r\n"
			+ "      previous_color = color;\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void stop_everything() {\r\n"
			+ "  for (int i = 2; i <= 67; i++) { // 让现有的所有动作模块都停止当前动作\r\n"
			+ "    Wire.beginTransmission(i);\r\n"
			+ "    Wire.write('S');\r\n"
			+ "    Wire.endTransmission();\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void auto_everything() {\r\n"
			+ "  for (int i = 2; i <= 67; i++) { // 让现有的所有动作模块都进入自动模式\r\n"
			+ "    Wire.beginTransmission(i);\r\n"
			+ "    Wire.write('X');\r\n"
			+ "    Wire.write(0);\r\n"
			+ "    Wire.endTransmission();\r\n"
			+ "  }\r\n"
			+ "}\r\n"
			+ "\r\n"
			+ "void TYPE8_play_record_Music(int music_list[]) {\r\n"
			+ "  if (overwrite_LED == 1) {\r\n"
			+ "    if (playing_record == 1) {\r\n"
			+ "      digitalWrite(Red, LOW);\r\n"
			+ "      digitalWrite(Green, HIGH);\r\n"
			+ "      digitalWrite(Blue, LOW);\r\n"
			+ "    } else if (playing_record == 0 && music_record == 0) {\r\n"
			+ "      overwrite_LED = 0;\r\n"
			+ "    }\r\n"
			+ "    if (music_record == 1) {\r\n"
			+ "      digitalWrite(Red, HIGH);\r\n"
			+ "      digitalWrite(Green, HIGH);\r\n"
			+ "      digitalWrite(Blue, LOW);\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "  if (playing_record == 1) {//此程序因为有delay因此不能向其他播放声音一样放在中断里，必须要在主函数里，否则playing_record这个flag没法在中断里被用户控制\r\n"
			+ "    for (int i = 0; i < 98; i++) {\r\n"
			+ "      Serial.print(\"i : \"); Serial.println(music_list[i]);\r\n"
			+ "      int delay_time = 800; //这个数字要小于看门狗让大脑重启的时间\r\n"
			+ "      if (i == 97)playing_record = 0;\r\n"
			+ "      if (music_list[i] == 0 || playing_record == 0) {//如果后面读到的是0或是用户通过中断强制关闭播放，那么清空记录的music_list\r\n"
			+ "      } else if (music_list[i] == 1) { //red\r\n"
			+ "        TYPE8_selectMusic(48, 84); //音C\r\n"
			+ "        wdt_reset();\r\n"
			+ "        delay(delay_time);\r\n"
			+ "      } else if (music_list[i] == 2) { //orange\r\n"
			+ "        TYPE8_selectMusic(48, 86); //音D\r\n"
			+ "        wdt_reset();\r\n"
			+ "        delay(delay_time);\r\n"
			+ "      } else if (music_list[i] == 3) { //yellow\r\n"
			+ "        TYPE8_selectMusic(48, 88); //音E\r\n"
			+ "        wdt_reset();\r\n"
			+ "        delay(delay_time);\r\n"
			+ "      } else if (music_list[i] == 4) { //green\r\n"
			+ "        TYPE8_selectMusic(48, 89); //音F\r\n"
			+ "        wdt_reset();\r\n"
			+ "        delay(delay_time);\r\n"
			+ "      } else if (music_list[i] == 6) { //lakeblue\r\n"
			+ "        TYPE8_selectMusic(48, 91); //音G-0x5B\r\n"
			+ "        wdt_reset();\r\n"
			+ "        delay(800);\r\n"
			+ "      } else if (music_list[i] == 7) { //darkblue\r\n"
			+ "        TYPE8_selectMusic(48, 93); //音A-0x5D\r\n"
			+ "        wdt_reset();\r\n"
			+ "        delay(delay_time);\r\n"
			+ "      } else if (music_list[i] == 8) { //darkblue\r\n"
			+ "        TYPE8_selectMusic(48, 95); //音A-0x5F\r\n"
			+ "        wdt_reset();\r\n"
			+ "        delay(delay_time);\r\n"
			+ "      } else if (music_list[i] == 9) { //darkblue\r\n"
			+ "        TYPE8_selectMusic(48, 96); //音A-0x60\r\n"
			+ "        wdt_reset();\r\n"
			+ "        delay(delay_time);\r\n"
			+ "      }\r\n"
			+ "    }\r\n"
			+ "  }\r\n"
			+ "\r\n"
			+ "}";

    /**
     * Create the panel.
     */
    public QuickAccessToolbar(Context context) {
        // Calls the JPanel no-argument constructor first. The layout and opacity settings below
        // override the defaults it installs.
        super();
        // A non-opaque panel lets the workspace behind it show through everywhere except the
        // buttons, so the toolbar has no background of its own.
        setOpaque(false);
        // With a null layout manager, the setBounds calls below decide where each button sits. Any
        // layout manager would recompute those positions and ignore the values set here.
        setLayout(null);

        // Stored before any listener can run, because translateBlock reads context on every verify
        // and upload click.
        this.context = context;

        // Each FlatButton takes an icon resource path, a colour and a flag. All four buttons use
        // the same colour and the same flag value, so they differ only in their icons.
        btnVerify = new FlatButton("/verify.png", new Color(131,199,154), true);
        // Buttons are 64×64 pixels and sit at y 0, which matches the 64-pixel height that
        // workspaceResized gives the whole panel.
        btnVerify.setBounds(0, 0, 64, 64);
        // Shares the same constructor arguments as the other buttons apart from its icon path.
        btnUpload = new FlatButton("/upload.png", new Color(131,199,154), true);
        // Placed at the origin, the first slot in the row.
        btnUpload.setBounds(0, 0, 64, 64);
        btnRestore = new FlatButton("/Reborn.png", new Color(131,199,154), true);
        // Column x is 82, which is one 64-pixel button plus an 18-pixel gap after the slot at 0.
        btnRestore.setBounds(82, 0, 64, 64);
        btnConsole = new FlatButton("/Serial.png", new Color(131,199,154), true);
        // Column x is 164, that is 2 × 82, so the third slot keeps the same 18-pixel gap. The row
        // ends at 164 + 64 = 228 pixels.
        btnConsole.setBounds(164, 0, 64, 64);
      

        // Colour used for progress messages and successful results, both as the dialog colour and
        // as the close-button colour.
        Color cG=new Color(0x1EAFBD);
     	// Colour used for every failure message: bad translation, compile errors, upload errors
     	// and serial-port errors.
     	Color cR=new Color(0xE46564);
     	
        // Runs on the EDT. Translation happens here synchronously, and only the compile step is
        // moved to a worker thread.
        btnVerify.addActionListener(e -> {
       	 // Shows the progress dialog with false as its last argument. Every in-progress message in
       	 // this class passes false, and every final result passes true.
       	 OpenblocksFrame.getFullScreenDialog().showDialog("验证代码...",cG, false);        
         // Returns null when there is no top-level loop block, when there is more than one, or
         // when translation threw. In those cases the relevant blocks have already been
         // highlighted.
         String code = translateBlock();
         // Treats null and any string of length 0 or 1 as a translation failure. For example, an
         // empty translation with length 0 falls to the else branch and shows the code-error
         // dialog.
         if (code != null && code.length() > 1) {

        	 // Shows the same progress message again with the same colour and flag, just before
        	 // the worker is created.
        	 OpenblocksFrame.getFullScreenDialog().showDialog("验证代码...",cG, false);    
             // The compile runs on its own thread so the Swing event thread stays free to paint
             // the progress dialog while the compiler works.
             Thread worker=new Thread(() -> {
            	 // Runs on this worker thread and returns before the dialog calls below, so the
            	 // success message appears only after compiling has finished; a failed compile
            	 // shows its error instead.
            	 boolean compiled = ArduinoUtil.compiler(code);
                 // Sets the close-button colour before the result dialog is shown, so the final
                 // dialog appears with the matching colour: cG after a good compile and cR after a
                 // failed one.
                 OpenblocksFrame.getFullScreenDialog().setCloseButtonColor(compiled ? cG : cR);
                 // On failure the message is ArduinoUtil.getLastError(), which is read right after
                 // the compile that failed on this same thread.
                 OpenblocksFrame.getFullScreenDialog().showDialog(compiled ? "验证成功!" : ArduinoUtil.getLastError(), compiled ? cG : cR, true);
             });
             // The worker is started and not joined, so the listener returns at once. Each click
             // starts a separate thread.
             worker.start();
         
         } else {
        	// Reached when translation gave null or at most one character. No thread is started,
        	// and the error result is shown directly with the red close button.
        	OpenblocksFrame.getFullScreenDialog().setCloseButtonColor(cR);
            // Uses true as the last argument, like the other final messages, with a generic
            // code-error text. The detailed cause is left to the highlighted block.
            OpenblocksFrame.getFullScreenDialog().showDialog("代码错误", cR, true);
         }
         
       });

        // Upload button
        btnUpload.addActionListener(e -> {
            // Uses the same translation as verify, on the EDT, with the same null and highlight
            // behaviour.
            String code = translateBlock();
            // Uses the same rule as verify: null or a string of length 0 or 1 counts as failed
            // translation, and no compile or upload is attempted.
            if (code!= null && code.length() > 1) {
            	
           	 // Shows a progress message first, because the worker's compile can take a while
           	 // before the next dialog update.
           	 OpenblocksFrame.getFullScreenDialog().showDialog("验证代码...",cG, false);          	 
             // One worker does compile and then upload in sequence. Upload therefore never starts
             // before the compile call on this thread has returned.
             Thread worker=new Thread(() -> {
            	// A failed compile ends here with its error; nothing is uploaded.
            	if (!ArduinoUtil.compiler(code)) {
            		// A compile failure gets the red close button before its error dialog, in the
            		// same order as in verify.
            		OpenblocksFrame.getFullScreenDialog().setCloseButtonColor(cR);
            		// Shows the compiler's last error text as the dialog message.
            		OpenblocksFrame.getFullScreenDialog().showDialog(ArduinoUtil.getLastError(), cR, true);
            		// Ends the worker, so ArduinoUtil.upload() is not reached after a failed
            		// compile.
            		return;
            	}
                // Green close button for the interim success result of the compile step.
                OpenblocksFrame.getFullScreenDialog().setCloseButtonColor(cG);
                // Shows the compile-success message, and the next line replaces it with the upload
                // progress message straight away.
                OpenblocksFrame.getFullScreenDialog().showDialog("验证成功!", cG, true);
                
            	// Progress message for the upload step, passing false like other in-progress
            	// dialogs.
            	OpenblocksFrame.getFullScreenDialog().showDialog("上传代码...",cG, false); 
            	// upload() takes no arguments, and it is reached only after compiler(code)
            	// returned true on this thread. Its boolean result picks the message and colour
            	// below.
            	boolean succeeded=ArduinoUtil.upload();
                // A failed upload shows ArduinoUtil.getLastError(). Because compile succeeded just
                // before, that text comes from the upload attempt.
                String message = succeeded? "上传成功!" : ArduinoUtil.getLastError();
                // Chooses green for success and red for failure, and the same value feeds both the
                // close button and the dialog.
                Color color = succeeded ? cG : cR;
                OpenblocksFrame.getFullScreenDialog().setCloseButtonColor(color);
                // Final upload result, shown with true as the last argument.
                OpenblocksFrame.getFullScreenDialog().showDialog(message, color, true);
                
            });
            // Starts the compile-then-upload worker, and the listener returns without waiting for
            // it.
            worker.start();
            
            } else {
            	// Reached when translation failed. Nothing is compiled or uploaded.
            	OpenblocksFrame.getFullScreenDialog().setCloseButtonColor(cR);
                // Same generic code-error dialog as the verify button.
                OpenblocksFrame.getFullScreenDialog().showDialog("代码错误", cR, true);
            }
        });
        
        // Restore default: compile and upload the built-in default sketch
        btnRestore.addActionListener(e -> {
        	
            // No block translation happens here, so the restore path works even when the workspace
            // holds no valid loop block.
            OpenblocksFrame.getFullScreenDialog().showDialog("恢复默认代码...",cG, false); 
            // Compile and upload of the built-in sketch run on one worker, off the event thread.
            Thread worker=new Thread(() -> {
            	// Compiles the long literal sketch passed inline as the argument, not the text
            	// from the workspace. The boolean result decides whether upload is attempted.
            	boolean compiled = ArduinoUtil.compiler("#include <Wire.h>\r\n" + 
            			"#include <avr/wdt.h>\r\n" + 
            			"#include <MsTimer2.h>\r\n" + 
            			"///////////////////////////////////////////////\r\n" + 
            			"//               定义全局变量                //\r\n" + 
            			"///////////////////////////////////////////////\r\n" + 
            			"int Leader_Flag = 0;\r\n" + 
            			"int sensor_read_flag = 0;//每0.5秒读一次传感器数据，在Tik函数里被改写\r\n" + 
            			"int tik_counter = 0;\r\n" + 
            			"int music_list[99] = {0}; // 记录的声音最多不超过30个音节\r\n" + 
            			"bool usb_connected = 0;\r\n" + 
            			"void setup() {\r\n" + 
            			"  // put your setup code here, to run once:\r\n" + 
            			"  Serial.begin(115200);\r\n" + 
            			"  Serial.println(\"Sugarobots Version: 20200323\");\r\n" + 
            			"  Serial.setTimeout(20);\r\n" + 
            			"  Wire.begin();\r\n" + 
            			"  StartRemote();\r\n" + 
            			"  //name_random_declare();//产生随机蓝牙名\r\n" + 
            			"  setupDisplay();\r\n" + 
            			"  wdt_enable(WDTO_2S);\r\n" + 
            			"  MsTimer2::set(100, Tik);//每100MS进入一次距离检测超声波中断\r\n" + 
            			"  MsTimer2::start();\r\n" + 
            			"  countBots();\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void loop() {\r\n" + 
            			"  wdt_reset();\r\n" + 
            			"  USB();\r\n" + 
            			"  new_battery_display();\r\n" + 
            			"  if (Leader_Flag == 0)\r\n" + 
            			"  { //默认模式\r\n" + 
            			"    //Serial.println(\"flag_0\");\r\n" + 
            			"    //delay(1);\r\n" + 
            			"    TYPE8_play_record_Music(music_list);\r\n" + 
            			"  } else if (Leader_Flag == 1) {//收到遥控器信号，切换为遥控车模式，遥控车受控制的模块有：轮子36,37,4号机18,19，猫头\r\n" + 
            			"    process_signal();\r\n" + 
            			"    reset_car_speed();\r\n" + 
            			"  } else {\r\n" + 
            			"    Serial.println(Leader_Flag);\r\n" + 
            			"  }\r\n" + 
            			"  Serial_BT_i2c();\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void Tik() {\r\n" + 
            			"  sei();//不打开没法开启I2C\r\n" + 
            			"  distance_sensor_functions();\r\n" + 
            			"  color_sensor_functions();\r\n" + 
            			"  if (tik_counter <= 100) {\r\n" + 
            			"    if (tik_counter % 50 == 0) {\r\n" + 
            			"      countBots();\r\n" + 
            			"      if (usb_connected == 1) { //如果在连接USB时，不停发'S'协议会卡死，所以转到定时器中发送，降低发送频率及卡死概率\r\n" + 
            			"        for (int i = 2; i <= 67; i++) { // 让现有的所有动作模块都停止当前动作\r\n" + 
            			"          Wire.beginTransmission(i);\r\n" + 
            			"          Wire.write('S');\r\n" + 
            			"          Wire.endTransmission();\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"    }\r\n" + 
            			"    tik_counter++;\r\n" + 
            			"  } else if (tik_counter == 101) {\r\n" + 
            			"    tik_counter = 0;\r\n" + 
            			"  }\r\n" + 
            			"  if (sensor_read_flag == 0)sensor_read_flag = 1;\r\n" + 
            			"}\r\n" + 
            			"void name_random_declare() {\r\n" + 
            			"  int randomRoot = (((analogRead(A2) - 400) * (analogRead(A2) - 400) * (analogRead(A2) - 400)) * analogRead(A5) / 100) * analogRead(A3);\r\n" + 
            			"  randomSeed(randomRoot);\r\n" + 
            			"  int BTsuffix = int(random(0, 99999));\r\n" + 
            			"  Serial.setTimeout(25);\r\n" + 
            			"  if (BTsuffix <= 0)BTsuffix = (-1) * BTsuffix;\r\n" + 
            			"  String BTsuffix_string = String(BTsuffix);\r\n" + 
            			"  delay(100);\r\n" + 
            			"  Serial.print(\"AT+NAME=Sugar\" + BTsuffix_string);\r\n" + 
            			"  Serial.println(\"\");\r\n" + 
            			"  delay(100);\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"int B_D = A3; //检测电池电量\r\n" + 
            			"int Blue = 7;                 //蓝灯\r\n" + 
            			"int Green = 6;                //绿灯\r\n" + 
            			"int Red = 5;                  //红灯\r\n" + 
            			"int Low_Power_Flag = 0;\r\n" + 
            			"\r\n" + 
            			"int red_flag = 0; //低电量状态指示红色灯光\r\n" + 
            			"int blue_flag = 0; //正常电量下的蓝光效果\r\n" + 
            			"\r\n" + 
            			"int light_number = 0;\r\n" + 
            			"int light_module_mode = 0; //灯光模块3种变化\r\n" + 
            			"///////////////////////////////////////////////\r\n" + 
            			"//               电量显示初始化              //\r\n" + 
            			"//                配置相关引脚               //\r\n" + 
            			"///////////////////////////////////////////////\r\n" + 
            			"\r\n" + 
            			"int batcout = 0; //电池电压低于预设值的次数\r\n" + 
            			"/*********************************************\r\n" + 
            			" ****************USB插入检测******************\r\n" + 
            			" *********************************************/\r\n" + 
            			"int USB_Pin = 3; //定义USB检测的CPU引脚\r\n" + 
            			"int USB_Sta = 0; //定义USB引脚电平状态\r\n" + 
            			"int USB_Counts = 0; //定义USB检测到高电平的次数\r\n" + 
            			"void USB()\r\n" + 
            			"{\r\n" + 
            			"  int USBState = digitalRead(USB_Pin);\r\n" + 
            			"  if (USBState == 1)\r\n" + 
            			"  {\r\n" + 
            			"    USB_Counts++;\r\n" + 
            			"    if (USB_Counts > 80)\r\n" + 
            			"    {\r\n" + 
            			"      USB_Sta = 1;\r\n" + 
            			"      USB_Counts = 80;\r\n" + 
            			"    }\r\n" + 
            			"    else\r\n" + 
            			"    {\r\n" + 
            			"      USB_Sta = 0;\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"  else\r\n" + 
            			"  {\r\n" + 
            			"    USB_Counts = 0;\r\n" + 
            			"    USB_Sta = 0;\r\n" + 
            			"  }\r\n" + 
            			"  //Serial.println(USB_Sta);\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"\r\n" + 
            			"void setupDisplay()\r\n" + 
            			"{\r\n" + 
            			"  pinMode(USB_Pin, INPUT);\r\n" + 
            			"  pinMode(B_D, INPUT);\r\n" + 
            			"  pinMode(Blue, OUTPUT);\r\n" + 
            			"  pinMode(Green, OUTPUT);\r\n" + 
            			"  pinMode(Red, OUTPUT);\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void ledRed() {\r\n" + 
            			"  digitalWrite(Green, LOW);\r\n" + 
            			"  digitalWrite(Blue, LOW);\r\n" + 
            			"  digitalWrite(Red, HIGH);\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void ledYellow() {\r\n" + 
            			"  digitalWrite(Green, HIGH);\r\n" + 
            			"  digitalWrite(Blue, LOW);\r\n" + 
            			"  digitalWrite(Red, HIGH);\r\n" + 
            			"}\r\n" + 
            			"void ledPink()\r\n" + 
            			"{\r\n" + 
            			"  digitalWrite(Green, LOW);\r\n" + 
            			"  digitalWrite(Blue, HIGH);\r\n" + 
            			"  digitalWrite(Red, HIGH);\r\n" + 
            			"}\r\n" + 
            			"void ledCyan()\r\n" + 
            			"{\r\n" + 
            			"  digitalWrite(Red, LOW);\r\n" + 
            			"  digitalWrite(Blue, HIGH);\r\n" + 
            			"  digitalWrite(Green, HIGH);\r\n" + 
            			"}\r\n" + 
            			"void ledOff() {\r\n" + 
            			"  digitalWrite(Green, LOW);\r\n" + 
            			"  digitalWrite(Blue, LOW);\r\n" + 
            			"  digitalWrite(Red, LOW);\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void ledBlue() {\r\n" + 
            			"  digitalWrite(Green, HIGH);\r\n" + 
            			"  digitalWrite(Blue, HIGH);\r\n" + 
            			"  digitalWrite(Red, LOW);\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void ledGreen() {\r\n" + 
            			"  digitalWrite(Green, HIGH);\r\n" + 
            			"  digitalWrite(Blue, LOW);\r\n" + 
            			"  digitalWrite(Red, LOW);\r\n" + 
            			"}\r\n" + 
            			"void ledGreenBreath() {\r\n" + 
            			"  //利用占空比实现一个1ms左右的方波，模拟PWM,这个循环占空比不断减少，亮度增大，全部循环占用100ms\r\n" + 
            			"  for (int i = 0; i <= 100; i ++)\r\n" + 
            			"  {\r\n" + 
            			"    digitalWrite(Green, HIGH);\r\n" + 
            			"    delayMicroseconds(i * 100);\r\n" + 
            			"    digitalWrite(Green, LOW);\r\n" + 
            			"    delayMicroseconds((100 - i) * 100);\r\n" + 
            			"  }\r\n" + 
            			"  //利用占空比实现一个1ms左右的方波，模拟PWM,这个循环占空比不断增加，亮度减小，全部循环占用100ms\r\n" + 
            			"  for (int i = 100; i >= 0; i --) {\r\n" + 
            			"    digitalWrite(Green, HIGH);\r\n" + 
            			"    delayMicroseconds(i * 100);\r\n" + 
            			"    digitalWrite(Green, LOW);\r\n" + 
            			"    delayMicroseconds((100 - i) * 100);\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"//软件呼吸灯不行--因为太耗时间啦\r\n" + 
            			"//在正在呼吸的时候这是如果出现外部中断的话会使呼吸灯闪烁频率混乱\r\n" + 
            			"//\r\n" + 
            			"void ledBreath() {\r\n" + 
            			"  digitalWrite(Blue, LOW);\r\n" + 
            			"  digitalWrite(Red, LOW);\r\n" + 
            			"  //利用占空比实现一个1ms左右的方波，模拟PWM,这个循环占空比不断减少，亮度增大，全部循环占用100ms\r\n" + 
            			"  for (int i = 0; i <= 100; i ++)\r\n" + 
            			"  {\r\n" + 
            			"    digitalWrite(Green, HIGH);\r\n" + 
            			"    delayMicroseconds(i * 100);\r\n" + 
            			"    digitalWrite(Green, LOW);\r\n" + 
            			"    delayMicroseconds((100 - i) * 100);\r\n" + 
            			"  }\r\n" + 
            			"  //利用占空比实现一个1ms左右的方波，模拟PWM,这个循环占空比不断增加，亮度减小，全部循环占用100ms\r\n" + 
            			"  for (int i = 100; i >= 0; i --) {\r\n" + 
            			"    digitalWrite(Green, HIGH);\r\n" + 
            			"    delayMicroseconds(i * 100);\r\n" + 
            			"    digitalWrite(Green, LOW);\r\n" + 
            			"    delayMicroseconds((100 - i) * 100);\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"\r\n" + 
            			"void light_change() { //大脑灯光在1-4之间循环\r\n" + 
            			"  light_number++;\r\n" + 
            			"  light_module_mode++;//灯光模块在1-3之间循环\r\n" + 
            			"  Serial.println(light_module_mode);\r\n" + 
            			"  TYPE7_changeMode_remote(44, light_module_mode); \r\n" + 
            			"  if (light_number == 4)\r\n" + 
            			"  {\r\n" + 
            			"    light_number = 0;\r\n" + 
            			"  }\r\n" + 
            			"  if (light_module_mode == 3) {\r\n" + 
            			"    light_module_mode=0;\r\n" + 
            			"  }\r\n" + 
            			"  blue_flag = 0;\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"\r\n" + 
            			"\r\n" + 
            			"///////////////////////////////////////////////\r\n" + 
            			"//             检测电量并显示                //\r\n" + 
            			"///////////////////////////////////////////////\r\n" + 
            			"void new_battery_display() {\r\n" + 
            			"  if (USB_Sta == 1) {//如果检测到USB的插入就关闭灯光---就是这里有高电平。\r\n" + 
            			"    ledOff();//关闭所有灯光\r\n" + 
            			"    usb_connected = 1;\r\n" + 
            			"  } else { //没有检测到USB的插入\r\n" + 
            			"    if (analogRead(B_D) <= 355) {\r\n" + 
            			"      batcout++;\r\n" + 
            			"      if (batcout > 1000) { //如果连续100次这样的话就代表是低啦----这个次数其实还可以调整。\r\n" + 
            			"        Low_Power_Flag = 1;//电量低的标志变量\r\n" + 
            			"        if (red_flag == 1) { //说明已经开启了红灯。\r\n" + 
            			"          digitalWrite(Red, HIGH);\r\n" + 
            			"          digitalWrite(Green, LOW);\r\n" + 
            			"          digitalWrite(Blue, LOW);\r\n" + 
            			"        } else {\r\n" + 
            			"          ledOff();//关闭灯光效果\r\n" + 
            			"          digitalWrite(Red, HIGH);\r\n" + 
            			"          digitalWrite(Green, LOW);\r\n" + 
            			"          digitalWrite(Blue, LOW);\r\n" + 
            			"          red_flag = 1;\r\n" + 
            			"        } batcout = 1000;\r\n" + 
            			"      }\r\n" + 
            			"      red_flag = 0;\r\n" + 
            			"      blue_flag = 0;\r\n" + 
            			"    } else if ((analogRead(B_D) > 355) && (Low_Power_Flag == 0) ) { //这个是正常灯光状态\r\n" + 
            			"      batcout = 0;\r\n" + 
            			"      if (blue_flag == 1) { //代表第二次进入到颜色设置。\r\n" + 
            			"        if (light_number == 2) {\r\n" + 
            			"          digitalWrite(Red, LOW);\r\n" + 
            			"          digitalWrite(Green, HIGH);\r\n" + 
            			"          digitalWrite(Blue, LOW);\r\n" + 
            			"        } else if (light_number == 1) {\r\n" + 
            			"          ledPink();\r\n" + 
            			"        } else if (light_number == 3) {\r\n" + 
            			"          ledCyan();\r\n" + 
            			"        } else {\r\n" + 
            			"          digitalWrite(Red, LOW);\r\n" + 
            			"          digitalWrite(Green, LOW);\r\n" + 
            			"          digitalWrite(Blue, HIGH);\r\n" + 
            			"        }\r\n" + 
            			"      } else { //代表第一次进入到这个设置。\r\n" + 
            			"        if (light_number == 2) {\r\n" + 
            			"          ledOff();\r\n" + 
            			"          digitalWrite(Green, HIGH);\r\n" + 
            			"          blue_flag = 1;\r\n" + 
            			"        } else if (light_number == 1) {\r\n" + 
            			"          ledOff();\r\n" + 
            			"          ledPink();\r\n" + 
            			"          blue_flag = 1;\r\n" + 
            			"        } else if (light_number == 3) {\r\n" + 
            			"          ledOff();\r\n" + 
            			"          ledCyan();\r\n" + 
            			"          blue_flag = 1;\r\n" + 
            			"        } else {\r\n" + 
            			"          ledOff();\r\n" + 
            			"          digitalWrite(Blue, HIGH);\r\n" + 
            			"          blue_flag = 1;\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"    } else {\r\n" + 
            			"      blue_flag = 0;\r\n" + 
            			"      batcout = 0;\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"int slaveList[128];                       //存储下位机地址\r\n" + 
            			"bool info_valid = 0;                      //接收到的信息有效为1，无效为0\r\n" + 
            			"bool active_modules = 0;                  //是否连接动作模块，如果连接到就+1,这里是为了猫头考虑，如果检测到动作模块，猫头就不能学舌，否则会有杂音\r\n" + 
            			"bool character_modules = 0;               //是否连接猫头\r\n" + 
            			"bool send_character_command = 0;          //用户是否发送过控制角色的数据\r\n" + 
            			"void countBots() {\r\n" + 
            			"  int temp_counter = 0; //这里必须赋值0，否则数据会乱\r\n" + 
            			"  int temp_active = 0;//检测动作模块\r\n" + 
            			"  int temp_character = 0; //检测角色模块\r\n" + 
            			"  for (int i = 1; i < 67; i++) {\r\n" + 
            			"\r\n" + 
            			"    Wire.requestFrom(i, 1);\r\n" + 
            			"    //delay(5);//目前在下位机不是中断触发回传时，暂时用一下\r\n" + 
            			"    while (Wire.available()) {\r\n" + 
            			"      int a = Wire.read();\r\n" + 
            			"      slaveList[temp_counter] = i;\r\n" + 
            			"      temp_counter++;\r\n" + 
            			"      if ((i >= 2 && i <= 43) || (i >= 54 && i <= 67) ) {//是否有动作模块\r\n" + 
            			"        temp_active++;\r\n" + 
            			"      } else if (i >= 48 && i <= 53) {//是否有学舌模块\r\n" + 
            			"        temp_character++;\r\n" + 
            			"      }\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"  if (temp_active != 0)active_modules = 1;\r\n" + 
            			"  else if (temp_active == 0)active_modules = 0;\r\n" + 
            			"  if (temp_character != 0)character_modules = 1;\r\n" + 
            			"  else if (temp_character == 0) {\r\n" + 
            			"    character_modules = 0;\r\n" + 
            			"    send_character_command = 0;\r\n" + 
            			"  }\r\n" + 
            			"  /*if (temp_counter != 0) {\r\n" + 
            			"    for (int i = 0; i < temp_counter; i++) {\r\n" + 
            			"      Serial.print(\"Add : \"); Serial.println(slaveList[i]);\r\n" + 
            			"    }\r\n" + 
            			"    Serial.print(\"Counter : \"); Serial.println(temp_counter);\r\n" + 
            			"    }*/\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void Serial_BT_i2c() {\r\n" + 
            			"  while (Serial.available()) {\r\n" + 
            			"    String str = Serial.readString();\r\n" + 
            			"    //////////////////////////////////////////////\r\n" + 
            			"    boolean startswithA = str.startsWith(\"A\");\r\n" + 
            			"    boolean startswithD = str.startsWith(\"D\");\r\n" + 
            			"    boolean startswithE = str.startsWith(\"E\");\r\n" + 
            			"    boolean startswithC = str.startsWith(\"C\");\r\n" + 
            			"    boolean startswithH = str.startsWith(\"H\");\r\n" + 
            			"    boolean startswithF = str.startsWith(\"F\");\r\n" + 
            			"    boolean startswith_ = str.startsWith(\"_\");\r\n" + 
            			"    boolean startswithV = str.startsWith(\"V\");\r\n" + 
            			"    boolean startswithS = str.startsWith(\"S\");\r\n" + 
            			"    boolean startswithL = str.startsWith(\"L\");\r\n" + 
            			"    boolean startswithK = str.startsWith(\"K\");\r\n" + 
            			"    boolean startswithX = str.startsWith(\"X\");\r\n" + 
            			"    boolean startswithP = str.startsWith(\"P\");//用串口暂时模拟颜色识别传感器****************************\r\n" + 
            			"    boolean startswithO = str.startsWith(\"O\");//用串口暂时模拟距离传感器&\r\n" + 
            			"    //-----------General Communication Codes---------------//\r\n" + 
            			"    General_startswithA(startswithA, str);\r\n" + 
            			"    General_startswithD(startswithD, str);\r\n" + 
            			"    General_startswithE(startswithE, str);\r\n" + 
            			"    General_startswithS(startswithS, str);\r\n" + 
            			"    General_startswithX(startswithX, str);\r\n" + 
            			"    //-----------TYPE2 Communication Codes---------------//2-9\r\n" + 
            			"    //-----------TYPE3 Communication Codes---------------//10-17\r\n" + 
            			"    //-----------TYPE4 Communication Codes---------------//18-27\r\n" + 
            			"    TYPE245_startswithC(startswithC, str);//旧的小车遥控模式\r\n" + 
            			"    TYPE245_startswithH(startswithH, str);//新的小车遥控模式 H18H0,H18H8\r\n" + 
            			"    //-----------TYPE5 Communication Codes---------------//28-35\r\n" + 
            			"    //-----------TYPE6 Communication Codes---------------//36-43\r\n" + 
            			"    TYPE6_startswithF(startswithF, str); //F\r\n" + 
            			"    //-----------TYPE7 Communication Codes---------------//44-47\r\n" + 
            			"    TYPE7_startswithL(startswithL, str); //L\r\n" + 
            			"    //-----------TYPE8 Communication Codes---------------//48-TOM,49-ANGELA\r\n" + 
            			"    TYPE8_startswith_(startswith_, str);\r\n" + 
            			"    //-----------TYPE9 Communication Codes---------------//54-61\r\n" + 
            			"    TYPE9_startswithK(startswithK, str);\r\n" + 
            			"    //-----------TYPE10 Communication Codes---------------//109-127\r\n" + 
            			"\r\n" + 
            			"    //-----------TYPE11 Communication Codes---------------//\r\n" + 
            			"    TYPE11_startswithV(startswithV, str);\r\n" + 
            			"  }\r\n" + 
            			"  //-----------TYPE8 Communication Without User Command Codes---------------//48-TOM,49-ANGELA\r\n" + 
            			"  TYPE8_turnoff_mimic_if_has_activemodules();\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"\r\n" + 
            			"\r\n" + 
            			"int invalid_filter(int recv_new[], int recv[]) {\r\n" + 
            			"  //STM在回传数据的时候会错位，多一位信息导致后面信息错乱，例如{30,60,2,4}会在第二次回传时变成{30,30,60,2} 到第三次时就顺延变成{4,30,60,2}\r\n" + 
            			"  //所以这里要过滤信息\r\n" + 
            			"  //首先建立recv[]和recv_new[]两个数组，一个用来存刚收到的，另一用来存有效信息\r\n" + 
            			"  //recv_new[]填满255，STM会在前两次I2C访问中断时回传255（if(interrupt_counter>2){temp1=I2C_Tx_Buf[I2C_Tx_Index];I2C1->TXDR=temp1; I2C_Tx_Index++;}else if(interrupt_counter<=2){I2C1->TXDR=255; }，若接到信息为255，则return 0，若不是255，说明顺延后的数据{4,30，60,2}开始回传\r\n" + 
            			"  //此时，将数组顺序回复为{30,60,2,4}同时return 1；\r\n" + 
            			"  if (recv[0] == 255 && recv[0] == 0) {\r\n" + 
            			"    return 0;\r\n" + 
            			"  } else if (recv[0] != 255 && recv[0] != 0) {\r\n" + 
            			"    int beginning = recv[0];\r\n" + 
            			"    for (int i = 0; i < 3; i++) {\r\n" + 
            			"      recv_new[i] = recv[i + 1];\r\n" + 
            			"    }\r\n" + 
            			"    recv_new[3] = beginning;\r\n" + 
            			"    return 1;\r\n" + 
            			"  } else return 0;\r\n" + 
            			"}\r\n" + 
            			"///////////////////////////////////////////////\r\n" + 
            			"//                   截取字符串              //\r\n" + 
            			"//                 data：原字符串            //\r\n" + 
            			"//               separator：特殊字符         //\r\n" + 
            			"//     index：要截取第几个特殊字符后的字符串 //\r\n" + 
            			"//                 返回截取字符串            //\r\n" + 
            			"//        例如：getValue(string, '\\', 1)     //\r\n" + 
            			"///////////////////////////////////////////////\r\n" + 
            			"String getValue(String data, char separator, int index)\r\n" + 
            			"{\r\n" + 
            			"  int found = 0;\r\n" + 
            			"  int strIndex[] = {0, -1};\r\n" + 
            			"  int maxIndex = data.length() - 1;\r\n" + 
            			"  for (int i = 0; i <= maxIndex && found <= index; i++)\r\n" + 
            			"  {\r\n" + 
            			"    if (data.charAt(i) == separator || i == maxIndex)\r\n" + 
            			"    {\r\n" + 
            			"      found++;\r\n" + 
            			"      strIndex[0] = strIndex[1] + 1;\r\n" + 
            			"      strIndex[1] = (i == maxIndex) ? i + 1 : i;\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"  return found > index ? data.substring(strIndex[0], strIndex[1]) : \"\";\r\n" + 
            			"}\r\n" + 
            			"void General_startswithA(boolean yes, String str) {\r\n" + 
            			"  if (yes) {\r\n" + 
            			"    int indexM = str.indexOf(\"M\");\r\n" + 
            			"    if (indexM > 0) {\r\n" + 
            			"      String subAdd = str.substring(1, indexM);\r\n" + 
            			"      int add = subAdd.toInt();\r\n" + 
            			"      String dataType = str.substring(indexM + 1, indexM + 2);\r\n" + 
            			"      int type = dataType.toInt();\r\n" + 
            			"      String subData = str.substring(indexM + 2);\r\n" + 
            			"      int data = subData.toInt();\r\n" + 
            			"      Serial.print(\"add : \"); Serial.println(add);\r\n" + 
            			"      Serial.print(\"type : \"); Serial.println(type);\r\n" + 
            			"      Serial.print(\"data : \"); Serial.println(data);\r\n" + 
            			"      Wire.beginTransmission(add);\r\n" + 
            			"      Wire.write('M');\r\n" + 
            			"      Wire.write(type);\r\n" + 
            			"      Wire.write(data);\r\n" + 
            			"      Wire.endTransmission();\r\n" + 
            			"    }\r\n" + 
            			"    ///////////////////////////////////////////////\r\n" + 
            			"    //     A+地址+B：命令下位机运行半个周期      //\r\n" + 
            			"    ///////////////////////////////////////////////\r\n" + 
            			"    //针对性运行半个周期\r\n" + 
            			"    int indexB = str.indexOf(\"B\");\r\n" + 
            			"    if (indexB > 0) {\r\n" + 
            			"      String subAdd = str.substring(1, indexB);\r\n" + 
            			"      int add = subAdd.toInt();\r\n" + 
            			"      Wire.beginTransmission(add);\r\n" + 
            			"      Wire.write('B');\r\n" + 
            			"      Wire.endTransmission();\r\n" + 
            			"    }\r\n" + 
            			"\r\n" + 
            			"\r\n" + 
            			"\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"\r\n" + 
            			"void General_startswithD(boolean yes, String str) {\r\n" + 
            			"  if (yes) {//D\r\n" + 
            			"    for (int i = 2; i <= 67; i++) { // 让现有的所有动作模块都开始联动\r\n" + 
            			"      Wire.beginTransmission(i);\r\n" + 
            			"      Wire.write('D');\r\n" + 
            			"      Wire.endTransmission();\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void General_startswithE(boolean yes, String str) {\r\n" + 
            			"  if (yes) {//E10|100|50\r\n" + 
            			"    String cutHead = str.substring(1);\r\n" + 
            			"    String Eadd = getValue(cutHead, '|', 0);\r\n" + 
            			"    String Eperiod = getValue(cutHead, '|', 1);\r\n" + 
            			"    String Estarttime = getValue(cutHead, '|', 2);\r\n" + 
            			"    int add = Eadd.toInt();\r\n" + 
            			"    int period = Eperiod.toInt();\r\n" + 
            			"    int starttime = Estarttime.toInt();\r\n" + 
            			"    //      Serial.print(\"Eadd : \");Serial.println(Eadd);\r\n" + 
            			"    //      Serial.print(\"Eperiod : \");Serial.println(Eperiod);\r\n" + 
            			"    //      Serial.print(\"Estarttime : \");Serial.println(Estarttime);\r\n" + 
            			"    Wire.beginTransmission(add);\r\n" + 
            			"    Wire.write('E');\r\n" + 
            			"    Wire.write(period);\r\n" + 
            			"    Wire.write(starttime);\r\n" + 
            			"    Wire.endTransmission();\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void General_startswithS(boolean yes, String str) {\r\n" + 
            			"  if (yes) {//S\r\n" + 
            			"    for (int i = 2; i <= 67; i++) { // 让现有的所有动作模块都停止当前动作\r\n" + 
            			"      Wire.beginTransmission(i);\r\n" + 
            			"      Wire.write('S');\r\n" + 
            			"      Wire.endTransmission();\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void General_startswithX(boolean yes, String str) {//X X44X0\r\n" + 
            			"  if (yes) {\r\n" + 
            			"    String first_add_segment = getValue(str, 'X', 1);\r\n" + 
            			"    String second_data_segment = getValue(str, 'X', 2);\r\n" + 
            			"    int add = first_add_segment.toInt();\r\n" + 
            			"    int leaderFlag = second_data_segment.toInt();\r\n" + 
            			"    Wire.beginTransmission(add);\r\n" + 
            			"    Wire.write('X');\r\n" + 
            			"    Wire.write(leaderFlag);\r\n" + 
            			"    Wire.endTransmission();\r\n" + 
            			"\r\n" + 
            			"\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"unsigned long duration;\r\n" + 
            			"boolean _pullUp = false;\r\n" + 
            			"boolean read_start = 0;\r\n" + 
            			"boolean read_pulse = 0;\r\n" + 
            			"boolean wheel_stop = 0;\r\n" + 
            			"int temp_data[6] = {0};\r\n" + 
            			"String data_string = \"\";\r\n" + 
            			"String previous_data_string = \"\";\r\n" + 
            			"uint8_t data_counter = 0;\r\n" + 
            			"uint8_t forward_backward_counter = 2;\r\n" + 
            			"uint8_t type4_angle_18 = 7;\r\n" + 
            			"uint8_t stored_type4_angle_18 = 7;\r\n" + 
            			"uint8_t type4_angle_19 = 7;\r\n" + 
            			"uint8_t stored_type4_angle_19 = 7;\r\n" + 
            			"boolean temp_stop = 0;\r\n" + 
            			"boolean my_direct = 1;\r\n" + 
            			"uint8_t my_speed = 3;\r\n" + 
            			"boolean light_control = 0;//是否按下的是灯光按键\r\n" + 
            			"boolean already_stoped_once = 0; //记录是否已经发送过停止码\r\n" + 
            			"boolean color_influence_type4 = 0; //当有颜色传感器时才发挥作用，踩到湖蓝色蓝色（6-LAKEBLUE）或橙色（2-ORANGE）的时候4号机失去控制\r\n" + 
            			"boolean color_trap_stop = 0; //当有颜色传感器时才发挥作用，踩到红色的区域，整个设备就停下来不受遥控器控制\r\n" + 
            			"int color_trap_stop_counter = 0;\r\n" + 
            			"boolean autoFlag = 0; //上电时候按一下播放.暂停键，转化为自动模式，autoFlag=1;\r\n" + 
            			"int previous_tik_counter = 0;\r\n" + 
            			"//输入捕获配置\r\n" + 
            			"void StartRemote() {\r\n" + 
            			"  pinMode(2, INPUT_PULLUP);\r\n" + 
            			"  attachInterrupt(digitalPinToInterrupt(2), get_interrupt_signal, FALLING);\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void process_signal() {\r\n" + 
            			"  detachInterrupt(digitalPinToInterrupt(2));\r\n" + 
            			"  if (data_string != \"\" && data_counter == 8 && color_influence_type4 == 0 && color_trap_stop == 0) {\r\n" + 
            			"    //Serial.println(\"process\");\r\n" + 
            			"    //Serial.println(data_string);\r\n" + 
            			"    //ledOff();\r\n" + 
            			"    //轮子前进\r\n" + 
            			"    if (data_string == \"00000001\") {////////////////////////////////////\r\n" + 
            			"      already_stoped_once = 0;\r\n" + 
            			"      light_control = 0;\r\n" + 
            			"      Go_Where(37);\r\n" + 
            			"      double_forward();//双轮麦克娜姆\r\n" + 
            			"      double_bds_smallestPackage_forward();//bds小套装向前\r\n" + 
            			"    }\r\n" + 
            			"    //轮子后退\r\n" + 
            			"    else if (data_string == \"00000010\") {\r\n" + 
            			"      already_stoped_once = 0;\r\n" + 
            			"      light_control = 0;\r\n" + 
            			"      Go_Where(3);\r\n" + 
            			"      double_backward();//双轮麦克娜姆\r\n" + 
            			"      double_bds_smallestPackage_backward();//bds小套装向后\r\n" + 
            			"    }\r\n" + 
            			"    //针对四号机---18\r\n" + 
            			"    //编号3\r\n" + 
            			"    else if (data_string == \"01000000\") {\r\n" + 
            			"      already_stoped_once = 0;\r\n" + 
            			"      light_control = 0;\r\n" + 
            			"      double_turn_RIGHT();//双轮向右旋转\r\n" + 
            			"      double_bds_smallestPackage_left_backward_right_forward();//博思小套装左后右前\r\n" + 
            			"      if (type4_angle_18 >= 1) {\r\n" + 
            			"        type4_angle_18--;\r\n" + 
            			"      } else if (type4_angle_18 == 0) {\r\n" + 
            			"        type4_angle_18 = 0;\r\n" + 
            			"      }\r\n" + 
            			"      //Serial.print(\"type4_angle_18 : \"); Serial.println(type4_angle_18);\r\n" + 
            			"      //Serial.print(\"stored_type4_angle_18 : \"); Serial.println(stored_type4_angle_18);\r\n" + 
            			"      if (type4_angle_18 != stored_type4_angle_18)\r\n" + 
            			"      {\r\n" + 
            			"        type4_angle_remote(18, type4_angle_18);\r\n" + 
            			"        stored_type4_angle_18 = type4_angle_18;\r\n" + 
            			"        //Serial.print(\"S3 Left\");\r\n" + 
            			"        //Serial.println(type4_angle_18);\r\n" + 
            			"      }\r\n" + 
            			"    }\r\n" + 
            			"\r\n" + 
            			"    //编号4\r\n" + 
            			"    else if (data_string == \"10000000\") {\r\n" + 
            			"      already_stoped_once = 0;\r\n" + 
            			"      light_control = 0;\r\n" + 
            			"      double_turn_LEFT();//双轮向左旋转\r\n" + 
            			"      double_bds_smallestPackage_left_forward_right_backward();//博思小套装左前右后\r\n" + 
            			"      if (type4_angle_18 <= 13) {\r\n" + 
            			"        type4_angle_18++;\r\n" + 
            			"      } else if (type4_angle_18 == 14) {\r\n" + 
            			"        type4_angle_18 = 14;\r\n" + 
            			"      }\r\n" + 
            			"      //Serial.print(\"type4_angle_18 : \"); Serial.println(type4_angle_18);\r\n" + 
            			"      //Serial.print(\"stored_type4_angle_18 : \"); Serial.println(stored_type4_angle_18);\r\n" + 
            			"      if (type4_angle_18 != stored_type4_angle_18) {\r\n" + 
            			"        type4_angle_remote(18, type4_angle_18);\r\n" + 
            			"        stored_type4_angle_18 = type4_angle_18;\r\n" + 
            			"        //Serial.print(\"S4 Right\");\r\n" + 
            			"        // Serial.println(type4_angle_18);//角度制----（0-8）\r\n" + 
            			"      }\r\n" + 
            			"\r\n" + 
            			"    }\r\n" + 
            			"    else if (data_string == \"01000001\" || data_string == \"00000101\") { //前左\r\n" + 
            			"      already_stoped_once = 0;\r\n" + 
            			"      light_control = 0;\r\n" + 
            			"      double_left_forward();//左前方移动\r\n" + 
            			"      if (type4_angle_18 >= 1) {\r\n" + 
            			"        type4_angle_18--;\r\n" + 
            			"      } else if (type4_angle_18 == 0) {\r\n" + 
            			"        type4_angle_18 = 0;\r\n" + 
            			"      }\r\n" + 
            			"      if (type4_angle_18 != stored_type4_angle_18)\r\n" + 
            			"      {\r\n" + 
            			"        type4_angle_remote(18, type4_angle_18);\r\n" + 
            			"        //Serial.print(\"S3 Left\");\r\n" + 
            			"        //Serial.println(type4_angle_18);\r\n" + 
            			"      }\r\n" + 
            			"      stored_type4_angle_18 = type4_angle_18;\r\n" + 
            			"      Go_Where(37);\r\n" + 
            			"    } else if (data_string == \"10000001\" || data_string == \"00001001\") { //前右\r\n" + 
            			"      already_stoped_once = 0;\r\n" + 
            			"      light_control = 0;\r\n" + 
            			"      double_right_forward();//右前方移动\r\n" + 
            			"      if (type4_angle_18 <= 13) {\r\n" + 
            			"        type4_angle_18++;\r\n" + 
            			"      } else if (type4_angle_18 == 14) {\r\n" + 
            			"        type4_angle_18 = 14;\r\n" + 
            			"      }\r\n" + 
            			"      if (type4_angle_18 != stored_type4_angle_18) {\r\n" + 
            			"        type4_angle_remote(18, type4_angle_18);\r\n" + 
            			"        //Serial.print(\"S4 Right\");\r\n" + 
            			"        // Serial.println(type4_angle_18);//角度制----（0-8）\r\n" + 
            			"      }\r\n" + 
            			"      stored_type4_angle_18 = type4_angle_18;\r\n" + 
            			"      Go_Where(37);\r\n" + 
            			"    }\r\n" + 
            			"    else if (data_string == \"01000010\" || data_string == \"00000110\") { //后左\r\n" + 
            			"      already_stoped_once = 0;\r\n" + 
            			"      light_control = 0;\r\n" + 
            			"      double_left_backward();//左后方移动\r\n" + 
            			"      double_bds_smallestPackage_left_stop_right_backward();//博思小左停右后\r\n" + 
            			"      if (type4_angle_18 >= 1) {\r\n" + 
            			"        type4_angle_18--;\r\n" + 
            			"      } else if (type4_angle_18 == 0) {\r\n" + 
            			"        type4_angle_18 = 0;\r\n" + 
            			"      }\r\n" + 
            			"      if (type4_angle_18 != stored_type4_angle_18)\r\n" + 
            			"      {\r\n" + 
            			"        type4_angle_remote(18, type4_angle_18);\r\n" + 
            			"        //Serial.print(\"S3 Left\");\r\n" + 
            			"        //Serial.println(type4_angle_18);\r\n" + 
            			"      }\r\n" + 
            			"      stored_type4_angle_18 = type4_angle_18;\r\n" + 
            			"      Go_Where(3);\r\n" + 
            			"    }\r\n" + 
            			"    else if (data_string == \"10000010\" || data_string == \"00001010\") { //后右\r\n" + 
            			"      already_stoped_once = 0;\r\n" + 
            			"      light_control = 0;\r\n" + 
            			"      double_right_backward();//右后方移动\r\n" + 
            			"      double_bds_smallestPackage_left_backward_right_stop();//博思小左后右停\r\n" + 
            			"      if (type4_angle_18 <= 13) {\r\n" + 
            			"        type4_angle_18++;\r\n" + 
            			"      } else if (type4_angle_18 == 14) {\r\n" + 
            			"        type4_angle_18 = 14;\r\n" + 
            			"      }\r\n" + 
            			"      if (type4_angle_18 != stored_type4_angle_18) {\r\n" + 
            			"        type4_angle_remote(18, type4_angle_18);\r\n" + 
            			"        //Serial.print(\"S4 Right\");\r\n" + 
            			"        // Serial.println(type4_angle_18);//角度制----（0-8）\r\n" + 
            			"      }\r\n" + 
            			"      stored_type4_angle_18 = type4_angle_18;\r\n" + 
            			"      Go_Where(3);\r\n" + 
            			"    }\r\n" + 
            			"    //这是针对另外两个按键的。\r\n" + 
            			"    else if (data_string == \"00010000\") { //这个改成了大脑正常主灯颜色的变换\r\n" + 
            			"      already_stoped_once = 0;\r\n" + 
            			"      light_control = 1;\r\n" + 
            			"      //tom_song_stop();\r\n" + 
            			"      if (previous_data_string != data_string) {\r\n" + 
            			"        light_change();//0-2//里面添加了遥控器控制灯光模块\r\n" + 
            			"      }\r\n" + 
            			"\r\n" + 
            			"    }\r\n" + 
            			"    else if (data_string == \"00100000\") {\r\n" + 
            			"      light_control = 0;\r\n" + 
            			"      //Serial.print(\"autoFlag : \");Serial.println(autoFlag);\r\n" + 
            			"      //Serial.print(\"previous_tik_counter : \");Serial.println(previous_tik_counter);\r\n" + 
            			"      //Serial.print(\"tik_counter : \");Serial.println(tik_counter);\r\n" + 
            			"      if (autoFlag == 0 && abs(previous_tik_counter - tik_counter) >= 2) {\r\n" + 
            			"\r\n" + 
            			"        auto_everything();\r\n" + 
            			"        Wire.beginTransmission(18);\r\n" + 
            			"        Wire.write('M');\r\n" + 
            			"        Wire.write(37);\r\n" + 
            			"        Wire.endTransmission();\r\n" + 
            			"        autoFlag = 1;\r\n" + 
            			"\r\n" + 
            			"\r\n" + 
            			"      } else if (autoFlag == 1 && abs(previous_tik_counter - tik_counter) >= 2) {\r\n" + 
            			"        wheel_stop_remote();\r\n" + 
            			"        type4_angle_18 = 7;\r\n" + 
            			"        type4_angle_19 = 7;\r\n" + 
            			"\r\n" + 
            			"        type4_angle_remote(18, 7);\r\n" + 
            			"        type4_angle_remote(19, 7);\r\n" + 
            			"\r\n" + 
            			"        autoFlag = 0;\r\n" + 
            			"      }\r\n" + 
            			"      previous_tik_counter = tik_counter;\r\n" + 
            			"\r\n" + 
            			"      //Serial.println(\"S6 STOP\");\r\n" + 
            			"      //tom_song_change();\r\n" + 
            			"    }\r\n" + 
            			"    //7---\r\n" + 
            			"    else if (data_string == \"00000100\") {\r\n" + 
            			"      already_stoped_once = 0;\r\n" + 
            			"      double_LEFT();//双轮左平移\r\n" + 
            			"      double_bds_smallestPackage_left_stop_right_forward();//博思小左停右前\r\n" + 
            			"      if (previous_data_string != data_string) {\r\n" + 
            			"        type4_angle_18 = 0;\r\n" + 
            			"        type4_angle_19 = 0;\r\n" + 
            			"        type4_angle_remote(18, 0);\r\n" + 
            			"      }\r\n" + 
            			"    }\r\n" + 
            			"    //8---\r\n" + 
            			"    else if (data_string == \"00001000\") {////////////////////\r\n" + 
            			"      already_stoped_once = 0;\r\n" + 
            			"      double_RIGHT();//双轮右平移\r\n" + 
            			"      double_bds_smallestPackage_left_forward_right_stop();//博思小左前右停\r\n" + 
            			"      if (previous_data_string != data_string) {\r\n" + 
            			"        type4_angle_18 = 14;\r\n" + 
            			"        type4_angle_19 = 14;\r\n" + 
            			"        type4_angle_remote(18, 14);\r\n" + 
            			"      }\r\n" + 
            			"    }\r\n" + 
            			"    else if (data_string == \"00000000\") {\r\n" + 
            			"      if (light_control == 0 ) { //如果按下去的不是由于灯光控制的按键产生的00000000协议的话 电机会停下来，如果是灯光按键所产生的尾码0000000则不会控制轮子停下\r\n" + 
            			"        if (autoFlag == 0) {\r\n" + 
            			"          wheel_stop_remote();\r\n" + 
            			"          double_stop();\r\n" + 
            			"          double_bds_smallestPackage_stop();\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"      if (autoFlag == 1) {\r\n" + 
            			"        Leader_Flag = 0;\r\n" + 
            			"      }\r\n" + 
            			"      //Serial.println(\"S9 STOP\");\r\n" + 
            			"    }\r\n" + 
            			"    previous_data_string = data_string;\r\n" + 
            			"    //清空存储的指令\r\n" + 
            			"    data_string = \"\";\r\n" + 
            			"  }\r\n" + 
            			"  attachInterrupt(digitalPinToInterrupt(2), get_interrupt_signal, FALLING);\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void reset_car_speed() {\r\n" + 
            			"  if (wheel_stop == 0) {//没有再接受到信号，且车子还没停下来\r\n" + 
            			"    wheel_stop_remote();\r\n" + 
            			"    wheel_stop = 1;\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"//*******接受433MHZ遥控器的单线协议*******//\r\n" + 
            			"//切换到Leader_Flag=1模式\r\n" + 
            			"//6个有效数据，每次500microseconds的波长是新协议的提示\r\n" + 
            			"//存储到全局变量data_string中\r\n" + 
            			"//*************************************//\r\n" + 
            			"void get_interrupt_signal()\r\n" + 
            			"{\r\n" + 
            			"  Leader_Flag = 1;\r\n" + 
            			"  int temp_duration = 0;\r\n" + 
            			"  temp_duration = pulseIn(2, HIGH, 3000);\r\n" + 
            			"  if (temp_duration >= 480 && temp_duration <= 510)\r\n" + 
            			"  {\r\n" + 
            			"    data_string = \"\";\r\n" + 
            			"    data_counter = 0;\r\n" + 
            			"  }\r\n" + 
            			"  else if (temp_duration >= 580 && temp_duration <= 610)\r\n" + 
            			"  {\r\n" + 
            			"    data_string += '1';\r\n" + 
            			"    data_counter++;\r\n" + 
            			"  }\r\n" + 
            			"  else if ( temp_duration >= 180 && temp_duration <= 230)\r\n" + 
            			"  {\r\n" + 
            			"    data_string += '0';\r\n" + 
            			"    data_counter++;\r\n" + 
            			"  }\r\n" + 
            			"  if (data_counter == 8)\r\n" + 
            			"  {\r\n" + 
            			"    //    Serial.println(\"original\");\r\n" + 
            			"    //    Serial.println(data_string);\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"void tom_song_change() {\r\n" + 
            			"  Wire.beginTransmission(48);\r\n" + 
            			"  Wire.write('_');\r\n" + 
            			"  Wire.write('+');\r\n" + 
            			"  Wire.endTransmission();\r\n" + 
            			"}\r\n" + 
            			"void tom_song_stop() {\r\n" + 
            			"  Wire.beginTransmission(48);\r\n" + 
            			"  Wire.write('_');\r\n" + 
            			"  Wire.write('-');\r\n" + 
            			"  Wire.endTransmission();\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void type4_angle_remote(int add, int angle) {\r\n" + 
            			"  Wire.beginTransmission(add);\r\n" + 
            			"  Wire.write('H');\r\n" + 
            			"  Wire.write(angle);\r\n" + 
            			"  Wire.endTransmission();\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void singleWheel_Ftransfer(int add, int speedA) {\r\n" + 
            			"  Wire.beginTransmission(add);\r\n" + 
            			"  Wire.write('F');\r\n" + 
            			"  Wire.write(speedA);\r\n" + 
            			"  Wire.endTransmission();\r\n" + 
            			"}\r\n" + 
            			"void Go_Where(uint8_t temp_speed) {\r\n" + 
            			"  singleWheel_Ftransfer(36, temp_speed);\r\n" + 
            			"  singleWheel_Ftransfer(37, temp_speed);\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void My_Speed_Add() {\r\n" + 
            			"  singleWheel_Ftransfer(36, my_speed);\r\n" + 
            			"}\r\n" + 
            			"void My_Speed_Sub() {\r\n" + 
            			"  singleWheel_Ftransfer(36, my_speed);\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"//前进\r\n" + 
            			"void wheel_forward_remote() {\r\n" + 
            			"  singleWheel_Ftransfer(36, 37);\r\n" + 
            			"  singleWheel_Ftransfer(37, 37);\r\n" + 
            			"}\r\n" + 
            			"//前进\r\n" + 
            			"void wheel_forward_remote_half() {\r\n" + 
            			"  singleWheel_Ftransfer(36, 28);\r\n" + 
            			"  singleWheel_Ftransfer(37, 28);\r\n" + 
            			"}\r\n" + 
            			"//停止\r\n" + 
            			"void wheel_stop_remote() {\r\n" + 
            			"  if (light_control == 0) {\r\n" + 
            			"    singleWheel_Ftransfer(36, 20);//这个是STOP就是速度将为零\r\n" + 
            			"    singleWheel_Ftransfer(37, 20);\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"//后退\r\n" + 
            			"void wheel_backward_remote() {\r\n" + 
            			"  singleWheel_Ftransfer(36, 3);//这个是STOP就是速度将为零\r\n" + 
            			"  singleWheel_Ftransfer(37, 3);\r\n" + 
            			"}\r\n" + 
            			"//后退\r\n" + 
            			"void wheel_backward_remote_half() {\r\n" + 
            			"  singleWheel_Ftransfer(36, 12);//这个是STOP就是速度将为零\r\n" + 
            			"  singleWheel_Ftransfer(37, 12);\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void doubleWheel_Qtransfer(int add, int speedA, int speedB, int condition) {\r\n" + 
            			"  Wire.beginTransmission(add);\r\n" + 
            			"  Wire.write('Q');\r\n" + 
            			"  Wire.write(speedA);\r\n" + 
            			"  Wire.write(speedB);\r\n" + 
            			"  Wire.write(condition);\r\n" + 
            			"  Wire.endTransmission();\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void double_A_forward() {//前轮62地址位,双轮同时向前\r\n" + 
            			"  doubleWheel_Qtransfer(62, 250, 250, 0); //前进\r\n" + 
            			"}\r\n" + 
            			"void double_A_backward() {//前轮62地址位,双轮同时向前\r\n" + 
            			"  doubleWheel_Qtransfer(62, 250, 250, 1); //后退\r\n" + 
            			"}\r\n" + 
            			"void double_A_Left_forward() {//前轮62地址位,左轮前，右轮后\r\n" + 
            			"  doubleWheel_Qtransfer(62, 250, 250, 2); //左轮前，右轮后\r\n" + 
            			"}\r\n" + 
            			"void double_A_Right_forward() {//前轮62地址位,右轮前，左轮后\r\n" + 
            			"  doubleWheel_Qtransfer(62, 250, 250, 3); //左轮后，右轮前\r\n" + 
            			"}\r\n" + 
            			"void double_A_left_forward_right_stop() {//前轮62地址位,左轮向前，右轮不动\r\n" + 
            			"  doubleWheel_Qtransfer(62, 250, 0, 0); //左轮前，右轮不动\r\n" + 
            			"}\r\n" + 
            			"void double_A_right_forward_left_stop() {//前轮62地址位,右轮向前，左轮不动\r\n" + 
            			"  doubleWheel_Qtransfer(62, 0, 250, 0); //右轮前，左轮不动\r\n" + 
            			"}\r\n" + 
            			"void double_A_left_backward_right_stop() {//前轮62地址位,左轮向后，右轮不动\r\n" + 
            			"  doubleWheel_Qtransfer(62, 250, 0, 1); //左轮后，右轮不动\r\n" + 
            			"}\r\n" + 
            			"void double_A_right_backward_left_stop() {//前轮62地址位,右轮向后，左轮不动\r\n" + 
            			"  doubleWheel_Qtransfer(62, 0, 250, 1); //左轮不动，右轮后\r\n" + 
            			"}\r\n" + 
            			"void double_A_stop() {//前轮62地址位,不动\r\n" + 
            			"  doubleWheel_Qtransfer(62, 0, 0, 0); //不动\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void double_B_forward() {//后轮63地址位\r\n" + 
            			"  doubleWheel_Qtransfer(63, 250, 250, 0); //前进\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void double_B_backward() {//后轮63地址位\r\n" + 
            			"  doubleWheel_Qtransfer(63, 250, 250, 1); //后退\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void double_B_Left_forward() {//后轮63地址，左轮前，右轮后\r\n" + 
            			"  doubleWheel_Qtransfer(63, 250, 250, 2); //后轮63地址，左轮前，右轮后\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void double_B_Right_forward() {//后轮63地址，右轮前，左轮后\r\n" + 
            			"  doubleWheel_Qtransfer(63, 250, 250, 3); //后轮63地址，右轮前，左轮后\r\n" + 
            			"}\r\n" + 
            			"void double_B_left_forward_right_stop() {\r\n" + 
            			"  doubleWheel_Qtransfer(63, 250, 0, 0); //前轮63地址位,左轮向前，右轮不动\r\n" + 
            			"}\r\n" + 
            			"void double_B_right_forward_left_stop() {\r\n" + 
            			"  doubleWheel_Qtransfer(63, 0, 250, 0); //前轮63地址位,右轮向前，左轮不动\r\n" + 
            			"}\r\n" + 
            			"void double_B_left_backward_right_stop() {\r\n" + 
            			"  doubleWheel_Qtransfer(63, 250, 0, 1); //前轮63地址位,左轮向后，右轮不动\r\n" + 
            			"}\r\n" + 
            			"void double_B_right_backward_left_stop() {\r\n" + 
            			"  doubleWheel_Qtransfer(63, 0, 250, 1); //前轮63地址位,右轮向后，左轮不动\r\n" + 
            			"}\r\n" + 
            			"void double_B_stop() {\r\n" + 
            			"  doubleWheel_Qtransfer(63, 0, 0, 0); //前轮63地址位,不动\r\n" + 
            			"}\r\n" + 
            			"void double_forward() { //前后轮同时向前\r\n" + 
            			"  double_A_forward();\r\n" + 
            			"  double_B_forward();\r\n" + 
            			"}\r\n" + 
            			"void double_backward() { //前后轮同时向前\r\n" + 
            			"  double_A_backward();\r\n" + 
            			"  double_B_backward();\r\n" + 
            			"}\r\n" + 
            			"void double_stop() { //前后轮同时不动\r\n" + 
            			"  double_A_stop();\r\n" + 
            			"  double_B_stop();\r\n" + 
            			"}\r\n" + 
            			"void double_RIGHT() { //向右平移\r\n" + 
            			"  double_A_Left_forward();\r\n" + 
            			"  double_B_Right_forward();\r\n" + 
            			"}\r\n" + 
            			"void double_LEFT() { //向左平移\r\n" + 
            			"\r\n" + 
            			"  double_A_Right_forward();\r\n" + 
            			"  double_B_Left_forward();\r\n" + 
            			"}\r\n" + 
            			"void double_turn_RIGHT() { //原地右转\r\n" + 
            			"  double_A_Right_forward();\r\n" + 
            			"  double_B_Right_forward();\r\n" + 
            			"}\r\n" + 
            			"void double_turn_LEFT() { //原地左转\r\n" + 
            			"  double_A_Left_forward();\r\n" + 
            			"  double_B_Left_forward();\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void double_right_forward() {//右前方移动，前轮左轮和后轮右轮前进\r\n" + 
            			"  double_A_left_forward_right_stop();\r\n" + 
            			"  double_B_right_forward_left_stop();\r\n" + 
            			"}\r\n" + 
            			"void double_right_backward() {//右后方移动，前轮左轮和后轮右轮后退\r\n" + 
            			"  double_A_left_backward_right_stop();\r\n" + 
            			"  double_B_right_backward_left_stop();\r\n" + 
            			"}\r\n" + 
            			"void double_left_forward() {//左前方移动，前轮右轮和后轮左轮前进\r\n" + 
            			"  double_A_right_forward_left_stop();\r\n" + 
            			"  double_B_left_forward_right_stop();\r\n" + 
            			"}\r\n" + 
            			"void double_left_backward() {//左后方移动，前轮右轮和后轮左轮后退\r\n" + 
            			"  double_A_right_backward_left_stop();\r\n" + 
            			"  double_B_left_backward_right_stop();\r\n" + 
            			"}\r\n" + 
            			"//下面是给BDS的博思最小套装（白金版)，地址位是64,发送协议以T开头，固不会和原本62，63地址的麦克纳姆轮冲突\r\n" + 
            			"void double_bds_smallestPackage_forward() { //0000 0001\r\n" + 
            			"  doubleWheel_Qtransfer(64, 250, 250, 0); //前进\r\n" + 
            			"}\r\n" + 
            			"void double_bds_smallestPackage_backward() { //0000 0010\r\n" + 
            			"  doubleWheel_Qtransfer(64, 250, 250, 1); //后退\r\n" + 
            			"}\r\n" + 
            			"void double_bds_smallestPackage_left_forward_right_backward() { //1000 0000\r\n" + 
            			"  doubleWheel_Qtransfer(64, 250, 250, 2); //左前右后\r\n" + 
            			"}\r\n" + 
            			"void double_bds_smallestPackage_left_backward_right_forward() { //0100 0000\r\n" + 
            			"  doubleWheel_Qtransfer(64, 250, 250, 3); //左后右前\r\n" + 
            			"}\r\n" + 
            			"void double_bds_smallestPackage_left_forward_right_stop() { //0000 1000\r\n" + 
            			"  doubleWheel_Qtransfer(64, 250, 0, 0); //左前右停\r\n" + 
            			"}\r\n" + 
            			"void double_bds_smallestPackage_left_stop_right_forward() { //0000 0100\r\n" + 
            			"  doubleWheel_Qtransfer(64, 0, 250, 0); //左停右前\r\n" + 
            			"}\r\n" + 
            			"void double_bds_smallestPackage_left_backward_right_stop() { //0000 1010\r\n" + 
            			"  doubleWheel_Qtransfer(64, 250, 0, 1); //左后右停\r\n" + 
            			"}\r\n" + 
            			"void double_bds_smallestPackage_left_stop_right_backward() { //0000 0110\r\n" + 
            			"  doubleWheel_Qtransfer(64, 0, 250, 1); //左停右后\r\n" + 
            			"}\r\n" + 
            			"void double_bds_smallestPackage_stop() {//0000 0000\r\n" + 
            			"  doubleWheel_Qtransfer(64, 0, 0, 0); //左停右后\r\n" + 
            			"}\r\n" + 
            			"int Type245_Angle = 4;\r\n" + 
            			"void TYPE245_startswithC(boolean yes, String str) {\r\n" + 
            			"  if (yes) {//CW+data1(2~37)+CA+data2(0~120)//C+data(2~37)+C+data(0~120)---前面没用了\r\n" + 
            			"    //这个有用，C18C60\r\n" + 
            			"    String Add = getValue(str, 'C', 1);\r\n" + 
            			"    String Angle = getValue(str, 'C', 2);\r\n" + 
            			"    int tempAdd = Add.toInt();\r\n" + 
            			"    int angleChange = Angle.toInt();\r\n" + 
            			"    if (angleChange <= 250 && angleChange >= 0) {\r\n" + 
            			"      Serial.print(\"angleChange : \"); Serial.println(angleChange);\r\n" + 
            			"      Wire.beginTransmission(tempAdd);\r\n" + 
            			"      Wire.write('C');\r\n" + 
            			"      Wire.write(angleChange);\r\n" + 
            			"      Wire.endTransmission();\r\n" + 
            			"    } else if (angleChange > 250) {\r\n" + 
            			"      int angleMore=angleChange-250;\r\n" + 
            			"      Wire.beginTransmission(tempAdd);\r\n" + 
            			"      Wire.write('c');\r\n" + 
            			"      Wire.write(angleMore);\r\n" + 
            			"      Wire.endTransmission();\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void TYPE245_startswithH(boolean yes, String str) {\r\n" + 
            			"  if (yes) {//蓝牙连接后，遥控4号机的协议，例如H40H0代表给40号机发送角度为0度的数据H18H8\r\n" + 
            			"    String first_add_segment = getValue(str, 'H', 1);\r\n" + 
            			"    String second_data_segment = getValue(str, 'H', 2);\r\n" + 
            			"    int temp_add = first_add_segment.toInt();\r\n" + 
            			"    int temp_data = second_data_segment.toInt();\r\n" + 
            			"    //每接受1次H18H0，角度改变1点点，同理没接收到1次H18H8，角度增大一点点\r\n" + 
            			"\r\n" + 
            			"    if (temp_data == 0) {//左键\r\n" + 
            			"      if (Type245_Angle >= 1)Type245_Angle--;\r\n" + 
            			"      else if (Type245_Angle == 0)Type245_Angle = 0;\r\n" + 
            			"    } else if (temp_data == 8) {//右键\r\n" + 
            			"      if (Type245_Angle <= 7)Type245_Angle++;\r\n" + 
            			"      else if (Type245_Angle == 8)Type245_Angle = 8;\r\n" + 
            			"    } else if (temp_data == 4) {//中键\r\n" + 
            			"      Type245_Angle = 4;\r\n" + 
            			"    }\r\n" + 
            			"    if (temp_data != Type245_Angle) {\r\n" + 
            			"      if (temp_add != 0) {\r\n" + 
            			"        Wire.beginTransmission(temp_add);\r\n" + 
            			"        Wire.write('H');\r\n" + 
            			"        Wire.write(Type245_Angle);\r\n" + 
            			"        Wire.endTransmission();\r\n" + 
            			"      }\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"void TYPE6_startswithF(boolean yes, String str) {\r\n" + 
            			"  if (yes) {//蓝牙连接后，遥控车轮子的协议，例如F60F3代表给60号机发送3的数据\r\n" + 
            			"    String first_add_segment = getValue(str, 'F', 1);\r\n" + 
            			"    String second_data_segment = getValue(str, 'F', 2);\r\n" + 
            			"    int temp_add = first_add_segment.toInt();\r\n" + 
            			"    int temp_data = second_data_segment.toInt();\r\n" + 
            			"    if (temp_add != 0) {\r\n" + 
            			"      //Serial.println(temp_add); Serial.println(temp_data);\r\n" + 
            			"      Wire.beginTransmission(temp_add);\r\n" + 
            			"      Wire.write('F');\r\n" + 
            			"      Wire.write(temp_data);\r\n" + 
            			"      Wire.endTransmission();\r\n" + 
            			"      Serial.println(temp_add); Serial.println(temp_data);\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"void TYPE7_startswithL(boolean yes, String str) {\r\n" + 
            			"  if (yes) {//L44R255G255GB255,L44S0-16L4\r\n" + 
            			"    int indexR = str.indexOf(\"R\");//>0则代表是灯光指令\r\n" + 
            			"    int indexS = str.indexOf(\"S\");//>0则代表是声音指令\r\n" + 
            			"    if (indexR > 0) {\r\n" + 
            			"      int indexG = str.indexOf(\"G\");\r\n" + 
            			"      int indexB = str.indexOf(\"B\");\r\n" + 
            			"      String subAdd = str.substring(1, indexR);\r\n" + 
            			"      String subR = str.substring(indexR + 1, indexG);\r\n" + 
            			"      String subG = str.substring(indexG + 1, indexB);\r\n" + 
            			"      String subB = str.substring(indexB + 1);\r\n" + 
            			"      int add = subAdd.toInt();\r\n" + 
            			"      int R = subR.toInt();\r\n" + 
            			"      int G = subG.toInt();\r\n" + 
            			"      int B = subB.toInt();\r\n" + 
            			"      if (R >= 250)R = 250;\r\n" + 
            			"      else if (R <= 0)R = 0;\r\n" + 
            			"      if (G >= 250)G = 250;\r\n" + 
            			"      else if (G <= 0)G = 0;\r\n" + 
            			"      if (B >= 250)B = 250;\r\n" + 
            			"      else if (B <= 0)B = 0;\r\n" + 
            			"      Serial.println(add+R+G+B);\r\n" + 
            			"      Wire.beginTransmission(add);\r\n" + 
            			"      Wire.write('L');\r\n" + 
            			"      Wire.write(R);\r\n" + 
            			"      Wire.write(G);\r\n" + 
            			"      Wire.write(B);\r\n" + 
            			"      Wire.endTransmission();\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void TYPE7_changeMode_remote(int add, int Mode) {\r\n" + 
            			"  Wire.beginTransmission(add);\r\n" + 
            			"  Wire.write('Y');\r\n" + 
            			"  Wire.write(Mode);\r\n" + 
            			"  Wire.endTransmission();\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void TYPE7_selectColor(int add, int R, int G, int B) {\r\n" + 
            			"  if (R >= 250)R = 250;\r\n" + 
            			"  else if (R <= 0)R = 0;\r\n" + 
            			"  if (G >= 250)G = 250;\r\n" + 
            			"  else if (G <= 0)G = 0;\r\n" + 
            			"  if (B >= 250)B = 250;\r\n" + 
            			"  else if (B <= 0)B = 0;\r\n" + 
            			"  Wire.beginTransmission(add);\r\n" + 
            			"  Wire.write('L');\r\n" + 
            			"  Wire.write(R);\r\n" + 
            			"  Wire.write(G);\r\n" + 
            			"  Wire.write(B);\r\n" + 
            			"  Wire.endTransmission();\r\n" + 
            			"}\r\n" + 
            			"void TYPE8_startswith_(boolean yes, String str) {// \"_T+\" \"_A+\"代表Tom下一首歌，安吉拉下一首歌，\"_T\"+N 数字代表选择第N首歌\r\n" + 
            			"  if (yes) {\r\n" + 
            			"    send_character_command = 1;\r\n" + 
            			"    if (str.charAt(1) == 'T') {//TOM\r\n" + 
            			"      char c = str.charAt(2);\r\n" + 
            			"      if (c == '+') {//遥控器 _T+ 与_TM功能类似，循环播放猫头音乐\r\n" + 
            			"        Wire.beginTransmission(48);//Tom的地址\r\n" + 
            			"        Wire.write('m');\r\n" + 
            			"        Wire.write(c);\r\n" + 
            			"        Wire.endTransmission();\r\n" + 
            			"      } else if (c == '-') {//遥控器 例如 _T- 停止播放\r\n" + 
            			"        Wire.beginTransmission(48);//Tom的地址\r\n" + 
            			"        Wire.write('m');\r\n" + 
            			"        Wire.write(c);\r\n" + 
            			"        Wire.endTransmission();\r\n" + 
            			"      }  else if (c == 'M') {//遥控器 例如_TM 循环播放猫头音乐\r\n" + 
            			"        Wire.beginTransmission(48);//Tom的地址\r\n" + 
            			"        Wire.write('M');\r\n" + 
            			"        Wire.endTransmission();\r\n" + 
            			"      } else if (c == 'L') {//遥控器 例如_TL 调节猫头灯光\r\n" + 
            			"        Wire.beginTransmission(48);//Tom的地址\r\n" + 
            			"        Wire.write('L');\r\n" + 
            			"        Wire.endTransmission();\r\n" + 
            			"      } else {//例如:_T84 蓝牙用\r\n" + 
            			"        String data_str = str.substring(2);\r\n" + 
            			"        int data = data_str.toInt();\r\n" + 
            			"        Wire.beginTransmission(48);//Tom的地址\r\n" + 
            			"        Wire.write('m');\r\n" + 
            			"        Wire.write(data);\r\n" + 
            			"        Wire.endTransmission();\r\n" + 
            			"      }\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void TYPE8_turnoff_mimic_if_has_activemodules() {\r\n" + 
            			"\r\n" + 
            			"  if (active_modules == 1 && character_modules == 1 && send_character_command == 0) { //有动作模块，有角色模块且用户没有发送控制角色模块的指令\r\n" + 
            			"    //Serial.print(\"active_modules : \"); Serial.println(active_modules);\r\n" + 
            			"    //Serial.print(\"character_modules : \"); Serial.println(character_modules);\r\n" + 
            			"    //Serial.print(\"send_character_command : \"); Serial.println(send_character_command);\r\n" + 
            			"    for (int i = 48; i < 53; i++) {\r\n" + 
            			"      Wire.beginTransmission(i);\r\n" + 
            			"      Wire.write('^');\r\n" + 
            			"      Wire.endTransmission();\r\n" + 
            			"    }\r\n" + 
            			"    send_character_command++;\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void TYPE8_selectMusic(int add, int list) {\r\n" + 
            			"  Wire.beginTransmission(add);\r\n" + 
            			"  Wire.write('_');\r\n" + 
            			"  Wire.write(list);\r\n" + 
            			"  Wire.endTransmission();\r\n" + 
            			"  //Serial.print(\"send list : \"); Serial.println(list);\r\n" + 
            			"}\r\n" + 
            			"void TYPE9_startswithK(boolean yes, String str) {// K+地址(54-61)+K+(0,1,2）//爪子的开合0合，1开，2停\r\n" + 
            			"  if (yes) {\r\n" + 
            			"    String Kadd = getValue(str, 'K', 1);\r\n" + 
            			"    String Kmode = getValue(str, 'K', 2);\r\n" + 
            			"    int add = Kadd.toInt();\r\n" + 
            			"    int mode = Kmode.toInt();\r\n" + 
            			"    Wire.beginTransmission(add);\r\n" + 
            			"    Wire.write('K');\r\n" + 
            			"    Wire.write(mode);\r\n" + 
            			"    Wire.endTransmission();\r\n" + 
            			"    //Serial.println(add);\r\n" + 
            			"    //Serial.println(mode);\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"void TYPE9_OpenOrClose(int add, int mode) {\r\n" + 
            			"  Wire.beginTransmission(add);\r\n" + 
            			"  Wire.write('K');\r\n" + 
            			"  Wire.write(mode);\r\n" + 
            			"  Wire.endTransmission();\r\n" + 
            			"}\r\n" + 
            			"//距离传感器作用于轮子，4号机，灯光\r\n" + 
            			"int sensor_distance = 0;\r\n" + 
            			"boolean dist_sensor_valid = 0;\r\n" + 
            			"boolean dist_influence_stop_counter_start = 0;\r\n" + 
            			"int dist_influence_stop_counter = 0;\r\n" + 
            			"boolean type4_run_once = 0;\r\n" + 
            			"boolean just_turned = 0;\r\n" + 
            			"boolean check_distance_sensor_109() {\r\n" + 
            			"  //Serial.println(\"inside\");\r\n" + 
            			"  //Serial.print(\"dist_influence_stop_counter_start :\");Serial.println(dist_influence_stop_counter_start);\r\n" + 
            			"  if (just_turned == 0) {\r\n" + 
            			"    if (sensor_read_flag == 1) {\r\n" + 
            			"      sensor_distance = 0;\r\n" + 
            			"      int recv[2] = {255, 255};\r\n" + 
            			"      int recv_new[2] = {255, 255};\r\n" + 
            			"      Wire.requestFrom(109, 2);\r\n" + 
            			"      if (Wire.available()) {\r\n" + 
            			"        recv[0] = Wire.read();\r\n" + 
            			"        recv[1] = Wire.read();\r\n" + 
            			"        //Serial.print(\"recv[0] :\"); Serial.println(recv[0]);\r\n" + 
            			"        //Serial.print(\"recv[1] :\"); Serial.println(recv[1]);\r\n" + 
            			"        if (invalid_filter(recv_new, recv, 2)) {\r\n" + 
            			"          sensor_distance = recv_new[1];\r\n" + 
            			"\r\n" + 
            			"        }\r\n" + 
            			"        dist_sensor_valid = 1;\r\n" + 
            			"      } else {\r\n" + 
            			"        dist_sensor_valid = 0;\r\n" + 
            			"      }\r\n" + 
            			"    }\r\n" + 
            			"  } else if (just_turned == 1) {\r\n" + 
            			"    if (sensor_read_flag == 1) {\r\n" + 
            			"      for (int i = 0; i < 2; i++) {\r\n" + 
            			"        sensor_distance = 0;\r\n" + 
            			"        int recv[2] = {255, 255};\r\n" + 
            			"        int recv_new[2] = {255, 255};\r\n" + 
            			"        Wire.requestFrom(109, 2);\r\n" + 
            			"        if (Wire.available()) {\r\n" + 
            			"          recv[0] = Wire.read();\r\n" + 
            			"          recv[1] = Wire.read();\r\n" + 
            			"          if (invalid_filter(recv_new, recv, 2)) {\r\n" + 
            			"            sensor_distance = recv_new[1];\r\n" + 
            			"          }\r\n" + 
            			"          dist_sensor_valid = 1;\r\n" + 
            			"        } else {\r\n" + 
            			"          dist_sensor_valid = 0;\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"  if (dist_sensor_valid) {//距离传感器的优先级最高\r\n" + 
            			"    if (sensor_distance > 0 && sensor_read_flag == 1) {\r\n" + 
            			"      //Serial.println(sensor_distance);\r\n" + 
            			"      if (active_modules == 0 && character_modules == 1) {//没有动作模块，只有猫头和传感器的时候，传感器让猫头切换为吉他模式\r\n" + 
            			"        Dist_Influence_Music(sensor_distance);\r\n" + 
            			"      } else if (active_modules == 1 && character_modules == 1) {//既有动作模块，又有猫头的情况下，传感器只对动作模块做出反应\r\n" + 
            			"        Dist_Influence(sensor_distance);\r\n" + 
            			"      } else if (active_modules == 1 && character_modules == 0) {//只有动作模块的，没有猫头的情况下，传感器对动作模看做出反应\r\n" + 
            			"        Dist_Influence(sensor_distance);\r\n" + 
            			"      } else if (active_modules == 0 && character_modules == 0) {\r\n" + 
            			"        Dist_Influence_Music(sensor_distance);\r\n" + 
            			"      }\r\n" + 
            			"\r\n" + 
            			"      //读取成功一次之后清空数据\r\n" + 
            			"      sensor_read_flag = 0;\r\n" + 
            			"      sensor_distance = 0;\r\n" + 
            			"      return 1;\r\n" + 
            			"    } else if (dist_sensor_valid == 0) {\r\n" + 
            			"      return 0;\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"  return 0;\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"int invalid_filter(int recv_new[], int recv[], int sizeofData) {\r\n" + 
            			"  if (recv[0] == 255) {\r\n" + 
            			"    return 0;\r\n" + 
            			"  } else if (recv[0] != 255) {\r\n" + 
            			"    int beginning = recv[0];\r\n" + 
            			"    for (int i = 0; i < sizeofData - 1; i++) {\r\n" + 
            			"      recv_new[i] = recv[i + 1];\r\n" + 
            			"    }\r\n" + 
            			"    recv_new[sizeofData - 1] = beginning;\r\n" + 
            			"    return 1;\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void distance_sensor_functions() {\r\n" + 
            			"  if (Leader_Flag == 0) {\r\n" + 
            			"    if (dist_influence_stop_counter_start == 0) {\r\n" + 
            			"      check_distance_sensor_109();//超声波模块\r\n" + 
            			"    } else if (dist_influence_stop_counter_start == 1) {//在传感器感觉到前方有障碍物时，选择一个方向后退，持续30*100ms，这段时间内dist_influence_counter_start=1，不受传感器控制\r\n" + 
            			"      dist_influence_stop_counter++;\r\n" + 
            			"      just_turned = 1;\r\n" + 
            			"      if (dist_influence_stop_counter >= 15) {//倒退时间为15*中断速度0.1s，持续倒退1.5s不监测距离\r\n" + 
            			"        dist_influence_stop_counter_start = 0;\r\n" + 
            			"        dist_influence_stop_counter = 0;\r\n" + 
            			"      }\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void Dist_Influence(int dist) {//对4号机、轮子、爪子、灯光有反应\r\n" + 
            			"  if (Leader_Flag == 0) {\r\n" + 
            			"    if (dist <= 25  ) {//检测距离为25\r\n" + 
            			"      type4_run_once = 0;\r\n" + 
            			"      dist_influence_stop_counter_start = 1;\r\n" + 
            			"      Go_Where(3);\r\n" + 
            			"      double_bds_smallestPackage_forward();//有障碍物的时候前进\r\n" + 
            			"      change_grabber_open(54);\r\n" + 
            			"      change_light_red(44);\r\n" + 
            			"      int randomRoot = (((analogRead(A2) - 400) * (analogRead(A2) - 400) * (analogRead(A2) - 400)) * analogRead(A5) / 100) * analogRead(A3);\r\n" + 
            			"      randomSeed(randomRoot);\r\n" + 
            			"      int Left_or_Right = int(random(0, 2));\r\n" + 
            			"      if (Left_or_Right == 0) {\r\n" + 
            			"        type4_angle_remote(18, 0);\r\n" + 
            			"      } else if (Left_or_Right == 1) {\r\n" + 
            			"        type4_angle_remote(18, 14);\r\n" + 
            			"      }\r\n" + 
            			"\r\n" + 
            			"    } else if (dist > 25) {\r\n" + 
            			"      //轮子和四号机倒退用\r\n" + 
            			"      if (type4_run_once == 0) {\r\n" + 
            			"        type4_angle_remote(18, 7);\r\n" + 
            			"        change_light_blue(44);\r\n" + 
            			"        type4_run_once = 1;\r\n" + 
            			"        Go_Where(37);\r\n" + 
            			"        double_bds_smallestPackage_stop();\r\n" + 
            			"        change_grabber_close(54);\r\n" + 
            			"      }\r\n" + 
            			"      /////////////////////////////////\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void Dist_Influence_Music(int dist) {//对猫头、灯光有反应\r\n" + 
            			"  if (Leader_Flag == 0) {\r\n" + 
            			"    if (dist >= 40  ) { //检测距离为25\r\n" + 
            			"\r\n" + 
            			"    } else if (dist >= 22 && dist < 25) {\r\n" + 
            			"      TYPE8_selectMusic(48, 96); //音A-0x60\r\n" + 
            			"      TYPE7_selectColor(44, 255, 0, 125);\r\n" + 
            			"    } else if (dist >= 19 && dist < 22) {\r\n" + 
            			"      TYPE8_selectMusic(48, 95); //音A-0x5F\r\n" + 
            			"      TYPE7_selectColor(44, 125, 0, 255);\r\n" + 
            			"    } else if (dist >= 16 && dist < 19) {\r\n" + 
            			"      TYPE8_selectMusic(48, 93); //音A-0x5D\r\n" + 
            			"      TYPE7_selectColor(44, 0, 0, 255);\r\n" + 
            			"    } else if (dist >= 13 && dist < 16) {\r\n" + 
            			"      TYPE8_selectMusic(48, 91); //音G-0x5B\r\n" + 
            			"      TYPE7_selectColor(44, 0, 125, 255);\r\n" + 
            			"    } else if (dist >= 10 && dist < 13) {\r\n" + 
            			"      TYPE8_selectMusic(48, 89); //音F\r\n" + 
            			"      TYPE7_selectColor(44, 0, 255, 0);\r\n" + 
            			"    } else if (dist >= 7 && dist < 10) {\r\n" + 
            			"      TYPE8_selectMusic(48, 88); //音E\r\n" + 
            			"      TYPE7_selectColor(44, 255, 255, 0);\r\n" + 
            			"    } else if (dist >= 4 && dist < 7) {\r\n" + 
            			"      TYPE8_selectMusic(48, 86); //音D\r\n" + 
            			"      TYPE7_selectColor(44, 255, 125, 0);\r\n" + 
            			"    } else if (dist >= 0 && dist < 4) {\r\n" + 
            			"      TYPE8_selectMusic(48, 84); //音C\r\n" + 
            			"      TYPE7_selectColor(44, 255, 0, 0);\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void change_grabber_close(int add) {\r\n" + 
            			"  Wire.beginTransmission(add);\r\n" + 
            			"  Wire.write('K');\r\n" + 
            			"  Wire.write(1);\r\n" + 
            			"  Wire.endTransmission();\r\n" + 
            			"}\r\n" + 
            			"void change_grabber_open(int add) {\r\n" + 
            			"  Wire.beginTransmission(add);\r\n" + 
            			"  Wire.write('K');\r\n" + 
            			"  Wire.write(0);\r\n" + 
            			"  Wire.endTransmission();\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void change_light_red(int add) {\r\n" + 
            			"  Wire.beginTransmission(add);\r\n" + 
            			"  Wire.write('L');\r\n" + 
            			"  Wire.write(255);\r\n" + 
            			"  Wire.write(0);\r\n" + 
            			"  Wire.write(0);\r\n" + 
            			"  Wire.endTransmission();\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void change_light_blue(int add) {\r\n" + 
            			"  Wire.beginTransmission(add);\r\n" + 
            			"  Wire.write('L');\r\n" + 
            			"  Wire.write(0);\r\n" + 
            			"  Wire.write(255);\r\n" + 
            			"  Wire.write(0);\r\n" + 
            			"  Wire.endTransmission();\r\n" + 
            			"}\r\n" + 
            			"void TYPE11_startswithV(boolean yes, String str) {//62-67 \r\n" + 
            			"  if (yes) { //V+add+V+Speed+V+Position+V+Direction 双轮用协议\r\n" + 
            			"    String Vadd = getValue(str, 'V', 1);\r\n" + 
            			"    String Vspeed = getValue(str, 'V', 2);\r\n" + 
            			"    String Vposition = getValue(str, 'V', 3);\r\n" + 
            			"    String Vdirection = getValue(str, 'V', 4);\r\n" + 
            			"    int add = Vadd.toInt();\r\n" + 
            			"    int spd = Vspeed.toInt();\r\n" + 
            			"    int pos = Vposition.toInt();\r\n" + 
            			"    int direct = Vdirection.toInt();\r\n" + 
            			"    //Serial.print(Vadd);Serial.print(\"+\");Serial.print(Vspeed);Serial.print(\"+\");Serial.print(Vposition);Serial.print(\"+\");\r\n" + 
            			"    //Serial.println(Vdirection);\r\n" + 
            			"    Wire.beginTransmission(add);\r\n" + 
            			"    Wire.write('V');\r\n" + 
            			"    Wire.write(spd);\r\n" + 
            			"    Wire.write(pos);\r\n" + 
            			"    Wire.write(direct);\r\n" + 
            			"    Wire.endTransmission();\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"int sensor_color = 99; //默认是99表示没识别到任何颜色\r\n" + 
            			"boolean color_sensor_valid = 0;\r\n" + 
            			"int color_stopped_counter = 0;\r\n" + 
            			"boolean color_stopped_once = 0; //连上颜色传感器，动作模块先不动\r\n" + 
            			"int previous_color = 99; //记录当前上一次的颜色,若颜色产生变化才发声，不这样的话会一直不断的发同一个声音,\r\n" + 
            			"int color_influence_type4_counter = 0; //当读取到底面颜色为橙色或湖蓝色ORANGE-2 OR LAKE BLUE-6时，记录当前中断值并且让4号机偏向一侧，然后再30次中断之后回复为直行\r\n" + 
            			"boolean overwrite_LED = 0; //当开启声音记录、播放声音时，替换原来的LedDisplay功能\r\n" + 
            			"boolean music_record = 0; //开始记录声音序列\r\n" + 
            			"int music_record_counter = 0; //记录了多少个声音\r\n" + 
            			"boolean playing_record = 0; //是否在不停的播放记录的声音，如果用户嫌时间过长，可以再次扫描粉色中断播放\r\n" + 
            			"boolean check_color_sensor_108() {\r\n" + 
            			"  if (sensor_read_flag == 1 && dist_sensor_valid == 0) {//如果进入中断且没连接距离传感器\r\n" + 
            			"    sensor_color = 99;\r\n" + 
            			"    int recv[2] = {255, 255};\r\n" + 
            			"    int recv_new[2] = {255, 255};\r\n" + 
            			"    Wire.requestFrom(108, 2);\r\n" + 
            			"    if (Wire.available()) {\r\n" + 
            			"      recv[0] = Wire.read();\r\n" + 
            			"      recv[1] = Wire.read();\r\n" + 
            			"      //Serial.println(recv[1]);\r\n" + 
            			"      if (invalid_filter(recv_new, recv, 2)) {\r\n" + 
            			"        sensor_color = recv_new[1];\r\n" + 
            			"      }\r\n" + 
            			"      color_sensor_valid = 1;\r\n" + 
            			"    } else {\r\n" + 
            			"      color_sensor_valid = 0;\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"\r\n" + 
            			"  if (color_sensor_valid == 1 && dist_sensor_valid == 0) {//颜色传感器的优先级低于距离传感器\r\n" + 
            			"    if (sensor_color < 99 && sensor_read_flag == 1) {\r\n" + 
            			"      //0-white,1-red,2-orange,3-yellow,4-green,6-lakeblue,7-darkblue,8-purpleblue,9-purple,10-pink,5-lightblue,11-black,12-offground\r\n" + 
            			"      //Serial.println(sensor_color);\r\n" + 
            			"      Color_Influence(sensor_color);\r\n" + 
            			"      //读取成功一次之后清空数据\r\n" + 
            			"      sensor_read_flag = 0;\r\n" + 
            			"      sensor_color = 0;\r\n" + 
            			"      return 1;\r\n" + 
            			"    } else if (color_sensor_valid == 0) {\r\n" + 
            			"      return 0;\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"  return 0;\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void color_sensor_functions() {\r\n" + 
            			"  if (Leader_Flag == 0 || Leader_Flag == 1) {\r\n" + 
            			"    check_color_sensor_108();//颜色传感器\r\n" + 
            			"  }\r\n" + 
            			"  if (color_influence_type4 == 1) {\r\n" + 
            			"    color_influence_type4_counter++;\r\n" + 
            			"    if (color_influence_type4_counter >= 15 ) {\r\n" + 
            			"      color_influence_type4 = 0;\r\n" + 
            			"      color_influence_type4_counter = 0;\r\n" + 
            			"      type4_angle_remote(18, 4);\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"\r\n" + 
            			"  if (color_trap_stop == 1) {//踩到红色区域之后，强制停顿5秒钟不受遥控器控制\r\n" + 
            			"    color_trap_stop_counter++;\r\n" + 
            			"    if (color_trap_stop_counter >= 50) {\r\n" + 
            			"      color_trap_stop_counter = 0;\r\n" + 
            			"      color_trap_stop = 0;\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void Color_Influence(int color) {\r\n" + 
            			"  if (Leader_Flag == 0 || Leader_Flag == 1) {\r\n" + 
            			"    //0-white,1-red,2-orange,3-yellow,4-green,6-lakeblue,7-darkblue,8-purpleblue,9-purple,10-pink,5-lightblue,11-black,12-offground\r\n" + 
            			"    //Serial.print(\"c: \"); Serial.println(color);\r\n" + 
            			"    if (color == 0) {\r\n" + 
            			"      if (color_stopped_once == 0) {\r\n" + 
            			"        stop_everything();\r\n" + 
            			"        color_stopped_once = 1;\r\n" + 
            			"        TYPE7_selectColor(44, 255, 255, 255);\r\n" + 
            			"      }\r\n" + 
            			"      previous_color = color;\r\n" + 
            			"    } else if (color == 1) {//red\r\n" + 
            			"      for (int i = 2; i <= 67; i++) { // 让现有的所有动作模块都停止当前动作\r\n" + 
            			"        Wire.beginTransmission(i);\r\n" + 
            			"        Wire.write('S');\r\n" + 
            			"        Wire.endTransmission();\r\n" + 
            			"      }\r\n" + 
            			"      if (previous_color != color) {\r\n" + 
            			"        TYPE8_selectMusic(48, 84); //音C\r\n" + 
            			"        TYPE7_selectColor(44, 255, 0, 0);\r\n" + 
            			"        color_trap_stop = 1;\r\n" + 
            			"        color_trap_stop_counter = 0;\r\n" + 
            			"        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n" + 
            			"          music_list[music_record_counter] = color;\r\n" + 
            			"          music_record_counter++;\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"\r\n" + 
            			"      previous_color = color;\r\n" + 
            			"    } else if (color == 2) {//orange\r\n" + 
            			"      if (previous_color != color) {\r\n" + 
            			"        TYPE8_selectMusic(48, 86); //音D\r\n" + 
            			"        TYPE7_selectColor(44, 255, 125, 0);\r\n" + 
            			"        if (color_influence_type4 == 0) {//当没有连续进入橙色或湖蓝色区域时，也就是在30个中断之后，才能再次识别橙色或湖蓝色区域\r\n" + 
            			"          type4_angle_remote(18, 8);\r\n" + 
            			"          TYPE9_OpenOrClose(54, 1);\r\n" + 
            			"          color_influence_type4_counter = 0;\r\n" + 
            			"          color_influence_type4 = 1;\r\n" + 
            			"        }\r\n" + 
            			"        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n" + 
            			"          music_list[music_record_counter] = color;\r\n" + 
            			"          music_record_counter++;\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"      previous_color = color;\r\n" + 
            			"    } else if (color == 3) {//yellow\r\n" + 
            			"      if (previous_color != color) {\r\n" + 
            			"        TYPE8_selectMusic(48, 88); //音E\r\n" + 
            			"        TYPE7_selectColor(44, 255, 255, 0);\r\n" + 
            			"        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n" + 
            			"          music_list[music_record_counter] = color;\r\n" + 
            			"          music_record_counter++;\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"      previous_color = color;\r\n" + 
            			"    } else if (color == 4) {//green\r\n" + 
            			"      for (int i = 2; i <= 67; i++) { // 让现有的所有动作模块都按自动模式运行\r\n" + 
            			"        if ((i >= 2 && i <= 17) || (i >= 28 && i <= 43) || (i >= 54 && i <= 67)) {\r\n" + 
            			"          Wire.beginTransmission(i);\r\n" + 
            			"          Wire.write('X');\r\n" + 
            			"          Wire.write(0);\r\n" + 
            			"          Wire.endTransmission();\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"      if (previous_color != color) {\r\n" + 
            			"        TYPE8_selectMusic(48, 89); //音F\r\n" + 
            			"        TYPE7_selectColor(44, 0, 255, 0);\r\n" + 
            			"        color_trap_stop = 0;\r\n" + 
            			"        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n" + 
            			"          music_list[music_record_counter] = color;\r\n" + 
            			"          music_record_counter++;\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"      previous_color = color;\r\n" + 
            			"    } else if (color == 6) {//lakeblue\r\n" + 
            			"      if (previous_color != color) {\r\n" + 
            			"        TYPE8_selectMusic(48, 91); //音G-0x5B\r\n" + 
            			"        TYPE7_selectColor(44, 0, 125, 255);\r\n" + 
            			"        if (color_influence_type4 == 0) {//当没有连续进入橙色或湖蓝色区域时，也就是在30个中断之后，才能再次识别橙色或湖蓝色区域\r\n" + 
            			"          type4_angle_remote(18, 0);\r\n" + 
            			"          TYPE9_OpenOrClose(54, 0);\r\n" + 
            			"          color_influence_type4_counter = 0;\r\n" + 
            			"          color_influence_type4 = 1;\r\n" + 
            			"        }\r\n" + 
            			"        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n" + 
            			"          music_list[music_record_counter] = color;\r\n" + 
            			"          music_record_counter++;\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"      previous_color = color;\r\n" + 
            			"    } else if (color == 7) {//darkblue\r\n" + 
            			"      if (previous_color != color) {\r\n" + 
            			"        TYPE8_selectMusic(48, 93); //音A-0x5D\r\n" + 
            			"        TYPE7_selectColor(44, 0, 0, 255);\r\n" + 
            			"        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n" + 
            			"          music_list[music_record_counter] = color;\r\n" + 
            			"          music_record_counter++;\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"      previous_color = color;\r\n" + 
            			"    } else if (color == 8) {//purpleblue\r\n" + 
            			"      if (previous_color != color) {\r\n" + 
            			"        TYPE8_selectMusic(48, 95); //音A-0x5F\r\n" + 
            			"        TYPE7_selectColor(44, 125, 0, 255);\r\n" + 
            			"        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n" + 
            			"          music_list[music_record_counter] = color;\r\n" + 
            			"          music_record_counter++;\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"      previous_color = color;\r\n" + 
            			"    } else if (color == 9) {//purple\r\n" + 
            			"      if (previous_color != color) {\r\n" + 
            			"        TYPE8_selectMusic(48, 96); //音A-0x60\r\n" + 
            			"        TYPE7_selectColor(44, 255, 0, 125);\r\n" + 
            			"        if (music_record == 1 && music_record_counter < 98) { //如果开启了记录声音，那么如果记录的声音数量没有超过99个的话，就把当前list中的第counter位更改为当前颜色\r\n" + 
            			"          music_list[music_record_counter] = color;\r\n" + 
            			"          music_record_counter++;\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"      previous_color = color;\r\n" + 
            			"    } else if (color == 5) {//lightblue\r\n" + 
            			"      if (previous_color != color) {\r\n" + 
            			"        // TYPE8_selectMusic(48, 109); //音WOWOWOW-0x6D\r\n" + 
            			"        TYPE7_selectColor(44, 0, 255, 255);\r\n" + 
            			"        TYPE8_play_record_Music(music_list);\r\n" + 
            			"        if (music_record == 1 && music_record_counter >= 2) {\r\n" + 
            			"          //Serial.print(\"music_record_counter : \"); Serial.println(music_record_counter);\r\n" + 
            			"          overwrite_LED = 1; //覆盖灯光，改为绿色播放\r\n" + 
            			"          music_record = 0; //停止记录\r\n" + 
            			"          playing_record = 1; //开启播放\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"      previous_color = color;\r\n" + 
            			"    } else if (color == 10) {//pink\r\n" + 
            			"      if (previous_color != color) {\r\n" + 
            			"        TYPE8_selectMusic(48, 109); //音WOWOWOW-0x6D\r\n" + 
            			"        TYPE7_selectColor(44, 255, 0, 0);\r\n" + 
            			"        if (music_record == 0) {\r\n" + 
            			"          overwrite_LED = 1; //覆盖灯光，改为黄色记录\r\n" + 
            			"          music_record = 1; //识别到粉色开始声音记录\r\n" + 
            			"          music_record_counter = 0; //清空记录的声音\r\n" + 
            			"          playing_record = 0; //如果当前正在播放，关闭播放声音\r\n" + 
            			"        } else if (music_record == 1) {\r\n" + 
            			"          overwrite_LED = 0; //关闭灯光覆盖\r\n" + 
            			"          music_record = 0;//重置声音记录标志位\r\n" + 
            			"          playing_record = 0; //如果当前正在播放，关闭播放声音\r\n" + 
            			"        }\r\n" + 
            			"      }\r\n" + 
            			"      previous_color = color;\r\n" + 
            			"    } else if (color == 11) {//black\r\n" + 
            			"      if (color_stopped_once == 0) {\r\n" + 
            			"        stop_everything();\r\n" + 
            			"        color_stopped_once = 1;\r\n" + 
            			"      }\r\n" + 
            			"      previous_color = color;\r\n" + 
            			"    } else if (color == 12) {//offground\r\n" + 
            			"      if (color_stopped_once == 0) {\r\n" + 
            			"        stop_everything();\r\n" + 
            			"        color_stopped_once = 1;\r\n" + 
            			"      }\r\n" + 
            			"      previous_color = color;\r\n" + 
            			"    } else if (color == 99) {\r\n" + 
            			"      previous_color = color;\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void stop_everything() {\r\n" + 
            			"  for (int i = 2; i <= 67; i++) { // 让现有的所有动作模块都停止当前动作\r\n" + 
            			"    Wire.beginTransmission(i);\r\n" + 
            			"    Wire.write('S');\r\n" + 
            			"    Wire.endTransmission();\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void auto_everything() {\r\n" + 
            			"  for (int i = 2; i <= 67; i++) { // 让现有的所有动作模块都进入自动模式\r\n" + 
            			"    Wire.beginTransmission(i);\r\n" + 
            			"    Wire.write('X');\r\n" + 
            			"    Wire.write(0);\r\n" + 
            			"    Wire.endTransmission();\r\n" + 
            			"  }\r\n" + 
            			"}\r\n" + 
            			"\r\n" + 
            			"void TYPE8_play_record_Music(int music_list[]) {\r\n" + 
            			"  if (overwrite_LED == 1) {\r\n" + 
            			"    if (playing_record == 1) {\r\n" + 
            			"      digitalWrite(Red, LOW);\r\n" + 
            			"      digitalWrite(Green, HIGH);\r\n" + 
            			"      digitalWrite(Blue, LOW);\r\n" + 
            			"    } else if (playing_record == 0 && music_record == 0) {\r\n" + 
            			"      overwrite_LED = 0;\r\n" + 
            			"    }\r\n" + 
            			"    if (music_record == 1) {\r\n" + 
            			"      digitalWrite(Red, HIGH);\r\n" + 
            			"      digitalWrite(Green, HIGH);\r\n" + 
            			"      digitalWrite(Blue, LOW);\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"  if (playing_record == 1) {//此程序因为有delay因此不能向其他播放声音一样放在中断里，必须要在主函数里，否则playing_record这个flag没法在中断里被用户控制\r\n" + 
            			"    for (int i = 0; i < 98; i++) {\r\n" + 
            			"      Serial.print(\"i : \"); Serial.println(music_list[i]);\r\n" + 
            			"      int delay_time = 800; //这个数字要小于看门狗让大脑重启的时间\r\n" + 
            			"      if (i == 97)playing_record = 0;\r\n" + 
            			"      if (music_list[i] == 0 || playing_record == 0) {//如果后面读到的是0或是用户通过中断强制关闭播放，那么清空记录的music_list\r\n" + 
            			"      } else if (music_list[i] == 1) { //red\r\n" + 
            			"        TYPE8_selectMusic(48, 84); //音C\r\n" + 
            			"        wdt_reset();\r\n" + 
            			"        delay(delay_time);\r\n" + 
            			"      } else if (music_list[i] == 2) { //orange\r\n" + 
            			"        TYPE8_selectMusic(48, 86); //音D\r\n" + 
            			"        wdt_reset();\r\n" + 
            			"        delay(delay_time);\r\n" + 
            			"      } else if (music_list[i] == 3) { //yellow\r\n" + 
            			"        TYPE8_selectMusic(48, 88); //音E\r\n" + 
            			"        wdt_reset();\r\n" + 
            			"        delay(delay_time);\r\n" + 
            			"      } else if (music_list[i] == 4) { //green\r\n" + 
            			"        TYPE8_selectMusic(48, 89); //音F\r\n" + 
            			"        wdt_reset();\r\n" + 
            			"        delay(delay_time);\r\n" + 
            			"      } else if (music_list[i] == 6) { //lakeblue\r\n" + 
            			"        TYPE8_selectMusic(48, 91); //音G-0x5B\r\n" + 
            			"        wdt_reset();\r\n" + 
            			"        delay(800);\r\n" + 
            			"      } else if (music_list[i] == 7) { //darkblue\r\n" + 
            			"        TYPE8_selectMusic(48, 93); //音A-0x5D\r\n" + 
            			"        wdt_reset();\r\n" + 
            			"        delay(delay_time);\r\n" + 
            			"      } else if (music_list[i] == 8) { //darkblue\r\n" + 
            			"        TYPE8_selectMusic(48, 95); //音A-0x5F\r\n" + 
            			"        wdt_reset();\r\n" + 
            			"        delay(delay_time);\r\n" + 
            			"      } else if (music_list[i] == 9) { //darkblue\r\n" + 
            			"        TYPE8_selectMusic(48, 96); //音A-0x60\r\n" + 
            			"        wdt_reset();\r\n" + 
            			"        delay(delay_time);\r\n" + 
            			"      }\r\n" + 
            			"    }\r\n" + 
            			"  }\r\n" + 
            			"\r\n" + 
            			"}");
            	// Upload follows the compile call on the same thread, as in the upload button, so
            	// the fixed sketch is built before it is sent; a failed compile uploads nothing.
            	boolean succeeded=compiled && ArduinoUtil.upload();
            	// getLastError() covers both failure paths here. When the compile fails, upload is
            	// skipped by the && short-circuit and the text comes from the compiler; otherwise
            	// it comes from the upload.
            	String message = succeeded? "恢复成功!" : ArduinoUtil.getLastError();
                // Chooses green only when both compile and upload returned true.
                Color color = succeeded ? cG : cR;
                // Sets the close-button colour before the result dialog, as in the other handlers.
                OpenblocksFrame.getFullScreenDialog().setCloseButtonColor(color);
                // Shows the final restore result with true as the last argument.
                OpenblocksFrame.getFullScreenDialog().showDialog(message, color, true);
            	
            });
            // Starts the restore worker. Like the other handlers, the listener returns without
            // waiting.
            worker.start();
       	 
        });
        
        // console
        btnConsole.addActionListener(e -> {
            // A monitor left open by an earlier click is closed first, which frees its port.
            if (fMonitor != null) {
                // close() may throw, so it is wrapped and the error only printed. That way
                // dispose() below still runs and the old window is released either way.
                try {
                    // Closes the previous monitor's port before a new monitor may try to open the
                    // same one.
                    fMonitor.close();
                } catch (Exception e1) {
                    // The exception is printed and not shown to the user. The handler goes on to
                    // build the next monitor.
                    e1.printStackTrace();
                }
                // Releases the old monitor window after its port has been closed.
                fMonitor.dispose();
            }

            // May be null when no port has been chosen. That null case sends control to one of the
            // two fallback branches below.
            String curCOM = ArduinoUtil.getSerialPort();
            // Prints how many native serial ports the platform lists, for diagnosis in the
            // console. It does not affect which branch runs.
            System.out.println(Platform.listSerialsNative().length);
            if (curCOM != null) {
                // Keeps only the text before the first underscore, so "COM3_x" becomes "COM3". A
                // name with no underscore is kept whole.
                String selectedCom = curCOM.split("_")[0];
                // A new monitor is built on every click and replaces the previous, closed fMonitor.
                fMonitor = new SerialMonitor(selectedCom);
                // Any exception from showing the window or opening the port lands in the catch
                // below.
                try {
                    // The window is made visible before the port is opened. If open throws, the
                    // catch below closes the window again.
                    fMonitor.setVisible(true);
                    // Opens the port only after the window is visible. The catch that follows
                    // undoes the window if this fails.
                    fMonitor.open();
                } catch (Exception e1) {
                    // A port that can't be opened closes the monitor and shows the error.
                    e1.printStackTrace();
                    // Disposes the window that was already shown, so a monitor that failed to open
                    // does not stay on screen.
                    fMonitor.dispose();
                    // Red close button for the port error dialog.
                    OpenblocksFrame.getFullScreenDialog().setCloseButtonColor(cR);
                    // The dialog shows the exception's own message, which may be null if the
                    // exception carries none.
                    OpenblocksFrame.getFullScreenDialog().showDialog(e1.getMessage(), cR, true);
                }
                // Prints the port the monitor was built for, whether or not the open succeeded.
                System.out.println(selectedCom);
            } else if (curCOM == null && Platform.listSerialsNative().length != 0) {
                // Without a configured port, the first native port in the list is used, trimmed at
                // its first underscore like the configured name.
                String selectedCom = Platform.listSerialsNative()[0].split("_")[0];
                // Replaces fMonitor with a monitor for that first listed port.
                fMonitor = new SerialMonitor(selectedCom);
                // Uses the same visible-then-open order as the configured-port branch.
                try {
                    // Same order as above: visible first, then open, with the same error handling.
                    fMonitor.setVisible(true);
                    // Opens the fallback port, and a failure is handled exactly as in the first
                    // branch.
                    fMonitor.open();
                } catch (Exception e1) {
                    // Prints the failure and then removes the window that was shown.
                    e1.printStackTrace();
                    // Disposes the monitor window that could not open its port.
                    fMonitor.dispose();
                    // Red close button, matching the other failure dialogs.
                    OpenblocksFrame.getFullScreenDialog().setCloseButtonColor(cR);
                    // Shows the exception message from the failed open.
                    OpenblocksFrame.getFullScreenDialog().showDialog(e1.getMessage(), cR, true);
                }
                // Prints the fallback port name that was tried.
                System.out.println(selectedCom);
            } else if (curCOM == null && Platform.listSerialsNative().length == 0) {
                // No port is set and none is found; the monitor is still created and opened, with
                // a null port name, and its failure to open is shown.
                curCOM = null;
                // Builds the monitor with a null port name.
                fMonitor = new SerialMonitor(curCOM);
                // Any exception from the null-port monitor is handled like the others below.
                try {
                    // Shows the window first, as in the other branches.
                    fMonitor.setVisible(true);
                    // Opening with a null name goes to the same catch and error dialog if it
                    // throws.
                    fMonitor.open();
                } catch (Exception e1) {
                    // Prints the exception from the null-port attempt.
                    e1.printStackTrace();
                    // Disposes the window after the failed open.
                    fMonitor.dispose();
                    // Red close button for the failure dialog.
                    OpenblocksFrame.getFullScreenDialog().setCloseButtonColor(cR);
                    // Shows the exception message from the null-port attempt.
                    OpenblocksFrame.getFullScreenDialog().showDialog(e1.getMessage(), cR, true);
                }
            }
        });

        // Adds this button to the panel, where it is placed at the bounds set in the constructor
        // since the layout is null.
        add(btnUpload);
        // Adds the restore button at x 82.
        add(btnRestore);
        // Adds the console button at x 164.
        add(btnConsole);

        // Registers this panel with the static PageChangeEventManager, so page-change
        // notifications reach it from the moment it is constructed.
        PageChangeEventManager.addPageChangeListener(this);
    }

	/**
	 * Finds the single top-level block whose genus is "loop" and translates it into source text
	 * with a new Translator. It returns null when there is no such block. It also returns null
	 * after highlighting every candidate when there is more than one. When translation throws one
	 * of the three caught exceptions, it highlights the block the exception names and returns
	 * null. Otherwise it returns the text produced by translate, and the caller checks that its
	 * length is more than 1.
	 */
	private String translateBlock()
	{
		// A set of candidates. Its size alone tells the three cases apart: none, exactly one, or
		// more than one loop root.
		Set<RenderableBlock> blocks = new HashSet<RenderableBlock>();

		// Collect the top-level loop blocks; exactly one is expected
		for (RenderableBlock block : context.getWorkspace().getRenderableBlocks()) {
			// The Block behind each renderable block carries the genus and the connection data
			// tested below.
			Block baseBlock = block.getBlock();
			// A candidate must pass three tests. Its genus is "loop". It has no plug, so it is not
			// plugged in as a value. Its before-block ID equals Block.NULL, so nothing is attached
			// above it. Together these select free-standing loop roots.
			if (baseBlock.getGenusName().equals("loop")
				&&  !baseBlock.hasPlug()
				&&  Block.NULL.equals(baseBlock.getBeforeBlockID())) {
				// Only blocks that pass all three tests are kept. Duplicates cannot occur, since
				// the source is a set of renderable blocks and the collection is a HashSet.
				blocks.add(block);
			}
		}
		// No root at all returns null without highlighting anything, so the caller just shows its
		// generic code-error dialog.
		if (blocks.size() < 1) return null;
		// With two or more roots the program is ambiguous. Every root is highlighted so the user
		// can see which ones clash, and no translation is attempted.
		if (blocks.size() > 1) {
			// Iterates every candidate, so all conflicting loop blocks are marked, not just the
			// first.
			for (RenderableBlock block : blocks)
				context.highlightBlock(block);
			// Returns null after highlighting, so the caller shows the code-error dialog.
			return null;
		}
		
		// Stays true unless one of the caught translation exceptions is thrown. The final return
		// depends on it.
		boolean success = true;
		// A new Translator is made for each call, so nothing from an earlier verify or upload
		// carries into this translation.
		Translator translator = new Translator(context.getWorkspace());
		// Collects translated text. Since the set now holds exactly one block, it receives one
		// translate result.
		StringBuilder code = new StringBuilder();
		// Both translate and beforeGenerateHeader sit inside this try, so an exception from either
		// lands in the same catch.
		try {
			// Runs exactly once, because both the empty and the multiple cases returned above.
			for (RenderableBlock block : blocks) {
				// Sets the root block name before translate is called on the loop block.
				translator.setRootBlockName("loop");
				// Translates starting from the loop block's ID and appends the returned text to
				// the builder.
				code.append(translator.translate(block.getBlock().getBlockID()));
			}
			// Called after every root has been translated, and its exceptions are handled by the
			// same catch as translate.
			translator.beforeGenerateHeader();
		} catch (SocketNullException | BlockException | SubroutineNotDeclaredException e) {
			// Prints the stack trace to the console. The user sees the highlighted block and the
			// caller's generic dialog instead.
			e.printStackTrace();
			// Marks the translation as failed, so null is returned even though some text may
			// already be in the builder.
			success = false;
			// The cast requires each caught exception type to implement CarryBlockInfo. The ID it
			// gives names the block that failed to translate.
			Long crashedBlockId = ((CarryBlockInfo) e).getBlockId();
			// Highlight the block
			for (RenderableBlock block : context.getWorkspace().getRenderableBlocks())
				if (block.getBlock().getBlockID().equals(crashedBlockId)) {
					// Highlights the first renderable block whose ID equals the failed block's ID.
					context.highlightBlock(block);
					// Stops after the first match, so only one block is highlighted for a failure.
					break;
				}
		}

		// Success returns the full builder text. The caller still rejects text of length 0 or 1.
		if (success) return code.toString();

		// Reached after a caught exception, and the failed block has already been highlighted.
		return null;
	}




	/**
	 * Returns a new empty list on every call, so the workspace sees this widget as never holding
	 * any blocks.
	 */
	@Override
	public Iterable<RenderableBlock> getBlocks()
	{
		// A fresh ArrayList is handed out each time, so changes a caller makes to it do not touch
		// this panel.
		return new ArrayList<RenderableBlock>();
	}


	/**
	 * Adding a block to the toolbar does nothing, so blocks are never kept by this widget.
	 */
	@Override
	public void addBlock(RenderableBlock block) {}


	/**
	 * Removing does nothing, consistent with getBlocks always being empty.
	 */
	@Override
	public void removeBlock(RenderableBlock block) {}


	/**
	 * A drop onto the toolbar is ignored, so the dropped block is not kept by this widget.
	 */
	@Override
	public void blockDropped(RenderableBlock block) {}


	/**
	 * Dragging over the toolbar triggers no feedback.
	 */
	@Override
	public void blockDragged(RenderableBlock block) {}


	/**
	 * Entering the toolbar with a dragged block changes nothing here.
	 */
	@Override
	public void blockEntered(RenderableBlock block) {}


	/**
	 * Leaving the toolbar with a dragged block changes nothing here.
	 */
	@Override
	public void blockExited(RenderableBlock block) {}


	/**
	 * Bulk adds are ignored, the same as single adds.
	 */
	@Override
	public void addBlocks(Collection<RenderableBlock> blocks) {}


	/**
	 * The widget's component is the panel itself, so the workspace places and shows this JPanel
	 * directly.
	 */
	@Override
	public JComponent getJComponent()
	{
		// Returns this panel, the same instance that holds the buttons.
		return this;
	}


	/**
	 * Only asks Swing to redraw the panel. No layout or state is recomputed.
	 */
	@Override
	public void update()
	{
		// Schedules a repaint, so the buttons are redrawn on the next paint pass.
		repaint();
	}

	/**
	 * Keeps the toolbar pinned to the workspace size. It runs only once the panel has a parent to
	 * measure.
	 */
	@Override
	public void workspaceResized()
	{
		// Before the panel is added to a container there is no height to measure, so the bounds
		// are left unchanged. With a parent 800 px tall, the call below sets y to 800 − 128 = 672
		// and height to 64, so the strip spans 672 to 736 and leaves 64 px below it. Its x of 384
		// and width of 1024 stay fixed.
		if (getParent() != null) {
			// Keep the toolbar at a fixed offset above the bottom of the parent
			this.setBounds(384, getParent().getHeight() - 128, 1024, 64);
		}
	}
}
