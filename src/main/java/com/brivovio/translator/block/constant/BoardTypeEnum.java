/*
 * Maps board type codes to the two supported boards, each with a code and a serial transfer rate
 * string. It also offers lookup and identity checks, which the translator blocks use to reject an
 * unsupported board.
 */
package com.brivovio.translator.block.constant;

public enum BoardTypeEnum {

    BOARD_TYPE_SCHOOMY_BOARD("0", "9600"), // シューマイボード
    BOARD_TYPE_IOT_BOARD("1", "115200"); // IoTボード

    private String boardTypeCd;
    private String transferRate;

    private BoardTypeEnum(String boardTypeCd, String transferRate) {
        this.boardTypeCd = boardTypeCd;
        this.transferRate = transferRate;
    }

    public String getBoardTypeCd() {
        return this.boardTypeCd;
    }

    public String getTransferRate() {
        return this.transferRate;
    }

    /**
     * Codes are compared by calling equals on the argument, so a null code throws
     * NullPointerException. Any unmatched code, such as "2", falls back to the Schoomy board.
     */
    public static BoardTypeEnum getBoardTypeByCd(String boardTypeCd) {
        for (BoardTypeEnum e : BoardTypeEnum.values()) {
            // boardTypeCdが同じなら、そのEnumを返す。
            if (boardTypeCd.equals(e.boardTypeCd)) {
                if (boardTypeCd.equals(e.getBoardTypeCd())) {
                    return e;
                }
            }
        }

        // 対応するものが無ければ、通常のシューマイボードを返す。
        return BOARD_TYPE_SCHOOMY_BOARD;
    }

    /**
     * Uses identity comparison, so null yields false here and in isIotBoard.
     */
    public static boolean isSchoomyBoard(BoardTypeEnum boardType) {
        if (boardType == BoardTypeEnum.BOARD_TYPE_SCHOOMY_BOARD) {
            return true;
        } else {
            return false;
        }
    }

    public static boolean isIotBoard(BoardTypeEnum boardType) {
        if (boardType == BoardTypeEnum.BOARD_TYPE_IOT_BOARD) {
            return true;
        } else {
            return false;
        }
    }

}
