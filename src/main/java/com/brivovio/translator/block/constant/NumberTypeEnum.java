/*
 * Classifies numeric literal text as integer or decimal and pairs each kind with the C++ type name
 * used on the board.
 */
package com.brivovio.translator.block.constant;

public enum NumberTypeEnum {

    INTEGER("long"), DECIMAL("double");

    private String usedTypeOnBoard;

    private NumberTypeEnum(String usedTypeOnBoard) {
        this.usedTypeOnBoard = usedTypeOnBoard;
    }

    public String getUsedTypeOnBoard() {
        return usedTypeOnBoard;
    }

    /**
     * The setter changes a shared enum constant, so a new type name affects every later caller in
     * the process.
     */
    public void setUsedTypeOnBoard(String usedTypeOnBoard) {
        this.usedTypeOnBoard = usedTypeOnBoard;
    }

    /**
     * "5.0" parses to 5.0, which equals its int value, so it is INTEGER, while "2.5" is DECIMAL.
     * Text that does not parse, including null, falls to DECIMAL through the catch. Values beyond
     * the int range, such as "3e10", are compared against a clamped intValue and also come out
     * DECIMAL.
     */
    public static NumberTypeEnum getType(String numberStr) {
        try {
            Double d = Double.valueOf(numberStr);
            // 数字が合致しているものを返す。
            if (d == d.intValue()) {
                // 整数
                return INTEGER;
            } else {
                // 小数
                return DECIMAL;
            }
        } catch (Exception e) {
            // 整数か不明な場合、便宜的に小数を返すようにする。
            return DECIMAL;
        }
    }

    public static boolean isInteger(NumberTypeEnum numberType) {
        if (numberType == NumberTypeEnum.INTEGER) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isDecimal(NumberTypeEnum numberType) {
        if (numberType == NumberTypeEnum.DECIMAL) {
            return true;
        } else {
            return false;
        }
    }

}
