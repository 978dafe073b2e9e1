/*
 * Immutable bundle of a command type, its data string and a timeout; each type's text ties the
 * constant to a server key.
 */
package com.fenvevo.readerlib.pinplus.model;

/**
 * A plain (not encrypted) reader command supplied by the server, Base64 encoded, with the timeout
 * the app waits for its response.
 */
public class UnprotectedCommand {

    public enum Type {
        CardStatus("card_status"),
        InitTransaction("init_transaction"),
        DisplayInsertCard("display_insert_card"),
        DisplayPleaseWait("display_please_wait"),
        CardWait("card_wait"),
        EnterProtectedSession("enter_protected_session");

        private final String mText;

        /**
         * The text is fixed per constant, so renaming a constant keeps its server key, while
         * editing the text changes the key it stands for.
         */
        Type(String text) {
            mText = text;
        }

        /**
         * @return the key of this command in the server's unprotected_cmds object
         */
        public String getText() {
            return mText;
        }
    }

    private final Type mType;
    private final String mCommandData;
    /**
     * Stored as given, with no range check.
     */
    private final int mAppTimeout;

    public UnprotectedCommand(Type type, String commandData, int appTimeout) {
        mType = type;
        mCommandData = commandData;
        mAppTimeout = appTimeout;
    }

    public Type getType() {
        return mType;
    }

    public String getCommandData() {
        return mCommandData;
    }

    public int getAppTimeout() {
        return mAppTimeout;
    }
}
