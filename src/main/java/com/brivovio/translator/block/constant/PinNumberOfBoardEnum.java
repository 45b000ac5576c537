/*
 * Lists the pin numbers of the four connectors on each of the two boards, three pins per
 * connector, keyed by the same board type codes as BoardTypeEnum. The three static lookups scan
 * the constants in declaration order and return the first one whose board type and first or second
 * pin match. Depending on the lookup, the result is the constant itself, its second pin or its
 * first pin, or null when nothing matches.
 */
package com.brivovio.translator.block.constant;

public enum PinNumberOfBoardEnum {

    SCHOOMY_BOARD_UPPER_LEFT("0", "18", "19", "17"),
    SCHOOMY_BOARD_UPPER_RIGHT("0", "14", "15", "16"),
    SCHOOMY_BOARD_LOWER_LEFT("0", "6", "5", "3"),
    SCHOOMY_BOARD_LOWER_RIGHT("0", "9", "10", "2"),
    IOT_BOARD_UPPER_LEFT("1", "17", "33", "16"),
    IOT_BOARD_UPPER_RIGHT("1", "19", "32", "18"),
    IOT_BOARD_LOWER_LEFT("1", "27", "26", "25"),
    IOT_BOARD_LOWER_RIGHT("1", "4", "13", "14");

    private String boardType;
    private String firstPin;
    private String secondPin;
    private String thirdPin;

    private PinNumberOfBoardEnum(String boardType, String firstPin, String secondPin, String thirdPin) {
        this.boardType = boardType;
        this.firstPin = firstPin;
        this.secondPin = secondPin;
        this.thirdPin = thirdPin;
    }

    public String getBoardType() {
        return boardType;
    }

    public String getFirstPin() {
        return firstPin;
    }

    public String getSecondPin() {
        return secondPin;
    }

    public String getThirdPin() {
        return thirdPin;
    }

    /**
     * Both arguments are compared by calling equals on them, so null input throws. For example,
     * board "1" with first pin "19" returns IOT_BOARD_UPPER_RIGHT.
     */
    public static PinNumberOfBoardEnum getPinNumberByFirstPin(String boardType, String firstPin) {
        for (PinNumberOfBoardEnum pinNumber : PinNumberOfBoardEnum.values()) {
            if (boardType.equals(pinNumber.getBoardType())) {
                if (firstPin.equals(pinNumber.getFirstPin())) {
                    return pinNumber;
                }
            }
        }
        return null;
    }

    /**
     * Board "0" with first pin "6" yields "5"; an unknown pin yields null, which callers must
     * handle.
     */
    public static String getSecondPinByFirstPin(String boardType, String firstPin) {
        for (PinNumberOfBoardEnum pinNumber : PinNumberOfBoardEnum.values()) {
            if (boardType.equals(pinNumber.getBoardType())) {
                if (firstPin.equals(pinNumber.getFirstPin())) {
                    return pinNumber.getSecondPin();
                }
            }
        }
        return null;
    }

    /**
     * Works in reverse of getSecondPinByFirstPin, so board "1" with second pin "13" yields "4".
     * Second pins are distinct within each board type in the table, so at most one constant can
     * match.
     */
    public static String getFirstPinBySecondPin(String boardType, String secondPin) {
        for (PinNumberOfBoardEnum pinNumber : PinNumberOfBoardEnum.values()) {
            if (boardType.equals(pinNumber.getBoardType())) {
                if (secondPin.equals(pinNumber.getSecondPin())) {
                    return pinNumber.getFirstPin();
                }
            }
        }
        return null;
    }

}
