/*
 * Holds setting key names for the SchooMy link: one for the address mail is sent from and one for
 * the LINE sending token.
 */
package com.brivovio.translator.block.constant;

public interface Constants {

    // -------------------------------------------------------------------------
    // SchooMyとの連携用の設定値。
    // -------------------------------------------------------------------------
    // メールを送信するメールアドレス
    String SCHOOMY_EMAIL_ADDRESS = "schooMyEmailAddress";
    // LINEを送信するときのトークン
    String SCHOOMY_LINE_TOKEN = "schooMyLineToken";

}
