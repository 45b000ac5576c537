/*
 * Turns an angle block into Arduino code for an I2C motion sensor. It adds bus setup, global
 * state, a calcRotation routine that fuses gyro and accelerometer readings, per-axis wrappers, and
 * a setup routine that finds and calibrates the device. On IoT boards it also adds a background
 * task that keeps recomputing the angles. The returned expression reads the relative angle for the
 * axis chosen in socket 1. In the sketch, the bus must be started before AcceleroMeterSetup, which
 * fills the baselines the relative angles are measured from.
 */
package com.brivovio.translator.block;

import com.brivovio.translator.Translator;
import com.brivovio.translator.block.constant.BoardTypeEnum;
import com.brivovio.translator.block.constant.PinNumberOfBoardEnum;
import com.brivovio.translator.block.exception.SocketNullException;
import com.brivovio.translator.block.exception.SubroutineNotDeclaredException;

public class AcceleroMeterAngleBlock extends TranslatorBlock
{

    public AcceleroMeterAngleBlock(Long blockId, Translator translator, String codePrefix, String codeSuffix, String label)
    {
        super(blockId, translator, codePrefix, codeSuffix, label);
    }

    @Override
    public String toCode() throws SocketNullException, SubroutineNotDeclaredException
    {
    	translator.addHeaderFile("Wire.h");
		
    	// Socket 0 supplies the SDA pin. The SCL pin is looked up as its partner for the current
    	// board type.
    	String sdaPin = getRequiredTranslatorBlockAtSocket(0).toCode();
    	String sclPin = PinNumberOfBoardEnum.getSecondPinByFirstPin(BOARD_TYPE.getBoardTypeCd(), sdaPin);
    	// Only IoT boards pass explicit pins to Wire.begin. Other boards start the bus with no
    	// arguments.
    	if(BoardTypeEnum.isIotBoard(BOARD_TYPE)) {
        	translator.addSetupCommand(String.format("Wire.begin(%s, %s);", sdaPin, sclPin));
    	} else {
        	translator.addSetupCommand("Wire.begin();");
    	}
    	translator.addSetupCommand("AcceleroMeterSetup();");
    	
    	// These globals are shared by every generated function. MPU6050_ADDR is a variable rather
    	// than a define because the setup scan overwrites it. The rel_angle values are volatile
    	// because on IoT boards a separate task writes them while sketch code reads them.
    	StringBuilder define = new StringBuilder();
    	define.append("int MPU6050_ADDR = 0x68;\n")
    		.append("#define MPU6050_SMPLRT_DIV   0x19\n")
    		.append("#define MPU6050_CONFIG       0x1a\n")
    		.append("#define MPU6050_GYRO_CONFIG  0x1b\n")
    		.append("#define MPU6050_ACCEL_CONFIG 0x1c\n")
    		.append("#define MPU6050_PWR_MGMT_1   0x6b\n")
    		.append("double offsetX = 0, offsetY = 0, offsetZ = 0;")
    		.append("double gyro_angle_x = 0, gyro_angle_y = 0, gyro_angle_z = 0;")
    		.append("float interval, preInterval;")
    		.append("float angleX, angleY, angleZ;")
    		.append("float dpsX, dpsY, dpsZ;")
    		.append("double init_angleX = 0, init_angleY = 0, init_angleZ = 0;")
    		.append("volatile float rel_angleX, rel_angleY, rel_angleZ;")
    		;
    	translator.addDefinitionCommand(define.toString());
    	
    	StringBuilder calcRotation = new StringBuilder();
    	// Each call reads 14 bytes in one burst and builds seven 16-bit values, each from a high
    	// byte shifted left 8 and OR'd with the low byte. interval is in milliseconds, so interval
    	// * 0.001 turns the offset-corrected rates into an angle step. The gyro angle is blended
    	// with the accelerometer angle: with gyro_angle_x at 10 and acc_angle_x at 20, angleX =
    	// 0.996*10 + 0.004*20 = 10.04. That result is written back so the next call integrates
    	// from it. Finally rel = init - angle, so an init of 10 and an angle of 25 gives -15.
    	calcRotation.append("void calcRotation() {")
    		.append("int16_t raw_acc_x, raw_acc_y, raw_acc_z, raw_t, raw_gyro_x, raw_gyro_y, raw_gyro_z ;")
    		.append("float acc_x, acc_y, acc_z, acc_angle_x, acc_angle_y;")
    		.append("Wire.beginTransmission(MPU6050_ADDR);")
    		.append("Wire.write(0x3B);")
    		.append("Wire.endTransmission(false);")
    		.append("Wire.requestFrom(MPU6050_ADDR, 14, true);")
    		.append("raw_acc_x = Wire.read() << 8 | Wire.read();")
    		.append("raw_acc_y = Wire.read() << 8 | Wire.read();")
    		.append("raw_acc_z = Wire.read() << 8 | Wire.read();")
    		.append("raw_t = Wire.read() << 8 | Wire.read();")
    		.append("raw_gyro_x = Wire.read() << 8 | Wire.read();")
    		.append("raw_gyro_y = Wire.read() << 8 | Wire.read();")
    		.append("raw_gyro_z = Wire.read() << 8 | Wire.read();")
    		.append("acc_x = ((float)raw_acc_x) / 16384.0;")
    		.append("acc_y = ((float)raw_acc_y) / 16384.0;")
    		.append("acc_z = ((float)raw_acc_z) / 16384.0;")
    		.append("acc_angle_y = atan2(acc_x, acc_z + abs(acc_y)) * 360 / -2.0 / PI;")
    		.append("acc_angle_x = atan2(acc_y, acc_z + abs(acc_x)) * 360 / 2.0 / PI;")
    		.append("dpsX = ((float)raw_gyro_x) / 65.5;")
    		.append("dpsY = ((float)raw_gyro_y) / 65.5;")
    		.append("dpsZ = ((float)raw_gyro_z) / 65.5;")
    		.append("interval = millis() - preInterval;")
    		.append("preInterval = millis();")
    		.append("gyro_angle_x += (dpsX - offsetX) * (interval * 0.001);")
    		.append("gyro_angle_y += (dpsY - offsetY) * (interval * 0.001);")
    		.append("gyro_angle_z += (dpsZ - offsetZ) * (interval * 0.001);")
    		.append("angleX = (0.996 * gyro_angle_x) + (0.004 * acc_angle_x);")
    		.append("angleY = (0.996 * gyro_angle_y) + (0.004 * acc_angle_y);")
    		.append("angleZ = gyro_angle_z;")//Z axis uses the gyro only
    		.append("gyro_angle_x = angleX;")
    		.append("gyro_angle_y = angleY;")
    		.append("gyro_angle_z = angleZ;")
    		.append("rel_angleX = init_angleX - angleX;")
    		.append("rel_angleY = init_angleY - angleY;")
    		.append("rel_angleZ = init_angleZ - angleZ;")
    		.append("}")
    		;
    	translator.addDefinitionCommand(calcRotation.toString());

    	StringBuilder relativeAngleX = new StringBuilder();
    	// These wrappers refresh the angles on demand before returning one axis. Schoomy boards
    	// use them because no background task updates the values there.
    	relativeAngleX.append("float relativeAngleX() {")
    		.append("calcRotation();")
    		.append("return rel_angleX;")
    		.append("}")
    		;
    	translator.addDefinitionCommand(relativeAngleX.toString());
    	
    	StringBuilder relativeAngleY = new StringBuilder();
    	relativeAngleY.append("float relativeAngleY() {")
    		.append("calcRotation();")
    		.append("return rel_angleY;")
    		.append("}")
    		;
    	translator.addDefinitionCommand(relativeAngleY.toString());

    	StringBuilder relativeAngleZ = new StringBuilder();
    	relativeAngleZ.append("float relativeAngleZ() {")
    		.append("calcRotation();")
    		.append("return rel_angleZ;")
    		.append("}")
    		;
    	translator.addDefinitionCommand(relativeAngleZ.toString());

    	StringBuilder setup = new StringBuilder();
    	// The routine scans addresses 1 to 126 and keeps the last one that answers. It then writes
    	// the configuration registers and averages 3000 gyro samples per axis into offsets. Next
    	// it runs calcRotation 1000 times so the blend settles, and stores the final angles as the
    	// baselines. Dots print when i % 1000 == 0: three during calibration and one during
    	// settling.
    	setup.append("void AcceleroMeterSetup() {")
    		.append("byte error, address;")
    		.append("int nDevices = 0;")
    		.append("for(address = 1; address < 127; address++ ) {")
    		.append("Wire.beginTransmission(address);")
    		.append("error = Wire.endTransmission();")
    		.append("if (error == 0) {")
    		.append("Serial.print(\"I2C device found at address 0x\");")
    		.append("if (address<16)")
    		.append("Serial.print(\"0\");")
    		.append("Serial.print(address,HEX);")
    		.append("Serial.println(\"  !\");")
    		.append("MPU6050_ADDR = address;")
    		.append("nDevices++;")
    		.append("}")
    		.append("}")
    		.append("Wire.beginTransmission(MPU6050_ADDR);")
    		.append("Wire.write(0x6B);")
    		.append("Wire.write(0);")
    		.append("Wire.endTransmission(true);")
    		.append("writeMPU6050(MPU6050_SMPLRT_DIV, 0x00);")     //Sample Rate 8kHz
    		.append("writeMPU6050(MPU6050_CONFIG, 0x00);")         //Ext  sync set 0, Filter 256Hz
    		.append("writeMPU6050(MPU6050_GYRO_CONFIG, 0x08);")    //Gyro Full scale +-500deg/sec
    		.append("writeMPU6050(MPU6050_ACCEL_CONFIG, 0x00);")   //Accel Full scale +-2G
    		.append("writeMPU6050(MPU6050_PWR_MGMT_1, 0x01);")     //X axis gyro reference
    		.append("Serial.print(\"Calculate Calibration\");")
    		.append("for (int i = 0; i < 3000; i++) {")
    		.append("int16_t raw_acc_x, raw_acc_y, raw_acc_z, raw_t, raw_gyro_x, raw_gyro_y, raw_gyro_z ;")
    		.append("float acc_x, acc_y, acc_z, acc_angle_x, acc_angle_y;")
    		.append("Wire.beginTransmission(MPU6050_ADDR);")
    		.append("Wire.write(0x3B);")
    		.append("Wire.endTransmission(false);")
    		.append("Wire.requestFrom(MPU6050_ADDR, 14, true);")
    		.append("raw_acc_x = Wire.read() << 8 | Wire.read();")
    		.append("raw_acc_y = Wire.read() << 8 | Wire.read();")
    		.append("raw_acc_z = Wire.read() << 8 | Wire.read();")
    		.append("raw_t = Wire.read() << 8 | Wire.read();")
    		.append("raw_gyro_x = Wire.read() << 8 | Wire.read();")
    		.append("raw_gyro_y = Wire.read() << 8 | Wire.read();")
    		.append("raw_gyro_z = Wire.read() << 8 | Wire.read();")
    		.append("dpsX = ((float)raw_gyro_x) / 65.5;")
    		.append("dpsY = ((float)raw_gyro_y) / 65.5;")
    		.append("dpsZ = ((float)raw_gyro_z) / 65.5;")
    		.append("offsetX += dpsX;")
    		.append("offsetY += dpsY;")
    		.append("offsetZ += dpsZ;")
    		.append("if (i % 1000 == 0) {")
    		.append("Serial.print(\".\");")
    		.append("}")
    		.append("}")
    		.append("Serial.println();")
    		.append("offsetX /= 3000;")
    		.append("offsetY /= 3000;")
    		.append("offsetZ /= 3000;")
    		.append("Serial.print(\"Calculate Rotation\");")
    		.append("for (int i = 0; i < 1000; i++) {")
    		.append("calcRotation();")
    		.append("if (i % 1000 == 0) {")
    		.append("Serial.print(\".\");")
    		.append("}")
    		.append("}")
    		.append("Serial.println();")
    		.append("init_angleX = angleX;")
    		.append("init_angleY = angleY;")
    		.append("init_angleZ = angleZ;")
    		.append("}")
    		;
    	translator.addDefinitionCommand(setup.toString());
    	
    	StringBuilder writeAcceleroMeter = new StringBuilder();
    	// Sends a register number and one data byte to the device at the address the scan found.
    	writeAcceleroMeter.append("void writeMPU6050(byte reg, byte data) {")
    		.append("Wire.beginTransmission(MPU6050_ADDR);")
    		.append("Wire.write(reg);")
    		.append("Wire.write(data);")
    		.append("Wire.endTransmission();")
    		.append("}")
    		;
    	translator.addDefinitionCommand(writeAcceleroMeter.toString());

    	StringBuilder subProcess = new StringBuilder();
    	// This task body restarts the bus on the same pins and calls calcRotation in an endless
    	// loop. It is only defined and launched for IoT boards.
    	subProcess.append("void _sbeSubProcess(void * pvParameters) {")
		.append(String.format("Wire.begin(%s, %s);", sdaPin, sclPin))
		.append("while (1) {")
		.append("calcRotation();")
		.append("}")
		.append("}")
		;
		if(BoardTypeEnum.isIotBoard(BOARD_TYPE)) {
			// The task starts with a 4096 stack size, no parameters and priority 1, pinned to core
			// 0. Angle updates therefore run alongside the sketch's loop.
			translator.addSetupCommand("xTaskCreatePinnedToCore(_sbeSubProcess, \"_sbeSubProcess\", 4096, NULL, 1, NULL, 0);");
			translator.addDefinitionCommand(subProcess.toString());
		}
    	
		// Socket 1 picks the axis: "0" is X, "1" is Y, and any other value falls through to Z.
		String dataType = getRequiredTranslatorBlockAtSocket(1).toCode();
		StringBuilder ret = new StringBuilder();
		// IoT boards read the variables the background task keeps current. Schoomy boards call a
		// wrapper, so each read triggers a fresh calculation. If neither board check matches, the
		// result is an empty string.
		if(BoardTypeEnum.isIotBoard(BOARD_TYPE)) {   
			if("0".contentEquals(dataType)) {
				ret.append(codePrefix + "rel_angleX" + codeSuffix) ;
			} else if ("1".contentEquals(dataType)) {
				ret.append(codePrefix + "rel_angleY" + codeSuffix) ;
			} else {
				ret.append(codePrefix + "rel_angleZ" + codeSuffix) ;				
			}
		}
		if(BoardTypeEnum.isSchoomyBoard(BOARD_TYPE)) {
			if("0".contentEquals(dataType)) {
				ret.append(codePrefix + "relativeAngleX()" + codeSuffix) ;
			} else if ("1".contentEquals(dataType)) {
				ret.append(codePrefix + "relativeAngleY()" + codeSuffix) ;
			} else {
				ret.append(codePrefix + "relativeAngleZ()" + codeSuffix) ;				
				
			}
		}
		return ret.toString();
	}

}
